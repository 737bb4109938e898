/*
 * Performs the same lookup as ExtraPlayerPackages but over a one-entry table. findEnabledPackage
 * returns that entry if its application is installed and enabled; otherwise it logs why at verbose
 * level and returns null.
 */
package com.lorretec;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.github.tvbox.osc.base.App;

public class PlayerPackages {
    public static final String TAG = StringDecoder.decode("", "");

    public static final PackageEntry[] packages;

    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        // With a single entry, the result is either this entry or null.
        packages = new PackageEntry[]{
        new PackageEntry(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""))
        };
    }

    /** Returns the first listed package that is installed and enabled, or null. */
    public static PackageEntry findEnabledPackage() {
        for (PackageEntry entry : packages) {
            try {
                ApplicationInfo ai = App.instance.getPackageManager()
                        .getApplicationInfo(entry.packageName, 0);
                // A package that is installed but disabled is logged and skipped rather than
                // returned.
                if (ai.enabled) return entry;
                Log.v(TAG, StringDecoder.decode("", "") + entry.packageName + StringDecoder.decode("", ""));
            } catch (PackageManager.NameNotFoundException e) {
                // NameNotFoundException means the package is not installed; it is logged, not
                // rethrown.
                Log.v(TAG, StringDecoder.decode("", "") + entry.packageName + StringDecoder.decode("", ""));
            }
        }
        return null;
    }

    public static class PackageEntry {
        public final String packageName;
        public final String className;

        public PackageEntry(String pkg, String cls) {
            this.packageName = pkg;
            this.className = cls;
        }
    }
}

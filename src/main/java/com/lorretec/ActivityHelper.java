package com.lorretec;

import android.app.Activity;
import android.view.WindowManager;

public final class ActivityHelper {
    /** Sets the activity's window up; with fullScreen, the window covers the whole screen. */
    public static void setup(Activity activity, boolean fullScreen) {
        // Clearing the flag in the other case lets the same activity leave full screen again.
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

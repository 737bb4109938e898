/*
 * Runs once when the app process starts. It keeps this instance in a static field, initializes
 * Hawk storage, and hands the application to LocalServerManager and AppUtils.
 */
package com.github.tvbox.osc.base;

import android.app.Application;

import com.lorretec.AppUtils;
import com.lorretec.LocalServerManager;
import com.orhanobut.hawk.Hawk;

public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Hawk.init(this).build();
        LocalServerManager.appContext = this;
        AppUtils.init(this);
    }
}

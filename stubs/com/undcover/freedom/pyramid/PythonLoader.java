package com.undcover.freedom.pyramid;

import android.app.Application;

/**
 * Stand-in for the Python runtime's loader, which can't be had here: it only keeps the application
 * that the app hands it at start.
 */
public final class PythonLoader {
    private static final PythonLoader INSTANCE = new PythonLoader();

    public Application application;

    public static PythonLoader getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }
}

/*
 * Tells whether an activity is still usable: it is non-null, not finishing and not destroyed.
 */
package com.lorretec;

import android.app.Activity;

public class ActivityState {
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

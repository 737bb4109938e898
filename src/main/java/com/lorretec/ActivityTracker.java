/*
 * Follows activity lifecycle callbacks to keep a most-recent-first list of live activities and a
 * count of started ones. Creation and resume move an activity to the front, and destruction drops
 * it. Start and stop adjust the count, which in turn sets the background flag.
 */
package com.lorretec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/** Keeps the app's activities, newest first, and whether the app is in the background. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * The head is the most recently created or resumed activity.
     */
    public final LinkedList<Activity> activityList = new LinkedList<>();
    public boolean inBackground;
    public int startedCount;

    public List<Activity> getActivityList() {
        return activityList;
    }

    /** The current android.app.ActivityThread, found by reflection, or null. */
    public Object getActivityThread() {
        // Returns null, after printing the stack trace, when the class or method can't be reached
        // by reflection.
        try {
            @SuppressLint("PrivateApi")
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return activityThread.getMethod("currentActivityThread").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void moveToFront(Activity activity) {
        // Removing first keeps each activity in the list at most once, so resuming an activity
        // that is already listed only moves it.
        activityList.remove(activity);
        activityList.addFirst(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        moveToFront(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        inBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveToFront(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // Example: when switching from A to B, B starts (count 2) before A stops (count 1), so the
        // flag stays false during the switch. Stopping the last activity brings the count to 0 and
        // sets it true.
        inBackground = startedCount <= 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
    }
}

/*
 * A process-wide list of activities in the order addActivity received them, so the last one is the
 * current screen; nothing here adds an activity by itself, and the finish methods both drop
 * entries and end the screens.
 */
package com.ht.wanjiayunyi.module_common.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens, newest last.
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Null on an empty stack, not an exception.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public int getActivitySize() {
        return activityStack.size();
    }

    /**
     * Removes the screen from the stack and finishes it if it is still running.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // ArrayList.remove drops only the first matching entry.
            activityStack.remove(activity);
            // Skips finish() for a screen that is already closing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes from activityStack, which would throw
        // ConcurrentModificationException on the live list.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class only; an instance of a subclass of cls is not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }
}

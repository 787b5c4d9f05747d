/*
 * Keeps weak references to a current and a first activity in one eagerly created shared instance,
 * so tracking never keeps a finished activity in memory. Each getter returns null when nothing was
 * set or when the activity has been garbage collected.
 */
package app.notification;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTracker {

    public static ActivityTracker instance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public WeakReference<Activity> currentActivity;

    public WeakReference<Activity> firstActivity;

    public Activity getCurrentActivity() {
        if (currentActivity != null && currentActivity.get() != null) {
            return currentActivity.get();
        }
        return null;
    }

    public Activity getFirstActivity() {
        if (firstActivity != null && firstActivity.get() != null) {
            return firstActivity.get();
        }
        return null;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * Replaces the previous reference. ToastHelper anchors its banner on the activity stored here.
     */
    public void setFirstActivity(Activity activity) {
        firstActivity = new WeakReference<>(activity);
    }
}

/*
 * Runnable that, whenever run, reloads the activity's list from its first page.
 */
package com.zalberex.fibp.recycle;

public class ActivityTask implements Runnable {
    public final CMURecycleActivity activity;

    public ActivityTask(CMURecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshData();
    }
}

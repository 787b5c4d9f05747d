package com.zalberex.fibp.own.activity;

import android.view.View;

/**
 * Runnable that holds the activity, separate from DelayedRunnable.
 */
public class DelayedTask implements Runnable {

    public final OwnUpdataBankActivity activity;

    public DelayedTask(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    /**
     * The error tip goes away after a while.
     */
    @Override
    public void run() {
        activity.errorText.setVisibility(View.GONE);
    }
}

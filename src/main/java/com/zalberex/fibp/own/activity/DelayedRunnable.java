package com.zalberex.fibp.own.activity;

import android.view.View;

/**
 * Holds the activity so the run step can act on its state.
 */
public class DelayedRunnable implements Runnable {

    public final OwnUpdataBankActivity activity;

    public DelayedRunnable(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    /**
     * The form scrolls to its end, so the submit button stays above the keyboard.
     */
    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}

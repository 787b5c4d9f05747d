package com.zalberex.fibp.own.activity;

/**
 * Holds the activity so the run step can act on its state.
 */
public class DelayedRunnable implements Runnable {

    public final OwnUpdataBankActivity activity;

    public DelayedRunnable(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}

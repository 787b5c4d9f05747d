package com.zalberex.fibp.own.activity;

/**
 * Runnable that holds the activity, separate from DelayedRunnable.
 */
public class DelayedTask implements Runnable {

    public final OwnUpdataBankActivity activity;

    public DelayedTask(OwnUpdataBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}

package com.zalberex.fibp.zxin.activity;

public class ActivityRunnable implements Runnable {

    /**
     * Holds a strong reference to the activity for as long as this runnable is kept.
     */
    public final CaptureActivity activity;

    public ActivityRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}

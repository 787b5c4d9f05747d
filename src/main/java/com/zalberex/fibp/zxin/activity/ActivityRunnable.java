package com.zalberex.fibp.zxin.activity;

import com.google.zxing.Result;

public class ActivityRunnable implements Runnable {

    /**
     * Holds a strong reference to the activity for as long as this runnable is kept.
     */
    public final CaptureActivity activity;

    public ActivityRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    /** Decodes the chosen picture, then reports on the main thread (a null result means none found). */
    @Override
    public void run() {
        final Result result = activity.decodeImage(CaptureActivity.getLastResultText(activity));
        activity.runOnUiThread(() -> activity.handleDecode(result, null));
    }
}

package com.telravo.multicertification.activity;

import f.o.a.a_2;
import f.o.a.e_2;

/**
 * Second hop of the finish path. It leaves the runOnUiThread callback and queues the layout work
 * on the record icon.
 */
public class FinishDetectionTask implements Runnable {
    public static a_2 patchRedirect;
    public final DetectionCallback callback;
    public final boolean passed;
    public final boolean withCancel;

    public FinishDetectionTask(DetectionCallback callback, boolean passed, boolean withCancel) {
        this.callback = callback;
        this.passed = passed;
        this.withCancel = withCancel;
    }

    @Override
    public void run() {
        if (e_2.f(new Object[0], this, patchRedirect, false, 1384, new Class[0], Void.TYPE).a) {
            return;
        }
        // View.post queues the UI task instead of running it inline, so work already posted to
        // that view runs first.
        MultiRecordCertificationActivity.getRecordIcon(callback.activity).post(new FinishDetectionUiTask(this));
    }
}

/*
 * Runs on the UI thread after the detector finishes. It holds the overall pass flag and the cancel
 * flag, and hands the view work to FinishDetectionUiTask by posting it to the loading icon view.
 */
package com.telravo.multicertification.activity;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class FinishDetectionTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final DetectionCallback callback;
    /**
     * Taken from hasGotEnvResult in DetectionCallback, not from the per-check results.
     */
    public final boolean passed;
    public final boolean withCancel;

    public FinishDetectionTask(DetectionCallback callback, boolean passed, boolean withCancel) {
        this.callback = callback;
        this.passed = passed;
        this.withCancel = withCancel;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // View.post defers the UI work to a later pass of the main queue. The layout change then
        // runs after any messages already queued at this point.
        MultiRecordCertificationActivity.getDetectionLoadingIcon(callback.activity).post(new FinishDetectionUiTask(this));
    }
}

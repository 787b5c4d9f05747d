/*
 * Records the light check's outcome under slot "4" and updates the light text view, on the UI
 * thread through DetectionCallback.onLightDetection.
 */
package com.telravo.multicertification.activity;

import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class LightResultTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final DetectionCallback callback;
    public final boolean passed;

    public LightResultTask(DetectionCallback callback, boolean passed) {
        this.callback = callback;
        this.passed = passed;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pass branch returns early, so only a failure reaches the error log below.
        if (passed) {
            MultiRecordCertificationActivity.dispatchSetEnvironmentResult(callback.activity, "4", "01");
            MultiRecordCertificationActivity activity = callback.activity;
            MultiRecordCertificationActivity.setTextAndDrawableWrapper(activity, MultiRecordCertificationActivity.getLightText(activity), R.string.lightDetectionPass, R.drawable.ocft_ic_tick_green, true);
            return;
        }
        // A failure writes "02" for slot "4", shows the attention icon with the fail string, and
        // logs an error event.
        MultiRecordCertificationActivity.dispatchSetEnvironmentResult(callback.activity, "4", "02");
        MultiRecordCertificationActivity activity2 = callback.activity;
        MultiRecordCertificationActivity.setTextAndDrawableWrapper(activity2, MultiRecordCertificationActivity.getLightText(activity2), R.string.lightDetectionNoPass, R.drawable.ocft_ic_attention, false);
        RecordTrack.recordError("环境光线不合格");
    }
}

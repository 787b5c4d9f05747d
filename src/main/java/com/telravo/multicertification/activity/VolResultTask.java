/*
 * Records the speaker volume check under slot "5", keeps the flag on the activity, and updates the
 * record info text view, on the UI thread through DetectionCallback.onVolDetection.
 */
package com.telravo.multicertification.activity;

import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class VolResultTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final DetectionCallback callback;
    public final boolean passed;

    public VolResultTask(DetectionCallback callback, boolean passed) {
        this.callback = callback;
        this.passed = passed;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is stored before either branch, so the activity holds it whether the check
        // passed or failed.
        MultiRecordCertificationActivity.setVolumeQualified(callback.activity, passed);
        // A pass writes "01" with the tick icon and returns. A failure writes "02" with the
        // attention icon and logs an error event.
        if (passed) {
            MultiRecordCertificationActivity.dispatchSetEnvironmentResult(callback.activity, "5", "01");
            MultiRecordCertificationActivity activity = callback.activity;
            MultiRecordCertificationActivity.setTextAndDrawableWrapper(activity, MultiRecordCertificationActivity.getRecordInfoText(activity), R.string.audioDetectionPass, R.drawable.ocft_ic_tick_green, true);
            return;
        }
        MultiRecordCertificationActivity.dispatchSetEnvironmentResult(callback.activity, "5", "02");
        MultiRecordCertificationActivity activity2 = callback.activity;
        MultiRecordCertificationActivity.setTextAndDrawableWrapper(activity2, MultiRecordCertificationActivity.getRecordInfoText(activity2), R.string.audioDetectionNoPass, R.drawable.ocft_ic_attention, false);
        RecordTrack.recordError("扬声器音量不合格");
    }
}

/*
 * Records the storage check under slot "3" and updates the storage text view, on the UI thread
 * through DetectionCallback.onStoreDetection. On a failure it also fills the fail text with the
 * free-capacity figure held by EnvironmentDetectorUtil.
 */
package com.telravo.multicertification.activity;

import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.base.utils.EnvironmentDetectorUtil;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class StoreResultTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final DetectionCallback callback;
    public final boolean passed;

    public StoreResultTask(DetectionCallback callback, boolean passed) {
        this.callback = callback;
        this.passed = passed;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (passed) {
            MultiRecordCertificationActivity.dispatchSetEnvironmentResult(callback.activity, "3", "01");
            MultiRecordCertificationActivity activity = callback.activity;
            MultiRecordCertificationActivity.setTextAndDrawableWrapper(activity, MultiRecordCertificationActivity.getStoreText(activity), R.string.storeDetectionPass, R.drawable.ocft_ic_tick_green, true);
            return;
        }
        // The failure path writes "02" and sets the attention icon through the wrapper before the
        // text is replaced below.
        MultiRecordCertificationActivity.dispatchSetEnvironmentResult(callback.activity, "3", "02");
        MultiRecordCertificationActivity activity2 = callback.activity;
        MultiRecordCertificationActivity.setTextAndDrawableWrapper(activity2, MultiRecordCertificationActivity.getStoreText(activity2), R.string.storeDetectionNoPass, R.drawable.ocft_ic_attention, false);
        // The format argument is FREE_CAPABILITY parsed as an int, so a non-numeric value throws
        // NumberFormatException. For example, "500" fills the format with 500. This setText comes
        // after the wrapper call, so it decides the final text.
        MultiRecordCertificationActivity.getStoreText(callback.activity).setText(String.format(callback.activity.getString(R.string.storeDetectionNoPass), Integer.valueOf(Integer.parseInt(EnvironmentDetectorUtil.FREE_CAPABILITY))));
        RecordTrack.recordError("存储空间容量不合格");
    }
}

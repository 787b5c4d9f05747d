/*
 * Maps the battery check's string outcome to a status code and UI state on the activity, and runs
 * on the UI thread through DetectionCallback.onElectricDetection. It records the code with
 * dispatchSetEnvironmentResult, then updates the battery text view with a string and icon. Failing
 * outcomes also log an error event.
 */
package com.telravo.multicertification.activity;

import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class ElectricResultTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final DetectionCallback callback;
    public final String result;

    public ElectricResultTask(DetectionCallback callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Switching on a null result throws NullPointerException, since a String switch calls
        // hashCode. Any string not listed falls to default, which leaves the status and views
        // untouched.
        switch (result) {
            case "electric_no_qualified": {
                // "2" is the slot the battery check uses in all three cases. "01" goes with the
                // pass branch and "02" with both failing branches.
                MultiRecordCertificationActivity.dispatchSetEnvironmentResult(callback.activity, "2", "02");
                MultiRecordCertificationActivity activity = callback.activity;
                MultiRecordCertificationActivity.setTextAndDrawableWrapper(activity, MultiRecordCertificationActivity.getElectricText(activity), R.string.batteryDetectionNoPass, R.drawable.ocft_ic_attention, false);
                RecordTrack.recordError("手机电量不合格");
                break;
            }
            case "electric_qualified": {
                MultiRecordCertificationActivity.dispatchSetEnvironmentResult(callback.activity, "2", "01");
                MultiRecordCertificationActivity activity = callback.activity;
                MultiRecordCertificationActivity.setTextAndDrawableWrapper(activity, MultiRecordCertificationActivity.getElectricText(activity), R.string.batteryDetectionPass, R.drawable.ocft_ic_tick_green, true);
                break;
            }
            // The charging failure sets the same "02" status and logs the same error as the plain
            // failure, and differs only in the string resource shown.
            case "electric_no_qualified_charging": {
                MultiRecordCertificationActivity.dispatchSetEnvironmentResult(callback.activity, "2", "02");
                MultiRecordCertificationActivity activity = callback.activity;
                MultiRecordCertificationActivity.setTextAndDrawableWrapper(activity, MultiRecordCertificationActivity.getElectricText(activity), R.string.batteryDetectionChargeNoPass, R.drawable.ocft_ic_attention, false);
                RecordTrack.recordError("手机电量不合格");
                break;
            }
            // With no match, no status is written for slot "2". The list that
            // FinishDetectionUiTask later fills then lacks a battery entry from this call.
            default:
                break;
        }
    }
}

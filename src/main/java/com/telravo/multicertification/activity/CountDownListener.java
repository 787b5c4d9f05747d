/*
 * Drives the countdown that runs after detection finishes. Each tick writes the remaining whole
 * seconds into the duration text, and expiry hands control to the activity's post-detection record
 * step.
 */
package com.telravo.multicertification.activity;

import com.garnonia.base.log.PaLogger;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.sdkbuilder.R;

public class CountDownListener implements RecordCountDownTimer.CountDownTimerEvent {
    public final FinishDetectionUiTask uiTask;

    public CountDownListener(FinishDetectionUiTask uiTask) {
        this.uiTask = uiTask;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms shows as 4 and anything under 1000 ms shows as 0.
        final String second = String.valueOf((int) (millisUntilFinished / 1000));
        MultiRecordCertificationActivity.getDurationText(uiTask.task.callback.activity).setText(
                uiTask.task.callback.activity.getResources().getString(R.string.tip_time_skip, second));
        PaLogger.d("onTick");
    }

    @Override
    public void onFinish() {
        PaLogger.d("onFinish");
        MultiRecordCertificationActivity.dispatchFinishDetectionPrepareRecord(uiTask.task.callback.activity);
    }
}

/*
 * Retry button of the stop-failure dialog. It dismisses the dialog and reapplies the microphone
 * state, passing the stop callback's silent flag.
 */
package com.telravo.multicertification.activity;

import android.content.DialogInterface;

public class RetryStopClickListener implements DialogInterface.OnClickListener {
    public final StopFailedDialog dialogTask;

    public RetryStopClickListener(StopFailedDialog dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MultiRecordCertificationActivity.applyMicState(dialogTask.callback.activity, dialogTask.callback.silent);
    }
}

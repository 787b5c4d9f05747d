/*
 * Retry button of the start-failure dialog, which picks a retry path from the start error code.
 */
package com.telravo.multicertification.activity;

import android.content.DialogInterface;

import com.pingan.pfmcbase.state.PFMCErrCode;

public class RetryClickListener implements DialogInterface.OnClickListener {
    public final StartFailedDialog dialogTask;

    public RetryClickListener(StartFailedDialog dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // For any other code, the record state is reset at once. For these two server-active
        // codes, the server recording is ended first behind a loading dialog, and its callback
        // does the reset.
        if (PFMCErrCode.PFMCErrServerRecordAlreadyActive != dialogTask.code
                && PFMCErrCode.PFMCErrServerRecordActiveFailed != dialogTask.code) {
            MultiRecordCertificationActivity.resetRecordState(dialogTask.callback.activity);
            return;
        }
        dialogTask.callback.activity.showLoadingDialog("正在加载...");
        MultiRecordCertificationActivity.getRecordManager(dialogTask.callback.activity)
                .endRecord(new RetryStopRecordCallback(this));
    }
}

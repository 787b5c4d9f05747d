/*
 * Exit button of the start-failure dialog. It dismisses the dialog, records a start-failure error
 * event, then breaks the recording with a system-error reason.
 */
package com.telravo.multicertification.activity;

import android.content.DialogInterface;

import com.telravo.common.buriedpoint.RecordTrack;

public class ExitClickListener implements DialogInterface.OnClickListener {
    public final StartFailedDialog dialogTask;

    public ExitClickListener(StartFailedDialog dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RecordTrack.recordError("开始录制失败");
        dialogTask.callback.activity.breakRecord("系统异常");
    }
}

/*
 * Exit button of the stop-failure dialog. It dismisses the dialog, records a video-generation
 * failure error event, then breaks the recording with a system-error reason.
 */
package com.telravo.multicertification.activity;

import android.content.DialogInterface;

import com.telravo.common.buriedpoint.RecordTrack;

public class ExitStopClickListener implements DialogInterface.OnClickListener {
    public final StopFailedDialog dialogTask;

    public ExitStopClickListener(StopFailedDialog dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RecordTrack.recordError("生成视频失败");
        dialogTask.callback.activity.breakRecord("系统异常");
    }
}

/*
 * Runnable that handles a failed stop on the UI thread. It always hides the loading dialog, and
 * unless the stop was silent it then shows a non-cancelable video-generation failure dialog with
 * exit and retry buttons.
 */
package com.telravo.multicertification.activity;

import com.garnonia.base.widget.OcftDrCommonDialog;

public class StopFailedDialog implements Runnable {
    public final StopRecordCallback callback;
    public final String message;

    public StopFailedDialog(StopRecordCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.activity.hideLoadingDialog();
        // A silent stop ends here with nothing shown, so no retry or exit choice is offered.
        if (!callback.silent) {
            final OcftDrCommonDialog dialog =
                    new OcftDrCommonDialog.Builder(MultiRecordCertificationActivity.getAppContext(callback.activity)).setTitle("生成视频失败")
                            .setMessage(message).setNegativeButton("退出录制", new ExitStopClickListener(this))
                            .setPositiveButton("重试", new RetryStopClickListener(this)).create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }
}

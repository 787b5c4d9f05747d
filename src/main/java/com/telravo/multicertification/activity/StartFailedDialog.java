/*
 * Runnable that shows the start-failure dialog with the error message, pairing an exit button with
 * a retry button. Both listeners read the callback, message and error code stored here.
 */
package com.telravo.multicertification.activity;

import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.pfmcbase.state.PFMCErrCode;

public class StartFailedDialog implements Runnable {
    public final StartRecordCallback callback;
    public final String message;
    public final PFMCErrCode code;

    public StartFailedDialog(StartRecordCallback callback, String message, PFMCErrCode code) {
        this.callback = callback;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        final OcftDrCommonDialog dialog =
                new OcftDrCommonDialog.Builder(MultiRecordCertificationActivity.getAppContext(callback.activity)).setTitle("开始录制失败")
                        .setMessage(message).setNegativeButton("退出录制", new ExitClickListener(this))
                        .setPositiveButton("重试", new RetryClickListener(this)).create();
        // Not cancelable, so the back key or an outside touch cannot close it; the user must
        // choose exit or retry.
        dialog.setCancelable(false);
        dialog.show();
    }
}

/*
 * Runnable that builds and shows the exit confirmation dialog on the host activity. Its confirm
 * and cancel buttons are wired back to this task so they can read the option.
 */
package com.telravo.multicertification.activity;

import com.garnonia.base.widget.OcftDrCommonDialog;

public class ExitDialog implements Runnable {
    public final MultiRecordCertificationActivity activity;
    /**
     * Selects what confirm does: 0 breaks the recording and 1 runs the exit path.
     */
    public final int option;

    public ExitDialog(MultiRecordCertificationActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void run() {
        OcftDrCommonDialog.Builder dialog = new OcftDrCommonDialog.Builder(MultiRecordCertificationActivity.getHostActivity(activity));
        dialog.setMessage(MultiRecordCertificationActivity.getExitTipMessage(activity));
        dialog.setPositiveButton("确认", new ConfirmClickListener(this));
        dialog.setNegativeButton("取消", new CancelClickListener(this));
        dialog.create().show();
    }
}

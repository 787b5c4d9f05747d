/*
 * Positive-button handler for the exit confirmation dialog. What it does depends on the option
 * stored in the dialog task.
 */
package com.telravo.multicertification.activity;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ExitDialog dialogTask;

    public ConfirmClickListener(ExitDialog dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Option 0 breaks the current recording and option 1 runs the activity's exit path. Any
        // other value just dismisses the dialog.
        if (dialogTask.option == 0) {
            dialogTask.activity.breakRecord("手动取消");
        } else if (dialogTask.option == 1) {
            MultiRecordCertificationActivity.onExitConfirmed(dialogTask.activity);
        }
        dialog.dismiss();
    }
}

/*
 * Negative-button handler for the exit confirmation dialog. Pressing it only dismisses the dialog
 * and leaves the recording as it was.
 */
package com.telravo.multicertification.activity;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final ExitDialog dialogTask;

    public CancelClickListener(ExitDialog dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

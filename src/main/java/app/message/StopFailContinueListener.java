package app.message;

import android.content.DialogInterface;

/**
 * Continue button of the stop-failure dialog. It dispatches "3", so dispatch "2" from the dialog
 * task plus this button match what a successful type "1" receipt produces.
 */
public class StopFailContinueListener implements DialogInterface.OnClickListener {

    public final StopFailDialogTask task;

    public StopFailContinueListener(StopFailDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        task.owner.handler.recordController.dispatch("3", null);
    }
}

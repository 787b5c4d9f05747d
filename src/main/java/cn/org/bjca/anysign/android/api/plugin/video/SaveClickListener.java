/*
 * Save button of the end-of-recording dialog: notifies the listener set with setOnDialogListener,
 * which must be non-null, then closes the dialog.
 */
package cn.org.bjca.anysign.android.api.plugin.video;

import android.content.DialogInterface;

public final class SaveClickListener implements DialogInterface.OnClickListener {

    private RecordingTimer timer;

    public SaveClickListener(RecordingTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
		BJCAVideoDialogLinstener listener = timer.view.getDialogListener(timer.view);
        listener.onSave();
        dialog.dismiss();
    }
}

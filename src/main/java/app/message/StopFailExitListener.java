package app.message;

import android.content.DialogInterface;

import com.telravo.common.buriedpoint.RecordTrack;

/**
 * Exit button of the stop-failure dialog. It closes the dialog, records an error and dispatches
 * "1" to the record controller.
 */
public class StopFailExitListener implements DialogInterface.OnClickListener {

    public final StopFailDialogTask task;

    public StopFailExitListener(StopFailDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RecordTrack.recordError("结束录制信令发送失败");
        task.owner.handler.recordController.dispatch("1", null);
    }
}

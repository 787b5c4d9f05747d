/*
 * Exit button of the resend-failure dialog. It clears the failed message's callback and saved
 * dialog from the SDK registries by seq, closes the dialog, records an error and dispatches "1" to
 * the record controller.
 */
package app.message;

import android.content.DialogInterface;

import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.base.log.PaLogger;

public class ResendExitListener implements DialogInterface.OnClickListener {

    public final ResendFailDialogTask task;

    public ResendExitListener(ResendFailDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PaLogger.i("信令串行失败，退出录制");
        RemoteRecordManager.getInstance().removeMessageCb(task.msgSeq);
        RemoteRecordManager.getInstance().removeMessageDialog(task.msgSeq);
        dialog.dismiss();
        RecordTrack.recordError("同步信令失败");
        task.owner.handler.recordController.dispatch("1", null);
    }
}

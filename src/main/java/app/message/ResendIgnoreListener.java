/*
 * Ignore button of the resend-failure dialog. It clears the failed message's callback and saved
 * dialog, then closes the dialog without resending or dispatching anything, so recording carries
 * on.
 */
package app.message;

import android.content.DialogInterface;

import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.garnonia.base.logframework.DrLogger;

public class ResendIgnoreListener implements DialogInterface.OnClickListener {

    public final ResendFailDialogTask task;

    public ResendIgnoreListener(ResendFailDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RemoteRecordManager.getInstance().removeMessageCb(task.msgSeq);
        RemoteRecordManager.getInstance().removeMessageDialog(task.msgSeq);
        dialog.dismiss();
        DrLogger.d("RECORDING", "新远程掉线录制过程中，信令发送失败，点击忽略!");
    }
}

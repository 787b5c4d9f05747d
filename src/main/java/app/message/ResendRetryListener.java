package app.message;

import android.content.DialogInterface;

import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;

/**
 * Retry button of the resend-failure dialog. The message is resent only while its callback is
 * still registered. The old registration is removed first, and sendToRemotes is called with the
 * original object, type, target and serial data, which stamps the object with the current sequence
 * again.
 */
public class ResendRetryListener implements DialogInterface.OnClickListener {

    public final ResendFailDialogTask task;

    public ResendRetryListener(ResendFailDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PaLogger.i("点击重发信令消息!");
        // A missing registration means the message was resolved while the dialog was open, so
        // resending is skipped.
        if (RemoteRecordManager.getInstance().isMessageExist(task.msgSeq)) {
            RemoteRecordManager.getInstance().removeMessageCb(task.msgSeq);
            task.owner.handler.sendToRemotes(task.messageCommonObj, task.msgType, task.dstUserId, task.serialUserId, task.serialCallback);
        } else {
            DrLogger.d("RECORDING", "新远程-点击重试时已收到了回执");
        }
        // Cleanup runs on both paths, keyed by the old seq.
        RemoteRecordManager.getInstance().removeMessageDialog(task.msgSeq);
        dialog.dismiss();
    }
}

/*
 * Runnable posted when a serial message fails for a matching remote. A type "26" failure is handed
 * to the location recorder's default retry. Any other type shows a non-cancelable dialog offering
 * retry and exit, plus ignore when allowed. The dialog is registered under the message seq so its
 * listeners can remove it. The stored fields are exactly what ResendRetryListener needs to call
 * sendToRemotes again.
 */
package app.message;

import android.app.Dialog;

import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.widget.OcftDrCommonDialog;

public class ResendFailDialogTask implements Runnable {

    public final MessageSendCallback owner;
    public final String msgType;
    /**
     * Seq of the failed send. It keys both the SDK callback registry and the saved-dialog
     * registry.
     */
    public final String msgSeq;
    public final MessageData.MessageCommonObj messageCommonObj;
    /**
     * Taken from the handler's last received message, not from the failed send, so a retry routes
     * by this id.
     */
    public final String dstUserId;
    public final String serialUserId;
    public final MessageData.SerialCallback serialCallback;

    public ResendFailDialogTask(MessageSendCallback owner, String msgType, String msgSeq, MessageData.MessageCommonObj messageCommonObj, String dstUserId, String serialUserId, MessageData.SerialCallback serialCallback) {
        this.owner = owner;
        this.msgType = msgType;
        this.msgSeq = msgSeq;
        this.messageCommonObj = messageCommonObj;
        this.dstUserId = dstUserId;
        this.serialUserId = serialUserId;
        this.serialCallback = serialCallback;
    }

    @Override
    public void run() {
        // Type "26" never shows a dialog. The callback is dropped right after the retry is
        // scheduled.
        if ("26".equals(msgType)) {
            owner.handler.remoteCallback.scheduleDefaultRetry();
            RemoteRecordManager.getInstance().removeMessageCb(msgSeq);
        } else {
            OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(owner.handler.context).setMessage("远程双录发送信令失败").setPositiveButton("重试", new ResendRetryListener(this)).setNegativeButton("退出", new ResendExitListener(this));
            // The ignore button goes through the negative-button setter after the exit button has
            // already been set there.
            if (owner.handler.allowIgnore){
                builder.setNegativeButton("忽略", new ResendIgnoreListener(this));
            }
            Dialog dialog = builder.create();
            // Non-cancelable, so the dialog closes only through a button. Each button's listener
            // dismisses it and removes the saved dialog.
            dialog.setCancelable(false);
            dialog.show();
            // Saved by seq so the retry, exit and ignore listeners can remove it from the
            // registry.
            RemoteRecordManager.getInstance().saveMessageDialog(msgSeq, dialog);
        }
    }
}

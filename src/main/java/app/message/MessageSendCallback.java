/*
 * Handles the outcome of one outgoing message. It reads the message's type, seq, serial callback
 * and serial user id from the SDK base class. It then posts Runnable tasks to the owning
 * RemoteMessageHandler's main-thread Handler, so dialogs and callbacks run on the UI thread. A
 * failure can lead to a resend dialog, a serial-callback run or a stop-failure dialog. A receipt
 * can run the serial callback or the start-related controller dispatches.
 */
package app.message;

import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.ai.impl.SendStatusMessageCallBack;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.log.PaLogger;

/**
 * 消息发送回调
 */
public class MessageSendCallback extends SendStatusMessageCallBack {

    /**
     * Owner that supplies mainHandler, recordController and the last received dstUserId. One
     * MessageSendCallback is created per send in sendToRemote.
     */
    public final RemoteMessageHandler handler;

    public MessageSendCallback(RemoteMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onMultiMessageFail(String seq, String remoteUserId) {
        MessageData.MessageCommonObj messageCommonObj = getMessageCommonObj();
        MessageData.SerialCallback serialCallback = getSerialCallback();
        final String msgType = getMsgType();
        // This is the dstUserId of the most recently dispatched incoming message, not the remote
        // that failed. A retry from the dialog routes by this value.
        String dstUserId = handler.getDstUserId();
        String pushTopicUserId = getSerialUserId();
        // The resend dialog appears only for serial messages whose failing remote id contains the
        // serial user id. Any other failure just drops the SDK's callback registration for this
        // seq.
        if(serialCallback != null && pushTopicUserId != null && remoteUserId.contains(pushTopicUserId)){
            handler.mainHandler.post(new ResendFailDialogTask(this, msgType, seq, messageCommonObj, dstUserId, pushTopicUserId, serialCallback));
        }else{
            RemoteRecordManager.getInstance().removeMessageCb(seq);
        }
        // A "39" failure still runs the serial callback. If the resend dialog was also posted,
        // both tasks run, in posting order.
        if ("39".equals(msgType)) {
            if(serialCallback != null){
                handler.mainHandler.post(new FailSerialCallTask(this, serialCallback));
            }
        }
        // On the type "1" path the controller's "2" dispatch happens inside StopFailDialogTask.
        // Type "11" dispatches "2" directly on the thread delivering this callback, without going
        // through mainHandler.
        if ("1".equals(msgType)) {
            //只有在同步结束录制指令没有发送成功时，才展示结束录制同步失败弹框
            handler.mainHandler.post(new StopFailDialogTask(this));
        } else if ("11".equals(msgType)) {
            handler.recordController.dispatch("2", null);
        }
    }

    @Override
    public void onMultiReceiveRes(String seq, String remoteUserId) {
        // The base class handles the receipt first. The tasks below only add app-side follow-ups.
        super.onMultiReceiveRes(seq, remoteUserId);
        PaLogger.i("onRecSuc msgSeq:" + seq);
        final MessageData.SerialCallback serialCallback = getSerialCallback();
        String pushTopicUserId = getSerialUserId();
        final String msgType = getMsgType();
        // A "39" receipt runs the serial callback only once, in the branch below.
        if(!"39".equals(msgType) && serialCallback != null  && pushTopicUserId != null && remoteUserId.contains(pushTopicUserId)){
            handler.mainHandler.post(new ReceiveSerialTask(this, serialCallback));
        }
        // For "39" the serial callback runs whenever one exists, whether or not the receiving
        // remote matches the serial user id.
        if ("39".equals(msgType)) {
            if(serialCallback != null){
                handler.mainHandler.post(new ReceiveSerialCallTask(this, serialCallback));
            }
        } else if ("1".equals(msgType)) {
            // A type "1" receipt leads to dispatches "2" then "3". This is the same sequence the
            // stop-failure dialog produces when the user chooses to continue.
            handler.mainHandler.post(new ReceiveStartTask(this));
        }
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        PaLogger.i("发送字符信令 sendMessage onSuccess getContent()=" + getContent());
    }
}

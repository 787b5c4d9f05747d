/*
 * Sends one signalling message to a single user or to a list of users through PFMCEngine, with
 * this object as the engine callback, and resends it on a 10-second timer until a reply arrives or
 * the retries run out. The start methods set count to 1 and start the timer. Each timer tick and
 * each no-argument onFailure calls reSendMessage, which stops early once RemoteRecordManager no
 * longer holds msgSeq. A reply through onReceiveRes or onMultiReceiveRes stops the timer. Set
 * content, dstUserId and msgSeq before starting.
 */
package com.brirovan.remoterecordersdk.ai.impl;

import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcwebrtclib.callback.EngineCallback;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public abstract class SendStatusMessageCallBack extends EngineCallback {
    /**
     * With count starting at 1, the initial send and two resends are made; on the fourth trigger,
     * count 4 > 3, the message is reported as failed.
     */
    private final int RETRY_TIMES = 3;//消息重试次数
    /**
     * Volatile because the caller's thread writes it in the start methods and the Timer thread
     * changes it in reSendMessage.
     */
    private volatile int count = 0;
    /**
     * Milliseconds, used as both the first delay and the period. Without other failures, sends
     * happen at 0 s, 10 s and 20 s, and failure is reported at 30 s.
     */
    private final int OVERTIME = 10 * 1000;
    private Timer timer;
    private TimerTask task;
    private String msgType;
    private String content;
    private String dstUserId;
    /**
     * Null means single-recipient mode, in which resends go to dstUserId. startSendMessage clears
     * it so that an instance used again does not resend to an old list.
     */
    private List<String> multiDstUserIds;
    private String msgSeq;
    /**
     * This field and the two below are only stored and returned; nothing in this class reads them.
     */
    private MessageData.MessageCommonObj messageCommonObj;
    private String serialUserId;
    private MessageData.SerialCallback serialCallback;

    /**
     * Empty hooks for subclasses. reSendMessage calls one of them, with msgSeq as the reason, once
     * the retries are used up.
     */
    public void onMessageFail(String reason) {
    }

    public void onMultiMessageFail(String reason, String userId) {
    }

    public MessageData.MessageCommonObj getMessageCommonObj() {
        return messageCommonObj;
    }

    public void setMessageCommonObj(MessageData.MessageCommonObj messageCommonObj) {
        this.messageCommonObj = messageCommonObj;
    }

    public String getSerialUserId() {
        return serialUserId;
    }

    public void setSerialUserId(String serialUserId) {
        this.serialUserId = serialUserId;
    }

    public MessageData.SerialCallback getSerialCallback() {
        return serialCallback;
    }

    public void setSerialCallback(MessageData.SerialCallback serialCallback) {
        this.serialCallback = serialCallback;
    }

    public String getContent() {
        return content;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public void startSendMessage() {
        PaLogger.i("startSendMessage msgSeq:" + msgSeq);
        multiDstUserIds = null;
        count = 1;
        startTimer();
        DrLogger.d("MESSAGE", "[message] 发送信令 | startSendMessage(), dstUserId = " + dstUserId + ", content = " + content);
        PFMCEngine.sendMessage(dstUserId, content, this);
    }

    /**
     * Every user gets the same content, but a single timer and count cover the whole group, so a
     * reply from any recipient stops the resends for all of them.
     */
    public void startSendMessages(List<String> dstUserIds) {
        PaLogger.i("startSendMessages");
        multiDstUserIds = dstUserIds;
        count = 1;
        startTimer();
        for (int i = 0; i < dstUserIds.size(); i++) {
            DrLogger.d("MESSAGE", "[message] 发送信令 | startSendMessages(), index = " + i + ", dstUserId = " + dstUserIds.get(i) + ", content = " + content);
            PFMCEngine.sendMessage(dstUserIds.get(i), content, this);
        }

    }

    /**
     * Synchronized because the Timer thread and the engine's onFailure can both enter it, and the
     * count check and increment must not interleave.
     */
    public synchronized void reSendMessage() {
        //若不存在消息池子中，则取消重试
        if (!RemoteRecordManager.getInstance().isMessageExist(msgSeq)) {
            stopTimer();
            PaLogger.i("reSendMessage, but message is handled!");
            return;
        }
        count++;
        PaLogger.i("reSendMessage count" + count + ", msgSeq" + msgSeq);
        if (count > RETRY_TIMES) {
            stopTimer();
            // The flag only chooses which hook is called. The multi hook gets dstUserId, which
            // startSendMessages does not set.
            if (CommonConstants.IS_NEW_REMOTE) {
                onMultiMessageFail(msgSeq, dstUserId);
            } else {
                onMessageFail(msgSeq);
            }
        } else if (multiDstUserIds != null) {
            for (String userId : multiDstUserIds) {
                DrLogger.d("MESSAGE", "[message] 发送信令 | reSendMessage(), dstUserId = " + userId + ", content = " + content);
                PFMCEngine.sendMessage(userId, content, this);
            }
        } else {
            DrLogger.d("MESSAGE", "[message] 发送信令 | reSendMessage(), dstUserId = " + dstUserId + ", content = " + content);
            PFMCEngine.sendMessage(dstUserId, content, this);
        }
    }

    public void onSuccess() {
        PaLogger.i("sendMsg onSuccess, msgSeq:" + msgSeq);
    }

    /**
     * Unlike the overloads at the end of the class, a failure reported here triggers an immediate
     * resend, which also counts toward RETRY_TIMES.
     */
    public void onFailure() {
        PaLogger.i("onFailure, count=" + count);
        reSendMessage();
    }

    /**
     * Any reply stops the resends; the msgSeq received is only logged and is not compared with
     * this message's msgSeq.
     */
    public void onReceiveRes(String msgSeq) {
        stopTimer();
        PaLogger.i("onReceiveRes msgSeq:" + msgSeq);
    }

    public void onMultiReceiveRes(String msgSeq, String fromUserId) {
        stopTimer();
        PaLogger.i("onReceiveRes msgSeq:" + msgSeq);
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDstUserId(String dstUserId) {
        this.dstUserId = dstUserId;
    }

    public void setMsgSeq(String msgSeq) {
        this.msgSeq = msgSeq;
    }

    public void startTimer() {

        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                reSendMessage();
            }
        };
        // A repeating schedule, so the task keeps firing every OVERTIME until stopTimer cancels
        // it.
        timer.schedule(task, OVERTIME, OVERTIME);
    }

    public void stopTimer() {
        try {
            if (task != null) {
                task.cancel();
            }
            // Cancelling the Timer also ends its background thread. The finally block nulls both
            // fields, so a second stopTimer does nothing and startTimer builds new ones.
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            DrLogger.d("RECORDING", "SendStatusMessageCallBack定时任务停止异常e:" + e.getMessage());
        } finally {
            timer = null;
            task = null;
        }
    }

    /**
     * These overloads only defer to EngineCallback and start no resend.
     */
    @Override
    public void onFailure(int cmdId, String msg) {
        super.onFailure(cmdId, msg);

    }

    @Override
    public void onFailure(PFMCErrCode pfmcErrCode) {
        super.onFailure(pfmcErrCode);

    }
}

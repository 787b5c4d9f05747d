/*
 * Reacts to a finish message by setting a flag on the hosting MultiRecordCertificationActivity;
 * nothing is dispatched.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;

import app.message.callback.MessageCallback2;

/**
 * 类描述：接收到Finish 处理
 */
public class FinishHandler {
    public MultiRecordCertificationActivity activity;

    public void handle(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        // The context must be that activity or the cast throws, and the public field is replaced
        // on each call.
        activity = (MultiRecordCertificationActivity) context;
        MessageData.FinishObj finishObj = (MessageData.FinishObj) data.getDecodeContent(data.getContent());
        PaLogger.d("finishObj = " + finishObj.isFinish());

        // isFinish "1" sets certificationPaused and any other value sets finishRejected; neither
        // flag is cleared here.
        if ("1".equals(finishObj.isFinish())) {
            activity.certificationPaused = true;
        } else {
            activity.finishRejected = true;
        }
    }
}

/*
 * Decodes the message content, which must be an AbnormalFaceDetection or the cast throws, and
 * dispatches it unchanged under key "31"; command and context go unused.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;

import app.message.callback.MessageCallback2;

/**
 * 类描述：异常人脸检测
 */
public class AbnormalFaceHandler {
    public void handle(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        MessageData.AbnormalFaceDetection contentObj = (MessageData.AbnormalFaceDetection) data.getDecodeContent(data.getContent());
        messageCallback.dispatch("31", contentObj);
    }
}

/*
 * Decodes the content as a CallingStateMsgObj, with the cast throwing on any other type, and
 * dispatches it under key "40"; command and context are unused.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;

import app.message.callback.MessageCallback2;

/**
 * 类描述：呼叫状态回调
 */
public class CallingStateHandler {
    public void handle(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        MessageData.CallingStateMsgObj contentObj = (MessageData.CallingStateMsgObj) data.getDecodeContent(data.getContent());
        messageCallback.dispatch("40", contentObj);
    }
}

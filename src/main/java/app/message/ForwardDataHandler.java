/*
 * Forwards the whole MessageData under key "12" without decoding its content; the command and
 * context arguments are ignored.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;

import app.message.callback.MessageCallback2;

/**
 * 类描述：转发消息数据
 */
public class ForwardDataHandler {
    public void handle(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        messageCallback.dispatch("12", data);
    }
}

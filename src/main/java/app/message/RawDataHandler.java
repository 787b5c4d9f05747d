/*
 * Passes the undecoded MessageData on under key "41", ignoring the command and context arguments
 * entirely.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;

import app.message.callback.MessageCallback2;

/**
 * 类描述：原始消息数据
 */
public class RawDataHandler {
    public void handle(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        messageCallback.dispatch("41", data);
    }
}

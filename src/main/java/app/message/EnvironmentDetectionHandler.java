/*
 * Decodes the content as an EnvironmentDetectionAction, which the cast requires, and dispatches it
 * unchanged under key "37"; command and context go unused.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;

import app.message.callback.MessageCallback2;

/**
 * 类描述：环境检测
 */
public class EnvironmentDetectionHandler {
    public void handle(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        MessageData.EnvironmentDetectionAction contentObj = (MessageData.EnvironmentDetectionAction) data.getDecodeContent(data.getContent());
        messageCallback.dispatch("37", contentObj);
    }
}

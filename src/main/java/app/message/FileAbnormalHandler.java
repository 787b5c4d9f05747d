/*
 * Decodes the content as a FileShowAbnormal, with the cast throwing on any other type, and
 * dispatches it under key "34"; command and context are unused.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;

import app.message.callback.MessageCallback2;

/**
 * 类描述：文件展示异常
 */
public class FileAbnormalHandler {
    public void handle(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        MessageData.FileShowAbnormal contentObj = (MessageData.FileShowAbnormal) data.getDecodeContent(data.getContent());
        messageCallback.dispatch("34", contentObj);
    }
}

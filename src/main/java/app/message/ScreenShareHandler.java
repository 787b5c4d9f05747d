/*
 * Turns a decoded GetScreenObj into either a stop or a start dispatch, both with a null payload.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;

import app.message.callback.MessageCallback2;

/**
 * 类描述：屏幕共享消息
 */
public class ScreenShareHandler {
    public void handle(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        MessageData.GetScreenObj contentObj = (MessageData.GetScreenObj) data.getDecodeContent(data.getContent());
        // Only isStop "2" dispatches key "4"; any other value, null included, dispatches key "5".
        if ("2".equals(contentObj.isStop())) {
            PaLogger.i("---收到消息停止分享屏幕");
            messageCallback.dispatch("4", null);
        } else {
            PaLogger.d("---收到消息开始分享屏幕-GetScreenObj");
            messageCallback.dispatch("5", null);
        }

    }

}

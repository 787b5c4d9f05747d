/*
 * Decodes the content as a CertAuthMsg, which the cast requires, and dispatches it under key "29"
 * without touching command or context.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;

import app.message.callback.MessageCallback2;

/**
 * 类描述：证书核验信息
 */
public class CertAuthMsgHandler {
    public void handle(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        MessageData.CertAuthMsg contentObj = (MessageData.CertAuthMsg) data.getDecodeContent(data.getContent());
        messageCallback.dispatch("29", contentObj);
    }
}

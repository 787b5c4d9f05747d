/*
 * Decodes the content as a CertAuthResult, with the cast throwing otherwise, and dispatches it as
 * is under key "30"; command and context are unused.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;

import app.message.callback.MessageCallback2;

/**
 * 类描述：证书核验结果
 */
public class CertAuthResultHandler {
    public void handle(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        MessageData.CertAuthResult contentObj = (MessageData.CertAuthResult) data.getDecodeContent(data.getContent());
        messageCallback.dispatch("30", contentObj);
    }
}

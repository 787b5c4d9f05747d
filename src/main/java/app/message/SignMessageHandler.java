/*
 * Logs the raw content of a signature message, then maps its isSignature flag to one of two
 * callback types.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;

import app.message.callback.MessageCallback2;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchProxy;

public class SignMessageHandler {
    public static PatchChange patchChange;

    public void handleSign(final MessageData data, final Command command, final Context context, final MessageCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{data, command, context, callback}, this, patchChange, false, 2344, new Class[]{MessageData.class, Command.class, Context.class, MessageCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        String content = data.getContent();
        data.getDstUserId();
        PaLogger.i("---接收到消息 onMessage content=" + content);

        MessageData.SignObj signObj = (MessageData.SignObj) data.getDecodeContent(content);
        PaLogger.i("MessageData.SignObj " + "执行者发给非执行者的电子签名消息");
        String isSignature = signObj.isSignature();
        // A flag of "1" dispatches type "6" and "2" dispatches "7", both with no payload. Any
        // other value, null included, dispatches nothing. equalsIgnoreCase makes no difference for
        // these digits.
        if ("1".equalsIgnoreCase(isSignature)) {
            callback.dispatch("6", null);
        } else if ("2".equalsIgnoreCase(isSignature)) {
            callback.dispatch("7", null);
        }
    }

}

/*
 * Answers a cert-status message by dispatching type "8" with a null payload; the message data,
 * command and context are not read. When PatchProxy.proxy reports isSupported, the method returns
 * before dispatching.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;

import app.message.callback.MessageCallback2;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchProxy;

public class CertStatusMessageHandler {
    public static PatchChange patchChange;

    public void handleCertStatus(final MessageData data, final Command command, final Context context, final MessageCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{data, command, context, callback}, this, patchChange, false, 2341, new Class[]{MessageData.class, Command.class, Context.class, MessageCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.dispatch("8", null);
    }
}

/*
 * Decodes a heart-detect message and dispatches it as type "38", passing the decoded object as the
 * payload. The command and context are not read; when PatchProxy.proxy reports isSupported,
 * nothing is decoded or dispatched.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;

import app.message.callback.MessageCallback2;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchProxy;

public class HeartDetectMessageHandler {
    public static PatchChange patchChange;

    public void handleHeartDetect(final MessageData data, final Command command, final Context context, final MessageCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{data, command, context, callback}, this, patchChange, false, 2321, new Class[]{MessageData.class, Command.class, Context.class, MessageCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        MessageData.HeartDetect heartDetect = (MessageData.HeartDetect) data.getDecodeContent(data.getContent());
        callback.dispatch("38", heartDetect);
    }
}

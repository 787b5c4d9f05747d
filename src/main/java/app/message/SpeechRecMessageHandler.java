/*
 * Decodes a speech-recognition content message and dispatches it as type "23", passing the decoded
 * object as the payload. The command and context are not used; when PatchProxy.proxy reports
 * isSupported, the method returns before decoding.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;

import app.message.callback.MessageCallback2;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchProxy;

public class SpeechRecMessageHandler {
    public static PatchChange patchChange;

    public void handleSpeechRec(final MessageData data, final Command command, final Context context, final MessageCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{data, command, context, callback}, this, patchChange, false, 2345, new Class[]{MessageData.class, Command.class, Context.class, MessageCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        MessageData.SpeechRecContentObj speechRecObj
                = (MessageData.SpeechRecContentObj) data.getDecodeContent(data.getContent());
        callback.dispatch("23", speechRecObj);
    }
}

/*
 * Decodes a render-view message into its coordinates object and dispatches it as type "36" with
 * that object as the payload. Nothing else is read or changed; when PatchProxy.proxy reports
 * isSupported, the method returns without decoding or dispatching.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;

import app.message.callback.MessageCallback2;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchProxy;

public class RenderViewMessageHandler {
    public static PatchChange patchChange;

    public void handleRenderView(final MessageData data, final Command command, final Context context, final MessageCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{data, command, context, callback}, this, patchChange, false, 2342, new Class[]{MessageData.class, Command.class, Context.class, MessageCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        MessageData.RenderViewCoordinates renderViewCoordinates
                = (MessageData.RenderViewCoordinates) data.getDecodeContent(data.getContent());
        callback.dispatch("36", renderViewCoordinates);
    }
}

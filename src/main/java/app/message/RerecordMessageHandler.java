/*
 * Handles a rerecord broadcast by logging it, dispatching type "11" with no payload, and then
 * calling startEndCommand on the RecordFlow singleton. The message content is not decoded.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;

import jalnoza.command.RecordFlow;
import app.message.callback.MessageCallback2;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchProxy;

public class RerecordMessageHandler {
    public static PatchChange patchChange;

    public void handleRerecord(final MessageData data, final Command command, final Context context, final MessageCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{data, command, context, callback}, this, patchChange, false, 2343, new Class[]{MessageData.class, Command.class, Context.class, MessageCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d("onMessage MessageData.RerecordBroadcastObj");
        //重录广播
        callback.dispatch("11", null);
        // Runs after the dispatch, so the callback handles type "11" before the flow starts its
        // end command.
        RecordFlow.getInstance().startEndCommand();
    }
}

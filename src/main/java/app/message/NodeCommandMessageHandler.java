/*
 * Moves the record flow to the point and command index carried by each node-command message. It
 * starts the record timer on the first message whose point and command are both "0". firstCommand
 * is per-instance state, so the timer starts at most once per handler; a later 0/0 message only
 * jumps the flow.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;

import app.facecompare.RecordTimer;
import jalnoza.command.RecordFlow;
import app.message.callback.MessageCallback2;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchProxy;

public class NodeCommandMessageHandler {
    public static PatchChange patchChange;

    public boolean firstCommand = true;

    public void handleNodeCommand(final MessageData data, final Command command, final Context context, final MessageCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{data, command, context, callback}, this, patchChange, false, 2340, new Class[]{MessageData.class, Command.class, Context.class, MessageCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        String content = data.getContent();
        MessageData.NodeCommandObj nodeCommandObj = (MessageData.NodeCommandObj) data.getDecodeContent(content);
        //开始倒计时
        String chapterIndex = nodeCommandObj.getPoint();
        String commandIndex = nodeCommandObj.getCmd();
        // Until a 0/0 message arrives, the flag stays true and earlier messages only jump the
        // flow. The context must be a MultiRecordCertificationActivity, or the cast throws. The
        // timer starts before its listener is set.
        if (firstCommand && "0".equals(chapterIndex) && "0".equals(commandIndex)) {
            firstCommand = false;
            RecordTimer.getInstance().start();
            RecordTimer.getInstance().setListener((MultiRecordCertificationActivity) context);
        }
        PaLogger.i("---接收到消息 onMessage content=" + content + "accept chapterIndex = " + chapterIndex + ", commandIndex = " + commandIndex);
        RecordFlow.getInstance().jumpTo(chapterIndex, commandIndex);
    }

}

/*
 * Prepares, off the main thread, a resumed recording at a given chapter and command, then reports
 * back to the handler through message 11.
 */
package app.facecompare;

import android.os.Message;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResultControl;

import jalnoza.command.RecordFlow;

public class AdditionalRecordTask implements Runnable {
    public final RecordCommandHandler handler;
    public final int chapterIndex;
    public final int commandIndex;

    public AdditionalRecordTask(RecordCommandHandler handler, int chapterIndex, int commandIndex) {
        this.handler = handler;
        this.chapterIndex = chapterIndex;
        this.commandIndex = commandIndex;
    }

    @Override
    public void run() {
        // With no current command there is nothing to resume, so message 11 carries false and the
        // handler only hides its loading dialog.
        if (RecordFlow.getInstance().getCommand() == null) {
            DrLogger.d("RECORDING", "断线续录|继续录制，CommandControl获取到cmd为null");
            final Message msg = Message.obtain();
            msg.what = 11;
            msg.obj = false;
            msg.arg1 = chapterIndex;
            msg.arg2 = commandIndex;
            handler.sendMessage(msg);
            return;
        }
        // 重置到断线时的指令后派发补录回调
        if (null != handler.getActivity()) {
            RecordFlow.getInstance().resetReStart(chapterIndex, commandIndex);
            RecordFlow.getInstance().recognizeAt(chapterIndex, commandIndex);
            // Drops the quality results of the broken command, using the break time the handler
            // stamped when it finished sending the additional-record messages.
            QualityResultControl.getInstance().removeCrashCmdResult(
                    chapterIndex, commandIndex, handler.getBreakTime());
            handler.getActivity().dispatchSerialCallback(new AdditionalRecordCallback(this));
        }
    }
}

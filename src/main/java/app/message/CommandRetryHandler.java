/*
 * Redoes a command on request: a null command is ignored; otherwise the command is flagged for
 * restart before RecordFlow moves back to it.
 */
package app.message;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;

import jalnoza.command.RecordFlow;
import app.message.callback.MessageCallback2;

/**
 * 类描述：重做指令
 */
public class CommandRetryHandler {
    public void handle(MessageData data, Command command, Context context, MessageCallback2 messageCallback) {
        if (command == null) {
            return;
        }
        command.setReStartCommand(true);
        PaLogger.d("CmdRetryObj chapterIndex = " + command.getChapterIndex() + ", commandIndex = " + command.getCommandIndex());
        // cmdSecondType "32" restarts the current command in place; any other type jumps by
        // indices turned into strings, so chapter 2, command 5 becomes jumpTo("2", "5").
        if ("32".equals(command.getCmdSecondType())) {
            RecordFlow.getInstance().restartCurrent();
        } else {
            RecordFlow.getInstance().jumpTo(command.getChapterIndex() + "", command.getCommandIndex() + "");
        }
    }

}

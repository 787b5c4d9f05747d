/*
 * Receives state changes of command recording: start, pause, resume, stop, success, failure and
 * offline, plus progress and AI check results.
 */
package app.command.listener;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;
import com.garnonia.base.result.QualityResult;

/**
 * 此为 对于指令录制流程 各种状态的反馈
 */
public interface CommandStateListener {
    void onCommandFailed(Command command, String param, String value, int index);  //录制失败

    void onCommandSuccess(Command command, int speed);

    void onCommandOffline(Command command);

    void onStartCommand(Command command);

    void onPauseCommand(Command command);

    void onResumeCommand(Command command);

    void onStopCommand(Command command);

    /**
     * Unlike the chapter-level listener, each progress overload adds an int index alongside its
     * float, string or object payload.
     */
    void onCommandProcess(Command command, float progressValue, int index);

    void onCommandProcess(Command command, String item, int index);

    void onCommandProcess(Command command, Object object, int index);

    void onAiCheckResult(int chapterIndex, int commandIndex, QualityResult.AIResult aiResult, MessageData.SerialCallback serialCallback);
}

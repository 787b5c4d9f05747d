/*
 * Callback contract for the recording flow. It reports when a chapter, given as a NodeItem with
 * its index, starts and finishes. It follows each Command through start, progress, success,
 * failure and stop, and separately reports control start, stop, pause and resume.
 */
package app.command.listener;

import android.content.Context;

import com.brirovan.remoterecordersdk.bean.MessageData;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.result.QualityResult;

/**
 * 章节与指令的回调
 */

public interface ChapterCommandListener {

    void onChapterStart(NodeItem nodeItem, int chaperIndex);

    void onChapterFinished(NodeItem nodeItem, int chapterIndex, Context context);

    void onAiCheckResult(int chapterIndex, int commandIndex, QualityResult.AIResult result, MessageData.SerialCallback serialCallback); //质检结果回调

    void onCommandStart(Command command, Context context);

    void onCommandSuccess(Command command);

    void onCommandFailed(Command command, String key, String message);

    /**
     * Progress comes in three overloads: a float value, a string item, or an arbitrary object.
     */
    void onCommandProcess(Command command, float progressValue);

    void onCommandProcess(Command command, String item);

    void onCommandProcess(Command command, Object object);

    void onCommandStop(Command command);

    void onControlStart(Command command);

    void onControlStop(Command command);

    void onControlPause(Command command);

    void onControlResume(Command command);
}

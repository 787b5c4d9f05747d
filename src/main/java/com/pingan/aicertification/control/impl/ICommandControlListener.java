package com.pingan.aicertification.control.impl;

import android.content.Context;

import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;

/**
 * Control callbacks cover the whole command run, command callbacks a single command, and chapter
 * callbacks one NodeItem.
 */
public interface ICommandControlListener {

    /**
     * 命令控制开始
     * @param command
     */
    void onControlStart(Command command);

    /**
     * 命令控制暂停
     * @param state
     */
    void onControlPause(Command state);

    /**
     * 命令控制恢复
     * @param state
     */
    void onControlResume(Command state);

    /**
     * 命令控制终止
     * @param state
     */
    void onControlStop(Command state);

    /**
     * 命令控制结束，成功
     * @param state
     */
    void onControlSuccess(Command state);

    /**
     * 命令控制结束，失败
     * @param state
     */
    void onControlFailed(Command state);

    /**
     * 命令控制进度
     * @param state
     * @param progress
     */
    void onControlProcess(Command state, float progress);

    /**
     * 指令开始
     * @param command
     */
    void onCommandStart(Command command, Context context);

    /**
     * 指令执行进度
     * @param command
     * @param progress
     */
    void onCommandProcess(Command command, float progress);
    /**
     * Passing a null second argument picks the String overload below, because Java chooses the
     * most specific applicable method.
     */
    void onCommandProcess(Command command, Object object);
    void onCommandProcess(Command command, String info);

    /**
     * 指令执行成功
     * @param command
     */
    void onCommandSuccess(Command command);

    /**
     * 指令执行失败
     * @param command
     */
    void onCommandFailed(Command command, String errorCode, String message);

    /**
     * 指令结束
     * @param command
     */
    void onCommandStop(Command command);

    /**
     * 命令控制开始学习项开始
     */
    void onChapterStart(NodeItem chapterCount, int response);

    /**
     * 学习项学习完成
     * @param chapterCount
     */
    void onChapterFinished(NodeItem chapterCount, int response,Context context);

    /**
     * for zs zr check
     * @param isPass
     * @param message
     */
    void onCommandFaceCheckAgentResult(Command command, boolean isPass, String message);
    /**
     * The third argument is named message here but orderId in ICommandHandleListener.
     */
    void onCommandFaceCheckApplicationResult(Command command, boolean isPass, String message);

}

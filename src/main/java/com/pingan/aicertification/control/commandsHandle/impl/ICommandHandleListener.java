package com.pingan.aicertification.control.commandsHandle.impl;

import com.garnonia.base.bean.Command;

/**
 * Receives progress, results and state changes from an ICommandHandle.
 */
public interface ICommandHandleListener {

    /**
     * 开始执行指令
     * @param command
     */
    void onStartCommand(Command command);

    /**
     * 命令执行进度
     * @param command
     * @param progress
     */
    void onCommandProcess(Command command, float progress, int processCode);
    /**
     * A null message resolves to the String overload, the most specific reference type; the float
     * overload cannot take null.
     */
    void onCommandProcess(Command command, Object message, int processCode);
    void onCommandProcess(Command command, String message, int processCode);

    /**
     * 命令执行成功
     * @param command
     */
    void onCommandSuccess(Command command, int code);

    /**
     * 命令执行失败
     * @param command
     */
    void onCommandFailed(Command command, String code, String message, int errorType);

    /**
     * 添加到离线命令
     * @param command
     */
    void onCommandOffline(Command command);


    void onCommandFaceCheckAgentResult(Command command, boolean isPass, String errorMsg);

    /**
     * Unlike the agent variant, the third argument here is an order id, not an error message.
     */
    void onCommandFaceCheckApplicationResult(Command command, boolean isPass, String orderId);

    /**
     * 暂停当前命令
     * @param command
     */
    void onPauseCommand(Command command);

    /**
     * 恢复执行当前命令
     * @param command
     */
    void onResumeCommand(Command command);

    /**
     * 停止当前指令
     * @param command
     */
    void onStopCommand(Command command);

}

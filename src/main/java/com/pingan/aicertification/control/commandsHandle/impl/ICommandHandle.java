/*
 * Sets out the lifecycle a command handler follows: start, pause, resume, stop, cancel by id,
 * pass, fail, go offline, destroy and restart. startCommand and restartCommand return a boolean.
 * Parameters arrive as a string map, and the handler reports its progress to the listener it is
 * given.
 */
package com.pingan.aicertification.control.commandsHandle.impl;

import com.garnonia.base.bean.Command;

import java.util.Map;

public interface ICommandHandle {

    /**
     * 停止当前命令
     */
    void stopCommand();

    /**
     * 开始执行命令
     * @param command
     */
    boolean startCommand(Command command);

    /**
     * 恢复执行当前命令
     */
    void resumeCommand(Object o);

    /**
     * 取消当前命令
     * @param commandId
     */
    void cancelCommand(String commandId);

    /**
     * 命令执行成功，走通过逻辑
     */
    void passCommand();

    /**
     * 命令执行失败，走失败逻辑
     */
    void failedCommand();

    /**
     * 命令离线
     */
    void offlineCommand();

    /**
     * 销毁命令
     */
    void destroyCommand();


    /**
     * 重新执行命令
     */
    boolean restartCommand(Command command);

    /**
     * 设置命令执行监听器
     */
    void setCommandHandleListener(ICommandHandleListener listener);

    /**
     * 设置命令参数
     * @param params
     */
    void setCommandParams(Map<String ,String> params);

    /**
     * pause command
     */
    void pauseCommand();
}

/*
 * Receives heartbeat state strings and, separately, the id of a target that has disconnected.
 */
package com.garnonia.base.manager.impl;

/**
 * 心跳连接状态监听
 */
public interface OnStateListener {

    void onHeartState(String state);

    void onDisconnect(String targetId);

}

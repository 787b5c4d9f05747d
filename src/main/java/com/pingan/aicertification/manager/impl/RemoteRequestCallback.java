/*
 * Gets a remote session's room number and id, or the failure's details.
 */
package com.pingan.aicertification.manager.impl;

/**
 * 获取房间号请求回调
 */
public interface RemoteRequestCallback {

    void onResponse(String roomNo, String roomId);

    void onError(String userId, String businessNo, String resultMsg, String resultCode);
}

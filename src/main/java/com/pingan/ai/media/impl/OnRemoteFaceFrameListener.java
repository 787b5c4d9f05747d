/*
 * Callback that receives a remote face video frame with its time, camera side, end flag and
 * failure callback.
 */
package com.pingan.ai.media.impl;

public interface OnRemoteFaceFrameListener {
    /**
     * 远程视频人脸视频
     */
    void onRemoteFaceFrame(byte[] videoData, int timeSpent, boolean isFrontCamera, boolean isEnd, OnCallBack onCallBack);
}

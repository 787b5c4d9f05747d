/*
 * Callback that receives one block of remote audio bytes.
 */
package com.pingan.ai.media.impl;

/**
 * 描述：实现远程音频数据接口
 */

public interface OnRemoteAudioListener {
    void onRemoteAudio(byte[] audio);
}

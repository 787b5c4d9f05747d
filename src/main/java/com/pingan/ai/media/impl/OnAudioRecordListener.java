/*
 * Callback that receives one recorded audio buffer with its amplitude.
 */
package com.pingan.ai.media.impl;

/**
 * 描述：实现音频数据接口
 */
public interface OnAudioRecordListener {
    void onAudioRecorder(byte[] buffer, double amplitude);
}

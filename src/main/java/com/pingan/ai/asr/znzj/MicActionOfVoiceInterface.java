/*
 * Callbacks that move a recording screen's microphone through begin, failure and success states.
 */
package com.pingan.ai.asr.znzj;

/**
 * 录制界面 控制麦克风状态变换
 **/

public interface MicActionOfVoiceInterface {
    void onSpeakBegin();

    void onSpeakFailed();

    void onSpeakSuccess();

}

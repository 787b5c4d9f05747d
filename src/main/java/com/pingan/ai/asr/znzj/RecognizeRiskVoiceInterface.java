/*
 * Start and stop hooks for a command's risk-voice recognition, each given the side and a status
 * string.
 */
package com.pingan.ai.asr.znzj;

import com.garnonia.base.bean.Command;

public interface RecognizeRiskVoiceInterface {

    void startRiskVoice(Command command, boolean isRemote, String status);

    void stopRiskVoice(Command command, boolean isRemote, String status);

}

/*
 * Start, stop and message-driven control of risk-voice capture, optionally with volume flags or a
 * path.
 */
package com.pingan.ai.asr.znzj;

public interface RiskVoiceInterface {

    void startRiskVoice(boolean... isNeedVoiceVolume);

    void startRiskVoice(String path);

    void stopRiskVoice();

    void opRiskVoiceByMsg(String msg);
}

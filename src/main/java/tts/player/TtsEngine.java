/*
 * Contract for a TTS player that reports to the ISynthesizerControlListener given at start;
 * ExoTtsPlayer implements it by streaming speech URLs through ExoPlayer.
 */
package tts.player;

import com.pingan.ai.tts.ISynthesizerControlListener;

/**
 * TTS播放引擎接口
 *
 */

public interface TtsEngine {

    int startSpeaking(String speakText, String speakUrlList, String voiceCode, String voiceSpeed, int speakId, int retryTimes, ISynthesizerControlListener speakListener);

    void stopSpeaking();

    void pauseSpeaking();

    void pauseSpeaking2();

    void resumeSpeaking();

    boolean isSpeaking();

    boolean setParams(String key, String value);

    void destroy();
}

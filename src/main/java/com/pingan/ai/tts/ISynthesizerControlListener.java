/*
 * Declares per-speakId callbacks for speech playback: begin, first begin, progress, success,
 * failure, pre-error and completion.
 */
package com.pingan.ai.tts;

public interface ISynthesizerControlListener {

    boolean onCompleted(int speakId);

    boolean onPreError(int speakId, int cancelType);

    void onSpeakBegin(int speakId);

    void onSpeakBeginFirst(int speakId);

    void onSpeakFailed(int speakId, int errorCode);

    void onSpeakProgress(float progress, int speakId);

    void onSpeakSuccess(int speakId);
}

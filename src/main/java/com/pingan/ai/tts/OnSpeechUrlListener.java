package com.pingan.ai.tts;

/**
 * Receives either a voice string on success or an error message on failure.
 */
public interface OnSpeechUrlListener {
    void onSuccess(String voice);
    void onFail(String errorMsg);
}

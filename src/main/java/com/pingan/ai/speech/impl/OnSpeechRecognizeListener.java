package com.pingan.ai.speech.impl;

import java.util.LinkedHashSet;

/**
 * What a speech recognizer reports: the volume, partial results (status "1" on the last one, the
 * request time and the candidate words), the final text, the end of speech and errors.
 */
public interface OnSpeechRecognizeListener {
    void onVolumeChanged(int volume);

    void onRecognizerResult(String result);

    void onRealRecognizerResult(String result, String status, String time, LinkedHashSet<String> words);

    void onEosEnd();

    void onError(String sessionId, int errorCode, String error);
}

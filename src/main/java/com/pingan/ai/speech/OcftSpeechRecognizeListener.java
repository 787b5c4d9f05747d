package com.pingan.ai.speech;

import com.pingan.ai.speech.impl.OnSpeechRecognizeListener;

import java.util.LinkedHashSet;

/**
 * The recording SDK's own listener: also told when recognition begins, and asked to show an error
 * to the user. The recognizer treats it as a conversation to be marked, noise-checked and uploaded.
 * The interim result and the error have no work of their own here; subclasses call up to them.
 */
public abstract class OcftSpeechRecognizeListener implements OnSpeechRecognizeListener {
    public abstract void onRecognizeBegin();

    public abstract void showErrorDialog(String text);

    @Override
    public void onRealRecognizerResult(String result, String status, String time, LinkedHashSet<String> words) {
    }

    @Override
    public void onError(String sessionId, int errorCode, String error) {
    }
}

package com.pingan.ai.speech;

import com.pingan.ai.speech.impl.OnSpeechRecognizeListener;

/**
 * The recording SDK's own listener: also told when recognition begins, and asked to show an error
 * to the user. The recognizer treats it as a conversation to be marked, noise-checked and uploaded.
 */
public interface OcftSpeechRecognizeListener extends OnSpeechRecognizeListener {
    void onRecognizeBegin();

    void showErrorDialog(String text);
}

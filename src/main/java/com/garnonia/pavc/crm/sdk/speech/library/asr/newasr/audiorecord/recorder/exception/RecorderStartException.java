package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.recorder.exception;

/** The microphone recorder could not be started. */
public class RecorderStartException extends Exception {
    public RecorderStartException(String message) {
        super(message);
    }
}

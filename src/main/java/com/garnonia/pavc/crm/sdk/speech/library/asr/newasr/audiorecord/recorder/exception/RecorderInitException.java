package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.recorder.exception;

/** The microphone recorder could not be set up. */
public class RecorderInitException extends Exception {
    public RecorderInitException(String message) {
        super(message);
    }
}

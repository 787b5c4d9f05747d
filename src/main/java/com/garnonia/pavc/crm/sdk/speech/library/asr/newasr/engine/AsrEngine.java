/*
 * Abstract base for speech recognition engines, with a static factory that picks the concrete
 * engine from ASREngineType. SDK, and any value not matched below, go to SpeechRecognitionEngine.
 * STREAM goes to StreamAsrEngine and FILE to AsrStreamEngine. Every engine is started with start2
 * and EngineParams, takes raw audio bytes through feedAudio, and supports stop, cancel and
 * release.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.engine;

import android.app.Activity;

import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.garnonia.pavc.crm.sdk.speech.library.asr.core.IEngineCallback;
import com.garnonia.crm.sdk.speech.asr.audio.AudioType;

import app.asr.stream.AsrStreamEngine;
import app.asr.stream.SpeechRecognitionEngine;
import app.asr.stream.StreamAsrEngine;

public abstract class AsrEngine {

    public enum ASREngineType {
        SDK, STREAM, FILE
    }

    public static AsrEngine create(ASREngineType engineType, Activity activity, AudioType isOuter, IEngineCallback callback) {
        switch (engineType) {
            case SDK:
                return SpeechRecognitionEngine.create(activity, isOuter, callback);
            case STREAM:
                return StreamAsrEngine.create(activity, isOuter, callback);
            case FILE:
                return AsrStreamEngine.createInstance(activity, isOuter, callback);
            default:
                return SpeechRecognitionEngine.create(activity, isOuter, callback);
        }

    }

    public abstract void start2(EngineParams params);

    public abstract void stop();

    public abstract void cancel();

    public abstract void release();

    public abstract void feedAudio(byte[] data);

}

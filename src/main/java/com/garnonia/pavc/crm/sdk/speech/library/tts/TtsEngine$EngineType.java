/*
 * Names the two kinds of speech-synthesis engine: STTS and GTTS.
 */
package com.garnonia.pavc.crm.sdk.speech.library.tts;

/**
 * 语音合成引擎的类型
 */
public enum TtsEngine$EngineType {

    STTS,

    GTTS,
}

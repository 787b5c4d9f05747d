package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.interfaces;

import java.io.File;

/** What the microphone recorder reports to a speech engine. */
public interface RecordStatusListener {
    void onRecordStart();

    void onRecordData(byte[] data, int byteCount);

    void onRecordEnd();

    /** The recording stopped; the error that stopped it, or null. */
    void onRecordStop(Throwable throwable);

    void onSoundOnFile(File file);

    void onRecordRelease();
}

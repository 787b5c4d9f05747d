/*
 * Declares an audio input with a format, a duration in milliseconds, a chunk size, and open, read
 * and release operations.
 */
package sdk.speech.recorder.source;

import app.speech.audio.AudioConfig;

/**
 * 音频源接口抽象
 */
public interface AudioSource {

    AudioConfig getFormat();

    /**
     * @return 音频长度(ms)
     */
    long getDurationMs();

    void open();

    int read(byte[] buf, int expectedSize);

    void release();
    int getChunkSize();
}

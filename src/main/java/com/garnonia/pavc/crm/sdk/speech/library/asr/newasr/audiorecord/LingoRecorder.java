/*
 * The builder-style settings are read on the recording thread that start() spawns. record() opens
 * AudioRecord, starts the data listeners and reads buffers until the recording flag goes false,
 * whether through stop(), a listener's shouldStop() or an exception. Teardown then stops and
 * releases AudioRecord, reports the error and duration, ends and releases every data listener,
 * clears the processing flag and calls the process listener, in that order. The two volatile flags
 * are shared between caller and thread: recording covers the read loop, processing lasts until
 * teardown ends, and start() refuses while either is set.
 */
package com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.recorder.exception.RecorderInitException;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.recorder.exception.RecorderStartException;

import java.util.LinkedHashMap;
import java.util.Map;

import sdk.speech.recorder.writer.RecordDataListener;

/**
 * The speech SDK's microphone recorder: records PCM from the microphone on a thread of its own
 * and hands each buffer to the data listeners put into it (silence while muted), until stop() or
 * a listener asks to stop. The stop listener hears how it ended (the error, or null), then the
 * process listener once every data listener has ended.
 */
public class LingoRecorder {
    /**
     * The defaults, 16 kHz mono 16-bit, give 32000 bytes per second. Set all three before start():
     * record() reads them when it sizes the buffer and again when it computes the duration.
     */
    private int sampleRate = 16000;
    private int channels = 1;
    private int bitsPerSample = 16;
    private volatile boolean muted;
    private volatile boolean recording;
    private volatile boolean processing;
    /**
     * Insertion order is kept, so listeners start, get data and end in the order they were put.
     * The map is iterated on the recording thread without locking, so put() belongs before
     * start().
     */
    private final Map<String, RecordDataListener> dataListeners = new LinkedHashMap<>();
    private OnRecordStopListener onRecordStopListener;
    private OnProcessStopListener onProcessStopListener;
    private Thread thread;

    public LingoRecorder sampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public LingoRecorder channels(int channels) {
        this.channels = channels;
        return this;
    }

    public LingoRecorder bitsPerSample(int bitsPerSample) {
        this.bitsPerSample = bitsPerSample;
        return this;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setOnRecordStopListener(OnRecordStopListener listener) {
        this.onRecordStopListener = listener;
    }

    public void setOnProcessStopListener(OnProcessStopListener listener) {
        this.onProcessStopListener = listener;
    }

    public void put(String name, RecordDataListener listener) {
        dataListeners.put(name, listener);
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isProcessing() {
        return processing;
    }

    public void start() {
        // A new start is ignored until the previous recording's listener teardown has also
        // finished.
        if (recording || processing) {
            return;
        }
        // Both flags are set before the thread exists, so a second start() called right away
        // returns at once.
        recording = true;
        processing = true;
        thread = new Thread(this::record, "LingoRecorder");
        thread.start();
    }

    public void stop() {
        // Only the flag is cleared here. The loop sees it after the current read returns, and
        // teardown runs later on the recording thread. isProcessing() tells when teardown is over.
        recording = false;
    }

    @SuppressLint("MissingPermission")
    private void record() {
        Throwable error = null;
        long bytes = 0;
        AudioRecord audioRecord = null;
        try {
            // Any channel count other than 2 records mono, and any bit depth other than 8 records
            // 16-bit.
            int channelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
            int encoding = bitsPerSample == 8 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
            int minSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, encoding);
            // Dividing the byte rate by 25 gives 40 ms of audio. At 16000 Hz, mono, 16-bit that is
            // 32000 / 25 = 1280 bytes, or the platform minimum if that is larger.
            int bufferSize = Math.max(minSize, sampleRate * channels * bitsPerSample / 8 / 25);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, encoding, bufferSize);
            // A failed construction shows up as a state, not an exception. Throwing here sends it
            // to the catch below, so it reaches the stop listener as the error.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new RecorderInitException("AudioRecord not initialized");
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new RecorderStartException("AudioRecord did not start");
            }
            // Listeners start only once the microphone is really recording. If startup fails they
            // are never started, yet they still get onEnd and release in teardown.
            for (RecordDataListener listener : dataListeners.values()) {
                listener.start();
            }
            byte[] buffer = new byte[bufferSize];
            while (recording) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                // A negative count is an AudioRecord error code, and it ends the recording as an
                // error. A zero read is simply retried.
                if (read < 0) {
                    throw new RecorderStartException("AudioRecord read " + read);
                }
                if (read == 0) {
                    continue;
                }
                // Only the bytes just read are zeroed. The byte count, and with it the duration,
                // still grows while muted.
                if (muted) {
                    java.util.Arrays.fill(buffer, 0, read, (byte) 0);
                }
                bytes += read;
                // Every listener still gets this buffer after an earlier one asks to stop, and the
                // loop ends after this pass. The buffer is reused on the next read, so a listener
                // must copy any data it keeps.
                for (RecordDataListener listener : dataListeners.values()) {
                    listener.onData(buffer, read);
                    if (listener.shouldStop()) {
                        recording = false;
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure, including one thrown by a listener, is kept and passed to both stop
            // listeners instead of ending the thread.
            error = t;
        } finally {
            recording = false;
            if (audioRecord != null) {
                try {
                    // stop() can throw when recording never began, and release() must still run
                    // after it.
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                }
                audioRecord.release();
            }
        }
        if (onRecordStopListener != null) {
            Result result = new Result();
            // The duration comes from the bytes delivered. For example, 64000 bytes at 32000
            // bytes/s gives 2000 ms. The max(1) avoids dividing by zero when the settings multiply
            // out to 0.
            result.durationMs = bytes * 1000L / Math.max(1, sampleRate * channels * bitsPerSample / 8);
            onRecordStopListener.onRecordStop(error, result);
        }
        // This also runs after an error, so every data listener ends and is released, in the order
        // it was put.
        for (RecordDataListener listener : dataListeners.values()) {
            listener.onEnd();
            listener.release();
        }
        // Cleared before the process listener runs, so calling start() from inside that callback
        // begins a new recording.
        processing = false;
        if (onProcessStopListener != null) {
            // The listener receives the recorder's own map, not a copy.
            onProcessStopListener.onProcessStop(error, dataListeners);
        }
    }

    /** How long the recording ran. */
    public static class Result {
        public long durationMs;
    }

    public interface OnRecordStopListener {
        void onRecordStop(Throwable throwable, Result result);
    }

    public interface OnProcessStopListener {
        void onProcessStop(Throwable throwable, Map<String, RecordDataListener> dataListeners);
    }
}

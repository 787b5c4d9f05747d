/*
 * Runs on its own thread: run() starts an AAC-LC encoder at 64 kbit/s, then loops, taking queued
 * PCM chunks and draining encoded frames to the full-screen muxer. The encoder's output format
 * becomes the muxer's audio track, and frames are passed on only once the muxer has started.
 * exit() ends the loop, and the encoder is stopped and released on the way out.
 */
package com.pingan.ai.media.runnable;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.garnonia.base.logframework.DrLogger;
import com.pingan.ai.media.muxer.FullScreenMediaMuxer;
import com.pingan.ai.media.muxer.MuxerData;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The audio track of the full-screen recording: PCM handed in with addAudioData (the call's mixed
 * audio, 16-bit mono at 48 kHz) is encoded to AAC and given to the muxer as its audio track.
 */
public class ComposeEncoderFullAudioRunnable implements Runnable {
    private static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final int SAMPLE_RATE = 48000;
    private static final int CHANNELS = 1;
    private static final int BIT_RATE = 64000;

    private final WeakReference<FullScreenMediaMuxer> muxerRef;
    /**
     * Unbounded queue: addAudioData never blocks the caller, and the encoder thread takes chunks
     * in arrival order.
     */
    private final LinkedBlockingQueue<byte[]> pcm = new LinkedBlockingQueue<>();
    private volatile boolean isExit;
    private MediaCodec encoder;

    public ComposeEncoderFullAudioRunnable(WeakReference<FullScreenMediaMuxer> muxer) {
        this.muxerRef = muxer;
    }

    /** Queues PCM for encoding; ignored once exit was called. */
    public void addAudioData(byte[] data) {
        if (!isExit && data != null && data.length > 0) {
            pcm.offer(data);
        }
    }

    public void exit() {
        // The loop sees the flag within about one 100 ms poll. Chunks still queued at that point
        // are never encoded.
        isExit = true;
    }

    @Override
    public void run() {
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MIME, SAMPLE_RATE, CHANNELS);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            // A chunk longer than the input buffer is cut to what fits; the rest of that chunk is
            // not queued.
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16 * 1024);
            encoder = MediaCodec.createEncoderByType(MIME);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
        } catch (Exception e) {
            DrLogger.e("AUDIO_VIDEO", "全程录屏｜音频编码器启动失败: " + e.getMessage());
            // If the encoder cannot start, the thread ends without touching the muxer, so the
            // full-screen recording gets no audio track.
            return;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            while (!isExit) {
                // The timed poll keeps the loop turning when no audio arrives, so exit is noticed
                // and drain still runs.
                byte[] data = pcm.poll(100, TimeUnit.MILLISECONDS);
                if (data != null) {
                    // Waits up to 10 ms for a free input buffer. If none is free, this chunk is
                    // dropped.
                    int index = encoder.dequeueInputBuffer(10000);
                    if (index >= 0) {
                        ByteBuffer in = encoder.getInputBuffer(index);
                        in.clear();
                        int length = Math.min(in.remaining(), data.length);
                        in.put(data, 0, length);
                        // The timestamp is the wall clock in microseconds at queueing time, not a
                        // value counted from the number of samples.
                        encoder.queueInputBuffer(index, 0, length, System.nanoTime() / 1000L, 0);
                    }
                }
                drain(info);
            }
        } catch (Exception e) {
            DrLogger.e("AUDIO_VIDEO", "全程录屏｜音频编码出错: " + e.getMessage());
        } finally {
            try {
                encoder.stop();
                encoder.release();
            } catch (Exception ignored) {
            }
            encoder = null;
        }
    }

    private void drain(MediaCodec.BufferInfo info) {
        while (true) {
            // The zero timeout makes this non-blocking. It returns on any negative index other
            // than a format change, such as no output ready.
            int index = encoder.dequeueOutputBuffer(info, 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                FullScreenMediaMuxer muxer = muxerRef.get();
                if (muxer != null) {
                    muxer.setMediaFormat(FullScreenMediaMuxer.TRACK_AUDIO, encoder.getOutputFormat());
                }
            } else if (index >= 0) {
                ByteBuffer out = encoder.getOutputBuffer(index);
                FullScreenMediaMuxer muxer = muxerRef.get();
                // Codec-config buffers are skipped because the muxer gets them through the output
                // format. Frames that arrive before the muxer starts are released and lost.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0
                        && muxer != null && muxer.isMuxerStarted()) {
                    // The frame is copied to its own buffer starting at offset 0, because the
                    // codec reuses its output buffer once it is released below.
                    ByteBuffer copy = ByteBuffer.allocate(info.size);
                    out.position(info.offset);
                    out.limit(info.offset + info.size);
                    copy.put(out);
                    copy.flip();
                    MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
                    copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
                    muxer.addMuxerData(new MuxerData(FullScreenMediaMuxer.TRACK_AUDIO, copy, copyInfo));
                }
                // Every dequeued output buffer is returned to the codec, whether it was written or
                // skipped.
                encoder.releaseOutputBuffer(index, false);
            } else {
                return;
            }
        }
    }
}

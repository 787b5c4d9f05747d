package com.pingan.ai.media.muxer;

import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.garnonia.base.logframework.DrLogger;
import com.pingan.ai.media.impl.OnMixErrorListener;

import java.io.IOException;

/**
 * The recording's MP4 muxer for one video track (the camera preview or the screen, track 0) and
 * an optional audio track (track 1). It starts once the video format is known; samples are written
 * while it runs and isStopWriteDate is not set. The last one created is the running instance.
 */
public class AiMediaMuxer {
    public static final int TRACK_VIDEO = 0;
    public static final int TRACK_AUDIO = 1;
    /** Set while the recording is paused or ending: samples handed in are dropped. */
    public static volatile boolean isStopWriteDate;
    private static volatile AiMediaMuxer instance;

    private final String path;
    private MediaMuxer muxer;
    private final int[] tracks = {-1, -1};
    private volatile boolean started;
    private OnMixErrorListener onMixErrorListener;
    /** While paused (a phone call) samples are dropped; the time spent paused is cut out of the timeline. */
    private volatile boolean paused;
    private long pausedAtUs = -1;
    private long pausedTotalUs;
    /** The whole-screen recording, which takes its audio from this recording's microphone track. */
    private FullScreenMediaMuxer fullScreenMediaMuxer;

    public AiMediaMuxer(String path) throws IOException {
        this.path = path;
        muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        instance = this;
    }

    public static AiMediaMuxer getMuxerRunnableInstance() {
        return instance;
    }

    /** Same scale as FullScreenMediaMuxer: 10 minus the ratio, "1" or unreadable gives 10. */
    public static int compressionRatioToValue(String compressionRatio) {
        return FullScreenMediaMuxer.compressionRatioToValue(compressionRatio);
    }

    public String getPath() {
        return path;
    }

    public void setOnMixErrorListener(OnMixErrorListener listener) {
        this.onMixErrorListener = listener;
    }

    public boolean isMuxerStarted() {
        return started;
    }

    public boolean isAudioRecording() {
        return started && tracks[TRACK_AUDIO] >= 0;
    }

    public synchronized void setMediaFormat(int trackIndex, MediaFormat format) {
        if (muxer == null || started || tracks[trackIndex] >= 0) {
            DrLogger.d("AUDIO_VIDEO", "AiMediaMuxer | 轨道已添加或混合器已启动, index=" + trackIndex);
            return;
        }
        try {
            tracks[trackIndex] = muxer.addTrack(format);
            if (trackIndex == TRACK_VIDEO) {
                muxer.start();
                started = true;
            }
        } catch (Exception e) {
            error(e);
        }
    }

    public void addPreviewData(MuxerData data) {
        write(data);
    }

    public void addScreenData(MuxerData data) {
        write(data);
    }

    public void addAudioData(MuxerData data) {
        FullScreenMediaMuxer fullScreen = fullScreenMediaMuxer;
        if (fullScreen != null && data != null && !paused && !isStopWriteDate) {
            try {
                fullScreen.addMuxerData((MuxerData) data.clone());
            } catch (CloneNotSupportedException e) {
                error(e);
            }
        }
        write(data);
    }

    public void setFullScreenMediaMuxer(FullScreenMediaMuxer fullScreenMediaMuxer) {
        this.fullScreenMediaMuxer = fullScreenMediaMuxer;
    }

    public synchronized void pause() {
        if (!paused) {
            paused = true;
            pausedAtUs = System.nanoTime() / 1000L;
        }
    }

    public synchronized void resume() {
        if (paused) {
            paused = false;
            pausedTotalUs += System.nanoTime() / 1000L - pausedAtUs;
            pausedAtUs = -1;
        }
    }

    public boolean isPaused() {
        return paused;
    }

    private synchronized void write(MuxerData data) {
        if (!started || paused || isStopWriteDate || data == null || tracks[data.trackIndex] < 0) {
            return;
        }
        try {
            if (pausedTotalUs > 0 && data.bufferInfo.presentationTimeUs > pausedTotalUs) {
                data.bufferInfo.presentationTimeUs -= pausedTotalUs;
            }
            muxer.writeSampleData(tracks[data.trackIndex], data.byteBuf, data.bufferInfo);
        } catch (Exception e) {
            error(e);
        }
    }

    public synchronized void stop() {
        if (muxer == null) {
            return;
        }
        try {
            if (started) {
                muxer.stop();
            }
        } catch (Exception e) {
            error(e);
        } finally {
            muxer.release();
        }
        muxer = null;
        started = false;
        if (instance == this) {
            instance = null;
        }
    }

    private void error(Exception e) {
        DrLogger.e("AUDIO_VIDEO", "AiMediaMuxer | " + e);
        if (onMixErrorListener != null) {
            onMixErrorListener.onError(e);
        }
    }
}

/*
 * Muxes an encoded screen video track and an audio track into one MP4 file whose name and path are
 * fixed at construction. Callers set the media projection, call startMuxerThread, and later call
 * stopMuxerThread. The muxer thread builds the sample queue and, when encoding is enabled, starts
 * the audio and screen encoder runnables, each of which is given a weak reference to this object.
 * setMediaFormat registers each track, and the MediaMuxer is started only after both tracks are
 * added. addMuxerData and addScreenData stamp each sample with a shared clock time and queue it;
 * the muxer thread writes the samples in arrival order and then stops and releases the muxer once
 * the loop ends. One lock object carries every wait/notify hand-off for start, new data and exit.
 */
package com.pingan.ai.media.muxer;

import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.text.TextUtils;

import com.telravo.common.util.AppLifecycleUtil;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DataMonitorHandler;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.FileUtil;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.ai.media.impl.OnAudioRecordListener;
import com.pingan.ai.media.impl.OnMixErrorListener;
import com.pingan.ai.media.runnable.ComposeEncoderFullAudioRunnable;
import com.pingan.ai.media.runnable.EncoderFullScreenRunnable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.Vector;

/**
 * 描述：全程录屏混合器（录屏和录音）
 */
public class FullScreenMediaMuxer {

    private static final String TAG = "全程录屏";
    /**
     * Presentation time in microseconds of the last sample written. The muxer thread writes it and
     * producers read it in getPTSUs, hence volatile; stopMuxerThread resets it to 0.
     */
    private volatile long prevOutputPTSUs = 0;
    private boolean isOpenEncoder = true;
    /**
     * FIFO of samples waiting to be written: producers append and the muxer thread removes index
     * 0. It is null until initMuxer runs on the muxer thread, so samples offered before then are
     * dropped with a log.
     */
    private Vector<MuxerData> mMuxerDatas;
    private MediaMuxer mMuxer;
    private MediaFormat videoMediaFormat;
    private MediaFormat audioMediaFormat;
    /**
     * Monitor for all wait/notify hand-offs: startMuxer wakes the muxer thread once the muxer
     * starts, each enqueue wakes it for data, and exit wakes it so it can leave the loop.
     */
    private Object lock = new Object();
    /**
     * Loop flag for the muxer thread; only exit sets it true and only initMuxer sets it false.
     */
    private boolean isExit = false;
    private boolean isMuxerStarted;
    /**
     * Index returned by MediaMuxer.addTrack for the video format; it is used in place of
     * TRACK_VIDEO when writing and stays -1 until the video format is added.
     */
    private int videoTrack = -1;
    /**
     * Selectors that callers pass in MuxerData.trackIndex and setMediaFormat; they are distinct
     * from the indexes the muxer returns.
     */
    public static final int TRACK_VIDEO = 0;
    private int audioTrack = -1;
    public static final int TRACK_AUDIO = 1;
    private boolean isVideoAdded;
    private boolean isAudioAdded;
    private OnMixErrorListener mOnMixErrorListener;
    private MediaProjection mediaProjection;
    private Thread mScreenThread;
    private Thread mAudioThread;
    private ComposeEncoderFullAudioRunnable audioRunnable;
    private EncoderFullScreenRunnable screenRunnable;
    private Thread mMuxerThread;
    private String fullScreenFileKey;
    private String fullScreenMP4Path;
    /**
     * Counts non-positive clock readings logged by getPTSUs, so at most three such logs are
     * uploaded.
     */
    private int nanoTimeErrorCount = 0;

    // 压缩比转换为数值，默认10
    public static int compressionRatioToValue(String compressionRatio) {
        // Returns 10 minus the parsed ratio, except that ratio 1 and unparsable text both give 10.
        // For example "3" gives 7, "1" gives 10 and "x" gives 10; there is no range check, so "12"
        // gives -2.
        int compressionValue = 10;
        try {
            int ratio = Integer.parseInt(compressionRatio);
            if (ratio == 1) {
                return compressionValue;
            }
            compressionValue = compressionValue - ratio;
        } catch (Exception e) {
        }
        return compressionValue;
    }

    public FullScreenMediaMuxer(boolean isOpenEncoder) {
        this.isOpenEncoder = isOpenEncoder;
        fullScreenMP4Path = getFilePath();
        try {
            // If creating the MediaMuxer fails, the error is only logged and mMuxer stays null, so
            // startMuxer and stopMuxer later just log and return.
            mMuxer = new MediaMuxer(fullScreenMP4Path,
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            DrLogger.e("COMMON", "FullScreenMediaMuxer exception=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Stops the producers before the consumer. With encoders enabled, each runnable is told to
     * exit and its thread is joined, audio first, so neither encoder thread is running when isExit
     * is set. The notify under the lock then wakes a muxer thread blocked in wait so it can see
     * isExit and leave its loop.
     */
    private void exit() {
	    DrLogger.d("AUDIO_VIDEO", "全程录屏｜停止混合器(录音、录像)线程");
        if (isOpenEncoder) {
            if (audioRunnable != null) {
                audioRunnable.exit();
            }
            if (mAudioThread != null) {
                try {
                    mAudioThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mAudioThread = null;
            }

            if (screenRunnable != null) {
                screenRunnable.exit();
            }
            if (mScreenThread != null) {
                try {
                    mScreenThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mScreenThread = null;
            }
        }
        isExit = true;
        synchronized (lock) {
            lock.notify();
        }
    }

    //获取文件路径
    private String getFilePath() {
        // Builds a random name from "AD" and a UUID with its dashes removed, ending in
        // "_Screen_origin" when CommonConstants.IS_ENCRYPT_VIDEO is "0" and in "_Screen"
        // otherwise. The name without ".mp4" is stored in fullScreenFileKey as a side effect.
        File mFile = DeviceUtil.getAppFileDirectory(AppUtil.mContext);
        if ("0".equals(CommonConstants.IS_ENCRYPT_VIDEO)) {
            fullScreenFileKey = "AD" + UUID.randomUUID().toString().replace("-", "") + "_Screen_origin";
        } else {
            fullScreenFileKey = "AD" + UUID.randomUUID().toString().replace("-", "") + "_Screen";
        }
        String fileName = fullScreenFileKey + ".mp4";
        return mFile.getAbsolutePath() + File.separator + fileName;
    }

    // 数据异常监控
    private DataMonitorHandler.DataMonitorListener mDataMonitorListener;

    /**
     * Runs on the muxer thread before its loop. It registers a monitor listener that uploads
     * brand, model and message, and creates the queue. With encoders enabled it always starts the
     * audio thread, but starts the screen thread only if a media projection was already set, so
     * setMediaProjection must come before startMuxerThread.
     */
    private void initMuxer() {
        mDataMonitorListener = new DataMonitorHandler.DataMonitorListener() {
            @Override
            public void onHandMessage(String msg) {
                String brand = DeviceUtil.getBrand();
                String model = DeviceUtil.getModel();
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类",
                        "录制监控", brand + "," + model + "," + msg, TimeUtil.getNewTimeStr());
            }
        };
        DataMonitorHandler.getInstance("fullScreenMonitor").setDataMonitorListener(mDataMonitorListener);
        mMuxerDatas = new Vector<MuxerData>();
        if (isOpenEncoder) {
            //初始化音频线程
            audioRunnable = new ComposeEncoderFullAudioRunnable(new WeakReference<>(this));
            mAudioThread = new Thread(audioRunnable);
            mAudioThread.start();

            if (mediaProjection != null) {
                //创建录屏线程
                screenRunnable = new EncoderFullScreenRunnable(new WeakReference<>(this),
                        "video/avc", 1, mediaProjection, mOnMixErrorListener);
                mScreenThread = new Thread(screenRunnable);
                mScreenThread.start();
            }
        }
        isExit = false;

    }

    public ComposeEncoderFullAudioRunnable getAudioRunnable() {
        return audioRunnable;
    }

    //是否启动混音器
    private boolean isCanStartMuxer() {
        // Both tracks must be registered before MediaMuxer.start, because a MediaMuxer accepts no
        // new tracks once it has started.
        return isVideoAdded & isAudioAdded;
    }

    private void startMuxer() {
        if (mMuxer == null) {
	        DrLogger.e("AUDIO_VIDEO", "全程录屏｜启动混合器失败，mMuxer=null");
            return;
        }
        // The check and the set happen under the lock, so calls for the two tracks start the muxer
        // only once; notify wakes the muxer thread waiting in its not-started branch.
        synchronized (lock) {
            if (isCanStartMuxer() && !isMuxerStarted) {
                isMuxerStarted = true;
                mMuxer.start();
                lock.notify();
	            DrLogger.i("AUDIO_VIDEO", "全程录屏｜启动混合器");
            }
        }
    }

    /**
     * Stops a started muxer and clears its formats and flags, then releases the muxer either way.
     */
    private void stopMuxer() {
        // Called only at the end of MediaMuxerRunnable.run, after the loop has stopped taking
        // samples; stopMuxerThread releases the same monitor instance again.
        DataMonitorHandler.releaseInstance("fullScreenMonitor");
        mDataMonitorListener = null;
        if (mMuxer == null) {
	        DrLogger.e("AUDIO_VIDEO", "全程录屏｜停止混合器失败，mMuxer=null");
            return;
        }
        DrLogger.i("AUDIO_VIDEO", "全程录屏｜停止混合器");
        if (isMuxerStarted) {
            try {
                mMuxer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoMediaFormat = null;
            audioMediaFormat = null;
            isVideoAdded = false;
            isAudioAdded = false;
            isMuxerStarted = false;
        }
        try {
            mMuxer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMuxer = null;
    }

    //添加音频数据
    public void addMuxerData(final MuxerData muxerData) {
        if (mMuxerDatas == null) {
	        DrLogger.i("AUDIO_VIDEO", "全程录屏｜添加音频数据失败");
            return;
        }
        // Replaces the encoder's timestamp with the current clock time at enqueue, so audio and
        // video share one clock. For example, two samples queued 33 ms apart get timestamps 33000
        // µs apart, whatever their encoder times were.
        muxerData.bufferInfo.presentationTimeUs = getPTSUs();
        mMuxerDatas.add(muxerData);
        synchronized (lock) {
            lock.notify();
        }
    }

    //添加录屏数据
    public void addScreenData(final MuxerData muxerData) {
        if (mMuxerDatas == null) {
	        DrLogger.i("AUDIO_VIDEO", "全程录屏｜添加录屏数据失败");
            return;
        }
        // Stamps and enqueues the same way as addMuxerData; the target track comes from
        // muxerData.trackIndex, not from which method was called.
        muxerData.bufferInfo.presentationTimeUs = getPTSUs();
        mMuxerDatas.add(muxerData);
        synchronized (lock) {
            lock.notify();
        }
    }

    public long getPTSUs() {
        // Converts System.nanoTime to microseconds and never returns less than the last written
        // timestamp. A nanoTime of 5000000000 gives 5000000, but if prevOutputPTSUs is 5000100 the
        // result is 5000100. A non-positive reading is logged up to three times and is still
        // returned.
        long result = System.nanoTime() / 1000L;
        if (nanoTimeErrorCount < 3 && result <= 0) {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类",
                    "混合时间戳为负", "时间=" + TimeUtil.getNewTimeStr() + "，系统纳秒=" + result);
            nanoTimeErrorCount++;
        }
        if (result < prevOutputPTSUs) {
            result = prevOutputPTSUs;
        }
        return result;
    }

    //是否启动混合器
    public boolean isMuxerStarted() {
        return isMuxerStarted;
    }

    /**
     * 设置视频和音频音轨
     *
     * @param trackIndex 声道 0=视频，1=音频
     * @param format     媒体数据格式
     */
    public void setMediaFormat(int trackIndex, final MediaFormat format) {
        // Returns early only when mMuxer is null and the muxer is marked started. Otherwise
        // addTrack is tried, and any exception goes to the error listener and skips startMuxer.
        if (mMuxer == null) {
            if (isMuxerStarted) {
	            DrLogger.d("AUDIO_VIDEO", "全程录屏｜添加轨道失败或混合器已经启动，index=" + trackIndex);
                return;
            }
        }
        try {
            if (trackIndex == TRACK_VIDEO) {
                // Each track's format is accepted once; a repeat call for the same index changes
                // nothing, but startMuxer is still tried.
                if (videoMediaFormat == null) {
                    this.videoMediaFormat = format;
                    videoTrack = mMuxer.addTrack(format);
                    isVideoAdded = true;
	                DrLogger.d("AUDIO_VIDEO", "全程录屏｜添加视频轨道到混合器");
                    // Starts the monitor's no-output check for video; the muxer thread calls
                    // sendMsgForNoOutVideo on the same monitor for each video sample it takes.
                    DataMonitorHandler.getInstance("fullScreenMonitor").startMsgForNoOutVideo();
                }
            } else if (trackIndex == TRACK_AUDIO) {
                if (audioMediaFormat == null) {
                    this.audioMediaFormat = format;
                    audioTrack = mMuxer.addTrack(format);
                    isAudioAdded = true;
	                DrLogger.d("AUDIO_VIDEO", "全程录屏｜添加音频轨道到混合器");
                    DataMonitorHandler.getInstance("fullScreenMonitor").startMsgForNoOutAudio();
                }
            }
        } catch (Exception e) {
            if (mOnMixErrorListener != null) {
                mOnMixErrorListener.onError(e);
            }
	        DrLogger.d("AUDIO_VIDEO", "全程录屏｜添加轨道失败index=" + trackIndex + ",msg=" + e.getMessage());
            e.printStackTrace();
            return;
        }
        startMuxer();
    }

    /**
     * Body of the muxer thread: initMuxer, then until isExit it waits for the muxer to start,
     * waits for data, or writes the queue head. After the loop it stops and releases the muxer, so
     * samples still queued at exit are not written.
     */
    public class MediaMuxerRunnable implements Runnable {
        private MediaMuxerRunnable() {
        }

        @Override
        public void run() {
            initMuxer();
            while (!isExit) {
                if (isMuxerStarted) {
                    if (mMuxerDatas.isEmpty()) {
                        synchronized (lock) {
                            try {
                                // The emptiness check is repeated inside the lock because
                                // producers add before taking the lock. A sample added between the
                                // two checks is seen here instead of being missed while the thread
                                // waits.
                                if (mMuxerDatas.isEmpty() && !isExit) {
                                    lock.wait();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Entries whose trackIndex is neither TRACK_VIDEO nor TRACK_AUDIO are
                        // written to track 0.
                        int track = 0;
                        MuxerData muxerData = mMuxerDatas.remove(0);
                        if (null != muxerData) {
                            try {
                                switch (muxerData.trackIndex) {
                                    case TRACK_VIDEO:
                                        track = videoTrack;
                                        DataMonitorHandler.getInstance("fullScreenMonitor").sendMsgForNoOutVideo();
                                        break;
                                    case TRACK_AUDIO:
                                        track = audioTrack;
                                        DataMonitorHandler.getInstance("fullScreenMonitor").sendMsgForNoOutAudio();
                                        break;
                                }
                                mMuxer.writeSampleData(track, muxerData.byteBuf,
                                        muxerData.bufferInfo);
                                // Keeping this timestamp lets getPTSUs raise later stamps so that
                                // none falls below what the muxer has already written.
                                prevOutputPTSUs = muxerData.bufferInfo.presentationTimeUs;
                            } catch (Exception e) {
                                // On a write failure the sample is dropped and the loop goes on. A
                                // pre-warning code is chosen by whether the top activity type is
                                // "1", and it is sent only when the type is non-empty.
                                String type = AppLifecycleUtil.getTypeByTopActivity();
                                if (!TextUtils.isEmpty(type)) {
                                    PaPreWarnHttpUtil.getInstance().addPreWarn("1".equals(type) ? "E00201" : "E00102");
                                }
	                            DrLogger.e("AUDIO_VIDEO", "全程录屏｜写入数据到混合器失败，track=" + track);
                                e.printStackTrace();
                            }
                        } else {
	                        DrLogger.e("AUDIO_VIDEO", "全程录屏｜写入视频数据为空");
                        }
                    }
                } else {
	                DrLogger.i("AUDIO_VIDEO", "全程录屏｜混合器没有启动，阻塞线程等待");
                    synchronized (lock) {
                        try {
                            // Rechecked under the lock so a startMuxer or exit notify that arrived
                            // before this wait is not missed.
                            if (!isMuxerStarted && !isExit) {
                                lock.wait();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            stopMuxer();
        }
    }

    public void setOnMixErrorListener(OnMixErrorListener onMixErrorListener) {
        this.mOnMixErrorListener = onMixErrorListener;
    }

    private OnAudioRecordListener listener;

    public void setOnAudioRecodListener(OnAudioRecordListener listener) {
        this.listener = listener;
    }

    /**
     * 启动混合器线程
     */
    public void startMuxerThread() {
	    DrLogger.i("AUDIO_VIDEO", "全程录屏｜启动混合器线程");
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类",
                "全程录屏开始录制", "启动混合器线程");
        // Only the first call creates and starts the muxer thread; later calls do nothing while
        // mMuxerThread is set, and stopMuxerThread clears it.
        if (mMuxerThread == null) {
            synchronized (this) {
                mMuxerThread = new Thread(new MediaMuxerRunnable());
                mMuxerThread.start();
            }
        }
    }

    /**
     * 设置屏幕录像介质
     */
    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    /**
     * 停止混合器线程
     */
    public void stopMuxerThread() {
	    DrLogger.d("AUDIO_VIDEO", "全程录屏｜停止混合器线程");
        // exit stops the encoders and signals the loop. Joining the muxer thread then waits for
        // stopMuxer, so the file size logged below is read after the muxer has been stopped and
        // released.
        exit();
        DataMonitorHandler.releaseInstance("fullScreenMonitor");
        mDataMonitorListener = null;
        if (mMuxerThread != null) {
            try {
                mMuxerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mMuxerThread = null;
        // Reset so that getPTSUs does not clamp new stamps to the last timestamp of the previous
        // session.
        prevOutputPTSUs = 0;
        listener = null;
        mOnMixErrorListener = null;
        mDataMonitorListener = null;
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类",
                "全程录屏生成成功", "停止混合器线程", "视频文件大小:" + FileUtil.getFileSize(fullScreenMP4Path));
    }

    public String getFullScreenFileKey() {
        return fullScreenFileKey;
    }

    public String getFullScreenMP4Path() {
        return fullScreenMP4Path;
    }
}

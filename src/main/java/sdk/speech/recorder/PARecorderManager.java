/*
 * Wraps one LingoRecorder in a lazily created shared instance. startRecording sets it up from an
 * AudioType as mono with the type's sample size and rate. It then registers stop listeners and an
 * "asrRecorder" data listener that passes start, data, end and release events to the caller's
 * RecordStatusListener, and starts recording. The muted flag is kept on the manager and applied
 * again to each recording. releaseRecorder stops and drops the recorder and clears the shared
 * instance, so the next getInstance builds a new manager with a new recorder. Every use of
 * recorder is null-guarded, so calls on an old reference after release do nothing.
 */
package sdk.speech.recorder;

import android.content.Context;

import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.LingoRecorder;
import com.garnonia.pavc.crm.sdk.speech.library.asr.newasr.audiorecord.interfaces.RecordStatusListener;
import com.garnonia.crm.sdk.speech.asr.audio.AudioType;

import app.speech.log.SpeechLogger;

import sdk.speech.recorder.writer.RecordDataListener;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 *
 * 收音器考虑同一时刻仅存在一个
 */
public class PARecorderManager {

    /**
     * Remembered between recordings. startRecording pushes it into the recorder before each start,
     * so a setMuted made before startRecording still takes effect.
     */
    public boolean muted = false;

    public static PARecorderManager instance;

    public LingoRecorder recorder = new LingoRecorder();

    public WeakReference<Context> context;

    public String tag = "PARecorderManager";

    public static String getTag(PARecorderManager manager) {
        return manager.tag;
    }

    /**
     * 单例模式获取实例
     *
     * @return 收音器唯一实例对象
     */
    public synchronized static PARecorderManager getInstance() {
        if (instance == null) {
            instance = new PARecorderManager();
        }
        return instance;

    }

    /**
     * 是否正在收音
     *
     * @return true正在收音 false不是正在收音状态
     */
    public boolean isRecording() {
        // Reports false once releaseRecorder has dropped the recorder.
        if (recorder != null) {
            return recorder.isRecording();
        } else {
            return false;
        }
    }

    /**
     * 设置静音收音
     *
     * @param mute true静音 false不静音
     */
    public void setMuted(boolean mute) {
        this.muted = mute;
        if (recorder != null) {
            recorder.setMuted(mute);
        }
    }

    /**
     * 释放收音器
     */
    public void releaseRecorder() {
        if (recorder != null) {
            if (recorder.isRecording()) {
                recorder.stop();
            }
        }
        recorder = null;
        // The next getInstance creates a new manager whose muted flag is back to false.
        instance = null;
        context = null;
    }

    /**
     * 开始收音
     *
     * @param type           收音类型
     * @param recordListener 收音监听
     */
    public void startRecording(AudioType type, final RecordStatusListener recordListener) {
        // Without a listener, nothing is configured or started.
        if (recordListener == null) {
            return;
        }
        if (type != null && recorder != null) {
            // AudioType gives bytes per sample and the recorder takes bits, so 2 bytes become 16
            // bits.
            recorder.bitsPerSample(type.getByteCount() * 8);
            recorder.channels(1);
            recorder.setMuted(muted);
            recorder.sampleRate(type.getSampleRate());
        }

        if (recorder != null) {
            recorder.setOnRecordStopListener(new LingoRecorder.OnRecordStopListener() {
                @Override
                public void onRecordStop(Throwable tr, LingoRecorder.Result info) {
                    // Both branches pass tr on, which is null for a normal stop. The Result info
                    // is not passed on.
                    if (tr != null) {
                        if (recordListener != null) {
                            recordListener.onRecordStop(tr);
                        }
                    } else {
                        if (recordListener != null) {
                            recordListener.onRecordStop(null);

                        }
                    }
                }
            });
        }
        if (recorder != null) {
            recorder.setOnProcessStopListener(new LingoRecorder.OnProcessStopListener() {
                @Override
                public void onProcessStop(Throwable tr, Map<String, RecordDataListener> dataListeners) {

                }
            });
        }
        if (recorder != null) {
            recorder.put("asrRecorder", new RecordDataListener() {
                //录音开始
                @Override
                public void start() {
                    SpeechLogger.error(getTag(PARecorderManager.this), "onRecordStart");
                    if (recordListener != null) {
                        recordListener.onRecordStart();
                    }
                }

                @Override
                public boolean shouldStop() {
                    // Always false, so this listener never asks the recorder to end a recording.
                    // Stopping goes through stopRecording.
                    return false;
                }

                //录音数据
                @Override
                public void onData(byte[] data, int byteCount) {
                    if (recordListener != null) {
                        recordListener.onRecordData(data, byteCount);
                    }
                }

                //录音结束
                @Override
                public void onEnd() {
                    if (recordListener != null) {
                        recordListener.onRecordEnd();
                    }
                }

                //录音释放
                @Override
                public void release() {
                    if (recordListener != null) {
                        recordListener.onRecordRelease();
                    }
                }
            });
        }

        if (recorder != null) {
            // An active recording is stopped and started again at once. When the recorder is idle,
            // start is skipped while isProcessing reports true, so that call records nothing.
            if (recorder.isRecording()) {
                recorder.stop();
                recorder.start();
            } else {
                if (!recorder.isProcessing()) {
                    recorder.start();
                }
            }
        }
    }

    /**
     * 停止收音
     */
    public void stopRecording() {
        if (recorder != null) {
            recorder.stop();
        }
    }

}

/*
 * Probes the camera and the microphone by actually opening them; each probe releases the device in
 * finally, so a probe never keeps hold of hardware.
 */
package com.pingan.aicertification.util;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 权限检测: 部分机型拒绝权限后不抛出异常, 只能实际打开设备判断是否可用
 */
public class OcftDrPermissionUtil {

    /**
     * 摄像头是否可用: 能打开则释放并返回true
     */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            // Camera.open() with no argument opens the first back-facing camera, and it returns
            // null when there is none, which gives false.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * 麦克风是否可用: 能开始录音则停止释放并返回true
     */
    public static boolean isAudioCanUse() {
        // Mono 16-bit at 44100 Hz; the buffer is at least 2048 bytes, because getMinBufferSize
        // returns a negative error code when it cannot answer.
        int sampleRate = 44100;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 2048));
            audioRecord.startRecording();
            // Checking the state catches a start that fails without throwing.
            return audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (Exception e) {
            return false;
        } finally {
            if (audioRecord != null) {
                try {
                    // stop can throw when recording never started; the exception is swallowed so
                    // that release still runs.
                    audioRecord.stop();
                } catch (Exception ignored) {
                }
                audioRecord.release();
            }
        }
    }
}

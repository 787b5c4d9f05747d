/*
 * Probes at run time whether the camera and the microphone can really be used, by opening each
 * device, exercising it once and releasing it. canUseCamera stands alone. canRecordAudio builds
 * its AudioRecord from the public static audio settings, so changing those fields before the call
 * changes what is tested, and each run overwrites bufferSize. Both methods first call
 * PatchDispatcher.proxy and return its result instead whenever isSupport is set.
 */
package detect;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.garnonia.base.log.PaLogger;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

/**
 * Description: 设备功能检测
 */
public class DeviceChecker {

    public static PatchChange $redirect;

    //音频获取源
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    //设置音频的录制的采样率,11025,16000,22050,44100
    public static int sampleRate = 44100;
    //设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    //音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    //缓冲区字节大小
    public static int bufferSize = 0;


    /**
     * 检测录像能力
     */
    public static boolean canUseCamera() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, $redirect, true, 2464, new Class[0], boolean.class);
        if (patchResult.isSupport) {
            return ((Boolean) patchResult.result).booleanValue();
        }

        Camera c = null;
        // Starts true and is cleared only by an exception; Camera.open() returns null when there
        // is no back-facing camera, so the getParameters call then fails and lands in the catch
        // too.
        boolean is_can_use_camera = true;
        try {
            c = Camera.open();
            Camera.Parameters mParameters = c.getParameters();
            c.setParameters(mParameters);
        } catch (Exception e) {
            is_can_use_camera = false;
        }

        // Release runs whether or not the parameter round-trip succeeded, so an opened camera is
        // not left held; c stays null when open itself failed.
        if (c != null) {
            c.release();
        }
        return is_can_use_camera;
    }

    /**
     * 检测录音能力
     */
    public static boolean canRecordAudio() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, $redirect, true, 2465, new Class[0], boolean.class);
        if (patchResult.isSupport) {
            return ((Boolean) patchResult.result).booleanValue();
        }

        bufferSize = 0;
        boolean can_record_audio = true;

        //根据录制的音频参数，确定最小缓冲区大小
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);

        // The recorder uses the minimum buffer just computed for the current static rate, channel
        // and format settings.
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);

        //开始录制
        //AudioRecord.RECORDSTATE_RECORDING ：开始
        boolean successInit = true;
        // startRecording throws IllegalStateException when the AudioRecord did not initialize;
        // that is recorded as a failed start instead of being passed to the caller.
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            successInit = false;
        }

        // A start that did not throw still counts as failed unless the state reads RECORDING or
        // STOPPED.
        if (successInit && audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING && audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
            PaLogger.e("audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING : " + audioRecord.getRecordingState());
            successInit = false;
        } else if (successInit && audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
            //success
        }


        //判断流的读取是否正常
        int testReadSize = 1024;
        byte[] testBuffer = new byte[testReadSize];

        //使用 read 方法验证流是否能够正常读取
        int readSize = audioRecord.read(testBuffer, 0, testReadSize);
        // Reading 1024 bytes is the decisive test: a zero or negative count, error codes included,
        // gives false, while a positive count gives true only if the start checks also passed.
        if (readSize == AudioRecord.ERROR_INVALID_OPERATION || readSize <= 0) {
            PaLogger.e("readSize illegal : " + readSize);
            can_record_audio = false;
        } else {
            can_record_audio = true && successInit;
        }

        // Stop and release run on every path before returning so the microphone is freed; a stop
        // that throws is only printed.
        try {
            audioRecord.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        audioRecord.release();//释放资源

        return can_record_audio;
    }

}

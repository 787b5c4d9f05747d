package cn.org.bjca.anysign.android.api.plugin.pcore.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;
import cn.org.bjca.anysign.android.api.plugin.AudioObj;
import cn.org.bjca.anysign.android.api.plugin.PUI.AudioRecordDialog;
import cn.org.bjca.anysign.android.api.plugin.bean.MediaType;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the BJCA AnySign SDK's audio evidence recorder (the SDK is not served): records
 * the microphone to a file with the platform's recorder and plays it back.
 */
public class AudioRecorder {
    private static AudioRecorder instance;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private File output;
    private long startedAt;
    private long durationMillis;

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    private OnRecordStatusListener listener;

    public void setListener(OnRecordStatusListener listener) {
        this.listener = listener;
    }

    /** Opens the recording dialog; the recording goes to the app's cache in the evidence's format. */
    public boolean start(Context context, AudioObj audioObj) {
        output = new File(context.getCacheDir(), "anysign_audio." + audioObj.getAudioFormat());
        new AudioRecordDialog(context, this, audioObj, listener).show();
        return true;
    }

    /** Ends the recording and hands its bytes to the listener; false when there are none. */
    public boolean stop(AudioObj audioObj) {
        stopRecording();
        if (output == null || !output.exists()) {
            return false;
        }
        try {
            byte[] data = java.nio.file.Files.readAllBytes(output.toPath());
            if (listener != null) {
                listener.onDataSaved(MediaType.MEDIA_TYPE_AUDIO, data);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Starts recording; false when the microphone can't be had (no permission, no file). */
    public boolean startRecording() {
        if (output == null) {
            return false;
        }
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(output.getPath());
            recorder.prepare();
            recorder.start();
            startedAt = SystemClock.elapsedRealtime();
            return true;
        } catch (IOException | RuntimeException e) {
            release();
            return false;
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // a recording stopped at once has no data
            }
            durationMillis = SystemClock.elapsedRealtime() - startedAt;
            recorder.release();
            recorder = null;
        }
    }

    public int getAmplitude() {
        return recorder == null ? 0 : recorder.getMaxAmplitude();
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public void startPlayback() {
        stopPlayback();
        try {
            player = new MediaPlayer();
            player.setDataSource(output.getPath());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            stopPlayback();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Stops everything and drops the recording. */
    public void cancel() {
        stopRecording();
        stopPlayback();
        if (output != null) {
            output.delete();
        }
        durationMillis = 0;
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        stopPlayback();
    }
}

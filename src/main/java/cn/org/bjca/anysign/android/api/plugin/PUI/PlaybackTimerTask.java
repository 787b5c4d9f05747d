/*
 * Drives playback timing: each run marks the dialog as playing and adds 1000 ms to its elapsed
 * time. It then posts either a time update or, once the limit has passed, the end-of-playback
 * message to the dialog's handler.
 */
package cn.org.bjca.anysign.android.api.plugin.PUI;

import android.os.Message;

import java.util.TimerTask;

public final class PlaybackTimerTask
extends TimerTask {
    private AudioRecordDialog dialog;
    private int durationMillis;

    public PlaybackTimerTask(AudioRecordDialog audioRecordDialog, int durationMillis) {
        this.dialog = audioRecordDialog;
        this.durationMillis = durationMillis;
    }

    @Override
    public final void run() {
        // The literals 10, 8 and 6 are STATE_PLAYING, MSG_MAX_DURATION_REACHED and MSG_UPDATE_TIME
        // in AudioRecordDialog.
        AudioRecordDialog.setState(this.dialog, 10);
        AudioRecordDialog.addElapsedTime(this.dialog, 1000);
        // The comparison is strict, so elapsed equal to durationMillis still shows as time and the
        // next tick ends playback.
        Message message = AudioRecordDialog.getElapsedTime(this.dialog) > this.durationMillis ? AudioRecordDialog.getHandler(this.dialog).obtainMessage(8) : AudioRecordDialog.getHandler(this.dialog).obtainMessage(6, Integer.valueOf(AudioRecordDialog.getElapsedTime(this.dialog)));
        AudioRecordDialog.getHandler(this.dialog).sendMessage(message);
    }
}

/*
 * Drives recording every 10 ms: it marks the dialog as recording and adds 10 ms. Every 100 ms it
 * samples the recorder amplitude and maps it to a waveform level, and every tick it posts an eased
 * level. Every whole second it posts either the elapsed time or, past the maximum, the finish
 * message.
 */
package cn.org.bjca.anysign.android.api.plugin.PUI;

import android.os.Message;

import java.util.TimerTask;

public final class RecordingTimerTask
extends TimerTask {
    private AudioRecordDialog dialog;
    private int maxDurationMillis;
    /**
     * previousLevel holds the last target, level the value being sent, and levelStep the per-tick
     * increment toward the newest target.
     */
    private float previousLevel = 0.0f;
    private float level = 0.0f;
    private float levelStep = 0.0f;

    public RecordingTimerTask(AudioRecordDialog audioRecordDialog, int maxDurationMillis) {
        this.dialog = audioRecordDialog;
        this.maxDurationMillis = maxDurationMillis;
    }

    @Override
    public final void run() {
        AudioRecordDialog.setState(this.dialog, 2);
        AudioRecordDialog.addElapsedTime(this.dialog, 10);
        // The sample is taken only on multiples of 100 ms, which is every 10th tick.
        if (AudioRecordDialog.getElapsedTime(this.dialog) % 100 == 0) {
            // convert the amplitude to decibels and map it into the waveform's range
            this.level = AudioRecordDialog.getAudioController(this.dialog).getAmplitude();
            if (this.level > 1.0f) {
                // Raw amplitudes above 1 become decibels; for example, 10000 gives 20 × 4 = 80 dB.
                this.level = (float)(20.0 * Math.log10(this.level));
            }
            // Levels between 0 and 65 are raised to the 0.2325 floor, and others are scaled by
            // 1/110 and capped at 0.8325. For example, 80 dB gives about 0.727, 60 dB gives
            // 0.2325, and 0 stays 0.
            this.level = this.level < 65.0f && this.level > 0.0f ? 0.2325f : Math.min(this.level / 110.0f, 0.8325f);
            // The change is spread over the next 10 ticks, and level restarts from the previous
            // target so the waveform moves toward the new one instead of jumping.
            this.levelStep = (this.level - this.previousLevel) / 10.0f;
            float targetLevel = this.level;
            this.level = this.previousLevel;
            this.previousLevel = targetLevel;
        }
        this.level += this.levelStep;
        Message amplitudeMessage = AudioRecordDialog.getHandler(this.dialog).obtainMessage(9, Float.valueOf(this.level));
        AudioRecordDialog.getHandler(this.dialog).sendMessage(amplitudeMessage);
        // Checked only on whole seconds, and the strict comparison means the finish message comes
        // one second after the limit is reached.
        if (AudioRecordDialog.getElapsedTime(this.dialog) % 1000 == 0) {
            if (AudioRecordDialog.getElapsedTime(this.dialog) > this.maxDurationMillis) {
                Message completionMessage = AudioRecordDialog.getHandler(this.dialog).obtainMessage(7);
                AudioRecordDialog.getHandler(this.dialog).sendMessage(completionMessage);
            } else {
                Message timeMessage = AudioRecordDialog.getHandler(this.dialog).obtainMessage(6, Integer.valueOf(AudioRecordDialog.getElapsedTime(this.dialog)));
                AudioRecordDialog.getHandler(this.dialog).sendMessage(timeMessage);
            }
        }
    }
}

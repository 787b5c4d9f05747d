/*
 * Handler.Callback that applies messages posted by the timer tasks to an AudioRecordDialog on the
 * handler's looper thread. It renders elapsed time, applies amplitude to the waveform, and invokes
 * the dialog's recording-finished or playback-finished handling.
 */
package cn.org.bjca.anysign.android.api.plugin.PUI;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public final class RecordDialogHandler
implements Handler.Callback {
    private AudioRecordDialog dialog;

    public RecordDialogHandler(AudioRecordDialog audioRecordDialog) {
        this.dialog = audioRecordDialog;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what == 6) {
            int timeInMillis = (Integer)message.obj;
            TextView timeView = AudioRecordDialog.getTimeView(this.dialog);
            // Splits milliseconds into whole minutes and leftover whole seconds; for example,
            // 75500 gives 1 minute and (75500 − 60000) / 1000 = 15 seconds, each passed through
            // TimeTextFormatter.pad and joined with a dot.
            int minutes = timeInMillis / 60000;
            int seconds = (timeInMillis - minutes * 60000) / 1000;
            timeView.setText(TimeTextFormatter.pad(minutes) + "." + TimeTextFormatter.pad(seconds));
        }
        if (message.what == 7) {
            AudioRecordDialog.handleRecordingFinished(this.dialog);
        }
        if (message.what == 8) {
            AudioRecordDialog.handlePlaybackFinished(this.dialog);
        }
        if (message.what == 9) {
            float amplitude = ((Float)message.obj).floatValue();
            AudioRecordDialog.getWaveformView(this.dialog).setAmplitude(amplitude);
        }
        // It returns true for every message, including unknown codes, so the Handler never runs
        // its own handleMessage.
        return true;
    }
}

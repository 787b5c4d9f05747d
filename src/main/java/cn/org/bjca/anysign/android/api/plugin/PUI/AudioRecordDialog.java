/*
 * Builds and runs a square, non-cancelable recording dialog with a time readout, an animated
 * waveform and save, record and play buttons. onClick chooses an action from the clicked button id
 * and the current state field. Starting a recording or playback schedules RecordingTimerTask every
 * 10 ms or PlaybackTimerTask every 1000 ms on a daemon Timer. Those tasks update state and
 * elapsedMillis through the static accessors and post messages to handler. RecordDialogHandler
 * then updates the views on the handler's thread and calls back into stopRecording or stopPlayback
 * when a limit is passed.
 */
package cn.org.bjca.anysign.android.api.plugin.PUI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.Interface.OnRecordStatusListener;
import cn.org.bjca.anysign.android.api.config.ConfigManager;
import cn.org.bjca.anysign.android.api.plugin.AudioObj;
import cn.org.bjca.anysign.android.api.plugin.pcore.audio.AudioRecorder;

import java.util.Timer;
import java.util.TimerTask;

public final class AudioRecordDialog
extends Dialog
implements View.OnClickListener {
    /**
     * The timer tasks write states 2 and 10 as literals, so renumbering STATE_RECORDING or
     * STATE_PLAYING would break them.
     */
    private static final int STATE_INIT = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_RECORDED = 3;
    private static final int STATE_ERROR = 5;
    /**
     * Message codes read by RecordDialogHandler and sent by the timer tasks as literals 6 to 9;
     * the three classes must agree.
     */
    private static final int MSG_UPDATE_TIME = 6;
    private static final int MSG_RECORD_FINISHED = 7;
    private static final int MSG_MAX_DURATION_REACHED = 8;
    private static final int MSG_UPDATE_AMPLITUDE = 9;
    private static final int STATE_PLAYING = 10;
    /**
     * Replaced by each startRecordingTimer or startPlaybackTimer call and cancelled by the stop
     * methods; a cancelled Timer cannot be rescheduled, so each start builds a new one.
     */
    private Timer timer;
    private TimerTask timerTask;
    private int state = STATE_INIT;
    /**
     * Set on the buttons in initViews, then used both for findViewById and as the case labels in
     * onClick.
     */
    private static final int BUTTON_RECORD_ID = 520159232;
    private static final int BUTTON_SAVE_ID = 520159233;
    private static final int BUTTON_PLAY_ID = 520159234;
    private Button recordButton;
    private Button saveButton;
    private Button playButton;
    private TextView timeView;
    private WaveformView waveformView;
    /**
     * Reset to 0 when recording or playback starts, advanced by the timer tasks from the Timer
     * thread, and compared by them against their limits.
     */
    private int elapsedMillis;
    private Context context;
    private AudioRecorder audioController;
    /**
     * Handler(Callback) binds to the looper of the thread running the constructor, so the dialog
     * must be built on a thread with a Looper, normally the main thread.
     */
    private Handler handler = new Handler(new RecordDialogHandler(this));
    private AudioObj audioObj;
    private OnRecordStatusListener statusListener;
    private static final int STATE_PAUSED = 4;
    private ConfigManager configManager;
    /**
     * Leaves statusListener null; otherwise the same set-up as the public constructor.
     */
    @Deprecated
    private AudioRecordDialog(Context context, AudioRecorder audioController, AudioObj audioObj) {
        super(context);
        this.context = context;
        this.audioController = audioController;
        this.audioObj = audioObj;
        this.configManager = ConfigManager.getInstance(context);
        this.initViews();
        this.resizeWindow();
    }

    /**
     * The fields must be assigned before initViews and resizeWindow, because both read context and
     * configManager.
     */
    public AudioRecordDialog(Context context, AudioRecorder audioRecorder, AudioObj audioObj, OnRecordStatusListener onRecordStatusListener) {
        super(context);
        this.context = context;
        this.statusListener = onRecordStatusListener;
        this.audioController = audioRecorder;
        this.audioObj = audioObj;
        this.configManager = ConfigManager.getInstance(context);
        this.initViews();
        this.resizeWindow();
    }

    /**
     * Makes the window a square whose side is a fraction of the shorter screen edge. For example,
     * a 1080×1920 screen below 7 inches gives 1080 × 0.9 = 972 px, and a 1600×2560 screen gives
     * 1600 × 0.6 = 960 px.
     */
    private void resizeWindow() {
        double dev7InchRation;
        Window window = this.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();
        int dialogSize = Math.min(width, height);
        if (this.configManager.isBelow7InchDevice()) {
            dev7InchRation = 0.9;
        } else {
            dev7InchRation = 0.6;
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.height = attr.width = (int)((double)dialogSize * dev7InchRation);
        window.setAttributes(attr);
    }

    /**
     * Builds the view tree in code: a background layout holds a vertical column of time text,
     * waveform and a row of three equally weighted cells for the save, record and play buttons. It
     * then registers this dialog as the click listener for all three buttons.
     */
    private void initViews() {
        Window window = this.getWindow();
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(background);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // resizeWindow later overrides the size.
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(attributes);
        ConfigManager configManager = this.configManager;
        LinearLayout baseLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams baseLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        baseLayout.setLayoutParams(baseLayoutParams);
        baseLayout.setBackground(configManager.getAudioBackground());
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayoutParams.gravity = Gravity.CENTER;
        LinearLayout mainLayout = new LinearLayout(this.context);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerParams.gravity = Gravity.CENTER;
        headerParams.weight = 1.0f;
        this.timeView = new TextView(this.context);
        this.timeView.setGravity(Gravity.CENTER);
        this.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, configManager.dipToPixel(20));
        this.timeView.setTextColor(Color.WHITE);
        this.timeView.setText("00.00");
        mainLayout.addView(this.timeView, headerParams);
        // A height of 0 with weight 1 lets the waveform take its share of the column's leftover
        // height instead of its own measured size.
        LinearLayout.LayoutParams waveformParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        waveformParams.gravity = Gravity.CENTER;
        waveformParams.weight = 1.0f;
        this.waveformView = new WaveformView(this.context);
        mainLayout.addView(this.waveformView, waveformParams);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.weight = 1.0f;
        LinearLayout buttonLayout = new LinearLayout(this.context);
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        LinearLayout leftButtonLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams leftButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        leftButtonParams.weight = 1.0f;
        leftButtonLayout.setGravity(Gravity.CENTER);
        leftButtonLayout.setLayoutParams(leftButtonParams);
        this.saveButton = new Button(this.context);
        LinearLayout.LayoutParams saveButtonParams = new LinearLayout.LayoutParams(configManager.dipToPixel(50), configManager.dipToPixel(50));
        this.saveButton.setId(BUTTON_SAVE_ID);
        this.saveButton.setLayoutParams(saveButtonParams);
        this.saveButton.setBackground(configManager.getAudioBtnSave());
        leftButtonLayout.addView(this.saveButton);
        buttonLayout.addView(leftButtonLayout);
        LinearLayout centerButtonLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams centerButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        centerButtonParams.weight = 1.0f;
        centerButtonLayout.setGravity(Gravity.CENTER);
        centerButtonLayout.setLayoutParams(centerButtonParams);
        this.recordButton = new Button(this.context);
        LinearLayout.LayoutParams recordButtonParams = new LinearLayout.LayoutParams(configManager.dipToPixel(75), configManager.dipToPixel(75));
        this.recordButton.setId(BUTTON_RECORD_ID);
        this.recordButton.setLayoutParams(recordButtonParams);
        this.recordButton.setBackground(configManager.getAudioBtnRecording());
        centerButtonLayout.addView(this.recordButton);
        buttonLayout.addView(centerButtonLayout);
        LinearLayout rightButtonLayout = new LinearLayout(this.context);
        LinearLayout.LayoutParams rightButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rightButtonLayout.setGravity(Gravity.CENTER);
        rightButtonParams.weight = 1.0f;
        rightButtonLayout.setLayoutParams(rightButtonParams);
        this.playButton = new Button(this.context);
        LinearLayout.LayoutParams playButtonParams = new LinearLayout.LayoutParams(configManager.dipToPixel(50), configManager.dipToPixel(50));
        this.playButton.setId(BUTTON_PLAY_ID);
        this.playButton.setLayoutParams(playButtonParams);
        this.playButton.setBackground(configManager.getAudioBtnPlay());
        rightButtonLayout.addView(this.playButton);
        buttonLayout.addView(rightButtonLayout);
        mainLayout.addView(buttonLayout);
        baseLayout.addView(mainLayout);
        // Android requires requestWindowFeature before content is set, so this must stay ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(baseLayout);
        this.saveButton = (Button)this.findViewById(BUTTON_SAVE_ID);
        this.recordButton = (Button)this.findViewById(BUTTON_RECORD_ID);
        this.playButton = (Button)this.findViewById(BUTTON_PLAY_ID);
        this.saveButton.setOnClickListener(this);
        this.recordButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
    }

    /**
     * Performs the same teardown steps as onDetachedFromWindow without calling the superclass.
     */
    private void release() {
        if (this.audioController != null) {
            this.audioController.release();
        }
        if (this.handler != null) {
            this.handler.removeMessages(MSG_UPDATE_TIME);
            this.handler.removeMessages(MSG_UPDATE_AMPLITUDE);
            this.handler = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.timerTask != null) {
            this.timerTask.cancel();
        }
        if (this.waveformView != null) {
            this.waveformView = null;
        }
        this.elapsedMillis = 0;
        this.context = null;
        this.configManager = null;
    }

    /**
     * The record button starts from INIT or RECORDED, stops while RECORDING, and shows a toast
     * while PLAYING or PAUSED. The play button starts playback from RECORDED, stops it while
     * PLAYING, and shows a different toast in INIT. The save button first stops any recording or
     * playback in progress.
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case BUTTON_RECORD_ID: {
                switch (this.state) {
                    case STATE_RECORDING: {
                        this.stopRecording();
                        break;
                    }
                    case STATE_RECORDED: {
                        this.startRecording();
                        break;
                    }
                    case STATE_PLAYING: {
                        Toast.makeText(this.context, "\u8bf7\u7b49\u5f85\u64ad\u653e\u5b8c\u6bd5", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case STATE_PAUSED: {
                        Toast.makeText(this.context, "\u8bf7\u7b49\u5f85\u64ad\u653e\u5b8c\u6bd5", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case STATE_INIT: {
                        this.startRecording();
                        break;
                    }
                }
                break;
            }
            case BUTTON_PLAY_ID: {
                switch (this.state) {
                    case STATE_PLAYING: {
                        this.stopPlayback();
                        break;
                    }
                    case STATE_INIT: {
                        Toast.makeText(this.context, "\u8bf7\u5148\u8fdb\u884c\u5f55\u97f3", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case STATE_RECORDED: {
                        this.startPlayback();
                        break;
                    }
                }
                break;
            }
            case BUTTON_SAVE_ID: {
                switch (this.state) {
                    case STATE_PLAYING: {
                        this.stopPlayback();
                        break;
                    }
                    case STATE_RECORDING: {
                        this.stopRecording();
                        break;
                    }
                    case STATE_RECORDED: {
                        this.closeDialog();
                        break;
                    }
                }
                // Runs for every state once the save button's inner switch finishes, so saving
                // always ends the dialog; for example, tapping save mid-recording stops the
                // recorder and then cancels and dismisses.
                this.closeDialog();
                break;
            }
        }
    }

    /**
     * When the window is removed, this releases the recorder and drops pending time and amplitude
     * messages. It also cancels the timer and clears the handler, waveform, context and config
     * references, then hands off to the superclass.
     */
    @Override
    public final void onDetachedFromWindow() {
        if (this.audioController != null) {
            this.audioController.release();
        }
        if (this.handler != null) {
            this.handler.removeMessages(MSG_UPDATE_TIME);
            this.handler.removeMessages(MSG_UPDATE_AMPLITUDE);
            this.handler = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.timerTask != null) {
            this.timerTask.cancel();
        }
        if (this.waveformView != null) {
            this.waveformView = null;
        }
        this.elapsedMillis = 0;
        this.context = null;
        this.configManager = null;
        super.onDetachedFromWindow();
    }

    /**
     * elapsedMillis is zeroed before the timer starts so the readout counts from 0. When
     * startRecording on the recorder returns false, the listener gets onPermissionDenied and the
     * dialog closes without entering STATE_RECORDING.
     */
    private void startRecording() {
        this.elapsedMillis = 0;
        if (this.audioController.startRecording()) {
            this.state = STATE_RECORDING;
            this.recordButton.setBackground(this.configManager.getAudioBtnStopRecording());
            this.startRecordingTimer();
        } else {
            this.statusListener.onPermissionDenied();
            this.closeDialog();
        }
    }

    /**
     * state becomes RECORDED first, so the next click sees a finished recording. The waveform is
     * flattened to 0 and the timer is stopped only if handler, timer and task all exist, before
     * the recorder itself is stopped; RecordDialogHandler also reaches this on the finish message.
     */
    private void stopRecording() {
        this.state = STATE_RECORDED;
        this.recordButton.setBackground(this.configManager.getAudioBtnRecording());
        this.waveformView.setAmplitude(0.0f);
        if (this.handler != null && this.timer != null && this.timerTask != null) {
            this.handler.removeMessages(MSG_UPDATE_AMPLITUDE);
            this.handler.removeMessages(MSG_UPDATE_TIME);
            this.timer.cancel();
            this.timerTask.cancel();
        }
        if (this.audioController != null) {
            this.audioController.stopRecording();
        }
    }

    /**
     * It sets the stop-play icon, starts the recorder's playback, and then schedules the
     * once-per-second playback timer.
     */
    private void startPlayback() {
        // PlaybackTimerTask also sets STATE_PLAYING on every tick.
        this.state = STATE_PLAYING;
        this.elapsedMillis = 0;
        this.playButton.setBackground(this.configManager.getAudioBtnStopPlay());
        this.audioController.startPlayback();
        this.startPlaybackTimer();
    }

    /**
     * These static accessors let the timer tasks and RecordDialogHandler reach private fields;
     * setState and addElapsedTime are called from the Timer thread.
     */
    public static int setState(AudioRecordDialog audioRecordDialog, int state) {
        audioRecordDialog.state = state;
        return state;
    }

    public static TextView getTimeView(AudioRecordDialog audioRecordDialog) {
        return audioRecordDialog.timeView;
    }

    /**
     * Returns the new total, so after three 10 ms ticks from 0 it returns 30.
     */
    public static int addElapsedTime(AudioRecordDialog audioRecordDialog, int millis) {
        audioRecordDialog.elapsedMillis += millis;
        return audioRecordDialog.elapsedMillis;
    }

    public static int getElapsedTime(AudioRecordDialog audioRecordDialog) {
        return audioRecordDialog.elapsedMillis;
    }

    public static WaveformView getWaveformView(AudioRecordDialog audioRecordDialog) {
        return audioRecordDialog.waveformView;
    }

    public static void handleRecordingFinished(AudioRecordDialog audioRecordDialog) {
        audioRecordDialog.stopRecording();
    }

    public static Handler getHandler(AudioRecordDialog audioRecordDialog) {
        return audioRecordDialog.handler;
    }

    public static AudioRecorder getAudioController(AudioRecordDialog audioRecordDialog) {
        return audioRecordDialog.audioController;
    }

    public static void handlePlaybackFinished(AudioRecordDialog audioRecordDialog) {
        audioRecordDialog.stopPlayback();
    }

    /**
     * state returns to RECORDED so both play and record are available again. Only amplitude
     * messages are removed before the timer and task are cancelled.
     */
    private void stopPlayback() {
        this.state = STATE_RECORDED;
        this.playButton.setClickable(true);
        this.playButton.setBackground(this.configManager.getAudioBtnPlay());
        this.audioController.stopPlayback();
        if (this.handler != null && this.timer != null && this.timerTask != null) {
            this.handler.removeMessages(MSG_UPDATE_AMPLITUDE);
            this.timer.cancel();
            this.timerTask.cancel();
        }
    }

    /**
     * It cancels the recorder, dismisses the dialog, then drops the status listener so this dialog
     * reports nothing further.
     */
    private void closeDialog() {
        if (this.audioController != null) {
            this.audioController.cancel();
        }
        this.dismiss();
        if (this.statusListener != null) {
            this.statusListener = null;
        }
    }

    /**
     * The playback task runs at once and then every 1000 ms on a daemon thread. For example, a
     * 3750 ms recording floors to 3000, so ticks show elapsed 1000, 2000 and 3000, and the tick
     * reaching 4000 posts the end-of-playback message.
     */
    private void startPlaybackTimer() {
        this.timer = new Timer(true);
        // round the recording length down to whole seconds
        double durationSeconds = Math.floor(this.audioController.getDurationMillis() / 1000.0f);
        int durationMillis = (int)(durationSeconds * 1000.0);
        this.timerTask = new PlaybackTimerTask(this, durationMillis);
        this.timer.schedule(this.timerTask, 0, 1000);
    }

    private void startRecordingTimer() {
        this.timer = new Timer(true);
        // The maximum duration is in seconds; for example, 60 gives 60000 ms, and since the task
        // checks only on whole seconds and uses a strict comparison, the finish message is posted
        // at 61000 ms.
        int maxDurationMillis = this.audioObj.getMaxDuration() * 1000;
        this.timerTask = new RecordingTimerTask(this, maxDurationMillis);
        this.timer.schedule(this.timerTask, 0, 10);
    }
}

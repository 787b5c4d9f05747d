/*
 * Runs one command that speaks guidance aloud. startCommand or restartCommand stores the Command,
 * stamps its start time from RecordTimer and notifies the CommandStateListener. pauseCommand,
 * resumeCommand, stopCommand and offlineCommand report to the same listener and pause, resume or
 * stop the SpeechManager. Speech goes through doSpeak, which installs a fresh SynthesizerListener
 * whose callbacks reach the empty onSpeech hooks that subclasses override. Every later lifecycle
 * call reads the command field that start or restart sets, and stopCommand and offlineCommand read
 * it without a null check, so one of those two must run first.
 */
package jalnoza.command;

import android.content.Context;

import app.recording.location.RecordUserRole;
import app.facecompare.RecordTimer;
import app.command.listener.CommandControl2;
import app.command.listener.CommandStateListener;
import app.record.core.media.speech.SpeechManager;

import com.garnonia.base.bean.Command;
import com.garnonia.base.logframework.DrLogger;
import com.pingan.ai.tts.ISynthesizerControlListener;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * Base for command controls. It holds the current command, its state listener and the restart and
 * offline flags, and routes synthesizer callbacks to the overridable onSpeech hooks. Each method
 * first passes its arguments to PatchProxy.proxy with patchInfo; when the result's isSupported is
 * true the body is skipped and its result, if any, is returned.
 */
public class BaseCommand2 implements CommandControl2 {
    public static ChangeQuickRedirect patchInfo;
    public final String tag = "BaseCommand";
    public Context context;
    public CommandStateListener listener;
    public Command command; //当前正在进行的指令
    public final String commandCode = "60190";
    public final String commandSubCode = "65600";
    /**
     * Holds the priority from the most recent doSpeak call.
     */
    public int speakPriority;
    /**
     * Set true by restartCommand and reset to false by startCommand.
     */
    public boolean isRestart = false; //是否重新启动指令
    /**
     * Cleared by start and restart; offlineCommand sets it only after the listener has been told.
     */
    public boolean isOffline = false; //是否已掉线
    /**
     * Time text captured from RecordTimer when the command starts or restarts; subclasses use it
     * as the start of the result records they save.
     */
    public String startTime;

    /**
     * Only stores the context; listener and command stay null until setCommandListener and
     * startCommand supply them.
     */
    public BaseCommand2(Context c) {
        this.context = c;
    }

    /**
     * Drops only the listener, so later lifecycle calls skip their notifications; the stored
     * command and the flags are kept.
     */
    public void destroyCommand() {
        ChangeQuickRedirect patchChange = patchInfo;
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + getClass().getSimpleName() + " | destroyCommand");
        this.listener = null;
    }

    /**
     * Builds a new SynthesizerListener bound to this object on each call unless the patch path
     * returns one, so every utterance started by doSpeak reports to the command that started it.
     */
    public ISynthesizerControlListener createSynthesizerListener() {
        ChangeQuickRedirect patchChange = patchInfo;
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[0], this, patchChange, false, 1989, new Class[0], ISynthesizerControlListener.class);
        return dispatch.isSupported ? (ISynthesizerControlListener) dispatch.result : new SynthesizerListener();
    }

    /**
     * Speaks with play mode 0; callers that need another mode call doSpeak directly, as
     * BroadcastCommand2 does with mode 3.
     */
    public void speakText(String text, String voiceUrl, String fixVoice, int priority) {
        ChangeQuickRedirect patchChange = patchInfo;
        if (PatchProxy.proxy(new Object[]{text, voiceUrl, fixVoice, Integer.valueOf(priority)}, this, patchChange, false, 1990, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        doSpeak(text, voiceUrl, fixVoice, priority, 0);
    }

    public void doSpeak(String text, String voiceUrl, String fixVoice, int priority, int playMode) {
        ChangeQuickRedirect patchChange = patchInfo;
        if (PatchProxy.proxy(new Object[]{text, voiceUrl, fixVoice, Integer.valueOf(priority), Integer.valueOf(playMode)}, this, patchChange, false, 1991, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.speakPriority = priority;
        // Any speech in progress is stopped before the new listener is installed and the new text
        // is started, in that order.
        SpeechManager.getInstance(this.context).stopSpeaking();
        SpeechManager.peekInstance().setControlListener(createSynthesizerListener());
        // The fourth argument is always an empty string here; priority and playMode pass through
        // unchanged.
        SpeechManager.peekInstance().speak(text, voiceUrl, fixVoice, "", priority, playMode);
    }

    /**
     * Hook with an empty body; cancelCommand below only logs and does not call it.
     */
    public void onCommandCancelled(String cancelType) {
    }

    /**
     * Only logs the cancel type; it neither clears the command nor stops speech or notifies the
     * listener.
     */
    @Override
    public void cancelCommand(String cancelType) {
        ChangeQuickRedirect patchChange = patchInfo;
        if (PatchProxy.proxy(new Object[]{cancelType}, this, patchChange, false, 1985, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + getClass().getSimpleName() + " | cancelCommand | cancelType = " + cancelType);
    }

    /**
     * Only logs; any result handling belongs to subclasses.
     */
    @Override
    public void failedCommand() {
        ChangeQuickRedirect patchChange = patchInfo;
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + getClass().getSimpleName() + " | failedCommand");
    }

    @Override
    public void passCommand() {
        ChangeQuickRedirect patchChange = patchInfo;
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + getClass().getSimpleName() + " | passCommand");
    }

    /**
     * Same flow as startCommand, except that both this object and the Command are marked as
     * restarted and RecordUserRole's execute role is not updated. Returns true unless the patch
     * path supplies another result.
     */
    @Override
    public boolean restartCommand(Command command) {
        ChangeQuickRedirect patchChange = patchInfo;
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{command}, this, patchChange, false, 1979, new Class[]{Command.class}, Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        DrLogger.d("RECORDING", "[command] " + getClass().getSimpleName() + " | restartCommand | command = " + command);
        this.command = command;
        this.isRestart = true;
        this.isOffline = false;
        this.command.setReStartCommand(true);
        // One timestamp is read and assigned to startTime and to the command, so both hold
        // identical text.
        this.command.setShowFileCommandStartTime(this.startTime = RecordTimer.getInstance().getTimeText());
        CommandStateListener commandStateListener = this.listener;
        if (commandStateListener != null) {
            commandStateListener.onStartCommand(this.command);
        }
        return true;
    }

    /**
     * Notifies the listener first, then resumes speech only when a command has been set.
     */
    @Override
    public void resumeCommand(Object extra) {
        ChangeQuickRedirect patchChange = patchInfo;
        if (PatchProxy.proxy(new Object[]{extra}, this, patchChange, false, 1983, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + getClass().getSimpleName() + " | resumeCommand");
        CommandStateListener commandStateListener = this.listener;
        if (commandStateListener != null) {
            commandStateListener.onResumeCommand(this.command);
        }
        if (this.command != null) {
            SpeechManager.peekInstance().resumeSpeaking();
        }
    }

    /**
     * Resets both flags so values from an earlier run do not carry over, records the command's
     * execute role with RecordUserRole, then tells the listener. Returns true on this path.
     */
    @Override
    public boolean startCommand(Command command) {
        ChangeQuickRedirect patchChange = patchInfo;
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{command}, this, patchChange, false, 1978, new Class[]{Command.class}, Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        DrLogger.d("RECORDING", "[command] " + getClass().getSimpleName() + " | startCommand | command = " + command);
        this.command = command;
        this.isRestart = false;
        this.isOffline = false;
        this.command.setShowFileCommandStartTime(this.startTime = RecordTimer.getInstance().getTimeText());
        // The execute role is updated before the listener hears onStartCommand.
        RecordUserRole.getInstance().updateExecuteRole(command);

        CommandStateListener commandStateListener = this.listener;
        if (commandStateListener != null) {
            commandStateListener.onStartCommand(this.command);
        }
        return true;
    }

    /**
     * Stamps the stop time and notifies the listener before touching speech, then stops speech
     * only if the manager reports it is speaking.
     */
    @Override
    public void stopCommand() {
        ChangeQuickRedirect patchChange = patchInfo;
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + getClass().getSimpleName() + " | stopCommand");
        this.command.setCommandStopTime(RecordTimer.getInstance().getTimeText());
        CommandStateListener commandStateListener = this.listener;
        if (commandStateListener != null) {
            commandStateListener.onStopCommand(this.command);
        }
        if (this.command != null && SpeechManager.getInstance(this.context).isSpeaking()) {
            SpeechManager.peekInstance().stopSpeaking();
        }
    }

    /**
     * Notifies the listener, then pauses speech only if a command is set and the manager reports
     * it is speaking; the stop time is not stamped here.
     */
    public void pauseCommand() {
        ChangeQuickRedirect patchChange = patchInfo;
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1982, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + getClass().getSimpleName() + " | pauseCommand");
        CommandStateListener commandStateListener = this.listener;
        if (commandStateListener != null) {
            commandStateListener.onPauseCommand(this.command);
        }
        if (this.command != null && SpeechManager.getInstance(this.context).isSpeaking()) {
            SpeechManager.peekInstance().pauseSpeaking();
        }
    }

    /**
     * Stamps the stop time as stopCommand does but reports onCommandOffline instead and leaves
     * speech playing; isOffline is set only after the listener returns.
     */
    @Override
    public void offlineCommand() {
        ChangeQuickRedirect patchChange = patchInfo;
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + getClass().getSimpleName() + " | offlineCommand");
        this.command.setCommandStopTime(RecordTimer.getInstance().getTimeText());
        CommandStateListener commandStateListener = this.listener;
        if (commandStateListener != null) {
            commandStateListener.onCommandOffline(this.command);
        }
        this.isOffline = true;
    }

    /**
     * Hook with an empty body, reached only through performCommand.
     */
    public void onPerformCommand(Command command) {
    }

    /**
     * Passes the command to onPerformCommand only when RecordUserRole reports a matching user
     * type; otherwise the call is logged and goes no further.
     */
    public void performCommand(Command command) {
        ChangeQuickRedirect patchChange = patchInfo;
        if (PatchProxy.proxy(new Object[]{command}, this, patchChange, false, 1980, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + getClass().getSimpleName() + " | performerCommand | command = " + command);
        if (RecordUserRole.getInstance().isUserTypeMatched()) {
            onPerformCommand(command);
        }
    }

    /**
     * Replaces any previous listener; passing null silences notifications in the same way
     * destroyCommand does.
     */
    public void setCommandListener(CommandStateListener listener) {
        this.listener = listener;
    }

    /**
     * The speech hooks below have empty bodies and are reached from SynthesizerListener;
     * subclasses override the ones they need.
     */
    public void onSpeechSuccess(int arg) {
    }

    public void onSpeechStart(int arg) {
    }

    public void onSpeechStartFirst(int arg) {
    }

    /**
     * what is the failure code forwarded from onSpeakFailed; BroadcastCommand2 gives codes 1 and 3
     * their own messages.
     */
    public void onSpeechFailed(int arg, int what) {
    }

    public void onSpeechProgress(float progress, int timePass) {
    }

    /**
     * Forwards synthesizer events to the outer command's hooks. Each forwarding callback first
     * checks PatchProxy.f with callbackPatchInfo.
     */
    public class SynthesizerListener implements ISynthesizerControlListener {
        /**
         * Patch slot for the listener's own callbacks, separate from the outer class's patchInfo.
         */
        public static ChangeQuickRedirect callbackPatchInfo;

        public SynthesizerListener() {
        }

        /**
         * The names do not line up one to one: begin goes to onSpeechStart, and beginFirst goes to
         * onSpeechStartFirst.
         */
        @Override // com.pingan.ai.tts.ISynthesizerControlListener
        public void onSpeakBegin(int arg) {
            ChangeQuickRedirect patchChange = callbackPatchInfo;
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(arg)}, this, patchChange, false, 1993, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BaseCommand2.this.onSpeechStart(arg);
        }

        @Override // com.pingan.ai.tts.ISynthesizerControlListener
        public void onSpeakBeginFirst(int arg) {
            ChangeQuickRedirect patchChange = callbackPatchInfo;
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(arg)}, this, patchChange, false, 1994, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BaseCommand2.this.onSpeechStartFirst(arg);
        }

        /**
         * Returns false without reaching the outer command, so pre-errors get no hook.
         */
        @Override // com.pingan.ai.tts.ISynthesizerControlListener
        public boolean onPreError(int arg, int what) {
            return false;
        }

        @Override // com.pingan.ai.tts.ISynthesizerControlListener
        public void onSpeakFailed(int arg, int what) {
            ChangeQuickRedirect patchChange = callbackPatchInfo;
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(arg), Integer.valueOf(what)}, this, patchChange, false, 1997, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BaseCommand2.this.onSpeechFailed(arg, what);
        }

        @Override // com.pingan.ai.tts.ISynthesizerControlListener
        public void onSpeakProgress(float progress, int timePass) {
            ChangeQuickRedirect patchChange = callbackPatchInfo;
            if (PatchProxy.proxy(new Object[]{Float.valueOf(progress), Integer.valueOf(timePass)}, this, patchChange, false, 1995, new Class[]{Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BaseCommand2.this.onSpeechProgress(progress, timePass);
        }

        @Override // com.pingan.ai.tts.ISynthesizerControlListener
        public void onSpeakSuccess(int arg) {
            ChangeQuickRedirect patchChange = callbackPatchInfo;
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(arg)}, this, patchChange, false, 1996, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BaseCommand2.this.onSpeechSuccess(arg);
        }

        /**
         * Returns false and calls no hook; success reaches the command only through
         * onSpeakSuccess.
         */
        @Override // com.pingan.ai.tts.ISynthesizerControlListener
        public boolean onCompleted(int arg) {
            return false;
        }
    }
}

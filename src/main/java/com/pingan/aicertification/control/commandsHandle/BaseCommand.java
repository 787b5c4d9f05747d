/*
 * Base handler for one certification command at a time: it remembers the active Command, stamps
 * its start and stop times from the chronometer's audio clock, and passes each lifecycle event to
 * an optional ICommandHandleListener. It also drives the shared PASynthesizerControl: startSpeak
 * installs a fresh SynthesizerControlListener, whose callbacks call the overridable speak* hooks
 * on this object. The listener should be set, and startCommand or restartCommand called, before
 * pause, stop or offline events, because those read currentCommand. Each guarded method first asks
 * PatchProxy.proxy; when the result reports isSupported, that result is returned and the body is
 * skipped.
 */
package com.pingan.aicertification.control.commandsHandle;

import android.content.Context;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.bean.Command;
import com.garnonia.base.logframework.DrLogger;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.PASynthesizerControl;
import com.pingan.aicertification.control.commandsHandle.impl.ICommandHandle;
import com.pingan.aicertification.control.commandsHandle.impl.ICommandHandleListener;

import java.util.Map;

public class BaseCommand implements ICommandHandle {
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class; the inner
     * listener class has its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = "BaseCommand";
    private final String TTS_SPEAK_VOICE_MAN = "60190";
    private final String TTS_SPEAK_VOICE_WOMAN = "65600";
    /**
     * Replaced only through setCommandParams, which ignores null, so an earlier map stays in place
     * when null is passed.
     */
    public Map<String, String> mParams;

    /**
     * True only after restartCommand; startCommand resets it to false, so subclasses can tell a
     * retry from a first run.
     */
    public boolean isRestartCommand = false;
    /**
     * Set true by offlineCommand and cleared by both start paths.
     */
    public boolean isOffline = false;
    public Command currentCommand;
    /**
     * Audio time captured at start or restart; the same value is also written onto the command.
     */
    public String startTime;
    /**
     * Holds the nextStepActionFlag of the latest startSpeak call.
     */
    public int speakCode;

    /**
     * May be null; every notification checks it, and destroyCommand clears it so later events
     * reach no one.
     */
    public ICommandHandleListener mHandleListener;

    private Context mContext;

    /**
     * The context is kept for the getInstance(mContext) calls on the synthesizer and on
     * BroadcastCommand.
     */
    public BaseCommand(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean startCommand(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7341, new Class[]{Command.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        DrLogger.d("RECORDING", "[command] " + this.getClass().getSimpleName() + " | startCommand | command = " + command);

        this.currentCommand = command;
        this.isRestartCommand = false;
        this.isOffline = false;
        // The chained assignment stores one audio-time reading in both startTime and the command,
        // so the two never differ.
        this.currentCommand.setShowFileCommandStartTime(this.startTime = CertificationChronometer.getInstance().getAudioTime());

        ICommandHandleListener listener;
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        if (null != (listener = this.mHandleListener)) {
            listener.onStartCommand(this.currentCommand);
        }
        return true;
    }

    @Override
    public boolean restartCommand(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7342, new Class[]{Command.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        DrLogger.d("RECORDING", "[command] " + this.getClass().getSimpleName() + " | restartCommand | command = " + command);

        this.currentCommand = command;
        this.isRestartCommand = true;
        this.isOffline = false;
        this.currentCommand.setShowFileCommandStartTime(this.startTime = CertificationChronometer.getInstance().getAudioTime());

        ICommandHandleListener listener;
        if (null != (listener = this.mHandleListener)) {
            listener.onStartCommand(this.currentCommand);
        }
        return true;
    }

    @Override
    public void pauseCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + this.getClass().getSimpleName() + " | pauseCommand");

        ICommandHandleListener listener;
        if (null != (listener = this.mHandleListener)) {
            listener.onPauseCommand(this.currentCommand);
        }

        if (this.currentCommand != null && PASynthesizerControl.getInstance(mContext).isSpeaking()) {
            PASynthesizerControl.getInstance().pauseSpeaking();
        }
    }

    @Override
    public void resumeCommand(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 7345, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + this.getClass().getSimpleName() + " | resumeCommand");

        ICommandHandleListener listener;
        if (null != (listener = this.mHandleListener)) {
            listener.onResumeCommand(this.currentCommand);
        }

        if (this.currentCommand != null) {
            PASynthesizerControl.getInstance().resumeSpeaking();
        }
    }

    @Override
    public void stopCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + this.getClass().getSimpleName() + " | stopCommand");

        this.currentCommand.setCommandStopTime(CertificationChronometer.getInstance().getAudioTime());
        ICommandHandleListener listener;
        if (null != (listener = this.mHandleListener)) {
            listener.onStopCommand(this.currentCommand);
        }

        // For BroadcastCommand subclasses, the broadcast is stopped through
        // BroadcastCommand.getInstance(mContext) rather than through this reference.
        if (this instanceof BroadcastCommand) {
            BroadcastCommand.getInstance(mContext).stopBroadcast();
        }
        if (this.currentCommand != null && PASynthesizerControl.getInstance(mContext).isSpeaking()) {
            PASynthesizerControl.getInstance().stopSpeaking();
        }
    }

    @Override
    public void passCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + this.getClass().getSimpleName() + " | passCommand");
    }

    @Override
    public void cancelCommand(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 7347, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + this.getClass().getSimpleName() + " | cancelCommand");
    }

    @Override
    public void failedCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + this.getClass().getSimpleName() + " | failedCommand");
    }

    @Override
    public void offlineCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "[command] " + this.getClass().getSimpleName() + " | offlineCommand");

        this.currentCommand.setCommandStopTime(CertificationChronometer.getInstance().getAudioTime());
        ICommandHandleListener listener;
        if (null != (listener = this.mHandleListener)) {
            listener.onCommandOffline(this.currentCommand);
        }
        // Set after the callback, so onCommandOffline still sees isOffline as false.
        this.isOffline = true;
    }

    @Override
    public void destroyCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7349, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mHandleListener = null;
        DrLogger.d("RECORDING", "[command] " + this.getClass().getSimpleName() + " | destroyCommand");
    }

    @Override
    public void setCommandParams(Map<String, String> params) {
        if (params != null)
            this.mParams = params;
    }

    @Override
    public void setCommandHandleListener(ICommandHandleListener listener) {
        this.mHandleListener = listener;
    }

    /**
     * Returns a new listener on each call, so each startSpeak gets its own callback object;
     * subclasses may override it to supply a different one.
     */
    public ISynthesizerControlListener getSynthesizerControlListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7351, new Class[0], ISynthesizerControlListener.class);
        if (proxyResult.isSupported) {
            return (ISynthesizerControlListener) proxyResult.result;
        }
        return new SynthesizerControlListener();
    }

    /**
     * Only detaches the synthesizer listener; audio that is already playing keeps going, but its
     * callbacks no longer reach this object.
     */
    public void stopSpeak() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PASynthesizerControl.getInstance().setControlListener(null);
    }

    /**
     * Delegates with nextStepActionIndex 0.
     */
    public void startSpeak(String text, String type, String businessId, int nextStepActionFlag) {
        if (PatchProxy.proxy(new Object[]{text, type, businessId, new Integer(nextStepActionFlag)}, this, changeQuickRedirect, false, 7352, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.startSpeak(text, type, businessId, nextStepActionFlag, 0);
    }

    /**
     * Example: startSpeak("Hello", "t", "b", 2) leads here with index 0, sets speakCode to 2,
     * stops any current speech, installs a new listener and calls startSpeaking("Hello", "t", "b",
     * "", 2, 0).
     */
    public void startSpeak(String text, String type, String businessId, int nextStepActionFlag, int nextStepActionIndex) {
        if (PatchProxy.proxy(new Object[]{text, type, businessId, new Integer(nextStepActionFlag), new Integer(nextStepActionIndex)}, this, changeQuickRedirect, false, 7353, new Class[]{String.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.speakCode = nextStepActionFlag;
        // Stopping first means the listener installed next receives callbacks only for this
        // utterance.
        PASynthesizerControl.getInstance(mContext).stopSpeaking();
        PASynthesizerControl.getInstance().setControlListener(this.getSynthesizerControlListener());
        PASynthesizerControl.getInstance().startSpeaking(text, type, businessId, "", nextStepActionFlag, nextStepActionIndex);
    }

    /**
     * Hooks that do nothing here and are meant for subclasses; SynthesizerControlListener forwards
     * begin, first begin, progress, failure and success to the matching method, passing btn
     * through unchanged.
     */
    public void speakPreError(int btn) {
    }

    public void speakBeginFirst(int btn) {
    }

    public void speakBegin(int btn) {
    }

    public void speakProcess(float process, int btn) {
    }

    public void speakFailed(int error, int btn) {
    }

    public void speakSuccess(int btn) {
    }

    /**
     * A non-static inner class, so each instance calls the hooks of the BaseCommand that created
     * it.
     */
    public class SynthesizerControlListener implements ISynthesizerControlListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SynthesizerControlListener() {
        }

        @Override
        public boolean onPreError(int btn, int error) {
            return false;
        }

        @Override
        public void onSpeakBeginFirst(int btn) {
            if (PatchProxy.proxy(new Object[]{btn}, this, changeQuickRedirect, false, 7356, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BaseCommand.this.speakBeginFirst(btn);
        }

        @Override
        public void onSpeakBegin(int btn) {
            if (PatchProxy.proxy(new Object[]{btn}, this, changeQuickRedirect, false, 7355, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BaseCommand.this.speakBegin(btn);
        }

        @Override
        public void onSpeakProgress(float process, int btn) {
            if (PatchProxy.proxy(new Object[]{new Float(process), btn}, this, changeQuickRedirect, false, 7357, new Class[]{Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BaseCommand.this.speakProcess(process, btn);
        }

        @Override
        public boolean onCompleted(int btn) {
            return false;
        }

        @Override
        public void onSpeakFailed(int error, int btn) {
            if (PatchProxy.proxy(new Object[]{error, btn}, this, changeQuickRedirect, false, 7359, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BaseCommand.this.speakFailed(error, btn);
        }

        @Override
        public void onSpeakSuccess(int btn) {
            if (PatchProxy.proxy(new Object[]{btn}, this, changeQuickRedirect, false, 7358, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            BaseCommand.this.speakSuccess(btn);
        }
    }

    /**
     * An empty hook that receives an app id; nothing in this class calls it.
     */
    public void startFaceComparison(String appId) {
    }
}

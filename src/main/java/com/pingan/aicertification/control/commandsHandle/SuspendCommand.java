/*
 * Runs a hover-and-confirm step in a recorded certification flow. startCommand or restartCommand
 * plays an optional guide voice, and on that voice's success or failure the command pauses and
 * reports progress to the listener. resumeCommand then shows the closing text and plays an
 * optional closing voice or builds a timer, and each of those paths ends in commandSuccess, which
 * saves an AIResult under the command's chapter and command index and notifies the listener. The
 * isRemote and isAgent flags decide whether voices are skipped. Every method first lets PatchProxy
 * supply a replacement result through changeQuickRedirect before running its own body.
 */
package com.pingan.aicertification.control.commandsHandle;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.PASynthesizerControl;
import com.pingan.aicertification.control.TTSFactory;
import com.pingan.aicertification.control.commandsHandle.impl.ICommandHandleListener;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

/**
 * 悬停同意指令
 */
public class SuspendCommand extends BaseCommand {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Speak actions passed to startSpeak and matched in speakSuccess and speakFailed: 0 marks the
     * guide voice that leads into the pause, and 1 marks the closing voice that finishes the
     * command.
     */
    public final int BEFORE_VOICE_CODE = 0x00000000;    // 0语音
    public final int AFTER_VOICE_CODE = 0x00000001;    // 1语音
    public final String TTS_SPEAK_VOICE_WOMAN = "60020";
    public static SuspendCommand mInstance = null;
    public static Context mContext = null;

    /**
     * Both flags default to a local session, and they stay on the shared instance across commands
     * until the setters change them or destroyCommand drops the instance.
     */
    private boolean isAgent = true;//全远程客户是否为主代
    private boolean isRemote = false;//是否为全远程

    public void setAgent(boolean agent) {
        isAgent = agent;
    }

    public void setIsRemote(boolean isRemote) {
        this.isRemote = isRemote;
    }

    public SuspendCommand(Context context) {
        super(context);
    }

    /**
     * Lazy singleton: mContext is replaced on every call, but the instance built with the first
     * context is reused until destroyCommand clears mInstance. When PatchProxy reports support,
     * its result is returned and neither static field is touched.
     */
    public static SuspendCommand getInstance(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7599, new
                Class[]{Context.class}, SuspendCommand.class);
        if (patchResult.isSupported) {
            return (SuspendCommand) patchResult.result;
        }
        mContext = context;
        if (mInstance == null) {
            mInstance = new SuspendCommand(context);
        }
        return mInstance;
    }

    @Override
    public boolean startCommand(Command command) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7600, new Class[]{Command.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        super.startCommand(command);
        // In a remote session where this side is not the agent, the guide voice is skipped and
        // progress is reported at once, without pausing or completing the command here.
        if (isRemote && !isAgent) {
            if (mHandleListener != null) {
                mHandleListener.onCommandProcess(this.currentCommand, 0, 3);
            }
            return true;
        }
        // The voice is also skipped in a remote session when the execute role is not
        // CommonConstants.USER_TYPE. The role is read from currentCommand, while the voice fields
        // below are read from the argument.
        if (isRemote && !TextUtils.equals(currentCommand.getExecuteRole(), CommonConstants.USER_TYPE)) {
            if (mHandleListener != null) {
                mHandleListener.onCommandProcess(this.currentCommand, 0, 3);
            }
            return true;
        }
        String beforeSpeak = command.getBeforOperationVoice();
        String ttsUrl = command.getBeforOperationVoiceTtsUrl();
        // Null or empty guide text reports progress without speaking or pausing. Otherwise the
        // pause and the progress report happen later, in speakSuccess or speakFailed with
        // BEFORE_VOICE_CODE.
        if (beforeSpeak != null && beforeSpeak.length() > 0) {
            // The voice code is set on TTSFactory before each speech, so it applies to the next
            // startSpeak.
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            startSpeak(beforeSpeak, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, BEFORE_VOICE_CODE);
        } else {
            if (mHandleListener != null) {
                mHandleListener.onCommandProcess(this.currentCommand, 0, 3);
            }
        }
        return true;
    }

    @Override
    public boolean restartCommand(Command command) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7601, new Class[]{Command.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Same branching as startCommand, run after the base class's restart handling.
        super.restartCommand(command);
        if (isRemote && !isAgent) {
            if (mHandleListener != null) {
                mHandleListener.onCommandProcess(this.currentCommand, 0, 3);
            }
            return true;
        }
        if (isRemote && !TextUtils.equals(currentCommand.getExecuteRole(), CommonConstants.USER_TYPE)) {
            if (mHandleListener != null) {
                mHandleListener.onCommandProcess(this.currentCommand, 0, 3);
            }
            return true;
        }
        String beforeSpeak = command.getBeforOperationVoice();
        String ttsUrl = command.getBeforOperationVoiceTtsUrl();
        if (beforeSpeak != null && beforeSpeak.length() > 0) {
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            startSpeak(beforeSpeak, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, BEFORE_VOICE_CODE);
        } else {
            if (mHandleListener != null) {
                mHandleListener.onCommandProcess(this.currentCommand, 0, 3);
            }
        }
        return true;
    }

    @Override
    public void pauseCommand() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7602, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // The base pause runs only when currentCommand still matches the activity's current
        // command. Otherwise the mismatch is only logged and nothing is paused.
        if (isCurrentCommand(currentCommand, mContext)) {
            super.pauseCommand();
        } else {
            DrLogger.e("RECORDING", "跨指令了");
        }
    }

    @Override
    public void resumeCommand(Object data) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7604, new Class[]{Object.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // Closing phase, reached after the pause. Example: with isRemote=true and isAgent=true, an
        // empty closing voice or a role other than USER_TYPE finishes at once, with no toast and
        // no speech. With isRemote=false the condition is always false, so the code goes on to the
        // toast and the speech.
        String afterSpeak = currentCommand.getAfterOperationVoice();
        if (isRemote && isAgent && (afterSpeak == null || afterSpeak.length() <= 0 || !TextUtils.equals(currentCommand.getExecuteRole(), CommonConstants.USER_TYPE))) {
            commandSuccess();
            return;
        }
        String ttsUrl = currentCommand.getAfterOperationVoiceTtsUrl();
        String afterText = currentCommand.getAfterOperationText();
        // The toast is shown only for non-empty text, and it is independent of whether a voice
        // follows.
        if (afterText != null && afterText.length() > 0) {
            PAFFToast.showCenter(afterText);
        }
        // With a closing voice, completion waits for speakSuccess or speakFailed with
        // AFTER_VOICE_CODE, and both of those call commandSuccess.
        if (afterSpeak != null && afterSpeak.length() > 0) {
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            startSpeak(afterSpeak, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, AFTER_VOICE_CODE);
        } else {
            // Without a closing voice, any speech still playing is stopped before the delayed
            // completion.
            if (PASynthesizerControl.getInstance(mContext).isSpeaking()) {
                PASynthesizerControl.getInstance().stopSpeaking();
            }
            // The timer needs a FragmentActivity. With a null or other context the code only logs,
            // so commandSuccess is not reached on this path.
            if (mContext != null && mContext instanceof FragmentActivity) {

                // 延时后视为指令完成
                new RecordCountDownTimer((FragmentActivity) mContext,
                        1000L,
                        500L,
                        new RecordCountDownTimer.CountDownTimerEvent() {
                            @Override
                            public void onFinish() {
                                // Inside this callback, changeQuickRedirect is SuspendCommand's
                                // static field, so a patch can also replace the timer's
                                // completion.
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7610, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                commandSuccess();
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                            }
                        });
            } else {
                DrLogger.d("RECORDING", "suspend指令-resumeCommand：定时器入参非FragmentActivity类型");
            }
        }

    }

    // 悬停指令的处理方式成功
    public void commandSuccess() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7607, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // pointName stays empty when CommandControl has no current chapter.
        String pointName = "";
        NodeItem nodeItem = CommandControl.getInstance().getCurrentChapter();
        if (nodeItem != null) {
            pointName = nodeItem.getPointName();
        }
        // Any exception while building or saving the result is printed and swallowed. The listener
        // is therefore still told of success even if nothing was saved.
        try {
            QualityResult.AIResult aiResultBean = new QualityResult.AIResult();
            aiResultBean.setCheckResult("01");
            aiResultBean.setCheckType(currentCommand.getCmdType());
            aiResultBean.setAiCheckType(currentCommand.getCmdSecondType());
            // The start time comes from the base class, and the end time is the chronometer's
            // audio time at the moment of completion.
            aiResultBean.setStartTime(startTime);
            aiResultBean.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            aiResultBean.setModel(pointName);
            // 保存本地数据
            QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), aiResultBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mHandleListener != null) {
            mHandleListener.onCommandSuccess(currentCommand, 3);
        }
    }


    @Override
    public void speakSuccess(int speakAction) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(speakAction)}, this, changeQuickRedirect, false, 7605, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        super.speakSuccess(speakAction);
        // When the guide voice finishes, the pause is attempted first and progress is reported
        // after it.
        if (speakAction == BEFORE_VOICE_CODE) {
            // 播报成功后进入悬停
            pauseCommand();
            if (mHandleListener != null) {
                mHandleListener.onCommandProcess(this.currentCommand, 0, 3);
            }
        } else if (speakAction == AFTER_VOICE_CODE) {
            commandSuccess();
        }

    }

    @Override
    public void speakFailed(int speakAction, int errorCode) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(speakAction), new Integer(errorCode)}, this, changeQuickRedirect, false, 7606, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        super.speakFailed(speakAction, errorCode);
        // Failure is handled like success, apart from a toast, so a failed voice does not stop the
        // step. Any speak action other than 0 or 1 reaches only the base class.
        if (speakAction == BEFORE_VOICE_CODE) {
            PAFFToast.showCenter("语音引导语播报失败");
            // 播报失败后进入悬停
            pauseCommand();
            if (mHandleListener != null) {
                mHandleListener.onCommandProcess(this.currentCommand, 0, 3);
            }
        } else if (speakAction == AFTER_VOICE_CODE) {
            PAFFToast.showCenter("语音引导语播报失败");
            commandSuccess();
        }
    }

    @Override
    public void destroyCommand() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7608, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // The statics are cleared before the base teardown, so the next getInstance builds a fresh
        // instance with the new context.
        mContext = null;
        mInstance = null;
        super.destroyCommand();
    }

    @Override
    public void offlineCommand() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7609, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        super.offlineCommand();
    }

    // 是否为当前指令
    public boolean isCurrentCommand(Command cmd, Context mContext) {
        // The parameter mContext shadows the static field. The method returns true unless the
        // context is a NewCertificationActivity whose current command differs in chapter index or
        // command index. For example, cmd at chapter 2, command 1 against the activity's chapter
        // 2, command 3 gives false, while a null or non-activity context gives true.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{cmd, mContext}, this, changeQuickRedirect, false, 7603, new Class[]{Command.class, Context.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        boolean isCommand = true;
        if (mContext instanceof NewCertificationActivity) {
            NewCertificationActivity certPage = (NewCertificationActivity) mContext;
            if (cmd.getChapterIndex() == certPage.getCurrentCommand().getChapterIndex() && cmd.getCommandIndex() ==
                    certPage.getCurrentCommand().getCommandIndex()) {
                // 是当前指令
            } else {
                isCommand = false;
            }
        }
        return isCommand;
    }
}

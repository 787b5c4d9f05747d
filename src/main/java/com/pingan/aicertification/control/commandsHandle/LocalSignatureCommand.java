/*
 * Runs a local signature step: startCommand may speak an opening guide line, the caller later
 * passes resumeCommand whether a signature was made, and after an optional closing line or a
 * one-second timer the step is saved as passed or failed. The stage code given to startSpeak comes
 * back in speakSuccess or speakFailed. Those callbacks pause the command after the opening line
 * and complete it after the closing one. completeCommand reads isSignWord, set only in
 * resumeCommand, to choose commandSuccess or commandFailed. Each of those saves a QualityResult
 * entry and notifies mHandleListener. One shared instance and context live in static fields until
 * destroyCommand clears them.
 */
package com.pingan.aicertification.control.commandsHandle;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.PASynthesizerControl;
import com.pingan.aicertification.control.TTSFactory;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

/**
 * 本地签字指令
 */
public class LocalSignatureCommand extends BaseCommand {
    /**
     * Static and passed to every PatchDispatcher.proxy call in this class, so all instances share
     * it.
     */
    public static PatchChange changeQuickRedirect;
    /**
     * Overwritten on every getInstance call even when the instance already exists, so
     * resumeCommand's speaker and timer use the context of the latest caller.
     */
    public static Context mContext;
    /**
     * Built lazily by getInstance and set back to null by destroyCommand, so the next getInstance
     * after a destroy makes a fresh object with isSignWord false again.
     */
    public static LocalSignatureCommand mInstance;
    /**
     * Stays false until resumeCommand gets a non-null param; completeCommand treats false as no
     * signature and saves a failed result.
     */
    private boolean isSignWord; //是否签过字
    /**
     * speakSuccess and speakFailed compare the returned stage with this value and
     * AFTER_VOICE_CODE, so the two codes must differ.
     */
    public final int BEFORE_VOICE_CODE = 0;//指令前播放的语音
    public final int AFTER_VOICE_CODE = 1;//指令后播放的语音

    public LocalSignatureCommand(Context context) {
        super(context);
    }

    public static LocalSignatureCommand getInstance(Context context) {
        // Every method first calls PatchDispatcher.proxy; when its result reports isSupported,
        // that result is returned or the method simply returns, and the body below is skipped.
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7471, new Class[]{Context.class}, LocalSignatureCommand.class);
        if (patchResult.isSupported) {
            return (LocalSignatureCommand) patchResult.result;
        } else {
            mContext = context;
            if (mInstance == null) {
                mInstance = new LocalSignatureCommand(context);
            }
            return mInstance;
        }
    }

    @Override
    public boolean startCommand(Command command) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7472, new Class[]{Command.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        } else {
            super.startCommand(command);
            String mVoice = command.getBeforOperationVoice();
            String mVoiceUrl = command.getBeforOperationVoiceTtsUrl();
            // With null or empty opening text nothing is spoken, so no stage 0 callback arrives
            // and the command is not paused here; true is returned either way.
            if (mVoice != null && mVoice.length() > 0) {
                // The voice code is set globally before each speak, here and again in
                // resumeCommand.
                TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                startSpeak(mVoice, mVoiceUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, BEFORE_VOICE_CODE);
            }
            return true;
        }
    }

    @Override
    public void pauseCommand() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7473, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            super.pauseCommand();
        }
    }

    @Override
    public void resumeCommand(Object param) {
        if (PatchDispatcher.proxy(new Object[]{param}, this, changeQuickRedirect, false, 7474, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        } else if (param == null) {
            return;
        } else {
            // The cast unboxes param as a Boolean, so a value of another type throws
            // ClassCastException here; a null param returned above and left isSignWord unchanged.
            isSignWord = (boolean) param;
            String mVoice = currentCommand.getAfterOperationVoice();
            String mVoiceUrl = currentCommand.getAfterOperationVoiceTtsUrl();
            String afterOperationText = currentCommand.getAfterOperationText();
            if (afterOperationText != null && afterOperationText.length() > 0) {
                PAFFToast.showCenter(afterOperationText);
            }
            // With closing text, completion waits for speakSuccess or speakFailed with stage 1;
            // without it, the else branch stops any running speech and completes through a timer.
            if (mVoice != null && mVoice.length() > 0) {
                TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                startSpeak(mVoice, mVoiceUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, AFTER_VOICE_CODE);
            } else {
                //如果在合成语音,需要停止合成
                if (PASynthesizerControl.getInstance(mContext).isSpeaking()) {
                    PASynthesizerControl.getInstance().stopSpeaking();
                }
                if (mContext != null && mContext instanceof FragmentActivity) {
                    //等待1秒后完成指令
                    new RecordCountDownTimer((FragmentActivity) mContext, 1000, 500, new RecordCountDownTimer.CountDownTimerEvent() {
                        public static PatchChange changeQuickRedirect;

                        @Override
                        public void onFinish() {
                            if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7483, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            completeCommand();
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }
                    });
                } else {
                    // With a null or non-FragmentActivity context no timer is built, so this path
                    // never reaches completeCommand and leaves only a debug log.
                    DrLogger.d("RECORDING", "本地签字指令-resumeCommand：定时器入参非FragmentActivity类型");
                }
            }
        }
    }

    @Override
    public void destroyCommand() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7480, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Clearing both statics makes the next getInstance build a new instance with the
            // context it is given.
            mContext = null;
            mInstance = null;
            super.destroyCommand();
        }
    }

    /**
     * 线下签字逻辑
     */
    @Override
    public void offlineCommand() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7481, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            super.offlineCommand();
        }
    }

    //指令语音播报成功
    @Override
    public void speakSuccess(int stage) {
        // The stage is boxed into an Integer because proxy takes an Object array.
        if (PatchDispatcher.proxy(new Object[]{new Integer(stage)}, this, changeQuickRedirect, false, 7475, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            super.speakSuccess(stage);
            // Stage 0 pauses the command to wait for signing and stage 1 completes it; any other
            // stage only reaches the base method.
            if (stage == BEFORE_VOICE_CODE) {//指令前播报成功pause
                pauseCommand();
            } else if (stage == AFTER_VOICE_CODE) { //指令后播报成功，完成指令
                completeCommand();
            }

        }
    }

    //指令语音播报失败
    @Override
    public void speakFailed(int stage, int errCode) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(stage), new Integer(errCode)}, this, changeQuickRedirect, false, 7476, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            super.speakFailed(stage, errCode);
            // Failure follows the same stage split as speakSuccess after a bottom toast, so a
            // failed voice still pauses or completes the command.
            if (stage == BEFORE_VOICE_CODE) {//指令前播报失败pause
                //提示语音播报失败
                PAFFToast.showBottom("语音引导语播报失败");
                pauseCommand();
            } else if (stage == AFTER_VOICE_CODE) { //指令后播报失败，完成指令
                //提示语音播报失败
                PAFFToast.showBottom("语音引导语播报失败");
                completeCommand();
            }
        }
    }

    public void commandSuccess() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7477, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            NodeItem nodeItem = CommandControl.getInstance().getCurrentChapter();
            String modelName = "";
            // Without a current chapter, modelName stays empty.
            if (nodeItem != null) {
                modelName = nodeItem.getPointName();

            }
            try {
                QualityResult.AIResult result = new QualityResult.AIResult();
                // "01" is written for a passed check, while commandFailed writes "02" plus a
                // failure type and reason.
                result.setCheckResult("01");
                result.setCheckType(currentCommand.getCmdType());
                result.setAiCheckType(currentCommand.getCmdSecondType());
                result.setStartTime(startTime);
                result.setEndTime(CertificationChronometer.getInstance().getAudioTime());
                result.setModel(modelName);
                // Saved under the command's chapter and command indexes; an exception while
                // building or saving is printed and swallowed, and the listener below is still
                // notified.
                QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mHandleListener != null) {
                // The listener gets the command and the fixed value 3, the same value
                // commandFailed passes, so the two outcomes differ only in the saved result.
                mHandleListener.onCommandSuccess(currentCommand, 3);
            }
        }
    }

    private void commandFailed() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7478, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            NodeItem nodeItem = CommandControl.getInstance().getCurrentChapter();
            String modelName = "";
            if (nodeItem != null) {
                modelName = nodeItem.getPointName();

            }
            try {
                QualityResult.AIResult result = new QualityResult.AIResult();
                result.setCheckResult("02");
                result.setCheckType(currentCommand.getCmdType());
                result.setAiCheckType(currentCommand.getCmdSecondType());
                result.setStartTime(startTime);
                result.setEndTime(CertificationChronometer.getInstance().getAudioTime());
                result.setAiCheckFailedType("智能质检不合格");
                result.setAiCheckFailedReson("未实现签名");
                result.setModel(modelName);
                QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), result);
                // Here the listener call sits inside the try, so an exception while saving skips
                // the notification.
                if (mHandleListener != null) {
                    mHandleListener.onCommandSuccess(currentCommand, 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void completeCommand() {
        if (PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7479, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (isSignWord) {//已经签过字
            commandSuccess();
        } else {//未签字
            commandFailed();
        }
    }
}

/*
 * Runs one voice-broadcast step of a certification flow. startCommand starts
 * PornDetectionControl's detection and, when enabled, same-frame detection. It then speaks the
 * command's guide text through startSpeak, or finishes at once when that text is empty. The TTS
 * callbacks speakProcess, speakSuccess and speakFailed pass progress and outcome to
 * mHandleListener. On success, completion is either reported at once or deferred to a callback run
 * by SameFrameDetectionControl. commandSuccess and commandFailed each save a QualityResult record
 * for the current chapter and command and send a SkyEyeUtil event. One shared instance lives in
 * mInstance until destroyCommand clears it.
 */
package com.pingan.aicertification.control.commandsHandle;

import android.content.Context;

import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.common.OnBroadcastCommandFinishCallback;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.PornDetectionControl;
import com.pingan.aicertification.control.SameFrameDetectionControl;
import com.pingan.aicertification.control.TTSFactory;
import com.pingan.aicertification.manager.CertificationManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Broadcast command kept as a lazily built shared instance; speech results arrive through the
 * speak callbacks overridden below.
 */
public class BroadcastCommand extends BaseCommand implements Cloneable {

    /**
     * Error code passed to onCommandFailed whenever speaking fails; the TTS failure type goes
     * alongside it as a string.
     */
    public static final String COMMAND_FAILED_SPEAK_ERROR = "01";
    /**
     * Set by getInstance on first use and reset to null by destroyCommand, so the next getInstance
     * builds a fresh instance.
     */
    public static BroadcastCommand mInstance;
    public Context mContext;
    private NewCertificationActivity newCertificationActivity;
    private final String TTS_SPEAK_VOICE_CODE = "TTS_SPEAK_VOICE_CODE";
    private final String TTS_SPEAK_VOICE_MAN = "60190";
    private final String TTS_SPEAK_VOICE_WOMAN = "65600";
    private ConcurrentHashMap<String, byte[]> localHashData = new ConcurrentHashMap();
    public boolean isOpenAiCheck;
    /**
     * Selects the local or remote speaking branch in startCommand and is handed to
     * PornDetectionControl there, so it must be set before startCommand to take effect for that
     * command.
     */
    private boolean isRemote = false;
    /**
     * Read only in remote mode: when false, startCommand neither speaks nor calls speakSuccess, so
     * this class reports no completion for that command.
     */
    private boolean isAgent = true;
    private SameFrameDetectionControl sameFrameDetectionControl;
    private PornDetectionControl pornDetectionControl;

    private RecordCountDownTimer countDownTimer;

    /**
     * The activity reference is kept only when the context is a NewCertificationActivity; without
     * it speakSuccess reports nothing to the listener.
     */
    private BroadcastCommand(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        if (mContext instanceof NewCertificationActivity) {
            newCertificationActivity = (NewCertificationActivity) mContext;
            isRemote = false;
        }
        sameFrameDetectionControl = SameFrameDetectionControl.getInstance(mContext);
    }

    public ConcurrentHashMap<String, byte[]> getLocalHashData() {
        return localHashData;
    }

    /**
     * Replaces the map reference itself, so holders of the old map from getLocalHashData no longer
     * see this field's contents.
     */
    public void setLocalHashData(ConcurrentHashMap<String, byte[]> localHashData) {
        this.localHashData = localHashData;
    }

    public void setIsRemote(boolean isRemote) {
        this.isRemote = isRemote;
    }

    public void setIsAgent(boolean isAgent) {
        this.isAgent = isAgent;
    }

    /**
     * Not synchronized; the context passed on the first call is kept, and contexts passed later
     * are ignored until destroyCommand resets mInstance.
     */
    public static BroadcastCommand getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new BroadcastCommand(mContext);
        }
        return mInstance;
    }

    @Override
    public boolean restartCommand(Command cmd) {
        // Restarting re-runs the whole start path: detection is restarted and the guide text is
        // spoken again.
        return startCommand(cmd);
    }

    @Override
    public boolean startCommand(Command cmd) {
        super.startCommand(cmd);

        if (cmd != null) {
            // The detector is fetched per command with the current remote flag, then given the
            // command and flag again before detection starts.
            pornDetectionControl = PornDetectionControl.getInstance(cmd, isRemote);
            pornDetectionControl.setCurrentCommand(cmd);
            pornDetectionControl.setRemote(isRemote);
            DrLogger.d("COMMON", "黄暴检测语音播报==startPornographicAndViolenceDetect");
            pornDetectionControl.startPornographicAndViolenceDetect();
        }

        //同框检测逻辑
        if (sameFrameDetectionControl != null && sameFrameDetectionControl.detectControl() != 0) {
            // Same-frame detection runs only when detectControl() returns a nonzero value.
            DrLogger.i("RECORDING",
                "环节" + cmd.getChapterIndex() + "的语音播报，同框检测开始");
            //云见面旧识别结果清除
            if (isRemote && sameFrameDetectionControl.aiFacesDetectionList != null)
                sameFrameDetectionControl.aiFacesDetectionList.clear();
            // Registers this command with the detector before its timer starts, so later detection
            // results can be tied to this broadcast.
            sameFrameDetectionControl.initSameFrameDetectionData(this);
            //同框单帧检测时间延时1秒开始检测
            sameFrameDetectionControl.startTimer(1000L);
        }

        PaLogger.e("startCommand");
        // Local mode: empty guide text completes at once via speakSuccess(0) and returns before
        // the AI-result update below; null text neither speaks nor completes. Non-empty text is
        // spoken with its TTS URL, and the result arrives later through the speak callbacks.
        if (!isRemote) {
            if (currentCommand != null && currentCommand.getVoiceGuideTips() != null) {
                if (currentCommand.getVoiceGuideTips().length() <= 0) {
                    speakSuccess(0);
                    return true;
                } else {
                    // Sets the global voice code on TTSFactory before speaking, so it applies to
                    // this utterance.
                    TTSFactory.setVoiceCode(CommonConstants.TTS_FIX_SPEAK_VOICE_CODE_NEW);
                    startSpeak(currentCommand.getVoiceGuideTips(), currentCommand.getVoiceGuideTipsTtsUrl(),
                        CommonConstants.TTS_FIX_SPEAK_VOICE_CODE, 0, 3);
                }
            }
        } else {
            if (isAgent) {
                if (currentCommand != null && currentCommand.getVoiceGuideTips() != null) {
                    if (currentCommand.getVoiceGuideTips().length() <= 0) {
                        speakSuccess(0);
                        return true;
                    } else {
                        TTSFactory.setVoiceCode(CommonConstants.TTS_FIX_SPEAK_VOICE_CODE_NEW);
                        startSpeak(currentCommand.getVoiceGuideTips(), currentCommand.getVoiceGuideTipsTtsUrl(),
                            CommonConstants.TTS_FIX_SPEAK_VOICE_CODE, 0, 3);
                    }
                }
            }
        }

        // When the AI check switch at index 11 is on, stores a command AI result stamped with the
        // current audio time under this chapter and command index. The early return for empty text
        // skips this step.
        if (CommonConstants.getAiCheckByIndex(11)) {
            QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
            cmdAiResult = QualityResultControl.getInstance().createCmdAiResult(CertificationChronometer.getInstance().getAudioTime());
            QualityResultControl.getInstance().updateCmdAiResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), cmdAiResult);
        }

        return true;
    }

    @Override
    public void speakBeginFirst(int requestID) {
        PaLogger.e("speakBeginFirst" + "*****");
    }

    @Override
    public void speakBegin(int requestID) {
        PaLogger.e("speakBegin" + "*****");
    }

    @Override
    public void speakProcess(float percent, int requestID) {
        // Forwards the TTS progress fraction for the current command.
        if (mHandleListener != null)
            mHandleListener.onCommandProcess(currentCommand, percent, 0);
    }

    @Override
    public void speakSuccess(int requestID) {
        //处理播报成功后剩余的逻辑(同框或成功)
        CommandControl.getInstance().setSpeakStatus(0);
        PaLogger.e("speakSuccess" + " Thread.currentThread().getName()******" + Thread.currentThread().getName());
        // Both the listener and the activity are required; an instance built from a context that
        // is not a NewCertificationActivity reports no success.
        if (mHandleListener != null && newCertificationActivity != null) {
            //开启同框时由同框检测回调完成
            if (sameFrameDetectionControl != null && sameFrameDetectionControl.broadcastCheck) {
                // The callback is installed only once and reads currentCommand when it fires, so
                // it records and reports whichever command is current at that moment.
                if (sameFrameDetectionControl.getOnBroadcastCommandFinishCallbackScene() == null) {
                    sameFrameDetectionControl.setOnBroadcastCommandFinishCallbackScene(new OnBroadcastCommandFinishCallback() {
                        @Override
                        public void onBroadcastCommandFinish() {
                            //语音播报成功时执行
                            commandSuccess();
                            mHandleListener.onCommandSuccess(currentCommand, 0);
                        }
                    });
                }
                // Hands the command, the detector's pass flag and its face list to the detector,
                // which decides when to run the finish callback.
                sameFrameDetectionControl.setSpeakSuccessDisposeScene(currentCommand,
                    sameFrameDetectionControl.isPass, sameFrameDetectionControl.aiFacesDetectionList);
            } else {
                // Without same-frame broadcast checking, success is recorded and reported
                // immediately.
                commandSuccess();
                mHandleListener.onCommandSuccess(currentCommand, 0);
            }
        }
    }

    @Override
    public void speakFailed(int requestID, int type) {
        // The failure record and the error track are written before the listener check, so they
        // are saved even when no listener is set.
        commandFailed(type);
        RecordTrack.recordError(getExceptionTypeMessage(type));
        if (mHandleListener != null) {
            //同框停止检测
            sameFrameDetectionControl.stopTimer();
            // For example, failure type 3 is reported as the code COMMAND_FAILED_SPEAK_ERROR with
            // detail "3".
            mHandleListener.onCommandFailed(currentCommand, COMMAND_FAILED_SPEAK_ERROR, type + "", 0);

        }
    }

    @Override
    public void offlineCommand() {
        // Stops the detection timer, dismisses any face-recognition dialog and removes the pending
        // detection runnable before the base class runs its offline handling.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (sameFrameDetectionControl != null) {
            sameFrameDetectionControl.stopTimer();
            if (sameFrameDetectionControl.dialogFaceRecognition != null) {
                sameFrameDetectionControl.dialogFaceRecognition.dismiss();
            }
        }
        if (pornDetectionControl != null) {
            pornDetectionControl.removePornographicAndViolenceDetectRunnable();
        }
        super.offlineCommand();
    }

    @Override
    public void destroyCommand() {
        // Clearing the shared instance makes the next getInstance create a new command bound to a
        // new context.
        mContext = null;
        mInstance = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        sameFrameDetectionControl.stopTimer();
        if (pornDetectionControl != null) {
            pornDetectionControl.removePornographicAndViolenceDetectRunnable();
        }
        super.destroyCommand();
    }

    /**
     * Stops both detections without base offline or destroy handling, so the instance stays
     * usable.
     */
    public void stopBroadcast() {
        if (pornDetectionControl != null) {
            pornDetectionControl.removePornographicAndViolenceDetectRunnable();
        }
        sameFrameDetectionControl.stopTimer();
    }

    private void commandFailed(int type) {

        NodeItem node = CommandControl.getInstance().getCurrentChapter();
        // The node name stays empty when there is no current chapter; the empty value still goes
        // into the result and the event.
        String nodeName = "";
        if (node != null) {
            nodeName = node.getPointName();
        }
        // Any exception while building or saving the result is printed and swallowed, so the
        // AI-result update and the analytics event still run.
        try {
            QualityResult.AIResult mResult = new QualityResult.AIResult();
            mResult.setCheckResult("02");
            mResult.setAiCheckFailedType("话术播报失败");
            mResult.setAiCheckFailedReson("话术播报失败");
            mResult.setCheckType(currentCommand.getCmdType());
            mResult.setAiCheckType(currentCommand.getCmdSecondType());
            mResult.setStartTime(startTime);
            mResult.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            mResult.setModel(nodeName);
            mResult.setVoiceContent(currentCommand.getTextGuideTips());
            QualityResultControl.getInstance().saveCommandResult(
                currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), mResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CommonConstants.getAiCheckByIndex(11)) {
            QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
            // Only types 1 and 3 get a filled detection record. Any other type keeps the blank
            // CmdAiResult created above, and that blank record is still saved below.
            if (type == 1) {
                cmdAiResult = QualityResultControl.getInstance().createVioceBroadcastDetection(
                    CertificationChronometer.getInstance().getAudioTime(),
                    "1",
                    "获取语音播报内容失败",
                    "无语音播报内容，请注意",
                    "02");
            } else if (type == 3) {
                cmdAiResult = QualityResultControl.getInstance().createVioceBroadcastDetection(
                    CertificationChronometer.getInstance().getAudioTime(),
                    "3",
                    "语音播报内容错误",
                    "语音播报内容不完整或有误，请注意",
                    "02");
            }
            QualityResultControl.getInstance().updateCmdAiResult(currentCommand.getChapterIndex(),
                currentCommand.getCommandIndex(), cmdAiResult);
        }
        // Analytics event carrying the business number, chapter name and command code, marked as
        // failed.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("环节名称", nodeName);
        map.put("指令编码", currentCommand.getCmdCode());
        map.put("播报结果", "失败");
        map.put("失败原因", "话术播报失败");
        SkyEyeUtil.onEvent(mContext, "语音播报", "播报模式_语音播报", map);
    }

    private void commandSuccess() {
        PaLogger.e("commandSuccess" + "*****");
        NodeItem node = CommandControl.getInstance().getCurrentChapter();
        String nodeName = "";
        if (node != null) {
            nodeName = node.getPointName();
        }

        // When the index 9 switch is on and the face list is empty, records same-frame quality
        // starting at the index stored for this script id. For example, a script id missing from
        // numberMap gives a start index of 0.
        boolean aiFramesCheckConfig = CommonConstants.getAiCheckByIndex(9);
        boolean isNoneFaces = sameFrameDetectionControl != null
            && sameFrameDetectionControl.aiFacesDetectionList.size() < 1;
        if (aiFramesCheckConfig && isNoneFaces) {
            String currentAudioTime = CertificationChronometer.getInstance().getAudioTime();
            String commandScriptId = currentCommand.getScriptId();
            Integer frameStartIndex = CommandControl.numberMap.get(commandScriptId);
            int startIndex = frameStartIndex != null ? frameStartIndex : 0;
            QualityResultControl.getInstance().setSameFrameAiQuality(currentCommand, currentAudioTime, startIndex);
        }

        try {
            QualityResult.AIResult mResult = new QualityResult.AIResult();

            // The success record uses check result "01", where commandFailed writes "02", and it
            // carries no failure type or reason.
            mResult.setCheckResult("01");
            mResult.setCheckType(currentCommand.getCmdType());
            mResult.setAiCheckType(currentCommand.getCmdSecondType());
            mResult.setStartTime(startTime);
            mResult.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            mResult.setModel(nodeName);
            mResult.setVoiceContent(currentCommand.getTextGuideTips());
            QualityResultControl.getInstance().saveCommandResult(
                currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), mResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same event as on failure, but with a success result and an empty failure reason.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("环节名称", nodeName);
        map.put("指令编码", currentCommand.getCmdCode());
        map.put("播报结果", "成功");
        map.put("失败原因", "");
        SkyEyeUtil.onEvent(mContext, "语音播报", "播报模式_语音播报", map);
    }

    /**
     * Types 1 and 3 get their own messages; any other value, such as 2, falls back to the generic
     * speaking-error message.
     */
    private String getExceptionTypeMessage(int exceptionType) {

        String message;

        switch (exceptionType) {
            case 1:
                message = "获取语音播报内容失败";
                break;
            case 3:
                message = "语音播报内容不完整或有误";
                break;
            default:
                message = "语音播报错误";
                break;
        }
        return message;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to super.clone(); implementing Cloneable lets the copy be made instead of
        // throwing CloneNotSupportedException.
        return super.clone();
    }
}

/*
 * Drives one voice-check step of a recording flow: an optional spoken guide prompt, then streaming
 * speech recognition under a countdown, then a check of the recognized text against the command's
 * collect-field rules. The verdict is saved as a quality result and sent to the listener.
 * startCommand or restartCommand resets state, and the prompt callbacks, or the absence of a
 * prompt, start recognition and the countdown. Recognizer callbacks build recognizedText and
 * pendingText. End of speech, an error, resumeCommand or the countdown then lead through
 * recognizeFinish or the countdown fallback to execResultFlow. The recognizing flag gates
 * notifications and lets only the first finishing path report.
 */
package jalnoza.command;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.recording.location.RecordUserRole;
import app.facecompare.FaceComparisonManager;
import app.facecompare.RecordTimer;
import app.speech.SpeechPlayerFactory;

import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.telravo.multicertification.bean.SpeechRecognizeInfo;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.RecognitionConstants;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.ai.asr.ASRInterface;
import com.pingan.ai.asr.ASRInterfaceManager;
import com.pingan.ai.log.SpeechRecognizeBuriedPoint;
import com.pingan.ai.speech.OcftSpeechRecognizeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class SpeechRecognizeCommand2 extends BaseCommand2 {

    /**
     * Each call replaces the static context, even when it returns the existing instance, so timers
     * and casts use the most recent context. The constructor runs only on the first call, or again
     * after destroyCommand clears instance.
     */
    public static SpeechRecognizeCommand2 getInstance(Context context) {
        sharedContext = context;
        if (instance == null) {
            instance = new SpeechRecognizeCommand2(context);
        }
        return instance;
    }


    /**
     * Static and shared by all callers. Timers are created only when it is a FragmentActivity.
     */
    public static Context sharedContext;
    public static SpeechRecognizeCommand2 instance = null;

    public FaceComparisonManager certificationManager;
    /**
     * Stays null unless the context at construction is a MultiRecordCertificationActivity, and
     * onCommandCancelled needs it to start face comparison.
     */
    public MultiRecordCertificationActivity certificationActivity;
    /**
     * 是否正在进行语音识别
     */
    public boolean recognizing = false;
    /**
     * 语音超时
     */
    public boolean speechTimedOut = false;

    public boolean recognizeEnabled = true;

    /**
     * 语音识别倒计时器
     */
    public RecordCountDownTimer speechCountDownTimer;
    /**
     * 计时器
     */
    public RecordCountDownTimer quietTimer;
    /**
     * Created only for a passing result on the isSoft path, and its onFinish reports success.
     * startCommand, stopCommand, offlineCommand and destroyCommand cancel it so an earlier success
     * is not reported late.
     */
    public RecordCountDownTimer successTimer;

    /**
     * Each failed comparison in matchByOperator appends one message to both, joined by a comma,
     * until resetRecognition or offlineCommand clears them. failTipsText goes into quality results
     * and failure records; failReasonText goes to the listener.
     */
    public String failReasonText = "";
    public String failTipsText = "";

    /**
     * recognizedText holds committed segments. pendingText holds the latest partial segment, which
     * replaces the previous partial and joins recognizedText only on a final segment or when
     * recognition finishes.
     */
    public String recognizedText = "";
    public String pendingText = "";

    /**
     * lastVolumeTime limits sampling to one volume value per second, and volumeLevels keeps those
     * samples until buildVolumeLog drains them.
     */
    public long lastVolumeTime;
    public List<Integer> volumeLevels = new ArrayList<>();
    /**
     * Can be null if the manager returns none, and resetRecognition fetches it again in that case.
     */
    public ASRInterface asrInterface;
    public static final String logTag = "i";
    /**
     * Set on the first slow response, so the warning toast shows at most once until
     * resetRecognition clears it.
     */
    public boolean networkSlow = false;
    //单次识别超过5秒，则为网络环境差
    public final int slowNetworkThresholdMs = 5000;

    /**
     * Copies execResultFlow's isSoft flag, and reportCommandFailed saves a failing quality result
     * only when it is true.
     */
    public boolean isCompleted;

    /**
     * Used when the command's countdown is zero or cannot be parsed as an integer.
     */
    public final int defaultCountDownMs = 15000;
    /**
     * Message prefixes; matchByOperator appends the keyword directly after them.
     */
    public final String notContainKeywordMsg = "语音转文字内容不能包含关键词";
    public final String noContainKeywordMsg = "语音转文字内容没有包含关键词";
    public final String noEqualKeywordMsg = "语音转文字内容没有等于关键词";
    public final String notEqualKeywordMsg = "语音转文字内容不能等于关键词";
    public final String guideSpeakFailedMsg = "引导语播报失败！";

    /**
     * The constructor must be reached through getInstance, because it reads sharedContext rather than
     * its own parameter for the face comparison manager and the activity.
     */
    public SpeechRecognizeCommand2(Context context) {
        super(context);
        asrInterface = ASRInterfaceManager.getInstance();
        if (asrInterface != null) {
            // Registers recognizeListener with the recognizer dispatcher at construction, and
            // startSpeechRecognize registers it again before each run.
            asrInterface.dispatcher().switchRecogCommand(recognizeListener);
        }
        certificationManager = FaceComparisonManager.getInstance(sharedContext);
        if(sharedContext instanceof MultiRecordCertificationActivity){
            certificationActivity = (MultiRecordCertificationActivity) sharedContext;
        }

    }

    /**
     * Receives recognizer events. Once execResultFlow clears recognizing, notifications and
     * recognizeFinish ignore late events, while quiet-timer restarts and volume sampling still
     * happen.
     */
    public OcftSpeechRecognizeListener recognizeListener = new OcftSpeechRecognizeListener() {

        @Override
        public void onRealRecognizerResult(String words, String isLast, String requestTime, LinkedHashSet<String> ambiguityWord) {
            PaLogger.d("onRealRecognizerResult words: " + words + " islast:" + isLast + " requestTime:" + requestTime);
            try {
                // requestTime is read as milliseconds, and a value of 5000 or more flags a slow
                // network once. A non-numeric value throws, the exception is only printed, and the
                // flag is left unchanged.
                if (Integer.parseInt(requestTime) >= slowNetworkThresholdMs && !networkSlow) {
                    networkSlow = true;
                    PAFFToast.showCenter("语音识别网络环境差！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With more than one candidate, picks the one that contains the most collect-field
            // auto values. count keeps the best running tally, and a candidate replaces the choice
            // only when its tally exceeds it, so ties keep the earlier candidate. Example:
            // candidate A contains one value and B contains two, so B is chosen; if each contains
            // one, A stays.
            if (ambiguityWord != null && ambiguityWord.size() > 1) {
                String chosenWord = ambiguityWord.iterator().next();
                int count = 0;
                DrLogger.d("RECORDING", "待选词：" + ambiguityWord);
                for (String strWord : ambiguityWord) {
                    int tmp = 0;
                    for (Command.CollectionObject collectionObject : command.getCollectFieldList()) {
                        if (strWord.contains(collectionObject.getAutoValue())) {
                            tmp += 1;
                        }
                        if (tmp > count) {
                            count = tmp;
                            chosenWord = strWord;
                        }
                    }
                }
                DrLogger.d("RECORDING", "选词：" + chosenWord);
                // updateRecognizedText then clears this for a final segment or sets it again for a
                // partial one.
                pendingText = chosenWord;
                updateRecognizedText(isLast, chosenWord);
                DrLogger.d("RECORDING", String.format("asr:isNeedRecognition[%s],isSoft[%s],isLast[%s]", RecognitionConstants.isNeedRecognition, speechTimedOut, isLast));
            } else {
                updateRecognizedText(isLast, words);
            }
        }

        @Override
        public void onRecognizerResult(String result) {

        }

        @Override
        public void onRecognizeBegin() {
            // Each recognition start restarts the five-second quiet timer.
            startQuietTimer();
        }

        @Override
        public void onEosEnd() {
            // End of speech from the recognizer finishes recognition and evaluates the collected
            // text.
            recognizeFinish();
        }

        @Override
        public void onError(String sessionId, int code, String desc) {
            StringBuilder volumeLog = buildVolumeLog();
            DrLogger.d("RECORDING", "sessionId:" + sessionId + "|| 识别onError：onError回调（code）" + code + " ||desc：" + desc + "time = " + TimeUtil.getTimeStr() + volumeLog);
            // The toast shows only during an active recognition, and recognizeFinish returns at
            // once otherwise.
            if (recognizing) {
                PAFFToast.showBottom("语音识别出错");
            }
            recognizeFinish();
        }

        @Override
        public void showErrorDialog(String text) {
            // Forwards progress value 8, gated on recognizing like every notifyProcess call.
            notifyProcess(8);
        }

        @Override
        public void onVolumeChanged(int volume) {
            // Any volume above the low-volume threshold restarts the quiet timer, so it only runs
            // down during a stretch of low volume.
            if (volume > CommonConstants.asrLowVolumeValue) {
                startQuietTimer();
            }

            // Keeps at most one sample per second. With callbacks at 0, 400 and 1100 ms after the
            // last kept sample, only the one at 1100 ms is added.
            long currTime = System.currentTimeMillis();
            if (currTime - lastVolumeTime >= 1000L) {
                lastVolumeTime = currTime;
                volumeLevels.add(volume);
            }
        }
    };

    /**
     * Progress reaches the listener only while recognizing is true, so calls made after
     * execResultFlow or stopCommand are dropped.
     */
    public void notifyProcess(float value) {
        if(this.listener != null && recognizing){
            this.listener.onCommandProcess(this.command, value, 1);
        }
    }


    /**
     * Null info is ignored; otherwise the same recognizing gate as notifyProcess applies.
     */
    public void notifyProcessObject(Object info) {
        if (info != null){
            if (this.listener != null && recognizing) {
                this.listener.onCommandProcess(this.command, info, 1);
            }
        }
    }

    /**
     * Null or empty text is not sent; otherwise the same recognizing gate applies.
     */
    public void notifyProcessText(String text) {
        if (text != null && text.length() > 0){
            if (this.listener != null && recognizing) {
                this.listener.onCommandProcess(this.command, text, 1);
            }
        }
    }

    /**
     * isLast "1" commits words and clears the partial, "0" replaces the partial, and any other
     * value changes nothing but still resends the text. Example: committed "ab" and partial "c"; a
     * partial "cd" shows "abcd", then a final "cde" makes the committed text "abcde".
     */
    public final void updateRecognizedText(String isLast, String words) {
        if ("1".equals(isLast)) {
            pendingText = "";
            recognizedText = recognizedText + words;
        } else if ("0".equals(isLast)) {
            pendingText = words;
        }
        notifyProcessText(recognizedText + pendingText);
    }


    /**
     * Returns at once unless recognizing, so end of speech, an error and resumeCommand report at
     * most one result per start.
     */
    public final void recognizeFinish() {
        if (!recognizing) {
            return;
        }
        // After a countdown timeout the recognizer has already been soft-cancelled. The buried
        // point is saved and audio stopped here only on the other paths.
        if (!speechTimedOut) {
            SpeechRecognizeBuriedPoint.getInstance().saveBuriedPoint();
            DrLogger.d("RECORDING", "recognizeFinish | 语音识别结束");
            stopRecognizeAudio();
        }
        // Commits the last partial segment before checking, because recognition can end without a
        // final segment.
        recognizedText = recognizedText + pendingText;
        // checkCollectFields runs before stopBuriedPoint because it fills failTipsText, which is
        // passed along. The first argument is true only for non-empty text that failed the check.
        boolean result = checkCollectFields();
        // 结束识别埋点
        SpeechRecognizeBuriedPoint.getInstance().stopBuriedPoint(!TextUtils.isEmpty(recognizedText) && !result, failTipsText);
        // The default user type evaluates with isSoft true, which enables the delayed success
        // report and the failing quality record. Other user types first send the full text to the
        // listener when the role matches, then evaluate with isSoft false.
        if (RecordUserRole.getInstance().isDefaultUserType()) {
            if (certificationManager != null) {
                certificationManager.stopFaceComparison();
            }
            execResultFlow(true, result);
        } else {
            if (RecordUserRole.getInstance().isUserTypeMatched()) {
                SpeechRecognizeInfo info = new SpeechRecognizeInfo();
                info.setRecognizedText("1");
                info.setRecognitionId(recognizedText);
                notifyProcessObject(info);
            }
            PaLogger.d("recognizeFinish");
            if (certificationManager != null) {
                certificationManager.stopFaceComparison();
            }
            execResultFlow(false, result);
        }
        PaLogger.d("recognizeFinish----");
    }

    /**
     * Clearing recognizing and speechTimedOut first makes every later finish path and countdown
     * tick return early. A pass needs both non-empty text and a true result, so empty text always
     * fails. On a pass with isSoft false, the listener hears success only through the success-tips
     * branch.
     */
    public final void execResultFlow(final boolean isSoft, boolean result) {
        PaLogger.d("execResultFlow result" + result);
        recognizing = false;
        speechTimedOut = false;
        isCompleted = isSoft;
        if (recognizedText.length() > 0 && result){
            PaLogger.d("execResultFlow speechResult" + recognizedText);
            String tips = command.getSuccessTips();
            if (tips != null && tips.length() > 0) {
                PAFFToast.showCenter(tips);
                if (this.listener != null && !RecordUserRole.getInstance().isDefaultUserType()) {
                    this.listener.onCommandSuccess(this.command, 1);
                }
            }
            // With isSoft, success is reported from successTimer's onFinish, set to 2000 ms. If
            // the context is not a FragmentActivity, no timer is made and this path reports no
            // success.
            if (isSoft) {
                if (sharedContext != null && sharedContext instanceof FragmentActivity) {
                    successTimer = new RecordCountDownTimer((FragmentActivity) sharedContext, 2000, 1000,
                            new RecordCountDownTimer.CountDownTimerEvent() {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    PaLogger.d("execResultFlow saveResult true onFinish commandSuccess");
                                    reportCommandSuccess();
                                }
                            });
                } else {
                    DrLogger.d("RECORDING", "新远程语音识别指令-execResultFlow：定时器入参非FragmentActivity类型");
                }
            }
        } else {
            reportCommandFailed();
            PaLogger.d("execResultFlow commandFailed");
        }
    }

    /**
     * Adds a "0" record when monitoring data is enabled, and saves a failing quality result only
     * when isCompleted. It then always notifies the listener and shows any failure tip.
     */
    public final void reportCommandFailed() {
        // 存储结果（0否，1是）
        if("1".equals(CommonConstants.MONITOR_DATA_CONTROL)){
            saveRecognitionRecord("0");
        }
        // Only the isSoft path of execResultFlow leaves isCompleted true.
        if (isCompleted) {
            String model = "";
            NodeItem item = RecordFlow.getInstance().getCurrentNode();
            if (item != null) {
                model = item.getPointName();
            }
            try {
                QualityResult.AIResult taskResult = new QualityResult.AIResult();
                taskResult.setCheckResult("02");// 01 合格 02 不合格
                taskResult.setCheckType(command.getCmdType());// 质检分类
                taskResult.setAiCheckType(command.getCmdSecondType());// ai质检大类
                taskResult.setStartTime(startTime);// 质检开始时间
                taskResult.setEndTime(RecordTimer.getInstance().getTimeText());// 质检结束时间
                taskResult.setAiCheckFailedType("语音质检不合格");// 质检点未通过原因大类
                taskResult.setAiCheckFailedReson(failTipsText);// 质检点未通过原因小类

                taskResult.setModel(model);// 环节名称
                // The session id and storage key are added only when non-empty, and both are read
                // before clearMark is called.
                String markSessionId = SpeechRecognizeBuriedPoint.getInstance().getMarkSessionId();
                if (!TextUtils.isEmpty(markSessionId)){
                    taskResult.setSid(markSessionId);
                }
                String markIobsKey = SpeechRecognizeBuriedPoint.getInstance().getMarkIobsKey();
                if (!TextUtils.isEmpty(markIobsKey)){
                    taskResult.setIobsKey(markIobsKey);
                }
                SpeechRecognizeBuriedPoint.getInstance().clearMark();
                // 全程语音识别文字
                taskResult.setWords(recognizedText);
                QualityResultControl.getInstance().saveCommandResult(command.getChapterIndex(), command.getCommandIndex(), taskResult);

                StringBuilder volumeLog = buildVolumeLog();
                StringBuilder builder = new StringBuilder();
                builder.append("语音质检不合格(commandFailed)");
                builder.append("环节名称：");
                builder.append(model);
                builder.append("指令编码:");
                builder.append(command.getCmdCode());
                builder.append("||原因：语音质检不合格");
                builder.append("||识别结果：");
                builder.append(recognizedText);
                builder.append(volumeLog);
                DrLogger.d("RECORDING", builder.toString());
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语音识别command/SpeechRecognizeCommand", "语音质检不合格(commandFailed)", "time = " + TimeUtil.getTimeStr() + builder.toString());

                // 风险语音识别——语音质检不合格
                if(CommonConstants.getAiCheckByIndex(4) && !TextUtils.isEmpty(recognizedText)){
                    command.setCommandStopTime(RecordTimer.getInstance().getTimeText());// 质检结束时间
                    QualityResult.CmdAiResult cmdAiResultRisk = QualityResultControl.getInstance()
                            .createAiRiskVoiceCmdAiResult(command,recognizedText,true);
                    QualityResultControl.getInstance().updateCmdAiResult(command.getChapterIndex(), command.getCommandIndex(), cmdAiResultRisk);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The reason text is sent only when something was heard; with empty text the listener gets
        // an empty message.
        String message = recognizedText.length() > 0 ? failReasonText : "";
        // The second argument is "1" for a restarted command and "0" otherwise.
        if (!isRestart) {
            if (this.listener != null) {
                this.listener.onCommandFailed(this.command, "0", message, 1);
            }
        } else {
            if (this.listener != null) {
                this.listener.onCommandFailed(this.command, "1", message, 1);
            }
        }

        String tips = command.getFailureTips();
        if (tips != null && tips.length() > 0) {
            PAFFToast.showCenter(tips);
        }
    }

    /**
     * Unlike the failure path, this saves the quality result whatever isCompleted holds. It also
     * records problem data with the command passed through cloneCommand before the listener is
     * told.
     */
    public final void reportCommandSuccess() {
        // 存储结果（0否，1是）
        if("1".equals(CommonConstants.MONITOR_DATA_CONTROL)){
            saveRecognitionRecord("1");
        }
        NodeItem item = RecordFlow.getInstance().getCurrentNode();
        String model = "";
        if (item != null) {
            model = item.getPointName();
        }
        // Exceptions from building or saving the result are printed, and the listener still hears
        // success.
        try {
            QualityResult.AIResult taskResult = new QualityResult.AIResult();
            taskResult.setCheckResult("01");// 01 合格 02 不合格
            taskResult.setCheckType(command.getCmdType());// 质检分类
            taskResult.setAiCheckType(command.getCmdSecondType());// ai质检大类
            taskResult.setStartTime(startTime);// 质检开始时间
            taskResult.setEndTime(RecordTimer.getInstance().getTimeText());// 质检结束时间

            taskResult.setModel(model);// 环节名称
            String markSessionId = SpeechRecognizeBuriedPoint.getInstance().getMarkSessionId();
            if (!TextUtils.isEmpty(markSessionId)){
                taskResult.setSid(markSessionId);
            }
            String markIobsKey = SpeechRecognizeBuriedPoint.getInstance().getMarkIobsKey();
            if (!TextUtils.isEmpty(markIobsKey)){
                taskResult.setIobsKey(markIobsKey);
            }
            SpeechRecognizeBuriedPoint.getInstance().clearMark();
            // 全程语音识别文字
            taskResult.setWords(recognizedText);
            QualityResultControl.getInstance().saveCommandResult(command.getChapterIndex(), command.getCommandIndex(), taskResult);
            if (certificationManager != null) {
                certificationManager.recordProblemData(certificationManager.cloneCommand(command), certificationManager.inspectionList);
            }

            // 风险语音识别——语音质检合格
            if(CommonConstants.getAiCheckByIndex(4) && !TextUtils.isEmpty(recognizedText)){
                command.setCommandStopTime(RecordTimer.getInstance().getTimeText());// 质检结束时间
                QualityResult.CmdAiResult cmdAiResultRisk = QualityResultControl.getInstance()
                        .createAiRiskVoiceCmdAiResult(command,recognizedText,true);
                QualityResultControl.getInstance().updateCmdAiResult(command.getChapterIndex(), command.getCommandIndex(), cmdAiResultRisk);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.listener != null) {
            this.listener.onCommandSuccess(this.command, 1);
        }
    }

    /**
     * Builds one map per finished recognition: the time, status "0" or "1", and the command code.
     * For a failure it adds a reason, which is a fixed no-content message when nothing was
     * recognized and failTipsText otherwise.
     */
    public final void saveRecognitionRecord(String recordStatus){
        DrLogger.d("RECORDING", "语音识别记录清单");
        Map<String, Object> result = new HashMap<>();
        result.put("identificationTime",RecordTimer.getInstance().getTimeText());// 时间
        result.put("identificationResult",recordStatus);// 识别结果
        result.put("cmdCode",command.getCmdCode());// 指令编码
        if("0".equals(recordStatus)){
            String reson = recognizedText.length() <= 0 ? "小录没有听到任何有效内容" : failTipsText;
            result.put("failedReason",reson);// 未识别原因
        }
        RecordFlow.getInstance().identificationList.add(result);
        // 批量上传30条数据
        if(RecordFlow.getInstance().identificationList.size() >= 30){
            RecordFlow.getInstance().requestIdentification();
        }
    }

    /**
     * Does nothing unless resetRecognition has set recognizing, so a prompt callback after
     * stopCommand does not reopen recognition. speechTimedOut is cleared so that recognizeFinish
     * stops audio itself unless a new timeout occurs.
     */
    public final void startSpeechRecognize() {
        DrLogger.d("RECORDING", "startSpeechRecognize | 开始语音识别");
        if (!recognizing) {
            return;
        }
        speechTimedOut = false;
        asrInterface.dispatcher().switchRecogCommand(recognizeListener);
        RecognitionConstants.setNeedRecognition(true, true);
        SpeechRecognizeBuriedPoint.getInstance().startBuriedPoint(command.getChapterIndex(), command.getCommandIndex());
        PaLogger.d("startSpeechRecognize  processCommand 1");
        boolean isSelfNode = RecordUserRole.getInstance().isDefaultUserType();

        String collectId = command.getCollectId();
        // For collect ids "6" and "9", face comparison starts here after the prompt, while
        // startCommand starts it up front for every other id.
        if ("6".equals(collectId) || "9".equals(collectId)) {
            PaLogger.e("startSpeechRecognize collectId*****" + collectId);
            onCommandCancelled(collectId);
        }

        notifyProcess(3);
        recognizedText = "";
        pendingText = "";
    }

    @Override
    public void onPerformCommand(Command command) {
        startSpeakVoiceTip();
    }

    /**
     * With a guide text, recognition starts later from onSpeechSuccess or onSpeechFailed; without
     * one it starts immediately.
     */
    public final void startSpeakVoiceTip() {
        DrLogger.d("RECORDING", "startSpeakVoiceTip | 播报语音引导语");
        String text = command.getVoiceGuideTips();
        String autoSpeechText = command.getVoiceGuideTipsTtsUrl();
        if (text != null && text.length() > 0) {
            SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            speakText(text, autoSpeechText, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 0);
        } else {
            startSpeechRecognize();
            startSpeechCountDown();
        }
    }


    /**
     * Cancels any earlier countdown so only one runs. The command's countdown is in seconds: "10"
     * gives 10000 ms, and "0" or a non-number gives 15000 ms.
     */
    public final void startSpeechCountDown() {
        DrLogger.d("RECORDING", "startSpeechDownTime | 开始语音识别倒计时");
        if (speechCountDownTimer != null) {
            speechCountDownTimer.cancel();
            speechCountDownTimer = null;
        }
        int countDownMs = defaultCountDownMs;
        try {
            countDownMs = Integer.parseInt(command.getCountDown()) * 1000;
            if (countDownMs == 0) {
                countDownMs = defaultCountDownMs;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sharedContext != null && sharedContext instanceof FragmentActivity) {
            // 为识别时间增加2秒
            final int adjustmentTime = 2;
            // The timer runs two seconds past the visible countdown. onTick converts the remaining
            // time to the seconds shown: 11990 ms gives round(12.49) = 12, minus 2 = 10. At 1990
            // ms it gives round(2.49) - 2 = 0, which soft-stops recognition, and onFinish fires
            // about two seconds later.
            speechCountDownTimer =
                    new RecordCountDownTimer((FragmentActivity) sharedContext, countDownMs + adjustmentTime * 1000, 1000,
                            new RecordCountDownTimer.CountDownTimerEvent() {

                                @Override
                                public void onTick(long millis) {
                                    if (!recognizing) {
                                        return;
                                    }
                                    int countDownSecond = (int) Math.round(millis / 1000f + 0.5) - adjustmentTime;
                                    // Only positive seconds are sent, as a SpeechRecognizeInfo
                                    // with "0" in the text field and the seconds in the id field.
                                    if (listener != null && countDownSecond > 0) {
                                        SpeechRecognizeInfo info = new SpeechRecognizeInfo();
                                        info.setRecognizedText("0");
                                        info.setRecognitionId("" + countDownSecond);
                                        listener.onCommandProcess(command, info, 1);
                                    }
                                    if (countDownSecond == 0) {
                                        if (!recognizing) {
                                            return;
                                        }
                                        // Marks the timeout so that recognizeFinish, if the
                                        // recognizer then ends, does not stop audio again.
                                        // recognizing stays true, so recognizeFinish or onFinish
                                        // still evaluates the text.
                                        speechTimedOut = true;
                                        SpeechRecognizeBuriedPoint.getInstance().saveBuriedPoint();
                                        stopSpeechRecognize(true);
                                        DrLogger.d("RECORDING", "startSpeechDownTime | 语音识别倒计时结束");
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // Fallback when nothing has cleared recognizing since the soft
                                    // stop. It repeats recognizeFinish's evaluation without
                                    // stopping audio again.
                                    if (!recognizing) {
                                        return;
                                    }
                                    DrLogger.d("RECORDING", "startSpeechDownTime | 语音识别倒计时兜底");

                                    recognizedText = recognizedText + pendingText;
                                    boolean result = checkCollectFields();
                                    SpeechRecognizeBuriedPoint.getInstance().stopBuriedPoint(!TextUtils.isEmpty(recognizedText) && !result, failTipsText);
                                    if (RecordUserRole.getInstance().isDefaultUserType()) {
                                        execResultFlow(true, result);
                                    } else {
                                        if (RecordUserRole.getInstance().isUserTypeMatched()) {
                                            SpeechRecognizeInfo info = new SpeechRecognizeInfo();
                                            info.setRecognizedText("1");
                                            info.setRecognitionId(recognizedText);
                                            notifyProcessObject(info);
                                        }
                                        PaLogger.d("onFinish----");
                                        execResultFlow(false, result);
                                    }
                                }
                            });
        } else {
            DrLogger.d("RECORDING", "新远程语音识别指令-startSpeechDownTime：定时器入参非FragmentActivity类型");
        }
    }

    /**
     * Resets texts and timers and stops audio. recognizing is cleared first, so the progress value
     * from stopSpeechRecognize is not sent.
     */
    @Override
    public void offlineCommand() {
        recognizing = false;
        failReasonText = "";
        failTipsText = "";
        recognizedText = "";
        pendingText = "";
        stopRecognizeAudio();
        if (speechCountDownTimer != null) {
            speechCountDownTimer.cancel();
            speechCountDownTimer = null;
        }
        if (quietTimer != null) {
            quietTimer.cancel();
            quietTimer = null;
        }
        if (successTimer != null) {
            successTimer.cancel();
        }
        super.offlineCommand();
    }


    @Override
    public void resumeCommand(Object params) {
        // params must be a String, or the cast throws. It replaces the committed text;
        // recognizeFinish then appends any pending partial and evaluates, provided recognizing is
        // still true.
        String result = recognizedText = (String) params;
        notifyProcessText(result);
        recognizeFinish();
    }

    @Override
    public boolean startCommand(Command command) {
        super.startCommand(command);

        if (successTimer != null) {
            successTimer.cancel();
            successTimer = null;
        }
        resetRecognition();

        String collectId = command.getCollectId();
        // Face comparison starts now for every collect id except "6" and "9", which start it in
        // startSpeechRecognize.
        if (!"6".equals(collectId) && !"9".equals(collectId)) {
            onCommandCancelled(collectId);
        }

        notifyProcess(3);
        performCommand(command);
        return true;
    }


    @Override
    public boolean restartCommand(Command command) {
        command.setReStartCommand(true);
        super.restartCommand(command);
        resetRecognition();

        String collectId = command.getCollectId();
        if (!"6".equals(collectId) && !"9".equals(collectId)) {
            onCommandCancelled(collectId);
        }

        notifyProcess(3);
        performCommand(command);
        return true;
    }

    @Override
    public void stopCommand() {
        // 停止录音
        stopRecognizeAudio();
        recognizing = false;
        if (quietTimer != null) {
            quietTimer.cancel();
        }
        if (successTimer != null) {
            successTimer.cancel();
            successTimer = null;
        }
        super.stopCommand();
    }

    /**
     * Restarts a five-second timer on each call. Once at least one second has passed, each tick
     * sends progress 6: a tick at 3900 ms left (1100 ms elapsed) sends it, one at 4990 ms left
     * does not. onFinish does nothing.
     */
    public final void startQuietTimer() {
        if (quietTimer != null) {
            quietTimer.cancel();
            quietTimer = null;
        }
        PaLogger.d("startQuiteTimer  processCommand 3");
        notifyProcess(5);
        if (sharedContext != null && sharedContext instanceof FragmentActivity) {
            final int time = 5000;
            quietTimer = new RecordCountDownTimer((FragmentActivity) sharedContext, time, 1000,
                    new RecordCountDownTimer.CountDownTimerEvent() {

                        @Override
                        public void onTick(long millis) {
                            if (time - millis >= 1000) {
                                PaLogger.d("startQuiteTimer  processCommand 4");
                                notifyProcess(6);
                            }
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        } else {
            DrLogger.d("RECORDING", "新远程语音识别指令-startQuiteTimer：定时器入参非FragmentActivity类型");
        }

    }

    @Override
    public void destroyCommand() {
        sharedContext = null;
        instance = null;
        if (successTimer != null){
            successTimer.cancel();
            successTimer = null;
        }
        if (certificationManager != null) {
            certificationManager.stopFaceComparison();
            certificationManager = null;
        }

        recognizeListener = null;
        super.destroyCommand();
    }

    @Override
    public void passCommand() {
        String model = "";
        NodeItem item = RecordFlow.getInstance().getCurrentNode();
        if (item != null) {
            model = item.getPointName();
        }
        try {
            // 构建AI识别质检点
            QualityResult.AIResult taskResult = new QualityResult.AIResult();
            taskResult.setCheckResult("02");// 01 合格 02 不合格
            taskResult.setEmpCheckResult("01");
            taskResult.setCheckType(command.getCmdType());// 质检分类
            taskResult.setAiCheckType(command.getCmdSecondType());// ai质检大类
            taskResult.setStartTime(startTime);// 质检开始时间
            taskResult.setEndTime(RecordTimer.getInstance().getTimeText());// 质检结束时间
            taskResult.setAiCheckFailedType("语音质检不合格");// 质检点未通过原因大类
            taskResult.setAiCheckFailedReson(failTipsText);// 质检点未通过原因小类

            taskResult.setModel(model);// 环节名称
            String markSessionId = SpeechRecognizeBuriedPoint.getInstance().getMarkSessionId();
            if (!TextUtils.isEmpty(markSessionId)){
                taskResult.setSid(markSessionId);
            }
            String markIobsKey = SpeechRecognizeBuriedPoint.getInstance().getMarkIobsKey();
            if (!TextUtils.isEmpty(markIobsKey)){
                taskResult.setIobsKey(markIobsKey);
            }
            SpeechRecognizeBuriedPoint.getInstance().clearMark();
            // 全程语音识别文字
            taskResult.setWords(recognizedText);
            QualityResult.CmdAiResult cmdAiResult = null;
            // 风险语音识别——语音质检放弃
            if(CommonConstants.getAiCheckByIndex(4) && !TextUtils.isEmpty(recognizedText)){
                command.setCommandStopTime(RecordTimer.getInstance().getTimeText());// 质检结束时间
                cmdAiResult = QualityResultControl.getInstance().createAiRiskVoiceCmdAiResult(command,recognizedText,true);
            }
            QualityResultControl.getInstance().saveCommandResult(command.getChapterIndex(), command.getCommandIndex(), taskResult,cmdAiResult);

            StringBuilder volumeLog = buildVolumeLog();
            StringBuilder builder = new StringBuilder();
            builder.append("语音质检不合格(passCommand)");
            builder.append("环节名称：");
            builder.append(model);
            builder.append("指令编码:");
            builder.append(command.getCmdCode());
            builder.append("||原因：语音质检不合格");
            builder.append("||识别结果：");
            builder.append(recognizedText);
            builder.append(volumeLog);
            DrLogger.d("RECORDING", builder.toString());
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语音识别command/SpeechRecognizeCommand", "语音质检不合格(passCommand)", "time = " + TimeUtil.getTimeStr() + builder.toString());

            if (certificationManager != null) {
                certificationManager.recordProblemData(certificationManager.cloneCommand(command), certificationManager.inspectionList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 停止语音识别
        stopCommand();

        if (this.listener != null) {
            this.listener.onCommandSuccess(this.command, 1);
        }
    }

    @Override
    public void cancelCommand(String code) {
        String model = "";
        NodeItem item = RecordFlow.getInstance().getCurrentNode();
        if (item != null) {
            model = item.getPointName();
        }
        try {
            // 构建AI识别质检点
            QualityResult.AIResult taskResult = new QualityResult.AIResult();
            taskResult.setCheckResult("02");// 01 合格 02 不合格
            taskResult.setEmpCheckResult(code);// 用户主动放弃质检
            taskResult.setCheckType(command.getCmdType());// 质检分类
            taskResult.setAiCheckType(command.getCmdSecondType());// ai质检大类
            taskResult.setStartTime(startTime);// 质检开始时间
            taskResult.setEndTime(RecordTimer.getInstance().getTimeText());// 质检结束时间
            taskResult.setAiCheckFailedType("用户主动放弃质检");// 质检点未通过原因大类
            taskResult.setAiCheckFailedReson("02".equals(code) ? "用户忽略指令" : "用户放弃指令");// 质检点未通过原因小类

            taskResult.setModel(model);// 环节名称
            String markSessionId = SpeechRecognizeBuriedPoint.getInstance().getMarkSessionId();
            if (!TextUtils.isEmpty(markSessionId)){
                taskResult.setSid(markSessionId);
            }
            String markIobsKey = SpeechRecognizeBuriedPoint.getInstance().getMarkIobsKey();
            if (!TextUtils.isEmpty(markIobsKey)){
                taskResult.setIobsKey(markIobsKey);
            }

            SpeechRecognizeBuriedPoint.getInstance().clearMark();
            // 全程语音识别文字
            taskResult.setWords(recognizedText);
            QualityResultControl.getInstance().saveCommandResult(command.getChapterIndex(), command.getCommandIndex(), taskResult);

            StringBuilder volumeLog = buildVolumeLog();
            StringBuilder builder = new StringBuilder();
            builder.append("用户主动放弃质检");
            builder.append("环节名称：");
            builder.append(model);
            builder.append("指令编码:");
            builder.append(command.getCmdCode());
            builder.append("||原因：识别取消");
            builder.append("||识别结果：");
            builder.append(recognizedText);
            builder.append(volumeLog);
            DrLogger.d("RECORDING", builder.toString());
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语音识别command/SpeechRecognizeCommand", "用户主动放弃质检", "time = " + TimeUtil.getTimeStr() + builder.toString());

            if (certificationManager != null) {
                certificationManager.recordProblemData(certificationManager.cloneCommand(command), certificationManager.inspectionList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 停止语音识别
        stopCommand();
    }

    /**
     * 语音播报错误
     */
    @Override
    public void onSpeechFailed(int failType, int speechRecordCode) {
        PaLogger.d("speech-speek-fail");
        PAFFToast.showBottom(guideSpeakFailedMsg);
        startSpeechRecognize();
        startSpeechCountDown();
    }

    /**
     * 语音播报成功
     */
    @Override
    public void onSpeechSuccess(int speechRecordCode) {
        PaLogger.d("speech-speek-success");
        startSpeechRecognize();
        startSpeechCountDown();
    }

    /**
     * Hard stop used by the finish, reset, offline and stop paths, while the countdown uses the
     * soft variant.
     */
    public final void stopRecognizeAudio() {
        stopSpeechRecognize(false);
    }

    /**
     * Sends progress 6 while still recognizing, stops face comparison and turns off the global
     * recognition flag. It then cancels the recognizer softly or fully according to isSoft; with
     * no recognizer, only the first three steps happen.
     */
    public final void stopSpeechRecognize(boolean isSoft) {
        DrLogger.d("RECORDING", "stopSpeechRecognize | 停止语音识别");
        notifyProcess(6);
        if (certificationManager != null) {
            certificationManager.stopFaceComparison();
        }
        RecognitionConstants.setNeedRecognition(false, true);
        if (this.asrInterface != null) {
            if (isSoft) {
                this.asrInterface.softCancel();
            } else {
                this.asrInterface.cancelAudio();
            }
        }
    }

    @Override
    public void onCommandCancelled(String reason) {
        super.onCommandCancelled(reason);
        DrLogger.i(logTag, "startFaceComparison drRole*****" + reason);
        // 开启人脸识别比对
        if (certificationManager != null && certificationActivity != null) {
            try {
                certificationManager.startFaceComparison(reason, MultiRecordCertificationActivity.getRecordParams(certificationActivity), (Command) command.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Evaluates the collect-field rules in order, where each item's join code links it to the next
     * item. Items joined by AND must all match, and OR separates groups. A failed AND item sets
     * skip to false, so items are ignored until one joined by OR, and evaluation resumes after it.
     * A match returns true when its join is OR, or when it is the last item and not joined by AND.
     * An empty list returns false.
     */
    public final boolean checkCollectFields() {
        List<Command.CollectionObject> list = command.getCollectFieldList();
        boolean result = false;
        boolean skip = true;
        for (int i = 0; i < list.size(); i++) {
            Command.CollectionObject collectionObject = list.get(i);
            String joinType = collectionObject.getJoinOperatorCode() == null ? "" : collectionObject.getJoinOperatorCode();
            // Example: A is joined by AND and fails; B, joined by OR, is skipped but turns
            // checking back on; C has no join and matches as the last item, so the result is true.
            if (skip) {
                boolean match = matchCollectField(collectionObject, recognizedText);
                if (match) {
                    switch (joinType) {
                        case "AND":
                            continue;
                        case "OR":
                            result = true;
                            break;
                    }
                    if (result || i == list.size() - 1) {
                        return true;
                    }
                } else {
                    switch (joinType) {
                        case "AND":
                            skip = false;
                            break;
                        case "OR":
                            break;
                    }
                }
            } else if ("OR".equals(joinType)) {
                skip = true;
            }
        }
        return result;
    }

    /**
     * Only the five listed field codes are compared. Any other code counts as no match and adds no
     * failure text, and a null code throws, as switching on a null String does.
     */
    public final boolean matchCollectField(Command.CollectionObject collectionObject, String recognizedText) {
        boolean result = false;

        String fieldCode = collectionObject.getCollectFieldCode();
        switch (fieldCode) {
            case "voiceConversionText":
            case "insuredPersonVoiceConversionText":
            case "secondInsuredPersonVoiceConversionText":
            case "applicantVoiceConversionText":
            case "otherInsurantConversionText":
                result = matchByOperator(collectionObject.getAutoValue(), collectionObject.getOperatorCode(), recognizedText);
                break;
        }
        return result;
    }

    /**
     * Strips the listed punctuation from the text, then applies the operator. Example: CONTAIN
     * with keyword "同意" and text "我同意。" compares "我同意" and passes. Each failure appends to both
     * failure texts, with a comma before every entry but the first. An unknown operator returns
     * false and adds no text, and a null operator throws.
     */
    public final boolean matchByOperator(String container, String operator, String recognizedText) {
        boolean retVal = false;

        // 去标点符号
        recognizedText = recognizedText.replaceAll("。|，|、|？|!", "");

        switch (operator) {
            case "CONTAIN":
                if (recognizedText.contains(container)) {
                    retVal = true;
                } else {
                    failTipsText += failTipsText == "" ? noContainKeywordMsg + container : "，" + noContainKeywordMsg + container ;
                    failReasonText += failReasonText == "" ? "不包含 " + container : "，不包含 " + container;
                }
                break;
            case "NOT_CONTAIN":
                if (recognizedText.contains(container)) {
                    failTipsText += failTipsText == "" ? notContainKeywordMsg + container : "，" + notContainKeywordMsg + container ;
                    failReasonText += failReasonText == "" ? "包含 " + container : "，包含 " + container;
                } else {
                    retVal = true;
                }
                break;
            case "EQUALS":
                if (recognizedText.equals(container)) {
                    retVal = true;
                } else {
                    failTipsText += failTipsText == "" ? noEqualKeywordMsg + container : "，" + noEqualKeywordMsg + container ;
                    failReasonText += failReasonText == "" ? "不等于 " + container : "，不等于 " + container;
                }
                break;
            case "NOT_EQUALS":
                if (recognizedText.equals(container)) {
                    failTipsText += failTipsText == "" ? notEqualKeywordMsg + container : "，" + notEqualKeywordMsg + container ;
                    failReasonText += failReasonText == "" ? "等于 " + container : "，等于 " + container;
                } else {
                    retVal = true;
                }
                break;
        }
        return retVal;
    }

    @NotNull
    public final StringBuilder buildVolumeLog() {
        StringBuilder volumeLog = new StringBuilder();
        if (volumeLevels.size() > 0) {
            volumeLog.append("||识别音量：");
            for (int ii = 0; ii < volumeLevels.size(); ii++) {
                volumeLog.append(volumeLevels.get(ii));
                volumeLog.append(",");
            }
        }
        volumeLevels.clear();
        return volumeLog;
    }

    /**
     * Sets recognizing before stopRecognizeAudio, so the stop's progress value is sent. It fetches
     * the recognizer if it is still null, clears the texts and the network flag, and cancels the
     * countdown and quiet timers.
     */
    public final void resetRecognition() {
        recognizing = true;
        networkSlow = false;
        if (asrInterface == null) {
            asrInterface = ASRInterfaceManager.getInstance();
        }
        failReasonText = "";
        failTipsText = "";
        recognizedText = "";
        pendingText = "";
        stopRecognizeAudio();
        if (speechCountDownTimer != null) {
            speechCountDownTimer.cancel();
            speechCountDownTimer = null;
        }
        if (quietTimer != null) {
            quietTimer.cancel();
            quietTimer = null;
        }
    }

}

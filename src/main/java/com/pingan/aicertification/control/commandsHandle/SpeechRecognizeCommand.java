/*
 * Runs one speech-recognition check inside a scripted recording flow: it can speak a guide prompt,
 * listens through a shared ASRInterface, builds up recognized text and tests it against the
 * command's keyword rules before writing a quality result. Control enters through startCommand or
 * restartCommand and passes to startSpeakVoiceTip, then to startSpeechRecognize and
 * startSpeechDownTime. The ASR listener feeds text into speechResult and speechCache, and
 * recognizeFinish or the countdown's onFinish runs voiceCheck and execResultFlow, which leads to
 * commandSuccess or commandFailed. A static isRunningCommand flag gates most callbacks, so late
 * ASR or timer events after a result are dropped. Most methods first ask PatchProxy whether a
 * replacement handles the call and, if so, return its result without running their own body.
 */
package com.pingan.aicertification.control.commandsHandle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.telravo.common.SkyEyeUtil;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.BusinessNoForLoopManager;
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
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.bean.SpeechRecognizeInfo;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.FaceComparisonControl;
import com.pingan.aicertification.control.TTSFactory;
import com.pingan.aicertification.manager.CertificationManager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 语音识别
 */
public class SpeechRecognizeCommand extends BaseCommand {

    /**
     * Passed to each PatchProxy.proxy guard; when the returned PatchProxyResult reports
     * isSupported, the method returns that result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every instance shares it. Start and restart set it to true, and execResultFlow,
     * stopCommand and offlineCommand clear it. processCommand, the countdown callbacks and
     * recognizeFinish return early while it is false, which is how a finished command ignores late
     * ASR and timer events.
     */
    private static boolean isRunningCommand = false;
    private static boolean isFirstFailed = true;
    public static SpeechRecognizeCommand mInstance;
    /**
     * Reassigned by every getInstance call and cleared by destroyCommand. The timers, toasts and
     * analytics read it, and timers are created only when it is a FragmentActivity.
     */
    public static Context mContext;
    private final String TAG = SpeechRecognizeCommand.class.getSimpleName();
    //语音识别总时长默认值（毫秒）
    private final static int TOTAL_COMPLETE_SPEECH = 15000;
    //静默倒计时时长（毫秒）
    private final static int QUITE_COMPLETE_SPEECH = 5000;
    private static final String QUITE_COMPLETE_SPEECH_BEFORE = "5";
    private static final String QUITE_COMPLETE_SPEECH_END = "2";
    private static final int SPEECH_RECOGNIZE_FAIL = 8;
    private final String TTS_SPEAK_VOICE_MAN = "60190";
    private final String TTS_SPEAK_VOICE_WOMAN = "65600";
    public final static String COMMAND_FAILED_EMPTY_RESULT = "01";
    public final static String COMMAND_FAILED_EMPTY_KEYWORD = "02";
    public final static String COMMAND_FAILED_CONTAIN_ERROR = "03";
    /**
     * Set only when the context is a NewCertificationActivity; startFaceComparison takes its
     * request parameters from it and starts no capture when it is null.
     */
    private NewCertificationActivity certificationActivity;
    private FaceComparisonControl faceComparisonControl;
    /**
     * timer is the 5000 ms silence timer restarted by loud volume samples, totalTimer is the whole
     * recognition countdown, and waitForTheEndTimer delays commandSuccess by 2000 ms after a saved
     * pass.
     */
    private RecordCountDownTimer timer;
    private RecordCountDownTimer totalTimer;
    private RecordCountDownTimer waitForTheEndTimer;

    /**
     * Holds the text of finished sentences, appended each time ASR marks a result as last.
     * speechCache holds the current unfinished sentence and is replaced by each interim result.
     * recognizeFinish appends the cache so that the final check sees both.
     */
    private String speechResult = "";
    private String speechCache = "";
    /**
     * failedReason is the short text passed to onCommandFailed, such as '不包含 同意'.
     * failedReasonRequest is the longer text stored in quality records and analytics. compareText
     * appends to both, separating entries with a full-width comma.
     */
    private String failedReason = "";
    private String failedReasonRequest = "";
    /**
     * A copy of failedReasonRequest taken by passCommand and commandFailed; startCommand clears it
     * but restartCommand does not.
     */
    private String lastFailedReason = "";

    /**
     * Obtained from ASRInterfaceManager in the constructor, and again in startCommand if it is
     * still null. restartCommand and startSpeechRecognize dereference it without a null check.
     */
    private ASRInterface mASRInterface = null;
    //不包含关键词
    private final String FAILED_REASON_CONTAIN = "语音转文字内容不能包含关键词";
    //包含关键词
    private final String FAILED_REASON_NOT_CONTAIN = "语音转文字内容没有包含关键词";
    //不等于关键词
    private final String FAILED_REASON_EQUALS = "语音转文字内容没有等于关键词";
    //等于关键词
    private final String FAILED_REASON_NOT_EQUALS = "语音转文字内容不能等于关键词";

    /**
     * The collect-object code of the current command, compared in startExec against
     * PROXY_QUESTION, APPLICANT_QUESTION and INSURED_PERSON_QUESTION.
     */
    private String execRole;
    private final String SPEAK_FAILED_TIP = "引导语播报失败！";
    /**
     * Makes the slow-network toast appear at most once per start or restart.
     */
    private boolean isBadNetwork = false;
    /**
     * isRemote and isAgent come from setIsRemote and setAgent. In remote mode the non-agent side
     * sends its final text to the handler and saves no quality result, while the agent side saves
     * as in local mode.
     */
    private boolean isRemote = false;
    private boolean isAgent = true;
    /**
     * Remembers the saveResult argument of the last execResultFlow call, so commandFailed knows
     * whether to write the quality record and logs.
     */
    private boolean mSaveResult;
    /**
     * Volume samples, at most one per 1000 ms as measured with lastVolumeTime. getVolumeLogString
     * prints them into failure, cancel and error logs and then empties the list.
     */
    private long lastVolumeTime;
    private List<Integer> volumeList = new ArrayList<>();
    /**
     * Set when the countdown soft-stops recognition, so that recognizeFinish does not stop
     * recognition and save the buried point a second time. execResultFlow and startSpeechRecognize
     * clear it.
     */
    private boolean isSoftStopSpeechRecognize = false;

    /**
     * Returns the single shared instance and creates it on first use. The static context is
     * replaced on every call, even when the instance already exists. Later calls therefore change
     * the context used for timers, toasts and analytics, but not the certificationActivity or
     * faceComparisonControl captured in the constructor.
     */
    public static SpeechRecognizeCommand getInstance(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7546, new Class[]{Context.class}, SpeechRecognizeCommand.class);
        if (patchResult.isSupported) {
            return (SpeechRecognizeCommand) patchResult.result;
        }
        mContext = context;
        if (mInstance == null) {
            mInstance = new SpeechRecognizeCommand(context);
        }
        return mInstance;
    }

    /**
     * Registers the recognition listener with the ASR dispatcher and looks up face comparison and
     * the activity. Both lookups read the static mContext rather than the context parameter;
     * getInstance assigns mContext just before it constructs the object.
     */
    public SpeechRecognizeCommand(Context context) {
        super(context);

        mASRInterface = ASRInterfaceManager.getInstance();
        if (mASRInterface != null) {
            mASRInterface.dispatcher().switchRecogCommand(mOnSpeechRecognizeListener);
        }
        faceComparisonControl = FaceComparisonControl.getInstance(mContext);
        if (mContext instanceof NewCertificationActivity) {
            certificationActivity = ((NewCertificationActivity) mContext);
        }
    }

    /**
     * Resets state for a fresh run and then starts the flow. The order matters. Recognition and
     * all three timers are stopped first, so callbacks from a previous run cannot feed the new
     * one. startExec may end the run early for another party's question, and only after that are
     * progress 1 and the guide prompt or listening started. Returns false when startExec declines.
     */
    @Override
    public boolean startCommand(Command command) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7547, new Class[]{Command.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (boolean) patchResult.result;
        }
        super.startCommand(command);

        isRunningCommand = true;
        isFirstFailed = true;
        isBadNetwork = false;

        if (mASRInterface == null) {
            mASRInterface = ASRInterfaceManager.getInstance();
        }
        failedReason = "";
        failedReasonRequest = "";
        lastFailedReason = "";
        speechResult = "";
        speechCache = "";
        stopSpeechRecognize();
        if (totalTimer != null) {
            totalTimer.cancel();
            totalTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (waitForTheEndTimer != null) {
            waitForTheEndTimer.cancel();
            waitForTheEndTimer = null;
        }

        if (!startExec(currentCommand)) {
            return false;
        }

        PaLogger.d("startCommand not first processCommand 1");
        processCommand(1);
        startSpeakVoiceTip();
        return true;
    }

    /**
     * Works like startCommand, but first marks the command as restarted before the base class sees
     * it. lastFailedReason and waitForTheEndTimer are left as they are. The listener is
     * re-registered with the dispatcher once startExec succeeds.
     */
    @Override
    public boolean restartCommand(Command command) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7555, new Class[]{Command.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (boolean) patchResult.result;
        }
        command.setReStartCommand(true);
        super.restartCommand(command);

        isRunningCommand = true;
        failedReason = "";
        failedReasonRequest = "";
        speechResult = "";
        speechCache = "";
        stopSpeechRecognize();
        if (totalTimer != null) {
            totalTimer.cancel();
            totalTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (!startExec(command)) {
            return false;
        }

        mASRInterface.dispatcher().switchRecogCommand(mOnSpeechRecognizeListener);
        isFirstFailed = true;
        isBadNetwork = false;

        PaLogger.d("restartCommand  processCommand 1");
        processCommand(1);
        startSpeakVoiceTip();
        return true;
    }

    /**
     * Records the role and starts detail capture for collect ids other than '6' and '9'; those two
     * start it when listening begins. It then decides whether this device handles the question and
     * returns true to continue.
     */
    private boolean startExec(Command command) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7556, new Class[]{Command.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (boolean) patchResult.result;
        }
        execRole = command.getCollectObjectCode();

        PaLogger.e("startCommand startExec execRole*****" + execRole);

        String collectId = command.getCollectId();
        if (!"6".equals(collectId) && !"9".equals(collectId)) {
            startFaceComparison(collectId);
        }

        //远程模式下，不属于当前一方角色的问题不在本端执行识别
        if (isRemote && ((isAgent && !"PROXY_QUESTION".equals(execRole)) || (!isAgent && !"APPLICANT_QUESTION".equals(execRole)) && (!isAgent && !"INSURED_PERSON_QUESTION".equals(execRole)))) {
            // In remote mode the agent side runs only PROXY_QUESTION, and the other side runs only
            // APPLICANT_QUESTION or INSURED_PERSON_QUESTION. For any other role this side just
            // sends progress 1 and stops. For example, an agent given APPLICANT_QUESTION gets
            // false here, so startCommand returns before any prompt is spoken.
            PaLogger.d("startExec  processCommand 1");
            processCommand(1);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Turns a finished recognition into an outcome. It clears isRunningCommand first, so every
     * later ASR and timer callback is ignored. A pass needs both non-empty text and a passing
     * voiceCheck; anything else goes to commandFailed, which reads the mSaveResult value set here.
     */
    private void execResultFlow(boolean saveResult, boolean result) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{saveResult ? (byte) 1 : (byte) 0, result ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7558, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        PaLogger.d("execResultFlow result" + result);
        isRunningCommand = false;
        isSoftStopSpeechRecognize = false;
        mSaveResult = saveResult;
        // Empty text fails even when voiceCheck passed, for example when a single NOT_CONTAIN rule
        // is tested against an empty transcript.
        if (speechResult.length() > 0 && result) {
            PaLogger.d("execResultFlow speechResult" + speechResult);
            String successTips = currentCommand.getSuccessTips();
            if (successTips != null && successTips.length() > 0) {
                PAFFToast.showCenter(successTips);
                // On the remote non-agent side success is reported here straight away, but only
                // when success tips exist, because saveResult is false there and no delayed
                // success follows.
                if (mHandleListener != null && !isAgent && isRemote) {
                    mHandleListener.onCommandSuccess(currentCommand, 1);
                }
            }

            if (saveResult) {
                if (mContext != null && mContext instanceof FragmentActivity) {

                    // Success is reported 2000 ms later through commandSuccess, which writes the
                    // record. If the context is not a FragmentActivity, no timer is made and
                    // commandSuccess is not reached from this path.
                    waitForTheEndTimer = new RecordCountDownTimer((FragmentActivity) mContext, 2000, 1000, new RecordCountDownTimer.CountDownTimerEvent() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7590, new Class[0], Void.TYPE);
                            if (patchResult.isSupported) {
                                return;
                            }
                            PaLogger.d("execResultFlow saveResult true onFinish commandSuccess");
                            commandSuccess();
                        }
                    });
                } else {
                    DrLogger.d("RECORDING", "语音识别指令-execResultFlow：定时器入参非FragmentActivity类型");
                }

            }
        } else {
            commandFailed();
            PaLogger.d("execResultFlow commandFailed");
        }
    }

    /**
     * Restarts the 5000 ms silence timer and sends progress 3 on each restart. It is called when
     * recognition begins and on every volume sample above the low-volume threshold, so steady
     * speech keeps restarting it.
     */
    private void startQuiteTimer() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7570, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        PaLogger.d("startQuiteTimer  processCommand 3");
        processCommand(3);
        if (mContext != null && mContext instanceof FragmentActivity) {

            timer = new RecordCountDownTimer((FragmentActivity) mContext, QUITE_COMPLETE_SPEECH, 1000, new RecordCountDownTimer.CountDownTimerEvent() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTick(long millisUntilFinished) {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 7591, new Class[]{Long.TYPE}, Void.TYPE);
                    if (patchResult.isSupported) {
                        return;
                    }
                    // Time elapsed since the last restart. For example, a tick with 4200 ms left
                    // gives 800 ms elapsed and is skipped, while one with 3000 ms left gives 2000
                    // ms and sends 4. A loud sample restarts the timer first, so code 4 means at
                    // least a second has passed without one.
                    long startTime = QUITE_COMPLETE_SPEECH - millisUntilFinished;
                    if (startTime < 1000) {
                        return;
                    }
                    PaLogger.d("startQuiteTimer  processCommand 4");
                    processCommand(4);
                }

                @Override
                public void onFinish() {

                }
            });
        } else {
            DrLogger.d("RECORDING", "语音识别指令-startQuiteTimer：定时器入参非FragmentActivity类型");
        }
    }

    /**
     * When the command has guide text, that text is spoken with the guide voice codes. Listening
     * and the countdown are then left to speakSuccess and speakFailed, which both start them.
     * Without guide text they start at once.
     */
    private void startSpeakVoiceTip() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7552, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "startSpeakVoiceTip | 播报语音引导语");
        String voiceGuideTips = currentCommand.getVoiceGuideTips();
        String voiceGuideTipsTtsUrl = currentCommand.getVoiceGuideTipsTtsUrl();
        if (voiceGuideTips != null && voiceGuideTips.length() > 0) {
            //播报引导语
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            startSpeak(voiceGuideTips,voiceGuideTipsTtsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 0);
        } else {
            startSpeechRecognize();
            startSpeechDownTime();//开启识别倒计时
        }
    }

    /**
     * Opens a recognition round. It re-registers the listener, enables recognition in
     * RecognitionConstants, starts the buried-point record for this chapter and command, and
     * clears the text buffers. It does nothing once the command has stopped, for example when the
     * command was stopped while the guide prompt was playing.
     */
    private void startSpeechRecognize() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7569, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "startSpeechRecognize | 开始语音识别");
        if (!isRunningCommand) {
            return;
        }
        isSoftStopSpeechRecognize = false;
        mASRInterface.dispatcher().switchRecogCommand(mOnSpeechRecognizeListener);
        // Outside remote mode, execJoinTextAndDisplay keeps results only while this flag is true;
        // stopSpeechRecognize sets it back to false.
        RecognitionConstants.setNeedRecognition(true, isRemote);
        SpeechRecognizeBuriedPoint.getInstance().startBuriedPoint(currentCommand.getChapterIndex(), currentCommand.getCommandIndex());

        String collectId = currentCommand.getCollectId();
        // Ids '6' and '9' start detail capture here, when listening begins, instead of in
        // startExec.
        if ("6".equals(collectId) || "9".equals(collectId)) {
            PaLogger.e("startSpeechRecognize collectId*****" + collectId);
            startFaceComparison(collectId);//开启细节抓拍
        }

        PaLogger.d("startSpeechRecognize  processCommand 1");
        processCommand(1);
        // The buffers are cleared after progress 1 is sent, so every round starts from empty text.
        speechResult = "";
        speechCache = "";
    }

    /**
     * Starts the overall countdown. Its length is the command's countDown in seconds times 1000,
     * or 15000 ms when countDown is missing, unparsable or zero, plus 2000 ms of slack; a
     * countDown of '10' gives a 12000 ms timer. The shown count reaches 0 about two seconds before
     * the end, when recognition is soft-stopped, and onFinish then evaluates the result if nothing
     * else has.
     */
    private void startSpeechDownTime() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7557, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "startSpeechDownTime | 开始语音识别倒计时");
        if (totalTimer != null) {
            totalTimer.cancel();
            totalTimer = null;
        }
        int totalTime = TOTAL_COMPLETE_SPEECH;
        try {
            String countDown = currentCommand.getCountDown();
            // A null or non-numeric value throws, is caught, and leaves the default. A negative
            // value is kept: '-1' gives -1000, which becomes 1000 ms after the slack is added.
            int temp = Integer.parseInt(countDown) * 1000;
            if (temp != 0) {
                totalTime = temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mContext != null && mContext instanceof FragmentActivity) {
            totalTime += 2000;
            totalTimer = new RecordCountDownTimer((FragmentActivity) mContext, totalTime, 1000, new RecordCountDownTimer.CountDownTimerEvent() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTick(long millisUntilFinished) {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 7588, new Class[]{Long.TYPE}, Void.TYPE);
                    if (patchResult.isSupported) {
                        return;
                    }
                    if (!isRunningCommand) {
                        return;
                    }
                    // Seconds remaining, rounded up by the +0.5 and shifted by the 2000 ms slack.
                    // For example, 10999 ms gives round(11.499) = 11, minus 2 = 9, and 1200 ms
                    // gives round(1.7) = 2, minus 2 = 0.
                    int timeCount = (int) Math.round((millisUntilFinished / (float) 1000) + 0.5) - 2;

                    // Only positive counts reach the handler as type '0' info, so it never sees 0
                    // or a negative value.
                    if (mHandleListener != null && timeCount > 0) {
                        SpeechRecognizeInfo recognizeInfo = new SpeechRecognizeInfo();
                        recognizeInfo.setType("0");//倒计时
                        recognizeInfo.setInfo(timeCount + "");
                        mHandleListener.onCommandProcess(currentCommand, recognizeInfo, 1);
                    }
                    // At 0 the stream is soft-cancelled rather than cut off.
                    // isSoftStopSpeechRecognize tells recognizeFinish that the stop and the
                    // buried-point save are already done.
                    if (timeCount == 0) {
                        if (!isRunningCommand) {
                            return;
                        }
                        isSoftStopSpeechRecognize = true;
                        SpeechRecognizeBuriedPoint.getInstance().saveBuriedPoint();
                        // 倒计时到点，软停止识别
                        stopSpeechRecognize(true);
                        DrLogger.d("RECORDING", "startSpeechDownTime | 语音识别倒计时结束");
                    }
                }

                @Override
                public void onFinish() {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7589, new Class[0], Void.TYPE);
                    if (patchResult.isSupported) {
                        return;
                    }
                    // Returns when recognizeFinish has already produced a result, because
                    // execResultFlow cleared isRunningCommand. Otherwise this is the only
                    // evaluation of the round.
                    if (!isRunningCommand) {
                        return;
                    }
                    DrLogger.d("RECORDING", "startSpeechDownTime | 语音识别倒计时兜底");
                    // Same evaluation as recognizeFinish. The unfinished sentence is added and the
                    // rules are checked. The buried point is closed with a flag that is true only
                    // for non-empty text that failed the rules.
                    speechResult = speechResult + speechCache;
                    boolean voiceCheck = voiceCheck();
                    SpeechRecognizeBuriedPoint.getInstance().stopBuriedPoint(!TextUtils.isEmpty(speechResult) && !voiceCheck, failedReasonRequest);
                    if (isRemote && !isAgent) {
                        SpeechRecognizeInfo recognizeInfo = new SpeechRecognizeInfo();
                        recognizeInfo.setType("1");//语音识别
                        recognizeInfo.setInfo(speechResult);
                        processCommand(recognizeInfo);
                        PaLogger.d("onFinish----");
                        execResultFlow(false, voiceCheck);
                    } else {
                        execResultFlow(true, voiceCheck);
                    }
                }

            });

        } else {
            DrLogger.d("RECORDING", "语音识别指令-startSpeechDownTime：定时器入参非FragmentActivity类型");
        }

    }

    private void stopSpeechRecognize() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7572, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        stopSpeechRecognize(false);
    }

    /**
     * Stops listening for the current command. It sends progress 4, stops detail capture and
     * disables recognition before cancelling audio. isSoft chooses softCancel, used by the
     * countdown, over cancelAudio, which the no-argument overload uses.
     */
    private void stopSpeechRecognize(boolean isSoft) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{isSoft ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 7573, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "stopSpeechRecognize | 停止语音识别");
        // From stopCommand this is sent before isRunningCommand is cleared, so the handler still
        // receives it.
        processCommand(4);
        if (faceComparisonControl != null) {
            faceComparisonControl.stopFaceComparison();//停止细节抓拍
        }

        RecognitionConstants.setNeedRecognition(false, isRemote);

        if (mASRInterface != null) {
            if (isSoft) {
                mASRInterface.softCancel();
            } else {
                mASRInterface.cancelAudio();
            }
        }


    }

    /**
     * Forwards text to the handler while the command runs, dropping null or empty strings. Used
     * for the joined transcript and for resumeCommand.
     */
    public void processCommand(String msg) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7567, new Class[]{String.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        if (msg != null && msg.length() > 0) {
            if (mHandleListener != null) {
                if (!isRunningCommand) {
                    return;
                }
                mHandleListener.onCommandProcess(currentCommand, msg, 1);
            }
        }
    }

    /**
     * Forwards any non-null object, such as the type '1' SpeechRecognizeInfo carrying the final
     * text from the remote non-agent side.
     */
    public void processCommand(Object msg) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 7568, new Class[]{Object.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        if (msg != null) {
            if (mHandleListener != null) {
                if (!isRunningCommand) {
                    return;
                }
                mHandleListener.onCommandProcess(currentCommand, msg, 1);
            }
        }
    }

    /**
     * Receives the progress codes 1, 3, 4 and 8, which this class passes as int literals. Java
     * widens int to float before it would box to Object, so these calls land here rather than in
     * the Object overload, and the handler gets float values such as 3.0.
     */
    public void processCommand(float msg) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{Float.valueOf(msg)}, this, changeQuickRedirect, false, 7566, new Class[]{Float.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        if (mHandleListener != null) {
            if (!isRunningCommand) {
                return;
            }
            mHandleListener.onCommandProcess(currentCommand, msg, 1);
        }
    }

    /**
     * Completes the command as passed even when a failure reason exists. The record keeps check
     * result '02' with the failure reason but sets emp check result '01'. Analytics report success
     * with failedReasonRequest as the reason, and the handler gets onCommandSuccess after
     * stopCommand.
     */
    @Override
    public void passCommand() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7564, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        lastFailedReason = failedReasonRequest;


        NodeItem currentChapter = CommandControl.getInstance().getCurrentChapter();
        String chapterName = "";
        if (currentChapter != null) {
            chapterName = currentChapter.getPointName();
        }

        try {
            QualityResult.AIResult result = new QualityResult.AIResult();
            result.setCheckResult("02");
            result.setEmpCheckResult("01");
            result.setCheckType(currentCommand.getCmdType());
            result.setAiCheckType(currentCommand.getCmdSecondType());
            result.setStartTime(startTime);
            String audioTime = CertificationChronometer.getInstance().getAudioTime();
            result.setEndTime(audioTime);
            result.setAiCheckFailedType("语音质检不合格");
            result.setAiCheckFailedReson(failedReasonRequest);
            result.setModel(chapterName);
            // The session id and storage key from the buried point are attached only when present.
            // They are then cleared so the next command's record cannot reuse them.
            String mark = SpeechRecognizeBuriedPoint.getInstance().getMarkSessionId();
            if (!TextUtils.isEmpty(mark)) {
                result.setSid(mark);
            }
            String markIobsKey = SpeechRecognizeBuriedPoint.getInstance().getMarkIobsKey();
            if (!TextUtils.isEmpty(markIobsKey)) {
                result.setIobsKey(markIobsKey);
            }
            SpeechRecognizeBuriedPoint.getInstance().clearMark();

            result.setWords(speechResult);

            QualityResultControl.getInstance().saveCommandResult(
                    currentCommand.getChapterIndex(),
                    currentCommand.getCommandIndex(),
                    result
            );

            if (faceComparisonControl != null) {
                faceComparisonControl.recordProblemData(faceComparisonControl.cloneCurrentCommand(currentCommand), faceComparisonControl.cmdAiFaceInspectionList);
            }

            // The voice risk result is added only when AI check index 4 is enabled and some text
            // was recognized.
            if (CommonConstants.getAiCheckByIndex(4) && !TextUtils.isEmpty(speechResult)) {
                currentCommand.setCommandStopTime(CertificationChronometer.getInstance().getAudioTime());
                QualityResult.CmdAiResult aiRiskVoice = QualityResultControl.getInstance().createAiRiskVoiceCmdAiResult(currentCommand, speechResult, isRemote);
                QualityResultControl.getInstance().updateCmdAiResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), aiRiskVoice);
            }
        } catch (Exception e) {
            // Any exception while building or saving the record is printed, and the analytics
            // event below is still sent.
            e.printStackTrace();
        }

        //上传天眼数据统计
        Map<String, Object> map = new HashMap<>();
        map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("环节名称", chapterName);
        map.put("指令编码", currentCommand.getCmdCode());
        map.put("识别结果", "成功");
        map.put("失败原因", failedReasonRequest);
        SkyEyeUtil.onEvent(mContext, "语音识别", "播报模式_语音识别", map);

        stopCommand();
        if (mHandleListener != null) {
            mHandleListener.onCommandSuccess(currentCommand, 1);
        }

    }

    /**
     * 指令识别成功
     */
    private void commandSuccess() {
        // Writes a passing record with check result '01', adds a '1' entry to the speech result
        // list when monitoring is on, sends a success analytics event with an empty reason, and
        // reports success. Unlike passCommand it does not call stopCommand; isRunningCommand is
        // already false from execResultFlow.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7562, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // A MONITOR_DATA_CONTROL value of '1' enables the per-recognition list kept by
        // setSpeechResult.
        if ("1".equals(CommonConstants.MONITOR_DATA_CONTROL)) {
            setSpeechResult("1");
        }

        NodeItem currentChapter = CommandControl.getInstance().getCurrentChapter();
        String chapterName = "";
        if (currentChapter != null) {
            chapterName = currentChapter.getPointName();
        }

        try {
            QualityResult.AIResult result = new QualityResult.AIResult();
            result.setCheckResult("01");
            result.setCheckType(currentCommand.getCmdType());
            result.setAiCheckType(currentCommand.getCmdSecondType());
            result.setStartTime(startTime);
            String audioTime = CertificationChronometer.getInstance().getAudioTime();
            result.setEndTime(audioTime);
            result.setModel(chapterName);
            String mark = SpeechRecognizeBuriedPoint.getInstance().getMarkSessionId();
            if (!TextUtils.isEmpty(mark)) {
                result.setSid(mark);
            }
            String markIobsKey = SpeechRecognizeBuriedPoint.getInstance().getMarkIobsKey();
            if (!TextUtils.isEmpty(markIobsKey)) {
                result.setIobsKey(markIobsKey);
            }
            SpeechRecognizeBuriedPoint.getInstance().clearMark();

            result.setWords(speechResult);

            QualityResultControl.getInstance().saveCommandResult(
                    currentCommand.getChapterIndex(),
                    currentCommand.getCommandIndex(),
                    result
            );

            if (faceComparisonControl != null) {
                faceComparisonControl.recordProblemData(faceComparisonControl.cloneCurrentCommand(currentCommand), faceComparisonControl.cmdAiFaceInspectionList);
            }

            if (CommonConstants.getAiCheckByIndex(4) && !TextUtils.isEmpty(speechResult)) {
                currentCommand.setCommandStopTime(CertificationChronometer.getInstance().getAudioTime());
                QualityResult.CmdAiResult aiRiskVoice = QualityResultControl.getInstance().createAiRiskVoiceCmdAiResult(currentCommand, speechResult, isRemote);
                QualityResultControl.getInstance().updateCmdAiResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), aiRiskVoice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //上传天眼数据统计
        Map<String, Object> map = new HashMap<>();
        map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("环节名称", chapterName);
        map.put("指令编码", currentCommand.getCmdCode());
        map.put("识别结果", "成功");
        map.put("失败原因", "");
        SkyEyeUtil.onEvent(mContext, "语音识别", "播报模式_语音识别", map);

        if (mHandleListener != null) {
            mHandleListener.onCommandSuccess(currentCommand, 1);
        }
    }

    /**
     * 指令识别失败
     */
    private void commandFailed() {
        // Handles a failed check. The record, analytics event and upload log are written only when
        // the last execResultFlow asked to save, while the handler callback and the failure toast
        // happen in every case. The second callback argument is '1' when isRestartCommand is set
        // and '0' otherwise.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7563, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        lastFailedReason = failedReasonRequest;

        if ("1".equals(CommonConstants.MONITOR_DATA_CONTROL)) {
            setSpeechResult("0");
        }

        PaLogger.d("语音识别记录--音量===commandFailed：");

        if (mSaveResult) {

            NodeItem currentChapter = CommandControl.getInstance().getCurrentChapter();
            String chapterName = "";
            if (currentChapter != null) {
                chapterName = currentChapter.getPointName();
            }

            try {
                QualityResult.AIResult result = new QualityResult.AIResult();
                result.setCheckResult("02");
                result.setCheckType(currentCommand.getCmdType());
                result.setAiCheckType(currentCommand.getCmdSecondType());
                result.setStartTime(startTime);
                String audioTime = CertificationChronometer.getInstance().getAudioTime();
                result.setEndTime(audioTime);
                result.setAiCheckFailedType("语音质检不合格");
                result.setAiCheckFailedReson(failedReasonRequest);
                result.setModel(chapterName);
                String mark = SpeechRecognizeBuriedPoint.getInstance().getMarkSessionId();
                if (!TextUtils.isEmpty(mark)) {
                    result.setSid(mark);
                }

                String markIobsKey = SpeechRecognizeBuriedPoint.getInstance().getMarkIobsKey();
                if (!TextUtils.isEmpty(markIobsKey)) {
                    result.setIobsKey(markIobsKey);
                }
                SpeechRecognizeBuriedPoint.getInstance().clearMark();
                result.setWords(speechResult);

                QualityResultControl.getInstance().saveCommandResult(
                        currentCommand.getChapterIndex(),
                        currentCommand.getCommandIndex(),
                        result
                );

                if (CommonConstants.getAiCheckByIndex(4) && !TextUtils.isEmpty(speechResult)) {
                    currentCommand.setCommandStopTime(CertificationChronometer.getInstance().getAudioTime());
                    QualityResult.CmdAiResult aiRiskVoice = QualityResultControl.getInstance().createAiRiskVoiceCmdAiResult(currentCommand, speechResult, isRemote);
                    QualityResultControl.getInstance().updateCmdAiResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), aiRiskVoice);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            //上传天眼数据统计
            Map<String, Object> map = new HashMap<>();
            map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
            map.put("环节名称", chapterName);
            map.put("指令编码", currentCommand.getCmdCode());
            map.put("识别结果", "失败");
            map.put("失败原因", failedReasonRequest);
            SkyEyeUtil.onEvent(mContext, "语音识别", "播报模式_语音识别", map);
            // Reading the volume log also empties volumeList, so each log line covers only the
            // samples taken since the previous one.
            StringBuilder volumeLog = getVolumeLogString();

            String logMsg = "环节名称：" + chapterName + "指令编码:" + currentCommand.getCmdCode() + "|原因：失败（语音质检不合格）||识别结果：" + speechResult + volumeLog;
            DrLogger.d("RECORDING", logMsg);
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语音识别commandsHandle/SpeechRecognizeCommand", "语音质检不合格", "time = " + TimeUtil.getTimeStr() + logMsg);
        }

        // With no recognized text, the rule reasons are not passed on and the handler gets an
        // empty message.
        String speechResultMsg = speechResult.length() > 0 ? failedReason : "";

        if (isRestartCommand) {
            if (mHandleListener != null) {
                mHandleListener.onCommandFailed(currentCommand, "1", speechResultMsg, 1);
            }
        } else {
            if (mHandleListener != null) {
                mHandleListener.onCommandFailed(currentCommand, "0", speechResultMsg, 1);
            }
        }
        String failureTips = currentCommand.getFailureTips();
        if (failureTips != null && failureTips.length() > 0) {
            PAFFToast.showCenter(failureTips);
        }

    }

    /**
     * Records that the user gave up the check and then stops the command. reason is stored as the
     * emp check result. '02' maps to '用户忽略指令', and any other value, including null, maps to
     * '用户放弃指令'. This method itself makes no handler callback.
     */
    @Override
    public void cancelCommand(String reason) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 7560, new Class[]{String.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        PaLogger.d("语音识别记录--音量===cancelCommand：");

        NodeItem currentChapter = CommandControl.getInstance().getCurrentChapter();
        String chapterName = "";
        if (currentChapter != null) {
            chapterName = currentChapter.getPointName();
        }

        try {
            QualityResult.AIResult result = new QualityResult.AIResult();
            result.setCheckResult("02");
            result.setEmpCheckResult(reason);
            result.setCheckType(currentCommand.getCmdType());
            result.setAiCheckType(currentCommand.getCmdSecondType());
            result.setStartTime(startTime);
            String audioTime = CertificationChronometer.getInstance().getAudioTime();
            result.setEndTime(audioTime);
            result.setAiCheckFailedType("用户主动放弃质检");
            result.setAiCheckFailedReson("02".equals(reason) ? "用户忽略指令" : "用户放弃指令");
            result.setModel(chapterName);
            String mark = SpeechRecognizeBuriedPoint.getInstance().getMarkSessionId();
            if (!TextUtils.isEmpty(mark)) {
                result.setSid(mark);
            }
            String markIobsKey = SpeechRecognizeBuriedPoint.getInstance().getMarkIobsKey();
            if (!TextUtils.isEmpty(markIobsKey)) {
                result.setIobsKey(markIobsKey);
            }
            SpeechRecognizeBuriedPoint.getInstance().clearMark();
            result.setWords(speechResult);

            QualityResultControl.getInstance().saveCommandResult(
                    currentCommand.getChapterIndex(),
                    currentCommand.getCommandIndex(),
                    result
            );

            if (faceComparisonControl != null) {
                faceComparisonControl.recordProblemData(faceComparisonControl.cloneCurrentCommand(currentCommand), faceComparisonControl.cmdAiFaceInspectionList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //上传天眼数据统计
        Map<String, Object> map = new HashMap<>();
        map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("环节名称", chapterName);
        map.put("指令编码", currentCommand.getCmdCode());
        map.put("识别结果", "失败");
        map.put("失败原因", "02".equals(reason) ? "用户忽略指令" : "用户放弃指令");
        SkyEyeUtil.onEvent(mContext, "语音识别", "播报模式_语音识别", map);
        StringBuilder volumeLog = getVolumeLogString();

        String logMsg = "环节名称：" + chapterName + "指令编码:" + currentCommand.getCmdCode() + "||原因：识别取消||识别结果：" + speechResult + volumeLog;
        DrLogger.d("RECORDING", logMsg);
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "语音识别commandsHandle/SpeechRecognizeCommand", "语音识别取消", "time = " + TimeUtil.getTimeStr() + logMsg);
        stopCommand();
    }

    /**
     * Takes recognized text from outside the ASR listener, shows it and runs the normal
     * end-of-round path. It replaces any text gathered so far, though recognizeFinish still
     * appends speechCache. obj must be a String, and nothing happens once the command has stopped.
     */
    @Override
    public void resumeCommand(Object obj) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7551, new Class[]{Object.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        speechResult = (String) obj;
        processCommand(speechResult);
        recognizeFinish();
    }

    /**
     * Clears the run as startCommand does but starts nothing. All text and reasons are reset,
     * recognition stops and every timer is cancelled before the base class handles going offline.
     */
    @Override
    public void offlineCommand() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7579, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        isRunningCommand = false;
        failedReason = "";
        failedReasonRequest = "";
        speechResult = "";
        speechCache = "";
        stopSpeechRecognize();
        if (totalTimer != null) {
            totalTimer.cancel();
            totalTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (waitForTheEndTimer != null) {
            waitForTheEndTimer.cancel();
        }
        super.offlineCommand();
    }

    /**
     * Stops listening and clears isRunningCommand. totalTimer is not cancelled here, but its
     * callbacks return early once the flag is false. Cancelling waitForTheEndTimer drops a pending
     * delayed success.
     */
    @Override
    public void stopCommand() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7559, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        stopSpeechRecognize();

        isRunningCommand = false;

        if (timer != null) {
            timer.cancel();
        }
        if (waitForTheEndTimer != null) {
            waitForTheEndTimer.cancel();
            waitForTheEndTimer = null;
        }
        super.stopCommand();
    }

    /**
     * Releases the singleton. Clearing the static context and instance makes the next getInstance
     * build a fresh object with a newly created listener. Face comparison is stopped and dropped,
     * so initData and restartData need a new instance afterwards.
     */
    @Override
    public void destroyCommand() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7578, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        mContext = null;
        mInstance = null;
        if (waitForTheEndTimer != null) {
            waitForTheEndTimer.cancel();
            waitForTheEndTimer = null;
        }

        if (faceComparisonControl != null) {
            faceComparisonControl.stopFaceComparison();
            faceComparisonControl = null;
        }
        mOnSpeechRecognizeListener = null;

        super.destroyCommand();
    }

    /**
     * Applies the text comparison only for the five voice-to-text field codes. Any other code
     * counts as not matched, so such a rule can only fail in voiceCheck.
     */
    private boolean compareRule(Command.CollectionObject collectionObject, String voiceContent) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{collectionObject, voiceContent}, this, changeQuickRedirect, false, 7575, new Class[]{Command.CollectionObject.class, String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (boolean) patchResult.result;
        }

        boolean flag = false;
        String collectFieldCode = collectionObject.getCollectFieldCode();
        switch (collectFieldCode) {
            case "voiceConversionText":
            case "insuredPersonVoiceConversionText":
            case "secondInsuredPersonVoiceConversionText":
            case "applicantVoiceConversionText":
            case "otherInsurantConversionText":
                flag = compareText(collectionObject.getAutoValue(), collectionObject.getOperatorCode(), voiceContent);
                break;
            default:
                break;
        }
        return flag;
    }


    /**
     * Compares the transcript, with some punctuation removed, against autoValue using the
     * operator, and returns true on a match. Each miss appends both a short and a long reason, so
     * reasons build up across every rule voiceCheck evaluates, even when the overall check later
     * passes. An unknown operator returns false and adds no reason.
     */
    private boolean compareText(String autoValue, String operator, String voiceContent) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{autoValue, operator, voiceContent}, this, changeQuickRedirect, false, 7576, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (boolean) patchResult.result;
        }

        boolean flag = false;

        // 去掉语音中的标点符号
        voiceContent = voiceContent.replaceAll("。|，|、|？|!", "");

        // The removed marks are the full-width full stop, comma, enumeration comma and question
        // mark, and the ASCII exclamation mark. For example, '我同意。' becomes '我同意' before an EQUALS
        // test, while an ASCII '?' or a full-width '！' stays.
        switch (operator) {
            case "EQUALS"://等于
                if (voiceContent.equals(autoValue)) {
                    flag = true;
                } else {
                    failedReason += failedReason == "" ? ("不等于 " + autoValue) : ("，不等于 " + autoValue);
                    failedReasonRequest += failedReasonRequest == "" ? (FAILED_REASON_EQUALS + autoValue) : ("，" + FAILED_REASON_EQUALS + autoValue);
                }
                break;
            case "CONTAIN"://包含
                if (voiceContent.contains(autoValue)) {
                    flag = true;
                } else {
                    failedReason += failedReason == "" ? ("不包含 " + autoValue) : ("，不包含 " + autoValue);
                    failedReasonRequest += failedReasonRequest == "" ? (FAILED_REASON_NOT_CONTAIN + autoValue) : ("，" + FAILED_REASON_NOT_CONTAIN + autoValue);
                }
                break;
            case "NOT_EQUALS"://不等于
                if (!voiceContent.equals(autoValue)) {
                    flag = true;
                } else {
                    failedReason += failedReason == "" ? ("等于 " + autoValue) : ("，等于 " + autoValue);
                    failedReasonRequest += failedReasonRequest == "" ? (FAILED_REASON_NOT_EQUALS + autoValue) : ("，" + FAILED_REASON_NOT_EQUALS + autoValue);
                }
                break;
            case "NOT_CONTAIN"://不包含
                if (!voiceContent.contains(autoValue)) {
                    flag = true;
                } else {
                    failedReason += failedReason == "" ? ("包含 " + autoValue) : ("，包含 " + autoValue);
                    failedReasonRequest += failedReasonRequest == "" ? (FAILED_REASON_CONTAIN + autoValue) : ("，" + FAILED_REASON_CONTAIN + autoValue);
                }
                break;
            default:
                break;
        }
        return flag;
    }

    /**
     * 拼接语音识别结果
     *
     * @param isLast     "1"表示一句话的最终结果，"0"表示中间结果
     * @param tempResult 本次识别出的文字
     */
    private void execJoinTextAndDisplay(String isLast, String tempResult) {
        // Final results ('1') are appended to speechResult and clear the cache, while interim
        // results ('0') replace the cache; the handler is then sent speechResult plus speechCache.
        // For example, interim '我同' and '我同意' followed by final '我同意' leave speechResult '我同意' and
        // an empty cache, and a following interim '清楚' shows '我同意清楚'.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{isLast, tempResult}, this, changeQuickRedirect, false, 7577, new Class[]{String.class, String.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }

        if (isRemote) {
            if ("1".equals(isLast)) {
                speechCache = "";
                speechResult = speechResult + tempResult;
            } else if ("0".equals(isLast)) {
                speechCache = tempResult;
            }


            String finalResult = speechResult + speechCache;
            processCommand(finalResult);
        }

        // Outside remote mode, text is kept only while recognition is enabled, so results that
        // arrive after stopSpeechRecognize change nothing.
        if (RecognitionConstants.isNeedRecognition) {
            if (tempResult.length() >= 0) {
                if ("1".equals(isLast)) {
                    speechCache = "";
                    speechResult = speechResult + tempResult;
                } else if ("0".equals(isLast)) {
                    speechCache = tempResult;
                }

                String finalResult = speechResult + speechCache;
                processCommand(finalResult);
            }
        }
    }

    /**
     * 语音点规范校验
     *
     * @return 是否通过校验
     */
    private boolean voiceCheck() {
        // Evaluates the command's rules in order. Each rule's join code links it to the next one:
        // consecutive AND rules form a group and OR starts the next group. A failing AND rule
        // skips the following rules up to and including the next one whose code is OR. A passing
        // OR rule returns true at once, and a passing last rule returns true unless its own code
        // is AND; an empty list returns false.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7574, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (boolean) patchResult.result;
        }
        boolean flag = false;

        List<Command.CollectionObject> collectFieldList = currentCommand.getCollectFieldList();
        boolean temp = true;

        for (int i = 0; i < collectFieldList.size(); i++) {
            Command.CollectionObject collectionObject = collectFieldList.get(i);
            // Worked example with rules A(AND), B(OR) and C(no code). A passes and the loop
            // continues. B fails, and since its code is OR nothing changes. C passes as the last
            // rule, so the result is true. If A fails instead, B is skipped and C alone decides.
            String joinOperatorCode = collectionObject.getJoinOperatorCode() == null ? "" : collectionObject.getJoinOperatorCode();
            if (!temp) {
                if ("OR".equals(joinOperatorCode)) {
                    temp = true;
                }
            } else if (compareRule(collectionObject, speechResult)) {
                if ("OR".equals(joinOperatorCode)) {
                    flag = true;
                } else if ("AND".equals(joinOperatorCode)) {
                    continue;
                }
                if (flag || i == (collectFieldList.size() - 1)) {
                    return true;
                }
            } else {
                if ("AND".equals(joinOperatorCode)) {
                    temp = false;
                }
            }
        }
        return flag;
    }

    /**
     * 识别结束后
     */
    private void recognizeFinish() {
        // The common end of a round, reached from onEosEnd, onError and resumeCommand. It returns
        // at once after a result, because execResultFlow clears isRunningCommand. Only the first
        // of these, or the countdown's onFinish, decides the outcome.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7571, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        if (!isRunningCommand) {
            return;
        }
        // When the countdown has already soft-stopped recognition, the stop and the buried-point
        // save were done there.
        if (!isSoftStopSpeechRecognize) {
            SpeechRecognizeBuriedPoint.getInstance().saveBuriedPoint();
            DrLogger.d("RECORDING", "recognizeFinish | 语音识别结束");
            stopSpeechRecognize();
        }
        // Keeps the unfinished interim sentence. For example, speechResult '我同意' plus cache '清楚'
        // gives '我同意清楚' for the check.
        speechResult = speechResult + speechCache;
        boolean voiceCheck = voiceCheck();
        SpeechRecognizeBuriedPoint.getInstance().stopBuriedPoint(!TextUtils.isEmpty(speechResult) && !voiceCheck, failedReasonRequest);
        // The non-agent remote side sends its final text to the handler as type '1' and saves no
        // record; every other case saves.
        if (isRemote && !isAgent) {
            SpeechRecognizeInfo recognizeInfo = new SpeechRecognizeInfo();
            recognizeInfo.setType("1");//语音识别
            recognizeInfo.setInfo(speechResult);
            processCommand(recognizeInfo);
            PaLogger.d("recognizeFinish");
            execResultFlow(false, voiceCheck);
        } else {
            PaLogger.d("recognizeFinish----");
            execResultFlow(true, voiceCheck);
        }
    }


    /**
     * 语音识别回调接口
     */
    private OcftSpeechRecognizeListener mOnSpeechRecognizeListener = new OcftSpeechRecognizeListener() {
        // Receives ASR events for this command. It is registered through switchRecogCommand in the
        // constructor, restartCommand and startSpeechRecognize.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRecognizeBegin() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7592, new Class[0], Void.TYPE);
            if (patchResult.isSupported) {
                return;
            }
            // Starts the silence timer as soon as recognition begins.
            startQuiteTimer();
        }

        @Override
        public void onVolumeChanged(int volume) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{volume}, this, changeQuickRedirect, false, 7593, new Class[]{Integer.TYPE}, Void.TYPE);
            if (patchResult.isSupported) {
                return;
            }
            // A volume above asrLowVolumeValue restarts the silence timer. Samples are recorded at
            // most once per second: after a sample kept at 0 ms, later ones at 400 ms and 1100 ms
            // give only the 1100 ms sample added.
            if (volume > CommonConstants.asrLowVolumeValue) {
                startQuiteTimer();
            }
            long current = System.currentTimeMillis();
            if ((current - lastVolumeTime) >= 1000) {
                lastVolumeTime = current;
                volumeList.add(volume);
            }
        }

        // Handles each partial or final result. A request time of 5000 or more, parsed as an
        // integer, triggers one slow-network toast per run on the UI thread, and an unparsable
        // time is caught. The text passed on is words, or the best candidate when more than one is
        // offered.
        @Override
        public void onRealRecognizerResult(String words, String isLast, String requestTime, LinkedHashSet<String> candidates) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{words, isLast, requestTime, candidates}, this, changeQuickRedirect, false, 7594, new Class[]{String.class, String.class, String.class, LinkedHashSet.class}, Void.TYPE);
            if (patchResult.isSupported) {
                return;
            }
            super.onRealRecognizerResult(words, isLast, requestTime, candidates);
            PaLogger.d("onRealRecognizerResult words: " + words + " islast:" + isLast + " requestTime:" + requestTime);

            try {
                if (Integer.parseInt(requestTime) >= 5000) {
                    if (!isBadNetwork) {
                        isBadNetwork = true;
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7598, new Class[0], Void.TYPE);
                                if (patchResult.isSupported) {
                                    return;
                                }
                                PAFFToast.showCenter("语音识别网络环境差！");
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String result = words;

            // 有多个候选结果时，选取包含关键词最多的一条
            if (candidates != null && candidates.size() > 1) {
                // Each candidate is scored by how many rules' autoValue it contains, and a
                // candidate wins only by beating the best score so far. Ties therefore keep the
                // earlier candidate, and if none matches anything, the first candidate is used
                // instead of words. For example, with autoValues '同意' and '清楚', candidates '同一清楚'
                // (score 1) and '我同意清楚' (score 2) pick the second.
                Iterator<String> iterator = candidates.iterator();
                int max = 0;
                result = iterator.next();
                DrLogger.d("RECORDING", "待选词：" + candidates);
                for (String s : candidates) {
                    int i = 0;
                    for (Command.CollectionObject collectionObject : currentCommand.getCollectFieldList()) {
                        if (s.contains(collectionObject.getAutoValue())) {
                            i = i + 1;
                        }
                        if (i > max) {
                            max = i;
                            result = s;
                        }
                    }
                }
                DrLogger.d("RECORDING", "选词：" + result);
                // The cache is preset here, but execJoinTextAndDisplay then clears it for a final
                // result or sets it to the same value for an interim one.
                speechCache = result;
                execJoinTextAndDisplay(isLast, result);
                DrLogger.d("RECORDING", String.format("asr: isRemote[%s],isNeedRecognition[%s],isSoft[%s],isLast[%s]", isRemote, RecognitionConstants.isNeedRecognition, isSoftStopSpeechRecognize, isLast));
            } else {
                execJoinTextAndDisplay(isLast, result);
            }

        }

        @Override
        public void onEosEnd() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7595, new Class[0], Void.TYPE);
            if (patchResult.isSupported) {
                return;
            }
            // End of speech closes the round through recognizeFinish.
            recognizeFinish();
        }

        @Override
        public void onError(String sessionId, int code, String desc) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{sessionId, Integer.valueOf(code), desc}, this, changeQuickRedirect, false, 7596, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
            if (patchResult.isSupported) {
                return;
            }
            // Logs the error along with the volume samples gathered so far, shows a toast only
            // while the command runs, and then closes the round as at end of speech, so any text
            // gathered is still checked.
            super.onError(sessionId, code, desc);
            StringBuilder volumeLog = getVolumeLogString();
            DrLogger.d("RECORDING", "|| sessionId:" + sessionId + "|| 识别onError：onError回调（code）" + code + " ||desc：" + desc + "time = " + TimeUtil.getTimeStr() + volumeLog);
            if (isRunningCommand) {
                PAFFToast.showBottom("语音识别出错");
            }
            recognizeFinish();
        }

        @Override
        public void showErrorDialog(String s) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 7597, new Class[]{String.class}, Void.TYPE);
            if (patchResult.isSupported) {
                return;
            }
            // Sends progress code 8 to the handler; it is dropped if the command is no longer
            // running.
            processCommand(SPEECH_RECOGNIZE_FAIL);
        }

        @Override
        public void onRecognizerResult(String words) {

        }
    };

    /**
     * 播报成功回调
     */
    @Override
    public void speakSuccess(int speakId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{speakId}, this, changeQuickRedirect, false, 7553, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // After the guide prompt, listening starts before the countdown, so the running check in
        // startSpeechRecognize applies first.
        PaLogger.d("speech-speek-success");
        startSpeechRecognize();
        startSpeechDownTime();
    }

    @Override
    public void speakFailed(int speakId, int errorCode) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{speakId, errorCode}, this, changeQuickRedirect, false, 7554, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        // A failed prompt is announced with a toast but does not fail the command; listening and
        // the countdown start as they do after success.
        PaLogger.d("speech-speek-fail");
        //播报失败
        PAFFToast.showCenter(SPEAK_FAILED_TIP);
        startSpeechRecognize();
        startSpeechDownTime();
    }

    /**
     * 启动细节抓拍
     *
     * @param collectId 采集类型
     */
    @Override
    public void startFaceComparison(String collectId) {
        // Starts detail capture with the activity's request parameters and a clone of the command.
        // For a loop business-number command, the businessNo entry is set in the map from
        // getParams_2 before the call. Nothing starts without both faceComparisonControl and
        // certificationActivity, and a failed clone is printed and skips capture.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{collectId}, this, changeQuickRedirect, false, 7550, new Class[]{String.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        super.startFaceComparison(collectId);
        DrLogger.i(TAG, "startFaceComparison drRole*****" + collectId);
        if (faceComparisonControl != null && certificationActivity != null) {
            try {
                Map<String, String> params = certificationActivity.getParams_2();
                if (BusinessNoForLoopManager.isBusinessNoForLoopCommand(currentCommand)) {
                    params.put("businessNo", BusinessNoForLoopManager.getBusinessNoForLoopCommand(currentCommand));
                }
                faceComparisonControl.startFaceComparison(collectId, params, (Command) currentCommand.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Read by startExec, execResultFlow and recognizeFinish, so set it before the command starts.
     */
    public void setAgent(boolean isAgent) {
        this.isAgent = isAgent;
    }

    public void setIsRemote(boolean isRemote) {
        this.isRemote = isRemote;
    }

    /**
     * Delegates to faceComparisonControl, which destroyCommand sets to null.
     */
    public void initData() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7548, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        faceComparisonControl.initData();
    }

    public void restartData() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7549, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        faceComparisonControl.restartData();
    }

    /**
     * 添加语音识别记录
     *
     * @param speechResultType 1识别成功 0识别失败
     */
    private void setSpeechResult(String speechResultType) {
        // Appends one entry to CommandControl's shared speechResultList, holding the audio time,
        // '1' or '0', and the command code. Failures also carry a reason, which is '小录没有听到任何有效内容'
        // when nothing was recognized. Once the list holds 30 or more entries,
        // CommandControl.setSpeechResult() is called.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{speechResultType}, this, changeQuickRedirect, false, 7565, new Class[]{String.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "语音识别记录清单");
        Map<String, Object> speechResultMap = new HashMap<>();
        speechResultMap.put("identificationTime", CertificationChronometer.getInstance().getAudioTime());
        speechResultMap.put("identificationResult", speechResultType);
        speechResultMap.put("cmdCode", currentCommand.getCmdCode());
        if ("0".equals(speechResultType)) {
            String failReason = speechResult.length() <= 0 ? "小录没有听到任何有效内容" : failedReasonRequest;
            speechResultMap.put("failedReason", failReason);
        }
        CommandControl.getInstance().speechResultList.add(speechResultMap);

        if (CommandControl.getInstance().speechResultList.size() >= 30) {
            CommandControl.getInstance().setSpeechResult();
        }

    }

    /**
     * Builds '||识别音量：' followed by each sample and a comma, so [30, 42] gives '||识别音量：30,42,', and
     * returns an empty builder when there are no samples. It empties volumeList, so call it once
     * per log line.
     */
    @NotNull
    private StringBuilder getVolumeLogString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7561, new Class[0], StringBuilder.class);
        if (patchResult.isSupported) {
            return (StringBuilder) patchResult.result;
        }
        StringBuilder volumeLog = new StringBuilder();
        if (volumeList.size() > 0) {
            volumeLog.append("||识别音量：");
            for (int i = 0; i < volumeList.size(); i++) {
                volumeLog.append(volumeList.get(i));
                volumeLog.append(",");
            }
        }
        PaLogger.d("语音识别记录--音量===volumeLog：" + volumeLog);
        volumeList.clear();
        return volumeLog;
    }

}

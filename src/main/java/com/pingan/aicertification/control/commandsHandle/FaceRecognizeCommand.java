/*
 * Runs one face-versus-ID recognition command in a recording session, from the spoken guide tip
 * through local or remote recognition to a stored quality result. startCommand or restartCommand
 * configures the shared aiSettings persons and thresholds, runs the skip pre-checks, registers
 * faceRecognitionListener with CertificationControl and speaks the guide tip; speakSuccess or
 * speakFailed then starts the local countdown or reports remote progress. Results arrive through
 * the listener callbacks, which score them against the command's collect fields and end in
 * commandSuccess or commandFailed. A failure opens a dialog whose retry, ignore and self-check
 * buttons lead through tips back to CommandControl, with the retry count kept through SPUtils.
 * getInstance keeps one instance, and the context and running flag are static.
 */
package com.pingan.aicertification.control.commandsHandle;

import android.content.Context;
import com.garnonia.base.bean.Command;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.FaceComparisonControl;
import com.pingan.aicertification.control.impl.OnFaceRecognitionListener;
import com.pingan.airequest.recorder.bean.AiSettings;

import hotfix.patch.proxy.PatchChange;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.pingan.ai.media.impl.OnCallBack;
import com.pingan.airequest.recorder.bean.FaceResultItem;
import com.pingan.airequest.recorder.bean.VedioPerson;
import android.text.TextUtils;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.commandsHandle.impl.ICommandHandleListener;
import com.pingan.aicertification.manager.CertificationManager;
import hotfix.patch.proxy.PatchProxyResult;
import java.util.HashMap;
import androidx.fragment.app.FragmentActivity;
import com.pingan.aicertification.control.TTSFactory;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.telravo.common.bean.OcftLogDataBean;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.SPUtils;
import com.pingan.aicertification.common.CertificationConstants;
import com.pingan.aicertification.control.CertificationControl;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.manager.BusinessNoForLoopManager;
import hotfix.patch.proxy.PatchDispatcher;
import android.content.DialogInterface;
import android.os.Build;
import detect.FaceDetection;
import java.util.concurrent.Executors;

/**
 * Implements CallingRecordControl.CallingCallback so that a retry or ignore tapped while a phone
 * call is active can resume here through onSuccess once the call ends. currentCommand,
 * mHandleListener, isOffline, isRestartCommand, startTime and startSpeak are inherited, not
 * declared here.
 */
public class FaceRecognizeCommand extends BaseCommand implements CallingRecordControl.CallingCallback {

    // Hook used by the hot-fix patch runtime
    public static PatchChange changeQuickRedirect;
    /**
     * Scratch state for setWaitingAiCheckData: the three fields hold the last result map, entry
     * and inspection list visited during its backward walk, and the walk's stop tests read them
     * after the inner loops end.
     */
    private List<QualityResult.AiFaceInspection> mCmdAiFaceInspectionList;
    private QualityResult.CmdAiResult mCmdAiResult;
    private Map<String, QualityResult.CmdAiResult> mCmdAiResultMap;

    /**
     * Static and public: getInstance overwrites it on every call and destroyCommand clears it;
     * dialogs, timers and tracking events use the latest value, while the constructor's activity
     * and comparison control come from the value at construction.
     */
    public static Context mContext;
    /**
     * Holds the latest 2-second timer from delayExecCommand or localSkipCommand so destroyCommand
     * and offlineCommand can cancel it; each new timer replaces the reference.
     */
    private RecordCountDownTimer mCounterTimer;

    private final String FACE_FAILED_REASON;
    private final String FACE_FAILED_TITLE;
    private final String FACE_FAILED_NON_CHECK;

    private final String TTS_SPEAK_VOICE_MAN;
    private final String TTS_SPEAK_VOICE_WOMAN;
    private final String SPEAK_FAILED_TIP;

    /**
     * Per-person need-check flags, rebuilt by setFaceSettings for each command from its collect
     * object code and copied onto the aiSettings persons; detectFaceBeforeState skips the command
     * when all five are false.
     */
    private boolean  appNeedCheck;
    /**
     * The face-check result flags hold each person's latest pass result, written by both
     * compareRule overloads; the emp, app, secondary emp and main insured ones are saved as "01"
     * for a pass and "02" for a fail by commandFailed, processCommandSuccess, cancelCommand and
     * passCommand.
     */
    private boolean  appFaceCheckResult;

    private boolean empNeedCheck;
    private boolean empFaceCheckResult;

    private boolean secondEmpNeedCheck;

    private boolean mainInsuranNeedCheck;
    private boolean mainInsuranCheckResult;

    private boolean secondInsuranNeedCheck;
    private boolean secondEmpFaceCheckResult;

    private boolean secondInsuranCheckResult;

    /**
     * Set by setFaceSettings when a person's document type is not 1; the pre-checks turn a set
     * flag into a skip with a non-ID-card notice, and processCommandSuccess shows a skipped notice
     * instead of the success tip when the app or emp flag is set outside the main insured code.
     */
    private boolean nonAppIDType;
    private boolean nonEmpIDType;
    private boolean nonSecondEmpIDType;
    private boolean nonMainInsuranIDType;
    private boolean noSecondInsuranIDType;
    /**
     * Per-side pass flags for one remote round, volatile because listener callbacks write them;
     * resetRemoteFaceRecognition clears them together with the answered flags once a round is
     * decided.
     */
    private volatile boolean isRemoteAgentFaceRecognizeSuccess;
    private volatile boolean isRemoteInsuranceRecognizeSuccess;

    private String failedReason = "";//外显失败原因
    private String failedReasonRequest = "";//请求接口失败原因(与外显由区分)
    private String lastFailedReason = "";
    /**
     * The failure dialog currently shown, kept so dialogHide and offlineCommand can dismiss it.
     */
    private OcftDrCommonDialog failedDialog;
    private String failedValue;
    /**
     * Dialog title. setFaceRecognizeFailTip may pick a per-person title, but commandFailed then
     * replaces it for local recordings, so per-person titles reach the dialog only when remote.
     */
    private String failTitle = "";

    private FaceComparisonControl faceComparisonControl;
    /**
     * Single-thread executor for local face counting, created on first use by localDetectFace and
     * shut down and cleared by destroyCommand and offlineCommand.
     */
    private ExecutorService executor;

    private final int tip_speak_code;
    private final int retry_speak_code;
    private final int pass_speak_code;
    private final int cancel_speak_code;

    /**
     * The command given to startCommand; setRuleThreshold, failedTitle, setFaceRecognizeFailTip,
     * onLocalFaceCountFailed and isCurrentCommand read it, while most other methods read the
     * inherited currentCommand.
     */
    private Command mCommand;

    private static final String COLLECT_ID_CARD = "COLLECT_ID_CARD";
    /**
     * Collect object codes; the methods below compare against the same text written as string
     * literals rather than through these constants.
     */
    public static final String INSUREC_IDCARD_REC = "INSUREC_IDCARD_REC";
    public static final String SUPERIOREMP_IDCARD_REC = "SUPERIOREMP_IDCARD_REC";
    public static final String MAINTNSURANT_IDCARD_REC = "MAINTNSURANT_IDCARD_REC";
    public static final String SECONDINSURANT_IDCARD_REC = "SECONDINSURANT_IDCARD_REC";
    public static final String SELF_INSUREC_FACE_IDCARD_REC = "SELF_INSUREC_FACE_IDCARD_REC";
    public static final String SUPERIOREMP_INSUREC_IDCARD_REC = "SUPERIOREMP_INSUREC_IDCARD_REC";
    public static final String PROXY_IDCARD_REC = "PROXY_IDCARD_REC";
    public static final String PROXY_INSUREC_IDCARD_REC = "PROXY_INSUREC_IDCARD_REC";
    public static final String MAIN_SUBPROXY_IDCARD_REC = "MAIN_SUBPROXY_IDCARD_REC";
    public static final String MAIN_SUBPROXY_INSUREC_IDCARD_REC = "MAIN_SUBPROXY_INSUREC_IDCARD_REC";
    public static final String SUPERIOREMP_SUBPROXY_INSUREC_IDCARD_REC = "SUPERIOREMP_SUBPROXY_INSUREC_IDCARD_REC";

    // 人脸识别回调
    private OnFaceRecognitionListener faceRecognitionListener = new OnFaceRecognitionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // A recognition error ends the command only while isRunningCommand is set; the error text
        // becomes both the shown and the request failure reason.
        @Override
        public void onError(String error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7452, new Class[]{String.class},
                    Void.TYPE).isSupported) {
                return;
            }
            if (!isRunningCommand) {
                return;
            }
            failedReason = error;
            failedReasonRequest = error;
            // The failure is recorded before the remote round's flags are reset, the same order
            // every other failure branch uses.
            commandFailed();
            resetRemoteFaceRecognition();
        }

        // Same path as onError with a fixed token-failure reason, ignored once the command has
        // stopped running.
        @Override
        public void onGetTokenError() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7451, new Class[0],
                    Void.TYPE).isSupported) {
                return;
            }
            if (!isRunningCommand) {
                return;
            }
            failedReason = "token获取异常";
            failedReasonRequest = "token获取异常";
            commandFailed();
            resetRemoteFaceRecognition();
        }

        /**
         * 单人脸识别
         * @param resultCode        : 识别状态码
         * @param faceResultItems   : 人脸识别对象集合
         * @param desc              : 描述
         */
        @Override
        public void onFaceDetect(String resultCode, List<FaceResultItem> faceResultItems, String desc) {
            if (PatchProxy.proxy(new Object[]{resultCode, faceResultItems, desc}, this, changeQuickRedirect,
                    false, 7453, new Class[]{String.class, List.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Single-person result. "00000" scores the item list through checkFaceScore, which
            // also records each role's result in aiSettings; any other code fails with the
            // detector's description as reason. This callback does not check isRunningCommand, so
            // for local recordings commandSuccess and commandFailed decide through
            // isCurrentCommand whether the result still counts.
            DrLogger.d("RECORDING","单人脸识别："+resultCode+desc+Thread.currentThread().getName());
            // A switch on a null String throws NullPointerException, so every callback here needs
            // a non-null result code.
            switch (resultCode) {
                case "00000":
                    // On a failed score checkFaceScore has already appended each failing item's
                    // message to failedReason, and that text is what gets logged; for example two
                    // failing items give both messages on separate lines.
                    if (checkFaceScore(faceResultItems)) {
                        commandSuccess(null);
                    } else {
                        commandFailed();
                        saveLogData(failedReason);
                    }
                    break;
                case "00404":
                    // "00404" takes the shown reason from the collect object code (failedTitle);
                    // the detector's own description only goes to the log.
                    failedTitle();
                    commandFailed();
                    saveLogData(desc);
                    break;
                default:
                    failedReason = desc;
                    failedReasonRequest = desc;
                    commandFailed();
                    saveLogData(desc);
                    break;
            }
        }

        // Looped local check. Only mode 0 reacts to a failure: with an onCallBack present the
        // failure is handed back through onFail, otherwise the command fails with a fixed reason.
        // In any other mode a failing frame is ignored, while a passing score ends the command in
        // every mode. The one similarity fills all three score slots of checkFaceScore.
        @Override
        public void onLoopFaceDetect(float single, float multi, String resultCode, int mode,
                                     Map<String, Object> faceExtras, OnCallBack onCallBack) {
            if (PatchProxy.proxy(new Object[]{single, multi, resultCode, new Integer(mode), faceExtras, onCallBack},
                    this, changeQuickRedirect, false, 7456, new Class[]{float.class, float.class, String.class, int.class,
                            Map.class, OnCallBack.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!isRunningCommand) {
                return;
            }
            //状态码为数字时上报人脸附加信息
            try {
                // parseInt serves only as a numeric test: a non-numeric code throws and skips the
                // upload. Any exception from the upload itself, such as from a null faceExtras, is
                // caught by the same block, so the result handling below always runs.
                Integer.parseInt(resultCode);
                setBodyParamsAndAddOrUpdateWitnessCallRecord(faceExtras);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (resultCode) {
                case "000000":
                    // Example: with a single proxy_score field at threshold 0.7 under
                    // GREATER_THAN, a similarity of 0.82 passes and 0.6 fails.
                    if (checkFaceScore(currentCommand, single, single, single)) {
                        commandSuccess(faceExtras);
                    } else {
                        if (mode == 0) {
                            if (onCallBack != null) {
                                onCallBack.onFail();
                            } else {
                                failedReason = "请确认身份信息";
                                failedReasonRequest = "请确认身份信息";
                                commandFailed();
                            }
                        }
                    }
                    break;
                case "000016":
                case "000065":
                    if (mode == 0) {
                        if (onCallBack != null) {
                            onCallBack.onFail();
                        } else {
                            failedReason = "请保持全脸，正脸出镜";
                            failedReasonRequest = "请保持全脸，正脸出镜";
                            commandFailed();
                        }
                    }
                    break;
                case "000077":
                    if (mode == 0) {
                        if (onCallBack != null) {
                            onCallBack.onFail();
                        } else {
                            failedReason = "请保持全脸出镜，不要抖动";
                            failedReasonRequest = "请保持全脸出镜，不要抖动";
                            commandFailed();
                        }
                    }
                    break;
                default:
                    if (mode == 0) {
                        if (onCallBack != null) {
                            onCallBack.onFail();
                        } else {
                            failedReason = "识别失败，请重试（" + resultCode + ")";
                            failedReasonRequest = "识别失败，请重试（" + resultCode + ")";
                            commandFailed();
                        }
                    }
            }
        }

        /**
         * 多人脸识别
         * @param resultCode        : 识别状态码
         * @param faceItems         : 人脸对象集合
         * @param desc              : 描述
         * @param isAgent           : 是否为代理人,true为代理人,false为投保人
         */
        @Override
        public void onFaceDetect(String resultCode, List<FaceResultItem> faceItems, String desc, boolean isAgent) {
            if (PatchProxy.proxy(new Object[]{resultCode, faceItems, desc, new Byte(isAgent ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, 7454, new Class[]{String.class, List.class, String.class,
                            Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            DrLogger.d("RECORDING","多人脸识别："+desc+"isAgent :"+isAgent);
            // Multi-person round: each side's arrival is recorded, and nothing is decided until
            // both the agent and the insured side have answered, so the later arrival makes the
            // decision for both.
            if(isAgent){
                isRemoteAgentHasResult = true;
            }else {
                isRemoteInsuranceHasResult = true;
            }

            // A person already SUCCESS in aiSettings counts as answered and passed, so a side that
            // passed earlier in this command need not answer again. Only the first matching branch
            // applies: when emp is SUCCESS the app status is not looked at.
            if (VedioPerson.SUCCESS.equals(aiSettings.getEmp().getRegonizeResult())){
                isRemoteAgentHasResult = true;
                isRemoteAgentFaceRecognizeSuccess = true;
            }else if (VedioPerson.SUCCESS.equals(aiSettings.getApp().getRegonizeResult())){
                isRemoteInsuranceHasResult = true;
                isRemoteInsuranceRecognizeSuccess = true;
            }
            switch (resultCode) {
                case "00000":
                    // checkFaceScore also writes per-role results through compareRule; this side's
                    // success flag is set only when every item in its list has status "0".
                    if (checkFaceScore(faceItems)) {
                        if (isAgent) {
                            isRemoteAgentFaceRecognizeSuccess = true;
                        } else {
                            isRemoteInsuranceRecognizeSuccess = true;
                        }
                    }
                    //收到所有用户的结果后再判断是否识别成功
                    if (isRemoteAgentHasResult && isRemoteInsuranceHasResult) {
                        if (isRemoteAgentFaceRecognizeSuccess && isRemoteInsuranceRecognizeSuccess) {
                            commandSuccess(null);
                        } else {
                            commandFailed();
                            saveLogData(failedReason);
                        }
                        resetRemoteFaceRecognition();
                    }
                    break;
                case "00404":
                    if (isRemoteAgentHasResult && isRemoteInsuranceHasResult) {
                        failedTitle();
                        commandFailed();
                        resetRemoteFaceRecognition();
                        saveLogData(desc);
                    }
                    break;
                default:
                    // Failures wait until both sides have answered; the later side's description
                    // replaces any reason the earlier side set.
                    if (isRemoteAgentHasResult && isRemoteInsuranceHasResult) {
                        failedReason = desc;
                        failedReasonRequest = desc;
                        commandFailed();
                        resetRemoteFaceRecognition();
                        saveLogData(desc);
                    }
                    break;
            }
        }

        /**
         * 远程双人人脸识别回调
         * isAgent         是否为代理人
         */
        @Override
        public void onRemoteDetect(float local, float remote, String errorCode, boolean isAgent, Map<String, Object> faceExtras) {
            if (PatchProxy.proxy(new Object[]{new Float(local), new Float(remote), errorCode, new Byte(isAgent ? (byte) 1
                            : (byte) 0), faceExtras}, this, changeQuickRedirect, false, 7459, new Class[]{float.class,
                                    float.class, String.class, Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // Two-party remote result. Each side stores its own similarity from the local argument
            // and is marked as answered; once both have answered, agentSimilarity and
            // insuranceSimilarity are scored together, so the pair is judged on the latest score
            // from each side whatever the arrival order.
            PaLogger.d("人脸识别-onRemoteDetect- similary-" + local);
            //记录每个用户是否有结果返回

            if(isAgent){
                agentSimilarity = local;
                isRemoteAgentHasResult = true;
            }else {
                insuranceSimilarity = local;
                isRemoteInsuranceHasResult = true;
            }


            // Same rule as in the multi-person callback: a person already SUCCESS counts as
            // answered and passed.
            if (VedioPerson.SUCCESS.equals(aiSettings.getEmp().getRegonizeResult())){
                isRemoteAgentHasResult = true;
                isRemoteAgentFaceRecognizeSuccess = true;
            }else if (VedioPerson.SUCCESS.equals(aiSettings.getApp().getRegonizeResult())){
                isRemoteInsuranceHasResult = true;
                isRemoteInsuranceRecognizeSuccess = true;
            }


            PaLogger.d("人脸识别-onRemoteDetect- isRemoteAgentHasResult-"+isRemoteAgentHasResult);
            PaLogger.d("人脸识别-onRemoteDetect- isRemoteInsuranceHasResult-"+isRemoteInsuranceHasResult);

            PaLogger.d("人脸识别-onRemoteDetect- isRemoteAgentFaceRecognizeSuccess-"+isRemoteAgentFaceRecognizeSuccess);
            PaLogger.d("人脸识别-onRemoteDetect- isRemoteInsuranceRecognizeSuccess-"+isRemoteInsuranceRecognizeSuccess);

            PaLogger.d("人脸识别-onRemoteDetect- remark-" + errorCode);

            // Same numeric test as in onLoopFaceDetect before the face extras are uploaded.
            try {
                Integer.parseInt(errorCode);
                setBodyParamsAndAddOrUpdateWitnessCallRecord(faceExtras);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (errorCode) {
                case "000000":
                    //远程识别成功

                    if (isAgent) {
                        isRemoteAgentFaceRecognizeSuccess = true;
                    }else {
                        isRemoteInsuranceRecognizeSuccess = true;
                    }

                    //判断是否已经收到所有用户返回的结果:如果收到所有用户的结果，再判断是否识别成功
                    if(isRemoteAgentHasResult && isRemoteInsuranceHasResult){
                        // Example: the agent reports 0.91 first and waits; the insured then
                        // reports 0.85, both answered flags are set, and remoteCheckFaceScore
                        // requires every collect field to pass with the secondary slot at 0.
                        if(remoteCheckFaceScore(currentCommand,agentSimilarity,insuranceSimilarity)){
                            commandSuccess(faceExtras);
                        }else {
                            // Only the shown reason is set on this branch; failedReasonRequest
                            // keeps whatever it held before.
                            failedReason = "请确认身份信息";
                            commandFailed();
                        }
                        resetRemoteFaceRecognition();
                    }
                    break;
                case "000016":
                case "000065":
                    // A failure marks only the reporting side FAIL in aiSettings, which
                    // setFaceRecognizeFailTip later reads for the dialog title; the command fails
                    // only once the other side has also answered.
                    if (isAgent) {
                        isRemoteAgentFaceRecognizeSuccess = false;
                        aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                    }else {
                        isRemoteInsuranceRecognizeSuccess = false;
                        aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                    }
                    failedReason = "请保持全脸，正脸出镜";
                    failedReasonRequest = "请保持全脸，正脸出镜";
                    if (isRemoteAgentHasResult
                            && isRemoteInsuranceHasResult) {
                        commandFailed();
                        resetRemoteFaceRecognition();
                    }
                    break;
                case "000077":

                    if (isAgent) {
                        isRemoteAgentFaceRecognizeSuccess = false;
                        aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                    }else {
                        isRemoteInsuranceRecognizeSuccess = false;
                        aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                    }
                    failedReason = "请保持全脸出镜，不要抖动";
                    failedReasonRequest = "请保持全脸出镜，不要抖动";
                    if (isRemoteAgentHasResult
                            && isRemoteInsuranceHasResult) {
                        commandFailed();
                        resetRemoteFaceRecognition();
                    }
                    break;
                default:
                    if (isAgent) {
                        isRemoteAgentFaceRecognizeSuccess = false;
                        aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                    }else {
                        isRemoteInsuranceRecognizeSuccess = false;
                        aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                    }
                    failedReason = "识别失败，请重试(" + errorCode + ")";
                    failedReasonRequest = "识别失败，请重试(" + errorCode + ")";
                    if (isRemoteAgentHasResult
                            && isRemoteInsuranceHasResult) {
                        commandFailed();
                        resetRemoteFaceRecognition();
                    }
                    break;
            }
        }

        /**
         * 远程三人脸识别回调
         */
        @Override
        public void onThirdRemoteFaceDetect(float remoteAgentSimilarity, float remoteAgentLiveScore,
                                            float remoteInsuranceSimilarity, float remoteInsuranceLiveScore,
                                            float remoteSecondSimilarity, float remoteSecondLiveScore,
                                            String resultErrorCode, boolean isAgent, Map<String, Object> faceExtras) {
            if (PatchProxy.proxy(new Object[]{new Float(remoteAgentSimilarity), new Float(remoteAgentLiveScore),
                            new Float(remoteInsuranceSimilarity), new Float(remoteInsuranceLiveScore),
                            new Float(remoteSecondSimilarity), new Float(remoteSecondLiveScore),
                            resultErrorCode, new Byte(isAgent ? (byte) 1 : (byte) 0), faceExtras}, this, changeQuickRedirect,
                    false, 7458, new Class[]{float.class, float.class, float.class, float.class, float.class,
                            float.class, String.class, Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // Three-party remote result: the agent side carries both the main and the secondary
            // agent similarities, the insured side carries the insured similarity, and the live
            // scores are not used. A decision is made only once both sides have answered.
            if (isAgent) {
                agentSimilarity = remoteAgentSimilarity;
                agentSecondSimilarity = remoteSecondSimilarity;
                isRemoteAgentHasResult = true;
            } else {
                insuranceSimilarity = remoteInsuranceSimilarity;
                isRemoteInsuranceHasResult = true;
            }

            // Unlike the two-party callback, only the answered flags are set for an already
            // successful person, since the success flags play no part in this callback's decision.
            if (VedioPerson.SUCCESS.equals(aiSettings.getEmp().getRegonizeResult())){
                isRemoteAgentHasResult = true;
            }else if (VedioPerson.SUCCESS.equals(aiSettings.getApp().getRegonizeResult())){
                isRemoteInsuranceHasResult = true;
            }

            try {
                Integer.parseInt(resultErrorCode);
                setBodyParamsAndAddOrUpdateWitnessCallRecord(faceExtras);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (resultErrorCode) {
                case "000000":
                    if (isRemoteAgentHasResult && isRemoteInsuranceHasResult) {
                        // Passes only when emp, secondary emp and app all end SUCCESS after the
                        // rules run; see the four-argument remoteCheckFaceScore.
                        if (remoteCheckFaceScore(currentCommand,agentSimilarity,insuranceSimilarity,agentSecondSimilarity)) {
                            commandSuccess(faceExtras);
                        } else {
                            failedReason = "请确认身份信息";
                            commandFailed();
                        }
                        resetRemoteFaceRecognition();
                    }
                    break;
                case "000016":
                case "000065":
                    // An agent-side failure marks both the main and the secondary agent FAIL,
                    // since one agent report carries both scores.
                    if (isAgent) {
                        aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                        aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.FAIL);
                    }else {
                        aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                    }
                    failedReason = "请保持全脸，正脸出镜";
                    failedReasonRequest = "请保持全脸，正脸出镜";
                    if(isRemoteAgentHasResult && isRemoteInsuranceHasResult){
                        commandFailed();
                        resetRemoteFaceRecognition();
                    }
                    break;
                case "000077":
                    if (isAgent) {
                        aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                        aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.FAIL);
                    }else {
                        aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                    }
                    failedReason = "请保持全脸出镜，不要抖动";
                    failedReasonRequest = "请保持全脸出镜，不要抖动";
                    if(isRemoteAgentHasResult && isRemoteInsuranceHasResult){
                        commandFailed();
                        resetRemoteFaceRecognition();
                    }
                    break;
                default:
                    if (isAgent) {
                        aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                        aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.FAIL);
                    }else {
                        aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                    }
                    failedReason = "识别失败，请重试(" + resultErrorCode + ")";
                    failedReasonRequest = "识别失败，请重试(" + resultErrorCode + ")";
                    if(isRemoteAgentHasResult && isRemoteInsuranceHasResult){
                        commandFailed();
                        resetRemoteFaceRecognition();
                    }
                    break;
            }
        }

        /**
         * 本地三人脸识别回调
         */
        @Override
        public void onThirdFaceDetect(float localAgentSimilarity, float localAgentMixLiveScore,
                                      float localInsuranceSimilarity, float localInsuranceMixLiveScore,
                                      float localSecondSimilarity, float localSecondMixLiveScore,
                                      String errorCode, Map<String, Object> faceExtras) {
            if (PatchProxy.proxy(new Object[]{new Float(localAgentSimilarity), new Float(localAgentMixLiveScore),
                            new Float(localInsuranceSimilarity), new Float(localInsuranceMixLiveScore),
                            new Float(localSecondSimilarity), new Float(localSecondMixLiveScore), errorCode, faceExtras}, this,
                    changeQuickRedirect, false, 7457, new Class[]{float.class, float.class, float.class, float.class, float.class,
                            float.class, String.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // Local three-person result, ignored once the command has stopped. Each failure code
            // maps to a fixed reason and fails at once, there being no second side to wait for.
            if (!isRunningCommand) {
                return;
            }
            try {
                Integer.parseInt(errorCode);
                setBodyParamsAndAddOrUpdateWitnessCallRecord(faceExtras);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (errorCode) {
                case "000000":
                    // Scores are passed as agent, insured and secondary agent, matching the emp,
                    // app and secondary slots of checkFaceScore.
                    if (checkFaceScore(currentCommand, localAgentSimilarity, localInsuranceSimilarity, localSecondSimilarity)) {
                        commandSuccess(faceExtras);
                    } else {
                        failedReason = "请确认身份信息";
                        failedReasonRequest = "请确认身份信息";
                        commandFailed();
                    }
                    break;
                case "000016":
                case "000065":
                    failedReason = "请保持全脸，正脸出镜";
                    failedReasonRequest = "请保持全脸，正脸出镜";
                    commandFailed();
                    break;
                case "000077":
                    failedReason = "请保持全脸出镜，不要抖动";
                    failedReasonRequest = "请保持全脸出镜，不要抖动";
                    commandFailed();
                    break;
                default:
                    failedReason = "识别失败，请重试（" + errorCode + ")";
                    failedReasonRequest = "识别失败，请重试（" + errorCode + ")";
                    commandFailed();
                    break;
            }
        }

        /**
         * 本地人脸识别回调
         */
        @Override
        public void onFaceDetect(float localAgentSimilarity, float localAgentMixLiveScore,
                                 float localInsuranceSimilarity, float localInsuranceMixLiveScore,
                                 String errorCode, Map<String, Object> faceExtras) {
            if (PatchProxy.proxy(new Object[]{new Float(localAgentSimilarity), new Float(localAgentMixLiveScore),
                            new Float(localInsuranceSimilarity), new Float(localInsuranceMixLiveScore), errorCode, faceExtras}, this,
                    changeQuickRedirect, false, 7455, new Class[]{float.class, float.class, float.class, float.class,
                            String.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // Local two-person result, handled like the three-person one.
            if (!isRunningCommand) {
                return;
            }
            try {
                Integer.parseInt(errorCode);
                setBodyParamsAndAddOrUpdateWitnessCallRecord(faceExtras);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (errorCode) {
                case "000000":
                    // The insured similarity also fills the secondary slot, so a secondary-agent
                    // field in the rules would be judged against the insured score.
                    if (checkFaceScore(currentCommand, localAgentSimilarity, localInsuranceSimilarity, localInsuranceSimilarity)) {
                        commandSuccess(faceExtras);
                    } else {
                        failedReason = "请确认身份信息";
                        failedReasonRequest = "请确认身份信息";
                        commandFailed();
                    }
                    break;
                case "000016":
                case "000065":
                    failedReason = "请保持全脸，正脸出镜";
                    failedReasonRequest = "请保持全脸，正脸出镜";
                    commandFailed();
                    break;
                case "000077":
                    failedReason = "请保持全脸出镜，不要抖动";
                    failedReasonRequest = "请保持全脸出镜，不要抖动";
                    commandFailed();
                    break;
                default:
                    failedReason = "识别失败，请重试（" + errorCode + ")";
                    failedReasonRequest = "识别失败，请重试（" + errorCode + ")";
                    commandFailed();
                    break;
            }
        }

    };

    /**
     * Faces localDetectFace requires in frame. startCommand resets it to 1 and the pre-checks
     * raise it to 2 or 3 for multi-person codes; restartCommand neither resets nor recomputes it,
     * so a restart keeps the count from the last start.
     */
    private int LOCAL_MIN_FACE_COUNTS = 1;//本地最低需要的人脸数量

    private int localNeedFaceNum;

    /**
     * Attempt counter for the face collect upload: commandSuccess resets it to 0 and
     * retryFaceCollect allows three more requests after the first.
     */
    private int retry;

    /**
     * Set once a dialog button has acted, so taps on the other buttons are ignored;
     * showFaceFailedDialog clears all three for each new dialog.
     */
    private boolean checkPassClicked;
    private boolean ignoreClicked;
    private boolean retryClicked;

    /**
     * Result of the last local face count: false after startCommand and restartCommand, set by
     * localDetectFace on its executor thread, and read by localFaceRecoginze.
     */
    public boolean localFaceFill;

    public boolean remoteNoFace = true;

    public boolean localNoFace = true;

    /**
     * True for a remote recording; set through setmIsRemote. It picks the remote pre-checks,
     * progress reporting instead of the local countdown, the remote prewarn code, and makes
     * isCurrentCommand always true.
     */
    private boolean mIsRemote;

    /**
     * Defaults to true. On the remote insured side, startCommand and restartCommand neither
     * register the listener nor start, and skipCommand does nothing.
     */
    private boolean isAgent = true;//是否为委托人。

    private static final String TAG = "FaceRecognizeCommand";

    /**
     * 人脸动态阈值相似度
     */
    private float agentSimilarity = REMOTE_FACE_RECO_SCORE_INIT;//委托人(自然人)相似度.
    /**
     * All four start at REMOTE_FACE_RECO_SCORE_INIT and startCommand resets them, so a stored -1
     * means that side has not reported since the start.
     */
    private float agentSecondSimilarity = REMOTE_FACE_RECO_SCORE_INIT;//委托人(被保险人)相似度
    private float insuranceSimilarity = REMOTE_FACE_RECO_SCORE_INIT;//保险人相似度
    private float mianInsuranSimilarity = REMOTE_FACE_RECO_SCORE_INIT;
    /**
     * 重传次数
     */
    private int retryCount = -1;

    /**
     * Per-side answered flags for one remote round, written from listener callbacks; each remote
     * callback decides only when both are true.
     */
    private volatile boolean isRemoteAgentHasResult;
    private volatile boolean isRemoteInsuranceHasResult;

    /**
     * Match the type strings given to delayExecCommand: "1" completes the recognition, anything
     * else moves to the next command.
     */
    public final String SUCCESS_COMMAND;
    public final String NEXT_COMMAND;

    /**
     * Static, so shared by every instance: set when a command starts running, cleared on success,
     * failure, skip, cancel, pass, stop and offline, and checked by the callbacks that must ignore
     * results after the command ended.
     */
    private static boolean isRunningCommand;//防止重复执行

    /**
     * Set only in the constructor from mContext when it is a NewCertificationActivity; while null,
     * the retry count is never loaded or saved and isCurrentCommand is false for local recordings.
     */
    private NewCertificationActivity newCertificationActivity;
    /**
     * Shared settings from CertificationManager, fetched again by setFaceSettings; its five
     * persons carry the need-check flags, thresholds, similarity and the recognize and face-detect
     * results this class reads and writes.
     */
    public AiSettings aiSettings;

    /**
     * Matching inspection entries counted in the current list during setWaitingAiCheckData.
     */
    private int retrospectNum;
    private String role;
    /**
     * Marker score for a side that has not reported yet.
     */
    private static float REMOTE_FACE_RECO_SCORE_INIT = -1.0F;

    /**
     * Held by getInstance and cleared by destroyCommand, so the next getInstance after a destroy
     * builds a new instance.
     */
    public static FaceRecognizeCommand mInstance;



    /**
     * Reads the static mContext, not its parameter, so getInstance assigns mContext before
     * constructing; a direct construction uses whatever mContext held. The final fields are fixed
     * texts and the tip-type codes.
     */
    public FaceRecognizeCommand(Context context) {
        super(context);
        FACE_FAILED_REASON = "人证识别失败，请重试";
        FACE_FAILED_TITLE = "人证识别失败";
        FACE_FAILED_NON_CHECK = "人证识别未通过";
        TTS_SPEAK_VOICE_MAN = CertificationConstants.TTS_SPEAK_VOICE_MAN;
        TTS_SPEAK_VOICE_WOMAN = CertificationConstants.TTS_SPEAK_VOICE_WOMAN;
        SPEAK_FAILED_TIP = "引导语播报失败！";
        // The tip types speakSuccess/speakFailed take, and the delayExecCommand types.
        tip_speak_code = 0;
        retry_speak_code = 1;
        pass_speak_code = 2;
        cancel_speak_code = 3;
        SUCCESS_COMMAND = "1";
        NEXT_COMMAND = "2";
        // With any other context newCertificationActivity stays null, which turns off the retry
        // count and calling-state handling.
        if(mContext instanceof NewCertificationActivity){
            newCertificationActivity = (NewCertificationActivity)mContext;
        }
        faceComparisonControl = FaceComparisonControl.getInstance(mContext);
    }


    /**
     * Reports one person's identity record through request "18". The response handler is set
     * before the request starts; a non-"00000" result or a failure stores the role in the shared
     * WITNESS_CALL_RECORD_MAP under "drRole" plus the role, and a success leaves the map alone.
     * Without a request object nothing is sent.
     */
    private void addOrUpdateWitnessCallRecord(Map<String, Object> witnessCallRecordParams, String drRole) {
        if (PatchProxy.proxy(new Object[]{witnessCallRecordParams, drRole}, this, changeQuickRedirect, false, 7406, new Class[]{Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ICommonHttpRequest iCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("18");
        if (iCommonHttpRequest != null) {
            iCommonHttpRequest.setHttpResponse(new ICommonHttpResponse(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Map<String, Object> response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7462, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    String resultCode = (String) response.get("resultCode");
                    String resultMsg = (String) response.get("resultMsg");
                    DrLogger.i(TAG, "addOrUpdateWitnessCallRecord onSuccess resultcode*****"+resultCode);

                    if (!"00000".equals(resultCode)) {
                        CommonConstants.WITNESS_CALL_RECORD_MAP.put("drRole" + drRole, drRole);
                    }
                }

                @Override
                public void onSuccessList() {}

                @Override
                public void onFailure(Map<String, Object> failData) {
                    if (PatchProxy.proxy(new Object[]{failData}, this, changeQuickRedirect, false, 7463, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    CommonConstants.WITNESS_CALL_RECORD_MAP.put("drRole" + drRole, drRole);
                }

            });
            iCommonHttpRequest.startHttpRequest(witnessCallRecordParams);
        }
    }


    /**
     * 调用人脸采集图片接口
     */
    private void callFaceCollectRequest(final Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7408, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uploads face images through request "15"; each role entry in the response's data list is
        // handled on its own, so one response can both mark roles as waiting for the AI check and
        // trigger retries.
        ICommonHttpRequest iCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("15");
        if (iCommonHttpRequest != null) {
            iCommonHttpRequest.setHttpResponse(new ICommonHttpResponse(){
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(Map<String, Object> response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7464, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    String resultCode = (String) response.get("resultCode");
                    String resultMsg = (String) response.get("resultMsg");
                    // A null data list on a "00000" result is treated as a failure and retried.
                    if ("00000".equals(resultCode)) {
                        List<Map<String, Object>> faceMapSaveResults = (List<Map<String, Object>>) response.get("data");
                        if(faceMapSaveResults == null){
                            DrLogger.d("RECORDING", "faceMapSaveResult is null");
                            retryFaceCollect(params);
                        }else {
                            for (int i = 0; i < faceMapSaveResults.size(); i++) {
                                Map<String, Object> result = faceMapSaveResults.get(i);
                                // "1" marks that role's face inspections as waiting for the AI
                                // check; "2" and "4" resend the whole request, once per failing
                                // entry, all sharing the one retry counter; other values do
                                // neither.
                                if ("1".equals(result.get("faceMapSaveResult"))) {
                                    DrLogger.d("RECORDING", "人脸采集保存成功:" + result.get("drRole"));
                                    PaLogger.e("setWaitingAiCheckData faceMapSaveResult drRole*****"+(String) result.get("drRole"));
                                    setWaitingAiCheckData((String) result.get("drRole"));
                                }
                                if ("2".equals(result.get("faceMapSaveResult")) || "4".equals(result.get("faceMapSaveResult"))) {
                                    DrLogger.d("RECORDING", "人脸采集图片保存失败：drRole = " + result.get("drRole") + "   faceMapSaveResult = " + result.get("faceMapSaveResult"));
                                    retryFaceCollect(params);
                                }
                            }
                        }
                    } else {
                        DrLogger.d("RECORDING", "人脸采集图片保存失败：resultmsg = " + resultMsg);
                        retryFaceCollect(params);
                    }
                }

                @Override
                public void onSuccessList() {}

                @Override
                public void onFailure(Map<String, Object> failData) {
                    if (PatchProxy.proxy(new Object[]{failData}, this, changeQuickRedirect, false, 7465, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    DrLogger.d("RECORDING", "人脸采集图片保存失败：resultmsg = " + (String) failData.get("resultMsg"));
                    retryFaceCollect(params);
                }

            });
            iCommonHttpRequest.startHttpRequest(params);
        }
    }


    /**
     * 检测人脸识别结果
     *
     * @param faceList
     * @return 是否全部检测成功
     */
    private boolean checkFaceScore(List<FaceResultItem> faceList) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{faceList}, this, changeQuickRedirect, false, 7397, new Class[]{List.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        boolean result = true;
        // A null list fails with a fixed reason. Otherwise each item's status is applied to
        // aiSettings through compareRule before its message is collected, so every person is
        // updated even after an earlier one failed.
        if (faceList == null) {
            failedReason = "角色信息列表为空";
            return false;
        }
        for (int i = 0; i < faceList.size(); i++) {
            FaceResultItem item = faceList.get(i);
            compareRule(item.getRole(), item.getStatus());
            if (!"0".equals(item.getStatus())) {
                // Messages are appended to failedReason as it stands, one per line; startCommand
                // and restartCommand clear it, so repeated failures within one run keep adding to
                // it. Example: two failing items A and B on an empty reason give A and B on two
                // lines.
                if (TextUtils.isEmpty(failedReason)) {
                    failedReason = item.getMsg();
                } else {
                    failedReason += "\n" + item.getMsg();
                }
                failedReasonRequest = failedReason;
                result = false;
            }
        }
        return result;
    }





    /**
     * 本指令执行失败
     */
    private void commandFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Results for a command other than the one on screen are logged and dropped; for remote
        // recordings isCurrentCommand is always true.
        if (!isCurrentCommand()) {//判断回调的指令是当前指令
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "不是当前指令", "commandFailed", TimeUtil.getTimeStr());
            return;
        }
        // Tracked before the offline check, so the error is recorded even when the rest is skipped
        // while offline.
        RecordTrack.recordError(this.failedReason);
        DrLogger.i("COMMON", "commandFailed人脸识别失败");
        if (isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 commandFailed");
            return;
        }
        // For this code a secondary agent failure also marks the main agent FAIL, so
        // setFaceRecognizeFailTip picks a title that names the agent.
        if ("MAIN_SUBPROXY_INSUREC_IDCARD_REC".equals(mCommand.getCollectObjectCode()) && VedioPerson.FAIL.equals(aiSettings.getSecondEmp().getRegonizeResult())) {
            aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);//第二投保人人脸失败时，投保人人脸也置为失败
        }
        //把人脸识别的结果置成0（识别失败）
        if ("1".equals(CommonConstants.MONITOR_DATA_CONTROL)) {
            // Runs before setFaceRecognizeFailTip, so the monitor request carries failedReason as
            // it was before that method rewrites it for the sub-proxy codes.
            setFaceResult("0", true);
        }
        // Per-person titles and reasons are chosen only when FACE_RECOGNIZE_CHECK is not "1"; in
        // that mode showFaceFailedDialog shows no title either.
        if(!"1".equals(CommonConstants.FACE_RECOGNIZE_CHECK)){
            setFaceRecognizeFailTip();
        }
        // The prewarn code depends only on remote versus local and is passed as given.
        final boolean isRemote = mIsRemote;
        if (isRemote) {
            PaPreWarnHttpUtil.getInstance().addPreWarn("E00108");
        } else {
            PaPreWarnHttpUtil.getInstance().addPreWarn("E00206");
        }
        // Overrides any per-person title for local recordings.
        if(!isRemote){
            failTitle = "人证识别失败，请重试";
        }
        // Cleared before saving so callbacks that check isRunningCommand ignore late results;
        // lastFailedReason keeps this failure's request reason.
        isRunningCommand = false;
        lastFailedReason = failedReasonRequest;
        NodeItem nodeItem = CommandControl.getInstance().getCurrentChapter();
        // Without a current chapter the method stops here: nothing is saved and no listener call
        // or dialog follows, though isRunningCommand is already false.
        if(nodeItem == null){
            return;
        }
        String model = nodeItem.getPointName();
        try {
            // Saves a failed "02" result with each person's latest pass flag; an exception while
            // building or saving is printed and the failure flow goes on.
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("02");
            aiResult.setAiCheckFailedType("智能质检不合格");
            aiResult.setAiCheckFailedReson(failedReasonRequest);
            aiResult.setEmpIdentityCheck(empFaceCheckResult ? "01" : "02");
            aiResult.setApplicationIdentityCheck(appFaceCheckResult ? "01" : "02");
            aiResult.setSecondEmpIdentityCheck(secondEmpFaceCheckResult ? "01" : "02");
            aiResult.setMainInsuranIdentityCheck(mainInsuranCheckResult ? "01" : "02");
            aiResult.setCheckType(currentCommand.getCmdType());
            aiResult.setAiCheckType(currentCommand.getCmdSecondType());
            aiResult.setStartTime(startTime);
            aiResult.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            aiResult.setModel(model);
            QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), aiResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> p = new HashMap<>();
        p.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        p.put("状态", "失败");
        p.put("失败原因", failedReasonRequest);
        // The event name follows isAgent, not which person failed.
        if(isAgent){
            SkyEyeUtil.onEventV2(mContext, "代理人人脸识别", "远程—代理人—录中—人脸识别", p);
        }else{
            SkyEyeUtil.onEventV2(mContext, "投保人人脸识别", "远程—投保人—录中—人脸识别", p);
        }

        // Command-configured failure tip, shown only when non-empty.
        String failureTips = currentCommand.getFailureTips();
        if (failureTips != null && failureTips.length() > 0) {
            PAFFToast.showCenter(failureTips);
        }
        // A first run reports type "0" and opens the dialog as a first failure; a restart reports
        // "1". Both pass checkResult "2", which lets the dialog show a title unless
        // FACE_RECOGNIZE_CHECK is "1".
        if (!isRestartCommand) {
            ICommandHandleListener listener = mHandleListener;
            if (listener != null) {
                listener.onCommandFailed(currentCommand, "0", failedReason,2);
            }
            //执行失败提示文案弹窗
            showFaceFailedDialog(true, "2");
        } else {
            // 重新采集提示
            ICommandHandleListener listener = mHandleListener;
            if (listener != null) {
                listener.onCommandFailed(currentCommand, "1", failedReason, 2);
            }
            showFaceFailedDialog(false, "2");
        }
    }


    /**
     * Forwards a progress value to the handle listener only while online and running; this class
     * sends 0 after the local countdown, 1 for a remote agent success and 2 for remote after the
     * guide tip.
     */
    private void commandProcessCBView(int second) {
        if (PatchProxy.proxy(new Object[]{second}, this, changeQuickRedirect, false, 7414, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 commandProcessCBView status=" + second);
            return;
        }
        ICommandHandleListener listener = mHandleListener;
        if (listener != null && isRunningCommand) {
            listener.onCommandProcess(currentCommand, second,2);
        }
    }


    private void commandSuccess(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 7404, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A success for a stale local command is logged and dropped, as in commandFailed.
        if (isCurrentCommand()) {
            // When AI check index 5 is on and FACE_RECOGNIZE_CHECK is not "1", the face extras are
            // uploaded with the upload counter reset to 0 first; the single and multi-person
            // callbacks pass null here.
            if (CommonConstants.getAiCheckByIndex(5) && !"1".equals(CommonConstants.FACE_RECOGNIZE_CHECK)) {
                retry = 0;
                callFaceCollectRequest(map);
            }
            // Reports "1" to the monitor request, with the approach derived in setFaceResult.
            if ("1".equals(CommonConstants.MONITOR_DATA_CONTROL)) {
                setFaceResult("1", true);
            }
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
            reqParams.put("状态", "成功");
            if (isAgent) {
                SkyEyeUtil.onEventV2(mContext, "代理人人脸识别", "远程—代理人—录中—人脸识别", reqParams);
            } else {
                SkyEyeUtil.onEventV2(mContext, "投保人人脸识别", "远程—投保人—录中—人脸识别", reqParams);
            }
            PaLogger.d("代理人人脸识别成功");
            // A remote agent reports progress 1 and waits 2 seconds before processCommandSuccess,
            // and isRunningCommand stays set during that pause; every other case completes at
            // once.
            if (isAgent && mIsRemote) {
                commandProcessCBView(1);
                delayExecCommand("1");
            } else {
                processCommandSuccess();
            }
        } else {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "不是当前指令", "commandSuccess", TimeUtil.getTimeStr());
        }
    }


    /**
     * Applies one item's status to a person: "0" passes and anything else fails, written both to
     * this class's flag and to the aiSettings person. The role code picks the person; for example
     * role "9" with status "3" marks the secondary agent FAIL. An unknown role is only logged, and
     * a null role throws in the switch.
     */
    private void compareRule(String msgCode, String key) {
        if (PatchProxy.proxy(new Object[]{msgCode, key}, this, changeQuickRedirect, false, 7401, new Class[]{String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        switch (msgCode) {
            case "6":
                if ("0".equals(key)) {
                    empFaceCheckResult = true;
                    aiSettings.getEmp().setRegonizeResult(VedioPerson.SUCCESS);
                } else {
                    empFaceCheckResult = false;
                    aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                }
                break;
            case "7":
                if ("0".equals(key)) {
                    appFaceCheckResult = true;
                    aiSettings.getApp().setRegonizeResult(VedioPerson.SUCCESS);
                } else {
                    appFaceCheckResult = false;
                    aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                }
                break;
            case "8":
                if ("0".equals(key)) {
                    mainInsuranCheckResult = true;
                    aiSettings.getMainInsuran().setRegonizeResult(VedioPerson.SUCCESS);
                } else {
                    mainInsuranCheckResult = false;
                    aiSettings.getMainInsuran().setRegonizeResult(VedioPerson.FAIL);
                }
                break;
            case "9":
                if ("0".equals(key)) {
                    secondEmpFaceCheckResult = true;
                    aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.SUCCESS);
                } else {
                    secondEmpFaceCheckResult = false;
                    aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.FAIL);
                }
                break;
            case "27":
                if ("0".equals(key)) {
                    secondInsuranCheckResult = true;
                    aiSettings.getSecondInsuran().setRegonizeResult(VedioPerson.SUCCESS);
                } else {
                    secondInsuranCheckResult = false;
                    aiSettings.getSecondInsuran().setRegonizeResult(VedioPerson.FAIL);
                }
                break;
            default:
                DrLogger.d("RECORDING", "人证识别错误：" + msgCode);
                break;
        }
    }


    /**
     * Copies one collect field's threshold (autoValue) and operator onto the person the field
     * scores, with the same field-code to person mapping as compareRule; a null field or unknown
     * code is only logged.
     */
    private void compareRuleThreshold(Command.CollectionObject collectionObject) {
        if (PatchProxy.proxy(new Object[]{collectionObject}, this, changeQuickRedirect, false, 7379,
                new Class[]{Command.CollectionObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (collectionObject == null) {
            DrLogger.d("RECORDING", "缺少采集对象");
            return;
        }
        String fieldCode = collectionObject.getCollectFieldCode();
        switch (fieldCode) {
            case "proxy_score":
            case "proxy_score1":
            case "main_proxy_score":
            case "superioremp_score":
            case "superioremp_two_score":
            case "superioremp_three_score":
            case "three_main_proxy_score":
                aiSettings.getEmp().setRuleThreshold(collectionObject.getAutoValue());
                aiSettings.getEmp().setRuleRelationship(collectionObject.getOperatorCode());
                break;

            case "maintnsurant_score1":
                aiSettings.getMainInsuran().setRuleThreshold(collectionObject.getAutoValue());
                aiSettings.getMainInsuran().setRuleRelationship(collectionObject.getOperatorCode());
                break;

            case "sub_proxy_score":
            case "sub_proxy_three_score":
            case "three_sub_proxy_score":
                aiSettings.getSecondEmp().setRuleThreshold(collectionObject.getAutoValue());
                aiSettings.getSecondEmp().setRuleRelationship(collectionObject.getOperatorCode());
                break;

            case "insurce_score":
            case "three_insurec_score":
            case "insurce_score1":
            case "insurce_three_score":
            case "insurce_two_score":
                aiSettings.getApp().setRuleThreshold(collectionObject.getAutoValue());
                aiSettings.getApp().setRuleRelationship(collectionObject.getOperatorCode());
                break;

            case "second_insurant_score1":
                aiSettings.getSecondInsuran().setRuleThreshold(collectionObject.getAutoValue());
                aiSettings.getSecondInsuran().setRuleRelationship(collectionObject.getOperatorCode());
                break;

            default:
                DrLogger.d("RECORDING", "采集对象错误：" + collectionObject.getCollectFieldCode());
                break;
        }
    }


    // Checks targetVal against value with the given operator; an unknown operator counts as a failure
    private boolean compareScore(float value, String comparisonSymbol, float targetVal, String msg) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Float(value), comparisonSymbol, new Float(targetVal), msg}, this,
                changeQuickRedirect, false, 7403, new Class[]{float.class, String.class, float.class, String.class},
                Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // value is the configured threshold and targetVal the measured score, as compareRule
        // passes them. Example: GREATER_THAN_EQUALS with threshold 0.75 passes a score of 0.75 and
        // fails 0.74, setting both reasons on the fail. An unknown operator returns false without
        // touching the reasons.
        switch (comparisonSymbol) {
            case "NOT_EQUALS":
                if (value == targetVal) {
                    failedReason = "请确认身份信息";
                    failedReasonRequest = failedReason;
                    return false;
                }
                break;
            case "EQUALS":
                if (value != targetVal) {
                    failedReason = "请确认身份信息";
                    failedReasonRequest = failedReason;
                    return false;
                }
                break;
            case "GREATER_THAN":
                if (!(targetVal > value)) {
                    failedReason = "请确认身份信息";
                    failedReasonRequest = failedReason;
                    return false;
                }
                break;
            case "GREATER_THAN_EQUALS":
                if (!(targetVal >= value)) {
                    failedReason = "请确认身份信息";
                    failedReasonRequest = failedReason;
                    return false;
                }
                break;
            case "LESS_THAN":
                if (!(targetVal < value)) {
                    failedReason = "请确认身份信息";
                    failedReasonRequest = failedReason;
                    return false;
                }
                break;
            case "LESS_THAN_EQUALS":
                if (!(targetVal <= value)) {
                    failedReason = "请确认身份信息";
                    failedReasonRequest = failedReason;
                    return false;
                }
                break;
            default:
                return false;
        }
        return true;
    }


    /**
     * Closes the failure dialog; speakSuccess and speakFailed call it first, which closes the
     * dialog the self-check path leaves open while its voice tip plays.
     */
    private void dialogHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != failedDialog) {
            failedDialog.dismiss();
            failedDialog = null;
        }
    }


    /**
     * Waits 2 seconds with 1-second ticks on a RecordCountDownTimer, then either completes a
     * recognition for type "1" or runs the next command for any other type. Nothing happens while
     * offline, and without a FragmentActivity context the delay is only logged and neither action
     * follows.
     */
    private void delayExecCommand(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7413, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 delayExecCommand");
            return;
        }
        if (mContext != null && mContext instanceof FragmentActivity) {
            mCounterTimer = new RecordCountDownTimer((FragmentActivity) mContext, 2000L, 1000L, new RecordCountDownTimer.CountDownTimerEvent() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTick(long millisUntilFinished) {
                } // millisUntilFinished ：离结束还有多长时间，实行完会跳到onFinish

                // 定时器计时结束回调
                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7466, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if ("1".equals(type)) {
                        faceRegSuccess();
                    } else {
                        CommandControl.getInstance().execNextCommand();
                    }
                }
            });
        } else {
            DrLogger.d("RECORDING", "人脸识别指令-delayExecCommand：定时器入参非FragmentActivity类型");
        }
    }


    /** The remote agent's success, after the 2-second pause that shows the passed state. */
    private void faceRegSuccess() {
        processCommandSuccess();
    }

    /** Retry chosen in the failure dialog, outside a call: same tips and re-run as after a call. */
    private void startFaceRecognize() {
        faceRegRetry();
    }

    /** Ignore chosen in the failure dialog, outside a call: same tips and cancel as after a call. */
    private void forceStopCommand() {
        faceRegIgnore();
    }

    /**
     * Too few faces in the local frame: the persons the command checks are marked failed, the
     * insured ones with their own tip.
     */
    private void onLocalFaceCountFailed() {
        // Needs aiSettings and mCommand, which startCommand sets. The insured codes get their own
        // reasons through setInsFaceDetectFailTip; every other code marks all five persons' face
        // detection FAIL and keeps the reason localDetectFace set.
        if (aiSettings == null || mCommand == null) {
            return;
        }
        String code = mCommand.getCollectObjectCode();
        if ("MAINTNSURANT_IDCARD_REC".equals(code) || "SECONDINSURANT_IDCARD_REC".equals(code)) {
            setInsFaceDetectFailTip();
        } else {
            localSetFaceDetectFailTip();
        }
    }

    /**
     * Ignore flow: resets the calling button state to -1 and shows the ignore text tip, then
     * either speaks the ignore voice tip as tip type 3, whose speak callback cancels the command
     * with "02", or cancels at once when there is no voice tip.
     */
    private void faceRegIgnore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CallingRecordControl.getInstance(newCertificationActivity).setCallingBtnClick(-1);
        DrLogger.d("RECORDING", "执行人证识别忽略逻辑===");
        String textTips = currentCommand.getPmfTextTips();
        if (textTips != null && textTips.length() > 0) {
            PAFFToast.showCenter(textTips);
        }

        String voiceTips = currentCommand.getPmfVoiceTips();
        String voiceTipsTtsUrl = currentCommand.getPmfVoiceTipsTtsUrl();
        if (voiceTips != null && voiceTips.length() > 0) {
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            startSpeak(voiceTips, voiceTipsTtsUrl,
                    CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 3, 0);
        } else {
            CommandControl.getInstance().cancelThisCommand("02");
        }
    }


    /**
     * Retry flow, shaped like faceRegIgnore but with the retry tips: the voice tip is tip type 1,
     * after which the speak callback re-runs the current command; without a voice tip the command
     * is re-run at once.
     */
    private void faceRegRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "执行人证识别重试逻辑===");
        CallingRecordControl.getInstance(newCertificationActivity).setCallingBtnClick(-1);
        String textTips = currentCommand.getRetryTextTips();
        if (textTips != null && textTips.length() > 0) {
            PAFFToast.showCenter(textTips);
        }

        String voiceTips = currentCommand.getRetryVoiceTips();
        String voiceTipsTtsUrl = currentCommand.getRetryVoiceTipsTtsUrl();
        if (voiceTips != null && voiceTips.length() > 0) {
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            startSpeak(voiceTips, voiceTipsTtsUrl,
                    CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 1, 0);
        } else {
            CommandControl.getInstance().reExecCurrentCommand();
        }
    }


    /**
     * Sends a no-face-detected failure event under the agent name when isPass is true and under
     * the insured name otherwise.
     */
    private void faceSkyEyeEvent(boolean isPass) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPass ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7427,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> reqParams = new HashMap<String, Object>(4);
        reqParams.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        reqParams.put("状态", "失败");
        reqParams.put("失败原因", "未检测到人脸");
        if (isPass) {
            SkyEyeUtil.onEventV2(mContext, "代理人本地人脸检测", "远程—代理人—录中—本地人脸检测", reqParams);
        } else {
            SkyEyeUtil.onEventV2(mContext, "投保人本地人脸检测", "远程—投保人—录中—本地人脸检测", reqParams);
        }
    }


    /**
     * Sets a fixed per-role failure text for the "00404" results, chosen by collect object code;
     * an unlisted code leaves failedReason as it was, and the request reason is copied from it
     * either way. mCommand and its code must be non-null.
     */
    private void failedTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCommand.getCollectObjectCode().equals("MAIN_SUBPROXY_IDCARD_REC")) {
            failedReason = "主代理人人证识别失败\n" + "辅代理人人证识别失败";
        } else if (mCommand.getCollectObjectCode().equals("MAIN_SUBPROXY_INSUREC_IDCARD_REC")) {
            failedReason = "主代理人人证识别失败\n" + "辅代理人人证识别失败\n" + "投保人人证识别失败";
        } else if (mCommand.getCollectObjectCode().equals("PROXY_INSUREC_IDCARD_REC")) {
            failedReason = "主代理人人证识别失败\n" + "投保人人证识别失败";
        } else if (mCommand.getCollectObjectCode().equals("SUPERIOREMP_SUBPROXY_INSUREC_IDCARD_REC")) {
            failedReason = "离职代理人主管人证识别失败\n" + "辅代理人人证识别失败\n" + "投保人人证识别失败";
        } else if (mCommand.getCollectObjectCode().equals("SUPERIOREMP_INSUREC_IDCARD_REC")) {
            failedReason = "离职代理人主管人证识别失败\n" + "投保人人证识别失败";
        } else if (mCommand.getCollectObjectCode().equals("SUPERIOREMP_IDCARD_REC")) {
            failedReason = "离职代理人主管人证识别失败";
        } else if (mCommand.getCollectObjectCode().equals("INSUREC_IDCARD_REC")) {
            failedReason = "投保人人证识别失败";
        } else if (mCommand.getCollectObjectCode().equals("PROXY_IDCARD_REC")) {
            failedReason = "代理人人证识别失败";
        } else if (mCommand.getCollectObjectCode().equals("MAINTNSURANT_IDCARD_REC")) {
            failedReason = "被保人一人证识别失败";
        } else if (mCommand.getCollectObjectCode().equals("SECONDINSURANT_IDCARD_REC")) {
            failedReason = "被保人二人证识别失败";
        }
        failedReasonRequest = failedReason;
    }


    /**
     * Keeps one instance; the context argument replaces the static mContext on every call, even
     * when the instance already exists.
     */
    public static FaceRecognizeCommand getInstance(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 7376, new Class[]{Context.class}, FaceRecognizeCommand.class);
        if (patchResult.isSupported) {
            return (FaceRecognizeCommand) patchResult.result;
        }
        mContext = context;
        if (mInstance == null) {
            mInstance = new FaceRecognizeCommand(context);
        }
        return mInstance;
    }


    /**
     * 通过SP保存人证指令的重试次数，并同步给来电录制控制
     *
     * @param command
     * @param activity
     */
    private void initCommandTry(Command command, Activity activity) {
        if (PatchProxy.proxy(new Object[]{command, activity}, this, changeQuickRedirect, false, 7386, new Class[]{Command.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        SPUtils sp;
        // getRetryNumber must hold a decimal integer; otherwise Integer.valueOf throws
        // NumberFormatException.
        int tryNumber = Integer.valueOf(command.getRetryNumber());
        sp = SPUtils.getInstance(activity, "commandTryNumSp");
        // The stored count is replaced from the command when it is -1 or when retryCount is -1,
        // its start value and its value after ignore or offline. Example: retry number "3" on a
        // first run stores 3 and loads retryCount 3; after one retry tryNumMinusOne saves 2, and
        // the next call keeps 2 because neither value is -1.
        if ((sp.getInt("commandFace")) == -1 || (retryCount) == -1) {
            sp.put("commandFace", tryNumber);
        }
        // CallingRecordControl receives the same count, keeping it in step with the stored value.
        retryCount = sp.getInt("commandFace");
        CallingRecordControl.getInstance(activity).setTryNumber(retryCount);
        DrLogger.d("RECORDING", "initCommandTry来电重试次数tryNumber：" + retryCount);
    }


    /**
     * Skips with a no-secondary-agent notice through localSkipCommand.
     */
    private void isNotSecondEmp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String errorMsg = "保单无辅代理人证件信息，人证识别跳过";
        PAFFToast.showCenter(errorMsg);
        localSkipCommand(errorMsg);
    }


    /**
     * Local pre-checks: returns true after starting a skip when the policy has no secondary agent
     * or a required person's document is not an ID card; otherwise raises LOCAL_MIN_FACE_COUNTS
     * for multi-person codes and returns false. It reads the flags setFaceSettings just computed.
     */
    private boolean localDetectFaceBefore(Command command) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7381, new Class[]{Command.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        switch (command.getCollectObjectCode()) {
            case "MAIN_SUBPROXY_INSUREC_IDCARD_REC":
            case "SUPERIOREMP_SUBPROXY_INSUREC_IDCARD_REC":

                if (CommonConstants.IS_SECOND_EMP.equals("N")) {
                    isNotSecondEmp();
                    return true;
                }

                // Checked in the order main agent, secondary agent, insured, so only the first
                // non-ID person is named; the main agent's label depends on which of the two codes
                // is running.
                if (nonEmpIDType) {
                    notIDCardTips("MAIN_SUBPROXY_INSUREC_IDCARD_REC".equals(mCommand.getCollectObjectCode()) ? "代理人" : "离职代理人主管");
                    return true;
                }
                if (nonSecondEmpIDType) {
                    notIDCardTips("辅代理人");
                    return true;
                }
                if (nonAppIDType) {
                    notIDCardTips("投保人");
                    return true;
                }
                // Reached only when every check passes, so a skipped command keeps the start value
                // of 1.
                LOCAL_MIN_FACE_COUNTS = 3;
                break;
            case "MAIN_SUBPROXY_IDCARD_REC":
                if (CommonConstants.IS_SECOND_EMP.equals("N")) {
                    isNotSecondEmp();
                    return true;
                }
                if (nonEmpIDType || nonSecondEmpIDType) {
                    notIDCardTips("");
                    return true;
                }
                LOCAL_MIN_FACE_COUNTS = 2;
                break;
            case "INSUREC_IDCARD_REC":
                if (nonAppIDType) {
                    notIDCardTips("");
                    return true;
                }
                break;
            case "PROXY_INSUREC_IDCARD_REC":
            case "SUPERIOREMP_INSUREC_IDCARD_REC":
                if (nonEmpIDType || nonAppIDType) {
                    notIDCardTips("");
                    return true;
                }
                LOCAL_MIN_FACE_COUNTS = 2;
                break;
            case "SECONDINSURANT_IDCARD_REC":
                if (noSecondInsuranIDType) {
                    notIDCardTips("被保人二");
                    return true;
                }
                break;
            case "PROXY_IDCARD_REC":
            case "SUPERIOREMP_IDCARD_REC":
                if (nonEmpIDType) {
                    notIDCardTips("");
                    return true;
                }
                break;
            case "MAINTNSURANT_IDCARD_REC":
                if (nonMainInsuranIDType) {
                    notIDCardTips("被保人一");
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Marks all five persons' face detection FAIL, including those the command does not check.
     */
    private void localSetFaceDetectFailTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        aiSettings.getEmp().setFaceDetectResult(VedioPerson.FAIL);
        aiSettings.getApp().setFaceDetectResult(VedioPerson.FAIL);
        aiSettings.getSecondEmp().setFaceDetectResult(VedioPerson.FAIL);
        aiSettings.getMainInsuran().setFaceDetectResult(VedioPerson.FAIL);
        aiSettings.getSecondInsuran().setFaceDetectResult(VedioPerson.FAIL);
    }


    /**
     * Starts the local 3-second countdown; posting to the main Looper makes the timer get built on
     * the main thread.
     */
    private void localeRecordStartFaceRecog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7460, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Without a FragmentActivity the countdown does not start and quality detection is
                // not enabled here.
                if (mContext == null || !(mContext instanceof FragmentActivity)) {
                    DrLogger.d("RECORDING", "人脸识别指令-localeRecordStartFaceRecog：定时器入参非FragmentActivity类型");
                    return;
                }
                // 添加3秒延时进行人证
                new RecordCountDownTimer((FragmentActivity) mContext, 3000L, 1000L, new RecordCountDownTimer.CountDownTimerEvent() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFinish() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7461, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // 在倒计时结束时开启质检检查
                        CertificationControl.canQualityDetect = true;
                        // progress 0: the screen runs the face countdown, detection, then recognition
                        commandProcessCBView(0);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                });
            }
        });
    }


    private void notIDCardTips(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7383, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty prefix, used where several persons share one check, gives the message without a
        // person name.
        String msg = str + "证件类型非身份证，人证识别指令跳过";
        PAFFToast.showCenter(msg);
        PaLogger.d("线程============");
        localSkipCommand(msg);
    }


    /**
     * Success path: ends the running state, saves a passed "01" result with per-person flags,
     * sends the event, shows a tip and tells the listener. Offline it does nothing, and without a
     * current chapter it returns after clearing isRunningCommand, saving nothing and calling no
     * listener.
     */
    private void processCommandSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("COMMON", "processCommandSuccess人脸识别成功");
        if (isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 processCommandSuccess");
            return;
        }
        isRunningCommand = false;
        NodeItem nodeItem = CommandControl.getInstance().getCurrentChapter();
        if (nodeItem == null) return;
        String nodeItemName = nodeItem.getPointName();
        String pass = "01";
        String noPass = "02";
        try {
            // 人证识别指令结果
            QualityResult.AIResult aiResult1 = new QualityResult.AIResult();
            aiResult1.setCheckResult("01");
            aiResult1.setEmpIdentityCheck(empFaceCheckResult ? pass : noPass);
            aiResult1.setApplicationIdentityCheck(appFaceCheckResult ? pass : noPass);
            aiResult1.setSecondEmpIdentityCheck(secondEmpFaceCheckResult ? pass : noPass);
            aiResult1.setMainInsuranIdentityCheck(mainInsuranCheckResult ? pass : noPass);
            aiResult1.setCheckType(currentCommand.getCmdType());
            aiResult1.setAiCheckType(currentCommand.getCmdSecondType());
            aiResult1.setStartTime(startTime);
            aiResult1.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            aiResult1.setModel(nodeItemName);
            QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(),
                    currentCommand.getCommandIndex(), aiResult1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 神眼上报
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        eventMap.put("环节名称", nodeItemName);
        eventMap.put("指令编码", currentCommand.getCmdCode());
        eventMap.put("认证结果", "成功");
        eventMap.put("失败原因", "");
        SkyEyeUtil.onEvent(mContext, "人证识别", "播报模式_人证识别_代理人加投保人认证", eventMap);

        String message;
        // 证件非身份证时，提示指令被跳过
        if ((nonAppIDType || nonEmpIDType) && !"MAINTNSURANT_IDCARD_REC".equals(currentCommand.getCollectObjectCode())) {
            // The insured name is used when both the app and emp flags are set.
            message = nonAppIDType ? "投保人" : "代理人";
            PAFFToast.showCenter(message + "的证件不是身份证，人脸识别指令被跳过忽略");
        } else {
            // 人证识别识别成功的提示
            message = currentCommand.getSuccessTips();
            if (message != null && message.length() > 0) {
                PAFFToast.showCenter(message);
            }
        }
        if (mHandleListener != null) {
            mHandleListener.onCommandSuccess(currentCommand, 2);
        }
    }


    /**
     * Every collect field must pass, with the secondary slot fixed at 0; a field with an unknown
     * code or a threshold that does not parse fails in compareRule and so fails the whole check.
     * An empty list passes, 0 of 0 fields being OK.
     */
    private boolean remoteCheckFaceScore(final Command command, final float agentFaceScore, final float insuranceFaceScore) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{command, new Float(agentFaceScore), new Float(insuranceFaceScore)}, this, changeQuickRedirect, false, 7399, new Class[]{Command.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        List<Command.CollectionObject> collectionObjectList = command.getCollectFieldList();
        PaLogger.i("collectionObjectList=" + collectionObjectList.size());
        int okNum = 0;
        for (int i = 0; i < collectionObjectList.size(); i++) {
            boolean isOK = compareRule(collectionObjectList.get(i), agentFaceScore, insuranceFaceScore, 0f);
            PaLogger.i("checkFaceScore index=" + i + ",result=" + isOK);
            if (isOK) {
                okNum += 1;
            }
        }
        return okNum == collectionObjectList.size();
    }


    /**
     * 远程人脸识别各状态信息复位
     */
    private void resetRemoteFaceRecognition() {
        // Clears only the four round flags; stored similarities and aiSettings results stay, so a
        // person already SUCCESS still counts in the next round.
        isRemoteAgentHasResult = false;
        isRemoteInsuranceHasResult = false;
        isRemoteInsuranceRecognizeSuccess = false;
        isRemoteAgentFaceRecognizeSuccess = false;
    }


    private void retryFaceCollect(Map<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7409, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // 失败时最多重试3次采集请求
        if (retry < 3) {
            // Example: after the first failure retry goes from 0 to 1 and the request repeats; the
            // fourth failure finds retry at 3 and only logs. The full original params are resent
            // each time.
            retry += 1;
            callFaceCollectRequest(data);
        } else {
            // 重试用尽后上报日志
            OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类",
                    "人脸采集保存失败", TimeUtil.getTimeStr());
        }
    }


    private void saveLogData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7428, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
        // 结果最多取50个字符
        itemList.setItemName("人脸识别");
        // Example: an 80-character reason is logged as its first 50 characters; null or empty data
        // is logged as given.
        if (!TextUtils.isEmpty(data) && data.length() > 50) {
            data = data.substring(0, 50);
        }
        itemList.setItemResult(data);
        itemList.setItemRemark(CertificationChronometer.getInstance().getAudioTime());
        itemList.setItemValue("sdkVersion = " + AppUtil.getSdkVersion());
        itemList.setItemType("前端人脸识别类");
        OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
    }


    /**
     * C003接口添加或更新见证人通话记录
     * @param params_2 包含faceMapList的参数
     */
    private void setBodyParamsAndAddOrUpdateWitnessCallRecord(Map<String, Object> params_2) {
        if(PatchDispatcher.proxy(new Object[]{params_2}, this, changeQuickRedirect, false, 7405, new Class[]{Map.class}, Void.TYPE).isSupported){
            return;
        }
        // A null params_2 throws here, which each caller's catch block absorbs.
        List<Map<String, Object>> faceMapList = (List<Map<String, Object>>) params_2.get("faceMapList");
        if (params_2.size() > 0 && faceMapList != null) {
            for (int i = 0; i < faceMapList.size(); i++) {
                Map<String, Object> faceMap = faceMapList.get(i);
                Map params_1 = new HashMap<>();
                Map<String, Object> params = new HashMap<>();
                // Session fields come from the activity's params_2 when it is non-empty; otherwise
                // params_1 stays an empty map and only the role fields are sent.
                if (newCertificationActivity != null && newCertificationActivity.getParams_2() != null && newCertificationActivity.getParams_2().size() > 0) {
                    params_1 = newCertificationActivity.getParams_2();
                }
                // A loop business number for the current command takes precedence over the session
                // businessNo.
                if (newCertificationActivity != null && BusinessNoForLoopManager.isBusinessNoForLoopCommand(currentCommand)) {
                    params.put("businessNo", BusinessNoForLoopManager.getBusinessNoForLoopCommand(currentCommand));
                } else if(!TextUtils.isEmpty((CharSequence) params_1.get("businessNo"))){
                    params.put("businessNo", params_1.get("businessNo"));
                }
                if(!TextUtils.isEmpty((CharSequence) params_1.get("appId"))) {
                    params.put("appId", params_1.get("appId"));
                }
                if(!TextUtils.isEmpty((CharSequence) params_1.get("companyNo"))) {
                    params.put("companyNo", params_1.get("companyNo"));
                }
                if(!TextUtils.isEmpty((CharSequence) params_1.get("token"))) {
                    params.put("token",params_1.get("token"));
                }
                if (faceMap != null && faceMap.size() > 0) {
                    if(!TextUtils.isEmpty((String) faceMap.get("drRole"))) {
                        params.put("drRole", faceMap.get("drRole"));
                    }
                    if(!TextUtils.isEmpty((String) faceMap.get("idType"))) {
                        params.put("idCardType", faceMap.get("idType"));
                    }
                    if(!TextUtils.isEmpty((String) faceMap.get("idNo"))) {
                        params.put("idCardNo", faceMap.get("idNo"));
                    }
                    // The sign is computed over the params before the sign itself is added, under
                    // the "C003" scheme; each role in faceMapList gets its own request.
                    String generateParamStr = PaRecoredSignUtil.generateParamStr(params, "C003");
                    params.put("sign", generateParamStr);
                    addOrUpdateWitnessCallRecord(params, faceMap.get("drRole").toString());
                }
            }
        }
    }

    /**
     * Picks the dialog title from aiSettings results in this order: main insured failed on its own
     * code, app and emp both failed, app failed, emp failed; when none applies failTitle keeps its
     * value. For the two sub-proxy codes the app-and-emp and emp-only cases also rewrite
     * failedReason to name the secondary agent.
     */
    private void setFaceRecognizeFailTip(){
        if(PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7389, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if ("MAINTNSURANT_IDCARD_REC".equals(mCommand.getCollectObjectCode()) && VedioPerson.FAIL.equals(aiSettings.getMainInsuran().getRegonizeResult())) {
            failTitle = "被保人一人证识别失败，请重试";
        } else if (VedioPerson.FAIL.equals(aiSettings.getApp().getRegonizeResult()) && VedioPerson.FAIL.equals(aiSettings.getEmp().getRegonizeResult())) {
            failTitle = "投保人、代理人人证识别失败，请重试";
            if ("MAIN_SUBPROXY_INSUREC_IDCARD_REC".equals(mCommand.getCollectObjectCode())) {
                failedReason = "投保人、代理人&辅代理人人证识别失败，请重试";
            }
            if ("SUPERIOREMP_SUBPROXY_INSUREC_IDCARD_REC".equals(mCommand.getCollectObjectCode())) {
                failedReason = "投保人、离职代理人主管&辅代理人人证识别失败，请重试";
            }
        } else if (VedioPerson.FAIL.equals(aiSettings.getApp().getRegonizeResult())) {
            failTitle = "投保人人证识别失败，请重试";
        } else if (VedioPerson.FAIL.equals(aiSettings.getEmp().getRegonizeResult())) {
            failTitle = "代理人人证识别失败，请重试";
            if ("MAIN_SUBPROXY_INSUREC_IDCARD_REC".equals(mCommand.getCollectObjectCode())) {
                failedReason = "主代理人&辅代理人人证识别失败，请重试";
            }
            if ("SUPERIOREMP_SUBPROXY_INSUREC_IDCARD_REC".equals(mCommand.getCollectObjectCode())) {
                failedReason = "离职代理人主管&辅代理人人证识别失败，请重试";
            }
        }
    }


    /**
     * Fires request "21" with the recognition result and no response handler. callApproach is "1"
     * or "2" by FACE_RECOGNIZE_CHECK when needCheck is true and "0" otherwise; for example a local
     * face-count failure sends ("0", false), giving approach "0" plus the current failedReason.
     */
    private void setFaceResult(String identificationResult, boolean needCheck) {
        if(PatchDispatcher.proxy(new Object[]{identificationResult, new Byte(needCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7407, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        ICommonHttpRequest mCheckFaceRecognize = CommonHttpRequestList.getInstance().getCommonHttpRequest("21");
        Map<String, Object> params = new HashMap<>();
        if (needCheck) {
            params.put("callApproach", "1".equals(CommonConstants.FACE_RECOGNIZE_CHECK) ? "1" : "2");
        } else {
            params.put("callApproach", "0");
        }
        params.put("identificationType", "face");
        params.put("identificationTime", CertificationChronometer.getInstance().getAudioTime());
        params.put("identificationResult", identificationResult);
        params.put("cmdCode", currentCommand.getCmdCode());
        if (currentCommand.getBusinessNoForLoop() != null) {
            params.put("businessNo", currentCommand.getBusinessNoForLoop());
        }
        if ("0".equals(identificationResult)) {
            params.put("failedReason", failedReason);
        }
        if (mCheckFaceRecognize != null) {
            mCheckFaceRecognize.startHttpRequest(params);
        }
    }


    private void setFaceSettings(Command command) {
        if(PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7396, new Class[]{Command.class}, Void.TYPE).isSupported){
            return;
        }
        // Re-fetches aiSettings, so this must run before any other aiSettings use in startCommand
        // and restartCommand.
        aiSettings = CertificationManager.getInstance().getAiSettings();

        VedioPerson app = aiSettings.getApp();
        VedioPerson emp = aiSettings.getEmp();
        VedioPerson secondEmp = aiSettings.getSecondEmp();
        VedioPerson mainInsuran = aiSettings.getMainInsuran();
        VedioPerson secondInsuran = aiSettings.getSecondInsuran();

        // Every flag is cleared first so nothing carries over from the previous command's code.
        nonEmpIDType = false;
        nonSecondEmpIDType = false;
        nonAppIDType = false;
        nonMainInsuranIDType = false;
        noSecondInsuranIDType = false;
        appNeedCheck = false;
        empNeedCheck = false;
        secondEmpNeedCheck = false;
        mainInsuranNeedCheck = false;
        secondInsuranNeedCheck = false;

        // Each code sets which persons need a check and flags each of those whose document type is
        // not 1.
        switch (command.getCollectObjectCode()) {
            case "MAIN_SUBPROXY_IDCARD_REC":
                localNeedFaceNum = 2;
                empNeedCheck = true;
                secondEmpNeedCheck = true;
                if (emp.getType() != 1) {
                    nonEmpIDType = true;
                }
                if (secondEmp.getType() != 1) {
                    nonSecondEmpIDType = true;
                }
                break;
            case "MAIN_SUBPROXY_INSUREC_IDCARD_REC":
            case "SUPERIOREMP_SUBPROXY_INSUREC_IDCARD_REC":
                localNeedFaceNum = 3;
                empNeedCheck = true;
                secondEmpNeedCheck = true;
                appNeedCheck = true;
                if (emp.getType() != 1) {
                    nonEmpIDType = true;
                }
                if (secondEmp.getType() != 1) {
                    nonSecondEmpIDType = true;
                }
                if (app.getType() != 1) {
                    nonAppIDType = true;
                }
                break;

            case "PROXY_INSUREC_IDCARD_REC":

            case "SUPERIOREMP_INSUREC_IDCARD_REC":
                localNeedFaceNum = 2;
                appNeedCheck = true;
                empNeedCheck = true;
                if (emp.getType() != 1) {
                    nonEmpIDType = true;
                }
                if (app.getType() != 1) {
                    nonAppIDType = true;
                }
                break;

            case "PROXY_IDCARD_REC":
            case "SUPERIOREMP_IDCARD_REC":
                localNeedFaceNum = 1;
                appNeedCheck = false;
                empNeedCheck = true;
                if (emp.getType() != 1) {
                    nonEmpIDType = true;
                }
                break;
            case "INSUREC_IDCARD_REC":
                localNeedFaceNum = 1;
                appNeedCheck = true;
                empNeedCheck = false;
                if (app.getType() != 1) {
                    nonAppIDType = true;
                }
                break;

            case "MAINTNSURANT_IDCARD_REC":
                localNeedFaceNum = 1;
                mainInsuranNeedCheck = true;
                if (mainInsuran.getType() != 1) {
                    nonMainInsuranIDType = true;
                }
                break;

            case "SECONDINSURANT_IDCARD_REC":
                localNeedFaceNum = 1;
                secondInsuranNeedCheck = true;
                if (secondInsuran.getType() != 1) {
                    noSecondInsuranIDType = true;
                }
                break;
            // An unknown code needs no checks and flags every document, which makes
            // detectFaceBeforeState skip the command.
            default:
                appNeedCheck = false;
                empNeedCheck = false;
                secondEmpNeedCheck = false;
                nonEmpIDType = true;
                nonAppIDType = true;
                nonSecondEmpIDType = true;
                break;
        }
        //遍历本次指令的采集字段，设置各角色的相似度
        List<Command.CollectionObject> fieldList = command.getCollectFieldList();
        // Only the three-person and insured score fields set a similarity; two-person fields such
        // as proxy_score leave it unchanged. getCollectFieldList must not return null.
        for (Command.CollectionObject field : fieldList) {
            String autoValue = field.getAutoValue();

            switch (field.getCollectFieldCode()) {
                case "superioremp_three_score":
                case "three_main_proxy_score":
                    emp.setSimilarity(autoValue);
                    break;
                case "sub_proxy_three_score":
                case "three_sub_proxy_score":
                    secondEmp.setSimilarity(autoValue);
                    break;
                case "insurce_three_score":
                case "three_insurec_score":
                    app.setSimilarity(autoValue);
                    break;
                case "maintnsurant_score1":
                    mainInsuran.setSimilarity(autoValue);
                    break;
                case "second_insurant_score1":
                    secondInsuran.setSimilarity(autoValue);
                    break;
                default:
                    break;
            }
        }

        app.setNeedCheck(appNeedCheck);
        emp.setNeedCheck(empNeedCheck);
        secondEmp.setNeedCheck(secondEmpNeedCheck);
        mainInsuran.setNeedCheck(mainInsuranNeedCheck);
        secondInsuran.setNeedCheck(secondInsuranNeedCheck);


        // Written back through the setters, so aiSettings holds the updated persons whether or not
        // the getters returned its own objects.
        aiSettings.setApp(app);
        aiSettings.setEmp(emp);
        aiSettings.setSecondEmp(secondEmp);
        aiSettings.setMainInsuran(mainInsuran);
        aiSettings.setSecondInsuran(secondInsuran);
    }


    /**
     * Insured face-count failure: sets the reason and failedValue by code and marks both insured
     * persons' detection FAIL; for any other code the reason stays as localDetectFace set it.
     */
    private void setInsFaceDetectFailTip() {
        if(PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7387, new Class[0], Void.TYPE).isSupported){
            return;
        }
        if ("MAINTNSURANT_IDCARD_REC".equals(mCommand.getCollectObjectCode())) {
            failedReason = "被保人一人脸检测失败，请重试";
            failedValue = "被保人一人证本地检测失败";
        }
        if ("SECONDINSURANT_IDCARD_REC".equals(mCommand.getCollectObjectCode())) {
            failedReason = "被保人二人脸检测失败，请重试";
            failedValue = "被保人二人证本地检测失败";
        }
        aiSettings.getMainInsuran().setFaceDetectResult(VedioPerson.FAIL);
        aiSettings.getSecondInsuran().setFaceDetectResult(VedioPerson.FAIL);
    }

    /**
     * Pushes each collect field's threshold and operator to its person; must follow the mCommand
     * assignment in startCommand.
     */
    private void setRuleThreshold() {
        if(PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7378, new Class[0], Void.TYPE).isSupported){
            return;
        }
        List<Command.CollectionObject> collectFieldList = mCommand.getCollectFieldList();
        //遍历采集字段
        for (int i = 0; i < collectFieldList.size(); ++i){
            Command.CollectionObject collectionObject = collectFieldList.get(i);
            compareRuleThreshold(collectionObject);
        }
    }


    /**
     * After a role's faces are saved, marks that role's stored AI face inspections as waiting for
     * the AI check. The walk goes through points, nodes, commands, result maps and inspection
     * lists from newest to oldest, and stops entirely once one inspection list consists only of
     * that role. Example: a list with two entries of the role marks both and ends the walk; a list
     * with one matching and one other entry marks the match and the walk continues to older lists.
     */
    private void setWaitingAiCheckData(String drRole) {
        if(PatchDispatcher.proxy(new Object[]{drRole}, this, changeQuickRedirect, false, 7410, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        //未开启AI预审时不处理
        if (!faceComparisonControl.isOpenAiCheck) {
            return;
        }
        // The scratch fields are reset on each call so an earlier walk cannot satisfy this one's
        // stop tests.
        mCmdAiResult = null;
        mCmdAiResultMap = null;
        mCmdAiFaceInspectionList = null;
        retrospectNum = 0;
        PaLogger.e("setWaitingAiCheckData drRole*****" + drRole);
        List<QualityResult.NodeResultList> pointAllList = QualityResultControl.getInstance().getPointAllList();
        if (pointAllList != null && pointAllList.size() > 0) {
            //回溯查找
            out: for (int t = pointAllList.size() - 1; t >= 0; t--) {
                List<QualityResult.NodeResult> nodeResultList = pointAllList.get(t).getNodeResultList();
                if (nodeResultList != null && nodeResultList.size() > 0) {
                    for (int l = nodeResultList.size() - 1; l >= 0; l--) {
                        List<QualityResult.CommandResult> cmdList = nodeResultList.get(l).getCmdList();
                        if (cmdList != null && cmdList.size() > 0) {
                            for (int k = cmdList.size() - 1; k >= 0; k--) {
                                List<Map<String, QualityResult.CmdAiResult>> cmdAiResultDTOList = cmdList.get(k).getCmdAiResultDTOList();
                                if (cmdAiResultDTOList != null && cmdAiResultDTOList.size() > 0) {
                                    for (int m = cmdAiResultDTOList.size() - 1; m >= 0; m--) {
                                        mCmdAiResultMap = cmdAiResultDTOList.get(m);
                                        for (String key : mCmdAiResultMap.keySet()) {
                                            mCmdAiResult = mCmdAiResultMap.get(key);
                                            if (mCmdAiResult == null) {
                                                continue;
                                            }
                                            mCmdAiFaceInspectionList = mCmdAiResult.getCmdAiFaceInspectionList();
                                            if (mCmdAiFaceInspectionList != null && mCmdAiFaceInspectionList.size() > 0) {
                                                // The count restarts for each list, so the stop test
                                                // compares matches with that list's own size.
                                                retrospectNum = 0;
                                                for (int n = mCmdAiFaceInspectionList.size() - 1; n >= 0; n--) {
                                                    QualityResult.AiFaceInspection info = mCmdAiFaceInspectionList.get(n);
                                                    if (info != null && drRole.equals(info.getDrRole())) {
                                                        info.setWaitingAiCheck("1");
                                                        retrospectNum++;
                                                        if (retrospectNum == mCmdAiFaceInspectionList.size()) {
                                                            break out;
                                                        }
                                                    }
                                                }
                                                if (retrospectNum == mCmdAiFaceInspectionList.size()) {
                                                    break out;
                                                }
                                            }
                                        }
                                        // These repeated tests let the labelled break leave every
                                        // loop level; they read the last list visited.
                                        if (mCmdAiFaceInspectionList != null && retrospectNum == mCmdAiFaceInspectionList.size()) {
                                            break out;
                                        }
                                    }
                                }
                                if (mCmdAiFaceInspectionList != null && retrospectNum == mCmdAiFaceInspectionList.size()) {
                                    break out;
                                }
                            }
                        }
                        if (mCmdAiFaceInspectionList != null && retrospectNum == mCmdAiFaceInspectionList.size()) {
                            break out;
                        }
                    }
                }
            }
        }
    }


    /**
     * Shows the failure dialog. Nothing is shown while offline, without a context, or while a call
     * is active, where one try is used up instead. The self-check button appears only when
     * passMarkSuccess is "1", ignore always, and retry only while retryCount is above 0.
     * isFirstFailed is only logged.
     */
    private void showFaceFailedDialog(boolean isFirstFailed, String checkResult) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFirstFailed ? (byte) 1 : (byte) 0), checkResult}, this, changeQuickRedirect, false, 7415, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("COMMON", "人脸识别弹框 showFaceFailedDialog isFirstFailure=" + isFirstFailed + ",type=" + checkResult);
        if (isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 showFaceFailedDialog");
            return;
        }
        if (null == mContext) {
            return;
        }

        if (mContext instanceof NewCertificationActivity) {
            if (CallingRecordControl.getInstance((NewCertificationActivity) mContext).isCallOrRing()) {
                tryNumMinusOne();
                return;
            }
        }

        // Cleared for each new dialog so the first tap on any button is accepted.
        checkPassClicked = false;
        ignoreClicked = false;
        retryClicked = false;

        DialogInterface.OnClickListener retryOnClickListener = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 7467, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaLogger.d("retryOnClickListener retryClicked = " + retryClicked);
                // After self-check or ignore the tap does nothing. An accepted retry uses up one
                // try; during a call it records calling button 3 and registers this class, so
                // onSuccess resumes the retry once the call ends.
                if (checkPassClicked || ignoreClicked) {
                    return;
                }
                tryNumMinusOne();
                if (retryClicked) {
                    return;
                }
                retryClicked = true;
                if (null != newCertificationActivity && CallingRecordControl.getInstance(newCertificationActivity).isCallOrRing()) {
                    CallingRecordControl.getInstance(newCertificationActivity).
                            setCallingBtnClick(3);
                    CallingRecordControl.getInstance(newCertificationActivity).
                            setCallingCallback(FaceRecognizeCommand.this);
                } else {
                    startFaceRecognize();
                }
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener ignoreOnClickListener = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 7468, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (checkPassClicked || retryClicked || ignoreClicked) {
                    return;
                }
                ignoreClicked = true;
                // Ignore sets retryCount to -1 so initCommandTry reloads the command's retry
                // number; during a call it defers through calling button 4 and onSuccess,
                // otherwise it runs the ignore tips at once.
                retryCount = -1;
                if (null != newCertificationActivity) {
                    CallingRecordControl.getInstance(newCertificationActivity).setTryNumber(retryCount);
                }
                if (null != newCertificationActivity && CallingRecordControl.getInstance(newCertificationActivity).isCallOrRing()) {
                    CallingRecordControl.getInstance(newCertificationActivity).setCallingBtnClick(4);
                    CallingRecordControl.getInstance(newCertificationActivity).setCallingCallback(FaceRecognizeCommand.this);
                } else {
                    forceStopCommand();
                }
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener checkPassOnClickListener = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 7469, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (checkPassClicked || retryClicked || ignoreClicked) {
                    return;
                }
                checkPassClicked = true;
                // 自检的弹窗提示
                String tips = currentCommand.getPmsTextTips();
                if (null != tips && tips.length() > 0) {
                    PAFFToast.showCenter(tips);
                }
                // 自检的语音提示
                String voiceVCode = currentCommand.getPmsVoiceTips();
                String ttsUrl = currentCommand.getPmsVoiceTipsTtsUrl();
                // With a self-check voice tip the dialog stays open until speakSuccess or
                // speakFailed for tip type 2 hides it and force-passes the command; without one
                // the pass and dismiss happen here.
                if (null != voiceVCode && voiceVCode.length() > 0) {
                    TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                    startSpeak(voiceVCode, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 2, 0);
                } else {
                    CommandControl.getInstance().forcePassThisCommand();
                    dialog.dismiss();
                }
            }

        };

        // Button labels fall back to fixed texts when the command gives none.
        String pmsCustomText = "投保人同意";
        if (null != currentCommand.getPmsCustomText()) {
            pmsCustomText = currentCommand.getPmsCustomText();
        }

        String pmfCustomText = "忽略";
        if (null != currentCommand.getPmfCustomText()) {
            pmfCustomText = currentCommand.getPmfCustomText();
        }

        String retryCustomText = "重试";
        if (null != currentCommand.getRetryCustomText()) {
            retryCustomText = currentCommand.getRetryCustomText();
        }

        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(mContext);

        /**是否支持自检功能
         ***/
        if ("1".equals(currentCommand.getPassMarkSuccess())) {
            builder.setSelfCheckButton(pmsCustomText, checkPassOnClickListener);
        }

        /**忽略功能
         *所有的人脸识别功能的都增加“忽略”
         **/
        builder.setNegativeButton(pmfCustomText, ignoreOnClickListener);

        if (retryCount > 0) {
            builder.setPositiveButton(retryCustomText, retryOnClickListener);
        }

        // existsCheckActivity calls Activity.isDestroyed, available from API 17 (JELLY_BEAN_MR1);
        // on older versions the dialog is shown without that check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!existsCheckActivity(mContext)) {
                return;
            }
        }
        // A local face-count failure (checkResult "1") or FACE_RECOGNIZE_CHECK "1" gives a
        // message-only dialog; otherwise failTitle is the title.
        if ("1".equals(checkResult) || "1".equals(CommonConstants.FACE_RECOGNIZE_CHECK)) {
            failedDialog = builder.setMessage(failedReason).create();
        } else {
            failedDialog = builder.setMessage(failedReason).setTitle(failTitle).create();
        }
        if (null != failedDialog && !failedDialog.isShowing()) {
            // Not cancelable, so only a button closes it; calling button 99 records that a dialog
            // is up.
            failedDialog.setCancelable(false);
            failedDialog.show();
            if (null != newCertificationActivity) {
                CallingRecordControl.getInstance(newCertificationActivity).setCallingBtnClick(99);
            }
        }
    }


    // 开始语音提示
    private void startSpeakVoiceTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Speaks the guide tip as tip type 0; speakSuccess or speakFailed then continue exactly
        // like the no-tip branch here: remote reports progress 2, local starts the 3-second
        // countdown.
        String content = currentCommand.getVoiceGuideTips();
        String ttsUrl = currentCommand.getVoiceGuideTipsTtsUrl();
        if (null != content && content.length() > 0) {
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            startSpeak(content, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 0);
        } else { // 没有语音提示

            if (mIsRemote) {
                commandProcessCBView(2);
            } else {
                localeRecordStartFaceRecog();
            }
        }
    }


    // 重试次数减一，并同步保存
    private void tryNumMinusOne() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops at 0 so the count never goes negative, and a -1 from ignore or offline is left
        // alone. Example: 3 becomes 2, which is saved and passed to CallingRecordControl when the
        // activity is known.
        if (retryCount <= 0) {
            DrLogger.d("RECORDING", " retryCount <= 0 来电重试次数tryNumber：" + retryCount);
            return;
        }

        retryCount -= 1;

        if (null != newCertificationActivity) {
            SPUtils.getInstance(newCertificationActivity, "commandTryNumSp").put("commandFace", retryCount);
            CallingRecordControl.getInstance(newCertificationActivity).setTryNumber(retryCount);
        }

        DrLogger.d("RECORDING", " tryNumMinusOne 来电重试次数tryNumber：" + retryCount);
    }


    /**
     * Cancel path, "02" being the user ignore: saves a failed result with the reason as the
     * employee check result and a fixed abandon reason, sends the event, then stops the command.
     */
    @Override
    public void cancelCommand(String reason) {// 02为用户忽略指令
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 7420, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 人脸识别失败
        isRunningCommand = false;

        // A missing chapter only blanks the model name; unlike commandFailed, the result is still
        // saved.
        String globalChapterName = "";
        NodeItem node = CommandControl.getInstance().getCurrentChapter();
        if (null != node) {
            globalChapterName = node.getPointName();
        }

        try {
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("02");
            aiResult.setEmpCheckResult(reason);
            aiResult.setEmpIdentityCheck(empFaceCheckResult ? "01" : "02");
            aiResult.setApplicationIdentityCheck(appFaceCheckResult ? "01" : "02");
            aiResult.setSecondEmpIdentityCheck(secondEmpFaceCheckResult ? "01" : "02");// 第二代理人身份识别结果
            aiResult.setMainInsuranIdentityCheck(mainInsuranCheckResult ? "01" : "02");
            aiResult.setCheckType(currentCommand.getCmdType());
            aiResult.setAiCheckType(currentCommand.getCmdSecondType());
            aiResult.setStartTime(startTime);
            aiResult.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            aiResult.setAiCheckFailedType("用户主动放弃质检");
            aiResult.setAiCheckFailedReson("02".equals(reason) ? "用户忽略指令" : "用户放弃指令");
            aiResult.setModel(globalChapterName);
            QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), aiResult);
        } catch (Exception tempE) {
            tempE.printStackTrace();
        }

        // 标签化
        Map<String, Object> map = new HashMap<>();
        map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("环节名称", globalChapterName);
        map.put("指令编码", currentCommand.getCmdCode());
        map.put("认证结果", "失败");
        map.put("失败原因", "02".equals(reason) ? "用户忽略指令" : "用户放弃指令");
        SkyEyeUtil.onEvent(mContext, "人证识别", "播报模式_人证识别_代理人加投保人认证", map);
        stopCommand();
    }


    /**
     * Cancels the 2-second timer and shuts the executor, then clears the static context and
     * instance before the base cleanup, so the next getInstance builds afresh.
     */
    @Override
    public void destroyCommand() {// 指令销毁处理逻辑
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mCounterTimer) { // 销毁倒计时
            mCounterTimer.cancel();
            mCounterTimer = null;
        }
        if (null != executor) {
            executor.shutdown();
            executor = null;
        }
        mContext = null;
        mInstance = null;
        super.destroyCommand();
    }


    /**
     * Decides whether the command is skipped before it starts; true means a skip has begun through
     * skipCommand or localSkipCommand and startCommand returns false. Remote recordings are
     * checked here with VedioPerson.check(); local ones go to localDetectFaceBefore.
     */
    public boolean detectFaceBeforeState(Command command) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7380, new Class[]{Command.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // No person needing a check, as for an unknown code, skips in both modes.
        if (!empNeedCheck && !secondEmpNeedCheck && !appNeedCheck && !mainInsuranNeedCheck && !secondInsuranNeedCheck) {
            PAFFToast.showCenter("未识别的指令，人证识别指令跳过");
            skipCommand("未识别的指令，人证识别指令跳过");
            return true;
        } else if (mIsRemote) {
            // Each insured code needs only its own person to pass check().
            if ("MAINTNSURANT_IDCARD_REC".equals(command.getCollectObjectCode())) {
                if (!aiSettings.getMainInsuran().check()) {
                    PAFFToast.showCenter("被保人一证件类型非身份证，人证识别指令跳过");
                    skipCommand("被保人一证件类型非身份证，人证识别指令跳过");
                    return true;
                }
                return false;
            } else if ("SECONDINSURANT_IDCARD_REC".equals(command.getCollectObjectCode())) {
                if (!aiSettings.getSecondInsuran().check()) {
                    PAFFToast.showCenter("被保人二证件类型非身份证，人证识别指令跳过");
                    skipCommand("被保人二证件类型非身份证，人证识别指令跳过");
                    return true;
                }
                return false;
            } else if (command.getCollectObjectCode().equals("MAIN_SUBPROXY_IDCARD_REC")) {
                PAFFToast.showCenter("远程双录不支持辅代理人人证识别，人证识别指令跳过");
                skipCommand("远程双录不支持辅代理人人证识别，人证识别指令跳过");
                return true;
            } else if (command.getCollectObjectCode().equals("MAIN_SUBPROXY_INSUREC_IDCARD_REC")) {
                // Checked in the order policy secondary agent, main agent document, secondary
                // agent document, insured document.
                if (CommonConstants.IS_SECOND_EMP.equals("N")) {
                    PAFFToast.showCenter("保单无辅代理人证件信息，人证识别跳过");
                    skipCommand("保单无辅代理人证件信息，人证识别跳过");
                    return true;
                } else if (!aiSettings.getEmp().check()) {
                    PAFFToast.showCenter("代理人证件类型非身份证，人证识别指令跳过");
                    skipCommand("代理人证件类型非身份证，人证识别指令跳过");
                    return true;
                } else if (!aiSettings.getSecondEmp().check()) {
                    PAFFToast.showCenter("辅代理人证件类型非身份证，人证识别指令跳过");
                    skipCommand("辅代理人证件类型非身份证，人证识别指令跳过");
                    return true;
                } else if (!aiSettings.getApp().check()) {
                    PAFFToast.showCenter("投保人证件类型非身份证，人证识别指令跳过");
                    skipCommand("投保人证件类型非身份证，人证识别指令跳过");
                    return true;
                } else {
                    // Past those checks this code runs when emp and app are both marked
                    // need-check, which setFaceSettings does for it; the minimum face count
                    // becomes 2.
                    LOCAL_MIN_FACE_COUNTS = 2;
                    if (aiSettings.getEmp().check() && aiSettings.getApp().check()) {
                        if (command.getCollectObjectCode().equals("PROXY_IDCARD_REC")) {
                            PAFFToast.showCenter("远程双录不支持代理人单人证，人证识别指令跳过");
                            skipCommand("远程双录不支持代理人单人证，人证识别指令跳过");
                            return true;
                        } else if (command.getCollectObjectCode().equals("SUPERIOREMP_IDCARD_REC")) {
                            PAFFToast.showCenter("远程双录不支持离职代理人主管单人证，人证识别指令跳过");
                            skipCommand("远程双录不支持离职代理人主管单人证，人证识别指令跳过");
                            return true;
                        } else if (command.getCollectObjectCode().equals("INSUREC_IDCARD_REC")) {
                            PAFFToast.showCenter("远程双录不支持投保人单人证，人证识别指令跳过");
                            skipCommand("远程双录不支持投保人单人证，人证识别指令跳过");
                            return true;
                        } else if (command.getCollectObjectCode().equals("MAIN_SUBPROXY_IDCARD_REC")) {
                            return false;
                        } else {
                            if (aiSettings.getEmp().isNeedCheck() && aiSettings.getApp().isNeedCheck()) {
                                return false;
                            }
                            PAFFToast.showCenter("质检平台未配置质检规则，人证识别指令跳过");
                            skipCommand("质检平台未配置质检规则，人证识别指令跳过");
                            return true;
                        }
                    } else {
                        PAFFToast.showCenter("证件类型非身份证，人证识别指令跳过");
                        skipCommand("证件类型非身份证，人证识别指令跳过");
                        return true;
                    }
                }
            } else {
                // The remaining remote codes need emp and app both to pass check(); single-person
                // agent or insured codes are skipped as unsupported remotely, and the rest run
                // only when emp and app both need a check, otherwise skip as unconfigured.
                if (aiSettings.getEmp().check() && aiSettings.getApp().check()) {
                    if (command.getCollectObjectCode().equals("PROXY_IDCARD_REC")) {
                        PAFFToast.showCenter("远程双录不支持代理人单人证，人证识别指令跳过");
                        skipCommand("远程双录不支持代理人单人证，人证识别指令跳过");
                        return true;
                    }
                    if (command.getCollectObjectCode().equals("SUPERIOREMP_IDCARD_REC")) {
                        PAFFToast.showCenter("远程双录不支持离职代理人主管单人证，人证识别指令跳过");
                        skipCommand("远程双录不支持离职代理人主管单人证，人证识别指令跳过");
                        return true;
                    }
                    if (command.getCollectObjectCode().equals("INSUREC_IDCARD_REC")) {
                        PAFFToast.showCenter("远程双录不支持投保人单人证，人证识别指令跳过");
                        skipCommand("远程双录不支持投保人单人证，人证识别指令跳过");
                        return true;
                    }
                    if (aiSettings.getEmp().isNeedCheck() && aiSettings.getApp().isNeedCheck()) {
                        return false;
                    }
                    PAFFToast.showCenter("质检平台未配置质检规则，人证识别指令跳过");
                    skipCommand("质检平台未配置质检规则，人证识别指令跳过");
                    return true;
                } else {
                    PAFFToast.showCenter("证件类型非身份证，人证识别指令跳过");
                    skipCommand("证件类型非身份证，人证识别指令跳过");
                    return true;
                }
            }
        } else if (localDetectFaceBefore(command)) {
            return true;
        }
        return false;
    }


    /**
     * Activity 是否存在
     *
     * @param context
     * @return true -- 存在
     */
    public boolean existsCheckActivity(Context context) {
        // When result.isSupported is set, result.result is returned in place of the rest of this method. The same
        // pattern opens every method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7418, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        Activity activity = null;
        if (context != null && (context instanceof Activity)) {
            activity = (Activity) context;
        }
        // A context that is not an Activity counts as absent.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }


    public boolean isCurrentCommand() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7424, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Remote results always count as current.
        if (mIsRemote) {
            return mIsRemote;
        }
        // Local results count as current only when the activity, mCommand and the activity's
        // current command all exist and the chapter and command indexes match.
        return (newCertificationActivity == null || mCommand == null || newCertificationActivity.getCurrentCommand() == null || mCommand.getChapterIndex() != newCertificationActivity.getCurrentCommand().getChapterIndex() || mCommand.getCommandIndex() != newCertificationActivity.getCurrentCommand().getCommandIndex()) ? false : true;
    }


    /**
     * 本地人脸检测
     */
    public void localDetectFace(final CertificationControl control) {
        if (PatchProxy.proxy(new Object[]{control}, this, changeQuickRedirect, false, 7384, new Class[]{CertificationControl.class}, Void.TYPE).isSupported) {
            return;
        }
        // One single-thread executor serves every call, so counts run one at a time in call order.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7450, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A missing frame leaves localFaceFill unchanged, false after a start, so
                // localFaceRecoginze treats it as too few faces where the face check applies.
                byte[] data = control.getLocalVideoFrame();//获取视频数据
                if (data == null) {
                    return;
                }
                // The count goes to the shared static LOCAL_FACE_COUNTS before the comparison
                // below.
                CommonConstants.LOCAL_FACE_COUNTS = new FaceDetection(3).detectFaces(data, CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
                PaLogger.d("检测到人脸数:" + CommonConstants.LOCAL_FACE_COUNTS);

                Map<String, Object> typeMap = new HashMap<>();
                typeMap.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
                typeMap.put("状态", "成功");
                typeMap.put("本地人脸数", CommonConstants.LOCAL_FACE_COUNTS);
                SkyEyeUtil.onEventV2(mContext, "本地人脸检测", "本地人脸检测人脸数", typeMap);
                // Example: MAIN_SUBPROXY_INSUREC_IDCARD_REC sets the minimum to 3, so 2 faces fail
                // and 3 pass; with LOCAL_FACE_DETECT_COUNT_NORM on, 1 face passes for any code.
                if (CommonConstants.LOCAL_FACE_DETECT_COUNT_NORM) {
                    PaLogger.d("本地人脸检测出镜人数限制写死为1");
                    localFaceFill = CommonConstants.LOCAL_FACE_COUNTS >= 1;
                } else {
                    localFaceFill = CommonConstants.LOCAL_FACE_COUNTS >= LOCAL_MIN_FACE_COUNTS;
                }
                // failedReason is cleared on a pass and set on a shortfall here, off the main
                // thread.
                if (localFaceFill) {
                    failedReason = "";
                } else {
                    failedReason = "人脸数量过少，请确认正确的人数入镜进行人证识别";
                    onLocalFaceCountFailed();
                }
            }
        });
    }


    /**
     * 人脸识别
     *
     * @param control
     */
    public void localFaceRecoginze(CertificationControl control) {
        if (PatchProxy.proxy(new Object[]{control}, this, changeQuickRedirect, false, 7385, new Class[]{CertificationControl.class}, Void.TYPE).isSupported) {
            return;
        }
        // The retry count and loop business number are loaded only when the activity is known.
        if (newCertificationActivity != null) {
            initCommandTry(currentCommand, newCertificationActivity);
            if (newCertificationActivity.getCurrentCommand() != null) {
                BusinessNoForLoopManager.BUSNIESSNO_FOR_LOOP = newCertificationActivity.getCurrentCommand().getBusinessNoForLoop();//记录录单条形码
            }
        }

        // Too few faces fails before recognition when FACE_DETECT_SWITCH is "1" or for either
        // insured code; otherwise recognition runs whatever the count, with results arriving
        // through faceRecognitionListener.
        if (!localFaceFill && ("1".equals(CommonConstants.FACE_DETECT_SWITCH) || "MAINTNSURANT_IDCARD_REC".equals(currentCommand.getCollectObjectCode()) || "SECONDINSURANT_IDCARD_REC".equals(currentCommand.getCollectObjectCode()))) {
            if (null != mHandleListener) {
                if (isOffline) {
                    DrLogger.i("COMMON", "人脸识别已掉线 localFaceRecoginze");
                    return;
                } else {
                    // Type "3" marks the face-count failure; offline with a listener returns
                    // before the dialog, and without a listener the dialog makes its own offline
                    // check.
                    mHandleListener.onCommandFailed(currentCommand, "3", failedReason, 2);
                }
            }
            if ("1".equals(CommonConstants.MONITOR_DATA_CONTROL)) {
                setFaceResult("0", false);
            }
            // checkResult "1" gives a dialog without a title; isFirstFailed is the inverse of
            // isRestartCommand.
            showFaceFailedDialog(!isRestartCommand, "1");
        } else {
            //人证识别检测通过，调用人证识别接口
            control.qualityDetect();
        }
    }


    /**
     * Local skip: saves a failed result with the reason, then after 2 seconds tells the listener
     * with type "1" and failedReason rather than reason, and runs the next command. Offline at
     * that moment, both steps are skipped; without a FragmentActivity nothing follows the save.
     */
    public void localSkipCommand(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 7421, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        isRunningCommand = false;
        String modelName = "";
        NodeItem chapter = CommandControl.getInstance().getCurrentChapter();
        if (chapter != null) {
            modelName = chapter.getPointName();
        }
        try {
            QualityResult.AIResult result = new QualityResult.AIResult();
            result.setCheckResult("02");
            result.setEmpIdentityCheck("02");//本地人证识别不通过
            result.setApplicationIdentityCheck("02");
            result.setSecondEmpIdentityCheck("02");
            result.setCheckType(currentCommand.getCmdType());
            result.setAiCheckType(currentCommand.getCmdSecondType());
            result.setStartTime(startTime);
            result.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            result.setAiCheckFailedType(reason);
            result.setAiCheckFailedReson(reason);
            result.setModel(modelName);
            QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //执行下一条指令
        if (mContext != null && (mContext instanceof FragmentActivity)) {
            mCounterTimer = new RecordCountDownTimer((FragmentActivity) mContext, 2000, 1000, new RecordCountDownTimer.CountDownTimerEvent() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7470, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != mHandleListener) {
                        if (isOffline) {
                            DrLogger.i("COMMON", "人脸识别已掉线 localSkipCommand");
                            return;
                        } else {
                            mHandleListener.onCommandFailed(currentCommand, "1", failedReason, 2);
                        }

                    }
                    CommandControl.getInstance().execNextCommand();
                }
            });
        } else {
            DrLogger.d("RECORDING", "人脸识别指令-localSkipCommand：定时器入参非FragmentActivity类型");
        }
    }


    /***************** 掉线后的处理 ********************/
    @Override
    public void offlineCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // retryCount -1 makes initCommandTry reload the command's retry number; reasons, face
        // flags and the running state are cleared and the timer and executor released before the
        // base class runs.
        retryCount = -1;
        if (failedDialog != null && failedDialog.isShowing()) {
            failedDialog.dismiss();
        }
        isRunningCommand = false;
        localNoFace = true;
        remoteNoFace = true;
        failedReason = "";
        failedReasonRequest = "";
        lastFailedReason = "";
        if (mCounterTimer != null) {
            mCounterTimer.cancel();
            mCounterTimer = null;
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        super.offlineCommand();
    }


    @Override
    public void stopCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base stop runs first, then the static running flag is cleared.
        super.stopCommand();
        isRunningCommand = false;
    }



    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "挂断电话后===开始回调回来");
        // Resumes the button chosen while a call was active: 3 retries and 4 ignores; any other
        // state does nothing.
        if (CallingRecordControl.getInstance(newCertificationActivity).getCallingBtnClick() == 3) {
            faceRegRetry();
        } else if (CallingRecordControl.getInstance(newCertificationActivity).getCallingBtnClick() == 4) {
            faceRegIgnore();
        }
    }


    /**
     * Force-pass path: the saved result still says failed "02" with employee check "01" and the
     * last request reason, while the event reports success and the listener gets onCommandSuccess.
     */
    @Override
    public void passCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 passCommand");
            return;
        }
        isRunningCommand = false;
        lastFailedReason = failedReasonRequest;
        NodeItem nodeItem = CommandControl.getInstance().getCurrentChapter();
        String style = "";
        if (nodeItem != null) {
            style = nodeItem.getPointName();
        }
        try {
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("02");
            aiResult.setEmpCheckResult("01");
            aiResult.setAiCheckFailedType("智能质检不合格");
            aiResult.setAiCheckFailedReson(failedReasonRequest);
            aiResult.setEmpIdentityCheck(empFaceCheckResult ? "01" : "02");
            aiResult.setApplicationIdentityCheck(appFaceCheckResult ? "01" : "02");
            aiResult.setSecondEmpIdentityCheck(secondEmpFaceCheckResult ? "01" : "02");
            aiResult.setMainInsuranIdentityCheck(mainInsuranCheckResult ? "01" : "02");
            aiResult.setCheckType(currentCommand.getCmdType());
            aiResult.setAiCheckType(currentCommand.getCmdSecondType());
            aiResult.setStartTime(startTime);
            aiResult.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            aiResult.setModel(style);
            QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), aiResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("环节名称", nodeItem != null ? nodeItem.getPointName() : "");
        map.put("指令编码", currentCommand.getCmdCode());
        map.put("认证结果", "成功");
        map.put("失败原因", failedReasonRequest);
        SkyEyeUtil.onEvent(mContext, "人证识别", "播报模式_人证识别_代理人加投保人认证", map);
        if (mHandleListener != null) {
            mHandleListener.onCommandSuccess(currentCommand, 2);
        }
    }


    @Override
    public boolean restartCommand(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7395, new Class[]{Command.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A restart re-reads person settings but does not reload thresholds, reset recognize
        // results, similarities or LOCAL_MIN_FACE_COUNTS, or run the skip pre-check; it always
        // returns true.
        command.setReStartCommand(true);
        setFaceSettings(command);
        localNoFace = true;
        remoteNoFace = true;
        localFaceFill = false;
        super.restartCommand(command);
        // Only the local side or the remote agent side registers the listener and speaks;
        // lastFailedReason is kept from before.
        if (!mIsRemote||isAgent) {
            CertificationControl.setFaceRecognitionListener(this.faceRecognitionListener);
            isRunningCommand = true;
            failedReason = "";
            failedReasonRequest = "";
            startSpeakVoiceTip();
        }
        return true;
    }


    /**
     * Must be set before startCommand: it decides whether this side starts recognition, which
     * event names are used and whether skipCommand acts.
     */
    public void setIsAgent(boolean isAgent) {
        this.isAgent = isAgent;
    }


    /**
     * Must be set before startCommand, which picks the pre-checks and the progress path from it.
     */
    public void setmIsRemote(boolean mIsRemote) {
        this.mIsRemote = mIsRemote;
    }


    public void skipCommand(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 7422, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the agent side records the skip and moves on after 2 seconds through
        // delayExecCommand("2"); the insured side does nothing here.
        if (isAgent) {
            isRunningCommand = false;
            NodeItem nodeItem = CommandControl.getInstance().getCurrentChapter();
            String style = "";
            if (nodeItem != null) {
                style = nodeItem.getPointName();
            }
            try {
                QualityResult.AIResult aiResult = new QualityResult.AIResult();
                aiResult.setCheckResult("02");
                aiResult.setEmpIdentityCheck("02");
                aiResult.setApplicationIdentityCheck("02");
                aiResult.setSecondEmpIdentityCheck("02");
                aiResult.setCheckType(currentCommand.getCmdType());
                aiResult.setAiCheckType(currentCommand.getCmdSecondType());
                aiResult.setStartTime(startTime);
                aiResult.setEndTime(CertificationChronometer.getInstance().getAudioTime());
                aiResult.setAiCheckFailedType(reason);
                aiResult.setAiCheckFailedReson(reason);
                aiResult.setModel(style);
                QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), aiResult);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Map<String, Object> map = new HashMap<>();
            map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
            map.put("环节名称", style);
            map.put("指令编码", currentCommand.getCmdCode());
            map.put("认证结果", "失败");
            map.put("失败原因", reason);
            SkyEyeUtil.onEvent(mContext, "人证识别", "播报模式_人证识别_代理人加投保人认证", map);
            delayExecCommand("2");
        }
    }


    /**
     * Tip types follow the constructor's codes: 0 guide, 1 retry, 2 pass, 3 cancel. A failed guide
     * tip shows a notice and then continues as a spoken one would; the other types act as in
     * speakSuccess.
     */
    @Override
    public void speakFailed(int tipType, int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(tipType), new Integer(code)}, this, changeQuickRedirect, false, 7393, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Hides any failure dialog first, which closes the one the self-check voice tip left open.
        dialogHide();
        if (tipType == 0) {
            PAFFToast.showCenter("引导语播报失败！");
            if (mIsRemote) {
                commandProcessCBView(2);
            } else {
                localeRecordStartFaceRecog();
            }
        } else if (tipType == 1) {
            CommandControl.getInstance().reExecCurrentCommand();
        } else if (tipType == 2) {
            CommandControl.getInstance().forcePassThisCommand();
        } else if (tipType == 3) {
            CommandControl.getInstance().cancelThisCommand("02");
        }
    }


    /**
     * Same dispatch as speakFailed without the notice.
     */
    @Override
    public void speakSuccess(int tipType) {
        if (PatchProxy.proxy(new Object[]{new Integer(tipType)}, this, changeQuickRedirect, false, 7392, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialogHide();
        if (tipType == 0) {
            if (mIsRemote) {
                commandProcessCBView(2);
            } else {
                localeRecordStartFaceRecog();
            }
        } else if (tipType == 1) {
            CommandControl.getInstance().reExecCurrentCommand();
        } else if (tipType == 2) {
            CommandControl.getInstance().forcePassThisCommand();
        } else if (tipType == 3) {
            CommandControl.getInstance().cancelThisCommand("02");
        }
    }


    @Override
    public boolean startCommand(Command command) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7377, new Class[]{Command.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Order matters: mCommand is set before setRuleThreshold reads it, and setFaceSettings
        // refreshes aiSettings before anything else here touches it.
        this.mCommand = command;
        setFaceSettings(command);

        agentSimilarity = agentSecondSimilarity = insuranceSimilarity = mianInsuranSimilarity = REMOTE_FACE_RECO_SCORE_INIT;
        // Every person starts this command unrecognized and undetected, so an earlier SUCCESS
        // cannot count in the remote callbacks.
        aiSettings.getApp().setRegonizeResult( VedioPerson.FAIL);
        aiSettings.getEmp().setRegonizeResult( VedioPerson.FAIL);
        aiSettings.getSecondEmp().setRegonizeResult( VedioPerson.FAIL);
        aiSettings.getMainInsuran().setRegonizeResult( VedioPerson.FAIL);
        aiSettings.getSecondInsuran().setRegonizeResult( VedioPerson.FAIL);

        aiSettings.getApp().setFaceDetectResult( VedioPerson.FAIL);
        aiSettings.getEmp().setFaceDetectResult( VedioPerson.FAIL);
        aiSettings.getSecondEmp().setFaceDetectResult( VedioPerson.FAIL);
        aiSettings.getMainInsuran().setFaceDetectResult( VedioPerson.FAIL);
        aiSettings.getSecondInsuran().setFaceDetectResult( VedioPerson.FAIL);

        aiSettings.setCmdCode(mCommand.getCmdCode());
        aiSettings.setCollectName(mCommand.getCollectObjectName());
        setRuleThreshold();
        localNoFace = true;
        remoteNoFace = true;
        localFaceFill = false;
        // The base start runs after the settings and flags are in place and before the skip
        // pre-check.
        super.startCommand(command);
        // Reset to 1 before detectFaceBeforeState, which may raise it for multi-person codes.
        LOCAL_MIN_FACE_COUNTS = 1;
        // A skip returns false without registering the listener or speaking the tip.
        if (detectFaceBeforeState(command)) {
            return false;
        }
        // As in restartCommand, the remote insured side does not start; the running flag and all
        // three reasons are reset before the guide tip begins.
        if (!mIsRemote||isAgent) {
            CertificationControl.setFaceRecognitionListener(this.faceRecognitionListener);
            isRunningCommand = true;
            failedReason = "";
            failedReasonRequest = "";
            lastFailedReason = "";
            startSpeakVoiceTip();
        }
        return true;
    }


    //人脸分数判定
    private boolean remoteCheckFaceScore(Command command, float empFaceScore, float applicationFaceScore, float empSecondaryScore) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command, new Float(empFaceScore), new Float(applicationFaceScore), new Float(empSecondaryScore)}, this, changeQuickRedirect, false, 7400, new Class[]{Command.class, Float.TYPE, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean flag = false;
        List<Command.CollectionObject> collectionObjectList = command.getCollectFieldList();
        PaLogger.i("collectionObjectList=" + collectionObjectList.size());
        // Each field's rule runs only for its effect on aiSettings. The pass then needs emp and
        // secondary emp both SUCCESS, otherwise both are set FAIL, plus app SUCCESS. Since
        // startCommand sets every person FAIL, within this class only a passing secondary rule or
        // a status-"0" item can make the secondary agent SUCCESS.
        for (int i = 0; i < collectionObjectList.size(); i++) {
            compareRule(collectionObjectList.get(i), empFaceScore, applicationFaceScore, empSecondaryScore);
        }
        boolean reult=false;
        if (VedioPerson.SUCCESS.equals(aiSettings.getEmp().getRegonizeResult())&&VedioPerson.SUCCESS.equals(aiSettings.getSecondEmp().getRegonizeResult())){
            reult=true;
        }else {
            aiSettings.getEmp().setRegonizeResult( VedioPerson.FAIL);
            aiSettings.getSecondEmp().setRegonizeResult( VedioPerson.FAIL);
        }
        if (VedioPerson.SUCCESS.equals(aiSettings.getApp().getRegonizeResult())&&reult)
        {
            flag=true;
        }
        return flag;
    }


    private boolean checkFaceScore(Command command, float empFaceScore, float applicationFaceScore, float empSecondaryScore) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command, new Float(empFaceScore), new Float(applicationFaceScore), new Float(empSecondaryScore)}, this, changeQuickRedirect, false, 7398, new Class[]{Command.class, Float.TYPE, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean flag = false;
        List<Command.CollectionObject> collectionObjectList = command.getCollectFieldList();
        boolean currentLastFlag = true;
        String joinOperator;
        // Each field's join code links it to the next field. A pass with OR returns true at once,
        // a pass with AND moves on, and a pass with no join code returns true only on the last
        // field. A fail with AND skips the following fields up to and including the next one whose
        // join code is OR. An empty list returns false.
        for (int i = 0; i < collectionObjectList.size(); i++) {
            joinOperator = collectionObjectList.get(i).getJoinOperatorCode() == null ? "" : collectionObjectList.get(i).getJoinOperatorCode();
            // Example: A(AND) then B(no code): both passing returns true, while A failing skips B
            // and returns false. With A(OR), a pass returns true and a fail goes on to judge B.
            if (currentLastFlag) {
                if (compareRule(collectionObjectList.get(i), empFaceScore, applicationFaceScore, empSecondaryScore)) {
                    if (joinOperator.equals("OR")) {
                        flag = true;
                    } else if (joinOperator.equals("AND")) {
                        continue;
                    }
                    if (flag || (i == collectionObjectList.size() - 1)) {
                        return true;
                    }
                    continue;
                } else {
                    if (joinOperator.equals("AND")) {
                        currentLastFlag = false;
                        continue;
                    }
                }

            } else {
                if ("OR".equals(joinOperator)) {
                    currentLastFlag = true;
                }
            }

        }
        // flag is set only just before a return of true, so reaching the end means false.
        return flag;
    }


    private boolean compareRule(Command.CollectionObject collectionObject, float empFaceScore, float applicationFaceScore, float empSecondaryScore) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{collectionObject, new Float(empFaceScore), new Float(applicationFaceScore), new Float(empSecondaryScore)}, this, changeQuickRedirect, false, 7402, new Class[]{Command.CollectionObject.class, Float.TYPE, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = false;
        // A null field, or a threshold that does not parse as a float, fails without touching any
        // person.
        if (collectionObject == null) return result;
        try {
            float autoValue = Float.parseFloat(collectionObject.getAutoValue());
        } catch (Exception e) {
            return result;
        }
        // The field code picks the score and the person: agent and superior codes use the first
        // score, insured codes the second, secondary-agent codes the third, and the main and
        // second insured codes the first. Each rule writes its pass flag and the person's
        // recognize result; an unknown code returns false and changes nothing.
        switch (collectionObject.getCollectFieldCode()) {
            case "insurce_two_score":
            case "insurce_score1":
                result = compareScore(Float.parseFloat(collectionObject.getAutoValue()), collectionObject.getOperatorCode(), applicationFaceScore, "投保人");
                appFaceCheckResult = result;
                if (result) {
                    aiSettings.getApp().setRegonizeResult( VedioPerson.SUCCESS);
                }else {
                    aiSettings.getApp().setRegonizeResult( VedioPerson.FAIL);
                }
                break;
            case "proxy_score1":
            case "proxy_score":
            case "main_proxy_score":
            case "three_main_proxy_score":
                result = compareScore(Float.parseFloat(collectionObject.getAutoValue()), collectionObject.getOperatorCode(), empFaceScore, "代理人");
                empFaceCheckResult = result;
                if (result) {
                    aiSettings.getEmp().setRegonizeResult( VedioPerson.SUCCESS);
                }else {
                    aiSettings.getEmp().setRegonizeResult( VedioPerson.FAIL);
                }
                break;
            case "sub_proxy_score":
                result = compareScore(Float.parseFloat(collectionObject.getAutoValue()), collectionObject.getOperatorCode(), empSecondaryScore, "辅代理人");
                secondEmpFaceCheckResult = result;
                if (result) {
                    aiSettings.getSecondEmp().setRegonizeResult( VedioPerson.SUCCESS);
                }else {
                    aiSettings.getSecondEmp().setRegonizeResult( VedioPerson.FAIL);
                }
                break;
            case "insurce_score":
                result = compareScore(Float.parseFloat(collectionObject.getAutoValue()), collectionObject.getOperatorCode(), applicationFaceScore, "投保人");
                appFaceCheckResult = result;
                if (result) {
                    aiSettings.getApp().setRegonizeResult( VedioPerson.SUCCESS);
                }else {
                    aiSettings.getApp().setRegonizeResult( VedioPerson.FAIL);
                }
                break;
            case "superioremp_three_score":
            case "superioremp_two_score":
            case "superioremp_score":
                result = compareScore(Float.parseFloat(collectionObject.getAutoValue()), collectionObject.getOperatorCode(), empFaceScore, "离职代理人主管");
                empFaceCheckResult = result;
                if (result) {
                    aiSettings.getEmp().setRegonizeResult( VedioPerson.SUCCESS);
                }else {
                    aiSettings.getEmp().setRegonizeResult( VedioPerson.FAIL);
                }
                break;
            case "sub_proxy_three_score":
            case "three_sub_proxy_score":
                result = compareScore(Float.parseFloat(collectionObject.getAutoValue()), collectionObject.getOperatorCode(), empSecondaryScore, "辅代理人");
                secondEmpFaceCheckResult = result;
                if (result) {
                    aiSettings.getSecondEmp().setRegonizeResult( VedioPerson.SUCCESS);
                }else {
                    aiSettings.getSecondEmp().setRegonizeResult( VedioPerson.FAIL);
                }
                break;
            case "insurce_three_score":
            case "three_insurec_score":
                result = compareScore(Float.parseFloat(collectionObject.getAutoValue()), collectionObject.getOperatorCode(), applicationFaceScore, "投保人");
                appFaceCheckResult = result;
                if (result) {
                    aiSettings.getApp().setRegonizeResult( VedioPerson.SUCCESS);
                }else {
                    aiSettings.getApp().setRegonizeResult( VedioPerson.FAIL);
                }
                break;
            case "maintnsurant_score1":
                result = compareScore(Float.parseFloat(collectionObject.getAutoValue()), collectionObject.getOperatorCode(), empFaceScore, "被保人一");
                mainInsuranCheckResult = result;
                if (result) {
                    aiSettings.getMainInsuran().setRegonizeResult( VedioPerson.SUCCESS);
                }else {
                    aiSettings.getMainInsuran().setRegonizeResult( VedioPerson.FAIL);
                }
                break;
            case "second_insurant_score1":
                result = compareScore(Float.parseFloat(collectionObject.getAutoValue()), collectionObject.getOperatorCode(), empFaceScore, "被保人二");//第二被保人
                secondInsuranCheckResult = result;
                if (result) {
                    aiSettings.getSecondInsuran().setRegonizeResult( VedioPerson.SUCCESS);
                }else {
                    aiSettings.getSecondInsuran().setRegonizeResult( VedioPerson.FAIL);
                }

                break;
            default:
                break;
        }
        return result;
    }
}

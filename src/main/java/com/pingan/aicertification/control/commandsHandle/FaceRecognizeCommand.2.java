package com.pingan.aicertification.control.commandsHandle;

import android.content.Context;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.pingan.ai.media.impl.OnCallBack;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.FaceComparisonControl;
import com.pingan.aicertification.control.impl.OnFaceRecognitionListener;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.bean.FaceResultItem;
import com.pingan.airequest.recorder.bean.VedioPerson;
import java.util.List;
import java.util.Map;

/**
 * Runs the face-recognition step of a recording command and acts as the calling-record callback.
 * Detection results reach it through faceRecognitionListener.
 */
public class FaceRecognizeCommand extends BaseCommand implements CallingRecordControl.CallingCallback {
    /**
     * A score of -1 means no score has arrived yet. Every similarity field starts at this value.
     */
    private static float REMOTE_FACE_RECO_SCORE_INIT = -1.0F;
    /**
     * This flag is static, so it is shared by every instance. Most listener callbacks return early
     * while it is false, which drops results that arrive after the command has stopped.
     */
    private static boolean isRunningCommand;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor reads this static field, not its own argument, when it looks up the activity
     * and the comparison control. It must be set before construction.
     */
    public static Context mContext;
    private FaceComparisonControl faceComparisonControl;
    private NewCertificationActivity newCertificationActivity;
    public AiSettings aiSettings;
    private final String FACE_FAILED_REASON = "人脸与公安底照比对相似度不符合质检要求";
    private final String FACE_FAILED_TITLE = "代理人/投保人人脸识别失败";
    private final String FACE_FAILED_NON_CHECK = "的证件不是身份证，人脸识别指令被跳过忽略";

    private final String TTS_SPEAK_VOICE_MAN = "60190";
    private final String TTS_SPEAK_VOICE_WOMAN = "65600";
    private final String SPEAK_FAILED_TIP = "引导语播报失败！";
    private final int tip_speak_code = 0, retry_speak_code = 1, pass_speak_code = 2, cancel_speak_code = 3;

    /**
     * At least one face has to be present for the local check to count.
     */
    private int LOCAL_MIN_FACE_COUNTS = 1;//本地最低需要的人脸数量
    private int localNeedFaceNum;

    //任务是否需要人脸识别标识
    private boolean appNeedCheck = false;
    private boolean empNeedCheck = false;
    private boolean secondEmpNeedCheck = false;
    private boolean mainInsuranNeedCheck = false;
    private boolean secondInsuranNeedCheck = false;
    private boolean nonAppIDType = false;
    private boolean nonEmpIDType = false;
    private boolean nonSecondEmpIDType = false;
    private boolean nonMainInsuranIDType = false;
    private boolean noSecondInsuranIDType = false;
    /**
     * The displayed reason and the request reason are separate fields. They usually get the same
     * text, but some branches set only the displayed one, so the two can differ.
     */
    private String failedReason = "";//外显失败原因
    private String failedReasonRequest = "";//请求接口失败原因(与外显由区分)
    private String lastFailedReason = "";
    private String failTitle = "";
    //比对结果
    private boolean empFaceCheckResult = false;
    private boolean appFaceCheckResult = false;
    private boolean secondEmpFaceCheckResult = false;
    private boolean mainInsuranCheckResult = false;
    private boolean secondInsuranCheckResult = false;


    private boolean mIsRemote = false;
    private boolean isAgent = true;

    //远程识别返回的相似度
    private float agentSimilarity = REMOTE_FACE_RECO_SCORE_INIT;
    private float agentSecondSimilarity = REMOTE_FACE_RECO_SCORE_INIT;
    private float insuranceSimilarity = REMOTE_FACE_RECO_SCORE_INIT;
    private float mianInsuranSimilarity = REMOTE_FACE_RECO_SCORE_INIT;
    /**
     * These flags are volatile because results for the agent and for the insured come in through
     * separate callbacks. A flag written by one callback must be visible when the other one checks
     * for "both parties answered".
     */
    private volatile boolean isRemoteAgentHasResult = false;
    private volatile boolean isRemoteInsuranceHasResult = false;
    private volatile boolean isRemoteAgentFaceRecognizeSuccess = false;
    private volatile boolean isRemoteInsuranceRecognizeSuccess = false;

    public boolean localFaceFill = false;
    public boolean localNoFace = true;
    public boolean remoteNoFace = true;

    public final String SUCCESS_COMMAND = "1";
    public final String NEXT_COMMAND = "2";


    private int retry = 0;
    private boolean checkPassClicked = false;
    private boolean ignoreClicked = false;
    private boolean retryClicked = false;

    private int retryCount = -1;
    // 人脸识别回调
    private OnFaceRecognitionListener faceRecognitionListener = new OnFaceRecognitionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(String error) {
            // If a loaded patch handles this call, the method body below is skipped completely.
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7452, new Class[]{String.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // A result that arrives after the command has stopped is ignored.
            if (!isRunningCommand) {
                return;
            }
            failedReason = error;
            failedReasonRequest = error;
            // The failure is recorded before the local step is closed, the same order every other
            // failure branch uses.
            checkFailed();
            checkLocalFinished();
        }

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
            checkFailed();
            checkLocalFinished();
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
            DrLogger.d("RECORDING","单人脸识别："+resultCode+desc+Thread.currentThread().getName());
            // Single-face detection uses five-digit codes ("00000", "00404"). The loop, remote and
            // third-party paths use six-digit codes ("000000"). The two sets must not be mixed.
            switch (resultCode) {
                case "00000":
                    if (singleFaceNumMatch(faceResultItems)) {
                        // Single-face detection has no extras to pass on, so null is given.
                        onFaceRecognitionSuccess(null);
                    } else {
                        checkFailed();
                        checkFailedSpeak(failedReason);
                    }
                    break;
                case "00404":
                    // "00404" first records the no-face state, then fails with the detector's own
                    // description.
                    checkLocalFaceNoFace();
                    checkFailed();
                    checkFailedSpeak(desc);
                    break;
                default:
                    failedReason = desc;
                    failedReasonRequest = desc;
                    checkFailed();
                    checkFailedSpeak(desc);
                    break;
            }
        }

        @Override
        public void onLoopFaceDetect(float single, float multi, String resultCode, int mode,
                                     Map<String, Object> faceExtras, OnCallBack onCallBack) {
            // The primitive int mode is boxed so it can go into the Object[] handed to the proxy.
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
                Integer.parseInt(resultCode);
                uploadFaceExtrasInfo(faceExtras);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (resultCode) {
                case "000000":
                    // There is only one score here, so it fills all three role slots. The same
                    // value is checked against every threshold.
                    if (isLocalSimilarityMatch(currentCommand, single, single, single)) {
                        onFaceRecognitionSuccess(faceExtras);
                    } else {
                        // Failed frames are acted on only in mode 0. In other modes a failed frame
                        // is ignored and the loop keeps going. When a callback is supplied, the
                        // failure goes to it and failedReason is left as it was.
                        if (mode == 0) {
                            if (onCallBack != null) {
                                onCallBack.onFail();
                            } else {
                                failedReason = "请确认身份信息";
                                failedReasonRequest = "请确认身份信息";
                                checkFailed();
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
                            checkFailed();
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
                            checkFailed();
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
                            checkFailed();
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
            // The boolean is boxed as a Byte (1 or 0) for the proxy argument array.
            if (PatchProxy.proxy(new Object[]{resultCode, faceItems, desc, new Byte(isAgent ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, 7454, new Class[]{String.class, List.class, String.class,
                            Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            DrLogger.d("RECORDING","多人脸识别："+desc+"isAgent :"+isAgent);
            // Records which party this result belongs to. A decision needs results from both
            // parties.
            if(isAgent){
                isRemoteAgentHasResult = true;
            }else {
                isRemoteInsuranceHasResult = true;
            }

            // A party already marked SUCCESS in aiSettings counts as answered and passed, even
            // without a new callback. Because this is an else-if, at most one party is carried
            // over per call. If both are SUCCESS, only the agent is.
            if (VedioPerson.SUCCESS.equals(aiSettings.getEmp().getRegonizeResult())){
                isRemoteAgentHasResult = true;
                isRemoteAgentFaceRecognizeSuccess = true;
            }else if (VedioPerson.SUCCESS.equals(aiSettings.getApp().getRegonizeResult())){
                isRemoteInsuranceHasResult = true;
                isRemoteInsuranceRecognizeSuccess = true;
            }
            switch (resultCode) {
                case "00000":
                    if (singleFaceNumMatch(faceItems)) {
                        if (isAgent) {
                            isRemoteAgentFaceRecognizeSuccess = true;
                        } else {
                            isRemoteInsuranceRecognizeSuccess = true;
                        }
                    }
                    //收到所有用户的结果后再判断是否识别成功
                    if (isRemoteAgentHasResult && isRemoteInsuranceHasResult) {
                        if (isRemoteAgentFaceRecognizeSuccess && isRemoteInsuranceRecognizeSuccess) {
                            onFaceRecognitionSuccess(null);
                        } else {
                            checkFailed();
                            checkFailedSpeak(failedReason);
                        }
                        checkLocalFinished();
                    }
                    break;
                case "00404":
                    // A no-face or error result with only one party in is held back. It is
                    // reported once the other party answers.
                    if (isRemoteAgentHasResult && isRemoteInsuranceHasResult) {
                        checkLocalFaceNoFace();
                        checkFailed();
                        checkLocalFinished();
                        checkFailedSpeak(desc);
                    }
                    break;
                default:
                    if (isRemoteAgentHasResult && isRemoteInsuranceHasResult) {
                        failedReason = desc;
                        failedReasonRequest = desc;
                        checkFailed();
                        checkLocalFinished();
                        checkFailedSpeak(desc);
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
            PaLogger.d("人脸识别-onRemoteDetect- similary-" + local);
            //记录每个用户是否有结果返回

            if(isAgent){
                // Only the first score (local) is stored as this party's similarity.
                agentSimilarity = local;
                isRemoteAgentHasResult = true;
            }else {
                insuranceSimilarity = local;
                isRemoteInsuranceHasResult = true;
            }


            // Same carry-over as in the multi-face callback: a party that already succeeded counts
            // as answered and passed.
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

            try {
                Integer.parseInt(errorCode);
                uploadFaceExtrasInfo(faceExtras);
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
                        // The similarity check uses the stored scores of both parties, taken from
                        // whichever calls delivered them.
                        if(isRemoteSimilarityMatch(currentCommand,agentSimilarity,insuranceSimilarity)){
                            onFaceRecognitionSuccess(faceExtras);
                        }else {
                            // Only the displayed reason changes here. failedReasonRequest keeps
                            // its earlier text.
                            failedReason = "请确认身份信息";
                            checkFailed();
                        }
                        checkLocalFinished();
                    }
                    break;
                case "000016":
                case "000065":
                    // The failure is written back to aiSettings as FAIL, so a later call will not
                    // carry this party over as succeeded.
                    if (isAgent) {
                        isRemoteAgentFaceRecognizeSuccess = false;
                        aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                    }else {
                        isRemoteInsuranceRecognizeSuccess = false;
                        aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                    }
                    failedReason = "请保持全脸，正脸出镜";
                    failedReasonRequest = "请保持全脸，正脸出镜";
                    // The reason is set at once, but it is reported only after both parties have
                    // answered.
                    if (isRemoteAgentHasResult
                            && isRemoteInsuranceHasResult) {
                        checkFailed();
                        checkLocalFinished();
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
                        checkFailed();
                        checkLocalFinished();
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
                        checkFailed();
                        checkLocalFinished();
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
            // An agent result also carries the second agent's similarity, so both agents are
            // filled from one call.
            if (isAgent) {
                agentSimilarity = remoteAgentSimilarity;
                agentSecondSimilarity = remoteSecondSimilarity;
                isRemoteAgentHasResult = true;
            } else {
                insuranceSimilarity = remoteInsuranceSimilarity;
                isRemoteInsuranceHasResult = true;
            }

            // Unlike the two-person path, the carry-over here marks only "has result". No success
            // flags are set.
            if (VedioPerson.SUCCESS.equals(aiSettings.getEmp().getRegonizeResult())){
                isRemoteAgentHasResult = true;
            }else if (VedioPerson.SUCCESS.equals(aiSettings.getApp().getRegonizeResult())){
                isRemoteInsuranceHasResult = true;
            }

            try {
                Integer.parseInt(resultErrorCode);
                uploadFaceExtrasInfo(faceExtras);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (resultErrorCode) {
                case "000000":
                    if (isRemoteAgentHasResult && isRemoteInsuranceHasResult) {
                        // Passes, in order: agent score, insured score, second agent score.
                        if (isRemoteThirdSimilarityMatch(currentCommand,agentSimilarity,insuranceSimilarity,agentSecondSimilarity)) {
                            onFaceRecognitionSuccess(faceExtras);
                        } else {
                            failedReason = "请确认身份信息";
                            checkFailed();
                        }
                        checkLocalFinished();
                    }
                    break;
                case "000016":
                case "000065":
                    // An agent failure marks both the agent and the second agent FAIL, because
                    // they arrive in one result.
                    if (isAgent) {
                        aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                        aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.FAIL);
                    }else {
                        aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                    }
                    failedReason = "请保持全脸，正脸出镜";
                    failedReasonRequest = "请保持全脸，正脸出镜";
                    if(isRemoteAgentHasResult && isRemoteInsuranceHasResult){
                        checkFailed();
                        checkLocalFinished();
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
                        checkFailed();
                        checkLocalFinished();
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
                        checkFailed();
                        checkLocalFinished();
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
            // A third-party result that arrives after the command has stopped is ignored.
            if (!isRunningCommand) {
                return;
            }
            try {
                Integer.parseInt(errorCode);
                uploadFaceExtrasInfo(faceExtras);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (errorCode) {
                case "000000":
                    // Local three-person results come in one call, so the decision is made at once
                    // without waiting for other callbacks.
                    if (isLocalSimilarityMatch(currentCommand, localAgentSimilarity, localInsuranceSimilarity, localSecondSimilarity)) {
                        onFaceRecognitionSuccess(faceExtras);
                    } else {
                        failedReason = "请确认身份信息";
                        failedReasonRequest = "请确认身份信息";
                        checkFailed();
                    }
                    break;
                case "000016":
                case "000065":
                    failedReason = "请保持全脸，正脸出镜";
                    failedReasonRequest = "请保持全脸，正脸出镜";
                    checkFailed();
                    break;
                case "000077":
                    failedReason = "请保持全脸出镜，不要抖动";
                    failedReasonRequest = "请保持全脸出镜，不要抖动";
                    checkFailed();
                    break;
                default:
                    failedReason = "识别失败，请重试（" + errorCode + ")";
                    failedReasonRequest = "识别失败，请重试（" + errorCode + ")";
                    checkFailed();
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
            if (!isRunningCommand) {
                return;
            }
            try {
                Integer.parseInt(errorCode);
                uploadFaceExtrasInfo(faceExtras);
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (errorCode) {
                case "000000":
                    // With only two people, the insured score also fills the third slot. This
                    // keeps the shared matcher's signature.
                    if (isLocalSimilarityMatch(currentCommand, localAgentSimilarity, localInsuranceSimilarity, localInsuranceSimilarity)) {
                        onFaceRecognitionSuccess(faceExtras);
                    } else {
                        failedReason = "请确认身份信息";
                        failedReasonRequest = "请确认身份信息";
                        checkFailed();
                    }
                    break;
                case "000016":
                case "000065":
                    failedReason = "请保持全脸，正脸出镜";
                    failedReasonRequest = "请保持全脸，正脸出镜";
                    checkFailed();
                    break;
                case "000077":
                    failedReason = "请保持全脸出镜，不要抖动";
                    failedReasonRequest = "请保持全脸出镜，不要抖动";
                    checkFailed();
                    break;
                default:
                    failedReason = "识别失败，请重试（" + errorCode + ")";
                    failedReasonRequest = "识别失败，请重试（" + errorCode + ")";
                    checkFailed();
                    break;
            }
        }

    };


    /**
     * newCertificationActivity is set only when the static mContext is that activity. Otherwise it
     * stays null.
     */
    public FaceRecognizeCommand(Context context) {
        super(context);
        if(mContext instanceof NewCertificationActivity){
            newCertificationActivity = (NewCertificationActivity)mContext;
        }
        // The comparison control is obtained with the static mContext, not with the context passed
        // in.
        faceComparisonControl = FaceComparisonControl.getInstance(mContext);
    }
}

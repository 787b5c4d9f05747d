/*
 * Runs periodic face comparison while a certification recording plays, then turns the results into
 * one AI check result per command. startFaceComparison stores the request keys, installs a frame
 * callback and starts a per-second Timer. At set counts the Timer either raises isFaceComparison
 * or records a "02" result directly. Each frame passed to the callback is sent to the comparison
 * service, and each outcome is appended to cmdAiFaceInspectionList. recordProblemData later
 * summarises that list, stores the summary for the command and empties the list. A single shared
 * instance holds all this state, and destory clears it.
 */
package com.pingan.aicertification.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.OnCommonSingleParamCallback;
import com.garnonia.base.bean.Command;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.brirovan.remoterecordersdk.util.BitmapUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * When the AI check flag read in the constructor is false, mContext and newCertificationActivity
 * stay null and most public methods return at once, so the instance does nothing.
 */
public class FaceComparisonControl {

    private static final String TAG = FaceComparisonControl.class.getSimpleName();

    private Context mContext;
    public boolean isOpenAiCheck;//是否调用AI质检功能标记
    /**
     * Set to true from the timer thread for the listed roles. Nothing in this class reads it or
     * sets it back to false.
     */
    public AtomicBoolean isFaceComparison = new AtomicBoolean(false);//是否开启人脸比对
    public AtomicBoolean isFaceRecognitionAgent = new AtomicBoolean(false);//所有代理人角色是否都人脸比对成功
    public AtomicBoolean isFaceRecognitionPolicyHolder = new AtomicBoolean(false);//所有投保人角色是否都人脸比对成功
    public static FaceComparisonControl faceComparisonControl = null;
    private NewCertificationActivity newCertificationActivity;

    private Timer faceComparisonTimer = null;
    private TimerTask faceComparisonTimerTask = null;
    /**
     * Counts timer ticks since the last initData or restartData; startTimer does not reset it, so
     * a restarted timer carries on from the old count.
     */
    private int count = 0;
    /**
     * Number of the next scheduled comparison. initData sets it to 1 and each startFaceRecognition
     * call adds one; the timer uses it to work out the next trigger count.
     */
    private int faceComparisonNum;

    private String isPass = "01";//是否比对通过 01：未比对  02：人像检测不通过  03：比对不同一  04：人像比对通过
    private String secKey;

    /**
     * Request body rebuilt for each comparison. writeFaceCompareLog reads its image entry
     * afterwards, so it holds the last request sent.
     */
    private Map<String, Object> bodyParams = new HashMap();
    /**
     * Keeps only the non-empty businessNo, appId and companyNo values copied by setBodyParams,
     * which are reused for every request.
     */
    private Map<String, String> bodyParams0 = new HashMap();

    //记录人脸比对结果到运单信息
    public Vector<QualityResult.AiFaceInspection> cmdAiFaceInspectionList = new Vector<>();

    private OnCommonSingleParamCallback<byte[]> onCommonSingleParamCallback;

    /**
     * The class lock makes concurrent first calls build only one instance; later calls ignore the
     * context passed in.
     */
    public static FaceComparisonControl getInstance(Context context) {
        synchronized (FaceComparisonControl.class) {
            if (faceComparisonControl == null) {
                faceComparisonControl = new FaceComparisonControl(context);
            }
        }
        return faceComparisonControl;
    }

    private FaceComparisonControl(Context context) {

        // The flag is read once here, so changing it later has no effect until destory clears the
        // instance and getInstance builds a new one.
        isOpenAiCheck = CommonConstants.getAiCheckByIndex(5);

        if (!isOpenAiCheck) {
            return;
        }
        this.mContext = context;

        if (mContext instanceof NewCertificationActivity) {
            newCertificationActivity = (NewCertificationActivity) mContext;
        }
    }

    /**
     * 打开人脸比对功能，并设置回调
     *
     * @param drRole
     * @param currentCommand
     */
    public void addFaceComparisonCallback(final String drRole, Command currentCommand) {
        DrLogger.i(TAG, "addFaceComparisonCallback drRole*****" + drRole);
        // Without a NewCertificationActivity context no callback is installed, so frames are never
        // sent for comparison.
        if (newCertificationActivity != null) {

            setOnCommonSingleParamCallback(new OnCommonSingleParamCallback<byte[]>() {

                @Override
                public void onSuccess(byte[] path) {
                    DrLogger.i(TAG, "addFaceComparisonCallback drRole2*****" + drRole);
                    requestFaceComparison(drRole, path, currentCommand);
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    /**
     * 请求人脸比对接口
     *
     * @param drRole
     * @param path
     * @param currentCommand
     */
    private void requestFaceComparison(final String drRole, byte[] path, final Command currentCommand) {

        // Clearing first keeps an image or role from the previous request out of this one.
        bodyParams.clear();
        if (!TextUtils.isEmpty(bodyParams0.get("businessNo"))) {
            bodyParams.put("businessNo", bodyParams0.get("businessNo"));
            DrLogger.i(TAG, "requestFaceComparison key*****businessNo,value*****" + bodyParams.get("businessNo"));
        }
        if (!TextUtils.isEmpty(bodyParams0.get("appId"))) {
            bodyParams.put("appId", bodyParams0.get("appId"));
        }
        if (!TextUtils.isEmpty(bodyParams0.get("companyNo"))) {
            bodyParams.put("companyNo", bodyParams0.get("companyNo"));
        }
        bodyParams.put("drRole", drRole);

        // Converts the raw frame using the fixed preview size. If conversion yields null the image
        // entry is left out, but the request is still signed and sent.
        byte[] bytes = BitmapUtil.yuv2Bytes(path, CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
        if (bytes != null) {
            String str = Base64.encodeToString(bytes, Base64.DEFAULT);
            bodyParams.put("needsFaceMap", str);
        }

        // The signature is computed before "sign" is put into the map, so it covers only the
        // business keys, the role and the image.
        String signValue = PaRecoredSignUtil.generateParamStr(bodyParams, secKey);
        bodyParams.put("sign", signValue);

        // Both times are taken before the request starts, so the stored result reflects when the
        // frame was sent, not when the reply arrived.
        final String recordTime = CertificationChronometer.getInstance().getAudioTime();
        final String operationTime = TimeUtil.getTimeStr();
        ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("16");
        // If no request is registered under this key, nothing is sent and no result is recorded
        // for this frame.
        if (request != null) {
            request.setHttpResponse(new ICommonHttpResponse() {
                @Override
                public void onSuccessList() {

                }

                @Override
                public void onSuccess(Map<String, Object> response) {
                    String resultCode = (String) response.get("resultCode");
                    String resultMsg = (String) response.get("resultMsg");
                    String failedType = (String) response.get("failedType");
                    String failedReason = (String) response.get("failedReason");
                    String resultsType = (String) response.get("resultsType");
                    DrLogger.i(TAG, "onSuccess response*****" + response.toString());

                    // These locals shadow the field isPass, so the outcome of a response never
                    // changes the field.
                    String isPass = "";
                    String drRole2 = "";

                    // On "00000" the service's resultsType becomes the stored status as-is. The
                    // image is logged only when the type is not "01" and the device switch is on.
                    if ("00000".equals(resultCode)) {
                        if (!("01".equals(resultsType))) {
                            //比对结果需要记录时，写入人脸比对日志文件
                            if (DeviceUtil.getFaceCompareSwitch()) {
                                writeFaceCompareLog(response, drRole, currentCommand);
                            }
                        }

                        isPass = resultsType;
                        drRole2 = null;
                    } else if ("000404".equals(resultCode)) {
                        boolean resultMsg1 = !"1".equals(CommonConstants.FACE_RECOGNIZE_CHECK);
                        failedType = "";
                        failedReason = "";
                        if (resultMsg1) {
                            for (String key : CommonConstants.WITNESS_CALL_RECORD_MAP.keySet()) {
                                if (drRole.equals(CommonConstants.WITNESS_CALL_RECORD_MAP.get(key))) {
                                    drRole2 = CommonConstants.WITNESS_CALL_RECORD_MAP.get(key);
                                    isPass = "03";
                                    failedType = "人脸检测系统异常";
                                    failedReason = "系统异常";
                                    break;
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(isPass)) {
                            isPass = "03";
                        } else {
                            isPass = "04";
                            failedReason = "没做人证无底图，需AI质检";
                            failedType = "无人像信息";
                            drRole2 = null;
                        }

                    } else {
                        // Any other result code is stored as "03" with a no-face-information
                        // reason.
                        failedReason = "无人像信息，人脸比对不成功";
                        drRole2 = null;
                        isPass = "03";
                        failedType = "无人像信息";
                    }
                    DrLogger.i(TAG, "onSuccess response2*****" + response.toString());
                    setDataAndRecordProblem(resultCode, drRole, isPass, recordTime, operationTime, failedType, failedReason, drRole2, currentCommand);
                }

                @Override
                public void onFailure(Map<String, Object> response) {
                    DrLogger.i(TAG, "onFailure response*****" + response.toString());
                    // A transport failure is recorded as "03" with an empty result code, so it
                    // takes the general branch of setDataAndRecordProblem.
                    setDataAndRecordProblem("", drRole, "03", recordTime, operationTime, "人脸检测系统异常", "系统异常", null, currentCommand);
                }
            });
            request.startHttpRequest(bodyParams);
        }
    }

    /**
     * drRole2 and currentCommand are only logged or passed through; the stored entry uses drRole.
     * Every call adds exactly one entry to cmdAiFaceInspectionList.
     */
    private void setDataAndRecordProblem(String resultCode, String drRole, String isPass, String recordTime, String operationTime, String failedType, String failedReason, String drRole2, Command currentCommand) {

        DrLogger.i(TAG, "setDataAndRecordProblem resultCode*****" + resultCode);
        DrLogger.i(TAG, "setDataAndRecordProblem drRole*****" + drRole);
        DrLogger.i(TAG, "setDataAndRecordProblem isPass*****" + isPass);
        DrLogger.i(TAG, "setDataAndRecordProblem failedType*****" + failedType);
        DrLogger.i(TAG, "setDataAndRecordProblem failedReason*****" + failedReason);

        // For "000404" a log item is always uploaded and the failure fields are always stored,
        // even when the status is "04".
        if ("000404".equals(resultCode)) {
            //上传日志
            OcftLogDataBean.ItemList item = new OcftLogDataBean.ItemList();
            item.setItemName("语音识别-人脸比对");
            item.setItemType("前端音视频信息类");
            item.setItemValue("角色 = " + drRole + " 时间 " + TimeUtil.getTimeStr());
            item.setFailReason(failedReason);
            OcftLogHttpUtil.getInstance().addUploadLogData(item);

            QualityResult.AiFaceInspection aiFaceInspection = new QualityResult.AiFaceInspection();
            aiFaceInspection.setResultsType(isPass);
            aiFaceInspection.setFaceCounterpartDate(recordTime);
            aiFaceInspection.setDrRole(drRole);
            aiFaceInspection.setFailedType(failedType);
            aiFaceInspection.setFailedReason(failedReason);
            aiFaceInspection.setResultFlag("01");
            aiFaceInspection.setWaitingAiCheck("0");
            aiFaceInspection.setOperationTime(operationTime);
            cmdAiFaceInspectionList.add(aiFaceInspection);
        } else {
            // In the general branch, status "01" skips the log upload and leaves the failure
            // fields unset. Every other status uploads and stores them.
            if (!"01".equals(isPass)) {
                //上传日志
                OcftLogDataBean.ItemList item = new OcftLogDataBean.ItemList();
                item.setItemName("语音识别-人脸比对");
                item.setItemType("前端音视频信息类");
                item.setItemValue("角色 = " + drRole + " 时间 " + TimeUtil.getTimeStr());
                item.setFailReason(failedReason);
                OcftLogHttpUtil.getInstance().addUploadLogData(item);
            }

            QualityResult.AiFaceInspection aiFaceInspection = new QualityResult.AiFaceInspection();
            aiFaceInspection.setResultsType(isPass);
            aiFaceInspection.setFaceCounterpartDate(recordTime);
            aiFaceInspection.setDrRole(drRole);

            if (!"01".equals(isPass)){
                aiFaceInspection.setFailedType(failedType);
                aiFaceInspection.setFailedReason(failedReason);
            }

            aiFaceInspection.setResultFlag("01");
            aiFaceInspection.setWaitingAiCheck("0");
            aiFaceInspection.setOperationTime(operationTime);
            cmdAiFaceInspectionList.add(aiFaceInspection);
        }
    }

    //到达人脸比对间隔时执行
    private void startFaceRecognition(final String drRole, final Command currentCommand) {

        if (newCertificationActivity != null) {
            // Only these role codes trigger a real comparison. Any other role gets a "02" entry at
            // each trigger without a frame being sent.
            if ("6".equals(drRole) || "9".equals(drRole) || "7".equals(drRole) || "8".equals(drRole) || "27".equals(drRole)) {
                isFaceComparison.set(true);

            } else {
                //写入运单 人脸比对不通过
                isPass = "02";
                String recordTime = CertificationChronometer.getInstance().getAudioTime();
                String operationTime = TimeUtil.getTimeStr();
                setDataAndRecordProblem("", drRole, isPass, recordTime, operationTime, "无人像信息", "无人像信息，人脸比对不成功", null, currentCommand);
            }
        }
        // Advancing the counter moves the timer's next trigger one interval later.
        faceComparisonNum++;
    }

    /**
     * Clearing the static reference makes the next getInstance build a new instance that reads the
     * AI check flag again. When the flag is off, only the reference is cleared.
     */
    public void destory() {
        if (isOpenAiCheck) {
            stopTimer();
            if (onCommonSingleParamCallback != null) {
                onCommonSingleParamCallback = null;
            }
            isOpenAiCheck = false;
            mContext = null;
        }
        faceComparisonControl = null;
    }

    /**
     * Must run before the timer starts: with faceComparisonNum left at 0, the first trigger raises
     * it to 1, the next target equals the first interval again, which is already past, and no
     * further comparisons happen.
     */
    public void initData() {
        if (!isOpenAiCheck) {
            return;
        }
        stopTimer();
        count = 0;
        faceComparisonNum = 1;
        isPass = "01";
    }

    /**
     * Same as initData, but also drops the results collected so far.
     */
    public void restartData() {
        if (!isOpenAiCheck) {
            return;
        }
        stopTimer();
        count = 0;
        faceComparisonNum = 1;
        isPass = "01";
        cmdAiFaceInspectionList.clear();
    }

    /**
     * The parameter shadows the field, so the list passed in is the one summarised and cleared.
     */
    public void recordProblemData(final Command currentCommand, final Vector<QualityResult.AiFaceInspection> cmdAiFaceInspectionList) {

        if (mContext != null && mContext instanceof FragmentActivity) {

            // The summary is built in onFinish, after the countdown ends, so late responses that
            // arrive before then are still counted.
            new RecordCountDownTimer((FragmentActivity) mContext, 1000, 500, new RecordCountDownTimer.CountDownTimerEvent() {

                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {

                    // Checks the current static instance, so nothing is stored if destory ran
                    // during the countdown.
                    if (faceComparisonControl != null) {

                        if (faceComparisonControl.isOpenAiCheck) {
                            QualityResult.CmdAiResult cmdAiCheckResult = new QualityResult.CmdAiResult();
                            cmdAiCheckResult.setAiCheckType("04");//AI质检类型
                            // Without a NewCertificationActivity no result value is set, but the
                            // finish time and entries are still stored.
                            if (newCertificationActivity != null) {
                                // Any "02" entry decides the result first. Otherwise any "03"
                                // entry does, and with neither the result is "01". For example,
                                // entries "04", "03", "02" give "02".
                                for (int i = 0; i < cmdAiFaceInspectionList.size(); i++) {
                                    //02:人脸检测不通过
                                    if ("02".equals(cmdAiFaceInspectionList.get(i).getResultsType())) {
                                        cmdAiCheckResult.setAiCheckResult("02");
                                        break;
                                    }
                                }

                                //02:：人脸检测不通过
                                if (!"02".equals(cmdAiCheckResult.getAiCheckResult())) {
                                    for (int j = 0; j < cmdAiFaceInspectionList.size(); j++) {
                                        //03:比对不同一
                                        if ("03".equals(cmdAiFaceInspectionList.get(j).getResultsType())) {
                                            cmdAiCheckResult.setAiCheckResult("03");
                                            break;
                                        }
                                    }
                                }

                                if (cmdAiCheckResult.getAiCheckResult() == null) {
                                    cmdAiCheckResult.setAiCheckResult("01");
                                }
                            }
                            cmdAiCheckResult.setFinishTime(TimeUtil.getTimeStr());
                            if (cmdAiFaceInspectionList != null && cmdAiFaceInspectionList.size() > 0) {
                                // The copy and the clear happen under the list's lock. Vector
                                // methods lock on the same object, so no entry can be added
                                // between the copy and the clear.
                                synchronized (cmdAiFaceInspectionList) {
                                    cmdAiCheckResult.setCmdAiFaceInspectionList((List<QualityResult.AiFaceInspection>) cmdAiFaceInspectionList.clone());
                                    DrLogger.i(TAG, "cmdAiFaceInspectionList*****" + cmdAiCheckResult.getCmdAiFaceInspectionList().size());
                                    DrLogger.i(TAG, "cmdAiFaceInspectionList*****" + cmdAiCheckResult.getCmdAiFaceInspectionList().toString());
                                    cmdAiFaceInspectionList.clear();
                                }
                            }
                            QualityResultControl.getInstance().updateCmdAiResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), cmdAiCheckResult);
                        }
                    }
                }
            });
        } else {
            DrLogger.d("RECORDING", "人脸比对-recordProblemData：定时器入参非FragmentActivity类型");
        }
    }

    /**
     * A null or empty map leaves the earlier values in place. secKey is replaced only by a
     * non-empty value, so an older key survives a call that omits it.
     */
    public void setBodyParams(Map<String, String> bodyParams) {
        if (bodyParams != null && bodyParams.size() > 0) {
            bodyParams0.clear();
            if (!TextUtils.isEmpty(bodyParams.get("businessNo"))) {
                bodyParams0.put("businessNo", bodyParams.get("businessNo"));
            }
            if (!TextUtils.isEmpty(bodyParams.get("appId"))) {
                bodyParams0.put("appId", bodyParams.get("appId"));
            }
            if (!TextUtils.isEmpty(bodyParams.get("companyNo"))) {
                bodyParams0.put("companyNo", bodyParams.get("companyNo"));
            }
            if (!TextUtils.isEmpty(bodyParams.get("secKey"))) {
                secKey = bodyParams.get("secKey");
            }
        }
    }

    public OnCommonSingleParamCallback<byte[]> getOnCommonSingleParamCallback() {
        return onCommonSingleParamCallback;
    }

    public void setOnCommonSingleParamCallback(OnCommonSingleParamCallback<byte[]> onCommonSingleParamCallback) {
        this.onCommonSingleParamCallback = onCommonSingleParamCallback;
    }

    /**
     * 人脸比对
     *
     * @param drRole
     * @param bodyParams
     * @param cmd
     */
    public void startFaceComparison(String drRole, Map<String, String> bodyParams, Command cmd) {
        // setBodyParams must run before the callback and timer so that the first request has its
        // keys and sign key.
        if (!isOpenAiCheck) {
            return;
        }
        DrLogger.i(TAG, "startSpeechRecognize 开始人脸比对");
        setBodyParams(bodyParams);//设置人脸比对接口请求参数
        addFaceComparisonCallback(drRole, cmd);
        // One-second period, so the comparison intervals count ticks of about one second each.
        startTimer(1000, drRole, cmd);
    }

    /**
     * 启动人脸比对定时器
     *
     * @param period
     * @param drRole
     * @param currentCommand
     */
    public void startTimer(long period, final String drRole, final Command currentCommand) {

        // Calling stopTimer first leaves both fields null, so a new Timer and task are always
        // made; a cancelled Timer cannot schedule again.
        stopTimer();

        if (faceComparisonTimer == null) {
            faceComparisonTimer = new Timer();
        }

        if (faceComparisonTimerTask == null) {
            faceComparisonTimerTask = new TimerTask() {
                @Override
                public void run() {
                    //每个周期计数一次，到达比对间隔时触发人脸比对
                    count++;
                    // The first comparison fires at interval[0]. Later ones fire at interval[0] +
                    // (interval[1] − interval[0]) × (faceComparisonNum − 1). With a list of [5,
                    // 15] they fire at ticks 5, 15, 25 and so on, because each trigger raises
                    // faceComparisonNum.
                    if (count == CommonConstants.FACE_COMPARISON_INTERVAL_INT_LIST.get(0)) {
                        startFaceRecognition(drRole, currentCommand);
                    } else if (count == ((CommonConstants.FACE_COMPARISON_INTERVAL_INT_LIST.get(1) - CommonConstants.FACE_COMPARISON_INTERVAL_INT_LIST.get(0)) * (faceComparisonNum - 1) + CommonConstants.FACE_COMPARISON_INTERVAL_INT_LIST.get(0))) {
                        startFaceRecognition(drRole, currentCommand);
                    }
                }
            };
        }

        if (faceComparisonTimer != null && faceComparisonTimerTask != null) {
            // Ticks run on the Timer's own thread, so startFaceRecognition and its result
            // recording run off the main thread.
            faceComparisonTimer.schedule(faceComparisonTimerTask, period, period);
        }
    }

    /**
     * 停止人脸比对
     */
    public void stopFaceComparison() {

        if (!isOpenAiCheck) {
            return;
        }

        stopTimer();
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {

        // Cancelling stops later ticks. A tick that is already running still finishes.
        if (faceComparisonTimer != null) {
            faceComparisonTimer.cancel();
            faceComparisonTimer = null;
        }

        if (faceComparisonTimerTask != null) {
            faceComparisonTimerTask.cancel();
            faceComparisonTimerTask = null;
        }
    }

    /**
     * 克隆当前录音指令
     */
    public Command cloneCurrentCommand(Command commandOld) {

        // Returns null if the command cannot be cloned, so callers must handle a null result.
        Command command = null;
        try {
            command = (Command) commandOld.clone();//克隆当前章节、录音指令。
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return command;
    }

    private void writeFaceCompareLog(Map<String, Object> map, String drRole, final Command currentCommand) {

        // Logging happens only when the log directory already exists; this method never creates
        // it.
        File file = new File(CommonConstants.FACE_COMPARE_LOG_PATH);
        if (!file.exists()) {
            return;
        }

        if (bodyParams.get("needsFaceMap") == null) {
            return;
        }

        //前缀
        String prefix = "ad_log_";
        //保单号
        String idPolicy = bodyParams0.get("businessNo") + "_";
        //前端角色编码
        String drRoleStr = drRole + "_";
        //点位信息
        String idIcpDrPointInfo = currentCommand.getIdIcpDrPointInfo() + "_";
        //录音指令的序号
        String cmdId = currentCommand.getCmdId() + "_";
        //操作时间
        String operateTime = DeviceUtil.getOperateTime(Long.toString(System.currentTimeMillis()));
        //文件名
        String fileName = prefix + idPolicy + drRoleStr + idIcpDrPointInfo + cmdId + operateTime + ".txt";

        String filePath = file.getAbsolutePath() + File.separator + fileName;

        if (bodyParams.get("needsFaceMap") != null) {
            // Base64.DEFAULT breaks lines every 76 characters, so line breaks are removed to store
            // the image as one line.
            String content = bodyParams.get("needsFaceMap").toString().
                    replaceAll("\\r", "").
                    replaceAll("\\n", "");
            DeviceUtil.writeImageLog(filePath, content);

            OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "前端人脸识别类", "人脸比对失败，记录jpg的base64数据*****", map.toString());
            DrLogger.i("AUDIO_VIDEO", "人脸比对失败，记录jpg的base64数据*****" + map.toString());
        }
    }
}

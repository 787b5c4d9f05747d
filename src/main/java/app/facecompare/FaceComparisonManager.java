/*
 * Runs periodic face comparison during a recording: a one-second Timer counts ticks and, at
 * configured tick counts, raises a per-role frame flag (or records an immediate result for other
 * keys). A byte[] callback set up for the current role sends each delivered frame, with the stored
 * business info and a signed parameter map, to HTTP request "16", and the reply is mapped to an
 * AiFaceInspection. Inspections build up in inspectionList until recordProblemData merges them
 * into one CmdAiResult for the command. State is held in a process-wide singleton, and every
 * method first offers its call to PatchDispatcher and returns early when that dispatch reports it
 * handled.
 */
package app.facecompare;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchRedirect;
import hotfix.patch.proxy.PatchResult;

import com.brirovan.remoterecordersdk.util.BitmapUtil;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PaRecoredSignUtil;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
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

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the singleton's mutable state; the timer thread, the frame callback and HTTP callbacks all
 * read and write these fields.
 */
public class FaceComparisonManager {

    /**
     * Log tag for every DrLogger call in this class except the two that name their own tag.
     */
    public static final String TAG = "e";
    /**
     * Created lazily by getInstance and cleared by release; the countdown in recordProblemData
     * checks it before writing results.
     */
    public static FaceComparisonManager instance;

    /**
     * Read once in the constructor; when false, startFaceComparison, reset, resetAll and release
     * skip their work.
     */
    public boolean enabled;

    /**
     * Starts as "01", is set to "02" when handleResultCode meets a key without a frame flag, and
     * goes back to "01" only through reset or resetAll.
     */
    public String resultsType = "01";

    /**
     * Set to true by handleResultCode for keys "6" and "9"; the three flags below are raised for
     * "7", "8" and "27". They are atomic because the timer thread writes them.
     */
    public AtomicBoolean captureRequested = new AtomicBoolean(false);
    public AtomicBoolean holderFramePending = new AtomicBoolean(false);
    public AtomicBoolean insured1FramePending = new AtomicBoolean(false);
    public AtomicBoolean insured2FramePending = new AtomicBoolean(false);

    /**
     * Both are recreated on each scheduleFaceComparison, since a cancelled Timer or TimerTask
     * cannot be scheduled again.
     */
    public Timer timer;
    public TimerTask timerTask;

    /**
     * Ticks since the last reset; scheduleFaceComparison does not clear it, so call reset or
     * resetAll before restarting to keep the tick thresholds aligned.
     */
    public int count = 0;
    /**
     * 1-based number of the next comparison in the tick formula; reset and resetAll set it to 1,
     * and each handleResultCode adds 1.
     */
    public int faceComparisonNum;

    public Context context;
    public MultiRecordCertificationActivity activity;

    public OnCommonSingleParamCallback<byte[]> callback;

    public static PatchRedirect patchChange;

    /**
     * Rebuilt at the start of every requestFaceComparison; logFaceComparisonFailure reads the
     * image from whatever this map holds when the reply arrives.
     */
    public Map<String, Object> requestParams = new HashMap<>();
    public Map<String, String> businessInfo = new HashMap<>();
    /**
     * Signing key passed to PaRecoredSignUtil; kept apart from businessInfo, so it never goes into
     * the request parameters.
     */
    public String secKey;

    /**
     * Filled by recordFaceResult and drained by recordProblemData; a Vector, so single adds and
     * the clone-and-clear block lock on the same monitor.
     */
    public Vector<QualityResult.AiFaceInspection> inspectionList = new Vector<>();

    public FaceComparisonManager(Context context) {
        // The context is kept only when the feature is on, and activity only when that context is
        // a MultiRecordCertificationActivity, which addFaceComparisonCallback needs before it
        // installs a callback.
        enabled = CommonConstants.getAiCheckByIndex(5);
        if (enabled) {
            this.context = context;
            if (context instanceof MultiRecordCertificationActivity) {
                this.activity = (MultiRecordCertificationActivity) context;
            }
        }
    }

    public static FaceComparisonManager getInstance(Context context) {
        // The context only counts on the first call, when the instance is built; later calls
        // return the existing instance and ignore their argument.
        PatchResult patchRedirect = PatchDispatcher.dispatch(new Object[]{context}, null, patchChange, true, 1813, new Class[]{Context.class}, FaceComparisonManager.class);
        if (patchRedirect.handled) {
            return (FaceComparisonManager) patchRedirect.value;
        }
        synchronized (FaceComparisonManager.class) {
            if (instance == null) {
                instance = new FaceComparisonManager(context);
            }
        }
        return instance;
    }

    public void release() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1814, new Class[0], Void.TYPE).handled) {
            return;
        }
        // When disabled there is nothing to tear down, but the singleton is still dropped below,
        // so the next getInstance reads the setting again.
        if (enabled) {
            cancelTimers();
            if (callback != null) {
                callback = null;
            }
            enabled = false;
            context = null;
        }
        instance = null;
    }

    /**
     * Cancels and nulls both objects, so scheduleFaceComparison always builds new ones after
     * calling this.
     */
    public void cancelTimers() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1822, new Class[0], Void.TYPE).handled) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void reset() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1816, new Class[0], Void.TYPE).handled) {
            return;
        }
        // Resets the tick state for a new command but keeps inspectionList; resetAll also clears
        // it.
        if (enabled) {
            cancelTimers();
            count = 0;
            faceComparisonNum = 1;
            resultsType = "01";
        }
    }

    public Command cloneCommand(Command old) {
        PatchResult patchRedirect = PatchDispatcher.dispatch(new Object[]{old}, this, patchChange, false, 1817, new Class[]{Command.class}, Command.class);
        if (patchRedirect.handled) {
            return (Command) patchRedirect.value;
        }
        Command newCommand = null;
        try {
            // Returns null if Command's clone throws CloneNotSupportedException, so callers get
            // either a copy or null.
            newCommand = (Command) old.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newCommand;
    }

    public void resetAll() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1818, new Class[0], Void.TYPE).handled) {
            return;
        }
        if (enabled) {
            cancelTimers();
            count = 0;
            faceComparisonNum = 1;
            resultsType = "01";
            inspectionList.clear();
        }
    }

    public OnCommonSingleParamCallback<byte[]> getCallback() {
        return callback;
    }

    public void setCallback(OnCommonSingleParamCallback<byte[]> callback) {
        this.callback = callback;
    }

    /**
     * 设置人脸比对所需业务信息
     *
     * @param businessInfo 包括业务号、appID，公司号
     */
    public void setBusinessInfo(Map<String, String> businessInfo) {
        if (PatchDispatcher.dispatch(new Object[]{businessInfo}, this, patchChange, false, 1819, new Class[]{Map.class}, Void.TYPE).handled) {
            return;
        }
        // A null or empty map leaves earlier info in place. A non-empty map clears the three
        // fields and copies only those with non-empty values, so a missing appId drops the old
        // one.
        if (businessInfo != null && businessInfo.size() > 0) {
            this.businessInfo.clear();
            if (!TextUtils.isEmpty(businessInfo.get("businessNo"))) {
                this.businessInfo.put("businessNo", businessInfo.get("businessNo"));
            }
            if (!TextUtils.isEmpty(businessInfo.get("appId"))) {
                this.businessInfo.put("appId", businessInfo.get("appId"));
            }
            if (!TextUtils.isEmpty(businessInfo.get("companyNo"))) {
                this.businessInfo.put("companyNo", businessInfo.get("companyNo"));
            }
            // secKey is not cleared, so a map without it keeps the key from an earlier call.
            if (!TextUtils.isEmpty(businessInfo.get("secKey"))) {
                this.secKey = businessInfo.get("secKey");
            }
        }
    }

    /**
     * Each period adds 1 to count, and the key and command are captured for every tick of this
     * schedule.
     */
    public void scheduleFaceComparison(long period, final String key, final Command command) {
        if (PatchDispatcher.dispatch(new Object[]{new Long(period), key, command}, this, patchChange, false, 1820, new Class[]{Long.TYPE, String.class, Command.class}, Void.TYPE).handled) {
            return;
        }
        // Clearing both fields first makes the two null checks below always pass, which gives a
        // new Timer and TimerTask each time.
        cancelTimers();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                public static PatchRedirect patchChange;

                @Override
                public void run() {
                    if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1833, new Class[0], Void.TYPE).handled) {
                        return;
                    }
                    // Runs on the Timer's own thread, not the UI thread.
                    count++;
                    // With interval list [a, b] and faceComparisonNum at 1, ticks fire at a, then
                    // b, then every b - a after that. Example with [5, 35]: tick 5 fires and the
                    // number becomes 2; the formula gives (35-5)*1+5 = 35; then the number is 3
                    // and the next is 65.
                    if (count == CommonConstants.FACE_COMPARISON_INTERVAL_INT_LIST.get(0)) {
                        handleResultCode(key, command);
                    } else if (count ==
                            (CommonConstants.FACE_COMPARISON_INTERVAL_INT_LIST.get(1) - CommonConstants.FACE_COMPARISON_INTERVAL_INT_LIST.get(0)) * (faceComparisonNum - 1)
                                    + CommonConstants.FACE_COMPARISON_INTERVAL_INT_LIST.get(0)) {
                        handleResultCode(key, command);
                    }
                }
            };
        }

        // Starts after one period and then repeats at fixed delay, so count 1 is reached one
        // period after scheduling.
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, period, period);
        }
    }

    /**
     * Either flags that a frame should be captured for this role or, for any other key, records a
     * no-face result right away without calling the server.
     */
    public final void handleResultCode(String key, Command command) {
        if (PatchDispatcher.dispatch(new Object[]{key, command}, this, patchChange, false, 1821, new Class[]{String.class, Command.class}, Void.TYPE).handled) {
            return;
        }
        DrLogger.i(TAG, "count*****" + count);
        DrLogger.i(TAG, "faceComparisonNum*****" + faceComparisonNum);
        // Only keys "6" and "9" share captureRequested; the others each have their own flag.
        if ("6".equals(key) || "9".equals(key)) {
            captureRequested.set(true);
        } else if ("7".equals(key)) {
            holderFramePending.set(true);
        } else if ("8".equals(key)) {
            insured1FramePending.set(true);
        } else if ("27".equals(key)) {
            insured2FramePending.set(true);
        } else {
            // 其他key按无人像信息记录
            resultsType = "02";
            // Records with an empty result code, so recordFaceResult takes its non-"000404" branch
            // and, since the type is "02", logs the failure fields.
            String time = RecordTimer.getInstance().getTimeText();
            final String operationTime = TimeUtil.getTimeStr();
            recordFaceResult("", key, resultsType, time, operationTime, "无人像信息", "无人像信息，人脸比对不成功", null);
        }
        // Increased for every key, so the next trigger in the tick formula moves forward one
        // interval.
        faceComparisonNum++;
    }


    public void startFaceComparison(String drRole, Map<String, String> businessInfo, Command command) {
        if (PatchDispatcher.dispatch(new Object[]{drRole, businessInfo, command}, this, patchChange, false, 1815, new Class[]{String.class, Map.class, Command.class}, Void.TYPE).handled) {
            return;
        }
        if (enabled) {
            DrLogger.i(TAG, "startSpeechRecognize 开始人脸比对");
            // Order matters: business info must be stored before any request, and the callback
            // must exist before the timer raises frame flags.
            setBusinessInfo(businessInfo);
            addFaceComparisonCallback(drRole, command);
            scheduleFaceComparison(1000L, drRole, command);
        }
    }

    /**
     * 停止人脸比对
     */
    public void stopFaceComparison() {
        // Only stops the timer; count, faceComparisonNum, the callback and the collected
        // inspections stay as they are.
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1823, new Class[0], Void.TYPE).handled) {
            return;
        }
        cancelTimers();
    }

    /**
     * 计时结束后汇总人脸比对结果到指令的AI质检结果
     */
    public void recordProblemData(Command cmd, final Vector<QualityResult.AiFaceInspection> inspectionList) {
        if (PatchDispatcher.dispatch(new Object[]{cmd, inspectionList}, this, patchChange, false, 1827, new Class[]{Command.class, Vector.class}, Void.TYPE).handled) {
            return;
        }
        // Needs a FragmentActivity for RecordCountDownTimer; otherwise this only logs and the
        // inspections stay in the list.
        if (context != null && context instanceof FragmentActivity) {
            final Command command = cmd;
            // The merge runs in onFinish, after the countdown created with 1000 and 500 ends, so
            // results from requests still in flight can still be added.
            new RecordCountDownTimer((FragmentActivity) context, 1000, 500, new RecordCountDownTimer.CountDownTimerEvent() {
                public static PatchRedirect patchChange;

                @Override
                public void onFinish() {
                    if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1838, new Class[0], Void.TYPE).handled) {
                        return;
                    }
                    // Checks the static instance, so nothing is written if release ran before the
                    // countdown ended.
                    if (instance != null && instance.enabled) {
                        QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
                        cmdAiResult.setAiCheckType("04");
                        // The check result is set only when activity is non-null. Priority
                        // example: types [01, 03, 02] give "02", [01, 03] give "03", and an empty
                        // list gives "01".
                        if (getActivity(FaceComparisonManager.this) != null) {
                            // 02优先，其次03，否则01
                            for (int i = 0; i < inspectionList.size(); i++) {
                                if ("02".equals(inspectionList.get(i).getResultsType())) {
                                    cmdAiResult.setAiCheckResult("02");
                                    break;
                                }
                            }
                            if (!"02".equals(cmdAiResult.getAiCheckResult())) {
                                for (int i = 0; i < inspectionList.size(); i++) {
                                    if ("03".equals(inspectionList.get(i).getResultsType())) {
                                        cmdAiResult.setAiCheckResult("03");
                                        break;
                                    }
                                }
                            }
                            // Reached only when neither loop found a match.
                            if (cmdAiResult.getAiCheckResult() == null) {
                                cmdAiResult.setAiCheckResult("01");
                            }
                        }

                        cmdAiResult.setFinishTime(TimeUtil.getTimeStr());
                        if (inspectionList != null && inspectionList.size() > 0) {
                            // Cloning and clearing under the Vector's own lock stops an add from
                            // recordFaceResult from landing between the copy and the clear and
                            // being lost.
                            synchronized (inspectionList) {
                                cmdAiResult.setCmdAiFaceInspectionList((List<QualityResult.AiFaceInspection>) inspectionList.clone());
                                DrLogger.i(TAG, "cmdAiFaceInspectionList*****" + cmdAiResult.getCmdAiFaceInspectionList());
                                inspectionList.clear();
                            }
                        }
                        // Stores the result at the chapter and command index of the command given
                        // to this method.
                        QualityResultControl.getInstance().updateCmdAiResult(command.getChapterIndex(), command.getCommandIndex(), cmdAiResult);
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {

                }
            });
        } else {
            DrLogger.d("RECORDING", "新远程人脸比对-recordProblemData：定时器入参非FragmentActivity类型");
        }
    }

    public void addFaceComparisonCallback(final String drRole, final Command command) {
        if (PatchDispatcher.dispatch(new Object[]{drRole, command}, this, patchChange, false, 1824, new Class[]{String.class, Command.class}, Void.TYPE).handled) {
            return;
        }
        DrLogger.i(TAG, "addFaceComparisonCallback drRole*****" + drRole);
        // Without the activity no callback is set, so no frames turn into requests.
        if (activity != null) {
            setCallback(new OnCommonSingleParamCallback<byte[]>() {
                public static PatchRedirect patchChange;

                @Override
                public void onSuccess(byte[] data) {
                    if (PatchDispatcher.dispatch(new Object[]{data}, this, patchChange, false, 1835, new Class[]{Object.class}, Void.TYPE).handled) {
                        return;
                    }
                    // Every frame delivered goes to requestFaceComparison with the role and
                    // command captured when this callback was made; a later start replaces the
                    // callback.
                    handleBytes(data);
                }

                public void handleBytes(byte[] data) {
                    if (PatchDispatcher.dispatch(new Object[]{data}, this, patchChange, false, 1834, new Class[]{byte[].class}, Void.TYPE).handled) {
                        return;
                    }
                    DrLogger.i(TAG, "addFaceComparisonCallback drRole2*****" + drRole);
                    requestFaceComparison(drRole, data, command);
                }

                @Override
                public void onError(String error) {
                }
            });
        }
    }


    public final void requestFaceComparison(final String drRole, byte[] data, final Command command) {
        if (PatchDispatcher.dispatch(new Object[]{drRole, data, command}, this, patchChange, false, 1825, new Class[]{String.class, byte[].class, Command.class}, Void.TYPE).handled) {
            return;
        }
        // Clearing first stops values from the previous request, such as an older image, from
        // being signed and sent again.
        requestParams.clear();
        if (!TextUtils.isEmpty(businessInfo.get("businessNo"))) {
            requestParams.put("businessNo", businessInfo.get("businessNo"));
            DrLogger.i(TAG, "requestFaceComparison key*****businessNo,value*****" + requestParams.get("businessNo"));
        }

        if (!TextUtils.isEmpty(businessInfo.get("appId"))) {
            requestParams.put("appId", businessInfo.get("appId"));
        }
        if (!TextUtils.isEmpty(businessInfo.get("companyNo"))) {
            requestParams.put("companyNo", businessInfo.get("companyNo"));
        }

        requestParams.put("drRole", drRole);

        // Converts the raw preview frame using the configured preview width and height; if that
        // returns null the request is still sent, just without the image field.
        byte[] jpgData = BitmapUtil.yuv2Bytes(data, CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
        if (jpgData != null) {
            // Base64.DEFAULT puts line breaks in the output, which logFaceComparisonFailure strips
            // before writing.
            String base64 = Base64.encodeToString(jpgData, Base64.DEFAULT);
            requestParams.put("needsFaceMap", base64);
        }

        // Signs the map before "sign" is added, so the signature covers everything except itself.
        String sign = PaRecoredSignUtil.generateParamStr(requestParams, secKey);

        requestParams.put("sign", sign);

        // Captured now, so the recorded times show when the frame was sent, not when the reply
        // came.
        final String time = RecordTimer.getInstance().getTimeText();
        final String operationTime = TimeUtil.getTimeStr();

        // Request "16" comes from the shared request list; if none is registered, nothing is sent
        // and nothing is recorded.
        ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("16");
        if (request != null) {
            request.setHttpResponse(new ICommonHttpResponse() {

                public static PatchRedirect patchChange;

                @Override
                public void onSuccess(Map<String, Object> response) {
                    if (PatchDispatcher.dispatch(new Object[]{response}, this, patchChange, false, 1836, new Class[]{Map.class}, Void.TYPE).handled) {
                        return;
                    }
                    String resultCode = (String) response.get("resultCode");
                    String resultMsg = (String) response.get("resultMsg");
                    String failedType = (String) response.get("failedType");
                    String failedReason = (String) response.get("failedReason");
                    String haveResultsType = (String) response.get("resultsType");
                    DrLogger.i(TAG, "onSuccess response*****" + response.toString());
                    // With a "00000" code the server's resultsType is used as is; any type other
                    // than "01" also saves the sent image when the device switch is on.
                    if ("00000".equals(resultCode) && !"01".equals(haveResultsType) && DeviceUtil.getFaceCompareSwitch()) {
                        logFaceComparisonFailure(response, drRole, command);
                    }
                    String assignCall = null;
                    if (!"00000".equals(resultCode)) {
                        // For "000404" the type depends on FACE_RECOGNIZE_CHECK. Unless it is "1",
                        // a role found among WITNESS_CALL_RECORD_MAP's values gets "03", and
                        // assignCall is that value, which equals drRole.
                        if ("000404".equals(resultCode)) {
                            haveResultsType = "";
                            if (!"1".equals(CommonConstants.FACE_RECOGNIZE_CHECK)) {
                                for (String key : CommonConstants.WITNESS_CALL_RECORD_MAP.keySet()) {
                                    if (drRole.equals(CommonConstants.WITNESS_CALL_RECORD_MAP.get(key))) {
                                        assignCall = CommonConstants.WITNESS_CALL_RECORD_MAP.get(key);
                                        haveResultsType = "03";
                                        failedType = "人脸检测系统异常";
                                        failedReason = "系统异常";
                                        break;
                                    }
                                }
                            }
                            // Reached when the check is "1" or the role is not in the map; for
                            // example "000404" with the check at "1" always gives "04".
                            if (TextUtils.isEmpty(haveResultsType)) {
                                haveResultsType = "04";
                                failedReason = "没做人证无底图，需AI质检";
                                failedType = "无人像信息";
                            }

                        } else {
                            // Every other non-"00000" code is recorded as "03" with no assigned
                            // call.
                            failedReason = "无人像信息，人脸比对不成功";
                            failedType = "无人像信息";
                            haveResultsType = "03";
                            assignCall = null;
                        }
                    }
                    // When the code is "00000", failedType and failedReason are whatever the
                    // server sent, and may be null.
                    recordFaceResult(resultCode, drRole, haveResultsType, time, operationTime, failedType, failedReason, assignCall);
                }

                @Override
                public void onSuccessList() {

                }

                @Override
                public void onFailure(Map<String, Object> response) {
                    if (PatchDispatcher.dispatch(new Object[]{response}, this, patchChange, false, 1837, new Class[]{Map.class}, Void.TYPE).handled) {
                        return;
                    }
                    DrLogger.i(TAG, "onFailure response*****" + response.toString());
                    // A transport failure is recorded like a system error: type "03" with an empty
                    // result code.
                    recordFaceResult("", drRole, "03", time, operationTime, "人脸检测系统异常", "系统异常", null);
                }
            });
            request.startHttpRequest(requestParams);
        }
    }


    /**
     * 记录jpg的base64数据
     */
    public final void logFaceComparisonFailure(Map<String, Object> response, String drRole, Command command) {
        if (PatchDispatcher.dispatch(new Object[]{response, drRole, command}, this, patchChange, false, 1828, new Class[]{Map.class, String.class, Command.class}, Void.TYPE).handled) {
            return;
        }
        // Writes only if the log folder already exists and the last request carried an image; if
        // not, nothing is written or uploaded.
        File file = new File(CommonConstants.FACE_COMPARE_LOG_PATH);
        if (file.exists() && requestParams.get("needsFaceMap") != null) {
            // The file name joins businessNo, role, point info, command id and operate time; a
            // missing businessNo shows up as "null" in the name.
            String logPath = file.getAbsolutePath() + File.separator + "ad_log_" + businessInfo.get("businessNo") + "_" + drRole + "_" +
                    command.getIdIcpDrPointInfo() + "_" + command.getCmdId() + "_" + DeviceUtil.getOperateTime(Long.toString(System.currentTimeMillis())) + ".txt";
            if (requestParams.get("needsFaceMap") != null) {
                // Line breaks from the Base64 encoding are removed so the image is written as one
                // continuous string.
                DeviceUtil.writeImageLog(logPath, requestParams.get("needsFaceMap").toString().replaceAll("\\r", "").replaceAll("\\n", ""));
            }
            OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "前端人脸识别类", "人脸比对失败，记录jpg的base64数据*****", response.toString());
            DrLogger.i("AUDIO_VIDEO", "人脸比对失败，记录jpg的base64数据*****" + response.toString());
        }
    }

    /**
     * 记录人脸比结果
     */
    public final void recordFaceResult(String resultCode, String drRole, String resultsType, String faceCounterpartDate, String operationTime, String
            failedType, String failedReason, String assignCall) {
        if (PatchDispatcher.dispatch(new Object[]{resultCode, drRole, resultsType, faceCounterpartDate, operationTime, failedType, failedReason, assignCall}, this, patchChange, false, 1826, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).handled) {
            return;
        }
        DrLogger.i(TAG, "setDataAndRecordProblem resultCode*****" + resultCode);
        DrLogger.i(TAG, "setDataAndRecordProblem drRole*****" + drRole);
        DrLogger.i(TAG, "setDataAndRecordProblem recordDrRole*****" + assignCall);
        DrLogger.i(TAG, "setDataAndRecordProblem isPass*****" + resultsType);
        // For "000404" the failure is always uploaded and the failure fields are always set, even
        // when the type is "01".
        if ("000404".equals(resultCode)) {
            OcftLogDataBean.ItemList item = new OcftLogDataBean.ItemList();
            item.setItemName("语音识别-人脸比对");
            item.setItemType("前端音视频信息类");
            item.setItemValue("角色 = " + drRole + " 时间 " + TimeUtil.getTimeStr());
            item.setFailReason(failedReason);
            OcftLogHttpUtil.getInstance().addUploadLogData(item);
            QualityResult.AiFaceInspection inspection = new QualityResult.AiFaceInspection();
            inspection.setResultsType(resultsType);
            inspection.setFaceCounterpartDate(faceCounterpartDate);
            inspection.setDrRole(drRole);
            inspection.setFailedType(failedType);
            inspection.setFailedReason(failedReason);
            inspection.setResultFlag("01");
            inspection.setWaitingAiCheck("0");
            inspection.setOperationTime(operationTime);
            inspectionList.add(inspection);
        } else {
            // In the other branch a "01" result is neither uploaded as a failure nor given failure
            // fields.
            if (!"01".equals(resultsType)) {
                OcftLogDataBean.ItemList item = new OcftLogDataBean.ItemList();
                item.setItemName("语音识别-人脸比对");
                item.setItemType("前端音视频信息类");
                item.setItemValue("角色 = " + drRole + " 时间 " + TimeUtil.getTimeStr());
                item.setFailReason(failedReason);
                OcftLogHttpUtil.getInstance().addUploadLogData(item);
            }
            QualityResult.AiFaceInspection inspection = new QualityResult.AiFaceInspection();
            inspection.setResultsType(resultsType);
            inspection.setFaceCounterpartDate(faceCounterpartDate);
            inspection.setDrRole(drRole);
            if (!"01".equals(resultsType)) {
                inspection.setFailedType(failedType);
                inspection.setFailedReason(failedReason);
            }
            inspection.setResultFlag("01");
            inspection.setWaitingAiCheck("0");
            inspection.setOperationTime(operationTime);
            // Each call adds exactly one inspection, so the list holds one entry per trigger or
            // reply until recordProblemData drains it.
            inspectionList.add(inspection);
        }
    }

    /**
     * Static accessors that read fields of a given manager; incrementCount uses post-increment, so
     * it returns count as it was before adding 1.
     */
    public static MultiRecordCertificationActivity getActivity(FaceComparisonManager manager) {
        return manager.activity;
    }

    public static int getCount(FaceComparisonManager manager) {
        return manager.count;
    }

    public static int getFaceComparisonNum(FaceComparisonManager manager) {
        return manager.faceComparisonNum;
    }

    public static String getTag() {
        return TAG;
    }

    public static int incrementCount(FaceComparisonManager manager) {
        return manager.count++;
    }

    /**
     * Static forwarders: each offers the call to PatchDispatcher and, if that dispatch does not
     * handle it, calls the matching instance method on the given manager.
     */
    public static void dispatchResultCode(FaceComparisonManager faceComparisonManager, String key, Command command) {
        if (PatchDispatcher.dispatch(new Object[]{faceComparisonManager, key, command}, null, patchChange, true, 1829, new Class[]{FaceComparisonManager.class, String.class, Command.class}, Void.TYPE).handled) {
            return;
        }
        faceComparisonManager.handleResultCode(key, command);
    }

    public static void dispatchFaceComparison(FaceComparisonManager faceComparisonManager, String drRole, byte[] data, Command command) {
        if (PatchDispatcher.dispatch(new Object[]{faceComparisonManager, drRole, data, command}, null, patchChange, true, 1830, new Class[]{FaceComparisonManager.class, String.class, byte[].class, Command.class}, Void.TYPE).handled) {
            return;
        }
        faceComparisonManager.requestFaceComparison(drRole, data, command);
    }

    public static void dispatchFailureLog(FaceComparisonManager faceComparisonManager, Map response, String drRole, Command command) {
        if (PatchDispatcher.dispatch(new Object[]{faceComparisonManager, response, drRole, command}, null, patchChange, true, 1831, new Class[]{FaceComparisonManager.class, Map.class, String.class, Command.class}, Void.TYPE).handled) {
            return;
        }
        faceComparisonManager.logFaceComparisonFailure(response, drRole, command);
    }

    public static void dispatchFaceResult(FaceComparisonManager faceComparisonManager, String resultCode, String drRole, String resultsType, String faceCounterpartDate, String operationTime, String failedType, String failedReason, String assignCall) {
        if (PatchDispatcher.dispatch(new Object[]{faceComparisonManager, resultCode, drRole, resultsType, faceCounterpartDate, operationTime, failedType, failedReason, assignCall}, null, patchChange, true, 1832, new Class[]{FaceComparisonManager.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).handled) {
            return;
        }
        faceComparisonManager.recordFaceResult(resultCode, drRole, resultsType, faceCounterpartDate, operationTime, failedType, failedReason, assignCall);
    }
}

package com.pingan.aicertification.control.commandsHandle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.bean.VedioPerson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared single instance handling the face-ID command. Each method first asks PatchProxy; when a
 * hot patch handles the call, its result replaces the method body.
 */
public class FaceRecognizeCommand extends BaseCommand implements CallingRecordControl.CallingCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so the flag is shared by all instances.
     */
    private static boolean isRunningCommand;
    public static FaceRecognizeCommand mInstance;
    public static Context mContext;

    private Command mCommand;

    private int retryCount;
    private int LOCAL_MIN_FACE_COUNTS;

    private boolean empFaceCheckResult;                                   // 员工
    private boolean appFaceCheckResult;                                   // 投保人
    private boolean secondEmpFaceCheckResult;                                   // 辅代理人
    private boolean mainInsuranCheckResult;                                     // 被保人一

    public AiSettings aiSettings;

    private boolean nonEmpIDType, nonSecondEmpIDType, noSecondInsuranIDType, nonAppIDType, nonMainInsuranIDType;
    private String failedReason;
    private String failedReasonRequest;

    private volatile boolean isRemoteAgentHasResult;
    private volatile boolean isRemoteInsuranceHasResult;
    private volatile boolean isRemoteAgentFaceRecognizeSuccess;
    private volatile boolean isRemoteInsuranceRecognizeSuccess;

    private int retry;

    private void failedTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null collect-object code throws here. An unmatched code leaves failedReason from the
        // previous run, and that value is copied into failedReasonRequest.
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
     * Every call replaces the shared context, even when the instance already exists. Only the
     * first call constructs the instance.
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
        int tryNumber = Integer.valueOf(command.getRetryNumber());
        sp = SPUtils.getInstance(activity, "commandTryNumSp");
        // The command's retry number is written only when the stored count or the field is -1.
        // Otherwise the stored count carries over between calls. A non-numeric retry number throws
        // NumberFormatException.
        if ((sp.getInt("commandFace")) == -1 || (retryCount) == -1) {
            sp.put("commandFace", tryNumber);
        }
        retryCount = sp.getInt("commandFace");
        CallingRecordControl.getInstance(activity).setTryNumber(retryCount);
        DrLogger.d("RECORDING", "initCommandTry来电重试次数tryNumber：" + retryCount);
    }

    /**
     * Shows the message and skips the command with the same text.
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
     * Returns true when the command has already been skipped locally, so the caller must not start
     * detection. The checks run in order and only the first hit is shown. For multi-person codes
     * that continue, the required local face count is set to 2 or 3. Single-person codes leave it
     * at its previous value.
     */
    private boolean localDetectFaceBefore(Command command) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7381, new Class[]{Command.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        switch (command.getCollectObjectCode()) {
            case "MAIN_SUBPROXY_INSUREC_IDCARD_REC":
            case "SUPERIOREMP_SUBPROXY_INSUREC_IDCARD_REC":

                // The missing-second-agent check runs before the ID-type checks, so this message
                // wins even when an ID type is also wrong.
                if (CommonConstants.IS_SECOND_EMP.equals("N")) {
                    isNotSecondEmp();
                    return true;
                }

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

    private void localSetFaceDetectFailTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marks all five persons as failed. aiSettings and each person in it must be non-null.
        aiSettings.getEmp().setFaceDetectResult(VedioPerson.FAIL);
        aiSettings.getApp().setFaceDetectResult(VedioPerson.FAIL);
        aiSettings.getSecondEmp().setFaceDetectResult(VedioPerson.FAIL);
        aiSettings.getMainInsuran().setFaceDetectResult(VedioPerson.FAIL);
        aiSettings.getSecondInsuran().setFaceDetectResult(VedioPerson.FAIL);
    }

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
                // mContext is read when the post runs, not when it was queued. A later getInstance
                // call may have replaced it. Anything other than a FragmentActivity stops the flow
                // with only a log.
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
                        FaceRecognizeCommand.localDetectFace(FaceRecognizeCommand.this, 0);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                });
            }
        });
    }

    /**
     * An empty str gives the message with no role prefix. The toast and the skip use the same
     * text.
     */
    private void notIDCardTips(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7383, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String msg = str + "证件类型非身份证，人证识别指令跳过";
        PAFFToast.showCenter(msg);
        PaLogger.d("线程============");
        localSkipCommand(msg);
    }

    private void processCommandSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("COMMON", "processCommandSuccess人脸识别成功");
        // When offline this returns before the running flag is cleared, and no result, report or
        // listener call happens.
        if (isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 processCommandSuccess");
            return;
        }
        isRunningCommand = false;
        NodeItem nodeItem = CommandControl.getInstance().getCurrentChapter();
        // With no current chapter the flag is already cleared, but nothing is saved or reported.
        if (nodeItem == null) return;
        String nodeItemName = nodeItem.getPointName();
        // "01" means passed and "02" means not passed. The overall check result is always "01" on
        // this path.
        String pass = "01";
        String noPass = "02";
        // Errors while building or saving the result are swallowed, so the event report and the
        // listener still run.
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
            // 2 is passed through unchanged to the listener.
            mHandleListener.onCommandSuccess(currentCommand, 2);
        }
    }

    /**
     * Passes only when every collect-field entry satisfies compareRule with the given scores. An
     * empty list passes, since 0 equals 0. A null list throws before any check.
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
        // Clears both the result-received flags and the success flags, so a new round cannot reuse
        // earlier outcomes.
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
        // Keeps the first 50 characters. Null or empty data is stored unchanged.
        if (!TextUtils.isEmpty(data) && data.length() > 50) {
            data = data.substring(0, 50);
        }
        itemList.setItemResult(data);
        itemList.setItemRemark(CertificationChronometer.getInstance().getAudioTime());
        itemList.setItemValue("sdkVersion = " + AppUtil.getSdkVersion());
        itemList.setItemType("前端人脸识别类");
        OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
    }

}

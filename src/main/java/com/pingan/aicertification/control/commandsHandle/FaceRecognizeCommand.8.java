package com.pingan.aicertification.control.commandsHandle;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.telravo.common.SkyEyeUtil;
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
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.manager.CertificationManager;
import detect.FaceDetection;
import com.pingan.airequest.recorder.bean.AiSettings;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Desc:人证校验指令处理类
 */
public class FaceRecognizeCommand extends BaseCommand implements CallingRecordControl.CallingCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean isRunningCommand;
    public static Context mContext;
    public AiSettings aiSettings;
    private ExecutorService executor;
    private OcftDrCommonDialog failedDialog;
    private Command mCommand;
    private RecordCountDownTimer mCounterTimer;
    private int LOCAL_MIN_FACE_COUNTS;
    private boolean appNeedCheck;
    private boolean empNeedCheck;
    private boolean secondEmpNeedCheck;
    private boolean mainInsuranNeedCheck;
    private boolean secondInsuranNeedCheck;
    private String failedReason;
    private String failedReasonRequest;
    private String lastFailedReason;
    private boolean mIsRemote;
    public boolean localFaceFill;
    public boolean localNoFace;
    public boolean remoteNoFace;
    private int retryCount;
    private NewCertificationActivity newCertificationActivity;

    /**
     * Returns true when the command has already been skipped here (toast shown and skipCommand
     * called), and false when face recognition should go ahead. Remote commands are checked by
     * collect-object code; local ones go to localDetectFaceBefore.
     */
    public boolean detectFaceBeforeState(Command command) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7380, new Class[]{Command.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // When none of the five roles needs checking, the command is skipped for both remote and
        // local recording.
        if (!empNeedCheck && !secondEmpNeedCheck && !appNeedCheck && !mainInsuranNeedCheck && !secondInsuranNeedCheck) {
            PAFFToast.showCenter("未识别的指令，人证识别指令跳过");
            skipCommand("未识别的指令，人证识别指令跳过");
            return true;
        } else if (mIsRemote) {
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
                // IS_SECOND_EMP "N" is checked before any document-type check, so a policy with no
                // secondary agent is skipped with the "no information" message rather than the
                // "non-ID card" one.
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
                    // This combined agent and insured command needs at least two faces.
                    // localDetectFace uses this threshold unless LOCAL_FACE_DETECT_COUNT_NORM
                    // forces it down to 1.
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
                // Other remote codes need both the agent and the applicant to hold ID cards.
                // Single-person codes are rejected, and both roles must also have isNeedCheck set.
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
        // A null context or a context that is not an Activity counts as not existing.
        if (context != null && (context instanceof Activity)) {
            activity = (Activity) context;
        }
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    public boolean isCurrentCommand() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7424, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (mIsRemote) {
            // A remote command always counts as current, so the index comparison below is never
            // made for it.
            return mIsRemote;
        }
        // A local command is current only when both its chapter index and its command index match
        // the activity's current command. Any null along the way gives false.
        return (newCertificationActivity == null || mCommand == null || newCertificationActivity.getCurrentCommand() == null || mCommand.getChapterIndex() != newCertificationActivity.getCurrentCommand().getChapterIndex() || mCommand.getCommandIndex() != newCertificationActivity.getCurrentCommand().getCommandIndex()) ? false : true;
    }

    /**
     * 本地人脸检测
     */
    public void localDetectFace(final CertificationControl control) {
        if (PatchProxy.proxy(new Object[]{control}, this, changeQuickRedirect, false, 7384, new Class[]{CertificationControl.class}, Void.TYPE).isSupported) {
            return;
        }
        // The single thread is created lazily, so frame detections run one at a time and in order.
        // offlineCommand shuts it down and clears it, so the next call creates a fresh one.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7450, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                byte[] data = control.getLocalVideoFrame();//获取视频数据
                // With no frame, localFaceFill and failedReason keep their previous values.
                if (data == null) {
                    return;
                }
                // This runs on the executor thread and writes the shared static face count that is
                // logged and reported below.
                CommonConstants.LOCAL_FACE_COUNTS = new FaceDetection(3).detectFaces(data, CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
                PaLogger.d("检测到人脸数:" + CommonConstants.LOCAL_FACE_COUNTS);

                Map<String, Object> typeMap = new HashMap<>();
                typeMap.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
                typeMap.put("状态", "成功");
                typeMap.put("本地人脸数", CommonConstants.LOCAL_FACE_COUNTS);
                SkyEyeUtil.onEventV2(mContext, "本地人脸检测", "本地人脸检测人脸数", typeMap);
                // For example, with LOCAL_MIN_FACE_COUNTS at 2, one detected face fails. With this
                // flag set, the same single face passes.
                if (CommonConstants.LOCAL_FACE_DETECT_COUNT_NORM) {
                    PaLogger.d("本地人脸检测出镜人数限制写死为1");
                    localFaceFill = CommonConstants.LOCAL_FACE_COUNTS >= 1;
                } else {
                    localFaceFill = CommonConstants.LOCAL_FACE_COUNTS >= LOCAL_MIN_FACE_COUNTS;
                }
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
        if (newCertificationActivity != null) {
            initCommandTry(currentCommand, newCertificationActivity);
            if (newCertificationActivity.getCurrentCommand() != null) {
                BusinessNoForLoopManager.BUSNIESSNO_FOR_LOOP = newCertificationActivity.getCurrentCommand().getBusinessNoForLoop();//记录录单条形码
            }
        }

        // Failure is reported only when not enough faces were seen and either the detect switch is
        // "1" or the command is for the first or second insured. Otherwise qualityDetect runs even
        // with too few faces.
        if (!localFaceFill && ("1".equals(CommonConstants.FACE_DETECT_SWITCH) || "MAINTNSURANT_IDCARD_REC".equals(currentCommand.getCollectObjectCode()) || "SECONDINSURANT_IDCARD_REC".equals(currentCommand.getCollectObjectCode()))) {
            if (null != mHandleListener) {
                // When offline, the method returns here, before setFaceResult and the failure
                // dialog.
                if (isOffline) {
                    DrLogger.i("COMMON", "人脸识别已掉线 localFaceRecoginze");
                    return;
                } else {
                    mHandleListener.onCommandFailed(currentCommand, "3", failedReason, 2);
                }
            }
            if ("1".equals(CommonConstants.MONITOR_DATA_CONTROL)) {
                setFaceResult("0", false);
            }
            // The dialog is shown even when no handle listener is set.
            showFaceFailedDialog(!isRestartCommand, "1");
        } else {
            //人证识别检测通过，调用人证识别接口
            control.qualityDetect();
        }
    }

    public void localSkipCommand(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 7421, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The running flag is cleared first, so the command no longer counts as running while the
        // delayed advance is pending.
        isRunningCommand = false;
        String modelName = "";
        NodeItem chapter = CommandControl.getInstance().getCurrentChapter();
        if (chapter != null) {
            modelName = chapter.getPointName();
        }
        // A failure while saving is caught, so the next command is still scheduled.
        try {
            // A skipped command is saved as failed ("02") for every identity check, with the
            // reason as both the failure type and the failure text.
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
            // The timer runs for 2000 ms with 1000 ms ticks. Only onFinish acts: it reports
            // failure code "1" and then runs the next command.
            mCounterTimer = new RecordCountDownTimer((FragmentActivity) mContext, 2000, 1000, new RecordCountDownTimer.CountDownTimerEvent() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7470, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != mHandleListener) {
                        // When offline, the method returns without running the next command.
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
        // Going offline resets all per-attempt state, so a later run starts without stale failure
        // text or retry count.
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
        // The timer and the executor are stopped before super.offlineCommand, so no delayed
        // advance fires after going offline. shutdown still lets detections that are already
        // queued run to completion.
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

}

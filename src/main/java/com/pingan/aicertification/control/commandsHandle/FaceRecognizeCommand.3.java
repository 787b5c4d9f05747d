package com.pingan.aicertification.control.commandsHandle;
import android.content.Context;
import android.text.TextUtils;

import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.commandsHandle.impl.ICommandHandleListener;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.bean.FaceResultItem;
import com.pingan.airequest.recorder.bean.VedioPerson;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceRecognizeCommand extends BaseCommand implements CallingRecordControl.CallingCallback {

    private static final String TAG = FaceRecognizeCommand.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context mContext;
    /** 是否正在执行指令 */
    private static boolean isRunningCommand = false;

    /** 监管APP人脸检测是否成功 */
    private boolean appFaceCheckResult;
    /** 投保人人脸检测是否成功 */
    private boolean empFaceCheckResult;
    /** 第二投保人人脸检测是否成功 */
    private boolean secondEmpFaceCheckResult;
    /** 被保人人脸检测是否成功 */
    private boolean mainInsuranCheckResult;
    /** 失败原因 */
    private String failedReason, failedReasonRequest, lastFailedReason;
    private String failTitle;
    private Command mCommand;
    private boolean mIsRemote;
    public AiSettings aiSettings;
    private boolean isAgent;

    private void addOrUpdateWitnessCallRecord(Map<String, Object> witnessCallRecordParams, String drRole) {
        if (PatchProxy.proxy(new Object[]{witnessCallRecordParams, drRole}, this, changeQuickRedirect, false, 7406, new Class[]{Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // If no request of type "18" is available, nothing is sent and the role stays unmarked.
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
                        // A result code other than "00000" marks the role in
                        // WITNESS_CALL_RECORD_MAP, keyed as "drRole" plus the role (role "1" gives
                        // "drRole1"). Only a "00000" answer leaves the role unmarked.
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

                    // A failed request marks the role the same way a rejected one does.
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
        // If no request of type "15" is available, the collection is neither sent nor retried.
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
                    if ("00000".equals(resultCode)) {
                        List<Map<String, Object>> faceMapSaveResults = (List<Map<String, Object>>) response.get("data");
                        if(faceMapSaveResults == null){
                            DrLogger.d("RECORDING", "faceMapSaveResult is null");
                            // A success code with no data list is treated as a failed save and
                            // retried with the unchanged params.
                            retryFaceCollect(params);
                        }else {
                            // Each entry is judged on its own. "1" queues the role for AI
                            // checking, while "2" or "4" calls retryFaceCollect. Two failing
                            // entries therefore start two retries with the same params. Other
                            // values are ignored.
                            for (int i = 0; i < faceMapSaveResults.size(); i++) {
                                Map<String, Object> result = faceMapSaveResults.get(i);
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
        // A null list fails with its own reason. An empty list passes, because result stays true.
        if (faceList == null) {
            failedReason = "角色信息列表为空";
            return false;
        }
        for (int i = 0; i < faceList.size(); i++) {
            FaceResultItem item = faceList.get(i);
            // compareRule runs for every item, including passing ones, before the status is
            // tested.
            compareRule(item.getRole(), item.getStatus());
            // Status "0" is the only passing value. Messages from failing items are joined with
            // newlines, so failures "A" and "B" give "A\nB". failedReason is not cleared in this
            // method, so it appends to any text left from before.
            if (!"0".equals(item.getStatus())) {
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
        // Callbacks that arrive for a command that is no longer current are only logged, so they
        // cannot fail the active command.
        if (!isCurrentCommand()) {//判断回调的指令是当前指令
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "不是当前指令", "commandFailed", TimeUtil.getTimeStr());
            return;
        }
        // The error is recorded before the offline check, so it is kept even when the line has
        // dropped.
        RecordTrack.recordError(this.failedReason);
        DrLogger.i("COMMON", "commandFailed人脸识别失败");
        if (isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 commandFailed");
            return;
        }
        // This needs aiSettings and its second policyholder to be non-null whenever the collect
        // object code matches.
        if ("MAIN_SUBPROXY_INSUREC_IDCARD_REC".equals(mCommand.getCollectObjectCode()) && VedioPerson.FAIL.equals(aiSettings.getSecondEmp().getRegonizeResult())) {
            aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);//第二投保人人脸失败时，投保人人脸也置为失败
        }
        //把人脸识别的结果置成0（识别失败）
        if ("1".equals(CommonConstants.MONITOR_DATA_CONTROL)) {
            setFaceResult("0", true);
        }
        if(!"1".equals(CommonConstants.FACE_RECOGNIZE_CHECK)){
            setFaceRecognizeFailTip();
        }
        final boolean isRemote = mIsRemote;
        // The pre-warning code depends on whether the recording is remote or local.
        if (isRemote) {
            PaPreWarnHttpUtil.getInstance().addPreWarn("E00108");
        } else {
            PaPreWarnHttpUtil.getInstance().addPreWarn("E00206");
        }
        if(!isRemote){
            failTitle = "人证识别失败，请重试";
        }
        // isRunningCommand is cleared before the chapter check, so even an early return stops
        // progress callbacks. It is static, so the flag is shared by all instances.
        isRunningCommand = false;
        // lastFailedReason keeps the request-side reason from this failure.
        lastFailedReason = failedReasonRequest;
        NodeItem nodeItem = CommandControl.getInstance().getCurrentChapter();
        // With no current chapter, no quality result is saved, and the event, toast, listener call
        // and dialog are all skipped.
        if(nodeItem == null){
            return;
        }
        String model = nodeItem.getPointName();
        // A failure while building or saving the result is swallowed, so the event, listener and
        // dialog still run. Each role is reported as "01" for passed or "02" for failed.
        try {
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("02");
            aiResult.setAiCheckFailedType("智能质检不合格");
            aiResult.setAiCheckFailedReson(failedReasonRequest);
            aiResult.setEmpIdentityCheck(empFaceCheckResult ? "01" : "02");
            aiResult.setApplicationIdentityCheck(appFaceCheckResult ? "01" : "02");
            aiResult.setSecondEmpIdentityCheck(secondEmpFaceCheckResult ? "01" : "02");
            aiResult.setMainInsuranIdentityCheck(mainInsuranCheckResult ? "01" : "02");
            // currentCommand is used here, not mCommand, which was used for the collect object
            // code above.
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
        if(isAgent){
            SkyEyeUtil.onEventV2(mContext, "代理人人脸识别", "远程—代理人—录中—人脸识别", p);
        }else{
            SkyEyeUtil.onEventV2(mContext, "投保人人脸识别", "远程—投保人—录中—人脸识别", p);
        }

        // The toast only appears when the command has non-empty failure tips.
        String failureTips = currentCommand.getFailureTips();
        if (failureTips != null && failureTips.length() > 0) {
            PAFFToast.showCenter(failureTips);
        }
        // A first failure reports code "0" and shows the dialog with true. A restarted command
        // reports "1" and shows it with false.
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

    private void commandProcessCBView(int second) {
        if (PatchProxy.proxy(new Object[]{second}, this, changeQuickRedirect, false, 7414, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 commandProcessCBView status=" + second);
            return;
        }
        ICommandHandleListener listener = mHandleListener;
        // Progress is passed on only while the command is running, and never after going offline.
        if (listener != null && isRunningCommand) {
            listener.onCommandProcess(currentCommand, second,2);
        }
    }

}

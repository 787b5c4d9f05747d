/*
 * Manages face-collect saves and signature checks for recorded commands through HTTP requests
 * fetched by key from CommonHttpRequestList ("15" for face saves, "12" for signature comparison,
 * "27" for signature status). A successful face save marks the matching face-inspection entries in
 * QualityResultControl's point tree as waiting for AI checking. The signature comparison response
 * is parsed into an AISign and either handed raw to a remote callback or reduced to an
 * SignCompareInf code with toasts. requestSignCompleteRemote uses that raw path to write AI check
 * results back into QualityResultControl. One shared instance holds the retry count and the scan
 * state, so all callers share them.
 */
package com.pingan.sign;

import android.text.TextUtils;

import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.Command;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.BusinessNoForLoopManager;
import com.garnonia.base.parser.GsonUtil;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds mutable state (retry count, last scanned AI result), so every caller works through the
 * single instance from getInstance.
 */
public class SignCompareCtr {
    /**
     * The nested holder class is initialised only on first access, so the instance is created
     * lazily and once by the class loader.
     */
    public static SignCompareCtr getInstance() {
        return SignCompareCtr.SignHolder.holder;
    }

    /**
     * Receives the outcome of requestSignComplete when no remote callback is given.
     */
    public interface SignCompareInf {

        int API_SUCCESS = 0;

        /**
         * requestSignComplete sends 1 when the role is signed, 2 when signed with AI result "02"
         * (toast-enabled roles only), 5 when unsigned and 4 on HTTP failure or an unparseable
         * response.
         */
        int API_SUCCESS_SIGN_SUCCESS = 1;
        int API_SUCCESS_SIGNEXP = 2;
        int API_FAIL = 4;
        int API_SUCCESS_SIGNING = 5;

        void signCompareResult(int resultInf, QualityResult.AISign aiSignState);
    }

    /**
     * Gets the parsed AISign as is, or null on HTTP failure or when parsing yields null; when set,
     * it replaces SignCompareInf and all toasts.
     */
    public interface SignCompareRemoteInf {
        void signCompareResult(QualityResult.AISign aiSignState);
    }

    /**
     * Outcome of requestSignResult: signed, unsigned with the server's dialog text (may be null),
     * or error with the server message (null on HTTP failure).
     */
    public interface SignResultCallBack {
        void onIsSign();

        void onUnSign(String storeMessage);

        void onError(String message);
    }

    public static class SignHolder {
        private static SignCompareCtr holder = new SignCompareCtr();

        private SignHolder() {
        }
    }

    /**
     * Shared by every face-collect request in flight, so overlapping requests draw from one count.
     */
    private int retry = 0;//重试次数
    //已标记待智能质检的人脸质检数量
    private int retrospectNum;
    /**
     * Scratch fields for setWaitingAiCheckData; they are reset on each call and keep the last
     * scanned entries afterwards.
     */
    private QualityResult.CmdAiResult mCmdAiResult;
    private Map<String, QualityResult.CmdAiResult> mCmdAiResultMap;
    private List<QualityResult.AiFaceInspection> mCmdAiFaceInspectionList;

    /**
     * 重试人脸图片保存
     *
     * @param params
     */
    private void retryFaceCollect(Map<String, Object> params) {
        // Allows three resends in all for one face-collect request; callFaceCollectRequest starts
        // each request with a fresh count.
        if (retry < 3) {
            retry++;
            sendFaceCollectRequest(params);
        } else {
            // Once the count is used up, the failure is only logged for upload and no caller is
            // told.
            OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "人脸采集保存失败", TimeUtil.getTimeStr());
        }
    }

    /**
     * 设置等待智能质检标志
     *
     * @param drRole
     */
    private void setWaitingAiCheckData(String drRole) {

        if (!CommonConstants.getAiCheckByIndex(5)) {
            //5为人脸AI质检开关
            return;
        }
        // Clearing these fields and the count keeps a full match left over from an earlier call
        // from triggering the early returns below.
        mCmdAiResult = null;
        mCmdAiResultMap = null;
        mCmdAiFaceInspectionList = null;
        retrospectNum = 0;

        // Walks points, nodes, commands, AI result maps and face inspections, each from its last
        // element to its first.
        List<QualityResult.NodeResultList> pointAllList = QualityResultControl.getInstance().getPointAllList();
        if (pointAllList == null || pointAllList.size() <= 0) {
            return;
        }
        //遍历所有点位
        for (int i = pointAllList.size() - 1; i >= 0; i--) {
            List<QualityResult.NodeResult> nodeResultList = pointAllList.get(i).getNodeResultList();
            if (nodeResultList == null || nodeResultList.size() <= 0) {
                continue;
            }
            //遍历所有节点
            for (int j = nodeResultList.size() - 1; j >= 0; j--) {
                List<QualityResult.CommandResult> CommandResultList = nodeResultList.get(j).getCmdList();
                if (CommandResultList == null || CommandResultList.size() <= 0) {
                    continue;
                }
                //遍历所有指令
                for (int k = CommandResultList.size() - 1; k >= 0; k--) {
                    List<Map<String, QualityResult.CmdAiResult>> cmdAiResultDTOList = CommandResultList.get(k).getCmdAiResultDTOList();
                    if (cmdAiResultDTOList == null || cmdAiResultDTOList.size() <= 0) {
                        continue;
                    }
                    //遍历ai质检都结果信息
                    for (int m = cmdAiResultDTOList.size() - 1; m >= 0; m--) {
                        // Each element is a map of AI results; every value's face-inspection list
                        // is checked in turn.
                        mCmdAiResultMap = cmdAiResultDTOList.get(m);
                        AI:for (String s : mCmdAiResultMap.keySet()) {
                            mCmdAiResult = mCmdAiResultMap.get(s);
                            if (mCmdAiResult == null) {
                                continue;
                            }
                            // Results with no face inspections are skipped; nulling the field
                            // keeps the outer checks from comparing against an empty list.
                            mCmdAiFaceInspectionList = mCmdAiResult.getCmdAiFaceInspectionList();
                            if (mCmdAiFaceInspectionList == null || mCmdAiFaceInspectionList.size() <= 0) {
                                // With a null field the outer early-return checks are skipped and
                                // the scan goes on.
                                mCmdAiFaceInspectionList = null;
                                continue;
                            }
                            //遍历人脸质检数据
                            retrospectNum = 0;
                            // Counts inspections of this list whose drRole equals the saved role
                            // and marks each one; drRole must be non-null, as equals is called on
                            // it.
                            for (int n = mCmdAiFaceInspectionList.size() - 1; n >= 0; n--) {
                                QualityResult.AiFaceInspection aiFaceInspection = mCmdAiFaceInspectionList.get(n);
                                if (aiFaceInspection != null) {
                                    if (drRole.equals(aiFaceInspection.getDrRole())) {
                                        aiFaceInspection.setWaitingAiCheck("1");
                                        ++retrospectNum;
                                        // Example: a list of 2 where both entries match gives a
                                        // count of 2 equal to size 2, so the scan stops at once.
                                        if (retrospectNum == mCmdAiFaceInspectionList.size()) {
                                            break AI;
                                        }
                                    }
                                }
                            }
                            // A partial match (say 1 of 3) does not stop the scan; the marks stay
                            // set and the count restarts at 0 for the next non-empty list.
                            if (retrospectNum == mCmdAiFaceInspectionList.size()) {
                                break AI;
                            }
                        }
                        // Equality here and in the checks below can only follow a full match, so
                        // they carry that stop out through each enclosing loop.
                        if (mCmdAiFaceInspectionList != null && retrospectNum == mCmdAiFaceInspectionList.size()) {
                            return;
                        }
                    }
                    if (mCmdAiFaceInspectionList != null && retrospectNum == mCmdAiFaceInspectionList.size()) {
                        return;
                    }
                }
                if (mCmdAiFaceInspectionList != null && retrospectNum == mCmdAiFaceInspectionList.size()) {
                    return;
                }
            }
            if (mCmdAiFaceInspectionList != null && retrospectNum == mCmdAiFaceInspectionList.size()) {
                return;
            }
        }
    }

    //人脸采集图片保存接口
    public void callFaceCollectRequest(final Map<String, Object> params) {
        // Only this public entry resets the count; resends go straight to sendFaceCollectRequest
        // so they use up the shared count.
        retry = 0;
        sendFaceCollectRequest(params);
    }

    /**
     * The same params map is sent again on every resend.
     */
    private void sendFaceCollectRequest(final Map<String, Object> params) {
        //人脸采集图片保存接口
        ICommonHttpRequest commonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("15");
        // Without a registered request object for key "15" nothing is sent, retried or logged.
        if (commonHttpRequest == null) {
            return;
        }

        commonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
            @Override
            public void onFailure(Map<String, Object> result) {
                // Transport failures and non-"00000" result codes both go to retryFaceCollect.
                DrLogger.d("RECORDING", "人脸采集图片保存失败：resultmsg = " + (String) result.get("resultMsg"));
                retryFaceCollect(params);
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                String resultCode = (String) result.get("resultCode");
                String resultMsg = (String) result.get("resultMsg");
                if (!"00000".equals(resultCode)) {
                    DrLogger.d("RECORDING", "人脸采集图片保存失败：resultmsg = " + resultMsg);
                    retryFaceCollect(params);
                    return;
                }
                //faceMapSaveResult 人脸采集保存结果：1 保存成功，2、4 保存失败需重试
                List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("data");
                if (list == null) {
                    DrLogger.d("RECORDING", "faceMapSaveResult is null");
                    retryFaceCollect(params);
                    return;
                }
                // Each role entry is handled on its own, so one response can both mark some roles
                // and resend for others.
                for (int i = 0; i < list.size(); i++) {
                    Map<String, Object> faceResultData = list.get(i);
                    // A saved face for a role marks that role's face inspections as waiting for AI
                    // checking.
                    if ("1".equals(faceResultData.get("faceMapSaveResult"))) {
                        DrLogger.d("RECORDING", "人脸采集保存成功:" + faceResultData.get("drRole"));
                        setWaitingAiCheckData((String) faceResultData.get("drRole"));
                    }
                    // Each entry with result 2 or 4 calls retryFaceCollect, so two failing roles
                    // in one response use two retries and send two requests.
                    if ("2".equals(faceResultData.get("faceMapSaveResult")) || "4".equals(faceResultData.get("faceMapSaveResult"))) {
                        DrLogger.d("RECORDING", "人脸采集图片保存失败：drRole = " + faceResultData.get("drRole") + "   faceMapSaveResult = " + faceResultData.get("faceMapSaveResult"));
                        retryFaceCollect(params);
                    }
                }
                // Logged after the loop whatever the entries held.
                DrLogger.d("RECORDING", "人脸采集保存成功");
            }

            @Override
            public void onSuccessList() {

            }
        });
        commonHttpRequest.startHttpRequest(params);
    }

    /**
     * Convenience form with no remote callback, so results come back as SignCompareInf codes with
     * toasts.
     */
    public void requestSignComplete(Command command, SignCompareInf signCompareInf) {
        requestSignComplete(command, signCompareInf, null);
    }

    /**
     * 查询签名比对结果，remoteInf 不为空时只回调 remoteInf
     *
     * @param command
     * @param signCompareInf
     * @param remoteInf
     */
    public void requestSignComplete(final Command command, final SignCompareInf signCompareInf, final SignCompareRemoteInf remoteInf) {
        // Without a registered request for key "12" neither callback is ever invoked.
        ICommonHttpRequest commonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("12");
        if (commonHttpRequest == null) return;
        commonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
            @Override
            public void onFailure(Map<String, Object> result) {
                RecordTrack.recordError("查询ICS签名结果接口错误");
                // The failure map is logged along with the document type and sign role.
                String resultReal = GsonUtil.beanToString(result);
                OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "签名比对结果", TimeUtil.getTimeStr(), resultReal + " ;documentType:" + command.getSignDocuments() + " ;signRuleRole:" + command.getSignRole());
                // The remote path receives null and no toast is shown.
                if (null != remoteInf) {
                    remoteInf.signCompareResult(null);
                } else {
                    if (null != signCompareInf) {
                        signCompareInf.signCompareResult(SignCompareInf.API_FAIL, null);
                    }
                    if (null != result) {
                        // The server message is toasted only when getInsSecondAge is false for the
                        // command's remote sign rule role; the same check gates the toasts in
                        // onSuccess.
                        if (result.containsKey("resultMsg") && !CommonConstants.getInsSecondAge(command.getRemoteSignRuleRole())) {
                            Object object = result.get("resultMsg");
                            if (null != object) {
                                String msg = String.valueOf(object);
                                PAFFToast.showCenter(msg);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                // The response map is turned into JSON and parsed back into AISign, so the bean's
                // fields follow the map's keys.
                String resultReal = GsonUtil.beanToString(result);
                OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "签名比对结果", TimeUtil.getTimeStr(), resultReal + " ;documentType:" + command.getSignDocuments() + " ;signRuleRole:" + command.getSignRole());
                final QualityResult.AISign aiSignState = GsonUtil.stringToBean(resultReal, QualityResult.AISign.class);
                if (null != remoteInf) {
                    remoteInf.signCompareResult(aiSignState);
                } else if (null != aiSignState) {
                    // Signed status and AI result are both looked up by the command's sign role.
                    boolean isSign = aiSignState.checkSignStatusByRole(command.getSignRole());
                    int resultInfValue = SignCompareInf.API_SUCCESS_SIGN_SUCCESS;
                    if (isSign) {
                        // Example: a signed role with AI result "02" and a toast-enabled role
                        // yields 2; any other signed case keeps 1.
                        if (!CommonConstants.getInsSecondAge(command.getRemoteSignRuleRole())) {
                            if (TextUtils.equals("02",
                                    aiSignState.getAiSignResult(command.getSignRole()))) {
                                resultInfValue = SignCompareInf.API_SUCCESS_SIGNEXP;
                            }
                        }
                    } else {
                        if (!CommonConstants.getInsSecondAge(command.getRemoteSignRuleRole())) {
                            PAFFToast.showCenter(aiSignState.getUnSignMsg());
                            RecordTrack.recordError(aiSignState.getUnSignMsg());
                        }
                        // Unsigned always yields 5, toast or not.
                        resultInfValue = SignCompareInf.API_SUCCESS_SIGNING;
                    }
                    // If parsing yields null and there is no remoteInf, signCompareInf gets
                    // API_FAIL and the error toast appears.
                    if (null != signCompareInf) {
                        signCompareInf.signCompareResult(resultInfValue, aiSignState);
                    }
                } else {
                    // Reached only when parsing gives null and no remote callback is set.
                    RecordTrack.recordError("查询投保人/被保人签名结果错误");
                    PAFFToast.showCenter("签字检测错误，请稍后重试");
                    if (null != signCompareInf) {
                        signCompareInf.signCompareResult(SignCompareInf.API_FAIL, null);
                    }
                }
            }

            @Override
            public void onSuccessList() {

            }
        });
        // Request body: document type and sign role, plus a business number when
        // BusinessNoForLoopManager recognises the command.
        Map<String, Object> params = new HashMap<>();
        params.put("documentType", command.getSignDocuments());
        params.put("signRuleRole", command.getSignRole());
        if (BusinessNoForLoopManager.isBusinessNoForLoopCommand(command)) {
            params.put("businessNo", BusinessNoForLoopManager.getBusinessNoForLoopCommand(command));
        }
        commonHttpRequest.startHttpRequest(params);
    }

    /**
     * AI质检逻辑，查询签名结果
     */
    public void requestSignCompleteRemote(final Command command, final int nodeIndex, final int commandIndex) {
        DrLogger.d("COMMON", "requestSignCompleteRemote");
        // Passing a null SignCompareInf with a remote callback means no codes or toasts; results
        // go only into the quality record.
        requestSignComplete(command, null, new SignCompareRemoteInf() {
            @Override
            public void signCompareResult(QualityResult.AISign aiSignState) {
                // A null result (failure or unparseable response) records nothing.
                if (aiSignState != null) {
                    QualityResult.CmdAiResult cmdAiSignResult = new QualityResult.CmdAiResult();
                    ArrayList<QualityResult.AISign> cmdAiSignList = new ArrayList<QualityResult.AISign>();
                    cmdAiSignList.add(aiSignState);
                    cmdAiSignResult.setCmdAiSignList(cmdAiSignList);
                    // Type "01" stores the signature result together with the AI result for the
                    // command's sign role.
                    cmdAiSignResult.setAiCheckType("01");
                    cmdAiSignResult.setAiCheckResult(aiSignState.getAiSignResult(command.getSignRole()));
                    cmdAiSignResult.setFinishTime(TimeUtil.getTimeStr()); //结束AI质检事件，结束时间
                    PaLogger.d("cmdAiResult:" + GsonUtil.beanToString(cmdAiSignResult));
                    // Written into the quality record at the given node and command indexes.
                    QualityResultControl.getInstance().updateCmdAiResult(nodeIndex, commandIndex, cmdAiSignResult);

                    // Document type "7" also records a second result built from the face fields of
                    // the same response.
                    if (TextUtils.equals("7", command.getSignDocuments())) {
                        QualityResult.CmdAiResult cmdAiMimeFenResult = new QualityResult.CmdAiResult();
                        ArrayList<QualityResult.AISign> cmdAiSignFaceCardList = new ArrayList<QualityResult.AISign>();
                        // The JSON round trip builds a separate AISign, so overwriting its failed
                        // type and reason leaves the object stored in the "01" result unchanged.
                        QualityResult.AISign aiSignFace = GsonUtil.stringToBean(GsonUtil.beanToString(
                                aiSignState), QualityResult.AISign.class);
                        aiSignFace.setFailedType(aiSignFace.getFaceFailedType());
                        aiSignFace.setFailedReason(aiSignFace.getFaceFiledReason());
                        cmdAiSignFaceCardList.add(aiSignFace);
                        cmdAiMimeFenResult.setCmdAiSignFaceCardList(cmdAiSignFaceCardList);
                        // Type "09" takes its result from the face status for the sign role.
                        cmdAiMimeFenResult.setAiCheckType("09");
                        cmdAiMimeFenResult.setAiCheckResult(aiSignFace.getAiSignFaceStatus(command.getSignRole()));
                        cmdAiMimeFenResult.setFinishTime(TimeUtil.getTimeStr());
                        PaLogger.d("cmdAiResult:" + GsonUtil.beanToString(cmdAiMimeFenResult));
                        QualityResultControl.getInstance().updateCmdAiResult(nodeIndex, commandIndex, cmdAiMimeFenResult);
                    }
                }
            }
        });
    }

    /**
     * 签名结果查询接口
     */
    public void requestSignResult(Command command, String businessNo, final SignResultCallBack signResultCallBack) {
        // Without a registered request for key "27" the callback is never called.
        ICommonHttpRequest commonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("27");
        if (commonHttpRequest == null) return;
        commonHttpRequest.setHttpResponse(new ICommonHttpResponse() {

            @Override
            public void onFailure(Map<String, Object> result) {
                if (null != signResultCallBack) {
                    signResultCallBack.onError(null);
                }
            }

            @Override
            public void onSuccess(Map<String, Object> result) {
                // With a null callback, HTTP failures and responses are both ignored.
                if (null == signResultCallBack) {
                    return;
                }
                String resultCode = (String) result.get("resultCode");
                String resultMsg = (String) result.get("resultMsg");//异常信息
                if ("00000".equals(resultCode)) {
                    //1 接口调用成功
                    String isSign = (String) result.get("isSign");
                    String signVerifyDialog = (String) result.get("signVerifyDialog");
                    // Any isSign value other than "Y", null included, is treated as unsigned.
                    if ("Y".equals(isSign)) {
                        //已签名
                        signResultCallBack.onIsSign();
                    } else {
                        //未签名
                        signResultCallBack.onUnSign(signVerifyDialog);
                    }
                } else {
                    //2:接口调用失败
                    signResultCallBack.onError(resultMsg);
                }
            }

            @Override
            public void onSuccessList() {

            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("documentType", command.getSignDocuments());
        params.put("signRuleRole", command.getSignRole());
        // businessNo is always put, even when null, unlike requestSignComplete, which adds it only
        // for recognised commands.
        params.put("businessNo", businessNo);
        commonHttpRequest.startHttpRequest(params);

    }


}

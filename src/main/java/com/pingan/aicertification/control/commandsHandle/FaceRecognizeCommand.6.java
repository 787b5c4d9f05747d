package com.pingan.aicertification.control.commandsHandle;

import android.text.TextUtils;

import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.base.bean.Command;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.manager.BusinessNoForLoopManager;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.FaceComparisonControl;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.bean.VedioPerson;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人脸识别指令处理类
 */
public class FaceRecognizeCommand extends BaseCommand implements CallingRecordControl.CallingCallback {

    /**
     * Consulted by PatchDispatcher at the start of each method to decide whether the method body
     * runs.
     */
    public static PatchChange changeQuickRedirect;
    //是否进行人脸识别 true:需要识别 false:不需要识别
    private boolean appNeedCheck;
    private boolean empNeedCheck;
    private boolean secondEmpNeedCheck;
    private boolean mainInsuranNeedCheck;
    private boolean secondInsuranNeedCheck;
    //投保人、代理人、代理人-2、被保人、被保人-2证件非身份证
    private boolean nonAppIDType;
    private boolean nonEmpIDType;
    private boolean nonSecondEmpIDType;
    private boolean nonMainInsuranIDType;
    private boolean noSecondInsuranIDType;
    public AiSettings aiSettings;
    private String failTitle;
    private String failedReason;
    private String failedValue;
    private Command mCommand;  //指令对象
    private FaceComparisonControl faceComparisonControl;
    private List<QualityResult.AiFaceInspection> mCmdAiFaceInspectionList;  //多张人脸识别结果List
    private QualityResult.CmdAiResult mCmdAiResult;  //一张人脸识别结果
    private Map<String, QualityResult.CmdAiResult> mCmdAiResultMap;  //单次AI预审检查结果
    /**
     * Reset for each inspection list visited, and compared with that list's size to stop the
     * search.
     */
    private int retrospectNum;  //回溯中已标记待AI检查的条数
    //本次调用需要识别的人脸总数
    private int localNeedFaceNum;
    private NewCertificationActivity newCertificationActivity;

    /**
     * C003接口添加或更新见证人通话记录
     * @param params_2 包含faceMapList的参数
     */
    private void setBodyParamsAndAddOrUpdateWitnessCallRecord(Map<String, Object> params_2) {
        // When the hotfix dispatcher reports the call as handled, the body below is skipped.
        if(PatchDispatcher.proxy(new Object[]{params_2}, this, changeQuickRedirect, false, 7405, new Class[]{Map.class}, Void.TYPE).isSupported){
            return;
        }
        List<Map<String, Object>> faceMapList = (List<Map<String, Object>>) params_2.get("faceMapList");
        // Nothing is sent when params_2 is empty or has no faceMapList.
        if (params_2.size() > 0 && faceMapList != null) {
            for (int i = 0; i < faceMapList.size(); i++) {
                Map<String, Object> faceMap = (Map<String, Object>) faceMapList.get(i);
                // params_1 stays an empty map when the activity has no params, so the lookups
                // below just find nothing. Values found there must be strings for the CharSequence
                // casts.
                Map params_1 = new HashMap<>();
                Map<String, Object> params = new HashMap<>();
                if (newCertificationActivity != null && newCertificationActivity.getParams_2() != null && newCertificationActivity.getParams_2().size() > 0) {
                    params_1 = newCertificationActivity.getParams_2();
                }
                // A loop business number from the current command takes precedence over the one
                // held by the activity.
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
                    // idType and idNo are sent under the names idCardType and idCardNo.
                    if(!TextUtils.isEmpty((String) faceMap.get("idType"))) {
                        params.put("idCardType", faceMap.get("idType"));
                    }
                    if(!TextUtils.isEmpty((String) faceMap.get("idNo"))) {
                        params.put("idCardNo", faceMap.get("idNo"));
                    }
                    // The sign is built from the params as they stand, so every field must be
                    // added before this line. Anything put after it is not covered by the sign.
                    String generateParamStr = PaRecoredSignUtil.generateParamStr(params, "C003");
                    params.put("sign", generateParamStr);
                    // Sends one C003 request per non-empty face map. drRole must be present in
                    // each such map, since it is read here with toString().
                    addOrUpdateWitnessCallRecord(params, faceMap.get("drRole").toString());
                }
            }
        }
    }
    private void setFaceRecognizeFailTip(){
        if(PatchDispatcher.proxy(new Object[0], this, changeQuickRedirect, false, 7389, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Checks run in a fixed order: main insured first, then applicant and agent together, then
        // each alone. If no person failed, failTitle keeps its earlier value.
        if ("MAINTNSURANT_IDCARD_REC".equals(mCommand.getCollectObjectCode()) && VedioPerson.FAIL.equals(aiSettings.getMainInsuran().getRegonizeResult())) {
            failTitle = "被保人一人证识别失败，请重试";
        } else if (VedioPerson.FAIL.equals(aiSettings.getApp().getRegonizeResult()) && VedioPerson.FAIL.equals(aiSettings.getEmp().getRegonizeResult())) {
            failTitle = "投保人、代理人人证识别失败，请重试";
            // failedReason is only set for the two sub-proxy command codes. For other codes it
            // keeps its earlier value.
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

    private void setFaceResult(String identificationResult, boolean needCheck) {
        if(PatchDispatcher.proxy(new Object[]{identificationResult, new Byte(needCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7407, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        ICommonHttpRequest mCheckFaceRecognize = CommonHttpRequestList.getInstance().getCommonHttpRequest("21");
        Map<String, Object> params = new HashMap<>();
        // callApproach is "0" when no check is needed. Otherwise it is "1" or "2", depending on
        // FACE_RECOGNIZE_CHECK.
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
        // A failure reason is sent only for result "0".
        if ("0".equals(identificationResult)) {
            params.put("failedReason", failedReason);
        }
        // If no request is registered under "21", nothing is sent and no error is raised.
        if (mCheckFaceRecognize != null) {
            mCheckFaceRecognize.startHttpRequest(params);
        }
    }

    private void setFaceSettings(Command command) {
        if(PatchDispatcher.proxy(new Object[]{command}, this, changeQuickRedirect, false, 7396, new Class[]{Command.class}, Void.TYPE).isSupported){
            return;
        }
        aiSettings = CertificationManager.getInstance().getAiSettings();

        VedioPerson app = aiSettings.getApp();
        VedioPerson emp = aiSettings.getEmp();
        VedioPerson secondEmp = aiSettings.getSecondEmp();
        VedioPerson mainInsuran = aiSettings.getMainInsuran();
        VedioPerson secondInsuran = aiSettings.getSecondInsuran();

        // Every flag is reset first, so no flag from the previous command carries into this one.
        // localNeedFaceNum is not reset, and the default branch leaves it unchanged.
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

        // A null collect object code makes this string switch throw. Example:
        // SUPERIOREMP_SUBPROXY_INSUREC_IDCARD_REC needs 3 faces (agent, second agent and
        // applicant).
        switch (command.getCollectObjectCode()) {
            case "MAIN_SUBPROXY_IDCARD_REC":
                localNeedFaceNum = 2;
                empNeedCheck = true;
                secondEmpNeedCheck = true;
                // Per the field comments, any type other than 1 counts as a non-ID-card
                // certificate.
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

            // This case falls through and shares the branch below.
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
            // Unknown codes check no role and mark every role as non-ID-card.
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
        // Field codes that match no role are ignored. Two codes can map to the same role, and when
        // both are present the later one wins.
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


        // Writes the updated persons back, so later readers of the shared AiSettings see the new
        // flags and similarities.
        aiSettings.setApp(app);
        aiSettings.setEmp(emp);
        aiSettings.setSecondEmp(secondEmp);
        aiSettings.setMainInsuran(mainInsuran);
        aiSettings.setSecondInsuran(secondInsuran);
    }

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
        // Both insured persons are marked as failed whatever the command code is. The tip texts,
        // however, are only set for the two insured codes.
        aiSettings.getMainInsuran().setFaceDetectResult(VedioPerson.FAIL);
        aiSettings.getSecondInsuran().setFaceDetectResult(VedioPerson.FAIL);
    }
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

    private void setWaitingAiCheckData(String drRole) {
        if(PatchDispatcher.proxy(new Object[]{drRole}, this, changeQuickRedirect, false, 7410, new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        //未开启AI预审时不处理
        if (!faceComparisonControl.isOpenAiCheck) {
            return;
        }
        // These fields are also read by the stop checks at the outer loop levels, so they are
        // cleared first. Otherwise a full match left over from an earlier call could end this
        // search at once.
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
                                                // The count restarts for each result that has a
                                                // non-empty inspection list, so a full match is
                                                // judged per list. Entries already marked stay
                                                // marked when the search goes on.
                                                retrospectNum = 0;
                                                for (int n = mCmdAiFaceInspectionList.size() - 1; n >= 0; n--) {
                                                    QualityResult.AiFaceInspection info = mCmdAiFaceInspectionList.get(n);
                                                    // drRole must not be null here, because the call is
                                                    // made on it.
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
}

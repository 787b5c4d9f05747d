package com.garnonia.recorder.logic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telravo.common.SkyEyeUtil;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.bean.PaRecoredRecorderRuleRemind;
import com.garnonia.base.bean.QualitySettings;
import com.garnonia.base.bean.UnSupportCommandInfo;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.QualityControlCallback;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.recorder.specialLogic.DrOptimizationHandler;
import com.garnonia.recorder.util.PaRecordedSPUtils;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.aicertification.manager.impl.OnCertificationListener;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.bean.VedioPerson;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 质检 火眼金睛
 */
public class QualityControl {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, String> mWaitUploadMap = new HashMap<>();
    public Map<String, Float> mNoVoiceMap = new HashMap<>();

    /**
     * Fills the shared AiSettings and node data for the first rule format. It always reports
     * support, because this variant rejects no command. Point codes and rates are parsed directly,
     * so a null or non-numeric value throws NumberFormatException.
     */
    private UnSupportCommandInfo initFirstAISettings(QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{qualitySettings, paRecoredRecorderRuleRemindData}, this, changeQuickRedirect, false, 5377, new Class[]{QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class}, UnSupportCommandInfo.class);
        // When the returned result has its a flag set, its b value is the answer and nothing below
        // runs; the same check opens every method here.
        if (patchResult.isSupported) {
            return (UnSupportCommandInfo) patchResult.result;
        }
        UnSupportCommandInfo unSupportCommandInfo = new UnSupportCommandInfo();
        AiSettings AiSettings = CertificationManager.getInstance().getAiSettings();
        AiSettings.setAppId(qualitySettings.getAppId());
        AiSettings.setCompanyNo(qualitySettings.getCompanyNo());
        AiSettings.setSceKey(qualitySettings.getSceKey());
        AiSettings.setBusinessNo(qualitySettings.getBusinessNo());

        VedioPerson app = AiSettings.getApp();
        // Reset clears values left on the shared person by an earlier session before it is
        // refilled.
        app.reset();
        app.setIdName(qualitySettings.getApplicant());
        app.setDrRole("7");
        app.setIdType(qualitySettings.getApplicantIdType());
        // Type 1 and the ID number are set only for ID type "01" with a non-empty ID. Otherwise
        // the values from reset remain.
        if (!TextUtils.isEmpty(qualitySettings.getApplicantIdType()) && qualitySettings.getApplicantIdType().equals("01") && !TextUtils.isEmpty(qualitySettings.getApplicantID())) {
            app.setType(1);
            app.setIdCardNum(qualitySettings.getApplicantID());
        }

        VedioPerson emp = AiSettings.getEmp();
        emp.reset();
        emp.setIdName(qualitySettings.getEmpName());
        emp.setDrRole("6");
        emp.setIdType(qualitySettings.getEmpIdType());
        if (!TextUtils.isEmpty(qualitySettings.getEmpIdType()) && qualitySettings.getEmpIdType().equals("01") && !TextUtils.isEmpty(qualitySettings.getEmpID())) {
            emp.setType(1);
            emp.setIdCardNum(qualitySettings.getEmpID());
        }

        // This must stay after the ID check so that any agent overrides the employee type to 2,
        // even when it was just set to 1.
        if (qualitySettings.getAgent() != null) {
            emp.setType(2);
        }
        AiSettings.setApp(app);
        AiSettings.setEmp(emp);
        // Rates arrive as percentages, so "85" becomes 0.85. A null or non-numeric string throws.
        AiSettings.setAiVedioPassRate((float) Double.parseDouble(paRecoredRecorderRuleRemindData.getAiVedioPassRate()) / 100.0F);
        AiSettings.setAiFaceSimilarity(Double.parseDouble(paRecoredRecorderRuleRemindData.getAiFaceSimilarity()) / 100);
        AiSettings.setFileName(qualitySettings.getFileName());
        // getFolder() must be non-null here.
        AiSettings.setSourcePath(qualitySettings.getFolder().getAbsolutePath());


        String aiCheckType = paRecoredRecorderRuleRemindData.getAiCheckType();
        String certificateTag = getCertificateTag(aiCheckType);
        CertificationManager.getInstance().setCertificateTag(certificateTag);

        List<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList> ruleList = paRecoredRecorderRuleRemindData.getRuleList();
        List<NodeItem> nodeItemList = new ArrayList<>();
        // Nodes are chained in list order. For point codes 3, 5, 9 the middle node gets last 3 and
        // next 9, the first gets last -1, and the final one gets next 0. An empty rule list gives
        // no nodes and an empty name list.
        for (int i = 0; i < ruleList.size(); i++) {
            PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList mRuleList = ruleList.get(i);
            NodeItem nodeItem = new NodeItem();
            nodeItem.setPointCode(Integer.valueOf(mRuleList.getPointCode()));
            nodeItem.setPointName(mRuleList.getPointName());
            nodeItem.setRemark(mRuleList.getRemark());
            if (TextUtils.isEmpty(mRuleList.getAiRequiredPassRate())) {
                nodeItem.setRequireRate(0);
            } else {
                // This is parsed as an integer, so "80" gives 0.8 but "80.5" throws.
                nodeItem.setRequireRate(Integer.parseInt(mRuleList.getAiRequiredPassRate()) / 100f);
            }
            if (i >= 1) {
                nodeItem.setLastPoint(Integer.valueOf(ruleList.get(i - 1).getPointCode()));
            } else {
                nodeItem.setLastPoint(-1);
            }

            if (i == ruleList.size() - 1) {
                nodeItem.setNextPoint(0);//结束节点
            } else {
                nodeItem.setNextPoint(Integer.valueOf(ruleList.get(i + 1).getPointCode()));
            }
            //添加要求关键字
            String aiAudioRequiredKeyword = mRuleList.getAiAudioRequiredKeyword();
            if (TextUtils.isEmpty(aiAudioRequiredKeyword)) {
                nodeItem.setRequireKeyWords(null);
            } else {
                // Keywords are '#'-separated, so "a#b" gives two entries. An empty value is stored
                // as null, not as an empty array.
                nodeItem.setRequireKeyWords(aiAudioRequiredKeyword.split("#"));
            }
            //添加禁止关键字
            String aiAudioMisdirectKeyword = mRuleList.getAiAudioMisdirectKeyword();
            if (TextUtils.isEmpty(aiAudioMisdirectKeyword)) {
                nodeItem.setDirectKeyWords(null);
            } else {
                nodeItem.setDirectKeyWords(aiAudioMisdirectKeyword.split("#"));
            }
            nodeItem.setMaxContrastCount(mRuleList.getMaxContrastCount());
            nodeItem.setContrastCrew(mRuleList.getContrastCrew());
            nodeItem.setContrastIntervalTime(mRuleList.getContrastIntervalTime());
            nodeItemList.add(nodeItem);
        }
        CertificationManager.getInstance().setNodeData(nodeItemList);


        List<String> nodeNames = new ArrayList<>();
        Iterator<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList> iterator = ruleList.iterator();
        while (iterator.hasNext()) {
            PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList mRuleList = iterator.next();
            nodeNames.add(mRuleList.getPointName());
        }
        // 设置节点名称
        CertificationManager.getInstance().setNodeNames(nodeNames);
        CertificationManager.getInstance().setAiSettings(AiSettings);
        unSupportCommandInfo.setSupport(true);
        return unSupportCommandInfo;
    }

    /**
     * Second rule format. It builds AiSettings and the chapter nodes with their commands, writes
     * flags into reqParam for screen-share commands, and checks each command against the recording
     * mode. onRestartRecord runs it again with the same reqParam.
     */
    private UnSupportCommandInfo initSecondAISetting(QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData, boolean isRemoteDoubleRecord, Map<String, String> reqParam) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{qualitySettings, paRecoredRecorderRuleRemindData, new Byte(isRemoteDoubleRecord ? (byte) 1 : (byte) 0), reqParam}, this, changeQuickRedirect, false, 5378, new Class[]{QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, Boolean.TYPE, Map.class}, UnSupportCommandInfo.class);
        if (patchResult.isSupported) {
            return (UnSupportCommandInfo) patchResult.result;
        }
        UnSupportCommandInfo unSupportCommandInfo = new UnSupportCommandInfo();
        AiSettings AiSettings = buildAiSetting(CertificationManager.getInstance().getAiSettings(), qualitySettings, paRecoredRecorderRuleRemindData, reqParam);

        List<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList> ruleList = paRecoredRecorderRuleRemindData.getRuleList();
        // This is a global flag, overwritten on every call; only "Y" sets it.
        CommonConstants.IS_CONSOLIDATION = "Y".equals(paRecoredRecorderRuleRemindData.getIsConsolidation());

        // 设置每个章节的节点信息
        List<NodeItem> nodeItemList = new ArrayList<>();
        Set<String> shareScreenRoles = CertificationManager.getInstance().getShareScreenRoles();
        // The role set comes from the manager and is reused across calls, including restarts, so
        // it is emptied before roles for this rule set are collected.
        shareScreenRoles.clear();
        for (int i = 0; i < ruleList.size(); i++) {
            PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList mRuleList = ruleList.get(i);
            NodeItem nodeItem = new NodeItem();
            nodeItem.setChapterIndex(i);
            nodeItem.setPointCode(Integer.valueOf(mRuleList.getPointCode()));
            nodeItem.setPointName(mRuleList.getPointName());
            nodeItem.setSpeechCode(mRuleList.getSpeechCode());
            nodeItem.setIdIcpDrPointInfo(mRuleList.getIdIcpDrPointInfo());
            nodeItem.setScriptId(mRuleList.getScriptId());
            nodeItem.setIsLoop(mRuleList.getIsLoop());
            if (mRuleList.getBusinessNo() != null) {
                nodeItem.setBusinessNo(mRuleList.getBusinessNo());
            }
            if (i >= 1) {
                nodeItem.setLastPoint(Integer.valueOf(ruleList.get(i - 1).getPointCode()));
            } else {
                nodeItem.setLastPoint(-1);
            }

            if (i == ruleList.size() - 1) {
                nodeItem.setNextPoint(0);//结束节点
            } else {
                nodeItem.setNextPoint(Integer.valueOf(ruleList.get(i + 1).getPointCode()));
            }
            // Commands are changed in place with their chapter and command indexes, so the objects
            // in the rule list carry their positions into the nodes.
            for (int j = 0; j < mRuleList.getCmdList().size(); j++) {
                Command command = (Command) mRuleList.getCmdList().get(j);
                command.setChapterIndex(i);
                command.setCommandIndex(j);
                if ("12".equals(command.getCmdSecondType()) || "11".equals(command.getCmdSecondType())) {
                    // Guide tips of types 11 and 12 are appended to the node remark in command
                    // order, with no separator.
                    nodeItem.setRemark((nodeItem.getRemark() == null ? "" : nodeItem.getRemark()) + command.getTextGuideTips());
                }
                // Types 20 and 17 are screen-share commands. Their execute role is recorded, and
                // upload flags are chosen by screen document code. reqParam is the caller's map
                // and is written directly.
                if ("20".equals(command.getCmdSecondType()) || "17".equals(command.getCmdSecondType())) {
                    //需要投屏的指令，记录投屏角色
                    String executeRole = command.getExecuteRole();
                    DrLogger.logcat("RECORDING", "指令类型：" + command.getCmdSecondType() + ", 指令名称：" + command.getCmdName() + "，需要投屏的角色：" + executeRole);
                    if (!TextUtils.isEmpty(executeRole)) {
                        shareScreenRoles.add(executeRole);
                    }
                    command.setInSuranceShow(true);
                    if ("24".equals(command.getScreenDocuments())) {
                        reqParam.put("cerauthApp", "1");
                    }
                    if ("25".equals(command.getScreenDocuments())) {
                        reqParam.put("cerauthIns", "1");
                    }
                    // The employee flags for codes 14 and 26 also need employee ID type "01",
                    // while code 15 checks the second employee's ID type.
                    if ("14".equals(command.getScreenDocuments()) && "01".equals(qualitySettings.getEmpIdType())) {
                        reqParam.put("cerauthEmp", "1");
                    }
                    if ("26".equals(command.getScreenDocuments()) && "01".equals(qualitySettings.getEmpIdType())) {
                        reqParam.put("departureCerauthEmp", "1");
                    }
                    if ("15".equals(command.getScreenDocuments()) && "01".equals(qualitySettings.getSecondEmpIdType())) {
                        reqParam.put("cerauthEmpSecond", "1");
                    }
                    if ("21".equals(command.getScreenDocuments())) {
                        reqParam.put("licensedEmp", "1");
                    }
                    if ("22".equals(command.getScreenDocuments())) {
                        reqParam.put("licensedEmpSecond", "1");
                    }
                } else {
                    command.setInSuranceShow(false);
                }
                if ("34".equals(command.getCmdSecondType())) {
                    // Type 34 adds role "1" even when the remote check below then rejects the
                    // command.
                    shareScreenRoles.add("1");
                }
                // The checks return on the first unsupported command. By then earlier commands are
                // already indexed, and roles and reqParam flags may be partly filled, while
                // setNodeItems and setAiSettings are never reached.
                if (isRemoteDoubleRecord && "35".equals(command.getCmdSecondType())) {
                    unSupportCommandInfo.setSupport(false);
                    unSupportCommandInfo.setUnSupportTip("远程双录不支持等待签名指令，请联系机构管理员处理");
                    return unSupportCommandInfo;
                }
                if (isRemoteDoubleRecord && "34".equals(command.getCmdSecondType())) {
                    unSupportCommandInfo.setSupport(false);
                    unSupportCommandInfo.setUnSupportTip("远程双录不支持签字指令，请联系机构管理员处理");
                    return unSupportCommandInfo;
                }
                // Type 20 is accepted only in remote mode, while types 34 and 35 are accepted only
                // on site.
                if (!isRemoteDoubleRecord && "20".equals(command.getCmdSecondType())) {
                    unSupportCommandInfo.setSupport(false);
                    unSupportCommandInfo.setUnSupportTip("现场双录不支持空中签名指令，请联系机构管理员处理");
                    return unSupportCommandInfo;
                }
                // The version check runs after the mode checks, so a mode rejection wins over the
                // unrecognized-command tip.
                if (CommandControl.getInstance().checkUnrecognizedCommand(command.getCmdSecondType())) {
                    unSupportCommandInfo.setSupport(false);
                    unSupportCommandInfo.setUnSupportTip("未识别指令，请升级到最新版本");
                    return unSupportCommandInfo;
                }
            }
            nodeItem.setCommands(mRuleList.getCmdList());
            nodeItemList.add(nodeItem);
        }
        // The same list is passed as both the current and the full node items.
        CertificationManager.getInstance().setNodeItems(nodeItemList);
        CertificationManager.getInstance().setAllNodeItems(nodeItemList);

        List<String> nodeNames = new ArrayList<>();
        Iterator<PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList> iterator = ruleList.iterator();
        while (iterator.hasNext()) {
            PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.RuleList mRuleList = iterator.next();
            nodeNames.add(mRuleList.getPointName());
        }
        // 设置节点名称
        CertificationManager.getInstance().setNodeNames(nodeNames);
        CertificationManager.getInstance().setAiSettings(AiSettings);
        unSupportCommandInfo.setSupport(true);
        return unSupportCommandInfo;
    }


    //保存上传接口请求参数
    private void saveUploadReqParam(QualitySettings qualitySettings, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData paRecoredRecorderRuleRemindData, CertificationResult certificationResult, String syncTime) {
        if (PatchProxy.proxy(new Object[]{qualitySettings, paRecoredRecorderRuleRemindData, certificationResult, syncTime}, this, changeQuickRedirect, false, 5383, new Class[]{QualitySettings.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, CertificationResult.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener calls this before handleCertificationResult, so the stored parameters and
        // markers exist when the result is handled.
        Map<String, Object> reqParam = createUploadReqParam(qualitySettings, paRecoredRecorderRuleRemindData, certificationResult, syncTime);

        DrOptimizationHandler.getInstance().saveRecordBeanToDB(qualitySettings.getBusinessNo());
        DrOptimizationHandler.getInstance().saveUpdateInfoRequestParam(qualitySettings.getBusinessNo(), reqParam);
        String waitUploadSign = qualitySettings.getFilePath();
        String waitVal = "0";
        // The value is "1" only when all nodes were recorded, otherwise "0".
        if (QualityResultControl.getInstance().isRecordAllNode()) {//节点流程完整标识处理
            waitVal = "1";
        }
        // The marker is kept in memory and in preferences under the same file-path key.
        mWaitUploadMap.put(waitUploadSign, waitVal);
        PaRecordedSPUtils.putString(DrManager.getInstance().getAppContext(), waitUploadSign, waitVal);
        // A second entry, keyed by the business number, holds the AI result.
        PaRecordedSPUtils.putString(DrManager.getInstance().getAppContext(), qualitySettings.getBusinessNo(), certificationResult.getAiResult());
    }

    private void skyEyeForAiCommand(Context context, String skyEyeNeedId, String skyEyeNeedLabel, String skyEyeClickLabel) {
        if (PatchProxy.proxy(new Object[]{context, skyEyeNeedId, skyEyeNeedLabel, skyEyeClickLabel}, this, changeQuickRedirect, false, 5397, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        String faultReason;
        // The label must be non-null. An empty label leaves out the failure reason segment.
        if (skyEyeClickLabel.equals("")) {
            faultReason = "条形码号:" + CertificationManager.getInstance().getAiSettings().getBusinessNo()
                    + "/SDK版本:" + AppUtil.getSdkVersion() + "/双录模式:";
        } else {
            faultReason = "条形码号:" + CertificationManager.getInstance().getAiSettings().getBusinessNo()
                    + "/失败原因：" + skyEyeClickLabel + "/SDK版本:" + AppUtil.getSdkVersion() + "/双录模式:";
        }
        // If either authority flag equals "1", the mode is labelled remote.
        if ("1".equals(CommonConstants.NEW_REMOTE_DOUBLE_RECORD_AUTHORITY) || "1".equals(CommonConstants.REMOTE_DOUBLE_RECORD_AUTHORITY)) {
            faultReason += "远程双录";
        } else {
            faultReason += "现场双录";
        }
        map.put("质检参数", faultReason);
        SkyEyeUtil.onEventV3(context, skyEyeNeedId, skyEyeNeedLabel, map);
    }

    /**
     * 开始考试
     */
    private void startCertifucation(final Context context, final String certificationTag, final PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData recorderRuleRemind, final long timeLimit, final QualitySettings qualitySettings, final Map<String, String> reqParam, final QualityControlCallback qualityControlCallback,
                                    final boolean isRemoteDoubleRecord, final String syncTime) {
        if (PatchProxy.proxy(new Object[]{context, certificationTag, recorderRuleRemind, new Long(timeLimit), qualitySettings, reqParam, qualityControlCallback, new Byte(isRemoteDoubleRecord ? (byte) 1 : (byte) 0), syncTime}, this, changeQuickRedirect, false, 5394, new Class[]{Context.class, String.class, PaRecoredRecorderRuleRemind.PaRecoredRecorderRuleRemindData.class, Long.TYPE, QualitySettings.class, Map.class, QualityControlCallback.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context is cast to Activity, so callers must pass an Activity.
        CertificationManager.getInstance().startCertification((Activity) context, certificationTag, null, timeLimit, new OnCertificationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 重新录制
             */
            @Override
            public void onRestartRecord() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5423, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                File dateDir = DeviceUtil.getAppFileDirectory(DrManager.getInstance().getAppContext());
                // A restart gets a fresh id of "AD" plus 32 hex characters (34 in all) and a new
                // .mp4 path in the app directory, and then the settings are rebuilt.
                String uuid = "AD" + UUID.randomUUID().toString().replace("-", "");
                String recordFileName = uuid + ".mp4";
                String fileUrl = dateDir.getAbsolutePath() + File.separator + recordFileName;
                qualitySettings.setUuid(uuid);
                qualitySettings.setFileName(recordFileName);
                qualitySettings.setFilePath(fileUrl);

                // A recordMode of "2", compared case-insensitively, counts as remote. The support
                // result returned here is not used.
                initSecondAISetting(qualitySettings, recorderRuleRemind, "2".equalsIgnoreCase((String) reqParam.get("recordMode")), reqParam);
            }

            @Override
            public void onCertificationComplete(Context callbackContext, CertificationResult certificationResult, float noVoiceTime) {
                if (PatchProxy.proxy(new Object[]{callbackContext, certificationResult, new Float(noVoiceTime)}, this, changeQuickRedirect, false, 5424, new Class[]{Context.class, CertificationResult.class, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("代理人编号", qualitySettings.getEmpNo());
                map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
                map.put("状态", "成功");
                SkyEyeUtil.onEvent(context, "完成录制", "远程—代理人—录中—完成录制", map);
                CommandControl.getInstance().saveLastCommandAiRiskVoice();
                //保存上传接口请求参数
                saveUploadReqParam(qualitySettings, recorderRuleRemind, certificationResult, null);
                //记录无声时间
                String businessCode = qualitySettings.getBusinessNo();
                // No-voice time is kept in memory and in preferences under the business number
                // plus "no_voice".
                mNoVoiceMap.put(businessCode, noVoiceTime);
                PaRecordedSPUtils.putFloat(DrManager.getInstance().getAppContext(), businessCode + "no_voice", noVoiceTime);
                handleCertificationResult(callbackContext, qualitySettings, recorderRuleRemind, certificationResult, qualityControlCallback, null);
            }

            @Override
            public void onCertificationError(Context callbackContext, int error) {
                if (PatchProxy.proxy(new Object[]{callbackContext, new Integer(error)}, this, changeQuickRedirect, false, 5426, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("代理人编号", qualitySettings.getEmpNo());
                map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
                map.put("状态", "失败");
                SkyEyeUtil.onEvent(context, "完成录制", "远程—代理人—录中—完成录制", map);
                PaLogger.d("onCertificationError");
                // The manager's error code is not forwarded; the callback always receives 2 with
                // null.
                qualityControlCallback.onError(callbackContext, 2, null);
            }

            /**
             * 录制完成回调
             */
            @Override
            public void onCertificationComplete(Context context, CertificationResult certificationResult, float noVoiceTime, String syncTime) {
                if (PatchProxy.proxy(new Object[]{context, certificationResult, new Float(noVoiceTime), syncTime}, this, changeQuickRedirect, false, 5425, new Class[]{Context.class, CertificationResult.class, Float.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                CommandControl.getInstance().saveLastCommandAiRiskVoice();
                //保存上传接口请求参数
                saveUploadReqParam(qualitySettings, recorderRuleRemind, certificationResult, syncTime);
                //记录无声时间
                String businessCode = qualitySettings.getBusinessNo();
                mNoVoiceMap.put(businessCode, noVoiceTime);
                PaRecordedSPUtils.putFloat(DrManager.getInstance().getAppContext(), businessCode + "no_voice", noVoiceTime);
                handleCertificationResult(context, qualitySettings, recorderRuleRemind, certificationResult, qualityControlCallback, syncTime);
            }
        }, isRemoteDoubleRecord, reqParam, syncTime);
    }


}

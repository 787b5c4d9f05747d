package com.pingan.aicertification.control.commandsHandle;
import android.content.Context;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.impl.OnFaceRecognitionListener;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.bean.VedioPerson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Face recognition step of a certification. It compares per-person face scores with the command's
 * rules and, as a calling callback, resumes after a call is hung up.
 */
public class FaceRecognizeCommand extends BaseCommand implements CallingRecordControl.CallingCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String lastFailedReason;
    public static Context mContext;
    private boolean empFaceCheckResult; //代理人
    private boolean appFaceCheckResult; //投保人
    private boolean secondEmpFaceCheckResult;//辅代理人
    private boolean mainInsuranCheckResult; //第一被保人
    private boolean secondInsuranCheckResult; //第二被保人
    private float agentSimilarity;
    private float agentSecondSimilarity;
    private float insuranceSimilarity;
    private float mianInsuranSimilarity;
    private boolean mIsRemote;
    private boolean isAgent;
    private Command mCommand;
    private NewCertificationActivity newCertificationActivity;
    private OnFaceRecognitionListener faceRecognitionListener;
    /**
     * Static, so the running state is shared by every instance and is cleared only by stopCommand,
     * passCommand or an agent skip.
     */
    private static boolean isRunningCommand = false;
    /**
     * Marks a similarity that has not been filled in yet.
     */
    private static float REMOTE_FACE_RECO_SCORE_INIT = -1f;
    private int LOCAL_MIN_FACE_COUNTS;
    private String failedReason;
    private String failedReasonRequest;
    public AiSettings aiSettings;
    public boolean localNoFace;
    public boolean localFaceFill;
    public boolean remoteNoFace;

    @Override
    public void stopCommand() {
        // When a redirect is installed on changeQuickRedirect, it runs instead of this body and
        // its result is returned. The same guard opens each method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.stopCommand();
        isRunningCommand = false;
    }


    @Override
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7430, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "挂断电话后===开始回调回来");
        // After the call is hung up, button code 3 retries recognition and 4 ignores it; any other
        // value does nothing.
        if (CallingRecordControl.getInstance(newCertificationActivity).getCallingBtnClick() == 3) {
            faceRegRetry();
        } else if (CallingRecordControl.getInstance(newCertificationActivity).getCallingBtnClick() == 4) {
            faceRegIgnore();
        }
    }

    @Override
    public void passCommand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once offline, the command is left as it is, including the running flag and the stored
        // reason.
        if (isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 passCommand");
            return;
        }
        isRunningCommand = false;
        // Keeps this attempt's reason after failedReasonRequest is cleared by a later start or
        // restart.
        lastFailedReason = failedReasonRequest;
        NodeItem nodeItem = CommandControl.getInstance().getCurrentChapter();
        String style = "";
        if (nodeItem != null) {
            style = nodeItem.getPointName();
        }
        // Saving the result is wrapped so that a failure there still lets the event and the
        // success callback go out.
        try {
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("02");
            aiResult.setEmpCheckResult("01");
            aiResult.setAiCheckFailedType("智能质检不合格");
            aiResult.setAiCheckFailedReson(failedReasonRequest);
            // Each identity flag maps to "01" when it passed and "02" otherwise.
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
        command.setReStartCommand(true);
        // Face state is reset before the base restart runs; lastFailedReason is not cleared here.
        setFaceSettings(command);
        localNoFace = true;
        remoteNoFace = true;
        localFaceFill = false;
        super.restartCommand(command);
        if (!mIsRemote||isAgent) {
            CertificationControl.setFaceRecognitionListener(this.faceRecognitionListener);
            isRunningCommand = true;
            failedReason = "";
            failedReasonRequest = "";
            startSpeakVoiceTip();
        }
        // Always reports true, even on the remote non-agent side where nothing is started.
        return true;
    }

    public void setIsAgent(boolean isAgent) {
        this.isAgent = isAgent;
    }

    public void setmIsRemote(boolean mIsRemote) {
        this.mIsRemote = mIsRemote;
    }

    public void skipCommand(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 7422, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the agent side records the skip; otherwise the call does nothing.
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
                // A skip marks every identity check as failed and uses the given reason as both
                // the failure type and the failure reason.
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

    @Override
    public void speakFailed(int tipType, int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(tipType), new Integer(code)}, this, changeQuickRedirect, false, 7393, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialogHide();
        // A failed guidance tip (type 0) shows a toast and the flow still continues as if it had
        // been spoken. Types 1 to 3 re-run, force pass or cancel the command; any other type only
        // hides the dialog.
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

    @Override
    public void speakSuccess(int tipType) {
        if (PatchProxy.proxy(new Object[]{new Integer(tipType)}, this, changeQuickRedirect, false, 7392, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialogHide();
        // Type 0 is the guidance tip: remote sessions move the view on, while local ones start
        // face recognition.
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
        this.mCommand = command;
        setFaceSettings(command);

        // Every score starts at -1 and every person starts as FAIL for both recognition and
        // detection, so no result from an earlier command can count toward this one.
        agentSimilarity = agentSecondSimilarity = insuranceSimilarity = mianInsuranSimilarity = REMOTE_FACE_RECO_SCORE_INIT;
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
        super.startCommand(command);
        LOCAL_MIN_FACE_COUNTS = 1;
        // When detectFaceBeforeState returns true, the command reports false without registering
        // the listener or setting the running flag.
        if (detectFaceBeforeState(command)) {
            return false;
        }
        // Only the local side or the agent registers the recognition listener and plays the
        // guidance tip.
        if (!mIsRemote||isAgent) {
            CertificationControl.setFaceRecognitionListener(this.faceRecognitionListener);
            isRunningCommand = true;
            failedReason = "";
            failedReasonRequest = "";
            // Only a fresh start clears lastFailedReason; a restart keeps the reason from the
            // previous attempt.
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
        // Every rule is evaluated whatever its join operator, so when two rules name the same
        // person, the later rule decides that person's result.
        List<Command.CollectionObject> collectionObjectList = command.getCollectFieldList();
        PaLogger.i("collectionObjectList=" + collectionObjectList.size());
        for (int i = 0; i < collectionObjectList.size(); i++) {
            compareRule(collectionObjectList.get(i), empFaceScore, applicationFaceScore, empSecondaryScore);
        }
        boolean reult=false;
        // Both agent entries must read SUCCESS; if either does not, both are set back to FAIL so
        // neither is reported as recognised on its own.
        if (VedioPerson.SUCCESS.equals(aiSettings.getEmp().getRegonizeResult())&&VedioPerson.SUCCESS.equals(aiSettings.getSecondEmp().getRegonizeResult())){
            reult=true;
        }else {
            aiSettings.getEmp().setRegonizeResult( VedioPerson.FAIL);
            aiSettings.getSecondEmp().setRegonizeResult( VedioPerson.FAIL);
        }
        // The remote check passes only when the applicant and both agents passed.
        if (VedioPerson.SUCCESS.equals(aiSettings.getApp().getRegonizeResult())&&reult)
        {
            flag=true;
        }
        return flag;
    }

    /**
     * Rules are read left to right, and the join operator on a rule links it to the next one. A
     * passing rule marked OR, or a passing last rule, ends the check with true. A failing rule
     * marked AND drops the rest of its chain up to and including the next rule marked OR, and the
     * rule after that starts a fresh chain. Example: rules app 0.7 AND, emp 0.8 OR, sub 0.6 with
     * scores 0.9, 0.5 and 0.7 give true. The first chain fails at emp, and the last rule, sub,
     * passes on its own. Rules dropped this way never reach compareRule, so their person results
     * keep earlier values. An empty list gives false.
     */
    private boolean checkFaceScore(Command command, float empFaceScore, float applicationFaceScore, float empSecondaryScore) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command, new Float(empFaceScore), new Float(applicationFaceScore), new Float(empSecondaryScore)}, this, changeQuickRedirect, false, 7398, new Class[]{Command.class, Float.TYPE, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean flag = false;
        List<Command.CollectionObject> collectionObjectList = command.getCollectFieldList();
        boolean currentLastFlag = true;
        String joinOperator;
        for (int i = 0; i < collectionObjectList.size(); i++) {
            joinOperator = collectionObjectList.get(i).getJoinOperatorCode() == null ? "" : collectionObjectList.get(i).getJoinOperatorCode();
            if (currentLastFlag) {
                if (compareRule(collectionObjectList.get(i), empFaceScore, applicationFaceScore, empSecondaryScore)) {
                    if (joinOperator.equals("OR")) {
                        flag = true;
                    } else if (joinOperator.equals("AND")) {
                        continue;
                    }
                    // A passing rule with no recognised operator returns true only when it is the
                    // last rule; otherwise the loop moves on to the next rule.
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
        return flag;
    }

    private boolean compareRule(Command.CollectionObject collectionObject, float empFaceScore, float applicationFaceScore, float empSecondaryScore) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{collectionObject, new Float(empFaceScore), new Float(applicationFaceScore), new Float(empSecondaryScore)}, this, changeQuickRedirect, false, 7402, new Class[]{Command.CollectionObject.class, Float.TYPE, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean result = false;
        // A null rule, or an auto value that does not parse as a float, yields false and leaves
        // every person result untouched.
        if (collectionObject == null) return result;
        try {
            float autoValue = Float.parseFloat(collectionObject.getAutoValue());
        } catch (Exception e) {
            return result;
        }
        // Each case stores its outcome in the matching boolean field and in the aiSettings entry,
        // overwriting any result from an earlier rule for the same person. Codes not listed return
        // false and change nothing.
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

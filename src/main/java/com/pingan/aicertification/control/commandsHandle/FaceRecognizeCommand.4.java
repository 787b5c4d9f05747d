package com.pingan.aicertification.control.commandsHandle;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.telravo.common.SkyEyeUtil;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.TTSFactory;
import com.pingan.aicertification.manager.CertificationManager;
import com.pingan.airequest.recorder.bean.AiSettings;
import com.pingan.airequest.recorder.bean.VedioPerson;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class FaceRecognizeCommand extends BaseCommand implements CallingRecordControl.CallingCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context mContext;
    public AiSettings aiSettings;
    private RecordCountDownTimer mCounterTimer;
    private boolean mainInsuranCheckResult;
    private boolean secondInsuranCheckResult;
    private boolean empFaceCheckResult;
    private boolean secondEmpFaceCheckResult;
    private boolean appFaceCheckResult;
    private String failedReason;
    private String failedReasonRequest;
    private int retry;
    private boolean isAgent;
    private boolean mIsRemote;
    private OcftDrCommonDialog failedDialog;
    private NewCertificationActivity newCertificationActivity;

    /**
     * Runs only while this command is current; a late callback for an older command is logged and
     * otherwise ignored.
     */
    private void commandSuccess(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 7404, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isCurrentCommand()) {
            // The face-collect request is sent only when AI check 5 is enabled and
            // FACE_RECOGNIZE_CHECK is not "1". retry is reset to 0 first so each success starts a
            // fresh count.
            if (CommonConstants.getAiCheckByIndex(5) && !"1".equals(CommonConstants.FACE_RECOGNIZE_CHECK)) {
                retry = 0;
                callFaceCollectRequest(map);
            }
            if ("1".equals(CommonConstants.MONITOR_DATA_CONTROL)) {
                setFaceResult("1", true);
            }
            Map<String, Object> reqParams = new HashMap<>();
            reqParams.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
            reqParams.put("状态", "成功");
            if (isAgent) {
                SkyEyeUtil.onEventV2(mContext, "代理人人脸识别", "远程—代理人—录中—人脸识别", reqParams);
            } else {
                SkyEyeUtil.onEventV2(mContext, "投保人人脸识别", "远程—投保人—录中—人脸识别", reqParams);
            }
            PaLogger.d("代理人人脸识别成功");
            // A remote agent finishes through a 2-second delay that ends in faceRegSuccess().
            // Every other case completes at once.
            if (isAgent && mIsRemote) {
                commandProcessCBView(1);
                delayExecCommand("1");
            } else {
                processCommandSuccess();
            }
        } else {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "不是当前指令", "commandSuccess", TimeUtil.getTimeStr());
        }
    }

    /**
     * msgCode picks the person and key "0" marks success. Any other key, null included, records
     * FAIL. A null msgCode throws NullPointerException from the String switch, and unknown codes
     * are only logged.
     */
    private void compareRule(String msgCode, String key) {
        if (PatchProxy.proxy(new Object[]{msgCode, key}, this, changeQuickRedirect, false, 7401, new Class[]{String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        switch (msgCode) {
            case "6":
                if ("0".equals(key)) {
                    empFaceCheckResult = true;
                    aiSettings.getEmp().setRegonizeResult(VedioPerson.SUCCESS);
                } else {
                    empFaceCheckResult = false;
                    aiSettings.getEmp().setRegonizeResult(VedioPerson.FAIL);
                }
                break;
            case "7":
                if ("0".equals(key)) {
                    appFaceCheckResult = true;
                    aiSettings.getApp().setRegonizeResult(VedioPerson.SUCCESS);
                } else {
                    appFaceCheckResult = false;
                    aiSettings.getApp().setRegonizeResult(VedioPerson.FAIL);
                }
                break;
            case "8":
                if ("0".equals(key)) {
                    mainInsuranCheckResult = true;
                    aiSettings.getMainInsuran().setRegonizeResult(VedioPerson.SUCCESS);
                } else {
                    mainInsuranCheckResult = false;
                    aiSettings.getMainInsuran().setRegonizeResult(VedioPerson.FAIL);
                }
                break;
            case "9":
                if ("0".equals(key)) {
                    secondEmpFaceCheckResult = true;
                    aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.SUCCESS);
                } else {
                    secondEmpFaceCheckResult = false;
                    aiSettings.getSecondEmp().setRegonizeResult(VedioPerson.FAIL);
                }
                break;
            case "27":
                if ("0".equals(key)) {
                    secondInsuranCheckResult = true;
                    aiSettings.getSecondInsuran().setRegonizeResult(VedioPerson.SUCCESS);
                } else {
                    secondInsuranCheckResult = false;
                    aiSettings.getSecondInsuran().setRegonizeResult(VedioPerson.FAIL);
                }
                break;
            default:
                DrLogger.d("RECORDING", "人证识别错误：" + msgCode);
                break;
        }
    }

    /**
     * Several field codes feed the same person, so the last matching collection object wins. An
     * unknown code leaves every threshold unchanged.
     */
    private void compareRuleThreshold(Command.CollectionObject collectionObject) {
        if (PatchProxy.proxy(new Object[]{collectionObject}, this, changeQuickRedirect, false, 7379,
                new Class[]{Command.CollectionObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (collectionObject == null) {
            DrLogger.d("RECORDING", "缺少采集对象");
            return;
        }
        String fieldCode = collectionObject.getCollectFieldCode();
        // A null field code throws NullPointerException here, since Java's String switch does not
        // accept null.
        switch (fieldCode) {
            case "proxy_score":
            case "proxy_score1":
            case "main_proxy_score":
            case "superioremp_score":
            case "superioremp_two_score":
            case "superioremp_three_score":
            case "three_main_proxy_score":
                aiSettings.getEmp().setRuleThreshold(collectionObject.getAutoValue());
                aiSettings.getEmp().setRuleRelationship(collectionObject.getOperatorCode());
                break;

            case "maintnsurant_score1":
                aiSettings.getMainInsuran().setRuleThreshold(collectionObject.getAutoValue());
                aiSettings.getMainInsuran().setRuleRelationship(collectionObject.getOperatorCode());
                break;

            case "sub_proxy_score":
            case "sub_proxy_three_score":
            case "three_sub_proxy_score":
                aiSettings.getSecondEmp().setRuleThreshold(collectionObject.getAutoValue());
                aiSettings.getSecondEmp().setRuleRelationship(collectionObject.getOperatorCode());
                break;

            case "insurce_score":
            case "three_insurec_score":
            case "insurce_score1":
            case "insurce_three_score":
            case "insurce_two_score":
                aiSettings.getApp().setRuleThreshold(collectionObject.getAutoValue());
                aiSettings.getApp().setRuleRelationship(collectionObject.getOperatorCode());
                break;

            case "second_insurant_score1":
                aiSettings.getSecondInsuran().setRuleThreshold(collectionObject.getAutoValue());
                aiSettings.getSecondInsuran().setRuleRelationship(collectionObject.getOperatorCode());
                break;

            default:
                DrLogger.d("RECORDING", "采集对象错误：" + collectionObject.getCollectFieldCode());
                break;
        }
    }

    // Checks targetVal against value with the given operator; an unknown operator counts as a failure
    private boolean compareScore(float value, String comparisonSymbol, float targetVal, String msg) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Float(value), comparisonSymbol, new Float(targetVal), msg}, this,
                changeQuickRedirect, false, 7403, new Class[]{float.class, String.class, float.class, String.class},
                Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // targetVal is always the left operand. With GREATER_THAN and value 0.8, a targetVal of
        // 0.9 passes and 0.8 fails. Equality is exact float comparison.
        switch (comparisonSymbol) {
            // A NaN operand makes every check below fail except NOT_EQUALS, which passes because
            // NaN never equals anything.
            case "NOT_EQUALS":
                if (value == targetVal) {
                    failedReason = "请确认身份信息";
                    // Both reason fields are written together so the shown text and the request
                    // text stay the same.
                    failedReasonRequest = failedReason;
                    return false;
                }
                break;
            case "EQUALS":
                if (value != targetVal) {
                    failedReason = "请确认身份信息";
                    failedReasonRequest = failedReason;
                    return false;
                }
                break;
            case "GREATER_THAN":
                if (!(targetVal > value)) {
                    failedReason = "请确认身份信息";
                    failedReasonRequest = failedReason;
                    return false;
                }
                break;
            case "GREATER_THAN_EQUALS":
                if (!(targetVal >= value)) {
                    failedReason = "请确认身份信息";
                    failedReasonRequest = failedReason;
                    return false;
                }
                break;
            case "LESS_THAN":
                if (!(targetVal < value)) {
                    failedReason = "请确认身份信息";
                    failedReasonRequest = failedReason;
                    return false;
                }
                break;
            case "LESS_THAN_EQUALS":
                if (!(targetVal <= value)) {
                    failedReason = "请确认身份信息";
                    failedReasonRequest = failedReason;
                    return false;
                }
                break;
            default:
                // An unknown operator fails without touching failedReason, so any earlier reason
                // stays in place.
                return false;
        }
        return true;
    }

    private void dialogHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The reference is cleared after dismissal so repeated calls do nothing.
        if (null != failedDialog) {
            failedDialog.dismiss();
            failedDialog = null;
        }
    }

    private void delayExecCommand(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7413, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // While offline nothing is scheduled, so neither faceRegSuccess() nor the next command
        // runs from here.
        if (isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 delayExecCommand");
            return;
        }
        // The timer needs a FragmentActivity. Any other context, or none, only logs, and the flow
        // does not advance.
        if (mContext != null && mContext instanceof FragmentActivity) {
            // 2000 ms total with 1000 ms ticks. Each call replaces the previous reference in
            // mCounterTimer.
            mCounterTimer = new RecordCountDownTimer((FragmentActivity) mContext, 2000L, 1000L, new RecordCountDownTimer.CountDownTimerEvent() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTick(long millisUntilFinished) {
                } // millisUntilFinished ：离结束还有多长时间，实行完会跳到onFinish

                // 定时器计时结束回调
                @Override
                public void onFinish() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7466, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Only type "1" counts as a face success. Any other value moves straight to
                    // the next command.
                    if ("1".equals(type)) {
                        faceRegSuccess();
                    } else {
                        CommandControl.getInstance().execNextCommand();
                    }
                }
            });
        } else {
            DrLogger.d("RECORDING", "人脸识别指令-delayExecCommand：定时器入参非FragmentActivity类型");
        }
    }

    private void faceRegIgnore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The calling button state is reset to -1 before any tip is shown. currentCommand must be
        // non-null below.
        CallingRecordControl.getInstance(newCertificationActivity).setCallingBtnClick(-1);
        DrLogger.d("RECORDING", "执行人证识别忽略逻辑===");
        String textTips = currentCommand.getPmfTextTips();
        if (textTips != null && textTips.length() > 0) {
            PAFFToast.showCenter(textTips);
        }

        String voiceTips = currentCommand.getPmfVoiceTips();
        String voiceTipsTtsUrl = currentCommand.getPmfVoiceTipsTtsUrl();
        // With a voice tip the command is left running while speech plays, passing 3 here against
        // 1 in faceRegRetry(). Without one it is cancelled at once with "02".
        if (voiceTips != null && voiceTips.length() > 0) {
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            startSpeak(voiceTips, voiceTipsTtsUrl,
                    CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 3, 0);
        } else {
            CommandControl.getInstance().cancelThisCommand("02");
        }
    }

    private void faceRegRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("RECORDING", "执行人证识别重试逻辑===");
        // The button state is reset to -1 here too, before the retry tips.
        CallingRecordControl.getInstance(newCertificationActivity).setCallingBtnClick(-1);
        String textTips = currentCommand.getRetryTextTips();
        if (textTips != null && textTips.length() > 0) {
            PAFFToast.showCenter(textTips);
        }

        String voiceTips = currentCommand.getRetryVoiceTips();
        String voiceTipsTtsUrl = currentCommand.getRetryVoiceTipsTtsUrl();
        // Without a voice tip the current command is run again immediately.
        if (voiceTips != null && voiceTips.length() > 0) {
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            startSpeak(voiceTips, voiceTipsTtsUrl,
                    CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 1, 0);
        } else {
            CommandControl.getInstance().reExecCurrentCommand();
        }
    }

    /**
     * The event is always sent as a failure with the no-face reason. isPass only chooses the
     * event: true logs the agent event, false the applicant one.
     */
    private void faceSkyEyeEvent(boolean isPass) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPass ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7427,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The capacity of 4 covers the three entries put below.
        Map<String, Object> reqParams = new HashMap<String, Object>(4);
        reqParams.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        reqParams.put("状态", "失败");
        reqParams.put("失败原因", "未检测到人脸");
        if (isPass) {
            SkyEyeUtil.onEventV2(mContext, "代理人本地人脸检测", "远程—代理人—录中—本地人脸检测", reqParams);
        } else {
            SkyEyeUtil.onEventV2(mContext, "投保人本地人脸检测", "远程—投保人—录中—本地人脸检测", reqParams);
        }
    }
}

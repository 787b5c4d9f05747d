package com.pingan.aicertification.control.commandsHandle;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.telravo.common.SkyEyeUtil;
import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.SPUtils;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.TTSFactory;
import com.pingan.aicertification.manager.CertificationManager;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Face recognition command. It is also a call callback, so a dialog choice made while a call is
 * ringing or active can be recorded and acted on later.
 */
public class FaceRecognizeCommand extends BaseCommand implements CallingRecordControl.CallingCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static FaceRecognizeCommand mInstance;
    private static boolean isRunningCommand;
    public static Context mContext; //指令activity，任何一个类中都可以调用
    private ExecutorService executor; // 线程池
    private OcftDrCommonDialog failedDialog;
    private String failedReason;
    private String failTitle;

    private RecordCountDownTimer mCounterTimer; // 倒计时的Timer

    private boolean empFaceCheckResult;
    private boolean appFaceCheckResult;
    private boolean secondEmpFaceCheckResult;
    private boolean mainInsuranCheckResult;

    private boolean mIsRemote; // true：远程，false：线下

    private boolean checkPassClicked; //防人脸提示点击自检
    private boolean ignoreClicked;//防人脸提示点击忽略
    private boolean retryClicked;//防人脸提示点击重试

    private int retryCount;

    private NewCertificationActivity newCertificationActivity;

    /**
     * Shows the failure dialog with self-check, ignore and retry buttons. It shows nothing when
     * offline, when there is no context, or when the activity check fails. During a call or ring
     * it also shows nothing and spends one retry instead.
     */
    private void showFaceFailedDialog(boolean isFirstFailed, String checkResult) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFirstFailed ? (byte) 1 : (byte) 0), checkResult}, this, changeQuickRedirect, false, 7415, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("COMMON", "人脸识别弹框 showFaceFailedDialog isFirstFailure=" + isFirstFailed + ",type=" + checkResult);
        if (isOffline) {
            DrLogger.i("COMMON", "人脸识别已掉线 showFaceFailedDialog");
            return;
        }
        if (null == mContext) {
            return;
        }

        if (mContext instanceof NewCertificationActivity) {
            if (CallingRecordControl.getInstance((NewCertificationActivity) mContext).isCallOrRing()) {
                // A call arriving while recognition failed counts as a used attempt, so the count
                // drops with no dialog shown.
                tryNumMinusOne();
                return;
            }
        }

        // Clear the flags so each new dialog accepts exactly one choice. Every listener checks
        // them before acting.
        checkPassClicked = false;
        ignoreClicked = false;
        retryClicked = false;

        DialogInterface.OnClickListener retryOnClickListener = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 7467, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaLogger.d("retryOnClickListener retryClicked = " + retryClicked);
                if (checkPassClicked || ignoreClicked) {
                    return;
                }
                tryNumMinusOne();
                if (retryClicked) {
                    return;
                }
                retryClicked = true;
                // During a call, the retry is stored as button 3 and this command is registered as
                // callback instead of restarting now. Otherwise recognition restarts at once.
                if (null != newCertificationActivity && CallingRecordControl.getInstance(newCertificationActivity).isCallOrRing()) {
                    CallingRecordControl.getInstance(newCertificationActivity).
                            setCallingBtnClick(3);
                    CallingRecordControl.getInstance(newCertificationActivity).
                            setCallingCallback(FaceRecognizeCommand.this);
                } else {
                    startFaceRecognize();
                }
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener ignoreOnClickListener = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 7468, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (checkPassClicked || retryClicked || ignoreClicked) {
                    return;
                }
                ignoreClicked = true;
                // -1 is below the guard in tryNumMinusOne, so later decrements leave it alone. It
                // also hides the retry button if the dialog is shown again.
                retryCount = -1;
                if (null != newCertificationActivity) {
                    CallingRecordControl.getInstance(newCertificationActivity).setTryNumber(retryCount);
                }
                // During a call, ignore is stored as button 4 and deferred. Otherwise the command
                // is stopped now.
                if (null != newCertificationActivity && CallingRecordControl.getInstance(newCertificationActivity).isCallOrRing()) {
                    CallingRecordControl.getInstance(newCertificationActivity).setCallingBtnClick(4);
                    CallingRecordControl.getInstance(newCertificationActivity).setCallingCallback(FaceRecognizeCommand.this);
                } else {
                    forceStopCommand();
                }
                dialog.dismiss();
            }
        };

        DialogInterface.OnClickListener checkPassOnClickListener = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 7469, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (checkPassClicked || retryClicked || ignoreClicked) {
                    return;
                }
                // When a voice tip is spoken the dialog stays open here. The command is
                // force-passed and the dialog dismissed only when there is no voice tip.
                checkPassClicked = true;
                // 自检的弹窗提示
                String tips = currentCommand.getPmsTextTips();
                if (null != tips && tips.length() > 0) {
                    PAFFToast.showCenter(tips);
                }
                // 自检的语音提示
                String voiceVCode = currentCommand.getPmsVoiceTips();
                String ttsUrl = currentCommand.getPmsVoiceTipsTtsUrl();
                if (null != voiceVCode && voiceVCode.length() > 0) {
                    TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                    startSpeak(voiceVCode, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 2, 0);
                } else {
                    CommandControl.getInstance().forcePassThisCommand();
                    dialog.dismiss();
                }
            }

        };

        // Defaults apply only when the command gives null. An empty label from the command is kept
        // as is.
        String pmsCustomText = "投保人同意";
        if (null != currentCommand.getPmsCustomText()) {
            pmsCustomText = currentCommand.getPmsCustomText();
        }

        String pmfCustomText = "忽略";
        if (null != currentCommand.getPmfCustomText()) {
            pmfCustomText = currentCommand.getPmfCustomText();
        }

        String retryCustomText = "重试";
        if (null != currentCommand.getRetryCustomText()) {
            retryCustomText = currentCommand.getRetryCustomText();
        }

        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(mContext);

        /**是否支持自检功能
         ***/
        if ("1".equals(currentCommand.getPassMarkSuccess())) {
            builder.setSelfCheckButton(pmsCustomText, checkPassOnClickListener);
        }

        /**忽略功能
         *所有的人脸识别功能的都增加“忽略”
         **/
        builder.setNegativeButton(pmfCustomText, ignoreOnClickListener);

        // Retry is offered only while attempts remain. At 0, or at -1 after ignore, only
        // self-check (if enabled) and ignore appear.
        if (retryCount > 0) {
            builder.setPositiveButton(retryCustomText, retryOnClickListener);
        }

        // On API 17 and above, the activity is checked before anything is shown. If the check
        // fails, the built dialog is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!existsCheckActivity(mContext)) {
                return;
            }
        }
        // The title is left out when this result is "1" or the global flag is "1". Only the reason
        // text is shown then.
        if ("1".equals(checkResult) || "1".equals(CommonConstants.FACE_RECOGNIZE_CHECK)) {
            failedDialog = builder.setMessage(failedReason).create();
        } else {
            failedDialog = builder.setMessage(failedReason).setTitle(failTitle).create();
        }
        if (null != failedDialog && !failedDialog.isShowing()) {
            // Not cancelable, so the dialog can only close through one of its buttons.
            failedDialog.setCancelable(false);
            failedDialog.show();
            if (null != newCertificationActivity) {
                CallingRecordControl.getInstance(newCertificationActivity).setCallingBtnClick(99);
            }
        }
    }

    // 开始语音提示
    private void startSpeakVoiceTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String content = currentCommand.getVoiceGuideTips();
        String ttsUrl = currentCommand.getVoiceGuideTipsTtsUrl();
        if (null != content && content.length() > 0) {
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            startSpeak(content, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, 0);
        } else { // 没有语音提示

            // With no guide speech, remote mode hands over with step 2, while offline mode starts
            // local recognition directly.
            if (mIsRemote) {
                commandProcessCBView(2);
            } else {
                localeRecordStartFaceRecog();
            }
        }
    }

    // 重试次数减一，并同步保存
    private void tryNumMinusOne() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Never decrements below zero, so the -1 set by ignore stays as is. Example: 2 becomes 1,
        // and 1 is saved.
        if (retryCount <= 0) {
            DrLogger.d("RECORDING", " retryCount <= 0 来电重试次数tryNumber：" + retryCount);
            return;
        }

        retryCount -= 1;

        // Saving under "commandTryNumSp"/"commandFace" and syncing call control happen only when
        // the activity is set. The field is decremented either way.
        if (null != newCertificationActivity) {
            SPUtils.getInstance(newCertificationActivity, "commandTryNumSp").put("commandFace", retryCount);
            CallingRecordControl.getInstance(newCertificationActivity).setTryNumber(retryCount);
        }

        DrLogger.d("RECORDING", " tryNumMinusOne 来电重试次数tryNumber：" + retryCount);
    }

    @Override
    public void cancelCommand(String reason) {// 02为用户忽略指令
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 7420, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 人脸识别失败
        isRunningCommand = false;

        String globalChapterName = "";
        NodeItem node = CommandControl.getInstance().getCurrentChapter();
        if (null != node) {
            globalChapterName = node.getPointName();
        }

        try {
            QualityResult.AIResult aiResult = new QualityResult.AIResult();
            aiResult.setCheckResult("02");
            aiResult.setEmpCheckResult(reason);
            // Each identity check is "01" when it passed and "02" otherwise.
            aiResult.setEmpIdentityCheck(empFaceCheckResult ? "01" : "02");
            aiResult.setApplicationIdentityCheck(appFaceCheckResult ? "01" : "02");
            aiResult.setSecondEmpIdentityCheck(secondEmpFaceCheckResult ? "01" : "02");// 第二代理人身份识别结果
            aiResult.setMainInsuranIdentityCheck(mainInsuranCheckResult ? "01" : "02");
            aiResult.setCheckType(currentCommand.getCmdType());
            aiResult.setAiCheckType(currentCommand.getCmdSecondType());
            aiResult.setStartTime(startTime);
            aiResult.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            aiResult.setAiCheckFailedType("用户主动放弃质检");
            aiResult.setAiCheckFailedReson("02".equals(reason) ? "用户忽略指令" : "用户放弃指令");
            aiResult.setModel(globalChapterName);
            QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), aiResult);
        } catch (Exception tempE) {
            tempE.printStackTrace();
        }

        // 标签化
        Map<String, Object> map = new HashMap<>();
        map.put("条形编码", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("环节名称", globalChapterName);
        map.put("指令编码", currentCommand.getCmdCode());
        map.put("认证结果", "失败");
        map.put("失败原因", "02".equals(reason) ? "用户忽略指令" : "用户放弃指令");
        SkyEyeUtil.onEvent(mContext, "人证识别", "播报模式_人证识别_代理人加投保人认证", map);
        stopCommand();
    }

    @Override
    public void destroyCommand() {// 指令销毁处理逻辑
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mCounterTimer) { // 销毁倒计时
            mCounterTimer.cancel();
            mCounterTimer = null;
        }
        // shutdown() lets queued tasks finish without interrupting them; the reference is dropped
        // so it is not reused.
        if (null != executor) {
            executor.shutdown();
            executor = null;
        }
        // Clearing the static context makes a later showFaceFailedDialog return early instead of
        // building a dialog on a dead activity.
        mContext = null;
        mInstance = null;
        super.destroyCommand();
    }

}

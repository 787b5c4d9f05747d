/*
 * Runs a broadcast command that speaks a command's guidance text and saves quality results for it.
 * startCommand runs the base start and then starts a RemoteDetector for the command. When the
 * detection mode is non-zero it also starts a RemoteSameFrameDetector with a timer, and it speaks
 * the guidance if the user role matches. After speech succeeds, success arrives either through the
 * same-frame detector's finish callback or through a RecordCountDownTimer; both call
 * reportSuccessResult before onCommandSuccess, while a speech failure saves a failed result and
 * calls onCommandFailed. One shared instance and the context last passed to getInstance are held
 * in static fields, and destroyCommand clears both.
 */
package jalnoza.command;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.recording.location.RecordUserRole;
import app.record.core.listener.BroadcastCommandListener;
import app.facecompare.RecordTimer;
import app.facecompare.RemoteDetector;
import app.facecompare.RemoteSameFrameDetector;
import app.speech.SpeechPlayerFactory;

import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.multicertification.activity.MultiRecordCertificationActivity;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

public class BroadcastCommand2 extends BaseCommand2 implements Cloneable {
    /**
     * Patch slot for this class's methods, separate from the inherited patchInfo.
     */
    public static ChangeQuickRedirect broadcastPatchInfo;
    /**
     * Replaced on each startCommand with a non-null command; destroy, offline and stopBroadcast
     * stop its timer.
     */
    public RemoteDetector violenceDetector;
    /**
     * Created only on the speech-success path when face checking is off; destroy and offline
     * cancel it and set it to null.
     */
    public RecordCountDownTimer countDownTimer;
    /**
     * Shared instance returned by getInstance; destroyCommand resets it to null so the next
     * getInstance builds a new one.
     */
    public static BroadcastCommand2 instance = null;
    /**
     * Overwritten on every getInstance call, even when the instance already exists.
     */
    public static Context activityContext = null; //供录制页面与倒计时器使用的上下文
    public final String ttsVoiceCode = "TTS_SPEAK_VOICE_CODE";      //固定播放语音编码
    public final String pointCode = "60190";
    public final String subPointCode = "65600";
    public int broadcastState = 0;
    /**
     * Non-null only if activityContext was a MultiRecordCertificationActivity when this instance
     * was built; onSpeechSuccess stops early while it is null.
     */
    public MultiRecordCertificationActivity recordActivity;
    /**
     * Same-frame detector fetched once in the constructor for the construction context.
     */
    public RemoteSameFrameDetector broadcastManager;

    /**
     * Reads the static activityContext, which getInstance assigns just before constructing, so
     * recordActivity reflects the context passed to that getInstance call.
     */
    public BroadcastCommand2(Context context) {
        super(context);
        if (activityContext instanceof MultiRecordCertificationActivity) {
            recordActivity = (MultiRecordCertificationActivity) activityContext;
        }
        broadcastManager = RemoteSameFrameDetector.getInstance(context);
    }

    /**
     * Assigns activityContext on every call, then creates the instance only if none exists. A
     * later call with a different context returns the existing instance, whose recordActivity and
     * broadcastManager still come from the first context.
     */
    public static BroadcastCommand2 getInstance(Context context) {
        ChangeQuickRedirect patchChange = broadcastPatchInfo;
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{context}, null, patchChange, true, 1998, new Class[]{Context.class}, BroadcastCommand2.class);
        if (dispatch.isSupported) {
            return (BroadcastCommand2) dispatch.result;
        }
        activityContext = context;
        if (instance == null) {
            instance = new BroadcastCommand2(context);
        }
        return instance;
    }

    /**
     * Clears both statics, cancels the countdown, the same-frame timer and the detector timer, and
     * finally runs the base destroy, which drops the listener.
     */
    @Override
    public void destroyCommand() {
        ChangeQuickRedirect patchChange = broadcastPatchInfo;
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activityContext = null;
        instance = null;
        RecordCountDownTimer recordCountDownTimer = countDownTimer;
        if (recordCountDownTimer != null) {
            recordCountDownTimer.cancel();
            countDownTimer = null;
        }
        broadcastManager.cancelTimer();
        if (violenceDetector != null) {
            violenceDetector.stopTimer();
        }
        super.destroyCommand();
    }

    /**
     * Object.clone gives a shallow copy, so unless the patch path supplies the object, the copy
     * shares its detectors, timer and listener with this instance.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ChangeQuickRedirect patchChange = broadcastPatchInfo;
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[0], this, patchChange, false, 2007, new Class[0], Object.class);
        return dispatch.isSupported ? dispatch.result : super.clone();
    }

    /**
     * Resets the speech TTS state in RecordFlow first, then stops early when there is no listener
     * or no recordActivity. With face checking enabled, reporting success is left to the
     * same-frame detector. Otherwise a countdown reports success when it finishes, provided
     * activityContext is a FragmentActivity.
     */
    @Override
    public void onSpeechSuccess(int arg) {
        ChangeQuickRedirect patchChange = broadcastPatchInfo;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(arg)}, this, patchChange, false, 2003, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecordFlow.getInstance().setSpeechTtsState(0);
        PaLogger.e("speakSuccess Thread.currentThread().getName()******" + Thread.currentThread().getName());
        if (this.listener == null) {
            return;
        }
        if (this.recordActivity == null) {
            return;
        }
        if (this.broadcastManager != null && this.broadcastManager.faceCheckEnabled) {
            // The finish callback is installed only when none is set, so a callback from an
            // earlier success stays in place and stays bound to the instance that installed it.
            if (broadcastManager.getBroadcastListener() == null) {
                //检测结束后，执行语音播报完成成功
                broadcastManager.setBroadcastListener(new BroadcastCommandListener() {
                    public static ChangeQuickRedirect callbackPatchInfo;

                    @Override
                    public void onBroadcastCommandFinish() {
                        ChangeQuickRedirect patchChange2 = callbackPatchInfo;
                        if (PatchProxy.proxy(new Object[0], this, patchChange2, false, 2010, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        BroadcastCommand2.finishBroadcast(BroadcastCommand2.this);
                        BroadcastCommand2.this.listener.onCommandSuccess(BroadcastCommand2.this.command, 0);
                    }
                });
            }
            // Passes this command together with the detector's current result code and detection
            // list.
            broadcastManager.onSpeakSuccess(this, broadcastManager.checkResultCode, broadcastManager.detectionList);
        } else if (activityContext != null && (activityContext instanceof FragmentActivity)) {
            // onTick is empty, so only onFinish acts: it saves the success result and then tells
            // the listener.
            countDownTimer = new RecordCountDownTimer((FragmentActivity) activityContext, 2000L, 1000L, new RecordCountDownTimer.CountDownTimerEvent() {
                public static ChangeQuickRedirect callbackPatchInfo;

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    ChangeQuickRedirect patchChange2 = callbackPatchInfo;
                    if (PatchProxy.proxy(new Object[0], this, patchChange2, false, 2011, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    BroadcastCommand2.finishBroadcast(BroadcastCommand2.this);
                    BroadcastCommand2.this.listener.onCommandSuccess(BroadcastCommand2.this.command, 0);
                }
            });
        } else {
            // Without a FragmentActivity context no timer is created, so this success is only
            // logged and the listener is not told.
            DrLogger.d("RECORDING", "新远程语音播报指令-speakSuccess：定时器入参非FragmentActivity类型");
        }
    }

    /**
     * Static bridge used by both success callbacks to run reportSuccessResult on the given
     * instance before onCommandSuccess is sent.
     */
    public static void finishBroadcast(BroadcastCommand2 broadcastCommand2) {
        ChangeQuickRedirect patchChange = broadcastPatchInfo;
        if (PatchProxy.proxy(new Object[]{broadcastCommand2}, null, patchChange, true, 2009, new Class[]{BroadcastCommand2.class}, Void.TYPE).isSupported) {
            return;
        }
        broadcastCommand2.reportSuccessResult();
    }

    /**
     * Both start hooks are overridden with empty bodies.
     */
    @Override
    public void onSpeechStart(int arg) {
    }

    @Override
    public void onSpeechStartFirst(int arg) {
    }

    /**
     * Saves the failure result and records the error text before checking the listener, so both
     * happen even with no listener. With a listener, the same-frame timer is cancelled and
     * onCommandFailed gets code "01" and what as text; what 3, for example, becomes "3".
     */
    @Override
    public void onSpeechFailed(int arg, int what) {
        ChangeQuickRedirect patchChange = broadcastPatchInfo;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(arg), Integer.valueOf(what)}, this, patchChange, false, 2005, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.reportSpeakFailure(what);
        RecordTrack.recordError(getErrorMessage(what));
        if (this.listener != null) {
            broadcastManager.cancelTimer();
            this.listener.onCommandFailed(this.command, "01", what + "", 0);
        }
    }

    /**
     * Forwards progress to the listener with index 0; timePass is not passed on.
     */
    @Override
    public void onSpeechProgress(float progress, int timePass) {
        ChangeQuickRedirect patchChange = broadcastPatchInfo;
        if (PatchProxy.proxy(new Object[]{Float.valueOf(progress), Integer.valueOf(timePass)}, this, patchChange, false, 2004, new Class[]{Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listener != null) {
            this.listener.onCommandProcess(this.command, progress, 0);
        }
    }

    /**
     * Stops the countdown, the same-frame timer and its dialog, and the detector timer, then runs
     * the base offline, which stamps the stop time and notifies the listener. Unlike
     * destroyCommand, it keeps instance and activityContext.
     */
    @Override
    public void offlineCommand() {
        ChangeQuickRedirect patchChange = broadcastPatchInfo;
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        if (this.broadcastManager != null) {
            this.broadcastManager.cancelTimer();
            if (this.broadcastManager.dialog != null)
                this.broadcastManager.dialog.dismiss();
        }
        if (this.violenceDetector != null) {
            this.violenceDetector.stopTimer();
        }
        super.offlineCommand();
    }

    /**
     * Saves an AIResult with check result "02" and the broadcast-failure labels under the
     * command's chapter and command index. Its span runs from startTime to now, and its model is
     * the current node's point name, or empty when there is no node.
     */
    public final void reportSpeakFailure(int what) {
        ChangeQuickRedirect patchChange = broadcastPatchInfo;
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(what)}, this, patchChange, false, 2001, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String nodeChineseName = "";
        NodeItem nodeItem = RecordFlow.getInstance().getCurrentNode();
        if (nodeItem != null)
            nodeChineseName = nodeItem.getPointName();
        // Exceptions while building or saving are printed and swallowed, so the AI-check update
        // below still runs.
        try {
            QualityResult.AIResult currAiResult = new QualityResult.AIResult();
            currAiResult.setCheckResult("02");
            currAiResult.setAiCheckFailedType("话术播报失败");
            currAiResult.setAiCheckFailedReson("话术播报失败");
            currAiResult.setCheckType(this.command.getCmdType());
            currAiResult.setAiCheckType(this.command.getCmdSecondType());
            currAiResult.setStartTime(startTime);
            currAiResult.setEndTime(RecordTimer.getInstance().getTimeText());
            currAiResult.setModel(nodeChineseName);
            currAiResult.setVoiceContent(this.command.getTextGuideTips());
            QualityResultControl.getInstance().saveCommandResult(this.command.getChapterIndex(), this.command.getCommandIndex(), currAiResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When AI check index 11 is on, what 1 and what 3 each produce their own broadcast
        // detection; any other code, such as 2, saves the newly constructed empty CmdAiResult
        // instead.
        boolean whethCheck = CommonConstants.getAiCheckByIndex(11);
        if (whethCheck) {
            QualityResult.CmdAiResult cmdAiresult = new QualityResult.CmdAiResult();
            if (what == 1) {
                cmdAiresult = QualityResultControl.getInstance().createVioceBroadcastDetection(RecordTimer.getInstance().getTimeText(),
                        "1", "获取语音播报内容失败", "无语音播报内容，请注意", "02");
            } else if (what == 3) {
                cmdAiresult = QualityResultControl.getInstance().createVioceBroadcastDetection(RecordTimer.getInstance().getTimeText(),
                        "3", "语音播报内容错误", "语音播报内容不完整或有误，请注意", "02");
            }
            QualityResultControl.getInstance().updateCmdAiResult(this.command.getChapterIndex(), this.command.getCommandIndex(), cmdAiresult);
        }
    }

    /**
     * Codes 1 and 3 have their own texts; 2 and any other value, for example 7, fall to the
     * generic broadcast-error text.
     */
    public final String getErrorMessage(int what) {
        switch (what) {
            case 1:
                return "获取语音播报内容失败";
            case 2:
            default:
                return "语音播报错误";
            case 3:
                return "语音播报内容不完整或有误";
        }
    }

    /**
     * Saves a same-frame quality entry first when AI check index 9 is on and the detector's list
     * is empty. A null detector counts as non-empty and skips it. Then an AIResult with check
     * result "01" is saved with the same fields as the failure report but without failure labels.
     */
    public final void reportSuccessResult() {
        ChangeQuickRedirect patchChange = broadcastPatchInfo;
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String nodeChineseName = "";
        NodeItem nodeItem = RecordFlow.getInstance().getCurrentNode();
        if (nodeItem != null)
            nodeChineseName = nodeItem.getPointName();
        boolean whethCheck = CommonConstants.getAiCheckByIndex(9);
        boolean empty = (broadcastManager != null && broadcastManager.detectionList.size() < 1);        //判断是否是空数据
        if (whethCheck && empty) {
            String currTime = RecordTimer.getInstance().getTimeText();
            // A missing scriptId key yields null, which is mapped to 0 rather than unboxed.
            Integer scriptId = RecordFlow.codeIndexMap.get("scriptId");
            QualityResultControl.getInstance().setSameFrameAiQuality(this.command, currTime, scriptId != null ? scriptId.intValue() : 0);
        }
        try {
            QualityResult.AIResult succResult = new QualityResult.AIResult();
            succResult.setCheckResult("01");
            succResult.setCheckType(command.getCmdType());
            succResult.setAiCheckType(command.getCmdSecondType());
            succResult.setStartTime(startTime);
            succResult.setEndTime(RecordTimer.getInstance().getTimeText());
            succResult.setModel(nodeChineseName);
            succResult.setVoiceContent(command.getTextGuideTips());
            QualityResultControl.getInstance().saveCommandResult(this.command.getChapterIndex(), this.command.getCommandIndex(), succResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the base start first so command and startTime are set before the detectors and results
     * read them. The detectors start whatever the user role, but a role mismatch returns false
     * before speech and before the index-11 update. An empty guidance text reports success at once
     * and returns without that update; a null text skips speech but still performs it.
     */
    @Override
    public boolean startCommand(Command command) {
        ChangeQuickRedirect patchChange = broadcastPatchInfo;
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{command}, this, patchChange, false, 1999, new Class[]{Command.class}, Boolean.TYPE);
        if (dispatch.isSupported) {
            return ((Boolean) dispatch.result).booleanValue();
        }
        super.startCommand(command);
        if (command != null) {  //启动黄暴检测
            this.violenceDetector = RemoteDetector.getInstance(command);
            this.violenceDetector.setCommand(command);
            DrLogger.d("COMMON", "黄暴检测语音播报==startPornographicAndViolenceDetect");
            violenceDetector.scheduleStart();
        }
        // With detection mode 0 the same-frame detector is neither started nor given a timer.
        if (broadcastManager != null && broadcastManager.getDetectionMode() != 0) {   //远程场景人脸对比检测
            broadcastManager.startDetection(this);
            broadcastManager.startTimer(1000L);
        }
        // 角色不匹配时直接返回，不执行语音播报
        if (!RecordUserRole.getInstance().isUserTypeMatched()) {
            return false;
        }

        if (this.command != null && this.command.getVoiceGuideTips() != null) {
            String content = this.command.getVoiceGuideTips();
            if (content.length() <= 0) {
                // Calling onSpeechSuccess directly takes the same reporting path as finished
                // speech, with arg 0.
                this.onSpeechSuccess(0);
                return true;
            }
            // The voice code is set on SpeechPlayerFactory before doSpeak, which is then called
            // with priority 0 and play mode 3 rather than speakText's mode 0.
            SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_FIX_SPEAK_VOICE_CODE_NEW);
            String url = this.command.getVoiceGuideTipsTtsUrl();
            doSpeak(content, url, CommonConstants.TTS_FIX_SPEAK_VOICE_CODE, 0, 3);
        }
        boolean whethCheck = CommonConstants.getAiCheckByIndex(11);
        if (whethCheck) {
            QualityResult.CmdAiResult cmdAiresult = new QualityResult.CmdAiResult();
            cmdAiresult = QualityResultControl.getInstance().createCmdAiResult(RecordTimer.getInstance().getTimeText());
            QualityResultControl.getInstance().updateCmdAiResult(this.command.getChapterIndex(), this.command.getCommandIndex(), cmdAiresult);

        }
        return true;
    }

    /**
     * Stops the same-frame timer and the detector timer but leaves speech, the countdown and the
     * listener untouched.
     */
    public void stopBroadcast() {
        ChangeQuickRedirect patchChange = broadcastPatchInfo;
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 2002, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        broadcastManager.cancelTimer();
        if (violenceDetector != null)
            violenceDetector.stopTimer();
    }
}

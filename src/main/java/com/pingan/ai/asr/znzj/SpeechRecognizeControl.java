/*
 * Switches speech recognition on and off for recording commands and turns the recognized text into
 * stored quality results. A status string from startRiskVoice or stopRiskVoice becomes a numeric
 * type, and setRecognize acts on that type together with the command's second type. To switch
 * recognition on, it enables the dispatcher's whole-course listener and sets the per-side flag in
 * RecognitionConstants. To switch it off, it clears that flag and disables the listener, then
 * saves the dispatcher's buffered text as a CmdAiResult in QualityResultControl and clears the
 * buffer. ASR and TTS failures are logged for upload and may show a blocking dialog that ends the
 * recording through BreakExpCallBack.
 */
package com.pingan.ai.asr.znzj;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.BreakExpCallBack;
import com.garnonia.base.bean.Command;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.RecognitionConstants;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.ai.asr.ASRInterfaceManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 功能点：双录触发语音识别的开关
 */

public class SpeechRecognizeControl implements LifecycleObserver, RecognizeRiskVoiceInterface {
    /**
     * Held weakly and cleared on destroy; once empty, showErrorExpDialog returns without showing
     * anything.
     */
    private WeakReference<Context> activityWeakReference;
    /**
     * Receives breakRecord with a message after the user confirms an error dialog; it may be null,
     * and that call is then skipped.
     */
    private BreakExpCallBack mBreakExpCallBack;
    /**
     * Set true by the first setSpeechTTsSuccess call and reset to false on destroy.
     */
    private boolean isTtsError = false;

    public SpeechRecognizeControl(Context context, BreakExpCallBack breakExpCallBack) {
        mBreakExpCallBack = breakExpCallBack;
        activityWeakReference = new WeakReference<>(context);

    }

    //生成语音识别结果
    private void saveCommandAiRiskVoice(Command currentCommand, boolean isRemote) {
        // Does nothing when the manager has no instance, so no result is saved and the buffer is
        // kept.
        if (ASRInterfaceManager.getInstance() != null) {
            //音频文字识别结果
            String recognizeResult = ASRInterfaceManager.getInstance().dispatcher().getRecognizeContent();
            // An empty buffer means nothing was recognized, so no result is created and nothing is
            // cleared.
            if (TextUtils.isEmpty(recognizeResult)) {
                return;
            }
            QualityResult.CmdAiResult cmdAiResult = QualityResultControl.getInstance().createAiRiskVoiceCmdAiResult(currentCommand, recognizeResult, isRemote);
            // The result is stored under the command's chapter and command index, and the buffer
            // is cleared afterwards so the same text is not attached again to the next command.
            QualityResultControl.getInstance().updateCmdAiResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), cmdAiResult);
            //清空识别结果
            ASRInterfaceManager.getInstance().dispatcher().stringBuildClear();
        }
    }

    // 按状态切换语音识别："1"开始，"0"结束，"3"开启全程识别
    private void setRiskVoiceRecognize(Command command, boolean isRemote, String status) {
        DrLogger.d("COMMON", "startRiskVoiceRecognize======status======" + status);
        // Status "1" becomes type 1, which setRecognize handles in its default branch; "0" becomes
        // type 2 (stop) and "3" becomes type 3 (whole-course start). Any other status, null
        // included, is ignored.
        if (TextUtils.equals(status, "1")) {
            setRecognize(command, isRemote, 1);
        } else if (TextUtils.equals(status, "0")) {
            setRecognize(command, isRemote, 2);
        } else if (TextUtils.equals(status, "3")) {
            setRecognize(command, isRemote, 3);
        }
    }

    private void showErrorExpDialog(String role, String type) {
        // Skips the dialog once the context has been collected or cleared by onControlDestroy.
        if (activityWeakReference.get() == null) {
            return;
        }
        //弹窗提示
        if (TextUtils.equals("1", CommonConstants.ASR_TTS_EXCEPTIONON)) {
            // The dialog appears only when the ASR_TTS_EXCEPTIONON switch equals "1"; both callers
            // have already queued the failure for log upload either way.
            OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this.activityWeakReference.get())
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirming dismisses the dialog and asks the callback to break off
                            // the recording, with a message naming the role and the failing
                            // function.
                            if (mBreakExpCallBack != null) {
                                mBreakExpCallBack.breakRecord(String.format("检测到%s端%s功能异常", role, type));
                            }
                        }
                    }).setMessage(String.format("检测到当前%s端%s功能异常，请退出双录检查网络后重试", role, type)).create();
            // Not cancelable, so the confirm button, and the breakRecord call it makes, is the
            // only way out.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void stopRecognize(boolean isRemote) {
        DrLogger.d("COMMON", "stopRecognize | isRemote =" + isRemote);
        // Clears the needs-recognition flag for this side, then turns off the whole-course
        // listener; the dispatcher detaches it and cancels audio later on its engine thread.
        RecognitionConstants.setNeedRecognition(false, isRemote);
        //通知SpeechRecognizeListener 全程识别状态关闭
        ASRInterfaceManager.getInstance().dispatcher().switchToWholeCourseAiRecog(false);
    }

    //生成语音识别时间
    private void updateCommandAiRiskVoice(Command currentCommand) {
        //获取分组下所有指令
        QualityResult.NodeResultList nodeResultList = QualityResultControl.getInstance().getPointAllList().get(currentCommand.getChapterIndex());
        // Works on the chapter's last node: with 3 nodes, endIndex is 3, node 2 is read, and the
        // command is looked up in it by its command index. An empty node list leaves all times
        // untouched.
        int endIndex = nodeResultList.getNodeResultList().size();
        if (endIndex <= 0) {
            return;
        }
        //获取节点集合
        List<QualityResult.NodeResult> cmdList1 = nodeResultList.getNodeResultList();
        //获取节点下所有指令
        QualityResult.CommandResult commandResult = cmdList1.get(endIndex - 1).getCmdList().get(currentCommand.getCommandIndex());

        //更新对应指令风险语音的起止时间
        if (commandResult != null) {
            // Only entries stored under the key "cmdAiResult" with check type "05" are stamped.
            // Each of their risk voices gets the command's shown-file start time as its begin and
            // the command stop time as its end.
            List<Map<String, QualityResult.CmdAiResult>> cmdAiResultDTOS = commandResult.getCmdAiResultDTOList();
            if (cmdAiResultDTOS != null) {
                for (Map<String, QualityResult.CmdAiResult> mapList : cmdAiResultDTOS) {
                    if (mapList != null) {
                        QualityResult.CmdAiResult obj = mapList.get("cmdAiResult");
                        if (obj != null) {
                            if ("05".equals(obj.getAiCheckType())) {
                                if (obj.getCmdAiRiskVoiceList() != null) {
                                    for (QualityResult.AiRiskVoice riskVoice : obj.getCmdAiRiskVoiceList()) {
                                        riskVoice.setBeginTime(currentCommand.getShowFileCommandStartTime());
                                        riskVoice.setEndTime(currentCommand.getCommandStopTime());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onControlDestroy() {
        // Resets the TTS flag and drops the context, so any error reported after this shows no
        // dialog.
        isTtsError = false;
        activityWeakReference.clear();
    }

    public void setAsrError(String role) {
        // The failure is queued for upload with the current time before the dialog, so it is
        // logged even when the dialog switch is off.
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "异常类型", TimeUtil.getTimeStr(), String.format("检测到%s端语音识别功能异常", role));
        //弹窗提示
        showErrorExpDialog(role, "语音识别");
    }

    public void setRecognize(Command command, boolean isRemote, int type) {
        // A null command is ignored, and the whole method returns early unless AI check index 4 is
        // enabled.
        if (command != null) {
            if (!CommonConstants.getAiCheckByIndex(4)) {
                return;
            }
            // Type 1 (default) starts per command, 2 stops, 3 starts whole-course recognition, 4
            // stops and saves, and 5 and 6 start and stop during dropped-line resumption.
            switch (type) {
                case 2:
                    // For any second type other than "11", recognition stops every time and the
                    // text is saved unless the type is "33". For "11", it stops and saves only if
                    // this side is still flagged as recognizing. Every type-2 call then stamps the
                    // risk-voice begin and end times.
                    if (!"11".equals(command.getCmdSecondType())) {
                        stopRecognize(isRemote);
                        if (!"33".equals(command.getCmdSecondType())) {
                            saveCommandAiRiskVoice(command, isRemote);
                        }
                    } else {
                        if (RecognitionConstants.getNeedRecognition(isRemote)) {
                            stopRecognize(isRemote);
                            saveCommandAiRiskVoice(command, isRemote);
                        }
                    }
                    //生成语音识别时间
                    updateCommandAiRiskVoice(command);
                    break;
                case 3:
                    // Logs the text buffered so far before whole-course recognition is switched on
                    // and this side is flagged.
                    DrLogger.d("RECORDING", "[command] |ChapterIndex =" + command.getChapterIndex() + "[command] " + command.getCmdName() + " | 当前指令的识别内容：" + ASRInterfaceManager.getInstance().dispatcher().getRecognizeContent());
                    DrLogger.d("RECORDING", "[command] |ChapterIndex =" + command.getChapterIndex() + "[command] " + command.getCmdName() + " | 录制结果页");
                    //通知SpeechRecognizeListener 全程识别状态开启
                    ASRInterfaceManager.getInstance().dispatcher().switchToWholeCourseAiRecog(true);
                    RecognitionConstants.setNeedRecognition(true, isRemote);
                    break;
                case 4:
                    //结束语音识别
                    stopRecognize(isRemote);
                    // Stops the given side but saves the result with isRemote false, whatever side
                    // was passed in.
                    saveCommandAiRiskVoice(command, false);
                    break;
                case 5:
                    // Does the same as type 3, logged as a start after a dropped line.
                    DrLogger.d("RECORDING", "断线续录|掉线开始风险语音识别>>[command] |ChapterIndex =" + command.getChapterIndex() + "[command] " + command.getCmdName());
                    //通知SpeechRecognizeListener 全程识别状态开启
                    ASRInterfaceManager.getInstance().dispatcher().switchToWholeCourseAiRecog(true);
                    RecognitionConstants.setNeedRecognition(true, isRemote);
                    break;
                case 6:
                    DrLogger.d("RECORDING", "断线续录|掉线结束风险语音识别>>[command] |ChapterIndex =" + command.getChapterIndex() + "[command] " + command.getCmdName());
                    //结束语音识别
                    stopRecognize(isRemote);
                    // Does the same as type 4: stops the given side and saves the result as local.
                    saveCommandAiRiskVoice(command, false);

                    break;
                default:
                    // With second type "11", type 1 only saves the buffered text and starts
                    // nothing. Types other than "11" and "33" start whole-course recognition, and
                    // "33" does nothing at all.
                    if ("11".equals(command.getCmdSecondType())) {

                        saveCommandAiRiskVoice(command, isRemote);
                    } else {
                        if (!"33".equals(command.getCmdSecondType())) {

                            //通知SpeechRecognizeListener 全程识别状态开启
                            ASRInterfaceManager.getInstance().dispatcher().switchToWholeCourseAiRecog(true);
                            RecognitionConstants.setNeedRecognition(true, isRemote);
                        }
                    }
                    break;
            }
        }
    }


    public void setSpeechTTsError() {
        // Always reports the local side ("本") as the one whose speech playback failed.
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "异常类型", TimeUtil.getTimeStr(), "检测到代理人端语音播报功能异常");
        showErrorExpDialog("本", "语音播报");
    }

    public void setSpeechTTsSuccess() {
        // Only ever moves the flag from false to true.
        if (!isTtsError) {
            isTtsError = true;
        }
    }

    @Override
    public void startRiskVoice(Command command, boolean isRemote, String status) {
        DrLogger.d("COMMON", "startRiskVoice======status======" + status);
        // Both entry points share the same status mapping, so start and stop differ only in their
        // log text.
        setRiskVoiceRecognize(command, isRemote, status);
    }

    @Override
    public void stopRiskVoice(Command command, boolean isRemote, String status) {
        DrLogger.d("COMMON", "stopRiskVoice======status======" + status);
        setRiskVoiceRecognize(command, isRemote, status);
    }
}

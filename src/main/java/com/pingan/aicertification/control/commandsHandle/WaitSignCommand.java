/*
 * Runs a wait-for-signature step. Starting or restarting the command may speak a guide prompt,
 * reports START_WAIT_SIGN to the handle listener and posts a state update through the request that
 * CommonHttpRequestList returns for key "8". The response handler resends the request until the
 * failure count reaches retryTimes, then passes the failure map to the listener. A later
 * resumeCommand, which may carry an AISign result, finishes the command through commandSuccess,
 * either after the closing speech or after a short timer. commandSuccess saves a result record,
 * plus sign-related AI records when a sign result arrived, then notifies the listener.
 */
package com.pingan.aicertification.control.commandsHandle;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.telravo.common.util.PAFFToast;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.parser.GsonUtil;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.aicertification.control.CertificationChronometer;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.PASynthesizerControl;
import com.pingan.aicertification.control.TTSFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitSignCommand extends BaseCommand{
    /**
     * One shared instance, created by getInstance on first use and cleared by destroyCommand, so
     * the next getInstance call builds a fresh one.
     */
    public static WaitSignCommand mInstance;
    /**
     * Overwritten on every getInstance call, even when the instance already exists; resumeCommand
     * reads it for the synthesizer and the finish timer.
     */
    public static Context mContext;
    private ICommonHttpRequest updateWaitSignState;

    /**
     * Progress codes passed to onCommandProcess; on final failure a result map is passed there
     * instead of a code.
     */
    public static final int START_WAIT_SIGN = 100;
    public static final int SUCCESS_WAIT_SIGN = 200;

    public static final String FAIL_FIRST_WAIT_SIGN = "300";
    public static final String FAIL_RETRY_WAIT_SIGN = "400";
    public static final String FAIL_STATUS = "failStatus";

    /**
     * Tags given to startSpeak and handed back to speakSuccess/speakFailed to decide whether to
     * pause (before) or finish (after).
     */
    public final int BEFORE_VOICE_CODE = 0;
    public final int AFTER_VOICE_CODE = 1;

    public static WaitSignCommand getInstance(Context context){
        mContext = context;
        if(mInstance == null){
            mInstance = new WaitSignCommand(context);
        }
        return mInstance;
    }

    /**
     * Failed attempts in the current request chain; reset by start, restart and a successful
     * response.
     */
    private int currentRetryTimes = 0;
    private int retryTimes = 3;

    private boolean isFirstFail = true;
    /**
     * Sign result delivered through resumeCommand; cleared in startCommand so a previous run's
     * result is never written for a new start.
     */
    private QualityResult.AISign signAiResult;

    public final String TTS_SPEAK_VOICE_WOMAN = "60020";

    public WaitSignCommand(Context context) {
        super(context);

    }

    @Override
    public boolean startCommand(Command command) {
        super.startCommand(command);
        currentRetryTimes = 0;
        isFirstFail = true;

        signAiResult = null;
        String beforeCheckInfo = command.getBeforOperationVoice();
        String ttsUrl = command.getBeforOperationVoiceTtsUrl();
        if(beforeCheckInfo != null && beforeCheckInfo.length() > 0){
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            this.startSpeak(beforeCheckInfo, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE , this.BEFORE_VOICE_CODE);
        }
        if(mHandleListener != null){
            mHandleListener.onCommandProcess(currentCommand, START_WAIT_SIGN, 9);
        }

        // The state request goes out straight away, without waiting for the prompt to finish
        // speaking.
        updateWaitSignState();

        return true;
    }

    @Override
    public boolean restartCommand(Command command) {
        isRestartCommand = true;
        currentRetryTimes = 0;
        command.setShowFileCommandStartTime(startTime = CertificationChronometer.getInstance().getAudioTime());

        String beforCheckInfo = command.getBeforOperationVoice();
        String ttsUrl = command.getBeforOperationVoiceTtsUrl();
        if(beforCheckInfo != null && beforCheckInfo.length() > 0){
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            this.startSpeak(beforCheckInfo, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE , this.BEFORE_VOICE_CODE);
        }
        if(mHandleListener != null){
            mHandleListener.onCommandProcess(currentCommand, START_WAIT_SIGN, 9);
        }

        updateWaitSignState();

        return true;
    }

    @Override
    public void pauseCommand() {
        super.pauseCommand();
    }

    @Override
    public void resumeCommand(Object object) {
        // Objects that are not AISign are ignored, so a previously stored result stays in place.
        if(object != null && object instanceof QualityResult.AISign){
            signAiResult = (QualityResult.AISign)object;
        }
        String checkInfo = currentCommand.getAfterOperationVoice();
        String ttsUrl = currentCommand.getAfterOperationVoiceTtsUrl();
        String textContet = currentCommand.getAfterOperationText();
        if(textContet != null && textContet.length() > 0){
            PAFFToast.showCenter(textContet);
        }
        // With a closing voice, completion waits for speakSuccess or speakFailed with
        // AFTER_VOICE_CODE; otherwise any ongoing speech is stopped and a timer completes the
        // command.
        if(checkInfo != null && checkInfo.length() > 0){
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            this.startSpeak(checkInfo, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE , this.AFTER_VOICE_CODE);
        }else{
            if(PASynthesizerControl.getInstance(WaitSignCommand.mContext).isSpeaking()){
                PASynthesizerControl.getInstance().stopSpeaking();
            }
            //无结束语音时，延时后完成指令
            if(WaitSignCommand.mContext != null && WaitSignCommand.mContext instanceof FragmentActivity){
                // Timer built with 1000 and 500 as its duration arguments; ticks do nothing and
                // only onFinish matters.
                new RecordCountDownTimer((FragmentActivity)WaitSignCommand.mContext, 1000 , 500, new RecordCountDownTimer.CountDownTimerEvent() {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        commandSuccess();
                    }
                });
            }else{
                // Only logs here, so on this path commandSuccess is not called.
                DrLogger.d("RECORDING","等待签名指令-resumeCommand：定时器入参非FragmentActivity类型");
            }
        }
    }

    @Override
    public void speakSuccess(int voiceType) {
        super.speakSuccess(voiceType);
        if( voiceType == this.BEFORE_VOICE_CODE){
            this.pauseCommand();
        }else if(voiceType == this.AFTER_VOICE_CODE){
            this.commandSuccess();
        }
    }

    @Override
    public void speakFailed(int voiceType, int ErrorCode) {
        super.speakFailed(voiceType, ErrorCode);
        if( voiceType == this.BEFORE_VOICE_CODE){
            PAFFToast.showCenter("语音引导语播报失败");
            this.pauseCommand();
        }else if(voiceType == this.AFTER_VOICE_CODE){
            PAFFToast.showCenter("语音引导语播报失败");
            this.commandSuccess();
        }

    }

    @Override
    public void offlineCommand() {
        super.offlineCommand();
    }

    /**
     * Lets a caller set the counter before calling updateWaitSignState again, which changes how
     * many attempts remain.
     */
    public void setCurrentRetryTimes(int times){
        currentRetryTimes = times;
    }

    /**
     * The request object is looked up again on every call; if none is registered, nothing is sent
     * and the listener hears nothing.
     */
    public void updateWaitSignState() {
        updateWaitSignState = CommonHttpRequestList.getInstance().getCommonHttpRequest("8");
        if(updateWaitSignState != null){
            updateWaitSignState.setHttpResponse(updateWaitSignStateResponse);
            Map<String , Object> params = new HashMap<String , Object>();
            if (currentCommand != null) {
                DrLogger.d("RECORDING", "isDistinguishDocuments = " + CommonConstants.IS_DISTINGUISH_DOCUMENTS
                        + ", signDocuments = " + currentCommand.getSignDocuments()
                        + ", remoteSignRuleRole = " + currentCommand.getRemoteSignRuleRole());
            } else {
                DrLogger.i("RECORDING", "WaitSign currentCommand is null");
            }
            // documentType and signRuleRole are sent only as a pair: the flag must equal "1" and
            // both command values must be non-empty, e.g. an empty role drops both.
            if (TextUtils.equals("1", CommonConstants.IS_DISTINGUISH_DOCUMENTS)
                    && currentCommand != null && !TextUtils.isEmpty(currentCommand.getSignDocuments()) && !TextUtils.isEmpty(currentCommand.getRemoteSignRuleRole())) {
                params.put("documentType", currentCommand.getSignDocuments());
                params.put("signRuleRole", currentCommand.getRemoteSignRuleRole());
            }
            if (null != currentCommand){
                // businessNo is added independently of the document fields, whenever the command
                // has a non-empty value.
                if (!TextUtils.isEmpty(currentCommand.getBusinessNoForLoop())){
                    params.put("businessNo",currentCommand.getBusinessNoForLoop());
                }
            }
            // With no qualifying command values the request goes out with an empty map.
            updateWaitSignState.startHttpRequest(params);
        }
    }


    private ICommonHttpResponse updateWaitSignStateResponse = new ICommonHttpResponse(){
        @Override
        public void onSuccess(Map<String, Object> result) {
            // Success resets the counters, so a later failure chain gets a full set of attempts
            // again.
            currentRetryTimes = 0;
            isFirstFail = true;
            if(mHandleListener != null){
                mHandleListener.onCommandProcess(currentCommand, SUCCESS_WAIT_SIGN, 9);
            }
        }

        @Override
        public void onSuccessList() {

        }

        @Override
        public void onFailure(Map<String, Object> result) {
            // With retryTimes 3: first failure gives 1, which is below 3, so it resends; the
            // second gives 2 and resends; the third gives 3, and the map is reported, three
            // attempts in all.
            currentRetryTimes++;
            if(currentRetryTimes < retryTimes){
                updateWaitSignState();
            }else{
                if(mHandleListener != null){
                    // Only when a listener is set is the incoming result map tagged with
                    // FAIL_STATUS and passed on as the process payload.
                    result.put(FAIL_STATUS , FAIL_RETRY_WAIT_SIGN);
                    mHandleListener.onCommandProcess(currentCommand, result, 9);
                }
            }

        }
    };

    public void commandSuccess(){
        // Model name is the current chapter's point name, or empty when there is no current
        // chapter.
        NodeItem point = CommandControl.getInstance().getCurrentChapter();
        String qualityPoint = "";
        if(point != null){
            qualityPoint = point.getPointName();
        }
        // Everything that builds and saves a result sits inside this try, so an exception is only
        // printed and the listener below is still told the command succeeded.
        try{
            // Base record with fixed check result "01", spanning from startTime to the
            // chronometer's current audio time.
            QualityResult.AIResult aiCommandResult =  new QualityResult.AIResult();
            aiCommandResult.setCheckResult("01");
            aiCommandResult.setCheckType(currentCommand.getCmdType());
            aiCommandResult.setAiCheckType(currentCommand.getCmdSecondType());
            aiCommandResult.setStartTime(startTime);
            aiCommandResult.setEndTime(CertificationChronometer.getInstance().getAudioTime());
            aiCommandResult.setModel(qualityPoint);
            QualityResultControl.getInstance().saveCommandResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), aiCommandResult);
            // Sign-related AI records are added only when resumeCommand delivered an AISign.
            if(signAiResult != null){
                if(CommonConstants.needAiSignAction()) {
                    QualityResult.CmdAiResult cmdAiResult = new QualityResult.CmdAiResult();
                    // Same condition as the block below: comparison is marked "Y" only when a sign
                    // check result is needed and getInsSecondAge is false for the role.
                    if (CommonConstants.needAiSignCheckResult(currentCommand) && !CommonConstants.getInsSecondAge(currentCommand.getRemoteSignRuleRole())) {
                        cmdAiResult.setIsSignComparison("Y");
                    } else {
                        cmdAiResult.setIsSignComparison("N");
                    }

                    List<QualityResult.AISign> cmdAiSignActions = new ArrayList<>();
                    cmdAiSignActions.add(signAiResult);
                    cmdAiResult.setCmdAiActionSignList(cmdAiSignActions);
                    cmdAiResult.setAiCheckType("08");
                    cmdAiResult.setFinishTime(TimeUtil.getTimeStr());

                    PaLogger.d("cmdAiResult:"+ GsonUtil.beanToString(cmdAiResult));
                    QualityResultControl.getInstance().updateCmdAiResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), cmdAiResult);
                }

                if (CommonConstants.needAiSignCheckResult(currentCommand) && !CommonConstants.getInsSecondAge(currentCommand.getRemoteSignRuleRole())) {
                    // When the sign documents value is "7", a separate face-card record is saved
                    // first, before the sign-list record.
                    if ( "7".equals(currentCommand.getSignDocuments()) ) {
                        QualityResult.CmdAiResult cmdAiResult =  new QualityResult.CmdAiResult();

                        List<QualityResult.AISign> faceCards = new ArrayList<>();
                        // Serializing and parsing back yields an independent copy, so the changed
                        // failed type and reason do not alter signAiResult.
                        QualityResult.AISign face = GsonUtil.stringToBean(GsonUtil.beanToString(signAiResult), QualityResult.AISign.class);
                        face.setFailedType(face.getFaceFailedType());
                        face.setFailedReason(face.getFaceFiledReason());
                        faceCards.add(face);
                        cmdAiResult.setCmdAiSignFaceCardList(faceCards);

                        cmdAiResult.setAiCheckType("09");
                        cmdAiResult.setAiCheckResult(face.getAiSignFaceStatus(currentCommand.getSignRole()));
                        cmdAiResult.setFinishTime(TimeUtil.getTimeStr());
                        PaLogger.d("cmdAiResult:"+GsonUtil.beanToString(cmdAiResult));
                        QualityResultControl.getInstance().updateCmdAiResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), cmdAiResult);
                    }
                    QualityResult.CmdAiResult cmdAiResult =  new QualityResult.CmdAiResult();

                    List<QualityResult.AISign> cmdAiSigns = new ArrayList<>();
                    // Copy with position and size fields nulled; the stored signAiResult keeps
                    // them.
                    QualityResult.AISign sign = GsonUtil.stringToBean(GsonUtil.beanToString(signAiResult), QualityResult.AISign.class);
                    sign.setMarginUp(null);
                    sign.setHeight(null);
                    sign.setWidth(null);
                    sign.setMarginLeft(null);
                    cmdAiSigns.add(sign);
                    cmdAiResult.setCmdAiSignList(cmdAiSigns);

                    cmdAiResult.setAiCheckType("01");
                    // Check result is computed from the original result for the remote sign role.
                    cmdAiResult.setAiCheckResult(signAiResult.getAiSignResult(currentCommand.getRemoteSignRuleRole()));
                    cmdAiResult.setFinishTime(TimeUtil.getTimeStr());
                    QualityResultControl.getInstance().updateCmdAiResult(currentCommand.getChapterIndex(), currentCommand.getCommandIndex(), cmdAiResult);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(mHandleListener != null){
            mHandleListener.onCommandSuccess(currentCommand, 9);
        }
    }

    @Override
    public void destroyCommand() {
        // Static references are cleared before the base cleanup runs.
        mContext = null;
        mInstance = null;
        super.destroyCommand();
    }


}

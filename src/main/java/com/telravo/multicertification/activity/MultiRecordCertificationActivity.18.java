package com.telravo.multicertification.activity;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brirovan.remoterecordersdk.bean.MessageData;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.multicertification.widget.MultiLocalTitleView;
import com.telravo.multicertification.widget.MultiShareTitleView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.CertificateDetectionResults;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.ai.tts.VoiceCodeCompatHelper;
import com.pingan.location.HostLocationManager;

import app.recording.location.RecordUserRole;
import app.recording.location.LocationSender;
import app.facecompare.RecordConfigHolder;
import sdk.recorder.core.manager.RecordState;
import jalnoza.command.RecordFlow;
import app.command.listener.ChapterCommandListener;
import sdk.recorder.core.manager.location.LocationReporter;
import app.message.callback.MessageCallback2;
import sdk.recorder.core.manager.session.SessionCallback;
import app.face.listener.TimeListener;
import sdk.recorder.core.request.RequestManager;
import sdk.recorder.core.speech.tts.SpeechManager;
import java.util.Map;

/**
 * 多方录制的流程逻辑
 */
public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener, TimeListener,
        OnIgnoreListener, OnStateListener,
        MessageCallback2, LocationSender {

    public static ChangeQuickRedirect patchChange;

    public static int STATE_IDLE = 0;

    /**
     * This flag is volatile so that its write in onAiCheckResult is visible to other threads.
     */
    public static volatile boolean aiResultReady = false;

    public String bankCardNo;
    public ImageView backIcon;
    public String sceneCode;
    public String chapterTitle;
    public CertificateDetectionResults detectionResults;
    public LinearLayout environmentCheckLayout;
    public boolean isDualRecording;
    public LinearLayout identifyVerificationLayout;
    public FrameLayout bottomContainer;
    public Button confirmButton;
    public Button cancelButton;
    public TextView statusText;
    public TextView countdownText;
    public TextView loadingText;
    public TextView identifyTipText;
    public TextView errorText;
    public ImageView loadingIcon;
    public ImageView loadingCircle;
    public LocationReporter locationReporter;
    public SessionCallback sessionCallback;
    public MultiShareTitleView shareTitleView;
    public int audioLevel;
    public MultiLocalTitleView localTitleView;
    public Map<String, String> recordParams;
    public boolean additionalRecordCommandReady;
    public HostLocationManager locationManager;
    public int recordMode;
    public LocationSyncer locationSyncer;
    public String empName;
    public String barCode;
    public boolean recordStarted = false;
    public boolean certificationReady = false;
    public byte[] imageBytes = null;
    public final String chapterName;
    public final String chapterRemark;
    public final String chapterKey;
    public boolean certificationPaused;
    public volatile boolean errorRequested;

    // 各证件是否已完成检测：代理人身份证件、离职代理人主管身份证件、代理人执业证、辅代理人身份证件、辅代理人执业证
    public boolean agentIdentityChecked;
    public boolean departureCerauthNeeded;
    public boolean agentLicenseChecked;
    public boolean assistantIdentityChecked;
    public boolean assistantLicenseChecked;

    public int retryCount;
    public boolean callbackPending;

    /**
     * 证件检测不通过
     */
    public final void verifyNotThrough(Map<String, Object> map, boolean continueNext) {
        // When the installed Robust patch reports this method id as supported, the patch has run
        // and the body below is skipped. Booleans are passed as Byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{map, new Byte(continueNext ? (byte) 1 : (byte) 0)}, this, patchChange, false, 1178, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("AUDIO_VIDEO", "MultiRecordCertificationActivity verifyNotThrough");
        String tip = null;
        // The five flags are filled in a fixed order: agent identity, departureCerauthNeeded,
        // agent license, assistant identity, assistant license. Each call writes its result into
        // the first unset slot, so results must arrive in the order verifyUI prompts for them. If
        // all five are already set, nothing is written and tip stays null.
        if (!agentIdentityChecked) {
            agentIdentityChecked = true;
            detectionResults.setAiIdentifyResult(setResultMap(map));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "代理人身份证件");
        } else if (!departureCerauthNeeded) {
            departureCerauthNeeded = true;
            detectionResults.setAiDepartureIdentifyResult(setResultMap(map));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "离职代理人主管身份证件");
        } else if (!agentLicenseChecked) {
            agentLicenseChecked = true;
            detectionResults.setAiLicensedResult(setResultMap(map));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "代理人执业证");
        } else if (!assistantIdentityChecked) {
            assistantIdentityChecked = true;
            detectionResults.setAiSecondIdentifyResult(setResultMap(map));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "辅代理人身份证件");
        } else if (!assistantLicenseChecked) {
            assistantLicenseChecked = true;
            detectionResults.setAiSecondLicensedResult(setResultMap(map));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "辅代理人执业证");
        }
        // continueNext true accepts the failure and moves on. False shows the confirm view with
        // the tip and the map's "resultMsg", which is null when that key is absent.
        if (continueNext) {
            // The layout switches to environment check only once all five flags are set. Otherwise
            // the next document's detection starts.
            if (agentIdentityChecked && departureCerauthNeeded && agentLicenseChecked && assistantIdentityChecked
                    && assistantLicenseChecked) {
                // 证件全部检测完，进入环境检测
                identifyVerificationLayout.setVisibility(View.GONE);
                environmentCheckLayout.setVisibility(View.VISIBLE);
                RecordTrack.recordEvent("环境检测");
            } else {
                identifyVerificationStart();
            }
        } else {
            showIdentifyVerificationConfirmView(tip, (String) map.get("resultMsg"));
        }
    }

    /**
     * 证件检测通过
     */
    public final void verifyThrough(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, patchChange, false, 1177, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("AUDIO_VIDEO", "MultiRecordCertificationActivity verifyThrough");
        String tip = null;
        // Passes and failures share the same flags, so any mix of them advances exactly one slot
        // per call.
        if (!agentIdentityChecked) {
            agentIdentityChecked = true;
            detectionResults.setAiIdentifyResult(setResultMap(map));
            tip = "代理人证件检测合格";
        } else if (!departureCerauthNeeded) {
            departureCerauthNeeded = true;
            detectionResults.setAiDepartureIdentifyResult(setResultMap(map));
            tip = "离职代理人主管证件检测合格";
        } else if (!agentLicenseChecked) {
            agentLicenseChecked = true;
            detectionResults.setAiLicensedResult(setResultMap(map));
            tip = "代理人执业证检测合格";
        } else if (!assistantIdentityChecked) {
            assistantIdentityChecked = true;
            detectionResults.setAiSecondIdentifyResult(setResultMap(map));
            tip = "辅代理人证件检测合格";
        } else if (!assistantLicenseChecked) {
            assistantLicenseChecked = true;
            detectionResults.setAiSecondLicensedResult(setResultMap(map));
            tip = "辅代理人执业证检测合格";
        } else {
            // A call after all five slots are set only logs. tip stays null, and because every
            // flag is set, the success view below is shown with a null tip.
            DrLogger.d("AUDIO_VIDEO", "证件检测异常" + map.toString());
        }
        if (agentIdentityChecked && departureCerauthNeeded && agentLicenseChecked && assistantIdentityChecked
                && assistantLicenseChecked) {
            // The success view appears only after the last slot. Its tip is the message for the
            // slot filled by this call.
            showIdentifyVerificationSuccessResultView(tip);
        } else {
            identifyVerificationStart();
        }
    }

    /**
     * 切换到证件检测中的界面
     */
    public final void verifyUI() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bottomContainer.setVisibility(View.GONE);
        backIcon.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        countdownText.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        loadingCircle.setBackground(getResources().getDrawable(R.drawable.loading_detection_circle));
        // The linear interpolator keeps the loading circle turning at a constant speed, with no
        // easing at the ends.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        loadingCircle.startAnimation(animation);
        // The prompt comes from the first unset flag, in the same order the verify methods use, so
        // it names the document the next result will fill. When every flag is set, the tip text is
        // left as it was.
        if (!agentIdentityChecked) {
            setTextAndDrawable(identifyTipText, R.string.identify_verification_tip, R.drawable.ic_tick_loading, true);
        } else if (!departureCerauthNeeded) {
            setTextAndDrawable(identifyTipText, R.string.departure_identify_verification_tip, R.drawable.ic_tick_loading, true);
        } else if (!agentLicenseChecked) {
            setTextAndDrawable(identifyTipText, R.string.licensed_identify_verification_tip, R.drawable.ic_tick_loading, true);
        } else if (!assistantIdentityChecked) {
            setTextAndDrawable(identifyTipText, R.string.identify_verification_second_tip, R.drawable.ic_tick_loading, true);
        } else if (!assistantLicenseChecked) {
            setTextAndDrawable(identifyTipText, R.string.licensed_identify_verification_second_tip, R.drawable.ic_tick_loading, true);
        }
    }

    public final void restartCertification() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backIcon.setVisibility(View.VISIBLE);
        // The shared paused flag is cleared before the session restarts with the same callback and
        // params.
        RecordState.paused = false;
        RequestManager.getInstance().start(sessionCallback, recordParams);
    }

    public void startCertification() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Speech is stopped on every call, even when nothing else happens after it.
        SpeechManager.get().stopSpeaking();
        // Nothing else runs until certificationReady is set. If recording isn't ready yet, the
        // action button is re-enabled so the user can try again.
        if (certificationReady) {
            if (!isReadyToRecord()) {
                localTitleView.actionButton.setEnabled(true);
                showNotReadyTip();
            } else {
                // The syncer is registered on every ready path, whether it ends in a location sync
                // or in a cert-auth message.
                locationReporter.register(locationSyncer);
                int recordMode = this.recordMode;
                // Mode 0 only syncs location. Mode 1 only syncs when both insured are under 18, or
                // when the main insured is under 18 and there is no second insured. Every other
                // mode uses role "2".
                if (recordMode == 0) {
                    showLoadingDialog("同步地理位置中");
                    locationSyncer.syncLocation();
                    return;
                }
                String role = "4";
                if (recordMode == 1) {
                    if (CommonConstants.MAIN_INSURANT_AGE < 18 && CommonConstants.INS_SECOND_AGE < 18) {
                        showLoadingDialog("同步地理位置中");
                        locationSyncer.syncLocation();
                        return;
                    }
                    if (CommonConstants.MAIN_INSURANT_AGE < 18) {
                        if (!CommonConstants.HAS_SECOND_INSURANT) {
                            showLoadingDialog("同步地理位置中");
                            locationSyncer.syncLocation();
                            return;
                        }
                        // Main insured under 18 with a second insured: role stays "4" if
                        // DR_ROLE_LIST contains "4", otherwise "2". A null list counts as not
                        // containing it. Example: list "1,2,4" gives "4".
                        String roleList = CommonConstants.DR_ROLE_LIST;
                        if (roleList == null || !roleList.contains("4")) {
                            role = "2";
                        }
                    } else {
                        // Main insured 18 or over: role is "3" if DR_ROLE_LIST contains "3",
                        // otherwise "2", including when the list is null.
                        String roleList = CommonConstants.DR_ROLE_LIST;
                        if (roleList != null && roleList.contains("3")) {
                            role = "3";
                        } else {
                            role = "2";
                        }
                    }
                } else {
                    role = "2";
                }
                sendCertAuthMessage(CommonConstants.DR_PEOPLE_NUM, role);
            }
        }
    }

    /**
     * 录制完毕，保存结果并退出
     */
    public void finishRecording() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The certification result is saved before the share title view is stopped and the
        // recording stop is reported.
        setCertificationResult();
        MultiShareTitleView titleView = shareTitleView;
        if (titleView != null) {
            titleView.stop();
        }
        RecordTrack.recordError("完成录制");
        onRecordStopped(false);
    }

    public final void setTextAndDrawable(TextView textView, String text, int drawableResId, boolean isWhite) {
        if (PatchProxy.proxy(new Object[]{textView, text, new Integer(drawableResId), new Byte(isWhite ? (byte) 1 : (byte) 0)}, this, patchChange, false, 1192, new Class[]{TextView.class, String.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        textView.setText(text);
        // isWhite false gives orange #ff6600, otherwise white. The drawable is placed on the left
        // at its intrinsic size.
        if (!isWhite) {
            textView.setTextColor(Color.parseColor("#ff6600"));
        } else {
            textView.setTextColor(Color.parseColor("#ffffff"));
        }

        // 设置drawable资源
        Drawable drawable = getResources().getDrawable(drawableResId);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public final Activity getActivity() {
        return this;
    }

    /**
     * This is an inner class so it can call the activity's message and state methods directly.
     */
    public class AbstractCommandListener implements ChapterCommandListener {

        public static ChangeQuickRedirect patchChange;

        public Context context;

        public AbstractCommandListener() {
        }

        /**
         * This static helper lets the anonymous SerialCallback resume the deferred command by
         * sending its start message.
         */
        public static void continueSerialCommand(AbstractCommandListener listener, Command command) {
            if (PatchProxy.proxy(new Object[]{listener, command}, null, patchChange, true, 1503, new Class[]{AbstractCommandListener.class, Command.class}, Void.TYPE).isSupported) {
                return;
            }
            listener.sendCommandStart(command);
        }

        @Override
        public void onAiCheckResult(int chapterIndex, int commandIndex, QualityResult.AIResult aiResult, MessageData.SerialCallback serialCallback) {
            if (PatchProxy.proxy(new Object[]{new Integer(chapterIndex), new Integer(commandIndex), aiResult, serialCallback}, this, patchChange, false, 1502, new Class[]{Integer.TYPE, Integer.TYPE, QualityResult.AIResult.class, MessageData.SerialCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            DrLogger.d("RECORDING", "新远程 | sendFileShowOrJalnoZaExeRoleCommandAiResult()，userType = " + CommonConstants.USER_TYPE + ", nodeIndex = " + chapterIndex + ", commandIndex = " + commandIndex + ", checkResult = " + aiResult.getCheckResult() + ", empCheckResult = " + aiResult.getEmpCheckResult());
            // AI results are handled only when the local user type matches. Otherwise the result
            // is dropped and serialCallback is never passed on.
            if (RecordUserRole.getInstance().isUserTypeMatched()) {
                // Check result "02" together with emp check result "03" is sent at once as message
                // type "21", with AGENT_USER_ID in both id slots.
                if ("02".equalsIgnoreCase(aiResult.getCheckResult()) && "03".equalsIgnoreCase(aiResult.getEmpCheckResult())) {
                    // 直接上传AI结果
                    PaLogger.d("checkResult:" + aiResult.getCheckResult() + ", empCheckResult:" + aiResult.getEmpCheckResult());
                    MessageData.AIResultObj aiResultObj = new MessageData.AIResultObj()
                            .setAiResult(new Gson().toJson(toRemoteRecordAIResult(MultiRecordCertificationActivity.this, aiResult)));
                    sendMessage2(aiResultObj, "21", CommonConstants.AGENT_USER_ID, CommonConstants.AGENT_USER_ID, serialCallback);
                } else {
                    // Commands whose second type is "20" or "17" and whose execute role equals the
                    // local user type are also sent at once. A null command falls through to the
                    // stored path.
                    Command command = RecordFlow.getInstance().getCommand(chapterIndex, commandIndex);
                    if (command != null
                            && ("20".equals(command.getCmdSecondType()) || "17".equals(command.getCmdSecondType()))
                            && RecordUserRole.getInstance().getUserType().equals(command.getExecuteRole())) {
                        MessageData.AIResultObj aiResultObj = new MessageData.AIResultObj()
                                .setAiResult(new Gson().toJson(toRemoteRecordAIResult(MultiRecordCertificationActivity.this, aiResult)));
                        sendMessage2(aiResultObj, "21", CommonConstants.AGENT_USER_ID, CommonConstants.AGENT_USER_ID, serialCallback);
                    } else {
                        // 暂存AI结果，停止屏幕共享后再发送
                        STATE_IDLE = getStepOne();
                        setAiResult2(MultiRecordCertificationActivity.this, new MessageData.AIResultObj()
                                .setAiResult(new Gson().toJson(toRemoteRecordAIResult(MultiRecordCertificationActivity.this, aiResult))));
                        setSerialCallback(MultiRecordCertificationActivity.this, serialCallback);
                        aiResultReady = true;
                        stopScreenShare();
                    }
                }
            }
        }

        /**
         * 发送开始命令的消息
         *
         * @param command
         */
        public final void sendCommandStart(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, patchChange, false, 1498, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            MessageData.NodeCommandObj builder = new MessageData.NodeCommandObj();
            // The indexes are sent as decimal strings in a type "10" message with no target and no
            // callback.
            builder.setPoint("" + command.getChapterIndex());
            builder.setCmd("" + command.getCommandIndex());
            sendMessage2(builder, "10", null, null, null);
            PaLogger.d("onCommandStart chapterIndex = " + command.getChapterIndex() + ", commandIndex = " + command.getCommandIndex());
        }

        @Override
        public void onChapterFinished(NodeItem currentChapter, int currentChapterIndex, Context context) {
            if (PatchProxy.proxy(new Object[]{currentChapter, new Integer(currentChapterIndex), context}, this, patchChange, false, 1496, new Class[]{NodeItem.class, Integer.TYPE, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
            // At every chapter end, the current command is replaced with the one getCommand
            // returns.
            MultiRecordCertificationActivity.setCurrentCommand(activity, MultiRecordCertificationActivity.getCommand(activity));
            // The end tip and result view happen only for the last chapter, index chapterCount -
            // 1.
            if (currentChapterIndex == RecordFlow.getInstance().getChapterCount() - 1) {

                // The end tip is spoken only when ANDROID_RESUME_BTN is "0". The listener's
                // callbacks do nothing, and onCompleted and onPreError return false.
                if ("0".equals(CommonConstants.ANDROID_RESUME_BTN)) {
                    // 最后一个章节结束时播报结束提示
                    SpeechManager.getInstance(this.context).setControlListener(new ISynthesizerControlListener() {
                        @Override
                        public boolean onCompleted(int i) {
                            return false;
                        }

                        @Override
                        public boolean onPreError(int i, int i1) {
                            return false;
                        }

                        @Override
                        public void onSpeakBegin(int i) {

                        }

                        @Override
                        public void onSpeakBeginFirst(int i) {

                        }

                        @Override
                        public void onSpeakFailed(int i, int i1) {

                        }

                        @Override
                        public void onSpeakProgress(float v, int i) {

                        }

                        @Override
                        public void onSpeakSuccess(int i) {

                        }

                    });
                    // Risk voice is switched on before the end tip is spoken.
                    RecordFlow.getInstance().setRiskVoiceOn(true);
                    SpeechManager.getInstance(this.context).speak(CommonConstants.END_CHECK_TEXT_TIPS, "", VoiceCodeCompatHelper.getWomanVoiceCode(),
                            "", 0, 0);
                }

                // 结束录制
                MultiRecordCertificationActivity.showResultView((MultiRecordCertificationActivity) context);
            }

        }

        @Override
        public void onChapterStart(NodeItem nodeItem, int chapterIndex) {
            if (PatchProxy.proxy(new Object[]{nodeItem, new Integer(chapterIndex)}, this, patchChange, false, 1495, new Class[]{NodeItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            MultiRecordCertificationActivity.setSceneCode(MultiRecordCertificationActivity.this, String.valueOf(nodeItem.getPointCode()));
            // Builds a title such as "A（1/3）" for chapterIndex 0 of 3 chapters. The index is shown
            // 1-based.
            MultiRecordCertificationActivity.setRecordSerial(nodeItem.getPointName() + "（" + (chapterIndex + 1) + "/" + RecordFlow.getInstance().getChapterCount() + "）");
            MultiRecordCertificationActivity.setSessionKey(nodeItem.getRemark());
            // The skip count resets to 0 at the start of each chapter.
            MultiRecordCertificationActivity.setSkipCount(MultiRecordCertificationActivity.this, 0);
        }

        @Override
        public void onCommandFailed(Command command, String s, String s1) {
            if (PatchProxy.proxy(new Object[]{command, s, s1}, this, patchChange, false, 1501, new Class[]{Command.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            PaLogger.d("onCommandFailed chapterIndex" + command.getChapterIndex() + ", commandIndex = " + command.getCommandIndex());
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            if (PatchProxy.proxy(new Object[]{command, context}, this, patchChange, false, 1497, new Class[]{Command.class, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            // this.context always holds the context from the latest onCommandStart.
            // onChapterFinished speaks through this field.
            this.context = context;
            PaLogger.i("开始命令---onCommandStart, currentCommand.getExecuteRole()=" + command.getExecuteRole() + "|isAgentCurrentRole()=" + RecordUserRole.getInstance().isDefaultUserType() + "命令名" + command.getCmdName());
            // A default-type user with the flash on has the flash turned off and a rerecord
            // broadcast (type "16") sent. The command is not started in this call.
            if (RecordUserRole.getInstance().isDefaultUserType() && isFlashOn(MultiRecordCertificationActivity.this)) {
                MultiRecordCertificationActivity.setFlashOn(MultiRecordCertificationActivity.this, false);
                MessageData.RerecordBroadcastObj rerecord = new MessageData.RerecordBroadcastObj();
                sendMessage2(rerecord, "16", null, null, null);
                return;
            }
            // 重启的命令，通知从端重试
            if (command.isReStartCommand() && RecordUserRole.getInstance().isDefaultUserType()) {
                MessageData.CmdRetryObj cmdRetry = new MessageData.CmdRetryObj();
                if ("32".equals(command.getCmdSecondType())) {
                    // Both retries default to "1" and are raised to "2" when the matching
                    // recognize-result setting is "1".
                    cmdRetry.setEmpRetry("1");
                    cmdRetry.setAppRetry("1");
                    if ("1".equals(RecordConfigHolder.getInstance().getAiSettings().getEmp().getRegonizeResult())) {
                        cmdRetry.setEmpRetry("2");
                    }
                    if ("1".equals(RecordConfigHolder.getInstance().getAiSettings().getApp().getRegonizeResult())) {
                        cmdRetry.setAppRetry("2");
                    }
                    // 主被保人身份证识别重试机制
                    if ("MAINTNSURANT_IDCARD_REC".equals(command.getCollectObjectCode()) ||
                            "SECONDINSURANT_IDCARD_REC".equals(command.getCollectObjectCode())) {
                        cmdRetry.setEmpRetry("2");
                        cmdRetry.setAppRetry("2");
                        cmdRetry.setMainInsuranRetry("1");
                    }
                }
                sendMessage2(cmdRetry, "14", null, null, null);
                PaLogger.d("onCommandStart CmdRetryObj");
            } else if (additionalRecordCommandReady && RecordUserRole.getInstance().isDefaultUserType()) {
                if (getCurrentCommand(MultiRecordCertificationActivity.this) != null) {
                    if (MultiRecordCertificationActivity.handleCommand(MultiRecordCertificationActivity.this, command)) {
                        MessageData.GetScreenObj obj = new MessageData.GetScreenObj();
                        obj.setStop("2");
                        sendMessage2(obj, "11", null, RecordUserRole.getInstance().getUserIdByRole(), new MessageData.SerialCallback() {
                            public static ChangeQuickRedirect patchChange;

                            @Override
                            public void serialExecute() {
                                if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1504, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // 截屏消息处理后，再继续执行命令
                                continueSerialCommand(AbstractCommandListener.this, command);
                            }
                        });
                    } else {
                        // 执行新远程命令
                        sendCommandStart(command);
                    }

                    // The current command is cleared after either branch, so only the first
                    // command after it was set takes this screen path.
                    MultiRecordCertificationActivity.setCurrentCommand(MultiRecordCertificationActivity.this, null);
                } else {
                    // 执行新远程命令
                    sendCommandStart(command);
                }
            } else if (RecordUserRole.getInstance().isDefaultUserType()) {
                // 执行新远程命令
                sendCommandStart(command);
            }
        }

        @Override
        public void onCommandStop(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, patchChange, false, 1499, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            PaLogger.d("onCommandStop chapterIndex" + command.getChapterIndex() + ", commandIndex = " + command.getCommandIndex());
        }

        @Override
        public void onCommandSuccess(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, patchChange, false, 1500, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            PaLogger.d("onCommandSuccess chapterIndex" + command.getChapterIndex() + ", commandIndex = " + command.getCommandIndex());
        }
    }
}

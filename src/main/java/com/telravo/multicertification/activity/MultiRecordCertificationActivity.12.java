package com.telravo.multicertification.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.media.projection.MediaProjection;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.telravo.common.OcftCommonConstants;
import com.telravo.common.buriedpoint.OrderMakeRateEventInfo;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.continuerecord.ContinueRecordManager;
import com.telravo.common.control.CallingRecordControl;
import com.telravo.common.util.MemoryMonitor;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.multicertification.control.view.FaceRegcognizeView;
import com.telravo.multicertification.widget.MultiLocalTitleView;
import com.telravo.multicertification.widget.MultiRecordRenderView;
import com.telravo.multicertification.widget.MultiShareTitleView;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.CertigicateResultBean;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.CertificateDetectionResultsManager;
import com.garnonia.base.manager.RecordCompleteManager;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.result.EnvironmentDetection;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.log.SpeechRecognizeBuriedPoint;
import com.pingan.record.RecordEndPersonCtr;

import app.recording.location.CertificationListener;
import app.recording.location.LocationRecorder;
import app.recording.location.RecordUserRole;
import app.facecompare.RecordConfigHolder;
import app.facecompare.RecordTimer;
import jalnoza.command.RecordFlow;
import app.face.listener.TimeListener;
import app.message.RemoteMessageHandler;
import app.message.callback.MessageCallback2;
import app.record.core.remote.view.presenter.RemoteRecordPresenter;
import sdk.version.SdkVersion;
import java.util.ArrayList;
import java.util.Map;

/**
 * 双录业务界面
 */

public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener, TimeListener, OnIgnoreListener, OnStateListener, MessageCallback2, LocationRecorder.LocationSender {
    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;
    public static CertificationListener callback;
    /**
     * volatile because it is read and written from different threads.
     */
    public static volatile boolean forceStopped = false;
    /**
     * 0 on start. It is set to shareStoppedState (3) when the agent stops sharing.
     */
    public static int shareState = 0;
    public static int shareStoppedState = 3;
    public static volatile boolean aiResultReady = false;
    public CertificationResult certificationResult;
    public MessageData.NodeCommandObj nodeCommand;
    public MessageData.AIResultObj aiResult;
    public Context appContext;
    public MediaProjection mediaProjection;
    public RemoteRecordPresenter remoteRecordPresenter;
    public RemoteMessageHandler detectionSession;
    public String roomNo;
    public String roomId;
    public RelativeLayout rootLayout2;
    public OcftVolumeChangeObserver volumeObserver;
    public MultiShareTitleView shareTitleView;
    public LinearLayout contentLayout;
    public int chatQuality;
    public MultiLocalTitleView localTitleView;
    public Command command;
    public RelativeLayout leftPartContainer;
    public boolean additionalRecordPending;
    public Map<String, String> recordParams;
    public String recordType;
    public MemoryMonitor memoryMonitor;
    public String roomId2;
    public boolean additionalRecordCommandReady;
    public MultiRecordRenderView renderView;
    public CallingRecordControl callingRecordControl;
    /**
     * 完成率，随结果一并回调
     */
    public float completionRate;
    public FaceRegcognizeView faceView;
    public ContinueRecordManager continueRecordManager;
    public ArrayList<EnvironmentDetection> environmentList = new ArrayList<>();
    public boolean isBackEnabled = false;
    public boolean recordCompleted;
    public boolean screenShared;
    public volatile boolean stopRequested;
    public boolean dialogShowing;
    public int retryIndex;
    public int maxRetry;

    @Override
    public void dispatch(String type, Object content) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{type, content}, this, patchChange, false, 1138, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null type throws NullPointerException here, because switch on a String calls hashCode.
        switch (type) {
            case "1":
                breakRecord("系统异常");
                break;
            case "11":
                showVoiceBroadcastView();
                break;

            case "3":
                showRecordNodesList2();
                break;

            case "12":
                handleRoleMessage(content);
                break;
            case "2":
                hideLoadingDialog();
                break;
            case "7":
                hideDigitalSignView();
                break;
            case "4":
                // 代理人停止屏幕共享
                shareState = shareStoppedState;
                aiResultReady = true;
                stopScreenShare();
                PAFFToast.showBottom("代理人停止获取屏幕");
                break;
            case "5":
                // While back is enabled nothing is shared, but the success toast is still shown.
                if (!isBackEnabled) {
                    // Reuses an existing projection; without one, screen-record permission is
                    // requested first.
                    if (mediaProjection != null) {
                        shareMyScreen2();
                    } else {
                        requestScreenRecordPermission();
                    }
                }
                PAFFToast.showBottom("代理人获取屏幕共享成功");
                break;
            case "8":
                showDigitalSigView();
                break;
            case "6":
                showRemoteStartShareScreenAlertDialog();
                break;

            case "29":
                showCertAuthDialog2(content, CommonConstants.DR_PEOPLE_NUM);
                break;
            case "30":
                handleCertAuthResult(content, CommonConstants.DR_PEOPLE_NUM);
                break;
            case "40": {
                // The cast throws ClassCastException if content is not a CallingStateMsgObj.
                final MessageData.CallingStateMsgObj bo = ((MessageData.CallingStateMsgObj) content);
                String state = bo.getState();
                // Call state "11" pauses the current command and "12" resumes it. Both apply only
                // when isCurrentCommandSecondType11 holds. Any other state is ignored.
                if ("11".equals(state)) {
                    if (isCurrentCommandSecondType11()) {
                        if (callingRecordControl != null) {
                            callingRecordControl.showCallingDialog(getResources().getString(R.string.calling_dialog_tips, getRoleName(bo.getRole())));
                        }
                        RecordFlow.getInstance().stopCurrent();
                    }
                } else if ("12".equals(state)) {
                    if (isCurrentCommandSecondType11()) {
                        if (callingRecordControl != null) {
                            callingRecordControl.dismissCallingDialog();
                        }
                        RecordFlow.getInstance().startCurrent();
                    }
                }
                break;
            }
            case "38": {
                MessageData.HeartDetect detect = ((MessageData.HeartDetect) content);
                DrLogger.d("MESSAGE", "收到心跳答复信息,消息类型（1发送、2答复）:" + detect.getHeartBeatType());
                // Heartbeat type "1" is a probe and is answered with type "2" plus this side's
                // chatQuality. Type "2" is an answer and is only logged. detectionSession must be
                // non-null to reply.
                if ("1".equals(detect.getHeartBeatType())) {
                    // 答复对端的心跳
                    MessageData.HeartDetect mDetect = new MessageData.HeartDetect();
                    mDetect.setUserType(CommonConstants.USER_TYPE)
                            .setHeartBeatType("2")
                            .setChatQuality(chatQuality + "");
                    sendMessage2(mDetect, "38", detectionSession.getDstUserId(), null, null);


                } else if ("2".equals(detect.getHeartBeatType())) {
                    //2   说明心跳答复
                    String role = "";
                    // User types 1–4 map to agent, policyholder, first insured and second insured.
                    // Any other value logs an empty role.
                    if ("1".equals(detect.getUserType())) {
                        role = "代理人";
                    } else if ("2".equals(detect.getUserType())) {
                        role = "投保人";
                    } else if ("3".equals(detect.getUserType())) {
                        role = "被保人一";
                    } else if ("4".equals(detect.getUserType())) {
                        role = "被保人二";
                    } else {
                        role = "";
                    }
                    recordVideoExceptionLog("收到心跳信令", "收到了" + role + "答复信令,对方在线," + TimeUtil.getTimeStr());
                    recordVideoExceptionLog("对端网络状态", detect.getChatQuality());
                }
                break;
            }

            case "23": {
                //收到asr的结果
                Command itemCommand = this.command;
                // Returns rather than breaks, so an ASR result that arrives with no current
                // command is dropped without being recorded.
                if (itemCommand == null) {
                    return;
                }
                MessageData.SpeechRecContentObj obj = (MessageData.SpeechRecContentObj) content;
                SpeechRecognizeBuriedPoint instance = SpeechRecognizeBuriedPoint.getInstance();
                instance.setRemoteMark(obj.getSid(), obj.getIobsKey());
                RecordFlow mRecordFlow = RecordFlow.getInstance();
                // An ASR result resumes the current command in every case except one: no
                // additional record is ready, the command is in chapter 0, the result carries
                // error "1", and ASR_TTS_EXCEPTIONON is "1". Only that case blocks progress and
                // marks an ASR error for the speaking role.
                if (additionalRecordCommandReady || itemCommand.getChapterIndex() != 0 || !TextUtils.equals("1", obj.getError()) || !TextUtils.equals(CommonConstants.ASR_TTS_EXCEPTIONON, "1")) {
                    mRecordFlow.resumeCommand(obj.getResult());
                    DrLogger.d("RECORDING", "SpeechRecContentObj = " + obj.getResult());
                    break;
                }
                RecordTrack.recordError("语音识别异常首环节强控");
                mRecordFlow.setAsrError(1, RecordConfigHolder.getInstance().getRoleNameByCode(obj.getRole()));
                break;
            }

            case "36":
                handleRenderCoordinates((MessageData.RenderViewCoordinates) content);
                break;
//            回传文件展示异常类型
            case "34": {
                MessageData.FileShowAbnormal resultsTypeObj1 = (MessageData.FileShowAbnormal) content;
                // The detection is stamped with the current record timer text and stored under the
                // point and command from the message.
                QualityResult.CmdAiResult documentFixedDetection = QualityResultControl.getInstance().createDocumentFixedDetection(RecordTimer.getInstance().getTimeText(), resultsTypeObj1.getResultsType(), resultsTypeObj1.getFailedType(), resultsTypeObj1.getFailedReason(), resultsTypeObj1.getDocumentType());
                QualityResultControl.getInstance().updateCmdAiResult(resultsTypeObj1.getPoint(), resultsTypeObj1.getCmd(), documentFixedDetection);
                break;
            }
            case "9":
                // faceView must be set before a "9" or "10" message arrives.
                faceView.showFaceRecognitionSuccess();
                break;
//                异常人脸检测提示
            case "31": {
                MessageData.AbnormalFaceDetection faceDetection = (MessageData.AbnormalFaceDetection) content;
                PAFFToast.showCenter(faceDetection.getTipContent());
                break;
            }
            case "10": {
                String failedReason = (String) content;
                faceView.handleResult(failedReason, "");
                break;
            }
            case "37": {
                DrLogger.d("MESSAGE", "新远程远程||接收到示例应用端的环境检测数据====");
                MessageData.EnvironmentDetectionAction mAction = (MessageData.EnvironmentDetectionAction) content;
                EnvironmentDetection mEnvironmentDetection = new EnvironmentDetection();
                mEnvironmentDetection.setRole(mAction.getRole());
                mEnvironmentDetection.setEnvironmentResultList(mAction.getEnvironmentResultList());
                // Each "37" message appends one entry. Repeated results for the same role are all
                // kept.
                environmentList.add(mEnvironmentDetection);
                break;
            }
            case "43":
                try {
                    CertigicateResultBean itemObj = (CertigicateResultBean) content;
                    Command command = this.command;
                    // A null command, null recordParams or a wrong content type is caught below,
                    // so a bad "43" message is logged and skipped.
                    command.setDetectionResult(CertificateDetectionResultsManager.getCertificateDetectionResults(itemObj, command, recordParams.get("businessNo")));
                } catch (Exception e) {
                    e.printStackTrace();
                    DrLogger.e("RECORDING", "解析异常:" + e.getMessage());
                }
                break;
            case "41": {
                // Returns when continue-recording is off, when the manager rejects the current
                // state, or when content is not a MessageData.
                if (continueRecordManager == null || !continueRecordManager.getSupportContinue(additionalRecordPending, command != null, additionalRecordCommandReady) || !(content instanceof MessageData))
                    return;
                MessageData mData = (MessageData) content;
                MessageData.ContinueRecordMsgObj msgObj = (MessageData.ContinueRecordMsgObj) mData.getDecodeContent(mData.getContent());
                // A non-numeric rule or command index throws NumberFormatException, which is not
                // caught here. Only an empty repeat count falls back to 0.
                int msgRuleIndex = Integer.parseInt(msgObj.getRuleIndex());
                int msgCmdIndex = Integer.parseInt(msgObj.getCmdIndex());
                int msgRepeatCount = Integer.parseInt(!TextUtils.isEmpty(msgObj.getRepeatCount()) ? msgObj.getRepeatCount() : "0");
                continueRecordManager.handOtherOnLineMsg(mData.getDstUserId(), msgRuleIndex, msgCmdIndex, msgRepeatCount);
                break;
            }
            default:
                break;
        }
    }


    /**
     * Codes "2" to "4" map to named roles. Any other code, including null or agent "1", yields the
     * generic "对方".
     */
    public final String getRoleName(String role) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{role}, this, patchChange, false, 1139, new Class[]{String.class}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else if ("2".equals(role)) {
            return "投保人";
        } else if ("3".equals(role)) {
            return "被保人";
        } else if ("4".equals(role)) {
            return "被保人二";
        } else {
            return "对方";
        }
    }

    /** 隐藏本地画面，显示对方签名提示 */
    public final void showRemoteAgentTips(String role){
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{role}, this, patchChange, false, 1254, new Class[]{String.class}, Void.TYPE).isSupported) return;
        contentLayout.setVisibility(View.GONE);
        rootLayout2.setVisibility(View.VISIBLE);
        renderView.setVisibleRenderView(View.GONE);
        shareTitleView.tipsTextView.setText(getResources().getString(R.string.ai_remote_air_sign_agent_tips, RecordEndPersonCtr.getInstance().getPortLableByRole(role)));
        shareTitleView.tipsTextView.setVisibility(View.VISIBLE);
        // Only the agent side gets the action button. The other roles see the tip text alone.
        if (RecordUserRole.getInstance().isAgent()){
            shareTitleView.actionButton.setVisibility(View.VISIBLE);
        }else {
            shareTitleView.actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * POS 类型直接开始录制，否则先获取地理位置管控配置
     */
    public final void locationControl() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1156, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (CommonConstants.isPosType(recordParams.get("drType"))) {
            perpareStartRecord();
        } else {
            getLocationControlConfig();
        }
    }

    /** 系统可用内存，单位 MB */
    public final long getAvailableMemory() {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1261, new Class[0], Long.TYPE);
        if (patchResult.isSupported) {
            return ((Long) patchResult.result).longValue();
        }
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService("activity");
        android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        long memSize = memoryInfo.availMem;
        PaLogger.d("system memSize:" + memSize);
        PaLogger.d("system availMemStr:" + Formatter.formatFileSize(this, memSize));
        // Bytes to MB by integer division, truncating; e.g. 3,221,225,472 bytes gives 3072.
        return (memSize / 1024) / 1024;

    }

    public final void startCallingMonitor() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The record state is set to "1" before the call monitor starts.
        OcftCommonConstants.recordState = "1";
        callingRecordControl = new CallingRecordControl(this);
        callingRecordControl.callingMonitor(new CallingRecordControl.CallListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void onRecordingRing() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1484, new Class[0], Void.TYPE).isSupported) {
                    return;
                } else if (accessCurrentCommandCheck(MultiRecordCertificationActivity.this)) {
                    RecordFlow.getInstance().stopCurrent();
                }
            }


            @Override
            public void onHangUp() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1485, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (getRecordManager(MultiRecordCertificationActivity.this) != null) {
                    // The speaker is turned off and then on, so speaker output is set again after
                    // the call ends.
                    getRecordManager(MultiRecordCertificationActivity.this).setSpeakr(false);
                    getRecordManager(MultiRecordCertificationActivity.this).setSpeakr(true);
                }
                if (accessCurrentCommandCheck(MultiRecordCertificationActivity.this)) {
                    RecordFlow.getInstance().startCurrent();
                }
            }
        });
    }

    public void hideDigitalSignView() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1258, new Class[0], Void.TYPE).isSupported) return;
        PaLogger.i("hideDigitalSigView");
        // View changes are posted to the UI thread, so this can be called from message callbacks
        // on any thread.
        runOnUiThread(new Runnable() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void run() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1477, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Hides the secondary, tertiary, render and top views, then shows the left
                // container, the microphone icon and the preview.
                getSecondaryView(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
                getTertiaryView(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
                getRendererRecordView(MultiRecordCertificationActivity.this).setVisibleRenderView(View.GONE);
                getTopLayout(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
                leftPartContainer.setVisibility(View.VISIBLE);
                localTitleView.microphoneImage.setVisibility(View.VISIBLE);
                getPreviewContainer(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
            }
        });
    }


    public final void showUploadTipDialog() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OcftDrCommonDialog alertDialog = OcftDrDialogUtil.getCommonDialog(appContext, "【温馨提示】请尽快完成视频上传，以免影响保单缴费", null, "确认", new DialogInterface.OnClickListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, patchChange, false, 1459, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // The completion log is queued before the make-rate event and the completion call.
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "完成双录", "", "App=样例,SDKVersion = 37.0.1,科技SDK版本号=" + SdkVersion.getVersion());
                RecordTrack.reportEventOrderMakeRate(new OrderMakeRateEventInfo("录制完成"));
                MultiRecordCertificationActivity.accessCompleteRecord(MultiRecordCertificationActivity.this);
            }
        });
        // The dialog cannot be cancelled. Completing the record happens only through the confirm
        // button.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public final void showShareView2() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void run() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1461, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PaLogger.d("showShareView--远端远端分享屏幕，切回本地屏幕");
                getTopLayout(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                getRootLayout(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
                getRendererView(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
                getRendererRecordView(MultiRecordCertificationActivity.this).setVisibleRenderView(View.VISIBLE);
            }
        });
    }


    public final void submitCertification() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1242, new Class[0], Void.TYPE).isSupported) return;
        PaLogger.d("roomId = " + roomId2);
        if (retryIndex != 0) {
            // The float cast makes this a fractional division, e.g. maxRetry 3 and retryIndex 2
            // give 1.5. A retryIndex of 0 gives 0 instead of dividing by zero.
            completionRate = (float) maxRetry / retryIndex;
        } else {
            completionRate = 0;
        }
        // The ignore listener is registered before the callback, so it is already in place while
        // the callback runs.
        RecordCompleteManager.getInstance().setOnIgnoreListener(this);
        // callback is static and must be set before this point. roomId2 is passed here, not
        // roomId.
        callback.onCertificationComplete(this, certificationResult, roomId2, completionRate);
    }

}

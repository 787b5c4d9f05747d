package com.telravo.multicertification.activity;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.brirovan.remoterecordersdk.MeetingCallbackAdapter;
import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.VideoSubscribeCallback;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.brirovan.remoterecordersdk.util.CommomUtil;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.continuerecord.ContinueRecordManager;
import com.telravo.common.util.OcftLogHttpUtil;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.telravo.multicertification.widget.MultiLocalTitleView;
import com.garnonia.base.BreakExpCallBack;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.CertificateDetectionResults;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.StateCheckTimerTask;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.sdkbuilder.R;
import com.pingan.hapsdk.VideoFrame;
import com.pingan.location.HostLocationManager;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcrtc.mode.PFMCChatQuality;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.mode.PFMCUserType;
import com.pingan.record.RecordEndPersonCtr;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import app.recording.location.RecordUserRole;
import app.recording.core.ai.GetAIResult;
import app.facecompare.RecordConfigHolder;
import app.recording.core.remote.RemoteAudioListener;
import app.recording.core.remote.RemoteSessionHelper;
import app.face.listener.TimeListener;
import app.recording.core.remote.view.location.LocationListener;
import speech.SpeechManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
        TimeListener, OnIgnoreListener, OnStateListener, LocationListener, GetAIResult {

    public static PatchChange patchChange;
    public static final String TAG = MultiRecordCertificationActivity.class.getSimpleName();
    public static int STATE_IDLE = 0;
    public static int STATE_STARTED = 1;
    public static volatile boolean aiResultReady = false;
    public RemoteAudioListener remoteAudioListener;
    public CertificateDetectionResults detectionResults;
    public LinearLayout actionBar;
    public FrameLayout bottomContainer;
    public Button confirmButton;
    public Button cancelButton2;
    public TextView countdownText;
    public TextView noticeText;
    public TextView statusText;
    public TextView errorText;
    public TextView identifyTipText;
    public TextView additionalRecordText;
    public ImageView closeIcon;
    public ImageView backIcon2;
    public BreakExpCallBack breakCallback;
    public LinearLayoutCompat bottomBar2;
    public MeetingCallbackAdapter meetingCallback;
    public AppCompatTextView finishRecordTitle;
    public String lastVideoUserId;
    public AppCompatTextView finishButton;
    public VideoSubscribeCallback videoSubscribeCallback;
    public boolean initFailed;
    public RemoteRecordManager remoteRecordManager2;
    public boolean faceHintEnabled;
    public TextView countdownText2;
    public boolean faceViewReady;
    public String roomNo;
    public float completionRate;
    public String roomId2;
    public boolean additionalRecordCommandReady;
    public boolean commandFinished;
    public Command pendingCommand;
    public float brightness;
    public HostLocationManager locationManager;
    public int audioLevel;
    public RemoteSessionHelper sessionHelper;
    public String detailType;
    public boolean abnormalFlag = false;
    public boolean isAbnormal = false;
    public boolean commandPaused = false;
    public byte[] applicantFrameBytes = null;
    public byte[] faceImageData = null;
    public byte[] faceBytes = null;
    public byte[] imageBytes = null;
    public boolean certificationPaused;
    public boolean remoteOffline;
    public volatile boolean finishRequested;
    public volatile boolean errorRequested;
    public volatile boolean exitRequested;
    public int retryIndex;
    public int maxRetry;
    public long currentVoiceTime;
    public long lastVoiceTime;
    public int noDataAudioMaxIndex;
    public boolean assistantIdentityChecked;
    public boolean assistantLicenseChecked;
    public boolean agentIdentityChecked;
    public boolean agentLicenseChecked;
    public boolean cameraReopenPending;
    public String documentType;
    public String documentNumber;
    public int failCount;
    public boolean faceViewEnabled;
    public ArrayMap<String, ArrayList<QualityResult.LoactionList>> locationListMap;
    public int checkCount;

    /**
     * Builds the meeting and video-subscribe callbacks and caches the remote record manager. It
     * only assigns fields; the callbacks must be registered elsewhere to receive events.
     */
    public final void initRtcCallbacks() {
        // When the patch dispatcher reports the call as supported, this method returns without
        // building the callbacks. Every callback below follows the same pattern, each with its own
        // id.
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1124, new Class[0], void.class).supported) {
            return;
        }
        RecordTrack.recordEvent("RTC初始化");
        // Meeting events come in on SDK threads. Work that touches views or dialogs is posted to
        // the UI thread, while frame and audio work stays on the calling thread.
        meetingCallback = new MeetingCallbackAdapter() {
            public static PatchChange patchChange;

            @Override
            public void onAttendeeListInMeeting(List<String> list) {
                if (PatchDispatcher.dispatch(new Object[]{list}, this, patchChange, false, 1343, new Class[]{List.class}, void.class).supported) {
                    return;
                }
                // Each override calls the base class first, so the adapter's default handling
                // always runs before the activity's.
                super.onAttendeeListInMeeting(list);
                DrLogger.d("AUDIO_VIDEO", "新远程 | onAttendeeListInMeeting()，加入房间");
                PaLogger.e("进入房间");
                new HashMap<>();
                MultiRecordCertificationActivity.getOperateParams(MultiRecordCertificationActivity.this).put("operateType", "1");
                MultiRecordCertificationActivity.getOperateParams(MultiRecordCertificationActivity.this)
                        .put("operateResult", "加入房间成功");
                MultiRecordCertificationActivity.getOperateParams(MultiRecordCertificationActivity.this)
                        .put("roomId", MultiRecordCertificationActivity.this.roomId2);
                MultiRecordCertificationActivity.getOperateParams(MultiRecordCertificationActivity.this)
                        .put("roomNo", MultiRecordCertificationActivity.this.roomNo);
                SpeechManager.getInstance().reportOperate(MultiRecordCertificationActivity.getOperateParams(MultiRecordCertificationActivity.this));
            }

            @Override
            public void onFirstPacketReceivedVideo(String userId) {
                if (PatchDispatcher.dispatch(new Object[]{userId}, this, patchChange, false, 1341, new Class[]{String.class}, void.class).supported) {
                    return;
                }
                super.onFirstPacketReceivedVideo(userId);
                PaLogger.d("首帧回调 数据onFirstPacketReceivedVideo userId = " + userId);
                // Screen-share first packets are handled apart from camera streams.
                if (userId.contains("screenSharing")) {
                    // Once recording has started, a default-role user resets that stream's timer
                    // and sends a type "11" stop "2" message to the role whose id the stream
                    // contains. The applicant is checked before the insured, and the insured
                    // before the second insured.
                    if (MultiRecordCertificationActivity.isRecordingStarted(MultiRecordCertificationActivity.this)) {
                        if (RecordUserRole.getInstance().isDefaultUserType()) {
                            if (MultiRecordCertificationActivity.getStateCheckTask(MultiRecordCertificationActivity.this) != null) {
                                MultiRecordCertificationActivity.getStateCheckTask(MultiRecordCertificationActivity.this)
                                        .setMaxTimeout(CommonConstants.TimeOut);
                                MultiRecordCertificationActivity.getStateCheckTask(MultiRecordCertificationActivity.this)
                                        .resetTimer(userId);
                            }
                            MessageData.GetScreenObj getScreenObj = new MessageData.GetScreenObj();
                            getScreenObj.setStop("2");
                            if (userId.contains(CommonConstants.APPLICANT_USER_ID)) {
                                MultiRecordCertificationActivity.this.sendMessage2(getScreenObj, "11", CommonConstants.APPLICANT_USER_ID,
                                        null, null);
                            } else if (userId.contains(CommonConstants.INSURED_USER_ID)) {
                                MultiRecordCertificationActivity.this.sendMessage2(getScreenObj, "11", CommonConstants.INSURED_USER_ID,
                                        null, null);
                            } else if (userId.contains(CommonConstants.INSURED_SEC_USER_ID)) {
                                MultiRecordCertificationActivity.this.sendMessage2(getScreenObj, "11", CommonConstants.INSURED_SEC_USER_ID,
                                        null, null);
                            }
                        }
                    } else {
                        // Before recording starts, the loading dialog is hidden and the
                        // check-and-save runs after 500 ms on the main thread, whatever thread
                        // delivered the packet.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public static PatchChange patchChange;

                            @Override
                            public void run() {
                                if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1350, new Class[0], void.class).supported) {
                                    return;
                                }
                                MultiRecordCertificationActivity.this.hideLoadingDialog();//隐藏加载页面
                                MultiRecordCertificationActivity.checkAndSave(MultiRecordCertificationActivity.this);
                            }
                        }, 500L);
                    }
                }
                // The state-check timer is created once. Later first packets only reuse it, and it
                // starts only after the readiness check passes.
                if (MultiRecordCertificationActivity.getStateCheckTask(MultiRecordCertificationActivity.this) == null
                        && MultiRecordCertificationActivity.invokeReadinessCheck(MultiRecordCertificationActivity.this)) {
                    PaLogger.d("startTimer state check timer task...");
                    MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                    MultiRecordCertificationActivity.setStateCheckTask(activity,
                            new StateCheckTimerTask(CommonConstants.TimeOut, activity));
                    MultiRecordCertificationActivity.getStateCheckTask(MultiRecordCertificationActivity.this)
                            .setRemoteUserIdMap(getRemoteUserList());
                    MultiRecordCertificationActivity.getStateCheckTask(MultiRecordCertificationActivity.this)
                            .setHeartTime(CommonConstants.RTC_HEART_BEAT);//心跳超时时间
                    MultiRecordCertificationActivity.getStateCheckTask(MultiRecordCertificationActivity.this).start();
                }
            }

            @Override
            public void onInMeeting(String userId, PFMCUserType pFMCUserType) {
                if (PatchDispatcher.dispatch(new Object[]{userId, pFMCUserType}, this, patchChange, false, 1346,
                        new Class[]{String.class, PFMCUserType.class}, void.class).supported) {
                    return;
                }
                super.onInMeeting(userId, pFMCUserType);
                DrLogger.d("AUDIO_VIDEO", "新远程 | onInMeeting()，进入房间，userId = " + userId + ", pfmcUserType = " + pFMCUserType);
            }

            @Override
            public void onLeaveMeeting(String userId, HangupCode hangupCode) {
                if (PatchDispatcher.dispatch(new Object[]{userId, hangupCode}, this, patchChange, false, 1344,
                        new Class[]{String.class, HangupCode.class}, void.class).supported) {
                    return;
                }
                super.onLeaveMeeting(userId, hangupCode);
                // When continued recording is supported, the continuation manager owns the leave.
                // No dialog or error path below runs for it.
                if (MultiRecordCertificationActivity.getContinueRecordManager(MultiRecordCertificationActivity.this) != null
                        && MultiRecordCertificationActivity.getContinueRecordManager(MultiRecordCertificationActivity.this)
                        .getSupportContinue(MultiRecordCertificationActivity.isRecordingActive(MultiRecordCertificationActivity.this),
                        MultiRecordCertificationActivity.getCurrentCommand(MultiRecordCertificationActivity.this) != null,
                        MultiRecordCertificationActivity.this.additionalRecordCommandReady)) {
                    MultiRecordCertificationActivity.getContinueRecordManager(MultiRecordCertificationActivity.this)
                            .handOtherLeavingMeeting(userId);
                    return;
                }
                DrLogger.d("AUDIO_VIDEO", "新远程 | onLeaveMeeting()，离开房间，dstUserId = " + userId
                        + ", hangupCode = " + hangupCode + ", finishRecord = " + MultiRecordCertificationActivity.this.certificationPaused
                        + ", entryResultPage = "
                        + MultiRecordCertificationActivity.isEntryResultPage(MultiRecordCertificationActivity.this));
                // With the resume-button switch on "1", a leave on the result page is ignored here
                // rather than ending the session.
                if ("1".equals(CommonConstants.ANDROID_RESUME_BTN)
                        && MultiRecordCertificationActivity.isEntryResultPage(MultiRecordCertificationActivity.this)) {
                    return;
                }
                // Unlike the branch below, this path is not guarded by the leave-handled flag.
                // Every leave that arrives while on the result page dispatches the end dialog
                // again.
                if (MultiRecordCertificationActivity.isEntryResultPage(MultiRecordCertificationActivity.this)) {
                    RecordTrack.recordError("对方已下线");
                    MultiRecordCertificationActivity.dispatchEndRecordDialog(MultiRecordCertificationActivity.this,
                            "对方已下线，将退出录制，是否上传已录制视频？", false, "cancel_record_video");
                } else if (!MultiRecordCertificationActivity.isLeaveHandled(MultiRecordCertificationActivity.this)) {
                    // The flag is set before any branch runs, so only the first leave event
                    // reaches these dialogs. This holds even when no dialog is shown because the
                    // session is busy; later leaves are then ignored.
                    MultiRecordCertificationActivity.setLeaveHandled(MultiRecordCertificationActivity.this, true);
                    MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                    // Branch order is the priority: a finished certification wins over an offline
                    // peer. That wins over an exception hangup, then a duplicate-login kick, then
                    // a plain leave while not busy.
                    if (activity.certificationPaused) {
                        RecordTrack.recordError("双录已完成");
                        MultiRecordCertificationActivity.this.showEndRecordDialog("双录已完成，请您点击\"下一步\"继续投保",
                                "下一步", true, "finish_record_video");
                    } else if (activity.remoteOffline) {
                        RecordTrack.recordError("对方下线");
                        MultiRecordCertificationActivity.this.showEndRecordDialog("对方下线,请退出重录",
                                "确定", false, "cancel_record_video");
                    } else if (HangupCode.PFMCHangupException.equals(hangupCode)) {
                        RecordTrack.recordError("对端异常");
                        MultiRecordCertificationActivity.this.showEndRecordDialog("对端异常退出双录",
                                "确定", false, "exception_record_video");
                    } else if (HangupCode.PFMCHangupMultipleLogins.equals(hangupCode)) {
                        PaLogger.d("HangupCode.PFMCHangupMultipleLogins===========");
                        MultiRecordCertificationActivity.invokeStateException(MultiRecordCertificationActivity.this,
                                "用户多处登录被踢下线");
                    } else if (!MultiRecordCertificationActivity.isBusy(MultiRecordCertificationActivity.this)) {
                        RecordTrack.recordError("对方下线");
                        MultiRecordCertificationActivity.this.showEndRecordDialog("对方下线,请退出重录",
                                "确定", false, "cancel_record_video");
                    }
                }
            }

            @Override
            public void onLocalAudioSamples(byte[] audioBytes) {
                if (PatchDispatcher.dispatch(new Object[]{audioBytes}, this, patchChange, false, 1339, new Class[]{byte[].class}, void.class).supported) {
                    return;
                }
                super.onLocalAudioSamples(audioBytes);
                if (MultiRecordCertificationActivity.isAudioDetecting(MultiRecordCertificationActivity.this)) {
                    MultiRecordCertificationActivity.getAudioDetector(MultiRecordCertificationActivity.this).checkAudioDb(audioBytes);
                }
                RemoteAudioListener audioListener = MultiRecordCertificationActivity.this.remoteAudioListener;
                // Local samples reach the remote-audio listener only while the title view is not
                // muted. The detector and the recorder above and below still get every sample.
                if (audioListener != null && !MultiLocalTitleView.muted) {
                    audioListener.onRemoteAudio(audioBytes);
                }
                if (MultiRecordCertificationActivity.getAudioRecorder(MultiRecordCertificationActivity.this) != null
                        && MultiRecordCertificationActivity.getAudioRecorder(MultiRecordCertificationActivity.this).getAudioRunnable()
                        != null) {
                    MultiRecordCertificationActivity.getAudioRecorder(MultiRecordCertificationActivity.this).getAudioRunnable()
                            .addAudioData(audioBytes.clone());
                }
            }

            @Override
            public void onLocalClose() {
                if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1345, new Class[0], void.class).supported) {
                    return;
                }
                super.onLocalClose();
                MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                    public static PatchChange patchChange;

                    @Override
                    public void run() {
                        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1352, new Class[0], void.class).supported) {
                            return;
                        }
                        // Runs on the UI thread so the send and the static flag reset happen in
                        // the same order as other UI-thread work.
                        if (MultiRecordCertificationActivity.STATE_IDLE == MultiRecordCertificationActivity.STATE_STARTED) {
                            MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                            activity.sendMessage2(MultiRecordCertificationActivity.getLocalCloseObj(activity), "10", null, null, null);
                        } else if (MultiRecordCertificationActivity.STATE_IDLE == MultiRecordCertificationActivity.getStateAiResult()
                                && MultiRecordCertificationActivity.aiResultReady) {
                            // The flag is cleared before the message is sent. Each time the flag
                            // is set, at most one AI result message goes out.
                            MultiRecordCertificationActivity.aiResultReady = false;
                            MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                            MessageData.AIResultObj aiResultObj = MultiRecordCertificationActivity.getAiResultObj(activity);
                            String agentUserId = CommonConstants.AGENT_USER_ID;
                            activity.sendMessage2(aiResultObj, "21", agentUserId, agentUserId,
                                    MultiRecordCertificationActivity.getAiResultExtra(MultiRecordCertificationActivity.this));
                        } else if (MultiRecordCertificationActivity.STATE_IDLE == MultiRecordCertificationActivity.getStateBeforeCloseShare()
                                && MultiRecordCertificationActivity.aiResultReady) {
                            // The same ready flag gates this message, so only one of the two
                            // AI-related branches can consume a given setting of it.
                            MultiRecordCertificationActivity.aiResultReady = false;
                            MessageData.BeforeCloseScreenShare closeScreenShare = new MessageData.BeforeCloseScreenShare();
                            MultiRecordCertificationActivity.this.sendMessage2(closeScreenShare, "24", CommonConstants.AGENT_USER_ID, null,
                                    null);
                        }
                    }
                });
            }

            @Override
            public void onLocalVideoFrame(String userId, VideoFrame videoFrame) {
                if (PatchDispatcher.dispatch(new Object[]{userId, videoFrame}, this, patchChange, false, 1337,
                        new Class[]{String.class, VideoFrame.class}, void.class).supported) {
                    return;
                }
                super.onLocalVideoFrame(userId, videoFrame);
                // Both local and remote frames go through the shared frame handler before any
                // role-specific work.
                MultiRecordCertificationActivity.handleVideoFrame(MultiRecordCertificationActivity.this, userId, videoFrame);
                // Only the first local frame sets the agent user id; later frames leave it as it
                // is.
                if (!MultiRecordCertificationActivity.isLocalFrameReceived(MultiRecordCertificationActivity.this)) {
                    MultiRecordCertificationActivity.setLocalFrameReceived(MultiRecordCertificationActivity.this, true);
                    CommonConstants.AgentUserId = userId;
                    PaLogger.d("本地视频帧数据 onLocalVideoFrame  userId 黄暴检测  代理人同框检测 " + userId);
                }
                MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                // The first check takes precedence: while it is set, the frame goes to the sign
                // callback and the latest-frame buffer below is not updated.
                if (activity.abnormalFlag) {
                    // The conversion runs on the callback thread. The task only receives the
                    // finished array through the captured final local.
                    final byte[] frameToNv21AndCheck = CommomUtil.frameToNv21AndCheck(videoFrame);
                    MultiRecordCertificationActivity.invokeRunnableTask(MultiRecordCertificationActivity.this, new Runnable() {
                        public static PatchChange patchChange;

                        @Override
                        public void run() {
                            if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1349, new Class[0], void.class).supported) {
                                return;
                            }
                            CommonConstants.signCb.passVideoFrame(frameToNv21AndCheck);
                            PaLogger.i("lktest startFaceRecognize onFrame");
                        }
                    });
                } else if (activity.isAbnormal && RecordUserRole.getInstance().isDefaultUserType()) {
                    byte[] frameToNv21AndCheck = CommomUtil.frameToNv21AndCheck(videoFrame);
                    // Keeps only the newest converted local frame. Earlier frames are replaced,
                    // not queued.
                    MultiRecordCertificationActivity.this.imageBytes = frameToNv21AndCheck;
                    // The preview size is written only when it differs, so the shared constants
                    // always hold the latest local frame size.
                    if (CommonConstants.LOCAL_PREVIEW_WIDTH != videoFrame.getBuffer().getWidth()) {
                        CommonConstants.LOCAL_PREVIEW_WIDTH = videoFrame.getBuffer().getWidth();
                    }
                    if (CommonConstants.LOCAL_PREVIEW_HEIGHT != videoFrame.getBuffer().getHeight()) {
                        CommonConstants.LOCAL_PREVIEW_HEIGHT = videoFrame.getBuffer().getHeight();
                    }
                }
                if (RecordUserRole.getInstance().isDefaultUserType() && videoFrame != null) {
                    // Local frames from a default-role user go to the general detector.
                    MultiRecordCertificationActivity.detectVideoFrame(MultiRecordCertificationActivity.this, userId, videoFrame);
                }
                // Hands one captured local frame to the pending capture request
                if (RecordUserRole.getInstance().isDefaultUserType()
                        && MultiRecordCertificationActivity.getFrameCaptureController(MultiRecordCertificationActivity.this) != null
                        && MultiRecordCertificationActivity.getFrameCaptureController(MultiRecordCertificationActivity.this).captureRequested.get()
                        && MultiRecordCertificationActivity.getFrameCaptureController(MultiRecordCertificationActivity.this).captureEnabled) {
                    // The request flag is cleared before the frame is converted, so one request
                    // yields one delivered frame. Later frames pass through until the flag is
                    // raised again.
                    MultiRecordCertificationActivity.getFrameCaptureController(MultiRecordCertificationActivity.this).captureRequested.set(false);
                    byte[] frameToNv21AndCheck2 = CommomUtil.frameToNv21AndCheck(videoFrame);
                    MultiRecordCertificationActivity.getFrameCaptureController(MultiRecordCertificationActivity.this).getFrameCallback().onSuccess(frameToNv21AndCheck2);
                }
            }

            @Override
            public void onMeetingError(String message, int errorCode) {
                if (PatchDispatcher.dispatch(new Object[]{message, new Integer(errorCode)}, this, patchChange, false, 1335,
                        new Class[]{String.class, int.class}, void.class).supported) {
                    return;
                }
                super.onMeetingError(message, errorCode);
                // Only this error code shows the dialog; all other meeting errors are passed to
                // the base class only.
                if (-2202 == errorCode) {
                    Activity activity = MultiRecordCertificationActivity.this;
                    if (activity != null) {
                        String tips = activity.getString(R.string.rtc_connect_failure_tips);
                        OcftDrCommonDialog create = new OcftDrCommonDialog.Builder(MultiRecordCertificationActivity.this)
                                .setMessage(tips)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public static PatchChange patchChange;

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                if (PatchDispatcher.dispatch(new Object[]{dialogInterface, new Integer(which)}, this, patchChange, false, 1348,
                                        new Class[]{DialogInterface.class, int.class}, void.class).supported) {
                                    return;
                                }
                                dialogInterface.dismiss();
                                RecordTrack.recordError("加入房间失败");
                                MultiRecordCertificationActivity.this.breakRecord("系统异常");
                            }
                        }).create();
                        // The dialog cannot be cancelled, so confirming, which breaks off the
                        // recording, is the only way out.
                        create.setCancelable(false);
                        create.show();
                        DrLogger.d("RECORDING",
                                "RTC-SDK进入房间异常，SDK超过90s重连失败，返回：PFMCErrCode_PeerConnectionFailure");
                    }
                }
            }

            @Override
            public void onMessage(MessageData messageData) {
                if (PatchDispatcher.dispatch(new Object[]{messageData}, this, patchChange, false, 1332, new Class[]{MessageData.class}, void.class).supported) {
                    return;
                }
                super.onMessage(messageData);
                MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                    public static PatchChange patchChange;

                    @Override
                    public void run() {
                        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1347, new Class[0], void.class).supported) {
                            return;
                        }
                        // A null message is dropped on the UI thread without changing the
                        // continuation flag.
                        if (messageData == null) {
                            return;
                        }
                        // The continuation flag is recomputed for every message from the current
                        // recording state, so the handler never acts on a stale value.
                        if (MultiRecordCertificationActivity.getContinueRecordManager(MultiRecordCertificationActivity.this) != null
                                && MultiRecordCertificationActivity.getContinueRecordManager(MultiRecordCertificationActivity.this)
                                .getSupportContinue(MultiRecordCertificationActivity.isRecordingActive(MultiRecordCertificationActivity.this),
                                MultiRecordCertificationActivity.getCurrentCommand(MultiRecordCertificationActivity.this) != null,
                                MultiRecordCertificationActivity.this.additionalRecordCommandReady)) {
                            MultiRecordCertificationActivity.getMessageHandler(MultiRecordCertificationActivity.this).setSupportContinue(true);
                        } else {
                            MultiRecordCertificationActivity.getMessageHandler(MultiRecordCertificationActivity.this).setSupportContinue(false);
                        }
                        MultiRecordCertificationActivity.getMessageHandler(MultiRecordCertificationActivity.this)
                                .handleMessage(messageData, MultiRecordCertificationActivity.getCurrentCommand(MultiRecordCertificationActivity.this));
                    }
                });
            }

            @Override
            public void onPFMCChatQuality(String userId, PFMCChatQuality pFMCChatQuality) {
                if (PatchDispatcher.dispatch(new Object[]{userId, pFMCChatQuality}, this, patchChange, false, 1342,
                        new Class[]{String.class, PFMCChatQuality.class}, void.class).supported) {
                    return;
                }
                super.onPFMCChatQuality(userId, pFMCChatQuality);
                // Only samples for streams whose id contains the current role's card id are
                // tracked. A null id is skipped before the contains call.
                if (userId != null && userId.contains(RecordUserRole.getInstance().getCardId())
                        && MultiRecordCertificationActivity.getRemoteRecordManager(MultiRecordCertificationActivity.this) != null) {
                    // Screen-share and camera quality keep separate indices and separate reported
                    // flags, so a drop in one does not hide a drop in the other.
                    if (userId.contains("screenSharing")) {
                        MultiRecordCertificationActivity.getRemoteRecordManager(MultiRecordCertificationActivity.this)
                                .setChatQuality(MultiRecordCertificationActivity.getScreenQualityIndex(MultiRecordCertificationActivity.this),
                                pFMCChatQuality, true);
                        // The index advances after every sample, so each sample is stored under
                        // its own slot.
                        MultiRecordCertificationActivity.increaseScreenQualityIndex(MultiRecordCertificationActivity.this);
                        int chatQuality = MultiRecordCertificationActivity.getRemoteRecordManager(MultiRecordCertificationActivity.this)
                                .getChatQuality(true);
                        // Quality below 1 is reported once, then latched by the reported flag. The
                        // flag resets only when a sample of 1 or more arrives, so the next drop is
                        // reported again.
                        if (chatQuality < 1) {
                            if (!MultiRecordCertificationActivity.isQualityCheckSuspended(MultiRecordCertificationActivity.this)
                                    && !MultiRecordCertificationActivity.isScreenQualityReported(MultiRecordCertificationActivity.this)) {
                                String newTimeStr = TimeUtil.getNewTimeStr();
                                DrLogger.d("REMOTE", "本端投屏质量差=" + chatQuality + ",时间=" + newTimeStr);
                                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "RemoteProblem",
                                        "本端投屏质量差=" + chatQuality + ",时间=" + newTimeStr);
                                MultiRecordCertificationActivity.getRemoteRecordManager(MultiRecordCertificationActivity.this)
                                        .setRtcAboutSpValue("ScreenQuality_" + newTimeStr);
                                MultiRecordCertificationActivity.setScreenQualityReported(MultiRecordCertificationActivity.this, true);
                            }
                        } else {
                            MultiRecordCertificationActivity.setScreenQualityReported(MultiRecordCertificationActivity.this, false);
                        }
                    } else {
                        MultiRecordCertificationActivity.getRemoteRecordManager(MultiRecordCertificationActivity.this)
                                .setChatQuality(MultiRecordCertificationActivity.getVideoQualityIndex(MultiRecordCertificationActivity.this),
                                pFMCChatQuality, false);
                        MultiRecordCertificationActivity.increaseVideoQualityIndex(MultiRecordCertificationActivity.this);
                        MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                        MultiRecordCertificationActivity.setVideoQualityLevel(activity,
                                MultiRecordCertificationActivity.getRemoteRecordManager(activity).getChatQuality(false));
                        // The level was stored before posting, but the runnable reads it again
                        // when it runs. The toast and logs show the latest level, not necessarily
                        // the one that triggered the post.
                        if (MultiRecordCertificationActivity.getVideoQualityLevel(MultiRecordCertificationActivity.this) < 1) {
                            MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                                public static PatchChange patchChange;

                                @Override
                                public void run() {
                                    if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1351, new Class[0], void.class).supported) {
                                        return;
                                    }
                                    // Several runnables can be posted before the first one runs.
                                    // This check, together with the flag set at the end, keeps the
                                    // toast and upload to one per bad-quality stretch.
                                    if (!MultiRecordCertificationActivity.isQualityCheckSuspended(MultiRecordCertificationActivity.this)
                                            && !MultiRecordCertificationActivity.isVideoQualityReported(MultiRecordCertificationActivity.this)) {
                                        PAFFToast.showBottom("网络环境差，可能导致质检不通过，建议更换更好网络录制!");
                                        String newTimeStr = TimeUtil.getNewTimeStr();
                                        DrLogger.d("REMOTE", "本端视频质量差="
                                                + MultiRecordCertificationActivity.getVideoQualityLevel(MultiRecordCertificationActivity.this)
                                                + ",时间=" + newTimeStr);
                                        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "RemoteProblem",
                                                "本端视频质量差="
                                                + MultiRecordCertificationActivity.getVideoQualityLevel(MultiRecordCertificationActivity.this)
                                                + ",时间=" + newTimeStr);
                                        MultiRecordCertificationActivity.getRemoteRecordManager(MultiRecordCertificationActivity.this)
                                                .setRtcAboutSpValue("VideoQuality_" + newTimeStr);
                                        AppUtil.sendInfoLogJgjPackageE(1, CommonConstants.HOST_TYPE != 2, "网络通道",
                                                "userId" + userId + "通道质量PFMCChatQuality级别"
                                                + MultiRecordCertificationActivity.getVideoQualityLevel(MultiRecordCertificationActivity.this),
                                                MultiRecordCertificationActivity.getStartTime(MultiRecordCertificationActivity.this));
                                        MultiRecordCertificationActivity.setVideoQualityReported(MultiRecordCertificationActivity.this, true);
                                    }
                                }
                            });
                        } else {
                            MultiRecordCertificationActivity.setVideoQualityReported(MultiRecordCertificationActivity.this, false);
                        }
                    }
                }
            }

            @Override
            public void onPFMCErrCode(PFMCErrCode pFMCErrCode, String message) {
                if (PatchDispatcher.dispatch(new Object[]{pFMCErrCode, message}, this, patchChange, false, 1336,
                        new Class[]{PFMCErrCode.class, String.class}, void.class).supported) {
                    return;
                }
                super.onPFMCErrCode(pFMCErrCode, message);
                DrLogger.d("AUDIO_VIDEO", "新远程 | onPFMCErrCode(), pfmcErrCode = " + pFMCErrCode + ", s = " + message);
                // The three join-failure codes go through the same operation report as a
                // successful join, with the code in the result text.
                if (pFMCErrCode.getCode() == PFMCErrCode.PFMCErrSuperMeetingJoinFailed.getCode()
                        || pFMCErrCode.getCode() == PFMCErrCode.PFMCErrRoomJoinFailed.getCode()
                        || pFMCErrCode.getCode() == PFMCErrCode.PFMCErrSuperMeetingNotExist.getCode()) {
                    // The operate-params map is shared with the join-success report. All four keys
                    // are overwritten each time, so no value from an earlier report leaks into
                    // this one.
                    MultiRecordCertificationActivity.getOperateParams(MultiRecordCertificationActivity.this).put("operateType", "1");
                    MultiRecordCertificationActivity.getOperateParams(MultiRecordCertificationActivity.this)
                            .put("operateResult", "加入房间失败,code = " + pFMCErrCode.getCode());
                    MultiRecordCertificationActivity.getOperateParams(MultiRecordCertificationActivity.this)
                            .put("roomId", MultiRecordCertificationActivity.this.roomId2);
                    MultiRecordCertificationActivity.getOperateParams(MultiRecordCertificationActivity.this)
                            .put("roomNo", MultiRecordCertificationActivity.this.roomNo);
                    SpeechManager.getInstance().reportOperate(MultiRecordCertificationActivity.getOperateParams(MultiRecordCertificationActivity.this));
                }
                // These three codes end the session through the state-exception path, with the
                // code appended to the message.
                if (200 == pFMCErrCode.getCode() || 201 == pFMCErrCode.getCode() || 202 == pFMCErrCode.getCode()) {
                    MultiRecordCertificationActivity.invokeStateException(MultiRecordCertificationActivity.this,
                            "音视频通道断开连接(" + pFMCErrCode.getCode() + ")");
                }
            }

            @Override
            public void onRemoteAudioSamples(byte[] audioBytes) {
                if (PatchDispatcher.dispatch(new Object[]{audioBytes}, this, patchChange, false, 1340, new Class[]{byte[].class}, void.class).supported) {
                    return;
                }
                // Remote samples are only passed to the base class; local samples feed audio
                // detection and recording.
                super.onRemoteAudioSamples(audioBytes);
            }

            @Override
            public void onRemoteVideoFrame(String userId, VideoFrame videoFrame) {
                if (PatchDispatcher.dispatch(new Object[]{userId, videoFrame}, this, patchChange, false, 1338,
                        new Class[]{String.class, VideoFrame.class}, void.class).supported) {
                    return;
                }
                super.onRemoteVideoFrame(userId, videoFrame);
                PaLogger.d("RECORDING---onRemoteVideoFrame UserId : " + userId);
                // Any remote frame counts as a heartbeat for that user, screen-share streams
                // included.
                if (MultiRecordCertificationActivity.getStateCheckTask(MultiRecordCertificationActivity.this) != null) {
                    MultiRecordCertificationActivity.getStateCheckTask(MultiRecordCertificationActivity.this).resetTimer(userId);
                }
                if (MultiRecordCertificationActivity.getContinueRecordManager(MultiRecordCertificationActivity.this) != null
                        && !TextUtils.isEmpty(userId) && !userId.contains("screenSharing")) {
                    // Every non-screen-share frame refreshes the user's last-seen time, so the
                    // time saved is that of the latest frame.
                    MultiRecordCertificationActivity.getContinueRecordManager(MultiRecordCertificationActivity.this)
                            .saveOffLineUerTime(userId, System.currentTimeMillis());
                    // A user with no entry gives null here, and both equals checks below are
                    // false. Only users already in the state map change state.
                    Integer num = (Integer) ContinueRecordManager.getRemoteUserStateMap().get(userId);
                    // A user coming back from the no-data state moves to on-frame and triggers the
                    // manager's recovery handling.
                    if (ContinueRecordManager.USER_STATE_NO_DATA.equals(num)) {
                        ContinueRecordManager.getRemoteUserStateMap().put(userId, ContinueRecordManager.USER_STATE_ON_FRAME);
                        MultiRecordCertificationActivity.getContinueRecordManager(MultiRecordCertificationActivity.this)
                                .handOtherNoDataToFrame(userId);
                    }
                    // Going from in-meeting to on-frame just records the first frame; no handler
                    // is called.
                    if (ContinueRecordManager.USER_STATE_IN_MEET.equals(num)) {
                        ContinueRecordManager.getRemoteUserStateMap().put(userId, ContinueRecordManager.USER_STATE_ON_FRAME);
                    }
                }
                OcftLogHttpUtil.getInstance();
                OcftLogHttpUtil.setFrameCountTime(userId);
                // Frame count timing is updated per user before the shared frame handler runs.
                MultiRecordCertificationActivity.handleVideoFrame(MultiRecordCertificationActivity.this, userId, videoFrame);
                if (MultiRecordCertificationActivity.this.isAbnormal && RecordUserRole.getInstance().isDefaultUserType()) {
                    // Remote preview sizes are tracked separately from the local ones written in
                    // the local-frame callback.
                    byte[] frameToNv21AndCheck = CommomUtil.frameToNv21AndCheck(videoFrame);
                    if (CommonConstants.REMOTE_PREVIEW_WIDTH != videoFrame.getBuffer().getWidth()) {
                        CommonConstants.REMOTE_PREVIEW_WIDTH = videoFrame.getBuffer().getWidth();
                    }
                    if (CommonConstants.REMOTE_PREVIEW_HEIGHT != videoFrame.getBuffer().getHeight()) {
                        CommonConstants.REMOTE_PREVIEW_HEIGHT = videoFrame.getBuffer().getHeight();
                    }
                    // Each role slot keeps only the newest converted frame whose userId contains
                    // that role's port id. One frame can fill more than one slot if its id
                    // contains several of them.
                    if (CommonConstants.APPLICANT_USER_ID != null
                            && userId.contains(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("2"))) {
                        MultiRecordCertificationActivity.this.applicantFrameBytes = frameToNv21AndCheck;
                    }
                    if (CommonConstants.INSURED_USER_ID != null
                            && userId.contains(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("3"))) {
                        MultiRecordCertificationActivity.this.faceImageData = frameToNv21AndCheck;
                    }
                    if (CommonConstants.INSURED_SEC_USER_ID != null
                            && userId.contains(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("4"))) {
                        MultiRecordCertificationActivity.this.faceBytes = frameToNv21AndCheck;
                    }
                }
                // Remote frames go through both the general and the remote-specific detectors, and
                // only for the default user type.
                if (RecordUserRole.getInstance().isDefaultUserType() && videoFrame != null) {
                    MultiRecordCertificationActivity.detectVideoFrame(MultiRecordCertificationActivity.this, userId, videoFrame);
                    MultiRecordCertificationActivity.detectRemoteVideoFrame(MultiRecordCertificationActivity.this, userId, videoFrame);
                }
                if (RecordUserRole.getInstance().isDefaultUserType() && MultiRecordCertificationActivity.invokeReadinessCheck(MultiRecordCertificationActivity.this)) {
                    MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                    // The face view is refreshed on each remote frame only while it is enabled and
                    // recording has started.
                    if (activity.faceViewEnabled && MultiRecordCertificationActivity.isRecordingStarted(activity)) {
                        MultiRecordCertificationActivity.refreshFaceView(MultiRecordCertificationActivity.this);
                    }
                }
            }

            @Override
            public void onScreenShare(String userId, boolean shown) {
                if (PatchDispatcher.dispatch(new Object[]{userId, new Byte(shown ? (byte) 1 : (byte) 0)}, this, patchChange, false, 1333,
                        new Class[]{String.class, boolean.class}, void.class).supported) {
                    return;
                }
                super.onScreenShare(userId, shown);
                // Normalises the id so both forms map to one key: "A" and "A@screenSharing" both
                // become "A@screenSharing". The add on show and the remove on hide therefore act
                // on the same entry, whichever form the SDK passes.
                String screenUserId = userId.replace("@screenSharing", "") + "@screenSharing";
                if (shown) {
                    DrLogger.d("AUDIO_VIDEO", "新远程 | onScreenShare(), 显示共享屏幕，userId = " + userId);
                    if (MultiRecordCertificationActivity.getStateCheckTask(MultiRecordCertificationActivity.this) != null) {
                        // A one-element list holding only the normalised screen-share id is passed
                        // on each show.
                        List<String> arrayList = new ArrayList<>();
                        arrayList.add(screenUserId);
                        MultiRecordCertificationActivity.getStateCheckTask(MultiRecordCertificationActivity.this)
                                .setRemoteUserIdMap(arrayList);
                    }
                    MultiRecordCertificationActivity.setScreenSharing(MultiRecordCertificationActivity.this, true);
                    // The waiting dialog appears only before recording starts and names the role
                    // whose id the sharer's id contains. The applicant is checked first, then the
                    // insured, then the second insured. Empty role ids are skipped so an empty
                    // string cannot match every id.
                    if (!MultiRecordCertificationActivity.isRecordingStarted(MultiRecordCertificationActivity.this)) {
                        if (!TextUtils.isEmpty(CommonConstants.APPLICANT_USER_ID)
                                && userId.contains(CommonConstants.APPLICANT_USER_ID)) {
                            MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                            activity.showLoadingDialog(activity.getString(R.string.wait_role_sharescreen,
                                    RecordConfigHolder.getInstance().getRoleName2(2)));
                        } else if (!TextUtils.isEmpty(CommonConstants.INSURED_USER_ID)
                                && userId.contains(CommonConstants.INSURED_USER_ID)) {
                            MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                            activity.showLoadingDialog(activity.getString(R.string.wait_role_sharescreen,
                                    RecordConfigHolder.getInstance().getRoleName2(4)));
                        } else if (!TextUtils.isEmpty(CommonConstants.INSURED_SEC_USER_ID)
                                && userId.contains(CommonConstants.INSURED_SEC_USER_ID)) {
                            MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                            activity.showLoadingDialog(activity.getString(R.string.wait_role_sharescreen,
                                    RecordConfigHolder.getInstance().getRoleName2(5)));
                        }
                    }
                } else {
                    DrLogger.d("AUDIO_VIDEO", "新远程 | onScreenShare(), 关闭共享屏幕，userId = " + userId);
                    if (MultiRecordCertificationActivity.getStateCheckTask(MultiRecordCertificationActivity.this) != null) {
                        MultiRecordCertificationActivity.getStateCheckTask(MultiRecordCertificationActivity.this)
                                .removeRemoteUserIdMap(screenUserId);
                    }
                    // A share closed before recording starts runs the close check; once recording
                    // has started it does not.
                    if (!MultiRecordCertificationActivity.isRecordingStarted(MultiRecordCertificationActivity.this)) {
                        MultiRecordCertificationActivity.invokeCloseCheck(MultiRecordCertificationActivity.this);
                    }
                    // The loading dialog stays up while recording is in progress and is hidden
                    // otherwise.
                    if (!MultiRecordCertificationActivity.isRecordingInProgress(MultiRecordCertificationActivity.this)) {
                        MultiRecordCertificationActivity.this.hideLoadingDialog();
                    }
                }
            }

            @Override
            public void onState(int state, String message, String detail) {
                if (PatchDispatcher.dispatch(new Object[]{new Integer(state), message, detail}, this, patchChange, false, 1334,
                        new Class[]{int.class, String.class, String.class}, void.class).supported) {
                    return;
                }
                super.onState(state, message, detail);
                MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                // Every state callback pauses the command, including codes not listed below.
                activity.commandPaused = true;
                // Only these three state codes end the session through the state-exception path;
                // all others only pause.
                if (state == 1102088) {
                    MultiRecordCertificationActivity.invokeStateException(activity, "用户多处登录被踢下线");
                } else if (state == 1102070) {
                    MultiRecordCertificationActivity.invokeStateException(activity, "网络发生异常（socket超时链接），请检查网络连接情况");
                } else if (state == 9900300) {
                    MultiRecordCertificationActivity.invokeStateException(activity, "远程SDK初始化失败");
                }
            }
        };
        // Only logs and reports; a failed subscribe does not stop the recording here.
        videoSubscribeCallback = new VideoSubscribeCallback() {
            public static PatchChange patchChange;

            @Override
            public void onFailure(PFMCErrCode pFMCErrCode) {
                if (PatchDispatcher.dispatch(new Object[]{pFMCErrCode}, this, patchChange, false, 1353, new Class[]{PFMCErrCode.class}, void.class).supported) {
                    return;
                }
                super.onFailure(pFMCErrCode);
                DrLogger.d("RECORDING", "错误码：" + pFMCErrCode.getCode());
                String newTimeStr = TimeUtil.getNewTimeStr();
                MultiRecordCertificationActivity.dispatchRecordVideoExceptionLog(MultiRecordCertificationActivity.this, "RemoteProblem",
                        "音视频订阅与取消订阅错误：" + pFMCErrCode.getCode() + ",时间：" + newTimeStr);
                // Each subscribe failure adds a pre-warning and uploads the RTC log under the same
                // time string as the exception log, so the entries line up.
                PaPreWarnHttpUtil.getInstance().addPreWarn("E00110");
                RemoteRecordManager.getInstance().uploadRTClog("NewVideoSub", newTimeStr);
            }

            @Override
            public void onSuccess() {
                if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1354, new Class[0], void.class).supported) {
                    return;
                }
                super.onSuccess();
                DrLogger.d("RECORDING", "音视频订阅成功");
                // Success is logged through the same exception-log channel as failures, with a
                // time string as the second argument.
                MultiRecordCertificationActivity.dispatchRecordVideoExceptionLog(MultiRecordCertificationActivity.this,
                        "音视频订阅成功", TimeUtil.getTimeStr());
            }
        };
        // The singleton is kept in a field so later code can use it without fetching it again.
        remoteRecordManager2 = RemoteRecordManager.getInstance();
    }
}

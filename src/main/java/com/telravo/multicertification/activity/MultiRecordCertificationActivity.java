package com.telravo.multicertification.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.brirovan.remoterecordersdk.MeetingCallbackAdapter;
import com.brirovan.remoterecordersdk.RemoteRecordManager;
import com.brirovan.remoterecordersdk.VideoSubscribeCallback;
import com.brirovan.remoterecordersdk.bean.MessageData;
import com.brirovan.remoterecordersdk.util.CheckAudioDbManager;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.continuerecord.ContinueRecordManager;
import com.telravo.common.control.CallingRecordControl;
import com.telravo.common.util.MemoryMonitor;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.widget.GifView;
import com.telravo.multicertification.control.view.JalnoZaView;
import com.telravo.multicertification.control.view.FaceRegcognizeView;
import com.telravo.multicertification.control.view.FileShowView;
import com.telravo.multicertification.control.view.SpeechRecognizeView;
import com.telravo.multicertification.control.view.SuspendView;
import com.telravo.multicertification.widget.MultiLocalTitleView;
import com.telravo.multicertification.widget.MultiRecordRenderView;
import com.telravo.multicertification.widget.MultiShareTitleView;
import com.garnonia.base.BreakExpCallBack;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.CertificateDetectionResults;
import com.garnonia.base.bean.Command;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.manager.impl.OnStateListener;
import com.garnonia.base.receiver.HeadsetDetecReceiver;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.result.EnvironmentDetection;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.UserLocationResult;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.utils.StateCheckTimerTask;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.media.muxer.FullScreenMediaMuxer;
import com.pingan.location.HostLocationManager;
import com.pingan.pfmcrtc.view.RendererView;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import lib.record.config.RecordConfig;
import app.recording.location.CertificationListener;
import app.recording.location.LocationRecorder;
import lib.record.multi.capture.CaptureManager;
import app.facecompare.FaceComparisonManager;
import app.facecompare.RecordCommandHandler;
import app.facecompare.RecordTimer;
import app.facecompare.RemoteDetector;
import app.facecompare.RemoteFaceRecorder;
import app.facecompare.RemoteSameFrameDetector;
import app.face.listener.ResponseListener;
import app.face.listener.TimeListener;
import app.message.RemoteMessageHandler;
import app.message.callback.MessageCallback2;
import lib.record.multi.control.task.detect.DetectionTask;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 多人录制认证页面
 */
public class MultiRecordCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
        TimeListener, OnIgnoreListener, OnStateListener, MessageCallback2, LocationRecorder.LocationSender {

    /**
     * 收到广播时中断录制
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        /**
         * Each class here has its own static patchChange field. A patch for this receiver is kept
         * apart from the ones for the activity and its other anonymous classes.
         */
        public static PatchChange patchChange;

        /**
         * The receiver is an inner class, so it holds the enclosing activity and can only be
         * created from an instance of it.
         */
        public MyBroadCastReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // When the dispatcher reports isSupported, a patch has handled the call and the body
            // below must not run. The argument array and the type array must match the method's
            // parameters in count and order.
            if (PatchDispatcher.dispatch(new Object[]{context, intent}, this, patchChange, false, 1525,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            PaLogger.d("finishActivity: startTimer");
            // Recording is broken off only when appContext has been set. A broadcast that arrives
            // before that is logged and otherwise ignored.
            if (MultiRecordCertificationActivity.getAppContext(MultiRecordCertificationActivity.this) != null) {
                PaLogger.d("finishActivity: 双录SDK退出");
                MultiRecordCertificationActivity.this.breakRecord("系统异常");
            }
        }
    }

    public static PatchChange patchChange;
    public static CertificationListener callback;
    public static String cachedInfo;
    public static String cachedExtra;
    public static final String TAG = MultiRecordCertificationActivity.class.getSimpleName();
    /**
     * Both global flags are static and volatile, so a write on one thread is visible to every
     * thread and shared by every instance of this activity.
     */
    public static volatile boolean globalRecordFlag = false;

    /**
     * These state values 0 to 3 are distinct but not final, so any code can reassign them at run
     * time.
     */
    public static int STATE_IDLE = 0;
    public static int STATE_STARTED = 1;
    public static int STATE_PAUSED = 2;
    public static int STATE_STOPPED = 3;
    public static volatile boolean globalBreakFlag = false;
    // 连续无声多少秒后显示无声提示
    public static int noVoiceLimit = 5;

    public LinearLayout jalnoZaLayout;
    public RecordCommandHandler commandHandler;
    public String agentName;
    public int audioLevel;
    public ImageView statusImage;
    public String videoPath;
    public TextView titleText;
    public String audioPath;
    public GifView gifView;
    public String breakExpInfo;
    public TextView tipText;
    public FaceComparisonManager controlPresenter;
    public String resultMessage;
    public FrameLayout micFrame;
    public String recordTitle;
    public ObjectAnimator noVoiceAnimator;
    public boolean isFirstStep;
    public CertificateDetectionResults certificateResults;
    public LinearLayout speechLayout;
    public boolean isStepPaused;
    public LinearLayout detectionLayout;
    public RelativeLayout rootLayout;
    public FrameLayout detectionFrame;
    public FrameLayout cameraFrame;
    public String orderNo;
    public Button cancelButton;
    public ImageView backIcon;
    public Button confirmButton;
    public ImageView closeIcon;
    public long startTime;
    public StateCheckTimerTask stateCheckTimerTask;
    public Button retryButton;
    public TextView nameText;
    public String tipMessage;
    public TextView dialogTitleText;
    public TextView roleText;
    public CertificationResult certificationResult;
    public MessageData.NodeCommandObj nodeCommand;
    public TextView dialogContentText;
    public TextView statusText;
    public MessageData.AIResultObj aiResult;
    public TextView detectionText;
    public TextView timeText;
    public Context appContext;
    public MessageData.SerialCallback serialCallback;
    public TextView batteryText;
    public TextView countdownText;
    public TextView audioText;
    public TextView stepText;
    public TextView loadingText;
    public TextView guideText;
    public MediaProjectionManager projectionManager;
    public ImageView detectionStateIcon;
    public TextView hintText;
    public MediaProjection mediaProjection;
    public DetectionTask detectionTask;
    public ImageView detectionLoadingIcon;
    public TextView resultText;
    public CaptureManager captureManager;
    public RemoteMessageHandler messageHandler;
    public BreakExpCallBack breakExpCallBack;
    public TextView errorText;
    public ResponseListener responseListener;
    public String nodeId;
    public LinearLayoutCompat bottomBar;
    public Button startButton;
    public MeetingCallbackAdapter meetingCallback;
    public String nodeName;
    public AppCompatTextView finishTipText;
    public Button finishButton;
    public RemoteRecordManager.EngineLoginCallBack engineLoginCallback;
    public String nodeType;
    public AppCompatTextView continueTipText;
    public RelativeLayout titleLayout;
    public VideoSubscribeCallback videoSubscribeCallback;
    public boolean isDialogShowing;
    public boolean isContinueRecord;
    public View maskView;
    public RemoteRecordManager remoteRecordManager;
    public HeadsetDetecReceiver headsetReceiver;
    public View dividerView;
    public OcftVolumeChangeObserver volumeObserver;
    public boolean isPortrait;
    public RendererView rendererView;
    public MultiShareTitleView shareTitleView;
    public LinearLayout shareLayout;
    public MyBroadCastReceiver broadCastReceiver;
    public int volumeLevel;
    public MultiLocalTitleView localTitleView;
    public Command currentCommand;
    public LinearLayout localLayout;
    public RelativeLayout rendererLayout;
    public boolean isVoicePlaying;
    public TextView durationText;
    public boolean isChecked;
    public LinearLayout bottomLayout;
    public Map<String, String> extraParams;
    public TextView bottomTipText;
    public String roomId;
    public float brightness;
    public MemoryMonitor memoryMonitor;
    public VoiceTipTxtView voiceTipView;
    public String channelId;
    public boolean isSpeaking;
    public boolean isUploaded;
    public MultiRecordRenderView renderView;
    public ExecutorService executor;
    public boolean isFaceMatched;
    public boolean isFinished;
    public SuspendView suspendView;
    public Command lastCommand;
    public CallingRecordControl callingRecordControl;
    public LinearLayout controlLayout;
    public int commandIndex;
    public LinearLayout fileLayout;
    public String callNumber;
    public ImageView fileImage;
    public String callStatus;
    public TextView fileTitleText;
    public float completionRate;
    public FullScreenMediaMuxer screenMuxer;
    public boolean isInitialized;
    public ImageView arrowIcon;
    public boolean isStarted;
    public RecyclerView recyclerView;
    public boolean isStopped;
    public SpeechRecognizeView speechView;
    public HostLocationManager locationManager;
    public boolean isReleased;
    public FaceRegcognizeView faceView;
    public int currentStep;
    public FileShowView attachView;
    public String certificationType;
    public RemoteSameFrameDetector sameFrameDetector;
    public RemoteFaceRecorder faceRecorder;
    public JalnoZaView jalnoZaView;
    public String policyNo;
    public RemoteDetector remoteDetector;
    public EnvironmentDetection environmentDetection;
    public OcftDrCommonDialog tipDialog;
    public String productCode;
    public LocationReporter locationReporter;
    public OcftDrCommonDialog exitDialog;
    public String userId;
    public OcftDrCommonDialog errorDialog;
    public String userName;
    public OcftDrCommonDialog cancelDialog;
    public FrameLayout contentFrame;
    public ContinueRecordManager continueRecordManager;
    public String agentId;
    public ArrayList<UserLocationResult> userLocations = new ArrayList<>();
    public List<Map<String, String>> recordInfoList = new ArrayList<>();
    public ArrayList<EnvironmentDetection> environmentDetections = new ArrayList<>();
    public boolean isBackEnabled = false;
    public boolean isFaceReview = false;
    public boolean isFaceChecked = false;
    public boolean needRepair = false;
    public boolean isCameraOpen = false;
    public boolean isAudioReady = false;
    public int retrySkipCount = 0;
    public int retryCount = 0;
    public boolean autoStart = true;
    public boolean hasError = false;
    public boolean hasWarning = false;
    public boolean isTimeout = false;
    public boolean isNetworkLost = false;
    public boolean isRecordSaved = false;
    public boolean isScreenShot = false;
    public boolean isMuted = false;
    public byte[] faceImageData = null;
    public byte[] idFrontImageData = null;
    public byte[] idBackImageData = null;
    public byte[] signImageData = null;
    public boolean isSignDone = false;
    public final String modeOne;
    public final String modeTwo;
    public final String modeThree;
    public boolean isDualRecording;
    public boolean isCalling;
    public boolean isRecognizing;
    public boolean isMerging;
    public boolean isFlashOn;
    public RecordConfig recordConfig;
    public boolean dialogEnabled;
    public volatile boolean isRemoteJoined;
    public volatile boolean isLocalReady;
    public volatile boolean isStreaming;
    public volatile boolean isBreaking;
    public volatile boolean isExiting;
    public boolean checkVolume;
    public int voiceCheckCount;
    public int noVoiceCount;
    public long noVoiceStartTime;
    public long noVoiceCurrentTime;
    public int maxStep;
    public boolean enableFaceCheck;
    public boolean enableVoiceCheck;
    public boolean enableLocationCheck;
    public boolean enableEnvCheck;
    public boolean enableSignCheck;
    public boolean enableFileCheck;
    public String pendingState;
    public String resultState;
    public String enabledState;
    public boolean isAudioChecking;
    public int remainTime;
    public boolean firstCheck;
    public ArrayMap<String, ArrayList<QualityResult.LoactionList>> qualityLocations;
    public boolean isReported;
    public int stepCount;
    public volatile boolean isSwitching;
    public int screenshotCount;
    public int screenshotFailCount;
    public boolean isCapturing;
    public Handler handler;
    public CheckAudioDbManager audioDbManager;
    public boolean isVoiceStopped;
    public boolean isOutCallSuccess;
    //取消录制按钮监听
    public DialogInterface.OnClickListener cancelClickListener;

    /**
     * Fields that have initializers in their declarations, such as the lists and the null image
     * arrays, are already set before this body runs. The assignments here supply the rest of the
     * defaults.
     */
    public MultiRecordCertificationActivity() {
        modeOne = "1";
        modeTwo = "2";
        modeThree = "3";
        isDualRecording = false;
        isCalling = false;
        isRecognizing = false;
        isMerging = false;
        isFlashOn = false;
        recordConfig = RecordConfig.getInstance();
        dialogEnabled = true;
        isRemoteJoined = false;
        isLocalReady = false;
        isStreaming = false;
        isBreaking = false;
        isExiting = false;
        checkVolume = true;
        voiceCheckCount = 0;
        noVoiceCount = 0;
        noVoiceStartTime = 0L;
        noVoiceCurrentTime = 0L;
        maxStep = 0;
        enableFaceCheck = true;
        enableVoiceCheck = true;
        enableLocationCheck = true;
        enableEnvCheck = true;
        enableSignCheck = true;
        enableFileCheck = true;
        // The state strings use "N" and "Y": pending and result start at "N", and enabled starts
        // at "Y".
        pendingState = "N";
        resultState = "N";
        enabledState = "Y";
        isAudioChecking = false;
        remainTime = 0;
        firstCheck = true;
        qualityLocations = new ArrayMap<>();
        isReported = false;
        stepCount = 0;
        isSwitching = false;
        screenshotCount = 0;
        screenshotFailCount = 0;
        isCapturing = false;
        // The handler is bound to the looper of the thread that constructs the activity. The
        // framework constructs activities on the main thread, so handleMessage runs there and may
        // touch views.
        handler = new Handler(Looper.myLooper()) {
            public static PatchChange patchChange;

            @Override
            public void handleMessage(Message msg) {
                if (PatchDispatcher.dispatch(new Object[]{msg}, this, patchChange, false, 1327,
                        new Class[]{Message.class}, void.class).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                if (msg == null) {
                    return;
                }
                // Message 2 is the delayed volume warning. It toasts, records the error, handles
                // the abnormal volume and clears the volume check flag. It then drops any copy of
                // message 2 still queued, so the warning is not repeated.
                switch (msg.what) {
                    case 2:
                        DrLogger.d("AUDIO_VIDEO", "语音播报音量异常");
                        PAFFToast.showCenter("语音播报音量异常，请调高音量。");
                        RecordTrack.recordError("语音播报音量异常");
                        MultiRecordCertificationActivity.handleVolumeAbnormal(MultiRecordCertificationActivity.this);
                        MultiRecordCertificationActivity.setVolumeCheckFlag(MultiRecordCertificationActivity.this, false);
                        removeMessages(2);
                        break;
                    // Message 1111 asks for the redraw frame to be laid out again. Setting GONE
                    // and then VISIBLE in the same pass forces the frame to be re-measured and
                    // redrawn.
                    case 1111:
                        // 先隐藏再显示，触发重绘
                        MultiRecordCertificationActivity.getRedrawFrame(MultiRecordCertificationActivity.this)
                                .setVisibility(View.GONE);
                        MultiRecordCertificationActivity.getRedrawFrame(MultiRecordCertificationActivity.this)
                                .setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                // This line logs for every message that gets past the null check, including ones
                // that fall into default.
                DrLogger.i("RECORDING", "黄暴检测功能：======资源释放");
            }
        };
        // The audio manager is created with the activity before any lifecycle callback. Its
        // overrides call straight back into this instance.
        audioDbManager = new CheckAudioDbManager(this) {
            public static PatchChange patchChange;

            @Override
            public void _breakRecord(String msg) {
                if (PatchDispatcher.dispatch(new Object[]{msg}, this, patchChange, false, 1362,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                // An audio check failure is recorded before the activity's own breakRecord runs,
                // with the same message text.
                RecordTrack.recordError(msg);
                MultiRecordCertificationActivity.this.breakRecord(msg);
            }

            @Override
            public void _showVoiceUi(double db) {
                // The double is boxed so it can go into the Object[] argument array. Its declared
                // type stays double.class.
                if (PatchDispatcher.dispatch(new Object[]{new Double(db)}, this, patchChange, false, 1363,
                        new Class[]{double.class}, void.class).isSupported) {
                    return;
                }
                MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                // Every sample is counted here, voiced or silent. noVoiceCount below counts only
                // the silent ones.
                activity.voiceCheckCount++;
                // A reading at or above ANDROID_NO_VOICE_VALUE counts as speech. It restores the
                // voiced mic icon, hides the no-voice tip and stops the mic animation.
                if (db >= CommonConstants.ANDROID_NO_VOICE_VALUE) {
                    MultiRecordCertificationActivity.getMicContainer(activity).clearAnimation();
                    MultiRecordCertificationActivity.getMicGifView(MultiRecordCertificationActivity.this)
                            .setShowType(true, R.drawable.multi_mic_voice);
                    MultiRecordCertificationActivity.getNoVoiceTipView(MultiRecordCertificationActivity.this)
                            .setVisibility(View.GONE);
                    MultiRecordCertificationActivity current = MultiRecordCertificationActivity.this;
                    current.noVoiceStartTime = 0L;
                    current.noVoiceCurrentTime = 0L;
                    // Any voiced sample cancels a pending volume warning, so the warning appears
                    // only after 5 s of samples that are all below the threshold.
                    if (current.handler.hasMessages(2)) {
                        DrLogger.d("AUDIO_VIDEO",
                                "MultiRecordCertificationActivity | onGetMicDb, 取消弹框提示，db = " + db);
                        MultiRecordCertificationActivity.this.handler.removeMessages(2);
                    }
                } else {
                    activity.noVoiceCount++;
                    // The warning is scheduled only when AI check 11 is enabled, none is already
                    // pending, and canShowVolumeTip allows it. Handling message 2 turns the volume
                    // check flag off.
                    if (CommonConstants.getAiCheckByIndex(11)
                            && !MultiRecordCertificationActivity.this.handler.hasMessages(2)
                            && MultiRecordCertificationActivity.canShowVolumeTip(MultiRecordCertificationActivity.this)) {
                        // This schedules the volume warning for 5 s later. It fires only if no
                        // sample at or above the threshold cancels it first. The hasMessages check
                        // keeps the silent samples in a run from queuing more than one warning.
                        MultiRecordCertificationActivity.this.handler.sendEmptyMessageDelayed(2, 5000L);
                    }
                    MultiRecordCertificationActivity current = MultiRecordCertificationActivity.this;
                    // A start time of 0 means no silent run is in progress. The first silent
                    // sample records when the run began, and every later silent sample only moves
                    // the current time forward. Both values are reset to 0 as soon as one sample
                    // reaches the voice threshold.
                    if (current.noVoiceStartTime == 0L) {
                        // 记录开始无声的时间
                        current.noVoiceStartTime = RecordTimer.getInstance().getElapsedSeconds();
                    } else {
                        current.noVoiceCurrentTime = RecordTimer.getInstance().getElapsedSeconds();
                    }
                    MultiRecordCertificationActivity self = MultiRecordCertificationActivity.this;
                    // A silent run must last at least noVoiceLimit seconds before the muted-mic
                    // icon, the animation and the no-voice tip appear. For example, silence first
                    // seen at 12 s and still present at 17 s gives 17 - 12 = 5, which meets the
                    // default limit of 5. On the first silent sample noVoiceCurrentTime is still
                    // 0, so the difference is negative and nothing is shown yet.
                    if (self.noVoiceCurrentTime - self.noVoiceStartTime >= MultiRecordCertificationActivity.noVoiceLimit) {
                        MultiRecordCertificationActivity.getMicGifView(self)
                                .setShowType(false, R.drawable.multi_mic_no_voice);
                        // The silence branch runs on every sample. This check keeps the animator
                        // from being restarted while it is already running.
                        if (!MultiRecordCertificationActivity.this.noVoiceAnimator.isStarted()) {
                            MultiRecordCertificationActivity.this.noVoiceAnimator.start();
                        }
                        MultiRecordCertificationActivity.getNoVoiceTipView(MultiRecordCertificationActivity.this)
                                .setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        isVoiceStopped = false;
        isOutCallSuccess = false;
        // The listener is created once per activity and holds it through this, so it must not
        // outlive the activity.
        cancelClickListener = new DialogInterface.OnClickListener() {
            public static PatchChange patchChange;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchDispatcher.dispatch(new Object[]{dialog, new Integer(which)}, this, patchChange, false, 1448,
                        new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                    return;
                }
                // Only the positive button cancels the recording. The dialog is dismissed before
                // breakRecord runs with the reason "手动取消".
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    MultiRecordCertificationActivity.this.cancelDialog.dismiss();
                    MultiRecordCertificationActivity.this.breakRecord("手动取消");
                }
            }
        };
    }

    public static void invokeShowTipMessage(MultiRecordCertificationActivity activity, String first, String second) {
        // Static entry points pass null as the receiver and true as the fourth argument, while the
        // instance overrides in this file pass this and false.
        if (PatchDispatcher.dispatch(new Object[]{activity, first, second}, null, patchChange, true, 1302,
                new Class[]{MultiRecordCertificationActivity.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        activity.showTipMessage(first, second);
    }

    /**
     * This returns whatever handleCommand returns unless a patch supplies the result.
     */
    public static boolean invokeHandleCommand(MultiRecordCertificationActivity activity, Command command) {
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[]{activity, command}, null, patchChange, true, 1319,
                new Class[]{MultiRecordCertificationActivity.class, Command.class}, boolean.class);
        if (patchResult.isSupported) {
            // A supported patch must return a non-null Boolean. Unboxing a null result here throws
            // before handleCommand is reached.
            return (Boolean) patchResult.result;
        }
        return activity.handleCommand(command);
    }

    public static void invokeHandlePendingTask(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.dispatch(new Object[]{activity}, null, patchChange, true, 1276,
                new Class[]{MultiRecordCertificationActivity.class}, void.class).isSupported) {
            return;
        }
        activity.handlePendingTask();
    }

    public static TextView getResultText(MultiRecordCertificationActivity activity) {
        return activity.resultText;
    }

    public static void invokeUpdateRecordView(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.dispatch(new Object[]{activity}, null, patchChange, true, 1303,
                new Class[]{MultiRecordCertificationActivity.class}, void.class).isSupported) {
            return;
        }
        activity.updateRecordView();
    }

    public static SpeechRecognizeView getSpeechView(MultiRecordCertificationActivity activity) {
        return activity.speechView;
    }

    public static boolean isStepPaused(MultiRecordCertificationActivity activity) {
        return activity.isStepPaused;
    }

    public static TextView getGuideText(MultiRecordCertificationActivity activity) {
        return activity.guideText;
    }

    public static void invokeReleaseRecordResources(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.dispatch(new Object[]{activity}, null, patchChange, true, 1304,
                new Class[]{MultiRecordCertificationActivity.class}, void.class).isSupported) {
            return;
        }
        activity.releaseRecordResources();
    }

    /**
     * Setters of this form return the value they store, so a caller can assign the field and use
     * the value in one expression.
     */
    public static DetectionTask setDetectionTask(MultiRecordCertificationActivity activity, DetectionTask task) {
        activity.detectionTask = task;
        return task;
    }

    public static boolean setStepPaused(MultiRecordCertificationActivity activity, boolean paused) {
        activity.isStepPaused = paused;
        return paused;
    }

    public static ImageView getCloseIcon(MultiRecordCertificationActivity activity) {
        return activity.closeIcon;
    }

    public static void invokeSwitchRecordMode(MultiRecordCertificationActivity activity, boolean flag) {
        // The boolean travels in the argument array boxed as a Byte of 1 or 0, while the declared
        // type stays boolean.class. Keep both the same if this signature changes.
        if (PatchDispatcher.dispatch(new Object[]{activity, new Byte(flag ? (byte) 1 : (byte) 0)}, null, patchChange,
                true, 1305, new Class[]{MultiRecordCertificationActivity.class, boolean.class}, void.class).isSupported) {
            return;
        }
        activity.switchRecordMode(flag);
    }

    public static String setResultMessage(MultiRecordCertificationActivity activity, String message) {
        activity.resultMessage = message;
        return message;
    }

    public static CheckAudioDbManager getAudioDbManager(MultiRecordCertificationActivity activity) {
        return activity.audioDbManager;
    }

    public static TextView getErrorText(MultiRecordCertificationActivity activity) {
        return activity.errorText;
    }

    public static int getStepCount(MultiRecordCertificationActivity activity) {
        return activity.stepCount;
    }

    /**
     * cachedInfo and cachedExtra are static, so a value set here is seen by every instance of the
     * activity until it is overwritten.
     */
    public static String setCachedInfo(String info) {
        cachedInfo = info;
        return info;
    }

    public static FullScreenMediaMuxer getScreenMuxer(MultiRecordCertificationActivity activity) {
        return activity.screenMuxer;
    }

    public static ImageView getBackIcon(MultiRecordCertificationActivity activity) {
        return activity.backIcon;
    }

    public static int setStepCount(MultiRecordCertificationActivity activity, int count) {
        activity.stepCount = count;
        return count;
    }

    public static String setCachedExtra(String extra) {
        cachedExtra = extra;
        return extra;
    }

    public static FullScreenMediaMuxer setScreenMuxer(MultiRecordCertificationActivity activity, FullScreenMediaMuxer muxer) {
        activity.screenMuxer = muxer;
        return muxer;
    }

    public static TextView getRoleText(MultiRecordCertificationActivity activity) {
        return activity.roleText;
    }

    public static String getTipMessage(MultiRecordCertificationActivity activity) {
        return activity.tipMessage;
    }

    public static int setRetrySkipCount(MultiRecordCertificationActivity activity, int count) {
        activity.retrySkipCount = count;
        return count;
    }

    public static void invokeResumeRecordFlow(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.dispatch(new Object[]{activity}, null, patchChange, true, 1277,
                new Class[]{MultiRecordCertificationActivity.class}, void.class).isSupported) {
            return;
        }
        activity.resumeRecordFlow();
    }

    public static Context getAppContext(MultiRecordCertificationActivity activity) {
        return activity.appContext;
    }

    public static boolean isFlashOn(MultiRecordCertificationActivity activity) {
        return activity.isFlashOn;
    }

    public static void invokeShowCurCertificationResultView(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.dispatch(new Object[]{activity}, null, patchChange, true, 1320,
                new Class[]{MultiRecordCertificationActivity.class}, void.class).isSupported) {
            return;
        }
        activity.showCurCertificationResultView();
    }

    public static int getScreenshotCount(MultiRecordCertificationActivity activity) {
        return activity.screenshotCount;
    }

    public static void invokeSetMargins(MultiRecordCertificationActivity activity, View view, int left, int top,
                                        int right, int bottom) {
        // The argument and type arrays are built by hand. Index 0 is the activity, index 1 the
        // view, and indices 2 to 5 are left, top, right and bottom as int. Their order must match
        // setMargins.
        Object[] args = {activity, view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)};
        PatchChange change = patchChange;
        Class[] types = new Class[6];
        types[0] = MultiRecordCertificationActivity.class;
        types[1] = View.class;
        Class<Integer> intType = int.class;
        types[2] = intType;
        types[3] = intType;
        types[4] = intType;
        types[5] = intType;
        if (PatchDispatcher.dispatch(args, null, change, true, 1292, types, void.class).isSupported) {
            return;
        }
        activity.setMargins(view, left, top, right, bottom);
    }
}

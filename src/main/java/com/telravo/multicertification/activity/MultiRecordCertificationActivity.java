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
import app.recording.location.CertificationListener;
import app.recording.location.LocationRecorder;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import android.os.Build;
import android.text.TextUtils;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.FileUtil;
import com.garnonia.base.utils.LogStatusUtilManager;
import com.garnonia.base.utils.TimeUtil;
import com.pingan.ai.asr.ASRInterfaceManager;
import com.pingan.ai.asr.SimpleASRInitListener;
import com.pingan.airequest.recorder.bean.AiSettings;
import app.recording.location.RecordUserRole;
import app.facecompare.RecordConfigHolder;
import jalnoza.command.RecordFlow;
import sdk.version.SdkVersion;
import java.io.File;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.garnonia.base.bean.MemoryUsageBean;
import com.garnonia.base.utils.ScreenUtil;
import android.app.ActivityManager;
import android.text.format.Formatter;
import com.telravo.common.OcftCommonConstants;
import com.telravo.common.buriedpoint.OrderMakeRateEventInfo;
import com.garnonia.base.bean.CertigicateResultBean;
import com.garnonia.base.manager.CertificateDetectionResultsManager;
import com.garnonia.base.manager.RecordCompleteManager;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.pingan.ai.log.SpeechRecognizeBuriedPoint;
import com.pingan.record.RecordEndPersonCtr;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import com.brirovan.remoterecordersdk.ai.StreamControl;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.dialogfgt.VoiceTxtSizeDialogFgt;
import com.garnonia.base.service.ScreenRecorderService;
import com.garnonia.base.utils.FastClickUtil;
import jalnoza.command.BroadcastCommand2;
import app.window.WindowFlagHelper;
import app.dialog2.RerecordDialogFragment;
import android.view.KeyEvent;
import detect.DeviceChecker;
import detect.HeartbeatTimer;
import com.brirovan.remoterecordersdk.ai.ShareScreenNoPermissionControl;
import com.garnonia.base.utils.PermissionUtil;
import java.util.Iterator;
import android.app.Activity;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.utils.OcftStringUtils;
import com.pingan.ai.log.SpeechLogHelper;
import java.util.HashMap;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import com.garnonia.base.parser.GsonUtil;
import java.lang.reflect.Field;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.FragmentActivity;
import com.garnonia.base.timer.RecordCountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import com.google.gson.Gson;
import com.garnonia.base.bean.NodeItem;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.ai.tts.VoiceCodeCompatHelper;
import app.command.listener.ChapterCommandListener;
import com.telravo.multicertification.bean.SpeechRecognizeInfo;
import android.view.MotionEvent;
import com.telravo.multicertification.bean.AirSigInfo;
import com.telravo.multicertification.bean.CountDownInfo;
import com.telravo.multicertification.bean.DocumentInfo;
import app.dialog2.DialogChoiceListener;
import com.pingan.ai.media.runnable.EncoderScreenRunnable;
import com.pingan.ai.media.runnable.EncoderVideoRunnable;
import com.pingan.hapsdk.VideoFrame;
import app.speech.SpeechPlayerFactory;
import java.io.Serializable;
import com.brirovan.remoterecordersdk.util.CommomUtil;
import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcrtc.mode.PFMCChatQuality;
import com.pingan.pfmcwebrtclib.engine.HangupCode;
import com.pingan.pfmcwebrtclib.mode.PFMCUserType;
import app.record.core.media.speech.SpeechManager;
import app.speech.AacRequester;
import com.pingan.ai.media.impl.OnRemoteAudioListener;
import com.telravo.common.certauth.CerAuthResultCallBack;
import com.garnonia.base.dialogfgt.CerAuthDialogFgt;
import android.Manifest;
import com.garnonia.base.GeneroSignCallback;
import app.message.listener.EmptyCallback;
import android.view.Gravity;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import java.util.concurrent.Executors;
import android.app.Dialog;
import com.garnonia.base.utils.EnvironmentDetectorUtil;
import android.view.Window;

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
    public ImageView detectionLoadingIcon;
    public TextView resultText;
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
    public float volume;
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
        activity.showPermissionDenyDialog(first, second);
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
        return activity.isSignCommand(command);
    }

    public static TextView getResultText(MultiRecordCertificationActivity activity) {
        return activity.resultText;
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
        activity.releaseRes();
    }

    public static boolean setStepPaused(MultiRecordCertificationActivity activity, boolean paused) {
        activity.isStepPaused = paused;
        return paused;
    }

    public static ImageView getCloseIcon(MultiRecordCertificationActivity activity) {
        return activity.closeIcon;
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


    public RemoteMessageHandler detectionSession;

    public FrameLayout cameraContainer;

    public FileShowView fileShowView;

    public TextView labelText, cancelRecordText,
            additionalRecordText;

    public RemoteFaceRecorder recordController;

    public Button actionButton;

    public Command command;

    public byte[] imageBytes = null;

    public RemoteSameFrameDetector remoteSameFrameDetector;

    public RemoteDetector cameraController;

    public String lastSharedText;


    /**
     * 缓存参数
     */
    public Map<String, String> recordParams;


    public String appNo;

    public String appName;

    public String bankCardNo;

    public String empId;

    public String empName;

    public String mainInsuredName;

    public String agentRoleText;

    public String currentRole;


    public String secondEmpFlag;

    public String secondEmpNo;

    public String secondEmpName;

    public String roomNo;

    public LinearLayout contentLayout;

    public Button button2, cancelButton2;


    public boolean abnormalExit = false, isLocked;


    public boolean localRecordError;

    public boolean completing;

    public boolean separateRecord = false;

    public String firstRecord;

    public RecordTaskCallback hostController;

    public BreakExpCallBack breakCallback;

    public ResponseListener audioModule;

    public String barCode;

    public RecordCommandHandler detectionController;


    public class DefaultCommandListener extends AbstractCommandListener {
        public DefaultCommandListener() {
            super();
        }
    }


    public final void initData() {
        // 热修复补丁拦截
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1116, new Class[0], void.class).isSupported) {
            return;
        }

        // 缓存参数
        recordParams = (Map<String, String>) getIntent().getExtras().getSerializable("mapParams");
        appNo = recordParams.get("appNo");
        appName = recordParams.get("appName");
        bankCardNo = recordParams.get("userId");
        channelId = recordParams.get("empNo");
        empId = recordParams.get("empID");
        empName = recordParams.get("empName");                // 代理人姓名
        agentName = recordParams.get("mainInsuranIdNo");
        mainInsuredName = recordParams.get("mainInsuranName");
        String secondInsuredIdNo = recordParams.get("secondInsuranIdNo");
        String secondInsuredName = recordParams.get("secondInsuranName");

        // 设置是否有第二被保人的状态
        String hasSecondInsurant = recordParams.get("hasSecondInsurant");
        // This is true only for the exact value "Y", so null, empty or lowercase values count as
        // no second insured. The flag is global static state, so it stays in place for whatever
        // reads CommonConstants after this screen.
        CommonConstants.HAS_SECOND_INSURANT = "Y".equals(hasSecondInsurant);

        secondEmpFlag = recordParams.get("issecondemp");
        secondEmpNo = recordParams.get("secondempno");
        secondEmpName = recordParams.get("secondempname");
        // The combined agent label and the global isSecondEmp flag follow the same exact "Y" rule.
        agentRoleText = "Y".equals(secondEmpFlag) ? "代理人/辅代理人" : "代理人";
        CommonConstants.isSecondEmp = "Y".equals(secondEmpFlag);

        // timeOffset is required. Long.parseLong throws NumberFormatException on null or
        // non-numeric text, which aborts initData.
        startTime = Long.parseLong(recordParams.get("timeOffset"));
        firstRecord = recordParams.get("firstRecord");

        // The four role ids are hashed from the values stored above. channelId holds the empNo
        // extra, agentName holds mainInsuranIdNo, and the second id uses secondInsuranIdNo even
        // when there is no second insured.
        CommonConstants.AGENT_USER_ID = CommonConstants.getRoleUserIdMd5(channelId);
        CommonConstants.APPLICANT_USER_ID = CommonConstants.getRoleUserIdMd5(appNo);
        CommonConstants.INSURED_USER_ID = CommonConstants.getRoleUserIdMd5(agentName);
        CommonConstants.INSURED_SEC_USER_ID = CommonConstants.getRoleUserIdMd5(secondInsuredIdNo);

        audioLevel = CommonConstants.getCertAuthResult(recordParams);
        // The role index is set and port info loaded before getPortLabel() is read for the entry
        // log below.
        RecordUserRole.getInstance().setRoleIndex(CommonConstants.DR_PEOPLE_NUM);
        RecordUserRole.getInstance().loadPortInfo();
        // Ages are parsed only when present. An absent age leaves the previous static value
        // untouched, while a non-numeric one still throws from parseInt.
        if (!TextUtils.isEmpty(recordParams.get("mainInsurantAge"))) {
            CommonConstants.MAIN_INSURANT_AGE = Integer.parseInt(recordParams.get("mainInsurantAge"));
        }
        if (!TextUtils.isEmpty(recordParams.get("insSecondAge"))) {
            CommonConstants.INS_SECOND_AGE = Integer.parseInt(recordParams.get("insSecondAge"));
        }
        // An empty businessNo leaves the business manager's value as it was.
        if (!TextUtils.isEmpty(recordParams.get("businessNo"))) {
            OcftLogHttpUtil.getInstance().setBusinessNo(recordParams.get("businessNo"));
        }
        barCode = recordParams.get("barCode");
        // MediaProjectionManager exists from API 21 on. On older devices projectionManager stays
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(MEDIA_PROJECTION_SERVICE);
        }
        // These are reset for every session, because enabled is static and completing gates the
        // end-of-record flow.
        RemoteFaceRecorder.stopped = false;
        completing = false;
        // 初始化语音
        SpeechManager.getInstance(this).init();
        detectionSession = new RemoteMessageHandler(this, this);

        OcftLogHttpUtil.getInstance().setBusinessNo(recordParams.get("businessNo"));
        OcftLogHttpUtil.getInstance().setEmpID(empId);
        OcftLogDataBean.ItemList tmp = new OcftLogDataBean.ItemList();
        tmp.setItemName("进入双录");
        tmp.setItemValue("新远程,角色=" + RecordUserRole.getInstance().getPortLabel());
        tmp.setItemType("前端音视频信息类");
        tmp.setItemRemark("App=示例 ,"
                + "SDKVersion = 37.0.1 ,"
                + "rtcSDK=2.23.3.07121456,"
                + "科技SDK版本号="
                + SdkVersion.getVersion() + ",天眼SDK版本号："
                + SkyEyeUtil.getSkyEyeVersion());
        OcftLogHttpUtil.getInstance().addUploadLogData(tmp);
        // 设备Id
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "deviceId", recordParams.get("deviceId"));
        currentRole = recordParams.get("orgCode");                // 机构号
        lastSharedText = recordParams.get("ruleName");             // 双录规则名称
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "双录基本信息", "", "empNo=" + empId + " ,机构号=" + currentRole);
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "双录规则名称", "双录规则名称", ",双录规则=" + lastSharedText);
        if (CommonConstants.RTC_USERID_SWITCH_SAFE_VALUE) {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "对应角色userId的Md5", " " + "代理人：" + CommonConstants.AGENT_USER_ID);
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "对应角色userId的Md5", " " + "投保人：" + CommonConstants.APPLICANT_USER_ID);
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "对应角色userId的Md5", " " + "被保人：" + CommonConstants.INSURED_USER_ID);
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "对应角色userId的Md5", " " + "被保人二：" + CommonConstants.INSURED_SEC_USER_ID);
        }
        // The crash tag combines the business number stored just above with a timestamp, e.g.
        // "newRemoteCrash-<businessNo>-<time>".
        LogStatusUtilManager.setIsCrashStatus("1", "newRemoteCrash-" + OcftLogHttpUtil.getInstance().getBusinessNo() + "-" + TimeUtil.getNewTimeStr());

        // The raw hasSecondInsurant string is passed here, not the boolean derived from it.
        hostController = new RecordTaskCallback(this, recordParams.get("appId"), recordParams.get("companyNo"), hasSecondInsurant);
        hostController.setLocationSender(this);

        remoteSameFrameDetector = RemoteSameFrameDetector.getInstance(this);

        cameraController = RemoteDetector.getInstance(command);
        cameraController.setResultSink(new RemoteDetector.ResultSink() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void sendMessage(String tip) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{tip}, this, patchChange, false, 1399, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }

                MessageData.AbnormalFaceDetection faceDetection = new MessageData.AbnormalFaceDetection();
                faceDetection.setTipContent(tip);
                MultiRecordCertificationActivity.this.sendMessage2(faceDetection, "31", null, null, null);
            }
        });
        controlPresenter = FaceComparisonManager.getInstance(this);
        // Face detection control is created only when AI check index 3 is enabled.
        if (CommonConstants.getAiCheckByIndex(3)) {
            getFaceDetectionControl();
        }

        // Dialogs are touched only inside runOnUiThread, so these callbacks may arrive on any
        // thread.
        audioModule = new ResponseListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void onError(String userId, String businessNo, String errorMessage, String errorCode) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{userId, businessNo, errorMessage, errorCode}, this, patchChange, false, 1423,
                        new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported) {
                    return;
                }

                DrLogger.d("RECORDING","新远程 | loadRoomNo()，获取房间号失败，userId = " + userId + ", businessNo = " + businessNo + ", errorCode = " + errorCode + ", error = " + errorMessage);
                // Only error code "14014" is tracked under its own error tag. Both branches hide
                // the loading dialog and show the same end-record dialog with the server message.
                if ("14014".equals(errorCode)) {
                    MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                        @Override
                        public void run() {
                            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1425, new Class[0], void.class).isSupported) {
                                return;
                            }

                            MultiRecordCertificationActivity.this.hideLoadingDialog();
                            RecordTrack.recordError("同城管控");
                            MultiRecordCertificationActivity.this.showEndRecordDialog(errorMessage, "确定", false, "exception_record_video");
                        }
                    });
                } else {
                    MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                        @Override
                        public void run() {
                            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1426, new Class[0], void.class).isSupported) {
                                return;
                            }

                            MultiRecordCertificationActivity.this.hideLoadingDialog();
                            RecordTrack.recordError("房间号获取失败");
                            MultiRecordCertificationActivity.this.showEndRecordDialog(errorMessage, "确定", false, "exception_record_video");
                        }
                    });
                }

            }

            @Override
            public void onResponse(String roomNo, String roomId) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{roomNo, roomId}, this, patchChange, false, 1422, new Class[]{String.class, String.class},
                        void.class).isSupported) {
                    return;
                }

                DrLogger.d("RECORDING","新远程 | loadRoomNo()，获取房间号成功，roomNo = " + roomNo + ", roomId = " + roomId);

                // roomNo and roomId are stored before the UI post, so the permission check below
                // already sees them.
                MultiRecordCertificationActivity.this.roomNo = roomNo;
                MultiRecordCertificationActivity.this.roomId = roomId;
                getRecordTaskCallback(MultiRecordCertificationActivity.this).setRoomNo(MultiRecordCertificationActivity.this.roomNo);
                MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                    @Override
                    public void run() {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1424, new Class[0], void.class).isSupported) {
                            return;
                        }

                        MultiRecordCertificationActivity.this.hideLoadingDialog();
                        PaLogger.d("房间号获取成功，RoomNo:" + MultiRecordCertificationActivity.this.roomNo);
                        // The permission check starts only after a room number has been obtained.
                        invokeCheckPermission(MultiRecordCertificationActivity.this);
                    }
                });
            }
        };

        // The handler is bound to the main looper, so command handling runs on the UI thread.
        detectionController = new RecordCommandHandler(this, getMainLooper());
        continueRecordManager = new ContinueRecordManager(detectionController, getSupportFragmentManager(), R.id.fragment_mask_container);
        continueRecordManager.requestSupportContinue();
    }


    /**
     * This uses recordParams and the objects built in initData, so initData must run first. It
     * wires click handlers, the speech session, volume tracking and cache cleanup.
     */
    public final void initEvent() {
        // 热修复补丁拦截
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1119, new Class[0], void.class).isSupported) {
            return;
        }

        // noVoiceAnimator is dereferenced here and not created in this method, so it must be
        // assigned before initEvent. Each cycle lasts 1000 ms.
        noVoiceAnimator.setDuration(1000);

        backIcon.setOnClickListener(this);
        labelText.setOnClickListener(this);
        cancelRecordText.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        button2.setOnClickListener(this);
        additionalRecordText.setOnClickListener(this);
        localTitleView.getTv_voice_size().setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        statusText.setOnClickListener(this);
        cancelButton2.setOnClickListener(this);

        // The resume button is shown only when ANDROID_RESUME_BTN is exactly "0".
        additionalRecordText.setVisibility("0".equals(CommonConstants.ANDROID_RESUME_BTN) ? View.VISIBLE : View.GONE);

        // This is captured as final so that onSuccess can read the app id later.
        final AiSettings mA = RecordConfigHolder.getInstance().getAiSettings();
        breakCallback = new BreakExpCallBack() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void breakRecord(String reason) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{reason}, this, patchChange, false, 1447, new Class[]{String.class}, void.class).isSupported) {
                    return;
                }

                MultiRecordCertificationActivity.this.breakRecord(reason);
            }
        };

        recordController = new RemoteFaceRecorder(this);
        // Speech init decides whether recording can proceed. Failure sets role state 2 and ends in
        // a blocking dialog, and success sets state 1 and builds the record flow.
        recordController.setAsrInitListener(new SimpleASRInitListener("4") {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void onFailure(Throwable error) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{error}, this, patchChange, false, 1457, new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }

                // The base handler runs first so its own bookkeeping happens before the dialog.
                super.onFailure(error);
                setCurrentRole(MultiRecordCertificationActivity.this, 2);
                OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "科技语音SDK初始化失败", "新远程 | 语音SDK初始化失败", "App=示例,SDKVersion = 37.0.1,科技SDK版本号=" + SdkVersion.getVersion());
                OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(getAppContext(MultiRecordCertificationActivity.this));
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, patchChange, false, 1458, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }

                        RecordTrack.recordError("语音SDK初始化失败");
                        MultiRecordCertificationActivity.this.finish();
                    }
                }).setTitle("语音初始化失败").setMessage("语音初始化失败，请尝试重录此单！");
                OcftDrCommonDialog dialog = builder.create();
                // The dialog cannot be dismissed by back or outside touch. The only way out is
                // "确定", which finishes the activity.
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onSuccess() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1456, new Class[0], void.class).isSupported) {
                    return;
                }

                super.onSuccess();
                setCurrentRole(MultiRecordCertificationActivity.this, 1);
                DrLogger.d("AUDIO_VIDEO", "新远程 | 语音SDK初始化成功");
                // The speech scene id comes from the same AI settings app id that starts the
                // session.
                SpeechManager.getInstance(MultiRecordCertificationActivity.this).setSceneId(mA.getAppId());
                // RecordFlow must be initialized with the local nodes before listeners are
                // attached. QualityResultControl is set up from the same node list.
                RecordFlow.getInstance().init(getAppContext(MultiRecordCertificationActivity.this), RecordConfigHolder.getInstance().getLocalNodes(), getBreakCallback(MultiRecordCertificationActivity.this));
                QualityResultControl.getInstance().initResult(RecordConfigHolder.getInstance().getLocalNodes());
                // Each chapter listener is registered once under its own index, 0 through 7.
                // Changing an index changes which chapter events that listener receives.
                RecordFlow.getInstance().addChapterListener(new TipRecordGuideListener(), 6);
                RecordFlow.getInstance().addChapterListener(new VoiceBroadcastCallback(), 0);
                RecordFlow.getInstance().addChapterListener(new DefaultCommandListener(), 4);
                RecordFlow.getInstance().addChapterListener(new SpeechCommandListener(), 1);
                RecordFlow.getInstance().addChapterListener(new FaceCommandListener(), 2);
                RecordFlow.getInstance().addChapterListener(new SuspendCommandListener(), 3);
                RecordFlow.getInstance().addChapterListener(new FileShowListener(), 5);
                RecordFlow.getInstance().addChapterListener(new JalnoZaListener(), 7);
            }
        });
        // This comes after setAsrInitListener so the listener is in place when the session starts.
        // recordMode is passed as given and may be null.
        recordController.initSession(cameraContainer, mA.getAppId(), recordParams.get("recordMode"));

        String businessNo = recordParams.get("businessNo");
        // A missing businessNo becomes "" for ASR, unlike the log util above, which received it
        // unchecked.
        if (businessNo == null) businessNo = "";
        // The ASR manager may not exist yet, and in that case the business number is not set on
        // it.
        if (ASRInterfaceManager.getInstance() != null) {
            ASRInterfaceManager.getInstance().setBusinessNo(businessNo);
        }


        volumeObserver = new OcftVolumeChangeObserver(this);
        volumeObserver.setVolumeChangeListener(new OcftVolumeChangeObserver.VolumeChangeListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void onVolumeChanged(final float raiseVolume) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{new Float(raiseVolume)}, this, patchChange, false, 1476, new Class[]{float.class}, void.class).isSupported) {
                    return;
                }

                // Every volume change both updates the stored volume and uploads one log entry.
                setVolume(MultiRecordCertificationActivity.this, raiseVolume);
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "音量大小", "" + raiseVolume);
            }
        });
        // The receiver is registered only after its listener is set, so no change is dropped into
        // a null listener.
        volumeObserver.registerReceiver();

        // Cache cleanup runs only when RTC_MEDIA_PLAY is "1", and off the main thread because it
        // deletes files.
        if ("1".equals(CommonConstants.RTC_MEDIA_PLAY)) {
            runOnBackgroundThread(new Runnable() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                @Override
                public void run() {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1483, new Class[0], void.class).isSupported) {
                        return;
                    }

                    // 清理过期的音频缓存文件
                    File H5DownloadDir = DeviceUtil.getFileDirectory(AppUtil.mContext, "URL");
                    File audioDir = DeviceUtil.getFileDirectory(AppUtil.mContext, "AAC");
                    // Either directory may be unavailable, and each one is cleaned independently
                    // when present.
                    if (H5DownloadDir != null)
                        FileUtil.removeFileByTime(H5DownloadDir.getAbsolutePath(), CommonConstants.ANDROID_AUDIO_FILE_EXPIRED_TIME);
                    if (audioDir != null)
                        FileUtil.removeFileByTime(audioDir.getAbsolutePath(), CommonConstants.ANDROID_AUDIO_FILE_EXPIRED_TIME);
                }
            });
        }
    }

    public LinearLayout backTimeContainer;

    public TextView timerText;

    public GifView loadingGif;

    public TextView headerText;

    public FrameLayout overlayFrame;

    public CertificateDetectionResults detectionResults;

    public LinearLayout identifyVerificationLayout;

    public FrameLayout identifyBeforeFrame;

    public Button startIdentifyButton;

    public Button reIdentifyButton;

    public Button stillRecordIdentifyButton;

    public TextView lightDetectionText;

    public TextView cancelIdentifyText;

    public TextView identifyTimeSkipText;

    public TextView batteryDetectionText;

    public TextView identifyLoadingText;

    public TextView audioDetectionText;

    public Context context;

    public TextView identifyTipText;

    public TextView storeDetectionText;

    public TextView identifyErrorText;

    public TextView extraText;

    public TextView startIdentifyText;

    public ImageView identifyLoadingIcon;


    public ImageView identifyStateIcon;


    public TextView detectionLoadingText;

    public LinearLayoutCompat bottomBar2;

    public AppCompatTextView finishRecordTitle;


    public RelativeLayout rootLayout2;

    public View guideView;

    public RelativeLayout leftPartContainer;

    public LinearLayout jalnoZaContainer;

    public TextView guideTextView;

    public LinearLayout attachLayout;

    public ImageView closeImage;

    public TextView cancelContinueText;

    public ImageView statusImage2;

    public boolean agentIdentityChecked = true;

    public boolean departureCerauthNeeded = true;

    public boolean agentLicenseChecked = true;

    public boolean assistantIdentityChecked = true;

    public boolean assistantLicenseChecked = true;

    public String certificateDetectionControl;

    public String practisingCertDetectControl;

    public String checkControl;


    /**
     * Builds the pre-recording certificate check from recordParams, so recordParams must be
     * non-null by now. Only the "identifyVerification" value "N" skips the check; a missing key
     * returns null, which does not equal "N", so the check still runs.
     */
    public void initIdentifyVerification() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1115, new Class[0], Void.TYPE).handled) {
            return;
        } else {
            // The two controls are set to "N" first so that the early "N" return below still
            // leaves them with a defined value. On the full path they are recomputed further down.
            this.detectionResults = new CertificateDetectionResults();
            this.certificateDetectionControl = "N";
            this.practisingCertDetectControl = "N";
            this.checkControl = "Y";
            this.identifyVerificationLayout = this.findViewById(R.id.identify_verification_layout);
            this.identifyBeforeFrame = this.findViewById(R.id.fl_identify_before);
            this.startIdentifyButton = this.findViewById(R.id.btn_start_identify);
            this.identifyStateIcon = this.findViewById(R.id.iv_identify_verification_state);
            this.identifyLoadingIcon = this.findViewById(R.id.iv_identify_verification_Loading);
            this.identifyLoadingText = this.findViewById(R.id.tv_identify_verification_Loading);
            this.identifyTipText = this.findViewById(R.id.identify_verification_tip);
            this.identifyErrorText = this.findViewById(R.id.identify_verification_error);
            this.reIdentifyButton = this.findViewById(R.id.btn_re_identify);
            this.stillRecordIdentifyButton = this.findViewById(R.id.stillRecord_identify);
            this.cancelIdentifyText = this.findViewById(R.id.cancel_identify);
            this.identifyTimeSkipText = this.findViewById(R.id.identify_timeSkip);
            this.startIdentifyText = this.findViewById(R.id.btn_start_text);
            // The panel's result views under the names its show*View methods, verifyUI and initEvent use.
            this.cancelButton = this.startIdentifyButton;
            this.confirmButton = this.reIdentifyButton;
            this.cancelButton2 = this.stillRecordIdentifyButton;
            this.statusText = this.cancelIdentifyText;
            this.closeIcon = this.identifyLoadingIcon;
            this.countText = this.identifyLoadingText;
            this.backIcon2 = this.identifyStateIcon;
            this.errorText = this.identifyErrorText;
            this.countdownText = this.identifyTimeSkipText;
            this.bottomContainer = this.identifyBeforeFrame;
            this.loadingIcon = this.identifyLoadingIcon;
            this.loadingText = this.identifyLoadingText;
            this.loadingCircle = this.identifyStateIcon;
            // Show the verification panel and hide the detection bar by default. The skip branch
            // below reverses both, so exactly one of the two is visible.
            this.identifyVerificationLayout.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.GONE);
            if ("N".equals(this.recordParams.get("identifyVerification"))) {
                this.identifyVerificationLayout.setVisibility(View.GONE);
                this.bottomBar.setVisibility(View.VISIBLE);
                return;
            }

            // The flags start true (nothing to check) and are only ever cleared here. A check is
            // required when its AI switch is on and its parameter is "1".
            if (CommonConstants.getAiCheckByIndex(2)) {
                if ("1".equals(this.recordParams.get("cerauthEmp"))) {
                    this.agentIdentityChecked = false;
                }
                if ("1".equals(this.recordParams.get("departureCerauthEmp"))) {
                    this.departureCerauthNeeded = false;
                }
                // Assistant checks also need a second agent to be present, so the same "1"
                // parameter is ignored when CommonConstants.isSecondEmp is false.
                if ("1".equals(this.recordParams.get("cerauthEmpSecond")) && CommonConstants.isSecondEmp) {
                    this.assistantIdentityChecked = false;
                }
            }

            if (CommonConstants.getAiCheckByIndex(8)) {
                if ("1".equals(this.recordParams.get("licensedEmp"))) {
                    this.agentLicenseChecked = false;
                }
                if ("1".equals(this.recordParams.get("licensedEmpSecond")) && CommonConstants.isSecondEmp) {
                    this.assistantLicenseChecked = false;
                }
            }

            // TextUtils.equals accepts null, so an unset constant maps to "N" instead of throwing.
            if (TextUtils.equals("1", CommonConstants.CERTIFICATE_DETECTION_CONTROL)) {
                this.certificateDetectionControl = "Y";
            } else {
                this.certificateDetectionControl = "N";
            }

            if (TextUtils.equals("1", CommonConstants.PRATISING_CERT_DETECT_CONTROL)) {
                this.practisingCertDetectControl = "Y";
            } else {
                this.practisingCertDetectControl = "N";
            }

            // "1": identity certificate detection, "2": practising licence detection
            if (!this.agentIdentityChecked || !this.departureCerauthNeeded || !this.assistantIdentityChecked) {
                // Added at most once however many identity flags are false. For example, agent and
                // assistant identity both pending still gives a single "1".
                this.checkCardForceControl("1");
            }

            if (!this.agentLicenseChecked || !this.assistantLicenseChecked) {
                this.checkCardForceControl("2");
            }

            // Only the first pending check in this order sets the prompt: agent identity, departed
            // agent's supervisor, agent licence, assistant identity, assistant licence. This order
            // differs from how the checks are grouped above. If none is pending, the layout text
            // is left as it is.
            if (!this.agentIdentityChecked) {
                this.startIdentifyText.setText("为加强双录视频质量，系统将在双录前进行代理人证件检测");
            } else if (!this.departureCerauthNeeded) {
                this.startIdentifyText.setText("为加强双录视频质量，系统将在双录前进行离职代理人主管证件检测");
            } else if (!this.agentLicenseChecked) {
                this.startIdentifyText.setText("为加强双录视频质量，系统将在双录前进行主代理人执业证检测");
            } else if (!this.assistantIdentityChecked) {
                this.startIdentifyText.setText("为加强双录视频质量，系统将在双录前进行辅代理人证件检测");
            } else if (!this.assistantLicenseChecked) {
                this.startIdentifyText.setText("为加强双录视频质量，系统将在双录前进行辅代理人执业证检测");
            }
        }
    }


    /**
     * Builds the monitor only when ANDROID_MEMORY_MONITOR is "1". Otherwise memoryMonitor is not
     * assigned here, so callers must handle it being unset.
     */
    public final void initMemoryMonitor() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1265, new Class[0], Void.TYPE).handled) {
            return;
        } else {
            if (TextUtils.equals("1", CommonConstants.ANDROID_MEMORY_MONITOR)) {
                this.memoryMonitor = new MemoryMonitor(this);
                this.memoryMonitor.setMemoryMonitorCB(new MemoryMonitor.MemoryMonitorCB() {
                    public static PatchChange patchChange;

                    // Stamps the bean with the command and chapter being recorded, so each memory
                    // log line can be matched to a point in the flow. With no current command the
                    // bean is logged unchanged.
                    public final void fillCommandInfo(MemoryUsageBean bean) {
                        if (PatchDispatcher.dispatch(new Object[]{bean}, this, patchChange, false, 1482, new Class[]{MemoryUsageBean.class}, Void.TYPE).handled) {
                            return;
                        } else {
                            Command command = RecordFlow.getInstance().getCommand();
                            if (command != null) {
                                bean.setCmdIndex(command.getCommandIndex());
                                bean.setChapterIndex(command.getChapterIndex());
                            }

                        }
                    }

                    @Override
                    public void overThresholdValue(MemoryUsageBean bean) {
                        if (PatchDispatcher.dispatch(new Object[]{bean}, this, patchChange, false, 1478, new Class[]{MemoryUsageBean.class}, Void.TYPE).handled) {
                            return;
                        } else {
                            this.fillCommandInfo(bean);
                            DrLogger.i("COMMON", "波动超阈值 " + bean.toString());
                        }
                    }

                    @Override
                    public void overTotalThresholdUsagePercent(MemoryUsageBean bean) {
                        if (PatchDispatcher.dispatch(new Object[]{bean}, this, patchChange, false, 1479, new Class[]{MemoryUsageBean.class}, Void.TYPE).handled) {
                            return;
                        } else {
                            this.fillCommandInfo(bean);
                            DrLogger.i("COMMON", "超总内存阈值 " + bean.toString());
                        }
                    }

                    @Override
                    public void topMemoryUpdate(MemoryUsageBean bean) {
                        if (PatchDispatcher.dispatch(new Object[]{bean}, this, patchChange, false, 1481, new Class[]{MemoryUsageBean.class}, Void.TYPE).handled) {
                            return;
                        } else {
                            this.fillCommandInfo(bean);
                            DrLogger.i("COMMON", "top内存更新 " + bean.toString());
                        }
                    }

                    @Override
                    public void continueIncMemory(MemoryUsageBean bean) {
                        if (PatchDispatcher.dispatch(new Object[]{bean}, this, patchChange, false, 1480, new Class[]{MemoryUsageBean.class}, Void.TYPE).handled) {
                            return;
                        } else {
                            this.fillCommandInfo(bean);
                            DrLogger.i("COMMON", "持续内存增长 " + bean.toString());
                        }
                    }
                });
            }

        }
    }


    public final void initView() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1117, new Class[0], Void.TYPE).handled) {
            return;
        } else {
            this.cameraContainer = this.findViewById(R.id.fl_preview);
            this.backTimeContainer = this.findViewById(R.id.back_time_container);
            this.backIcon = this.findViewById(R.id.iv_back);
            this.timerText = this.findViewById(R.id.tv_record_time);
            this.statusTextView = this.timerText; // the record time, as the broadcast and clock show it
            this.loadingGif = this.findViewById(R.id.iv_mic_voice);
            this.overlayFrame = this.findViewById(R.id.fl_no_voice);
            // Fades the no-voice overlay out and back in (alpha 1 to 0 to 1). overlayFrame must be
            // found first, because ofFloat binds to the object passed in.
            this.noVoiceAnimator = ObjectAnimator.ofFloat(this.overlayFrame, "alpha", new float[]{1.0F, 0.0F, 1.0F});
            this.headerText = this.findViewById(R.id.tv_no_voice);
            this.bottomBar = this.findViewById(R.id.certification_detection_layout);
            this.rootLayout = this.findViewById(R.id.before_record_check);
            this.cameraFrame = this.findViewById(R.id.fl_detection_before);
            this.button2 = this.findViewById(R.id.btn_start_detection);
            this.detectionStateIcon = this.findViewById(R.id.detectionState);
            this.detectionLoadingIcon = this.findViewById(R.id.ivDetectionLoading);
            this.detectionLoadingText = this.findViewById(R.id.tvDetectionLoading);
            this.nameText = this.findViewById(R.id.voiceDetection);
            this.lightDetectionText = this.findViewById(R.id.lightDetection);
            this.batteryDetectionText = this.findViewById(R.id.batteryDetection);
            this.storeDetectionText = this.findViewById(R.id.storeDetection);
            this.audioDetectionText = this.findViewById(R.id.audioDetection);
            this.extraText = this.findViewById(R.id.networkSpeed);
            this.durationText = this.findViewById(R.id.timeSkip);
            // Tablet layout: 38 top margin for the loading area, and unit 2
            // (TypedValue.COMPLEX_UNIT_SP) gives 20sp timer text.
            if (ScreenUtil.isTablet(this)) {
                this.setMargins(this.findViewById(R.id.fl_detection_loading), 0, 38, 0, 0);
                this.durationText.setTextSize(2, 20.0F);
            }

            this.actionButton = this.findViewById(R.id.redetect);
            this.labelText = this.findViewById(R.id.stillRecord);
            this.cancelRecordText = this.findViewById(R.id.cancelRecord);
            this.additionalRecordText = this.findViewById(R.id.additional_record);
            this.rootLayout2 = this.findViewById(R.id.rl_share_view_container);
            this.maskView = this.findViewById(R.id.v_share_bottom_right);
            this.guideView = this.findViewById(R.id.v_share_top);
            this.rendererView = (RendererView) (Object) this.findViewById(R.id.rv_show_share);
            this.shareTitleView = this.findViewById(R.id.ll_share_show_title);
            this.contentLayout = this.findViewById(R.id.ll_show_local_container);
            this.localTitleView = this.findViewById(R.id.rl_local_btn_container);
            this.bottomLayout = this.findViewById(R.id.ll_content_part_container);
            this.leftPartContainer = this.findViewById(R.id.rl_left_part_container);
            this.jalnoZaContainer = this.findViewById(R.id.ll_air_sign_container);
            this.guideTextView = this.findViewById(R.id.tv_before_check_and_node_list_content_container);
            this.voiceTipView = this.findViewById(R.id.tv_voicebroadcast);
            if (ScreenUtil.isTablet(this)) {
                float dimension = this.getResources().getDimension(R.dimen.ocft_sp_10);
                this.voiceTipView.setTextSize(dimension);
            }

            this.attachLayout = this.findViewById(R.id.fl_pause);
            this.closeImage = this.findViewById(R.id.iv_pause);
            // Both pause controls report to this activity's onClick.
            this.closeImage.setOnClickListener(this);
            this.cancelContinueText = this.findViewById(R.id.cancel_continue_record);
            this.cancelContinueText.setOnClickListener(this);
            // The font tag colours only the cancel phrase; the rest of the sentence keeps the
            // view's default colour.
            this.cancelContinueText.setText(Html.fromHtml("点击<font color=\"#FF6600\">取消录制</font>放弃录制"));
            // renderView must be found before the four child views below, because each one
            // receives it.
            this.renderView = this.findViewById(R.id.ll_right_part_container);
            // Starts in the local layout; showLocalView resets to the same index 0.
            this.renderView.setVisibleRenderView(0);
            this.suspendView = this.findViewById(R.id.suspend_pause_content_ll);
            this.suspendView.setMultiRecordRenderView(this.renderView);
            this.jalnoZaLayout = this.findViewById(R.id.certification_res_layout);
            this.speechView = this.findViewById(R.id.speech_recognition);
            this.speechView.setMultiRecordRenderView(this.renderView);
            this.fileShowView = this.findViewById(R.id.file_show);
            this.fileShowView.setMultiRecordRenderView(this.renderView);
            this.jalnoZaView = this.findViewById(R.id.air_sign_show);
            this.jalnoZaView.setMultiRecordRenderView(this.renderView);
            this.statusImage = this.findViewById(R.id.resultImg);
            this.recyclerView = this.findViewById(R.id.rv_certification_res);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a divider between rows
            // of the vertical list.
            this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getApplicationContext(), 1));
            // Hidden until certification results are shown.
            this.recyclerView.setVisibility(View.GONE);
            this.bottomBar2 = this.findViewById(R.id.recordresult_background_content);
            this.finishRecordTitle = this.findViewById(R.id.certificationmaster_recordresult_supplementaryrecording_tv);
            this.finishButton = this.findViewById(R.id.certificationmaster_recordresult_nosupplementaryrecording_tv);
            // Both texts can be longer than their boxes, so they scroll inside the view.
            this.guideTextView.setMovementMethod(new ScrollingMovementMethod());
            this.voiceTipView.setMovementMethod(new ScrollingMovementMethod());
            // Guide text precedence, where each later match overwrites the earlier one:
            // participant count (2 or 3), then combination mode, then a non-empty
            // REMOTE_DOUBLERECORD_TIPS. Any other participant count sets nothing here.
            if (CommonConstants.DR_PEOPLE_NUM == 2) {
                this.guideTextView.setText(this.getResources().getString(R.string.new_remote_two_person_before_record_operation_tips));
            } else if (CommonConstants.DR_PEOPLE_NUM == 3) {
                this.guideTextView.setText(this.getResources().getString(R.string.new_remote_third_person_before_record_operation_tips));
            }

            if (CommonConstants.RECORD_MODE_COMBINATION) {
                this.guideTextView.setText(this.getResources().getString(R.string.new_remote_combination));
            }

            if (!TextUtils.isEmpty(CommonConstants.REMOTE_DOUBLERECORD_TIPS)) {
                this.guideTextView.setText(CommonConstants.REMOTE_DOUBLERECORD_TIPS);
            }

            // Prepends the broadcast text to whichever guide text won above. If none was set, the
            // result is the broadcast text followed by an empty line.
            if (!TextUtils.isEmpty(CommonConstants.BROADCAST_BEFORE_RECORD)) {
                this.guideTextView.setText(CommonConstants.BROADCAST_BEFORE_RECORD + "\n" + this.guideTextView.getText().toString());
            }

            // All four components are 255, so the shared-screen renderer is opaque white whatever
            // their order.
            this.rendererView.setBackgroundColor(255, 255, 255, 255);
        }
    }



    public MultiShareTitleView getShareTitleView() {
        return this.shareTitleView;
    }


    /**
     * Sends the stop request only when a manager and a media projection both exist. Otherwise it
     * returns without calling into the SDK, with isBackEnabled already cleared.
     */
    public void stopScreenShare() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1237, new Class[0], Void.TYPE).handled) {
            return;
        } else {
            this.isBackEnabled = false;
            if (this.remoteRecordManager != null && this.mediaProjection != null) {
                DrLogger.d("RECORDING", "新远程 | stopShareMyScreen()，停止屏幕共享");
                this.remoteRecordManager.stopShareScreen();
            } else {
                return;
            }
        }
    }


    /**
     * runOnUiThread runs the block at once when already on the UI thread, and posts it otherwise.
     * The shown flag is set before dispatchFinishRecord is called.
     */
    public final void requestRemoteScreen() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1234, new Class[0], Void.TYPE).handled) {
            return;
        } else {
            this.runOnUiThread(new Runnable() {
                public static PatchChange patchChange;

                @Override
                public void run() {
                    if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1455, new Class[0], Void.TYPE).handled) {
                        return;
                    } else {
                        MultiRecordCertificationActivity.setRemoteScreenShown(MultiRecordCertificationActivity.this, true);
                        DrLogger.d("RECORDING", "新远程 | getRemoteScreen()，获取远端屏幕");
                        MultiRecordCertificationActivity.dispatchFinishRecord(MultiRecordCertificationActivity.this);
                    }
                }
            });
        }
    }


    /**
     * Switches to the local layout: the local container is shown, the share container is hidden,
     * the render view goes back to index 0, and the share status is hidden.
     */
    public final void showLocalView() {
        if (PatchDispatcher.dispatch(new Object[0], this, patchChange, false, 1253, new Class[0], Void.TYPE).handled) {
            return;
        } else {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.rootLayout2.setVisibility(View.GONE);
            this.renderView.setVisibleRenderView(0);
            this.shareTitleView.shareStatusView.setVisibility(View.GONE);
            // Only the default user type gets the switch-screen control; every other role has it
            // hidden.
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                this.shareTitleView.switchScreenView.setVisibility(View.VISIBLE);
            } else {
                this.shareTitleView.switchScreenView.setVisibility(View.GONE);
            }

        }
    }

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


    public int chatQuality;

    public boolean additionalRecordPending;

    public String recordType;

    public String roomId2;

    public boolean additionalRecordCommandReady;

    public ArrayList<EnvironmentDetection> environmentList = new ArrayList<>();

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
                showRecordNodesList();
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
                shareMyScreen2();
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
        shareTitleView.titleTip.setText(getResources().getString(R.string.ai_remote_air_sign_agent_tips, RecordEndPersonCtr.getInstance().getPortLableByRole(role)));
        shareTitleView.titleTip.setVisibility(View.VISIBLE);
        // Only the agent side gets the action button. The other roles see the tip text alone.
        if (RecordUserRole.getInstance().isDefaultUserType()){
            shareTitleView.interruptButton.setVisibility(View.VISIBLE);
        }else {
            shareTitleView.interruptButton.setVisibility(View.GONE);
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


    public static hotfix.patch.proxy.ChangeQuickRedirect $PatchChange;

    public boolean flowType;

    public String exitTipMessage;

    public WindowFlagHelper recordTool = WindowFlagHelper.getInstance();

    public boolean beforeRecordShown = false;


    public List<Map<String, String>> detectResults = new ArrayList<>();

    public boolean initFailed;

    public String extraInfo;

    public boolean voicePassed;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, $PatchChange, false, 1216, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10003, the screen-capture permission request, is handled. Any other
        // code is ignored.
        switch (requestCode) {
            case 10003:
                if (resultCode == RESULT_OK) {
                    DrLogger.d("RECORDING", "全程录屏 | onActivityResult()，请求录屏权限成功");
                    //1.获取mediaProjection
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        //此时为Android10以上需要使用前台Service来获取mediaProjection
                        //设置录屏Service回调，在Service里面可以获取到mediaProjection
                        ScreenRecorderService.setScreenRecordCallBack(new ScreenRecorderService.ScreenRecordCallBack() {
                            @Override
                            public void onMediaProjection(MediaProjection mediaProjection) {
                                MultiRecordCertificationActivity.this.mediaProjection = mediaProjection;
                            }
                        });

                        // The callback is registered before the service starts, so the projection
                        // the service delivers has somewhere to go. Until that callback fires,
                        // mediaProjection stays null.
                        Intent intent = new Intent(this, ScreenRecorderService.class);
                        intent.putExtra("resultCode", resultCode);
                        intent.putExtra("mediaProjectionIntent", data);
                        // From API 29 the projection is built inside a foreground service. The
                        // permission result code and intent are passed along for that purpose.
                        startForegroundService(intent);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Below API 29 the projection is taken directly from the manager. Below
                        // Lollipop neither branch runs and mediaProjection stays null.
                        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                    }
                } else {
                    // A denial is logged and raised as a pre-warning before the exit dialog is
                    // shown.
                    DrLogger.d("RECORDING", "全程录屏 | onActivityResult()，请求录屏权限失败");
                    //日志上传记录
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "请求录屏权限", "获取权限失败(点击取消)", TimeUtil.getTimeStr());
                    //预警项记录
                    PaPreWarnHttpUtil.getInstance().addPreWarn("E00203");
                    showPermissionDenyDialog("请赋予屏幕录制权限", "没有权限无法录制视频，请点击“确认”退出，重新允许示例应用使用录屏权限后重试");
                }
                break;
            default:
                break;
        }

    }


    public void onBackEvent() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PatchChange, false, 1147, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // If flowType is set, or a non-default user role already has a command, exit goes through
        // postRoleUpdate(0) with a no-save warning. Otherwise a local confirm dialog appears, and
        // confirming it ends the recording as a manual cancel.
        if (flowType || (!RecordUserRole.getInstance().isDefaultUserType() && null != command)) {
            exitTipMessage = "将退出视频录制，且不保存录制数据?";
            postRoleUpdate(0);
        } else {
            OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(getActivity());
            builder.setMessage("将退出视频录制");
            builder.setPositiveButton("确认",
                    new DialogInterface.OnClickListener() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect $PatchChange;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, $PatchChange, false, 1358, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                            breakRecord("手动取消");
                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect $PatchChange;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, $PatchChange, false, 1359, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }

        // This runs on every back event, in either branch, before the user answers any dialog.
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();
    }


    @Override
    public void onClick(View v) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{v}, this, $PatchChange, false, 1148, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rapid repeat taps are dropped before dispatch, so one gesture cannot start verification
        // or detection twice.
        if (FastClickUtil.isFastClick(v)) {
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_back) {/** 点击退出按钮 **/
            RecordTrack.recordError("点击左上角退出按钮");
            onBackEvent();

        } else if (i == R.id.btn_start_identify)  {
            identifyVerificationStart();

        } else if (i == R.id.btn_re_identify) {
            identifyVerificationStart();

        } else if (i == R.id.stillRecord_identify) {
            identifyVerificationConfirm();

        } else if (i == R.id.cancel_identify) {
            finish();

        } else if (i == R.id.btn_start_detection)  {
            /** 开始检测环境 **/
            RecordTrack.recordEvent("点击开始检测环境");
            checkAudioPermission2();

        } else if (i == R.id.redetect)  {
            /** 开始检测环境 **/
            if (detectResults!=null && detectResults.size()>0) {
                detectResults.clear();
            }
            RecordTrack.recordEvent("点击开始检测环境");
            checkAudioPermission2();

        } else if (i == R.id.stillRecord)  {
            // Recording only goes ahead directly when the voice check passed. Otherwise a dialog
            // asks first, passing the current volume.
            if (voicePassed) {
                finishDetectionPrepareRecord();
            } else {
                showVoiceNoPassDialog(volume);
            }

        } else if (i == R.id.cancelRecord) {
            RecordTrack.recordError("点击取消录制");
            breakRecord("手动取消");

        } else if (i == R.id.additional_record) {
            /** 补录录制 start **/
            RerecordDialogFragment dialog = RerecordDialogFragment.newInstance();
            dialog.show(getFragmentManager(), "recordDialog");
            dialog.setListener(new DialogButtonHandler());
            /** 补录录制 end **/

        } else if (i == R.id.tv_voice_size) {
            VoiceTxtSizeDialogFgt fgt = new VoiceTxtSizeDialogFgt();
            fgt.setOnSizeSaveListener(voiceTipView);
            fgt.show(getSupportFragmentManager(), "android");

        } else if (i == R.id.iv_pause) {
            // Resuming hides the pause overlay and clears the stop flag. The current recording is
            // restarted only when beforeRecordShown is false.
            if (!forceStopped) {
                attachLayout.setVisibility(View.GONE);
                StreamControl.isStopRecord = false;
                forceStopped = false;
                PaLogger.d("录制继续");
                if (!beforeRecordShown) {
                    RecordFlow.getInstance().startCurrent(); // 恢复当前录制
                    beforeRecordShown = false;
                }

            } else {
                PAFFToast.showCenter("正在通话中...");
            }

        } else if (i == R.id.cancel_continue_record)  {
            exitTipMessage = "将退出视频录制，且不保存录制数据?";
            postRoleUpdate(0);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{newConfig}, this, $PatchChange, false, 1212, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        DrLogger.d("RECORDING", "新远程 | onConfigurationChanged");
        // Leaving landscape while both flowType and forceStopped are set stops the current
        // recording and shows the overlay. The pause button hides that overlay again.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (flowType && MultiRecordCertificationActivity.forceStopped) {/** 双录过程中 **/
                /*
                 * 暂停当前录制
                 */
                RecordFlow.getInstance().stopCurrent();
                StreamControl.isStopRecord = true;
                attachLayout.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{savedInstanceState}, this, $PatchChange, false, 1113, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        DrLogger.d("LIFECYCLE", "MultiRecordCertificationActivity | onCreate");

        // With no face-detect config the activity cannot run. The pre-warning is uploaded at once
        // because the activity finishes right away, and initFailed tells onDestroy to skip
        // releasing parts that were never created.
        if (RecordConfigHolder.getInstance().getFaceDetectConfig() == null) {
            initFailed = true;
            //预警项记录
            PaPreWarnHttpUtil.getInstance().addPreWarn("E00302");
            PaPreWarnHttpUtil.getInstance().uploadPreWarn();
            finish();
            return;
        }

        OrderMakeRateEventInfo.setRecordMode("新远程");
        RecordTrack.reportEventOrderMakeRate(new OrderMakeRateEventInfo("进入录制界面"));
        LogStatusUtilManager.setRecordStatus("1");

        this.appContext = this;
        environmentDetection = new EnvironmentDetection();
        this.initData();
        // Both window flags are added before the layout is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ocft_activity_mutil_two_certification);
        recordTool.applyFlags(this);
        initView();
        initIdentifyVerification();
        initEvent();

        hideBottomUIMenu();
        //请求定位
        locationManager = new HostLocationManager();
        getLifecycle().addObserver(locationManager);
        checkNecessaryPermission();
        //内存管理更新
        initMemoryMonitor();
        //双录类型
        RecordTrack.recordEvent(!"N".equals(recordParams.get("identifyVerification"))
                ? "代理人证件检测" : "环境检测");

    }


    @Override
    public void onDestroy() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PatchChange, false, 1211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // This is the early exit for a failed init. The code below dereferences handler,
        // volumeObserver and audioDbManager without null checks, and those are only set on a full
        // onCreate.
        if (initFailed) {
            return;
        }
        if (callingRecordControl != null) {
            callingRecordControl.onDestroy();
            callingRecordControl = null;
        }
        //停止接收指令系统
        BroadcastCommand2.getInstance(this).stopBroadcast();

        if (this.remoteSameFrameDetector != null) {
            this.remoteSameFrameDetector.release();
        }
        if (this.controlPresenter != null) {
            this.controlPresenter.release();
        }
        if (cameraController != null) {
            cameraController.release();
        }

        this.handler.removeMessages(2);

        DrLogger.d("LIFECYCLE", "MultiRecordCertificationActivity | onDestroy");
        //系统声音变化Receiver
        volumeObserver.unregisterReceiver();

        // The static listener is dropped so the class no longer holds it after this activity ends.
        callback = null;
        //重置日志上传实例
        OcftLogHttpUtil.getInstance().clearData();
        releaseRes();
        CommonConstants.resetNewRemoteParams();
        PaLogger.i("onDestroy");

        // headsetReceiver is only unregistered when it was created.
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }

        // The AAC preloader is only torn down when RTC_MEDIA_PLAY is "1", matching the mode it is
        // used in.
        if ("1".equals(CommonConstants.RTC_MEDIA_PLAY)){
            AacRequester.getInstance().onDestroy();
        }

        audioDbManager.destroy();

        CommonConstants.locationMessage.clear();

        // Marks the recording flow as finished. It pairs with the record status set to "1" in
        // onCreate.
        LogStatusUtilManager.setIsCrashStatus("0");//标记双录流程结束

        if (continueRecordManager != null) {
            continueRecordManager.destroy();
        }

        if (detectionController != null) {
            detectionController.release();
        }
    }


    public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

    public MediaProjectionManager mediaProjectionManager;

    public HeartbeatTimer heartbeatTimer;

    public AppCompatTextView firstTipView;

    public RemoteRecordManager.EngineLoginCallBack engineLoginCallBack;

    public AppCompatTextView secondTipView;

    public MyBroadCastReceiver broadcastReceiver;

    public boolean cameraReopenPending;

    public boolean activityHasPause;

    public boolean hasCameraPermission;

    public boolean cameraOpened = false;

    public boolean screenShareReady = false;

    public int reconnectCount = 0;

    public byte[] frameData = null;

    public volatile boolean released;

    public volatile boolean recording;

    public volatile boolean uploading;

    public boolean callbackPending;


    @Override
    public void onHeartState(final String userId) {

        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{userId}, this, patchRedirect, false, 1206, new Class[]{String.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        } else {
            // Heartbeats from screen-sharing streams are ignored; only participant streams are
            // reported.
            if (!TextUtils.isEmpty(userId) && userId.contains("@screenSharing")) {
                return;
            } else {
                DrLogger.d("COMMON", "心跳 onHeartState chatQuality=" + this.chatQuality + ",userId=" + userId);
                String role;
                // Roles are matched in this order and the first match wins. An id that matches
                // none, including when the second-insured id is null, logs an empty role.
                if (CommonConstants.AGENT_USER_ID != null && userId.contains(CommonConstants.AGENT_USER_ID)) {
                    role = "代理人";
                } else if (CommonConstants.APPLICANT_USER_ID != null && userId.contains(CommonConstants.APPLICANT_USER_ID)) {
                    role = "投保人";
                } else if (CommonConstants.INSURED_USER_ID != null && userId.contains(CommonConstants.INSURED_USER_ID)) {
                    role = "被保人一";
                } else {
                    role = "";
                    if (CommonConstants.INSURED_SEC_USER_ID != null) {
                        if (userId.contains(CommonConstants.INSURED_SEC_USER_ID)) {
                            role = "被保人二";
                        } else {
                            role = "";
                        }
                    }
                }
                recordVideoExceptionLog("发送心跳信令", "长时间未收到" + role + "数据," + TimeUtil.getTimeStr());
                recordVideoExceptionLog("本端网络状态", "" + this.chatQuality);
                MessageData.HeartDetect heartDetect = new MessageData.HeartDetect();
                // Heartbeat type "1" is sent as signal message "38" back to the silent user,
                // carrying the local chat quality, with no serial callback.
                heartDetect.setUserType(CommonConstants.USER_TYPE).setHeartBeatType("1").setChatQuality("" + this.chatQuality);
                MessageData.SerialCallback callback = null;
                this.sendMessage2(heartDetect, "38", userId, (String) null, callback);
            }
        }
    }


    @Override
    public void onDisconnect(final String userId) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{userId}, this, patchRedirect, false, 1205, new Class[]{String.class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        } else {
            // Posted to the UI thread because this path shows dialogs and stops the title timer.
            this.runOnUiThread(new Runnable() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1441, new Class[0], Void.TYPE);
                    if (patchResult.isSupported) {
                        return;
                    } else {
                        // With the resume button enabled ("1") and video already recorded,
                        // disconnects are ignored here entirely.
                        if ("1".equals(CommonConstants.ANDROID_RESUME_BTN) && MultiRecordCertificationActivity.hasRecordedVideo(MultiRecordCertificationActivity.this)) {
                            return;
                        }

                        // While a default-role user is recording with screen sharing required, a
                        // disconnect is reported as a screen-share failure rather than a network
                        // drop.
                        if (getRecordingStarted(MultiRecordCertificationActivity.this) && RecordUserRole.getInstance().isDefaultUserType()
                                && isScreenShareRequired(MultiRecordCertificationActivity.this)) {
                            // The shown flag keeps these dialogs from stacking. Retry clears it,
                            // exit does not.
                            if (!isShareFailDialogShown(MultiRecordCertificationActivity.this)) {
                                MultiRecordCertificationActivity.this.hideLoadingDialog();
                                setShareFailDialogShown(MultiRecordCertificationActivity.this, true);
                                OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(getHostActivity(MultiRecordCertificationActivity.this));
                                List userIds = RecordConfigHolder.getInstance().getShareUserIds();
                                PaLogger.d("userIDs.size(): " + userIds + " ,shareScreenIndex:" + getShareScreenIndex(MultiRecordCertificationActivity.this));
                                // Bounds check: the share index can exceed the list, and then the
                                // dialog is shown without a role-specific message.
                                if (userIds != null && userIds.size() > getShareScreenIndex(MultiRecordCertificationActivity.this)) {
                                    builder.setMessage(MultiRecordCertificationActivity.this.getString(R.string.get_sharescreen_fail_which_role, RecordConfigHolder.getInstance().getRoleNameByUserId((String) userIds.get(getShareScreenIndex(MultiRecordCertificationActivity.this)))));
                                }

                                builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                    public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, which}, this, patchRedirect, false, 1442, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                        if (patchResult.isSupported) {
                                            return;
                                        } else {
                                            dialog.dismiss();
                                            MultiRecordCertificationActivity.this.shareMyScreen2();
                                            if (getStateCheckTask(MultiRecordCertificationActivity.this) != null) {
                                                getStateCheckTask(MultiRecordCertificationActivity.this).resetTimerAll();
                                            }

                                            // The flag is cleared only after the retry and the
                                            // timer reset, so another failure can raise a new
                                            // dialog.
                                            setShareFailDialogShown(MultiRecordCertificationActivity.this, false);
                                        }
                                    }
                                });
                                builder.setNegativeButton("退出录制", new DialogInterface.OnClickListener() {
                                    public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, which}, this, patchRedirect, false, 1443, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                        if (patchResult.isSupported) {
                                            return;
                                        } else {
                                            dialog.dismiss();
                                            RecordTrack.recordError("获取屏幕失败");
                                            MultiRecordCertificationActivity.this.breakRecord("系统异常");
                                        }
                                    }
                                });
                                builder.create().show();
                            }
                        } else if (!isDisconnectHandled(MultiRecordCertificationActivity.this)) {
                            // A local chat quality below 1 is reported as this device dropping
                            // off. Any other value falls through and is treated as the other side
                            // going silent.
                            if (RemoteRecordManager.getInstance().getChatQuality(false) < 1) {
                                MultiRecordCertificationActivity.this.showEndRecordDialog("网络较差，您已掉线，请退出后重新连线录制", "确定", false, "cancel_record_video");
                                setDisconnectHandled(MultiRecordCertificationActivity.this, true);
                            } else {
                                // When continue-recording is supported, that manager takes over
                                // and the method returns without setting the handled flag. A later
                                // disconnect is then processed again.
                                if (getContinueRecordManager(MultiRecordCertificationActivity.this) != null && getContinueRecordManager(MultiRecordCertificationActivity.this).getSupportContinue(getRecordingFlag(MultiRecordCertificationActivity.this), getCommand(MultiRecordCertificationActivity.this) != null, MultiRecordCertificationActivity.this.additionalRecordCommandReady)) {
                                    getContinueRecordManager(MultiRecordCertificationActivity.this).handOtherLongTimeNoData(userId);
                                    return;
                                }

                                setDisconnectHandled(MultiRecordCertificationActivity.this, true);
                                DrLogger.d("RECORDING", "新远程 | onDisconnect()，长时间未收到对方数据");
                                String timeStr = TimeUtil.getNewTimeStr();
                                // Every frame-count entry is queued as a separate log line under
                                // the same timestamp, so the whole network history is captured
                                // before upload.
                                Iterator iterator = OcftLogHttpUtil.getInstance().getFrameCountTimeMap().entrySet().iterator();

                                while (iterator.hasNext()) {
                                    Map.Entry entry = (Map.Entry) iterator.next();
                                    String key = (String) entry.getKey();
                                    String value = ((List) entry.getValue()).toString();
                                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "RemoteProblem", "长时间未收到数据,网络状态统计:" + timeStr + "", key + ":" + value);
                                }

                                String preWarnCode;
                                // The pre-warn code depends on whether screen sharing is active:
                                // E00104 when it is, E00103 otherwise.
                                if (ShareScreenNoPermissionControl.getInstance().shareScreenState()) {
                                    preWarnCode = "E00104";
                                } else {
                                    preWarnCode = "E00103";
                                }

                                PaPreWarnHttpUtil.getInstance().addPreWarn(preWarnCode);
                                RemoteRecordManager.getInstance().uploadRTClog("NewNoData", timeStr);
                                // Recorded video can only be offered for upload when the resume
                                // button is off ("0"). Otherwise the session just ends.
                                if (hasRecordedVideo(MultiRecordCertificationActivity.this) && "0".equals(CommonConstants.ANDROID_RESUME_BTN)) {
                                    RecordTrack.recordError("长时间未收到对方的视频数据");
                                    showInterruptUploadDialog(MultiRecordCertificationActivity.this, "长时间未收到对方的视频数据，将中断录制，是否上传已录视频。", false, "exception_record_video");
                                } else {
                                    MultiRecordCertificationActivity.this.showEndRecordDialog("网络较差，对方已掉线，请退出后重新连线录制", "确定", false, "exception_record_video");
                                }

                                if (getTitleView(MultiRecordCertificationActivity.this) != null) {
                                    getTitleView(MultiRecordCertificationActivity.this).uploadLogs();
                                }

                                // Uploads run last, so the log lines and the pre-warn code queued
                                // above are included.
                                OcftLogHttpUtil.getInstance().uploadLogData();
                                PaPreWarnHttpUtil.getInstance().uploadPreWarn();
                            }
                        }

                    }
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{keyCode, event}, this, patchRedirect, false, 1213, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        } else if (event.getKeyCode() == 4) {
            // KEYCODE_BACK
            RecordTrack.recordError("点击物理返回按键");
            this.onBackEvent();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onLowMemory() {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1232, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        } else {
            // No extra handling; this only delegates to the superclass.
            super.onLowMemory();
        }
    }


    @Override
    public void onPause() {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1132, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        } else {
            super.onPause();
            DrLogger.d("LIFECYCLE", "MultiRecordCertificationActivity | onPause");
            // onResume returns before registering the receiver when init failed. Unregistering a
            // receiver that was never registered throws IllegalArgumentException, so this early
            // return is required.
            if (this.initFailed) {
                return;
            }

            // This pairs with registerBroadCastReceiver in onResume: each resume registers once
            // and each pause unregisters once.
            if (this.broadcastReceiver != null) {
                this.unregisterReceiver(this.broadcastReceiver);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, patchRedirect, false, 1215, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        if (patchResult.isSupported) {
            return;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            com.yanzhenjie.permission.AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new com.yanzhenjie.permission.PermissionListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions) {
                    hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{requestCode, deniedPermissions}, this, patchRedirect, false, 1446, new Class[]{Integer.TYPE, List.class}, Void.TYPE);
                    if (patchResult.isSupported) {
                        return;
                    } else {
                        // Request codes in this class: 10001 camera, 10002 recorder, 10004 audio,
                        // 311 location.
                        if (requestCode == 10001) {
                            RecordTrack.recordError("不授权人脸权限");
                            DrLogger.d("RECORDING", "新远程 | onRequestPermissionsResult()，权限请求失败，PERMISSION_CAMERA");
                        } else if (requestCode == 10002) {
                            RecordTrack.recordError("不授权录制权限");
                            DrLogger.d("RECORDING", "新远程 | onRequestPermissionsResult()，权限请求失败，PERMISSION_RECORDER");
                        } else if (requestCode == 10004) {
                            RecordTrack.recordError("不授权录音权限");
                            DrLogger.d("RECORDING", "新远程 | onRequestPermissionsResult()，权限请求失败，PERMISSION_AUDIO");
                        }

                        // Rejection times are saved for every code, including unknown ones, before
                        // the dialog is shown.
                        PermissionUtil.savePermissionRejectTime(MultiRecordCertificationActivity.this, deniedPermissions);
                        if (requestCode == 311) {
                            PermissionUtil.permissionErrorDialog(MultiRecordCertificationActivity.this, MultiRecordCertificationActivity.this.getString(R.string.permission_loc_reject_tips), false);
                        } else {
                            PermissionUtil.permissionErrorDialog(MultiRecordCertificationActivity.this, MultiRecordCertificationActivity.this.getString(R.string.permission_record_reject_tips), true);
                        }

                    }
                }

                @Override
                public void onSucceed(int requestCode, List<String> grantedPermissions) {
                    hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{requestCode, grantedPermissions}, this, patchRedirect, false, 1445, new Class[]{Integer.TYPE, List.class}, Void.TYPE);
                    if (patchResult.isSupported) {
                        return;
                    } else {
                        if (requestCode == 10001) {
                            DrLogger.d("RECORDING", "新远程 | onRequestPermissionsResult()，权限请求成功，PERMISSION_CAMERA");
                            // The camera is prepared before the preview starts, and both flags are
                            // set only after that.
                            setCameraOpened(MultiRecordCertificationActivity.this, true);
                            MultiRecordCertificationActivity.this.recordController.startPreview();
                            MultiRecordCertificationActivity.setUsingCamera(MultiRecordCertificationActivity.this, true);
                            MultiRecordCertificationActivity.this.hasCameraPermission = true;
                        } else if (requestCode == 10002) {
                            DrLogger.d("RECORDING", "新远程 | onRequestPermissionsResult()，权限请求成功，PERMISSION_RECORDER");
                            // The default role registers the controller with RecordFlow before
                            // preparing the recorder, and requests screen recording only in
                            // full-screen mode. Other roles always request it.
                            if (RecordUserRole.getInstance().isDefaultUserType()) {
                                RecordFlow.getInstance().setListener(MultiRecordCertificationActivity.this.recordController);
                                dispatchPrepareRecorder(MultiRecordCertificationActivity.this);
                                if (CommonConstants.isOpenFullScreen()) {
                                    MultiRecordCertificationActivity.this.requestScreenRecordPermission();
                                }
                            } else {
                                MultiRecordCertificationActivity.this.requestScreenRecordPermission();
                            }
                        } else if (requestCode == 10004) {
                            DrLogger.d("RECORDING", "新远程 | onRequestPermissionsResult()，权限请求成功，PERMISSION_AUDIO");
                            // The audio grant is what starts environment detection.
                            dispatchEnvironmentDetection(MultiRecordCertificationActivity.this);
                        } else if (requestCode == 311) {
                            dispatchLocationStart(MultiRecordCertificationActivity.this);
                        }

                    }
                }
            });
        }
    }


    @Override
    public void onResume() {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1131, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        } else {
            super.onResume();
            DrLogger.d("LIFECYCLE", "MultiRecordCertificationActivity | onResume");
            // The crash marker is refreshed on every resume, keyed by business number and time.
            LogStatusUtilManager.setIsCrashStatus("1", "newRemoteCrash-" + OcftLogHttpUtil.getInstance().getBusinessNo() + "-" + TimeUtil.getNewTimeStr());
            if (this.initFailed) {
                return;
            }

            // Turning the camera off and then on again forces a reopen when a reopen was flagged
            // as pending while the screen was away.
            if (this.remoteRecordManager != null && this.cameraReopenPending) {
                this.remoteRecordManager.setOpenCamera(false);
                this.remoteRecordManager.setOpenCamera(true);
                DrLogger.d("COMMON", "重新打开摄像头");
            }

            if (this.autoStart) {
                // From API 23 on, the camera permission is granted at runtime. The first preview
                // starts in onRequestPermissionsResult, so here the preview only restarts after a
                // pause, and only once permission is known.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DrLogger.d("RECORDING", "新远程 | onResume()，请求相机权限，PERMISSION_CAMERA");
                    DrLogger.d("RECORDING", "值为：isUsingCamera：" + this.autoStart + "activityHasPause：" + this.activityHasPause + "hasPermission：" + this.hasCameraPermission);
                    if (this.activityHasPause && this.hasCameraPermission) {
                        this.activityHasPause = false;
                        this.recordController.startPreview();
                    }
                } else if (!this.cameraOpened) {
                    boolean canUseCamera = DeviceChecker.canUseCamera();
                    if (canUseCamera) {
                        this.cameraOpened = true;
                        this.recordController.startPreview();
                        this.autoStart = true;
                    } else {
                        this.showPermissionDenyDialog("请赋予相机权限", "没有相机权限无法使用");
                    }
                }
            }

            this.registerBroadCastReceiver();
            if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
                // This guard makes the meeting setup below run once per activity instance, even
                // though onResume runs again after every pause. The flag is set before joining and
                // this code never clears it.
                if (!this.callbackPending) {
                    this.callbackPending = true;
                    // The callbacks must be built before initMeeting, because meetingCallback and
                    // videoSubscribeCallback are passed to it.
                    this.initRtcCallbacks();
                    this.remoteRecordManager.initMeeting(this.meetingCallback, this.videoSubscribeCallback);
                    PaLogger.d("try to join meeting, roomid: " + this.roomNo);
                    this.remoteRecordManager.joinMeeting(this.renderView.getAgentRenderView(), this.renderView.getApplicantRenderView(), this.renderView.getInsuranceRenderView(), this.renderView.getSecondInsuranceRenderView(), this.rendererView);
                    this.remoteRecordManager.initAudioVideoStream();
                    // this device model gets an extra delayed message after joining
                    if ("SM-N9200".equals(Build.MODEL)) {
                        Message message = Message.obtain();
                        message.what = 1111;
                        this.handler.sendMessageDelayed(message, 500L);
                    }
                }
            }

        }
    }


    @Override
    public void onStart() {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1130, new Class[0], Void.TYPE);
        if (patchResult.isSupported) {
            return;
        } else {
            super.onStart();
            DrLogger.d("LIFECYCLE", "MultiRecordCertificationActivity | onStart");
        }
    }


    public TextView statusTextView;


    public StateCheckTimerTask stateCheckTask;


    public ImageView imageView;


    public String extraMessage;


    public boolean remoteReady;


    public RemoteRecordManager remoteRecordManager2;


    public OcftVolumeChangeObserver volumeChangeObserver;

    public boolean recordReady = false;

    public boolean recordEnded = false;

    public boolean chapterFinished = false;

    public volatile boolean isAudioDetecting;

    public boolean identityCheckMode;

    /**
     * Partial location lists from render-coordinate messages, keyed by "cmd_point". An entry stays
     * here until the last partition for that key arrives.
     */
    public ArrayMap<String, ArrayList<QualityResult.LoactionList>> locationListMap = new ArrayMap<>();

    public boolean audioChecked2;


    /**
     * Reports a peer or state failure with an end-of-recording dialog. Once recordEnded is set,
     * further reports are ignored, so a second failure cannot open another dialog.
     */
    public final void onStateException(final String tipMsg) {
        if (PatchProxy.proxy(new Object[]{tipMsg}, this, patchChange, false, 1128, new Class[]{String.class}, Void.TYPE).isSupported) return;
        if (recordEnded) {
            return;
        }
        RecordTrack.recordError(tipMsg);
        // The dialog is a UI operation, so it is posted to the main thread because the caller may
        // be on another thread.
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect patchChange;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1355, new Class[0], Void.TYPE).isSupported)
                    return;
                DrLogger.d("RECORDING", "\u65b0\u8fdc\u7a0b | onStateException()\uff0c\u5bf9\u7aef\u7ed3\u675f\uff0ctipMsg = " + tipMsg);

                showEndRecordDialog(tipMsg, "\u786e\u5b9a", false, "exception_record_video");
            }
        });

    }


    @Override
    public void onStop() {
        if(PatchProxy.proxy(new Object[0], this, patchChange, false, 1137, new Class[0], Void.TYPE).isSupported){
            return;
        }

        super.onStop();
        DrLogger.d("LIFECYCLE", "MultiRecordCertificationActivity | onStop");

        // If initialisation failed, there is no session to stop, so the state flags are left
        // untouched.
        if (initFailed) {
            return;
        }
        cameraOpened = false;

        audioChecked2 = false;
        activityHasPause = true;
        if (recordController != null) {
            recordController.stopPreview();
        }
        // Stopping while recording only breaks the session when the chapter is unfinished. With
        // chapterFinished set, the stop comes from moving on to the next screen.
        if (flowType || isDualRecording) {
            PaLogger.d("onStop-isRecording = true");
            if (chapterFinished) {
                PaLogger.i("jump to demoapp digital activity!");

            } else {

                PaLogger.i("\u505c\u6b62\u53cc\u5f55-\u9000\u51fa\u5f53\u524dactivity");

                RecordTrack.recordError(ScreenUtil.isScreenOff(this) ? "\u9501\u5c4f" : "onStop\u8fd4\u56de\u540e\u53f0\u9000\u51fa");
                breakRecord("onStop\u8fd4\u56de\u540e\u53f0\u9000\u51fa");

            }

        }
        // Runs on every stop that gets past the initFailed check, including when the recording was
        // just broken.
        LogStatusUtilManager.setIsCrashStatus("0");

    }


    @Override
    public void onTime(String timeTag, long timeMillis) {
        if (PatchProxy.proxy(new Object[]{timeTag, new Long(timeMillis)}, this, patchChange, false, 1207, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The time label is a view, so the update is posted to the UI thread.
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect patchChange;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1444, new Class[0], Void.TYPE).isSupported)
                    return;
                // The shown time is the device clock plus the activity's time offset, not the raw
                // local time.
                long l = System.currentTimeMillis()
                        + MultiRecordCertificationActivity.getTimeOffset(MultiRecordCertificationActivity.this);
                statusTextView.setText("\u5f53\u524d\u65f6\u95f4:" + TimeUtil.getFormatTimeStr(l));
            }
        });
    }



    @Override
    public void onToNext(Class<? extends Activity> nextActivityClass, Bundle nextBundle) {
        if (PatchProxy.proxy(new Object[]{nextActivityClass, nextBundle}, this, patchChange, false, 1204, new Class[]{Class.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The completion manager is torn down before the next screen starts. finish() removes this
        // screen from the back stack, so Back cannot return into a finished session.
        RecordCompleteManager.getInstance().onDestroy();
        Intent intent = new Intent(this, nextActivityClass);
        if (nextBundle != null) {
            intent.putExtras(nextBundle);
        }
        startActivity(intent);
        finish();
    }


    @Override
    public void onTrimMemory(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, patchChange, false, 1231, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTrimMemory(level);
    }


    public final void initRtcSdk2() {
        if(PatchProxy.proxy(new Object[0], this, patchChange, false, 1123, new Class[0], Void.TYPE).isSupported){
            return;
        }

        //sdk配置信息
        Map<String, Object> configMap = new HashMap<>();
        configMap.put("sysId", CommonConstants.remoteRecordConfig.getSysId());
        configMap.put("secretKey", CommonConstants.remoteRecordConfig.getSecretKey());
        configMap.put("userId", RecordUserRole.getInstance().getCardId());
        // With this flag set to "1", only the camera and audio switches are turned on. No
        // callbacks are installed and initSDk is not called in this branch.
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
            remoteRecordManager2.setOpenCamera(true);
            RemoteRecordManager.getInstance().setEnableAllReceiveAudio(true);
            RemoteRecordManager.getInstance().setMicrophoneState(true);
        }else {
            //音视频回调
            initRtcCallbacks();
            //音视频引擎初始化回调
            engineLoginCallback = new RemoteRecordManager.EngineLoginCallBack() {
                public static ChangeQuickRedirect patchChange;

                @Override
                public void onError(String userId, String errMsg) {
                    if (PatchProxy.proxy(new Object[]{userId, errMsg}, this, patchChange, false, 1329, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
                        return;
                    // A failed engine login is only logged, uploaded and shown as a toast. No
                    // retry happens here.
                    RecordTrack.recordError("RTC SDK\u521d\u59cb\u5316\u5931\u8d25");
                    OcftLogHttpUtil.getInstance().addUploadLogData("\u524d\u7aef\u64cd\u4f5c\u5f02\u5e38\u7c7b",
                            "\u79d1\u6280RTCSDK\u521d\u59cb\u5316\u5931\u8d25",
                            "\u65b0\u8fdc\u7a0b RTCSDK\u521d\u59cb\u5316\u5931\u8d25 ",
                            "userId = " + userId + ", s = " + errMsg
                            + ",App=SampleApp,SDKVersion = 37.0.1 ,rtcSDK=2.23.3.07121456");

                    // The SDK calls onError off the UI thread, so the toast is posted.
                    MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect patchChange;

                        @Override
                        public void run() {
                            if(PatchProxy.proxy(new Object[0], this, patchChange, false, 1331, new Class[0], Void.TYPE).isSupported){
                                return;
                            }
                            PAFFToast.showBottom("fail = " + errMsg);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1328, new Class[0], Void.TYPE).isSupported) {

                        return;

                    }

                    // The meeting is only set up when not already in one. This keeps a repeated
                    // login success from joining the room a second time.
                    if (!MultiRecordCertificationActivity.getMeetingCallback(MultiRecordCertificationActivity.this).isMeeting()) {
                        MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                            public static ChangeQuickRedirect patchChange;

                            @Override
                            public void run() {
                                if(PatchProxy.proxy(new Object[0], this, patchChange, false, 1330, new Class[0], Void.TYPE).isSupported){
                                    return;
                                }
                                MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                                // The order matters: initMeeting registers the meeting and
                                // subscribe callbacks, then joinMeeting binds the render views,
                                // then initAudioVideoStream starts the streams.
                                MultiRecordCertificationActivity.getRecordManager(activity)
                                        .initMeeting(MultiRecordCertificationActivity.getMeetingCallback(activity),
                                        MultiRecordCertificationActivity.getSubscribeCallback(activity));

                                String currentRoomNo = activity.roomNo;
                                // An empty room number only triggers a toast. The join below is
                                // still attempted with that value.
                                if (currentRoomNo == null || currentRoomNo.isEmpty()) {
                                    PAFFToast.showBottom("\u623f\u95f4\u53f7\u4e3a\u7a7a\uff0c\u6682\u65f6\u65e0\u6cd5\u8fdb\u884c\u8fdc\u7a0b\u53cc\u5f55");
                                }
                                PaLogger.d("try to join meeting, roomid: " + activity.roomNo);

                                //加入meeting房间
                                MultiRecordCertificationActivity.getRecordManager(activity).joinMeeting(activity.roomNo, activity.roomId2,
                                        MultiRecordCertificationActivity.getRendererRecordView(activity).getAgentRenderView(),
                                        MultiRecordCertificationActivity.getRendererRecordView(activity).getApplicantRenderView(),
                                        MultiRecordCertificationActivity.getRendererRecordView(activity).getInsuranceRenderView(),
                                        MultiRecordCertificationActivity.getRendererRecordView(activity).getSecondInsuranceRenderView(),
                                        MultiRecordCertificationActivity.getRendererView(activity));

                                //初始化流
                                MultiRecordCertificationActivity.getRecordManager(activity).initAudioVideoStream();


                            }
                        });
                    }

                }
            };
            remoteRecordManager2.initSDk(configMap,true,engineLoginCallback,true);
        }


    }


    /**
     * Collects location lists that arrive split across messages. tl is the partition count and cI
     * is this chunk's index. Example: with tl "3", the chunks with cI "1" and "2" are stored under
     * the key, and the chunk with cI "3" hands the collected list to QualityResultControl and
     * drops the key.
     */
    public final void handleRenderCoordinates(MessageData.RenderViewCoordinates coordinatesData) {
        if (PatchProxy.proxy(new Object[]{coordinatesData}, this, patchChange, false, 1140, new Class[]{MessageData.RenderViewCoordinates.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null message is ignored.
        if (coordinatesData != null) {
            int partition = OcftStringUtils.parseInt(coordinatesData.getTl());
            int partitionIndex = OcftStringUtils.parseInt(coordinatesData.getcI());

            String key = coordinatesData.getCmd() + "_" + coordinatesData.getPoint();
            ArrayList<QualityResult.LoactionList> loacationList = locationListMap.get(key);
            if (loacationList == null) {
                loacationList = new ArrayList<>(coordinatesData.getImageLoactionList());
                locationListMap.put(key, coordinatesData.getImageLoactionList());
            } else {
                loacationList.addAll(coordinatesData.getImageLoactionList());
            }

            // the collected locations are handed over once the last partition has arrived
            boolean isLast = (partition == partitionIndex);

            if (isLast) {
                QualityResultControl.getInstance().updateLoactionList(coordinatesData.getPoint(), coordinatesData.getCmd(), loacationList);
                locationListMap.remove(key);
            }
        }
    }


    /**
     * Agent ID certificate check, sent through request "13". If no request is registered under
     * that id, nothing is sent and no callback fires.
     */
    public final void performIdDetection(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, patchChange, false, 1176, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("\u4ee3\u7406\u4eba\u8bc1\u4ef6\u68c0\u6d4b");
        // Records that the pending check is the ID check. performLicensedDetection clears it.
        identityCheckMode = true;
        ICommonHttpRequest commonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("13");
        if (commonHttpRequest != null) {
            commonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                public static ChangeQuickRedirect patchChange;

                @Override
                public void onFailure(Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{map}, this, patchChange, false, 1406, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RecordTrack.recordError("\u8bc1\u4ef6\u68c0\u6d4b\u5931\u8d25");
                    DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u5931\u8d25" + map.toString());
                    MultiRecordCertificationActivity.setDetectionFlag(MultiRecordCertificationActivity.this, "N");
                    MultiRecordCertificationActivity.onDetectionError(MultiRecordCertificationActivity.this, map);
                }

                @Override
                public void onSuccess(Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{map}, this, patchChange, false, 1405, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // "00000" means passed and resets the retry count. "F0000" and "C3100" mean
                    // not passed with flag "Y". "E0001" means not passed with true as the last
                    // argument. Any other code goes to the error path with flag "N".
                    if ("00000".equals(map.get("resultCode"))) {
                        DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u901a\u8fc7" + map.get("resultCode"));
                        MultiRecordCertificationActivity.setDetectionRetryCount(MultiRecordCertificationActivity.this, 0);
                        MultiRecordCertificationActivity.onDetectionSuccess(MultiRecordCertificationActivity.this, map);
                    } else if (!"F0000".equals(map.get("resultCode")) && !"C3100".equals(map.get("resultCode"))) {
                        if ("E0001".equals(map.get("resultCode"))) {
                            MultiRecordCertificationActivity.onDetectionNotPassed(MultiRecordCertificationActivity.this, map, true);
                        } else {
                            RecordTrack.recordError("\u8bc1\u4ef6\u68c0\u6d4b\u5f02\u5e38");
                            DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u5f02\u5e38" + map.get("resultCode"));
                            MultiRecordCertificationActivity.setDetectionFlag(MultiRecordCertificationActivity.this, "N");
                            MultiRecordCertificationActivity.onDetectionError(MultiRecordCertificationActivity.this, map);
                        }
                    } else {
                        DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u4e0d\u901a\u8fc7" + map.get("resultCode"));
                        RecordTrack.recordError("\u8bc1\u4ef6\u68c0\u6d4b\u4e0d\u901a\u8fc7");
                        MultiRecordCertificationActivity.setDetectionFlag(MultiRecordCertificationActivity.this, "Y");
                        MultiRecordCertificationActivity.onDetectionNotPassed(MultiRecordCertificationActivity.this, map, false);
                    }
                }

                @Override
                public void onSuccessList() {}
            });
            commonHttpRequest.startHttpRequest(map);
        }
    }


    /**
     * Agent licence check, sent through request "19". The result codes mirror the ID check except
     * for "E3002".
     */
    public final void performLicensedDetection(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, patchChange, false, 1175, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("\u4ee3\u7406\u4eba\u6267\u4e1a\u8bc1\u68c0\u6d4b");
        identityCheckMode = false;
        ICommonHttpRequest commonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("19");
        if (commonHttpRequest != null) {
            commonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                public static ChangeQuickRedirect patchChange;

                @Override
                public void onFailure(Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{map}, this, patchChange, false, 1404, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RecordTrack.recordError("\u8bc1\u4ef6\u68c0\u6d4b\u5931\u8d25");
                    DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u5931\u8d25" + map.toString());
                    MultiRecordCertificationActivity.setDetectionFlag(MultiRecordCertificationActivity.this, "N");
                    MultiRecordCertificationActivity.onDetectionError(MultiRecordCertificationActivity.this, map);
                }

                @Override
                public void onSuccess(Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{map}, this, patchChange, false, 1403, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if ("00000".equals(map.get("resultCode"))) {
                        DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u901a\u8fc7" + map.get("resultCode"));
                        MultiRecordCertificationActivity.setDetectionRetryCount(MultiRecordCertificationActivity.this, 0);
                        MultiRecordCertificationActivity.onDetectionSuccess(MultiRecordCertificationActivity.this, map);
                    } else if (!"F0000".equals(map.get("resultCode")) && !"C3100".equals(map.get("resultCode"))) {
                        // "E3002" is reported as not passed with false, so it does not take the
                        // error path that the other unknown codes take.
                        if ("E3002".equals(map.get("resultCode"))) {
                            RecordTrack.recordError("\u8bc1\u4ef6\u68c0\u6d4b\u5f02\u5e38");
                            DrLogger.d("AUDIO_VIDEO",
                                    "\u8bc1\u4ef6\u68c0\u6d4b\u5f02\u5e38\u4e14\u65e0\u9700\u91cd\u8bd5"
                                    + map.get("resultCode"));
                            MultiRecordCertificationActivity.setDetectionFlag(MultiRecordCertificationActivity.this, "N");
                            MultiRecordCertificationActivity.onDetectionNotPassed(MultiRecordCertificationActivity.this, map, false);
                        } else {
                            RecordTrack.recordError("\u8bc1\u4ef6\u68c0\u6d4b\u5f02\u5e38");
                            DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u5f02\u5e38" + map.get("resultCode"));
                            MultiRecordCertificationActivity.setDetectionFlag(MultiRecordCertificationActivity.this, "N");
                            MultiRecordCertificationActivity.onDetectionError(MultiRecordCertificationActivity.this, map);
                        }
                    } else {
                        DrLogger.d("AUDIO_VIDEO", "\u8bc1\u4ef6\u68c0\u6d4b\u4e0d\u901a\u8fc7");
                        RecordTrack.recordError("\u8bc1\u4ef6\u68c0\u6d4b\u4e0d\u901a\u8fc7");
                        MultiRecordCertificationActivity.setDetectionFlag(MultiRecordCertificationActivity.this, "Y");
                        MultiRecordCertificationActivity.onDetectionNotPassed(MultiRecordCertificationActivity.this, map, false);
                    }
                }

                @Override
                public void onSuccessList() {}
            });
            commonHttpRequest.startHttpRequest(map);
        }
    }


    /**
     * Entry point before recording. If a current command exists, the state-check timer is armed
     * and the remote screen is requested. Otherwise the list of recording nodes is shown.
     */
    public final void perpareStartRecord() {
        if(PatchProxy.proxy(new Object[0], this, patchChange, false, 1157, new Class[0], Void.TYPE).isSupported){
            return;
        }

        SpeechLogHelper.recordSpeechConfigLog();

        if(!TextUtils.isEmpty(RecordConfigHolder.getInstance().getCurrentCommand())){
            // An existing timer is reused with a new timeout rather than started twice. A new
            // timer takes the remote user list from meetingCallback, so meetingCallback must be
            // set by this point.
            if (stateCheckTask != null) {
                stateCheckTask.setMaxTimeout(CommonConstants.BeforeRecordTimeOut);
            } else {
                stateCheckTask = new StateCheckTimerTask(CommonConstants.BeforeRecordTimeOut, this);
                stateCheckTask.setRemoteUserIdMap(meetingCallback.getRemoteUserList());
                stateCheckTask.setHeartTime(CommonConstants.RTC_HEART_BEAT);
                stateCheckTask.start();
            }
            requestRemoteScreen();
        } else {
            // With no current command, recording is not ready yet.
            recordReady = false;
            showRecordNodesList();

        }

        // The log directory is created in both branches, under the current business number.
        DeviceUtil.createLogDir(this, OcftLogHttpUtil.getInstance().getBusinessNo());

    }


    public final void prepareRecorder() {
        if(PatchProxy.proxy(new Object[0], this, patchChange, false, 1193, new Class[0], Void.TYPE).isSupported){
            return;
        }

        // From here on, onStop breaks the recording unless chapterFinished is set.
        flowType = true;
        OcftCommonConstants.recordState = "4";
        bottomBar.setVisibility(View.GONE); // the checks are done: their panel gives way to the recording
        loadingGif.setVisibility(View.VISIBLE);
        headerText.setVisibility(View.GONE);

        showVoiceBroadcastView();

        // The start time is handed to the quality result before remote recording begins, so
        // results are measured from that point.
        QualityResultControl.getInstance().setStartTime(startTime);

        // Without a remote record manager, only the UI switches to the recording state.
        if (remoteRecordManager2 != null) {
            requestStartRecord2();
        }

    }


    /**
     * Shows a command's screen by resetting every panel to the base state: content, bottom bar and
     * an empty guide text are visible, and all other panels are hidden. Callers then reveal the
     * panels that the command needs.
     */
    public void applyCommand(Command command) {
        if(PatchProxy.proxy(new Object[]{command}, this, patchChange, false, 1230, new Class[]{Command.class}, Void.TYPE).isSupported){
            return;
        }

        localTitleView.bindCommand(command);
        // A restart command keeps the current render layout instead of applying the layout mode
        // again.
        if (!command.isReStartCommand()) {
            renderView.applyLayoutMode();
        }
        rootLayout2.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        jalnoZaContainer.setVisibility(View.GONE);
        fileShowView.setVisibility(View.GONE);
        jalnoZaView.setVisibility(View.GONE);
        guideTextView.setVisibility(View.VISIBLE);
        guideTextView.setText("");
        speechView.setVisibility(View.GONE);
        suspendView.setVisibility(View.GONE);

    }


    public ArrayList<UserLocationResult> locationList = new ArrayList<>();

    public boolean screenRecording = false;

    public boolean resReleased;

    public int scrollOffset = 0;


    public boolean resultViewShown = false;

    public boolean commandPaused = false;

    public int countdownSeconds;

//内存监控
    public byte[] cachedBytes = null;

    public volatile boolean threadFlag;


    public final void showRecordNodeTips() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1118, new Class[0], void.class).isSupported) {
            return;
        }
        List<String> codes = RecordConfigHolder.getInstance().getRoleCodes();
        int size = 0;
        // The list starts after a blank line and has one "n.code" line per role code, numbered
        // from 1. With null codes the tip shows 0 and no list.
        StringBuilder sb = new StringBuilder("\r\n");
        sb.append("\n");
        if (codes != null) {
            size = codes.size();
            int index = 1;
            for (String code : codes) {
                sb.append(index).append('.').append(code).append("\r\n");
                index++;
            }
        }
        String count = String.valueOf(size);
        String str = String.format(getString(R.string.ai_record_node_tips), size);
        SpannableString ss = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The count is highlighted at the first place its digits occur in the formatted text. That
        // is the format placeholder only if no earlier text contains the same digits.
        int start = str.indexOf(count);
        ss.setSpan(foregroundColorSpan, start, start + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(styleSpan, start, start + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        guideTextView.setMovementMethod(new ScrollingMovementMethod());
        guideTextView.setText(TextUtils.concat(ss, sb.toString()));
    }


    /**
     * 录音录像异常信息
     */
    public final void recordVideoExceptionLog(String key, String value) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{key, value}, this, patchRedirect, false, 1146, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Each call adds one log item under the front-end audio/video information type, with the
        // given key as name and value as value.
        OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
        itemList.setItemName(key);
        itemList.setItemValue(value);
        itemList.setItemType("前端音视频信息类");
        OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
    }


    /**
     * 注册广播事件
     */
    public final void registerBroadCastReceiver() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1145, new Class[0], void.class).isSupported) {
            return;
        }
        broadcastReceiver = new MyBroadCastReceiver();
        IntentFilter broadCastFilter = new IntentFilter();
        broadCastFilter.addAction("com.pingan.insurance.finish");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it. Older versions use the plain form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, broadCastFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, broadCastFilter);
        }
    }


    /**
     * release resources
     */
    public final void releaseRes() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1209, new Class[0], void.class).isSupported) {
            return;
        }
        // Teardown runs once. The flag is set before any step, so a second call only logs and
        // returns, even one made while teardown is still running.
        if (resReleased) {
            PaLogger.d("stopRecord has called, now just do nothing");
            return;//avoid duplicated invoke
        }
        PaLogger.d("stopRecord......");
        resReleased = true;

        if (null != stateCheckTask) {
            stateCheckTask.stop();
            stateCheckTask = null;
        }
        if (null != heartbeatTimer) {
            heartbeatTimer.stop();
            heartbeatTimer = null;
        }
        // Screen recording has to stop before the share and the projection are torn down, as the
        // note on screenRecording requires.
        if (screenRecording) {
            stopScreenRecording();
        }
        stopScreenShare();
        //发送停止录制指令
        RecordFlow.getInstance().stopCurrent();
        RecordTimer.getInstance().release();
        //然后清除并释放资源
        recordController.releaseCamera();
        recordController.releaseAsr();
        recordController = null;
        cameraContainer = null;
        if (SpeechManager.peekInstance() != null) {
            SpeechManager.peekInstance().release();
        }
        RecordFlow.getInstance().release();
        if (null != localTitleView) {
            localTitleView.release();
            localTitleView = null;
        }
        ASRInterfaceManager.releaseInstance();
        if (mediaProjection != null) {
            // Clearing mContext drops the projection's reference to the Context before it is
            // stopped. If the field can't be found or written, the exception is only printed and
            // stop() still runs.
            Class<?> clas = mediaProjection.getClass();
            try {
                //获取MediaProjection的类成员对象mContext
                Field field = clas.getDeclaredField("mContext");
                //使mContext可以被访问
                field.setAccessible(true);
                //将MediaProjection对象的mContext设置为空
                field.set(mediaProjection, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // MediaProjection exists only from API 21.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                mediaProjection.stop();
            }
            mediaProjection = null;
        }
        projectionManager = null;
        stopService(new Intent(this, ScreenRecorderService.class));
        ScreenRecorderService.setScreenRecordCallBack(null);
        if (null != executor) {
            executor.shutdown();
            executor = null;
        }
        // Only a live remoteRecordManager2 leads to the exit-room report (operateType 2), and it
        // is skipped while commandPaused. recordParams must be non-null on that path. Without
        // remoteRecordManager2, the shared instance is destroyed only when
        // GET_ALL_LOCATION_BEFORE_GET_RULE is "1".
        if (remoteRecordManager2 != null) {
            remoteRecordManager2.destroy();
            if (!commandPaused) {
                recordParams.put("operateType", "2");
                recordParams.put("operateResult", "退出房间成功");
                speech.SpeechManager.getInstance().reportOperate(recordParams);
            }
        } else if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
            RemoteRecordManager remoteRecordManager = RemoteRecordManager.getInstance();
            remoteRecordManager.destroy();
        }
        CommonHttpRequestList.getInstance().destroy();
        speech.SpeechManager.getInstance().clearPending();
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();//结束时上传预警信息
        audioModule = null;
    }


    public final void repeatLocationControl(String method) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{method}, this, patchRedirect, false, 1161, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Calls with the counter at 0 or 1 retry the location-control request. From the third call
        // on, the failure dialog is shown instead. The counter is never reset here, so every later
        // call also shows the dialog.
        if (countdownSeconds < 2) {
            getLocationControlConfig();
        } else {
            hideLoadingDialog();
            showForceLocationControlDialog("获取用户位置管控信息失败，请稍后再试。", "确认", method);
        }
        countdownSeconds++;
    }


    /**
     * request necessary permissions
     */
    public final void requestNecessaryPermission() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1134, new Class[0], void.class).isSupported) {
            return;
        }
        // Runtime permission requests exist only from API 23. With autoStart false nothing is
        // requested here.
        if (autoStart && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DrLogger.d("RECORDING", "新远程 | onCreate()，请求相机权限，PERMISSION_CAMERA");
            com.yanzhenjie.permission.AndPermission.with(this).requestCode(10001).permission("android.permission.CAMERA", "android.permission.READ_PHONE_STATE")
                    .send();
        }
    }


    public void requestScreenRecordPermission() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1214, new Class[0], void.class).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && projectionManager != null) {
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            PackageManager packageManager = appContext.getPackageManager();
            // Some devices have no activity for the capture intent, and starting it anyway would
            // throw. That case is only logged and uploaded.
            ResolveInfo resolveInfo = packageManager.resolveActivity(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                // appContext must be this activity for the cast to succeed. The grant comes back
                // under request code 10003.
                DrLogger.d("RECORDING", "新远程 | requestScreenRecordPermission()，请求录屏权限");
                ((MultiRecordCertificationActivity) appContext).startActivityForResult(captureIntent, 10003);
            } else {
                DrLogger.d("RECORDING", "新远程 | requestScreenRecordPermission()，请求录屏权限，packageManager.resolveActivity == null");
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类",
                        "请求录屏权限",
                        "录屏授权的Activity为空",
                        TimeUtil.getTimeStr());
            }
        } else {
            DrLogger.d("RECORDING", "新远程 | requestScreenRecordPermission()，不能请求录屏权限，SDK_INT = " + Build.VERSION.SDK_INT + ", projectionManager = " + projectionManager);
        }
    }


    public final boolean isAllCameraOpen() {
        hotfix.patch.proxy.PatchProxyResult result = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1259, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reports false until a meeting callback exists.
        return meetingCallback != null && meetingCallback.isAllOpenCamera();
    }


    /**
     * 按朗读进度滚动引导词
     *
     * @param command
     * @param progress 朗读进度百分比
     */
    public final void scrollChapterContent(Command command, float progress) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{command, new Float(progress)}, this, patchRedirect, false, 1223, new Class[]{Command.class, float.class}, void.class).isSupported) {
            return;
        }
        String voiceTxt = voiceTipView.getText().toString();
        String txt = command.getTextGuideTips();
        if (voiceTxt == null || voiceTxt.length() <= 0) return;
        if (txt == null || txt.length() <= 0) return;
        int lineCount = voiceTipView.getLineCount();//获取总的行数
        int viewHeight = voiceTipView.getCompoundPaddingTop() + voiceTipView.getCompoundPaddingBottom();//补上padding的高度
        Layout layout = voiceTipView.getLayout();//返回内容的显示布局
        if (layout != null) {
            // getLineTop(lineCount) is the bottom of the last line, so viewHeight becomes the full
            // text height plus vertical padding. If that fits inside the view there is nothing to
            // scroll.
            viewHeight += layout.getLineTop(lineCount);//整个控件内容显示部分的高度
            int voiceMaxHeight = voiceTipView.getHeight();//取控件的高度
            if (viewHeight <= voiceMaxHeight) {
                return;
            }
            // Worked example: a 200-char voice text holding a 50-char guide at index 100, at
            // progress 50, with 1200px of content in a 600px view, gives 0.5 + 0.25 * 0.51 =
            // 0.6275 of the text. Times 2 that is 1.255, so the view scrolls to (1.255 - 0.9) *
            // 600 = 213px. The +1 lets progress 99 reach the end of the guide.
            float startIndex = (float) voiceTxt.indexOf(txt) / voiceTxt.length();
            float words = (float) txt.length() / voiceTxt.length();
            float indexPercent = startIndex + words * ((progress + 1.0F) / 100.0F); //计算句比
            float percentHeight = (indexPercent * ((float) viewHeight / voiceMaxHeight));//计算滚动的偏移量
            // Nothing scrolls until the read position passes 90% of the visible height. Past that,
            // the offset keeps it at that line.
            if (percentHeight > 0.9) {
                scrollOffset = (int) ((percentHeight - 0.9) * voiceMaxHeight);
                voiceTipView.scrollTo(0, scrollOffset);
            }
        }
    }


    public final void setCertificationResult() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1203, new Class[0], void.class).isSupported) {
            return;
        }
        certificationResult = new CertificationResult();
        certificationResult.setAiResult(QualityResultControl.getInstance().getAICheckResult());
        certificationResult.setAiCheckExtendList(QualityResultControl.getInstance().getPointAllOrderList());
        // Empty lists are left unset on the result rather than set as empty.
        if (environmentList != null && environmentList.size() > 0) {
            certificationResult.setEnvironmentTestingList(environmentList);
            DrLogger.d("MESSAGE", "新远程||环境检测的数据：" + environmentList.size());
        }
        if (locationList != null && locationList.size() > 0) {
            certificationResult.setUserLocationManagementList(locationList);
            DrLogger.d("MESSAGE", "新远程||环境检测的结果" + locationList.size());
        }
        certificationResult.setStartTime(QualityResultControl.getInstance().getRecordStartTime());
        long endTime = System.currentTimeMillis() + startTime;
        QualityResultControl.getInstance().setRecordEndTime(TimeUtil.getFormatTimeStr(endTime));
        certificationResult.setEndTime(QualityResultControl.getInstance().getRecordEndTime());
        // The disconnection periods are attached as a JSON string only when at least one was
        // recorded.
        if (continueRecordManager != null && continueRecordManager.getDisconnectionTimeBeansList() != null && continueRecordManager.getDisconnectionTimeBeansList().size() > 0) {
            String json = GsonUtil.beanToString(continueRecordManager.getDisconnectionTimeBeansList());
            DrLogger.d("RECORDING", "断线续录|掉线时间段：" + json);
            certificationResult.setDisconnectionTimeList(json);
        }

        DeviceUtil.reNameLogFiles();
        // Without a screen muxer no full-screen file key or path is attached.
        if (screenMuxer != null) {//录屏
            certificationResult.setFullScreenFileKey(screenMuxer.getFullScreenFileKey());
            certificationResult.setFullScreenMP4Path(screenMuxer.getFullScreenMP4Path());
        }
    }


    public final void setEnvironmentResult(String errorString, String resultCode) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{errorString, resultCode}, this, patchRedirect, false, 1262, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // environmentDetection must already exist. detectResults keeps growing across calls, so
        // each call adds one entry and sets the whole list again.
        environmentDetection.setRole("1");
        HashMap<String, String> dt = new HashMap<>();
        dt.put("envType", errorString);
        dt.put("result", resultCode);
        detectResults.add(dt);
        environmentDetection.setEnvironmentResultList(detectResults);
    }


    public final void setMargins(View view, int left, int top, int right, int bottom) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, 1190,
                new Class[]{View.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Layout params without margins are left untouched.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // On tablets, top becomes the 16dp dimension when 8 is passed and the 76dp dimension
            // otherwise, while left, right and bottom are applied as raw pixels. On phones all
            // four are converted from dp.
            if (ScreenUtil.isTablet(this)) {
                int t1 = getResources().getDimensionPixelSize(R.dimen.ocft_dp_76);
                p.setMargins(left, (top == 8 ? getResources().getDimensionPixelSize(R.dimen.ocft_dp_16) : t1), right, bottom);
            } else {
                p.setMargins(ScreenUtil.dip2px(this, left), ScreenUtil.dip2px(this, top),
                        ScreenUtil.dip2px(this, right), ScreenUtil.dip2px(this, bottom));
            }

            view.requestLayout();
        }
    }


    /**
     * 设置上传后台的返回结果
     *
     * @param map
     * @return
     */
    public final Map<String, Object> setResultMap(Map<String, Object> map) {
        hotfix.patch.proxy.PatchProxyResult result = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{map}, this, patchRedirect, false, 1181, new Class[]{Map.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, Object>) result.result;
        }
        Map<String, Object> resultMap = new HashMap<>();
        // recordParams must be set. A missing businessNo is stored as null.
        String businessNo = recordParams.get("businessNo");
        resultMap.put("businessNo", businessNo);
        resultMap.put("aiIdVerify", map.get("resultData"));
        // "00000" maps to "01" and "F0000" to "02". Any other code, including a missing one, maps
        // to "03".
        if ("00000".equals(map.get("resultCode"))) {
            resultMap.put("aiCheckResult", "01");
        } else if ("F0000".equals(map.get("resultCode"))) {
            resultMap.put("aiCheckResult", "02");
        } else {
            resultMap.put("aiCheckResult", "03");
        }
        return resultMap;
    }


    public final void setTextAndDrawable(TextView tv, int txt, int img, boolean clearChecked) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{tv, new Integer(txt), new Integer(img), new Byte(clearChecked ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 1191,
                new Class[]{TextView.class, int.class, int.class, boolean.class}, void.class).isSupported) {
            return;
        }
        tv.setText(getResources().getText(txt));

        // false marks the item orange and true resets it to white. The drawable goes on the left
        // side only.
        if (!clearChecked)
            tv.setTextColor(Color.parseColor("#ff6600"));
        else
            tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(img), null, null, null);
    }


    public void setVisibilityUI(int VISIBLE) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{new Integer(VISIBLE)}, this, patchRedirect, false, 1219, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        rootLayout.setVisibility(VISIBLE);
    }


    /**
     * 显示当前录制结果视图
     */
    public final void showCurCertificationResultView() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1200, new Class[0], void.class).isSupported) {
            return;
        }
        RecordTrack.recordEvent("录制完成页面");
        RecordFlow.getInstance().onResume();
        sendMessage2(new MessageData.OnRecordResult(), "33", "", "", null);
        resultViewShown = true;
        additionalRecordPending = true;
        endSuspendView();
        rootLayout.setVisibility(View.VISIBLE);
        jalnoZaLayout.setVisibility(View.VISIBLE);
        localTitleView.resetMicState();
        localTitleView.markVoiceLocked();
        shareTitleView.hideMicImage();
        rootLayout2.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        renderView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        guideTextView.setVisibility(View.GONE);
        recoverNormalView(true);
        certificationResultShow();
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();
        // Once the result view is shown, the detector's timer is cancelled and abnormalReported is
        // forced to true.
        if (null != remoteSameFrameDetector) {
            remoteSameFrameDetector.cancelTimer();
            remoteSameFrameDetector.abnormalReported.getAndSet(true);
        }
    }


    public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

    public static volatile boolean globalFlag = false;

    public TextView countText;

    public ImageView backIcon2;

    public String infoText;

    public String extraValue;

    public Command pendingCommand;

    public LinearLayout mainLayout;

    public LinearLayout detailLayout;

    public ImageView iconView;

    public String messageText;

    public OcftDrCommonDialog loadingDialog;

    public boolean isReady = false;

    public boolean isPending = false;

    public byte[] imageData = null;

    public int verifyCount;

    public boolean agentIdPassed;

    public boolean supervisorIdPassed;

    public boolean agentLicensePassed;

    public boolean assistantIdPassed;

    public boolean assistantLicensePassed;

    public boolean isIdVerifyDetection;

    public String isVerifyForceControl;

    public String isLicensedForceControl;


    /**
     * 结束录制
     */
    public void showEndRecordDialog(final String logMessage, final String sure,
                                    final boolean success, final String errorMsg) {
        // When this call through $PChange reports the call handled, nothing below runs. The same
        // guard opens every method here.
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{logMessage, sure, new Byte(success ? (byte) 1 : (byte) 0), errorMsg}, this, $PChange, false, 1165, new Class[]{String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Recording and the current flow step stop before the dialog appears, so nothing keeps
        // capturing while the user reads the message.
        onRecordStopped(true);
        RecordFlow.getInstance().stopCurrent();
        // The dialog cannot be cancelled, so the positive button is the only way out, and it
        // always finishes the activity.
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this).setMessage(logMessage)
                .setPositiveButton(sure, new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, $PChange, false, 1371, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();

                        OcftLogDataBean.ItemList item = new OcftLogDataBean.ItemList();
                        // The logged item name only depends on success: "完成双录" when true, "退出双录"
                        // when false. logMessage becomes the item value.
                        if (success) {
                            item.setItemName("完成双录");
                        } else {
                            item.setItemName("退出双录");
                        }
                        item.setItemValue(logMessage);
                        item.setItemType("前端操作异常类");
                        item.setItemRemark("App=示例应用,SDKVersion = 37.0.1 ,rtcSDK=2.23.3.07121456,科技SDK版本号="
                                + SdkVersion.getVersion());
                        OcftLogHttpUtil.getInstance().addUploadLogData(item);

                        finish();
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();

        // The meeting is left as soon as the dialog is shown, not when the button is pressed. The
        // user is already out of the meeting while the message is on screen.
        if (remoteRecordManager2 != null) {
            remoteRecordManager2.leaveMeeting();
        }
    }


    public void showLoadingDialog(final String msg) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{msg}, this, $PChange, false, 1245, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d("显示Loading对话框");
        // Dialog work is posted to the UI thread, so this method may be called from any thread.
        runOnUiThread(new Runnable() {
            public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

            @Override
            public void run() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PChange, false, 1462, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Nothing is shown once this activity is finishing or destroyed, because showing a
                // dialog on a dead window fails.
                if (!isFinishing() && !isDestroyed()) {
                    // Any earlier loading dialog is dismissed first, so at most one is held in
                    // loadingDialog at a time.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    loadingDialog = OcftDrDialogUtil.getLoadingDialog(getHostActivity(MultiRecordCertificationActivity.this), msg);
                    // The dialog is built on the host activity, so that host is checked for null
                    // and finishing as well as this activity.
                    if (loadingDialog != null && !loadingDialog.isShowing() &&
                            getHostActivity(MultiRecordCertificationActivity.this) != null && !getHostActivity(MultiRecordCertificationActivity.this).isFinishing()) {
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                    }
                }

            }
        });
    }


    /**
     * 显示没有权限的弹框
     */
    public final void showPermissionDenyDialog(final String positiveButton, final String message) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{positiveButton, message}, this, $PChange, false, 1217, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The button text is always "确认", and its clicks go to cancelClickListener. The dialog is
        // kept in cancelDialog.
        cancelDialog = OcftDrDialogUtil.getCommonDialog(this, message, "确认", null, cancelClickListener);
        // Only outside touches are blocked here, so the back key can still cancel the dialog.
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
    }


    /**
     * 音量
     */
    public final void showVoiceNoPassDialog(final float noPassDb) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{new Float(noPassDb)}, this, $PChange, false, 1182, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this).setMessage("扬声器音量不合格，请提高手机音量")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, $PChange, false, 1407, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        dispatchFinishDetectionPrepareRecord(MultiRecordCertificationActivity.this);
                    }
                }).create();
        // This dialog can be cancelled. Dismissing it that way skips
        // dispatchFinishDetectionPrepareRecord, which only runs from the confirm button.
        dialog.setCancelable(true);
        dialog.show();
        // The measured noPassDb goes into the exception log, so the failing volume can be seen
        // later.
        recordVideoExceptionLog("扬声器未开启提示", "音量大小：" + noPassDb);

    }


    public final void showWeakLocationControlDialog(final String logMessage) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{logMessage}, this, $PChange, false, 1164, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog cannot be cancelled, so the user must pick exit or continue.
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this).setMessage(logMessage)
                .setPositiveButton("退出录制", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, $PChange, false, 1370, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // On exit the meeting is left before the activity finishes.
                        if (getRecordManager(MultiRecordCertificationActivity.this) != null) {
                            getRecordManager(MultiRecordCertificationActivity.this).leaveMeeting();
                        }
                        finish();
                    }
                })
                .setNegativeButton("继续录制", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, $PChange, false, 1369, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // Choosing to continue restarts preparation for recording.
                        invokePrepareStartRecord(MultiRecordCertificationActivity.this);
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }


    public final void showForceLocationControlDialog(final String logMessage, final String buttonText, final String videoLog) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{logMessage, buttonText, videoLog}, this, $PChange, false, 1163, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The end of recording is tracked as soon as the dialog is shown, before the user presses
        // anything.
        RecordTrack.endRecord("强控：" + logMessage);
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this).setMessage(logMessage)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, $PChange, false, 1368, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        if (getRecordManager(MultiRecordCertificationActivity.this) != null) {
                            getRecordManager(MultiRecordCertificationActivity.this).leaveMeeting();
                        }
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "位置管控", videoLog);
                        RecordTrack.recordError("位置强控");
                        // Leaving the meeting, uploading the log and tracking the error all happen
                        // before breakRecord.
                        breakRecord("位置管控");
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }


    public final void showIdentifyVerificationConfirmView(CharSequence tip, CharSequence resultMsg) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{tip, resultMsg}, this, $PChange, false, 1168, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        backIcon.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        boolean isForceControl = false;
        // Force control needs checkControl to be "Y". isIdVerifyDetection then picks which flag
        // applies: isVerifyForceControl for ID documents, isLicensedForceControl for licenses.
        // Null strings count as not "Y".
        if ("Y".equals(checkControl) && isIdVerifyDetection && "Y".equals(isVerifyForceControl)) {
            isForceControl = true;//证件检测强控
        } else if ("Y".equals(checkControl) && !isIdVerifyDetection && "Y".equals(isLicensedForceControl)) {
            isForceControl = true;//执业证强控
        }
        // The chosen strong or weak control outcome and all of its inputs are uploaded before the
        // UI changes.
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "证件检测强弱控", TimeUtil.getTimeStr(), "checkControl =" + checkControl + " ,isIdVerifyDetection = " + isIdVerifyDetection + " ," +
                "isVerifyForceControl = " + isVerifyForceControl + " ,isIdVerifyDetection= " + isIdVerifyDetection + " isLicensedForceControl= " + isLicensedForceControl + "是否强控 = " + isForceControl);
        // Under force control the same button reads "确认" instead of "继续录制", so the user is not
        // offered to keep recording.
        if (isForceControl) {//强控时不显示‘继续录制’按钮
            cancelButton2.setText("确认");
        } else {
            cancelButton2.setText("继续录制");
        }
        cancelButton2.setVisibility(View.VISIBLE);

        closeIcon.setVisibility(View.GONE);
        countText.setVisibility(View.GONE);
        backIcon2.clearAnimation();
        backIcon2.setBackground(getResources().getDrawable(R.drawable.dr_loading_no_qualified));
        identifyTipText.setText(tip);
        identifyTipText.setTextColor(Color.parseColor("#ff6600"));
        Drawable drawable = getResources().getDrawable(R.drawable.ocft_ic_attention);
        identifyTipText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        errorText.setText(resultMsg);
        errorText.setVisibility(View.VISIBLE);
    }


    public final void showIdentifyVerificationReIdentifyView(CharSequence tip, CharSequence resultMsg) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{tip, resultMsg}, this, $PChange, false, 1169, new Class[]{CharSequence.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // This differs from the confirm view only in its buttons: confirmButton is shown for
        // another try, and cancelButton2 is hidden.
        backIcon.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        cancelButton2.setVisibility(View.GONE);

        closeIcon.setVisibility(View.GONE);
        countText.setVisibility(View.GONE);
        backIcon2.clearAnimation();
        backIcon2.setBackground(getResources().getDrawable(R.drawable.dr_loading_no_qualified));
        identifyTipText.setText(tip);
        identifyTipText.setTextColor(Color.parseColor("#ff6600"));
        Drawable drawable = getResources().getDrawable(R.drawable.ocft_ic_attention);
        identifyTipText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        errorText.setText(resultMsg);
        errorText.setVisibility(View.VISIBLE);
    }


    public final void showIdentifyVerificationSuccessResultView(String successTip) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{successTip}, this, $PChange, false, 1170, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        backIcon.setVisibility(View.VISIBLE);

        countdownText.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.GONE);
        countText.setVisibility(View.GONE);
        backIcon2.clearAnimation();
        backIcon2.setBackground(getResources().getDrawable(R.drawable.dr_loading_qualified));
        setTextAndDrawable(identifyTipText, successTip, R.drawable.ocft_ic_tick_green, true);
        errorText.setVisibility(View.GONE);

        // The timer runs 4000 ms and ticks every 1000 ms. When it finishes, the bottom layout is
        // hidden and the top layout is shown.
        new RecordCountDownTimer((FragmentActivity) getActivity(), 4000L, 1000L, new RecordCountDownTimer.CountDownTimerEvent() {
            public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

            @Override
            public void onTick(long millisUntilFinished) {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, $PChange, false, 1397, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Integer division truncates, so 3999 ms remaining shows "3".
                String skipStr = String.valueOf((int) (millisUntilFinished / 1000L));
                MultiRecordCertificationActivity.this.identifyTimeSkipText.setText(getResources().getString(R.string.identify_verification_time_skip_tip, skipStr));
            }

            @Override
            public void onFinish() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PChange, false, 1398, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MultiRecordCertificationActivity.this.identifyVerificationLayout.setVisibility(View.GONE);
                MultiRecordCertificationActivity.this.bottomBar.setVisibility(View.VISIBLE);
                RecordTrack.recordEvent("环境检测");
            }
        });
    }


    /**
     * 发送airSign 命令
     */
    public final void sendJalnoZaCommand(final Command command) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{command}, this, $PChange, false, 1228, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        // Special handling only applies when additional recording is ready and a pending command
        // exists. Every other case shows the air-sign control locally.
        if (additionalRecordCommandReady) {
            if (pendingCommand != null) {
                if (isCommandForOtherRole(command)) {
                    MessageData.GetScreenObj getScreenObj = new MessageData.GetScreenObj();
                    getScreenObj.setStop("2");
                    // The stop message ("2", type "11") goes to the user who runs pendingCommand's
                    // role, not the role of this command. That user id fills both id arguments.
                    sendMessage2(getScreenObj, "11",
                            RecordUserRole.getInstance().getUserIdByRoleCode(pendingCommand.getExecuteRole()),
                            RecordUserRole.getInstance().getUserIdByRoleCode(pendingCommand.getExecuteRole()),
                            new MessageData.SerialCallback() {
                                public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

                                @Override
                                public void serialExecute() {
                                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PChange, false, 1452, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The callback uses the captured command, so clearing
                                    // pendingCommand below does not affect it.
                                    MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                                    callShowJalnoZaView(activity, command, getSignView(activity));
                                }
                            });
                } else {
                    showJalnoZaControl(command, jalnoZaView);
                }
                // pendingCommand is cleared in both branches, so only the first command after it
                // is set gets this handling.
                pendingCommand = null;
            } else {
                showJalnoZaControl(command, jalnoZaView);
            }

        } else {
            showJalnoZaControl(command, jalnoZaView);
        }
    }


    /**
     * 更新语音播报音量异常的质检结果
     */
    public final void updateBroadcast() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PChange, false, 1263, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // No result is written unless AI check index 11 is enabled.
        if (!CommonConstants.getAiCheckByIndex(11)) {
            return;
        }
        //不通过，增加一条不通过的结果集
        QualityResult.CmdAiResult result = QualityResultControl.getInstance().createVioceBroadcastDetection(
                RecordTimer.getInstance().getTimeText(),
                "2",
                "语音播报音量异常",
                "语音播报音量异常，请人工质检",
                "03");
        // The chapter and command indexes come from the command field, not from RecordFlow's
        // current command.
        QualityResultControl.getInstance().updateCmdAiResult(command.getChapterIndex(), command.getCommandIndex(), result);
    }


    /**
     * 文件展示
     */
    public final void sendFileShowCommand(final Command command) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{command}, this, $PChange, false, 1224, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        // The branching mirrors sendJalnoZaCommand, with the file-show view in place of the
        // air-sign view.
        if (additionalRecordCommandReady) {
            if (pendingCommand != null) {
                if (isCommandForOtherRole(command)) {
                    MessageData.GetScreenObj getScreenObj = new MessageData.GetScreenObj();
                    getScreenObj.setStop("2");
                    // The stop message is addressed to the executor of pendingCommand's role.
                    sendMessage2(getScreenObj, "11",
                            RecordUserRole.getInstance().getUserIdByRoleCode(pendingCommand.getExecuteRole()),
                            RecordUserRole.getInstance().getUserIdByRoleCode(pendingCommand.getExecuteRole()),
                            new MessageData.SerialCallback() {
                                public static hotfix.patch.proxy.ChangeQuickRedirect $PChange;

                                @Override
                                public void serialExecute() {
                                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PChange, false, 1450, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
                                    callShowFileShowView(activity, command, getFileShowView(activity));
                                }
                            });
                } else {
                    showFileControl(command, fileShowView);
                }
                // Cleared after one use, so later commands go straight to showFileControl.
                pendingCommand = null;
            } else {
                showFileControl(command, fileShowView);
            }
        } else {
            showFileControl(command, fileShowView);
        }
    }


    public final boolean isCurrentCommandSecondType11() {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, $PChange, false, 1121, new Class[0], Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        Command currentCommand = RecordFlow.getInstance().getCommand();
        // With no current command, the answer is false rather than an error.
        if (currentCommand == null) {
            return false;
        }
        // Comparing with "11".equals handles a null second type as false.
        return "11".equals(currentCommand.getCmdSecondType());
    }


    /**
     * 证件检测异常：超过次数判定未通过，否则提示重新识别
     */
    public final void verifyAbnormal(Map<String, Object> resultMap) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{resultMap}, this, $PChange, false, 1179, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("AUDIO_VIDEO", "MultiRecordCertificationActivity verifyAbnormal");
        // The check fails for good only once verifyCount exceeds 3, that is at 4 or more. Lower
        // counts prompt the user to identify again.
        if (verifyCount > 3) {
            verifyNotThrough(resultMap, false);
        } else {
            String tip = null;
            // Checks run in a fixed order, and the first failed document names the tip. If every
            // flag passed, tip stays null.
            if (!agentIdPassed) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "代理人身份证件");
            } else if (!supervisorIdPassed) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "离职代理人主管身份证件");
            } else if (!agentLicensePassed) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "代理人执业证");
            } else if (!assistantIdPassed) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "辅代理人身份证件");
            } else if (!assistantLicensePassed) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "辅代理人执业证");
            }
            // resultMsg must be a String or absent, or the cast throws ClassCastException.
            showIdentifyVerificationReIdentifyView(tip, (String) resultMap.get("resultMsg"));
        }
    }

    public String sceneCode;

    public String chapterTitle;

    public LinearLayout environmentCheckLayout;

    public FrameLayout bottomContainer;

    public ImageView loadingIcon;

    public ImageView loadingCircle;


    public int recordMode;

    public RecordTaskCallback locationSyncer;

    public boolean recordStarted = false;

    public boolean certificationReady = false;

    public String chapterName;

    public String chapterRemark;

    public String chapterKey;

    public boolean certificationPaused;

    public volatile boolean errorRequested;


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
                bottomBar.setVisibility(View.VISIBLE);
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
        RecordFlow.getInstance().paused = false;
        speech.SpeechManager.getInstance().loadRoomNo(audioModule, recordParams);
    }


    public void startCertification() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Speech is stopped on every call, even when nothing else happens after it.
        if (SpeechManager.peekInstance() != null) {
            SpeechManager.peekInstance().stopSpeaking();
        }
        // Nothing else runs until certificationReady is set. If recording isn't ready yet, the
        // action button is re-enabled so the user can try again.
        if (certificationReady) {
            if (!readyToRecord) {
                localTitleView.startRecordButton.setEnabled(true);
                PAFFToast.showCenter("请等待各方准备就绪后再开始");
            } else {
                // The syncer is registered on every ready path, whether it ends in a location sync
                // or in a cert-auth message.
                locationSyncer = hostController;
                int recordMode = this.recordMode;
                // Mode 0 only syncs location. Mode 1 only syncs when both insured are under 18, or
                // when the main insured is under 18 and there is no second insured. Every other
                // mode uses role "2".
                if (recordMode == 0) {
                    showLoadingDialog("同步地理位置中");
                    locationSyncer.startLocationRecording();
                    return;
                }
                String role = "4";
                if (recordMode == 1) {
                    if (CommonConstants.MAIN_INSURANT_AGE < 18 && CommonConstants.INS_SECOND_AGE < 18) {
                        showLoadingDialog("同步地理位置中");
                        locationSyncer.startLocationRecording();
                        return;
                    }
                    if (CommonConstants.MAIN_INSURANT_AGE < 18) {
                        if (!CommonConstants.HAS_SECOND_INSURANT) {
                            showLoadingDialog("同步地理位置中");
                            locationSyncer.startLocationRecording();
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
            titleView.uploadLogs();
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

        @Override
        public void onCommandProcess(Command command, float progressValue) {
        }

        @Override
        public void onCommandProcess(Command command, String item) {
        }

        @Override
        public void onCommandProcess(Command command, Object object) {
        }

        @Override
        public void onControlStart(Command command) {
        }

        @Override
        public void onControlStop(Command command) {
        }

        @Override
        public void onControlPause(Command command) {
        }

        @Override
        public void onControlResume(Command command) {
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
                        setAiResult(MultiRecordCertificationActivity.this, new MessageData.AIResultObj()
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
                        public boolean onCompleted(int speakId) {
                            return false;
                        }

                        @Override
                        public boolean onPreError(int speakId, int cancelType) {
                            return false;
                        }

                        @Override
                        public void onSpeakBegin(int speakId) {

                        }

                        @Override
                        public void onSpeakBeginFirst(int speakId) {

                        }

                        @Override
                        public void onSpeakFailed(int speakId, int errorCode) {

                        }

                        @Override
                        public void onSpeakProgress(float progress, int speakId) {

                        }

                        @Override
                        public void onSpeakSuccess(int speakId) {

                        }

                    });
                    // Risk voice is switched on before the end tip is spoken.
                    RecordFlow.getInstance().setRiskVoiceOn(true);
                    SpeechManager.getInstance(this.context).speak(CommonConstants.END_CHECK_TEXT_TIPS, "", VoiceCodeCompatHelper.getWomanVoiceCode(),
                            "", 0, 0);
                }

                // 结束录制
                MultiRecordCertificationActivity.invokeShowCurCertificationResultView((MultiRecordCertificationActivity) context);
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
            MultiRecordCertificationActivity.this.chapterName = (nodeItem.getPointName() + "（" + (chapterIndex + 1) + "/" + RecordFlow.getInstance().getChapterCount() + "）");
            MultiRecordCertificationActivity.this.chapterRemark = (nodeItem.getRemark());
            // The skip count resets to 0 at the start of each chapter.
            MultiRecordCertificationActivity.setRetrySkipCount(MultiRecordCertificationActivity.this, 0);
        }

        @Override
        public void onCommandFailed(Command command, String key, String message) {
            if (PatchProxy.proxy(new Object[]{command, key, message}, this, patchChange, false, 1501, new Class[]{Command.class, String.class, String.class}, Void.TYPE).isSupported) {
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
                    if (MultiRecordCertificationActivity.invokeHandleCommand(MultiRecordCertificationActivity.this, command)) {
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


    public TextView tipTextView;

    public ExecutorService executorService;

    public int recordStatus;

    public HostLocationManager hostLocationManager;

    public String agentNo;

    public String salesEmpNo;

    public String businessType;

    public boolean hasRecordStarted = false;

    public boolean isAbnormal = false;

    public boolean hasRecordFinished = false;

    public byte[] applicantFrameBytes = null;

    public volatile boolean isEnvDetected;

    public volatile boolean isDeviceDetected;

    public boolean isFirstSuspend;


    public class SuspendCommandListener extends AbstractCommandListener {
        public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

        public SuspendCommandListener() {
        }

        @Override
        public void onCommandStart(Command cmd, Context ctx) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, ctx}, this, patchRedirect, false, 1547, new Class[]{Command.class, Context.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStart(cmd, ctx);
            getSuspendView(MultiRecordCertificationActivity.this).dispatchCommand(cmd);
            statusTextView.setVisibility(View.VISIBLE);
            getPreviewContainer(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
        }

        @Override
        public void onCommandProcess(Command cmd, float result) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, new Float(result)}, this, patchRedirect, false, 1548, new Class[]{Command.class, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(cmd, result);
        }

        @Override
        public void onControlPause(Command cmd) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, 1549, new Class[]{Command.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onControlPause(cmd);
        }

        @Override
        public void onCommandSuccess(Command cmd) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, 1550, new Class[]{Command.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandSuccess(cmd);

            getSuspendView(MultiRecordCertificationActivity.this).onDestroy();
        }
    }


    public class SpeechCommandListener extends AbstractCommandListener {
        public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

        public SpeechCommandListener() {
        }

        @Override
        public void onCommandFailed(Command cmd, String errorCode, String errorMsg) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, errorCode, errorMsg}, this, patchRedirect, false, 1543, new Class[]{Command.class, String.class, String.class},
                    Void.TYPE).isSupported) {
                return;
            }
            getSpeechView(MultiRecordCertificationActivity.this).handleResult(errorCode, errorMsg);
        }

        @Override
        public void onCommandStart(Command cmd, Context ctx) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, ctx}, this, patchRedirect, false, 1539, new Class[]{Command.class, Context.class},
                    Void.TYPE).isSupported) {
                return;
            }

            // The status text and preview are made visible before any role check, so they show
            // even when nothing is dispatched.
            statusTextView.setVisibility(View.VISIBLE);
            getPreviewContainer(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);

            // Forced location is set on every start, following whether the user type matches.
            if (RecordUserRole.getInstance().isUserTypeMatched()) {
                setForceLocation(MultiRecordCertificationActivity.this, true);
            } else {
                setForceLocation(MultiRecordCertificationActivity.this, false);
            }
            // Only the default user type dispatches to the speech view. For any other role this
            // start shows the views and sets forced location but dispatches nothing.
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                if (additionalRecordCommandReady) {
                    if (getCurrentCommand(MultiRecordCertificationActivity.this) != null) {
                        // Only when handleCommand accepts the stored command is the screen message
                        // sent first. The speech view then gets the command from the serial
                        // callback, so dispatch waits until that send completes; otherwise the
                        // command is dispatched at once.
                        if (invokeHandleCommand(MultiRecordCertificationActivity.this,
                                getCommand(MultiRecordCertificationActivity.this))) {
                            // 先发送取屏消息，发送完成后再分发语音识别指令
                            MessageData.GetScreenObj getScreenObj = new MessageData.GetScreenObj();
                            getScreenObj.setStop("2");
                            sendMessage2(getScreenObj, "11", null,
                                    RecordUserRole.getInstance().getUserIdByRole(), new MessageData.SerialCallback() {
                                        public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

                                        @Override
                                        public void serialExecute() {
                                            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1546, new Class[0],
                                                    Void.TYPE).isSupported) {
                                                return;
                                            }
                                            getSpeechView(MultiRecordCertificationActivity.this)
                                                    .dispatchCommand(getCommand(MultiRecordCertificationActivity.this));
                                        }
                                    });
                        } else {
                            getSpeechView(MultiRecordCertificationActivity.this)
                                    .dispatchCommand(getCommand(MultiRecordCertificationActivity.this));
                        }
                        // The pending command is cleared after one use, so a later start takes the
                        // plain dispatch path. This runs as soon as sendMessage2 returns, without
                        // waiting for the callback.
                        setCurrentCommand(MultiRecordCertificationActivity.this, null);
                    } else {
                        getSpeechView(MultiRecordCertificationActivity.this)
                                .dispatchCommand(getCommand(MultiRecordCertificationActivity.this));
                    }
                } else {
                    getSpeechView(MultiRecordCertificationActivity.this)
                            .dispatchCommand(getCommand(MultiRecordCertificationActivity.this));
                }
            }
        }

        @Override
        public void onCommandProcess(Command cmd, float result) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, new Float(result)}, this, patchRedirect, false, 1540, new Class[]{Command.class, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(cmd, result);
            // The float progress is floored to an integer code, e.g. 8.7 becomes 8 and -0.5
            // becomes -1.
            int temp = (int) Math.floor(result);
            if (temp == 8) {
                // 首个环节出现语音识别异常时上报并强控
                if (!additionalRecordCommandReady) {
                    if (cmd.getChapterIndex() == 0) {
                        RecordTrack.recordError("语音识别异常首环节强控");
                        RecordFlow.getInstance().setAsrError(1, "本");
                    }
                }
            }
            
            // Every progress value, 8 included, is also shown on the speech view with the floored
            // code as its recognition id.
            SpeechRecognizeInfo info = new SpeechRecognizeInfo();
            info.setRecognitionId(String.valueOf(temp));
            getSpeechView(MultiRecordCertificationActivity.this).onMessage(info);
        }

        @Override
        public void onCommandProcess(Command cmd, String text) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, text}, this, patchRedirect, false, 1541, new Class[]{Command.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(cmd, text);

            SpeechRecognizeInfo info = new SpeechRecognizeInfo();
            // Text results always carry recognition id "7".
            info.setRecognitionId("7");
            info.setRecognizedText(text);
            getSpeechView(MultiRecordCertificationActivity.this).onMessage(info);
        }

        @Override
        public void onCommandProcess(Command cmd, Object object) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, object}, this, patchRedirect, false, 1542, new Class[]{Command.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(cmd, object);
            
            // The object must be a SpeechRecognizeInfo; any other type throws ClassCastException
            // here.
            SpeechRecognizeInfo info = (SpeechRecognizeInfo) object;
            getSpeechView(MultiRecordCertificationActivity.this).onMessage(info);
        }
        
        @Override
        public void onCommandStop(Command cmd) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, 1545, new Class[]{Command.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStop(cmd);
            
            // Stop only pauses the speech view; success destroys it.
            getSpeechView(MultiRecordCertificationActivity.this).onPause();
        }

        @Override
        public void onCommandSuccess(Command cmd) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, 1544, new Class[]{Command.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandSuccess(cmd);
            
            getSpeechView(MultiRecordCertificationActivity.this).onDestroy();
        }
        
    }

    public class FaceCommandListener extends AbstractCommandListener {
        public static hotfix.patch.proxy.ChangeQuickRedirect patchRedirect;

        public FaceCommandListener() {
        }

        @Override
        public void onCommandStart(Command cmd, Context ctx) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, ctx}, this, patchRedirect, false, 1514, new Class[]{Command.class, Context.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStart(cmd, ctx);

            // The image buffers are cleared at start and again on success and failure, so frames
            // from an earlier attempt never carry into this one.
            imageBytes = null;
            applicantFrameBytes = null;
            statusTextView.setVisibility(View.VISIBLE);
            getPreviewContainer(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
            // isAbnormal stays true while face recognition runs; success, failure and stop each
            // reset it to false.
            isAbnormal = true;
            // faceView is created only in onControlStart for type "32", so that control start must
            // come first, or this call throws NullPointerException.
            faceView.dispatchCommand(cmd);
        }

        @Override
        public void onCommandProcess(Command cmd, float result) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, new Float(result)}, this, patchRedirect, false, 1515, new Class[]{Command.class, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(cmd, result);

            faceView.onFaceProgress(result);
        }

        @Override
        public void onCommandSuccess(Command cmd) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, 1516, new Class[]{Command.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandSuccess(cmd);
            isAbnormal = false;
            faceView.onDestroy();

            imageBytes = null;
            applicantFrameBytes = null;
        }


        @Override
        public void onCommandFailed(Command cmd, String errorCode, String errorMsg) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd, errorCode, errorMsg}, this, patchRedirect, false, 1517, new Class[]{Command.class, String.class, String.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandFailed(cmd, errorCode, errorMsg);
            isAbnormal = false;
            faceView.handleResult(errorCode, errorMsg);

            imageBytes = null;
            applicantFrameBytes = null;
        }

        @Override
        public void onCommandStop(Command cmd) {
            if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{cmd}, this, patchRedirect, false, 1518, new Class[]{Command.class},
                    Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStop(cmd);
            isAbnormal = false;
            faceView.onPause();
        }

    }

    /**
     * Both step values are public static and not final, so getStepOne and getStepTwo return
     * whatever was last assigned, starting at 2 and 3.
     */
    public static int STEP_1_RES = 2;

    public static int STEP_2_RES = 3;

    public int currentRoleIndex;

    public FrameLayout auxiliaryFrame;

    public Button primaryButton;

    public Button secondaryButton;

    public Button tertiaryButton;

    public TextView noticeText;

    public TextView nameText2;

    public TextView descriptionText;

    public ImageView earcupsIcon;


    public boolean agentFlag;

    public boolean useCallback;

    public String recordNo;

    public VoiceTipTxtView tipView;

    public String traceId;

    public boolean isScroll;

    public boolean finishAgentCalled;

    public ExecutorService backgroundExecutor;

    public boolean stateRefreshAble;


    public RecordTaskCallback secondaryController;

    public boolean initDone = false;

    public boolean initSuccess = false;

    public int detectionCount = 0;

    public int detectionRetryCount = 0;

    public boolean dialogNeed = false;

    public boolean finishRequested = false;

    public boolean callAnsweredStatus;

    public boolean audioReady;

    public boolean dialogSuppressed;


    public volatile boolean stopCountdown;

    public volatile boolean networkDegradeProcessed;

    public volatile boolean additionalRecordProcessed;

    public volatile boolean finishFlag;

    public boolean locationReady;

    public int roleCounter;

    public boolean additionalRecordVisible;

    public ArrayMap<String, ArrayList<QualityResult.LoactionList>> locationMap;

    public boolean pendingCameraReopen;

    public int initRetryCount;

    public int messageCount;

    public int nodeCounter;

    public boolean audioChecked;

    public boolean networkDegradePending;


    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing activity.
     */
    public class NoTouchScrollMethod extends ScrollingMovementMethod {
        public NoTouchScrollMethod() {}

        //覆写此方法来禁止滑动接口
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent ev) {
            // Returning true reports every touch as handled, so the base class scrolling code
            // never runs for a drag or fling.
            return true;
        }
    }


    /**
     * Setters in this class return the value they store, so a call can be used as an expression
     * the way a field assignment can.
     */
    public static boolean setCallbackPending(MultiRecordCertificationActivity activity, boolean callbackPending) {
        activity.callbackPending = callbackPending;
        return callbackPending;
    }


    public static QualityResult.RemoteRecordAIResult toRemoteRecordAIResult(MultiRecordCertificationActivity activity, QualityResult.AIResult result) {
        // The dispatcher is asked first. If it reports the call as supported, the patch result is
        // returned and convertAIResult never runs. A supported result must be a
        // RemoteRecordAIResult or null, or the cast throws ClassCastException. Every dispatcher
        // call in this class passes a different number, so keep them distinct.
        PatchResult result1 = PatchDispatcher.proxy(new Object[]{activity, result}, null, patchChange, true, 1321, new Class[]{MultiRecordCertificationActivity.class, QualityResult.AIResult.class}, QualityResult.RemoteRecordAIResult.class);
        if (result1.supported)
            return (QualityResult.RemoteRecordAIResult) result1.result;
        return activity.convertAIResult(result);
    }


    /**
     * Post-increment returns the count from before the increase. If messageCount is 4, the call
     * returns 4 and leaves the field at 5. There is no overflow guard, so Integer.MAX_VALUE wraps
     * to Integer.MIN_VALUE.
     */
    public static int incrementMessageCount(MultiRecordCertificationActivity activity) {
        return activity.messageCount++;
    }


    /**
     * Returns audioDetectionText.
     */
    public static TextView getRecordInfoText(MultiRecordCertificationActivity activity) {
        return activity.audioDetectionText;
    }


    /**
     * Returns heartbeatTimer.
     */
    public static HeartbeatTimer getHeartbeatTimer(MultiRecordCertificationActivity activity) {
        return activity.heartbeatTimer;
    }


    public static FrameLayout getCameraContainer(MultiRecordCertificationActivity activity) {
        return activity.cameraContainer;
    }


    public static TextView getHeaderText(MultiRecordCertificationActivity activity) {
        return activity.headerText;
    }


    public static void setTextAndDrawableWrapper(MultiRecordCertificationActivity activity, TextView view, int txt, int img, boolean clearChecked) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, while the type array still
        // declares it as boolean. For clearChecked = true the last argument is Byte 1.
        Object[] args = {activity, view, new Integer(txt), new Integer(img), new Byte(clearChecked ? (byte) 1 : (byte) 0)};
        PatchChange patchChange = MultiRecordCertificationActivity.patchChange;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = MultiRecordCertificationActivity.class;
        paramTypes[1] = TextView.class;
        // The chained assignment marks both int slots, index 2 and index 3, as Integer.TYPE.
        paramTypes[3] = paramTypes[2] = Integer.TYPE;
        paramTypes[4] = Boolean.TYPE;
        // The argument array and the type array must list the parameters in the same order,
        // activity first.
        PatchResult result = PatchDispatcher.proxy(args, null, patchChange, true, 1293, paramTypes, Void.TYPE);
        if (result.supported) return;
        activity.setTextAndDrawable(view, txt, img, clearChecked);
    }


    public static HeartbeatTimer setHeartbeatTimer(MultiRecordCertificationActivity activity, HeartbeatTimer heartbeatTimer) {
        activity.heartbeatTimer = heartbeatTimer;
        return heartbeatTimer;
    }


    public static void dispatchPrepareSession(MultiRecordCertificationActivity activity) {
        // When no patch handles the call, the fallback is initRtcSdk.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1322, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.initRtcSdk2();
    }


    public static boolean isCertificationPaused(MultiRecordCertificationActivity activity) {
        return activity.certificationPaused;
    }


    public static TextView getTimerText(MultiRecordCertificationActivity activity) {
        return activity.timerText;
    }


    /**
     * Returns exitTipMessage.
     */
    public static String getExitTipMessage(MultiRecordCertificationActivity activity) {
        return activity.exitTipMessage;
    }


    public static void dispatchFinishRecord(MultiRecordCertificationActivity activity) {
        // When no patch handles the call, the fallback is requestNextRoleScreen.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1323, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.requestRemoteScreen();
    }


    public static boolean isAudioChecked(MultiRecordCertificationActivity activity) {
        return activity.audioChecked;
    }


    public static TextView getNameText(MultiRecordCertificationActivity activity) {
        return activity.nameText;
    }


    public static void dispatchCompleteCertification(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1306, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.completeCertification();
    }


    public static void dispatchSubmitCertification(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1324, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.submitCertification();
    }


    public static boolean setAudioChecked(MultiRecordCertificationActivity activity, boolean audioChecked) {
        activity.audioChecked = audioChecked;
        return audioChecked;
    }


    public static TextView getBatteryDetectionText(MultiRecordCertificationActivity activity) {
        return activity.batteryDetectionText;
    }


    public static boolean isInitDone(MultiRecordCertificationActivity activity) {
        return activity.initDone;
    }


    /**
     * Returns contentLayout.
     */
    public static LinearLayout getTopLayout(MultiRecordCertificationActivity activity) {
        return activity.contentLayout;
    }


    public static int getNodeCounter(MultiRecordCertificationActivity activity) {
        return activity.nodeCounter;
    }


    public static TextView getExtraText(MultiRecordCertificationActivity activity) {
        return activity.extraText;
    }


    public static boolean isCameraOpened(MultiRecordCertificationActivity activity) {
        return activity.cameraOpened;
    }


    public static RelativeLayout getRootLayout(MultiRecordCertificationActivity activity) {
        return activity.rootLayout2;
    }


    /**
     * Returns nodeCounter before it is increased. A counter at 0 returns 0 and becomes 1.
     */
    public static int incrementNodeCounter(MultiRecordCertificationActivity activity) {
        return activity.nodeCounter++;
    }


    public static boolean setUseCallback(MultiRecordCertificationActivity activity, boolean useCallback) {
        activity.useCallback = useCallback;
        return useCallback;
    }


    public static boolean setCameraOpened(MultiRecordCertificationActivity activity, boolean cameraOpened) {
        activity.cameraOpened = cameraOpened;
        return cameraOpened;
    }


    public static boolean setCameraReopenPending(MultiRecordCertificationActivity activity, boolean cameraReopenPending) {
        activity.cameraReopenPending = cameraReopenPending;
        return cameraReopenPending;
    }


    /**
     * Returns chatQuality.
     */
    public static int getMode(MultiRecordCertificationActivity activity) {
        return activity.chatQuality;
    }


    public static void dispatchFinishDetectionPrepareRecord(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1294, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        // When no patch handles the call, finishDetectionPrepareRecord runs.
        if (result.supported) return;
        activity.finishDetectionPrepareRecord();
    }


    public static boolean isNetworkDegradePending(MultiRecordCertificationActivity activity) {
        return activity.networkDegradePending;
    }


    public static void dispatchShowRecordNodeTips(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1325, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.showRecordNodeTips();
    }


    public static int setMode(MultiRecordCertificationActivity activity, int chatQuality) {
        activity.chatQuality = chatQuality;
        return chatQuality;
    }


    public static EnvironmentDetection getEnvironmentResult(MultiRecordCertificationActivity activity) {
        return activity.environmentDetection;
    }


    public static boolean setNetworkDegradePending(MultiRecordCertificationActivity activity, boolean networkDegradePending) {
        activity.networkDegradePending = networkDegradePending;
        return networkDegradePending;
    }


    public static void dispatchPrepareRecorder(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1326, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.prepareRecorder();
    }


    public static boolean getAgentFlag(MultiRecordCertificationActivity activity) {
        return activity.agentFlag;
    }


    /**
     * Returns currentRoleIndex.
     */
    public static int getRetryCount(MultiRecordCertificationActivity activity) {
        return activity.currentRoleIndex;
    }


    /**
     * Returns maskView.
     */
    public static View getSecondaryView(MultiRecordCertificationActivity activity) {
        return activity.maskView;
    }


    public static boolean setAgentFlag(MultiRecordCertificationActivity activity, boolean agentFlag) {
        activity.agentFlag = agentFlag;
        return agentFlag;
    }


    public static MultiShareTitleView getTitleView(MultiRecordCertificationActivity activity) {
        return activity.shareTitleView;
    }


    /**
     * Returns guideView.
     */
    public static View getTertiaryView(MultiRecordCertificationActivity activity) {
        return activity.guideView;
    }


    public static long getStartTime(MultiRecordCertificationActivity activity) {
        return activity.startTime;
    }


    public static void dispatchStartCallingMonitor(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1307, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.startCallingMonitor();
    }


    /**
     * Stores the value into volume and returns it.
     */
    public static float setVolume(MultiRecordCertificationActivity activity, float volume) {
        activity.volume = volume;
        return volume;
    }


    public static boolean isFinishRequested(MultiRecordCertificationActivity activity) {
        return activity.finishRequested;
    }


    public static boolean setAutoStart(MultiRecordCertificationActivity activity, boolean autoStart) {
        activity.autoStart = autoStart;
        return autoStart;
    }


    /**
     * Returns cameraFrame.
     */
    public static FrameLayout getBottomLayoutFrame(MultiRecordCertificationActivity activity) {
        return activity.cameraFrame;
    }


    public static void dispatchShowUploadConfirmDialog(MultiRecordCertificationActivity activity, String content, boolean showError, String errorMsg) {
        // The flag travels as a Byte, 1 or 0, while the type array declares boolean. When the
        // patch does not support the call, showUploadConfirmDialog receives the original three
        // arguments.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity, content, new Byte(showError ? (byte) 1 : (byte) 0), errorMsg}, null, patchChange, true, 1278, new Class[]{MultiRecordCertificationActivity.class, String.class, Boolean.TYPE, String.class}, Void.TYPE);
        if (result.supported) return;
        activity.showUploadConfirmDialog(content, showError, errorMsg);
    }


    public static boolean setStateRefreshAble(MultiRecordCertificationActivity activity, boolean stateRefreshAble) {
        activity.stateRefreshAble = stateRefreshAble;
        return stateRefreshAble;
    }


    /**
     * The patch is consulted first. When it reports supported, result.result is unboxed to
     * boolean, so it must be a non-null Boolean or a NullPointerException follows.
     */
    public static boolean dispatchIsCurrentCommandSecondType11(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1268, new Class[]{MultiRecordCertificationActivity.class}, Boolean.TYPE);
        if (result.supported)
            return (Boolean) result.result;
        return activity.isCurrentCommandSecondType11();
    }


    public static boolean isDialogSuppressed(MultiRecordCertificationActivity activity) {
        return activity.dialogSuppressed;
    }


    public static void dispatchShowBeforeRecord(MultiRecordCertificationActivity activity) {
        // When no patch handles the call, the fallback is showBeforeRecord2.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1308, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.showBeforeRecord2();
    }


    public static RemoteRecordManager getRecordManager(MultiRecordCertificationActivity activity) {
        return activity.remoteRecordManager;
    }


    public static boolean setDialogSuppressed(MultiRecordCertificationActivity activity, boolean dialogSuppressed) {
        activity.dialogSuppressed = dialogSuppressed;
        return dialogSuppressed;
    }


    public static void dispatchEnvironmentDetection(MultiRecordCertificationActivity activity) {
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1309, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.environmentDetection();
    }


    public static MeetingCallbackAdapter getMeetingCallback(MultiRecordCertificationActivity activity) {
        return activity.meetingCallback;
    }


    /**
     * Reads the volatile stopRequested flag, so the value reflects writes made on other threads.
     */
    public static boolean isStopRequested(MultiRecordCertificationActivity activity) {
        return activity.stopRequested;
    }


    public static void dispatchLocationStart(MultiRecordCertificationActivity activity) {
        // When no patch handles the call, the fallback is getLocationToStartRecord.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1310, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.getLocationToStartRecord();
    }


    public static VideoSubscribeCallback getSubscribeCallback(MultiRecordCertificationActivity activity) {
        return activity.videoSubscribeCallback;
    }


    public static RecordTaskCallback getSecondaryController(MultiRecordCertificationActivity activity) {
        return activity.secondaryController;
    }


    public static int getRoleCounter(MultiRecordCertificationActivity activity) {
        return activity.roleCounter;
    }


    public static MultiRecordRenderView getRendererRecordView(MultiRecordCertificationActivity activity) {
        return activity.renderView;
    }


    public static MessageData.NodeCommandObj getNodeCommand(MultiRecordCertificationActivity activity) {
        return activity.nodeCommand;
    }


    public static int setRoleCounter(MultiRecordCertificationActivity activity, int roleCounter) {
        activity.roleCounter = roleCounter;
        return roleCounter;
    }


    public static RendererView getRendererView(MultiRecordCertificationActivity activity) {
        return activity.rendererView;
    }


    public static int getStepOne() {
        return STEP_1_RES;
    }


    /**
     * Returns roleCounter before it is increased. A counter at 2 returns 2 and becomes 3.
     */
    public static int incrementRoleCounter(MultiRecordCertificationActivity activity) {
        return activity.roleCounter++;
    }


    public static ContinueRecordManager getContinueRecordManager(MultiRecordCertificationActivity activity) {
        return activity.continueRecordManager;
    }


    public static MessageData.AIResultObj getAiResult(MultiRecordCertificationActivity activity) {
        return activity.aiResult;
    }


    /**
     * Returns bottomLayout.
     */
    public static LinearLayout getTopLayoutSide(MultiRecordCertificationActivity activity) {
        return activity.bottomLayout;
    }


    /**
     * Returns additionalRecordPending.
     */
    public static boolean getRecordingFlag(MultiRecordCertificationActivity activity) {
        return activity.additionalRecordPending;
    }


    public static MessageData.AIResultObj setAiResult(MultiRecordCertificationActivity activity, MessageData.AIResultObj obj) {
        activity.aiResult = obj;
        return obj;
    }


    public static void dispatchFailedDialog(MultiRecordCertificationActivity activity, String positiveText, String negativeText, String type, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener1) {
        // Both dialog listeners are passed through unchanged, in the same order, to the dispatcher
        // and to failedDialog.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity, positiveText, negativeText, type, listener, listener1}, null, patchChange, true, 1311, new Class[]{MultiRecordCertificationActivity.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE);
        if (result.supported) return;
        activity.failedDialog(positiveText, negativeText, type, listener, listener1);
    }


    public static Command getCommand(MultiRecordCertificationActivity activity) {
        return activity.command;
    }


    public static MessageData.SerialCallback getSerialCallback(MultiRecordCertificationActivity activity) {
        return activity.serialCallback;
    }


    public static void dispatchUpdateBroadcast(MultiRecordCertificationActivity activity) {
        // When no patch handles the call, updateBroadcast runs.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1266, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.updateBroadcast();
    }


    public static void dispatchScrollChapterContent(MultiRecordCertificationActivity activity, Command command, float progress) {
        // The float is boxed as a Float and declared as Float.TYPE. When no patch handles the
        // call, scrollChapterContent runs with the same command and amount.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity, command, new Float(progress)}, null, patchChange, true, 1312, new Class[]{MultiRecordCertificationActivity.class, Command.class, Float.TYPE}, Void.TYPE);
        if (result.supported) return;
        activity.scrollChapterContent(command, progress);
    }


    public static Command setCommand(MultiRecordCertificationActivity activity, Command command) {
        activity.command = command;
        return command;
    }


    public static MessageData.SerialCallback setSerialCallback(MultiRecordCertificationActivity activity, MessageData.SerialCallback callback) {
        activity.serialCallback = callback;
        return callback;
    }


    public static boolean isLocationReady(MultiRecordCertificationActivity activity) {
        return activity.locationReady;
    }


    public static LinearLayout getAttachLayout(MultiRecordCertificationActivity activity) {
        return activity.attachLayout;
    }


    /**
     * Returns the remoteSameFrameDetector field.
     */
    public static RemoteSameFrameDetector getRemoteSameFrameDetector(MultiRecordCertificationActivity activity) {
        return activity.remoteSameFrameDetector;
    }


    public static int getStepTwo() {
        return STEP_2_RES;
    }


    public static BreakExpCallBack getBreakCallback(MultiRecordCertificationActivity activity) {
        return activity.breakCallback;
    }


    public static CertificateDetectionResults getDetectionResults(MultiRecordCertificationActivity activity) {
        return activity.detectionResults;
    }


    /**
     * Returns overlayFrame.
     */
    public static FrameLayout getPreviewContainer(MultiRecordCertificationActivity activity) {
        return activity.overlayFrame;
    }


    public static void dispatchRecordVideoExceptionLog(MultiRecordCertificationActivity activity, String key, String value) {
        // Both strings pass unchanged, in order, to recordVideoExceptionLog when no patch handles
        // the call.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity, key, value}, null, patchChange, true, 1279, new Class[]{MultiRecordCertificationActivity.class, String.class, String.class}, Void.TYPE);
        if (result.supported) return;
        activity.recordVideoExceptionLog(key, value);
    }


    /**
     * Returns the activity's own list instance as a raw ArrayList. Changes made through it change
     * environmentList, and callers get no element type checking.
     */
    public static ArrayList getEnvironmentList(MultiRecordCertificationActivity activity) {
        return activity.environmentList;
    }


    public static void dispatchSendFileShowCommand(MultiRecordCertificationActivity activity, Command command) {
        // The command is forwarded unchanged to sendFileShowCommand when no patch handles the
        // call.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity, command}, null, patchChange, true, 1313, new Class[]{MultiRecordCertificationActivity.class, Command.class}, Void.TYPE);
        if (result.supported) return;
        activity.sendFileShowCommand(command);
    }


    public static StateCheckTimerTask getStateCheckTask(MultiRecordCertificationActivity activity) {
        return activity.stateCheckTask;
    }


    public static void dispatchRequestPermission(MultiRecordCertificationActivity activity) {
        // When no patch handles the call, the fallback is requestNecessaryPermission.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1280, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE);
        if (result.supported) return;
        activity.requestNecessaryPermission();
    }


    public static void dispatchSetEnvironmentResult(MultiRecordCertificationActivity activity, String errorString, String resultCode) {
        // Both strings pass unchanged, in order, to setEnvironmentResult when no patch handles the
        // call.
        PatchResult result = PatchDispatcher.proxy(new Object[]{activity, errorString, resultCode}, null, patchChange, true, 1295, new Class[]{MultiRecordCertificationActivity.class, String.class, String.class}, Void.TYPE);
        if (result.supported) return;
        activity.setEnvironmentResult(errorString, resultCode);
    }


    public static FileShowView getFileShowView(MultiRecordCertificationActivity activity) {
        return activity.fileShowView;
    }


    public static StateCheckTimerTask setStateCheckTask(MultiRecordCertificationActivity activity, StateCheckTimerTask task) {
        activity.stateCheckTask = task;
        return task;
    }



    public static boolean setLocationReady(MultiRecordCertificationActivity activity, boolean locationReady) {
        activity.locationReady = locationReady;
        return locationReady;
    }


    public static FileShowView setFileShowView(MultiRecordCertificationActivity activity, FileShowView fileShowView) {
        activity.fileShowView = fileShowView;
        return fileShowView;
    }


    public static boolean setFlowType(MultiRecordCertificationActivity activity, boolean flowType) {
        activity.flowType = flowType;
        return flowType;
    }

    public boolean pausedFlag = false, resumedFlag = false;

    public boolean abnormalFlag = false;




    public boolean releasedFlag;


    /**
     * Shows the repeat-record voice tip in place of the guide text while the command runs.
     * onCommandStop swaps the two back.
     */
    public class TipRecordGuideListener extends AbstractCommandListener {
        /**
         * Static, so one value is shared by every instance of this listener and passed into each
         * guarded call.
         */
        public static ChangeQuickRedirect dispatchPatch;

        public TipRecordGuideListener() {
            super();
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            // If the call reports its flag set, the whole handler is skipped, including the super
            // call. The argument array and the Class array list the parameters in the same order
            // as the method signature.
            if (PatchProxy.proxy(new Object[]{command, context}, this, dispatchPatch, false, 1551, new Class[]{Command.class, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStart(command, context);
            guideTextView.setVisibility(View.GONE);
            voiceTipView.setVisibility(View.VISIBLE);
            voiceTipView.setText(CommonConstants.REPEAT_RECORD_VOICE_TIPS);
            statusTextView.setVisibility(View.VISIBLE);
            FrameLayout ll_preview_container = getPreviewContainer(MultiRecordCertificationActivity.this);
            ll_preview_container.setVisibility(View.VISIBLE);
            PaLogger.d("TipRecordGuideControlListener tv_word_content.getText():" + voiceTipView.getText());
            // These checks only log. They change no visibility.
            if (leftPartContainer != null && leftPartContainer.getVisibility() == View.VISIBLE) {
                PaLogger.d("rl_left_part_container is Show");
            }
            LinearLayout topLayoutSide = getTopLayoutSide(MultiRecordCertificationActivity.this);
            if (topLayoutSide != null && topLayoutSide.getVisibility() == View.VISIBLE) {
                PaLogger.d("ll_first_part_container is Show");
            }
        }

        @Override
        public void onCommandSuccess(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, dispatchPatch, false, 1553, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandSuccess(command);
            PaLogger.d("TipRecordGuideControlListener onCommandSuccess " + command.getCmdName());
        }

        @Override
        public void onCommandFailed(Command command, String code, String message) {
            if (PatchProxy.proxy(new Object[]{command, code, message}, this, dispatchPatch, false, 1552, new Class[]{Command.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandFailed(command, code, message);
            PaLogger.d("TipRecordGuideControlListener onCommandFailed status" + code + "reason" + message);
            // A failed broadcast only logs and toasts. This handler leaves the view visibility as
            // it is.
            PAFFToast.showBottom("语音播报失败");
        }

        @Override
        public void onCommandStop(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, dispatchPatch, false, 1554, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStop(command);
            guideTextView.setVisibility(View.VISIBLE);
            voiceTipView.setVisibility(View.GONE);
        }
    }


    /**
     * Drives the file-show view for one command. It binds the view on start, reports progress, and
     * hands the command on when it succeeds or stops.
     */
    public class FileShowListener extends AbstractCommandListener {
        public static ChangeQuickRedirect dispatchPatch;

        public FileShowListener() {
            super();
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            if (PatchProxy.proxy(new Object[]{command, context}, this, dispatchPatch, false, 1533, new Class[]{Command.class, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            this.context = context;
            // Detection results are attached only when the command has none, so a result already
            // set is kept.
            if (getCommand(MultiRecordCertificationActivity.this).getDetectionResult() == null) {
                getCommand(MultiRecordCertificationActivity.this)
                        .setDetectionResult(getDetectionResults(MultiRecordCertificationActivity.this));
            }
            PaLogger.i("开始命令---onCommandStart, currentCommand.getExecuteRole()=" + command.getExecuteRole() + "|isAgentCurrentRole()=" + RecordUserRole.getInstance().isDefaultUserType() + "命令名" + command.getCmdName());
            // This runs before the role branch, so every role works on the command returned by
            // getCommand.
            applyCommand(getCommand(MultiRecordCertificationActivity.this));
            // For the default user type, the command goes to agent dispatch and no file view is
            // shown here. Other roles see the file view and start the air sign view.
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                MultiRecordCertificationActivity.this.sendFileShowCommand(command);
                PaLogger.d("onCommandStart chapterIndex = " + command.getChapterIndex() + ", commandIndex = " + command.getCommandIndex());
            } else {
                if (RecordUserRole.getInstance().isUserTypeMatched()) {
                    getFileShowView(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                    getFileShowView(MultiRecordCertificationActivity.this).dispatchCommand(getCommand(MultiRecordCertificationActivity.this));
                    startJalnoZaView();
                    // Screen sharing starts only when location is not required. An existing
                    // projection is reused, and only without one is permission requested.
                    if (!getLocationRequired(MultiRecordCertificationActivity.this)) {
                        if (mediaProjection != null) {
                            shareMyScreen2();
                        } else {
                            requestScreenRecordPermission();
                        }
                    } else {
                        PaLogger.i("执行端已经开启了屏幕共享");
                    }
                } else {
                    // A role that is not matched gets the same file view but never starts screen
                    // sharing.
                    getFileShowView(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                    getFileShowView(MultiRecordCertificationActivity.this).dispatchCommand(getCommand(MultiRecordCertificationActivity.this));
                    startJalnoZaView();
                }
            }
        }

        @Override
        public void onCommandProcess(Command command, float percent) {
            // percent is autoboxed into the Object array, while Float.TYPE records the primitive
            // parameter type.
            if (PatchProxy.proxy(new Object[]{command, percent}, this, dispatchPatch, false, 1536, new Class[]{Command.class, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(command, percent);
            // This is an exact float comparison with 100, so only a value of exactly 100 clears
            // the loading state. A value such as 99.9 leaves the adapter loading.
            if (percent == 100) {
                getFileShowView(MultiRecordCertificationActivity.this).getFileNodeAdapter().setLoadingState(false);
            }
        }

        @Override
        public void onCommandProcess(Command command, Object data) {
            if (PatchProxy.proxy(new Object[]{command, data}, this, dispatchPatch, false, 1535, new Class[]{Command.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(command, data);
            getFileShowView(MultiRecordCertificationActivity.this).onMessage(data);
        }

        @Override
        public void onCommandSuccess(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, dispatchPatch, false, 1534, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandSuccess(command);
            // The view is finished before it is hidden. Then the command is handed on, so the flow
            // continues after success just as after a stop.
            getFileShowView(MultiRecordCertificationActivity.this).finishView();
            getFileShowView(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
            invokeHandleCommand(MultiRecordCertificationActivity.this, command);
        }

        @Override
        public void onCommandFailed(Command command, String code, String message) {
            if (PatchProxy.proxy(new Object[]{command, code, message}, this, dispatchPatch, false, 1537, new Class[]{Command.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandFailed(command, code, message);
            // Failure only updates the view. Unlike success and stop, the command is not handed on
            // here.
            getFileShowView(MultiRecordCertificationActivity.this).handleResult(code, message);
        }

        @Override
        public void onCommandStop(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, dispatchPatch, false, 1538, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStop(command);
            // Stopping mirrors success: stop the view, hide it, then hand the command on.
            getFileShowView(MultiRecordCertificationActivity.this).onPause();
            getFileShowView(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
            invokeHandleCommand(MultiRecordCertificationActivity.this, command);
        }
    }


    /**
     * Drives the sign view for one command. Progress data may carry signature info, a document or
     * countdown state.
     */
    public class JalnoZaListener extends AbstractCommandListener {
        public static ChangeQuickRedirect dispatchPatch;

        public JalnoZaListener() {
            super();
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            if (PatchProxy.proxy(new Object[]{command, context}, this, dispatchPatch, false, 1526, new Class[]{Command.class, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            this.context = context;
            PaLogger.i("开始命令---onCommandStart, currentCommand.getExecuteRole()=" + command.getExecuteRole() + "|isAgentCurrentRole()=" + RecordUserRole.getInstance().isDefaultUserType() + "命令名" + command.getCmdName());
            applyCommand(getCommand(MultiRecordCertificationActivity.this));
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                // Unlike FileShowListener, the default user type here goes through
                // invokeCommandFlow rather than agent dispatch.
                MultiRecordCertificationActivity.this.sendJalnoZaCommand(command);
                PaLogger.d("onCommandStart chapterIndex = " + command.getChapterIndex() + ", commandIndex = " + command.getCommandIndex());
            } else {
                // Every non-default role gets the sign view and the air sign view. Only screen
                // sharing depends on the matched-user check.
                getSignView(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                getSignView(MultiRecordCertificationActivity.this).dispatchCommand(getCommand(MultiRecordCertificationActivity.this));
                startJalnoZaView();
                if (RecordUserRole.getInstance().isUserTypeMatched()) {
                    PaLogger.i("onCommandStart");
                    if (!getLocationRequired(MultiRecordCertificationActivity.this)) {
                        if (mediaProjection != null) {
                            shareMyScreen2();
                        } else {
                            requestScreenRecordPermission();
                        }
                    } else {
                        PaLogger.i("执行端已经开启了屏幕共享");
                    }
                }
            }
        }

        @Override
        public void onCommandProcess(Command command, float percent) {
            if (PatchProxy.proxy(new Object[]{command, percent}, this, dispatchPatch, false, 1529, new Class[]{Command.class, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(command, percent);
            if (percent == 100) {
                // Reaching 100 percent without an adapter is reported through this listener's own
                // onCommandFailed. That makes the sign view visible and shows the failure before
                // the toast appears.
                if (getSignView(MultiRecordCertificationActivity.this).getFileNodeAdapter() == null) {
                    onCommandFailed(command, "1", "产品信息不存在");
                    PAFFToast.showBottom("产品信息不存在");
                } else {
                    getSignView(MultiRecordCertificationActivity.this).getFileNodeAdapter().setLoadingState(false);
                }
            }
        }

        @Override
        public void onCommandProcess(Command command, Object data) {
            if (PatchProxy.proxy(new Object[]{command, data}, this, dispatchPatch, false, 1528, new Class[]{Command.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandProcess(command, data);
            PaLogger.i("JalnoZa onCommandProcess");
            if (data instanceof AirSigInfo) {
                PaLogger.i("AirSigInfo");
                AirSigInfo airSigInfo = (AirSigInfo) data;
                // Signature info ends the signing step on screen. The sign view is hidden and the
                // content layout returns before the info is passed on.
                getSignView(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
                getContentLayout(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                invokeSignInfoUpdate(MultiRecordCertificationActivity.this, airSigInfo);
            } else if (data instanceof DocumentInfo) {
                PaLogger.i("DocumentInfo");
                // The document is prepared for the command before it is shown.
                getSignView(MultiRecordCertificationActivity.this).dispatchCommand(command);
                getSignView(MultiRecordCertificationActivity.this).onMessage(data);
            } else if (data instanceof CountDownInfo) {
                // A countdown-enabled update dismisses and clears an existing dialog. Otherwise a
                // loading dialog is created on first need, or re-shown if it was hidden. A
                // countdown-enabled update that arrives with no dialog yet still creates and shows
                // one.
                if (((CountDownInfo) data).getCountDownEnabled() && getRetryDialog(MultiRecordCertificationActivity.this) != null) {
                    getRetryDialog(MultiRecordCertificationActivity.this).dismiss();
                    // Clearing the reference makes the next update build a new dialog instead of
                    // reusing the dismissed one.
                    setRetryDialog(MultiRecordCertificationActivity.this, null);
                } else if (getRetryDialog(MultiRecordCertificationActivity.this) == null) {
                    setRetryDialog(MultiRecordCertificationActivity.this, OcftDrDialogUtil.getLoadingDialog(MultiRecordCertificationActivity.this, "数据发送中，请稍等..."));
                    getRetryDialog(MultiRecordCertificationActivity.this).show();
                } else if (!getRetryDialog(MultiRecordCertificationActivity.this).isShowing()) {
                    getRetryDialog(MultiRecordCertificationActivity.this).show();
                }
            }
        }

        @Override
        public void onCommandSuccess(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, dispatchPatch, false, 1527, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandSuccess(command);
            PaLogger.i("JalnoZa onCommandSuccess");
            getSignView(MultiRecordCertificationActivity.this).finishView();
            getSignView(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
            invokeHandleCommand(MultiRecordCertificationActivity.this, command);
        }

        @Override
        public void onCommandFailed(Command command, String code, String message) {
            if (PatchProxy.proxy(new Object[]{command, code, message}, this, dispatchPatch, false, 1530, new Class[]{Command.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandFailed(command, code, message);
            PaLogger.i("JalnoZa onCommandFailed");
            // The view is made visible again because the completion path may have hidden it.
            // Otherwise the failure would not be seen.
            getSignView(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
            getSignView(MultiRecordCertificationActivity.this).handleResult(code, message);
        }

        @Override
        public void onCommandStop(Command command) {
            if (PatchProxy.proxy(new Object[]{command}, this, dispatchPatch, false, 1531, new Class[]{Command.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onCommandStop(command);
            getSignView(MultiRecordCertificationActivity.this).onPause();
            getSignView(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
            invokeHandleCommand(MultiRecordCertificationActivity.this, command);
            PaLogger.i("JalnoZa onCommandStop");
        }

        @Override
        public void onChapterFinished(NodeItem nodeItem, int index, Context context) {
            // index is boxed because the argument array holds Objects, while its type entry stays
            // Integer.TYPE to match the int parameter.
            if (PatchProxy.proxy(new Object[]{nodeItem, new Integer(index), context}, this, dispatchPatch, false, 1532, new Class[]{NodeItem.class, Integer.TYPE, Context.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onChapterFinished(nodeItem, index, context);
            PaLogger.i("onChapterFinished");
        }
    }

    public String remoteRecordId;

    public boolean closing;

    public String infoData;

    public float progressValue;

    public OcftDrCommonDialog commonDialog;

    public boolean faceRecognized = false;

    public boolean facePhotoUploaded = false;

    public boolean faceCompared = false;

    public boolean broadcastRunning = false;

    public boolean supplementPending;

    public boolean voiceBroadcasting;

    public boolean isRecordRenderPrepared;


    /**
     * 传进来的命令回调监听
     */
    public class VoiceBroadcastCallback extends AbstractCommandListener {

        public VoiceBroadcastCallback() {
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            super.onCommandStart(command, context);
            // The flags are set on the calling thread before the view changes are posted. Code
            // reading them sees the broadcast as running even before the UI updates.
            broadcastRunning = true;
            setVoiceBroadcasting(MultiRecordCertificationActivity.this, true);
            // The view updates run on the UI thread because this callback may arrive on another
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setVisibilityUI(View.VISIBLE);
                    statusTextView.setVisibility(View.VISIBLE);
                    getPreviewContainer(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                    recoverNormalView(false);
                    showVoiceBroadcastView();
                    // This resets any scroll position left over from the previous broadcast before
                    // the new text is set.
                    voiceTipView.scrollTo(0, 0);
                    guideTextView.setVisibility(View.GONE);

                    // The insured side gets touch scrolling. The agent side gets
                    // NoTouchScrollMethod, so its text moves only by programmatic scrolling.
                    if (!RecordUserRole.getInstance().isDefaultUserType()) {
                        voiceTipView.setMovementMethod(new ScrollingMovementMethod());
                        voiceTipView.setVisibility(View.VISIBLE);
                        voiceTipView.setText(command.getTextGuideTips());
                        PaLogger.d("语音播报指令-投保人设置语音播报文字：" + command.getTextGuideTips());
                    } else {
                        // 代理人端的播报文字不允许手动滚动
                        voiceTipView.setMovementMethod(new NoTouchScrollMethod());
                        voiceTipView.setText(command.getTextGuideTips());
                        voiceTipView.setVisibility(View.VISIBLE);
                        voiceTipView.invalidate();
                        PaLogger.d("语音播报指令-代理人设置语音播报文字：" + voiceTipView.getText());
                    }
                    if (leftPartContainer != null && leftPartContainer.getVisibility() == View.VISIBLE) {
                        PaLogger.d("showVoiceBroadcast rl_left_part_container is Show");
                    }
                    if (getTopLayoutSide(MultiRecordCertificationActivity.this) != null && getTopLayoutSide(MultiRecordCertificationActivity.this).getVisibility() == View.VISIBLE) {
                        PaLogger.d("showVoiceBroadcast ll_first_part_container is Show");
                    }
                }
            });
        }


        public DialogInterface.OnClickListener hangUpListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // This dismisses the dialog and restarts the current command of the flow.
                RecordFlow.getInstance().startCurrent();
            }
        };

        public DialogInterface.OnClickListener breakRecordListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((MultiRecordCertificationActivity) VoiceBroadcastCallback.this.context).breakRecord("系统异常");
            }
        };

        public DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // This clears the broadcasting flag and the retry count before the flow advances
                // with playNext.
                setVoiceBroadcasting(MultiRecordCertificationActivity.this, false);
                setRetryCount(MultiRecordCertificationActivity.this, 0);
                RecordFlow.getInstance().playNext();
            }
        };

        @Override
        public void onCommandFailed(Command command, String errorCode, String errorMsg) {
            super.onCommandFailed(command, errorCode, errorMsg);
            MessageData.AbnormalFaceDetection abnormalFaceDetection = new MessageData.AbnormalFaceDetection();
            abnormalFaceDetection.setTipContent("语音播报功能异常，等待代理人操作。");
            // The notice with order "31" is sent on every failure, before any branch, so the
            // remote side is told even when a retry dialog follows.
            MultiRecordCertificationActivity.this.sendMessage2(abnormalFaceDetection, "31", null, null, null);

            // The first chapter gets no retry dialog when ASR_TTS_EXCEPTIONON is "1" and no
            // additional record command is ready. Instead the flow's speech TTS state is set to 1
            // and an error is tracked.
            if (!additionalRecordCommandReady && command.getChapterIndex() == 0 && TextUtils.equals("1", CommonConstants.ASR_TTS_EXCEPTIONON)) {
                RecordTrack.recordError("语音播报异常首环节强控");
                RecordFlow.getInstance().setSpeechTtsState(1);
            } else if (getRetryCount(MultiRecordCertificationActivity.this) < 3) {
                // 最多重试3次， 以避免无限重复
                incrementRetryCount(MultiRecordCertificationActivity.this);
                dispatchFailedDialog(MultiRecordCertificationActivity.this, "取消", "重试", errorMsg, retryListener, hangUpListener);
            } else {
                dispatchFailedDialog(MultiRecordCertificationActivity.this, "取消", null, errorMsg, retryListener, hangUpListener);
            }
        }

        @Override
        public void onCommandProcess(Command command, float progress) {
            super.onCommandProcess(command, progress);
            dispatchScrollChapterContent((MultiRecordCertificationActivity) context, command, progress);
            // The force stop is checked only on progress callbacks, so it takes effect at the next
            // progress tick of a running broadcast. It stops the command, flags the stream to stop
            // and shows the attach layout.
            if (forceStopped) {
                DrLogger.d("RECORDING", "接收到电话");
                RecordFlow.getInstance().stopCurrent();
                StreamControl.isStopRecord = true;
                getAttachLayout(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCommandStop(Command command) {
            super.onCommandStop(command);
            broadcastRunning = false;
            setVoiceBroadcasting(MultiRecordCertificationActivity.this, false);
            // Pending handler messages with what == 2 are dropped once the broadcast stops.
            if (handler.hasMessages(2)) {
                handler.removeMessages(2);
            }
            guideTextView.setVisibility(View.VISIBLE);
            voiceTipView.setVisibility(View.GONE);
        }

        @Override
        public void onCommandSuccess(Command command) {
            super.onCommandSuccess(command);
            // Success clears the retry count, so a later failure starts counting from zero.
            setRetryCount(MultiRecordCertificationActivity.this, 0);
        }

    }


    public class RecordTaskCallback extends LocationRecorder {
        public String recordType;

        public RecordTaskCallback(Context context, String userId, String userIds, String recordType) {
            super(context, userId, userIds);
            this.recordType = recordType;
        }

        @Override
        public void proceedAfterLocations() {
            invokeLocationControl(MultiRecordCertificationActivity.this);
        }

        @Override
        public void dismissProgress() {
            MultiRecordCertificationActivity.this.hideLoadingDialog();
        }

        @Override
        public void sendMessage3(MessageData.MessageCommonObj targetMessageObj, String orderId, String roomNo, String channelId, MessageData.SerialCallback callback) {
            MultiRecordCertificationActivity.this.sendMessage2(targetMessageObj, orderId, roomNo, channelId, callback);
        }

        /** At the retry limit: with the watermark allowed recording may go on, otherwise it may not. */
        @Override
        public void setWatermarkEnabled(boolean enabled) {
            showLocationFailDialog(!enabled);
        }

        public void onAllLocationsSent() {
            MultiRecordRenderView view = getRendererRecordView(MultiRecordCertificationActivity.this);
            String recordRole = getRecordTaskCallback(MultiRecordCertificationActivity.this).getApplicantLocationValue();
            MultiRecordCertificationActivity activity = MultiRecordCertificationActivity.this;
            // The role labels are updated with both locations before the flow continues the same
            // way as proceedAfterLocations.
            view.updateRoleLabels(
                    recordRole,
                    activity.agentRoleText,
                    recordType,
                    getRecordTaskCallback(activity).getInsuredLocationValue(),
                    getRecordTaskCallback(MultiRecordCertificationActivity.this).getAgentLocationValue(),
                    getInsuredSecondLocationValue()
            );
            invokeLocationControl(MultiRecordCertificationActivity.this);
        }

        public void showLocationFailDialog(boolean forced) {
            commonDialog = buildLocationFailDialog(forced).create();
            // A forced location failure dialog cannot be cancelled, so one of its buttons must be
            // chosen. commonDialog is replaced each time this runs.
            if (forced) {
                commonDialog.setCancelable(false);
            }
            commonDialog.show();
        }

        public void exitRecording() {
            // The meeting is left only when a remote record manager exists, and always before the
            // record is broken.
            if (getRemoteRecordManager(MultiRecordCertificationActivity.this) != null) {
                getRemoteRecordManager(MultiRecordCertificationActivity.this).leaveMeeting();
            }
            RecordTrack.recordError("地理位置获取失败");
            MultiRecordCertificationActivity.this.breakRecord("位置同步失败");
        }
    }


    public class DialogButtonHandler implements DialogChoiceListener {
        // 右键只处理一次
        public boolean handled = false;

        public DialogButtonHandler() {
        }

        @Override
        public boolean onLeft(DialogInterface dialog) {
            if (!handled) {
                dialog.dismiss();
            }
            return true;
        }

        @Override
        public boolean onRight(DialogInterface dialog) {
            // Once the right button has run, both buttons stop dismissing. The dialog then closes
            // only from the speech callbacks below.
            if (handled) {
                return true;
            }
            // The listener is installed before speak is called so that callbacks for this
            // utterance are caught.
            SpeechManager.getInstance(getAppContext(MultiRecordCertificationActivity.this)).setControlListener(new ISynthesizerControlListener() {
                @Override
                public void onSpeakBeginFirst(int i) {
                    PaLogger.e("MultiRecordCertificationActivity speakBeginFirst*****");
                }

                @Override
                public boolean onCompleted(int i) {
                    return false;
                }

                @Override
                public void onSpeakSuccess(int i) {
                    MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed and the flow reset only after the tip
                            // finishes, whether it succeeded or failed. Both steps are posted to
                            // the UI thread.
                            dialog.dismiss();
                            invokeResetFlow(MultiRecordCertificationActivity.this);
                        }
                    });
                }

                @Override
                public void onSpeakBegin(int i) {
                }

                @Override
                public void onSpeakProgress(float v, int i) {
                }

                @Override
                public boolean onPreError(int errorId, int position) {
                    return false;
                }

                @Override
                public void onSpeakFailed(int errorId, int position) {
                    MultiRecordCertificationActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PAFFToast.showCenter("语音播报失败");
                            dialog.dismiss();
                            invokeResetFlow(MultiRecordCertificationActivity.this);
                        }
                    });
                }
            });
            SpeechManager.getInstance(getAppContext(MultiRecordCertificationActivity.this)).speak(CommonConstants.PATCH_RECORD_VOICE_TIPS, "", VoiceCodeCompatHelper.getWomanVoiceCode(), "", 0, 0);
            // handled is set only after the listener is installed and speak is called, so a second
            // tap on the right button starts no second utterance.
            handled = true;
            return true;
        }
    }

    public ImageView statusImageView;

    public GifView loadingGifView;

    public LinearLayout tipsLayout;

    public LinearLayout locationLayout;

    public TextView locationTextView;

    public TextView titleTextView;

    public Button submitButton;

    public boolean commandRunning;

    public boolean locationChecked;

    public LinearLayout headerLayout;

    public String recordId;

    public ImageView closeImageView;

    public String businessNo;

    public float screenScale;

    public ImageView switchImageView;

    public RecyclerView roleRecyclerView;

    public FaceRegcognizeView faceRecognizeView;

    public String applicantId;

    public String insuredId;

    public FaceComparisonManager faceComparisonManager;

    public OcftDrCommonDialog locationDialog;

    public OcftDrCommonDialog permissionDialog;

    public OcftDrCommonDialog networkDialog;

    public boolean isPaused = false;

    public boolean isRecording = false;

    public boolean recordFinished = false;

    public boolean faceVerified = false;

    public boolean jalnoZaDone = false;

    public boolean fileShown = false;

    public boolean screenRecordStarted = false;

    public byte[] applicantFaceData = null;

    public byte[] insuredFaceData = null;

    public byte[] agentFaceData = null;

    public byte[] insuredSecondFaceData = null;

    public boolean faceDataReady = false;

    /**
     * Volatile because this flag is read and written through the static accessors, possibly from
     * frame-processing threads as well as the main thread.
     */
    public volatile boolean isVerifying;

    public int previewWidth;

    public int previewHeight;

    public long recordStartTime;

    public long recordEndTime;

    public boolean applicantVerified;

    public boolean insuredVerified;

    public boolean agentVerified;

    public String applicantLocation;

    public String insuredLocation;

    public String agentLocation;

    public boolean beforeRecordBroadcastFinished;

    public int screenWidth;

    public int screenHeight;

    public boolean screenRecordEnabled;

    public Handler mainHandler;

    public CheckAudioDbManager checkAudioDbManager;

    public boolean audioChecking;

    public boolean isBackground;

    public DialogInterface.OnClickListener dialogClickListener;


    /**
     * Adds nothing to AbstractCommandListener; it only makes the base class instantiable here.
     */
    public class SimpleCommandListener extends AbstractCommandListener {
        public SimpleCommandListener() {
            super();
        }
    }


    // Consumes touch events so the text cannot be scrolled by touch.
    public class NoTouchMovementMethod extends ScrollingMovementMethod {
        public NoTouchMovementMethod() {}

        /**
         * Returning true marks every touch as handled, so dragging never scrolls the text.
         * Scrolling set from code still works.
         */
        @Override
        public boolean onTouchEvent(TextView view, Spannable spannable, MotionEvent event) {
            return true;
        }
    }


    public static void callCheckPermission(MultiRecordCertificationActivity activity) {
        // The true flag and null target mark a static hook. The instance goes in the argument
        // array instead of as the target.
        if (PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1267, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE).isSupported) return;
        activity.checkPermission();
    }


    public static boolean getPaused(MultiRecordCertificationActivity activity) {
        return activity.isPaused;
    }


    public static boolean getRecording(MultiRecordCertificationActivity activity) {
        return activity.isRecording;
    }


    public static void callUpdateLocationView(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1281, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE).isSupported) return;
        activity.locationControl();
    }


    public static TextView getLocationTextView(MultiRecordCertificationActivity activity) {
        return activity.locationTextView;
    }


    public static void callExecuteCommand(MultiRecordCertificationActivity activity, Command command) {
        if (PatchDispatcher.proxy(new Object[]{activity, command}, null, patchChange, true, 1314, new Class[]{MultiRecordCertificationActivity.class, Command.class}, Void.TYPE).isSupported) return;
        activity.applyCommand(command);
    }


    public static boolean setRecording(MultiRecordCertificationActivity activity, boolean recording) {
        activity.isRecording = recording;
        return recording;
    }


    public static void callLocationControl(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1282, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE).isSupported) return;
        activity.locationControl();
    }


    public static LinearLayout getLocationLayout(MultiRecordCertificationActivity activity) {
        return activity.locationLayout;
    }


    public static void callShowFileShowView(MultiRecordCertificationActivity activity, Command command, FileShowView view) {
        if (PatchDispatcher.proxy(new Object[]{activity, command, view}, null, patchChange, true, 1315, new Class[]{MultiRecordCertificationActivity.class, Command.class, FileShowView.class}, Void.TYPE).isSupported) return;
        activity.showFileControl(command, view);
    }


    public static void callStartCertification(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1269, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE).isSupported) return;
        activity.startCertification();
    }


    public static Activity callGetActivity(MultiRecordCertificationActivity activity) {
        // A patched body supplies the return value through patchResult.result. It must be an
        // Activity or the cast throws.
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1283, new Class[]{MultiRecordCertificationActivity.class}, Activity.class);
        if (patchResult.isSupported) {
            return (Activity) patchResult.result;
        }
        return activity.getActivity();
    }


    public static LinearLayout getTipsLayout(MultiRecordCertificationActivity activity) {
        return activity.tipsLayout;
    }


    public static void callHandleCommand(MultiRecordCertificationActivity activity, Command command) {
        if (PatchDispatcher.proxy(new Object[]{activity, command}, null, patchChange, true, 1316, new Class[]{MultiRecordCertificationActivity.class, Command.class}, Void.TYPE).isSupported) return;
        activity.applyCommand(command);
    }


    public static boolean getCommandRunning(MultiRecordCertificationActivity activity) {
        return activity.commandRunning;
    }


    public static void callHandleLocationCallback(MultiRecordCertificationActivity activity, Object value, int type) {
        // The int is boxed so it fits the Object[] argument list. The Class[] entry stays
        // int.class so the hook can match the primitive signature.
        if (PatchDispatcher.proxy(new Object[]{activity, value, new Integer(type)}, null, patchChange, true, 1284, new Class[]{MultiRecordCertificationActivity.class, Object.class, int.class}, Void.TYPE).isSupported) return;
        activity.handleCertAuthResult(value, type);
    }


    public static String setApplicantLocation(MultiRecordCertificationActivity activity, String location) {
        activity.applicantLocation = location;
        return location;
    }


    public static JalnoZaView getJalnoZaView(MultiRecordCertificationActivity activity) {
        return activity.jalnoZaView;
    }


    public static void callOnStateException(MultiRecordCertificationActivity activity, String message) {
        if (PatchDispatcher.proxy(new Object[]{activity, message}, null, patchChange, true, 1270, new Class[]{MultiRecordCertificationActivity.class, String.class}, Void.TYPE).isSupported) return;
        activity.onStateException(message);
    }



    public static String setInsuredLocation(MultiRecordCertificationActivity activity, String location) {
        activity.insuredLocation = location;
        return location;
    }


    public static JalnoZaView setJalnoZaView(MultiRecordCertificationActivity activity, JalnoZaView view) {
        activity.jalnoZaView = view;
        return view;
    }


    public static Map getRecordParams(MultiRecordCertificationActivity activity) {
        return activity.recordParams;
    }


    public static void callShowWeakLocationControlDialog(MultiRecordCertificationActivity activity, String message) {
        if (PatchDispatcher.proxy(new Object[]{activity, message}, null, patchChange, true, 1286, new Class[]{MultiRecordCertificationActivity.class, String.class}, Void.TYPE).isSupported) return;
        activity.showWeakLocationControlDialog(message);
    }


    public static int setVerifyCount(MultiRecordCertificationActivity activity, int count) {
        activity.verifyCount = count;
        return count;
    }


    public static LinearLayout getContentLayout(MultiRecordCertificationActivity activity) {
        return activity.contentLayout;
    }


    public static boolean callCompareFaceFrame(MultiRecordCertificationActivity activity, String role, VideoFrame frame) {
        // The patched result is unboxed to boolean. A patch that returns null here throws
        // NullPointerException instead of returning false.
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{activity, role, frame}, null, patchChange, true, 1271, new Class[]{MultiRecordCertificationActivity.class, String.class, VideoFrame.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return activity.handleYellowCardFrame(role, frame);
    }


    public static void callHandleLocationResult(MultiRecordCertificationActivity activity, Map map) {
        if (PatchDispatcher.proxy(new Object[]{activity, map}, null, patchChange, true, 1287, new Class[]{MultiRecordCertificationActivity.class, Map.class}, Void.TYPE).isSupported) return;
        activity.reportRemoteUnpassRoles(map);
    }


    public static void callVerifyThrough(MultiRecordCertificationActivity activity, Map map) {
        if (PatchDispatcher.proxy(new Object[]{activity, map}, null, patchChange, true, 1296, new Class[]{MultiRecordCertificationActivity.class, Map.class}, Void.TYPE).isSupported) return;
        activity.verifyThrough(map);
    }


    public static void callSubmitJalnoZa(MultiRecordCertificationActivity activity, AirSigInfo info) {
        if (PatchDispatcher.proxy(new Object[]{activity, info}, null, patchChange, true, 1317, new Class[]{MultiRecordCertificationActivity.class, AirSigInfo.class}, Void.TYPE).isSupported) return;
        activity.startAirSignature(info);
    }


    public static boolean getVerifying(MultiRecordCertificationActivity activity) {
        return activity.isVerifying;
    }


    public static void callShowForceLocationControlDialog(MultiRecordCertificationActivity activity, String first, String second, String third) {
        if (PatchDispatcher.proxy(new Object[]{activity, first, second, third}, null, patchChange, true, 1288, new Class[]{MultiRecordCertificationActivity.class, String.class, String.class, String.class}, Void.TYPE).isSupported) return;
        activity.showForceLocationControlDialog(first, second, third);
    }


    public static String setAgentLocation(MultiRecordCertificationActivity activity, String location) {
        activity.agentLocation = location;
        return location;
    }


    public static OcftDrCommonDialog getLocationDialog(MultiRecordCertificationActivity activity) {
        return activity.locationDialog;
    }


    public static boolean setVerifying(MultiRecordCertificationActivity activity, boolean verifying) {
        activity.isVerifying = verifying;
        return verifying;
    }


    /**
     * The misspelled name matches the instance method it forwards to. Renaming one without the
     * other breaks this call and any patch keyed to it.
     */
    public static void callPerpareStartRecord(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1289, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE).isSupported) return;
        activity.perpareStartRecord();
    }


    public static void callVerifyNotThrough(MultiRecordCertificationActivity activity, Map map, boolean flag) {
        if (PatchDispatcher.proxy(new Object[]{activity, map, new Byte(flag ? (byte) 1 : (byte) 0)}, null, patchChange, true, 1297, new Class[]{MultiRecordCertificationActivity.class, Map.class, boolean.class}, Void.TYPE).isSupported) return;
        activity.verifyNotThrough(map, flag);
    }


    public static OcftDrCommonDialog setLocationDialog(MultiRecordCertificationActivity activity, OcftDrCommonDialog dialog) {
        activity.locationDialog = dialog;
        return dialog;
    }


    public static void callPostToMainThread(MultiRecordCertificationActivity activity, Runnable runnable) {
        if (PatchDispatcher.proxy(new Object[]{activity, runnable}, null, patchChange, true, 1272, new Class[]{MultiRecordCertificationActivity.class, Runnable.class}, Void.TYPE).isSupported) return;
        activity.runOnUiThread(runnable);
    }


    public static void callRepeatLocationControl(MultiRecordCertificationActivity activity, String message) {
        if (PatchDispatcher.proxy(new Object[]{activity, message}, null, patchChange, true, 1290, new Class[]{MultiRecordCertificationActivity.class, String.class}, Void.TYPE).isSupported) return;
        activity.repeatLocationControl(message);
    }


    public static void callVerifyAbnormal(MultiRecordCertificationActivity activity, Map map) {
        if (PatchDispatcher.proxy(new Object[]{activity, map}, null, patchChange, true, 1298, new Class[]{MultiRecordCertificationActivity.class, Map.class}, Void.TYPE).isSupported) return;
        activity.verifyAbnormal(map);
    }


    public static void callShowJalnoZaView(MultiRecordCertificationActivity activity, Command command, JalnoZaView view) {
        if (PatchDispatcher.proxy(new Object[]{activity, command, view}, null, patchChange, true, 1318, new Class[]{MultiRecordCertificationActivity.class, Command.class, JalnoZaView.class}, Void.TYPE).isSupported) return;
        activity.showJalnoZaControl(command, view);
    }


    public static GifView getLoadingGifView(MultiRecordCertificationActivity activity) {
        return activity.loadingGifView;
    }



    public static HostLocationManager getHostLocationManager(MultiRecordCertificationActivity activity) {
        return activity.hostLocationManager;
    }


    public static SuspendView getSuspendView(MultiRecordCertificationActivity activity) {
        return activity.suspendView;
    }


    public static boolean callDetectSameFrame(MultiRecordCertificationActivity activity, String role, VideoFrame frame) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{activity, role, frame}, null, patchChange, true, 1273, new Class[]{MultiRecordCertificationActivity.class, String.class, VideoFrame.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return activity.handleSameFrameFrame(role, frame);
    }


    public static int setCurrentRole(MultiRecordCertificationActivity activity, int role) {
        activity.currentRole = String.valueOf(role);
        return role;
    }



    public static boolean setRecordFinished(MultiRecordCertificationActivity activity, boolean finished) {
        activity.recordFinished = finished;
        return finished;
    }


    public static FaceComparisonManager getFaceComparisonManager(MultiRecordCertificationActivity activity) {
        return activity.faceComparisonManager;
    }


    public static ImageView getStatusImageView(MultiRecordCertificationActivity activity) {
        return activity.statusImageView;
    }


    public static void callCheckCurrentRole(MultiRecordCertificationActivity activity, int role) {
        if (PatchDispatcher.proxy(new Object[]{activity, new Integer(role)}, null, patchChange, true, 1300, new Class[]{MultiRecordCertificationActivity.class, int.class}, Void.TYPE).isSupported) return;
        activity.checkCurrentRole(role);
    }


    public static Command getCurrentCommand(MultiRecordCertificationActivity activity) {
        return activity.currentCommand;
    }


    public static boolean callDetectFaceFrame(MultiRecordCertificationActivity activity, String role, VideoFrame frame) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{activity, role, frame}, null, patchChange, true, 1274, new Class[]{MultiRecordCertificationActivity.class, String.class, VideoFrame.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return activity.dispatchRoleFrame(role, frame);
    }


    public static Button getSubmitButton(MultiRecordCertificationActivity activity) {
        return activity.submitButton;
    }


    public static void callFinishVerify(MultiRecordCertificationActivity activity) {
        if (PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1301, new Class[]{MultiRecordCertificationActivity.class}, Void.TYPE).isSupported) return;
        activity.verifyUI();
    }


    public static Command setCurrentCommand(MultiRecordCertificationActivity activity, Command command) {
        activity.currentCommand = command;
        return command;
    }


    public static boolean callIsAllRoleReady(MultiRecordCertificationActivity activity) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{activity}, null, patchChange, true, 1275, new Class[]{MultiRecordCertificationActivity.class}, boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        return activity.isAllCameraOpen();
    }


    public static TextView getTitleTextView(MultiRecordCertificationActivity activity) {
        return activity.titleTextView;
    }


    /** Static method to launch activity */
    public static void launchWithParams(Activity context, Map<String, String> params, CertificationListener callback) {
        // Uses the lower-case void.class as its return type, while the other hooks use Void.TYPE.
        // Both refer to the same Class object.
        if (PatchDispatcher.proxy(new Object[]{context, params, callback}, null, patchChange, true, 1112, new Class[]{Activity.class, Map.class, CertificationListener.class}, void.class).isSupported) return;
        // Must be set before startActivity so the new instance can report through it. It
        // overwrites any listener from an earlier launch.
        MultiRecordCertificationActivity.callback = callback;
        // These globals are changed for the whole process before the activity exists. Any other
        // screen that reads them afterwards sees this mode: old-style encoding and a 640 by 480
        // preview.
        CommonConstants.isNewEncode = false;
        CommonConstants.CAMERA_PREVIEW_WIDTH = 640;
        CommonConstants.CAMERA_PREVIEW_HEIGHT = 480;
        DrLogger.d("AUDIO_VIDEO", "模式：新远程｜MultiRecordCertificationActivity");
        // Both encoders are reinitialised here so the new recording does not start with state left
        // over from a previous one.
        EncoderVideoRunnable.initDate();
        EncoderScreenRunnable.initDate();
        Intent intent = new Intent(context, MultiRecordCertificationActivity.class);
        Bundle bundle = new Bundle();
        // The cast requires params to be a Serializable Map, such as HashMap, or it throws
        // ClassCastException. If params is null, the bundle accepts it, but params.get below
        // throws NullPointerException after the activity has already been started.
        bundle.putSerializable("mapParams", (Serializable)params);
        intent.putExtras(bundle);
        // If an instance is already in the task, CLEAR_TOP removes the activities above it.
        // Together with SINGLE_TOP, the instance at the top is reused instead of a second one
        // being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Only the exact string "1" closes the caller. A missing key, any other value or "true"
        // keeps it open.
        if ("1".equals(params.get("jumpSuccessAndFinishActivity"))) {
            context.finish();
        }
    }


    public final void playBeforeRecord2() {
        if (PatchDispatcher.proxy(new Object[0], this, patchChange, false, 1127, new Class[0], Void.TYPE).isSupported) return;

        // Cleared before anything is spoken. When no pre-record text is configured, nothing in
        // this method sets it back.
        beforeRecordBroadcastFinished = false;

        // An empty or null broadcast text skips speech entirely.
        if (!TextUtils.isEmpty(CommonConstants.BROADCAST_BEFORE_RECORD)) {
            DrLogger.d("RECORDING", "新远程 | playBeforeRecord()，播放录前沟通语");
            // Ignores the _NEW guide voice code before speaking with the non-_NEW code.
            SpeechPlayerFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            SpeechManager.peekInstance().speak(
                    CommonConstants.BROADCAST_BEFORE_RECORD,
                    "",
                    CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE,
                    "",
                    0,
                   0);
        }
    }


    public void recoverNormalView(boolean isResultPage) {
        if (PatchDispatcher.proxy(new Object[]{new Byte(isResultPage ? (byte) 1 : (byte) 0)}, this, patchChange, false, 1250, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        PaLogger.d("recoverNormalView" + isResultPage);
        // The result-page flag must be set first, because applyLayoutMode lays out the views for
        // whichever mode is current.
        renderView.setResultPage(isResultPage);
        renderView.applyLayoutMode();
    }



    /**
     * Does nothing when no record manager exists. Abnormal ends are immediate, with no callback.
     * Normal ends wait for EndRecordCallback.
     */
    public final void requestEndRecord(final boolean abnormal) {
        if (PatchDispatcher.proxy(new Object[]{new Byte(abnormal ? (byte) 1 : (byte) 0)}, this, patchChange, false, 1196, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
        PaLogger.d("requestEndRecord");
        if (remoteRecordManager2 != null) {
            if (abnormal) {
                // Logs and pre-warnings are uploaded before the recorder stops, so the data is
                // sent even though no completion callback follows on this path.
                OcftLogHttpUtil.getInstance().uploadLogData();
                PaPreWarnHttpUtil.getInstance().uploadPreWarn();
                remoteRecordManager2.endRecord();
                // A local copy is checked so the null test and the stop call use the same muxer.
                FullScreenMediaMuxer fullScreenMediaMuxer = screenMuxer;
                if (fullScreenMediaMuxer != null) {
                    fullScreenMediaMuxer.stopMuxerThread();
                }
            } else {

                // The loading dialog is shown before endRecord, so it is visible for the whole
                // asynchronous stop. Dismissing it is left to the callback path.
                showLoadingDialog("正在加载...");

                // On this branch abnormal is always false. The callback therefore always receives
                // false.
                remoteRecordManager2.endRecord(new StopRecordCallback(this, abnormal));
            }
        }

    }


    /**
     * Preconditions: recordParams and hostController must already be set, or this throws
     * NullPointerException. remoteRecordManager2 is used without a null check, unlike in
     * requestEndRecord.
     */
    public final void requestStartRecord2() {
        if (PatchDispatcher.proxy(new Object[0], this, patchChange, false, 1194, new Class[0],
                Void.TYPE).isSupported) return;

        DrLogger.d("AUDIO_VIDEO", "新远程 | requestStartRecord(), 请求音视频开始录制");

        String appId = recordParams.get("appId");
        String companyNo = recordParams.get("companyNo");
        // Locations for the applicant, the insured, the agent and the second insured are taken
        // together from one LocationInfo. The recorder therefore receives a single consistent
        // snapshot.
        LocationRecorder.LocationInfo locationInfo = hostController.buildLocationInfo();

        // mediaProjection and certificationType are passed as they are, so they must already be
        // set. StartRecordCallback receives this instance to report the outcome.
        remoteRecordManager2.startRecord(certificationType, mediaProjection, locationInfo.getApplicantLocation(), locationInfo.getInsuredLocation(), locationInfo.getAgentLocation(),  locationInfo.getInsuredSecondLocation(), new StartRecordCallback(this));
        // Memory monitoring starts only after the start request has been issued. If the monitor
        // was never created, the step is skipped.
        MemoryMonitor memoryMonitor = this.memoryMonitor;
        if (memoryMonitor != null) {
            memoryMonitor.startMemoryMonitor();
        }
    }

    public OnRemoteAudioListener remoteAudioListener;

    public LinearLayout actionBar;

    public String lastVideoUserId;

    public boolean faceHintEnabled;

    public TextView countdownText2;

    public boolean faceViewReady;

    public boolean commandFinished;

    public String detailType;

    public byte[] faceBytes = null;

    public boolean remoteOffline;

    public volatile boolean exitRequested;

    public long currentVoiceTime;

    public long lastVoiceTime;

    public int noDataAudioMaxIndex;

    public String documentType;

    public String documentNumber;

    public int failCount;

    public boolean faceViewEnabled;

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
                speech.SpeechManager.getInstance().reportOperate(MultiRecordCertificationActivity.getOperateParams(MultiRecordCertificationActivity.this));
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
                    } else if (!MultiRecordCertificationActivity.isStopRequested(MultiRecordCertificationActivity.this)) {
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
                OnRemoteAudioListener audioListener = MultiRecordCertificationActivity.this.remoteAudioListener;
                // Local samples reach the remote-audio listener only while the title view is not
                // muted. The detector and the recorder above and below still get every sample.
                if (audioListener != null && !MultiLocalTitleView.micMuted) {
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
                        && MultiRecordCertificationActivity.getFrameCaptureController(MultiRecordCertificationActivity.this).enabled) {
                    // The request flag is cleared before the frame is converted, so one request
                    // yields one delivered frame. Later frames pass through until the flag is
                    // raised again.
                    MultiRecordCertificationActivity.getFrameCaptureController(MultiRecordCertificationActivity.this).captureRequested.set(false);
                    byte[] frameToNv21AndCheck2 = CommomUtil.frameToNv21AndCheck(videoFrame);
                    MultiRecordCertificationActivity.getFrameCaptureController(MultiRecordCertificationActivity.this).getCallback().onSuccess(frameToNv21AndCheck2);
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
                            MultiRecordCertificationActivity.getMessageHandler(MultiRecordCertificationActivity.this).setAllowIgnore(true);
                        } else {
                            MultiRecordCertificationActivity.getMessageHandler(MultiRecordCertificationActivity.this).setAllowIgnore(false);
                        }
                        MultiRecordCertificationActivity.getMessageHandler(MultiRecordCertificationActivity.this)
                                .dispatchMessage(messageData, MultiRecordCertificationActivity.getCurrentCommand(MultiRecordCertificationActivity.this));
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
                    speech.SpeechManager.getInstance().reportOperate(MultiRecordCertificationActivity.getOperateParams(MultiRecordCertificationActivity.this));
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
                    Integer num = ContinueRecordManager.getRemoteUserStateMap().get(userId);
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
        // The singleton is kept in both fields so later code (onResume's meeting join) can use it without fetching it again.
        remoteRecordManager = remoteRecordManager2 = RemoteRecordManager.getInstance();
    }

    public float displayScale;


    //各地理标签的结果，有没有定位异常
    public boolean agentLocationFailed;

    /**
     * These flags are written only by updateLocationFlags and read by addUnpassLocationResults, so
     * a role already reported as "03" is not also reported as "02".
     */
    public boolean applicantLocationFailed;

    public boolean insuredLocationFailed;

    public boolean insured2LocationFailed;

    public boolean roleShareRequested = false;

    public boolean shareScreenStarted = false;

    public boolean jalnoZaShowing = false;

    public boolean isRecordPrepared;

    public volatile boolean isStopping;

    public long startTimeMillis;


    public final void onConnected() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The screen request is message id "11", built as GetScreenObj with stop set to "1". The
        // same message is built in handleRoleMessage for the next role.
        MessageData.GetScreenObj getScreenObj = new MessageData.GetScreenObj();
        getScreenObj.setStop("1");
        List<String> shareUserIds = RecordConfigHolder.getInstance().getShareUserIds();
        // The size check keeps a null list or an index past the last sharing role from throwing.
        // In either case nothing is sent and no loading text is shown.
        if (shareUserIds != null && currentRoleIndex < shareUserIds.size()) {
            String currentshareid = shareUserIds.get(currentRoleIndex);
            sendMessage2(getScreenObj, "11", currentshareid, null, null);
            // 更新 loading 文案（如当前正等待“投保人”）
            showLoadingDialog(getString(R.string.wait_role_sharescreen,
                    RecordConfigHolder.getInstance().getRoleNameByUserId(currentshareid)));
        }
    }


    public void sendMessage2(MessageData.MessageCommonObj mesageType, String messageId,
                             String dstUserId, String requestId, MessageData.SerialCallback callback) {
        if (PatchProxy.proxy(new Object[]{mesageType, messageId, dstUserId, requestId, callback},
                this, patchChange, false, 1240, new Class[]{
                        MessageData.MessageCommonObj.class, String.class,
                        String.class, String.class, MessageData.SerialCallback.class
                }, Void.TYPE).isSupported) {
            return;
        }
        // Every outgoing message goes through detectionSession. A null requestId and callback
        // means the sender gets no serialExecute for that message.
        detectionSession.sendToRemotes(mesageType, messageId, dstUserId, requestId, callback);
    }


    public final void showJalnoZaControl(Command command, JalnoZaView jalnoZaView) {
        if (PatchProxy.proxy(new Object[]{command, jalnoZaView}, this, patchChange, false, 1229,
                new Class[]{Command.class, JalnoZaView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Message id "10" carries the chapter and command indexes as strings. The view is made
        // visible only in serialExecute, after the send is processed, and it is bound to
        // accessCurrentCommand rather than to the command argument.
        sendMessage2(new MessageData.NodeCommandObj().setPoint("" + command.getChapterIndex())
                        .setCmd("" + command.getCommandIndex()), "10", null,
                RecordUserRole.getInstance().getUserIdByRole(),
                new MessageData.SerialCallback() {
                    public static ChangeQuickRedirect patchChange;

                    @Override
                    public void serialExecute() {
                        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1453, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        PaLogger.i("ShowAirSigControlListener serialExecute!");
                        jalnoZaView.setVisibility(View.VISIBLE);
                        jalnoZaView.dispatchCommand(MultiRecordCertificationActivity.accessCurrentCommand(
                                MultiRecordCertificationActivity.this));
                        MultiRecordCertificationActivity.this.hideLoadingDialog();
                    }
                });
    }


    public final void showFileControl(Command command, FileShowView fileShowView) {
        if (PatchProxy.proxy(new Object[]{command, fileShowView}, this, patchChange, false, 1227,
                new Class[]{Command.class, FileShowView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Follows the same "10" send-then-show order as showJalnoZaControl, here for the file
        // view.
        sendMessage2(new MessageData.NodeCommandObj().setPoint("" + command.getChapterIndex())
                        .setCmd("" + command.getCommandIndex()), "10", null,
                RecordUserRole.getInstance().getUserIdByRole(),
                new MessageData.SerialCallback() {
                    public static ChangeQuickRedirect patchChange;

                    @Override
                    public void serialExecute() {
                        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1451, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        PaLogger.i("agent ShowFileControlListener !");
                        fileShowView.setVisibility(View.VISIBLE);
                        fileShowView.dispatchCommand(MultiRecordCertificationActivity.accessCurrentCommand(
                                MultiRecordCertificationActivity.this));
                        MultiRecordCertificationActivity.this.hideLoadingDialog();
                    }
                });
    }


    public final void handleRoleMessage(Object message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchChange, false, 1141, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        //代理人收到消息然后再发送其他角色共享屏幕
        if (message instanceof MessageData) {
            MessageData messageData = (MessageData) message;
            String content = messageData.getContent();
            String currentMessageDstUserId = messageData.getDstUserId();
            PaLogger.i("---代理人接收到消息BeforeCloseSharScreen = 24 onMessage content=" + content);
            PaLogger.i("---代理人接收到消息BeforeCloseSharScreen = currentMessageDstUserId=" + currentMessageDstUserId);

            // Only acts while a role-share round is running. Both flags are cleared when the last
            // role has answered, so messages that arrive after that are ignored.
            if (shareScreenStarted && roleShareRequested) {
                List<String> shareUserIds = RecordConfigHolder.getInstance().getShareUserIds();
                for (int j = 0; j < shareUserIds.size(); j++) {
                    if (currentMessageDstUserId.contains(shareUserIds.get(j))) {
                        // With ids [A, B, C], a message for B raises currentRoleIndex and asks C
                        // to share. A message for C is the last one: the flags are reset, the node
                        // list is shown and the loading dialog is closed.
                        if (j >= shareUserIds.size() - 1) {
                            shareScreenStarted = false;
                            roleShareRequested = false;
                            isFaceMatched = false;
                            showRecordNodesList();
                            hideLoadingDialog();
                            return;
                        }
                        currentRoleIndex++;
                        isFaceMatched = true;
                        roleShareRequested = true;
                        showLoadingDialog(getString(R.string.wait_role_sharescreen, RecordConfigHolder.getInstance().getRoleNameByUserId(shareUserIds.get(j + 1))));
                        MessageData.GetScreenObj getScreenObj = new MessageData.GetScreenObj();
                        getScreenObj.setStop("1");
                        sendMessage2(getScreenObj, "11", shareUserIds.get(j + 1), null, null);
                    }
                }
            }
        }
    }


    public void setShareScreenActive(boolean active) {
        this.dialogSuppressed = active;
    }


    public final void addLocationResult(String role, String code, String resultMessage, String failedReason) {
        if (PatchProxy.proxy(new Object[]{role, code, resultMessage, failedReason},
                this, patchChange, false, 1144, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code is "03" when a location could not be obtained and "02" when the location fails
        // the control rule. resultMessage is taken as a parameter but is not stored on the result.
        UserLocationResult userLocationResult = new UserLocationResult();
        userLocationResult.setRole(role);
        userLocationResult.setResultsType(code);
        userLocationResult.setFailedReason(failedReason);
        locationList.add(userLocationResult);
    }


    public final void updateLocationFlags(String serviceUserLocation, String policyHolderLocation,
                                          String insuredLocation, String secondInsuredLocation) {
        if (PatchProxy.proxy(new Object[]{serviceUserLocation, policyHolderLocation, insuredLocation, secondInsuredLocation},
                this, patchChange, false, 1143, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A terminal counts as failed only when its text exactly equals this fixed string. A null
        // argument throws here.
        agentLocationFailed = serviceUserLocation.equals("无法获取到地理位置");//代理人终端
        applicantLocationFailed = policyHolderLocation.equals("无法获取到地理位置");//投保人终端
        insuredLocationFailed = insuredLocation.equals("无法获取到地理位置");//被保人一终端
        insured2LocationFailed = secondInsuredLocation.equals("无法获取到地理位置");//被保人二终端
        // The list is cleared before any results are added, so repeated location reports replace
        // the earlier results instead of piling up.
        locationList.clear();

        // The agent (role "1") is always checked. Roles 2 to 4 are checked only when
        // RecordEndPersonCtr lists them as port roles.
        if (agentLocationFailed) {
            addLocationResult("1", "03", "代理人位置异常", "代理人位置异常");
        }

        if (RecordEndPersonCtr.getInstance().containsPortRoles("2")) {
            if (applicantLocationFailed) {
                addLocationResult("2", "03", "投保人位置异常", "投保人位置异常");
            }
        }

        if (RecordEndPersonCtr.getInstance().containsPortRoles("3")) {
            if (insuredLocationFailed) {
                addLocationResult("3", "03", "被保人一位置异常", "被保人一位置异常");
            }
        }

        if (RecordEndPersonCtr.getInstance().containsPortRoles("4")) {
            if (insured2LocationFailed) {
                addLocationResult("4", "03", "被保人二位置异常", "被保人二位置异常");
            }
        }
    }


    @Override
    public void sendLocations(String serviceUserLocation, String policyHolderLocation,
                              String insuredLocation, String secondInsuredLocation) {
        if (PatchProxy.proxy(new Object[]{serviceUserLocation, policyHolderLocation, insuredLocation, secondInsuredLocation},
                this, patchChange, false, 1142, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is recorded until both the agent and policy-holder locations are non-empty. Even
        // then, the watermark control must be "0" and either the quality watermark or the record
        // label watermark must be "1".
        if (!TextUtils.isEmpty(serviceUserLocation) && !TextUtils.isEmpty(policyHolderLocation)) {
            if ("0".equals(CommonConstants.ANDROID_REMOTE_WATER_MARK_CONTROL) && (CommonConstants.ANDROID_REMOTE_QUALITY_WATER_MARK.equals("1") || CommonConstants.ANDROID_REMOTE_RECORD_WATER_MARK_LABEL.equals("1"))) {
                updateLocationFlags(serviceUserLocation, policyHolderLocation, insuredLocation, secondInsuredLocation);
            }
        }
    }


    public final void reportRemoteUnpassRoles(Map<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchChange, false, 1159, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing key is logged as abnormal data. An empty string is silently ignored.
        if (data.get("remoteUnPassRole") == null) {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "旧远程位置管控数据异常", "remoteUnPassRole为null");
        } else {
            String remoteUnPassRole = data.get("remoteUnPassRole").toString();
            if (!TextUtils.isEmpty(remoteUnPassRole)) {
                addUnpassLocationResults(remoteUnPassRole);
            }
        }
    }


    public final void uploadAvLog(String itemName, String remark) {
        if (PatchProxy.proxy(new Object[]{itemName, remark}, this, patchChange, false, 1195,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
        itemList.setItemName(itemName);
        itemList.setItemValue("roomId=" + roomId);
        itemList.setItemType("前端音视频信息类");
        itemList.setItemResult(itemName);
        // The remark, with the app and SDK details appended, is set only when remark is non-empty.
        // Otherwise the item is uploaded without a remark.
        if (!TextUtils.isEmpty(remark)) {
            itemList.setItemRemark(remark + " ,App=示例 ,SDKVersion = 37.0.1 ,rtcSDK=2.23.3.07121456");
        }
        OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
    }


    public final void addUnpassLocationResults(String remoteUnPassRole) {
        if (PatchProxy.proxy(new Object[]{remoteUnPassRole}, this, patchChange, false, 1160, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Roles are found with contains() on the raw string, so "1,3" flags roles 1 and 3. Each
        // role is skipped if its location already failed or if it is not a port role.
        if (remoteUnPassRole.contains("1")) {
            if (!agentLocationFailed && RecordEndPersonCtr.getInstance().containsPortRoles("1")) {
                addLocationResult("1", "02", "代理人位置不符合管控要求", "代理人位置不符合管控要求");
            }
        }
        if (remoteUnPassRole.contains("2")) {
            if (!applicantLocationFailed && RecordEndPersonCtr.getInstance().containsPortRoles("2")) {
                addLocationResult("2", "02", "投保人位置不符合管控要求", "投保人位置不符合管控要求");
            }
        }

        if (remoteUnPassRole.contains("3")) {
            if (!insuredLocationFailed && RecordEndPersonCtr.getInstance().containsPortRoles("3")) {
                addLocationResult("3", "02", "被保人一位置不符合管控要求", "被保人一位置不符合管控要求");
            }
        }

        if (remoteUnPassRole.contains("4")) {
            if (!insured2LocationFailed && RecordEndPersonCtr.getInstance().containsPortRoles("4")) {
                addLocationResult("4", "02", "被保人二位置不符合管控要求", "被保人二位置不符合管控要求");
            }
        }
    }


    public void shareMyScreen2() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a MediaProjection this method does nothing, and isBackEnabled stays unchanged.
        if (mediaProjection != null) {
            DrLogger.d("RECORDING", "新远程 | shareMyScreen()，开始屏幕共享");
            isBackEnabled = true;
            remoteRecordManager2.startShareScreen(mediaProjection);
        }
    }


    public final void resetRecordUi() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pre-record views are hidden and the normal controls are brought back. Both
        // jalnoZaShowing and beforeRecordShown are cleared, so neither panel is still treated as
        // showing.
        recoverNormalView(false);
        jalnoZaShowing = false;
        beforeRecordShown = false;
        jalnoZaLayout.setVisibility(View.GONE);
        backIcon.setVisibility(View.VISIBLE);
        statusTextView.setVisibility(View.VISIBLE);
        overlayFrame.setVisibility(View.VISIBLE);
        guideTextView.setVisibility(View.VISIBLE);
    }


    public final void showBeforeRecord2() {
        if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("展示录前预览");
        DrLogger.d("RECORDING", "新远程 | showBeforeRecord()，展示录前测试环节");
        // The views are changed on the UI thread because this may be called from message
        // callbacks.
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect patchChange;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1454, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                RecordUserRole.getInstance().setRecordMode(MultiRecordCertificationActivity
                        .accessRecordParams(MultiRecordCertificationActivity.this).get("locationCode"));

                // The camera is released and flagged inactive before its container is emptied.
                RemoteFaceRecorder recorder = MultiRecordCertificationActivity.this.recordController;
                if (recorder != null) {
                    recorder.releaseCamera();
                    MultiRecordCertificationActivity.accessSetCameraActive(MultiRecordCertificationActivity.this, false);
                }

                MultiRecordCertificationActivity.accessSetBeforeRecordActive(MultiRecordCertificationActivity.this, true);
                MultiRecordCertificationActivity.accessCameraContainer(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
                MultiRecordCertificationActivity.accessCameraContainer(MultiRecordCertificationActivity.this).removeAllViews();
                MultiRecordCertificationActivity.accessTopLayout(MultiRecordCertificationActivity.this).setVisibility(View.GONE);

                MultiRecordCertificationActivity.this.rootLayout.setVisibility(View.VISIBLE);
                MultiRecordCertificationActivity.this.statusTextView.setVisibility(View.VISIBLE);

                // The timer is started first, and then this activity is registered as its
                // listener.
                RecordTimer.getInstance().start();
                RecordTimer.getInstance().setListener(MultiRecordCertificationActivity.this);

                MultiRecordCertificationActivity.accessPrepareRecordSession(MultiRecordCertificationActivity.this);
            }
        });
    }


    public final void sendCertAuthMessage(final int drPeopleNum, String targetRole) {
        if (PatchProxy.proxy(new Object[]{drPeopleNum, targetRole},
                this, patchChange, false, 1152, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final String dstUserId;

        final MessageData.CertAuthMsg certAuthMsg = new MessageData.CertAuthMsg();
        // audioLevel picks the role that receives the auth request. 2 always targets the policy
        // holder (role "2"). 1 targets role 3 or 4 when asked and the policy holder otherwise. 3
        // targets only an explicit 2, 3 or 4. Any other value leaves no target.
        if (audioLevel == 2) {
            certAuthMsg.setApp("1");
            dstUserId = RecordEndPersonCtr.getInstance().getUserId("2");

        } else if (audioLevel == 1) {
            if ("3".equals(targetRole)) {
                certAuthMsg.setIns("1");
                dstUserId = RecordEndPersonCtr.getInstance().getUserId("3");
            } else if ("4".equals(targetRole)) {
                certAuthMsg.setSecondIns("1");
                dstUserId = RecordEndPersonCtr.getInstance().getUserId("4");
            } else {
                certAuthMsg.setApp("1");
                dstUserId = RecordEndPersonCtr.getInstance().getUserId("2");
            }
        } else if (audioLevel == 3) {
            if ("2".equals(targetRole)) {
                certAuthMsg.setApp("1");
                dstUserId = RecordEndPersonCtr.getInstance().getUserId("2");
            } else if ("3".equals(targetRole)) {
                certAuthMsg.setIns("1");
                dstUserId = RecordEndPersonCtr.getInstance().getUserId("3");
            } else if ("4".equals(targetRole)) {
                certAuthMsg.setSecondIns("1");
                dstUserId = RecordEndPersonCtr.getInstance().getUserId("4");
            } else {
                dstUserId = null;
            }
        } else {
            dstUserId = null;
        }

        // When the resolved user id is "1", the dialog is shown locally instead of messaging
        // another end.
        if ("1".equals(dstUserId)) {
            showCertAuthDialog2(certAuthMsg, drPeopleNum);
        } else {
            DrLogger.d("RECORDING", "CertAuthMsg | " + certAuthMsg
                    + ", resultType = " + audioLevel
                    + ", drPeopleNum = " + drPeopleNum
                    + ", drRoleList = " + CommonConstants.DR_ROLE_LIST
                    + ", targetRole = " + targetRole
                    + ", dstUserId = " + dstUserId);

            // Message id "29" goes to the resolved user, with that same id used as the requestId.
            // The waiting toast names the policy holder when the app flag is set, and the insured
            // otherwise.
            sendMessage2(certAuthMsg, "29", dstUserId, dstUserId, new MessageData.SerialCallback() {
                public static ChangeQuickRedirect patchChange;

                @Override
                public void serialExecute() {
                    if (PatchProxy.proxy(new Object[0], this, patchChange, false, 1360, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    String targetRole = TextUtils.equals("1", certAuthMsg.getApp()) ? "投保人" : "被保人";
                    PAFFToast.showCenter(MultiRecordCertificationActivity.this.getString(R.string.cerauth_wait_other, targetRole));
                }
            });
        }
    }


    public final void showCertAuthDialog2(final Object certAuthMsg, final int drPeopleNum) {
        if (PatchProxy.proxy(new Object[]{certAuthMsg, drPeopleNum},
                this, patchChange, false, 1155, new Class[]{Object.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Showing a fragment on a finishing or destroyed activity is not allowed, so the request
        // is dropped with a log line.
        if (isFinishing() || isDestroyed()) {
            DrLogger.d("RECORDING", "MultiRecordCertificationActivity | showCertAuthDialog(), activity已经退出");
            return;
        }

        CerAuthDialogFgt cerAuthDialogFgt = new CerAuthDialogFgt();
        cerAuthDialogFgt.setAuthResultCallBack(new CerAuthResultCallBack("代理人端", recordParams.get("businessNo"), getActivity()) {
            public static ChangeQuickRedirect patchChange;

            @Override
            public void onAuthResult(int result) {
                if (PatchProxy.proxy(new Object[]{result}, this, patchChange, false, 1364, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Result 1 sets the auth result to "1" for each flagged role and passes the
                // message to accessInvokeResultUpdate. Result 2 sets the app and insured results
                // to "0", sends message id "30" with an empty destination, and updates the status
                // with "您". Any other result does nothing.
                if (result == 1) {
                    MessageData.CertAuthResult certAuthResult = new MessageData.CertAuthResult();
                    MessageData.CertAuthMsg certAuthMsg1 = (MessageData.CertAuthMsg) certAuthMsg;
                    if (TextUtils.equals("1", certAuthMsg1.getApp())) {
                        certAuthResult.setAppResult("1");
                    }

                    if (TextUtils.equals("1", certAuthMsg1.getIns())) {
                        certAuthResult.setInsResult("1");
                    }

                    if (TextUtils.equals("1", certAuthMsg1.getSecondIns())) {
                        certAuthResult.setSecondInsResult("1");
                    }

                    MultiRecordCertificationActivity.accessInvokeResultUpdate(MultiRecordCertificationActivity.this,
                            certAuthMsg1, CommonConstants.DR_PEOPLE_NUM);
                } else if (result == 2) {
                    MessageData.CertAuthResult certAuthResult = new MessageData.CertAuthResult();
                    MessageData.CertAuthMsg certAuthMsg1 = (MessageData.CertAuthMsg) certAuthMsg;
                    if (TextUtils.equals("1", certAuthMsg1.getApp())) {
                        certAuthResult.setAppResult("0");
                    }

                    if (TextUtils.equals("1", certAuthMsg1.getIns())) {
                        certAuthResult.setInsResult("0");
                    }
                    String targetUserId = RecordUserRole.getInstance().isDefaultUserType() ? CommonConstants.APPLICANT_USER_ID : CommonConstants.AGENT_USER_ID;
                    MultiRecordCertificationActivity.this.sendMessage2(certAuthResult, "30", "", null, null);
                    MultiRecordCertificationActivity.accessInvokeStatusUpdate(MultiRecordCertificationActivity.this, "您", true);
                }
            }
        });

        // The tag "CerAuthDialogFgt" is the fragment's name in the support fragment manager.
        cerAuthDialogFgt.show(getSupportFragmentManager(), "CerAuthDialogFgt");
    }

    public static int defaultCount = 3;

    public EmptyCallback certStateManager;

    public boolean recordEndRequested = false;

    public boolean checkIdCardResult;

    public long startTime2;


    public final void checkAudioPermission2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DrLogger.d("RECORDING", "新远程 | checkAudioPermission()，请求音频权限，PERMISSION_AUDIO");
            // Request code 10004 must match the code the permission result is matched against.
            com.yanzhenjie.permission.AndPermission.with(this).requestCode(10004).permission(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .send();
        } else {
            // Below API 23 there are no runtime permissions, so the device is probed instead. A
            // successful probe is cached so later calls go straight to environmentDetection. A
            // failed probe leaves the flag false, so the next call probes again.
            if (!audioChecked2) {
                boolean canUseAudioRecord = DeviceChecker.canRecordAudio();
                if (canUseAudioRecord) {
                    audioChecked2 = true;
                    PaLogger.d("showBeforeRecord------");
                    environmentDetection();
                    return;
                } else {
                    RecordTrack.recordError("不授权录音权限");
                    PaLogger.d("没有权限无法录制视频");
                    showPermissionDenyDialog("请赋予录音权限","没有权限无法环境检测");
                }
            } else {
                environmentDetection();
                PaLogger.d("hasRequestAudio true");
            }
        }
    }




    public final void postRoleUpdate(int roleNum) {
        runOnUiThread(new ExitDialog(this, roleNum));
    }




    /**
     * A null command is never a sign command. Only second types "17" and "20" count.
     */
    public final boolean isSignCommand(Command cmd) {
        if (cmd != null) {
            return "17".equals(cmd.getCmdSecondType()) || "20".equals(cmd.getCmdSecondType());
        }
        return false;
    }



    /**
     * For a sign command, this is true only when the pending command is also a sign command with a
     * different execute role. Otherwise it looks at the command that follows pendingCommand in the
     * remote nodes and is true when that one is a sign command for the same role. The else branch
     * needs pendingCommand to be non-null.
     */
    public final boolean isCommandForOtherRole(Command command) {
        if (isSignCommand(command)) {
            return isSignCommand(pendingCommand) &&
                    !pendingCommand.getExecuteRole().equals(command.getExecuteRole());
        } else {
            Command command1 = RecordFlow.getInstance().getNextCommand(pendingCommand.getChapterIndex(),
                    pendingCommand.getCommandIndex(),
                    RecordConfigHolder.getInstance().getRemoteNodes());
            if (command1 != null && isSignCommand(command1)) {
                return command1.getExecuteRole().equals(pendingCommand.getExecuteRole());
            }
        }
        return false;
    }


    public void showDigitalSigView() {
        PaLogger.i("showDigitalSigView");
        runOnUiThread(() -> {
            MultiRecordCertificationActivity.getRendererRecordView(MultiRecordCertificationActivity.this)
                    .setVisibleRenderView(View.VISIBLE);
            MultiRecordCertificationActivity.getTopLayout(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
            leftPartContainer.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams lp = MultiRecordCertificationActivity.getSecondaryView(MultiRecordCertificationActivity.this)
                    .getLayoutParams();
            // getWidth() is 0 until the renderer has been laid out, which would give the secondary
            // view no width.
            lp.width = MultiRecordCertificationActivity.getRendererRecordView(MultiRecordCertificationActivity.this).getWidth();
            lp.height = 1;
            MultiRecordCertificationActivity.getSecondaryView(MultiRecordCertificationActivity.this).setLayoutParams(lp);
            MultiRecordCertificationActivity.getSecondaryView(MultiRecordCertificationActivity.this).setVisibility(View.INVISIBLE);
            MultiRecordCertificationActivity.getTertiaryView(MultiRecordCertificationActivity.this).setVisibility(View.INVISIBLE);
            localTitleView.microphoneImage.setVisibility(View.GONE);
            MultiRecordCertificationActivity.getPreviewContainer(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
        });
    }


    public final void onRecordStopped(boolean endRecord) {
        flowType = false;
        if (memoryMonitor != null) {
            memoryMonitor.stopMemoryMonitor();
        }
        // recordEndRequested makes requestEndRecord go out at most once. The flag is set even for
        // a non-default user, so later calls never send it. flowType and the memory monitor are
        // reset on every call.
        if (!recordEndRequested) {
            recordEndRequested = true;
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                requestEndRecord(endRecord);
            }
        }
    }


    public final void showMessageDialog(String content) {
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this)
                .setMessage(content)
                .setPositiveButton("确定", (dialog1, which) -> dialog1.dismiss())
                .create();
        // The dialog cannot be cancelled, so only the button closes it.
        dialog.setCancelable(false);
        dialog.show();
    }


    public final void completeCertification() {
        // The current flow step is stopped before the result view replaces the recording UI.
        RecordFlow.getInstance().stopCurrent();
        showCurCertificationResultView();
    }








    /**
     * The dialog cannot be cancelled, so one of the two buttons must be chosen. Choosing not to
     * upload leaves the meeting, if any, and closes the activity. Choosing to upload hands off to
     * finishRecording.
     */
    public final void showUploadConfirmDialog(String content, boolean showError, String errorMsg) {
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this)
                .setMessage(content)
                .setNegativeButton("不上传", (dialog1, which) -> {
                    dialog1.dismiss();
                    if (MultiRecordCertificationActivity.getRecordManager(MultiRecordCertificationActivity.this) != null) {
                        MultiRecordCertificationActivity.getRecordManager(MultiRecordCertificationActivity.this).leaveMeeting();
                    }
                    MultiRecordCertificationActivity.invokeSetResultPage(MultiRecordCertificationActivity.this, true);
                    finish();
                })
                .setPositiveButton("上传", (dialog1, which) -> {
                    dialog1.dismiss();
                    finishRecording();
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }



    public final void startAirSignature(AirSigInfo airSigInfo) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("barCode", barCode);
        paramMap.put("type", airSigInfo.getSignImage());
        if (CommonConstants.DR_PEOPLE_NUM == 3) {
            paramMap.put("userType", CommonConstants.USER_TYPE);
        }
        // clauseType is sent only for a "clause" image, matched without regard to case. userType
        // above is sent only when DR_PEOPLE_NUM is 3.
        if ("clause".equalsIgnoreCase(airSigInfo.getSignImage())) {
            paramMap.put("clauseType", airSigInfo.getSignerName());
        }
        CommonConstants.signCb.call(this, R.id.ll_air_sign_container, paramMap, new GeneroSignCallback() {
            @Override
            public void success(int typeCode, String body) {
                DrLogger.d("RECORDING", "新远程 | callAirSigStep | success()，空中签名成功，code = " + typeCode + ", msg = " + body);
                // A successful signature resumes the paused flow. A failed one reports the failure
                // to it instead.
                RecordFlow.getInstance().resumeCommand(null);
            }

            @Override
            public void failed(int typeCode, String body) {
                DrLogger.d("RECORDING", "新远程 | callAirSigStep | failed()，空中签名失败，code = " + typeCode + ", msg = " + body);
                RecordFlow.getInstance().notifyFailed();
            }

            @Override
            public void startDigitalSignal() {
                DrLogger.d("RECORDING", "新远程 | callAirSigStep | startDigitalSignal()，开始空中签名");
                // chapterFinished follows the signature state: true between start and stop. The
                // peer is sent a type "21" message with signature "1" on start and "2" on stop.
                chapterFinished = true;
                MessageData.SignObj signObj = new MessageData.SignObj().setSignature("1");
                sendMessage2(signObj, "21", null, null, null);
            }

            @Override
            public void stopDigitalSignal() {
                DrLogger.d("RECORDING", "新远程 | callAirSigStep | stopDigitalSignal()，停止空中签名");
                chapterFinished = false;
                MessageData.SignObj signObj = new MessageData.SignObj().setSignature("2");
                sendMessage2(signObj, "21", null, null, null);
            }

            @Override
            public void startFaceRecognize() {
                DrLogger.d("RECORDING", "新远程 | callAirSigStep | startFaceRecognize()，开始人脸识别");
                // abnormalFlag is true only while face recognition runs. The view calls are posted
                // to the UI thread.
                abnormalFlag = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MultiRecordCertificationActivity.getRendererRecordView(MultiRecordCertificationActivity.this)
                                .startFaceRecognize();
                    }
                });
            }

            @Override
            public void stopFaceRecognize() {
                DrLogger.d("RECORDING", "新远程 | callAirSigStep | stopFaceRecognize()，停止人脸识别");
                abnormalFlag = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MultiRecordCertificationActivity.getRendererRecordView(MultiRecordCertificationActivity.this)
                                .stopFaceRecognize();
                    }
                });
            }
        });
    }


    /**
     * Only a MessageData.CertAuthResult is handled; null or any other type shows a toast and does
     * nothing else. Refusals ("0") are checked before approvals ("1"), in the order app, insured,
     * second insured, so any refusal wins. If no field is "0" or "1", nothing happens.
     */
    public final void handleCertAuthResult(Object ret, int type) {
        MessageData.CertAuthResult result = null;
        if (ret != null && ret instanceof MessageData.CertAuthResult) {
            result = (MessageData.CertAuthResult) ret;
        }
        if (null == result) {
            PAFFToast.showCenter("未知信令");
            return;
        }
        if (TextUtils.equals("0", result.getAppResult())) {
            String who = "投保人端";
            // The agent-side label is used only when type is 2 and the user is not the default
            // type.
            if (type == 2) {
                who = RecordUserRole.getInstance().isDefaultUserType() ? "投保人端" : "代理人端";
            }
            showDisagreeDialog(who, false);
            return;
        }
        if (TextUtils.equals("0", result.getInsResult())) {
            showDisagreeDialog("被保人端", false);
            return;
        }
        if (TextUtils.equals("0", result.getSecondInsResult())) {
            showDisagreeDialog("被保人端", false);
            return;
        }
        //授权通过
        if (TextUtils.equals("1", result.getAppResult())) {
            PaLogger.d("CertAuthResult | 收到投保人投屏授权回执, roleNum = " + type + ", resultType = " + audioLevel);
            // Only the default user type moves the flow on. audioLevel picks the next role to ask
            // for authorisation: 2 goes straight to location, 3 tries "3" then "4", and 1 tries
            // only "4". Any other level does nothing.
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                if (audioLevel == 2) {
                    showLoadingDialog("同步地理位置中");
                    hostController.startLocationRecording();
                } else if (audioLevel == 3) {
                    if (CommonConstants.DR_ROLE_LIST != null && CommonConstants.DR_ROLE_LIST.contains("3") &&
                            !RecordEndPersonCtr.getInstance().portHasRoles("2", "3")) {
                        sendCertAuthMessage(type, "3");
                    } else if (CommonConstants.DR_ROLE_LIST != null && CommonConstants.DR_ROLE_LIST.contains("4")
                            && !RecordEndPersonCtr.getInstance().portHasRoles("2", "4")) {
                        sendCertAuthMessage(type, "4");
                    } else {
                        showLoadingDialog("同步地理位置中");
                        hostController.startLocationRecording();
                    }
                } else if (audioLevel == 1) {
                    if (CommonConstants.DR_ROLE_LIST != null && CommonConstants.DR_ROLE_LIST.contains("4")
                            && !RecordEndPersonCtr.getInstance().portHasRoles("2", "4")) {
                        sendCertAuthMessage(type, "4");
                    } else {
                        showLoadingDialog("同步地理位置中");
                        hostController.startLocationRecording();
                    }
                }
            }
        } else if (TextUtils.equals("1", result.getInsResult())) {
            PaLogger.d("CertAuthResult | 收到被保人投屏授权回执, roleNum = " + type + ", resultType = "
                    + audioLevel + ", roleList = " + CommonConstants.DR_ROLE_LIST);
            // With no role list, location recording starts at once, whatever the level or user
            // type. This branch, unlike the others, does not check isDefaultUserType.
            if (CommonConstants.DR_ROLE_LIST == null) {
                showLoadingDialog("同步地理位置中");
                hostController.startLocationRecording();
                return;
            }
            if (audioLevel == 1) {
                if (CommonConstants.DR_ROLE_LIST.contains("4")) {
                    if (!RecordEndPersonCtr.getInstance().portHasRoles("3", "4")) {
                        sendCertAuthMessage(type, "4");
                    } else {
                        showLoadingDialog("同步地理位置中");
                        hostController.startLocationRecording();
                    }
                } else if (!CommonConstants.DR_ROLE_LIST.contains("4") && CommonConstants.HAS_SECOND_INSURANT
                        && CommonConstants.INS_SECOND_AGE > 18) {
                    if (!RecordEndPersonCtr.getInstance().portHasRoles("3", "2")) {
                        sendCertAuthMessage(type, "2");
                    } else {
                        showLoadingDialog("同步地理位置中");
                        hostController.startLocationRecording();
                    }
                } else {
                    showLoadingDialog("同步地理位置中");
                    hostController.startLocationRecording();
                }
            } else if (audioLevel == 3) {
                if (CommonConstants.DR_ROLE_LIST.contains("4") && !RecordEndPersonCtr.getInstance()
                        .portHasRoles("3", "4") && !RecordEndPersonCtr.getInstance().portHasRoles("2", "4")) {
                    sendCertAuthMessage(type, "4");
                } else {
                    showLoadingDialog("同步地理位置中");
                    hostController.startLocationRecording();
                }
            }
        } else if (TextUtils.equals("1", result.getSecondInsResult())) {
            PaLogger.d("CertAuthResult | 收到被保人二投屏授权回执, roleNum = " + type + ", resultType = "
                    + audioLevel + ", roleList = " + CommonConstants.DR_ROLE_LIST);
            if (RecordUserRole.getInstance().isDefaultUserType()) {
                showLoadingDialog("同步地理位置中");
                hostController.startLocationRecording();
            }
        }
    }


    public final void showDisagreeDialog(String who, boolean isAgent) {
        // A suppressed call shows nothing and leaves stopRequested untouched.
        if (!dialogSuppressed) {
            // Set before the dialog appears. It is volatile so other threads see the stop at once.
            stopRequested = true;
            OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(getActivity())
                    .setTitle(R.string.cerauth_title)
                    .setMessage(getString(R.string.cerauth_content_disagree_tip, who))
                    .setPositiveButton(R.string.common_sure, (dialog1, which) -> {
                        // The only difference for the agent case is this extra event. The dialog,
                        // error record and breakRecord run either way.
                        if (isAgent) {
                            CerAuthResultCallBack.onEventV3(MultiRecordCertificationActivity.getHostActivity(this), 3, "代理人端",
                                    (String) MultiRecordCertificationActivity.getParamMap(this).get("businessNo"));
                        }
                        dialog1.cancel();
                        RecordTrack.recordError("不授权证件权限");
                        breakRecord("");
                    }).create();
            dialog.setCancelable(false);

            if (ScreenUtil.isTablet(getActivity())) {
                dialog.getWindow().setLayout(getActivity().getResources().getDimensionPixelOffset(R.dimen
                        .ocft_dp_500), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // Phones get 60% of the screen width, e.g. 1080 px gives 648 px. Tablets get a
                // fixed dimension instead.
                dialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth(getActivity()) * 0.6), ViewGroup
                        .LayoutParams.WRAP_CONTENT);
            }
            dialog.show();

        }
    }

    public static String recordKey;


    public boolean hasShareRole;

    public boolean confirmPending = false;

    public int exchangeCount;


    // 执行下一个串行操作
    public void dispatchSerialCallback(MessageData.SerialCallback callback) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{callback}, this, patchChange, false, 1264, new Class[] { MessageData.SerialCallback.class }, Void.TYPE).isSupported) return;

        if (hostController != null) {
            hostController.startSerialSend(callback);
        } else if (callback != null) {
            callback.serialExecute();
        }
    }



    public void showRecordNodesList() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1247, new Class[0], Void.TYPE).isSupported) return;
        RecordTrack.recordEvent("双录环节展示");
        DrLogger.d("RECORDING", "新远程 | showRecordNodesList()，展示环节列表");
        runOnUiThread(new Runnable(){
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void run() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1464, new Class[0], Void.TYPE).isSupported) return;
                // All view and state changes here must run on the UI thread, so the work is posted
                // through runOnUiThread.
                setNodeListPending(MultiRecordCertificationActivity.this, false);
                MultiRecordCertificationActivity.this.localTitleView.nextButton.setVisibility(View.GONE);
                // Marks the node-list stage. certificationResultShow later sets "5" for the
                // finished stage.
                OcftCommonConstants.recordState = "3";
                MultiRecordCertificationActivity.refreshRecordNodes(MultiRecordCertificationActivity.this);

                // Only the default user type sees the process list and sends the "15" point-show
                // message.
                if (RecordUserRole.getInstance().isDefaultUserType()) {
                    MultiRecordCertificationActivity.this.localTitleView.processListContainer.setVisibility(View.VISIBLE);
                    MessageData.PointShowObj pointShowObj = new MessageData.PointShowObj();
                    sendMessage2(pointShowObj, "15", null, null, null);
                }
            }
        });
    }



    public final QualityResult.RemoteRecordAIResult convertAIResult(QualityResult.AIResult aiResult) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[] { aiResult }, this, patchChange, false, 1256, new Class[] {
                QualityResult.AIResult.class
        }, QualityResult.RemoteRecordAIResult.class);
        if (patchResult.isSupported) {
            return (QualityResult.RemoteRecordAIResult) patchResult.result;
        }
        // Only the check result and the employee check result are carried over. A null aiResult
        // throws here.
        QualityResult.RemoteRecordAIResult remoteResult = new QualityResult.RemoteRecordAIResult();
        remoteResult.setCheckResult(aiResult.getCheckResult());
        remoteResult.setEmpCheckResult(aiResult.getEmpCheckResult());
        return remoteResult;
    }


    //显示远端分享屏幕
    public final void showShareView() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1243, new Class[0], Void.TYPE).isSupported) return;

        runOnUiThread(new Runnable() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void run() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1460, new Class[0], Void.TYPE).isSupported) return;

                PaLogger.d("showShareView--显示远端分享屏幕");
                // Hides the top layout and shows the root and renderer views, so the remote share
                // fills the screen while the local record render view is hidden.
                getTopLayout(MultiRecordCertificationActivity.this).setVisibility(View.GONE);
                getRootLayout(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                getRendererView(MultiRecordCertificationActivity.this).setVisibility(View.VISIBLE);
                getRendererRecordView(MultiRecordCertificationActivity.this).setVisibleRenderView(View.GONE);
            }
        });
    }



    public final void startRecordExchange() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1197, new Class[0], Void.TYPE).isSupported) return;
        exchangeCount = 0;
        String startTime = TimeUtil.getTimeStr(); //获取开始录制时间
        MessageData.ExchangeInfo exchange = new MessageData.ExchangeInfo();
        // The content is a comma-separated key:value list, for example "version:<sdk
        // version>,startT:<start time>,appType:2".
        exchange.setSenderType(CommonConstants.USER_TYPE)
                .setContent("version:" + AppUtil.getSdkVersion() + ",startT:" + startTime + ",appType:2");
        sendMessage2(exchange, "39", null, null, new MessageData.SerialCallback() {
            public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

            @Override
            public void serialExecute() {
                if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1433, new Class[0], Void.TYPE).isSupported) return;

                setFaceStatus(MultiRecordCertificationActivity.this, getFaceStatus(MultiRecordCertificationActivity.this) + 1);
                // 所有远端用户都已回复后才开始录制
                if (getFaceStatus(MultiRecordCertificationActivity.this) == getRecordManager(MultiRecordCertificationActivity.this).getRemoteList().size()) {
                    // An order number of exactly "N" runs the end-command flow with flowType true.
                    // Any other value, including null, runs the normal start with flowType false.
                    if ("N".equals(getOrderNo(MultiRecordCertificationActivity.this))) {
                        setFlowType(MultiRecordCertificationActivity.this, true);
                        RecordFlow.getInstance().startEndCommand();
                    } else {
                        setFlowType(MultiRecordCertificationActivity.this, false);
                        RecordFlow.getInstance().startFirstChapter();
                    }
                    setPaused(MultiRecordCertificationActivity.this, true);
                    // The heartbeat timer is created only when the switch is exactly "ON", so an
                    // unset switch means no heartbeat.
                    if ("ON".equals(CommonConstants.ONLINE_USER_LIMIT_SWITCH)) {
                        setHeartbeatTimer(MultiRecordCertificationActivity.this, new HeartbeatTimer(CommonConstants.HEARTBEAT_TIME));
                        getHeartbeatTimer(MultiRecordCertificationActivity.this).start();
                    }
                }
            }
        });
        // This is logged right after the send is queued, before any reply arrives, so it records
        // the request time, not the actual recording start.
        recordVideoExceptionLog("开始录制时间", startTime);
    }



    public final void showStartRecordDialog() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1248, new Class[0], Void.TYPE).isSupported) return;
        OcftDrCommonDialog drCommonDialog = new OcftDrCommonDialog.Builder(MultiRecordCertificationActivity.this.appContext)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                    public void onClick(DialogInterface dialog, int which) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, patchChange, false, 1466, new Class[] {
                                DialogInterface.class, int.class
                        }, Void.TYPE).isSupported) return;
                        dialog.dismiss();
                        dispatchPrepareRecorder(MultiRecordCertificationActivity.this);
                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                    public void onClick(DialogInterface dialog, int which) {
                        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, patchChange, false, 1465, new Class[] {
                                DialogInterface.class, int.class
                        }, Void.TYPE).isSupported) return;
                        //执行取消操作
                        dialog.dismiss();
                    }
                })
                .setMessage("您即将正式开始双录，请按照系统引导进行双录视频的录制")
                .create();
        // The dialog cannot be cancelled, so it closes only through a button. "返回" just dismisses
        // it and does not prepare the recorder.
        drCommonDialog.setCancelable(false); //对话框不可取消
        drCommonDialog.show();
    }


    /**
     * 中断录制并退出页面
     * @param reasonMsg
     */
    public void breakRecord(final String reasonMsg) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { reasonMsg }, this, patchChange, false, 1208, new Class[] {
                String.class
        }, Void.TYPE).isSupported) return;
        DrLogger.d("RECORDING", "新远程 | breakRecord()，中断录制，reasonMsg = " + reasonMsg);
        if (shareTitleView != null) {
            shareTitleView.uploadLogs();
        }
        // The exit reason is queued into the log batch before uploadLogData runs further down, so
        // this item is included in that upload.
        OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
        itemList.setItemName("退出双录");
        itemList.setItemValue(reasonMsg);
        itemList.setItemRemark("App=示例,SDKVersion = 37.0.1 ,rtcSDK=2.23.3.07121456,科技SDK版本号=" + SdkVersion.getVersion());
        itemList.setItemType("前端操作异常类");
        OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
        // Recording is stopped before the listener hears error code 1000 and before the page
        // finishes.
        onRecordStopped(true);
        if (callback != null) {
            callback.onCertificationError(this, 1000);
        }

        OcftLogHttpUtil.getInstance().uploadLogData();
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();
        //关闭当前页面
        finish();
    }


    public final void runOnBackgroundThread(Runnable runnable) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { runnable }, this, patchChange, false, 1260, new Class[] {
                Runnable.class
        }, Void.TYPE).isSupported) return;
        // The executor is created lazily on first use. A single thread runs submitted tasks one at
        // a time, in submission order. A null runnable still creates the executor but submits
        // nothing.
        if (executor == null) {
             executor = Executors.newSingleThreadExecutor();
        }
        if (runnable != null) {
            executor.execute(runnable);
        }
    }


    public final void checkUsersInRoom() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1162, new Class[0], Void.TYPE).isSupported) return;
        // Does nothing when there is no meeting callback. The loop stops at the first user id that
        // fails a check, so only one toast is shown.
        if (meetingCallback != null) {
            if (meetingCallback.getOpenCameraUserList().size() > 0) {
                Iterator remoteUserIterator = meetingCallback.getOpenCameraUserList().iterator();
                String remoteUserId; // 远端视频的用户Id
                while (remoteUserIterator.hasNext()) {
                    remoteUserId = (String) remoteUserIterator.next();
                    PaLogger.d("remoteUserId" + remoteUserId);
                    PaLogger.d("CommonConstants.APPLICANT_USER_ID" + CommonConstants.APPLICANT_USER_ID);
                    PaLogger.d("CommonConstants.INSURED_USER_ID" + CommonConstants.INSURED_USER_ID);
                    if (!remoteUserId.contains(CommonConstants.APPLICANT_USER_ID)) {
                        RecordTrack.recordError("投保人未进入房间，暂时不能进行下一步");
                        PAFFToast.showBottom("投保人未进入房间，暂时不能进行下一步");
                        return;
                    } else if (!remoteUserId.contains(CommonConstants.INSURED_USER_ID)) {
                        RecordTrack.recordError("被保人未进入房间，暂时不能进行下一步");
                        PAFFToast.showBottom("被保人未进入房间，暂时不能进行下一步");
                        return;
                    }
                }
            }else {
                // No camera users yet. The message depends on the expected headcount. Counts other
                // than 2 or 3 show nothing.
                if (CommonConstants.DR_PEOPLE_NUM == 2) {
                    RecordTrack.recordError("投保人未进入房间，暂时不能进行下一步");
                    PAFFToast.showBottom("投保人未进入房间，暂时不能进行下一步");
                } else if (CommonConstants.DR_PEOPLE_NUM == 3) {
                    RecordTrack.recordError("投被保人未进入房间，暂时不能进行下一步");
                    PAFFToast.showBottom("投被保人未进入房间，暂时不能进行下一步");
                }
            }
        }
    }


    public final void certificationResultShow() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, patchChange, false, 1201, new Class[0], Void.TYPE).isSupported) return;
        statusImage.setImageResource(R.drawable.dr_ic_recorded); //显示录制完成图标
        additionalRecordText.setVisibility(View.GONE);
        findViewById(R.id.ok_complete).setVisibility(View.GONE);
        voiceTipView.setVisibility(View.GONE);
        OcftCommonConstants.recordState = "5";
        // The re-record entry is offered only when every node has been recorded. Otherwise only
        // the finish button is wired.
        if (QualityResultControl.getInstance().isRecordAllNode()) {
            bottomBar2.setVisibility(View.VISIBLE);
            // On tablets the bar fills its parent, with a right margin and centred content.
            if (ScreenUtil.isTablet(this)) {
                LinearLayout.LayoutParams lpBottomBar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lpBottomBar.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.ocft_dp_270), 0);
                bottomBar2.setLayoutParams(lpBottomBar);
                bottomBar2.setGravity(Gravity.CENTER);
            }
            finishRecordTitle.setVisibility(View.VISIBLE); //双录重录
            finishRecordTitle.setOnClickListener(new ocftDrMultiClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                @Override
                public void onMultiClick(View v) {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { v }, this, patchChange, false, 1438, new Class[] {
                            View.class
                    }, Void.TYPE).isSupported) return;
                    RerecordDialogFragment rerecordDialogFragment = RerecordDialogFragment.newInstance();
                    rerecordDialogFragment.show(getFragmentManager(), "recordDialog");
                    rerecordDialogFragment.setListener(new DialogButtonHandler());
                }
            });
            finishButton.setOnClickListener(new ocftDrMultiClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                @Override
                public void onMultiClick(View v) {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { v }, this, patchChange, false, 1439, new Class[] {
                            View.class
                    }, Void.TYPE).isSupported) return;
                    RecordTrack.recordEvent("点击确认完成");
                    // While a confirmation is pending, further taps are ignored, so the finish
                    // message is not sent twice.
                    if (isConfirmPending(MultiRecordCertificationActivity.this)) {
                        return;
                    }

                    // When a meeting callback exists and the readiness check passes, a "1" finish
                    // message goes to the remote users and a loading dialog waits for them.
                    // Otherwise the recording finishes locally.
                    if (getMeetingCallback(MultiRecordCertificationActivity.this) != null && invokeReadinessCheck(MultiRecordCertificationActivity.this) ) {
                        showLoadingDialog("代理人发送确认完成给投被保人...");
                        MessageData.FinishObj f3 = new MessageData.FinishObj().setFinish("1");//代理人已经确认完成,发送确认完成给投被保人（投保人与被保人）
                        sendMessage2(f3, "1", null, null, null);
                    }else{
                        finishRecording();
                    }
                }
            });
        } else {
            finishRecordTitle.setVisibility(View.GONE); //双录重录
            finishButton.setOnClickListener(new ocftDrMultiClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect patchChange;

                @Override
                public void onMultiClick(View v) {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { v }, this, patchChange, false, 1440, new Class[] {
                            View.class
                    }, Void.TYPE).isSupported) return;
                    RecordTrack.recordEvent("点击确认完成");
                    // Same guard as the all-nodes branch: taps are ignored while a confirmation is
                    // pending.
                    if (isConfirmPending(MultiRecordCertificationActivity.this)) {
                        return;
                    }

                    if (getMeetingCallback(MultiRecordCertificationActivity.this) != null && invokeReadinessCheck(MultiRecordCertificationActivity.this) ) {
                        showLoadingDialog("代理人发送确认完成给投被保人...");
                        MessageData.FinishObj f3 = new MessageData.FinishObj().setFinish("1");//代理人已经确认完成,发送确认完成给投被保人（投保人与被保人）
                        sendMessage2(f3, "1", null, null, null);
                    }else{
                        finishRecording();
                    }
                }
            });
        }
    }


    // 根据城市管控标识和当前角色决定上传录制结果还是报错返回
    public final void checkCurrentRole(int code) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[] { new Integer(code) }, this, patchChange, false, 1186, new Class[] {
                int.class
        }, Void.TYPE).isSupported) return;
        // The location code is overwritten before any branch, so both the upload and the error
        // paths see this placeholder.
        recordParams.put("locationCode", "无法获取到地理位置");
        String userType = CommonConstants.USER_TYPE;
        PaLogger.i("MultiRecordCertificationActivity---- " + CommonConstants.getIsCityControl());
        // These checks are separate ifs, not else-ifs. The values differ, so at most one branch
        // runs. An empty or null flag uploads the result. Any value not listed here neither
        // uploads nor calls errorBack.
        if ("Y".equals(CommonConstants.getIsCityControl()) || "isCityControl".equals(CommonConstants.getIsCityControl()) || TextUtils.isEmpty(CommonConstants.getIsCityControl())) {
            submitCertification();
        }
        if ("N".equals(CommonConstants.getIsCityControl())) {
            // With flag "N", only user types "3" or "4" upload, and only when roles "1" and "2"
            // are not both present. Every other case returns the error code.
            if (("3".equals(userType) || "4".equals(userType)) && !RecordEndPersonCtr.getInstance().portHasRoles("1", "2")) {
                submitCertification();
            } else {
                errorBack(code);
            }
        }
        if ("N1".equals(CommonConstants.getIsCityControl())) {
            // With flag "N1", only user type "2" uploads, and only when neither role pair
            // ("1","3") nor ("1","4") is present.
            if ("2".equals(userType) && !RecordEndPersonCtr.getInstance().portHasRoles("1", "3") && !RecordEndPersonCtr.getInstance().portHasRoles("1", "4")) {
                submitCertification();
            } else {
                errorBack(code);
            }
        }
        if ("N2".equals(CommonConstants.getIsCityControl())) {
            // With flag "N2", only user type "1" uploads, and only when neither role pair
            // ("2","3") nor ("2","4") is present.
            if ("1".equals(userType) && !RecordEndPersonCtr.getInstance().portHasRoles("2", "3") && !RecordEndPersonCtr.getInstance().portHasRoles("2", "4")) {
                submitCertification();
            } else {
                errorBack(code);
            }
        }
        if ("N3".equals(CommonConstants.getIsCityControl())) {
            errorBack(code);
        }
    }


    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

    public boolean previewStarted;


    @Override
    public void finish() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the end of the recording with an empty reason before the activity closes, so
        // every exit path through finish is tracked.
        RecordTrack.endRecord("");
        super.finish();
    }


    public final void checkLocationPermission() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Location permission gates the start of recording: once both are granted it goes straight
        // to getLocationToStartRecord. Refusing here only runs checkDisagreePermission and does
        // not end the recording, unlike a refusal in checkNecessaryPermission.
        final String[] strArr = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        if (com.yanzhenjie.permission.AndPermission.hasPermission(this, strArr)) {
            getLocationToStartRecord();
        } else if (PermissionUtil.getPermissionTime(this, strArr)) {
            PermissionUtil.permissionDialog(this, getString(R.string.apply_loc_permission), new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1409, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    com.yanzhenjie.permission.AndPermission.with(MultiRecordCertificationActivity.this).requestCode(311).permission(strArr).send();
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1410, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    PermissionUtil.checkDisagreePermission(MultiRecordCertificationActivity.this, strArr);
                    dialogInterface.dismiss();
                }
            });
        } else {
            PermissionUtil.permissionErrorDialog(this, getString(R.string.permission_loc_reject_tips), false);
        }
    }


    public final void checkNecessaryPermission() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All four permissions must be granted before the calling monitor and the preview start.
        // autoStart and previewStarted are set only after startPreview has been called.
        final String[] strArr = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (com.yanzhenjie.permission.AndPermission.hasPermission(this, strArr)) {
            startCallingMonitor();
            recordController.startPreview();
            autoStart = true;
            previewStarted = true;
            return;
        }
        // If getPermissionTime allows it, an explanation dialog is shown before the system
        // request. Otherwise the recording is ended and the error dialog is shown straight away.
        if (PermissionUtil.getPermissionTime(this, strArr)) {
            PermissionUtil.permissionDialog(this, getString(R.string.apply_record_permission), new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1356, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    MultiRecordCertificationActivity.dispatchRequestPermission(MultiRecordCertificationActivity.this);
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 1357, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The end reason is recorded before the error dialog, so the refusal is
                    // tracked even if the user leaves from that dialog.
                    RecordTrack.endRecord(MultiRecordCertificationActivity.this.getString(R.string.permission_record_reject_tips));
                    PermissionUtil.checkDisagreePermission(MultiRecordCertificationActivity.this, strArr);
                    PermissionUtil.permissionErrorDialog(MultiRecordCertificationActivity.this, MultiRecordCertificationActivity.this.getString(R.string.permission_record_reject_tips), true);
                    dialogInterface.dismiss();
                }
            });
        } else {
            RecordTrack.endRecord(getString(R.string.permission_record_reject_tips));
            PermissionUtil.permissionErrorDialog(this, getString(R.string.permission_record_reject_tips), true);
        }
    }


    public final void checkPermission() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On API 23 and later this only sends the runtime request and returns. The pre-record
        // checks below run only on older systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DrLogger.d("RECORDING", "新远程 | checkPermission()，请求权限，PERMISSION_RECORDER");
            com.yanzhenjie.permission.AndPermission.with(this).requestCode(10002).permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE").send();
            return;
        }
        // audioChecked2 makes the audio probe run only once. After the first success, later calls
        // fall through to the version check below.
        if (!audioChecked2) {
            if (DeviceChecker.canRecordAudio()) {
                audioChecked2 = true;
                PaLogger.d("showBeforeRecord------");
                showBeforeRecord2();
                return;
            } else {
                RecordTrack.recordError("不授权录制权限");
                PaLogger.d("没有权限无法录制视频");
                showPermissionDenyDialog("请赋予录音权限", "没有录音权限，请点击“确认”退出，重新允许示例助手使用录音权限后重试");
                return;
            }
        }
        // Below API 21 recording is refused with a toast. This only applies once the audio probe
        // has already passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showBeforeRecord2();
        } else {
            PAFFToast.showBottom("设备系统版本低，请更换设备重试！");
        }
    }


    /**
     * 按角色把视频帧交给人脸比对，每个角色的待取标记只取一次。
     */
    public final boolean dispatchRoleFrame(String userId, VideoFrame videoFrame) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{userId, videoFrame}, this, changeQuickRedirect, false, 1125, new Class[]{String.class, VideoFrame.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        FaceComparisonManager faceComparisonManager = this.controlPresenter;
        if (faceComparisonManager == null || !faceComparisonManager.enabled) {
            return false;
        }
        // Each role's pending flag is cleared before its callback runs, so only one frame is
        // delivered per request. Only role types 2, 3 and 4 are served. Frames from any other user
        // are dropped, but the method still returns true.
        if (userId.equals(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("2")) && faceComparisonManager.holderFramePending.get()) {
            faceComparisonManager.holderFramePending.set(false);
            faceComparisonManager.getCallback().onSuccess(CommomUtil.frameToNv21AndCheck(videoFrame));
        } else if (userId.equals(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("3")) && faceComparisonManager.insured1FramePending.get()) {
            faceComparisonManager.insured1FramePending.set(false);
            faceComparisonManager.getCallback().onSuccess(CommomUtil.frameToNv21AndCheck(videoFrame));
        } else if (userId.equals(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("4")) && faceComparisonManager.insured2FramePending.get()) {
            faceComparisonManager.insured2FramePending.set(false);
            faceComparisonManager.getCallback().onSuccess(CommomUtil.frameToNv21AndCheck(videoFrame));
        }
        return true;
    }


    public void showVoiceBroadcastView() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PaLogger.d("showVoiceBroadcast View");
        this.rootLayout.setVisibility(View.VISIBLE);
        // The render view is shown and the local process list is hidden.
        this.renderView.setVisibleRenderView(View.VISIBLE);
        this.localTitleView.processListContainer.setVisibility(View.GONE);
    }


    /**
     * 黄暴检测：收集各角色的视频帧，凑齐后回调检测。
     */
    public final boolean handleYellowCardFrame(String userId, VideoFrame videoFrame) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{userId, videoFrame}, this, changeQuickRedirect, false, 1189, new Class[]{String.class, VideoFrame.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Frames are collected only while AI check index 6 is on and dialogShowing is set.
        // Otherwise false is returned and nothing is stored.
        if (!CommonConstants.getAiCheckByIndex(6) || !this.dialogShowing) {
            return false;
        }
        RemoteDetector remoteDetector = this.cameraController;
        if (remoteDetector == null) {
            return false;
        }
        boolean resultReceived = remoteDetector.resultReceived.get();
        if (remoteDetector.detecting.get() && !resultReceived) {
            // The expected frame count is the number of roles in the combination, for example
            // "1&2&3" gives 3.
            int length = RecordEndPersonCtr.getInstance().getRoleCombination().split("&").length;
            String roleTypeFromUserId = RecordEndPersonCtr.getInstance().getRoleTypeFromUserId(userId);
            // "-999" marks a user id with no role. Frames from such users are never stored.
            if (!"-999".equals(roleTypeFromUserId)) {
                DrLogger.i("RECORDING", "黄暴检测功能：======旧远程获取黄暴检测的视频帧");
                byte[] frameToNv21AndCheck = CommomUtil.frameToNv21AndCheck(videoFrame);
                // Frames are keyed by role type, so repeated frames from one role overwrite each
                // other. The map grows only with distinct roles.
                remoteDetector.getFrameBytes().put(roleTypeFromUserId, frameToNv21AndCheck);
                if (remoteDetector.getFrameBytes().size() == length) {
                    // detecting is cleared before the callback, so a complete set triggers the
                    // detection callback once.
                    remoteDetector.detecting.set(false);
                    remoteDetector.getCallback().onSuccess("success");
                }
            }
        }
        return true;
    }


    public final void startAdditionalRecordIfNeeded() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pending flag is cleared first, so a repeated call cannot start the additional
        // recording twice.
        if (this.additionalRecordPending) {
            DrLogger.d("RECORDING", "新远程 | startAdditionalRecord()，开始补充录制");
            this.additionalRecordPending = false;
            RecordFlow.getInstance().setRiskVoiceOn(false);
            resetRecordUi();
            List<NodeItem> localNodes = RecordConfigHolder.getInstance().getLocalNodes();
            // The command and the supplement result are set up from the same local nodes before
            // RecordFlow is initialised with them. The command result is kept in
            // additionalRecordCommandReady.
            this.additionalRecordCommandReady = QualityResultControl.getInstance().initAdditionalRecordCommand(localNodes);
            QualityResultControl.getInstance().initSupplementResult(localNodes);
            RecordFlow.getInstance().init(this.appContext, localNodes, this.breakCallback);
            ContinueRecordManager continueRecordManager = this.continueRecordManager;
            // When a ContinueRecordManager exists it starts the additional recording. Only without
            // one is RecordFlow started directly.
            if (continueRecordManager != null) {
                continueRecordManager.startAdditionalRecord();
            } else {
                RecordFlow.getInstance().startFirstChapter();
            }
        }
    }


    public final void endSuspendView() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileShowView fileShowView = this.fileShowView;
        // Either view may be null, so each is hidden only if it exists.
        if (fileShowView != null) {
            fileShowView.setVisibility(View.GONE);
        }
        JalnoZaView jalnoZaView = this.jalnoZaView;
        if (jalnoZaView != null) {
            jalnoZaView.setVisibility(View.GONE);
        }
    }


    public final void environmentDetection() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long availableMemory = getAvailableMemory();
        PaLogger.d("Sytem availble memeory:" + availableMemory + "MB");
        // The threshold depends on the user type. Default users are warned below 300 MB and the
        // error is tracked. Other users are warned only below 200 MB, with no tracking. For
        // example, 250 MB warns only a default user.
        if (availableMemory < 300 && RecordUserRole.getInstance().isDefaultUserType()) {
            RecordTrack.recordError("手机内存过低");
            showMessageDialog("检测到您的手机内存过低，建议杀掉其他App或者重启手机再进行双录");
        }
        if (200 > availableMemory && !RecordUserRole.getInstance().isDefaultUserType()) {
            showMessageDialog("检测到您的手机内存过低，建议杀掉其他App或者重启手机再进行双录");
        }
        // The remote environment check runs whether or not a memory warning was shown.
        EnvironmentDetectorUtil.newRemoteEnvironmentDetection(this, new DetectionCallback(this));
    }


    public final void errorBack(int i) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1187, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordError("地理位置强控");
        PaLogger.i("---getCurLocation onError errorCode=" + i);
        PaLogger.i("nMultiRecordCertificationActivity---- " + CommonConstants.getIsCityControl());
        // The loading dialog is hidden before any end dialog is shown.
        hideLoadingDialog();
        // Error code 1 gets the "no location" text. Every other code gets the "open location and
        // network" text. Both paths end with the cancel_record_video tag.
        if (i == 1) {
            if (CommonConstants.HOST_TYPE == 2) {
                showEndRecordDialog("远程双录未获取您当前地理位置信\n息,请检查示例应用定位服务权限。", "确定", false, "cancel_record_video");
                return;
            } else {
                showEndRecordDialog(this.appContext.getResources().getString(R.string.ocft_no_location_tip), "确定", false, "cancel_record_video");
                return;
            }
        }
        if (CommonConstants.HOST_TYPE == 2) {
            showEndRecordDialog("示例应用获取当前地理位置信息失败，请打开定位和网络后进行双录。", "退出录制", false, "cancel_record_video");
        } else {
            showEndRecordDialog(this.appContext.getResources().getString(R.string.ocft_no_open_location), "退出录制", false, "cancel_record_video");
        }
    }


    /**
     * 同框检测：按角色收集视频帧，收齐所有角色后回调。
     */
    public final synchronized boolean handleSameFrameFrame(String userId, VideoFrame videoFrame) {
        hotfix.patch.proxy.PatchProxyResult patchResult = hotfix.patch.proxy.PatchProxy.proxy(new Object[]{userId, videoFrame}, this, changeQuickRedirect, false, 1126, new Class[]{String.class, VideoFrame.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        RemoteSameFrameDetector detector = this.remoteSameFrameDetector;
        // A detection mode of 0 means same-frame detection is off, so false is returned and no
        // frame is taken.
        if (detector != null && detector.getDetectionMode() != 0) {
            if (this.remoteSameFrameDetector.needsRecheck.get()) {
                String[] split = RecordEndPersonCtr.getInstance().getRoleCombination().split("&");
                // The role count comes from the "&" separated combination, for example "1&2" gives
                // 2 roles to wait for.
                int length = split != null ? split.length : 0;
                DrLogger.i("COMMON", "新远程-同框检测有==" + length + " 方角色");
                byte[] frameToNv21AndCheck = CommomUtil.frameToNv21AndCheck(videoFrame);
                // Role types 1 to 4 map to agent, policy holder, insured 1 and insured 2. Frames
                // from any other user are converted but not stored.
                if (userId.equals(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("1"))) {
                    DrLogger.i("COMMON", "新远程-同框检测代理人取视频帧==");
                    this.remoteSameFrameDetector.frameBytesById.put("1", frameToNv21AndCheck);
                } else if (userId.equals(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("2"))) {
                    DrLogger.i("COMMON", "新远程-同框检测投保人取视频帧==");
                    this.remoteSameFrameDetector.frameBytesById.put("2", frameToNv21AndCheck);
                } else if (userId.equals(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("3"))) {
                    DrLogger.i("COMMON", "新远程-同框检测被保人1取视频帧==");
                    this.remoteSameFrameDetector.frameBytesById.put("3", frameToNv21AndCheck);
                } else if (userId.equals(RecordEndPersonCtr.getInstance().getPortUserIdByRoleType("4"))) {
                    DrLogger.i("COMMON", "新远程-同框检测被保人2取视频帧==");
                    this.remoteSameFrameDetector.frameBytesById.put("4", frameToNv21AndCheck);
                }
                // needsRecheck is checked again and cleared before the callback, so each round
                // reports once. The callback receives the role count as text, for example "2".
                if (this.remoteSameFrameDetector.frameBytesById.size() == length && this.remoteSameFrameDetector.needsRecheck.get()) {
                    this.remoteSameFrameDetector.needsRecheck.set(false);
                    this.remoteSameFrameDetector.getDataCallback().onSuccess(length + "");
                }
            }
            return true;
        }
        return false;
    }


    public void startJalnoZaView() {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PaLogger.i("startJalnoZaView");
        this.guideTextView.setVisibility(View.GONE);
        // When the user type does not match, the shared view is shown with a tip naming the
        // executing role, and the local render view is hidden.
        if (!RecordUserRole.getInstance().isUserTypeMatched()) {
            this.shareTitleView.titleTip.setText(getResources().getString(R.string.ai_remote_air_sign_agent_tips, RecordEndPersonCtr.getInstance().getPortLableByRole(RecordUserRole.getInstance().getExecuteRole())));
            this.rootLayout2.setVisibility(View.VISIBLE);
            this.renderView.setVisibleRenderView(8);
            this.contentLayout.setVisibility(View.GONE);
            this.shareTitleView.titleTip.setVisibility(View.VISIBLE);
            this.shareTitleView.bindCommand(this.command);
            // The process list is shown in the shared view only for the default user type.
            if (!RecordUserRole.getInstance().isDefaultUserType()) {
                this.shareTitleView.processListContainer.setVisibility(View.GONE);
            } else {
                this.shareTitleView.processListContainer.setVisibility(View.VISIBLE);
            }
            this.statusTextView.setVisibility(View.VISIBLE);
            this.overlayFrame.setVisibility(View.VISIBLE);
            return;
        }
        this.renderView.setVisibleRenderView(0);
        this.contentLayout.setVisibility(View.VISIBLE);
        this.rootLayout2.setVisibility(View.GONE);
        this.localTitleView.bindCommand(this.command);
        this.statusTextView.setVisibility(View.GONE);
        this.overlayFrame.setVisibility(View.GONE);
    }


    public final void failedDialog(String positiveText, String negativeText, String type, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        if (hotfix.patch.proxy.PatchProxy.proxy(new Object[]{positiveText, negativeText, type, onClickListener, onClickListener2}, this, changeQuickRedirect, false, 1218, new Class[]{String.class, String.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message depends on type: "1" is a network failure, "3" is incomplete broadcast
        // content, and anything else asks whether to retry.
        String message = ("1".equals(type) ? new StringBuilder("当前网络信号弱，获取语音播报内容失败，请检查网络情况后重试") : "3".equals(type) ? new StringBuilder("语音播报内容不完整，请留意") : new StringBuilder("检测到本端语音播报功能异常，是否重试？")).toString();
        Dialog dialog = this.commonDialog;
        if (dialog == null) {
            this.commonDialog = new OcftDrCommonDialog.Builder(this.appContext).setPositiveButton(positiveText, onClickListener).setNegativeButton(negativeText, onClickListener2).setMessage(message).create();
            // The dialog cannot be cancelled, so the user has to choose one of the two buttons.
            this.commonDialog.setCancelable(false);
            this.commonDialog.show();
        } else if (!dialog.isShowing()) {
            this.commonDialog = new OcftDrCommonDialog.Builder(this.appContext).setPositiveButton(positiveText, onClickListener).setNegativeButton(negativeText, onClickListener2).setMessage(message).create();
            this.commonDialog.setCancelable(false);
            this.commonDialog.show();
        }
        Dialog dialog2 = this.commonDialog;
        if (dialog2 == null || !dialog2.isShowing()) {
            this.commonDialog = new OcftDrCommonDialog.Builder(this.appContext).setPositiveButton(positiveText, onClickListener).setNegativeButton(negativeText, onClickListener2).setMessage(message).create();
            this.commonDialog.setCancelable(false);
            this.commonDialog.show();
        }
    }

    public ImageView backJumpImage;


    public boolean loadingShowing;

    public boolean screenShareEnabled = false;

    public OcftDrCommonDialog confirmDialog;

    public int retryCounter;

    public int waitCounter;

    public boolean readyToRecord;

    public int speechSdkState = 0;


    /**
     * Both branches lead on to recording. With GET_ALL_LOCATION_BEFORE_GET_RULE at "1", the
     * location and room data cached in CommonConstants are reused. Otherwise the location is
     * fetched now.
     */
    public final void finishDetectionPrepareRecord() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1183, new Class[0], Void.TYPE).handled) {
            return;
        }

        // Set before either branch, so it holds whichever path continues the flow.
        cameraReopenPending = true;
        OcftCommonConstants.recordState = "2";
        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
            backIcon.setVisibility(View.VISIBLE);
            RemoteFaceRecorder.mark_lightHistory = false;
            // The cached location is merged into recordParams, and the room fields are set before
            // hostController is updated, so the controller gets the new room number.
            recordParams.putAll(CommonConstants.locationMessage);
            roomNo = CommonConstants.ROOM_NO;
            roomId2 = CommonConstants.ROOM_ID;
            hostController.setRoomNo(roomNo);
            // The loading dialog is hidden before the permission check is posted to the UI thread.
            hideLoadingDialog();
            runOnUiThread(new Runnable() {
                public static PatchChange $PatchChange;

                @Override
                public void run() {
                    if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1408, new Class[0], Void.TYPE).handled) {
                        return;
                    }

                    MultiRecordCertificationActivity.invokeCheckPermission(MultiRecordCertificationActivity.this);
                }
            });
        } else {
            // Runtime permissions exist only from API 23. Older devices go straight to fetching
            // the location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkLocationPermission();
            } else {
                getLocationToStartRecord();
            }

        }

    }



    /**
     * The request is sent only when one is registered under "14". Failures and list responses are
     * ignored, so the labels are left unchanged.
     */
    public final void checkCardForceControl(String cardType) {
        if (PatchDispatcher.dispatch(new Object[]{cardType}, this, $PatchChange, false, 1171, new Class[]{String.class}, Void.TYPE).handled) {
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("businessNo", recordParams.get("businessNo"));
        params.put("appId", recordParams.get("appId"));
        params.put("cardType", cardType);
        params.put("companyNo", recordParams.get("companyNo"));
        params.put("configType", "1");
        ICommonHttpRequest iCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("14");
        if (null != iCommonHttpRequest) {
            iCommonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                public static PatchChange $PatchChange;

                @Override
                public void onSuccess(Map<String, Object> result) {
                    if (PatchDispatcher.dispatch(new Object[]{result}, this, $PatchChange, false, 1400, new Class[]{Map.class}, Void.TYPE).handled) {
                        return;
                    }

                    if ("00000".equals(result.get("resultCode"))) {
                        // The cardType echoed in the response decides the target: "1" sets
                        // isVerifyForceControl, and any other value sets isLicensedForceControl.
                        if ("1".equals((String) result.get("cardType"))) {
                            MultiRecordCertificationActivity.setVerifyForceControl(MultiRecordCertificationActivity.this, (String) result.get("isForceControl"));
                        } else {
                            MultiRecordCertificationActivity.setLicensedForceControl(MultiRecordCertificationActivity.this, (String) result.get("isForceControl"));
                        }
                    }

                }

                @Override
                public void onSuccessList() {

                }

                @Override
                public void onFailure(Map<String, Object> errorInfo) {

                }
            });
            iCommonHttpRequest.startHttpRequest(params);
        }
    }


    public void startRecordClick2() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1122, new Class[0], Void.TYPE).handled) {
            return;
        }
        RecordTrack.recordEvent("点击开始录制正式录制");
        RecordTrack.reportEventOrderMakeRate(new OrderMakeRateEventInfo("开始录制"));

        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "开始双录", "新远程", "是否开启RTC语音播报：" + ("1".equals(CommonConstants.RTC_MEDIA_PLAY)) + "，环节数：" + RecordConfigHolder.getInstance().getRoleCodes().size()+ "，speechSdkState：" + speechSdkState + "App=示例,SDKVersion = 37.0.1 ,rtcSDK=2.23.3.07121456");

        // Recording cannot start with no role codes configured. The attempt is shown to the user
        // and recorded as an error.
        if (RecordConfigHolder.getInstance().getRoleCodes().size() < 1) {
            PAFFToast.showBottom("当前无环节不能录制");
            RecordTrack.recordError("当前无环节不能录制");
            return;
        }
        // A speechSdkState of 0 means the speech side is not ready. The user is told to wait, and
        // no dialog is shown.
        if (speechSdkState == 0) {
            PAFFToast.showBottom("系统录制准备中，请稍候…");
            return;
        }
        // The audio is prepared before the start dialog appears. With RTC_MEDIA_PLAY at "1", the
        // AAC broadcast commands are preloaded; otherwise the speech engine is prepared.
        if ("1".equals(CommonConstants.RTC_MEDIA_PLAY)) {
            DrLogger.d("RECORDING", "开启了RTC语音播报");
            AacRequester.getInstance().preloadAllBroadCommandsAAC();
        } else {
            speech.SpeechManager.getInstance().prepareSpeech();
        }
        DrLogger.d("RECORDING", "新远程 | startRecordClick()，点击了开始录制，显示提示框");
        showStartRecordDialog();

    }



    public final void getFaceDetectionControl() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1172, new Class[0], Void.TYPE).handled) {
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("businessNo", recordParams.get("businessNo"));
        params.put("appId", recordParams.get("appId"));
        params.put("companyNo", recordParams.get("companyNo"));
        params.put("configType", "2");
        ICommonHttpRequest iCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("20");
        if (null != iCommonHttpRequest) {
            iCommonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                public static PatchChange $PatchChange;

                @Override
                public void onSuccess(Map<String, Object> result) {
                    if (PatchDispatcher.dispatch(new Object[]{result}, this, $PatchChange, false, 1401, new Class[]{Map.class}, Void.TYPE).handled) {
                        return;
                    }

                    // Only "00000" and "A0003" change the global value; "A0003" clears it to an
                    // empty string. Any other code leaves the previous value in place.
                    if ("00000".equals(result.get("resultCode"))) {
                        CommonConstants.FACE_DETECT_CONTROL_GLOBAL = (String) result.get("isForceControl");
                    } else if ("A0003".equals(result.get("resultCode"))) {
                        CommonConstants.FACE_DETECT_CONTROL_GLOBAL = "";
                    }

                }

                @Override
                public void onSuccessList() {

                }

                // A failure is only logged, and FACE_DETECT_CONTROL_GLOBAL keeps its previous
                // value.
                @Override
                public void onFailure(Map<String, Object> errorInfo) {
                    if (PatchDispatcher.dispatch(new Object[]{errorInfo}, this, $PatchChange, false, 1402, new Class[]{Map.class}, Void.TYPE).handled) {
                        return;
                    }

                    DrLogger.d("COMMON", "获取同框检测强弱控配置失败：" + errorInfo.get("resultMsg").toString());
                }
            });
            iCommonHttpRequest.startHttpRequest(params);
        }
    }


    /**
     * With GET_ALL_LOCATION_BEFORE_GET_RULE at "1", no request is sent. Recording is prepared
     * first, and then the cached response is checked for weak control.
     */
    public final void getLocationControlConfig() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1158, new Class[0], Void.TYPE).handled) {
            return;
        }

        if ("1".equals(CommonConstants.GET_ALL_LOCATION_BEFORE_GET_RULE)) {
            perpareStartRecord();
            // Unpassed roles are reported only for weak control, meaning iscandr "0" and
            // isforcecontrol "N". Any other cached combination reports nothing.
            if ("0".equals(CommonConstants.locationControlConfigResponse.get("iscandr"))
                    && "N".equals(CommonConstants.locationControlConfigResponse.get("isforcecontrol"))) {
                reportRemoteUnpassRoles(CommonConstants.locationControlConfigResponse);
            }
        } else {
            // The loading dialog is shown before the request and is hidden in the success
            // callbacks.
            showLoadingDialog("正在加载...");
            ICommonHttpRequest iCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("11");
            if (null != iCommonHttpRequest) {
                iCommonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                    public static PatchChange $PatchChange;

                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        if (PatchDispatcher.dispatch(new Object[]{result}, this, $PatchChange, false, 1366, new Class[]{Map.class}, Void.TYPE).handled) {
                            return;
                        }

                        // This response is read with lowercase keys (resultcode, resultmsg),
                        // unlike the camel-case resultCode used by the other requests here.
                        String resultCode = (String) result.get("resultcode");
                        String resultMsg = (String) result.get("resultmsg");
                        if ("00000".equals(resultCode)) {
                            DrLogger.d("RECORDING", "新远程 | getLocationControlConfig()，获取位置管控成功，iscandr = " + result.get("iscandr") + ", isforcecontrol = " + result.get("isforcecontrol") + ", dialogtips = " + result.get("dialogtips"));
                            MultiRecordCertificationActivity.this.hideLoadingDialog();
                            // With iscandr "0", isforcecontrol "N" shows the weak dialog and
                            // updates params. Any other isforcecontrol value shows the forced
                            // dialog, which can only exit. Any iscandr other than "0" goes
                            // straight to preparing the recording.
                            if ("0".equals(result.get("iscandr"))) {
                                if ("N".equals(result.get("isforcecontrol"))) {
                                    RecordTrack.recordError("弱控：" + (String) result.get("dialogtips"));
                                    MultiRecordCertificationActivity.invokeWeakLocationDialog(MultiRecordCertificationActivity.this, (String) result.get("dialogtips"));
                                    MultiRecordCertificationActivity.invokeParamUpdate(MultiRecordCertificationActivity.this, result);
                                } else {
                                    MultiRecordCertificationActivity.invokeForceLocationDialog(MultiRecordCertificationActivity.this, (String) result.get("dialogtips"), "确认并退出", "位置管控强控");
                                }
                            } else {
                                MultiRecordCertificationActivity.invokePrepareStartRecord(MultiRecordCertificationActivity.this);
                            }
                        } else {
                            DrLogger.d("RECORDING", "新远程 | getLocationControlConfig()，获取位置管控失败，重试，resultmsg = " + resultMsg);
                            // Both a non-"00000" result and a transport failure lead to the repeat
                            // path, with the message passed along.
                            MultiRecordCertificationActivity.invokeRepeatLocationControl(MultiRecordCertificationActivity.this, resultMsg);
                        }
                    }

                    @Override
                    public void onSuccessList() {
                        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1365, new Class[0], Void.TYPE).handled) {
                            return;
                        }
                        MultiRecordCertificationActivity.this.hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(final Map<String, Object> errorInfo) {
                        if (PatchDispatcher.dispatch(new Object[]{errorInfo}, this, $PatchChange, false, 1367, new Class[]{Map.class}, Void.TYPE).handled) {
                            return;
                        }

                        DrLogger.d("RECORDING", "新远程 | getLocationControlConfig()，获取位置管控失败, failureMsg = " + errorInfo.get("failureMsg"));
                        MultiRecordCertificationActivity.invokeRepeatLocationControl(MultiRecordCertificationActivity.this, (String) errorInfo.get("failureMsg"));
                    }

                });
                // The response listener is set before the params are built and the request starts,
                // so no callback can arrive without it.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("orgCode", recordParams.get("orgCode"));
                params.put("appType", "1");
                params.put("recordMode", recordParams.get("recordMode"));
                params.put("businessNo", recordParams.get("businessNo"));
                params.put("roomNo", roomNo);
                params.put("appId", recordParams.get("appId"));
                params.put("token", recordParams.get("token"));
                params.put("companyNo", recordParams.get("companyNo"));
                iCommonHttpRequest.startHttpRequest(params);
            }
        }


    }


    /**
     * The single-thread executor is created lazily and reused, so location requests run off the UI
     * thread one at a time, in order.
     */
    public final void getLocationToStartRecord() {

        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1185, new Class[0], Void.TYPE).handled) {
            return;
        }

        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        RecordTrack.recordEvent("获取地理位置信息");
        executor.execute(new Runnable() {
            public static PatchChange $PatchChange;

            @Override
            public void run() {
                if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1411, new Class[0], Void.TYPE).handled) {
                    return;
                }

                // If there is no location manager, nothing is requested and no callback follows.
                if (MultiRecordCertificationActivity.getLocationManager(MultiRecordCertificationActivity.this) != null) {
                    MultiRecordCertificationActivity.getLocationManager(MultiRecordCertificationActivity.this).getLocationFromHost(MultiRecordCertificationActivity.getHostActivity(MultiRecordCertificationActivity.this), new HostLocationManager.HostLocationCallBack() {
                        public static PatchChange $PatchChange;

                        @Override
                        public void onStart() {
                            if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1412, new Class[0], Void.TYPE).handled) {
                                return;
                            }
                            MultiRecordCertificationActivity.this.showLoadingDialog("加载中");
                        }

                        @Override
                        public void onRusult(int resultCode, Map<String, String> map) {
                            if (PatchDispatcher.dispatch(new Object[]{resultCode, map}, this, $PatchChange, false, 1413, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).handled) {
                                return;
                            }

                            // The host's result map is merged into the shared params before
                            // branching, whatever the result code. Keys that already exist are
                            // overwritten.
                            MultiRecordCertificationActivity.getParamMap(MultiRecordCertificationActivity.this).putAll(map);
                            // Only code 11000 goes to the weak-state check. Every other code is
                            // handed to the role check along with the code itself.
                            if (resultCode == 11000) {
                                MultiRecordCertificationActivity.invokeCheckWeakState(MultiRecordCertificationActivity.this);
                            } else {
                                MultiRecordCertificationActivity.invokeRoleCheck(MultiRecordCertificationActivity.this, resultCode);
                            }
                        }
                    });
                }
            }

        });
    }


    public Map<String, String> getParams_2() {
        return recordParams;
    }


    public View getContentLayout() {
        return contentLayout;
    }


    /**
     * 关闭签名气泡view，并按下一条指令切换显示
     */
    public final void stopJalnoZa(Command cmd) {

        if (PatchDispatcher.dispatch(new Object[]{cmd}, this, $PatchChange, false, 1252, new Class[]{Command.class}, Void.TYPE).handled) {
            return;
        }

        PaLogger.i("stopJalnoZaView");
        jalnoZaContainer.setVisibility(View.GONE);
        shareTitleView.titleTip.setVisibility(View.GONE);
        // The next command is looked up from the current command's chapter and command index, and
        // may be null.
        Command nextCommandIn = RecordFlow.getInstance().getNextCommand(cmd.getChapterIndex(), cmd.getCommandIndex());

        // For a matched user type, every branch shows the local view. Only the default user type
        // shows remote agent tips, and only when the next command is of second type "20" or "17".
        // If neither user type applies, the view is only hidden.
        if (RecordUserRole.getInstance().isUserTypeMatched()) {
            if (nextCommandIn != null && ("20".equals(nextCommandIn.getCmdSecondType()) || "17".equals(nextCommandIn.getCmdSecondType()))) {
                if (RecordUserRole.getInstance().getUserType().equals(nextCommandIn.getExecuteRole())) {
                    showLocalView();
                } else {
                    //指令主角不是本地同事
                    showLocalView();
                }
            } else {//下条指令为空或不是20/17类型
                showLocalView();
            }
        } else if (RecordUserRole.getInstance().isDefaultUserType()) {
            if (nextCommandIn != null && ("20".equals(nextCommandIn.getCmdSecondType()) || "17".equals(nextCommandIn.getCmdSecondType()))) {
                showRemoteAgentTips(nextCommandIn.getExecuteRole());
            } else {
                showLocalView();
            }
        }
    }



    /**
     * On API 12 to 18 the decor view visibility is set to View.GONE's value. From API 19 the
     * navigation bar is hidden with the immersive flag through the window attributes. API 11 and
     * below are left unchanged.
     */
    public void hideBottomUIMenu() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1114, new Class[0], Void.TYPE).handled) {
            return;
        }

        //隐藏虚拟按键，并且全屏
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            window.setAttributes(attributes);
        }
    }


    /**
     * loadingShowing is cleared at once on the calling thread, while the dismiss is posted to the
     * UI thread. The reference is dropped after the dismiss.
     */
    public void hideLoadingDialog() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1246, new Class[0], Void.TYPE).handled) {
            return;
        }

        PaLogger.d("隐藏Loading对话框");
        loadingShowing = false;
        runOnUiThread(new Runnable() {
            public static PatchChange $PatchChange;

            @Override
            public void run() {
                if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1463, new Class[0], Void.TYPE).handled) {
                    return;
                }

                // No dismiss happens once the activity is finishing.
                if (loadingDialog != null && !isFinishing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                } else {
                    PaLogger.d("hideLoadingDialog---> loadingDialog 为 null 未能关闭");
                }
            }
        });
    }


    public MultiLocalTitleView getLocalTitleView() {
        return localTitleView;
    }


    /**
     * 停止屏幕录制
     */
    public final void stopScreenRecording() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1236, new Class[0], Void.TYPE).handled) {
            return;
        }

        // This runs only when screen sharing is enabled and the user is the default type.
        // screenRecording is cleared before the stop message ("2", message type "11") is sent.
        if (screenShareEnabled && RecordUserRole.getInstance().isDefaultUserType()) {
            screenRecording = false;
            MessageData.GetScreenObj getScreenBody = new MessageData.GetScreenObj();
            getScreenBody.setStop("2");
            sendMessage2(getScreenBody, "11", null, null, null);
        }
    }


    public final void identifyVerificationConfirm() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1173, new Class[0], Void.TYPE).handled) {
            return;
        }

        // A strong-control result ends the activity here, before any completion check. In identity
        // mode this needs certificateDetectionControl to be "Y"; otherwise it needs
        // lastVideoUserId to be "Y".
        if (identityCheckMode) {
            if ("Y".equals(checkControl) && "Y".equals(certificateDetectionControl)) {
                RecordTrack.recordError("身份证检测强控");
                finish();
                return;
            }
        } else {
            if ("Y".equals(checkControl) && "Y".equals(lastVideoUserId)) {
                RecordTrack.recordError("执业证检测强控");
                finish();
                return;
            }

        }
        //若证件检测都已完成，则直接进入环境检测界面
        if (agentIdentityChecked && departureCerauthNeeded && assistantIdentityChecked && agentLicenseChecked && assistantLicenseChecked) {
            cancelButton2.setVisibility(View.GONE);
            identifyVerificationLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);

            RecordTrack.recordEvent("环境检测");

        } else {
            failCount = 0;
            identifyVerificationStart();
        }
    }


    /**
     * Runs only the first unfinished check, in this fixed order: agent ID, the role "5" ID check
     * (run while departureCerauthNeeded is false), agent license, assistant ID, assistant license.
     * When all are done it shows the success view instead. The agent steps read the empID, empNo
     * and empName entries, and the assistant steps read the secondemp* entries.
     */
    public final void identifyVerificationStart() {
        if (PatchDispatcher.dispatch(new Object[0], this, $PatchChange, false, 1174, new Class[0], Void.TYPE).handled) {
            return;
        }
        verifyUI();
        // failCount counts attempts since the last reset. identifyVerificationConfirm sets it to 0
        // before starting a new round.
        failCount++;
        // Set on every attempt. If identityCheckMode and certificateDetectionControl is also "Y",
        // the next identifyVerificationConfirm finishes the activity.
        checkControl = "Y";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("businessNo", recordParams.get("businessNo"));
        params.put("appId", recordParams.get("appId"));
        params.put("companyNo", recordParams.get("companyNo"));
        params.put("applyDate", recordParams.get("applyDate"));

        if (!agentIdentityChecked) {

            params.put("empNo", recordParams.get("empID"));
            params.put("empIdNo", recordParams.get("empNo"));
            params.put("empName", recordParams.get("empName"));
            performIdDetection(params);
        } else if (!departureCerauthNeeded) {

            params.put("empNo", recordParams.get("empID"));
            params.put("empIdNo", recordParams.get("empNo"));
            params.put("empName", recordParams.get("empName"));
            params.put("role", "5");
            performIdDetection(params);
        } else if (!agentLicenseChecked) {

            params.put("empNo", recordParams.get("empID"));
            params.put("empIdNo", recordParams.get("empNo"));
            params.put("empName", recordParams.get("empName"));
            performLicensedDetection(params);
        } else if (!assistantIdentityChecked) {

            params.put("empNo", recordParams.get("secondempno"));
            params.put("empIdNo", recordParams.get("secondempidno"));
            params.put("empName", recordParams.get("secondempname"));
            performIdDetection(params);
        } else if (!assistantLicenseChecked) {

            params.put("empNo", recordParams.get("secondempno"));
            params.put("empIdNo", recordParams.get("secondempidno"));
            params.put("empName", recordParams.get("secondempname"));
            performLicensedDetection(params);
        } else {
            showIdentifyVerificationSuccessResultView("代理人证件检测合格");
        }
    }

    /*
     * State and accessors the screen's inner classes and tasks reach through the class, as the
     * compiler's access$ methods once did.
     */
    public boolean volumeQualified;
    public Map<String, String> operateParams = new HashMap<>();
    public OcftDrCommonDialog retryDialog;
    public int screenQualityIndex;
    public int videoQualityIndex;
    public boolean screenQualityReported;
    public boolean videoQualityReported;
    public boolean forceLocation;
    public boolean leaveHandled;
    public boolean disconnectHandled;
    public boolean shareFailDialogShown;
    public int shareScreenIndex;
    public boolean localFrameReceived;
    public int faceStatus;
    public boolean nodeListPending;

    public static View getMicContainer(MultiRecordCertificationActivity a) {
        return a.loadingGif;
    }

    public static GifView getMicGifView(MultiRecordCertificationActivity a) {
        return a.loadingGif;
    }

    public static View getNoVoiceTipView(MultiRecordCertificationActivity a) {
        return a.overlayFrame;
    }

    public static View getRedrawFrame(MultiRecordCertificationActivity a) {
        return a.cameraContainer;
    }

    public static void handleVolumeAbnormal(MultiRecordCertificationActivity a) {
        a.uploadAvLog("语音播报音量异常", TimeUtil.getTimeStr());
    }

    public static void setVolumeCheckFlag(MultiRecordCertificationActivity a, boolean b) {
        a.checkVolume = b;
    }

    public static boolean canShowVolumeTip(MultiRecordCertificationActivity a) {
        return a.checkVolume && !a.isFinishing();
    }

    public static void applyMargins(MultiRecordCertificationActivity a, View v, int l, int t, int r, int b) {
        invokeSetMargins(a, v, l, t, r, b);
    }

    public static Button getActionButton(MultiRecordCertificationActivity a) {
        return a.actionButton;
    }

    public static TextView getDurationText(MultiRecordCertificationActivity a) {
        return a.durationText;
    }

    public static TextView getElectricText(MultiRecordCertificationActivity a) {
        return a.batteryDetectionText;
    }

    public static TextView getLightText(MultiRecordCertificationActivity a) {
        return a.lightDetectionText;
    }

    public static TextView getLightDetectionText(MultiRecordCertificationActivity a) {
        return a.lightDetectionText;
    }

    public static TextView getStoreText(MultiRecordCertificationActivity a) {
        return a.storeDetectionText;
    }

    public static TextView getStoreDetectionText(MultiRecordCertificationActivity a) {
        return a.storeDetectionText;
    }

    public static TextView getNetworkSpeedText(MultiRecordCertificationActivity a) {
        return a.extraText;
    }

    public static TextView getNetworkSpeedDetectionText(MultiRecordCertificationActivity a) {
        return a.extraText;
    }

    public static View getLogoImage(MultiRecordCertificationActivity a) {
        return a.button2;
    }

    public static ImageView getDetectionLoadingIcon(MultiRecordCertificationActivity a) {
        return a.detectionLoadingIcon;
    }

    public static TextView getDetectionLoadingText(MultiRecordCertificationActivity a) {
        return a.detectionLoadingText;
    }

    public static ImageView getDetectionStateIcon(MultiRecordCertificationActivity a) {
        return a.detectionStateIcon;
    }

    public static TextView getCancelRecordText(MultiRecordCertificationActivity a) {
        return a.cancelRecordText;
    }

    public static TextView getTitleText(MultiRecordCertificationActivity a) {
        return a.labelText;
    }

    public static Activity getHostActivity(MultiRecordCertificationActivity a) {
        return a;
    }

    public static void setDetectionPassed(MultiRecordCertificationActivity a, boolean b) {
        a.isEnvDetected = b;
    }

    public static void setVolumeQualified(MultiRecordCertificationActivity a, boolean b) {
        a.volumeQualified = b;
    }

    public static FullScreenMediaMuxer getMuxer(MultiRecordCertificationActivity a) {
        return a.screenMuxer;
    }

    public static void setMuxer(MultiRecordCertificationActivity a, FullScreenMediaMuxer m) {
        a.screenMuxer = m;
    }

    public static void showStatus(MultiRecordCertificationActivity a, String title, String msg) {
        a.recordVideoExceptionLog(title, msg);
    }

    public static void onRecordStarted(MultiRecordCertificationActivity a) {
        // RTC reports the recording running: from here the record is live and the parties are told when it began.
        a.recording = true;
        a.startRecordExchange();
    }

    public static void resetRecordState(MultiRecordCertificationActivity a) {
        a.resetRecordUi();
    }

    public static JalnoZaView getSignView(MultiRecordCertificationActivity a) {
        return a.jalnoZaView;
    }

    public static Map<String, String> getOperateParams(MultiRecordCertificationActivity a) {
        return a.operateParams;
    }

    public static RemoteRecordManager getRemoteRecordManager(MultiRecordCertificationActivity a) {
        return a.remoteRecordManager2 != null ? a.remoteRecordManager2 : RemoteRecordManager.getInstance();
    }

    public static OcftDrCommonDialog getRetryDialog(MultiRecordCertificationActivity a) {
        return a.retryDialog;
    }

    public static void setRetryDialog(MultiRecordCertificationActivity a, OcftDrCommonDialog d) {
        a.retryDialog = d;
    }

    public static FaceComparisonManager getFrameCaptureController(MultiRecordCertificationActivity a) {
        return a.controlPresenter;
    }

    public static int getVideoQualityLevel(MultiRecordCertificationActivity a) {
        return a.chatQuality;
    }

    public static int getScreenQualityIndex(MultiRecordCertificationActivity a) {
        return a.screenQualityIndex;
    }

    public static void increaseScreenQualityIndex(MultiRecordCertificationActivity a) {
        a.screenQualityIndex++;
    }

    public static int getVideoQualityIndex(MultiRecordCertificationActivity a) {
        return a.videoQualityIndex;
    }

    public static void increaseVideoQualityIndex(MultiRecordCertificationActivity a) {
        a.videoQualityIndex++;
    }

    public static boolean isQualityCheckSuspended(MultiRecordCertificationActivity a) {
        return a.isBackground;
    }

    public static boolean isScreenQualityReported(MultiRecordCertificationActivity a) {
        return a.screenQualityReported;
    }

    public static void setScreenQualityReported(MultiRecordCertificationActivity a, boolean b) {
        a.screenQualityReported = b;
    }

    public static boolean isVideoQualityReported(MultiRecordCertificationActivity a) {
        return a.videoQualityReported;
    }

    public static void setVideoQualityReported(MultiRecordCertificationActivity a, boolean b) {
        a.videoQualityReported = b;
    }

    public static FullScreenMediaMuxer getAudioRecorder(MultiRecordCertificationActivity a) {
        return a.screenMuxer;
    }

    public static CheckAudioDbManager getAudioDetector(MultiRecordCertificationActivity a) {
        return a.audioDbManager;
    }

    public static boolean isAudioDetecting(MultiRecordCertificationActivity a) {
        return a.isAudioDetecting;
    }

    public static RemoteMessageHandler getMessageHandler(MultiRecordCertificationActivity a) {
        return a.detectionSession;
    }

    public static RecordTaskCallback getRecordTaskCallback(MultiRecordCertificationActivity a) {
        return a.hostController;
    }

    public static HostLocationManager getLocationManager(MultiRecordCertificationActivity a) {
        return a.locationManager;
    }

    public static boolean getLocationRequired(MultiRecordCertificationActivity a) {
        return a.forceLocation;
    }

    public static void setForceLocation(MultiRecordCertificationActivity a, boolean b) {
        a.forceLocation = b;
    }

    public static Map getParamMap(MultiRecordCertificationActivity a) {
        return a.recordParams;
    }

    public static MessageData.AIResultObj getAiResultObj(MultiRecordCertificationActivity a) {
        return a.aiResult;
    }

    public static MessageData.SerialCallback getAiResultExtra(MultiRecordCertificationActivity a) {
        return a.serialCallback;
    }

    public static MessageData.NodeCommandObj getLocalCloseObj(MultiRecordCertificationActivity a) {
        return a.nodeCommand;
    }

    public static long getTimeOffset(MultiRecordCertificationActivity a) {
        return a.startTime;
    }

    public static boolean isEntryResultPage(MultiRecordCertificationActivity a) {
        return a.resultViewShown;
    }

    public static void invokeSetResultPage(MultiRecordCertificationActivity a, boolean b) {
        a.recoverNormalView(b);
    }

    public static boolean isRecordingActive(MultiRecordCertificationActivity a) {
        return a.additionalRecordPending;
    }

    public static boolean isRecordingStarted(MultiRecordCertificationActivity a) {
        return a.recording;
    }

    public static boolean isRecordingInProgress(MultiRecordCertificationActivity a) {
        return a.recording;
    }

    public static boolean getRecordingStarted(MultiRecordCertificationActivity a) {
        return a.recording;
    }

    public static boolean isLeaveHandled(MultiRecordCertificationActivity a) {
        return a.leaveHandled;
    }

    public static void setLeaveHandled(MultiRecordCertificationActivity a, boolean b) {
        a.leaveHandled = b;
    }

    public static boolean isDisconnectHandled(MultiRecordCertificationActivity a) {
        return a.disconnectHandled;
    }

    public static void setDisconnectHandled(MultiRecordCertificationActivity a, boolean b) {
        a.disconnectHandled = b;
    }

    public static boolean isShareFailDialogShown(MultiRecordCertificationActivity a) {
        return a.shareFailDialogShown;
    }

    public static void setShareFailDialogShown(MultiRecordCertificationActivity a, boolean b) {
        a.shareFailDialogShown = b;
    }

    public static int getShareScreenIndex(MultiRecordCertificationActivity a) {
        return a.shareScreenIndex;
    }

    public static boolean isScreenShareRequired(MultiRecordCertificationActivity a) {
        return a.screenShareEnabled;
    }

    public static void setScreenSharing(MultiRecordCertificationActivity a, boolean b) {
        a.screenShared = b;
    }

    public static void setRemoteScreenShown(MultiRecordCertificationActivity a, boolean b) {
        a.shareScreenStarted = b;
    }

    public static boolean hasRecordedVideo(MultiRecordCertificationActivity a) {
        return a.screenRecordStarted;
    }

    public static void showInterruptUploadDialog(MultiRecordCertificationActivity a, String content, boolean showError, String errorMsg) {
        a.showUploadConfirmDialog(content, showError, errorMsg);
    }

    public static void dispatchEndRecordDialog(MultiRecordCertificationActivity a, String content, boolean showError, String errorMsg) {
        a.showUploadConfirmDialog(content, showError, errorMsg);
    }

    public static boolean accessCurrentCommandCheck(MultiRecordCertificationActivity a) {
        return RecordFlow.getInstance().getCommand() != null;
    }

    public static void invokeStateException(MultiRecordCertificationActivity a, String msg) {
        a.onStateException(msg);
    }

    public static void invokeRunnableTask(MultiRecordCertificationActivity a, Runnable r) {
        a.runOnBackgroundThread(r);
    }

    public static boolean handleVideoFrame(MultiRecordCertificationActivity a, String userId, VideoFrame frame) {
        return a.handleYellowCardFrame(userId, frame);
    }

    public static boolean detectVideoFrame(MultiRecordCertificationActivity a, String userId, VideoFrame frame) {
        return a.handleSameFrameFrame(userId, frame);
    }

    public static boolean detectRemoteVideoFrame(MultiRecordCertificationActivity a, String userId, VideoFrame frame) {
        return a.dispatchRoleFrame(userId, frame);
    }

    public static void refreshFaceView(MultiRecordCertificationActivity a) {
        if (a.faceRecognizeView != null) {
            a.faceRecognizeView.postInvalidate();
        }
    }

    public static void refreshRecordNodes(MultiRecordCertificationActivity a) {
        a.showRecordNodeTips();
    }

    public static void setSceneCode(MultiRecordCertificationActivity a, String sceneCode) {
        a.sceneCode = sceneCode;
    }

    public static void checkAndSave(MultiRecordCertificationActivity a) {
        a.checkUsersInRoom();
    }

    public static void invokeCloseCheck(MultiRecordCertificationActivity a) {
        a.checkUsersInRoom();
    }

    public static boolean isLocalFrameReceived(MultiRecordCertificationActivity a) {
        return a.localFrameReceived;
    }

    public static void setLocalFrameReceived(MultiRecordCertificationActivity a, boolean b) {
        a.localFrameReceived = b;
    }

    public static void setFlashOn(MultiRecordCertificationActivity a, boolean b) {
        a.isFlashOn = b;
    }

    public static void setRetryCount(MultiRecordCertificationActivity a, int n) {
        a.retryCount = n;
    }

    public static int incrementRetryCount(MultiRecordCertificationActivity a) {
        return a.retryCount++;
    }

    public static void setVoiceBroadcasting(MultiRecordCertificationActivity a, boolean b) {
        a.voiceBroadcasting = b;
    }

    public static void setUsingCamera(MultiRecordCertificationActivity a, boolean b) {
        a.isCameraOpen = b;
    }

    public static void setVerifyForceControl(MultiRecordCertificationActivity a, String isVerifyForceControl) {
        a.isVerifyForceControl = isVerifyForceControl;
    }

    public static void setLicensedForceControl(MultiRecordCertificationActivity a, String isLicensedForceControl) {
        a.isLicensedForceControl = isLicensedForceControl;
    }

    public static void invokeCheckPermission(MultiRecordCertificationActivity a) {
        a.checkPermission();
    }

    public static void invokeCheckWeakState(MultiRecordCertificationActivity a) {
        a.getLocationControlConfig();
    }

    public static void invokeRoleCheck(MultiRecordCertificationActivity a, int code) {
        a.errorBack(code);
    }

    public static void invokeForceLocationDialog(MultiRecordCertificationActivity a, String logMessage, String buttonText, String videoLog) {
        a.showForceLocationControlDialog(logMessage, buttonText, videoLog);
    }

    public static void invokeLocationControl(MultiRecordCertificationActivity a) {
        a.locationControl();
    }

    public static Map<String, Object> invokeParamUpdate(MultiRecordCertificationActivity a, Map<String, Object> m) {
        return a.setResultMap(m);
    }

    public static void invokePrepareStartRecord(MultiRecordCertificationActivity a) {
        a.perpareStartRecord();
    }

    public static boolean invokeReadinessCheck(MultiRecordCertificationActivity a) {
        return a.isAllCameraOpen();
    }

    public static void invokeRepeatLocationControl(MultiRecordCertificationActivity a, String method) {
        a.repeatLocationControl(method);
    }

    public static void invokeSignInfoUpdate(MultiRecordCertificationActivity a, AirSigInfo info) {
        a.startAirSignature(info);
    }

    public static void invokeWeakLocationDialog(MultiRecordCertificationActivity a, String logMessage) {
        a.showWeakLocationControlDialog(logMessage);
    }

    public static FrameLayout accessCameraContainer(MultiRecordCertificationActivity a) {
        return a.cameraContainer;
    }

    public static void accessCompleteRecord(MultiRecordCertificationActivity a) {
        a.submitCertification();
    }

    public static Command accessCurrentCommand(MultiRecordCertificationActivity a) {
        return a.currentCommand;
    }

    public static void accessInvokeResultUpdate(MultiRecordCertificationActivity a, Object msg, int type) {
        a.handleCertAuthResult(msg, type);
    }

    public static void accessInvokeStatusUpdate(MultiRecordCertificationActivity a, String who, boolean isAgent) {
        a.showDisagreeDialog(who, isAgent);
    }

    public static void accessPrepareRecordSession(MultiRecordCertificationActivity a) {
        a.initRtcSdk2();
    }

    public static Map<String, String> accessRecordParams(MultiRecordCertificationActivity a) {
        return a.recordParams;
    }

    public static void accessSetBeforeRecordActive(MultiRecordCertificationActivity a, boolean b) {
        a.beforeRecordShown = b;
    }

    public static void accessSetCameraActive(MultiRecordCertificationActivity a, boolean b) {
        a.cameraOpened = b;
    }

    public static LinearLayout accessTopLayout(MultiRecordCertificationActivity a) {
        return a.contentLayout;
    }

    public static void setDetectionFlag(MultiRecordCertificationActivity a, String pendingState) {
        a.pendingState = pendingState;
    }

    public static void setDetectionRetryCount(MultiRecordCertificationActivity a, int n) {
        a.detectionRetryCount = n;
    }

    public static void onDetectionSuccess(MultiRecordCertificationActivity a, Map<String, Object> m) {
        a.verifyThrough(m);
    }

    public static void onDetectionNotPassed(MultiRecordCertificationActivity a, Map<String, Object> m, boolean next) {
        a.verifyNotThrough(m, next);
    }

    public static void onDetectionError(MultiRecordCertificationActivity a, Map<String, Object> m) {
        a.verifyAbnormal(m);
    }

    public static int getFaceStatus(MultiRecordCertificationActivity a) {
        return a.faceStatus;
    }

    public static void setFaceStatus(MultiRecordCertificationActivity a, int n) {
        a.faceStatus = n;
    }

    public static String getOrderNo(MultiRecordCertificationActivity a) {
        return a.orderNo;
    }

    public static void setPaused(MultiRecordCertificationActivity a, boolean b) {
        a.isPaused = b;
    }

    public static boolean isConfirmPending(MultiRecordCertificationActivity a) {
        return a.confirmPending;
    }

    public static void setNodeListPending(MultiRecordCertificationActivity a, boolean b) {
        a.nodeListPending = b;
    }

    public static void invokeResetFlow(MultiRecordCertificationActivity a) {
        a.resetRecordUi();
    }

    public boolean finishRejected;

    public static int getStateAiResult() {
        return STATE_PAUSED;
    }

    public static int getStateBeforeCloseShare() {
        return STATE_STOPPED;
    }

    public static void setVideoQualityLevel(MultiRecordCertificationActivity a, int level) {
        a.chatQuality = level;
    }

    public static void onExitConfirmed(MultiRecordCertificationActivity a) {
        a.finish();
    }

    /** Stopping the server recording failed and the user retries it with the same silent flag. */
    public static void applyMicState(MultiRecordCertificationActivity a, boolean silent) {
        a.requestEndRecord(silent);
    }
}

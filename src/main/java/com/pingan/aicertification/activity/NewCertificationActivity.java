package com.pingan.aicertification.activity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.content.DialogInterface;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.telravo.common.buriedpoint.RecordTrack;
import com.telravo.common.certauth.CerAuthResultCallBack;
import com.telravo.common.manager.ShowFilePreLoadManager;
import com.telravo.common.util.MemoryMonitor;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.widget.GifView;
import com.garnonia.base.BreakExpCallBack;
import com.garnonia.base.activity.OcftBaseActivity;
import com.garnonia.base.bean.CertificateDetectionResults;
import com.garnonia.base.bean.Command;
import com.garnonia.base.manager.impl.OnIgnoreListener;
import com.garnonia.base.receiver.BluetoothDetecReceiver;
import com.garnonia.base.receiver.HeadsetDetecReceiver;
import com.garnonia.base.result.CertificationResult;
import com.garnonia.base.result.EnvironmentDetection;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.result.UserLocationResult;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.utils.OcftVolumeChangeObserver;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.garnonia.base.widget.OcftSignView;
import com.garnonia.base.widget.VoiceTipTxtView;
import com.pingan.ai.media.muxer.FullScreenMediaMuxer;
import com.pingan.ai.tts.ISynthesizerControlListener;
import com.pingan.aicertification.activity.adapter.ShowFileNodeAdapter;
import com.pingan.aicertification.activity.adapter.ShowFileTitleAdapter;
import com.pingan.aicertification.control.CertificationControl;
import com.pingan.aicertification.control.CommandControl;
import com.pingan.aicertification.control.FaceComparisonControl;
import com.pingan.aicertification.control.PornDetectionControl;
import com.pingan.aicertification.control.SameFrameDetectionControl;
import com.pingan.aicertification.control.commandsHandle.View.local.LocalFaceRecognizeViewControl;
import com.pingan.aicertification.control.impl.OnCertificationControlListener;
import com.pingan.aicertification.control.impl.OnChronometerListener;
import com.pingan.aicertification.control.impl.OnVoiceSpeechListener;
import com.pingan.aicertification.manager.impl.OnCertificationListener;
import detect.HeartbeatTimer;
import com.pingan.location.HostLocationManager;
import com.pingan.screendoc.DocWebViewFragment;
import com.pingan.screendoc.KeyBoardHelper;

import app.patch.model.StringTriple;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.ViewGroup;
import com.google.gson.reflect.TypeToken;
import com.telravo.common.bean.OcftLogDataBean;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.parser.GsonUtil;
import com.garnonia.base.result.QualityResultControl;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.base.utils.TimeUtil;
import com.garnonia.sdkbuilder.R;
import com.pingan.ai.debug.PaDebugUtil;
import com.pingan.ai.log.SpeechLogHelper;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.manager.CertificationHttpManager;
import com.pingan.aicertification.manager.CertificationManager;
import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;
import java.lang.reflect.Type;
import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.content.IntentFilter;
import com.garnonia.base.utils.OcftDrDialogUtil;
import com.pingan.sign.SignCompareCtr;
import java.util.HashMap;
import android.graphics.Color;
import com.telravo.common.util.PaPreWarnHttpUtil;
import com.pingan.aicertification.bean.DocumentInfo;
import android.graphics.drawable.Drawable;
import com.garnonia.base.utils.NetworkUtil;
import com.garnonia.base.utils.ocftDrMultiClickListener;
import com.pingan.aicertification.control.PASynthesizerControl;
import com.pingan.aicertification.control.TTSFactory;
import hotfix.patch.proxy.PatchRedirect;
import com.garnonia.base.bean.NodeItem;
import com.pingan.aicertification.control.CertificationChronometer;
import android.media.MediaPlayer;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import com.telravo.common.SkyEyeUtil;
import com.telravo.common.buriedpoint.OrderMakeRateEventInfo;
import com.garnonia.base.utils.SPUtils;
import android.view.Window;
import android.view.WindowManager;
import com.garnonia.base.service.ScreenRecorderService;
import android.widget.SeekBar;
import com.garnonia.base.dialogfgt.VoiceTxtSizeDialogFgt;
import com.garnonia.base.utils.FastClickUtil;
import com.pingan.ai.tts.VoiceCodeCompatHelper;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import com.garnonia.base.utils.LogStatusUtilManager;
import com.garnonia.base.utils.PermissionUtil;
import com.pingan.ai.asr.ASRInterfaceManager;
import com.pingan.ai.media.muxer.AiMediaMuxer;
import com.pingan.aicertification.control.commandsHandle.BroadcastCommand;
import com.pingan.aicertification.util.OcftDrPermissionUtil;
import java.lang.reflect.Field;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import com.garnonia.base.manager.RecordCompleteManager;
import com.garnonia.base.utils.RecognitionConstants;
import com.pingan.aicertification.control.impl.ICommandControlListener;
import androidx.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import com.pingan.aicertification.bean.SpeechRecognizeInfo;
import com.pingan.aicertification.control.commandsHandle.WaitSignCommand;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import com.garnonia.base.manager.CertificateDetectionResultsManager;
import org.json.JSONException;
import org.json.JSONObject;
import com.pingan.aicertification.dialog.OnCompleteListener;
import com.pingan.aicertification.dialog.SupplementaryRerecordingDialog;
import com.garnonia.base.utils.AppUtil;
import com.garnonia.base.utils.EnvironmentDetectorUtil;
import android.content.SharedPreferences;
import android.graphics.Rect;
import com.garnonia.base.manager.BusinessNoForLoopManager;
import java.math.BigDecimal;
import java.util.concurrent.Executors;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import com.pingan.aicertification.common.RemoteCertificationConstants;
import java.util.LinkedHashSet;
import java.util.Set;
import com.garnonia.base.bean.MemoryUsageBean;
import com.garnonia.base.dialogfgt.CerAuthDialogFgt;
import com.pingan.ai.asr.SimpleASRInitListener;
import com.pingan.ai.media.impl.OnMixErrorListener;
import com.pingan.airequest.recorder.bean.AiSettings;
import android.text.Html;
import android.util.TypedValue;
import com.garnonia.base.utils.ScrollSpeedLimitUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import java.io.File;

public class NewCertificationActivity extends OcftBaseActivity implements View.OnClickListener,
    OnCertificationControlListener, OnChronometerListener, OnIgnoreListener, OnVoiceSpeechListener,
        OcftVolumeChangeObserver.VolumeChangeListener {

    /**
     * Robust hot-patch hook. Every method below first asks PatchProxy whether a loaded patch
     * replaces it. When isSupported is true, the patched code has already run and the original
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MSG_SHOW_NO_VOICE_DIALOG = 1;
    private static final int MSG_SHOW_BROADCAST_DIALOG = 2;
    private static final int MSG_WAIT_SIGN_CONTROL = 3;
    /**
     * The three request codes are 0x2711 to 0x2713, that is 10001 to 10003. They are distinct so
     * results can be told apart, and they fit in 16 bits as FragmentActivity requires of request
     * codes.
     */
    private static final int PERMISSION_CAMERA = 0x2711;
    private static final int PERMISSION_RECORDER = 0x2712;
    private static final int PERMISSION_RECORD_SCREEN = 0x2713;
    public static final String BATCH_NO = "batchNo";
    public static final String TIME_OFFSET = "timeOffset";
    /**
     * Static and not final, so the value is shared by every instance of this activity and outlives
     * any single one.
     */
    private static boolean FORBIDDEN_BACK = false;
    /**
     * These codes share the value "1" but are compared in different contexts, so changing one does
     * not mean changing the other.
     */
    private static final String DETECTION_CARD_TYPE = "1";
    private static final String VERIFY_CONFIG_TYPE = "1";
    private static final String WAIT_SIGN_CONFIG_TYPE = "3";
    /**
     * These are the states speechSdkState can hold. It starts at speechSdkInit (0) until the
     * speech SDK reports success (1) or failure (2).
     */
    private static final int speechSdkInit = 0;
    private static final int speechSdkInitSuccess = 1;
    private static final int speechSdkInitFailed = 2;
    private PornDetectionControl pornDetectionControl;
    public int bottomHeight;
    public CertificationControl control;

    private static final String ACTIVITY_NAME = "NewCertificationActivity";
    private static final String TAG = NewCertificationActivity.class.getSimpleName();
    /**
     * Public static and mutable, so any change applies to every instance for the lifetime of the
     * process.
     */
    public static int SHOW_NO_VOICE_INTERVAL = 5;
    public static float NO_VOICE_SHOW_PERIOD = 0.5F;

    private TextView voice_bc_setting;
    private GifView micVoiceIv;
    private ImageView iv_completeRecord;

    private LinearLayout certification_detection_layout;
    private AppCompatTextView certificationmasterRecordresultTipTv;
    private LinearLayout errorContentLL;
    private TextView noVoiceTv;

    private LinearLayout identify_verification_layout;

    private boolean isVolDetect = true;//是否开启机器音量检测

    private boolean hasShowNoVoiceDialog ;

    private TextView tvVerificationTip;
    private TextView tvVerificationError;
    private RelativeLayout rl_corver;
    private ImageView resultImg;
    private ImageView ivVerificationLoading;
    private ImageView detectionState;
    private ImageView ivDetectionLoading;
    private TextView tvDetectionLoading;
    private ImageView ivVerificationState;
    private Button reDetect;
    private Button reVerify;
    public CerAuthResultCallBack cerAuthResultCallBack;
    public OcftDrCommonDialog dialog;
    private OcftDrCommonDialog dialogLoading;
    private CertificateDetectionResults detectionResults;
    private TextView tvVerificationLoading;
    private CertificationResult certificationResult;
    private BreakExpCallBack breakExpCallBack;

    private boolean isSetLocationAbnormal;
    private int mGetLocationControlTime;
    private boolean isIdVerifyDetection = true;
    private ShowFileNodeAdapter fileNodeAdapter;
    private String isSecondEmp;
    private String empNo;
    private String secondEmpName;
    private String secondEmpNo;

    private Command currentFailureCommand;
    /**
     * Volatile, because failure callbacks read it as the cancel code and may run on a different
     * thread from the one that writes it.
     */
    private volatile String mOpType = "";
    private TextView lightDetection;
    private TextView audioDetection;
    private TextView batteryDetection;
    private TextView storeDetection;
    private TextView voiceDetection;
    private HeartbeatTimer heartbeatTimeTask;
    private long serverTimeOffset;
    private boolean activityHasPause = false;
    private String orgCode;
    private BluetoothDetecReceiver bluetoothDetecReceiver;
    private HeadsetDetecReceiver mHeadsetDetectReceiver;
    public OcftDrCommonDialog mPermissionDialog;
    private List<StringTriple> mH5ProductInfoIntendRequestBean;
    private Map<String, List<StringTriple>> mProductInfoIntendRequestBeanMap;
    private boolean isNextClick;
    private boolean countDownComplete = true;
    private int tryNumber = -1;
    private DocWebViewFragment docWebViewFragment;

    private Command mCurrentCommand;
    private VoiceTipTxtView tv_wait_sign_word_content;
    private ImageView wait_sign_tip;
    public FrameLayout wait_sign_tip_fl;
    public FrameLayout face_person_tip_fl;
    public ImageView iv_person_tip;
    public double difference;
    public int totalHeight;
    public int lineHeight;
    public int lineCount;
    public int height;
    public boolean isScroll;

    public int scrollPosition;
    private int chapterScrollLocation = 0;
    public long checkNoVoiceStartTime;
    public long checkNoVoiceContinuedTime;
    private AppCompatTextView noSupplementaryrecordingTv;
    private AppCompatTextView supplementaryrecordingTv;

    private TextView additional_record;
    private boolean isSignWord;
    public LinearLayout ll_wordControl;
    private LinearLayout pause_content_ll;
    private TextView pause_tip_tv;
    private TextView pause_tip_btn;
    private VoiceTipTxtView tv_word_content;
    private TextView tv_recordTimeSmall;
    private int BottomBarHeight;
    private ImageView drag_iv;

    private String ruleName;
    private Button mBtnPreLoadRepeat;
    private Button mBtnPreLoadSkip;
    private TextView mTvPreLoadTimeSkip;
    private WebView mWbPreLoad;
    private LinearLayout mLlSkipRepeat;
    private TextView mTvPreLoadShowFileError;
    private TextView mTvPreLoadShowFilePregress;
    private LinearLayout mLlPreloadShowFileError;
    private ProgressBar mPbShowFilePreLoad;
    private RelativeLayout mRl_preload_progress;
    private ShowFilePreLoadManager mShowFilePreLoadManager;
    private int mLocalProgress = 0;
    private int mH5Progress = 0;
    private RelativeLayout speed_recognition_content;
    private TextView speed_person;
    private TextView speed_word_tip;
    private TextView speed_setting;
    private GifView recognition_count_down_img;
    private TextView recognition_count_down_tip;
    private FrameLayout recognition_count_down_fl;
    private TextView recognition_result_count_time;
    private FrameLayout recognition_result_success_fl;
    private FrameLayout speech_recognition;
    private TextView recognition_result;
    private TextView word_tip_time;
    private TextView recognitionTipTV;
    private Button startDetection;
    private Button btnStartIdentify;
    private LinearLayout recognition_result_tip_ll;
    private LinearLayout mCertificationResLL;

    private TextView recognition_word;
    private boolean ignoreClicked;
    private boolean needReadComplete;

    private boolean retryClicked;
    private TextView cancel_identify;
    private TextView identify_timeSkip;
    private FrameLayout fl_no_voice;
    private Button btn_startRecord;
    private TextView cancelRecord;
    private TextView tv_cancel;
    private AppCompatImageView recordResultBackgroundImg;
    private AppCompatImageView recordresultBackgroundImg;
    private LinearLayoutCompat recordresultBackgroundContent;
    private LinearLayout fl_pause;
    private ImageView iv_pause;
    private ImageView iv_speaking;
    private ImageView change_camera;
    private TextView tv_location;
    private TextView tv_locationSmall;
    private TextView tv_recordTime;
    private RecyclerView rv_certification_res;
    private TextView start_text;
    private ImageView iv_back;
    private TextView stillRecord;
    private FrameLayout first_entry;
    private Button stillRecordIdentify;
    private LinearLayout pause_after_tip_ll;

    private LinearLayout tipContentLL;
    /**
     * Static, so the chapter texts are shared between instances and stay set after this activity
     * is destroyed.
     */
    private static  String chapterTitleText;
    private static  String chapterContentText;
    private int verifyCount = 0;
    private String aiResultRole;

    private TextView retry;
    private TextView ignore;
    private TextView retrySignViewTV;
    private boolean empIdVerifyComplete = true;
    private boolean departureEmpIdComplete = true;
    private boolean empLicensedVerifyComplete = true;
    private boolean secondIdVerifyComplete = true;
    private boolean secondLicensedVerifyComplete = true;
    private boolean isSignControl = false;
    /**
     * Control flags are "Y"/"N" strings. Code compares them with "N".equals(...), so a null value
     * never counts as "N".
     */
    private String isVerifyForceControl = "N";
    private String isLicensedForceControl = "N";

    /**
     * 是否录制补充内容
     */
    private boolean mIsAdditionalRecord;

    private OcftVolumeChangeObserver mVolumeChangeObserver;
    private TextView show_file_ignore;
    private TextView show_file_retry;
    private TextView show_file_error_content_tv;
    private LinearLayout show_file_error_content_ll;
    private LinearLayout show_file_error_ll;
    private FrameLayout show_file_fl;
    private RecyclerView show_file_rv;

    private ShowFileTitleAdapter fileTitleAdapter;
    private RecyclerView show_file_title_rv;
    private RecyclerView.OnScrollListener fileRecyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        public static PatchChange changeQuickRedirect;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (PatchDispatcher.dispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 6711, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported)
                return;

            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (PatchDispatcher.dispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 6712, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
                return;

            super.onScrolled(recyclerView, dx, dy);
            // The last attached child is the bottom-most laid-out row, used to judge whether the
            // end of the list is visible.
            View lastChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);

            int lastChildBottom = lastChild.getBottom();
            // 列表内容区域底部（去掉底部内边距）
            int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
            // 获取最后一个view的position
            int lastPositioin = recyclerView.getLayoutManager().getPosition(lastChild);
            // Reading counts as complete when the final item sits flush with the content bottom,
            // or when a single item is shorter than the list. Both cases require that the node
            // adapter is not loading.
            if ((lastChildBottom == recyclerBottom && lastPositioin == recyclerView.getLayoutManager().getItemCount() - 1 && !fileNodeAdapter.getLoadingState())
                    || (lastChildBottom < recyclerBottom && lastPositioin == 0 && !fileNodeAdapter.getLoadingState())) {
                // Nothing in this listener clears this flag, so once set it stays set while
                // scrolling.
                needReadComplete = true;
                refreshShowFileNextBtn(true);
            }
            // Keeps the title highlight on the first visible node, for example row 3 after
            // scrolling past rows 0 to 2.
            if (fileTitleAdapter != null) {
                fileTitleAdapter.setSelectCurrentPosition(linearLayoutManager.findFirstVisibleItemPosition());
            }
        }
    };
    private boolean isCompleted = false;
    /**
     * Created eagerly so the list is never null when the activity is constructed.
     */
    public List<Map<String, String>> environmentResultList = new ArrayList<>();
    private ArrayList<EnvironmentDetection> environmentDetectionList = new ArrayList<>();
    private ArrayList<UserLocationResult> userLocationManagementList = new ArrayList<>();
    private SameFrameDetectionControl sameFrameDetectionControl;
    private FaceComparisonControl faceComparisonControl;
    private LocalFaceRecognizeViewControl localFaceRecognizeViewControl;
    private Map<String, String> params;
    private TextView check_pass;
    private TextView show_file_check_pass;
    private boolean checkPassClicked;
    private QualityResult.AISign signAiResult;
    private boolean hasRequestCamera = false;
    private boolean hasRequestAudio = false;
    private boolean hasPermission = false;
    private FullScreenMediaMuxer fullScreenMediaMuxer;
    private MediaProjection mediaProjection;
    private MediaProjectionManager projectionManager;
    private String mp4Path;
    private boolean isRecording;
    private boolean isNoSound = false;
    private float currentVol;
    private boolean broadcastCommandStrat = false;
    private int retryCount = 0;
    private int curPointNum = 1;
    private boolean isShowNewGuide = false;
    public boolean isShowResult = false;
    private boolean recoredOver = false;

    private LinearLayoutManager linearLayoutManager;
    private int speechSdkState = 0;
    private List<StringTriple> mLocalProductInfoIntendRequestBean;
    public ArrayList<QualityResult.LoactionList> mImageLoactionList = new ArrayList<>();

    private String firstRecord;

    private Context mContext;
    private ExecutorService executor;
    private MemoryMonitor memoryMonitor;
    private HostLocationManager hostLocationManager;
    private OnCertificationListener onCertificationListener;
    private RecordCountDownTimer nextStepCountdownTimer;
    private boolean mProcessHasRecycled;

    private KeyBoardHelper keyBoardHelper;
    private FrameLayout localSignViewFL;
    private OcftSignView ocftSignView;
    private DrawerLayout show_file_dl;
    private FrameLayout show_file_web;
    private RelativeLayout show_file_ll;
    private LinearLayout show_file_loading_tip;
    private TextView show_file_error_content;
    private LinearLayout show_file_background;
    private TextView tv_node_tips;
    private TextView tv_node_title;
    private TextView tv_point_introduce;
    private TextView cancel_continue_record;
    private boolean rl_corver_flag;
    private FrameLayout fl_preview;
    private TextView skipTime;

    /**
     * 无声提示、播报音量异常提示及签名强控消息处理
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6599, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case MSG_WAIT_SIGN_CONTROL:
                    // Only the exact string "N" lets recording go on without a signature. "Y" (the
                    // default), null or any other value keeps the block, records an error and
                    // leaves the command paused.
                    if ("N".equals(waitSignControl)) {
                        PAFFToast.showCenter("被保人/被保人监护人未签名，请留意。");
                        // The countdown is cancelled before the command resumes. Otherwise it
                        // could still fire its own next step after resumeCommand has moved on.
                        if (nextStepCountdownTimer != null) {
                            nextStepCountdownTimer.cancel();
                        }
                        pause_after_tip_ll.setVisibility(View.GONE);
                        // This resumes with the last AI sign result stored in signAiResult, which
                        // may be null if no sign check has reported yet.
                        CommandControl.getInstance().resumeCommand(signAiResult);
                    } else {
                        RecordTrack.recordError("被保人/被保人监护人签字强控");
                        PAFFToast.showCenter("请被保人/被保人监护人先完成签名。");
                    }
                    break;
                case MSG_SHOW_NO_VOICE_DIALOG:
                    showNoVoiceDialog();
                    // Showing the dialog also drops any copies still queued, so a burst of
                    // no-voice triggers opens one dialog, not several.
                    removeMessages(MSG_SHOW_NO_VOICE_DIALOG);
                    break;
                case MSG_SHOW_BROADCAST_DIALOG:
                    PAFFToast.showCenter("语音播报音量异常，请调高音量。");
                    RecordTrack.recordError("语音播报音量异常");
                    makeFrameAnim();
                    // Clearing isNoSound re-arms the low-volume check, so a later quiet broadcast
                    // can post this message again.
                    isNoSound = false;
                    // Duplicates queued while this toast was showing are discarded so the warning
                    // and error record happen once per trigger.
                    removeMessages(MSG_SHOW_BROADCAST_DIALOG);
                    break;
                default:
                    break;
            }
        }
    };
    private boolean rl_preLoad_flag;
    /**
     * Defaults to "Y", which means the signature is required until some config sets "N".
     */
    private String waitSignControl = "Y";
    private String checkControl = "Y";

    public boolean pornographicAndViolenceDetectMark = false;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, the same one
     * mHandler uses.
     */
    public Handler pornographicAndViolenceHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6612, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            String ss = msg.obj.toString();
            // Only an obj whose string form is exactly "stop" has an effect. This handler only
            // ever sets the mark to true and never clears it.
            if (!TextUtils.isEmpty(ss) && "stop".equals(ss)) {
                pornographicAndViolenceDetectMark = true;
            }
        }
    };

    /**
     * 失败提示播报后，按所选操作（通过/重试/取消）处理当前指令
     */
    private ISynthesizerControlListener failureHandleListener=new ISynthesizerControlListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSpeakBegin(int speakId) {

        }

        @Override
        public void onSpeakBeginFirst(int speakId) {

        }

        @Override
        public void onSpeakSuccess(int speakId) {
            // The int is boxed because PatchProxy takes its arguments as an Object array. The
            // Class array still declares the primitive type.
            if (PatchProxy.proxy(new Object[]{new Integer(speakId)}, this, changeQuickRedirect, false, 6628, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The speak id chooses what happens once the prompt has finished: 0 forces the command
            // to pass, 1 runs it again, 2 cancels it with code "02", and 3 cancels it with the
            // current mOpType. Any other id only finishes the speech and leaves the command and
            // views unchanged.
            switch (speakId) {
                case 0:
                    CommandControl.getInstance().forcePassThisCommand();
                    errorContentLL.setVisibility(View.GONE);
                    break;
                case 1:
                    CommandControl.getInstance().reExecCurrentCommand();
                    errorContentLL.setVisibility(View.GONE);
                    break;
                case 2:
                    errorContentLL.setVisibility(View.GONE);
                    // Case 2 also hides the verification and detection panels so they are not left
                    // on screen for a command that no longer runs.
                    hideIdentifyVerification();
                    hideCertificationDetection();
                    CommandControl.getInstance().cancelThisCommand("02");
                    break;
                case 3:
                    // Case 3 clears every overlay, including the paused tip and the sign exception
                    // view, because it cancels with whatever operation type is current.
                    tv_word_content.setVisibility(View.GONE);
                    errorContentLL.setVisibility(View.GONE);
                    pause_after_tip_ll.setVisibility(View.GONE);
                    hideIdentifyVerification();
                    hideCertificationDetection();
                    hideSignExceptionContent();
                    CommandControl.getInstance().cancelThisCommand(mOpType);
                    break;
                default:
                    break;
            }
        }


        @Override
        public boolean onCompleted(int speakId) {
            // When a patch is loaded, its boolean is returned in place of the body below.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(speakId)}, this, changeQuickRedirect, false, 6627, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            // The word content comes back after the prompt unless retry was chosen, because in
            // that case the retried command draws its own content.
            if (!retryClicked) {
                tv_word_content.setVisibility(View.VISIBLE);
            }
            // false is always returned here.
            return false;
        }

        @Override
        public void onSpeakProgress(float progress, int speakId) {

        }

        @Override
        public boolean onPreError(int speakId, int cancelType) {
            return false;
        }

        // A failed prompt still runs the same action as a successful one (0 pass, 1 retry, 2
        // cancel "02", 3 cancel with mOpType), so a synthesis error does not leave the command
        // stuck.
        @Override
        public void onSpeakFailed(final int speakId, int errorCode) {
            if (PatchProxy.proxy(new Object[]{new Integer(speakId), new Integer(errorCode)}, this, changeQuickRedirect, false, 6629, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only the toast and the panel hiding are posted to the UI thread. The switch below
            // runs at once on the calling thread, so the command can move on before these views
            // are hidden.
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6630, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PAFFToast.showCenter("语音播报失败");
                    errorContentLL.setVisibility(View.GONE);
                    if (speakId == 2) {
                        hideIdentifyVerification();
                        hideCertificationDetection();
                    }
                }
            });

            switch (speakId) {
                case 0:
                    CommandControl.getInstance().forcePassThisCommand();
                    break;
                case 1:
                    CommandControl.getInstance().reExecCurrentCommand();
                    break;
                case 2:
                    CommandControl.getInstance().cancelThisCommand("02");
                    break;
                case 3:
                    tv_word_content.setVisibility(View.GONE);
                    errorContentLL.setVisibility(View.GONE);
                    pause_after_tip_ll.setVisibility(View.GONE);
                    hideIdentifyVerification();
                    hideCertificationDetection();
                    hideSignExceptionContent();
                    CommandControl.getInstance().cancelThisCommand(mOpType);
                    break;
            }
        }
    };
    /**
     * A blank final field: Java requires every constructor to assign it exactly once, and it
     * cannot change afterwards.
     */
    private final int CONFIRM_COMPLETE_TYPE;

    /** The certification dialog's type that completes the record (type 0 exits instead). */
    public NewCertificationActivity() {
        CONFIRM_COMPLETE_TYPE = 1;
    }

    public int audioFragmentCount;
    public int noVoiceFragmentCount;
    private String tips;
    private DialogInterface.OnClickListener mClickListener = new DialogInterface.OnClickListener() {
        public static PatchChange changeQuickRedirect;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // When the dispatcher reports the call as handled, the body below is skipped entirely;
            // the argument and type arrays must match this method's signature.
            if (PatchDispatcher.dispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6686, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported)
                return;

            // Only the positive button dismisses the dialog and closes the screen; other buttons
            // are ignored here.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mPermissionDialog.dismiss();
                finish();
            }
        }
    };

    private FrameLayout flDetectionBefore;
    private FrameLayout flIdentifyBefore;
    private EnvironmentDetection environmentDetection;
    public ObjectAnimator gifPicAnimator;


    private boolean needLocationWatermark() {
        // If the patch dispatcher supports this call, its boxed result replaces the body below.
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0],this, changeQuickRedirect,false,6450,new Class[0],Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }else{
            // A watermark is needed when either the record label flag or the quality watermark
            // flag is "1".
            return "1".equals(CommonConstants.ANDROID_LOCAL_RECORD_WATER_MARK_LABEL) || "1".equals(CommonConstants.ANDROID_LOCAL_QUALITY_WATER_MARK);
        }
    }


    // 点击文案的处理部分
    private void onSignSucNext() {
        // If the patch dispatcher supports this call, the body below is skipped.
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // clean up
        pause_after_tip_ll.setVisibility(View.GONE);
        // The timer is cancelled before resuming so the next-step countdown cannot fire after the
        // user has already moved on.
        if (nextStepCountdownTimer != null) {
            nextStepCountdownTimer.cancel();
        }
        CommandControl.getInstance().resumeCommand(signAiResult);
    }


    private void performIdDetection(Map<String, Object> resultMap) {
        if (PatchDispatcher.dispatch(new Object[]{resultMap}, this, changeQuickRedirect, false, 6438, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("代理人证件检测");
        // Set before the request so the shared dealId* handlers can tell that this result came
        // from the ID document check.
        isIdVerifyDetection = true;
        ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("13");
        // With no request registered under this key, nothing is sent and no callback or dealId*
        // handler runs.
        if (null != request) {
            request.setHttpResponse(new ICommonHttpResponse() {
                public static PatchChange changeQuickRedirect;

                @Override
                public void onSuccess(Map<String, Object> resultMap) {
                    if (PatchDispatcher.dispatch(new Object[]{resultMap}, this, changeQuickRedirect, false, 6653, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A missing resultCode matches none of the codes and goes to the error branch.
                    // verifyCount is reset only on "00000".
                    if ("00000".equals(resultMap.get("resultCode"))) {
                        DrLogger.d("AUDIO_VIDEO", "证件检测通过");
                        verifyCount = 0;
                        verifyThrough(resultMap);
                    } else if ("F0000".equals(resultMap.get("resultCode"))
                            || "C3100".equals(resultMap.get("resultCode"))) {
                        DrLogger.d("AUDIO_VIDEO", "证件检测不通过" + resultMap.get("resultCode"));
                        checkControl = "Y";
                        RecordTrack.recordError("证件检测不通过");
                        dealIdFail(resultMap, false);
                    } else if ("E0001".equals(resultMap.get("resultCode"))) {
                        dealIdFail(resultMap, true);
                        RecordTrack.recordError("证件检测不通过");
                    } else {
                        RecordTrack.recordError("证件检测异常");
                        DrLogger.d("AUDIO_VIDEO", "证件检测异常" + resultMap.get("resultCode"));
                        checkControl = "N";
                        dealIdError(resultMap);
                    }
                }

                @Override
                public void onSuccessList() {

                }

                @Override
                public void onFailure(Map<String, Object> errorMap) {
                    // A transport failure is handled like an unknown result code, with
                    // checkControl set to "N" and routed to dealIdError.
                    if (PatchDispatcher.dispatch(new Object[]{errorMap}, this, changeQuickRedirect, false, 6654, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RecordTrack.recordError("证件检测失败");
                    DrLogger.d("AUDIO_VIDEO", "证件检测失败" + errorMap.toString());
                    checkControl = "N";
                    dealIdError(errorMap);
                }
            });
            request.startHttpRequest(resultMap);
        }
    }


    private void performLicensedDetection(Map<String, Object> resultMap) {
        if (PatchDispatcher.dispatch(new Object[]{resultMap}, this, changeQuickRedirect, false, 6437, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("代理人执业证检测");
        // Set before the request so the shared dealId* handlers can tell that this result came
        // from the licence check.
        isIdVerifyDetection = false;
        ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("19");
        if (null != request) {
            request.setHttpResponse(new ICommonHttpResponse() {
                public static PatchChange changeQuickRedirect;

                @Override
                public void onSuccess(Map<String, Object> resultMap) {
                    if (PatchDispatcher.dispatch(new Object[]{resultMap}, this, changeQuickRedirect, false, 6651, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if ("00000".equals(resultMap.get("resultCode"))) {
                        DrLogger.d("AUDIO_VIDEO", "证件检测通过");
                        verifyCount = 0;
                        verifyThrough(resultMap);
                    } else if ("F0000".equals(resultMap.get("resultCode"))
                            || "C3100".equals(resultMap.get("resultCode"))) {
                        DrLogger.d("AUDIO_VIDEO", "证件检测不通过" + resultMap.get("resultCode"));
                        RecordTrack.recordError("证件检测不通过");
                        checkControl = "Y";
                        dealIdFail(resultMap, false);
                    } else if ("E3002".equals(resultMap.get("resultCode"))) {
                        RecordTrack.recordError("证件检测异常");
                        DrLogger.d("AUDIO_VIDEO", "证件检测异常且无需重试" + resultMap.get("resultCode"));
                        checkControl = "N";
                        dealIdFail(resultMap, false);
                    } else {
                        DrLogger.d("AUDIO_VIDEO", "证件检测异常" + resultMap.get("resultCode"));
                        RecordTrack.recordError("证件检测异常");
                        checkControl = "N";
                        dealIdError(resultMap);
                    }
                }

                @Override
                public void onSuccessList() {

                }

                @Override
                public void onFailure(Map<String, Object> errorMap) {
                    if (PatchDispatcher.dispatch(new Object[]{errorMap}, this, changeQuickRedirect, false, 6652, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    DrLogger.d("AUDIO_VIDEO", "证件检测失败" + errorMap.toString());
                    RecordTrack.recordError("证件检测失败");
                    checkControl = "N";
                    dealIdError(errorMap);
                }
            });
            request.startHttpRequest(resultMap);
        }
    }


    private void perpareStartRecord() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 记录语音配置日志
        SpeechLogHelper.recordSpeechConfigLog();

        // 提前下载播报队列中需要预加载的语音文件
        CertificationHttpManager.getInstance().preloadAllBroadCommandsVoiceGuideTipsMap();

        checkPermission();
        DeviceUtil.createLogDir(this, CertificationManager.getInstance().getAiSettings().getBusinessNo());

    }


    private void preparePreLoad() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6452, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // This guard runs the method at most once, so the broadcast receiver is registered only
        // once on this path.
        if (rl_preLoad_flag) {
            return;
        }

        rl_preLoad_flag = true;

        // 显示预加载进度页面
        mShowFilePreLoadManager.showFilePreLoadStart();
        mRl_preload_progress.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);

        // 隐藏检测信息
        certification_detection_layout.setVisibility(View.GONE);

        CertificationControl.isCheckLightEnvironment = false;

        registerBroadCastReceiver();
    }


    private void prepareRecord() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6451, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // When a preload file has to be shown, the preload screen takes over and rl_corver_flag
        // stays false, so the cover can still appear on a later call.
        if (mShowFilePreLoadManager.isEnterPreLoadShowFile()) {
            preparePreLoad();
            return;
        }

        // This guard shows the cover and registers the receiver only on the first call.
        if (rl_corver_flag) {
            return;
        }
        RecordTrack.recordEvent("双录环节展示");
        rl_corver_flag = true;
        iv_back.setVisibility(View.VISIBLE);
        certification_detection_layout.setVisibility(View.GONE);
        rl_corver.setVisibility(View.VISIBLE);
        CertificationControl.isCheckLightEnvironment = false;
        registerBroadCastReceiver();

    }


    /** 录制流程*/
    private void prepareRecorder() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isRecording = true;
        CallingRecordControl.getInstance(this).setRecording(true);
        rl_corver.setVisibility(View.GONE);
        change_camera.setVisibility(View.GONE);
        tv_recordTime.setVisibility(View.VISIBLE);
        showLocationWatermark();
        micVoiceIv.setVisibility(View.VISIBLE);
        noVoiceTv.setVisibility(View.GONE);
        tipContentLL.setVisibility(View.VISIBLE);
        QualityResultControl.getInstance().setStartTime(serverTimeOffset);

        //记录录制开始时地址
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        // params is converted to JSON and back to get a Map<String, Object> that getValueByKey can
        // search with the two keys.
        String locationCode = GsonUtil.getValueByKey((Map) GsonUtil.stringToBean(GsonUtil.beanToString(params), type), "locationViewCode", "locationCode");
        // The label text and the quality watermark location are set from independent flags, so
        // either one can apply without the other.
        if ("1".equals(CommonConstants.ANDROID_LOCAL_RECORD_WATER_MARK_LABEL)) {
            tv_location.setText(locationCode);
            tv_locationSmall.setText(locationCode);
        }

        if ("1".equals(CommonConstants.ANDROID_LOCAL_QUALITY_WATER_MARK)) {
            control.setCurLocation(locationCode);
        }
        // Recording starts before the manager is notified and before any command runs.
        startRecord();
        CertificationManager.getInstance().onStart();

        // When firstRecord is "N", only the prepare command runs and the word panel is hidden. Any
        // other value, including null, relayouts the preview and runs from the start.
        if ("N".equals(firstRecord)) {
            ll_wordControl.setVisibility(View.GONE);
            CommandControl.getInstance().execPrepareCommand();
        } else {
            relayoutSurfaceView();
            ll_wordControl.setVisibility(View.VISIBLE);
            CommandControl.getInstance().execFromStart();
        }
        checkWriteAudioData();
        //开启心跳定时服务
        if ("ON".equals(CommonConstants.ONLINE_USER_LIMIT_SWITCH)) {
            heartbeatTimeTask = new HeartbeatTimer(CommonConstants.HEARTBEAT_TIME);
            heartbeatTimeTask.start();
        }
    }


    private void recordVideoExceptionLog(String itemName, String itemValue) {
        if (PatchDispatcher.dispatch(new Object[]{itemName, itemValue}, this, changeQuickRedirect, false, 6493, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
        itemList.setItemName(itemName);
        itemList.setItemValue(itemValue);
        // Every item logged through this method gets the same fixed item type.
        itemList.setItemType("前端音视频信息类");
        OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
    }



    /**
     * 重新建立surface view
     */
    private void reShowCameraSurfaceView() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is resized once the result is shown or when there is no preview container.
        if (isShowResult) {
            return;
        }
        if (fl_preview == null) {
            return;
        }
        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        PaLogger.d("relayoutSurfaceView origin screenWidth size (" + screenMetrics.widthPixels + ",screenHeight =" + screenMetrics.heightPixels);
        // originWidth excludes a 160dp strip of the screen width, and originHeight is the full
        // screen height.
        float originWidth = screenMetrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.ocft_dp_160);
        float originHeight = screenMetrics.heightPixels;

        float newWidth, newHeight;
        // 针对不同手机做预览宽高比适配
        if (ScreenUtil.isTablet(NewCertificationActivity.this)) {

            // Tablets use a 6:5 width from the screen height, widened to originWidth if that is
            // larger, and a height that includes BottomBarHeight. The two are not kept in a fixed
            // ratio. Example: height 1600 and originWidth 2240 give a width of 2240, not 1920.
            newHeight = screenMetrics.heightPixels + BottomBarHeight;
            newWidth = screenMetrics.heightPixels * 6 / 5f;
            if (originWidth > newWidth) {
                newWidth = originWidth;
            }

        } else {

            // Phones keep the preview at 4:3 and at least as large as the available area. Example:
            // originWidth 1860 and originHeight 1080 give height 1395, width max(1440, 1860) =
            // 1860, and the 4:3 check keeps 1860x1395.
            newHeight = originWidth * 3 / 4f;
            if (newHeight <= originHeight) {
                // 以全高填充
                newHeight = originHeight;
            }

            newWidth = screenMetrics.heightPixels * 4 / 3f;
            if (originWidth > newWidth) {
                newWidth = originWidth;
            }
            // 按 4:3 比例取较大的一边
            float scaledHeight = newWidth * 3 / 4f;
            if (scaledHeight > newHeight) {
                newHeight = scaledHeight;
            } else {
                newWidth = newHeight * 4 / 3f;
            }
        }

        PaLogger.d("relayoutSurfaceView origin size (" + originWidth + ", " + originHeight + ") new size : (" + newWidth + ", " + newHeight + ")");

        RelativeLayout.LayoutParams svParams = (RelativeLayout.LayoutParams) fl_preview.getLayoutParams();
        svParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        svParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Setting width and height on fl_preview's RelativeLayout params also drops bottom
        // alignment and pins the view to the top-left, so any size larger than the screen
        // overflows to the right and downward. Example on a phone: 2340x1080 screen with
        // ocft_dp_160 at 480 px gives a 1860x1395 preview, so 315 px falls below the screen.
        svParams.width = Math.round(newWidth);
        svParams.height = Math.round(newHeight);
        svParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        svParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        fl_preview.setLayoutParams(svParams);
        PaDebugUtil.d("relayoutSurfaceView", "origin size (" + originWidth + ", " + originHeight + ") new size : (" + newWidth + ", " + newHeight + ")");
        //修正SurfaceView内部子View的位置
        int childCount = fl_preview.getChildCount();
        // Each SurfaceView child gets the same rounded size with zero margins so it fills the
        // resized container exactly. Children of other types keep their layout.
        for (int i = 0; i < childCount; i++) {
            View surfaceView = fl_preview.getChildAt(i);
            if (surfaceView instanceof SurfaceView) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) surfaceView.getLayoutParams();
                marginLayoutParams.width = Math.round(newWidth);
                marginLayoutParams.height = Math.round(newHeight);
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.topMargin = 0;
                surfaceView.setLayoutParams(marginLayoutParams);
            }
        }
    }


    private void refreshShowFileNextBtn(boolean isEnable) {
        // The boolean is passed to the dispatcher as a byte, 1 or 0.
        if (PatchDispatcher.dispatch(new Object[]{Byte.valueOf(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6518, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {

            return;
        }
        Resources resources = getBaseContext().getResources();
        // The confirm background is used when reading and countdown are both complete, and also
        // whenever isEnable is false. The disabled background is used only when isEnable is true
        // and one of the two flags is still false.
        if ((this.needReadComplete && this.countDownComplete) || !isEnable) {
            this.pause_tip_btn.setBackground(resources.getDrawable(R.drawable.dr_btn_bg_sure));
            return;
        }
        this.pause_tip_btn.setBackground(resources.getDrawable(R.drawable.dr_btn_bg_disable));
    }


    /** 请求录屏权限*/
    private void realRequestScreenRecordPermission() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 6489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // MediaProjectionManager exists only from Lollipop on, so older devices, or a missing
        // manager, get a toast instead of a request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && projectionManager != null) {
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            // resolveActivity is checked first because startActivityForResult throws
            // ActivityNotFoundException when nothing can handle the capture intent.
            if (mContext.getPackageManager().resolveActivity(captureIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                DrLogger.d("RECORDING", "新现场 | requestScreenRecordPermission()，请求录屏权限");
                ((NewCertificationActivity) mContext).startActivityForResult(captureIntent, 10003);
            } else {
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "请求录屏权限", "录屏授权的Activity为空", TimeUtil.getTimeStr());
                DrLogger.d("RECORDING", "新现场 | requestScreenRecordPermission()，请求录屏权限，packageManager.resolveActivity = null");
            }
        } else {
            DrLogger.d("RECORDING", "新现场 | requestScreenRecordPermission()，不能请求录屏权限，SDK_INT = " + Build.VERSION.SDK_INT + ", projectionManager = " + projectionManager);
            PAFFToast.showCenter("设备系统版本低，请更换设备重试！");
            RecordTrack.recordError("设备系统版本低");
        }
    }


    private void registerBroadCastReceiver() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6418, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // One filter is shared by both receivers, so the headset receiver is registered for the
        // A2DP action as well as the plug action.
        IntentFilter filter = new IntentFilter();
        bluetoothDetecReceiver = new BluetoothDetecReceiver();
        //注册蓝牙监听
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(bluetoothDetecReceiver, filter);
        //检查蓝牙耳机状态
        bluetoothDetecReceiver.detectBluetooth();

        mHeadsetDetectReceiver = new HeadsetDetecReceiver();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(mHeadsetDetectReceiver, filter);

        // Runs once directly; the two callbacks below rerun it on every Bluetooth or plug change.
        bluetoothAndHeadsetDetect();
        bluetoothDetecReceiver.setBluetoothCallBack(new BluetoothDetecReceiver.BluetoothCallBack() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBluetoothState() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6609, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                bluetoothAndHeadsetDetect();

            }
        });
        mHeadsetDetectReceiver.setHeadsetCallBack(new HeadsetDetecReceiver.HeadsetCallBack() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConnectHeadset() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6610, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                bluetoothAndHeadsetDetect();
            }
        });
    }


    /**
     * 调整布局比例
     */
    private void relayoutSurfaceView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6462, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        PaLogger.d("relayoutSurfaceView origin screenWidth size (" + displayMetrics.widthPixels + ",screenHeight =" + displayMetrics.heightPixels);
        // Width left after a fixed side strip is subtracted; height is the full screen.
        float pWidth = displayMetrics.widthPixels - getResources().getDimensionPixelOffset(R.dimen.ocft_dp_160);
        float pHeight = displayMetrics.heightPixels;
        float cWidth = 0.0f;
        float cHeight = 0.0f;
        //为保证预览比例为4:3
        if (ScreenUtil.isTablet(NewCertificationActivity.this)) {
            cHeight = pHeight + BottomBarHeight;
            cWidth = pHeight * 6 / 5;
            if (pWidth > cWidth) {
                cWidth = pWidth;
            }
        } else {
            cHeight = pWidth * 3 / 4;
            if (cHeight < pHeight) {
                cHeight = pHeight;
            }
            cWidth = pHeight * 4 / 3;
            if (pWidth > cWidth) {
                cWidth = pWidth;
            }
            float tempHeight = cWidth * 3 / 4.0f;
            if (tempHeight > cHeight) {
                cHeight = tempHeight;
            } else {
                cWidth = cHeight * 4 / 3.0f;
            }
        }

        int count = fl_preview.getChildCount();
        PaLogger.d("relayoutSurfaceView origin size (" + pWidth + ", " + pHeight + ") new size : (" + cWidth + ", " + cHeight + ")");
        // Only the first SurfaceView child is resized; margins are zeroed so the oversized view
        // starts at the top left.
        for (int i = 0; i < count; i++) {
            View view = fl_preview.getChildAt(i);
            if (view instanceof SurfaceView) {
                final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                mlp.width = Math.round(cWidth);
                mlp.height = Math.round(cHeight);
                mlp.leftMargin = 0;
                mlp.topMargin = 0;
                view.setLayoutParams(mlp);
                break;
            }
        }
    }


    /**
     * 获取位置管控配置失败后重试
     *
     * @param message 文案
     */
    private void repeatLocationControl(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6413, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The counter rises after the check, so the first two failures retry and the third shows
        // the dialog.
        if (mGetLocationControlTime < 2) {//请求两次
            getLocationControlConfig();
        } else {
            hideLoading();
            showForceLocationControlDialog("获取用户位置管控信息失败，请稍后再试。", "确认", message);
        }
        mGetLocationControlTime++;
    }


    private void requestNecessaryPermission() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6422, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Runtime permissions exist only from Android 6.0 (API 23); older versions grant them at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DrLogger.d("RECORDING","新现场 | onCreate()，请求相机权限，PERMISSION_CAMERA");
            AndPermission.with(this).requestCode(10001).permission(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE).send();
        }
    }


    /**
     * 录屏权限申请
     */
    private void requestScreenRecordPermission() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6488, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Full screen mode always asks. Otherwise it asks only when the file show mode is "0" and
        // some role has to share its screen; every other case goes straight to prepareRecorder.
        if (CommonConstants.isOpenFullScreen()) {
            realRequestScreenRecordPermission();
        } else {
            if ("0".equals(getFileShowMode())) {
                if (CertificationManager.getInstance().getShareScreenRoles().isEmpty()) {
                    DrLogger.d("RECORDING","新现场 | requestScreenRecordPermission()，没有需要共享屏幕的指令，跳过录屏权限申请");
                    prepareRecorder();
                } else {
                    realRequestScreenRecordPermission();
                }
            } else {
                prepareRecorder();
            }
        }
    }


    /**
     * 请求比对结果
     *
     * @param command
     */
    private void requestSignComplete(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 6513, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading("获取签名比对结果...");
        SignCompareCtr.getInstance().requestSignComplete(command, new SignCompareCtr.SignCompareInf() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void signCompareResult(int requsetResult, final QualityResult.AISign aiSign) {
                if (PatchProxy.proxy(new Object[]{requsetResult, aiSign}, this, changeQuickRedirect, false, 6700, new Class[]{int.class, QualityResult.AISign.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();

                //AI签名
                if (CommonConstants.needAiSignAction() && 4 != requsetResult) {
                    aiSign.setHeight(signAiResult.getHeight());
                    aiSign.setWidth(signAiResult.getWidth());
                    aiSign.setMarginLeft(signAiResult.getMarginLeft());
                    aiSign.setMarginUp(signAiResult.getMarginUp());
                }
                // 1 resumes at once, 2 resumes after an optional notice, 4 and 5 go to the
                // strong/weak control path. Other codes do nothing after loading is hidden.
                if (1 == requsetResult) {
                    if (null != nextStepCountdownTimer) {
                        nextStepCountdownTimer.cancel();
                    }
                    pause_after_tip_ll.setVisibility(View.GONE);
                    CommandControl.getInstance().resumeCommand(aiSign);
                } else if (5 == requsetResult || 4 == requsetResult) {
                    if (!CommonConstants.getInsSecondAge(command.getRemoteSignRuleRole())) {
                        return;
                    }
                    // Control already fetched: message 3 continues without a new request.
                    if (isSignControl) {
                        DrLogger.d("RECORDING","已获取到强弱控，无需再次获取");
                        mHandler.sendEmptyMessage(MSG_WAIT_SIGN_CONTROL);
                        return;
                    }
                    // 尚未获取强弱控，需请求强弱控
                    getIDVerifyControl("", "3");
                }
                if (2 == requsetResult) {
                    if (null != nextStepCountdownTimer) {
                        nextStepCountdownTimer.cancel();
                    }
                    pause_after_tip_ll.setVisibility(View.GONE);

                    //aiSign.getSignVerifyDialog() 不为空时，提示客户，否则不提示客户
                    if (TextUtils.isEmpty(aiSign.getSignVerifyDialog())) {
                        CommandControl.getInstance().resumeCommand(aiSign);
                        return;
                    }
                    OcftDrCommonDialog signDialog = new OcftDrCommonDialog.Builder(mContext).setMessage(aiSign.getSignVerifyDialog())
                            .setMessageTvLines(4)
                            .setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
                                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 6701, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    dialog.dismiss();
                                    CommandControl.getInstance().resumeCommand(aiSign);
                                }
                            })
                            .create();
                    signDialog.setCancelable(false);
                    signDialog.show();
                }
            }
        });
    }


    private void requestSignResult(Command command, String tag) {
        if (PatchProxy.proxy(new Object[]{command, tag}, this, changeQuickRedirect, false, 6509, new Class[]{Command.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading("");
        SignCompareCtr.getInstance().requestSignResult(command, tag, new SignCompareCtr.SignResultCallBack() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6697, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                //请求比对结果失败，弹框提示
                if (TextUtils.isEmpty(msg)) {
                    PAFFToast.showCenter("获取签名结果失败,请稍后重试。");
                } else {
                    // waitSignControl为1时以Toast提示
                    if ("1".equals(CommonConstants.waitSignControl)) {
                        PAFFToast.showCenter(msg);
                    } else {
                        OcftDrDialogUtil.getCommonDialog(NewCertificationActivity.this, msg, "确定", new DialogInterface.OnClickListener() {
                            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 6699, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                dialog.dismiss();
                                onSignSucNext();
                            }
                        });
                    }
                }

            }

            @Override
            public void onUnSign(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6696, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                //未签名时提示
                hideLoading();
                if ("1".equals(CommonConstants.waitSignControl)) {
                    PAFFToast.showCenter(msg);
                } else {
                    // The confirm button is the only path here that continues the flow.
                    OcftDrDialogUtil.getCommonDialog(NewCertificationActivity.this, msg, "确定", new DialogInterface.OnClickListener() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 6698, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                            onSignSucNext();
                        }
                    });
                }

            }

            @Override
            public void onIsSign() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6695, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // Already signed: continues at once without a prompt.
                hideLoading();
                onSignSucNext();
            }
        });
    }


    /**
     * 滚动指定指令相应文本内容
     */
    private void scrollChapterContent(Command command, float locationPercent) {
        if (PatchProxy.proxy(new Object[]{command, new Float(locationPercent)}, this, changeQuickRedirect, false, 6524, new Class[]{Command.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        String textContent = tv_word_content.getText().toString();
        String chapterContent = command.getTextGuideTips();
        // Nothing happens while either text is empty or before the view has a layout.
        if (textContent != null && textContent.length() > 0 && chapterContent != null && chapterContent.length() > 0) {
            int stringLength = textContent.length();
            int chapterLength = chapterContent.length();
            int lineCount = tv_word_content.getLineCount();
            if (tv_word_content.getLayout() != null) {
                // getLineTop(lineCount) is the bottom of the last line, so this is the full text
                // height plus padding.
                int textHeight = tv_word_content.getLayout().getLineTop(lineCount) + tv_word_content.getCompoundPaddingTop()
                        + tv_word_content.getCompoundPaddingBottom();

                int viewHeight = tv_word_content.getHeight();
                // Only text taller than the view can scroll.
                if (textHeight > viewHeight) {
                    // Position of the target point as a fraction of the whole text: chapter start
                    // plus (locationPercent + 1) / 100 of the chapter length. Example: length
                    // 1000, chapter at 400 with length 200, locationPercent 49: 0.4 + 0.2 * 0.5 =
                    // 0.5. If the chapter is not found, indexOf returns -1 and the start term goes
                    // slightly negative.
                    float rPercent = ((float) textContent.indexOf(chapterContent) / stringLength) + ((float) chapterLength / stringLength) * ((locationPercent + 1.0f) / 100.0f);
                    // Scaled to view heights. Example: text 3000 px, view 1000 px gives 0.5 * 3 =
                    // 1.5.
                    float fPercent = (rPercent) * ((float) textHeight / viewHeight);
                    // Scrolls only once the target passes 90% of the view, keeping it at that
                    // line. Example: (1.5 - 0.9) * 1000 = 600 px.
                    if (fPercent > 0.9) {
                        chapterScrollLocation = (int) ((fPercent - 0.9) * viewHeight);
                        tv_word_content.scrollTo(0, chapterScrollLocation);
                    }
                }
            }
        }
    }



    /**
     * 保存录制回传信息
     */
    private void setCertificationResult() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6473, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A new result replaces any earlier one each time this runs.
        certificationResult = new CertificationResult();
        certificationResult.setAiResult(QualityResultControl.getInstance().getAICheckResult());
        certificationResult.setAiCheckExtendList(QualityResultControl.getInstance().getPointAllOrderList());
        // Empty lists are left unset on the result rather than passed as empty.
        if (null != environmentDetectionList && environmentDetectionList.size() > 0) {
            certificationResult.setEnvironmentTestingList(environmentDetectionList);
            DrLogger.d("MESSAGE","新现场||环境检测的结果" + environmentDetectionList.size());
        }
        if (null != userLocationManagementList && userLocationManagementList.size() > 0) {
            certificationResult.setUserLocationManagementList(userLocationManagementList);
            DrLogger.d("MESSAGE","新现场||用户定位异常的结果：" + userLocationManagementList.size());
        }

        certificationResult.setStartTime(QualityResultControl.getInstance().getRecordStartTime());

        // End time follows server time through serverTimeOffset. It is stored in
        // QualityResultControl first and then read back, so both hold the same value.
        long currentTime = System.currentTimeMillis() + serverTimeOffset;
        String finishTime = TimeUtil.getFormatTimeStr(currentTime);
        QualityResultControl.getInstance().setRecordEndTime(finishTime);
        certificationResult.setEndTime(QualityResultControl.getInstance().getRecordEndTime());
        DeviceUtil.reNameLogFiles();
        // Full-screen file fields are filled only when a muxer exists.
        if (fullScreenMediaMuxer != null) {
            certificationResult.setFullScreenFileKey(fullScreenMediaMuxer.getFullScreenFileKey());
            certificationResult.setFullScreenMP4Path(fullScreenMediaMuxer.getFullScreenMP4Path());
        }

    }


    private void setEnvironmentResult(String envType, String result) {
        if (PatchProxy.proxy(new Object[]{envType, result}, this, changeQuickRedirect, false, 6429, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // environmentDetection must be set before this is called.
        environmentDetection.setRole("1");
        HashMap<String, String> environMap = new HashMap<>();
        environMap.put("envType", envType);
        environMap.put("result", result);
        // Each call appends to the same list, so results accumulate and duplicates are kept. The
        // same list instance is set again each time.
        environmentResultList.add(environMap);
        environmentDetection.setEnvironmentResultList(environmentResultList);
    }


    /**
     * 身份认证的回传信息
     */
    private void setIdentifyVerificationResult() {
        // Same as setCertificationResult but without the environment, location and full-screen
        // fields.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 6474, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        certificationResult = new CertificationResult();
        certificationResult.setAiResult(QualityResultControl.getInstance().getAICheckResult());
        certificationResult.setAiCheckExtendList(QualityResultControl.getInstance().getPointAllOrderList());

        certificationResult.setStartTime(QualityResultControl.getInstance().getRecordStartTime());

        long currentTime = System.currentTimeMillis() + serverTimeOffset;
        String finishTime = TimeUtil.getFormatTimeStr(currentTime);
        QualityResultControl.getInstance().setRecordEndTime(finishTime);
        certificationResult.setEndTime(QualityResultControl.getInstance().getRecordEndTime());
    }


    /**
     * 设置页面View边距
     *
     * @param view       view
     * @param marginLeft 左
     * @param marginTop  上
     */
    private void setMargins(View view, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(marginLeft), new Integer(marginTop), new Integer(marginRight), new Integer(marginBottom)}, this, changeQuickRedirect, false, 6453, new Class[]{View.class, int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views without margin params are left unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // On tablets marginTop only chooses the top margin: 8 gives dp_16 and any other value
            // gives dp_76. Left, right and bottom are applied as raw pixels there, while phones
            // convert all four from dp.
            if (ScreenUtil.isTablet(this)) {
                int tabletTopMargin = getResources().getDimensionPixelSize(R.dimen.ocft_dp_76);
                if (marginTop == 8) {
                    tabletTopMargin = getResources().getDimensionPixelSize(R.dimen.ocft_dp_16);
                }
                mlp.setMargins(marginLeft, tabletTopMargin, marginRight, marginBottom);
            } else {
                mlp.setMargins(ScreenUtil.dip2px(this, marginLeft), ScreenUtil.dip2px(this, marginTop)
                        , ScreenUtil.dip2px(this, marginRight), ScreenUtil.dip2px(this, marginBottom));
            }
            view.requestLayout();
        }
    }



    /**
     * Builds the report map from the result data. Any resultCode other than "00000" or "F0000",
     * including a missing one, is reported as "03". For example, "F0000" gives aiCheckResult "02".
     * params must already be set, because it is read without a null check.
     */
    private Map<String, Object> setResultMap(Map<String, Object> data) {
        // When a hot patch is registered for this method, its result is returned and the body
        // below is skipped. The same guard opens every method here.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6443, new Class[]{Map.class}, Map.class);
        if (patchProxyResult.isSupported) {
            return (Map<String, Object>) patchProxyResult.result;
        }
        Map<String, Object> reportMap = new HashMap();
        // businessNo is left out of the map when it is absent, not stored as null.
        if (params.get("businessNo") != null) {
            reportMap.put("businessNo", params.get("businessNo"));
        }
        if (data.get("resultData") != null) {
            reportMap.put("aiIdVerify", data.get("resultData"));
        }
        if ("00000".equals(data.get("resultCode"))) {
            reportMap.put("aiCheckResult", "01");
        } else if ("F0000".equals(data.get("resultCode"))) {
            reportMap.put("aiCheckResult", "02");
        } else {
            reportMap.put("aiCheckResult", "03");
        }
        return reportMap;
    }


    /**
     * 设置文字、文字颜色和左侧图标
     */
    private void setTextAndDrawable(TextView textView, int textId, int drawableId, boolean isComplete) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{textView, new Integer(textId), new Integer(drawableId), new Byte(isComplete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6454, new Class[]{TextView.class, int.class, int.class, boolean.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        textView.setText(getResources().getText(textId));
        // Incomplete items are shown in orange and completed ones in white.
        if (!isComplete) {
            textView.setTextColor(Color.parseColor("#ff6600"));

        } else {
            textView.setTextColor(Color.parseColor("#ffffff"));
        }
        // Only the left drawable is set. The top, right and bottom drawables are cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableId), null, null, null);
    }


    /**
     * 清空并记录一条定位异常结果
     */
    private void setUserLocationExceptionResult(String videoType, String result, String type) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{videoType, result, type}, this, changeQuickRedirect, false, 6449, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The list is cleared first, so it always holds exactly one exception result after this
        // call.
        userLocationManagementList.clear();
        UserLocationResult userLocationResult = new UserLocationResult();
        userLocationResult.setRole(videoType);
        userLocationResult.setResultsType(result);
        userLocationResult.setFailedReason(type);
        userLocationManagementList.add(userLocationResult);
    }


    /**
     * 显示确认弹窗
     */
    private void showCertificationDialog(final int type, final String reason) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(type), reason}, this, changeQuickRedirect, false, 6457, new Class[]{int.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(this);
        // The dialog shows the tips field, not the reason argument. tips must be set before this
        // is called.
        builder.setMessage(tips);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6668, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                // Type 0 passes the reason on. Any other type logs an early exit and then leaves.
                if (type == 0) {
                    breakRecord( reason);
                } else {
                    
                    OcftLogDataBean.ItemList itemList = new OcftLogDataBean.ItemList();
                    itemList.setItemName("退出双录");
                    // mCurrentCommand must be non-null here, because its chapter and command
                    // indexes go into the exit log.
                    itemList.setItemValue("尚未完成全部节点，环节index = " + mCurrentCommand.getChapterIndex() + " 指令index = " + mCurrentCommand.getCommandIndex());
                    itemList.setItemType("前端操作异常类");
                    OcftLogHttpUtil.getInstance().addUploadLogData(itemList);
                    RecordTrack.recordError(reason);
                    confirmComplete();
                }
                // The dialog is dismissed after either branch has run.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6669, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }



    /**
     * 显示当前结果页面
     */
    private void showCurCertificationResultView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6463, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The flag is set before any view work, so other code can see at once that the result page
        // is showing.
        isShowResult = true;
        RecordTrack.recordEvent("录制完成页面");
        dimissRecordView();
        endSuspendView();
        mCertificationResLL.setVisibility(View.VISIBLE);
        showNarrowCameraView(View.VISIBLE);//显示摄像头

        certificationResultShow();

        PaPreWarnHttpUtil.getInstance().uploadPreWarn();

        // Detection may never have been created. The flag is set as well as stopping the timer, so
        // frame checks that are already in progress also see that recording is complete.
        if (null != sameFrameDetectionControl) {
            //取消定时器和静帧检测标志位
            sameFrameDetectionControl.stopTimer();
            sameFrameDetectionControl.isRecordingComplete.getAndSet(true);
        }
    }

    
    /**
     * 功能描述:影像件预加载错误页面显示
     */
    private void showFilePreLoadError() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6426, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        mLlSkipRepeat.setVisibility(View.VISIBLE);
        mLlPreloadShowFileError.setVisibility(View.VISIBLE);
        mTvPreLoadShowFileError.setText("请求接口失败");
    }


    private void showFileStartView(Command command) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 6514, new Class[]{Command.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        tv_recordTimeSmall.setVisibility(View.VISIBLE);
        
        showSmallLocationWatermark();
        show_file_ll.setVisibility(View.VISIBLE);
        show_file_loading_tip.setVisibility(View.VISIBLE);
        // Only the loading tip is shown until the document content arrives.
        show_file_fl.setVisibility(View.GONE);
        // INVISIBLE keeps the web container's layout space. The other containers use GONE.
        show_file_web.setVisibility(View.INVISIBLE);
        show_file_error_ll.setVisibility(View.GONE);
        show_file_error_content_ll.setVisibility(View.GONE);

    }


    /**
     * 功能描述：显示影像件内容
     *
     * @param command 当前指令
     * @param info    影像件信息
     */
    private void showFileView(Command command, DocumentInfo info) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command, info}, this, changeQuickRedirect, false, 6515, new Class[]{Command.class, DocumentInfo.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Cleared at the start and set again from the command at the end, so a value from an
        // earlier command never carries over.
        needReadComplete = false;
        show_file_ll.setVisibility(View.VISIBLE);
        show_file_loading_tip.setVisibility(View.GONE);
        show_file_fl.setVisibility(View.VISIBLE);
        show_file_web.setVisibility(View.GONE);
        show_file_background.setVisibility(View.GONE);
        show_file_error_ll.setVisibility(View.GONE);
        show_file_error_content_ll.setVisibility(View.GONE);
        // The first document creates the adapter and starts the countdown to the next step. Later
        // documents only append their images, so the countdown starts once.
        if (fileNodeAdapter == null) {
            //首次展示时创建适配器
            fileNodeAdapter = new ShowFileNodeAdapter(this, info.getImageList(), info.getFixedDirection());
            show_file_rv.setAdapter(fileNodeAdapter);
            countDownNextSetup(command, true);
        } else {
            fileNodeAdapter.appendImageData(info.getImageList(), info.getFixedDirection());
        }
        // Continuous screens ("1") collect document titles in a side drawer. Any other value hides
        // the drag handle and keeps the drawer locked closed.
        if ("1".equals(command.getContinuityScreen())) {
            if (info.isShowTitle()) {
                // The drawer is unlocked only when the first title is added.
                if (fileTitleAdapter == null) {
                    List<DocumentInfo> titleList = new ArrayList<>();
                    titleList.add(info);
                    fileTitleAdapter = new ShowFileTitleAdapter(this, titleList);
                    fileTitleAdapter.setOnClickListener(new ShowFileTitleAdapter.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view, int position) {
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 6702, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                            if (patchProxyResult.isSupported) {
                                return;
                            }
                            //点击标题跳转到对应影像件
                            linearLayoutManager.scrollToPositionWithOffset(position, 0);
                        }
                    });
                    show_file_title_rv.setAdapter(fileTitleAdapter);
                    show_file_title_rv.setClipToPadding(false);
                    show_file_dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    drag_iv.setVisibility(View.VISIBLE);
                } else {
                    List<DocumentInfo> titleList = new ArrayList<>();
                    titleList.add(info);
                    fileTitleAdapter.appendTitleData(titleList);
                    // From the second title on, bottom padding equal to the pause bar's measured
                    // height keeps the last title clear of that bar. The height is 0 if the bar
                    // has not been measured yet.
                    show_file_title_rv.setPadding(0, 0, 0, pause_content_ll.getMeasuredHeight());
                }
            }
        } else {
            drag_iv.setVisibility(View.GONE);
            show_file_dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // Read completion is required only when readCompletedClick is "0".
        needReadComplete = "0".equals(command.getReadCompletedClick());
        refreshShowFileNextBtn(true);
    }


    /**
     * 功能描述：显示影像件拦截错误页面
     *
     * @param command 当前指令
     * @param title   提示标题
     * @param content 提示主要内容
     */
    private void showFileErrorView(Command command, String title, String content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command, title, content}, this, changeQuickRedirect, false, 6519, new Class[]{Command.class, String.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The click flags are reset so that each new failure can be acted on once.
        checkPassClicked = false;
        ignoreClicked = false;
        retryClicked = false;
        currentFailureCommand = command;
        DrLogger.d("COMMON","tryNumber>>>>>>>>>>>>"+tryNumber);
        // tryNumber starts at -1, so any value of 0 or less means no retries are offered.
        // passMarkFailure "0" (after trimming) means ignoring is not allowed.
        if (tryNumber <= 0 && command.getPassMarkFailure()!=null && command.getPassMarkFailure().trim().equals("0")) {
            RecordTrack.recordError("未配置忽略，指令重试次数用完");
        }
        // With retries left, retry is always offered, and ignore is offered unless passMarkFailure
        // is "0". For example, with no custom ignore text and retry text "再来", the prompt reads
        // "您可以选择：\n忽略\n再来\n".
        if (tryNumber > 0) {
            String overallText = "您可以选择：\n";
            if (command.getPassMarkFailure() != null && command.getPassMarkFailure().trim().equals("0")) {
                show_file_ignore.setVisibility(View.GONE);
            } else {
                String pmftext = command.getPmfCustomText();
                String ignoreText;
                if (pmftext != null && !TextUtils.isEmpty(pmftext.trim())) {
                    ignoreText = pmftext.trim();
                } else {
                    ignoreText = "忽略";
                }
                show_file_ignore.setText(ignoreText);
                show_file_ignore.setVisibility(View.VISIBLE);
                overallText = "您可以选择：\n" + ignoreText + "\n";
            }

            String retryText;
            String reTextRetry = command.getRetryCustomText();
            if (reTextRetry != null && !TextUtils.isEmpty(reTextRetry.trim())) {
                retryText = reTextRetry.trim();
            } else {
                retryText = "重试";
            }
            show_file_retry.setText(retryText);
            show_file_retry.setVisibility(View.VISIBLE);
            overallText += retryText +"\n";
            show_file_error_content_tv.setText(overallText);
        } else {
            // With no retries left and ignore not allowed, every option and the option prompt are
            // hidden.
            if (command.getPassMarkFailure() != null && command.getPassMarkFailure().trim().equals("0")) {
                show_file_ignore.setVisibility(View.GONE);//强控不展示，可跳过再赋值
                show_file_error_content_tv.setVisibility(View.GONE);
                show_file_retry.setVisibility(View.GONE);
            } else {
                String pmftext = command.getPmfCustomText();
                String ignoreText;

                if (pmftext != null && !TextUtils.isEmpty(pmftext.trim())) {
                    ignoreText = pmftext.trim();
                } else {
                    ignoreText = "忽略";
                }
                show_file_ignore.setText(ignoreText);
                show_file_ignore.setVisibility(View.VISIBLE);

                show_file_retry.setVisibility(View.GONE);
                String overallText = "您可以选择：\n" + ignoreText + "\n";
                show_file_error_content_tv.setText(overallText);
            }
        }
        // An empty or null content falls back to the default failure message.
        if (TextUtils.isEmpty(content)) {
            show_file_error_content.setText("单证投屏内容获取失败");
        } else {
            show_file_error_content.setText(content);
        }

        show_file_ll.setVisibility(View.VISIBLE);
        show_file_ll.setBackgroundResource(R.drawable.dr_bg_speech_recognition);
        show_file_error_ll.setVisibility(View.VISIBLE);
        show_file_error_content_ll.setVisibility(View.VISIBLE);
        show_file_error_ll.setVisibility(View.VISIBLE);
        show_file_error_content_ll.setVisibility(View.VISIBLE);
        show_file_check_pass.setVisibility(View.GONE);//通过不展示
        show_file_loading_tip.setVisibility(View.GONE);
        show_file_fl.setVisibility(View.GONE);
        show_file_web.setVisibility(View.GONE);
        show_file_background.setVisibility(View.GONE);
        pause_after_tip_ll.setVisibility(View.GONE);
    }


    /**
     * 显示指令失败后的可选操作
     */
    private void showFailureConfirm(Command command, boolean isRetry) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{command, new Byte(isRetry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6503, new Class[]{Command.class, Boolean.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // The click flags and the failed command are reset for each new failure prompt.
        checkPassClicked = false;
        ignoreClicked = false;
        retryClicked = false;
        currentFailureCommand = command;
        check_pass.setVisibility(View.GONE);
        PaLogger.e("showFailureConfirm 来电重试次数tryNumber*" + tryNumber);
        // Retry is offered only for second type "33" while tries remain. Every other case offers
        // ignore alone.
        if ("33".equals(command.getCmdSecondType()) && tryNumber > 0) {
            String ignoreText;
            String retryText;
            String pmftext = command.getPmfCustomText();
            if (pmftext != null && !TextUtils.isEmpty(pmftext.trim())) {
                ignoreText = pmftext.trim();
            } else {
                ignoreText = "忽略";
            }
            // Unlike the document error view, this path shows ignore without checking
            // passMarkFailure.
            ignore.setText(ignoreText);
            ignore.setVisibility(View.VISIBLE);

            // For example, when the custom text is blank, the prompt starts as "您可以选择：\n忽略\n".
            String overallText = "您可以选择：\n" +


                    ignoreText + "\n";

            String reTextRetry = command.getRetryCustomText();
            if (reTextRetry != null && !TextUtils.isEmpty(reTextRetry.trim())) {
                retryText = reTextRetry.trim();
            } else {
                retryText = "重试";
            }
            retry.setText(retryText);
            retry.setVisibility(View.VISIBLE);
            overallText = overallText + retryText +  "\n";
            show_file_error_content_tv.setText(overallText);
        } else {

            String ignoreText;
            String pmftext = command.getPmfCustomText();
            if (pmftext != null && !TextUtils.isEmpty(pmftext.trim())) {
                ignoreText = pmftext.trim();
            } else {
                ignoreText = "忽略";
            }
            ignore.setText(ignoreText);
            ignore.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            String content = "您可以选择：\n" +

                    ignoreText + "\n";
            show_file_error_content_tv.setText(content);
        }

        check_pass.setVisibility(View.GONE);//通过不展示
    }



    /**
     * 同城强控弹窗提示
     */

    private void showForceLocationControlDialog(final String reason, String title, final String userLocation) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{reason, title, userLocation}, this, changeQuickRedirect, false, 6415, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        // Recording is ended with the reason before the dialog appears.
        RecordTrack.endRecord("强控：" + reason);
        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this)
                .setMessage(reason)
                .setPositiveButton(title, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6606, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // The user's location is appended to the reason that is passed on.
                        breakRecord(
                                "同城控制强控 ，"
                                        + userLocation);
                    }
                })
                .create();
        // The dialog cannot be cancelled, so its single button is the only way to close it.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Shows the failed-check state with no re-verify button. Under force control the single button
     * reads "确认"; otherwise it reads "继续录制".
     */
    private void showIdentifyVerificationConfirmView(CharSequence tipText, CharSequence msg) {
        if (PatchProxy.proxy(new Object[] { tipText, msg }, this, changeQuickRedirect, false, 6430, new Class[] { CharSequence.class, CharSequence.class }, Void.TYPE).isSupport) return;
        iv_back.setVisibility(View.VISIBLE);
        reVerify.setVisibility(View.GONE);
        cancel_identify.setVisibility(View.GONE);
        // Forced control applies only when checking is enabled and the matching detection type is force-controlled
        boolean forceControl = ("Y".equals(checkControl) && (isIdVerifyDetection && "Y".equals(isVerifyForceControl) || !isIdVerifyDetection && "Y".equals(isLicensedForceControl)));

        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "证件检测强弱控", TimeUtil.getTimeStr(),
                "checkControl =" + checkControl + " ,isIdVerifyDetection = " + isIdVerifyDetection + " ,isVerifyForceControl = " + isVerifyForceControl +
                        " ,isIdVerifyDetection= " + isIdVerifyDetection + " isLicensedForceControl= " + isLicensedForceControl + "是否强控 = " + forceControl);
        // The button text is the only difference between forced and weak control in this view.
        if (forceControl) {
            stillRecordIdentify.setText("确认");
        } else {
            stillRecordIdentify.setText("继续录制");
        }
        stillRecordIdentify.setVisibility(View.VISIBLE);
        ivVerificationLoading.setVisibility(View.GONE);
        tvVerificationLoading.setVisibility(View.GONE);
        ivVerificationState.clearAnimation();
        ivVerificationState.setBackground(getResources().getDrawable(R.drawable.dr_loading_no_qualified));
        tvVerificationTip.setText(tipText);
        tvVerificationTip.setTextColor(Color.parseColor("#FF6600"));
        Drawable safedrawable = getResources().getDrawable(R.drawable.ocft_ic_attention);
        tvVerificationTip.setCompoundDrawablesWithIntrinsicBounds(safedrawable, null, null, null);
        tvVerificationError.setText(msg);
        tvVerificationError.setVisibility(View.VISIBLE);
    }


    /**
     * Switches the current command to manual handling. The UI and speech steps run only when both
     * mCurrentCommand and mContext are set, but the log line at the end always runs.
     */
    private void showManual(final String opType) {
        if (PatchProxy.proxy(new Object[] { opType }, this, changeQuickRedirect, false, 6520, new Class[] { String.class }, Void.TYPE).isSupport)
            return;
        if (mCurrentCommand != null && mContext != null) {
            endSuspendView();
            reShowCameraSurfaceView();
            clearDoucmentInfo();
            if (control != null)
                control.stopScreenRecord();

            ll_wordControl.setVisibility(View.GONE);
            pause_after_tip_ll.setVisibility(View.VISIBLE);
            // Clicks do nothing until countDownComplete is true. From then on, this handler reads
            // currentFailureCommand rather than mCurrentCommand and does not null-check it, so
            // that field must be set by then.
            pause_tip_btn.setOnClickListener(new ocftDrMultiClickListener() {
                public static PatchRedirect changeQuickRedirect;
                @Override
                public void onMultiClick(View p0) {
                    if (PatchProxy.proxy(new Object[] { p0 }, this, changeQuickRedirect, false, 6708, new Class[] { View.class }, Void.TYPE).isSupport)
                        return;
                    if (countDownComplete) {
                        final String word = currentFailureCommand.getScreenFailToManualAfterOperateText();
                        if (word != null && word.length() > 0) {
                            PAFFToast.showCenter(word);
                        }
                        final String needRaadWord = currentFailureCommand.getScreenFailToManualAfterOperateVoice();

                        String ttsUrl = currentFailureCommand.getScreenFailToManualAfterOperateVoiceTtsUrl();
                        // If there is after-operate voice text, it is spoken and opType is stored
                        // in mOpType first. With no voice text, the pause views are hidden and the
                        // command is cancelled right away with opType.
                        if (needRaadWord != null && needRaadWord.length() > 0) {
                            mOpType = opType;
                            PASynthesizerControl.getInstance().setControlListener(failureHandleListener);
                            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                            PASynthesizerControl.getInstance().startSpeaking(needRaadWord, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, "", 3, 0);
                        } else {
                            tv_word_content.setVisibility(View.GONE);
                            errorContentLL.setVisibility(View.GONE);
                            pause_after_tip_ll.setVisibility(View.GONE);
                            showCountDown();
                            clearDoucmentInfo();
                            hideCommandInstruction();
                            CommandControl.getInstance().cancelThisCommand(opType);
                        }
                    }
                }
            });
            // Set before the before-operate voice starts. It is set even when there is no voice
            // text to speak.
            needReadComplete = true;

            final String needRaadWord = mCurrentCommand.getScreenFailToManualBeforeOperateVoice();
            String ttsUrl = mCurrentCommand.getScreenFailToManualBeforeOperateVoiceTtsUrl();
            // Empty or null voice text skips speaking, but the button and before-operate texts
            // below are still applied.
            if (needRaadWord != null && needRaadWord.length() > 0) {
                PASynthesizerControl.getInstance().setControlListener(failureHandleListener);
                TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
                PASynthesizerControl.getInstance().startSpeaking(needRaadWord, ttsUrl, CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, "", -1, 0);
            }
            // The fail-to-manual button text and before-operate text replace the command's
            // operation texts before countDownNextSetup receives this command.
            mCurrentCommand.setOperationBtnText(mCurrentCommand.getScreenFailToManualOperateButtonText());
            mCurrentCommand.setBeforOperationText(mCurrentCommand.getScreenFailToManualBeforeOperateText());
            countDownNextSetup(mCurrentCommand, true);
        }
        DrLogger.i("CERTIFICATION", "manualType:" + opType + " ,networkType:" + NetworkUtil.getNetworkState(mContext));
    }


    private void showMixErrorDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6414, new Class[0], Void.TYPE).isSupport)
            return;
        // Showing a dialog on a finishing or destroyed activity's window fails, so the method
        // returns early and only logs.
        if (isFinishing() || isDestroyed()) {
            DrLogger.d("RECORDING", "NewCertificationActivity | showMixErrorDialog, activity已经退出");
            return;
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(NewCertificationActivity.this);
        builder.setMessage("视频合成发生异常，请在录制完成后，检查本地视频是否正常，如无异常可上传视频，如有异常请重新录制。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public static PatchRedirect changeQuickRedirect;
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 6605, new Class[] { DialogInterface.class, Integer.TYPE }, Void.TYPE).isSupport)
                    return;
                dialog.dismiss();
            }
        });
        OcftDrCommonDialog exitAction = builder.create();
        // Not cancelable, so Back or an outside touch cannot close it. Only the confirm button
        // can.
        exitAction.setCancelable(false);
        exitAction.show();
    }


    private void showNoVoiceDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6480, new Class[0], Void.TYPE).isSupport)
            return;
        // Flags that the no-voice dialog has been shown. It is set before the pre-warning and the
        // logs are sent.
        hasShowNoVoiceDialog = true;
        PaPreWarnHttpUtil.getInstance().addPreWarn("E00204");
        String time = TimeUtil.getNewTimeStr();
        DrLogger.d("RECORDING", "现场无声音, 持续" + CommonConstants.NO_VOICE_CHECK_TIME + "秒小于" + CommonConstants.ANDROID_NO_VOICE_VALUE + "分贝，时间=" + time);
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "现场无声音", "持续" + CommonConstants.NO_VOICE_CHECK_TIME + "秒小于" + CommonConstants.ANDROID_NO_VOICE_VALUE + "分贝", "时间=" + time);

        String postiveBtnText;
        String cancelBtnText;
        DialogInterface.OnClickListener onClickListener;
        String message;
        // "1" is the forced mode: one exit button, and any click switches to manual. In any other
        // mode, the positive button only dismisses the dialog and only the negative button exits
        // to manual.
        if ("1".equals(CommonConstants.NO_VOICE_FORCE_CONTROL)) {
            onClickListener = new DialogInterface.OnClickListener() {
                public static PatchRedirect changeQuickRedirect;
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 6680, new Class[] { DialogInterface.class, Integer.TYPE }, Void.TYPE).isSupport)
                        return;
                    dialog.dismiss();
                    breakRecord("录制无声音强控");
                }
            };
            message = "当前视频录制无声音，继续录制可能导致质检不通过，即将退出录制";
            postiveBtnText = "退出录制";
            cancelBtnText = "";
        } else {
            onClickListener = new DialogInterface.OnClickListener() {
                public static PatchRedirect changeQuickRedirect;
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[] { dialog, new Integer(which) }, this, changeQuickRedirect, false, 6681, new Class[] { DialogInterface.class, Integer.TYPE }, Void.TYPE).isSupport)
                        return;
                    dialog.dismiss();
                    // Only the negative "退出录制" button switches to manual. The positive "不再提示"
                    // button just closes the dialog.
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        breakRecord("录制无声音弱控");
                    }
                }
            };
            message = "当前视频录制无声音，继续录制可能导致质检不通过";
            postiveBtnText = "不再提示";
            cancelBtnText = "退出录制";
        }
        OcftDrCommonDialog dialog = createDialog(NewCertificationActivity.this, message, postiveBtnText, cancelBtnText, onClickListener);
        dialog.show();
    }


    /**
     * Shows the failed-check state with only the re-verify button. Cancel and continue-recording
     * are hidden.
     */
    private void showIdentifyVerificationReIdentifyView(CharSequence tipText, CharSequence msg) {
        if (PatchProxy.proxy(new Object[] { tipText, msg }, this, changeQuickRedirect, false, 6431, new Class[] { CharSequence.class, CharSequence.class }, Void.TYPE).isSupport)
            return;
        iv_back.setVisibility(View.VISIBLE);
        reVerify.setVisibility(View.VISIBLE);
        cancel_identify.setVisibility(View.GONE);
        stillRecordIdentify.setVisibility(View.GONE);
        ivVerificationLoading.setVisibility(View.GONE);
        tvVerificationLoading.setVisibility(View.GONE);
        ivVerificationState.clearAnimation();
        ivVerificationState.setBackground(getResources().getDrawable(R.drawable.dr_loading_no_qualified));
        tvVerificationTip.setText(tipText);
        tvVerificationTip.setTextColor(Color.parseColor("#FF6600"));
        Drawable safedrawable = getResources().getDrawable(R.drawable.ocft_ic_attention);
        tvVerificationTip.setCompoundDrawablesWithIntrinsicBounds(safedrawable, null, null, null);
        tvVerificationError.setText(msg);
        tvVerificationError.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the success state and then, after a 4-second countdown, swaps to the environment
     * detection layout.
     */
    private void showIdentifyVerificationSuccessResultView(String tipText) {
        if (PatchProxy.proxy(new Object[] { tipText }, this, changeQuickRedirect, false, 6432, new Class[] { String.class }, Void.TYPE).isSupport)
            return;
        iv_back.setVisibility(View.VISIBLE);
        identify_timeSkip.setVisibility(View.VISIBLE);
        ivVerificationLoading.setVisibility(View.GONE);
        tvVerificationLoading.setVisibility(View.GONE);
        ivVerificationState.clearAnimation();
        ivVerificationState.setBackground(getResources().getDrawable(R.drawable.dr_loading_qualified));
        setTextAndDrawable(tvVerificationTip, tipText, R.drawable.ocft_ic_tick_green, true);
        tvVerificationError.setVisibility(View.GONE);
        // 4000 ms total with 1000 ms ticks. The remaining time is truncated to whole seconds, e.g.
        // 3999 ms left shows 3.
        new RecordCountDownTimer(NewCertificationActivity.this, 4000L, 1000L, new RecordCountDownTimer.CountDownTimerEvent() {
            public static PatchRedirect changeQuickRedirect;
            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6646, new Class[0], Void.TYPE).isSupport)
                    return;
                // Once the countdown finishes, the verification layout is replaced by the
                // detection layout and the "环境检测" tracking event is recorded.
                identify_verification_layout.setVisibility(View.GONE);
                certification_detection_layout.setVisibility(View.VISIBLE);
                // 埋点
                RecordTrack.recordEvent("环境检测");
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[] { new Long(millisUntilFinished) }, this, changeQuickRedirect, false, 6645, new Class[] { Long.TYPE }, Void.TYPE).isSupport)
                    return;
                int value = (int) (millisUntilFinished / 1000);
                identify_timeSkip.setText(getResources().getString(R.string.identify_verification_time_skip_tip, String.valueOf(value)));
            }
        });

    }


    // 0: large preview at the bottom right with the result view shown; otherwise a small preview at the top right
    private void showNarrowCameraView(int wantKind) {
        if (PatchProxy.proxy(new Object[] { new Integer(wantKind) }, this, changeQuickRedirect, false, 6467, new Class[] { int.class }, Void.TYPE).isSupport)
            return;
        FrameLayout fl_camera_view = findViewById(R.id.narrow_camera_view);
        RelativeLayout.LayoutParams setParams = (RelativeLayout.LayoutParams) fl_preview.getLayoutParams();
        if (wantKind == 0) {
            // Only the large layout shows the result view and makes the camera container clickable
            // through this activity's onClick.
            CommandControl.getInstance().showResultView();
            fl_camera_view.setOnClickListener(this);
            int camera_w = getResources().getDimensionPixelOffset(R.dimen.ocft_dp_220);
            int camera_h = getResources().getDimensionPixelOffset(R.dimen.ocft_dp_180);
            // The opposite anchors are removed first. RelativeLayout stretches a view whose top
            // and bottom are both aligned to the parent, which would override the fixed height set
            // here.
            setParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            setParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            setParams.width = camera_w;
            setParams.height = camera_h;
            setParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            setParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fl_preview.setLayoutParams(setParams);

            int child_count = fl_preview.getChildCount();
            // Every SurfaceView child is resized to the container size here. The small layout
            // below stops after the first one.
            for (int i = 0; i < child_count; i++) {
                View view = fl_preview.getChildAt(i);
                if (view instanceof SurfaceView) {
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    margin.width = Math.round(camera_w);
                    margin.height = Math.round(camera_h);
                    // Only the left and bottom margins are cleared. The top and right margins are
                    // left as they were.
                    margin.leftMargin = 0;
                    margin.bottomMargin = 0;
                    view.setLayoutParams(margin);
                }
            }
        } else {
            int camera_w = getResources().getDimensionPixelOffset(R.dimen.ocft_dp_160);
            int camera_h = getResources().getDimensionPixelOffset(R.dimen.ocft_dp_120);
            // The small preview is 160x120 dp aligned top-right. Bottom is removed for the same
            // stretching reason as in the large layout.
            setParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            setParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            setParams.width = camera_w;
            setParams.height = camera_h;
            setParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            setParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            fl_preview.setLayoutParams(setParams);

            for (int i = 0; i < fl_preview.getChildCount(); i++) {
                View view = fl_preview.getChildAt(i);
                if (view instanceof SurfaceView) {
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    margin.width = Math.round(camera_w);
                    margin.height = Math.round(camera_h);
                    margin.leftMargin = 0;
                    margin.bottomMargin = 0;
                    view.setLayoutParams(margin);
                    break;
                }
            }
        }

    }


    private void showPermissionDenyDialog(String permission, String permissionWarm) {
        if (PatchProxy.proxy(new Object[] { permission, permissionWarm }, this, changeQuickRedirect, false, 6492, new Class[] { String.class, String.class }, Void.TYPE).isSupport)
            return;
        // A single confirm button is used, and mClickListener handles the click. The dialog is
        // kept in mPermissionDialog so it can be reached later.
        mPermissionDialog = OcftDrDialogUtil.getCommonDialog(NewCertificationActivity.this, permissionWarm, "确认", null, mClickListener);
        // Touches outside the dialog do not close it, so the user has to press the button.
        mPermissionDialog.setCanceledOnTouchOutside(false);
        mPermissionDialog.show();
    }


    private void showProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 6427,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Progress is applied only while the skip-repeat panel is gone, and updates that come
        // while it is showing are dropped.
        if (mLlSkipRepeat.getVisibility() == View.GONE) {
            mPbShowFilePreLoad.setProgress(progress);
            String valueOf = String.format("%d",progress);
            mTvPreLoadShowFilePregress.setText(valueOf + "%");
            PaLogger.d("进度---（总）： " + valueOf);
            // Reaching the bar's maximum logs the display event even when rl_corver_flag stops the
            // skip countdown from being shown.
            if (mPbShowFilePreLoad.getProgress() == mPbShowFilePreLoad.getMax()) {
                RecordTrack.recordEvent("双录环节展示");
                if (rl_corver_flag) {
                    return;
                }

                mTvPreLoadTimeSkip.setVisibility(View.VISIBLE);
                // The countdown is 4 s with 1 s ticks and skips the preload when it finishes.
                new RecordCountDownTimer(this, 4 * 1000L, 1 * 1000L, new RecordCountDownTimer.CountDownTimerEvent() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 6625, new Class[]{long.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Remaining time is shown in whole seconds, truncated: 3999 ms shows "3".
                        String timeShow = String.valueOf((int) (millisUntilFinished / 1000L));
                        mTvPreLoadTimeSkip.setText(getResources().getString(R.string.tip_time_skip, timeShow));
                    }

                    @Override
                    public void onFinish() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6626, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        joinNext();
                    }
                });
            }
        }
    }


    private void showSuspendView(final Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 6507,
                new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }

        if ("14".equals(command.getCmdSecondType())) {
            iv_person_tip.setImageResource(R.drawable.dr_card_span);
            iv_person_tip.setVisibility(View.VISIBLE);
            face_person_tip_fl.setVisibility(View.VISIBLE);
        }

        if ("17".equals(command.getCmdSecondType())) {
            tv_recordTimeSmall.setVisibility(View.VISIBLE);
            showSmallLocationWatermark();
        }


        pause_after_tip_ll.setVisibility(View.VISIBLE);
        pause_tip_btn.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6691, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                NodeItem item = CommandControl.getInstance().getCurrentChapter();
                DrLogger.d(
                        "COMMON",
                        "环节名称："
                                + (item != null ? item.getPointName() : "")
                                + "，环节ID："
                                + command.getChapterIndex()
                                + "指令ID:"
                                + command.getCmdId() + ", 下一步 ,needReadComplete:"
                                + needReadComplete + " countDownComplete = " + countDownComplete);

                // Second type "17" needs both the read and the countdown flag before Next works.
                // Types "13" and "14" need only the countdown flag, and any other type goes on at
                // once.
                if ("17".equals(command.getCmdSecondType())) {
                    if (!needReadComplete || !countDownComplete) {
                        return;
                    }
                } else if ("13".equals(command.getCmdSecondType())
                        || "14".equals(command.getCmdSecondType())) {
                    if (!countDownComplete) {
                        return;
                    }
                }


                RecordTrack.recordEvent(RecordTrack.getCommandOperateEventName(command.getCmdSecondType()),
                        CommandControl.getInstance().getCurrentChapterName());
                iv_person_tip.setVisibility(View.GONE);
                pause_after_tip_ll.setVisibility(View.GONE);
                // The countdown is cancelled and the long-press handler removed, so the force-pass
                // request cannot fire for a command that has already moved on.
                if (nextStepCountdownTimer != null) {
                    nextStepCountdownTimer.cancel();
                }
                pause_tip_btn.setOnLongClickListener(null);

                //需要校验回单结果时  调用webView回显前端方法
                if (command.isCheckAuthCode() && docWebViewFragment != null &&
                        ("21".equals(mCurrentCommand.getScreenDocuments()) || "22".equals(mCurrentCommand.getScreenDocuments()))) {
                    docWebViewFragment.checkPage();
                } else {
                    CommandControl.getInstance().resumeCommand(null);
                }
            }

        });

        pause_tip_btn.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6692, new Class[]{View.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }

                // A long press does something only for type "17". On success the force-pass value
                // "1" is used once and reset to "0", both gates are opened and the command is
                // passed. A failure changes nothing.
                if ("17".equals(command.getCmdSecondType())) {
                    ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("7");
                    if (request != null) {
                        request.setHttpResponse(new ICommonHttpResponse() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(Map<String, Object> data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 6693, new Class[]{Map.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                if ("1".equals(CommonConstants.NEXT_FORCE_PASS_COMMAND)) {
                                    CommonConstants.NEXT_FORCE_PASS_COMMAND = "0";
                                    countDownComplete = true;
                                    needReadComplete = true;
                                    onForcePassCommand(false);

                                }
                            }

                            @Override
                            public void onSuccessList() {
                            }

                            @Override
                            public void onFailure(Map<String, Object> data) {
                            }
                        });
                        request.startHttpRequest(null);
                    }
                }
                // The long press always returns true, so a click never follows it, even for other
                // types.
                return true;
            }
        });
    }



    private void showVoiceNoPassDialog(float db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 6444,
                new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }

        OcftDrCommonDialog ocftDialog = new OcftDrCommonDialog.Builder(this)
                .setMessage("扬声器音量不合格，请提高手机音量")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 6655, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        dialog.dismiss();
                        finishDetectionPrepareRecord();
                    }
                }).create();
        ocftDialog.setCancelable(true);
        ocftDialog.show();
        recordVideoExceptionLog("扬声器未开启提示", "音量大小："+db);
    }



    private void showVoiceUi(double mic) {
        if (PatchProxy.proxy(new Object[]{mic}, this, changeQuickRedirect, false, 6483,
                new Class[]{double.class}, Void.TYPE).isSupported) {
            return;
        }

        // Every sample is counted here, and silent ones also in noVoiceFragmentCount, so the two
        // counters give the silent share of all samples.
        audioFragmentCount++;
        if (mic >= CommonConstants.ANDROID_NO_VOICE_VALUE) {
            fl_no_voice.clearAnimation();
            micVoiceIv.setShowType(true, R.drawable.mic_voice);
            noVoiceTv.setVisibility(View.GONE);
            // A sample at or above the threshold ends the silent run: both times go back to the
            // unset value and the pending prompt is withdrawn.
            checkNoVoiceStartTime = 0;
            checkNoVoiceContinuedTime = 0;

            if (mHandler.hasMessages(MSG_SHOW_BROADCAST_DIALOG)) {
                DrLogger.d("AUDIO_VIDEO", "NewCertificationActivity | onGetMicDb, 取消弹框提示，db = " + mic);
                mHandler.removeMessages(MSG_SHOW_BROADCAST_DIALOG);
            }
        }else {
            noVoiceFragmentCount ++;
            // Message 2 is queued only when AI check 11 is on, isNoSound is set and no message 2
            // is already pending, so a run of silent samples schedules it once. A loud sample
            // removes it before the 5 s delay ends.
            if(CommonConstants.getAiCheckByIndex(11) && !mHandler.hasMessages(MSG_SHOW_BROADCAST_DIALOG) && isNoSound) {
                mHandler.sendEmptyMessageDelayed(MSG_SHOW_BROADCAST_DIALOG, 5 * 1000);
            }

            // A start time of 0 means unset. The first silent sample records the start and later
            // ones move the latest time, so a silent sample taken at chronometer time 0 is
            // overwritten as the start by the next one.
            if (checkNoVoiceStartTime == 0){
                checkNoVoiceStartTime = CertificationChronometer.getInstance().getTime();
            }else {
                checkNoVoiceContinuedTime = CertificationChronometer.getInstance().getTime();
            }
            // The indicator switches once the silent span reaches SHOW_NO_VOICE_INTERVAL, counted
            // in the chronometer's own time units. For example, a start of 12 and a latest time of
            // 17 gives 5, which is enough. On the first silent sample the latest time is still 0,
            // so the difference is negative and nothing changes.
            if (checkNoVoiceContinuedTime - checkNoVoiceStartTime >= SHOW_NO_VOICE_INTERVAL){
                micVoiceIv.setShowType(false, R.drawable.mic_no_voice);
                // The animator is started only if it is not already running, so repeated silent
                // samples do not restart it.
                if (!gifPicAnimator.isStarted()){
                    gifPicAnimator.start();
                }
                noVoiceTv.setVisibility(View.VISIBLE);
            }
        }
    }


    private void showWaitSign(final Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 6508,
                new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }

        ll_wordControl.setVisibility(View.GONE);
        pause_after_tip_ll.setVisibility(View.VISIBLE);
        pause_tip_btn.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6694, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Next does nothing until both the read and the countdown have completed.
                if (!needReadComplete || !countDownComplete) {
                    return;
                }

                finishWaitSign(command);

                if (CommonConstants.needAiSignAction()){
                    showAiSignAction();
                }

                if (CommonConstants.needAiSignCheckResult(command)) {
                    requestSignComplete(command);
                } else {
                    boolean checkSignResultSuccess = false;
                    String businessNo = null;
                    try {
                        // If the chapter lookup throws, the error is logged,
                        // checkSignResultSuccess stays false and businessNo keeps whatever was
                        // already set. That can be null, or the chapter's number if only the later
                        // access failed.
                        businessNo = CertificationManager.getInstance().getAllNodeItems().get(command.getChapterIndex()).getBusinessNo();
                        // Loop chapters keep the chapter's business number and ask sign control
                        // with "2". Other chapters replace it with the value from params.
                        if ("Y".equals(CertificationManager.getInstance().getAllNodeItems().get(command.getChapterIndex()).getIsLoop())) {
                            checkSignResultSuccess = CommonConstants.isNeedSignContrl(businessNo, "2");
                        } else {
                            businessNo = params.get("businessNo");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        DrLogger.d("RECORDING", "不满足调用查询ics签名结果接口的条件时 ,Exception："
                                + e.getMessage());
                    }

                    DrLogger.d("RECORDING", "不满足调用查询ics签名结果接口的条件时 ,businessNo："
                            + businessNo);

                    // The ICS query runs only in sign phase "2" or after a positive sign-control
                    // check, and only when both the document name and the remote sign rule role
                    // are non-empty. Otherwise the command goes on without it.
                    if ((TextUtils.equals("2", CommonConstants.SignPhase) || checkSignResultSuccess) && !TextUtils.isEmpty(command.getDocumentName()) && !TextUtils.isEmpty(command.getRemoteSignRuleRole())) {
                        requestSignResult(command, businessNo);
                    } else {
                        onSignSucNext();

                    }

                }
            }

        });
    }


    private void showWeakLocationControlDialog(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 6416,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("退出录制", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 6608, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        dialog.dismiss();


                        RecordTrack.endRecord("弱控：" + message);
                        breakRecord(message);
                    }
                })
                .setNegativeButton("继续录制", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 6607, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        dialog.dismiss();
                        startRecord();
                    }
                }).create();
        // The dialog cannot be dismissed, so the user must either exit, which ends tracking with
        // the message, or restart recording.
        dialog.setCancelable(false);
        dialog.show();
    }



    private void startLocalSignView(final Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 6522,
                new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }

        // The previous sign result and strokes are cleared, so an old signature cannot be passed
        // on to resumeCommand.
        isSignWord = false;
        ocftSignView.clear();
        showNarrowCameraView(1);

        retrySignViewTV.setVisibility(View.VISIBLE);
        tv_recordTimeSmall.setVisibility(View.VISIBLE);
        showSmallLocationWatermark();
        localSignViewFL.setVisibility(View.VISIBLE);
        pause_after_tip_ll.setVisibility(View.VISIBLE);
        String cmdJson = command.getBeforOperationText();
        String textBtn = command.getOperationBtnText();

        pause_tip_tv.setText(cmdJson == null ? "" : cmdJson);
        // A null button text falls back to the default label, and a null tip falls back to an
        // empty string.
        pause_tip_btn.setText(textBtn == null ? "下一步" : textBtn);

        pause_tip_btn.setOnClickListener(new ocftDrMultiClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6709, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (!isNextClick) {
                    return;
                }
                pause_after_tip_ll.setVisibility(View.GONE);
                // The last sign result is passed on, not just the fact that Next was pressed.
                CommandControl.getInstance().resumeCommand(isSignWord);
            }

        });
        ocftSignView.setSignTouch(new OcftSignView.SignTouch() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnSignTouch(boolean signResult) {
                if (PatchProxy.proxy(new Object[]{new Byte(signResult ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6710, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }

                isSignWord = signResult;
                // With sign-finish-next set to "1", the button is enabled only while the latest
                // sign is valid. Otherwise any touch leaves it enabled.
                if ("1".equalsIgnoreCase(command.getSignFinishNext())) {
                    if (signResult) {
                        pause_tip_btn.setBackground(getResources().getDrawable(R.drawable.dr_btn_bg_sure));
                        pause_tip_btn.setClickable(true);
                        isNextClick = true;
                    } else {
                        pause_tip_btn.setBackground(getResources().getDrawable(R.drawable.dr_btn_bg_disable));
                        pause_tip_btn.setClickable(false);
                        isNextClick = false;
                    }
                } else {
                    isNextClick = true;
                }
            }
        });
        // The starting button state follows the same rule: disabled until a valid sign when the
        // flag is "1", enabled otherwise.
        if ("1".equalsIgnoreCase(command.getSignFinishNext())) {
            pause_tip_btn.setBackground(getResources().getDrawable(R.drawable.dr_btn_bg_disable));
            pause_tip_btn.setClickable(false);
        } else {
            pause_tip_btn.setBackground(getResources().getDrawable(R.drawable.dr_btn_bg_sure));
            pause_tip_btn.setClickable(true);
        }
    }


    private void startRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6461, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        control.initQualityDetect(this, true);
        //开始计时
        CertificationChronometer.getInstance().startTime();
        // The chronometer is started and its listener set before the recorder starts. Memory
        // monitoring and the muxer are optional and are skipped when null.
        CertificationChronometer.getInstance().setOnChronometerListener(this);
        control.startRecorder(mp4Path, serverTimeOffset, null);
        if (memoryMonitor != null) {
            memoryMonitor.startMemoryMonitor();
        }
        if (fullScreenMediaMuxer != null) {
            fullScreenMediaMuxer.startMuxerThread();
        }
    }


    private void switchPauseViewVisible(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6466, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (view != null) {
            // Only the exact value "ON" shows the pause view. On tablets the bottom complete
            // button takes the same visibility, and a null view leaves both unchanged.
            int visible = "ON".equals(CommonConstants.pauseSwitch) ? View.VISIBLE : View.GONE;
            view.setVisibility(visible);
            if (ScreenUtil.isTablet(NewCertificationActivity.this)) {
                findViewById(R.id.bottom_complete_record).setVisibility(visible);
            }
        }
    }


    /**
     * Lowers the remaining retry count but never below 0: 2 becomes 1, while 0 and -1 stay as they
     * are. The value is stored under a key chosen by command type ("17" uses commandShowFile, "33"
     * uses commandSpeech). Other types are not persisted but still reach CallingRecordControl.
     */
    private void tryNumMinusOne() {
        // With Robust, when a patch is installed for this method the proxy reports isSupported and
        // the patched code replaces the rest of the body. Every method guarded this way behaves
        // the same.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tryNumber > 0) tryNumber--;
        SPUtils spUtils = SPUtils.getInstance(this, "commandTryNumSp");
        // mCurrentCommand must already be set, because its second type is dereferenced here.
        if (mCurrentCommand.getCmdSecondType().equals("17")) {
            spUtils.put("commandShowFile", tryNumber);
        } else if (mCurrentCommand.getCmdSecondType().equals("33")) {
            spUtils.put("commandSpeech", tryNumber);
        }
        CallingRecordControl.getInstance(this).setTryNumber(tryNumber);
        DrLogger.d("RECORDING", " tryNumMinusOne 来电重试次数tryNumber：" + tryNumber);
    }


    /**
     * Only runs when AI check index 11 is enabled. It records an abnormal broadcast-volume result,
     * stamped with the current audio time, against the current command's chapter and command
     * index.
     */
    private void updateBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CommonConstants.getAiCheckByIndex(11)) {
            return;
        }
        QualityResult.CmdAiResult aiResult = QualityResultControl.getInstance().createVioceBroadcastDetection(CertificationChronometer.getInstance().getAudioTime(), "2", "语音播报音量异常", "语音播报音量异常，请人工质检", "03");
        QualityResultControl.getInstance().updateCmdAiResult(mCurrentCommand.getChapterIndex(), mCurrentCommand.getCommandIndex(), aiResult);
    }


    /**
     * The dialog cannot be cancelled, so the confirm button is the only way out. Confirming logs
     * the completed recording and reports the "录制完成" event before moving on.
     */
    private void uploadPromptDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OcftDrCommonDialog commonDialog = OcftDrDialogUtil.getCommonDialog(mContext, "【温馨提示】请尽快完成视频上传，以免影响保单缴费", null, "确认", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6677, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "完成双录", "", "App=示例应用,SDKVersion = 37.0.1");
                RecordTrack.reportEventOrderMakeRate(new OrderMakeRateEventInfo("录制完成"));
                confirmComplete();
            }
        });
        commonDialog.setCancelable(false);
        commonDialog.show();
    }


    /**
     * Once verifyCount is above 3 (for example 4), the failure is final and goes to the confirm
     * view without retry. At 3 or below, the re-identify view is shown with a tip naming the first
     * pending check. If no check is pending, the tip stays null.
     */
    private void verifyAbnormal(Map<String, Object> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6441, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("AUDIO_VIDEO", "MultiRecordCertificationActivity verifyAbnormal");
        if (verifyCount > 3) {
            verifyNotThrough(result, false);
        } else {
            String tip = null;
            if (!empIdVerifyComplete) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "代理人身份证件");
            } else if (!departureEmpIdComplete) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "离职代理人主管身份证件");
            } else if (!empLicensedVerifyComplete) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "代理人执业证");
            } else if (!secondIdVerifyComplete) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "辅代理人身份证件");
            } else if (!secondLicensedVerifyComplete) {
                tip = getResources().getString(R.string.identify_verification_tip_no_pass, "辅代理人执业证");
            }
            // resultMsg is cast to String, so a non-String value in the map throws here.
            showIdentifyVerificationReIdentifyView(tip, (String) result.get("resultMsg"));
        }
    }


    /**
     * Marks the first pending check complete even though it failed, and stores its result, so the
     * sequence moves on to the next document. With retry, it either switches to environment
     * detection when all five are done or starts the next check. Without retry, it shows the
     * confirm view for the failed document.
     */
    private void verifyNotThrough(Map<String, Object> result, boolean retry) {
        if (PatchProxy.proxy(new Object[]{result, Byte.valueOf(retry ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6440, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("AUDIO_VIDEO", "MultiRecordCertificationActivity verifyNotThrough");
        String tip = null;
        if (!empIdVerifyComplete) {
            empIdVerifyComplete = true;
            detectionResults.setAiIdentifyResult(setResultMap(result));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "代理人身份证件");
        } else if (!departureEmpIdComplete) {
            departureEmpIdComplete = true;
            detectionResults.setAiDepartureIdentifyResult(setResultMap(result));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "离职代理人主管身份证件");
        } else if (!empLicensedVerifyComplete) {
            empLicensedVerifyComplete = true;
            detectionResults.setAiLicensedResult(setResultMap(result));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "代理人执业证");
        } else if (!secondIdVerifyComplete) {
            secondIdVerifyComplete = true;
            detectionResults.setAiSecondIdentifyResult(setResultMap(result));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "辅代理人身份证件");
        } else if (!secondLicensedVerifyComplete) {
            secondLicensedVerifyComplete = true;
            detectionResults.setAiSecondLicensedResult(setResultMap(result));
            tip = getResources().getString(R.string.identify_verification_tip_no_pass, "辅代理人执业证");
        }
        if (retry) {
            if (empIdVerifyComplete && departureEmpIdComplete && empLicensedVerifyComplete && secondIdVerifyComplete && secondLicensedVerifyComplete) {
                identify_verification_layout.setVisibility(View.GONE);
                certification_detection_layout.setVisibility(View.VISIBLE);
                RecordTrack.recordEvent("环境检测"); //记录_环境检测事件
            } else {
                identifyVerificationStart();
            }
        } else {
            showIdentifyVerificationConfirmView(tip, (String) result.get("resultMsg"));
        }
    }


    /**
     * Stores the passing result for the first pending check and marks it complete. When every
     * check is done the success view is shown; otherwise the next check starts.
     */
    private void verifyThrough(Map<String, Object> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6439, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.i("AUDIO_VIDEO", "MultiRecordCertificationActivity verifyThrough");
        String tip = null;
        if (!empIdVerifyComplete) {
            empIdVerifyComplete = true;
            detectionResults.setAiIdentifyResult(setResultMap(result));
            tip = "代理人证件检测合格";
        } else if (!departureEmpIdComplete) {
            departureEmpIdComplete = true;
            detectionResults.setAiDepartureIdentifyResult(setResultMap(result));
            tip = "离职代理人主管证件检测合格";
        } else if (!empLicensedVerifyComplete) {
            empLicensedVerifyComplete = true;
            detectionResults.setAiLicensedResult(setResultMap(result));
            tip = "代理人执业证检测合格";
        } else if (!secondIdVerifyComplete) {
            secondIdVerifyComplete = true;
            detectionResults.setAiSecondIdentifyResult(setResultMap(result));
            tip = "辅代理人证件检测合格";
        } else if (!secondLicensedVerifyComplete) {
            secondLicensedVerifyComplete = true;
            detectionResults.setAiSecondLicensedResult(setResultMap(result));
            tip = "辅代理人执业证检测合格";
        } else {
            DrLogger.d("AUDIO_VIDEO", "证件检测异常" + result.toString());
        }
        if (empIdVerifyComplete && departureEmpIdComplete && empLicensedVerifyComplete && secondIdVerifyComplete
                && secondLicensedVerifyComplete) {
            showIdentifyVerificationSuccessResultView(tip);
        } else {
            identifyVerificationStart();
        }
    }


    /**
     * Hides every action button and the back arrow while a check runs, so no second check or exit
     * can start mid-verification. The tip shown matches the first pending check.
     */
    private void verifyUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        flIdentifyBefore.setVisibility(View.GONE);
        iv_back.setVisibility(View.GONE);
        reVerify.setVisibility(View.GONE);
        cancel_identify.setVisibility(View.GONE);
        stillRecordIdentify.setVisibility(View.GONE);
        identify_timeSkip.setVisibility(View.GONE);
        tvVerificationError.setVisibility(View.GONE);
        ivVerificationLoading.setVisibility(View.VISIBLE);
        tvVerificationLoading.setVisibility(View.VISIBLE);
        ivVerificationState.setBackground(getResources().getDrawable(R.drawable.loading_detection_circle));
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        // Without this, a loaded animation defaults to an accelerate-decelerate interpolator. The
        // linear one keeps each turn of the spinner at a constant speed.
        LinearInterpolator interpolator = new LinearInterpolator();
        rotate.setInterpolator(interpolator);
        ivVerificationState.startAnimation(rotate);
        if (!empIdVerifyComplete) {
            setTextAndDrawable(tvVerificationTip, R.string.identify_verification_tip, R.drawable.ic_tick_loading, true);
        } else if (!departureEmpIdComplete) {
            setTextAndDrawable(tvVerificationTip, R.string.departure_identify_verification_tip, R.drawable.ic_tick_loading, true);
        } else if (!empLicensedVerifyComplete) {
            setTextAndDrawable(tvVerificationTip, R.string.licensed_identify_verification_tip, R.drawable.ic_tick_loading, true);
        } else if (!secondIdVerifyComplete) {
            setTextAndDrawable(tvVerificationTip, R.string.identify_verification_second_tip, R.drawable.ic_tick_loading, true);
        } else if (!secondLicensedVerifyComplete) {
            setTextAndDrawable(tvVerificationTip, R.string.licensed_identify_verification_second_tip, R.drawable.ic_tick_loading, true);
        }
    }


    /**
     * 补充录制
     */
    public void additionalRecord(boolean type) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(type ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6470, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (type) {
            if (QualityResultControl.getInstance().isRecordAllNode()) {
                return;
            }
            CommandControl.getInstance().execFromCurrentCommand();
        }
        isShowResult = false;
        reShowCameraSurfaceView();
        mCertificationResLL.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        tv_recordTime.setVisibility(View.VISIBLE);
        showLocationWatermark();
        tv_word_content.setVisibility(View.VISIBLE);
        rl_corver.setVisibility(View.GONE);
        ll_wordControl.setVisibility(View.VISIBLE);
        tipContentLL.setVisibility(View.VISIBLE);
        //神眼事件 补充录制
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("条形码号", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        SkyEyeUtil.onEvent(this, "补充录制", "完成录制_点击_补充录制", paramsMap);
    }


    /**
     * 检测蓝牙或有线耳机：未录制时弹窗提示，录制中只提示可能影响质检
     */
    public void bluetoothAndHeadsetDetect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int bluetoothState = bluetoothDetecReceiver.getBluetoothState();
        int headsetState = mHeadsetDetectReceiver.getHeadsetState();
        if (!isRecording) {
            if (1 == bluetoothState || 1 == headsetState) {
                OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this).setMessage(R.string.newcertificationactivity_earphone_bluetooth_tip).setPositiveButton(R.string.newcertificationactivity_earphone_bluetooth_right, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 6715, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                        // Re-runs the check after dismissal, so the dialog reappears for as long
                        // as either state is still 1.
                        NewCertificationActivity.this.bluetoothAndHeadsetDetect();
                    }
                }).setNegativeButton(R.string.newcertificationactivity_earphone_bluetooth_left, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 6714, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "退出双录", "发现蓝牙或耳机主动 退出", "现场双录 ,App=示例应用,SDKVersion = 37.0.1");
                        breakRecord( "连接蓝牙耳机");
                    }
                }).create();
                // The back key can dismiss the dialog without choosing a button, but a tap outside
                // it cannot.
                dialog.setCancelable(true);
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            }
        } else if (1 == bluetoothState || 1 == headsetState) {
            PAFFToast.showCenter("佩戴耳机或蓝牙，可能导致质检不通过");
        }
    }


    public void endRecognitionUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only these two views are checked. The count-down tip and the small time label are
        // assumed to be set whenever they are.
        if (this.speech_recognition != null && this.errorContentLL != null) {
            this.speech_recognition.setVisibility(View.GONE);
            this.errorContentLL.setVisibility(View.GONE);
            this.recognition_count_down_tip.setVisibility(View.GONE);
            this.tv_recordTimeSmall.setVisibility(View.GONE);
            hideSmallLocationWatermark();
        }
    }


    public void exitAnimation(String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 6505, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.recognition_result_count_time.setText(tip);
    }


    public CertificationControl getControl() {
        return this.control;
    }


    public Command getCurrentCommand() {
        return this.mCurrentCommand;
    }


    public Map<String, String> getParams_2() {
        return this.params;
    }


    /**
     * Returns the length in whole seconds, truncated: 125,900 ms gives 125. Any failure while
     * preparing the source returns 0 and is logged. A duration the player cannot determine (-1 ms)
     * also comes out as 0 after integer division.
     */
    public int getVideoDuration(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 6476, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (Exception e) {
            OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "现场生成视频异常", "视频长度为0", "e: " + e.getLocalizedMessage());
            DrLogger.d("AUDIO_VIDEO", "现场录制mediaPlayer准备异常，视频长度为0");
            e.printStackTrace();
            mediaPlayer.release();
            return 0;
        }
        int duration = mediaPlayer.getDuration();
        mediaPlayer.release();
        return duration / 1000;
    }


    public void hideBottomUIMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only API levels 12 to 18 use the decor-view flag; 19 and up set the flags on the window
        // attributes instead, and 11 or below changes nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            window.setAttributes(attributes);
        }
    }


    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted to the UI thread so this can be called from any thread. The dialog is dismissed
        // only while the activity is neither finishing nor destroyed, so a dismiss never reaches a
        // window that is already gone.
        runOnUiThread(new Runnable() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6713, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (NewCertificationActivity.this != null && !NewCertificationActivity.this.isFinishing() && !NewCertificationActivity.this.isDestroyed() && NewCertificationActivity.this.dialogLoading != null) {
                    NewCertificationActivity.this.dialogLoading.dismiss();
                }
            }
        });
    }


    public void hideLocationWatermark() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is hidden only when the label is "1"; any other value leaves its visibility as
        // it was.
        if ("1".equals(CommonConstants.ANDROID_LOCAL_RECORD_WATER_MARK_LABEL)) {
            this.tv_location.setVisibility(View.GONE);
        }
    }


    public void hideSmallLocationWatermark() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("1".equals(CommonConstants.ANDROID_LOCAL_RECORD_WATER_MARK_LABEL)) {
            this.tv_locationSmall.setVisibility(View.GONE);
        }
    }


    /**
     * Rebinds the verification views and resets the force-control strings on every call. The
     * completion flags are never set back to true here, so a check that was pending stays pending
     * across calls. Requires params and certification_detection_layout to be set beforehand.
     */
    public void initIdentifyVerification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        detectionResults = new CertificateDetectionResults();
        isVerifyForceControl = "N";
        isLicensedForceControl = "N";
        checkControl = "Y";
        identify_verification_layout = (LinearLayout) findViewById(R.id.identify_verification_layout);
        flIdentifyBefore = (FrameLayout) findViewById(R.id.fl_identify_before);
        btnStartIdentify = (Button) findViewById(R.id.btn_start_identify);
        ivVerificationState = (ImageView) findViewById(R.id.iv_identify_verification_state);
        ivVerificationLoading = (ImageView) findViewById(R.id.iv_identify_verification_Loading);
        tvVerificationLoading = (TextView) findViewById(R.id.tv_identify_verification_Loading);
        tvVerificationTip = (TextView) findViewById(R.id.identify_verification_tip);
        tvVerificationError = (TextView) findViewById(R.id.identify_verification_error);
        reVerify = (Button) findViewById(R.id.btn_re_identify);
        stillRecordIdentify = (Button) findViewById(R.id.stillRecord_identify);
        cancel_identify = (TextView) findViewById(R.id.cancel_identify);
        identify_timeSkip = (TextView) findViewById(R.id.identify_timeSkip);
        start_text = (TextView) findViewById(R.id.btn_start_text);
        // With identifyVerification "N" the method returns before any completion flag or control
        // string is derived, and detection is shown directly.
        if ("N".equals(params.get("identifyVerification"))) {
            identify_verification_layout.setVisibility(View.GONE);
            certification_detection_layout.setVisibility(View.VISIBLE);
            return;
        }
        // A check is pending only when its AI switch is on and its request parameter is exactly
        // "1". Second-agent checks also need isSecondEmp.
        if (CommonConstants.getAiCheckByIndex(2)) {
            if ("1".equals(params.get("cerauthEmp"))) {
                empIdVerifyComplete = false;
            }
            if ("1".equals(params.get("departureCerauthEmp"))) {
                departureEmpIdComplete = false;
            }
            if ("1".equals(params.get("cerauthEmpSecond")) && CommonConstants.isSecondEmp) {
                secondIdVerifyComplete = false;
            }
        }
        if (CommonConstants.getAiCheckByIndex(8)) {
            if ("1".equals(params.get("licensedEmp"))) {
                empLicensedVerifyComplete = false;
            }
            if ("1".equals(params.get("licensedEmpSecond")) && CommonConstants.isSecondEmp) {
                secondLicensedVerifyComplete = false;
            }
        }
        if (TextUtils.equals("1", CommonConstants.CERTIFICATE_DETECTION_CONTROL)) {
            isVerifyForceControl = "Y";
        } else {
            isVerifyForceControl = "N";
        }
        if (TextUtils.equals("1", CommonConstants.PRATISING_CERT_DETECT_CONTROL)) {
            isLicensedForceControl = "Y";
        } else {
            isLicensedForceControl = "N";
        }
        // At most two control requests are made: "2" covers licence checks and "1" covers the ID
        // checks.
        if (!empIdVerifyComplete || !departureEmpIdComplete || !secondIdVerifyComplete) {
            getIDVerifyControl("1", "1");
        }
        if (!empLicensedVerifyComplete || !secondLicensedVerifyComplete) {
            getIDVerifyControl("2", "1");
        }
        // The first pending check in this order sets the prompt. With nothing pending, start_text
        // keeps its current text.
        if (!empIdVerifyComplete) {
            start_text.setText("为加强双录视频质量，系统将在双录前进行代理人证件检测");
        } else if (!departureEmpIdComplete) {
            start_text.setText("为加强双录视频质量，系统将在双录前进行离职代理人主管证件检测");
        } else if (!empLicensedVerifyComplete) {
            start_text.setText("为加强双录视频质量，系统将在双录前进行主代理人执业证检测");
        } else if (!secondIdVerifyComplete) {
            start_text.setText("为加强双录视频质量，系统将在双录前进行辅代理人证件检测");
        } else if (!secondLicensedVerifyComplete) {
            start_text.setText("为加强双录视频质量，系统将在双录前进行辅代理人执业证检测");
        }
    }


    @Override
    public void initScrollData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isScroll = false;
        height = tv_word_content.getHeight();
        lineCount = tv_word_content.getLineCount();
        lineHeight = tv_word_content.getLineHeight();
        // totalHeight is the full text height, bottomHeight the visible height. difference is the
        // number of lines that must scroll. For example, 20 lines of 40 px in a 500 px view give
        // ceil((800 - 500) / 40) = ceil(7.5) = 8. Text that fits gives zero or less. The math is
        // in double, so a zero lineHeight yields an infinity or NaN rather than an exception.
        totalHeight = lineCount * lineHeight;
        bottomHeight = height;
        scrollPosition = 0;
        difference = Math.ceil((((double) totalHeight) - ((double) bottomHeight)) / ((double) lineHeight));
    }


    public void initVoiceRecognitionUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tv_recordTimeSmall.setVisibility(View.VISIBLE);
        showSmallLocationWatermark();
        speech_recognition.setVisibility(View.VISIBLE);
        first_entry.setVisibility(View.VISIBLE);
        speed_recognition_content.setVisibility(View.GONE);
        recognition_result_tip_ll.setVisibility(View.GONE);
        recognition_result_success_fl.setVisibility(View.GONE);
        recognition_count_down_tip.setVisibility(View.GONE);
        speed_person.setText("");
        speed_word_tip.setText("");
        recognition_word.setText("");
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. All four views share the stored "VoiceTxtSize",
        // and 16 is used when it is absent.
        recognition_word.setTextSize(TypedValue.COMPLEX_UNIT_SP, SPUtils.getInstance(this, "pa_recorded").getFloat("VoiceTxtSize", 16.0f));
        recognitionTipTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, SPUtils.getInstance(this, "pa_recorded").getFloat("VoiceTxtSize", 16.0f));
        recognition_result.setTextSize(TypedValue.COMPLEX_UNIT_SP, SPUtils.getInstance(this, "pa_recorded").getFloat("VoiceTxtSize", 16.0f));
        speed_word_tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, SPUtils.getInstance(this, "pa_recorded").getFloat("VoiceTxtSize", 16.0f));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 6491, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // 10003 is the request code used for the screen-capture permission, as the logs below
        // show.
        if (requestCode == 10003) {
            if (resultCode == Activity.RESULT_OK) {
                DrLogger.d("RECORDING", "新现场 | onActivityResult()，请求录屏权限成功");
                // From API 29 a MediaProjection must be obtained inside a foreground service, so
                // the projection arrives later through the callback. The callback is registered
                // before the service starts so it is already in place when the service delivers
                // the projection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ScreenRecorderService.setScreenRecordCallBack(new ScreenRecorderService.ScreenRecordCallBack() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onMediaProjection(MediaProjection mediaProjection) {
                            if (PatchProxy.proxy(new Object[]{mediaProjection}, this, changeQuickRedirect, false, 6685, new Class[]{MediaProjection.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Both branches apply the same order: store the projection, hand it to
                            // control, register control with CommandControl, then prepareRecorder.
                            // The recorder should not be prepared before the control holds the
                            // projection.
                            NewCertificationActivity.this.mediaProjection = mediaProjection;
                            NewCertificationActivity.this.control.setMediaProjection(mediaProjection);
                            CommandControl.getInstance().setCertificationControl(NewCertificationActivity.this.control);
                            NewCertificationActivity.this.prepareRecorder();
                        }
                    });
                    Intent serviceIntent = new Intent(this, ScreenRecorderService.class);
                    serviceIntent.putExtra("resultCode", resultCode);
                    // The service receives the raw result code and the permission intent, because
                    // the projection is created there and not here.
                    serviceIntent.putExtra("mediaProjectionIntent", intent);

                    startForegroundService(serviceIntent);
                } else {
                    this.mediaProjection = this.projectionManager.getMediaProjection(resultCode, intent);
                    this.control.setMediaProjection(this.mediaProjection);
                    CommandControl.getInstance().setCertificationControl(this.control);
                    prepareRecorder();
                }
            } else {
                // A refusal is logged, reported as pre-warn E00203 and tracked before the deny
                // dialog is shown.
                DrLogger.d("RECORDING", "新现场 | onActivityResult()，请求录屏权限失败");
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "请求录屏权限", "获取权限失败(点击取消)", TimeUtil.getTimeStr());
                PaPreWarnHttpUtil.getInstance().addPreWarn("E00203");
                showPermissionDenyDialog("请赋予屏幕录制权限", "没有权限无法录制视频，请点击“确认”退出，重新允许富尔使用录屏权限后重试");
                RecordTrack.recordError("不授权录屏权限");
            }
        }
    }


    /**
     * isBackKey only selects which exit source is recorded. Both the physical back key and the
     * top-left button go through the same confirmation.
     */
    public void onBackEvent(final boolean isBackKey) {
        if (PatchProxy.proxy(new Object[]{new Byte(isBackKey ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 6456, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // rl_preLoad_flag chooses the wording, so an exit during loading gets a different message.
        if (this.rl_preLoad_flag) {
            tips = "系统正在加载中，确认退出？";
        } else {
            tips = "将退出视频录制";
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(this);
        builder.setMessage(tips);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 6666, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialogInterface.dismiss();
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("条形码号", CertificationManager.getInstance().getAiSettings().getBusinessNo());
                hashMap.put("取消原因", "手动取消");
                SkyEyeUtil.onEvent(NewCertificationActivity.this, "取消录制", "非双录中_点击_取消录制", hashMap);
                // Error code 1000 is reported to the listener before the exit source is recorded
                // and before finishRecord runs. onCertificationListener must be set by the time
                // the user confirms.
                NewCertificationActivity.this.onCertificationListener.onCertificationError(NewCertificationActivity.this, 1000);
                if (isBackKey) {
                    RecordTrack.recordError("点击物理返回按键");
                } else {
                    RecordTrack.recordError("点击左上角退出按钮");
                }
                NewCertificationActivity.this.breakRecord("手动取消");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 6667, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
        // This runs right after the dialog is shown, whatever the user later chooses, so queued
        // pre-warnings are uploaded even if the exit is cancelled.
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();
    }



	@Override
	public void onClick(View v) {
		// Drops repeated taps on the same view within the fast-click window, so no branch below
		// runs twice from one double tap.
		if (FastClickUtil.isFastClick(v)){
			return;
		}
		int id = v.getId();
		if (id == R.id.tv_right) {
			rl_corver.setVisibility(View.GONE);
			btn_startRecord.setVisibility(View.VISIBLE);
			change_camera.setVisibility(View.VISIBLE);
		} else if (id == R.id.tv_left) {
			rl_corver.setVisibility(View.GONE);
			btn_startRecord.setVisibility(View.VISIBLE);
			change_camera.setVisibility(View.VISIBLE);
		} else if (id == R.id.iv_back) {
			// While recording, leaving asks for confirmation first. It goes back directly only
			// when nothing is being recorded.
			if (isRecording){
				tips = "将退出视频录制，且不保存录制数据?";
				showCertificationDialog(0,"点击左上角退出按钮");
				return;
			}
			onBackEvent(false);
		} else if (id == R.id.change_camera) {
			control.changeCamera();
		} else if (id == R.id.narrow_camera_view) {
			additionalRecord(true);
		} else if (id == R.id.cancel_continue_record) {// 不再录制
			tips = "将退出视频录制，且不保存录制数据?";
			showCertificationDialog(0, "点击取消录制");
		} else if (id == R.id.tv_cancel) {
			CommandControl.getInstance().cancelThisCommand("05");
			errorContentLL.setVisibility(View.GONE);
		} else if (id == R.id.check_pass || id == R.id.show_file_check_pass) {
			// Pass, retry and ignore exclude each other for a failure. Once pass or ignore is
			// chosen, every other choice does nothing.
			if (checkPassClicked){
				return;
			}
			if (retryClicked){
				return;
			}
			if (ignoreClicked){
				return;
			}
			checkPassClicked = true;
			// On the file-display panel, when the command's screen documents allow the manual
			// flow, it takes over with code "01". The pass flag stays set.
			if (v.getId()==R.id.show_file_check_pass && CommonConstants.canShowManual(currentFailureCommand.getScreenDocuments())){
				showManual("01");
				return;
			}
			String pmsTextTips = currentFailureCommand.getPmsTextTips();
			if (pmsTextTips != null && pmsTextTips.length() > 0) {
				PAFFToast.showCenter(pmsTextTips);
			}
			String pmsVoiceTips = currentFailureCommand.getPmsVoiceTips();
			String pmfVoiceTipsTtsUrl =  currentFailureCommand.getPmsVoiceTipsTtsUrl();
			if (pmsVoiceTips != null && pmsVoiceTips.length() > 0) {
				// The fifth startSpeaking argument tells the prompts apart: 0 for pass, 1 for
				// retry, 2 for ignore. The failure listener then finishes the step after speaking.
				PASynthesizerControl.getInstance().setControlListener(failureHandleListener);
				TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
				PASynthesizerControl.getInstance().startSpeaking(pmsVoiceTips, pmfVoiceTipsTtsUrl,CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE,"",0,0);

			} else {
				// With no voice tip, the views are restored and the command is force-passed at
				// once.
				tv_word_content.setVisibility(View.VISIBLE);
				errorContentLL.setVisibility(View.GONE);//隐藏失败弹框新建的View
				endSuspendView();//结束悬浮窗并展示原生控件
				reShowCameraSurfaceView();//重新展示原始的相机识别的SurfaceView
				CommandControl.getInstance().forcePassThisCommand();
			}
		} else if (id == R.id.retry || id == R.id.show_file_retry) {
			if (ignoreClicked) {
				return;
			}
			if (checkPassClicked){
				return;
			}

			// Runs before the retry flag check, so every accepted retry tap lowers the count,
			// including the second one.
			tryNumMinusOne();
			// A second retry tap skips the tip. It detaches the failure listener and re-executes
			// the command directly.
			if (retryClicked){
				PASynthesizerControl.getInstance().setControlListener(null);
				CommandControl.getInstance().reExecCurrentCommand();
				errorContentLL.setVisibility(View.GONE);
				return;
			}
			retryClicked = true;
			String retryTextTips = currentFailureCommand.getRetryTextTips();
			if (retryTextTips != null && retryTextTips.length() > 0) {
				PAFFToast.showCenter(retryTextTips);
			}

			String retryVoiceTips = currentFailureCommand.getRetryVoiceTips();
			String retryVoiceTipsTtsUrl = currentFailureCommand.getRetryVoiceTipsTtsUrl();
			if (retryVoiceTips != null && retryVoiceTips.length() > 0) {
				PASynthesizerControl.getInstance().setControlListener(failureHandleListener);
				TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
				PASynthesizerControl.getInstance().startSpeaking(retryVoiceTips, retryVoiceTipsTtsUrl,CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE,"",1,0);
			} else {
				tv_word_content.setVisibility(View.GONE);//隐藏原生布局
				CommandControl.getInstance().reExecCurrentCommand();
				errorContentLL.setVisibility(View.GONE);//隐藏失败弹框
			}
		} else if (id == R.id.ignore || id == R.id.show_file_ignore) {
			if (checkPassClicked) {
				return;
			}

			if (retryClicked){
				return;
			}

			if (ignoreClicked){
				return;
			}

			// Ignoring resets the try count to -1 and pushes it to the call record before the
			// manual branch can return.
			tryNumber = -1;
			CallingRecordControl.getInstance(this).setTryNumber(tryNumber);
			ignoreClicked = true;
			// Same manual hand-off as pass, but with code "02".
			if (v.getId()==R.id.show_file_ignore && CommonConstants.canShowManual(currentFailureCommand.getScreenDocuments())){
				showManual("02");
				return;
			}
			String pmfVoiceTips = currentFailureCommand.getPmfVoiceTips();
			String pmfVoiceTipsTtsUrl = currentFailureCommand.getPmfVoiceTipsTtsUrl();
			if (pmfVoiceTips != null && pmfVoiceTips.length() > 0) {
				PASynthesizerControl.getInstance().setControlListener(failureHandleListener);
				TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
				PASynthesizerControl.getInstance().startSpeaking(pmfVoiceTips, pmfVoiceTipsTtsUrl,CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE,"",2,0);

			}else {
				tv_word_content.setVisibility(View.VISIBLE);//显示原生布局
				errorContentLL.setVisibility(View.GONE);//隐藏失败弹框新建的View
				endSuspendView();//结束悬浮窗并展示原生控件
				reShowCameraSurfaceView();//重新展示原始的相机识别的SurfaceView
				CommandControl.getInstance().cancelThisCommand("02");
			}
		} else if (id == R.id.speed_setting) {
			View view = View.inflate(this, R.layout.ai_dialog_speed_setting, null);
			final TextView manSpeed = view.findViewById(R.id.man_speed);
			final TextView womenSpeed = view.findViewById(R.id.women_speed);
			final TextView pitchTV = view.findViewById(R.id.pitchTV);
			// One-element arrays let the anonymous listeners below change values that stay visible
			// to the dialog's save handler.
			final String[] manSpeedValue = new String[1];
			final String[] womenSpeedValue = new String[1];
			final SeekBar manSeekBar = view.findViewById(R.id.man_seekBar);
			// This replaces the shared synthesizer's listener for the preview. Failures are posted
			// to the UI thread before the toast is shown.
			PASynthesizerControl.getInstance(mContext).setControlListener(new ISynthesizerControlListener() {
				@Override
				public void onSpeakBegin(int errorCode) {

				}

				@Override
				public void onSpeakProgress(float percent, int currentPos) {

				}

				@Override
				public void onSpeakFailed(int errorCode, int source) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							PAFFToast.showCenter("试听播报语音失败");
						}
					});

				}

				@Override
				public boolean onCompleted(int source) {
					return false;
				}

				@Override
				public void onSpeakSuccess(int errorCode) {

				}

				@Override
				public void onSpeakBeginFirst(int errorCode) {
					PaLogger.e("NewCertificationActivity speakBeginFirst*****");

				}

				@Override
				public boolean onPreError(int errorCode, int source) {
					return false;
				}
			});
			// Progress is the speed offset by 500, so the range is -500 to FAST_SPEECH_MAN.
			// Progress 500 shows as 0, and progress 300 shows as -200.
			manSeekBar.setMax(CommonConstants.FAST_SPEECH_MAN + 500);
			manSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					manSpeed.setText("男生播报（" + (progress - 500) + "）");

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					manSpeedValue[0] = "" + (seekBar.getProgress() - 500);
					// Previews always use this fixed voice code, whatever voice the flow uses.
					TTSFactory.setVoiceCode("10012S");
					PASynthesizerControl.getInstance(mContext).startSpeaking("您现在听到的是语速值为" + (seekBar.getProgress() - 500) + "的语音播报试听样本", "", VoiceCodeCompatHelper.getManVoiceCode(), manSpeedValue[0], 0, 0);
				}
			});
			SeekBar womenSeekBar = view.findViewById(R.id.women_seekBar);
			womenSeekBar.setMax(CommonConstants.FAST_SPEECH_WOMAN + 500);
			womenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					womenSpeed.setText("女生播报（" + (progress - 500) + "）");
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					womenSpeedValue[0] = "" + (seekBar.getProgress() - 500);
					TTSFactory.setVoiceCode("10012S");
					PASynthesizerControl.getInstance(mContext).startSpeaking("您现在听到的是语速值为" + (seekBar.getProgress() - 500) + "的语音播报试听样本", "", VoiceCodeCompatHelper.getWomanVoiceCode(), womenSpeedValue[0], 0, 0);
				}
			});
			SeekBar pitchSeekBar = view.findViewById(R.id.pitch_seekBar);
			pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Displayed pitch is progress divided by 10; for example, progress 15 shows as
					// 1.5.
					pitchTV.setText("播报音色（" + (seekBar.getProgress() * 1.0 / 10) + "）");
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					PASynthesizerControl.getInstance(mContext).startSpeaking("您现在听到的是音色值为" + (seekBar.getProgress() * 1.0 / 10) + "的语音播报试听样本", "", "" + (seekBar.getProgress() * 1.0 / 10), "", 0, 0);
				}
			});
			// An empty stored value means no saved speed, so the bar starts at progress 500 (speed
			// 0).
			if ("".equals(SPUtils.getInstance(this, "pa_recorded").getString(CommonConstants.MAN_PLAY_SPEED))) {
				manSeekBar.setProgress(500);
			} else {
				int defaultSpeed = CommonConstants.FAST_SPEECH_MAN;
				int progress = Integer.parseInt(SPUtils.getInstance(this, "pa_recorded").getString(CommonConstants.MAN_PLAY_SPEED));
				// A saved -500 maps to progress 0. If the bar already sits at 0, setProgress fires
				// no change callback, so the label is written here instead.
				if (-500 == progress) {
					manSpeed.setText("男生播报（-500）");
				}
				// A saved speed above FAST_SPEECH_MAN is clamped to it before the 500 offset. A
				// saved 200 becomes progress 700.
				manSeekBar.setProgress((progress > defaultSpeed ? defaultSpeed : progress) + 500);
			}
			// Seeded from the loaded position, so saving without touching the bar still stores the
			// current speed.
			manSpeedValue[0] = "" + (manSeekBar.getProgress() - 500);
			if ("".equals(SPUtils.getInstance(this, "pa_recorded").getString(CommonConstants.WOMAN_PALY_SPEED))) {
				womenSeekBar.setProgress(500);
			} else {
				int defaultSpeed = CommonConstants.FAST_SPEECH_WOMAN;
				int progress = Integer.parseInt(SPUtils.getInstance(this, "pa_recorded").getString(CommonConstants.WOMAN_PALY_SPEED));
				if (-500 == progress) {
					womenSpeed.setText("女生播报（-500）");
				}
				womenSeekBar.setProgress((progress > defaultSpeed ? defaultSpeed : progress) + 500);
			}
			womenSpeedValue[0] = "" + (womenSeekBar.getProgress() - 500);
			// A local dialog that shadows the field of the same name.
			OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(this).setTitle("语音播报速度").setContentView(view).setPositiveButton("保存设置", new DialogInterface.OnClickListener() {//保存设置
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Stops any running preview before the new speeds are applied.
					PASynthesizerControl.getInstance().stopSpeaking();
					if (manSpeedValue[0] != null) {
						// setSpeakSpeed takes the woman's speed first and the man's second. Each
						// call passes null for the side it does not set.
						PASynthesizerControl.setSpeakSpeed(null, "" + manSpeedValue[0]);
						SPUtils.getInstance(NewCertificationActivity.this, "pa_recorded").put(CommonConstants.MAN_PLAY_SPEED, manSpeedValue[0]);
					}
					if (womenSpeedValue[0] != null) {
						PASynthesizerControl.setSpeakSpeed("" + womenSpeedValue[0], null);
						SPUtils.getInstance(NewCertificationActivity.this, "pa_recorded").put(CommonConstants.WOMAN_PALY_SPEED, womenSpeedValue[0]);
					}
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PASynthesizerControl.getInstance().stopSpeaking();
					dialog.dismiss();
				}
			}).create();
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Tablets get a fixed width. Phones get 60% of the screen width, so 1080px gives
			// 648px.
			if (ScreenUtil.isTablet(this)) {
				dialog.getWindow().setLayout(getResources().getDimensionPixelOffset(R.dimen.ocft_dp_500), ViewGroup.LayoutParams.WRAP_CONTENT);
			} else {
				dialog.getWindow().setLayout((int) (dm.widthPixels * 0.6), ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			// Only the two buttons can close the dialog, and both stop the preview.
			dialog.setCancelable(false);
			dialog.show();
		} else if (id == R.id.setting_yuying_size) {//播报文字大小设置
			VoiceTxtSizeDialogFgt voiceTxtSizeDialogFgt = new VoiceTxtSizeDialogFgt();
			voiceTxtSizeDialogFgt.setOnSizeSaveListener(tv_word_content);
			voiceTxtSizeDialogFgt.show(getSupportFragmentManager(), "android");
		} else if (id == R.id.btn_start_identify) {//开始验证
			identifyVerificationStart();
		} else if (id == R.id.btn_re_identify) {//重新验证->identifyVerificationStart()
			identifyVerificationStart();
		} else if (id == R.id.stillRecord_identify) {//继续认证
			identifyVerificationConfirm();
		} else if (id == R.id.cancel_identify) {//不再录制
			finish("证件检测取消录制");
		} else if (id == R.id.btn_start_detection) {
			environmentDetection();
		} else if (id == R.id.redetect) {
			// Earlier results are cleared so a rerun does not add to them.
			if (environmentResultList!=null && environmentResultList.size()>0){
				environmentResultList.clear();
			}
			environmentDetection();
		} else if (id == R.id.btn_start_detection) {//开始
			environmentDetection();
		} else if (id == R.id.stillRecord) {//环境检测界面的继续录制按钮
			// When volume detection passed, recording preparation continues. Otherwise the
			// low-volume dialog is shown with the last measured volume.
			if (isVolDetect){
				finishDetectionPrepareRecord();
			}else {
				showVoiceNoPassDialog(currentVol);
			}
		} else if (id == R.id.cancelRecord) {
			finish("环境检测取消录制");
		} else if (id == R.id.drag_iv) {
			if (show_file_dl.isDrawerOpen(show_file_title_rv)) {
				show_file_dl.closeDrawer(show_file_title_rv);
			} else {
				show_file_dl.openDrawer(show_file_title_rv);
			}
		} else if (id == R.id.pause_content_ll) {
			show_file_dl.closeDrawer(show_file_title_rv);
		} else if (id == R.id.retrySignViewTV) {
			ocftSignView.clear();
		} else if (id == R.id.btn_preload_repeat) {
			// Restarting the preload resets the error panel and progress display to 0% before new
			// progress arrives.
			mShowFilePreLoadManager.showFilePreLoadStart();
			mLlSkipRepeat.setVisibility(View.GONE);
			mLlPreloadShowFileError.setVisibility(View.GONE);
			mPbShowFilePreLoad.setProgress(0);
			mTvPreLoadShowFilePregress.setText("0%");
		} else if (id == R.id.btn_preload_skip) {
			joinNext();
		}
	}

 // 是否已展示结果

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 6485, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Only a change away from landscape matters, and only while recording during a call or
        // ring. Other orientation changes pass through untouched.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (isRecording && CallingRecordControl.getInstance(this).isCallOrRing()) {
                // 通话中切出横屏时，暂停指令与数据写入并显示暂停层
                CommandControl.getInstance().stopCommand();
                // This is a static flag, so writing stops for the muxer as a whole, not just for
                // this screen.
                AiMediaMuxer.isStopWriteDate = true;
                fl_pause.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6401, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        DrLogger.d("LIFECYCLE", "NewCertificationActivity | onCreate");
        // Without a face-detect config the session can't run. A pre-warning is reported, the
        // recycled flag makes later lifecycle callbacks skip their work, and the activity closes.
        if (CertificationManager.getInstance().getAiSettings().getAiFaceDetectConfig() == null) {
            mProcessHasRecycled = true;
            PaPreWarnHttpUtil.getInstance().addPreWarn("E00302");
            PaPreWarnHttpUtil.getInstance().uploadPreWarn();
            finish();
            return;
        }

        OrderMakeRateEventInfo.setRecordMode("现场");
        RecordTrack.reportEventOrderMakeRate(new OrderMakeRateEventInfo("进入录制界面"));
        //清空日志上传的map
        OcftLogHttpUtil.getInstance().clearData();
        LogStatusUtilManager.setRecordStatus("1");
        mContext = this;

        //检查各种参数
        environmentDetection = new EnvironmentDetection();

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //隐藏通知栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.ai_activity_certification_new);

        // 针对分屏，当前窗口包含底部虚拟导航的高度，需要减去
        BottomBarHeight = ScreenUtil.getNavigationBarHeight(this);

        PaLogger.d("onCreate  relayoutSurfaceView origin height "
                + "底部状态栏=" + BottomBarHeight + " isTable = " + ScreenUtil.isTablet(this));

        // The init calls must run before the permission check and the params lookups below. params
        // must be non-null by the time it is read.
        initData();
        initView();
        initIdentifyVerification();
        initEvent();
        hideBottomUIMenu();

        OcftDrDialogUtil.getInstance().setContext(this);
        //地图定位
        hostLocationManager = new HostLocationManager();
        getLifecycle().addObserver(this.hostLocationManager);

        //动态权限申请
        checkNecessaryPermission();

        //内存泄漏监控
        initMemoryMonitor();

        // Only the exact value "N" skips identity verification. A missing key or any other value
        // counts as needing it, and the constant-first equals keeps a null value safe.
        if (!"N".equals(params.get("identifyVerification"))) {
            //判断是否需要人证核身
            RecordTrack.recordEvent("代理人证件检测");
        } else {
            RecordTrack.recordEvent("环境检测");
        }

        mShowFilePreLoadManager = new ShowFilePreLoadManager(this, CertificationManager.getInstance().getAllNodeItems(), CertificationManager.getInstance().getAiSettings().getBusinessNo(),
                mWbPreLoad, params);
        // Existing show files are deleted before the preload data is set up, so the preload starts
        // from an empty state.
        mShowFilePreLoadManager.deleteShowFile();
        mShowFilePreLoadManager.initPreLoadShowFileData();
        mShowFilePreLoadManager.setiShowFileLoadManagerCallBack(new ShowFilePreLoadManager.showFileLoadManagerCallBack() {
            @Override
            public void showPreLoadError(String errMsg) {
                if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 6643, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                //加载ShowFile预加载资源失败
                RecordTrack.recordError("预加载：" + errMsg);
                showFilePreLoadError();
            }

            @Override
            public void showPreLoadProgress(int progress) {
                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 6644, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                showProgress(progress);
            }
        });

    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // hideLoading skips a finishing activity, so a loading dialog still showing goes here.
        if (null != dialogLoading && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        // Nothing below was created when onCreate returned early, so the release calls are
        // skipped.
        if (mProcessHasRecycled) {
            return;
        }
        mShowFilePreLoadManager.release();

        CallingRecordControl.getInstance(this).onDestroy();

        // 销毁语音转文字广播
        BroadcastCommand.getInstance(this).stopBroadcast();
        // 销毁同帧检测服务
        if (sameFrameDetectionControl != null) {
            sameFrameDetectionControl.destory();
        }
        // 销毁人脸相似度服务
        if (faceComparisonControl != null) {
            faceComparisonControl.destory();
        }
        // 销毁色情检测
        if (pornDetectionControl != null) {
            pornDetectionControl.destroy();
        }
        DrLogger.d("LIFECYCLE", "NewCertificationActivity | onDestroy");
        // Removing messages 1 and 2 stops the delayed low-volume prompt from firing after destroy.
        mHandler.removeMessages(MSG_SHOW_NO_VOICE_DIALOG);
        mHandler.removeMessages(MSG_SHOW_BROADCAST_DIALOG);
        mVolumeChangeObserver.unregisterReceiver();

        // 内存空间优化
        onCertificationListener = null;

        if (this.heartbeatTimeTask != null) {
            heartbeatTimeTask.stop();
            this.heartbeatTimeTask = null;
        }
        // 销毁有线耳机接入情况判断服务
        if (mHeadsetDetectReceiver != null) {
            unregisterReceiver(mHeadsetDetectReceiver);
        }
        if (bluetoothDetecReceiver != null) {
            unregisterReceiver(bluetoothDetecReceiver);
        }

        CommandControl.getInstance().stopCommand();

        CertificationChronometer.getInstance().destoryTime();

        // The mix-error listeners are cleared before control is destroyed and nulled, so a late
        // error can't call back into this activity.
        if (AiMediaMuxer.getMuxerRunnableInstance() != null) {
            AiMediaMuxer.getMuxerRunnableInstance().setOnMixErrorListener(null);
        }
        control.setOnMixErrorListener(null);
        control.onDestroy();
        control = null;

        fl_preview = null;


        if (PASynthesizerControl.getInstance() != null) {
            PASynthesizerControl.getInstance().destroy();//删除合成相关资源
        }
        CommandControl.getInstance().destroy();

        ASRInterfaceManager.releaseInstance();// 语音转文字
        PaDebugUtil.i("aiLog","NewCertificationActivity onDestroy");
        if (mediaProjection != null) {
            Class<?> clazz = mediaProjection.getClass();
            // Clearing the projection's private mContext field drops its hold on this activity. If
            // the field lookup throws, stop() is skipped too, since it sits inside the same try.
            // The failure is logged with brand and model, and the reference is still nulled.
            try {
                Field field = clazz.getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(mediaProjection, null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mediaProjection.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
                DrLogger.d("RECORD_AFTER", "MediaProjection异常=" + e.getMessage() + ",机型=" + DeviceUtil.getBrand()+"&"+DeviceUtil.getModel() + ",时间=" + TimeUtil.getNewTimeStr());
            }
            mediaProjection = null;
        }
        Intent intent = new Intent(this, ScreenRecorderService.class);
        this.stopService(intent);
        projectionManager = null;
        ScreenRecorderService.setScreenRecordCallBack(null);
        CertificationHttpManager.getInstance().stopPreloadTtsHttp();
        //销毁通用http的所有请求
        CommonHttpRequestList.getInstance().destroy();
        if (localFaceRecognizeViewControl != null) {
            localFaceRecognizeViewControl.destory();
        }

        PaPreWarnHttpUtil.getInstance().uploadPreWarn();

        //将崩溃状态置为0（0，代表正常，1代表闪退）
        LogStatusUtilManager.setIsCrashStatus("0");

        // This is static state, so it is cleared and nulled here or it would carry into the next
        // session.
        if (CommonConstants.mergeSignPhaseItem!=null){
            CommonConstants.mergeSignPhaseItem.clear();
            CommonConstants.mergeSignPhaseItem=null;
        }

    }


    @Override
    public void onFaceDetectCb(String state, String percent, String roi, int isOpenDarkForRgb, String isOpenDarkForIr) {
        if (PatchProxy.proxy(new Object[]{state, percent, roi, isOpenDarkForRgb, isOpenDarkForIr}, this, changeQuickRedirect, false, 6479, new Class[]{String.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //回调里面去掉正在采集人脸的布局并显示指令布局
        face_person_tip_fl.setVisibility(View.GONE);
        ll_wordControl.setVisibility(View.VISIBLE);
    }


    @Override
    public void onGetMicDb(final double db) {
        // This may be called off the main thread. The prompt scheduling is thread-independent, but
        // the UI update is posted to the handler when needed.
        if (PatchProxy.proxy(new Object[]{new Double(db)}, this, changeQuickRedirect, false, 6482, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasShowNoVoiceDialog) {
            // The reading is truncated, not rounded: 29.9 dB becomes 29 before it is compared with
            // the threshold.
            int dbInt = (int) db;
            if (dbInt < CommonConstants.ANDROID_NO_VOICE_VALUE) {// 音量低于阈值时延时弹框提示
                // The first low reading starts the countdown, and later low readings don't restart
                // it. If NO_VOICE_CHECK_TIME is 5, the prompt comes 5000 ms after the first low
                // reading.
                if (!mHandler.hasMessages(MSG_SHOW_NO_VOICE_DIALOG)) {
                    PaLogger.d("NewCertificationActivity | onGetMicDb, 小于" + CommonConstants.ANDROID_NO_VOICE_VALUE + "分贝，" + CommonConstants.NO_VOICE_CHECK_TIME + "秒后弹框提示");
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_NO_VOICE_DIALOG, CommonConstants.NO_VOICE_CHECK_TIME * 1000);
                }
            } else {
                // Any reading at or above the threshold cancels a pending prompt, so the prompt
                // needs an unbroken quiet stretch.
                if (mHandler.hasMessages(MSG_SHOW_NO_VOICE_DIALOG)) {
                    PaLogger.d("NewCertificationActivity | onGetMicDb, 取消弹框提示，db = " + dbInt);
                    mHandler.removeMessages(MSG_SHOW_NO_VOICE_DIALOG);
                }
            }
        }

        boolean isMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        if (isMainThread) {
            showVoiceUi(db);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6682, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showVoiceUi(db);
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{
                Integer.valueOf(keyCode),
                event
        }, this, changeQuickRedirect, false, 6486, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // Back is always consumed. While recording it asks for confirmation, because leaving
        // discards the recording.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (FORBIDDEN_BACK) { // 禁止返回时直接拦截
                return true;
            } else {
                if (isRecording) {
                    tips = "将退出视频录制，且不保存录制数据?";
                    showCertificationDialog(0, "点击物理返回按键");
                } else {
                    onBackEvent(true);
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onLowMemory() {   //低内存回调方法
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6529, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onLowMemory();
    }


    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        DrLogger.d("LIFECYCLE", "NewCertificationActivity | onPause");
        if (mProcessHasRecycled) {
            return;
        }
        // Skipped when recycled, like the rest of onPause.
        SkyEyeUtil.onPause(this);

        activityHasPause = true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 6490, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 此处为android 6.0以上动态授权的回调，用户自行实现。
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), grantPermissions}, this, changeQuickRedirect, false, 6683, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 权限申请成功回调。
                // 这里的requestCode就是申请时设置的requestCode。
                // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
                if (requestCode == 10001) {
                    DrLogger.d("RECORDING", "新现场 | onRequestPermissionsResult()，权限请求成功，PERMISSION_CAMERA");
                    CallingRecordControl.getInstance(NewCertificationActivity.this).callingMonitor();
                    hasPermission = true;
                    control.startPreview();
                } else if (requestCode == 10002) {
                    DrLogger.d("RECORDING", "新现场 | onRequestPermissionsResult()，权限请求成功，PERMISSION_RECORDER");
                    requestScreenRecordPermission();
                } else if (requestCode == 311){
                    getLocationToStartRecord();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), deniedPermissions}, this, changeQuickRedirect, false, 6684, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 权限申请失败回调。
                PermissionUtil.savePermissionRejectTime(NewCertificationActivity.this,deniedPermissions);
                if (requestCode == 311){
                    PermissionUtil.permissionErrorDialog(NewCertificationActivity.this, getString(R.string.permission_loc_reject_tips), false);
                }else {

                    // Every non-camera failure here is recorded as a sound-permission refusal.
                    if (requestCode == 10001) {
                        RecordTrack.recordError("不授权人脸权限");
                    } else {
                        RecordTrack.recordError("不授权声音权限");
                    }
                    PermissionUtil.permissionErrorDialog(NewCertificationActivity.this, getString(R.string.permission_record_reject_tips), true);
                }
            }
        });
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        DrLogger.d("LIFECYCLE", "NewCertificationActivity | onResume");
        //将崩溃状态置为1（0，代表正常，1代表闪退）
        LogStatusUtilManager.setIsCrashStatus("1", "localCrash-" + OcftLogHttpUtil.getInstance().getBusinessNo() + "-" + TimeUtil.getNewTimeStr());
        if (mProcessHasRecycled) {
            return;
        }

        SkyEyeUtil.onResume(this);
        // Below 6.0 there is no runtime grant, so camera use is probed directly. hasRequestCamera
        // is set only on success, so the denial dialog comes back on each resume until the camera
        // works.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 6.0以下无动态权限，需自行检查相机是否可用
            if (!hasRequestCamera) {
                if (OcftDrPermissionUtil.isCameraCanUse()) {
                    hasRequestCamera = true;
                    control.startPreview();
                } else {
                    showPermissionDenyDialog("请赋予相机权限", "没有相机权限无法使用");
                }
            }
        }
        // The preview is relaid out while a call is active and the result isn't shown yet.
        if (!isShowResult && CallingRecordControl.getInstance(this).isCallOrRing()) {
            relayoutSurfaceView();
        }

        // 麦克风被静音时取消静音
        AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // A muted microphone is unmuted on every resume, since a mute set while away would
        // otherwise silence the recording.
        if (am.isMicrophoneMute()) {
            DrLogger.d("RECORDING", "发现麦克风静音，打开麦克风");
            am.setMicrophoneMute(false);
        }
    }



    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        DrLogger.d("LIFECYCLE", "NewCertificationActivity | onStart");
        // On 6.0 and above, returning from a pause with permission held restarts the camera with a
        // stop then start. Below 6.0 the preview is started in onResume instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activityHasPause && hasPermission) {
                DrLogger.d("RECORDING", "新现场 | onStart()，启动相机预览");
                activityHasPause = false;
                control.stopPreview();
                control.startPreview();
            }
        }
    }



    /** Hides the agent's ID / licence check panel. */
    private void hideIdentifyVerification() {
        identify_verification_layout.setVisibility(View.GONE);
    }

    /** Hides the environment check panel. */
    private void hideCertificationDetection() {
        certification_detection_layout.setVisibility(View.GONE);
    }

    /** Hides the signing frame shown over the preview for a wait-sign node. */
    private void hideSignExceptionContent() {
        wait_sign_tip_fl.setVisibility(View.GONE);
        wait_sign_tip.setVisibility(View.GONE);
    }

    /**
     * A failed document check: "no retry" results (E0001) are final at once; others count
     * against the retry budget in verifyAbnormal.
     */
    private void dealIdFail(Map<String, Object> result, boolean noRetry) {
        if (noRetry) {
            verifyNotThrough(result, false);
        } else {
            verifyCount++;
            verifyAbnormal(result);
        }
    }

    /** The check could not be made (system error): the document is passed over as failed and the next check runs. */
    private void dealIdError(Map<String, Object> result) {
        verifyNotThrough(result, true);
    }

    /** The broadcast volume was too low: the speaking icon blinks three times. */
    private void makeFrameAnim() {
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(300);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(5);
        iv_speaking.startAnimation(blink);
    }

    /** After a failed command is given up, the record time and the word panel come back. */
    private void showCountDown() {
        tv_recordTime.setVisibility(View.VISIBLE);
        ll_wordControl.setVisibility(View.VISIBLE);
    }

    /** Clears the instruction shown under the preview for the failed command. */
    private void hideCommandInstruction() {
        pause_after_tip_ll.setVisibility(View.GONE);
        pause_tip_tv.setText("");
    }

    /** Debug long press: the current command is passed as if it had succeeded. */
    private void onForcePassCommand(boolean showTip) {
        if (showTip) {
            PAFFToast.showCenter("已强制通过当前指令");
        }
        pause_after_tip_ll.setVisibility(View.GONE);
        CommandControl.getInstance().forcePassThisCommand();
    }

    /** The wait-sign "next" was pressed: its countdown stops and the sign frame goes. */
    private void finishWaitSign(Command command) {
        if (nextStepCountdownTimer != null) {
            nextStepCountdownTimer.cancel();
        }
        DrLogger.d("RECORDING", "等待签名完成，指令index = " + command.getCommandIndex());
        hideSignExceptionContent();
    }

    /** Where the customer signed is measured on the sign frame before the AI sign check. */
    private void showAiSignAction() {
        calculateBox();
    }

    /** Speech recognition state of the current node: 1 while listening, 0 otherwise. */
    private int recognitionState;

    void setRecognitionState(int state) {
        recognitionState = state;
    }

    void stopRecognition() {
        if (recognitionState == 0) {
            return;
        }
        setRecognitionState(0);
        recognition_count_down_img.setVisibility(View.GONE);
    }

    /** Microphone or recorder failure: the session ends with an error for the caller. */
    void callbackFailed(String msg) {
        PAFFToast.showCenter(msg);
        finishWithError(msg);
    }

    private void onCaught(String reason) {
        finishWithError(reason);
    }

    private void finishWithError(String msg) {
        completeRecord();
        if (onCertificationListener != null) {
            onCertificationListener.onCertificationError(this, 1000);
        }
        finish(TextUtils.isEmpty(msg) ? "录制异常中断" : msg);
    }

    public void endRecognitionUI(Command command, boolean hideWordContent) {
        endRecognitionUI();
        if (hideWordContent) {
            tv_word_content.setVisibility(View.GONE);
        }
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** A document node holds like a pause: its "next" waits for the reading, then the list starts empty. */
    void setFileNodeAdapter(Command command) {
        showSuspendView(command);
        show_file_rv.setAdapter(fileNodeAdapter);
    }

    void setFileTitleAdapter(int page) {
        show_file_title_rv.setAdapter(fileTitleAdapter);
    }

    /** Resumes (or pauses) the document's voice-over. */
    private void controlAudioPlayer(boolean play) {
        if (play) {
            PASynthesizerControl.getInstance().resumeSpeaking();
        } else {
            PASynthesizerControl.getInstance().pauseSpeaking();
        }
    }

    /** A short vibration when a node ends, so the agent notices without looking. */
    void vibratorDeviceHint() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(200L);
        }
    }

    /** The screen lights up fully for a moment when a node ends. */
    void lightDeviceHint() {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        final float before = lp.screenBrightness;
        lp.screenBrightness = 1f;
        getWindow().setAttributes(lp);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lp.screenBrightness = before;
                getWindow().setAttributes(lp);
            }
        }, 500L);
    }

    /** A failed command's choices: the left button and, while retries remain, the right one. */
    void exceptionShowDialog(String leftText, String rightText, String message, DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(this).setMessage(message).setNegativeButton(leftText, leftListener);
        if (rightText != null) {
            builder.setPositiveButton(rightText, rightListener);
        }
        OcftDrCommonDialog failDialog = builder.create();
        failDialog.setCancelable(false);
        failDialog.show();
    }

    /** After the record guide is spoken, the record time and location watermark show. */
    private void setRecVisibility() {
        tv_recordTime.setVisibility(View.VISIBLE);
        showLocationWatermark();
    }

    /** The agent's location breaks the location control: noted for the quality log. */
    private void setIsLocationAbnormal(String role, String resultsType, String reason) {
        isSetLocationAbnormal = true;
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "位置异常", "role=" + role + ",resultsType=" + resultsType, reason);
    }

    private void startPosRecord() {
        perpareStartRecord();
    }

    private void startRecordSms() {
        hideLoading();
        perpareStartRecord();
    }

    public class BaseControlListener implements ICommandControlListener {

        public Context mContext;

        /**
         * The private constructor means listeners can only be created inside this activity.
         */
        private BaseControlListener() {
        }

        /** The record buttons are locked while a command runs and free again after. */
        void setControlEnabled(boolean enabled) {
            iv_completeRecord.setEnabled(enabled);
            speed_setting.setEnabled(enabled);
            change_camera.setEnabled(enabled);
        }

        /** The document panel closes and the controls are free again. */
        void hideViewByEnabled() {
            show_file_ll.setVisibility(View.GONE);
            pause_after_tip_ll.setVisibility(View.GONE);
            ll_wordControl.setVisibility(View.VISIBLE);
            setControlEnabled(true);
        }

        /** The document panel's parts are put back to their hidden state. */
        void resetShowFileView() {
            show_file_loading_tip.setVisibility(View.GONE);
            show_file_fl.setVisibility(View.GONE);
            show_file_web.setVisibility(View.INVISIBLE);
            show_file_error_ll.setVisibility(View.GONE);
            show_file_background.setVisibility(View.GONE);
        }

        /** The role whose documents the node shows, kept for the node's quality log. */
        void setAiResultRole(Command command) {
            aiResultRole = command.getSignRole();
        }

        @Override
        public void onControlSuccess(Command command) {

        }

        @Override
        public void onCommandStart(Command command, Context context) {
            mCurrentCommand = command;
            mContext = context;
            // The word content is hidden for every second type except "11" and "12". onCommandStop
            // and onCommandSuccess make it visible again.
            if (!"11".equals(command.getCmdSecondType()) && !"12".equals(command.getCmdSecondType())) {
                tv_word_content.setVisibility(View.GONE);
            }
            // Chapter text stored by onChapterStart is applied only when the chapter's first
            // command starts, and the scroll is reset to the top. These text fields are static, so
            // they are shared by every instance of this activity.
            if (command.getCommandIndex() == 0 && (chapterTitleText != null) && (chapterTitleText.length() > 0)) {
                tv_point_introduce.setText(chapterTitleText);
                tv_word_content.setText(chapterContentText);
                chapterScrollLocation = 0;
                tv_word_content.scrollTo(0, 0);
            }
        }

        @Override
        public void onCommandFailed(Command command, String str, String desription) {
        }

        @Override
        public void onCommandProcess(Command command, float process) {
        }

        @Override
        public void onCommandProcess(Command command, Object obj) {
        }

        @Override
        public void onCommandProcess(Command command, String msg) {

        }

        @Override
        public void onChapterStart(NodeItem node, int index) {
            String chapterTitle = node.getPointName();
            String chapterContext = node.getRemark();
            // index is zero-based but shown one-based inside full-width brackets. For example,
            // index 1 of 5 chapters gives "name（2/5）".
            chapterTitleText = chapterTitle + "（" + (index + 1) + "/" + CommandControl.getInstance().getChapterAmount() + "）";
            chapterContentText = chapterContext;
            chapterScrollLocation = 0;
        }

        @Override
        public void onChapterFinished(NodeItem node, int index, Context context) {
            // Only the last chapter (index amount - 1) completes the record and shows the result
            // page. context must be a NewCertificationActivity, or the cast throws.
            if (index == CommandControl.getInstance().getChapterAmount() - 1) {
                recoredOver = true;
                ((NewCertificationActivity) context).completeRecord();
                ((NewCertificationActivity) context).showCurCertificationResultView();
            }
        }

        @Override
        public void onCommandFaceCheckApplicationResult(Command command, boolean arg1,
                                                        String arg2) {

        }

        @Override
        public void onCommandFaceCheckAgentResult(Command command, boolean arg1, String arg2) {

        }

        @Override
        public void onCommandStop(Command command) {
            tv_word_content.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCommandSuccess(Command command) {
            tv_word_content.setVisibility(View.VISIBLE);

        }

        @Override
        public void onControlFailed(Command command) {

        }

        @Override
        public void onControlStart(Command command) {

        }

        @Override
        public void onControlStop(Command command) {

        }

        @Override
        public void onControlProcess(Command command, float process) {

        }

        @Override
        public void onControlPause(Command command) {

        }

        @Override
        public void onControlResume(Command command) {

        }

    }


    /**
     * 人脸识别命令的监听
     */
    public class FaceRecogControlListener extends BaseControlListener {

        private FaceRecogControlListener() {
            super();
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            super.onCommandStart(command, context);
            // The view control is created once and reused for every later face command.
            if (localFaceRecognizeViewControl == null) {
                localFaceRecognizeViewControl = new LocalFaceRecognizeViewControl(NewCertificationActivity.this);
            }
            localFaceRecognizeViewControl.faceRecognitionStart(command);
            setVisibilityUI(View.GONE);
        }

        @Override
        public void onCommandSuccess(Command command) {
            super.onCommandSuccess(command);
            if (localFaceRecognizeViewControl != null) {
                localFaceRecognizeViewControl.faceRecognitionEnd();
            }
        }

        @Override
        public void onCommandFailed(Command command, String str, String desription) {
            super.onCommandFailed(command, str, desription);
            if (localFaceRecognizeViewControl != null) {
                localFaceRecognizeViewControl.faceRecognitionEnd();
            }
        }

        @Override
        public void onCommandProcess(Command command, float process) {
            super.onCommandProcess(command, process);
            // Only a progress value of exactly 0 forwards to faceRecognitionProcess.
            if (process == 0 && localFaceRecognizeViewControl != null) {
                localFaceRecognizeViewControl.faceRecognitionProcess(control, command);
            }
        }
    }



    @Override
    public void onStop() {
        super.onStop();
        DrLogger.d("LIFECYCLE", "NewCertificationActivity | onStop");
        // Once the process is marked recycled, onStop skips all teardown, including the log
        // upload.
        if (mProcessHasRecycled) {
            return;
        }
        hasRequestCamera = false;
        hasRequestAudio = false;
        control.stopPreview();

        OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "应用退到后台", TimeUtil.getTimeStr());
        CommandControl.getInstance().stopCommand();
        // 如果在录音就停止录音
        if (isRecording) {
            // 统计上报 取消原因：系统异常
            Map<String, Object> map = new HashMap<>();
            map.put("条形码号", CertificationManager.getInstance().getAiSettings().getBusinessNo());
            map.put("取消原因", "系统异常");
            SkyEyeUtil.onEvent(this, "取消录制", "双录中_点击_取消录制", map);

            completeRecord();
            CertificationChronometer.getInstance().cancelTime();
            onCertificationListener.onCertificationError(NewCertificationActivity.this, 1000);
            NewCertificationActivity.this.finish(ScreenUtil.isScreenOff(this) ? "锁屏" : "退到后台");
        }
        // The upload runs whether or not recording was active, so the background entry added above
        // is always sent.
        OcftLogHttpUtil.getInstance().uploadLogData();
        LogStatusUtilManager.setIsCrashStatus("0");
    }


    @Override
    public void onTime(String title, long time) {
        // Views are touched here, so the update is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 系统的时间 + 与服务器的误差就是服务器的时间
                long serverTime = System.currentTimeMillis() + serverTimeOffset;
                String currentTime = TimeUtil.getFormatTimeStr(serverTime);
                tv_recordTime.setText("当前时间:" + currentTime);
                tv_recordTimeSmall.setText("当前时间:" + currentTime);
            }
        });
    }


    @Override
    public void onToNext(Class<? extends Activity> next_activity_class, Bundle bundle) {
        // The record-complete manager is torn down before the next activity starts.
        RecordCompleteManager.getInstance().onDestroy();

        Intent intent = new Intent(this, next_activity_class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }


    @Override
    public void onVolumeChanged(float levelPercent) {
        PaLogger.d("onVolumeChanged volume" + levelPercent);
        currentVol = levelPercent;
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "音量大小", levelPercent + "");
    }


    /**
     * 语音识别的返回结果UI显示
     */
    public void recognitionResultShow(String state, String wordContent, String reason, Command command) {
        // Recognition is switched off and the countdown hidden for every state. Only "01", "03"
        // and "04" change the result views.
        RecognitionConstants.setNeedRecognition(false, false);
        recognition_count_down_fl.setVisibility(View.GONE);
        switch (state) {
            case "01":
                recognition_result_tip_ll.setVisibility(View.GONE);
                recognition_result_success_fl.setVisibility(View.VISIBLE);
                break;

            case "03":
                recognition_result_tip_ll.setVisibility(View.VISIBLE);
                // An empty reason shows a generic hint instead of a quality-check reason.
                if ("".equals(reason)) {
                    recognitionTipTV.setText("小录没有听到任何有效内容");
                    recognition_result.setText("请讲普通话，音量清晰，语速适中");
                } else {
                    recognitionTipTV.setText("");
                    recognition_result.setText("不满足质检条件：" + reason);
                }
                errorContentLL.setVisibility(View.VISIBLE);
                showFailureConfirm(command, false);
                break;

            case "04":
                recognition_result_tip_ll.setVisibility(View.VISIBLE);
                if ("".equals(reason)) {
                    recognitionTipTV.setText("小录没有听到任何有效内容");
                    recognition_result.setText("请讲普通话，音量清晰，语速适中");
                } else {
                    recognitionTipTV.setText("");
                    recognition_result.setText("不满足质检条件：" + reason);
                }
                errorContentLL.setVisibility(View.VISIBLE);
                // "04" differs from "03" only in the flag passed to showFailureConfirm.
                showFailureConfirm(command, true);
                break;
        }
    }


    public void setRecognitionWordShow(String str) {
        // Null or empty input becomes "", so the span end below is at least 5. Asterisks are
        // stripped before display.
        str = TextUtils.isEmpty(str) ? "" : str.replaceAll("\\*", "");
        SpannableStringBuilder text = new SpannableStringBuilder("听到了： " + str);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The prefix "听到了： " is five characters, so index 4 is its trailing space and the text
        // starts at 5. The white span covers "听到了" (0 to 3), and the yellow span runs from the
        // space to the end. For "abc" the text is 8 long and the yellow span is 4 to 8.
        text.setSpan(new ForegroundColorSpan(0xFFF7E53B), 4, str.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        recognition_word.setText(text);
    }


    @Override
    public void setScroll(int scroll) {
        // Nothing scrolls unless difference is positive.
        if (difference > 0) {
            // scroll is a percentage of totalHeight. For example, scroll 50 with totalHeight 2000
            // gives offset 1000.
            int offset = (int) (scroll / 100.0 * totalHeight);
            // Scrolling starts only when offset is within four lines of bottomHeight. isScroll
            // blocks a second animation until the running one ends.
            if (offset > (bottomHeight - 4 * lineHeight) && false == isScroll) {
                int scrollDistance = lineHeight * 5;
                int realVal = offset + scrollDistance - totalHeight;
                // This clamps the last step so the view does not scroll more than 20 past the end.
                // With lineHeight 40 the step is 200. At offset 1900 and totalHeight 2000, realVal
                // is 100, so the step becomes 120.
                if (realVal > 0) {
                    scrollDistance = totalHeight - offset + 20;
                }
                // bottomHeight and scrollPosition advance as soon as the animation is set up, not
                // when it ends, so the next check already uses the new bottom.
                bottomHeight += scrollDistance;
                isScroll = true;
                // The animator reads the old scrollPosition as its start before the field is
                // increased on the next line, so these two lines must stay in this order.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(scrollPosition, scrollPosition + scrollDistance).setDuration(1500);
                scrollPosition += scrollDistance;
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int v = (int) animation.getAnimatedValue();
                        tv_word_content.scrollTo(0, v);
                    }
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isScroll = false;
                    }
                });
                valueAnimator.start();
            }
        }
    }


    @Override
    public void setVisibilityUI(int visibility) {
        iv_speaking.setVisibility(visibility);
        ll_wordControl.setVisibility(visibility);
    }


    /**
     * 显示加载进度框
     */
    public void showLoading(String message) {
        // The dialog is skipped once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) { // 页面已经销毁就不再显示弹框
            return;
        }
        // Each call shows a dialog built with its own message, in place of one still showing.
        if (null != dialogLoading && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        dialogLoading = OcftDrDialogUtil.getLoadingDialog(this, message);
        dialogLoading.show();
    }


    public void showLocationWatermark() {
        String isReach = CommonConstants.ANDROID_LOCAL_RECORD_WATER_MARK_LABEL;
        // The watermark is shown only when the label is "1". Nothing here hides it again.
        if ("1".equals(isReach)) {
            tv_location.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 显示小尺寸的位置水印
     */
    public void showSmallLocationWatermark() {
        String isReach = CommonConstants.ANDROID_LOCAL_RECORD_WATER_MARK_LABEL;
        if ("1".equals(isReach)) {
            tv_locationSmall.setVisibility(View.VISIBLE);
        }
    }


    public void startRecognitionUI(Command command) {
        first_entry.setVisibility(View.GONE);
        speed_word_tip.setText(command.getTextGuideTips1() + "： " + command.getTextGuideTips());
        recognition_word.setText("听到了： ");
        speed_recognition_content.setVisibility(View.VISIBLE);
        recognition_count_down_fl.setVisibility(View.VISIBLE);
    }


    @Override
    public void finish() {
        // Every finish ends the record track before the activity closes.
        RecordTrack.endRecord("");
        super.finish();
    }


    private void setTextAndDrawable(TextView view, String text, int drawableId, boolean isWhite) {
        view.setText(text);
        // When isWhite is false, the text is set to orange #ff6600.
        if (!isWhite) {
            view.setTextColor(Color.parseColor("#ff6600"));
        } else {
            view.setTextColor(Color.parseColor("#ffffff"));
        }
        view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableId), null, null, null);
    }

//待确认书页数据

    /**
     * This listener drives the speech recognition UI of the activity from command callbacks. It
     * assumes mContext is this activity.
     */
    public class SpeechRecogControlListener extends BaseControlListener {

        public DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 语音权限获取失败
                ((NewCertificationActivity) mContext).callbackFailed("麦克风权限获取失败");
            }
        };

        /**
         * The constructor is private, so only the enclosing activity creates these listeners.
         */
        private SpeechRecogControlListener() {
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            super.onCommandStart(command, context);
            initCommandTry(command);
            ((NewCertificationActivity) mContext).initVoiceRecognitionUI();
            ((NewCertificationActivity) mContext).setRecognitionState(1);
            // Controls stay disabled while a speech command is running.
            setControlEnabled(false);
        }

        @Override
        public void onCommandProcess(Command command, float second) {
            super.onCommandProcess(command, second);
            // The float is a phase code, not elapsed time: it is floored and switched on, so 2.7
            // runs the case 2 branch. Codes 5 to 7 and anything above 8 do nothing.
            int tip = (int) Math.floor(second);
            switch (tip) {
                case 0:
                    firstEntryAnimation();
                    break;
                case 1:
                    startRecognitionUI(command);
                    break;
                case 2:
                    ((NewCertificationActivity) mContext).recognitionResultShow("01", "", "", command);
                    RecordCountDownTimer recordCountDownTimer = new RecordCountDownTimer(
                            NewCertificationActivity.this, 2000, 1000,
                            new RecordCountDownTimer.CountDownTimerEvent() {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // The label adds one to the whole seconds left. For example,
                                    // 1999 ms left shows 2S and 999 ms left shows 1S, so the 2000
                                    // ms timer counts down 2, 1.
                                    String string = "即将进入下个指令识别录制" + (millisUntilFinished / 1000 + 1) + "S";
                                    exitAnimation(string);
                                }

                                @Override
                                public void onFinish() {}
                            });
                    break;
                case 3:
                    recognition_count_down_img.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    recognition_count_down_img.setVisibility(View.GONE);
                    break;
                case 8:
                    //非补录状态并且是第一个指令处理本地强控
                    if(!mIsAdditionalRecord && command.getChapterIndex() == 0){
                        RecordTrack.recordError("语音识别异常首环节强控");
                        CommandControl.getInstance().setAsrStatus(1,"本");
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCommandProcess(Command command,Object obj) {
            super.onCommandProcess(command, obj);
            if (obj instanceof SpeechRecognizeInfo) {
                SpeechRecognizeInfo speechRecognizeInfo = (SpeechRecognizeInfo) obj;
                if ("0".equals(speechRecognizeInfo.getType())) {
                    recognition_count_down_tip.setVisibility(View.VISIBLE);
                    recognition_count_down_tip.setText(
                            "倒计时 " + Integer.parseInt(speechRecognizeInfo.getInfo()) + "s");
                }
            }
        }

        @Override
        public void onCommandProcess(Command command, String text) {
            super.onCommandProcess(command, text);
            ((NewCertificationActivity) mContext).setRecognitionWordShow(text);
        }

        @Override
        public void onCommandSuccess(Command command) {
            super.onCommandSuccess(command);
            // This resets the counter to its initial -1 and passes it on. The next command then
            // starts with no retries counted.
            tryNumber = -1;
            CallingRecordControl.getInstance(NewCertificationActivity.this).setTryNumber(tryNumber);
            // The UI is torn down only while a context is still set.
            if (mContext != null) {
                ((NewCertificationActivity) mContext).stopRecognition();
                ((NewCertificationActivity) mContext).endRecognitionUI();
            }
        }

        @Override
        public void onCommandStop(Command command) {
            super.onCommandStop(command);
            if (mContext != null) {
                ((NewCertificationActivity) mContext).stopRecognition();
                ((NewCertificationActivity) mContext).endRecognitionUI();
            }
        }

        @Override
        public void onCommandFailed(Command command, String code, String msg) {
            if ("no_permission".equals(code)) {
                // The dialog field is shared with the activity. A new permission dialog is built
                // only when none is showing, so repeated failures do not stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new OcftDrCommonDialog.
                            Builder(mContext).setPositiveButton("确定", onClickListener)
                            .setTitle("权限获取失败")
                            .setMessage("麦克风权限获取失败，请重启App重试！")
                            .create();
                    // The dialog cannot be cancelled, so the user must press the button. That
                    // button reports the failure to the activity.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } else {
                // A code of "0" is shown as result type 04. Every other non-permission code is
                // shown as 03.
                if ("0".equals(code)) {
                    ((NewCertificationActivity) mContext).recognitionResultShow("04", code, msg, command);
                } else {
                    ((NewCertificationActivity) mContext).recognitionResultShow("03", code, msg, command);
                }
            }
        }
    }




    /**
     *  /////////////////////签名相关///////////////////////
     */
    public class LocalSignatureControlListener extends BaseControlListener{

        private LocalSignatureControlListener() {
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            super.onCommandStart(command, context);
            startLocalSignView(command);
        }

        @Override
        public void onCommandSuccess(Command command) {
            super.onCommandSuccess(command);
            endLocalSignView();
        }
    }


    /**
     *  /////////////////////等待签名节点相关///////////////////////
     */
    public class WaitSignControlListener extends BaseControlListener {

        private WaitSignControlListener() {
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            super.onCommandStart(command, context);
            if(command.getBusinessNoForLoop() != null){
                tv_wait_sign_word_content.setVisibility(View.VISIBLE);
                //等待流水号、单据名称显示
                SpannableString spannableString ;
                if(TextUtils.isEmpty(command.getDocumentName())){
                    spannableString = new SpannableString(getString(R.string.wait_sign_busniess_no_tips,
                            command.getBusinessNoForLoop()));
                }else{
                    spannableString = new SpannableString(getString(R.string.wait_sign_busniess_no_doucment_name_tips,
                            command.getBusinessNoForLoop(),command.getDocumentName()));
                }
                // The business number is compiled as a regex pattern. Every occurrence in the
                // built text is colored, not only the first. With EXCLUSIVE_INCLUSIVE, text
                // inserted at the end of a span takes the red color.
                Matcher matcher = Pattern.compile(command.getBusinessNoForLoop()).matcher(spannableString);
                while (matcher.find()) {
                    int matchStart = matcher.start();//匹配开始的位置
                    int matchEnd = matcher.end();//匹配结束的位置
                    //设置指定位置文字的颜色
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")),
                            matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                tv_wait_sign_word_content.setText(spannableString);
            }
            // This flag is cleared each time the node starts. Only phase 200 or a 400 notify
            // failure sets it back to true.
            needReadComplete = false;
            //等待签名中，显示签名提示
            if(CommonConstants.needAiSignAction()){
                wait_sign_tip_fl.setVisibility(View.VISIBLE);
                wait_sign_tip.setVisibility(View.VISIBLE);
            }
            ((NewCertificationActivity) mContext).showWaitSign(command);
            endRecognitionUI(command, true);
        }

        @Override
        public void onCommandProcess(Command command, float second) {
            super.onCommandProcess(command, second);
            // Here the float is a status code as well: 100 starts loading and 200 ends it. Exact
            // comparison works because both are whole numbers that a float holds exactly.
            if(100.0f == second){
                showLoading("正在加载中...");
            }else if(200.0f == second){
                hideLoading();
                needReadComplete = true;
                refreshShowFileNextBtn(true);
            }
        }

        @Override
        public void onControlPause(Command command) {
            super.onControlPause(command);

        }

        @Override
        public void onCommandProcess(Command command, Object obj) {
            super.onCommandProcess(command, obj);
            hideLoading();
            Map resultMap = (Map) obj;
            // The value is compared with equals against the string "400", so only a String status
            // matches. A null map skips the dialog, but loading has already been hidden above. Any
            // non-Map object fails on the cast.
            if(resultMap != null && "400".equals(resultMap.get("failStatus"))){
                // 通知可签名失败
                needReadComplete = true;
                refreshShowFileNextBtn(true);
                // 对话框提示,点击重试
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类","等待签名指令","获取签名失败",resultMap.toString());
                OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(mContext)
                        .setMessage("双录系统通知可签名状态失败，点击重试再次推送")
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                //显示转圈
                                showLoading("正在加载中...");
                                // The retry count is zeroed before the state is pushed again, so a
                                // manual retry gets a full set of automatic attempts.
                                WaitSignCommand.getInstance(NewCertificationActivity.this).setCurrentRetryTimes(0);
                                WaitSignCommand.getInstance(NewCertificationActivity.this).updateWaitSignState();
                            }
                        }).setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                }).create();
                // The user must choose retry or cancel. Cancel only closes the dialog and leaves
                // read completion enabled.
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        @Override
        public void onCommandSuccess(Command command) {
            super.onCommandSuccess(command);
            //等待签名成功后，隐藏流水号
            if(command.getBusinessNoForLoop() != null){
                tv_wait_sign_word_content.setText("");
                tv_wait_sign_word_content.setVisibility(View.GONE);
            }
            ((NewCertificationActivity) mContext).endSuspendView();
        }
    }


    public class SuspendControlListener extends BaseControlListener{

        private SuspendControlListener() {
        }

        @Override
        public void onControlPause(Command command) {
            super.onControlPause(command);
        }

        @Override
        public void onCommandProcess(Command command, float second) {
            super.onCommandProcess(command, second);
        }

        @Override
        public void onCommandSuccess(Command command) {
            super.onCommandSuccess(command);
            ((NewCertificationActivity) mContext).endSuspendView();
        }

        @Override
        public void onCommandStart(Command command, Context context) {
            super.onCommandStart(command, context);
            ((NewCertificationActivity) mContext).showSuspendView(command);
            // INVISIBLE keeps the button's layout space while suspended. onCommandStop shows it
            // again.
            iv_completeRecord.setVisibility(View.INVISIBLE);
            endRecognitionUI(command, false);
            setControlEnabled(false);
        }

        @Override
        public void onCommandStop(Command command) {
            super.onCommandStop(command);
            showView(iv_completeRecord);
        }
    }

	
	
    public class ShowFileControlListener extends BaseControlListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        private ShowFileControlListener() {
        }

        @Override
        public void onCommandStart(final Command currentCommand, final Context context) {
        	// When the result of PatchProxy.proxy has isSupported set, the whole method body is skipped, including
        	// the super call. Every override below repeats this guard with its own numeric id.
        	if(PatchProxy.proxy(new Object[]{currentCommand,context}, this,changeQuickRedirect,false,6750,new Class[]{Command.class,Context.class},Void.TYPE).isSupported) return;
            super.onCommandStart(currentCommand,context);
          	setAiResultRole(currentCommand);
			// The adapters are dropped here and then rebuilt for this command just below.
			fileNodeAdapter = null;
			fileTitleAdapter = null;

			ll_wordControl.setVisibility(View.GONE);

			// Fill in the activity-level detection result only when the command has none, so a
			// result already set by newToOld is kept.
			if(mCurrentCommand.getDetectionResult() == null){
				mCurrentCommand.setDetectionResult(detectionResults);
			}

            ((NewCertificationActivity) mContext).setFileNodeAdapter(currentCommand);
			((NewCertificationActivity) mContext).setFileTitleAdapter(1);
        }

        @Override
        public void onCommandFailed(final Command currentCommand, String errorCode, String errorMessage) {
        	if(PatchProxy.proxy(new Object[]{currentCommand,errorCode,errorMessage}, this,changeQuickRedirect,false,6754,new Class[]{Command.class,String.class,String.class},Void.TYPE).isSupported) return;

            // The failure is reported first, and only then are the views hidden and the file view
            // reset.
            super.onCommandFailed(currentCommand, errorCode, errorMessage);
            ((NewCertificationActivity) mContext).showFileErrorView(currentCommand, errorCode, errorMessage);
            hideViewByEnabled();
            resetShowFileView();
        }

        @Override
        public void onCommandProcess(Command currentCommand, final Object pregress) {
        	if(PatchProxy.proxy(new Object[]{currentCommand,pregress}, this,changeQuickRedirect,false,6752,new Class[]{Command.class,Object.class},Void.TYPE).isSupported) return;

            super.onCommandProcess(currentCommand, pregress);

            if (pause_after_tip_ll.getVisibility() == View.VISIBLE) {
                pause_after_tip_ll.setVisibility(View.GONE);
            }
            if(pregress != null && pregress instanceof DocumentInfo) {
                // Clear the read callback before removing the old fragment so that it can no
                // longer report into the next document. Setting the field to null lets a later
                // String progress create a fresh fragment.
                if(docWebViewFragment != null){ //webview正在播放，先停止
					docWebViewFragment.setReadCompleteInf(null);
                    getSupportFragmentManager().beginTransaction().remove(docWebViewFragment).commit();//删除webview界面
                    docWebViewFragment = null;
                }
                resetShowFileView();

                ((NewCertificationActivity) mContext).showFileStartView(currentCommand);

                DocumentInfo documentInfo = (DocumentInfo) pregress;
                ((NewCertificationActivity) mContext).showFileView(currentCommand, documentInfo);

                if (!TextUtils.isEmpty(documentInfo.getTip())) {
                    PAFFToast.showCenter(documentInfo.getTip());
                }

                // White while a document is shown. Stop and success switch back to the speech
                // drawable.
                show_file_ll.setBackgroundColor(Color.WHITE);
            } else if (mContext != null && pregress != null && pregress instanceof String){
				String webViewUrl = CommonConstants.getH5Url();
				if(show_file_web != null){
					// INVISIBLE rather than GONE, so the tip keeps its layout space while the page
					// loads.
					pause_after_tip_ll.setVisibility(View.INVISIBLE);
					show_file_background.setVisibility(View.VISIBLE);
					// For occupational commands the progress string is itself the page URL.
					// Otherwise it is passed as JS parameters and the page loads the H5 URL from
					// CommonConstants.
					if (currentCommand.isOccupational()){
						webViewUrl = (String) pregress;
					} else {
						currentCommand.setJsParams((String) pregress);
					}
				    currentCommand.setWebviewUrl(webViewUrl);
					DrLogger.d("COMMON", ">>>>>>>>>>webView加载："+webViewUrl);
					docWebViewFragment = DocWebViewFragment.newInstance(currentCommand);
					docWebViewFragment.setReadCompleteInf(new DocWebViewFragment.ReadCompleteInf() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void newToOld(String s) {
							if(PatchProxy.proxy(new Object[]{s}, this,changeQuickRedirect,false,6759,new Class[]{String.class},Void.TYPE).isSupported) return;

							try{
								// A missing or unparsable detection payload is only logged, and
								// the command keeps its previous detection result. Any exception
								// is caught here, not just JSON errors.
								CertificateDetectionResults certificateDetectionResults = CertificateDetectionResultsManager.getCertificateDetectionResults(s,currentCommand,params.get("businessNo"));
								mCurrentCommand.setDetectionResult(certificateDetectionResults);
							}catch (Exception e){
								DrLogger.e("RECORDING", "解析异常");
							}
						}

						@Override
						public void readDocStart() {
							if(PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,6757,new Class[]{},Void.TYPE).isSupported) return;

							((NewCertificationActivity) ShowFileControlListener.this.mContext).showFileStartView(currentCommand);
							// This is true only when ReadCompletedClick is "0". Otherwise it stays
							// false until readComplete() sets it.
							needReadComplete = "0".equals(currentCommand.getReadCompletedClick());
							show_file_background.setVisibility(View.GONE);
							show_file_ll.setVisibility(View.VISIBLE);
							show_file_loading_tip.setVisibility(View.GONE);
							show_file_fl.setVisibility(View.GONE);
							show_file_web.setVisibility(View.VISIBLE);
							show_file_error_ll.setVisibility(View.GONE);
							show_file_error_content_ll.setVisibility(View.GONE);
                            countDownNextSetup(currentCommand, true);
							controlAudioPlayer(true);
						}

						@Override
						public void readAbnormal(String s) {
							if(PatchProxy.proxy(new Object[]{s}, this,changeQuickRedirect,false,6758,new Class[]{String.class},Void.TYPE).isSupported) return;

							try {
								JSONObject obj = new JSONObject(s);
								// 获得结果
								String resultsType = obj.getString("resultsType");

								// failedType and failedReason stay null when absent, and
								// documentType falls back to "". A missing resultsType throws, so
								// nothing is recorded.
								String failedType = null;
								if(obj.has("failedType")){
                                    failedType = obj.getString("failedType");
                                }

								String failedReason = null;
								if(obj.has("failedReason")){
                                    failedReason = obj.getString("failedReason");
                                }

								String documentType = "";
								if(obj.has("documentType")){
                                    documentType = obj.getString("documentType");
                                }

                                // The result is stamped with the current audio time from the
                                // chronometer and stored under the current chapter and command
                                // index.
                                QualityResult.CmdAiResult audioProQualityInsResultInfo = QualityResultControl.getInstance().createDocumentFixedDetection(
									CertificationChronometer.getInstance().getAudioTime() ,
									resultsType, failedType, failedReason,documentType);
								//添加结果到文档结果集中
								QualityResultControl.getInstance().updateCmdAiResult(
										mCurrentCommand.getChapterIndex(), mCurrentCommand.getCommandIndex(),
										audioProQualityInsResultInfo);
							} catch (JSONException e) {
								DrLogger.e("RECORDING","解析异常");
							}
						}

						@Override
						public void onNextAndCheck(boolean isNext) {
							if(PatchProxy.proxy(new Object[]{new Byte(isNext ? (byte) 1 : (byte) 0)}, this,changeQuickRedirect,false,6760,new Class[]{boolean.class},Void.TYPE).isSupported) return;

							// true cancels this command with code "03". false resumes the paused
							// command.
							if(isNext){
								// 取消该语句
								CommandControl.getInstance().cancelThisCommand("03");
							}else{
								// 继续往下
								CommandControl.getInstance().resumeCommand(null);
							}
						}

						@Override
						public void readComplete() {
							if(PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,6756,new Class[]{},Void.TYPE).isSupported) return;

							needReadComplete = true;
							controlAudioPlayer(true);
						}
					});
					// replace() puts the fragment into show_file_web under the tag
					// "webviewFragment", so at most one web fragment sits in that container.
					getSupportFragmentManager().beginTransaction().replace(R.id.show_file_web, docWebViewFragment, "webviewFragment").commit();
					// The helper is created once per activity. Only its listener is replaced for
					// each document.
					if(keyBoardHelper == null){
                        keyBoardHelper = new KeyBoardHelper(NewCertificationActivity.this);
                    }
					keyBoardHelper.setOnKeyBoardChangeListener(new KeyBoardHelper.OnKeyBoardChangeListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void OnKeyBoardChange(boolean isShow, int keyboardHeight) {
							if(PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0),keyboardHeight}, this,changeQuickRedirect,false,6761,new Class[]{boolean.class,int.class},Void.TYPE).isSupported) return;

							// The pause controls are hidden while the soft keyboard is up and
							// shown again when it closes.
							if(isShow){
								pause_content_ll.setVisibility(View.GONE);
							}else{
								pause_content_ll.setVisibility(View.VISIBLE);
							}
						}
					});
				}
			}
		}

		@Override
		public void onCommandStop(Command currentCommand) {
			if(PatchProxy.proxy(new Object[]{currentCommand}, this,changeQuickRedirect,false,6755,new Class[]{Command.class},Void.TYPE).isSupported) return;

			super.onCommandStop(currentCommand);
			((NewCertificationActivity) mContext).vibratorDeviceHint();
			((NewCertificationActivity) mContext).lightDeviceHint();
			hideViewByEnabled();
            show_file_ll.setBackgroundResource(R.drawable.dr_bg_speech_recognition);

            resetShowFileView();

        }

        @Override
        public void onCommandSuccess(Command currentCommand) {
        	if(PatchProxy.proxy(new Object[]{currentCommand}, this,changeQuickRedirect,false,6751,new Class[]{Command.class},Void.TYPE).isSupported) return;

			super.onCommandSuccess(currentCommand);

			// Put back the initial value -1 and pass it to CallingRecordControl, so the next
			// command starts a fresh attempt count.
			tryNumber = -1;
			CallingRecordControl.getInstance(NewCertificationActivity.this).setTryNumber(tryNumber);

			((NewCertificationActivity) mContext).vibratorDeviceHint();
			((NewCertificationActivity) mContext).lightDeviceHint();
			hideViewByEnabled();
			show_file_ll.setBackgroundResource(R.drawable.dr_bg_speech_recognition);

        }

        @Override
        public void onCommandProcess(Command currentCommand, float pregress) {
        	if(PatchProxy.proxy(new Object[]{currentCommand,pregress}, this,changeQuickRedirect,false,6753,new Class[]{Command.class,float.class},Void.TYPE).isSupported) return;

            super.onCommandProcess(currentCommand, pregress);
            // Exact float comparison: 100 ends the loading state and 1 enables the controls. Every
            // other value is ignored.
            if(pregress == 100){
                fileNodeAdapter.setLoadingState(false);
            }else if(pregress == 1){
                setControlEnabled(true);
            }
        }
    }


    public class  BroadcastControlListener extends BaseControlListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        private BroadcastControlListener() {
        }

        @Override
        public void onCommandStart(final Command currentCommand, Context context) {
        	if(PatchProxy.proxy(new Object[]{currentCommand,context}, this,changeQuickRedirect,false,6735,new Class[]{Command.class,Context.class},Void.TYPE).isSupported) return;

            super.onCommandStart(currentCommand, context);
            // Visibility and movement changes are posted to the UI thread.
            // setControlEnabled(false) below runs directly, so it may run before this Runnable.
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                	if(PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect,false,6743,new Class[]{},Void.TYPE).isSupported) return;

                    setVisibilityUI(View.VISIBLE);
                    // Both flags stay true until stop resets them. Success resets neither.
                    isNoSound = true;
                    broadcastCommandStrat = true;
                    // YBMovementMethod swallows touches so the text cannot be scrolled while it is
                    // spoken. Fail, stop and success restore ScrollingMovementMethod.
                    tv_word_content.setMovementMethod(new YBMovementMethod());
                }
            });
			setControlEnabled(false);

        }

        @Override
        public void onCommandFailed(Command currentCommand, String errorCode, String exception) {
        	if(PatchProxy.proxy(new Object[]{currentCommand,errorCode,exception}, this,changeQuickRedirect,false,6736,new Class[]{Command.class,String.class,String.class},Void.TYPE).isSupported) return;

            super.onCommandFailed(currentCommand, errorCode, exception);
            tv_word_content.setMovementMethod(ScrollingMovementMethod.getInstance());
			// On the first chapter of a normal recording, with the flag set to "1", no dialog
			// appears. Speak status 1 is set on CommandControl instead.
			if(!mIsAdditionalRecord && currentCommand.getChapterIndex() == 0 && TextUtils.equals("1", CommonConstants.ASR_TTS_EXCEPTIONON)){
				RecordTrack.recordError("语音播报异常首环节强控");
				CommandControl.getInstance().setSpeakStatus(1);
			}else{
				// The retry label is passed only while retryCount is below 3. For example,
				// failures one to three offer retry, and from the fourth on the second label is
				// null. Success and nextCommand both reset the count to 0.
				if(retryCount < 3){
					retryCount++;
					exceptionShowDialog("取消","重试",exception, nextCommand, tryListener);
				}else{
					exceptionShowDialog("取消",null,exception, nextCommand, tryListener);
				}
			}
        }

        public DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	if(PatchProxy.proxy(new Object[]{dialog,which}, this,changeQuickRedirect,false,6741,new Class[]{DialogInterface.class,int.class},Void.TYPE).isSupported) return;

                dialog.dismiss();

                ((NewCertificationActivity)BroadcastControlListener.this.mContext).breakRecord("取消录制");

            }
        };

        public DialogInterface.OnClickListener nextCommand = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
            	if(PatchProxy.proxy(new Object[]{dialog,which}, this,changeQuickRedirect,false,6742,new Class[]{DialogInterface.class,int.class},Void.TYPE).isSupported) return;

                dialog.dismiss();
                isNoSound = false;
				retryCount = 0;
				// During a call or ringing the command is not advanced. The choice is stored
				// instead, with 1 for next here and 0 for retry in tryListener.
				if(!CallingRecordControl.getInstance(NewCertificationActivity.this).isCallOrRing()) {
					CommandControl.getInstance().execNextCommand();
				}else{
					CallingRecordControl.getInstance(NewCertificationActivity.this).setCallingBtnClick(1);
				}
            }
        };

		public DialogInterface.OnClickListener tryListener = new DialogInterface.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(PatchProxy.proxy(new Object[]{dialog,which}, this,changeQuickRedirect,false,6740,new Class[]{DialogInterface.class,int.class},Void.TYPE).isSupported) return;

				dialog.dismiss();
				if(!CallingRecordControl.getInstance(NewCertificationActivity.this).isCallOrRing()) {
					CommandControl.getInstance().execFromCurrentCommand();
				}else{
					CallingRecordControl.getInstance(NewCertificationActivity.this).setCallingBtnClick(0);
				}
			}
		};

        @Override
        public void onCommandStop(Command currentCommand) {
        	if(PatchProxy.proxy(new Object[]{currentCommand}, this,changeQuickRedirect,false,6738,new Class[]{Command.class},Void.TYPE).isSupported) return;

            super.onCommandStop(currentCommand);
            setVisibilityUI(View.GONE);
            isNoSound = false;
            broadcastCommandStrat = false;
            // Drop any pending message 2 so that it does not fire after the broadcast has stopped.
            if(mHandler.hasMessages(MSG_SHOW_BROADCAST_DIALOG)){
                mHandler.removeMessages(MSG_SHOW_BROADCAST_DIALOG);
            }
            tv_word_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        @Override
        public void onCommandSuccess(Command currentCommand) {
        	if(PatchProxy.proxy(new Object[]{currentCommand}, this,changeQuickRedirect,false,6737,new Class[]{Command.class},Void.TYPE).isSupported) return;

            super.onCommandSuccess(currentCommand);
            setVisibilityUI(View.GONE);
            retryCount = 0;
            tv_word_content.setMovementMethod(ScrollingMovementMethod.getInstance());


        }

        @Override
        public void onCommandProcess(Command currentCommand, float percentage) {
        	if(PatchProxy.proxy(new Object[]{currentCommand,percentage}, this,changeQuickRedirect,false,6739,new Class[]{Command.class,float.class},Void.TYPE).isSupported) return;

            super.onCommandProcess(currentCommand, percentage);
            ((NewCertificationActivity) mContext).scrollChapterContent(currentCommand, percentage);
        }
    }

    /**
     * Adds no behaviour of its own and relies entirely on BaseControlListener.
     */
    public class ShowTipControlListener extends BaseControlListener{
        private ShowTipControlListener() {
        }
    }


    public class  TipRecordGuideControlListener extends BaseControlListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        private TipRecordGuideControlListener() {
        }

        @Override
        public void onCommandFailed(final Command currentCommand, String errorCode, String errorMessage) {
        	if(PatchProxy.proxy(new Object[]{currentCommand,errorCode,errorMessage}, this,changeQuickRedirect,false,6776,new Class[]{Command.class,String.class,String.class},Void.TYPE).isSupported) return;

            super.onCommandFailed(currentCommand, errorCode, errorMessage);
            // Failure and success both restore the recording view and the word control. Only
            // failure shows a toast.
            setRecVisibility();
            ll_wordControl.setVisibility(View.VISIBLE);
            PAFFToast.showCenter("语音播报失败");
        }

        @Override
        public void onCommandSuccess(Command currentCommand) {
        	if(PatchProxy.proxy(new Object[]{currentCommand}, this,changeQuickRedirect,false,6777,new Class[]{Command.class},Void.TYPE).isSupported) return;

            super.onCommandSuccess(currentCommand);
            setRecVisibility();
            ll_wordControl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 拦截触摸事件，播报期间文本不可滚动
     */
    public class YBMovementMethod extends ScrollingMovementMethod {
        public static ChangeQuickRedirect changeQuickRedirect;

        private YBMovementMethod() {
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            // Always returns true, so every touch is consumed and nothing scrolls.
            return true;
        }
    }


    /**
     * Handles the two buttons of the supplementary-record dialog. Right speaks a tip and then
     * restarts the command sequence in supplement mode. Left only closes the dialog.
     */
    public class AdditionalRecordDialogListener implements OnCompleteListener {
        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

        /**
         * True from the moment the spoken tip is requested. It blocks both a second right press
         * and dismissal through the left button.
         */
        public boolean isSpeaking = false;

        private AdditionalRecordDialogListener() {
        }

        @Override
        public boolean onRight(DialogInterface mDialog) {
            // Hot-patch hook: an installed patch may take over this method.
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{mDialog}, this, changeQuickRedirect, false, 6724, new Class[]{DialogInterface.class}, boolean.class);
            if (patchResult.isSupported) {
                return ((Boolean) patchResult.result).booleanValue();
            }
            // Once the tip has started, further presses are swallowed so the tip is not spoken
            // twice and recording is not started twice.
            if (isSpeaking) {
                return true;
            }
            // Supplementary recording is refused while a call is active or ringing; the dialog
            // stays open so the user can retry after hanging up.
            if (CallingRecordControl.getInstance(NewCertificationActivity.this).isCallOrRing()) {
                return true;
            }
            // The flag is set only when the detector exists. A null detector does not stop the
            // flow.
            if (sameFrameDetectionControl != null) {
                sameFrameDetectionControl.isAdditionRecord.set(true);
            }
            // The listener is set before speaking starts so that the success or failure callback
            // for this tip reaches it.
            PASynthesizerControl.getInstance(mContext).setControlListener(new ISynthesizerControlListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSpeakSuccess(final int taskId) {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(taskId)}, this, changeQuickRedirect, false, 6726, new Class[]{int.class}, void.class);
                    if (patchResult.isSupported) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6728, new Class[0], void.class);
                            if (patchResult.isSupported) {
                                return;
                            }
                            mDialog.dismiss();
                            // The call state is checked again after the tip, because a call may
                            // arrive while it is being spoken.
                            if (CallingRecordControl.getInstance(NewCertificationActivity.this).isCallOrRing()) {
                                PAFFToast.showCenter("电话挂断后，请重新进行补录");
                                return;
                            }
                            additionalRecord(false);
                            mIsAdditionalRecord = true;
                            // The supplement results are initialised from the same node items
                            // before the commands are built and run from the start.
                            QualityResultControl.getInstance().initSupplementResult(CertificationManager.getInstance().getNodeItems());
                            CommandControl.getInstance().initCommandControl(mContext, CertificationManager.getInstance().getNodeItems(), false, breakExpCallBack);
                            CommandControl.getInstance().execFromStart();
                            // Recording is flagged only after the command sequence has been
                            // started.
                            CallingRecordControl.getInstance(NewCertificationActivity.this).setRecording(true);
                        }
                    });
                }

                @Override
                public void onSpeakBegin(int taskId) {
                }

                @Override
                public void onSpeakBeginFirst(int taskId) {
                }

                @Override
                public void onSpeakProgress(float beginPer, int beginPos) {
                }

                @Override
                public boolean onCompleted(int taskId) {
                    return false;
                }

                @Override
                public boolean onPreError(int errId, int taskId) {
                    return false;
                }

                @Override
                public void onSpeakFailed(final int speakId, final int errorCode) {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(speakId), new Integer(errorCode)}, this, changeQuickRedirect, false, 6727, new Class[]{int.class, int.class}, void.class);
                    if (patchResult.isSupported) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6729, new Class[0], void.class);
                            if (patchResult.isSupported) {
                                return;
                            }
                            // A failed tip still leads into the same recording start as a
                            // successful one, so a speech error never blocks supplementary
                            // recording.
                            PAFFToast.showCenter("语音播报失败");
                            mDialog.dismiss();
                            if (CallingRecordControl.getInstance(NewCertificationActivity.this).isCallOrRing()) {
                                PAFFToast.showCenter("电话挂断后，请重新进行补录");
                                return;
                            }
                            additionalRecord(false);
                            mIsAdditionalRecord = true;
                            QualityResultControl.getInstance().initSupplementResult(CertificationManager.getInstance().getNodeItems());
                            CommandControl.getInstance().initCommandControl(mContext, CertificationManager.getInstance().getNodeItems(), false, breakExpCallBack);
                            CommandControl.getInstance().execFromStart();
                            CallingRecordControl.getInstance(NewCertificationActivity.this).setRecording(true);
                        }
                    });
                }
            });
            // The voice code is set globally on the factory before the tip is requested.
            TTSFactory.setVoiceCode(CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
            PASynthesizerControl.getInstance(mContext).startSpeaking(CommonConstants.PATCH_RECORD_VOICE_TIPS, "", CommonConstants.TTS_GUIDE_SPEAK_VOICE_CODE, "", -999, 0);
            // Set after startSpeaking, so onLeft keeps the dialog open from this point on. Nothing
            // shown here resets it to false.
            isSpeaking = true;
            return true;
        }

        @Override
        public boolean onLeft(DialogInterface di) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{di}, this, changeQuickRedirect, false, 6725, new Class[]{DialogInterface.class}, boolean.class);
            if (patchResult.isSupported) {
                return ((Boolean) patchResult.result).booleanValue();
            }
            // The dialog stays open while the tip is being spoken.
            if (!isSpeaking) {
                di.dismiss();
            }
            return true;
        }
    }


    // Static bridges through which the anonymous listeners reach private members.
    public static void accessUploadPromptDialog(NewCertificationActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6569, new Class[]{NewCertificationActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.uploadPromptDialog();
    }


    public static void accessShowCertificationDialog(NewCertificationActivity activity, int type, String reason) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(type), reason}, null, changeQuickRedirect, true, 6570, new Class[]{NewCertificationActivity.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.showCertificationDialog(type, reason);
    }


    public static void accessShowVoiceUi(NewCertificationActivity activity, double mic) {
        if (PatchProxy.proxy(new Object[]{activity, new Double(mic)}, null, changeQuickRedirect, true, 6571, new Class[]{NewCertificationActivity.class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.showVoiceUi(mic);
    }


    public static void accessRequestScreenRecordPermission(NewCertificationActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6572, new Class[]{NewCertificationActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.requestScreenRecordPermission();
    }


    public static void accessGetLocationToStartRecord(NewCertificationActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6573, new Class[]{NewCertificationActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.getLocationToStartRecord();
    }


    public static void accessPrepareRecorder(NewCertificationActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 6574, new Class[]{NewCertificationActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.prepareRecorder();
    }


    /**
     * Cancels a session the user ended by hand. completeRecord() runs first so recording stops
     * before logs and pre-warnings are uploaded. The listener gets error code 1000 before
     * finish(str) closes the screen, so it still sees a live activity.
     */
    private void breakRecord(final String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6458, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        completeRecord();
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "退出双录", " breakRecord()，中断录制", str + " ,App=示例应用,SDKVersion = 37.0.1");
        OcftLogHttpUtil.getInstance().uploadLogData();
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();
        // The tracking event carries the business number and a fixed reason, so every call from
        // here is reported as a manual cancel.
        Map<String, Object> map = new HashMap<>();
        map.put("条形码号", CertificationManager.getInstance().getAiSettings().getBusinessNo());
        map.put("取消原因", "手动取消");
        SkyEyeUtil.onEvent(this, "取消录制", "双录中_点击_取消录制", map);
        this.onCertificationListener.onCertificationError(this, 1000);
        finish(str);
    }


    /**
     * Maps the on-screen signing frame into camera preview pixels and stores it in signAiResult as
     * strings. Values are scaled by the ratio of the tip view to its container, then centred.
     */
    private void calculateBox() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int width = this.wait_sign_tip_fl.getWidth();
        int height = this.wait_sign_tip_fl.getHeight();
        int tipWidth = this.wait_sign_tip.getWidth();
        int tipHeight = this.wait_sign_tip.getHeight();
        // Before layout the tip view measures 0x0, so no box is stored and any earlier
        // signAiResult is left as it was.
        if (tipWidth == 0 || tipHeight == 0) {
            DrLogger.d("CERTIFICATION", "没有获取到检测框");
            return;
        }
        // Example: with a preview width of 1280, a container 640 wide and a tip 320 wide, the box
        // width is 1280*320/640 = 640 and the left margin is (1280-640)/2 = 320. Integer division
        // truncates, so odd leftovers are dropped.
        int boxWidth = (CommonConstants.CAMERA_PREVIEW_WIDTH * tipWidth) / width;
        int boxHeight = (CommonConstants.CAMERA_PREVIEW_HEIGHT * tipHeight) / height;
        int marginUp = (CommonConstants.CAMERA_PREVIEW_HEIGHT - boxHeight) / 2;
        int marginLeft = (CommonConstants.CAMERA_PREVIEW_WIDTH - boxWidth) / 2;
        // Created lazily so that repeated calls update one shared AISign rather than replacing it.
        if (this.signAiResult == null) {
            this.signAiResult = new QualityResult.AISign();
        }
        this.signAiResult.setHeight(String.valueOf(boxHeight));
        this.signAiResult.setWidth(String.valueOf(boxWidth));
        this.signAiResult.setMarginLeft(String.valueOf(marginLeft));
        this.signAiResult.setMarginUp(String.valueOf(marginUp));
    }


    /**
     * Builds the result page. With every node recorded, it offers "supplementary" or "confirm" and
     * marks recording off. Otherwise it offers only ok_complete and marks recording on.
     */
    private void certificationResultShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.resultImg.setVisibility(View.GONE);
        this.recordresultBackgroundImg.setVisibility(View.VISIBLE);
        this.recordresultBackgroundImg.setVisibility(View.GONE);
        findViewById(R.id.ok_complete).setVisibility(View.VISIBLE);
        this.additional_record.setVisibility(View.GONE);
        this.noSupplementaryrecordingTv.setVisibility(View.GONE);
        this.certificationmasterRecordresultTipTv.setVisibility(View.GONE);
        this.recordResultBackgroundImg.setVisibility(View.VISIBLE);
        // Both branches first reset the views to a common state, then switch on only the controls
        // that branch uses.
        if (QualityResultControl.getInstance().isRecordAllNode()) {
            findViewById(R.id.ok_complete).setVisibility(View.GONE);
            this.resultImg.setImageResource(R.drawable.dr_ic_recorded);
            this.resultImg.setVisibility(View.VISIBLE);
            this.additional_record.setVisibility(View.GONE);
            this.recordresultBackgroundContent.setVisibility(View.VISIBLE);
            this.recordresultBackgroundImg.setVisibility(View.VISIBLE);
            this.supplementaryrecordingTv.setVisibility(View.VISIBLE);
            this.noSupplementaryrecordingTv.setVisibility(View.VISIBLE);
            this.certificationmasterRecordresultTipTv.setVisibility(View.VISIBLE);
            this.supplementaryrecordingTv.setOnClickListener(new ocftDrMultiClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMultiClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6673, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RecordTrack.recordEvent("点击补充录制");
                    SupplementaryRerecordingDialog newInstance = SupplementaryRerecordingDialog.newInstance();
                    newInstance.show(NewCertificationActivity.this.getFragmentManager(), "recordDialog");
                    // The listener is set after show(); the dialog must not complete before this
                    // line runs.
                    newInstance.setOnCompleteListener(new AdditionalRecordDialogListener());
                }
            });
            this.noSupplementaryrecordingTv.setOnClickListener(new ocftDrMultiClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onMultiClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6674, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RecordTrack.recordEvent("点击确认完成");
                    // Re-checked at click time, not taken from the branch above, because node
                    // state can change while the page is open, for example after a supplementary
                    // recording.
                    if (QualityResultControl.getInstance().isRecordAllNode()) {
                        NewCertificationActivity.accessUploadPromptDialog(NewCertificationActivity.this);
                        return;
                    }
                    // tips is set before the dialog opens so that showCertificationDialog can read
                    // it.
                    NewCertificationActivity.this.tips = "尚未完成全部节点录制，是否确认结束?";
                    NewCertificationActivity.accessShowCertificationDialog(NewCertificationActivity.this, 1, "未完成全部节点录制是否确认结束，点击确认");
                }
            });
            // Marks recording finished for call monitoring on the all-nodes page. The other branch
            // sets it true.
            CallingRecordControl.getInstance(this).setRecording(false);
            return;
        }
        CallingRecordControl.getInstance(this).setRecording(true);
        this.supplementaryrecordingTv.setVisibility(View.GONE);
        findViewById(R.id.ok_complete).setOnClickListener(new ocftDrMultiClickListener() {
            public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6676, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecordTrack.recordEvent("点击确认完成");
                if (QualityResultControl.getInstance().isRecordAllNode()) {
                    NewCertificationActivity.accessUploadPromptDialog(NewCertificationActivity.this);
                    return;
                }
                RecordTrack.recordError("未完成全部节点录制是否确认结束，点击确认");
                NewCertificationActivity.this.tips = "尚未完成全部节点录制，是否确认结束?";
                NewCertificationActivity.accessShowCertificationDialog(NewCertificationActivity.this, 1, "未完成全部节点录制是否确认结束，点击确认");
            }
        });
    }


    /**
     * Sets the location code to the "not available" text first, so the parameter is never left
     * unset. When a location watermark is needed, the user must answer a dialog; otherwise
     * recording is prepared straight away. The argument i is not read.
     */
    private void checkCurrentRole(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 6448, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.params.put("locationCode", "无法获取到地理位置");
        if (needLocationWatermark()) {
            // "0" selects the weak-control dialog, which can exit or continue. Any other value
            // gives the strong-control dialog, which can only exit.
            if ("0".equals(CommonConstants.ANDROID_LOCAL_WATER_MARK_CONTROL)) {
                this.dialog = new OcftDrCommonDialog.Builder(this.mContext).setNegativeButton("退出录制", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 6664, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                        breakRecord( "位置水印弱控退出");
                    }
                }).setPositiveButton("继续录制（不建议）", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 6661, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                        prepareRecord();
                    }
                }).setMessage("未获取到地址位置信息，请打开定位和网络后进行双录。").create();
                // Continuing without a location is recorded as an agent location exception, but
                // only when the quality or record watermark flag is "1".
                if (CommonConstants.ANDROID_LOCAL_QUALITY_WATER_MARK.equals("1") || CommonConstants.ANDROID_LOCAL_RECORD_WATER_MARK_LABEL.equals("1")) {
                    this.isSetLocationAbnormal = true;
                    setUserLocationExceptionResult("1", "03", "代理人位置异常");
                }
            } else {
                this.dialog = new OcftDrCommonDialog.Builder(this.mContext).setPositiveButton("退出录制", new DialogInterface.OnClickListener() {
                    public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 6665, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                        breakRecord( "位置水印强控退出");
                    }
                }).setMessage("未获取到地址位置信息，请打开定位和网络后进行双录。").create();
            }
            // The dialog is not cancelable, so the user has to press a button; back or an outside
            // tap cannot skip the location decision.
            this.dialog.setCancelable(false);
            this.dialog.show();
            return;
        }
        prepareRecord();
    }


    /**
     * Three outcomes. If the check over strArr passes, go straight to the location lookup. If
     * getPermissionTime returns false, only the rejection dialog is shown, with false as its last
     * argument. Otherwise the user is asked first and the request goes out with code 311.
     */
    private void checkLocationPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String[] strArr = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        if (AndPermission.hasPermission(this, strArr)) {
            getLocationToStartRecord();
        } else if (!PermissionUtil.getPermissionTime(this, strArr)) {
            PermissionUtil.permissionErrorDialog(this, getString(R.string.permission_loc_reject_tips), false);
        } else {
            PermissionUtil.permissionDialog(this, getString(R.string.apply_loc_permission), new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 6656, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Sent before the dialog is dismissed. The result comes back under request
                    // code 311.
                    AndPermission.with(NewCertificationActivity.this).requestCode(311).permission(strArr).send();
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 6657, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    PermissionUtil.checkDisagreePermission(NewCertificationActivity.this, strArr);
                    dialogInterface.dismiss();
                }
            });
        }
    }


    /**
     * Same three-way flow as the location check, for camera, audio, phone state and storage. Only
     * the passing path starts call monitoring and the preview.
     */
    private void checkNecessaryPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String[] strArr = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (AndPermission.hasPermission(this, strArr)) {
            CallingRecordControl.getInstance(this).callingMonitor();
            // hasPermission is set before startPreview() so anything that runs during preview
            // start already sees the granted state.
            this.hasPermission = true;
            this.control.startPreview();
        } else if (!PermissionUtil.getPermissionTime(this, strArr)) {
            int i = R.string.permission_record_reject_tips;
            // Both refusal paths end the tracked recording with the same message before showing
            // the rejection dialog with true as its last argument.
            RecordTrack.endRecord(getString(i));
            PermissionUtil.permissionErrorDialog(this, getString(i), true);
        } else {
            PermissionUtil.permissionDialog(this, getString(R.string.apply_record_permission), new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 6611, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    requestNecessaryPermission();
                    dialogInterface.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                public static hotfix.patch.proxy.ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 6613, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    PermissionUtil.checkDisagreePermission(NewCertificationActivity.this, strArr);
                    int rejectTipsId = R.string.permission_record_reject_tips;
                    RecordTrack.endRecord(NewCertificationActivity.this.getString(rejectTipsId));
                    NewCertificationActivity newCertificationActivity = NewCertificationActivity.this;
                    PermissionUtil.permissionErrorDialog(newCertificationActivity, newCertificationActivity.getString(rejectTipsId), true);
                    dialogInterface.dismiss();
                }
            });
        }
    }


    /**
     * On API 23 and above, audio and storage are requested at run time with code 10002. Below 23,
     * audio is probed directly and the screen-record permission is requested when it works.
     */
    private void checkPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DrLogger.d("RECORDING", "\u65b0\u73b0\u573a | checkPermission()\uff0c\u8bf7\u6c42\u6743\u9650\uff0cPERMISSION_RECORDER");
            AndPermission.with(this).requestCode(10002).permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE").send();
        } else if (!this.hasRequestAudio) {
            if (OcftDrPermissionUtil.isAudioCanUse()) {
                this.hasRequestAudio = true;
                requestScreenRecordPermission();
            } else {
                RecordTrack.recordError("不授权声音权限");
                showPermissionDenyDialog("请赋予录音权限", "没有录音权限，请点击“确认”退出，重新允许示例应用使用录音权限后重试");
            }
        }
    }



    /**
     * 核对录制内容是否正常
     */
    private void checkWriteAudioData() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One-shot check: interval equals duration, so onTick does nothing useful and only
        // onFinish runs, about 3 s after creation.
        new RecordCountDownTimer(this, 3000, 3000, new RecordCountDownTimer.CountDownTimerEvent() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6670, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                //针对主动停止录制，导致录制时在倒计数，在完成的地方不再持续判断
                if (!isRecording)
                    return;

                if (AiMediaMuxer.getMuxerRunnableInstance() != null &&
                        !AiMediaMuxer.getMuxerRunnableInstance().isAudioRecording()) {
                    // Skip when a dialog is already on screen so two prompts never stack.
                    if (dialog == null || !dialog.isShowing()) {
                        dialog = new OcftDrCommonDialog.Builder(mContext)
                                .setPositiveButton("退出录制",
                                        new DialogInterface.OnClickListener() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                if(PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 6672, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                dialogInterface.dismiss();
                                                breakRecord( "系统录音未启动");
                                            }
                                        })
                                .setMessage("音频数据无法保存，请重启App或开启权限重试")
                                .setNegativeButton("继续录制", new DialogInterface.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if(PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 6671, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                            return;
                                        }

                                        dialogInterface.dismiss();
                                        CommandControl.getInstance().execFromCurrentCommand();
                                    }
                                }).create();
                        // Not cancelable, so the user has to choose exit or continue.
                        dialog.setCancelable(false);
                        dialog.show();
                        // Commands stay paused while the prompt is up; "继续录制" resumes them from
                        // the current command.
                        CommandControl.getInstance().stopCommand();
                    }
                }
            }
        });
    }


    /**
     * 创建不可取消的通用对话框
     */
    private OcftDrCommonDialog createDialog(Context context, String message, String positiveMsg, String cannelMsg, DialogInterface.OnClickListener onClickListener) {
        // If a patch is installed for this method, the patched result is returned and the body
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, message, positiveMsg, cannelMsg, onClickListener}, this, changeQuickRedirect, false, 6481, new Class[]{Context.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class}, OcftDrCommonDialog.class);
        if (proxyResult.isSupported) {
            return (OcftDrCommonDialog) proxyResult.result;
        }
        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(context);
        builder.setMessage(message);
        // A button is added only when its label is non-empty. Both buttons share one listener,
        // which has to tell them apart by the button index.
        if (!TextUtils.isEmpty(positiveMsg))
            builder.setPositiveButton(positiveMsg, onClickListener);
        if (!TextUtils.isEmpty(cannelMsg))
            builder.setNegativeButton(cannelMsg, onClickListener);
        OcftDrCommonDialog ocftDrCommonDialog = builder.create();
        // Neither an outside touch nor back closes it; only a button does.
        ocftDrCommonDialog.setCanceledOnTouchOutside(false);
        ocftDrCommonDialog.setCancelable(false);
        return ocftDrCommonDialog;
    }


    /**
     * 设置下一步按钮，按命令的倒计时秒数倒数后再可用
     *
     * @param command
     */
    private void countDownNextSetup(Command command, boolean bakcNeedClose) {
        if(PatchProxy.proxy(new Object[]{command, new Byte(bakcNeedClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6517, new Class[]{Command.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String operationText = command.getBeforOperationText();
        final String operationBtnText = command.getOperationBtnText();
        pause_tip_tv.setText(operationText == null ? "" : operationText);
        pause_tip_btn.setText(operationBtnText == null ? "下一步" : operationBtnText);
        int second = 0;
        try {
            // A missing or non-numeric countdown throws here, leaving second at 0, so the button
            // is enabled at once.
            second = Integer.parseInt(command.getCountDown());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (second > 0) {
            // Stays false until the countdown finishes; the else branch sets it true right away.
            countDownComplete = false;
            final boolean finalBakcNeedClose = bakcNeedClose;
            refreshShowFileNextBtn(true);
            // Cancel any running countdown so two timers never both write the button text or
            // countDownComplete.
            if (nextStepCountdownTimer != null) {
                nextStepCountdownTimer.cancel();
            }
            // Total time is the command's seconds in ms, ticking once a second; "5" gives 5000 ms.
            nextStepCountdownTimer = new RecordCountDownTimer(NewCertificationActivity.this, second * 1000, 1000, new RecordCountDownTimer.CountDownTimerEvent() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onTick(long millisUntilFinished) {
                    if(PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 6703, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    PaDebugUtil.e(NewCertificationActivity.TAG, " onTick millisUntilFinished: " + millisUntilFinished);
                    // Adding 500 before dividing rounds to the nearest second: 4980 ms shows 5 and
                    // 4400 ms shows 4.
                    pause_tip_btn.setText((operationBtnText != null ? operationBtnText : "下一步") + "(" + (millisUntilFinished + 500) / 1000 + ")");
                }

                public void onFinish() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6704, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PaDebugUtil.e(NewCertificationActivity.TAG, " onFinish!");
                    countDownComplete = true;
                    refreshShowFileNextBtn(finalBakcNeedClose);
                    pause_tip_btn.setText(operationBtnText != null ? operationBtnText : "下一步");
                }
            });
        } else {
            countDownComplete = true;
            refreshShowFileNextBtn(bakcNeedClose);
        }
    }


    private void dimissRecordView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        iv_back.setVisibility(View.GONE);
        tv_recordTime.setVisibility(View.GONE);
        hideLocationWatermark();
        tipContentLL.setVisibility(View.GONE);
        rl_corver.setVisibility(View.GONE);
        ll_wordControl.setVisibility(View.GONE);
    }


    /**
     * 完成录制
     */
    private void completeRecord() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The muxer thread is stopped only while recording, so a repeated call leaves it alone.
        if (null != fullScreenMediaMuxer && isRecording) {
            fullScreenMediaMuxer.stopMuxerThread();
        }
        // Cleared here, which also makes a pending audio check return early.
        isRecording = false;
        // isCompleted makes stopRecorder run at most once, however often this method is called.
        if (!isCompleted) {
            isCompleted = true;
            control.stopRecorder(serverTimeOffset);
        }
        if (memoryMonitor != null) {
            memoryMonitor.stopMemoryMonitor();
        }
    }


    /**
     * 清空文件展示列表
     */
    private void clearDoucmentInfo() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6516, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setting both adapters to null empties both lists.
        fileNodeAdapter = null;
        fileTitleAdapter = null;
        show_file_rv.setAdapter(fileNodeAdapter);
        show_file_title_rv.setAdapter(fileTitleAdapter);
    }


    /**
     * 核对生成的视频是否正常
     *
     * 确定完成，回传结果
     */
    private void confirmComplete() {
       if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        float waterLine = 0;
        // Recording is stopped before the output durations are checked below.
        completeRecord();
        //无声片段占比
        if (this.audioFragmentCount == 0)
            waterLine = 0;
        else
            waterLine = (float) noVoiceFragmentCount / audioFragmentCount;

        // The result has to be filled before either branch passes it to the listener.
        setCertificationResult();
        String fullScreenMediaMuxerFilePath;
        //全屏录制开启，需要判断全屏录制是否正常
        boolean hasGuid = false;
        // The full-screen file is checked only when the feature is on and a muxer exists. A
        // duration under 1 marks it as failed.
        if (CommonConstants.isOpenFullScreen()
                && null != fullScreenMediaMuxer
                && getVideoDuration(fullScreenMediaMuxerFilePath = fullScreenMediaMuxer.getFullScreenMP4Path()) < 1) {
            hasGuid = true;
        }

        // A failed main or full-screen video still reports completion, but only after the user
        // confirms the error dialog.
        if (getVideoDuration(mp4Path) < 1
                || hasGuid) {
            RecordTrack.recordError("生成视频失败");
            // Copied to a final local so the click listener can use it.
            final float finalWaterLine = waterLine;
            OcftDrCommonDialog dialog = OcftDrDialogUtil.getCommonDialog(this, "视频保存异常，请退出关机重启后重新双录。", "确认", null, new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6678, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    // The ignore listener is registered before the completion callback in both
                    // branches.
                    RecordCompleteManager.getInstance().setOnIgnoreListener(NewCertificationActivity.this);
                    onCertificationListener.onCertificationComplete(NewCertificationActivity.this, certificationResult, finalWaterLine);
                }
            });
            dialog.setCancelable(false);
            dialog.show();

        } else {
            RecordCompleteManager.getInstance().setOnIgnoreListener(this);
            onCertificationListener.onCertificationComplete(NewCertificationActivity.this, certificationResult, waterLine);
        }
        // Runs at once in both branches, even while the error dialog is still waiting for
        // confirmation.
        CommandControl.getInstance().stopCommand();
        OcftLogHttpUtil.getInstance().uploadLogData();
        PaPreWarnHttpUtil.getInstance().uploadPreWarn();
    }


    /**
     * 结束签字显示控件
     */
    private void endLocalSignView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The camera view comes back first. The signature is then cleared so the next signing
        // starts blank.
        reShowCameraSurfaceView();
        localSignViewFL.setVisibility(View.GONE);
        ocftSignView.clear();
        tv_recordTimeSmall.setVisibility(View.GONE);
        hideSmallLocationWatermark();
        retrySignViewTV.setVisibility(View.GONE);
    }


    /**
     * 结束第二窗口信息展示
     */
    private void endSuspendView() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tv_recordTimeSmall.setVisibility(View.GONE);
        hideSmallLocationWatermark();
        face_person_tip_fl.setVisibility(View.GONE);
        show_file_ll.setVisibility(View.GONE);
        wait_sign_tip_fl.setVisibility(View.GONE);
        wait_sign_tip.setVisibility(View.GONE);
    }


    /**
     * 销毁键盘辅助类
     */
    private void destoryKeyBoardHelper() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nulled after destroy so a repeated call does nothing.
        if (null != keyBoardHelper) {
            keyBoardHelper.destroy();
            keyBoardHelper = null;
        }
    }


    /**
     * Starts the environment check. Rows update as each item reports, and onFinishDetection gives
     * the overall outcome.
     */
    private void environmentDetection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.recordEvent("点击开始检测环境");
        EnvironmentDetectorUtil.environmentDetection(this, new EnvironmentDetectorUtil.EnvironmentDetectorCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStartDetection() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6631, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Hides the result buttons and the back button so nothing can be pressed while the
                // checks are running.
                flDetectionBefore.setVisibility(View.GONE);
                iv_back.setVisibility(View.GONE);
                reDetect.setVisibility(View.GONE);
                stillRecord.setVisibility(View.GONE);
                cancelRecord.setVisibility(View.GONE);
                skipTime.setVisibility(View.GONE);
                ivDetectionLoading.setVisibility(View.VISIBLE);
                tvDetectionLoading.setVisibility(View.VISIBLE);
                detectionState.setBackground(getResources().getDrawable(R.drawable.loading_detection_circle));
                setMargins(voiceDetection, 0, 38, 0, 0);
                Animation animation = AnimationUtils.loadAnimation(NewCertificationActivity.this, R.anim.rotate_anim);
                LinearInterpolator interpolator = new LinearInterpolator();
                // A linear interpolator keeps the rotation at a constant speed instead of easing
                // in and out on each turn.
                animation.setInterpolator(interpolator);
                detectionState.startAnimation(animation);
                // Every row is reset to the loading icon, so a retry does not show stale pass or
                // fail marks.
                setTextAndDrawable(audioDetection, R.string.networkDetection,
                        R.drawable.ic_tick_loading, true);
                setTextAndDrawable(lightDetection, R.string.lightDetection,
                        R.drawable.ic_tick_loading, true);
                setTextAndDrawable(voiceDetection, R.string.voiceDetection,
                        R.drawable.ic_tick_loading, true);
                setTextAndDrawable(storeDetection, R.string.storeDetection,
                        R.drawable.ic_tick_loading, true);
                setTextAndDrawable(batteryDetection, R.string.batteryDetection,
                        R.drawable.ic_tick_loading, true);
            }

            @Override
            public void onFinishDetection(final boolean qualified, final boolean tip) {
                Object[] objArr = {new Byte((byte) (qualified ? 1 : 0)), new Byte((byte) (tip ? 1 : 0))};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                Class cls = Boolean.TYPE;
                if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 6632, new Class[]{cls, cls}, Void.TYPE).isSupported) {
                    return;
                }
                // Posted through View.post so the result handling runs on the main thread, where
                // view changes are allowed.
                ivDetectionLoading.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6639, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (qualified) {
                            AppUtil.sendInfoLogJgjPackageE(1, true, "环境检测结果", "环境检测结果成功",
                                    serverTimeOffset);
                            Map<String, Object> map = new HashMap();
                            map.put("条形码号",
                                    CertificationManager.getInstance().getAiSettings().getBusinessNo());
                            map.put("环境检测结果", "成功");
                            SkyEyeUtil.onEvent(NewCertificationActivity.this, "环境检测", "环境检测", map);
                            detectionState.clearAnimation();
                            detectionState.setBackground(
                                    getResources().getDrawable(R.drawable.dr_loading_qualified));
                            skipTime.setVisibility(View.VISIBLE);
                            ivDetectionLoading.setVisibility(View.GONE);
                            tvDetectionLoading.setVisibility(View.GONE);
                            setMargins(voiceDetection, 0, 38, 0, 0);
                            // Counts down 4000 ms in 1000 ms steps, then closes the detection
                            // screen on its own.
                            new RecordCountDownTimer(NewCertificationActivity.this, 4000, 1000,
                                    new RecordCountDownTimer.CountDownTimerEvent() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onTick(long l) {
                                            if (PatchProxy.proxy(new Object[]{new Long(l)}, this,
                                                    changeQuickRedirect, false, 6640, new Class[]{Long.TYPE},
                                                    Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Integer division drops the fraction, so l = 3500
                                            // shows "3" and l = 999 shows "0"; the count is whole
                                            // seconds left, rounded down.
                                            String time = String.valueOf((int) (l / 1000));
                                            // The tick text depends on whether the preload
                                            // show-file screen comes next.
                                            if (mShowFilePreLoadManager.isEnterPreLoadShowFile()) {
                                                skipTime.setText(getResources()
                                                        .getString(R.string.tip_preload_time_skip, time));
                                            } else {
                                                skipTime.setText(getResources()
                                                        .getString(R.string.tip_time_skip, time));
                                            }
                                        }

                                        @Override
                                        public void onFinish() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                                    false, 6641, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            finishDetectionPrepareRecord();
                                        }
                                    });
                        } else {
                            AppUtil.sendInfoLogJgjPackageE(1, true, "环境检测结果", "环境检测结果失败",
                                    serverTimeOffset);
                            Map<String, Object> map = new HashMap();
                            map.put("条形码号",
                                    CertificationManager.getInstance().getAiSettings().getBusinessNo());
                            map.put("环境检测结果", "失败");
                            SkyEyeUtil.onEvent(NewCertificationActivity.this, "环境检测", "环境检测", map);
                            ivDetectionLoading.setVisibility(View.GONE);
                            // Back is shown again only on failure. On success the countdown leaves
                            // the screen on its own.
                            iv_back.setVisibility(View.VISIBLE);
                            tvDetectionLoading.setVisibility(View.GONE);
                            detectionState.clearAnimation();
                            detectionState.setBackground(
                                    getResources().getDrawable(R.drawable.dr_loading_no_qualified));
                            setMargins(voiceDetection, 0, 8, 0, 0);
                            reDetect.setVisibility(View.VISIBLE);
                            cancelRecord.setVisibility(View.VISIBLE);
                            // The "still record" choice appears only when tip is set, so a failed
                            // check can be overridden only in that case.
                            if (tip) {
                                stillRecord.setVisibility(View.VISIBLE);
                            } else {
                                stillRecord.setVisibility(View.GONE);
                            }
                        }
                        // Runs for both pass and fail, so the list gains one entry per finished
                        // detection, including each retry.
                        environmentDetectionList.add(environmentDetection);
                    }
                });
            }

            @Override
            public void onNetworkSpeedDetection(boolean qualified) {
            }

            @Override
            public void onVolDetection(boolean qualified) {
                if (PatchProxy.proxy(new Object[]{new Byte((byte) (qualified ? 1 : 0))}, this,
                        changeQuickRedirect, false, 6634, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Kept in a field so the speaker-volume result is still available after the
                // callback returns.
                isVolDetect = qualified;
                if (qualified) {
                    // Results are reported as (item, outcome): item "1" noise, "2" battery, "3"
                    // storage, "4" light, "5" speaker volume; outcome "01" pass, "02" fail.
                    setEnvironmentResult("5", "01");
                    setTextAndDrawable(audioDetection,
                            R.string.audioDetectionPass, R.drawable.ocft_ic_tick_green, true);
                } else {
                    setEnvironmentResult("5", "02");
                    setTextAndDrawable(audioDetection,
                            R.string.audioDetectionNoPass, R.drawable.ocft_ic_attention, false);
                    RecordTrack.recordError("扬声器音量不合格");
                }
            }

            @Override
            public void onNoiseDetection(final boolean qualified) {
                if (PatchProxy.proxy(new Object[]{new Byte((byte) (qualified ? 1 : 0))}, this,
                        changeQuickRedirect, false, 6637, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the other item callbacks, the noise result is posted to the view's queue
                // before the row is updated.
                voiceDetection.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6642, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (qualified) {
                            setEnvironmentResult("1", "01");
                            setTextAndDrawable(voiceDetection,
                                    R.string.voiceDetectionPass, R.drawable.ocft_ic_tick_green, true);
                        } else {
                            setEnvironmentResult("1", "02");
                            setTextAndDrawable(voiceDetection,
                                    R.string.voiceDetectionNoPass, R.drawable.ocft_ic_attention, false);
                            RecordTrack.recordError("环境噪音不合格");
                        }
                    }
                });
            }

            @Override
            public void onLightDetection(boolean qualified) {
                if (PatchProxy.proxy(new Object[]{new Byte((byte) (qualified ? 1 : 0))}, this,
                        changeQuickRedirect, false, 6635, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (qualified) {
                    setEnvironmentResult("4", "01");
                    setTextAndDrawable(lightDetection,
                            R.string.lightDetectionPass, R.drawable.ocft_ic_tick_green, true);
                } else {
                    setEnvironmentResult("4", "02");
                    setTextAndDrawable(lightDetection,
                            R.string.lightDetectionNoPass, R.drawable.ocft_ic_attention, false);
                    RecordTrack.recordError("环境光线不合格");
                }
            }

            @Override
            public void onStoreDetection(boolean qualified) {
                if (PatchProxy.proxy(new Object[]{new Byte((byte) (qualified ? 1 : 0))}, this,
                        changeQuickRedirect, false, 6636, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (qualified) {
                    setEnvironmentResult("3", "01");
                    setTextAndDrawable(storeDetection,
                            R.string.storeDetectionPass, R.drawable.ocft_ic_tick_green, true);
                } else {
                    setEnvironmentResult("3", "02");
                    setTextAndDrawable(storeDetection,
                            R.string.storeDetectionNoPass, R.drawable.ocft_ic_attention, false);
                    // This overwrites the text changeTextIcon just set, so it must stay after that
                    // call. Integer.parseInt throws NumberFormatException if FREE_CAPABILITY is
                    // not a plain integer.
                    storeDetection.setText(
                            String.format(getString(R.string.storeDetectionNoPass),
                                    Integer.parseInt(EnvironmentDetectorUtil.FREE_CAPABILITY)));
                    RecordTrack.recordError("存储空间容量不合格");
                }
            }

            @Override
            public void onElectricDetection(String type) {
                if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 6633,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A switch on a String throws NullPointerException for a null type. Unknown values
                // fall to default and leave the battery row unchanged.
                switch (type) {
                    case "electric_no_qualified":
                        setEnvironmentResult("2", "02");
                        setTextAndDrawable(batteryDetection,
                                R.string.batteryDetectionNoPass, R.drawable.ocft_ic_attention, false);
                        RecordTrack.recordError("手机电量不合格");
                        break;
                    case "electric_qualified":
                        setEnvironmentResult("2", "01");
                        setTextAndDrawable(batteryDetection,
                                R.string.batteryDetectionPass, R.drawable.ocft_ic_tick_green, true);
                        break;
                    // Reports the same fail code "02" as the non-charging case; only the shown
                    // text differs.
                    case "electric_no_qualified_charging":
                        setEnvironmentResult("2", "02");
                        setTextAndDrawable(batteryDetection,
                                R.string.batteryDetectionChargeNoPass, R.drawable.ocft_ic_attention, false);
                        RecordTrack.recordError("手机电量不合格");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6638, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Without detection parameters the check is skipped entirely, and the user only
                // gets a toast saying so.
                finishDetectionPrepareRecord();
                PAFFToast.showCenter("未获取到环境检测参数，自动跳过");
            }
        });
    }



    /**
     * Shows the non-cancelable retry dialog after a speech playback failure. type picks the
     * message.
     */
    private void failedDialog(String positiveText, String negativeText, final String type,
                              DialogInterface.OnClickListener positiveClickListener, DialogInterface.OnClickListener negativeClickListener) {
        if (PatchProxy.proxy(new Object[]{positiveText, negativeText, type, positiveClickListener, negativeClickListener}, this, changeQuickRedirect, false, 6494, new Class[]{String.class, String.class, String.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        String messageText;
        // The message depends on AI check index 11. Only with that check on does type "3" get its
        // own message. "3".equals(type) also tolerates a null type.
        if (CommonConstants.getAiCheckByIndex(11)) {
            if ("3".equals(type)) {
                messageText = "语音播报内容不完整，请留意";
            } else {
                messageText = "当前网络信号弱，获取语音播报内容失败，请检查网络情况后重试";
            }
        } else {
            messageText = "检测到本端语音播报功能异常，是否重试？";
        }

        // A new dialog is built only when none is showing, so repeated failures do not stack
        // dialogs. While one is open, the texts and listeners of later calls are dropped.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new OcftDrCommonDialog.Builder(mContext)
                    .setPositiveButton(positiveText, positiveClickListener)
                    .setNegativeButton(negativeText, negativeClickListener)
                    .setMessage(messageText)
                    .create();
            // Not cancelable, so the user must pick one of the two buttons to leave it.
            dialog.setCancelable(false);
            dialog.show();
            // The call button state is set only when a call or ring is in progress.
            if (CallingRecordControl.getInstance(this).isCallOrRing()) {
                //设置点击
                CallingRecordControl.getInstance(NewCertificationActivity.this).setCallingBtnClick(99);
            }
        }
    }


    /**
     * Shows a 2000 ms countdown in 1000 ms steps before the tip content; onFinish does nothing.
     */
    private void firstEntryAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new RecordCountDownTimer(NewCertificationActivity.this, 2000, 1000,
                new RecordCountDownTimer.CountDownTimerEvent() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    /**
                     * 回调时间间隔回调
                     */
                    @Override
                    public void onTick(final long l) {
                        if (PatchProxy.proxy(new Object[]{new Long(l)}, this, changeQuickRedirect, false, 6689,
                                new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Tick callbacks post the label update so it runs on the main thread.
                        word_tip_time.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6690,
                                        new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Adds one to round the seconds up, so l = 1500 shows "2S" and l =
                                // 999 shows "1S"; the label never reads "0S" while ticks arrive.
                                word_tip_time.setText("提示内容即将呈现" + (l / 1000 + 1) + "S");
                            }
                        });
                    }

                    /**
                     * 倒数结束调用
                     */
                    @Override
                    public void onFinish() {
                    }
                });
    }


    private void finishDetectionPrepareRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // From API 23 (M) location is a runtime permission and must be checked first. Older
        // versions grant it at install, so recording can start directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        } else {
            getLocationToStartRecord();
        }

    }


    /**
     * Ends the track record with msg before the activity closes, so every exit through this
     * overload is logged.
     */
    private void finish(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6538, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        RecordTrack.endRecord(msg);
        super.finish();
    }


    /**
     * 查询人脸采集接口
     */
    private void getFaceCollect(Command mCurrentCommand) {
        //AI检测项5开启且签署文件类型为7时才采集人脸
        if (CommonConstants.getAiCheckByIndex(5)
                && TextUtils.equals("7", mCurrentCommand.getSignDocuments())) {
            List<Map<String, String>> faceMapList = new ArrayList<>();
            Map<String, String> faceMap = new HashMap<>();

            // Roles "2", "3" and "4" are sent as "7", "8" and "27" with that person's ID type and
            // number. Any other role is sent unchanged with no ID fields.
            if ("2".equals(mCurrentCommand.getRemoteSignRuleRole())) {
                faceMap.put("drRole", "7");
                faceMap.put("idType", params.get("appIdType"));
                faceMap.put("idNo", params.get("appNo"));
            } else if ("3".equals(mCurrentCommand.getRemoteSignRuleRole())) {
                faceMap.put("drRole", "8");
                faceMap.put("idType", params.get("mainInsuranIdType"));
                faceMap.put("idNo", params.get("mainInsuranIdNo"));
            } else if ("4".equals(mCurrentCommand.getRemoteSignRuleRole())) {
                faceMap.put("drRole", "27");
                faceMap.put("idType", params.get("insSecondIdType"));
                faceMap.put("idNo", params.get("secondInsuranIdNo"));
            } else {
                faceMap.put("drRole", mCurrentCommand.getRemoteSignRuleRole());
            }
            // faceMapBusinessNo is always set, taking it from the loop command when there is one
            // and otherwise from the AI settings.
            if (BusinessNoForLoopManager.isBusinessNoForLoopCommand(mCurrentCommand)) {
                faceMap.put("faceMapBusinessNo", BusinessNoForLoopManager.getBusinessNoForLoopCommand(mCurrentCommand));
            } else {
                faceMap.put("faceMapBusinessNo", CertificationManager.getInstance().getAiSettings().getBusinessNo());
            }
            faceMapList.add(faceMap);

            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put("type", "1");
            requestParams.put("faceMapList", faceMapList);
            // The top-level businessNo is added only for loop commands.
            if (BusinessNoForLoopManager.isBusinessNoForLoopCommand(mCurrentCommand)) {
                requestParams.put("businessNo", BusinessNoForLoopManager.getBusinessNoForLoopCommand(mCurrentCommand));
            }
            SignCompareCtr.getInstance().callFaceCollectRequest(requestParams);
        }
    }


    /**
     * 同框检测强弱控配置
     */
    private void getFaceDetectionControl() {
        // This local map shadows the field. Values read through this.params come from the
        // activity's params.
        Map<String, Object> params = new HashMap<>();
        if (BusinessNoForLoopManager.isBusinessNoForLoopCommand(mCurrentCommand)) {
            params.put("businessNo", BusinessNoForLoopManager.getBusinessNoForLoopCommand(mCurrentCommand));
        } else {
            params.put("businessNo", this.params.get("businessNo"));
        }
        params.put("appId", this.params.get("appId"));
        params.put("companyNo", this.params.get("companyNo"));
        //1证件识别强弱控，2同框检测强弱控，3签名强弱控
        params.put("configType", "2");

        // If no request is registered under "20", nothing is sent and the global setting keeps its
        // value.
        ICommonHttpRequest getCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("20");
        if (getCommonHttpRequest != null) {
            getCommonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                @Override
                public void onSuccess(Map<String, Object> result) {
                    // "00000" stores the server value and "A0003" clears it to "". Any other code
                    // leaves the previous global value in place.
                    if ("00000".equals(result.get("resultCode"))) {
                        //存储强弱控配置信息
                        CommonConstants.FACE_DETECT_CONTROL_GLOBAL = (String) result.get("isForceControl");
                    } else if ("A0003".equals(result.get("resultCode"))) {
                        CommonConstants.FACE_DETECT_CONTROL_GLOBAL = "";
                    }
                }

                @Override
                public void onSuccessList() {
                }

                @Override
                public void onFailure(Map<String, Object> result) {
                    DrLogger.d("COMMON", "获取同框检测强弱控配置失败：" + result.get("resultMsg").toString());
                }
            });
            getCommonHttpRequest.startHttpRequest(params);
        }
    }

    /**
     * Returns "" when no display mode has been saved.
     */
    private String getFileShowMode() {
        SharedPreferences sp = NewCertificationActivity.this.getSharedPreferences("pa_recorded", Context.MODE_PRIVATE);
        return sp.getString("file_show_mode", "");
    }

    /**
     * 获取IDVerify强弱控配置
     */
    private void getIDVerifyControl(String cardType, final String configType) {
        Map<String, Object> params = new HashMap<>();
        // The loop command's business number is used only for signature config. Other types always
        // use the one in params.
        if (BusinessNoForLoopManager.isBusinessNoForLoopCommand(mCurrentCommand) && "3".equals(configType)) {
            params.put("businessNo", BusinessNoForLoopManager.getBusinessNoForLoopCommand(mCurrentCommand));
        } else {
            params.put("businessNo", this.params.get("businessNo"));
        }
        params.put("appId", this.params.get("appId"));
        // cardType is sent only for certificate recognition ("1").
        if ("1".equals(configType)) {
            //0营业执照，1身份证
            params.put("cardType", cardType);
        }
        params.put("companyNo", this.params.get("companyNo"));
        //1证件识别强弱控，2同框检测强弱控，3签名强弱控
        params.put("configType", configType);

        showLoading("加载中...");
        ICommonHttpRequest getCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("14");
        if (getCommonHttpRequest != null) {
            getCommonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                @Override
                public void onSuccess(Map<String, Object> result) {
                    hideLoading();
                    if ("00000".equals(result.get("resultCode"))) {
                        // Signature config ("3") always sends message 3, whether the request
                        // succeeds, returns another code, or fails, so the flow continues. Only
                        // success sets isSignControl and replaces waitSignControl.
                        if ("3".equals(configType)) {
                            waitSignControl = (String) result.get("isForceControl");
                            isSignControl = true;
                            mHandler.sendEmptyMessage(MSG_WAIT_SIGN_CONTROL);
                        } else {
                            //存储强弱控配置信息
                            if ("1".equals((String) result.get("cardType"))) {
                                isVerifyForceControl = (String) result.get("isForceControl");
                            } else {
                                isLicensedForceControl = (String) result.get("isForceControl");
                            }

                        }
                    } else {
                        DrLogger.d("RECORDING", "未获取到AI强弱控配置code = " + result.get("resultCode"));
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "未获取到AI强弱控配置", "waitSignControl= "+waitSignControl+"；isVerifyForceControl"+isVerifyForceControl+"；isLicensedForceControl"+isLicensedForceControl, TimeUtil.getTimeStr());
                        if ("3".equals(configType)) {
                            mHandler.sendEmptyMessage(MSG_WAIT_SIGN_CONTROL);
                        }

                    }
                }

                @Override
                public void onSuccessList() {
                }

                @Override
                public void onFailure(Map<String, Object> result) {
                    hideLoading();
                    DrLogger.d("RECORDING", "调用AI强弱控接口失败");
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "调用AI强弱控接口失败", "waitSignControl= "+waitSignControl+"；isVerifyForceControl"+isVerifyForceControl+"；isLicensedForceControl"+isLicensedForceControl, TimeUtil.getTimeStr());
                    if ("3".equals(configType)) {
                        RecordTrack.recordError("获取签名管控失败");
                        mHandler.sendEmptyMessage(MSG_WAIT_SIGN_CONTROL);
                    }

                }
            });
            getCommonHttpRequest.startHttpRequest(params);
        }
    }


    private void getLocationControlConfig() {
        ICommonHttpRequest getCommonHttpRequest = CommonHttpRequestList.getInstance().getCommonHttpRequest("11");
        if (getCommonHttpRequest != null) {
            getCommonHttpRequest.setHttpResponse(new ICommonHttpResponse() {
                @Override
                public void onSuccess(Map<String, Object> result) {
                    // This endpoint's result is read with lowercase keys, unlike the other config
                    // requests.
                    String resultCode = (String) result.get("resultcode");
                    String resultmsg = (String) result.get("resultmsg");
                    if ("00000".equals(resultCode)) {
                        DrLogger.d("RECORDING", "新现场 | getLocationControlConfig()，获取位置管控成功，"
                                + "iscandr = " + result.get("iscandr")
                                + "，isforcecontrol = " + result.get("isforcecontrol")
                                + "，dialogtips = " + result.get("dialogtips"));
                        hideLoading();
                        // "0" means recording is not allowed here. Weak control shows the tip and
                        // records the abnormal location; strong control shows a dialog to confirm
                        // and exit.
                        if ("0".equals(result.get("iscandr"))) {
                            if ("N".equals(result.get("isforcecontrol"))) {//弱控
                                RecordTrack.recordError("弱控：" + result.get("dialogtips"));
                                showWeakLocationControlDialog((String) result.get("dialogtips"));
                                // The abnormal location is recorded only when the flag is not
                                // already set.
                                if(!isSetLocationAbnormal){
                                    setIsLocationAbnormal("1","02","代理人位置不符合管控要求");
                                }
                            } else {//强控
                                showForceLocationControlDialog((String) result.get("dialogtips"), "确认并退出", "位置管控强控");
                            }

                        } else {
                            prepareRecord();
                        }
                    } else {
                        // Any code other than "00000" shows the retry dialog.
                        DrLogger.d("RECORDING", "新现场 | getLocationControlConfig()，获取位置管控失败，重试，resultmsg = " + resultmsg);
                        repeatLocationControl(resultmsg);
                    }
                }

                @Override
                public void onSuccessList() {
                    hideLoading();
                }

                @Override
                public void onFailure(Map<String, Object> result) {
                    DrLogger.d("RECORDING", "新现场 | getLocationControlConfig()，获取位置管控失败, failureMsg = " + result.get("failureMsg"));
                    repeatLocationControl((String) result.get("failureMsg"));
                }
            });
            Map<String, Object> params = new HashMap<>();
            params.put("orgCode", this.params.get("orgCode"));
            params.put("appType", "1");
            params.put("recordMode", this.params.get("recordMode"));
            params.put("locationCode", this.params.get("locationCode"));

            params.put("businessNo", this.params.get("businessNo"));
            params.put("appId", this.params.get("appId"));
            params.put("token", this.params.get("token"));
            params.put("companyNo", this.params.get("companyNo"));
            getCommonHttpRequest.startHttpRequest(params);
        }
    }


    private void getLocationToStartRecord() {

        // The executor is created once and reused, so location lookups run one at a time.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        RecordTrack.recordEvent("获取地理位置信息");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // When there is no host location manager, the task does nothing and no loading is
                // shown.
                if (hostLocationManager != null) {
                    hostLocationManager.getLocationFromHost(NewCertificationActivity.this, new HostLocationManager.HostLocationCallBack() {

                        @Override
                        public void onStart() {
                            showLoading("加载中");
                        }

                        @Override
                        public void onRusult(int type, Map<String, String> map) {
                            hideLoading();
                            // The host's location results are merged into the shared params, so
                            // requests built from params later in this flow can read them.
                            params.putAll(map);
                            if (mShowFilePreLoadManager.isEnterPreLoadShowFile()) {
                                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "准备开始录制", "预加载页面 ,type=" + type, TimeUtil.getTimeStr());
                            } else {
                                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "准备开始录制", "展示环节信息页面 ,type=" + type, TimeUtil.getTimeStr());
                            }
                            // Only type 11000 goes on to the location-control check. Every other
                            // type shows an alert and stops the flow.
                            if (type == 11000) {                            //执行位置管控校验
                                getLocationControlConfig();
                                // This flag decides at the check below whether an abnormal
                                // location still needs to be recorded.
                                isSetLocationAbnormal = false;
                            } else {
                                RecordTrack.recordError("获取地理位置失败");
                                checkCurrentRole(type);
                            }

                        }
                    });
                }
            }
        });
    }


    private void getRenderViewCoordinates(boolean isPdfShowView){
        // Location boxes are produced only when the AI check string contains "1". Otherwise
        // nothing is updated.
        if(!CommonConstants.AICHECK.contains("1"))
            return;
        // The zero-size checks keep the divisions below from producing Infinity or NaN. Any zero
        // size, or a non-PDF page, falls back to the whole frame (0,0)-(1,1).
        if(!isPdfShowView || tipContentLL.getHeight()==0 || tipContentLL.getWidth()==0 || show_file_ll.getWidth()==0) {
            //非pdf展示页面
            ArrayList<QualityResult.LoactionList> mImageLoactionList = new ArrayList<>();
            QualityResult.LoactionList item = new QualityResult.LoactionList();
            item.setRoleType("1");
            //除PDF以外的页面，x1，y1，x2，y2传0,1
            item.setX1("0");
            item.setY1("0");
            item.setX2("1");
            item.setY2("1");
            mImageLoactionList.add(item);
            QualityResultControl.getInstance().updateLoactionList(mCurrentCommand.getChapterIndex(), mCurrentCommand.getCommandIndex(), mImageLoactionList);
        }else{
            // The box is computed only while the field is empty. Later calls resend the first box
            // even if the layout has changed since.
            if(mImageLoactionList.isEmpty()) {
                Rect renderRect = new Rect();
                fl_preview.getGlobalVisibleRect(renderRect);
                // Maps the preview into the screen layout. m is the camera preview width scaled to
                // the screen's height-to-width ratio, n is half of what is left of the preview
                // height, and k shrinks a screen fraction into that band. For example, if the
                // preview were 640 by 480 and the panes 2000 wide and 1000 high, then m = 320, n =
                // 80 and k ≈ 0.667.
                float m = (float) (CommonConstants.CAMERA_PREVIEW_WIDTH * tipContentLL.getHeight())/(tipContentLL.getWidth() + show_file_ll.getWidth());
                float n = (CommonConstants.CAMERA_PREVIEW_HEIGHT - m)/2;
                float k = m/CommonConstants.CAMERA_PREVIEW_HEIGHT;
                float x1 = (float) (renderRect.left)/(tipContentLL.getWidth() + show_file_ll.getWidth());

                float y1 = (float) (renderRect.top)/(tipContentLL.getHeight())*k;

                float x2 = (float) (renderRect.right)/(tipContentLL.getWidth() + show_file_ll.getWidth());

                float y2 = (float) (renderRect.bottom)/(tipContentLL.getHeight())*k;

                // Every edge is rounded to 5 decimals with half-down rounding before it is stored
                // as a string.
                x1 = BigDecimal.valueOf(x1).setScale(5, BigDecimal.ROUND_HALF_DOWN).floatValue();
                // The y values are shifted down by n/height to sit in the centred band. With the
                // numbers above, a top edge of 100 px gives 0.1 * 0.667 + 80/480 ≈ 0.233.
                y1 = BigDecimal.valueOf(y1 + n/CommonConstants.CAMERA_PREVIEW_HEIGHT).setScale(5, BigDecimal.ROUND_HALF_DOWN).floatValue();
                x2 = BigDecimal.valueOf(x2).setScale(5, BigDecimal.ROUND_HALF_DOWN).floatValue();
                y2 = BigDecimal.valueOf(y2 + n/CommonConstants.CAMERA_PREVIEW_HEIGHT).setScale(5, BigDecimal.ROUND_HALF_DOWN).floatValue();

                DrLogger.i("CERTIFICATION", "左边距：" + x1 +"||右边距：" + x2+"||上边距：" + y1 +"||下边距：" + y2 );

                QualityResult.LoactionList item = new QualityResult.LoactionList();
                item.setRoleType("1");
                item.setX1(x1 + "");
                item.setY1(y1 + "");
                item.setX2(x2 + "");
                item.setY2(y2 + "");
                mImageLoactionList.add(item);
            }
            QualityResultControl.getInstance().updateLoactionList(mCurrentCommand.getChapterIndex(), mCurrentCommand.getCommandIndex(), mImageLoactionList);
        }
    }

//本地时间和服务器时间偏移量

    /**
     * 核身确认
     */
    private void identifyVerificationConfirm() {
        // When the returned result's a flag is set, the method returns at once and none of the
        // steps below run; the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Force control is checked before the verification results, so with checkControl and the
        // matching force flag both "Y" the activity finishes even if every certificate passed.
        if (isIdVerifyDetection) {
            if ("Y".equals(checkControl) && "Y".equals(isVerifyForceControl)) {
                finish("身份证检测强控");
                return;
            }
        } else {
            if ("Y".equals(checkControl) && "Y".equals(isLicensedForceControl)) {
                finish("执业证检测强控");
                return;
            }
        }

        // All five checks must pass before the environment-detection layout is shown; any single
        // false flag sends the flow back into verification.
        if (empIdVerifyComplete && departureEmpIdComplete && secondIdVerifyComplete
                && empLicensedVerifyComplete && secondLicensedVerifyComplete) {

            stillRecordIdentify.setVisibility(View.GONE);
            identify_verification_layout.setVisibility(View.GONE);
            certification_detection_layout.setVisibility(View.VISIBLE);
            RecordTrack.recordEvent("环境检测");
        } else {
            // Reset here so the retried verification starts counting from 1, since
            // identifyVerificationStart increments before it sends.
            verifyCount = 0;
            identifyVerificationStart();
        }
    }

//检测次数

    /**
     * 核身
     */
    private void identifyVerificationStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        verifyUI();
        verifyCount++;
        // Reset on every attempt so a value left over from a previous check cannot carry into the
        // next confirmation.
        checkControl = "Y";//重置检测开关
        Map paramMap = new HashMap();//组装入参
        paramMap.put("businessNo", params.get("businessNo"));
        paramMap.put("appId", params.get("appId"));
        paramMap.put("companyNo", params.get("companyNo"));
        paramMap.put("applyDate", params.get("applyDate"));

        // Only the first failing check in this order is sent per attempt: agent ID card,
        // departed-employee ID card, agent licence, second agent ID card, second agent licence.
        if (!empIdVerifyComplete) {//代理人身份证
            // The request's empNo comes from the empID entry and empIdNo from the empNo entry.
            paramMap.put("empNo", params.get("empID"));//代理人工号
            paramMap.put("empIdNo", params.get("empNo"));//代理人身份证号
            paramMap.put("empName", params.get("empName"));//代理人姓名
            performIdDetection(paramMap);
        } else if (!departureEmpIdComplete) {//离职人
            paramMap.put("empNo", params.get("empID"));//代理人工号
            paramMap.put("empIdNo", params.get("empNo"));//代理人身份证号
            paramMap.put("empName", params.get("empName"));//代理人姓名
            // Role "5" is sent only for the departed-employee check; the other branches send no
            // role.
            paramMap.put("role", "5");//角色
            performIdDetection(paramMap);
        } else if (!empLicensedVerifyComplete) {//代理人执业证
            paramMap.put("empNo", params.get("empID"));//代理人工号
            paramMap.put("empIdNo", params.get("empNo"));//代理人身份证号
            paramMap.put("empName", params.get("empName"));//代理人姓名
            performLicensedDetection(paramMap);
        } else if (!secondIdVerifyComplete) {//第二代理人身份证
            paramMap.put("empNo", secondEmpNo);//第二代理人工号
            paramMap.put("empIdNo", params.get("secondempidno"));//第二代理人身份证号
            paramMap.put("empName", secondEmpName);//第二代理人姓名
            performIdDetection(paramMap);
        } else if (!secondLicensedVerifyComplete) {//第二代理人执业证
            paramMap.put("empNo", secondEmpNo);//第二代理人工号
            paramMap.put("empIdNo", params.get("secondempidno"));//第二代理人身份证号
            paramMap.put("empName", secondEmpName);//第二代理人姓名
            performLicensedDetection(paramMap);
        } else {
            showIdentifyVerificationSuccessResultView("代理人证件检测合格");
        }
    }


    /**
     * 来电指令重试
     */
    private void initCommandTry(Command command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 6527, new Class[]{Command.class}, Void.TYPE).isSupported) {
            return;
        }
        // A retry number that is not numeric throws NumberFormatException before anything is
        // stored.
        int tryNumFwd = Integer.valueOf(command.getRetryNumber());
        //保存来电重试次数到本地
        SPUtils skysp = SPUtils.getInstance(NewCertificationActivity.this,
                "commandTryNumSp");
        if (command.getCmdSecondType().equals("17")) {//文件展示指令
            // The command's retry count is stored only when nothing is saved yet (-1) or this
            // activity has not loaded a count (tryNumber -1); otherwise the saved count is kept.
            if (skysp.getInt("commandShowFile") == -1 || tryNumber == -1) {
                skysp.put("commandShowFile", tryNumFwd);
            }
            tryNumber = skysp.getInt("commandShowFile");
        } else if (command.getCmdSecondType().equals("33")) {//语音指令
            if (skysp.getInt("commandSpeech") == -1 || tryNumber == -1) {
                skysp.put("commandSpeech", tryNumFwd);
            }
            tryNumber = skysp.getInt("commandSpeech");

        }
        // For second types other than "17" and "33", tryNumber keeps its previous value and is
        // still passed on.
        CallingRecordControl.getInstance(NewCertificationActivity.this).setTryNumber(tryNumber);
        DrLogger.d("RECORDING", "initCommandTry来电重试次数tryNumber：" + tryNumber);
    }


    private void initCover() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6407, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        int size = 0;
        List<NodeItem> allNodeItems = CertificationManager.getInstance().getAllNodeItems();
        // The insertion-ordered set drops nodes whose scriptId, name and loop flag are all equal,
        // so size counts distinct nodes. For example, items A, A, B give "1.A", "2.B" and size 2.
        Set<Map<String, String>> set = new LinkedHashSet<>();
        for (NodeItem nodeItem : allNodeItems) {
            Map<String, String> map = new HashMap<>();
            map.put("scriptId", nodeItem.getScriptId());
            map.put("nodeName", nodeItem.getPointName());
            map.put("isLoop", nodeItem.getIsLoop());
            set.add(map);
        }
        for (Map<String, String> map : set) {
            size++;
            sb.append(size).append('.').append(map.get("nodeName")).append("\r\n");
        }
        String text = getString(R.string.ai_record_node_tips);
        String format = String.format(text, size);
        SpannableString title = new SpannableString(format);
        String numStr = String.valueOf(size);
        // The red bold span covers the first occurrence of the count's digits in the formatted
        // text, so the template should hold no matching digits before the count.
        int start = format.indexOf(numStr);
        title.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), start, start + numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new StyleSpan(Typeface.BOLD), start, start + numStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_node_title.setText(title);
        tv_node_tips.setText(sb.toString());
    }


    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CommandControl.getInstance().isUnrecognizedCommand()) {
            RecordTrack.recordError("未识别指令");
            // The dialog is shown, but initialisation continues below it.
            showPermissionDenyDialog(null, "未识别指令，请升级到最新版本！");
        }
        rl_corver_flag = false;
        rl_preLoad_flag = false;
        Intent intent = getIntent();
        //本地时间和服务器时间偏移量
        serverTimeOffset = intent.getLongExtra("timeOffset", 0);
        CallingRecordControl.getInstance(NewCertificationActivity.this).setServerTimeOffset(serverTimeOffset);
        firstRecord = intent.getStringExtra("batchNo");
        Bundle bundle = intent.getExtras();
        // The intent must carry this map; the lines below read from it without a null check.
        params = (Map<String, String>) bundle.getSerializable(RemoteCertificationConstants.MAP_PARAMS);
        empNo = params.get("empID");
        isSecondEmp = params.get("issecondemp");
        // These values are static and shared by the whole process, so they stay set after this
        // activity ends.
        CommonConstants.isSecondEmp = "Y".equals(isSecondEmp);
        secondEmpNo = params.get("secondempno");
        secondEmpName = params.get("secondempname");
        // An empty or missing age leaves the previous static value in place; a non-numeric age
        // throws NumberFormatException.
        if (!TextUtils.isEmpty(params.get("mainInsurantAge"))) {
            String mainInsurantAge = params.get("mainInsurantAge");
            CommonConstants.MAIN_INSURANT_AGE = Integer.parseInt(mainInsurantAge);
        }
        if (!TextUtils.isEmpty(params.get("insSecondAge"))) {
            String insSecondAge = params.get("insSecondAge");
            CommonConstants.INS_SECOND_AGE = Integer.parseInt(insSecondAge);
        }
        if (!TextUtils.isEmpty(params.get("applicationAge"))) {
            String applicationAge = params.get("applicationAge");
            CommonConstants.APPLICATION_AGE = Integer.parseInt(applicationAge);
        }
        if (!TextUtils.isEmpty(params.get("businessNo"))) {
            CertificationHttpManager.getInstance().setBusinessNo(params.get("businessNo"));
        }

        initPath();
        onCertificationListener = CertificationManager.getInstance().getOnCertificationListener();
        // 版本判断，只有在Android 5.0以上才用MediaProjectionManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        mVolumeChangeObserver = new OcftVolumeChangeObserver(this);
        mVolumeChangeObserver.setVolumeChangeListener(this);

        mVolumeChangeObserver.registerReceiver();
        // 检查光线
        CertificationControl.isCheckLightEnvironment = true;
        PASynthesizerControl.getInstance(NewCertificationActivity.this).checkTTSNativeSupport();
        // 设置日志上传的业务单号和工号
        OcftLogHttpUtil.getInstance().setBusinessNo(CertificationManager.getInstance().getAiSettings().getBusinessNo());
        OcftLogHttpUtil.getInstance().setEmpID(empNo);

        OcftLogDataBean.ItemList itemInfo = new OcftLogDataBean.ItemList();
        itemInfo.setItemName("进入双录");
        itemInfo.setItemValue("现场");
        itemInfo.setItemType("前端音视频信息类");
        itemInfo.setItemRemark("App=富尔 ,SDKVersion = 37.0.1,天眼SDK版本号：" + SkyEyeUtil.getSkyEyeVersion());
        OcftLogHttpUtil.getInstance().addUploadLogData(itemInfo);
        //前端基本信息类
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "deviceId", params.get("deviceId"));

        orgCode = params.get("orgCode");
        ruleName = params.get("ruleName");
        //前端基本信息类
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "双录基本信息", "", "empNo=" + empNo + " ,机构号=" + orgCode);
        //前端基本信息类
        OcftLogHttpUtil.getInstance().addUploadLogData("前端基本信息类", "双录规则名称", "双录规则名称", ",双录规则=" + ruleName);

        // The crash status tag combines the business number and the current time, e.g.
        // "localCrash-<businessNo>-<time>".
        LogStatusUtilManager.setIsCrashStatus("1", "localCrash" + "-" + OcftLogHttpUtil.getInstance().getBusinessNo() + "-" + TimeUtil.getNewTimeStr());
        sameFrameDetectionControl = SameFrameDetectionControl.getInstance(this);
        pornDetectionControl = PornDetectionControl.getInstance(mCurrentCommand, false);
        faceComparisonControl = FaceComparisonControl.getInstance(NewCertificationActivity.this);
        if (CommonConstants.getAiCheckByIndex(3)) {
            getFaceDetectionControl();
        }
    }


    /**
     * 性能检测
     */
    private void initMemoryMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6537, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The monitor exists only when the flag is exactly "1". A null or any other value leaves
        // memoryMonitor null.
        if (TextUtils.equals("1", CommonConstants.ANDROID_MEMORY_MONITOR)) {
            memoryMonitor = new MemoryMonitor(this);
            memoryMonitor.setMemoryMonitorCB(new MemoryMonitor.MemoryMonitorCB() {
                // Tags a memory sample with the current command's index and chapter. When no
                // command is running, the sample is logged untagged.
                private void setMemoryCmdAndChapterIndex(MemoryUsageBean memoryUsageBean) {
                    if (PatchProxy.proxy(new Object[]{memoryUsageBean}, this, changeQuickRedirect, false, 6720, new Class[]{MemoryUsageBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Command currentCommand = CommandControl.getInstance().getCurrentCommand();
                    if (null != currentCommand) {
                        memoryUsageBean.setCmdIndex(currentCommand.getCommandIndex());
                        memoryUsageBean.setChapterIndex(currentCommand.getChapterIndex());
                    }
                }

                @Override
                public void overThresholdValue(MemoryUsageBean memoryUsageBean) {
                    if (PatchProxy.proxy(new Object[]{memoryUsageBean}, this, changeQuickRedirect, false, 6716, new Class[]{MemoryUsageBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setMemoryCmdAndChapterIndex(memoryUsageBean);
                    DrLogger.i("COMMON", "波动超阈值 " + memoryUsageBean.toString());
                }

                @Override
                public void overTotalThresholdUsagePercent(MemoryUsageBean memoryUsageBean) {
                    if (PatchProxy.proxy(new Object[]{memoryUsageBean}, this, changeQuickRedirect, false, 6717, new Class[]{MemoryUsageBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setMemoryCmdAndChapterIndex(memoryUsageBean);
                    DrLogger.i("COMMON", "超总内存阈值 " + memoryUsageBean.toString());
                }

                @Override
                public void continueIncMemory(MemoryUsageBean memoryUsageBean) {
                    if (PatchProxy.proxy(new Object[]{memoryUsageBean}, this, changeQuickRedirect, false, 6718, new Class[]{MemoryUsageBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setMemoryCmdAndChapterIndex(memoryUsageBean);
                    DrLogger.i("COMMON", "持续内存增长 " + memoryUsageBean.toString());
                }

                @Override
                public void topMemoryUpdate(MemoryUsageBean memoryUsageBean) {
                    if (PatchProxy.proxy(new Object[]{memoryUsageBean}, this, changeQuickRedirect, false, 6719, new Class[]{MemoryUsageBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    setMemoryCmdAndChapterIndex(memoryUsageBean);
                    DrLogger.i("COMMON", "top内存更新 " + memoryUsageBean.toString());
                }
            });
        }
    }



    /**
     * 页面事件初始化
     */
    private void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // gifPicAnimator and every view used below are dereferenced without null checks, so they
        // must be assigned before this method runs.
        gifPicAnimator.setDuration(1000);
        iv_back.setOnClickListener(this);
        change_camera.setOnClickListener(this);
        stillRecord.setOnClickListener(this);
        cancelRecord.setOnClickListener(this);
        reDetect.setOnClickListener(this);
        startDetection.setOnClickListener(this);
        btnStartIdentify.setOnClickListener(this);
        reVerify.setOnClickListener(this);
        cancel_identify.setOnClickListener(this);
        stillRecordIdentify.setOnClickListener(this);
        speed_setting.setOnClickListener(this);
        voice_bc_setting.setOnClickListener(this);

        mBtnPreLoadRepeat.setOnClickListener(this);
        mBtnPreLoadSkip.setOnClickListener(this);

        btn_startRecord.setOnClickListener(new ocftDrMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6662, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "开始双录",
                        "现场", "是否开启RTC语音播报：" + "1".equals(CommonConstants.RTC_MEDIA_PLAY) + "，环节数：" + CertificationManager.getInstance().getNodeNames().size() + "，speechSdkState：" + speechSdkState + "App=富尔,SDKVersion = 37.0.1");
                RecordTrack.recordEvent("点击开始录制正式录制");
                RecordTrack.reportEventOrderMakeRate(new OrderMakeRateEventInfo("开始录制"));
                // Checks run in a fixed order: no nodes blocks recording, then the SDK still
                // initialising, then certificate authorisation. Only the last path can start
                // recording.
                if (CertificationManager.getInstance().getNodeNames().size() < 1) {
                    RecordTrack.recordError("当前无环节不能录制");
                    PAFFToast.showCenter("当前无环节不能录制");//要放到中心
                } else if (speechSdkState == 0) {
                    PAFFToast.showCenter("系统录制准备中，请稍候…");//要放到中心
                } else {
                    // When authorisation is required, recording starts only from the callback with
                    // result 1. Result 2 shows the disagree tip, result 3 aborts through onCaught,
                    // and any other value does nothing.
                    if (CommonConstants.needCertAuth(params)) {
                        CerAuthDialogFgt dialogFgt = new CerAuthDialogFgt();
                        cerAuthResultCallBack = new CerAuthResultCallBack("代理人端", params.get("businessNo"), NewCertificationActivity.this) {
                            @Override
                            public void onAuthResult(int checkResult) {
                                if (PatchProxy.proxy(new Object[]{new Integer(checkResult)}, this, changeQuickRedirect, false, 6663, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // 1：同意授权；2：不同意；3：不授权
                                switch (checkResult) {
                                    case 1:
                                        // This POS/non-POS branch repeats the one in the no-auth
                                        // path below. Keep both in step. The POS path shows no
                                        // loading indicator.
                                        if (CommonConstants.isPosType(params.get("drType"))) {
                                            startPosRecord();
                                        } else {
                                            NewCertificationActivity.this.showLoading("正在加载中...");
                                            startRecordSms();
                                        }
                                        break;
                                    case 2:
                                        NewCertificationActivity.this.cerAuthResultCallBack.showDisAgreeResultTip(NewCertificationActivity.this);
                                        break;
                                    case 3:
                                        onCaught("不授权证件权限");
                                        break;
                                }
                            }
                        };
                        dialogFgt.setAuthResultCallBack(cerAuthResultCallBack);
                        // The support fragment manager shows this dialog, while the supplementary
                        // dialog below uses the framework one.
                        dialogFgt.show(getSupportFragmentManager(), "CerAuthDialogFgt");
                    } else {
                        if (CommonConstants.isPosType(params.get("drType"))) {
                            startPosRecord();
                        } else {
                            showLoading("正在加载中...");
                            startRecordSms();
                        }
                    }
                }
            }
        });

        iv_completeRecord.setOnClickListener(new ocftDrMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6675, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The running command is stopped before completeRecord, so no command callback can
                // act on a recording that is already finishing.
                CommandControl.getInstance().stopCommand();
                completeRecord();
                showCurCertificationResultView();

                Map<String, Object> map = new HashMap<>();
                map.put("条形码号", CertificationManager.getInstance().getAiSettings().getBusinessNo());
                // The AI check result maps 01 to pass, 02 to fail and 03 to not checked. Any other
                // value leaves the result key out, and the event carries only the barcode number.
                if ("01".equals(QualityResultControl.getInstance().getAICheckResult())) {
                    map.put("录制完成结果", "通过");
                } else if ("02".equals(QualityResultControl.getInstance().getAICheckResult())) {
                    map.put("录制完成结果", "不通过");
                } else if ("03".equals(QualityResultControl.getInstance().getAICheckResult())) {
                    map.put("录制完成结果", "未质检");
                }
                SkyEyeUtil.onEvent(NewCertificationActivity.this, "完成录制", "双录中_点击_完成录制", map);

            }
        });
        // aiSettings is read once here, and the ASR success callback reads this same reference
        // later.
        AiSettings aiSettings = CertificationManager.getInstance().getAiSettings();
        breakExpCallBack = new BreakExpCallBack() {
            @Override
            public void breakRecord(String reason) {
                if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 6687, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The break reason is dropped, and onCaught receives an empty message.
                onCaught("");
            }
        };
        // Both listeners are attached before control.init below. Attaching them after init could
        // miss callbacks raised during init.
        control = new CertificationControl(this);
        control.setASRInitListener(new SimpleASRInitListener("1") {
            @Override
            public void onFailure(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6706, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFailure(e);
                // A failed init is recorded as 2 before the dialog, so the state is already final
                // while the dialog is open.
                speechSdkState = 2;
                OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "科技语音SDK初始化失败", "现场 | 语音SDK初始化失败", "App=富尔,SDKVersion = 37.0.1");
                OcftDrCommonDialog dialog = new OcftDrCommonDialog.Builder(mContext)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6707, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                finishWithError("语音SDK初始化失败");
                            }
                        })
                        .setTitle("语音初始化失败")
                        .setMessage("语音初始化失败，请尝试重录此单！")
                        .create();
                // The dialog cannot be cancelled, so its only exit is the button that finishes the
                // page with an error.
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6705, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The appID and businessNo come from the aiSettings read before this listener was
                // built, not from settings read at callback time.
                super.onSuccess();
                speechSdkState = 1;
                DrLogger.d("AUDIO_VIDEO", "新现场 | 语音SDK初始化成功");
                //设置appID
                PASynthesizerControl.getInstance(NewCertificationActivity.this).setAppID(aiSettings.getAppId());
                //设置businessNo
                PASynthesizerControl.getInstance(NewCertificationActivity.this).setBusinessNo(aiSettings.getBusinessNo());
                // The command control gets the node items before the result set is built and
                // before any listener is added, and all of this waits for a successful SDK init.
                CommandControl.getInstance().initCommandControl(mContext, CertificationManager.getInstance().getNodeItems(), false, breakExpCallBack);
                //初始化结果集
                QualityResultControl.getInstance().initResult(CertificationManager.getInstance().getNodeItems());
                // 命令控制监听
                CommandControl.getInstance().addCommandControlListener(new TipRecordGuideControlListener(), 6);
                CommandControl.getInstance().addCommandControlListener(new BroadcastControlListener(), 0);
                CommandControl.getInstance().addCommandControlListener(new ShowTipControlListener(), 4);
                CommandControl.getInstance().addCommandControlListener(new SpeechRecogControlListener(), 1);
                CommandControl.getInstance().addCommandControlListener(new FaceRecogControlListener(), 2);
                CommandControl.getInstance().addCommandControlListener(new SuspendControlListener(), 3);
                CommandControl.getInstance().addCommandControlListener(new ShowFileControlListener(), 5);
                CommandControl.getInstance().addCommandControlListener(new LocalSignatureControlListener(), 8);
                CommandControl.getInstance().addCommandControlListener(new WaitSignControlListener(), 9);
            }
        });
        control.setOnMixErrorListener(new OnMixErrorListener() {
            @Override
            public void onError(final Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6721, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // onError may arrive on any thread. runOnUiThread posts to the main thread, or
                // runs at once if already on it, before the error is logged and onMixError runs.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6722, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        DrLogger.d("AUDIO_VIDEO", "新现场 | 本地视频合成失败，exception = " + String.valueOf(e));
                        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "本地视频合成失败", "", String.valueOf(e));
                        showMixErrorDialog();
                    }
                });
            }
        });
        // The record mode is passed as it is, and it is null when params has no "recordMode" key.
        control.init(fl_preview, aiSettings.getAppId(), true, params.get("recordMode"));

        //--------------------------------------------------------------接入全屏--------------------------------------------------------------
        if (CommonConstants.isOpenFullScreen()) {
            // This dereferences CertificationControl.aiMediaMuxer without a null check, so it must
            // already be set when control.init has returned.
            fullScreenMediaMuxer = new FullScreenMediaMuxer(false);
            CertificationControl.aiMediaMuxer.setFullScreenMediaMuxer(fullScreenMediaMuxer);
        }
        //--------------------------------------------------------------接入全屏--------------------------------------------------------------
        String businessNo = params.get("businessNo");
        // A missing businessNo becomes an empty string for the ASR manager only. The other uses of
        // params.get("businessNo") still receive the raw value.
        if (businessNo == null) {
            businessNo = "";
        }
        // ASRInterfaceManager may not have an instance yet. In that case the business number is
        // simply not passed on.
        if (ASRInterfaceManager.getInstance() != null) {
            ASRInterfaceManager.getInstance().setBusinessNo(businessNo);
        }
        CommandControl.getInstance().setOnVoiceSpeechListener(this);
        retry.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        //添加回调
        ignore.setOnClickListener(this);
        check_pass.setOnClickListener(this);
        additional_record.setOnClickListener(new ocftDrMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6723, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecordTrack.recordEvent("点击补充录制");
                SupplementaryRerecordingDialog supplementaryRerecordingDialog = SupplementaryRerecordingDialog.newInstance();
                supplementaryRerecordingDialog.show(getFragmentManager(), "recordDialog");
                supplementaryRerecordingDialog.setOnCompleteListener(new AdditionalRecordDialogListener());
            }
        });
        drag_iv.setOnClickListener(this);
        show_file_dl.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (PatchProxy.proxy(new Object[]{drawerView, new Float(slideOffset)}, this, changeQuickRedirect, false, 6600, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onDrawerSlide(drawerView, slideOffset);
                // 抽屉滑动时拖拽按钮跟随平移
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(drag_iv, "translationX",
                        new float[]{0,
                                -slideOffset * ScreenUtil.dip2px(NewCertificationActivity.this, 350.0F)});
                // A zero duration makes each slide event jump the button straight to its new
                // offset, so it keeps pace with the drawer and no animations pile up.
                objectAnimator.setDuration(0);
                objectAnimator.start();
            }
        });

        // As an ARGB int, 0xffffff has an alpha byte of 0, so the scrim is fully transparent and
        // the open drawer does not dim the preview behind it.
        show_file_dl.setScrimColor(0xffffff);
        judgeMI9();
    }


    private void initPath() {
        // When the proxy handles the call, mp4Path is left unset.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null settings object or a null source path throws inside this block, since new
        // File(null) raises NullPointerException. Either case ends in the toast and finish below
        // instead of crashing.
        try {
            AiSettings aiSettings = CertificationManager.getInstance().getAiSettings();
            String dir = aiSettings.getSourcePath();
            File dirFile = new File(dir);
            // The return value of mkdirs is not checked, so a directory that could not be created
            // is only noticed when the file is written.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // Joined with the platform separator. For example, a source path of /sdcard/rec and a
            // file name of a.mp4 give /sdcard/rec/a.mp4. A null file name is concatenated as the
            // text "null".
            mp4Path = dir + File.separator + aiSettings.getFileName();
        } catch (Exception e) {
            PAFFToast.showCenter("存储文件失败，请重试");
            // Ends the screen with a reason string, because recording cannot go on without a
            // target path.
            finish("存储文件失败");
        }
    }


    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every lookup below assumes the current content view holds these ids. A missing id yields
        // null and fails at its first use, such as the setVisibility and setOnClickListener calls
        // further down.
        fl_preview = (FrameLayout) findViewById(R.id.fl_preview);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_recordTime = (TextView) findViewById(R.id.tv_record_time);
        tv_recordTimeSmall = (TextView) findViewById(R.id.tv_record_time_small);
        micVoiceIv = (GifView) findViewById(R.id.iv_mic_voice);
        fl_no_voice = (FrameLayout) findViewById(R.id.fl_no_voice);
        // Fades out and back in, so the no-voice hint ends fully visible after each run. It is
        // only created here and is started elsewhere.
        gifPicAnimator = ObjectAnimator.ofFloat(fl_no_voice, "alpha", 1f, 0f, 1f);
        noVoiceTv = (TextView) findViewById(R.id.tv_no_voice);
        tv_word_content = (VoiceTipTxtView) findViewById(R.id.tv_word_content);
        tv_wait_sign_word_content = (VoiceTipTxtView) findViewById(R.id.tv_wait_sign_word_content);

        // Tablets get the smaller dimension for both subtitle views so long lines fit.
        if (ScreenUtil.isTablet(this)) {
            float dimension = getResources().getDimension(R.dimen.ocft_sp_10);
            tv_word_content.setTextSize(dimension);
            tv_wait_sign_word_content.setTextSize(dimension);
        }
        tipContentLL = (LinearLayout) findViewById(R.id.tip_content_ll);
        tipContentLL.setVisibility(View.GONE);
        tv_point_introduce = (TextView) findViewById(R.id.tv_point_introduce);
        speech_recognition = (FrameLayout) findViewById(R.id.speech_recognition);
        word_tip_time = (TextView) findViewById(R.id.word_tip_time);
        speed_recognition_content = (RelativeLayout) findViewById(R.id.speed_recognition_content);
        first_entry = (FrameLayout) findViewById(R.id.first_entry);
        recognition_word = (TextView) findViewById(R.id.recognition_word);
        speed_word_tip = (TextView) findViewById(R.id.speed_word_tip);
        speed_person = (TextView) findViewById(R.id.speed_person);
        rl_corver = (RelativeLayout) findViewById(R.id.rl_corver);
        change_camera = (ImageView) findViewById(R.id.change_camera);
        speed_setting = (TextView) findViewById(R.id.speed_setting);
        voice_bc_setting = (TextView) findViewById(R.id.setting_yuying_size);

        // Both setting entries are forced visible whatever the layout default is.
        speed_setting.setVisibility(View.VISIBLE);
        voice_bc_setting.setVisibility(View.VISIBLE);
        tv_node_title = (TextView) findViewById(R.id.tv_node_tips_title);
        tv_node_tips = (TextView) findViewById(R.id.tv_node_tips);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        recognition_result = (TextView) findViewById(R.id.recognition_result);
        check_pass = (TextView) findViewById(R.id.check_pass);
        ignore = (TextView) findViewById(R.id.ignore);
        retry = (TextView) findViewById(R.id.retry);
        recognition_result_count_time = (TextView) findViewById(R.id.recognition_result_count_time);
        recognition_result_tip_ll = (LinearLayout) findViewById(R.id.recognition_result_tip);
        recognition_result_success_fl = (FrameLayout) findViewById(R.id.recognition_result_success);
        recognition_count_down_fl = (FrameLayout) findViewById(R.id.recognition_count_down_fl);
        recognition_count_down_img = (GifView) findViewById(R.id.recognition_count_down_img);
        recognition_count_down_tip = (TextView) findViewById(R.id.recognition_count_down_tip);
        iv_speaking = (ImageView) findViewById(R.id.iv_speaking);

        rv_certification_res = (RecyclerView) findViewById(R.id.rv_certification_res);
        // Each RecyclerView gets its own LayoutManager, because one LayoutManager cannot be
        // attached to two RecyclerViews.
        rv_certification_res.setLayoutManager(new LinearLayoutManager(this));
        rv_certification_res.addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));

        ll_wordControl = (LinearLayout) findViewById(R.id.ll_word_control);
        btn_startRecord = (Button) findViewById(R.id.btn_start_record);

        iv_completeRecord = (ImageView) findViewById(R.id.iv_complete_record);
        resultImg = (ImageView) findViewById(R.id.resultImg);
        additional_record = (TextView) findViewById(R.id.additional_record);

        face_person_tip_fl = (FrameLayout) findViewById(R.id.face_person_tip_fl);
        iv_person_tip = (ImageView) findViewById(R.id.iv_person_tip);

        mCertificationResLL = (LinearLayout) findViewById(R.id.certification_res_layout);

        // Without a movement method these TextViews cut off text taller than their bounds instead
        // of letting it scroll.
        tv_point_introduce.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_word_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_node_tips.setMovementMethod(ScrollingMovementMethod.getInstance());
        fl_pause = findViewById(R.id.fl_pause);
        iv_pause = (ImageView) findViewById(R.id.iv_pause);
        iv_pause.setOnClickListener(NewCertificationActivity.this);
        /** 初始化评述相关控件 S **/
        linearLayoutManager = new LinearLayoutManager(this);

        show_file_ll = (RelativeLayout) findViewById(R.id.show_file_ll);

        show_file_background = (LinearLayout) findViewById(R.id.show_file_background);

        localSignViewFL = (FrameLayout) findViewById(R.id.localSignViewFL);
        ocftSignView = (OcftSignView) findViewById(R.id.localSignView);

        retrySignViewTV = (TextView) findViewById(R.id.retrySignViewTV);
        retrySignViewTV.setOnClickListener(this);

        show_file_rv = (RecyclerView) findViewById(R.id.show_file_rv);
        show_file_rv.setLayoutManager(linearLayoutManager);
        // The listener is added while views are being bound, so whatever
        // fileRecyclerViewOnScrollListener holds at this point is what gets attached.
        show_file_rv.addOnScrollListener(fileRecyclerViewOnScrollListener);
        ScrollSpeedLimitUtil.limitScrollSpeed(show_file_rv);
        show_file_loading_tip = (LinearLayout) findViewById(R.id.show_file_loading_tip);

        show_file_error_ll = (LinearLayout) findViewById(R.id.show_file_error_ll);
        show_file_error_content_ll = (LinearLayout) findViewById(R.id.show_file_error_content_ll);

        show_file_check_pass = (TextView) findViewById(R.id.show_file_check_pass);
        show_file_ignore = (TextView) findViewById(R.id.show_file_ignore);
        show_file_retry = (TextView) findViewById(R.id.show_file_retry);

        show_file_check_pass.setOnClickListener(this);
        show_file_ignore.setOnClickListener(this);
        show_file_retry.setOnClickListener(this);
        show_file_error_content_tv = (TextView) findViewById(R.id.show_file_error_content_tv);
        show_file_error_content = (TextView) findViewById(R.id.show_file_error_content);

        show_file_fl = (FrameLayout) findViewById(R.id.show_file_fl);

        show_file_web = (FrameLayout) findViewById(R.id.show_file_web);

        drag_iv = (ImageView) findViewById(R.id.drag_iv);
        show_file_dl = (DrawerLayout) findViewById(R.id.show_file_dl);

        show_file_title_rv = (RecyclerView) findViewById(R.id.show_file_title_rv);
        show_file_title_rv.setLayoutManager(new LinearLayoutManager(this));

        wait_sign_tip = (ImageView) findViewById(R.id.wait_sign_tip);
        wait_sign_tip_fl = (FrameLayout) findViewById(R.id.wait_sign_tip_fl);

        pause_after_tip_ll = (LinearLayout) findViewById(R.id.pause_after_tip_ll);
        pause_content_ll = (LinearLayout) findViewById(R.id.pause_content_ll);
        pause_content_ll.setOnClickListener(this);
        pause_tip_tv = (TextView) findViewById(R.id.pause_tip_tv);
        pause_tip_btn = (TextView) findViewById(R.id.pause_tip_btn);
        errorContentLL = (LinearLayout) findViewById(R.id.error_content_ll);
        recognitionTipTV = (TextView) findViewById(R.id.recognition_tip);

        cancel_continue_record = (TextView) findViewById(R.id.cancel_continue_record);
        cancel_continue_record.setOnClickListener(this);
        // Only the 取消录制 span is coloured. The rest of the sentence keeps the TextView's own
        // colour.
        cancel_continue_record.setText(Html.fromHtml("点击<font color=\"#FF6600\">取消录制</font>放弃录制"));

        // Runs after the cover and the views above are bound.
        initCover();

        /**录像前视频自检S**************************************************************************************/
        certification_detection_layout = (LinearLayout) findViewById(R.id.certification_detection_layout);
        detectionState = (ImageView) findViewById(R.id.detectionState);
        tvDetectionLoading = (TextView) findViewById(R.id.tvDetectionLoading);
        ivDetectionLoading = (ImageView) findViewById(R.id.ivDetectionLoading);

        voiceDetection = (TextView) findViewById(R.id.voiceDetection);
        batteryDetection = (TextView) findViewById(R.id.batteryDetection);
        audioDetection = (TextView) findViewById(R.id.audioDetection);
        storeDetection = (TextView) findViewById(R.id.storeDetection);
        lightDetection = (TextView) findViewById(R.id.lightDetection);
        skipTime = (TextView) findViewById(R.id.timeSkip);
        // On tablets the loading block gets extra top margin and the skip countdown a fixed 20sp,
        // independent of the layout values.
        if (ScreenUtil.isTablet(this)) {
            setMargins(findViewById(R.id.fl_detection_loading), 0, 38, 0, 0);
            skipTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        }
        stillRecord = (TextView) findViewById(R.id.stillRecord);
        cancelRecord = (TextView) findViewById(R.id.cancelRecord);
        reDetect = (Button) findViewById(R.id.redetect);
        startDetection = (Button) findViewById(R.id.btn_start_detection);
        flDetectionBefore = (FrameLayout) findViewById(R.id.fl_detection_before);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_locationSmall = (TextView) findViewById(R.id.tv_location_small);
        // The self-check result list starts hidden until results are available.
        rv_certification_res.setVisibility(View.GONE);
        /**录像前视频自检E**************************************************************************************/


        /*****检查录制文件S **/
        recordresultBackgroundImg = (AppCompatImageView) findViewById(R.id.recordresult_background_img);
        recordresultBackgroundContent = (LinearLayoutCompat) findViewById(R.id.recordresult_background_content);
        supplementaryrecordingTv = (AppCompatTextView) findViewById(R.id.certificationmaster_recordresult_supplementaryrecording_tv);
        noSupplementaryrecordingTv = (AppCompatTextView) findViewById(R.id.certificationmaster_recordresult_nosupplementaryrecording_tv);
        certificationmasterRecordresultTipTv = (AppCompatTextView) findViewById(R.id.certificationmaster_recordresult_tip_tv);
        recordResultBackgroundImg = (AppCompatImageView) findViewById(R.id.recordresult_background_img);
        // Called before the preload views below are bound, so it can only rely on the fields
        // assigned above this line.
        switchPauseViewVisible(iv_completeRecord);
        /**查看录制文件**/
        mRl_preload_progress = (RelativeLayout) findViewById(R.id.rl_preLoad_progress);
        mBtnPreLoadRepeat = (Button) findViewById(R.id.btn_preload_repeat);
        mTvPreLoadShowFileError = (TextView) findViewById(R.id.tv_preload_showfile_error);
        mLlPreloadShowFileError = (LinearLayout) findViewById(R.id.ll_preload_showfile_error);
        mPbShowFilePreLoad = (ProgressBar) findViewById(R.id.pb_show_file_preload);
        mTvPreLoadShowFilePregress = (TextView) findViewById(R.id.tv_preload_showfile_progress);
        mTvPreLoadTimeSkip = (TextView) findViewById(R.id.tv_preLoad_timeSkip);
        mLlSkipRepeat = (LinearLayout) findViewById(R.id.ll_skip_repeat);
        mBtnPreLoadSkip = (Button) findViewById(R.id.btn_preload_skip);
        mWbPreLoad = (WebView) findViewById(R.id.wb_preLoad);
    }


    // 显示覆盖层，隐藏预加载进度和预加载页面
    private void joinNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each flag is changed together with the visibility it mirrors: cover shown means
        // rl_corver_flag is true, and preload progress hidden means rl_preLoad_flag is false.
        rl_corver_flag = true;
        iv_back.setVisibility(View.VISIBLE);
        rl_corver.setVisibility(View.VISIBLE);
        mRl_preload_progress.setVisibility(View.GONE);
        rl_preLoad_flag = false;
        // The preload page is hidden as well, so it cannot stay on top of the cover.
        mWbPreLoad.setVisibility(View.GONE);
    }


    private void judgeMI9() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //兼容小米9手机
        if (Build.MODEL.equals("MI 9") && Build.VERSION.RELEASE.equals("9")) {
            DrLogger.d("RECORDING", "新现场 | judgeMI9()，是小米9手机，提醒用户更换手机或升级系统后再进行录制");
            // The switch below treats BUTTON_POSITIVE as continue and BUTTON_NEGATIVE as exit.
            OcftDrDialogUtil.getCommonDialog(this, "小米9双录可能导致画面异常，建议更换手机或升级系统版本后录制", "继续录制", "退出录制", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6601, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Continuing only closes the dialog. Recording proceeds with no
                            // further check.
                            dialog.dismiss();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            // The listener is told about the exit with code 1000 first, then the
                            // log entry is queued, and finish runs last, so the callback and the
                            // log happen while the activity is still open.
                            onCertificationListener.onCertificationError(NewCertificationActivity.this, 1000);
                            OcftLogHttpUtil.getInstance().addUploadLogData("前端操作异常类", "退出双录", "", "小米9双录可能导致画面异常，建议更换手机或升级系统版本后录制 ,App=示例应用,SDKVersion = 37.0.1");
                            finish("小米9双录可能导致画面异常");
                            break;
                        // Any other button value leaves the dialog and the recording as they are.
                        default:
                            break;
                    }
                }
            });
        }
    }
}

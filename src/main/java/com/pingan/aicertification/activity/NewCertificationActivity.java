package com.pingan.aicertification.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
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
    private boolean countDownComplete;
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
    private RecyclerView.OnScrollListener fileRecyclerViewOnScrollListener;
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
        public void onSpeakBegin(int Params1) {

        }

        @Override
        public void onSpeakBeginFirst(int Params1) {

        }

        @Override
        public void onSpeakSuccess(int Params) {
            // The int is boxed because PatchProxy takes its arguments as an Object array. The
            // Class array still declares the primitive type.
            if (PatchProxy.proxy(new Object[]{new Integer(Params)}, this, changeQuickRedirect, false, 6628, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The speak id chooses what happens once the prompt has finished: 0 forces the command
            // to pass, 1 runs it again, 2 cancels it with code "02", and 3 cancels it with the
            // current mOpType. Any other id only finishes the speech and leaves the command and
            // views unchanged.
            switch (Params) {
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
        public boolean onCompleted(int Params) {
            // When a patch is loaded, its boolean is returned in place of the body below.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(Params)}, this, changeQuickRedirect, false, 6627, new Class[]{Integer.TYPE}, Boolean.TYPE);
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
        public void onSpeakProgress(float Params, int Params1) {

        }

        @Override
        public boolean onPreError(int Params1, int Params2) {
            return false;
        }

        // A failed prompt still runs the same action as a successful one (0 pass, 1 retry, 2
        // cancel "02", 3 cancel with mOpType), so a synthesis error does not leave the command
        // stuck.
        @Override
        public void onSpeakFailed(final int Params1, int Params2) {
            if (PatchProxy.proxy(new Object[]{new Integer(Params1), new Integer(Params2)}, this, changeQuickRedirect, false, 6629, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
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
                    if (Params1 == 2) {
                        hideIdentifyVerification();
                        hideCertificationDetection();
                    }
                }
            });

            switch (Params1) {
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

    public int audioFragmentCount;
    public int noVoiceFragmentCount;
    private String tips;
    private DialogInterface.OnClickListener mClickListener;

    private FrameLayout flDetectionBefore;
    private FrameLayout flIdentifyBefore;
    private EnvironmentDetection environmentDetection;
    public ObjectAnimator gifPicAnimator;
}

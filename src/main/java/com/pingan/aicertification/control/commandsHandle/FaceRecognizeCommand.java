package com.pingan.aicertification.control.commandsHandle;

import android.content.Context;
import com.garnonia.base.bean.Command;
import com.garnonia.base.result.QualityResult;
import com.garnonia.base.timer.RecordCountDownTimer;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.aicertification.activity.NewCertificationActivity;
import com.pingan.aicertification.control.CallingRecordControl;
import com.pingan.aicertification.control.FaceComparisonControl;
import com.pingan.aicertification.control.impl.OnFaceRecognitionListener;
import com.pingan.airequest.recorder.bean.AiSettings;

import hotfix.patch.proxy.PatchChange;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class FaceRecognizeCommand extends BaseCommand implements CallingRecordControl.CallingCallback {

    // Hook used by the hot-fix patch runtime
    public static PatchChange changeQuickRedirect;
    private List<QualityResult.AiFaceInspection> mCmdAiFaceInspectionList;
    private QualityResult.CmdAiResult mCmdAiResult;
    private Map<String, QualityResult.CmdAiResult> mCmdAiResultMap;

    /**
     * This is static, so all instances see the one context assigned here last.
     */
    public static Context mContext;
    private RecordCountDownTimer mCounterTimer;

    /**
     * These are blank finals, so every constructor must assign each of them exactly once or the
     * class does not compile.
     */
    private final String FACE_FAILED_REASON;
    private final String FACE_FAILED_TITLE;
    private final String FACE_FAILED_NON_CHECK;

    private final String TTS_SPEAK_VOICE_MAN;
    private final String TTS_SPEAK_VOICE_WOMAN;
    private final String SPEAK_FAILED_TIP;

    private boolean  appNeedCheck;
    private boolean  appFaceCheckResult;

    private boolean empNeedCheck;
    private boolean empFaceCheckResult;

    private boolean secondEmpNeedCheck;

    private boolean mainInsuranNeedCheck;
    private boolean mainInsuranCheckResult;

    private boolean secondInsuranNeedCheck;
    private boolean secondEmpFaceCheckResult;

    private boolean secondInsuranCheckResult;

    private boolean nonAppIDType;
    private boolean nonEmpIDType;
    private boolean nonSecondEmpIDType;
    private boolean nonMainInsuranIDType;
    private boolean noSecondInsuranIDType;
    /**
     * Volatile makes a write from another thread visible here without locking, but it does not
     * make a check followed by a set atomic.
     */
    private volatile boolean isRemoteAgentFaceRecognizeSuccess;
    private volatile boolean isRemoteInsuranceRecognizeSuccess;

    private String failedReason;
    private String failedReasonRequest;
    private String lastFailedReason;
    private OcftDrCommonDialog failedDialog;
    private String failedValue;
    private String failTitle;

    private FaceComparisonControl faceComparisonControl;
    private ExecutorService executor;

    /**
     * These speak codes are blank finals too, so each constructor must set all four.
     */
    private final int tip_speak_code;
    private final int retry_speak_code;
    private final int pass_speak_code;
    private final int cancel_speak_code;

    private Command mCommand;

    private static final String COLLECT_ID_CARD = "COLLECT_ID_CARD";
    public static final String INSUREC_IDCARD_REC = "INSUREC_IDCARD_REC";
    public static final String SUPERIOREMP_IDCARD_REC = "SUPERIOREMP_IDCARD_REC";
    public static final String MAINTNSURANT_IDCARD_REC = "MAINTNSURANT_IDCARD_REC";
    public static final String SECONDINSURANT_IDCARD_REC = "SECONDINSURANT_IDCARD_REC";
    public static final String SELF_INSUREC_FACE_IDCARD_REC = "SELF_INSUREC_FACE_IDCARD_REC";
    public static final String SUPERIOREMP_INSUREC_IDCARD_REC = "SUPERIOREMP_INSUREC_IDCARD_REC";
    public static final String PROXY_IDCARD_REC = "PROXY_IDCARD_REC";
    public static final String PROXY_INSUREC_IDCARD_REC = "PROXY_INSUREC_IDCARD_REC";
    public static final String MAIN_SUBPROXY_IDCARD_REC = "MAIN_SUBPROXY_IDCARD_REC";
    public static final String MAIN_SUBPROXY_INSUREC_IDCARD_REC = "MAIN_SUBPROXY_INSUREC_IDCARD_REC";
    public static final String SUPERIOREMP_SUBPROXY_INSUREC_IDCARD_REC = "SUPERIOREMP_SUBPROXY_INSUREC_IDCARD_REC";

    private OnFaceRecognitionListener faceRecognitionListener;

    private int LOCAL_MIN_FACE_COUNTS;

    private int localNeedFaceNum;

    private int retry;

    private boolean checkPassClicked;
    private boolean ignoreClicked;
    private boolean retryClicked;

    public boolean localFaceFill;

    public boolean remoteNoFace;

    public boolean localNoFace;

    private boolean mIsRemote;

    private boolean isAgent;//是否为委托人。

    private static final String TAG = "FaceRecognizeCommand";

    /**
     * 人脸动态阈值相似度
     */
    private float agentSimilarity;//委托人(自然人)相似度.
    private float agentSecondSimilarity;//委托人(被保险人)相似度
    private float insuranceSimilarity;//保险人相似度
    private float mianInsuranSimilarity;
    /**
     * 重传次数
     */
    private int retryCount;

    /**
     * These follow the same visibility rule as the recognition-success flags above.
     */
    private volatile boolean isRemoteAgentHasResult;
    private volatile boolean isRemoteInsuranceHasResult;

    /**
     * Each constructor must also assign both of these blank finals.
     */
    public final String SUCCESS_COMMAND;
    public final String NEXT_COMMAND;

    /**
     * Being static, this flag is shared by every instance, so one running command also blocks a
     * second instance, not only a repeated call on the same object.
     */
    private static boolean isRunningCommand;//防止重复执行

    private NewCertificationActivity newCertificationActivity;
    public AiSettings aiSettings;

    private int retrospectNum;
    private String role;
    /**
     * It is static and not final, so a change made through any instance applies to all of them.
     */
    private static float REMOTE_FACE_RECO_SCORE_INIT = -1.0F;

    /**
     * This one reference is shared by every instance, and each assignment replaces the previous
     * one.
     */
    public static FaceRecognizeCommand mInstance;
}

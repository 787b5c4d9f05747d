/*
 * Holds process-wide state for a double-recording flow as public static fields that any caller may
 * read or overwrite. These include server-delivered switches (mostly "0"/"1" strings), role user
 * ids and ages, callbacks, environment selection, and media sizes and timings. The methods turn
 * those fields into decisions: the environment value picks production or staging hosts,
 * position-indexed flag strings (AICHECK and DOCUMENT_AI_CHECK) answer per-feature and
 * per-document questions, and map key lookups decide certificate and verification checks. Many
 * methods first call PatchProxy.proxy with their own id and, when the result reports isSupported,
 * return that result instead of running the body. Nothing in this class loads the fields, so they
 * must be assigned before the checks read them; the reset helpers restore only a few of them to
 * defaults.
 */
package com.garnonia.base.utils;

import android.text.TextUtils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.FaceAuthorizeCallBack;
import com.garnonia.base.GeneroSignCallback;
import com.garnonia.base.LocationCallback;
import com.garnonia.base.LogCallback;
import com.garnonia.base.RemoteRecordConfig;
import com.garnonia.base.RemoteRecordInviteCallback;
import com.garnonia.base.SendRecordShare;
import com.garnonia.base.SignCallback;
import com.garnonia.base.bean.Command;
import com.garnonia.base.encode.MD5Encode;
import com.garnonia.base.http.DrApiConstant;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.manager.BusinessNoForLoopManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description : 比较公用的常量
 */
public class CommonConstants {
  /**
   * Passed as the redirect argument to each PatchProxy.proxy call in this class; it is a plain
   * static field and nothing in this class assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Read and written here only through getmServerTimeOffset and setmServerTimeOffset, and stays 0
   * until the setter stores a value.
   */
  public static long mServerTimeOffset = 0;

  public static String MIN_LIGHT_VALUE;  //最小灯光值

  public static String MAX_LIGHT_VALUE; //最大灯光值

  public static String NOISE_VALUE; //噪声值

  public static String SignPhase = "";
  /**
   * Looked up by isNeedSignContrl; while this map is null that method answers false for every key.
   */
  public static Map<String, String> mergeSignPhaseItem;
  public static int SET_SIGN_TIME = 5;
  public static final int RENOVATE_UI = 1111;
  /**
   * 604800 seconds is 7 × 24 × 3600, so seven days; ANDROID_AUDIO_FILE_EXPIRED_TIME below starts
   * at the same value but, unlike this constant, can be reassigned.
   */
  public static final long DEF_ANDROID_AUDIO_FILE_EXPIRED_TIME = 604800; //默认文件过期时间 单位 秒
  public static long ANDROID_AUDIO_FILE_EXPIRED_TIME = 604800L;
  /**
   * 发送录制分享信息回调
   */
  public static SendRecordShare sendRecordShare;

  /**
   * 远程配置参数
   */
  public static RemoteRecordConfig remoteRecordConfig;

  /**
   * 远程录制邀请回调
   */
  public static RemoteRecordInviteCallback recordInviteCallback;

  //获取地址回调
  public static LocationCallback locationCallback;

  public static FaceAuthorizeCallBack faceAuthorizeCallBack;
  public static GeneroSignCallback generoSignCb;
  public static SignCallback signCb;
  public static LogCallback logCallback;

  public static final String LOCATION_EXCEPTION = "无法获取到地理位置";

  public static String AUDIO_BROAD_TYPE = "audioBroadType";

  public static String RECOR_TIPS;
  public static String REMOTE_DOUBLERECORD_TIPS;
  public static final String H5 = "H5";
  public static boolean RECORD_MODE_COMBINATION;
  public static int CmdDelayTime = 3000;
  public static boolean HAS_SECOND_INSURANT;
  public static boolean IS_CONSOLIDATION;
  public static boolean CONSOLIDATION_AI_CHECK = true;
  public static boolean CONVENIENT_NEW_TASK_PAGE;

  public static String ESALE_VERSION_VALUE = "";
  //业务员方命
  public static final String AGENT_EXE_ROLE = "1";
  //申请人方名
  public static final String APPLICATION_EXE_ROLE = "2";
  //被保人方名
  public static final String INSURANT_EXE_ROLE = "3";
  /**
   * Role codes are compared as strings; getInsSecondAge checks role "3" against MAIN_INSURANT_AGE
   * and role "4" against INS_SECOND_AGE.
   */
  public static final String INSURANT_SEC_EXE_ROLE = "4";

  /**
   * volatile makes a write from one thread visible to reads on other threads, but it does not make
   * a read followed by a write atomic.
   */
  public static volatile String AgentUserId;
  public static volatile String ApplicationUserId;
  public static volatile String InsuredUserId;
  public static volatile String SecondInsuredUserId;

  /**
   * Ages default to 0, so until they are set needAiSignAction treats the applicant as under 60 and
   * getInsSecondAge treats both insured persons as under 18.
   */
  public static int APPLICATION_AGE;
  public static int MAIN_INSURANT_AGE;
  public static int INS_SECOND_AGE;

  public static boolean LOCATION_IS_OBAIN = true; //判断是否获取过定位
  public static final String NEW_CONTRACT_TYPE = "1";//新合同录制类型

  // 双录授权
  public static String LIVE_DOUBLE_RECORD_AUTHORITY = "0";

  // 双录授权
  public static String REMOTE_DOUBLE_RECORD_AUTHORITY = "0";

  // （新远程）双录授权
  public static String NEW_REMOTE_DOUBLE_RECORD_AUTHORITY = "0";

  //ENV_PRD 生产环境  ENV_STG2 STG2环境  ENV_STG4 STG4环境  ENV_GRAY 灰度环境
  public static final int ENV_PRD = 0;
  public static final int ENV_STG2 = 1;
  public static final int ENV_STG4 = 2;
  /**
   * isPRDEnv counts this gray value as production together with ENV_PRD, while isGrayEnv and
   * getEnvDesc still tell the two apart.
   */
  public static final int ENV_GRAY = 99;

  //现在使用的环境
  public static int env;

  public static final String APP_ID = "YOUR_APP_ID";
  public static final String APP_SECRET_STG = "YOUR_APP_SECRET_STG";
  public static final String APP_SECRET_PRD = "YOUR_APP_SECRET_PRD";

  public static final String UL_APP_ID = "YOUR_UL_APP_ID";
  public static final String UL_SEC_KEY = "YOUR_UL_SEC_KEY";

  public static final String BASE_STR_SPLIT = "@";
  public static final String Y = "Y";

  public static final int CODE_TOKEN_UN_VALID = 401;
  public static final String UNIFIED_ERROR_TIPS = "请求接口失败";

  /**
   * These are strings rather than numbers, so the leading zeros are part of the value and must
   * match exactly.
   */
  public static final String INVITATION_SUCCESS = "0000";
  public static final String INVITATION_CANCLE = "9999";

  //公钥
  public static final String INTELLIGENCE_AUTHENT_RSAPUBKEY_SHARE_STG = "MIIBIjANBgkqhkiG9w0XVEVDGMPAGB4ZZCDZKjHBFTSD2GfYemiVM7kxunGakpcQlZ5vniuqxXSjXYuTdCZxUhZTyi0Um5hcWXA2eX9Eiog6oq1scrnW+G6IPoc7UFSaNPBIGSN9EeYRSRcLhHXBC4QF7XVzUO4cTKS5Ag7rAtWqvx1nMQPS5ep0MakLFJdhfR7kicZzqhT614e6IiVCrcz3ntHMs6CJY1UiapVNlONufVYQM4quzUXGg6UweV7ppaf2j/NgrSS1ual6NTV/AyRQ0agtv11j0bcpCjdq5cjPhdSWMBR8l8UnockAkKOzmpfALq6HF8JbArXJNiT6CXCrc/eqcP/sP14A81W4b6s1MQrrI3KqX9nuit/G98X7SGEXOAFS";
  public static final String INTELLIGENCE_AUTHENT_RSAPUBKEY_SHARE_PRO = "MIIBIjANBgkqhkiG9w0GITTFFGPTID0OUEFHOfTUCGUNfPlMMvpmjGY33muUfLilAHWCE29HnubVdvCibRG+rPJfLAWeheP+5jBetFlpELXu4S1AtTnxkUZXVVquwmsQUJbHFseoqVKETK4nFqqg/X0GQDjn14qXodCkhFeAO0nKQYxKN0HQKJuDkd9yVrQoOPbiQQMR67cZ2WNIqynd0rCJqWxl04jzVtn7IvfCYBTa8OZgTWAL0KXPNG/Cz3ihAEXOG3CbCGW/EtsqBKVaseLN6RT8tnhp/QQ9DeLFfKvkFYaPIXz6MAdA9cN1vPKX8f8e0tFxrevwRJ9r0ipRccD7LWyxSsjfl4e7AXukya3b4Cq9v7m0x/9FPUyumF5YUsPXEIJA";

  public static final String CANCEL_RECORD_VIDEO = "cancel_record_video";
  public static final String FINISH_RECORD_VIDEO = "finish_record_video";
  public static final String EXCEPTION_RECORD_VIDEO = "exception_record_video";
  public static int FAST_SPEECH_MAN = 500;
  public static int FAST_SPEECH_WOMAN = 500;
  //录制视频的宽高
  public static final int VIDEO_HEIGHT = 720;
  public static final int VIDEO_WIDTH = 1280;

  public static String token;
  public static int VIDEO_FRAME = 20;
  public static int MAX_NUM = 7;
  public static String VIDEO_RECORD_STYLE = "1";
  public static long CAMERA_LIGHT;

  public static final String HOME_LIST_REJECT_KEY = "REJECT_HOME_LIST_KEY";


  public static boolean Wait_Join_Next_Button_ = false;
  public static String ENABLE_POLYPHONIC = "0";
  //是否使用新编码器
  public static boolean newEncodeSwitch = false;
  public static final String NEW_ENCODE_SP_NAME = "newEncodeSpName";
  public static final String NEW_ENCODE_FIRST_KEY = "newEncodeFirstKey";
  public static final String NEW_ENCODE_ERROR_KEY = "newEncodeErrorSpKey";
  /**
   * The final modifier fixes only the list reference; any caller can still add entries to the list
   * or clear it.
   */
  public static final List<String> newEncodeError = new ArrayList<>();
  //是否使用新编码格式
  public static boolean isNewEncode = false;

  public static boolean isCloseDataHandler = false;
  public static long dataMonitorTime = 30000;
  public static boolean asrRecognizeUpload = false;

  //是否开启热补丁功能
  public static String ENABLE_HOT_PATCH = "0";
  //是否同步下载
  public static String PATCH_SYNCHRONOUSLY = "1";

  public static boolean ANDROID_CODEC_ERROR_UPLOAD = false;
  public static final String ANDROID_CODEC_ERROR_UPLOAD_KEY = "androidCodecErrorUpload";

  public static boolean remoteProblemsUpload = false;

  //ASR唤醒起始值设置 单位：秒
  public static int asrVadStartTime = 0;
  //ASR唤醒终点值设置  单位：秒
  public static int asrVadEndTime = 3;
  //ASR唤醒音量低时间 单位：毫秒
  public static int asrLowVolumeTime = 1000;
  //ASR唤醒音量过低值设置
  public static int asrLowVolumeValue = 55;
  //ASR噪音波动秒数
  public static int asrLowNoiseSpan = 5;
  //ASR噪音波动值设置
  public static double asrLowNoiseValue = 0.0D;

  public static boolean androidLogCrashUpload = false;

  public static boolean androidLogRejectHomeListError = false;

  public static final String OTHER_LOG_KEY = "otherLogKey";
  public static final String OTHER_LOG_PATH = "otherLogPath";
  public static final String APP_CRASH_TIME_KEY = "appCrash";
  public static final String APP_FAIL_COUNT_KEY = "failCount";

  public static final String RTC_PROBLEM_TIME_KEY = "rtcProblem";

  public static final String UPLOAD_LOG_SP_NAME = "uploadLogSpName";
  public static final String UPLOAD_LOG_BUSINESS = "uploadLogBusiness";
  public static final String UPLOAD_LOG_RESULT = "uploadLogResult";

  //音频关系需要用到的参数设置
  public static int MAX_FILE_SIZE = 10; //音频存储单个文件最大大小
  public static int MAX_DISK_SIZE = 80; //音频存储文件最大存储空间
  public static int BIT_RATE = 200; //音频录制编码压缩比


  public static int CUT_TTS_HTTP_LENTH = 299; //表示request 为get请求的时候，tts 主动切割的长度

  public static final String LOACL = "local";
  public static final String WEB_PARAM = "webParam";
  public static final String CERTIFICATION_NULL = "03";
  public static String WEB_VIEW_PROCEED = "0";

  public static String ANDROID_DISABLE_OSAEC = "open";

  public static boolean ANDROID_FILE_SHOW_NO_FLING;
  //文件播放或者滚动的滚动速度，数值越大，速度越快
  public static int ANDROID_DOCUMENT_SCROLL_SPEED = -1;
  //文件播放或者滚动的滚动速度，数值越大，速度越快
  public static int ANDROID_FILE_SHOW_SCROLL_SPEED = 100;
  public static String ANDROID_ENABLE_SECTION_SPEECH = "1";
  public static String MAN_PLAY_SPEED = "man_play_speed";
  public static String WOMAN_PALY_SPEED = "women_play_speed";
  public static String ANDROID_ENABLE_SYS_SPEECH = "AndroidEnableSysSpeech";
  public static String ANDROID_ENABLE_URL_SPEECH = "AndroidEnableUrlSpeech";

  public static String TTS_FIX_SPEAK_VOICE_CODE = "TTSFixSpeakVoiceCode";
  public static String TTS_FIX_SPEAK_VOICE_CODE_NEW = "10012S";
  public static String TTS_GUIDE_SPEAK_VOICE_CODE = "TTSGuideSpeakVoiceCode";
  public static String TTS_GUIDE_SPEAK_VOICE_CODE_NEW = "10012S";


  public static int BeforeRecordTimeOut = 10;
  public static int TimeOut = 30;
  public static String BROADCAST_BEFORE_RECORD;

  //本地预览分辨率
  public static int LOCAL_PREVIEW_WIDTH = 640;
  public static int LOCAL_PREVIEW_HEIGHT = 480;
  //人证识别分辨率
  public static int CAMERA_PREVIEW_WIDTH = 640;
  public static int CAMERA_PREVIEW_HEIGHT = 480;
  //远程预览分辨率
  public static int REMOTE_PREVIEW_WIDTH = 640;
  public static int REMOTE_PREVIEW_HEIGHT = 480;

  //H5分享分辨率
  public static int SHARE_WIDTH = 1280;
  public static int SHARE_HEIGHT = 720;


  //视频编码帧率
  public static int FRAME_RATE = 15;
  public static int VIDEO_TIMEOUT = 10000;

  public static String ELECTRIC_WARN_VALUE;
  public static final String POS_TYPE = "2";

  public static final String DOCUMENTTYPE_EMP_SECOND = "15";
  public static final String DOCUMENTTYPE_EMP_SECOND_KEY = "cerauthEmpSecond";
  public static volatile boolean isSecondEmp = false;
  public static String IS_SECOND_EMP = "N";
  /**
   * Each document-type code is paired with a map key. getCertAuthResult and needCertAuth test only
   * whether the cerauthApp and cerauthIns keys are present. getVerifyCheck reads the employee,
   * departure and licensed keys and expects the value "1".
   */
  public static final String DOCUMENTTYPE_APP = "24";
  public static final String DOCUMENTTYPE_APP_KEY = "cerauthApp";
  public static final String DOCUMENTTYPE_INS = "25";
  public static final String DOCUMENTTYPE_INS_KEY = "cerauthIns";
  public static final String DOCUMENTTYPE_EMP = "14";
  public static final String DOCUMENTTYPE_EMP_KEY = "cerauthEmp";
  public static final String LICENSED_EMP = "21";
  public static final String LICENSED_EMP_KEY = "licensedEmp";
  public static final String LICENSED_EMP_SECOND = "22";
  public static final String LICENSED_EMP_SECOND_KEY = "licensedEmpSecond";

  //取流所需roomid和roomno
  public static String ROOM_ID;
  public static String ROOM_NO;

  //离职证明
  public static final String DOCUMENTTYPE_DIRECTOR = "26";
  /**
   * Shares the code "26" with DOCUMENTTYPE_DIRECTOR; "26" is in getAiDocumentFile's list, and
   * isWebView sends it to the default index 0.
   */
  public static final String DEPARTURE_DOCUMENTTYPE_EMP = "26";
  public static final String DEPARTURE_DOCUMENTTYPE_EMP_KEY = "departureCerauthEmp";
  public static final int MARK_ON_FIRST = 1;
  public static final int MARK_NO_FIRST = 0;
  public static final int MARK_ED_FIRST = 2;

  public static String MARK_IOBS_BUCKET;
  public static final int MARK_IOBS_TRY_COUNT = 1;

  public static String MARK_DAY_OF_WEEK = "";
  public static int MARK_SUCCESS = 0;
  public static int MARK_FAIL = 0;

  public static String WATER_MODE = "waterMode";

  //双录类型
  public static String DOUBLE_RECORD_TYPE_INSURE = "1"; //保险
  public static String DOUBLE_RECORD_TYPE_BAOQUAN = "2"; //保全

  /**
   * resetNewRemoteParams restores every field from here to ICS_RECORD_MODEL except
   * INSURED_SEC_USER_ID. DR_ROLE_LIST, DR_ROLE_NUM and the fields after them keep their values.
   */
  public static boolean IS_NEW_REMOTE;
  public static String AGENT_USER_ID = "";
  public static String APPLICANT_USER_ID = "";
  public static String INSURED_USER_ID = "";
  public static String INSURED_SEC_USER_ID = "";
  public static String USER_TYPE = "1";
  public static String SKY_SIGN_OBJ = "1";
  public static boolean IS_SKY_SIGN_MSG;
  public static int DR_PEOPLE_NUM;
  public static String ICS_RECORD_MODEL = "";
  public static String DR_ROLE_LIST = "";
  public static int DR_ROLE_NUM = 1;
  public static String FREE_CAPABILITY;
  public static String ASR_TTS_EXCEPTIONON = "1";

  public static final String DR_TYPE = "drType";
  public static String FACE_DETECT_SWITCH = "faceDetectSwitch";
  public static String IS_CITY_CONTROL = "isCityControl";
  public static String SHOW_DOUBLE_RECORD_TYPE = "showDoubleRecordType"; //展示双录类型界面

  public static final int USER_TYPE_INSURANCE = 2; //保险

  public static final String OPERATE_SCAN_SEARCH_FROM = "1";//操作来源是扫码1
  public static final String OPERATE_HANDLE_NEW_FROM = "2";//操作来源是首界面打开2
  public static final String OPERATE_LIST_FROM = "3";//操作来源是操作列表3

  //是否加密视频（0-否1-是）
  public static String IS_ENCRYPT_VIDEO = "1";

  /**
   * These maps are shared by the whole process, and HashMap gives no synchronisation of its own.
   */
  public static Map<String, String> locationMessage = new HashMap<>();
  public static Map<String, Object> locationControlConfigResponse = new HashMap<>();

  /**
   * getAiCheckByIndex reads this string one character at a time, and a '1' at position i turns
   * feature i on. Index 0 gates needAiSignCheckResult, indexes 2 and 8 gate getVerifyCheck, and
   * index 7 gates needAiSignAction. The default "0" has length 1, so every index above 0 reads
   * false.
   */
  public static String AICHECK = "0";
  public static String AICHECK_TEMP = "0";

  //是否开启文件识别
  public static String DOCUMENT_AI_CHECK = "0";
  public static String DOCUMENT_AI_CHECK_TEMP = "0";

  public static boolean SCREENSHOT_RECORD = false;
  public static final String PNG_FILE_CACHE = "show_file_png";

  /**
   * Only the exact value "1" turns on certificate authentication in getCertAuthResult and
   * needCertAuth; with any other value, including the default "0", both report that none is
   * needed.
   */
  public static String ANDROIDCERTAUTH = "0";
  public static String ANDROID_MEMORY_MONITOR = "0";
  public static String MONITOR_DATA_CONTROL = "0";
  public static String ONLINE_USER_LIMIT_SWITCH = "OFF";
  public static String PEER_SWITCH = "1";

  public static String ANDROID_LOCAL_WATER_MARK_CONTROL = "0";//本地水印开关
  public static String ANDROID_LOCAL_RECORD_WATER_MARK_LABEL = "1";
  public static String ANDROID_LOCAL_QUALITY_WATER_MARK = "1";
  public static String ANDROID_LOCAL_LOCATION_WATER_MARK = "1";

  public static String ANDROID_NEW_WATER_MAKE = "1";

  //远程水印开关
  public static String ANDROID_REMOTE_WATER_MARK_CONTROL = "0";
  public static String ANDROID_REMOTE_RECORD_WATER_MARK_LABEL = "0";
  public static String ANDROID_REMOTE_QUALITY_WATER_MARK = "0";
  public static String ANDROID_REMOTE_LAYOUT_MODE = "0";

  public static double ANDROID_NO_VOICE_VALUE = 25; //无声的数值判断

  public static String ANDROID_CHANGE_CAMERA_RESOLUTION = "0";

  /**
   * Empty by default, so canShowManual returns false until this field is set to "1".
   */
  public static String SCREENFAILTOMANUAL = "";

  public static String BROADCAST_DETECTION = "0";
  public static String BROADCAST_MIN_VOL;
  /**
   * needAiSignCheckResult requires exactly "1" here, along with its other conditions.
   */
  public static String IS_DISTINGUISH_DOCUMENTS = "0";
  public static int SCREEN_TIMEOUT = 10000;
  public static String PRATISING_CERT_DETECT_CONTROL = "0";
  public static String CERTIFICATE_DETECTION_CONTROL = "0";

  //无声检测
  public static String NO_VOICE_FORCE_CONTROL = "0";
  public static int NO_VOICE_CHECK_TIME = 10;

  public static String ANDROID_RESUME_BTN = "0";

  //本地人脸检测次数累加
  public static int LOCAL_FACE_COUNTS = 0;

  public static boolean LOCAL_FACE_DETECT_COUNT_NORM = false;

  public static int FIND_FACE_DETECTION_TIME = 3;

  public static String FACE_DETECT_CONTROL = "";
  public static String FACE_DETECT_CONTROL_GLOBAL = "";
  //技术故障，默认为40000
  public static String FACE_DETECT_TECH_FAIL = "40000";

  //远程员工人脸次数
  public static int REMOTE_EMP_FACE_COUNTS = 0;
  //远程申请人人脸次数
  public static int REMOTE_APP_FACE_COUNTS = 0;
  public static String FACE_RECOGNIZE_CHECK = "1";

  public static String TIMEOUT_DIALOG_ENABLE = "0";

  public static int HOST_TYPE;

  //人脸识别相似度
  public static double FACE_SIMILARITY = 0.4;

  //恢复时间
  public static String CONTINUERECORDTIME = "0";
  //恢复次数
  public static String CONTINUERECORDCOUNT = "5";

  //心跳时间
  public static long HEARTBEAT_TIME = 120000;

  public static String ANDROID_FACE_IMAGE_FAIL_LOG = "0";
  public static String NEXT_FORCE_PASS_COMMAND = "0";

  public static String HARMONYOS_CHECK_YUV = "1";
  public static String ANDROID_LOCATIONMARK_LEVEL = "01100";

  public static String INSURANCE_CHANNEL_CONTROL = "InsuranceChannelControl";
  public static String RECORD_UPLOAD_ALL_POINT_CONTROL = "AndroidRecordUploadAllPointControl";
  public static String RECORD_UPLOAD_AI_CHECK_CONTROL = "AndroidRecordUploadAiCheckControl";
  public static String ANDROID_RECORD_UPLOAD_CONTROL = "AndroidRecordUploadControl";

  public static String SAME_FRAME_DETECT_SWITCH = "1";
  public static String SAME_FRAME_DETECT_SIMILARITY_SWITCH = "0";

  /**
   * Comma-separated values. The list fields below start empty, and nothing in this class parses
   * these strings into them.
   */
  public static String SAME_FRAME_DETECTION_INTERVAL = "3,5,8";
  public static String SAME_FRAME_DETECTION_FIRST_INTERVAL = "3,5,2";
  //重试次数
  public static String SAME_FRAME_DETECTION_RETRIES = "3";
  public static String SAME_FRAME_DETECTION_SWITCH = "0";
  public static String FACE_DETECTION_INTERVAL = "2,30";
  public static Map<String, String> WITNESS_CALL_RECORD_MAP = new HashMap<>();

  public static List<String> SAME_FRAME_DETECTION_INTERVAL_LIST = new ArrayList<>();
  public static List<Integer> SAME_FRAME_DETECTION_INTERVAL_INT_LIST = new ArrayList<>();
  public static List<String> SAME_FRAME_DETECTION_FIRST_INTERVAL_LIST = new ArrayList<>();
  public static List<Integer> SAME_FRAME_DETECTION_FIRST_INTERVAL_INT_LIST = new ArrayList<>();
  public static List<String> FACE_COMPARISON_INTERVAL_LIST = new ArrayList<>();
  public static List<Integer> FACE_COMPARISON_INTERVAL_INT_LIST = new ArrayList<>();

  //视频压缩比例，默认为1
  public static String PAD_VIDEO_RATIO = "1";
  //码率比例，默认为1
  public static String BITRATE_COMPRESS = "1";


  public static String LOCAL_LOG_UPLOAD_CONTROL = "0";
  public static String LOCAL_LOG_UPLOAD_INTERVAL = "1440";

  //是否落地人脸识别本地日志
  public static String FACE_IMAGE_WRITE_LOCAL_LOG_CONTROL = "0";
  //60岁及以上申请人
  public static String OVER_SIXTY_APPLICANT_AGE = "1";
  //60岁以下申请人
  public static String UNDER_SIXTY_APPLICANT_AGE = "1";

  public static String ENV_CHECK = "00000";

  public static String PATCH_RECORD_TEXT_TIPS = "由于您还有疑问，现对以下环节进行重新录制";
  public static String REPEAT_RECORD_TEXT_TIPS = "尊敬的客户，您好，因该单前期双录审核未通过，为保护您的权益，现需代理人对相应错误环节进行重新录制";

  public static String PATCH_RECORD_VOICE_TIPS = "由于您还有疑问，现对以下环节进行重新录制";
  public static String REPEAT_RECORD_VOICE_TIPS = "尊敬的客户，您好，因该单前期双录审核未通过，为保护您的权益，现需代理人对相应错误环节进行重新录制";

  public static String END_CHECK_TEXT_TIPS = "接下来代理人将检查视频质量，可能对某些环节进行补充录制，请暂时不要退出，等待代理人操作";
  public static int FRAME_LOG_TIMES = 3;

  //抓取人脸开关
  public static String FACE_SAVE_SWITCH = "";
  public static String LOCAL_LOG_PATH = "";
  public static String FACE_COMPARE_LOG_PATH = "";
  public static String SAME_FRAME_LOG_PATH = "";
  public static String FACE_COMPARE_LOG_KEY = "";
  public static String SAME_FRAME_LOG_KEY = "";

  public static boolean oneTimeSwitch = false;

  public static String RTC_MEDIA_PLAY = "1";//rtc playSdk播放

  public static String GET_ALL_LOCATION_BEFORE_GET_RULE = "0"; //在获取规则前，是否将定位事件都会上送


  public static String RTC_HEART_BEAT = "15";

  public static double BREAK_OVER_TIME = 0D;
  public static String ANDROID_RECORD_FAILED_UPLOAD_LOG = "androidRecordFailedUploadLocalLog";
  public static int COUNT_OF_RECORD_FAILED_UPLOAD = 5;
  /**
   * ConcurrentHashMap allows concurrent reads and writes, but it rejects null keys and null values
   * with a NullPointerException.
   */
  public static final Map<String, String> MAP_IOBS_TOKEN = new ConcurrentHashMap<>();
  /**
   * 13 * 60_000 evaluates to 780000 in int arithmetic and is widened to long on assignment.
   */
  public static long iobsTokenValidTime = 13 * 60_000;
  public static List<String> remoteUserId = new ArrayList<>();//远程涉及的人员集合

  public static final int AI_CHECK_BROADCAST_DETECTION = 11;//广播检测

  public static String LOCAL_LOG_ENABLE = "1";

  public static Boolean isErrorConfig = Boolean.FALSE;
  /**
   * The default has both record and quality off, so isRecordOpen and isQualityOpen both return
   * false until another state is assigned; each of those methods is true for exactly two named
   * states.
   */
  public static LocationWatermarkResult locationWatermarkResult = LocationWatermarkResult.RECORD_CLOSE_QUALITY_CLOSE;

  public static int SCREEN_RECORD_INTERVAL = 20;
  public static String SCREEN_RECORD_DEVICE_SWITCH = "";
  public static boolean isRemoveScanCodeData = false;
  public static String ANDROID_WRITE_SCREEN_VIDEO = "0";
  public static String pauseSwitch = "OFF";
  public static boolean isSupportMultiOffline = false;
  public static boolean isSupportAdditionalRecord = false;
  public static String waitSignControl = "1";
  public static String ASR_DELAY_TIME = "150";
  public static String ASR_TOPN = "0";
  public static String androidEnableOldDomain = "0";
  public static int nativeOptionTimeConfig = 3;
  public static String enableNativeAutoScroll = "0";
  public static int androidNativeAutoScroll = 50;
  public static String occupationalCertificateClassName = "middle-profession";
  public static String loginCodeClassName = "login-code-img";
  public static boolean riskRecognizeAsrLog = false;
  public static String riskAsrPath = "";
  public static boolean COMPLETE_STATISTIC = true;
  public static boolean FACE_IMAGE_SWITCH = false;
  /**
   * When true, getRoleUserIdMd5 returns MD5Encode.md5 of a non-empty id instead of the raw id.
   */
  public static boolean RTC_USERID_SWITCH_SAFE_VALUE = false;

  public static String SHOULD_SHARE_INSURANCE_SCRIPT = "0"; //是否要共享话术

  //清除上传状态的保单号
  public static String ANDROID_CLEAR_UPLOAD_STATUS_BUSINESS_NO = "";

  public static boolean ANDROID_DELETE_SHOWFILE_PRELOAD_FILE = false;
  //预加载文件
  public static boolean ANDROID_SHOWFILE_PRELOAD_FILE = false;
  //预加载文件最大线程数
  public static int ANDROID_SHOWFILE_THREAD_COUNT = 1;

  public static boolean androidEnableOldDomain() {
    // When PatchProxy reports the call as supported, its boxed result is cast and returned and the
    // body below is skipped; the same guard opens the other proxied methods.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3294,
        new Class[0], boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    // Only the exact string "1" enables the feature; null, "0" or " 1" give false, and calling
    // equals on the literal keeps a null field from throwing.
    return "1".equals(androidEnableOldDomain);
  }

  /**
   * Manual fallback needs SCREENFAILTOMANUAL to be "1", and then either the type's web-view bit is
   * off or the type is not in getAiDocumentFile's list. Example: with the switch on, type "14" and
   * DOCUMENT_AI_CHECK bit 5 set, both inner tests are true, so the result is false. Type "8" is
   * not in the list, so it returns true whatever its bit.
   */
  public static boolean canShowManual(String documentType) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{documentType}, null, changeQuickRedirect, true, 3286,
        new Class[]{String.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    return "1".equals(SCREENFAILTOMANUAL) && (!isWebView(documentType) || !getAiDocumentFile(documentType));
  }

  /**
   * Clears the token; getToken returns null afterwards until setToken stores a new value.
   */
  public static void clearCurrentToken() {
    token = null;
  }

  public static boolean enableNativeAutoScroll() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3295,
        new Class[0], boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    return "1".equals(enableNativeAutoScroll);
  }

  /**
   * Example: AICHECK "10100010" gives true for indexes 0, 2 and 6 and false for index 1. Index 8
   * gives false because the length is 8 and 8 <= 8. A consolidated record with
   * CONSOLIDATION_AI_CHECK off turns every index off before the string is read.
   */
  public static boolean getAiCheckByIndex(int index) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index}, null, changeQuickRedirect, true, 3281,
        new Class[]{int.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    // The length test runs before substring, so an index past the end returns false instead of
    // throwing.
    if ((!CONSOLIDATION_AI_CHECK && IS_CONSOLIDATION) || TextUtils.isEmpty(AICHECK) || AICHECK.length() <= index) {
      return false;
    }
    return TextUtils.equals("1", AICHECK.substring(index, index + 1));
  }

  /**
   * Takes any Object and matches it through its string form. Example: "14" builds ",14," and
   * matches, while "1" builds ",1," and does not. An Integer 14 matches the same way, and null
   * returns false before the string is built.
   */
  public static boolean getAiDocumentFile(Object documentType) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{documentType}, null, changeQuickRedirect, true, 3285,
        new Class[]{Object.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    // 逗号包裹整个列表，保证按完整条目匹配
    return documentType != null && ",4,5,2,3,7,14,15,26,".contains("," + documentType + ",");
  }

  public static String getAudioBroadType() {
    return AUDIO_BROAD_TYPE;
  }

  /**
   * The host is chosen by isPRDEnv, so ENV_GRAY also gets the production host, while STG2, STG4
   * and any unknown env value get the staging host.
   */
  public static String getBaseUrl() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3290,
        new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    return isPRDEnv() ? DrApiConstant.DR_SERVER_HOST_PRD : DrApiConstant.DR_SERVER_HOST_STG;
  }

  /**
   * @return 0-无需认证 1-仅保险公司 2-仅申请人 3-两者都有
   */
  public static int getCertAuthResult(Map<String, String> map) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 3278,
        new Class[]{Map.class}, int.class);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // With the switch off, the map is never examined. Only key presence counts, not values: a map
    // holding cerauthIns mapped to "0" still yields 1. An empty map, or one with neither key,
    // falls through to 0.
    if (!TextUtils.equals(ANDROIDCERTAUTH, "1")) {
      return 0;
    }
    if (map.containsKey(DOCUMENTTYPE_INS_KEY) && !map.containsKey(DOCUMENTTYPE_APP_KEY)) {
      return 1;
    }
    if (map.containsKey(DOCUMENTTYPE_APP_KEY) && !map.containsKey(DOCUMENTTYPE_INS_KEY)) {
      return 2;
    }
    if (map.containsKey(DOCUMENTTYPE_APP_KEY) && map.containsKey(DOCUMENTTYPE_INS_KEY)) {
      return 3;
    }
    return 0;
  }

  /**
   * Uses the same split as getBaseUrl: production and gray get the PRD default bucket, and every
   * other env value gets the STG one.
   */
  public static String getDefaltMarkIobsBucketKey() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3293,
        new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    if (isPRDEnv()) {
      return DrApiConstant.MARK_IOBS_BUCKET_DEFALT_PRD;
    }
    return DrApiConstant.MARK_IOBS_BUCKET_DEFALT_STG;
  }

  /**
   * Reads DOCUMENT_AI_CHECK one character at a time. Example: with "01000000000000", index 1
   * returns true and index 13 returns false. Index 14 is past the 14-character string, so it also
   * returns false.
   */
  private static boolean getDocumentByIndex(int index) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index}, null, changeQuickRedirect, true, 3283,
        new Class[]{int.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (!TextUtils.isEmpty(DOCUMENT_AI_CHECK) && DOCUMENT_AI_CHECK.length() > index) {
      return TextUtils.equals("1", DOCUMENT_AI_CHECK.substring(index, index + 1));
    }
    return false;
  }

  /**
   * Not routed through PatchProxy. Only 0, 2 and 99 have their own text; ENV_STG2 and any
   * unrecognised value share the default branch.
   */
  public static String getEnvDesc() {
    switch (env) {
      case ENV_PRD:
        return "生产环境";
      case ENV_STG4:
        return "STG4";
      case ENV_GRAY:
        return "灰度环境";
      default:
        return "STG2";
    }
  }

  public static String getH5Url() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3280,
        new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    if (isPRDEnv()) {
      return "https://123";
    }
    return "https://123";
  }

  /**
   * Role "3" is checked against MAIN_INSURANT_AGE and role "4" against INS_SECOND_AGE; any other
   * role, including null, returns false. Example: role "4" with INS_SECOND_AGE 17 logs and returns
   * true, and with 18 it returns false.
   */
  public static boolean getInsSecondAge(String role) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{role}, null, changeQuickRedirect, true, 3288,
        new Class[]{String.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (INSURANT_EXE_ROLE.equals(role) && MAIN_INSURANT_AGE < 18) {
      DrLogger.i("RECORDING", "被保人年龄小于18岁");
      return true;
    }
    if (INSURANT_SEC_EXE_ROLE.equals(role) && INS_SECOND_AGE < 18) {
      DrLogger.i("RECORDING", "被保人二年龄小于18岁");
      return true;
    }
    return false;
  }

  public static String getIsCityControl() {
    return IS_CITY_CONTROL;
  }

  public static String getLiveDoubleRecordAuthority() {
    return LIVE_DOUBLE_RECORD_AUTHORITY;
  }

  public static String getNewRemoteDoubleRecordAuthority() {
    return NEW_REMOTE_DOUBLE_RECORD_AUTHORITY;
  }

  public static String getPreLoadUrl() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3296,
        new Class[0], String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    if (isPRDEnv()) {
      return "https://123";
    }
    return "https://123";
  }

  public static String getRemoteDoubleRecordAuthority() {
    return REMOTE_DOUBLE_RECORD_AUTHORITY;
  }

  public static String getRoleUserIdMd5(String userId) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 3297,
        new Class[]{String.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // A null or empty id returns "" before any hashing, so the caller never gets null back from
    // this path.
    if (TextUtils.isEmpty(userId)) {
      return "";
    }
    return RTC_USERID_SWITCH_SAFE_VALUE ? MD5Encode.md5(userId) : userId;
  }

  public static String getToken() {
    return token;
  }

  /**
   * The two gates are tried in order. The first needs AICHECK index 2 plus an employee,
   * second-employee or departure key mapped to "1". The second needs index 8 plus a licensed key
   * mapped to "1". Example: AICHECK "00100000" with {cerauthEmp: "1"} gives true. The same map
   * with "00000000" fails both gates and gives false. Missing keys read as null and never match.
   */
  public static boolean getVerifyCheck(Map<String, String> map) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 3284,
        new Class[]{Map.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (getAiCheckByIndex(2) && ("1".equals(map.get(DOCUMENTTYPE_EMP_KEY))
        || "1".equals(map.get(DOCUMENTTYPE_EMP_SECOND_KEY))
        || "1".equals(map.get(DEPARTURE_DOCUMENTTYPE_EMP_KEY)))) {
      return true;
    }
    return getAiCheckByIndex(8) && ("1".equals(map.get(LICENSED_EMP_KEY))
        || "1".equals(map.get(LICENSED_EMP_SECOND_KEY)));
  }

  public static long getmServerTimeOffset() {
    return mServerTimeOffset;
  }

  public static boolean isGrayEnv() {
    return env == ENV_GRAY;
  }

  public static boolean isNeedSignContrl(String key, String value) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 3292,
        new Class[]{String.class, String.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    // Copying the field into a local means the null check and the lookup use the same map even if
    // the field is reassigned between them.
    Map<String, String> signPhaseItem = mergeSignPhaseItem;
    if (signPhaseItem == null) {
      return false;
    }
    String phase = signPhaseItem.get(key);
    // True only when the key maps to a value equal to the argument; a missing key, or a null value
    // argument, gives false.
    return phase != null && phase.equals(value);
  }

  public static boolean isOpenFullScreen() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3291,
        new Class[0], boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    // Only "1" in ANDROID_WRITE_SCREEN_VIDEO turns full-screen recording on.
    return "1".equals(ANDROID_WRITE_SCREEN_VIDEO);
  }

  /**
   * getBaseUrl and getDefaltMarkIobsBucketKey rely on this, so they treat ENV_GRAY exactly like
   * ENV_PRD.
   */
  public static boolean isPRDEnv() {
    return env == ENV_GRAY || env == ENV_PRD;
  }

  public static boolean isPosType(String type) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 3279,
        new Class[]{String.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    // Calling equals on the constant lets a null type return false instead of throwing.
    return POS_TYPE.equals(type);
  }

  /**
   * locationWatermarkResult combines two switches in one value; quality counts as on in the two
   * states whose names end in QUALITY_OPEN.
   */
  public static boolean isQualityOpen() {
    return locationWatermarkResult == LocationWatermarkResult.RECORD_OPEN_QUALITY_OPEN
        || locationWatermarkResult == LocationWatermarkResult.RECORD_CLOSE_QUALITY_OPEN;
  }

  /**
   * Record counts as on in the two states whose names start with RECORD_OPEN, whatever their
   * quality part is.
   */
  public static boolean isRecordOpen() {
    return locationWatermarkResult == LocationWatermarkResult.RECORD_OPEN_QUALITY_CLOSE
        || locationWatermarkResult == LocationWatermarkResult.RECORD_OPEN_QUALITY_OPEN;
  }

  public static boolean isScreenShotRecord() {
    return SCREENSHOT_RECORD;
  }

  public static boolean isSupportPolyphonic() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3276,
        new Class[0], boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    return "1".equals(ENABLE_POLYPHONIC);
  }

  /**
   * A null or empty type returns false without reading the flags. Several types share a bit (14
   * and 15 use 5, 21 and 22 use 6), and any unlisted type such as "26" reads bit 0. Example:
   * DOCUMENT_AI_CHECK "00000001" with type "24" reads index 7 and returns true.
   */
  public static boolean isWebView(String documentType) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{documentType}, null, changeQuickRedirect, true, 3282,
        new Class[]{String.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    if (TextUtils.isEmpty(documentType)) {
      return false;
    }
    // 每种证件类型对应 DOCUMENT_AI_CHECK 中的一位开关
    switch (documentType) {
      case "2":
        return getDocumentByIndex(1);
      case "3":
        return getDocumentByIndex(2);
      case "4":
        return getDocumentByIndex(3);
      case "5":
        return getDocumentByIndex(11);
      case "7":
        return getDocumentByIndex(4);
      case "8":
        return getDocumentByIndex(12);
      case "14":
      case "15":
        return getDocumentByIndex(5);
      case "21":
      case "22":
        return getDocumentByIndex(6);
      case "24":
        return getDocumentByIndex(7);
      case "25":
        return getDocumentByIndex(8);
      case "27":
        return getDocumentByIndex(9);
      case "28":
        return getDocumentByIndex(10);
      case "29":
        return getDocumentByIndex(13);
      default:
        return getDocumentByIndex(0);
    }
  }

  /**
   * Needs AICHECK index 7 plus the age-band switch that matches the applicant. Example:
   * APPLICATION_AGE 65 consults OVER_SIXTY_APPLICANT_AGE, and 59 consults
   * UNDER_SIXTY_APPLICANT_AGE. With both at their default "1", every age passes, so only the
   * index-7 bit decides.
   */
  public static boolean needAiSignAction() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3289,
        new Class[0], boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    return getAiCheckByIndex(7)
        && ((TextUtils.equals("1", OVER_SIXTY_APPLICANT_AGE) && APPLICATION_AGE >= 60)
        || (TextUtils.equals("1", UNDER_SIXTY_APPLICANT_AGE) && APPLICATION_AGE < 60));
  }

  public static boolean needAiSignCheckResult(Command command) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{command}, null, changeQuickRedirect, true, 3287,
        new Class[]{Command.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    // The null test on command comes before its getters, so a null command returns false without
    // throwing. Sign documents must be non-empty and not "8", the remote sign rule role must be
    // non-empty, and BusinessNoForLoopManager must report sign phase "2".
    return getAiCheckByIndex(0) && command != null && !TextUtils.isEmpty(command.getSignDocuments())
        && !TextUtils.equals("8", command.getSignDocuments())
        && !TextUtils.isEmpty(command.getRemoteSignRuleRole())
        && TextUtils.equals("2", BusinessNoForLoopManager.getSignPhase(command))
        && TextUtils.equals("1", IS_DISTINGUISH_DOCUMENTS);
  }

  /**
   * True when the switch is "1" and at least one of the two keys is present, which matches exactly
   * the cases where getCertAuthResult returns non-zero.
   */
  public static boolean needCertAuth(Map<String, String> map) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 3277,
        new Class[]{Map.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    return TextUtils.equals(ANDROIDCERTAUTH, "1")
        && (map.containsKey(DOCUMENTTYPE_APP_KEY) || map.containsKey(DOCUMENTTYPE_INS_KEY));
  }

  /**
   * Not routed through PatchProxy. Restores AUDIO_BROAD_TYPE and the live and remote authorities
   * but leaves NEW_REMOTE_DOUBLE_RECORD_AUTHORITY unchanged; resetDoubleRecordAuthority is the one
   * that clears all three authorities.
   */
  public static void reset() {
    AUDIO_BROAD_TYPE = "audioBroadType";
    REMOTE_DOUBLE_RECORD_AUTHORITY = "0";
    LIVE_DOUBLE_RECORD_AUTHORITY = "0";
  }

  public static void resetDoubleRecordAuthority() {
    if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3275, new Class[0], void.class).isSupported) {
      return;
    }
    // Goes through the setters instead of the fields, so any change made inside a setter also
    // applies here.
    setLiveDoubleRecordAuthority("0");
    setRemoteDoubleRecordAuthority("0");
    setNewRemoteDoubleRecordAuthority("0");
  }

  /**
   * Returns the new-remote session fields to their declared defaults: false, "" or "1" for the
   * strings, and 0 for DR_PEOPLE_NUM.
   */
  public static void resetNewRemoteParams() {
    IS_NEW_REMOTE = false;
    AGENT_USER_ID = "";
    APPLICANT_USER_ID = "";
    INSURED_USER_ID = "";
    USER_TYPE = "1";
    SKY_SIGN_OBJ = "1";
    IS_SKY_SIGN_MSG = false;
    DR_PEOPLE_NUM = 0;
    ICS_RECORD_MODEL = "";
  }

  /**
   * Stores the argument without checking it; null is kept and returned by getAudioBroadType until
   * reset restores "audioBroadType".
   */
  public static void setAudioBroadType(String audioBroadType) {
    AUDIO_BROAD_TYPE = audioBroadType;
  }

  public static void setIsCityControl(String isCityControl) {
    IS_CITY_CONTROL = isCityControl;
  }

  public static void setLiveDoubleRecordAuthority(String authority) {
    LIVE_DOUBLE_RECORD_AUTHORITY = authority;
  }

  public static void setNewRemoteDoubleRecordAuthority(String authority) {
    NEW_REMOTE_DOUBLE_RECORD_AUTHORITY = authority;
  }

  public static void setRemoteDoubleRecordAuthority(String authority) {
    REMOTE_DOUBLE_RECORD_AUTHORITY = authority;
  }

  /**
   * The parameter shadows the static field, which is why the assignment qualifies the field with
   * the class name.
   */
  public static void setToken(String token) {
    CommonConstants.token = token;
  }

  /**
   * Same shadowing as setToken; whatever offset is passed replaces the previous one, and
   * getmServerTimeOffset returns it unchanged.
   */
  public static void setmServerTimeOffset(long mServerTimeOffset) {
    CommonConstants.mServerTimeOffset = mServerTimeOffset;
  }

  /**
   * SOURCE retention drops the annotation at compile time, so it cannot be read by reflection, and
   * it declares no members or allowed values of its own.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface EndRecord {}

  /**
   * Also source-only; OPERATE_SCAN_SEARCH_FROM, OPERATE_HANDLE_NEW_FROM and OPERATE_LIST_FROM
   * above hold the "1", "2" and "3" source codes, but nothing here ties them to this annotation.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface OperateFrom {}
}

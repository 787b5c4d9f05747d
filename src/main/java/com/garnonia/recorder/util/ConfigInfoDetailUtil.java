/*
 * Reads recorder settings from a PaRecordedConfigInfo, where a value in the employee-level map
 * overrides one in the organisation-level map, and copies them into the matching public static
 * fields of CommonConstants. ConfigInfoHelper does the lookups. It takes the two maps once, when
 * it is built, and converts values to String, int, long or double, optionally filtering each
 * candidate through a validator. setConfigInfo uses reflection to walk this class's public static
 * String constants: each constant's value is a config key, and its name points to the target
 * field. It then runs setScreenShotRecord, which reads a field the walk may just have written.
 * Most methods first pass the call to PatchProxy, and a supported result is returned in place of
 * the method body.
 */
package com.garnonia.recorder.util;

import android.content.Context;
import android.text.TextUtils;

import com.telravo.common.OcftCommonConstants;
import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.utils.DeviceUtil;
import com.garnonia.base.utils.LocationWatermarkResult;
import com.garnonia.recorder.bean.PaRecordedConfigInfo;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The config key constants and the lookup helpers live here. The instance from getInstance is
 * needed only for setConfigInfo and getSingleConfigString; the other public members are static or
 * nested types.
 */
public class ConfigInfoDetailUtil {
    /**
     * Passed to PatchProxy.proxy by the outer class's methods. The reflective walk in
     * setConfigInfo skips it because its type is not String.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the single instance built by getInstance. Because it is private, Class.getFields in
     * setConfigInfo does not see it.
     */
    private static ConfigInfoDetailUtil instance;

    /**
     * A rule that getDouble(key, default, validator) applies to a value after it parses; a value
     * that fails it is treated like a missing one.
     */
    public interface DoubleValidator {
        boolean isValid(double d);
    }

    /**
     * Two-level lookup over one config, with the employee map consulted before the organisation
     * map. Either map may be null, and a null config leaves both null, so every lookup then ends
     * in the empty string or the caller's default.
     */
    public static final class ConfigInfoHelper {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both maps are assigned once in the constructor and are null when the config, or its
         * getter, gave null.
         */
        private final Map<String, String> empConfigInfo;
        private final Map<String, String> orgConfigInfo;

        public ConfigInfoHelper(PaRecordedConfigInfo recordedConfigInfo) {
            if (recordedConfigInfo != null) {
                this.orgConfigInfo = recordedConfigInfo.getOrgConfigInfo();
                this.empConfigInfo = recordedConfigInfo.getEmpConfigInfo();
                return;
            }
            this.orgConfigInfo = null;
            this.empConfigInfo = null;
        }

        /**
         * Returns the employee-level value if present, otherwise the organisation-level one.
         */
        public String getString(String key) {
            // The id and argument types identify this overload to PatchProxy; a supported result
            // replaces the lookup below.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5732, new Class[]{String.class}, String.class);
            String emptyValue = "";
            if (!proxyResult.isSupported) {
                String empValue = emptyValue;
                Map<String, String> empConfig = this.empConfigInfo;
                if (empConfig != null) {
                    empValue = empConfig.get(key);
                }
                // A null or empty employee value falls through to the organisation level.
                if (!TextUtils.isEmpty(empValue)) {
                    return empValue;
                }
                Map<String, String> orgConfig = this.orgConfigInfo;
                // The organisation value is returned without any emptiness check, so a key missing
                // there yields null, while a missing organisation map yields the empty string.
                return orgConfig != null ? orgConfig.get(key) : emptyValue;
            }
            return (String) proxyResult.result;
        }

        public String getString(String key, String defaultValue) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 5733, new Class[]{String.class, String.class}, String.class);
            if (!proxyResult.isSupported) {
                // Null and empty both select the default. For example, an empty employee value
                // plus a key absent at the organisation level gives null from getString(key), so
                // defaultValue is returned.
                String value = getString(key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
                return defaultValue;
            }
            return (String) proxyResult.result;
        }

        public int getInt(String key, int defaultValue) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue)}, this, changeQuickRedirect, false, 5734, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
            if (!proxyResult.isSupported) {
                // Only the string chosen by getString(key) is parsed. If the employee value is
                // "abc" and the organisation value is "5", parsing "abc" fails and defaultValue
                // comes back, not 5.
                String value = getString(key);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        // parseInt rejects surrounding spaces, decimals and values outside the int
                        // range such as "3000000000"; each of these lands in the catch and returns
                        // the default.
                        return Integer.parseInt(value);
                    } catch (Exception ex) {
                        PaLogger.e(ex.toString());
                    }
                }
                return defaultValue;
            }
            return ((Integer) proxyResult.result).intValue();
        }

        public long getLong(String key, long defaultValue) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Long(defaultValue)}, this, changeQuickRedirect, false, 5735, new Class[]{String.class, Long.TYPE}, Long.TYPE);
            if (!proxyResult.isSupported) {
                String value = getString(key);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        // Same rule as getInt but over the long range: a failed parse is logged
                        // and the default returned.
                        return Long.parseLong(value);
                    } catch (Exception ex) {
                        PaLogger.e(ex.toString());
                    }
                }
                return defaultValue;
            }
            return ((Long) proxyResult.result).longValue();
        }

        public double getDouble(String key, double defaultValue) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Double(defaultValue)}, this, changeQuickRedirect, false, 5736, new Class[]{String.class, Double.TYPE}, Double.TYPE);
            if (!proxyResult.isSupported) {
                String value = getString(key);
                if (!TextUtils.isEmpty(value)) {
                    try {
                        // Double.parseDouble trims whitespace and accepts forms such as "1e3"
                        // (1000.0), "NaN" and "Infinity", so those pass through here without any
                        // range check.
                        return Double.parseDouble(value);
                    } catch (Exception ex) {
                        PaLogger.e(ex.toString());
                    }
                }
                return defaultValue;
            }
            return ((Double) proxyResult.result).doubleValue();
        }

        /**
         * Unlike getString(key, default), a value the validator rejects at the employee level
         * still lets the organisation value be tried. The validator is called without a null check
         * whenever a non-empty value is found. Example: with a validator that accepts at most 4
         * characters, employee "abcdef" and organisation "ab" yield "ab"; if both fail,
         * defaultValue is returned.
         */
        public String getString(String key, String defaultValue, StringValidator validator) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, defaultValue, validator}, this, changeQuickRedirect, false, 5737, new Class[]{String.class, String.class, StringValidator.class}, String.class);
            if (!proxyResult.isSupported) {
                Map<String, String> empConfig = this.empConfigInfo;
                if (empConfig != null) {
                    String empValue = empConfig.get(key);
                    if (!TextUtils.isEmpty(empValue) && validator.isValid(empValue)) {
                        return empValue;
                    }
                }
                Map<String, String> orgConfig = this.orgConfigInfo;
                if (orgConfig != null) {
                    String orgValue = orgConfig.get(key);
                    if (!TextUtils.isEmpty(orgValue) && validator.isValid(orgValue)) {
                        return orgValue;
                    }
                }
                return defaultValue;
            }
            return (String) proxyResult.result;
        }

        /**
         * Each level is parsed and validated on its own, and a parse failure prints the stack
         * trace and moves on to the next level. Example with validator i > 0: employee "x" and
         * organisation "12" give 12, while employee "-1" and organisation "0" give defaultValue.
         */
        public int getInt(String key, int defaultValue, IntValidator validator) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(defaultValue), validator}, this, changeQuickRedirect, false, 5738, new Class[]{String.class, Integer.TYPE, IntValidator.class}, Integer.TYPE);
            if (!proxyResult.isSupported) {
                Map<String, String> empConfig = this.empConfigInfo;
                if (empConfig != null) {
                    String empValue = empConfig.get(key);
                    if (!TextUtils.isEmpty(empValue)) {
                        try {
                            int intValue = Integer.parseInt(empValue);
                            if (validator.isValid(intValue)) {
                                return intValue;
                            }
                        } catch (Exception expt2) {
                            expt2.printStackTrace();
                        }
                    }
                }
                Map<String, String> orgConfig = this.orgConfigInfo;
                if (orgConfig != null) {
                    String orgValue = orgConfig.get(key);
                    if (!TextUtils.isEmpty(orgValue)) {
                        try {
                            int orgIntValue = Integer.parseInt(orgValue);
                            if (validator.isValid(orgIntValue)) {
                                return orgIntValue;
                            }
                        } catch (Exception expt2) {
                            expt2.printStackTrace();
                        }
                    }
                }
                return defaultValue;
            }
            return ((Integer) proxyResult.result).intValue();
        }

        /**
         * Checks the employee level and then the organisation level like getInt with a validator,
         * but a parse failure is handled differently at each level.
         */
        public double getDouble(String key, double defaultValue, DoubleValidator validator) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Double(defaultValue), validator}, this, changeQuickRedirect, false, 5739, new Class[]{String.class, Double.TYPE, DoubleValidator.class}, Double.TYPE);
            if (!proxyResult.isSupported) {
                Map<String, String> empConfig = this.empConfigInfo;
                if (empConfig != null) {
                    String empValue = empConfig.get(key);
                    if (!TextUtils.isEmpty(empValue)) {
                        try {
                            double doubleValue = Double.parseDouble(empValue);
                            // A value that parses but fails the validator falls through to the
                            // organisation level.
                            if (validator.isValid(doubleValue)) {
                                return doubleValue;
                            }
                        } catch (Exception expt) {
                            // A non-numeric employee value returns defaultValue at once, so the
                            // organisation value is never tried: employee "abc" with organisation
                            // "2.5" gives defaultValue.
                            return defaultValue;
                        }
                    }
                }
                Map<String, String> orgConfig = this.orgConfigInfo;
                if (orgConfig != null) {
                    String orgValue = orgConfig.get(key);
                    if (!TextUtils.isEmpty(orgValue)) {
                        try {
                            double doubleValue2 = Double.parseDouble(orgValue);
                            if (validator.isValid(doubleValue2)) {
                                return doubleValue2;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // Reached when neither level yields a valid number; an unparsable organisation
                // value is ignored silently and also ends up here.
                return defaultValue;
            }
            return ((Double) proxyResult.result).doubleValue();
        }
    }

    /**
     * A rule that getInt(key, default, validator) applies after parsing.
     */
    public interface IntValidator {
        boolean isValid(int i);
    }

    /**
     * A rule that getString(key, default, validator) applies to each non-empty candidate.
     */
    public interface StringValidator {
        boolean isValid(String value);
    }

    /**
     * Each value is a config key, and each constant's Java name is the first name setConfigInfo
     * looks for in CommonConstants. Both final and non-final constants are walked, because only
     * type and static are checked. Adding a public static String here makes setConfigInfo try to
     * apply it, and renaming a constant changes which field it writes.
     */
    public static String AICHECK = "AiCheck";
    public static String ANDROIDCERTAUTH = "certAuth";
    public static String ANDROIDLOCATIONMARKLEVEL = "AndroidLocationMarkLevel";
    public static final String ANDROID_ASR_LOW_NOISE_SET = "AndroidAsrLowNoiseSet";
    public static final String ANDROID_ASR_LOW_VOLUME_SET = "AndroidAsrLowVolumeSet";
    public static final String ANDROID_ASR_UPLOAD_WEEK_DAY = "AndroidAsrUploadWeekDay";
    public static final String ANDROID_ASR_VAD_TIMEOUT = "AndroidAsrVadTimeOut";
    public static final String ANDROID_AUDIO_FILE_EXPIRED_TIME = "AndroidAudioFileExpiredTime";
    public static final String ANDROID_CHANGE_CAMERA_RESOLUTION = "AndroidIsChangeCameraResolution";
    public static final String ANDROID_CLEAR_UPLOAD_STATUS_BUSINESS_NO = "AndroidClearUploadStatusBusinessNo";
    public static final String ANDROID_CODEC_ERROR_UPLOAD = "AndroidCodecErrorUpload";
    public static final String ANDROID_DELETE_SHOWFILE_PRELOAD_FILE = "AndroidDeleteShowFilePreLoadFile";
    public static final String ANDROID_DOCUMENT_SCROLL_SPEED = "AndroidDocumentScrollSpeed";
    public static final String ANDROID_ENABLE_OLD_DOMAIN = "androidEnableOldDomain";
    public static final String ANDROID_ENABLE_SERVER_RECORD = "AndroidEnableServerRecord";
    public static final String ANDROID_ENABLE_SYS_SPEECH = "AndroidEnableSysSpeech";
    public static final String ANDROID_ENABLE_URL_SPEECH = "AndroidEnableUrlSpeech";
    public static final String ANDROID_FACE_DETECT_SWITCH = "AndroidFaceDetectSwitch";
    public static String ANDROID_FACE_IMAGE_FAIL_LOG = "androidFaceImageFailLogControl";
    public static final String ANDROID_FILE_SHOW_NO_FLING = "AndroidFileShowNoFling";
    public static final String ANDROID_FILE_SHOW_SCROLL_SPEED = "AndroidFileShowScrollSpeed";
    public static final String ANDROID_GET_BASE_EMU_INFOS = "AndroidGetBaseEmuInfos";
    public static final String ANDROID_LOCAL_LOCATION_WATER_MARK = "AndroidLocalLocationWatermark";
    public static final String ANDROID_LOCAL_QUALITY_WATER_MARK = "AndroidLocalQualityWatermark";
    public static final String ANDROID_LOCAL_RECORD_WATER_MARK_LABEL = "AndroidLocalRecordWatermarkLabel";
    public static final String ANDROID_LOCAL_WATER_MARK_CONTROL = "AndroidLocalWatermarkControl";
    public static final String ANDROID_LOG_CRASH_UPLOAD = "AndroidLogCrashUpload";
    public static final String ANDROID_LOG_INFO_ENABLE = "AndroidLogInfoEnable";
    public static String ANDROID_MEMORY_MONITOR = "AndroidMemoryUsage";
    public static final String ANDROID_NATIVE_AUTO_SCROLL = "AndroidNativeAutoScroll";
    public static final String ANDROID_NEW_WATER_MAKE = "isNewWatermark";
    public static final String ANDROID_NO_VOICE_VALUE = "AndroidNoVoiceMinDBValue";
    public static final String ANDROID_RECORD_FAILED_UPLOAD_LOG = "androidRecordFailedUploadLocalLog";
    public static final String ANDROID_RECORD_UPLOAD_CONTROL = "AndroidRecordUploadControl";
    public static final String ANDROID_REJECT_HOME_LIST_ERROR = "AndroidHomeListError";
    public static String ANDROID_REMOTE_LAYOUT_MODE = "AndroidRemoteLayoutMode";
    public static String ANDROID_REMOTE_QUALITY_WATER_MARK = "RemoteQualityWatermark";
    public static String ANDROID_REMOTE_RECORD_WATER_MARK_LABEL = "RemoteRecordWatermarkLabel";
    public static String ANDROID_REMOTE_WATER_MARK_CONTROL = "RemoteWatermarkControl";
    public static final String ANDROID_RESUME_BTN = "AndroidResumeBtn";
    public static final String ANDROID_SHOWFILE_PRELOAD_FILE = "AndroidShowFilePreLoadFile";
    public static final String ANDROID_SHOWFILE_THREAD_COUNT = "AndroidShowFileThreadCount";
    public static final String ANDROID_VIDEO_PARAMS_TYPE = "AndroidVideoParamsType";
    public static final String ANDROID_WRITE_SCREEN_VIDEO = "AndroidWriteScreenVideo";
    public static final String APPLY_CMD_DELAY_TIME = "applyCmdDelayTime";
    public static final String ASR_DELAY_TIME = "AndroidAsrDelayTime";
    public static final String ASR_IOBS_BUCKET_KEY = "asrIobsBucketKey";
    public static final String ASR_RECOGNIZE_UPLOAD = "asrRecognizeUpload";
    public static final String ASR_TOPN = "topNControl";
    public static String ASR_TTS_EXCEPTIONON = "asrAndTTSExceptionOn";
    public static String BROADCAST_DETECTION = "broadcastDetection";
    public static String CERTIFICATE_DETECTION_CONTROL = "certificateDetectionControl";
    public static final String CLOSE_DATA_HANDLER = "closeDataHandler";
    public static final String CLOSE_ICS_DATA_SWITCH = "closeAppDataSwitch";
    public static final String COMPLETE_STATISTIC = "completeStatistic";
    public static final String CONSOLIDATION_AI_CHECK = "consolidationAiCheckControl";
    public static final String CONTINUE_RECORD_COMPATIBILITY = "continueRecordCompatibility";
    public static final String CONTINUE_RECORD_COUNT = "leaveContinueRecordCount";
    public static final String CONTINUE_RECORD_TIME = "leaveContinueRecordTime";
    public static String CONVENIENT_NEW_TASK_PAGE = "AndroidConvenientNewTaskPage";
    public static final String COUNT_OF_RECORD_FAILED_UPLOAD = "countOfRecordFailedUpload";
    public static final String DATA_MONITOR_TIME = "dataMonitorTime";
    public static String DOCUMENT_AI_CHECK = "documentAiCheck";
    public static final String ENABLE_HOT_PATCH = "AndroidHotPatch";
    public static final String ENABLE_NATIVE_AUTO_SCROLL = "enableNativeAutoScroll";
    public static String ENABLE_POLYPHONIC = "AndroidEnablePolyphonic";
    public static String ENV_CHECK = "envCheck";
    public static String FACE_DETECTION_INTERVAL = "faceDetectionInterval";
    public static final String FACE_IMAGE_SWITCH = "FaceImageSwitch";
    public static String FACE_IMAGE_WRITE_LOCAL_LOG_CONTROL = "FaceImageWriteLocalLogControl";
    public static String FACE_RECOGNIZE_CONTROL = "AndroidFaceRecognizeControl";
    public static final String FACE_SAVE_IMAGE_SWITCH = "faceSaveImageCheck";
    public static String FACE_SIMILARITY = "faceSimilarity";
    public static final String FAST_SPEECH_MAN = "fastSpeechMan";
    public static final String FAST_SPEECH_WOMAN = "fastSpeechWoman";
    public static final String FRAME_SAVE_TIMES = "sameFrameFailTimes";
    public static final String GET_ALL_LOCATION_BEFORE_GET_RULE = "getAllLocationsBeforeGetRule";
    public static String HARMONYOS_CHECK_YUV = "HarmonyOsCheckYUV";
    public static final String HEARTBEAT_TIME = "heartbeatTime";
    public static final String INSURANCE_CHANNEL_CONTROL = "InsuranceChannelControl";
    public static final String IOBS_TOKEN_VALID_TIME = "IobsTokenValidTime";
    public static String IS_DISTINGUISH_DOCUMENTS = "isDistinguishDocuments";
    public static final String LOCAL_FACE_DETECT_COUNT_NORM = "LocalFaceDetectCountNorm";
    public static final String LOCAL_LOG_ENABLE = "AndroidLogZNSLFlag";
    public static String LOCAL_LOG_UPLOAD_CONTROL = "LocalLogUploadControl";
    public static String LOCAL_LOG_UPLOAD_INTERVAL = "LocalLogUploadInterval";
    public static final String LOGIN_CODE_CLASS_NAME = "loginCodeClassName";
    public static final String MAX_DISK_SIZE = "AndroidLogFilesDiskQuota";
    public static final String MAX_FILE_SIZE = "AndroidMaximumFileSize";
    public static final String MAX_NUM = "AndroidMaximumNumberOfLogFiles";
    public static String MONITOR_DATA_CONTROL = "monitorDataControl";
    public static final String NATIVE_OPTION_TIME_CONFIG = "nativeOptionTimeConfig";
    public static final String NEW_ENCODE_ERROR = "newEncodeError";
    public static final String NEW_ENCODE_SWITCH = "newEncodeSwitch";
    public static final String NEXT_FORCE_PASS_COMMAND = "nextForcePassCommand";
    public static final String NO_VOICE_CHECK_TIME = "AndroidNoVoiceCheckTimeLength";
    public static final String NO_VOICE_FORCE_CONTROL = "AndroidNoVoiceForceControl";
    public static final String OCCUPATIONAL_CERTIFICATE_CLASS_NAME = "occupationalCertificateClassName";
    public static final String ONLINE_USER_LIMIT_SWITCH = "onlineUserLimitSwitch";
    public static final String OPEN_LOCATION_CONTROL_DOUBLE_RULE = "openLocationControlRule";
    public static String OVER_SIXTY_APPLICANT_AGE = "OverSixtyApplicantAge";
    public static String PAD_BITRATE_COMPRESS = "pad_bitrate_compress";
    public static String PAD_VIDEO_RATIO = "pad_video_ratio";
    public static final String PATCH_SYNCHRONOUSLY = "AndroidSynHotPatch";
    public static final String PAUSE_SWITCH = "pauseSwitch";
    public static String PEER_SWITCH = "peerSwitch";
    public static String PRATISING_CERT_DETECT_CONTROL = "pratisingCertDetectControl";
    public static String RECORD_MODE_COMBINATION = "RecordModeCombination";
    public static final String RECORD_UPLOAD_AI_CHECK_CONTROL = "recordUploadAiCheckControl";
    public static final String RECORD_UPLOAD_ALL_POINT_CONTROL = "recordUploadAllPointControl";
    public static final String REMOTE_PROBLEMS_UPLOAD = "remoteProblemsUpload";
    public static final String RISK_RECOGNIZE_ASR_LOG = "RiskRecognizeAsrLog";
    public static String RTC_HEART_BEAT = "MultiRecordHeartBeat";
    public static final String RTC_MEDIA_PLAY = "AndroidUseRTCSpeech";
    public static final String RTC_USERID_SWITCH_SAFE_VALUE = "RTCUserIdSwitchSafeValue";
    public static String SAME_FACE_DETECT_CONTROL = "FaceDetectionControl";
    public static String SAME_FACE_DETECT_SIMILARITY_SWITCH = "AndroidUseTechFaceSimilarity";
    public static String SAME_FACE_DETECT_SWITCH = "AndroidUseTechFace";
    public static String SAME_FRAME_DETECTION_FIRST_INTERVAL = "firstSameFrameDetectionInterval";
    public static String SAME_FRAME_DETECTION_INTERVAL = "sameFrameDetectionInterval";
    public static String SAME_FRAME_DETECTION_RETRIES = "sameFrameDetectionRetries";
    public static final String SCREENFAILTOMANUAL = "screenFailToManual";
    public static final String SCREEN_RECORD_DEVICE_SWITCH = "ScreenRecordDeviceSwitch";
    public static final String SCREEN_TIMEOUT = "screenTimeOut";
    public static String SET_SIGN_TIME = "SetSignTime";
    public static final String SHOULD_SHARE_INSURANCE_SCRIPT = "shouldShareInsuranceScript";
    public static final String SHOW_DOUBLE_RECORD_TYPE = "showDoubleRecordType";
    public static String SWITCH_ANDROID_DISABLE_OSAEC = "androidDisableOsaec";
    public static final String TIMEOUT_DIALOG_ENABLE = "timeoutDialogEnable";
    public static final String TTS_DIVIDE_PLAN = "TTSDividePlan";
    public static final String TTS_DIVIDE_PLAN_LEN = "TTSDividePlanLen";
    public static String TTS_FIX_SPEAK_VOICE_CODE = "TTSFixSpeakVoiceCode";
    public static String TTS_FIX_SPEAK_VOICE_CODE_NEW = "TTSFixSpeakVoiceCodeNew";
    public static String TTS_GUIDE_SPEAK_VOICE_CODE = "TTSGuideSpeakVoiceCode";
    public static String TTS_GUIDE_SPEAK_VOICE_CODE_NEW = "TTSGuideSpeakVoiceCodeNew";
    public static String UNDER_SIXTY_APPLICANT_AGE = "UnderSixtyApplicantAge";
    public static final String VIDEO_DATA_DETECT_TIME = "videoDataDetectTime";
    public static final String VIDEO_FRAME = "videoFrame";
    public static final String VIDEO_TIMEOUT = "videoTimeOut";
    public static final String WAIT_SIGN_CONTROL = "waitSignControl";
    public static final String WATER_MODE = "waterMode";
    public static String WEB_VIEW_PROCEED = "WebViewProceed";

    /**
     * Builds the instance on the first call and returns that same object on later calls.
     */
    public static ConfigInfoDetailUtil getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5714, new Class[0], ConfigInfoDetailUtil.class);
        if (!proxyResult.isSupported) {
            if (instance == null) {
                instance = new ConfigInfoDetailUtil();
            }
            return instance;
        }
        return (ConfigInfoDetailUtil) proxyResult.result;
    }

    /**
     * Applies a fetched config: each key named by a String constant of this class sets the
     * CommonConstants field of the same name, or else of the key's own name (employee level
     * before organisation level; a key the config lacks keeps the field's value), then the
     * settings derived from those fields.
     */
    public void setConfigInfo(Context context, PaRecordedConfigInfo configInfo) {
        // A null configInfo is allowed. Each field's current value then serves as its own default,
        // so the loop leaves every field as it was.
        ConfigInfoHelper helper = new ConfigInfoHelper(configInfo);
        // getFields returns public fields only, including the non-final constants and
        // changeQuickRedirect. The check below keeps static String fields only.
        for (java.lang.reflect.Field key : ConfigInfoDetailUtil.class.getFields()) {
            try {
                if (key.getType() != String.class || !java.lang.reflect.Modifier.isStatic(key.getModifiers())) {
                    continue;
                }
                // The constant's value is the config key; its Java name is the first guess at the
                // target field.
                String name = (String) key.get(null);
                java.lang.reflect.Field field;
                try {
                    // Example: the constant SCREEN_TIMEOUT holds "screenTimeOut".
                    // CommonConstants.SCREEN_TIMEOUT is tried first, and a field literally named
                    // screenTimeOut only if that one is absent. If neither exists, the outer catch
                    // ends this iteration.
                    field = CommonConstants.class.getField(key.getName());
                } catch (NoSuchFieldException e) {
                    // a setting CommonConstants keeps under the config key's own name (androidEnableOldDomain)
                    field = CommonConstants.class.getField(name);
                }
                // The field's current value is the default for every type, so a missing, empty or
                // unparsable config value leaves it unchanged. Fields of any type other than these
                // five are skipped.
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(null, helper.getString(name, (String) field.get(null)));
                } else if (type == int.class) {
                    field.setInt(null, helper.getInt(name, field.getInt(null)));
                } else if (type == long.class) {
                    field.setLong(null, helper.getLong(name, field.getLong(null)));
                } else if (type == double.class) {
                    field.setDouble(null, helper.getDouble(name, field.getDouble(null)));
                } else if (type == boolean.class) {
                    // Booleans go through strings: "1" or any case of "true" sets true, and
                    // anything else, such as "0" or "yes", sets false. The default is the current
                    // value written as "true" or "false", so an absent key maps back to the same
                    // value.
                    String value = helper.getString(name, String.valueOf(field.getBoolean(null)));
                    field.setBoolean(null, "1".equals(value) || Boolean.parseBoolean(value));
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // not a setting of CommonConstants, or a fixed one
            }
        }
        // Must follow the loop, because it reads CommonConstants.SCREEN_RECORD_DEVICE_SWITCH,
        // which the loop may have just replaced.
        setScreenShotRecord();
        setUseLocalWaterMarkValue();
    }

    /**
     * One config item of the given config, employee level before organisation level; the default
     * stands in for a missing or empty value.
     */
    public String getSingleConfigString(String key, String defaultValue, PaRecordedConfigInfo configInfo) {
        // Builds a fresh helper for each call. A null configInfo always yields defaultValue, since
        // the lookup then returns the empty string.
        return new ConfigInfoHelper(configInfo).getString(key, defaultValue);
    }

    /**
     * Enables screenshot recording when the current device model is listed in the device switch config
     * (entries of the form "model=interval").
     */
    public static void setScreenShotRecord() {
        // Does nothing when the switch string or the device model is empty, or when the model
        // appears nowhere in the switch string. SCREENSHOT_RECORD and SCREEN_RECORD_INTERVAL then
        // keep their earlier values.
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5716, new Class[0], Void.TYPE).isSupported && !TextUtils.isEmpty(CommonConstants.SCREEN_RECORD_DEVICE_SWITCH) && !TextUtils.isEmpty(DeviceUtil.getModel()) && CommonConstants.SCREEN_RECORD_DEVICE_SWITCH.contains(DeviceUtil.getModel())) {
            try {
                // Entries are split on the U+3001 character and each is read as name=interval.
                // Example: with entries "A1=5" and "B2=3" on model "B2", the first pass sets
                // SCREENSHOT_RECORD to false, and the second sets it to true with an interval of
                // 3.
                String[] split = CommonConstants.SCREEN_RECORD_DEVICE_SWITCH.split("\u3001");
                int length = split.length;
                int i = 0;
                while (i < length) {
                    String[] device = split[i].split("=");
                    // The match is by substring, so an entry named "B2X" also matches model "B2".
                    // If no entry matches, the final pass leaves SCREENSHOT_RECORD false.
                    if (device[0].trim().contains(DeviceUtil.getModel())) {
                        CommonConstants.SCREENSHOT_RECORD = true;
                        // For an entry with no "=" or a non-integer interval, this line throws
                        // after SCREENSHOT_RECORD was already set to true. The empty catch then
                        // keeps that true and leaves the earlier interval in place.
                        CommonConstants.SCREEN_RECORD_INTERVAL = Integer.parseInt(device[1].trim());
                        return;
                    }
                    CommonConstants.SCREENSHOT_RECORD = false;
                    i++;
                }
            } catch (Exception e) {
            }
        }
    }

    private void setUseLocalWaterMarkValue() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5717, new Class[0], Void.TYPE).isEmptyCheckPlaceholder()) {
        }
    }
}

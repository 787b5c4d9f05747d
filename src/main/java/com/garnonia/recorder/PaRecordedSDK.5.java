package com.garnonia.recorder;
import android.content.Context;
import com.telravo.common.util.PAFFToast;
import com.telravo.common.util.PaRecoredSignUtil;
import com.garnonia.recorder.bean.PaRecordedConfigInfo;
import com.garnonia.recorder.bean.PaRecordedInputParams;
import com.garnonia.recorder.http.PaRecoredHttpCallBack;
import com.garnonia.recorder.http.PaRecoredHttpManager;
import com.garnonia.recorder.http.PaRecoredRunnable;
import com.garnonia.recorder.logic.DrApiManager;
import com.garnonia.recorder.logic.DrManager;
import com.garnonia.recorder.logic.data.DrAppInfo;
import com.garnonia.recorder.util.ConfigInfoDetailUtil;
import com.garnonia.recorder.util.OcftCommonUtil;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 双录SDK入口
 */
public class PaRecordedSDK implements Serializable {

    /**
     * This is static, so one redirect serves every instance of the class. Each method hands it to
     * PatchDispatcher.proxy before running its own body. When the proxy reports isSupported, the
     * method returns at once and none of the code below it runs.
     */
    public static PatchChange changeQuickRedirect;

    /**
     * This is static, so assigning it through any instance replaces it for all instances. Java
     * serialization also never writes static fields, so the listener does not travel with a
     * serialized PaRecordedSDK.
     */
    public static PaRecordedListener listener;

    private Context mApplicationContext;
    private PaRecordedInputParams mInputParams;
    private int envCode;

    /**
     * 获取业务配置信息
     * @param token 令牌，为空时不传
     * @param signKey 生成签名所用的密钥
     * @param callBack 回调
     */
    public void getDoubleRecordConfigInfo(Context context, String token, String orgCode,
                                          String empNo, String signKey, PaRecordedBaseListener callBack) {
        // 已有热修复补丁接管时直接返回
        if (PatchDispatcher.proxy(new Object[]{context, token, orgCode, empNo, signKey, callBack}, this,
                changeQuickRedirect, false, 3774,
                new Class[]{Context.class, String.class, String.class, String.class, String.class,
                        PaRecordedBaseListener.class}, void.class).isSupported) {
            return;
        }
        // Builds a signed config request for one organisation and employee, then posts it.
        // callBack hears of success only when the result code is "00000". Failures reported
        // through onFailure reach callBack.onFailure. Other outcomes end in a toast or in nothing
        // at all.
        Map<String, Object> paramsMap = new HashMap<>();
        // The companyNo and appId in every request come from the DrManager singleton, so its
        // DrAppInfo must be in place before this is called.
        DrAppInfo drAppInfo = DrManager.getInstance().getDrAppInfo();
        paramsMap.put("companyNo", drAppInfo.getCompanyNo());
        paramsMap.put("appId", drAppInfo.getAppId());
        // The device id is read through the stored application context, not through the context
        // argument. The argument is used only later, to load toast strings.
        paramsMap.put("deviceId", OcftCommonUtil.getDeviceId(mApplicationContext));
        paramsMap.put("orgCode", orgCode);
        paramsMap.put("empNo", empNo);
        // A null token leaves the key out of the map entirely, so it is neither sent nor part of
        // the signing input. An empty string, by contrast, is still put and signed.
        if (token != null) {
            paramsMap.put("token", token);
        }
        // The sign is computed from the map exactly as it stands here: companyNo, appId, deviceId,
        // orgCode, empNo and, if present, token. The two key lists are put afterwards, so they are
        // never part of the signing input. Putting them before this line would change the sign
        // value sent.
        paramsMap.put("sign", PaRecoredSignUtil.generateParamStr(paramsMap, signKey));

        // Most keys are requested in both lists, but not all. Some keys appear only in the
        // organisation list, for example onlineUserLimitSwitch, heartbeatTime, completeStatistic
        // and RTCUserIdSwitchSafeValue. Others appear only in the employee list, namely
        // AndroidRecordUploadControl and AndroidClearUploadStatusBusinessNo. A new key has to be
        // added to every list it should be requested from.
        List<String> orgConfigKeyList = new ArrayList<>();
        List<String> empConfigKeyList = new ArrayList<>();

        // 机构级配置项
        orgConfigKeyList.add("onlineUserLimitSwitch");
        orgConfigKeyList.add("heartbeatTime");
        orgConfigKeyList.add("showDoubleRecordType");
        orgConfigKeyList.add("videoDataDetectTime");
        orgConfigKeyList.add("applyCmdDelayTime");
        orgConfigKeyList.add("shouldShareInsuranceScript");
        orgConfigKeyList.add("AndroidEnableSysSpeech");
        orgConfigKeyList.add("AndroidEnableUrlSpeech");
        orgConfigKeyList.add("InsuranceChannelControl");
        orgConfigKeyList.add("AndroidFaceDetectSwitch");
        orgConfigKeyList.add("AndroidEnableServerRecord");
        orgConfigKeyList.add("AndroidVideoParamsType");
        orgConfigKeyList.add("TTSDividePlan");
        orgConfigKeyList.add("TTSDividePlanLen");
        orgConfigKeyList.add("recordUploadAiCheckControl");
        orgConfigKeyList.add("recordUploadAllPointControl");
        orgConfigKeyList.add("waterMode");
        orgConfigKeyList.add("videoTimeOut");
        orgConfigKeyList.add("screenTimeOut");
        orgConfigKeyList.add("timeoutDialogEnable");
        orgConfigKeyList.add("videoFrame");
        orgConfigKeyList.add("AndroidLogInfoEnable");
        orgConfigKeyList.add("AndroidFileShowScrollSpeed");
        orgConfigKeyList.add("AndroidFileShowNoFling");
        orgConfigKeyList.add("fastSpeechMan");
        orgConfigKeyList.add("fastSpeechWoman");
        orgConfigKeyList.add("isNewWatermark");
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_WATER_MARK_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_RECORD_WATER_MARK_LABEL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_QUALITY_WATER_MARK);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_LAYOUT_MODE);
        orgConfigKeyList.add("AndroidLocalLocationWatermark");
        orgConfigKeyList.add("AndroidLocalRecordWatermarkLabel");
        orgConfigKeyList.add("AndroidLocalQualityWatermark");
        orgConfigKeyList.add("AndroidLocalWatermarkControl");
        orgConfigKeyList.add("AndroidNoVoiceMinDBValue");
        orgConfigKeyList.add("AndroidIsChangeCameraResolution");
        orgConfigKeyList.add("AndroidMaximumNumberOfLogFiles");
        orgConfigKeyList.add("AndroidMaximumFileSize");
        orgConfigKeyList.add("AndroidLogFilesDiskQuota");
        orgConfigKeyList.add("AndroidLogZNSLFlag");
        orgConfigKeyList.add("screenFailToManual");
        orgConfigKeyList.add("AndroidNoVoiceForceControl");
        orgConfigKeyList.add("AndroidNoVoiceCheckTimeLength");
        orgConfigKeyList.add("AndroidUseRTCSpeech");
        orgConfigKeyList.add("AndroidAudioFileExpiredTime");
        orgConfigKeyList.add("AndroidResumeBtn");
        orgConfigKeyList.add(ConfigInfoDetailUtil.TTS_FIX_SPEAK_VOICE_CODE_NEW);
        orgConfigKeyList.add(ConfigInfoDetailUtil.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
        orgConfigKeyList.add(ConfigInfoDetailUtil.HARMONYOS_CHECK_YUV);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROIDLOCATIONMARKLEVEL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ENABLE_POLYPHONIC);
        orgConfigKeyList.add("AndroidDocumentScrollSpeed");
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROIDCERTAUTH);
        orgConfigKeyList.add(ConfigInfoDetailUtil.PEER_SWITCH);
        orgConfigKeyList.add(ConfigInfoDetailUtil.AICHECK);
        orgConfigKeyList.add(ConfigInfoDetailUtil.WEB_VIEW_PROCEED);
        orgConfigKeyList.add(ConfigInfoDetailUtil.DOCUMENT_AI_CHECK);
        orgConfigKeyList.add(ConfigInfoDetailUtil.FACE_RECOGNIZE_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.MONITOR_DATA_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_FACE_IMAGE_FAIL_LOG);
        orgConfigKeyList.add(ConfigInfoDetailUtil.SET_SIGN_TIME);
        orgConfigKeyList.add(ConfigInfoDetailUtil.BROADCAST_DETECTION);
        orgConfigKeyList.add(ConfigInfoDetailUtil.SAME_FRAME_DETECTION_INTERVAL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.SAME_FRAME_DETECTION_RETRIES);
        orgConfigKeyList.add("faceSaveImageCheck");
        orgConfigKeyList.add("sameFrameFailTimes");
        orgConfigKeyList.add(ConfigInfoDetailUtil.SAME_FRAME_DETECTION_FIRST_INTERVAL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_MEMORY_MONITOR);
        orgConfigKeyList.add(ConfigInfoDetailUtil.FACE_DETECTION_INTERVAL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ENV_CHECK);
        orgConfigKeyList.add(ConfigInfoDetailUtil.ASR_TTS_EXCEPTIONON);
        orgConfigKeyList.add(ConfigInfoDetailUtil.CERTIFICATE_DETECTION_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.CONVENIENT_NEW_TASK_PAGE);
        orgConfigKeyList.add(ConfigInfoDetailUtil.RECORD_MODE_COMBINATION);
        orgConfigKeyList.add(ConfigInfoDetailUtil.PRATISING_CERT_DETECT_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.SAME_FACE_DETECT_SWITCH);
        orgConfigKeyList.add(ConfigInfoDetailUtil.SAME_FACE_DETECT_SIMILARITY_SWITCH);
        orgConfigKeyList.add(ConfigInfoDetailUtil.FACE_SIMILARITY);
        orgConfigKeyList.add(ConfigInfoDetailUtil.SAME_FACE_DETECT_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.PAD_VIDEO_RATIO);
        orgConfigKeyList.add(ConfigInfoDetailUtil.PAD_BITRATE_COMPRESS);
        orgConfigKeyList.add(ConfigInfoDetailUtil.LOCAL_LOG_UPLOAD_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.LOCAL_LOG_UPLOAD_INTERVAL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.FACE_IMAGE_WRITE_LOCAL_LOG_CONTROL);
        orgConfigKeyList.add(ConfigInfoDetailUtil.SWITCH_ANDROID_DISABLE_OSAEC);
        orgConfigKeyList.add(ConfigInfoDetailUtil.OVER_SIXTY_APPLICANT_AGE);
        orgConfigKeyList.add(ConfigInfoDetailUtil.UNDER_SIXTY_APPLICANT_AGE);
        orgConfigKeyList.add(ConfigInfoDetailUtil.IS_DISTINGUISH_DOCUMENTS);
        orgConfigKeyList.add("getAllLocationsBeforeGetRule");
        orgConfigKeyList.add(ConfigInfoDetailUtil.RTC_HEART_BEAT);
        orgConfigKeyList.add("androidRecordFailedUploadLocalLog");
        orgConfigKeyList.add("countOfRecordFailedUpload");
        orgConfigKeyList.add("leaveContinueRecordTime");
        orgConfigKeyList.add("leaveContinueRecordCount");
        orgConfigKeyList.add("AndroidGetBaseEmuInfos");
        orgConfigKeyList.add("newEncodeSwitch");
        orgConfigKeyList.add("newEncodeError");
        orgConfigKeyList.add("closeDataHandler");
        orgConfigKeyList.add("dataMonitorTime");
        orgConfigKeyList.add("AndroidHotPatch");
        orgConfigKeyList.add("AndroidSynHotPatch");
        orgConfigKeyList.add("asrRecognizeUpload");
        orgConfigKeyList.add("remoteProblemsUpload");
        orgConfigKeyList.add("AndroidAsrVadTimeOut");
        orgConfigKeyList.add("AndroidAsrLowVolumeSet");
        orgConfigKeyList.add("AndroidLogCrashUpload");
        orgConfigKeyList.add("closeAppDataSwitch");
        orgConfigKeyList.add("AndroidCodecErrorUpload");
        orgConfigKeyList.add("pauseSwitch");
        orgConfigKeyList.add("AndroidWriteScreenVideo");
        orgConfigKeyList.add("AndroidAsrLowNoiseSet");
        orgConfigKeyList.add("continueRecordCompatibility");
        orgConfigKeyList.add("waitSignControl");
        orgConfigKeyList.add("AndroidHomeListError");
        orgConfigKeyList.add("ScreenRecordDeviceSwitch");
        orgConfigKeyList.add("AndroidAsrDelayTime");
        orgConfigKeyList.add("topNControl");
        orgConfigKeyList.add("AndroidAsrUploadWeekDay");
        orgConfigKeyList.add("asrIobsBucketKey");
        orgConfigKeyList.add("IobsTokenValidTime");
        orgConfigKeyList.add("RiskRecognizeAsrLog");
        orgConfigKeyList.add("androidEnableOldDomain");
        orgConfigKeyList.add("consolidationAiCheckControl");
        orgConfigKeyList.add("nativeOptionTimeConfig");
        orgConfigKeyList.add("enableNativeAutoScroll");
        orgConfigKeyList.add("AndroidNativeAutoScroll");
        orgConfigKeyList.add("occupationalCertificateClassName");
        orgConfigKeyList.add("loginCodeClassName");
        orgConfigKeyList.add("completeStatistic");
        orgConfigKeyList.add("LocalFaceDetectCountNorm");
        orgConfigKeyList.add("AndroidShowFilePreLoadFile");
        orgConfigKeyList.add("AndroidDeleteShowFilePreLoadFile");
        orgConfigKeyList.add("AndroidShowFileThreadCount");
        orgConfigKeyList.add("FaceImageSwitch");
        orgConfigKeyList.add("RTCUserIdSwitchSafeValue");

        // 员工级配置项
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_MEMORY_MONITOR);
        empConfigKeyList.add("faceSaveImageCheck");
        empConfigKeyList.add("AndroidEnableSysSpeech");
        empConfigKeyList.add("AndroidEnableUrlSpeech");
        empConfigKeyList.add("InsuranceChannelControl");
        empConfigKeyList.add("AndroidFaceDetectSwitch");
        empConfigKeyList.add("AndroidEnableServerRecord");
        empConfigKeyList.add("AndroidVideoParamsType");
        empConfigKeyList.add("TTSDividePlan");
        empConfigKeyList.add("TTSDividePlanLen");
        empConfigKeyList.add("AndroidRecordUploadControl");
        empConfigKeyList.add("recordUploadAiCheckControl");
        empConfigKeyList.add("recordUploadAllPointControl");
        empConfigKeyList.add("waterMode");
        empConfigKeyList.add("videoTimeOut");
        empConfigKeyList.add("screenTimeOut");
        empConfigKeyList.add("timeoutDialogEnable");
        empConfigKeyList.add("videoFrame");
        empConfigKeyList.add("AndroidLogInfoEnable");
        empConfigKeyList.add("AndroidFileShowScrollSpeed");
        empConfigKeyList.add("AndroidFileShowNoFling");
        empConfigKeyList.add("fastSpeechMan");
        empConfigKeyList.add("fastSpeechWoman");
        empConfigKeyList.add("AndroidClearUploadStatusBusinessNo");
        empConfigKeyList.add("isNewWatermark");
        empConfigKeyList.add("showDoubleRecordType");
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_WATER_MARK_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_RECORD_WATER_MARK_LABEL);
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_QUALITY_WATER_MARK);
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_REMOTE_LAYOUT_MODE);
        empConfigKeyList.add("AndroidLocalRecordWatermarkLabel");
        empConfigKeyList.add("AndroidLocalQualityWatermark");
        empConfigKeyList.add("AndroidLocalLocationWatermark");
        empConfigKeyList.add("AndroidLocalWatermarkControl");
        empConfigKeyList.add("AndroidNoVoiceMinDBValue");
        empConfigKeyList.add("AndroidIsChangeCameraResolution");
        empConfigKeyList.add("AndroidMaximumNumberOfLogFiles");
        empConfigKeyList.add("AndroidMaximumFileSize");
        empConfigKeyList.add("AndroidLogFilesDiskQuota");
        empConfigKeyList.add("AndroidLogZNSLFlag");
        empConfigKeyList.add("screenFailToManual");
        empConfigKeyList.add("AndroidNoVoiceForceControl");
        empConfigKeyList.add("AndroidNoVoiceCheckTimeLength");
        empConfigKeyList.add(ConfigInfoDetailUtil.SAME_FRAME_DETECTION_FIRST_INTERVAL);
        empConfigKeyList.add("leaveContinueRecordTime");
        empConfigKeyList.add("leaveContinueRecordCount");
        empConfigKeyList.add("AndroidUseRTCSpeech");
        empConfigKeyList.add("AndroidAudioFileExpiredTime");
        empConfigKeyList.add("AndroidResumeBtn");
        empConfigKeyList.add(ConfigInfoDetailUtil.TTS_FIX_SPEAK_VOICE_CODE_NEW);
        empConfigKeyList.add(ConfigInfoDetailUtil.TTS_GUIDE_SPEAK_VOICE_CODE_NEW);
        empConfigKeyList.add(ConfigInfoDetailUtil.HARMONYOS_CHECK_YUV);
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROIDLOCATIONMARKLEVEL);
        empConfigKeyList.add(ConfigInfoDetailUtil.ENABLE_POLYPHONIC);
        empConfigKeyList.add("AndroidDocumentScrollSpeed");
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROIDCERTAUTH);
        empConfigKeyList.add(ConfigInfoDetailUtil.PEER_SWITCH);
        empConfigKeyList.add(ConfigInfoDetailUtil.AICHECK);
        empConfigKeyList.add(ConfigInfoDetailUtil.WEB_VIEW_PROCEED);
        empConfigKeyList.add(ConfigInfoDetailUtil.DOCUMENT_AI_CHECK);
        empConfigKeyList.add(ConfigInfoDetailUtil.FACE_RECOGNIZE_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.MONITOR_DATA_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.ANDROID_FACE_IMAGE_FAIL_LOG);
        empConfigKeyList.add(ConfigInfoDetailUtil.SET_SIGN_TIME);
        empConfigKeyList.add(ConfigInfoDetailUtil.BROADCAST_DETECTION);
        empConfigKeyList.add(ConfigInfoDetailUtil.SAME_FRAME_DETECTION_INTERVAL);
        empConfigKeyList.add(ConfigInfoDetailUtil.SAME_FRAME_DETECTION_RETRIES);
        empConfigKeyList.add(ConfigInfoDetailUtil.FACE_DETECTION_INTERVAL);
        empConfigKeyList.add(ConfigInfoDetailUtil.ENV_CHECK);
        empConfigKeyList.add(ConfigInfoDetailUtil.ASR_TTS_EXCEPTIONON);
        empConfigKeyList.add(ConfigInfoDetailUtil.CERTIFICATE_DETECTION_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.CONVENIENT_NEW_TASK_PAGE);
        empConfigKeyList.add(ConfigInfoDetailUtil.RECORD_MODE_COMBINATION);
        empConfigKeyList.add(ConfigInfoDetailUtil.PRATISING_CERT_DETECT_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.SAME_FACE_DETECT_SWITCH);
        empConfigKeyList.add(ConfigInfoDetailUtil.SAME_FACE_DETECT_SIMILARITY_SWITCH);
        empConfigKeyList.add(ConfigInfoDetailUtil.FACE_SIMILARITY);
        empConfigKeyList.add(ConfigInfoDetailUtil.SAME_FACE_DETECT_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.PAD_VIDEO_RATIO);
        empConfigKeyList.add(ConfigInfoDetailUtil.PAD_BITRATE_COMPRESS);
        empConfigKeyList.add(ConfigInfoDetailUtil.LOCAL_LOG_UPLOAD_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.LOCAL_LOG_UPLOAD_INTERVAL);
        empConfigKeyList.add(ConfigInfoDetailUtil.FACE_IMAGE_WRITE_LOCAL_LOG_CONTROL);
        empConfigKeyList.add(ConfigInfoDetailUtil.SWITCH_ANDROID_DISABLE_OSAEC);
        empConfigKeyList.add(ConfigInfoDetailUtil.OVER_SIXTY_APPLICANT_AGE);
        empConfigKeyList.add(ConfigInfoDetailUtil.UNDER_SIXTY_APPLICANT_AGE);
        empConfigKeyList.add(ConfigInfoDetailUtil.IS_DISTINGUISH_DOCUMENTS);
        empConfigKeyList.add("getAllLocationsBeforeGetRule");
        empConfigKeyList.add("sameFrameFailTimes");
        empConfigKeyList.add(ConfigInfoDetailUtil.RTC_HEART_BEAT);
        empConfigKeyList.add("androidRecordFailedUploadLocalLog");
        empConfigKeyList.add("countOfRecordFailedUpload");
        empConfigKeyList.add("AndroidGetBaseEmuInfos");
        empConfigKeyList.add("newEncodeSwitch");
        empConfigKeyList.add("newEncodeError");
        empConfigKeyList.add("closeDataHandler");
        empConfigKeyList.add("dataMonitorTime");
        empConfigKeyList.add("asrRecognizeUpload");
        empConfigKeyList.add("AndroidHotPatch");
        empConfigKeyList.add("AndroidSynHotPatch");
        empConfigKeyList.add("remoteProblemsUpload");
        empConfigKeyList.add("AndroidAsrVadTimeOut");
        empConfigKeyList.add("AndroidAsrLowVolumeSet");
        empConfigKeyList.add("AndroidLogCrashUpload");
        empConfigKeyList.add("closeAppDataSwitch");
        empConfigKeyList.add("AndroidCodecErrorUpload");
        empConfigKeyList.add("pauseSwitch");
        empConfigKeyList.add("AndroidWriteScreenVideo");
        empConfigKeyList.add("AndroidAsrLowNoiseSet");
        empConfigKeyList.add("continueRecordCompatibility");
        empConfigKeyList.add("waitSignControl");
        empConfigKeyList.add("AndroidHomeListError");
        empConfigKeyList.add("ScreenRecordDeviceSwitch");
        empConfigKeyList.add("AndroidAsrDelayTime");
        empConfigKeyList.add("topNControl");
        empConfigKeyList.add("AndroidAsrUploadWeekDay");
        empConfigKeyList.add("asrIobsBucketKey");
        empConfigKeyList.add("IobsTokenValidTime");
        empConfigKeyList.add("RiskRecognizeAsrLog");
        empConfigKeyList.add("androidEnableOldDomain");
        empConfigKeyList.add("consolidationAiCheckControl");
        empConfigKeyList.add("nativeOptionTimeConfig");
        empConfigKeyList.add("enableNativeAutoScroll");
        empConfigKeyList.add("AndroidNativeAutoScroll");
        empConfigKeyList.add("androidEnableOldDomain");
        empConfigKeyList.add("occupationalCertificateClassName");
        empConfigKeyList.add("loginCodeClassName");
        empConfigKeyList.add("LocalFaceDetectCountNorm");
        empConfigKeyList.add("AndroidShowFilePreLoadFile");
        empConfigKeyList.add("AndroidDeleteShowFilePreLoadFile");
        empConfigKeyList.add("AndroidShowFileThreadCount");
        empConfigKeyList.add("FaceImageSwitch");

        // The lists go into the same map as the scalar parameters, after signing. The map now
        // holds mixed value types, which is why it is declared as Map<String, Object>.
        paramsMap.put("orgConfigKeyList", orgConfigKeyList);
        paramsMap.put("empConfigKeyList", empConfigKeyList);

        // The endpoint comes from DrApiManager, so the host and path are chosen there, not here.
        String url = DrApiManager.getDoubleRecordConfigInfo();
        PaRecoredRunnable runnable = new PaRecoredRunnable(url,
                paramsMap, new PaRecoredHttpCallBack<PaRecordedConfigInfo>() {
            // This is the anonymous callback's own static redirect and is separate from the outer
            // class's field. Each handler below checks it before doing anything else.
            public static PatchChange changeQuickRedirect;

            @Override
            public void onFailure(int errCode, String msg) {
                if (PatchDispatcher.proxy(new Object[]{new Integer(errCode), msg}, this, changeQuickRedirect,
                        false, 3822, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                // The base handler runs first, then the loading indicator is hidden. Only msg is
                // forwarded, so callBack never sees errCode.
                super.onFailure(errCode, msg);
                PaRecordedSDK.this.hideLoading();
                callBack.onFailure(msg);
            }

            @Override
            public void onSuccessList(List<PaRecordedConfigInfo> mPaRecordedConfigInfo) {
                if (PatchDispatcher.proxy(new Object[]{mPaRecordedConfigInfo}, this, changeQuickRedirect,
                        false, 3821, new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                // The loading indicator is hidden here before the base handler runs, the reverse
                // of the order in the other two handlers. The list result is never forwarded to
                // callBack.
                PaRecordedSDK.this.hideLoading();
                super.onSuccessList(mPaRecordedConfigInfo);
            }

            @Override
            public void onSuccess(PaRecordedConfigInfo mPaRecordedConfigInfo) {
                if (PatchDispatcher.proxy(new Object[]{mPaRecordedConfigInfo}, this, changeQuickRedirect,
                        false, 3823, new Class[]{PaRecordedConfigInfo.class}, void.class).isSupported) {
                    return;
                }
                // The base handler runs before the loading indicator is hidden and before the
                // result code is examined.
                super.onSuccess(mPaRecordedConfigInfo);
                PaRecordedSDK.this.hideLoading();
                // For "10006", only a toast is shown and the method returns. callBack gets neither
                // onSuccess nor onFailure, so a caller waiting on it must not rely on hearing
                // back.
                if (mPaRecordedConfigInfo.getResultCode().equals("10006")){
                    PAFFToast.showCenter(context.getString(R.string.ocft_has_login));
                    return;
                }
                // For "10005", the handling is the same: a toast, then a return without calling
                // callBack.
                if (mPaRecordedConfigInfo.getResultCode().equals("10005")){
                    PAFFToast.showCenter(context.getString(R.string.ocft_login_invalid));
                    return;
                }
                // The literal is on the left, so this comparison does not itself dereference the
                // result code.
                if ("00000".equals(mPaRecordedConfigInfo.getResultCode())) {
                    callBack.onSuccess(mPaRecordedConfigInfo);
                } else {
                    // Any code other than the three handled above only shows the server's message.
                    // callBack is not called in that case either.
                    PAFFToast.showCenter(mPaRecordedConfigInfo.getResultMsg());
                }
            }
        });
        // The method returns nothing to its caller. Every outcome reaches callBack, or the user
        // through a toast, only via the handlers above once the runnable runs.
        PaRecoredHttpManager.getInstance().execute(runnable);
    }

    public int getEnvCode() {
        return envCode;
    }

    public PaRecordedInputParams getInputParams() {
        return mInputParams;
    }

    /**
     * This returns the static listener shared by all instances, not a per-instance value.
     */
    public PaRecordedListener getListener() {
        return listener;
    }
}

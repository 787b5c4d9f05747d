/*
 * Runs the certification flow's HTTP work: it fetches a room number and room id and reports them
 * to a RemoteRequestCallback, posts room operation logs, and fetches text-to-speech URLs. TTS
 * results pass through OnSpeechUrlListenerTechImpl, which caches each successful URL in
 * CertificationManager under the MD5 of text plus voice code.
 * preloadAllBroadCommandsVoiceGuideTipsMap gathers guide-tip texts from CertificationManager's
 * node items into broadCastCommandVoiceGuideTipsList. requestSerialSdkHttp then fetches those
 * texts one at a time, starting the next only after the previous one succeeds or fails.
 * stopPreloadTtsHttp clears that list, which ends the chain at its next step. Most methods first
 * ask PatchDispatcher whether a patch takes over the call.
 */
package com.pingan.aicertification.manager;

import android.text.TextUtils;

import com.telravo.common.util.PaPreWarnHttpUtil;
import com.garnonia.base.bean.Command;
import com.garnonia.base.bean.NodeItem;
import com.garnonia.base.encode.MD5Encode;
import com.garnonia.base.http.CommonHttpRequestList;
import com.garnonia.base.http.impl.ICommonHttpRequest;
import com.garnonia.base.http.impl.ICommonHttpResponse;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.ai.tts.OnSpeechUrlListener;
import com.pingan.ai.tts.TechSpeechUrlFetcher;
import com.pingan.aicertification.common.RemoteCertificationConstants;
import com.pingan.aicertification.control.PASynthesizerControl;
import com.pingan.aicertification.manager.impl.RemoteRequestCallback;
import com.pingan.aicertification.util.StringUtil;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description:
 * http请求管理类
 */
public class CertificationHttpManager {

    /**
     * Patch hook passed to each PatchDispatcher.dispatch call made directly in this class; every
     * nested listener class declares its own.
     */
    public static PatchChange changeQuickRedirect;
    private static final String TAG = "CertificationHttpManager";

    // required 进入房间
    public static final String ENTRY_ROOM = "1";

    // required 离开房间
    public static final String LEAVE_ROOM = "2";

    // 面容接入接口 请求参数
    public static final String FACE_REQUEST_VERSION = "1.0";
    public static final String FACE_SIGN_METHOD = "sha256";

    /**
     * Lazily created single instance; it is only written inside the synchronized block of
     * getInstance.
     */
    private static CertificationHttpManager mHttpManager = null;

    // 是否正式环境
    private boolean isPrd = false;
    /**
     * Texts still waiting to be fetched by requestSerialSdkHttp.
     * preloadAllBroadCommandsVoiceGuideTipsMap fills it, and stopPreloadTtsHttp sets it to null.
     */
    private List<String> broadCastCommandVoiceGuideTipsList;
    /**
     * Business number handed to each new TechSpeechUrlFetcher and set through setBusinessNo.
     * loadRoomNo does not read it and takes its own value from the parameter map.
     */
    private String businessNo;
    /**
     * Holds only the fetcher from the latest getTTSUrl2 call; getTTSUrl does not store its fetcher
     * here.
     */
    private TechSpeechUrlFetcher fetcher;

    /**
     * Private, so instances come only from getInstance.
     */
    private CertificationHttpManager() {}

    public static CertificationHttpManager getInstance(){
        // A patch that handles this call supplies the instance instead, and the lock below is
        // never taken.
        PatchResult patchResult = PatchDispatcher.dispatch(new Object[0], null, changeQuickRedirect, true, 7654, new Class[0], CertificationHttpManager.class);
        if(patchResult.isSupported){
            return (CertificationHttpManager) patchResult.result;
        }
        // Locking on the class means concurrent first calls create only one instance; every call
        // takes the lock, not just the first.
        synchronized (CertificationHttpManager.class){
            if(mHttpManager == null){
                mHttpManager = new CertificationHttpManager();
            }
        }
        return mHttpManager;
    }

    /**
     * Fetches the URL for the i-th tip, then calls itself with i + 1 from the listener, so
     * requests run one after another rather than in parallel. Texts already cached under MD5(text
     * + fixed voice code) are skipped without a request. Example: with three tips where the second
     * is cached, the calls go 0 (request), 1 (skip), 2 (request), then 3, which stops on the size
     * check.
     */
    private void requestSerialSdkHttp(final int i) {
        if (PatchDispatcher.dispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7660, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ends the chain once stopPreloadTtsHttp has nulled the list or the index has passed the
        // last text.
        if (broadCastCommandVoiceGuideTipsList == null || i >= broadCastCommandVoiceGuideTipsList.size() || broadCastCommandVoiceGuideTipsList.size() <= 0) {
            return;
        }

        try {
            // This key matches the one OnSpeechUrlListenerTechImpl stores after a success, because
            // getTTSUrl wraps this listener with the same text and voice code.
            if (!CertificationManager.getInstance().getBroadCommandVoiceTipsMap().containsKey(MD5Encode.md5(broadCastCommandVoiceGuideTipsList.get(i) + CommonConstants.TTS_FIX_SPEAK_VOICE_CODE))) {
                getTTSUrl(broadCastCommandVoiceGuideTipsList.get(i), CommonConstants.TTS_FIX_SPEAK_VOICE_CODE, new OnSpeechUrlListener() {
                    public static PatchChange changeQuickRedirect;

                    public void onSuccess(String str) {
                        if (PatchDispatcher.dispatch(new Object[]{str}, this, changeQuickRedirect, false, 7665, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        requestSerialSdkHttp(i + 1);
                    }

                    public void onFail(String str) {
                        if (PatchDispatcher.dispatch(new Object[]{str}, this, changeQuickRedirect, false, 7666, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failure still moves on, so one text that cannot be fetched does not
                        // stop the rest of the preload.
                        requestSerialSdkHttp(i + 1);
                    }
                });
            } else {
                requestSerialSdkHttp(i + 1);
            }

        } catch (Exception e) {
        }
    }

    public TechSpeechUrlFetcher getFetcher(){
        return this.fetcher;
    }

    /**
     * 获取tts url
     *
     * @param speakContent 合成的文字
     * @param voiceCode    音色代码
     */
    public void getTTSUrl(String speakContent, String voiceCode, OnSpeechUrlListener listener) {
        if (PatchDispatcher.dispatch(new Object[]{speakContent, voiceCode, listener}, this, changeQuickRedirect, false, 7657, new Class[]{String.class, String.class, OnSpeechUrlListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a new fetcher per call from the current environment flag and businessNo. The
        // wrapper caches a successful URL and raises a pre-warning on failure before passing the
        // result to the caller's listener.
        TechSpeechUrlFetcher speechUrlFetcher = new TechSpeechUrlFetcher(CommonConstants.isPRDEnv(), businessNo);
        speechUrlFetcher.getSpeechUrl(speakContent, voiceCode, new OnSpeechUrlListenerTechImpl(speakContent, voiceCode, listener));
    }

    /**
     * 获取tts url2
     *
     * @param speakContent 合成的文字
     * @param voiceCode    音色代码
     */
    public void getTTSUrl2(String speakContent, String voiceCode, OnSpeechUrlListener listener) {
        if (PatchDispatcher.dispatch(new Object[]{speakContent, voiceCode, listener}, this, changeQuickRedirect, false, 7658, new Class[]{String.class, String.class, OnSpeechUrlListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike getTTSUrl, this fetcher is kept in the field so getFetcher can return it; each
        // later call replaces it.
        fetcher = new TechSpeechUrlFetcher(CommonConstants.isPRDEnv(), businessNo);
        fetcher.getSpeechUrl2(speakContent, voiceCode, new OnSpeechUrlListenerTechImpl(speakContent, voiceCode, listener));
    }

    /**
     *  获取房间号
     */
    public void loadRoomNo(final RemoteRequestCallback loadRoomCallback, Map<String, String> roomParamsMap) {
        if (PatchDispatcher.dispatch(new Object[]{loadRoomCallback, roomParamsMap}, this, changeQuickRedirect, false, 7655, new Class[]{RemoteRequestCallback.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null parameter map returns silently, and the callback is never called.
        if (roomParamsMap == null) {
            return;
        }
        final Map<String, String> params = new HashMap<String, String>();
        final String userId = roomParamsMap.get("userId");
        // This local shadows the businessNo field, so the map's value is the one sent and the one
        // reported in errors.
        final String businessNo = roomParamsMap.get("businessNo");

        // When the global city-control value is non-empty and not the literal placeholder, it
        // overwrites isCityControl in the caller's own map. That value is then copied into params
        // below.
        if (!"isCityControl".equals(CommonConstants.getIsCityControl()) && !TextUtils.isEmpty(CommonConstants.getIsCityControl())) {
            roomParamsMap.put("isCityControl", CommonConstants.getIsCityControl());
        }

        params.put("appId", roomParamsMap.get("appId"));
        params.put("companyNo", roomParamsMap.get("companyNo"));
        params.put("userType", roomParamsMap.get("userType"));
        params.put("businessNo", businessNo);
        // The raw user id is not sent and is passed through CommonConstants.getRoleUserIdMd5
        // first, while error callbacks still receive the raw id.
        params.put("userId", CommonConstants.getRoleUserIdMd5(userId));
        params.put("deviceId", roomParamsMap.get("deviceId"));
        params.put("locationCode", roomParamsMap.get("locationCode"));
        params.put("locationViewCode", roomParamsMap.get("locationViewCode"));
        params.put("isCityControl", roomParamsMap.get("isCityControl"));

        PaLogger.d("loadRoomNo params:" + params);

        // With no request object registered under this key, nothing is sent and the callback is
        // never called.
        ICommonHttpRequest tempHttp = CommonHttpRequestList.getInstance().getCommonHttpRequest("4");
        if (null != tempHttp) {
            tempHttp.setHttpResponse(new ICommonHttpResponse() {
                public static PatchChange changeQuickRedirect;

                public void onSuccess(Map<String, Object> testmaps) {
                    if (PatchDispatcher.dispatch(new Object[]{testmaps}, this, changeQuickRedirect, false, 7663, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    try {
                        PaLogger.d("get load room no response: " + testmaps);
                        if (testmaps != null) {
                            String resultCode = (String) testmaps.get("resultCode");
                            String resultMsg = (String) testmaps.get("resultMsg");
                            // Success needs resultCode to equal HTTP_RESULT_OK. The room number
                            // and id are then passed on as read, even if either is absent and
                            // therefore null.
                            if (resultCode != null && resultCode.equals(RemoteCertificationConstants.HTTP_RESULT_OK)) {
                                String roomNo = (String)testmaps.get("roomNo");
                                String roomId = (String)testmaps.get("roomId");

                                DrLogger.i("COMMON","loadRoomNo:" + roomNo + " ,roomId:" + roomId);
                                if(loadRoomCallback != null){
                                    loadRoomCallback.onResponse(roomNo,roomId);
                                }
                            }else if(resultCode != null && resultMsg != null){
                                if(loadRoomCallback != null){
                                    loadRoomCallback.onError(userId,businessNo,resultMsg,resultCode);
                                }
                            }else{
                                if(loadRoomCallback != null){
                                    loadRoomCallback.onError(userId,businessNo,"解析json失败","");
                                }
                            }
                        } else {
                            if(loadRoomCallback != null){
                                loadRoomCallback.onError(userId,businessNo,"解析json失败","");
                            }
                        }
                    } catch (Exception e) {
                        // This also catches a non-String value under these keys, which fails on
                        // the cast above and is reported as the generic parse error.
                        e.printStackTrace();
                        if(loadRoomCallback != null){
                            loadRoomCallback.onError(userId,businessNo,"解析json失败","");
                        }
                    }
                }

                public void onSuccessList() {}

                public void onFailure(Map<String, Object> testmaps) {
                    if (PatchDispatcher.dispatch(new Object[]{testmaps}, this, changeQuickRedirect, false, 7664, new Class[]{Map.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if(loadRoomCallback != null){
                        // Passes the server's message and code through unchanged. A failure without
                        // both is reported as a parse failure with an empty code, as in onSuccess.
                        if (testmaps != null && testmaps.get("resultMsg") != null && testmaps.get("resultCode") != null) {
                            loadRoomCallback.onError(userId, businessNo, testmaps.get("resultMsg").toString(), testmaps.get("resultCode").toString());
                        } else {
                            loadRoomCallback.onError(userId, businessNo, "解析json失败", "");
                        }
                    }
                }
            });
            // The String map is copied into an Object-valued map, which is the form
            // startHttpRequest takes.
            tempHttp.startHttpRequest(new HashMap<String, Object>(params));
        }
    }

    /**
     * Rebuilds the tip list from CertificationManager's node items and starts the serial fetch at
     * index 0. Nothing is collected or fetched when the system-speech switch is "1" and
     * PASynthesizerControl.SUPPORT_SYSTEM_TTS is set.
     */
    public void preloadAllBroadCommandsVoiceGuideTipsMap() {
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 7659, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if ("1".equals(CommonConstants.ANDROID_ENABLE_SYS_SPEECH) && PASynthesizerControl.SUPPORT_SYSTEM_TTS) {
        } else {
            List<NodeItem> testItem = CertificationManager.getInstance().getNodeItems();
            if (broadCastCommandVoiceGuideTipsList == null) {
                broadCastCommandVoiceGuideTipsList = new ArrayList<String>();
            }
            // Clearing drops any texts left over from an earlier preload before the new ones are
            // added.
            if (broadCastCommandVoiceGuideTipsList.size() > 0) {
                broadCastCommandVoiceGuideTipsList.clear();
            }

            for (int i = 0; i < testItem.size(); i++) {
                List<Command> testItem1 = testItem.get(i).getCommands();
                for (int j = 0; j < testItem1.size(); j++) {
                    // Only commands whose second type is "11" contribute texts.
                    if ("11".equals(testItem1.get(j).getCmdSecondType())) {
                        // A command is skipped when URL speech is switched on ("1") and the
                        // command already carries a TTS URL.
                        if (!"1".equals(CommonConstants.ANDROID_ENABLE_URL_SPEECH) || TextUtils.isEmpty(testItem1.get(j).getVoiceGuideTipsTtsUrl())) {
                            // The first command of the first node is always left out of the
                            // preload.
                            if (i != 0 || j != 0) {
                                if ("1".equals(CommonConstants.ANDROID_ENABLE_SECTION_SPEECH)) {
                                    // With section speech on, tips longer than CUT_TTS_HTTP_LENTH
                                    // are split by StringUtil.cutSentence, and each piece is
                                    // fetched and cached separately. Shorter tips go in whole, as
                                    // do all tips when section speech is off.
                                    if (!TextUtils.isEmpty(testItem1.get(j).getVoiceGuideTips()) && testItem1.get(j).getVoiceGuideTips().length() > CommonConstants.CUT_TTS_HTTP_LENTH) {
                                        List<String> testList = StringUtil.cutSentence(testItem1.get(j).getVoiceGuideTips());
                                        for (String listStr : testList) {
                                            broadCastCommandVoiceGuideTipsList.add(listStr);
                                        }
                                    } else {
                                        broadCastCommandVoiceGuideTipsList.add(testItem1.get(j).getVoiceGuideTips());
                                    }
                                } else {
                                    broadCastCommandVoiceGuideTipsList.add(testItem1.get(j).getVoiceGuideTips());
                                }
                            }
                        }
                    }
                }
            }

            // Only index 0 is requested here; each later index is requested from the listener
            // callbacks.
            requestSerialSdkHttp(0);
        }
    }

    /**
     * 房间号操作日志记录
     */
    public void roomOperateLog(Map<String, String> params) {
        if (PatchDispatcher.dispatch(new Object[]{params}, this, changeQuickRedirect, false, 7656, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }

        // Copies only these eleven keys, and any key absent from params becomes a null value.
        // userId is sent as given, unlike loadRoomNo, which maps it first.
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appId", params.get("appId"));
        paramsMap.put("companyNo", params.get("companyNo"));
        paramsMap.put("businessNo", params.get("businessNo"));
        paramsMap.put("roomId", params.get("roomId"));
        paramsMap.put("roomNo", params.get("roomNo"));
        paramsMap.put("operateType", params.get("operateType"));
        paramsMap.put("operateResult", params.get("operateResult"));
        paramsMap.put("userId", params.get("userId"));
        paramsMap.put("userType", params.get("userType"));
        paramsMap.put("locationCode", params.get("locationCode"));
        paramsMap.put("deviceId", params.get("deviceId"));

        // No response listener is set, so the outcome is not reported. A missing request object
        // means no log is sent at all.
        ICommonHttpRequest tempHttp = CommonHttpRequestList.getInstance().getCommonHttpRequest("5");
        if (null != tempHttp) {
            tempHttp.startHttpRequest(new HashMap<String, Object>(paramsMap));
        }
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    /**
     * Emptying and nulling the list makes the next requestSerialSdkHttp step fail its null check
     * and stop. A request already in flight still completes and caches its result.
     */
    public void stopPreloadTtsHttp(){
        if (PatchDispatcher.dispatch(new Object[0], this, changeQuickRedirect, false, 7661, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if(broadCastCommandVoiceGuideTipsList != null){
            broadCastCommandVoiceGuideTipsList.clear();
        }
        broadCastCommandVoiceGuideTipsList = null;
    }

    /**
     * Forwards each result to the caller's listener when it is not null. On failure, it first
     * records a fixed pre-warning code through PaPreWarnHttpUtil.
     */
    public class OnSpeechUrlListenerWrapper implements OnSpeechUrlListener {
        public static PatchChange changeQuickRedirect;
        /**
         * Text and voice code are kept so that the subclass can build the cache key after a
         * success.
         */
        public final String speakContent;
        public final String voiceCode;
        public final OnSpeechUrlListener originListener;

        private OnSpeechUrlListenerWrapper(String speakContent, String voiceCode, OnSpeechUrlListener listener) {
            this.speakContent = speakContent;
            this.voiceCode = voiceCode;
            this.originListener = listener;
        }

        public void onSuccess(String result) {
            if (PatchDispatcher.dispatch(new Object[]{result}, this, changeQuickRedirect, false, 7668, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (originListener != null) {
                originListener.onSuccess(result);
            }
        }

        public void onFail(String error) {
            if (PatchDispatcher.dispatch(new Object[]{error}, this, changeQuickRedirect, false, 7669, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            PaPreWarnHttpUtil.getInstance().addPreWarn("E00205");
            if (originListener != null) {
                originListener.onFail(error);
            }
        }
    }

    /**
     * Adds caching on top of the wrapper: a successful URL is stored in CertificationManager under
     * MD5(speakContent + voiceCode), the key requestSerialSdkHttp checks. Failures are not cached,
     * so that text is requested again on the next preload.
     */
    public final class OnSpeechUrlListenerTechImpl extends OnSpeechUrlListenerWrapper {
        public static PatchChange changeQuickRedirect;

        private OnSpeechUrlListenerTechImpl(String speakContent, String voiceCode, OnSpeechUrlListener listener) {
            super(speakContent, voiceCode, listener);
        }

        public void onSuccess(String result) {
            if (PatchDispatcher.dispatch(new Object[]{result}, this, changeQuickRedirect, false, 7667, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onSuccess(result);
            // Runs after the caller's onSuccess, so a caller reading the cache from inside its own
            // onSuccess does not yet see this entry.
            CertificationManager.getInstance().addBroadCommandVoiceTipsMap(MD5Encode.md5(speakContent + voiceCode), result);
        }
    }

}

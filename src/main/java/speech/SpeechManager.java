/*
 * Coordinates text-to-speech URL prefetching and two room-related HTTP calls through one shared
 * instance. prepareSpeech gathers guide texts from the configured nodes into pendingTexts and
 * starts speakFrom, which walks that list one entry at a time, fetching a URL for each entry not
 * yet cached and moving on only after the fetch succeeds or fails. Fetched URLs land in urlCache
 * under the MD5 of text plus voice code through CachingSpeechListener, and that key is what lets
 * speakFrom skip entries. setSpeechBaseUrl has to be called before any fetch, and clearPending
 * drops the list, ending a running walk at its next step. loadRoomNo and reportOperate send
 * numbered requests taken from CommonHttpRequestList.
 */
package speech;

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

import app.face.listener.ResponseListener;
import app.facecompare.RecordConfigHolder;
import detect.TextSplitter;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放语音管理类
 */
public class SpeechManager {

    public static PatchChange $redirect;

    /**
     * Queue of guide texts that speakFrom walks by index; null means no walk can proceed, and
     * prepareSpeech refills it while clearPending discards it.
     */
    public List<String> pendingTexts;
    public boolean enabled = false;
    public String speechBaseUrl;
    /**
     * Maps the MD5 of text followed by voice code to the URL fetched for it; speakFrom treats a
     * key that is present as already done.
     */
    public Map<String, String> urlCache = new HashMap<String, String>();

    public static SpeechManager instance;

    /**
     * Lazily creates the single shared instance; the lock is taken on every call, so concurrent
     * first calls still produce one instance.
     */
    public static SpeechManager getInstance() {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[0], null, $redirect, true, 2443, new Class[0], SpeechManager.class);
        if (patchResult.isSupport) {
            return (SpeechManager) patchResult.result;
        }

        synchronized (SpeechManager.class) {
            if (instance == null) {
                instance = new SpeechManager();
            }
        }

        return instance;
    }

    /**
     * Despite the parameter name, CachingSpeechListener passes the MD5 key here, not the raw text.
     */
    public void cacheUrl(String text, String url) {
        if (PatchDispatcher.proxy(new Object[]{text, url}, this, $redirect, false, 2444, new Class[]{String.class, String.class}, void.class).isSupport) {
            return;
        }

        urlCache.put(text, url);
    }

    /**
     * Returns the live map, so a caller changing it alters which texts speakFrom skips.
     */
    public Map<String, String> getUrlCache() {
        return urlCache;
    }

    /**
     * 调用语音合成接口，转变文字为音频
     */
    public void fetchSpeechUrl(String text, String voiceCode, OnSpeechUrlListener listener) {
        if (PatchDispatcher.proxy(new Object[]{text, voiceCode, listener}, this, $redirect, false, 2447, new Class[]{String.class, String.class, OnSpeechUrlListener.class}, void.class).isSupport) {
            return;
        }

        // The caller's listener is wrapped so a successful URL is also cached; the fetcher is
        // built per call from the environment flag and speechBaseUrl, so setSpeechBaseUrl must
        // have run first.
        new TechSpeechUrlFetcher(CommonConstants.isPRDEnv(), speechBaseUrl).getSpeechUrl(text,
                voiceCode, new CachingSpeechListener(text, voiceCode, listener));
    }

    public void loadRoomNo(final ResponseListener listener, Map<String, String> reqParams) {
        if (PatchDispatcher.proxy(new Object[]{listener, reqParams}, this, $redirect, false, 2445, new Class[]{ResponseListener.class, Map.class}, void.class).isSupport) {
            return;
        }

        // Without request parameters nothing is sent and the listener is never called.
        if (reqParams == null) {
            return;
        }
        Map<String, Object> loadRoomNoParams = new HashMap<>();
        // userId and businessNo are kept raw for the error callbacks even though userId is sent
        // hashed.
        final String userId = reqParams.get("userId");
        final String businessNo = reqParams.get("businessNo");

        // The global isCityControl value is written into the caller's map in place, overriding any
        // value there, unless it is empty or the literal text "isCityControl".
        if (!"isCityControl".equals(CommonConstants.getIsCityControl()) && !TextUtils.isEmpty(CommonConstants.getIsCityControl())) {
            reqParams.put("isCityControl", CommonConstants.getIsCityControl());
        }

        loadRoomNoParams.put("appId", reqParams.get("appId"));
        loadRoomNoParams.put("companyNo", reqParams.get("companyNo"));
        loadRoomNoParams.put("userType", reqParams.get("userType"));
        loadRoomNoParams.put("businessNo", businessNo);
        //userId做MD5处理
        loadRoomNoParams.put("userId", CommonConstants.getRoleUserIdMd5(userId));
        loadRoomNoParams.put("deviceId", reqParams.get("deviceId"));
        //位置code
        loadRoomNoParams.put("locationCode", reqParams.get("locationCode"));
        loadRoomNoParams.put("locationViewCode", reqParams.get("locationViewCode"));
        loadRoomNoParams.put("isCityControl", reqParams.get("isCityControl"));
        // drPeopleNum is sent only when the global count is nonzero; zero means the field is left
        // out.
        if (CommonConstants.DR_PEOPLE_NUM != 0) {
            loadRoomNoParams.put("drPeopleNum", CommonConstants.DR_PEOPLE_NUM);
        }

        PaLogger.d("loadRoomNo params:" + loadRoomNoParams);

        // Request "4" performs the room-number lookup; when none is registered the method returns
        // without calling the listener.
        final ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("4");

        if (request != null) {
            request.setHttpResponse(new ICommonHttpResponse() {

                public static PatchChange $redirect;

                @Override
                public void onSuccess(Map<String, Object> result) {
                    if (PatchDispatcher.proxy(new Object[]{result}, this, $redirect, false, 2452, new Class[]{Map.class}, void.class).isSupport) {
                        return;
                    }

                    // Any exception in this block, such as a field that is not a String failing
                    // its cast, turns into the same generic error as a null result.
                    try {
                        PaLogger.d("get load room no response: " + result);
                        if (null != result) {
                            String resultCode = (String) result.get("resultCode");
                            String resultMsg = (String) result.get("resultMsg");
                            // Only resultCode "00000" counts as success; roomNo and roomId are
                            // then passed on as read, possibly null.
                            if (null != resultCode && resultCode.equals("00000")) {
                                String roomNo = (String) result.get("roomNo");
                                String roomId = (String) result.get("roomId");
                                DrLogger.i("COMMON", "loadRoomNo:" + roomNo + " ,roomId:" + roomId);
                                if (listener != null) {
                                    listener.onResponse(roomNo, roomId);
                                }
                            } else {
                                // A failure code is forwarded with its message only when both are
                                // present; otherwise the generic parse-failure text with an empty
                                // code is sent.
                                if (null != resultCode && resultMsg != null && listener != null) {
                                    listener.onError(userId, businessNo, resultMsg, resultCode);
                                } else {
                                    if (listener != null) {
                                        listener.onError(userId, businessNo, "解析json失败", "");
                                    }
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(userId, businessNo, "解析json失败", "");
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onError(userId, businessNo, "解析json失败", "");
                        }
                    }
                }

                @Override
                public void onSuccessList() {

                }

                @Override
                public void onFailure(Map<String, Object> resultMap) {
                    // resultMsg and resultCode are passed on as strings. A failure without both
                    // reports the generic parse-failure text with an empty code, as onSuccess does.
                    if (PatchDispatcher.proxy(new Object[]{resultMap}, this, $redirect, false, 2453, new Class[]{Map.class}, void.class).isSupport) {
                        return;
                    }

                    if (listener != null) {
                        if (null != resultMap && null != resultMap.get("resultMsg") && null != resultMap.get("resultCode")) {
                            listener.onError(userId, businessNo, resultMap.get("resultMsg").toString(), resultMap.get("resultCode").toString());
                        } else {
                            listener.onError(userId, businessNo, "解析json失败", "");
                        }
                    }
                }

            });

            // The response handler is attached above, so the request already carries it when
            // sending starts.
            request.startHttpRequest(loadRoomNoParams);

        }
    }

    /**
     * 收集各节点的引导语，预先获取其TTS链接
     */
    public void prepareSpeech() {
        if (PatchDispatcher.proxy(new Object[0], this, $redirect, false, 2448, new Class[0], void.class).isSupport) {
            return;
        }

        // When system speech is enabled and the SDK in app.record.core.media.speech.SpeechManager
        // failed to initialize, no prefetching is done.
        if ("1".equals(CommonConstants.ANDROID_ENABLE_SYS_SPEECH) && app.record.core.media.speech.SpeechManager.sSdkInitFailed) {
            return;
        }

        List<NodeItem> mNodeList = RecordConfigHolder.getInstance().getLocalNodes();

        // The list is reused and emptied, so each run starts the walk over on a fresh set of
        // texts.
        if (null == pendingTexts) {
            pendingTexts = new ArrayList<String>();
        }
        if (pendingTexts.size() > 0) {
            pendingTexts.clear();
        }
        for (int i = 0; i < mNodeList.size(); i++) {
            List<Command> mCommand = mNodeList.get(i).getCommands();
            for (int j = 0; j < mCommand.size(); j++) {
                // Only commands whose second type is "11" contribute guide text.
                if ("11".equals(mCommand.get(j).getCmdSecondType())) {
                    if ("1".equals(CommonConstants.ANDROID_ENABLE_URL_SPEECH) && !TextUtils.isEmpty(mCommand.get(j).getVoiceGuideTipsTtsUrl())) {//已有tts音频的http地址则跳过
                        continue;
                    }
                    // The first command of the first node is always left out of the prefetch list.
                    if (!(i == 0 && j == 0)) {
                        if ("1".equals(CommonConstants.ANDROID_ENABLE_SECTION_SPEECH)) {//分段语音：过长的引导语需切割
                            // Texts that are empty, null or within CUT_TTS_HTTP_LENTH are queued
                            // whole, null included; longer ones go through TextSplitter.split so
                            // each fetched piece fits that limit.
                            if (TextUtils.isEmpty(mCommand.get(j).getVoiceGuideTips()) || null == mCommand.get(j).getVoiceGuideTips() || mCommand.get(j).getVoiceGuideTips().length() <= CommonConstants.CUT_TTS_HTTP_LENTH) {
                                pendingTexts.add(mCommand.get(j).getVoiceGuideTips());
                                continue;
                            }
                            List<String> splitList = TextSplitter.split(mCommand.get(j).getVoiceGuideTips());
                            for (String text : splitList) {
                                pendingTexts.add(text);
                            }
                        } else {
                            // Without section speech each text is queued whole, whatever its
                            // length.
                            pendingTexts.add(mCommand.get(j).getVoiceGuideTips());
                        }
                    }
                }
            }
        }

        // The walk begins at index 0 and carries on through fetch callbacks after this method has
        // returned.
        speakFrom(0);

    }

    /**
     * 循环获取TTS转换后的链接
     */
    public final void speakFrom(final int index) {
        if (PatchDispatcher.proxy(new Object[]{new Integer(index)}, this, $redirect, false, 2449, new Class[]{int.class}, void.class).isSupport) {
            return;
        }

        // A null list means clearPending has run, so a late callback ends the walk here.
        if (null == pendingTexts) {
            return;
        }

        if (index >= pendingTexts.size()) {
            return;
        }

        // Any exception thrown in this block is swallowed, and the walk then stops at this index
        // without advancing.
        try {
            // Cached entries are skipped by recursing at once; uncached ones are fetched and the
            // next index is asked for only from the callback, so one walk has at most one fetch in
            // flight. For ["A","B","C"] with B cached: A is fetched, its callback calls
            // speakFrom(1), which skips to 2 and fetches C, and speakFrom(3) ends.
            if (pendingTexts.size() > 0 && getUrlCache().containsKey(MD5Encode.md5(pendingTexts.get(index) + CommonConstants.TTS_FIX_SPEAK_VOICE_CODE))) {
                speakFrom(index + 1);
            } else if (pendingTexts.size() > 0) {
                fetchSpeechUrl(pendingTexts.get(index), CommonConstants.TTS_FIX_SPEAK_VOICE_CODE, new OnSpeechUrlListener() {

                    public static PatchChange $redirect;

                    @Override
                    public void onSuccess(String url) {
                        if (PatchDispatcher.proxy(new Object[]{url}, this, $redirect, false, 2454, new Class[]{String.class}, void.class).isSupport) {
                            return;
                        }

                        speakFrom(index + 1);
                    }

                    @Override
                    public void onFail(String reason) {
                        if (PatchDispatcher.proxy(new Object[]{reason}, this, $redirect, false, 2455, new Class[]{String.class}, void.class).isSupport) {
                            return;
                        }

                        // Failure advances the walk just as success does, so one text that cannot
                        // be fetched does not block the rest.
                        speakFrom(index + 1);
                    }

                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * 上报roomId
     */
    public void reportOperate(Map<String, String> params) {
        if (PatchDispatcher.proxy(new Object[]{params}, this, $redirect, false, 2446, new Class[]{Map.class}, void.class).isSupport) {
            return;
        }

        // Eleven fields are copied from params; a missing key is sent with a null value, userId is
        // sent unhashed, and null params throws NullPointerException.
        Map<String, Object> reportOperateParams = new HashMap<>();

        //取值
        reportOperateParams.put("appId", params.get("appId"));
        reportOperateParams.put("companyNo", params.get("companyNo"));
        reportOperateParams.put("businessNo", params.get("businessNo"));
        reportOperateParams.put("roomId", params.get("roomId"));
        reportOperateParams.put("roomNo", params.get("roomNo"));
        reportOperateParams.put("operateType", params.get("operateType"));
        reportOperateParams.put("operateResult", params.get("operateResult"));
        reportOperateParams.put("userId", params.get("userId"));
        reportOperateParams.put("userType", params.get("userType"));
        reportOperateParams.put("locationCode", params.get("locationCode"));
        reportOperateParams.put("deviceId", params.get("deviceId"));

        // Request "5" is sent without any response handler being set here, and nothing happens
        // when it is not registered.
        ICommonHttpRequest request = CommonHttpRequestList.getInstance().getCommonHttpRequest("5");

        if (request != null) {
            request.startHttpRequest(reportOperateParams);

        }
    }

    public void setSpeechBaseUrl(String baseUrl) {
        this.speechBaseUrl = baseUrl;
    }

    /**
     * Adds caching on top of WrappedSpeechListener; failures pass through unchanged.
     */
    public class CachingSpeechListener extends WrappedSpeechListener {

        public static PatchChange $redirect;

        public CachingSpeechListener(String text, String voiceCode, OnSpeechUrlListener callback) {
            super(text, voiceCode, callback);
        }

        @Override
        public void onSuccess(String url) {
            if (PatchDispatcher.proxy(new Object[]{url}, this, $redirect, false, 2456, new Class[]{String.class}, void.class).isSupport) {
                return;
            }

            // The wrapped callback runs first, so the URL is cached only after it returns, under
            // MD5(text + voiceCode), the same key speakFrom checks.
            super.onSuccess(url);

            cacheUrl(MD5Encode.md5(text + voiceCode), url);
        }
    }


    /**
     * Forwards results to an optional callback; with a null callback a failure still raises the
     * pre-warning.
     */
    public class WrappedSpeechListener implements OnSpeechUrlListener {

        public static PatchChange $redirect;
        public final String text;
        public final String voiceCode;
        public final OnSpeechUrlListener callback;

        public WrappedSpeechListener(final String text, final String voiceCode, final OnSpeechUrlListener callback) {
            this.text = text;
            this.voiceCode = voiceCode;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String url) {
            if (PatchDispatcher.proxy(new Object[]{url}, this, $redirect, false, 2457, new Class[]{String.class}, void.class).isSupport) {
                return;
            }

            if (callback != null) {
                callback.onSuccess(url);
            }
        }

        @Override
        public void onFail(String reason) {
            if (PatchDispatcher.proxy(new Object[]{reason}, this, $redirect, false, 2458, new Class[]{String.class}, void.class).isSupport) {
                return;
            }

            //添加预警
            PaPreWarnHttpUtil.getInstance().addPreWarn("E00109");
            if (callback != null) {
                callback.onFail(reason);
            }
        }

    }

    /**
     * Setting the field to null, and not only clearing it, makes speakFrom return on its next call
     * and so ends any walk in progress; prepareSpeech creates a new list.
     */
    public void clearPending() {
        if (PatchDispatcher.proxy(new Object[0], this, $redirect, false, 2450, new Class[0], void.class).isSupport) {
            return;
        }

        if (pendingTexts != null) {
            pendingTexts.clear();
        }
        pendingTexts = null;
    }
}

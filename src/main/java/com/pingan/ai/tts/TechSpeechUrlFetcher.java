/*
 * Turns text into a URL for synthesized speech by posting a JSON request, with a bearer token, to
 * a gateway endpoint. Both public entry points check their input, take the token from the shared
 * TechHttpTokenHelper, fetch a new one through requestToken when it has expired, and then send the
 * HTTP call. getSpeechUrl and requestSpeechUrl deliver results on the main thread through
 * SuccessTask and FailureTask. Those tasks hold the listener weakly and skip the callback once an
 * Activity or Fragment listener is closing. getSpeechUrl2 and requestSpeechUrl2 call the listener
 * directly and keep the latest Call for getCall.
 */
package com.pingan.ai.tts;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.telravo.common.util.OcftLogHttpUtil;
import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.ai.token.OkHttpClientHolder;
import com.pingan.ai.token.TechHttpTokenHelper;
import com.pingan.ai.token.TokenBean;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class TechSpeechUrlFetcher {

    /**
     * Chosen once in the constructor from isRelease and sent as "appId" in every request body.
     */
    private final String mAppId;
    private final String mTTSUrl;
    /**
     * Bound to the main looper, so every posted SuccessTask or FailureTask runs on the UI thread,
     * whichever thread produced the result.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Only read by generateSessionId, which appends its last 11 characters to the session id when
     * it has at least 11.
     */
    private String businessNo;

    /**
     * isRelease picks the app ID; the endpoint is on the gateway host the app names
     * (TechHttpTokenHelper.getGatewayHost), without a token holder the request fails before it.
     */
    public TechSpeechUrlFetcher(boolean isRelease,String businessNo) {
        this.mAppId = isRelease ? "YOUR_RELEASE_APP_ID":"YOUR_TEST_APP_ID";
        TechHttpTokenHelper helper = TechHttpTokenHelper.getInstance();
        // The gateway host is read once, here. If the helper is null, the URL is only the path
        // "/gateway/voice/v1/url/tts", which has no scheme. Request.Builder.url then throws, and
        // the request fails inside the outer catch of requestSpeechUrl or requestSpeechUrl2.
        this.mTTSUrl = (helper == null ? "" : helper.getGatewayHost()) + "/gateway/voice/v1/url/tts";
        this.businessNo = businessNo;
    }

    /**
     * Adds a fixed app and SDK suffix to the message and queues it for upload under a fixed
     * category and title, with logTitle as the entry title.
     */
    private void addHttpLog(final String logTitle, final String logMsg){
        String finalMsg = logMsg + "，App=富尔,SDKVersion = 37.0.1";
        OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "TTS文本转URL失败", logTitle, finalMsg);
    }


    /**
     * Builds the upload message for a failed request and passes it to addHttpLog. Text and token
     * may be cut first so that the logged line stays short.
     */
    private void addRequestErrorLog(String sessionId, String token, String speakContent, String voiceCode, Throwable throwable){
        // shorten long values before uploading them
        if (speakContent != null && speakContent.length() > 50){
            // A text of 60 characters becomes its first 49 characters plus "...", 52 characters in
            // all. Text of 50 characters or fewer is left whole.
            speakContent = speakContent.substring(0, 49) + "...";
        }
        if (token != null && token.length() > 20){
            int lastPosition = token.length() - 1;
            // For a 30-character token, lastPosition is 29 and substring(9, 29) keeps 20
            // characters, those just before the final one, prefixed with "...".
            token = "..." + token.substring(lastPosition - 20, lastPosition);
        }
        addHttpLog("请求TTS URL出错", "sessionId = "+ sessionId +", speakContent = " + speakContent + ", voiceCode = " + voiceCode + ", token = " + token + ", exception = " + throwable);
    }

    /**
     * Builds an id of the form a_<major version>_<last 7 digits of the current millis>[_<last 11
     * chars of businessNo>]. With version "3.2.1", millis "1234567890123" and businessNo
     * "BN2024000012345", the result is "a_3_7890123_24000012345". Two calls within the same
     * millisecond produce the same id.
     */
    private String generateSessionId(){
        final long currentTimeMillis = System.currentTimeMillis();
        final String sessionId = String.valueOf(currentTimeMillis);
        StringBuilder builder = new StringBuilder();
        builder.append("a_");
        // Keeps only the text before the first dot of the version constant: "3.2.1" gives "3".
        builder.append(CommonConstants.ESALE_VERSION_VALUE.split("\\.")[0]);
        builder.append("_");
        builder.append(sessionId.substring(sessionId.length() - 7));
        // A businessNo that is null, empty or shorter than 11 characters adds nothing, so the id
        // ends after the millis part.
        if (!TextUtils.isEmpty(businessNo) && businessNo.length() >= 11) {
            builder.append("_");
            builder.append(businessNo.substring(businessNo.length() - 11));
        }
        return builder.toString();
    }

    /**
     * Entry point whose results reach the listener on the main thread, and only while the listener
     * is still usable. An empty speakContent or voiceCode, or a null listener, makes it return
     * without ever calling the listener. A missing token helper or a failed token refresh is
     * reported through FailureTask.
     */
    public void getSpeechUrl(final String speakContent, final String voiceCode, final OnSpeechUrlListener listener) {
        if (TextUtils.isEmpty(speakContent)) {
            PaLogger.e("speakContent is empty");
            return;
        }
        if (TextUtils.isEmpty(voiceCode)) {
            PaLogger.d("voiceCode is empty");
            return;
        }
        if (listener == null) {
            PaLogger.d("listener == null");
            return;
        }
        TechHttpTokenHelper instance = TechHttpTokenHelper.getInstance();
        if (instance == null) {
            DrLogger.d("AUDIO_VIDEO", "[TTS] getSpeechUrl | 获取TechHttpTokenHelper实例为null");
            addHttpLog("TechHttpToken.getInstance() == null", "speakContent = " + speakContent + ", voiceCode = " + voiceCode);
            // Posted rather than called directly, so that even this early failure reaches the
            // listener on the main thread, filtered through getUsableListener.
            mHandler.post(new FailureTask("TechHttpTokenHelper.getInstance() return null", listener));
            return;
        }
        final TokenBean token = instance.getToken();
        // An expired token is cleared before requestToken is called. The speech request then goes
        // out from onSuccess with the new token, so it always waits for the refresh to finish.
        if (token.isExpired()) {
            DrLogger.d("AUDIO_VIDEO", "[TTS] getSpeechUrl | token已过期，重新获取");
            PaLogger.d("getSpeechUrl | token已过期, token = " + token);
            instance.clearToken();
            instance.requestToken(new TechHttpTokenHelper.Callback() {
                @Override
                public void onSuccess(TokenBean newToken) {
                    DrLogger.d("AUDIO_VIDEO", "[TTS] getSpeechUrl | token获取成功");
                    requestSpeechUrl(newToken.token, speakContent, voiceCode, listener);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Logged with its own category title and the same fixed suffix that addHttpLog
                    // appends, so it bypasses addHttpLog.
                    OcftLogHttpUtil.getInstance().addUploadLogData("前端音视频信息类", "TTS令牌获取失败", "请求token出错", "speakContent = " + speakContent + ", voiceCode = " + voiceCode + ", exception = " + throwable.getMessage() + ",App=富尔,SDKVersion = 37.0.1");
                    mHandler.post(new FailureTask(throwable.getMessage(), listener));
                }
            });
        } else {
            PaLogger.d("getSpeechUrl | token可用, token = " + token);
            requestSpeechUrl(token.token, speakContent, voiceCode, listener);
        }
    }

    /**
     * Same validation and token flow as getSpeechUrl, but failures and successes call the listener
     * directly, with no weak reference and no Activity or Fragment check. The thread is whichever
     * one reports the event. For the token-failure case that is the thread requestToken uses; for
     * HTTP results it is OkHttp's callback thread.
     */
    public void getSpeechUrl2(final String speakContent, final String voiceCode, final OnSpeechUrlListener listener) {
        if (TextUtils.isEmpty(speakContent)) {
            PaLogger.e("speakContent is empty");
            return;
        }
        if (TextUtils.isEmpty(voiceCode)) {
            PaLogger.d("voiceCode is empty");
            return;
        }
        if (listener == null) {
            PaLogger.d("listener == null");
            return;
        }
        TechHttpTokenHelper instance = TechHttpTokenHelper.getInstance();
        if (instance == null) {
            DrLogger.d("AUDIO_VIDEO", "[TTS] getSpeechUrl | 获取TechHttpTokenHelper实例为null");
            addHttpLog("TechHttpToken.getInstance() == null", "speakContent = " + speakContent + ", voiceCode = " + voiceCode);
            // Called synchronously on the caller's thread, unlike the posted FailureTask in
            // getSpeechUrl.
            listener.onFail("TechHttpTokenHelper.getInstance() return null");
            return;
        }
        final TokenBean token = instance.getToken();
        if (token.isExpired()) {
            DrLogger.d("AUDIO_VIDEO", "[TTS] getSpeechUrl | token已过期，重新获取");
            PaLogger.d("getSpeechUrl | token已过期, token = " + token);
            instance.clearToken();
            instance.requestToken(new TechHttpTokenHelper.Callback() {
                @Override
                public void onSuccess(TokenBean newToken) {
                    DrLogger.d("AUDIO_VIDEO", "[TTS] getSpeechUrl | token获取成功");
                    requestSpeechUrl2(newToken.token, speakContent, voiceCode, listener);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    DrLogger.d("AUDIO_VIDEO", "[TTS] getSpeechUrl | token获取失败，throwable = " + throwable);
                    addHttpLog("请求token出错", "speakContent = " + speakContent + ", voiceCode = " + voiceCode + ", exception = " + throwable);
                    listener.onFail(throwable.getMessage());
                }
            });
        } else {
            PaLogger.d("getSpeechUrl | token可用, token = " + token);
            requestSpeechUrl2(token.token, speakContent, voiceCode, listener);
        }
    }

    /**
     * Maps the voice code, builds the JSON body and enqueues a POST. Every outcome is posted to
     * mHandler: a body-building error, a transport failure, a non-"0" resultCode, a parse error or
     * a request-building error becomes FailureTask, and a "0" resultCode with data.fileUrl becomes
     * SuccessTask. Every path except success also uploads an error log, except the non-"0"
     * resultCode path, which only logs locally.
     */
    private void requestSpeechUrl(final String token, final String speakContent, final String voiceCode, final OnSpeechUrlListener listener) {

        // voice codes 60190 and 65600 are sent as 10012S
        String newVoiceCode = voiceCode;
        if ("60190".equals(voiceCode)) {
            PaLogger.d("requestSpeechUrl | 音色转换：60190 -> 10011S");
            newVoiceCode = "10012S";
        } else if ("65600".equals(voiceCode)) {
            PaLogger.d("requestSpeechUrl | 音色转换：65600 -> 10012S");
            newVoiceCode = "10012S";
        }
        // Copied into a final local so the anonymous Callback below can capture it. Codes other
        // than the two mapped ones pass through unchanged.
        final String finalVid = newVoiceCode;
        final String sessionId = generateSessionId();
        JSONObject param = new JSONObject();
        JSONObject ttsParam = new JSONObject();
        final String paramStr;
        try {
            ttsParam.put("text", speakContent);
            ttsParam.put("vid", finalVid);
            ttsParam.put("resFileUrlType", 1);
            ttsParam.put("resType", 3);


            param.put("appId", mAppId);
            param.put("sceneId", "fuer_sl");
            param.put("sessionId", sessionId);
            param.put("ttsParam", ttsParam);
            // Serialised inside the try so that the final paramStr is assigned only when every put
            // succeeded. Body shape:
            // {"appId":…,"sceneId":"fuer_sl","sessionId":…,"ttsParam":{"text":…,"vid":…,"resFileUrlType":1,"resType":3}}.
            paramStr = param.toString();
        } catch (JSONException e) {
            DrLogger.d("AUDIO_VIDEO", "[TTS] requestSpeechUrl | 构造请求参数出错, e = " + e);
            addRequestErrorLog(sessionId, token, speakContent, finalVid, e);
            mHandler.post(new FailureTask(e.toString(), listener));
            return;
        }
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramStr);
            // The token goes in X-Authorization with a "Bearer " prefix, and X-Auth-Type names the
            // token kind.
            Request request = new Request.Builder()
                    .url(mTTSUrl)
                    .addHeader("X-Auth-Type", "App_Token")
                    .addHeader("X-Authorization", "Bearer " + token)
                    .post(requestBody)
                    .build();
            PaLogger.d("requestSpeechUrl | url = " + mTTSUrl + ", params = " + paramStr);
            // The Call stays local, so it is never stored in the call field and getCall cannot
            // return it.
            Call call = OkHttpClientHolder.getClient().newCall(request);
            // enqueue returns at once, and OkHttp runs these callbacks on its own worker threads,
            // which is why each result is handed to mHandler.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DrLogger.d("AUDIO_VIDEO", "[TTS] requestSpeechUrl | onFailure(), sessionId = "+ sessionId +", voiceCode = " + finalVid + ", speakContent = " + speakContent + ", exception = " + e);
                    PaLogger.e("requestSpeechUrl | onFailure(), speakContent = " + speakContent + ", voiceCode = " + finalVid + ", sessionId = "+ sessionId +", url = " + call.request().url() + ", exception = " + e);
                    addRequestErrorLog(sessionId, token, speakContent, finalVid, e);
                    mHandler.post(new FailureTask(e.toString(), listener));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // Reading the body as a string consumes it. The HTTP status is not
                        // checked, so any body is parsed the same way, and non-JSON text, a
                        // missing key or a null body all land in the catch below.
                        JSONObject object = new JSONObject(response.body().string());
                        PaLogger.d("requestSpeechUrl | onResponse(), speakContent = " + speakContent + ", voiceCode = " + finalVid + ", sessionId = "+ sessionId +", url = " + call.request().url() + ", result = " + object);
                        String resultCode = object.getString("resultCode");
                        // Success requires resultCode exactly "0" and a response like
                        // {"resultCode":"0","data":{"fileUrl":"…"}}. Any other code is treated as
                        // a failure and resultMsg is passed on.
                        if (TextUtils.equals("0", resultCode)) {
                            String fileUrl = object.getJSONObject("data").getString("fileUrl");
                            DrLogger.d("AUDIO_VIDEO", "[TTS] requestSpeechUrl | onResponse(), sessionId = "+ sessionId +", voiceCode = " + finalVid + ", fileUrl = " + fileUrl);
                            mHandler.post(new SuccessTask(fileUrl, listener));
                        } else {
                            // For code "1001008" the shared token is cleared, as the expiry path
                            // does, before the failure is reported. The current request is not
                            // retried.
                            if (TextUtils.equals("1001008",resultCode)){
                                //token无效,清空token数据.
                                TechHttpTokenHelper mTechHttpTokenHelper = TechHttpTokenHelper.getInstance();
                                if(mTechHttpTokenHelper != null){
                                    mTechHttpTokenHelper.clearToken();
                                }
                            }
                            String resultMsg = object.getString("resultMsg");
                            DrLogger.d("AUDIO_VIDEO", "[TTS] requestSpeechUrl | onResponse(), sessionId = "+ sessionId +", voiceCoe = " + finalVid + ", resultCode = " + resultCode + ", resultMsg = " + resultMsg);
                            mHandler.post(new FailureTask(resultMsg, listener));
                        }
                    } catch (Exception e) {
                        DrLogger.d("AUDIO_VIDEO", "[TTS] requestSpeechUrl | onResponse(), 解析结果异常, e = " + e);
                        addRequestErrorLog(sessionId, token, speakContent, finalVid, e);
                        mHandler.post(new FailureTask(e.toString(), listener));
                    }
                }
            });
        } catch (Exception e) {
            DrLogger.d("AUDIO_VIDEO", "[TTS] requestSpeechUrl | 发起请求出错, e = " + e);
            addRequestErrorLog(sessionId, token, speakContent, finalVid, e);
            mHandler.post(new FailureTask(e.toString(), listener));
        }
    }


    /**
     * Overwritten by each requestSpeechUrl2 call, so getCall returns the most recent request from
     * getSpeechUrl2, or null before the first one.
     */
    private Call call;
    public Call getCall() {
        return call;
    }
    /**
     * Same body, headers and result handling as requestSpeechUrl, but it stores the Call in the
     * field and invokes the listener directly. For HTTP results that call happens on OkHttp's
     * callback thread.
     */
    private void requestSpeechUrl2(final String token, final String speakContent, final String voiceCode, final OnSpeechUrlListener listener) {

        // voice codes 60190 and 65600 are sent as 10012S
        String newVoiceCode = voiceCode;
        if ("60190".equals(voiceCode)) {
            PaLogger.d("requestSpeechUrl | 音色转换：60190 -> 10011S");
            newVoiceCode = "10012S";
        } else if ("65600".equals(voiceCode)) {
            PaLogger.d("requestSpeechUrl | 音色转换：65600 -> 10012S");
            newVoiceCode = "10012S";
        }
        final String finalVid = newVoiceCode;
        final String sessionId = generateSessionId();
        JSONObject param = new JSONObject();
        JSONObject ttsParam = new JSONObject();
        final String paramStr;
        try {
            ttsParam.put("text", speakContent);
            ttsParam.put("vid", finalVid);
            ttsParam.put("resFileUrlType", 1);
            ttsParam.put("resType", 3);

            param.put("appId", mAppId);
            param.put("sceneId", "fuer_sl");
            param.put("sessionId", sessionId);
            param.put("ttsParam", ttsParam);
            paramStr = param.toString();
        } catch (JSONException e) {
            DrLogger.d("AUDIO_VIDEO", "[TTS] requestSpeechUrl | 构造请求参数出错, e = " + e);
            addRequestErrorLog(sessionId, token, speakContent, finalVid, e);
            listener.onFail(e.toString());
            return;
        }
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramStr);
            Request request = new Request.Builder()
                    .url(mTTSUrl)
                    .addHeader("X-Auth-Type", "App_Token")
                    .addHeader("X-Authorization", "Bearer " + token)
                    .post(requestBody)
                    .build();
            PaLogger.d("requestSpeechUrl | url = " + mTTSUrl + ", params = " + paramStr);
            // Assigned before enqueue, so getCall can see the in-flight request as soon as this
            // line runs.
            call = OkHttpClientHolder.getClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DrLogger.d("AUDIO_VIDEO", "[TTS] requestSpeechUrl | onFailure(), sessionId = "+ sessionId +", voiceCode = " + finalVid + ", speakContent = " + speakContent + ", exception = " + e);
                    PaLogger.e("requestSpeechUrl | onFailure(), speakContent = " + speakContent + ", voiceCode = " + finalVid + ", sessionId = "+ sessionId +", url = "+call.request().url()+", exception = " + e);
                    addRequestErrorLog(sessionId, token, speakContent, finalVid, e);
                    listener.onFail(e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        PaLogger.d("requestSpeechUrl | onResponse(), speakContent = " + speakContent + ", voiceCode = " + finalVid + ", sessionId = "+ sessionId +", url = " + call.request().url() + ", result = " + object);
                        String resultCode = object.getString("resultCode");
                        if (TextUtils.equals("0", resultCode)) {
                            String fileUrl = object.getJSONObject("data").getString("fileUrl");
                            DrLogger.d("AUDIO_VIDEO", "[TTS] requestSpeechUrl | onResponse(), sessionId = "+ sessionId +", voiceCode = " + finalVid + ", fileUrl = " + fileUrl);
                            // Runs on the OkHttp worker thread, so a listener that touches views
                            // must switch threads itself.
                            listener.onSuccess(fileUrl);
                        } else {
                            if (TextUtils.equals("1001008",resultCode)){
                                //token无效,清空token数据.
                                TechHttpTokenHelper mTechHttpTokenHelper = TechHttpTokenHelper.getInstance();
                                if(mTechHttpTokenHelper != null){
                                    mTechHttpTokenHelper.clearToken();
                                }
                            }
                            String resultMsg = object.getString("resultMsg");
                            DrLogger.d("AUDIO_VIDEO", "[TTS] requestSpeechUrl | onResponse(), sessionId = "+ sessionId +", voiceCoe = " + finalVid + ", resultCode = " + resultCode + ", resultMsg = " + resultMsg);
                            listener.onFail(resultMsg);
                        }
                    } catch (Exception e) {
                        DrLogger.d("AUDIO_VIDEO", "[TTS] requestSpeechUrl | onResponse(), 解析结果异常, e = " + e);
                        addRequestErrorLog(sessionId, token, speakContent, finalVid, e);
                        listener.onFail(e.toString());
                    }
                }
            });
        } catch (Exception e) {
            DrLogger.d("AUDIO_VIDEO", "[TTS] requestSpeechUrl | 发起请求出错, e = " + e);
            addRequestErrorLog(sessionId, token, speakContent, finalVid, e);
            listener.onFail(e.toString());
        }
    }

    /**
     * Base for the main-thread result tasks. It keeps the listener only through a WeakReference,
     * so a pending post does not keep an Activity or Fragment reachable.
     */
    public static abstract class Task implements Runnable {

        private final WeakReference<OnSpeechUrlListener> listenerWeakReference;

        /**
         * Returns null when the listener has been collected, when it is an Activity that is
         * finishing or destroyed, or when it is a Fragment that is being removed or is detached.
         * Otherwise it returns the listener, and callers skip the callback on null.
         */
        public OnSpeechUrlListener getUsableListener() {
            final OnSpeechUrlListener listener = listenerWeakReference.get();
            if (listener == null) {
                return null;
            }
            if (listener instanceof Activity) {
                final Activity activity = (Activity) listener;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return null;
                }
            }
            if (listener instanceof Fragment) {
                final Fragment fragment = (Fragment) listener;
                if (fragment.isRemoving() || fragment.isDetached()) {
                    return null;
                }
            }
            return listener;
        }

        /**
         * Private, so only this class and its enclosing class can create tasks; subclasses pass
         * the listener up here.
         */
        private Task(OnSpeechUrlListener listener) {
            listenerWeakReference = new WeakReference<>(listener);
        }
    }

    public static final class SuccessTask extends Task {

        private final String speechUrl;

        @Override
        public void run() {
            // Checked when the task runs on the main thread, not when it is posted, so a listener
            // closed in between receives nothing.
            final OnSpeechUrlListener listener = getUsableListener();
            if (listener == null) {
                return;
            }
            listener.onSuccess(speechUrl);
        }

        private SuccessTask(String speechUrl, OnSpeechUrlListener listener) {
            super(listener);
            this.speechUrl = speechUrl;
        }
    }

    public static final class FailureTask extends Task {

        private final String failureMsg;

        @Override
        public void run() {
            // Same main-thread usability check as SuccessTask. If it fails, the failure message is
            // dropped.
            final OnSpeechUrlListener listener = getUsableListener();
            if (listener == null) {
                return;
            }
            listener.onFail(failureMsg);
        }

        private FailureTask(String failureMsg, OnSpeechUrlListener listener) {
            super(listener);
            this.failureMsg = failureMsg;
        }
    }
}

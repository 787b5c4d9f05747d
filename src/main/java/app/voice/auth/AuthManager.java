/*
 * Obtains and caches an app token for a voice service and runs a device activation check, keeping
 * credentials, token, client data and expiry in SpfUtils preferences. A singleton holds the
 * credentials and a weakly held context, both set by init; init also stores the environment Status
 * and requests a token at once. Token requests flow from applyToken to requestToken to
 * loginWithDevice. applyToken picks the endpoint from the stored Status, requestToken reuses or
 * creates a DeviceInfo, and loginWithDevice posts the credentials and stores the token, client
 * JSON and expiry it gets back. activateDevice builds an encrypted device payload and hands it to
 * verifyDevice, which may answer locally or post it with the current token.
 */
package app.voice.auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.garnonia.pavc.crm.sdk.speech.library.asr.core.LibLoader;
import com.garnonia.pavc.crm.sdk.speech.library.token.PaicVoiceProvider;
import com.garnonia.pavc.crm.sdk.speech.library.token.Status;

import app.speech.callback.ErrorListener;
import app.speech.log.SpeechLogger;
import app.speech.util.HttpRequester;
import app.speech.util.ResultCallback;
import app.sdk.util.CipherUtil;
import app.voice.util.JsonUtil;
import app.sdk.util.PackageInfoUtil;
import app.sdk.util.SpfUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthManager {
    public final String tag = AuthManager.class.getSimpleName();
    /**
     * Static and weak, so the manager does not keep the caller's context alive. getContext falls
     * back to PaicVoiceProvider.appContext once this reference is cleared.
     */
    public static WeakReference<Context> contextRef;
    //存不变的
    public final String initStatusKey = "init_status_token";

    /**
     * Each key names a preference value read and written through SpfUtils.
     */
    public final String tokenKey = "token_sdk_paic";

    public final String clientKey = "client_sdk_paic";
    /**
     * Holds the token expiry in seconds, taken from the claims "exp" field. It is compared against
     * currentTimeMillis() / 1000.
     */
    public final String clientExpKey = "client_sdk_paic_sp_exp_time";

    public final String appIdKey = "appid_sdk_paic";
    public final String appKeyKey = "appkey_sdk_paic";
    public final String appSecretKey = "appsecret_sdk_paic";

    public final String dbOpenKey = "db_open_sdk_paic";
    public final String vadOpenKey = "vad_open_sdk_paic";
    public final String saveFileOpenKey = "savefile_open_sdk_paic";

    public LibLoader libLoader;
    public static HttpRequester httpClient = new HttpRequester();
    /**
     * Set while a login request is in flight. It is cleared on login success or failure, on
     * missing manifest meta-data, and on verifyDevice failure. It only causes a warning and never
     * blocks a new request.
     */
    public volatile boolean tokenBusy = false;

    //保存appId
    public String appId = "";
    //保存appSecret
    public String appSecret = "";
    //保存appkey
    public String appKey = "";

    /**
     * Raw map sent as the CustomCookie form parameter on every login. fetchToken replaces it.
     */
    public HashMap customCookies = new HashMap();

    /**
     * Double-checked locking, which relies on instance being volatile so a half-built object is
     * never seen.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    public static volatile AuthManager instance = null;

    public String getAppId() {
        // Reads the persisted appId written by setAppId, not the in-memory appId field.
        return SpfUtils.getStringOrDefault(appIdKey, "");
    }

    public String getClientId() {
        return SpfUtils.getStringOrDefault(clientKey, "");
    }

    /**
     * Prefers the context passed to init, then PaicVoiceProvider.appContext. It returns null when
     * neither exists, and callers skip their work in that case.
     */
    public Context getContext() {
        if (contextRef != null) {
            Context context = contextRef.get();
            if (context != null) return context;
        }
        if (null != PaicVoiceProvider.appContext) return PaicVoiceProvider.appContext;
        return null;
    }

    public LibLoader getLibLoader() {
        return libLoader;
    }

    public Status getStatus() {
        // Falls back to STG when nothing is stored. A stored name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        return Status.valueOf(SpfUtils.getStringOrDefault(initStatusKey, Status.STG.name()));
    }


    public HttpRequester getHttpClient() {
        return httpClient;
    }

    public String getToken() {
        long exp = SpfUtils.getLong(clientExpKey);
        long curTime = System.currentTimeMillis() / 1000;
        // Example: a stored exp of 1000 and a current time of 500 give between = 500. That is
        // below 600, so a refresh starts with the current customCookies.
        long between = exp - curTime;
        if (between < 600) {
            refreshToken(customCookies);//开始重新刷新token
        }
        // Read right after the refresh starts, so it is the new token only if that request has
        // already completed and stored one.
        return SpfUtils.getStringOrDefault(tokenKey, "");
    }

    /**
     * 在app内部每次刷新数据
     */
    public void fetchToken(HashMap customCookies, AuthListener listener) {
        // Replaces the cookies used by later logins. A token is then requested whatever the stored
        // expiry is, and the result is mapped onto AuthListener.
        setCustomCookies(customCookies);
        long exp = SpfUtils.getLong(clientExpKey);
        long curTime = System.currentTimeMillis() / 1000;
        getInstance().applyToken(customCookies, new TokenCallback2() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onFail(code, msg);
                }
            }
        });//开始重新刷新token
    }

    /**
     * 如果是init初始化，就去判断下申请token
     */
    public AuthManager init(Context context, Status status, String appId, String appKey, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.appKey = appKey;
        // Must be assigned before SpfUtils.init, because getContext reads it to supply the
        // context.
        contextRef = new WeakReference<>(context);
        SpfUtils.init(getContext());
        // Every later applyToken call picks its endpoint from this stored value.
        SpfUtils.putString(initStatusKey, status.name());
        SpfUtils.putString(initStatusKey, status.name());
        //每次调用之后都需要申请下
        refreshToken(customCookies);
        return this;
    }

    public interface AuthListener {
        void onSuccess();

        void onFail(int code, String msg);
    }

    /**
     * When no context is available, nothing is sent and resultCallback is never called.
     */
    public void activateDevice(ResultCallback<String> resultCallback) {
        Context context = getInstance().getContext();
        String deviceInfo = "";
        String url = "";
        if (context != null) {
            String appId = "";
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // An appId given to init wins. Otherwise the value is read from manifest meta-data
                // and persisted through setAppId. If the package lookup fails, appId stays empty.
                if (!TextUtils.isEmpty(this.appId)) {
                    appId = this.appId;
                } else {
                    if (applicationInfo.metaData != null) {
                        appId = applicationInfo.metaData.getString("com.crm.paic.voice.sdk.appId");
                        setAppId(appId);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            deviceInfo = PackageInfoUtil.getDeviceFingerprint(context);
            // The device fingerprint becomes uniqueId after CipherUtil.crypt. The whole JSON body
            // is then passed through CipherUtil.encrypt.
            String encry = CipherUtil.crypt(deviceInfo);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appId", appId);
                jsonObject.put("serviceType", "VOICE_WAKEUP");
                jsonObject.put("uniqueId", encry);
                jsonObject.put("firm", "VENDOR");
                jsonObject.put("platform", "ANDROID");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String encr = CipherUtil.encrypt(jsonObject.toString());
            // Only PRD uses the production activation endpoint. Every other Status, including the
            // inner and PROXY ones, goes to staging.
            if (getInstance().getStatus() == Status.PRD) {
                url = "https://api-prd.voice.example:30005/router/api/smart-voice-config/awaken/V1/activation";
            } else {
                url = "https://api-stg.voice.example:30070/router/api/smart-voice-config/awaken/V1/activation";
            }
            getInstance().verifyDevice(url, encr, new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (resultCallback != null) resultCallback.onSuccess(data);
                }

                @Override
                public void onFailure(int code, String msg, Throwable throwable) {
                    if (resultCallback != null)
                        resultCallback.onFailure(code, msg, throwable);
                }
            });
        }
    }

    /**
     * When PackageInfoUtil.verifyDeviceAuth accepts the device, no request is sent. The callback
     * gets a local JSON with resultCode 0 and empty data.
     */
    public final void verifyDevice(String url, String cipherText, ResultCallback<String> callback) {
        Context context = getInstance().getContext();
        if (context != null && PackageInfoUtil.verifyDeviceAuth(context)) {
            if (callback != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("resultCode", 0);
                    jsonObject.put("resultMsg", "合法设备 local");
                    jsonObject.put("data", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onSuccess(jsonObject.toString());
            }
        } else {
            Map<String, String> header = new HashMap<>();
            //token申请
            header.put("X-Authorization", "Bearer " + getInstance().getToken());
            header.put("X-Auth-Type", "App_Token");
            header.put("Content-Type", "application/json");
            Map<String, Object> param = new HashMap<>();
            param.put("cipherText", cipherText);
            httpClient.postJsonCall(url, header, param, new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (callback != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // The response's "data" string is stored through putDeviceAuth after
                            // CipherUtil.crypt. If storing throws, the callback receives an empty
                            // string instead of the response.
                            String encryAuth = jsonObject.getString("data");
                            try {
                                SpfUtils.putDeviceAuth(CipherUtil.crypt(encryAuth));
                            } catch (Exception e) {
                                data = "";
                            }
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                            SpeechLogger.error(tag, "sss" + data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg, Throwable throwable) {
                    SpeechLogger.error(tag, "onFailure " + code + " " + msg);
                    tokenBusy = false;
                    if (callback != null) {
                        callback.onFailure(code, msg, throwable);
                    }
                }
            });
        }
    }

    public boolean isReady() {
        long exp = SpfUtils.getLong(clientExpKey);
        long curTime = System.currentTimeMillis() / 1000;
        return true;
    }


    /**
     * Starts a token request whose outcome is only logged. Callers get no result.
     */
    public final void refreshToken(HashMap customCookies) {
        getInstance().applyToken(customCookies, new TokenCallback2() {
            @Override
            public void onSuccess() {
                SpeechLogger.debug(tag, "token onSuccess");
            }

            @Override
            public void onError(int code, String msg) {
                SpeechLogger.debug(tag, "token onerror");

            }
        });
    }

    /**
     * onError(code, msg) comes from ErrorListener. This interface adds the success path.
     */
    public interface TokenCallback2 extends ErrorListener {
        void onSuccess();
    }


    /**
     * Keeps the field and the stored preference in step.
     */
    public final AuthManager setAppId(String appId) {
        this.appId = appId;
        SpfUtils.putString(appIdKey, appId);
        return this;
    }

    public AuthManager setCustomCookies(HashMap customCookies) {
        this.customCookies = customCookies;
        return this;
    }


    public void loginWithDevice(String url, DeviceInfo deviceInfo, TokenCallback2 callback) {
        // Only logs. A second request still proceeds alongside the first.
        if (tokenBusy) {
            //上次请求还未结束
            SpeechLogger.warn(tag, "token is working");
        }
        tokenBusy = true;
        // A context is needed only for the manifest lookup and as a precondition for the request.
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
        }
        //优先拿 contextRef
        if (context == null) {
            context = PaicVoiceProvider.appContext;
        }
        //其次拿 PaicVoiceProvider.appContext
        if (context == null) {
            context = getInstance().getContext();
        }
        //再次拿 AuthManager 里传过来的 context
        if (context != null) {
            String appSecret = "";
            String appKey = "";
            try {
                ApplicationInfo applicationInfo = null;
                // Uses the credentials given to init only when all three are non-empty. Otherwise
                // all three come from manifest meta-data.
                if (!TextUtils.isEmpty(this.appKey) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(this.appSecret)) {
                    appSecret = this.appSecret;
                    appKey = this.appKey;
                    setAppId(appId);
                } else {
                    applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    // With no meta-data, the call fails fast with code -1 before any request is
                    // sent.
                    if (applicationInfo.metaData == null) {
                        SpeechLogger.error("error", "appSecret、appKey、appId记得填写");
                        tokenBusy = false;
                        if (callback != null) {
                            callback.onError(-1, "appSecret、appKey、appId记得填写");
                        }
                        return;
                    }
                    appSecret = applicationInfo.metaData.getString("com.crm.paic.voice.sdk.appSecret");
                    appKey = applicationInfo.metaData.getString("com.crm.paic.voice.sdk.appKey");
                    setAppId(applicationInfo.metaData.getString("com.crm.paic.voice.sdk.appId"));
                }
                // Skipped when the package lookup throws. The request then goes out with empty
                // credentials.
                deviceInfo.appKey = appKey;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The serialized DeviceInfo goes in the "client" header. On success it is stored under
            // clientKey, so requestToken reuses the same uniqueId next time.
            String postForm = JsonUtil.toJson(deviceInfo);
            Map<String, String> header = new HashMap<>();
            //token申请
            header.put("X-Auth-Type", "App_Token");
            header.put("wiseapmNetwork", "");
            header.put("Content-Type", "application/x-www-form-urlencoded");
            header.put("client", postForm);
            Map<String, Object> param = new HashMap<>();
            param.put("username", appKey);
            param.put("password", appSecret);
            // Uses the customCookies field, not a parameter.
            param.put("CustomCookie", customCookies);//客户自定义cookie
            long startTime = System.currentTimeMillis();
            httpClient.postForm(url, header, param, new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    String token = "";
                    long exp = 0;
                    try {
                        // Expects data.token, data.claims.exp and data.claims.userId. If any is
                        // missing, the catch clears token, so a partial response counts as a
                        // failure.
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject jsonDate = jsonObject.getJSONObject("data");
                        token = jsonDate.getString("token");
                        JSONObject claims = jsonDate.getJSONObject("claims");
                        exp = claims.getLong("exp");
                        String userId = claims.getString("userId");
                        SpeechLogger.error(tag, System.currentTimeMillis() - startTime + "onSuccess " + userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        token = "";
                    }
                    tokenBusy = false;
                    Context context = null;
                    if (getContextRef() != null) {
                        context = (Context) getContextRef().get();
                    }
                    if (context == null) {
                        context = getInstance().getContext();
                    }
                    // Token, client JSON and expiry are stored together, and only when a non-empty
                    // token was parsed.
                    if (context != null && !TextUtils.isEmpty(token)) {
                        SpfUtils.putString(tokenKey, token);
                        SpfUtils.putString(clientKey, postForm);
                        SpfUtils.putLong(clientExpKey, exp);
                    }
                    if (callback != null) {
                        // An empty token is reported as error -1 with the raw response appended.
                        if (TextUtils.isEmpty(token)) {
                            callback.onError(-1, "未获取到token" + data);
                            return;
                        }
                        callback.onSuccess();

                    }

                }

                @Override
                public void onFailure(int code, String msg, Throwable throwable) {
                    SpeechLogger.error(tag, "onFailure " + code + " " + msg);
                    tokenBusy = false;
                    if (callback != null) {
                        callback.onError(code, msg);
                    }
                }
            });
        } else {
            // No callback is made here, and tokenBusy stays set.
            SpeechLogger.error("token", "context 为null");
        }

    }

    public static WeakReference getContextRef() {
        return contextRef;
    }

    public void requestToken(String url, TokenCallback2 callback) {
        // The stored client JSON keeps the device identity stable across runs. Only the first run,
        // or a run after the data is cleared, creates a new random UUID.
        String clientValue = SpfUtils.getString(clientKey);
        DeviceInfo deviceInfo ;
        if (TextUtils.isEmpty(clientValue)) {
             deviceInfo = new DeviceInfo();
            String uniqueId = UUID.randomUUID().toString();
            deviceInfo.uniqueId = uniqueId;
        } else {
            deviceInfo = JsonUtil.fromJson(clientValue, DeviceInfo.class);
        }
        loginWithDevice(url, deviceInfo, callback);
    }

    public void applyToken(HashMap customCookies, TokenCallback2 callback) {
        String tokenUrl = "";
        // Maps the stored Status to an endpoint. PROXY reads the URL from the "sp_token_proxy"
        // preference, which is empty when unset. A Status outside these cases leaves tokenUrl
        // empty.
        switch (getStatus()) {
            case PRD_INNER://内部环境
                tokenUrl = "http://gateway-prd.voice.example:80/auth/token/apply";
                break;
            case PRD:
                tokenUrl = "https://api-prd.voice.example:30005/router/auth/token/apply";
                break;
            case STG_INNER://内部环境
                tokenUrl = "http://gateway-stg.voice.example:80/auth/token/apply";
                break;
            case STG:
                tokenUrl = "https://api-stg.voice.example:30070/router/auth/token/apply";
                break;
            case PROXY://用户自己的服务器获取token
                tokenUrl = SpfUtils.getStringOrDefault("sp_token_proxy", "");
                break;
        }
        SpeechLogger.error("tokenUrl", tokenUrl);
        requestToken(tokenUrl, callback);
    }


}

/*
 * Keeps a single instance created by init with the application context. requestToken posts a
 * signed JSON body to the base URL plus the token path. On HTTP success with code "0", it stores a
 * new TokenBean holding the token and its expiry time, then reports it. Any other outcome reaches
 * the callback's onFailure. getToken and clearToken share the instance lock with the store step.
 */
package com.pingan.ai.token;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.garnonia.base.utils.CommonConstants;
import com.telravo.common.util.PaRecoredSignUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds the voice platform's access token for the TTS and ASR requests and applies for a new one
 * when it has expired. There is no instance before init.
 */
public class TechHttpTokenHelper {
    static final String TOKEN_PATH = "/voice/auth/token/apply";
    private static volatile TechHttpTokenHelper instance;

    private final Context context;
    /**
     * Starts as an empty bean, and every later assignment is non-null, so getToken never returns
     * null.
     */
    private TokenBean token = new TokenBean();

    private TechHttpTokenHelper(Context context) {
        this.context = context;
    }

    /**
     * The voice gateway's host (scheme, host and port) the app points the SDK at, for every
     * environment: the manifest's meta-data VOICE_GATEWAY_HOST; empty when the app names none.
     */
    public String getGatewayHost() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data, a missing key and an unknown package all give "", never null.
            String host = info.metaData == null ? null : info.metaData.getString("VOICE_GATEWAY_HOST");
            return host == null ? "" : host;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (TechHttpTokenHelper.class) {
                if (instance == null) {
                    // Holding the application context means the singleton does not keep the
                    // caller's activity alive. Later init calls are ignored.
                    instance = new TechHttpTokenHelper(context.getApplicationContext());
                }
            }
        }
    }

    public static TechHttpTokenHelper getInstance() {
        return instance;
    }

    public synchronized TokenBean getToken() {
        return token;
    }

    public synchronized void clearToken() {
        // Resets to an empty bean rather than null, which keeps getToken's non-null rule.
        token = new TokenBean();
    }

    /** Applies for a token with the SDK's app id and company; the answer goes to the callback. */
    public void requestToken(final Callback callback) {
        try {
            JSONObject body = new JSONObject();
            body.put("appId", PaRecoredSignUtil.APP_ID);
            body.put("companyNo", PaRecoredSignUtil.COMPANY_NO);
            body.put("timestamp", String.valueOf(System.currentTimeMillis()));
            Map<String, Object> signed = new HashMap<>();
            signed.put("appId", PaRecoredSignUtil.APP_ID);
            signed.put("companyNo", PaRecoredSignUtil.COMPANY_NO);
            // The timestamp is read back from the body, so the signed value and the sent value are
            // the same string.
            signed.put("timestamp", body.getString("timestamp"));
            // The sign field is generateParamStr's result over the same three values, with the
            // company number as its second argument.
            body.put("sign", PaRecoredSignUtil.generateParamStr(signed, PaRecoredSignUtil.COMPANY_NO));
            Request request = new Request.Builder()
                    .url(CommonConstants.getBaseUrl() + TOKEN_PATH)
                    .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body.toString()))
                    .build();
            // enqueue sends the request asynchronously, so both callbacks below run on OkHttp's
            // worker thread, not on the caller's.
            OkHttpClientHolder.getClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A non-2xx status or an empty body becomes a failure before any parsing.
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new IOException("token apply failed: HTTP " + response.code());
                        }
                        JSONObject json = new JSONObject(response.body().string());
                        // A well-formed answer whose code is not "0" is also a failure, carrying
                        // the server's msg.
                        if (!"0".equals(json.optString("code"))) {
                            throw new IOException("token apply refused: " + json.optString("msg"));
                        }
                        JSONObject data = json.getJSONObject("data");
                        TokenBean bean = new TokenBean();
                        bean.token = data.getString("token");
                        // The expiry is an absolute time in milliseconds. For example, expiresIn
                        // 7200 gives now plus 7,200,000 ms.
                        bean.expireTime = System.currentTimeMillis() + data.getLong("expiresIn") * 1000L;
                        // Locks on the instance, the same lock getToken and clearToken use, so a
                        // reader never sees a partly assigned token.
                        synchronized (TechHttpTokenHelper.this) {
                            token = bean;
                        }
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    } finally {
                        // Closes the response on every path, including the failure paths, which
                        // releases the connection.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            // Errors raised while building the request are reported to the callback on the calling
            // thread, before any network call.
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    public interface Callback {
        void onSuccess(TokenBean token);

        void onFailure(Throwable throwable);
    }
}

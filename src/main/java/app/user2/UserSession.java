/*
 * Lazily created singleton that ends and refreshes the user's session. logout clears cookies and
 * notifications and posts the device id to the logout URL. In the callback's onFinish it wipes the
 * locally stored login state and installs a virtual user before telling the caller.
 * refreshUserInfo fetches the user's profile, copies selected fields into the cached UserInfoBean
 * and then initializes ConfigManager with it.
 */
package app.user2;

import android.content.Context;
import android.util.ArrayMap;
import android.webkit.CookieManager;

import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.SessionManager;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.stats.TalkingDataReporter;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.config.ConfigManager;
import com.zalberex.fibp.tools.LocalStoreUtils;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UserSession {
    public static volatile UserSession instance;
    public Context context;

    public UserSession() {
        context = CMUBaseApplication.getAppContext();
    }

    public static UserSession getInstance() {
        // Double-checked locking: the volatile field lets a thread see a fully built instance, and
        // the second check inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }

        return instance;
    }

    public interface LogoutCallback {
        void success();

    }

    public void logout(Context context, LogoutCallback callback) {
        CookieManager.getInstance().removeAllCookie();

        // Notifications are silenced before the pending ones are cancelled.
        app.notification.NotificationHelper.getInstance(CMUBaseApplication.getAppContext()).setSilent(true);

        app.notification.NotificationHelper.getInstance(CMUBaseApplication.getAppContext()).cancelAll();

        Map<String, String> params = new ArrayMap<>();
        params.put("msgDeviceId", app.search.StringUtils2.getDeviceId(context));

        ApiClient.getInstance().getHttpService().jsonPost(ApiUrls.logoutUrl, params, new BaseApiCallback() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String responseBody) {

            }

            @Override
            public void onFinish() {
                // Local state is cleared here rather than in the empty onSuccess. Inside this
                // block, context is the method parameter, which shadows the field, so the token is
                // saved with the caller's context.
                super.onFinish();
                TalkingDataReporter.sessionId = "";
                TalkingDataReporter.extraValue = "";
                LocalStoreUtils.instance.remove("BaseMapId", "gracelife_point_time");
                LocalStoreUtils.instance.remove("BaseMapId", "userinfo");
                LocalStoreUtils.instance.remove("BaseMapId", "group_id_pasu");
                LocalStoreUtils.instance.save("BaseMapId", "switch", "0");
                SessionManager.saveToken(context, "");
                // The login flag, stored token and cached user are reset together, and the
                // caller's callback runs only after all of them.
                LocalStoreUtils.instance.saveBoolean("isLogin", false);
                CMUApplication.getInstance().setUserInfo(new UserInfoBean("virtualUser"));
                if (callback != null) {
                    callback.success();
                }
            }
        });

    }

    /**
     * 手动刷新用户信息
     */
    public void refreshUserInfo() {

        CmuHttpClient.postJson(context, ApiUrls.userInfoUrl, null, new JsonResponseHandler(null, false) {
            @Override
            public void onData(JSONObject response2) {
                // A null response or a missing cached user is only logged, and nothing is updated.
                if (response2 == null) {
                    Logger2.logInfo("UserManager refresh() error. Response is null");
                    return;
                }

                UserInfoBean cachedUserInfo = CMUApplication.getInstance().getUserInfo();
                if (cachedUserInfo == null) {
                    Logger2.logInfo("UserManager refresh() error. Cached user info is null");
                    return;
                }

                // optString and optBoolean give an empty string or false for missing keys, so
                // absent fields overwrite the cached values.
                cachedUserInfo.setUsername(response2.optString("userName"));
                cachedUserInfo.setNickname(response2.optString("nickname"));
                cachedUserInfo.setContractIdentity(response2.optString("contractIdentity"));
                cachedUserInfo.setAgentFlag(response2.optBoolean("agentFlag"));
                cachedUserInfo.setMobileNo(response2.optString("mobileNo"));

                CMUApplication.getInstance().setUserInfo(cachedUserInfo);

                // 刷新用户信息后，初始化配置信息
                ConfigManager.INSTANCE.init(context, cachedUserInfo);
            }

            @Override
            public void onFailure(Throwable t, String strResponseData) {
                // Failures only log the response text; the cached user info stays as it was.
                super.onFailure(t, strResponseData);
                Logger2.logInfo("UserManager refresh() fail. Message: " + strResponseData);
            }
        });

    }

}

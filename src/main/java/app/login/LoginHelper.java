/*
 * Finishes a successful login. saveLoginUser stores the token, user id, an encoded UserInfoBean
 * and the login flags, then notifies the React side and refreshes UserSession. Both entry points
 * call it first, report the result, and put StringUtils2 into login mode "2". onLoginSuccess also
 * records the hashed mobile, may report the channel, and routes to the privacy agreement, home or
 * nextRoute. handleLoginMessage instead shows the server's msg in a toast and opens
 * /widget/city_code when the toast is dismissed.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.main.activity.MainActivity;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.google.gson.Gson;

import app.stats.TalkingDataReporter;
import app.search.StringUtils2;
import app.cache.DismissListener;
import app.cachedb.KeyValueStore;
import app.http.SessionManager;
import app.log.Logger2;
import app.crypto.hash.HashUtils;
import app.router.navigation.Router2;
import app.rn.update.ReactBundleProcessor;
import app.user2.UserSession;
import app.api.ApiUrls;
import app.event.EventSender;
import lib.channel.reader.util.ChannelUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录成功处理
 */
public class LoginHelper {


    /**
     * 登录成功处理
     */
    public static void onLoginSuccess(final Activity activity, final String mobile, JSONObject response,String nextRoute, Bundle bundle) {
        TalkingDataReporter.trackPageEventNew("P1044", "登录", "C1044_0102", "登录-登录成功", "CLICK"); //大数据埋点
        //保存用户信息
        saveLoginUser(activity,mobile,response);
        //发送登录结果
        sendLoginResult(activity, mobile, true);
        //记录已登录用户
        LocalStoreUtils loginSpfUtils = LocalStoreUtils.instance;
        // Marks this number as logged in under the key from HashUtils.md5OfString(mobile).
        loginSpfUtils.save(HashUtils.md5OfString(mobile),"true");
        // The channel is reported only when "step_one_have_begined" is absent or contains "0"; an
        // empty channel id falls back to "PA".
        if (loginSpfUtils.get("step_one_have_begined") == null || loginSpfUtils
                .getString("step_one_have_begined").contains("0")) {
            String channelId = ChannelUtils.getChannel(activity.getApplicationContext());
            if (StringUtils2.isEmpty(channelId)) {
                channelId = "PA";
            }
            TalkingDataReporter
                    .collectWithTitle(activity.getString(R.string.event_id_login_manager), "10506",
                            "下载渠道-渠道Id", channelId);
            TalkingDataReporter.trackPageEventRemark("P1044", "登录", "C1044_0506",
                    "登录-登录管理-下载渠道-渠道Id", "CLICK", "", channelId); //大数据埋点

        }
        TalkingDataReporter.collect(activity.getString(R.string.event_id_login_manager), "10102", "登录成功", "", true);
        // Login mode is set before refreshLoginState so the refresh reads the new mode.
        StringUtils2.setLoginMode("2");//登录后token设置成功 为登录模式
        StringUtils2.refreshLoginState();
        //判断当前状态是否已经同意隐私政策
        if (!loginSpfUtils.getBoolean("BaseMapId", "isAgree")) {
            Router2.getInstance().build("/user/privacyAgree").withString("fromPath", MainActivity.class.getSimpleName())
                    .navigate(activity, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            activity.finish();
                        }
                    });
        } else {
            // The home route uses NEW_TASK|CLEAR_TASK, which clears the old task, so no finish
            // callback is needed.
            if (TextUtils.isEmpty(nextRoute)) {
                Router2.getInstance().build("/home/main").with(bundle)
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigate(activity);
            } else {
                // A caller-supplied route gets the same bundle, and the login activity finishes
                // only once the navigation arrives.
                Router2.getInstance().build(nextRoute).with(bundle).navigate(activity, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        activity.finish();
                    }
                });
            }
        }
    }

    /**
     * 处理登录消息，弹窗提示，关闭后跳转 /widget/city_code 页面
     */
    public static void handleLoginMessage(final Activity activity,final  String mobile,JSONObject response ) {
        // Saves the user before the toast, so the page opened after dismissal can read the stored
        // data.
        saveLoginUser(activity,mobile,response);
        TalkingDataReporter.collect(activity.getString(R.string.event_id_login_manager), "10102", "登录成功", "", true);
        //发送登录结果
        sendLoginResult(activity, mobile, true);
        //弹窗提示,关闭后跳转
        final String msg = response.optString("msg");
        ((CMUBaseActivity) activity).showToast(msg, 3000, new DismissListener() {
            @Override
            public void onDismiss() {
                Router2.getInstance().build("/widget/city_code").withString("MobileNo", mobile)
                        .navigate(activity);
            }
        });
        StringUtils2.setLoginMode("2");//登录后token设置成功 为登录模式
        StringUtils2.refreshLoginState();
    }

    /**
     * 发送登录结果大数据埋点
     *
     */
    public static void sendLoginResult(Activity activity, String loginName, boolean isSuccess) {
        // Sends account_mobile and a success or failure text to EventSender; a JSONException is
        // only logged. Both callers here pass true.
        try {
            JSONObject data = new JSONObject();
            data.put("account_mobile", loginName);
            data.put("txResult", isSuccess ? "登录成功" : "登录失败");
            EventSender.send(activity, ApiUrls.LOGIN_EVENT_CODE, data.toString());
        } catch (JSONException e) {
            Logger2.logFatal(e.getMessage());
            e.printStackTrace();
        }
    }

    public static void saveLoginUser(Activity activity, String loginName,JSONObject response){
        // optString returns "" for a missing field, so cachedToken and the saved token become
        // empty rather than null.
        String userId = response.optString("userId");
        SessionManager.cachedToken = userId;
        String token = response.optString("token");
        SessionManager.saveToken(CMUBaseApplication.getAppContext(), token);
        // 保存用户信息

        Gson gson = new Gson();
        String s = response.toString();
        // The whole response is mapped onto UserInfoBean. The mobile, the shield flag ("Y" maps to
        // true) and flage are then set by hand before storing.
        UserInfoBean userInfoBean = gson.fromJson(s, UserInfoBean.class);
        userInfoBean.setMobileNo(loginName);
        userInfoBean.setShieldGroup("Y".equals(response.optString("isShieldGroup")));
        userInfoBean.setFlage("loginUser");
        String json = gson.toJson(userInfoBean);
        // The JSON is encoded by StringUtils2 before it goes into KeyValueStore under "userinfo".
        json = StringUtils2.encodeForStorage(activity, json);
        new KeyValueStore(activity).putValue("userinfo", json);
        CMUApplication.getInstance().setUserInfo(userInfoBean);
        //保存是否已登陆
        LocalStoreUtils loginSpfUtils = LocalStoreUtils.instance;
        // Sets switch to "1" under BaseMapId and the isLogin flag.
        loginSpfUtils.save("BaseMapId", "switch", "1");
        loginSpfUtils.saveBoolean("isLogin", true);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("flage", "loginUser");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //如果有rn界面的话去刷新一下
        ReactBundleProcessor.getInstance(activity).emitToRn("callReactEvents", jsonObject.toString());
        // Runs last, after the token, user data and flags are all stored.
        UserSession.getInstance().refreshUserInfo();
    }



}

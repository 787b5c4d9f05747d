/*
 * Refreshes the signed-in user's session and profile from the server and keeps the
 * application-wide user info in sync. refreshToken posts the device id, stores the returned token
 * and group id, and merges the response into the cached user info with saveUserInfo. It then calls
 * fetchUserMessage, which posts again and overwrites the name, nickname and agent fields. Both
 * requests report through the activity's API listener and only log on failure. saveUserInfo writes
 * the merged bean both to the key-value store, as Gson JSON passed through encryption under
 * "userinfo", and to the application singleton.
 */
package app.user;

import android.app.Activity;
import android.text.TextUtils;

import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.tools.LocalStoreUtils;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.cachedb.KeyValueStore;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.http.SessionManager;
import app.log.Logger2;

import org.json.JSONObject;

public class UserInfoHelper {


    public static void fetchUserMessage(final CMUBaseActivity context) {
        CmuHttpClient.postJson(context, ApiUrls.userMessageUrl, null, new JsonResponseHandler(context.getApiListener(), false) {
            @Override
            public void onFailure(Throwable error, String msg) {
                super.onFailure(error, msg);
                Logger2.logDebug("GETMESSAGERequest onFailure:" + msg);
            }

            @Override
            public void onData(JSONObject data) {
                super.onData(data);
                Logger2.logDebug("GETMESSAGERequest onSuccess:" + data);
                // A null payload leaves the user info unchanged.
                if (data != null) {
                    String username = data.optString("userName");
                    UserInfoBean infoBean = CMUApplication.getInstance().getUserInfo();
                    // agentFlag becomes false when the field is missing. Username and nickname are
                    // overwritten even when absent, becoming "", while contractIdentity changes
                    // only when non-empty.
                    infoBean.setAgentFlag(data.optBoolean("agentFlag"));
                    String contractIdentity = data.optString("contractIdentity");
                    if (!StringUtils2.isEmpty(contractIdentity)) {
                        infoBean.setContractIdentity(contractIdentity);
                    }
                    infoBean.setUsername(username);
                    infoBean.setNickname(data.optString("nickname"));
                    // The same bean goes back to the singleton, but unlike saveUserInfo nothing is
                    // written to the key-value store here.
                    CMUApplication.getInstance().setUserInfo(infoBean);
                }
            }
        });
    }

    public static void refreshToken(final CMUBaseActivity activity) {
        RequestParams params = new RequestParams();
        params.addParam("msgDeviceId", StringUtils2.getDeviceId(activity));
        params.addParam("ostype", "a");
        CmuHttpClient.postRaw(activity, ApiUrls.updateTokenUrl, params,
                new JsonResponseHandler(activity.getApiListener(), false) {
                    @Override
                    public void onFailure(Throwable error, String msg) {
                        super.onFailure(error, msg);
                        Logger2.logDebug("UPDATA_TOKEN --> onFailure: " + msg);
                    }

                    @Override
                    public void onData(JSONObject data) {
                        super.onData(data);
                        // 响应中含 token，不输出响应内容
                        Logger2.logDebug("UPDATA_TOKEN --> onSuccess");
                        // A finishing activity skips every update, so neither the token nor the
                        // user info is stored.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // This static field receives the response's userId, not its token.
                        SessionManager.cachedToken = data.optString("userId");

                        String token = data.optString("token");
                        String mapId = data.optString("group_id_pasu");


                        // An empty token keeps the previously saved one; the same holds for the
                        // group id below.
                        if (!StringUtils2.isEmpty(token)) {
                            SessionManager.saveToken(activity, token);
                        }

                        if (!StringUtils2.isEmpty(mapId)) {
                            LocalStoreUtils.instance.save("BaseMapId", "group_id_pasu", mapId);
                        }

                        // Saving runs before the second request, so the name fields that
                        // fetchUserMessage receives override the ones saved here in memory.
                        saveUserInfo(activity, data);
                        fetchUserMessage(activity);
                    }

                });
    }

    public static void saveUserInfo(Activity activity, JSONObject data) {
        UserInfoBean userInfoBean = CMUApplication.getInstance().getUserInfo();
        String userId = data.optString("userId");
        String username = data.optString("username");
        String contractIdentity = data.optString("contractIdentity");
        String shieldMessage= data.optString("shieldMessage");//屏蔽新闻标识
        String userIdentity = data.optString("userIdentity");     //身份标识

        // Identity fields change only when non-empty, keeping earlier values; the flag fields
        // below are always overwritten and become "" when missing.
        if (!TextUtils.isEmpty(userId)) {
            userInfoBean.setUserId(userId);
        }
        if (!TextUtils.isEmpty(username)) {
            userInfoBean.setUsername(username);
        }
        if (!TextUtils.isEmpty(contractIdentity)) {
            userInfoBean.setContractIdentity(contractIdentity);
        }
        if (!TextUtils.isEmpty(shieldMessage)) {
            userInfoBean.setShieldMessage(shieldMessage);
        }
        if (!TextUtils.isEmpty(userIdentity)) {
            userInfoBean.setUserIdentity(userIdentity);
        }

        userInfoBean.setUpgrade(data.optString("isUpgrade"));   //升级标识
        userInfoBean.setShare(data.optString("isShare"));
        userInfoBean.setIsIntroduce(data.optString("isIntroduce"));   //会员介绍
        userInfoBean.setIntroduceUrl(data.optString("introduceUrl"));  //会员介绍网址
        userInfoBean.setIsShowResume(data.optString("isShowResume"));    //简历
        userInfoBean.setIsEditBankNo(data.optString("isEditBankNo"));
        userInfoBean.setPubCooperation(data.optString("isPubCooperation"));  // 发布合作
        userInfoBean.setIsShowInvitation(data.optString("isShowInvitation"));
        // The flag is true only for exactly "Y"; any other value or a missing field gives false.
        userInfoBean.setShieldGroup("Y".equals(data.optString("isShieldGroup")));//群组屏蔽标识
        userInfoBean.setIsMember(data.optString("isMember"));
        userInfoBean.setHasEmpIdNo(data.optString("hasEmpIdNo"));
        userInfoBean.setOfficialGroup1(data.optString("officialGroup1")); //官方群1
        userInfoBean.setOfficialGroup2(data.optString("officialGroup2")); //官方群2
        userInfoBean.setShowRedpacket(data.optString("showRedpacket")); //红包开关
        userInfoBean.setBuyRedpacketUrl(data.optString("buyRedpacketUrl"));  //购买红包
        userInfoBean.setMyRedpacketUrl(data.optString("myRedpacketUrl"));  //我的红包
        userInfoBean.setPopupsStatus(data.optString("popupsStatus"));

        // Serialized after every field is set, so the stored copy matches the bean placed in the
        // singleton.
        String userinfo = new Gson().toJson(userInfoBean);
        userinfo = StringUtils2.encrypt(activity, userinfo);
        KeyValueStore kvUtils = new KeyValueStore(activity);
        kvUtils.putValue("userinfo", userinfo);
        CMUApplication.getInstance().setUserInfo(userInfoBean);
    }
}

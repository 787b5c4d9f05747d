/*
 * On a verified reply, it decrypts the three user fields with the key from KeyStore, stores the id
 * and name on the plugin, and hands all three to the page as one JSON object. The sign is checked
 * against the field values as received, before any decryption.
 */
package com.zalberex.fibp.plugin;

import com.zhc.cmu.common.KeyStore;

import app.cache.CryptoUtil;
import app.cache.Md5Utils;
import app.search.StringUtils2;
import app.net.ssl.BaseApiCallback;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Checks a user-verification response. Only result "000000" with a matching sign reaches the
 * Cordova success callback; anything else reaches its error callback.
 */
public class VerifyUserCallback extends BaseApiCallback {

    public final CMUCommonToolsPlugin plugin;

    /**
     * A per-request value appended after "_" to the hashed string when the expected sign is
     * recomputed.
     */
    public final String salt;

    public final CallbackContext callbackContext;

    public VerifyUserCallback(CMUCommonToolsPlugin plugin, String salt, CallbackContext callbackContext) {
        this.plugin = plugin;
        this.salt = salt;
        this.callbackContext = callbackContext;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String resp) {
        JSONObject respJson;
        try {
            respJson = new JSONObject(resp);
            String result = respJson.optString("result");
            // Any other result code is reported through callbackContext.error.
            if ("000000".equals(result)) {
                JSONObject dataJson = respJson.optJSONObject("data");
                String mobileNo = dataJson.optString("mobileNo");
                String idNo = dataJson.optString("idNo");
                String userName = dataJson.optString("userName");
                String sign = dataJson.optString("sign");
                if (StringUtils2.isEmpty(sign)) {
                    callbackContext.error("verify user failed: empty sign");
                    return;
                }
                // The expected sign is the SHA-256 of mobileNo, userName and idNo as received, in
                // that order, followed by "_" and the salt; with fields "a", "b", "c" and salt
                // "s", the hashed input is "abc_s". equals is case-sensitive, so the digest must
                // match exactly.
                String newSign = Md5Utils.sha256(mobileNo + userName + idNo + "_" + salt);
                if (!sign.equals(newSign)) {
                    callbackContext.error("verify user failed: sign mismatch");
                    return;
                } else {
                    // Each field is decrypted with a key rebuilt from the KeyStore key; plugin.id
                    // and plugin.name keep the plain values, while the mobile number stays local.
                    mobileNo = CryptoUtil.decrypt(CryptoUtil.toKey(KeyStore.getInstance().getKey()), mobileNo);
                    plugin.id = CryptoUtil.decrypt(CryptoUtil.toKey(KeyStore.getInstance().getKey()), idNo);
                    plugin.name = CryptoUtil.decrypt(CryptoUtil.toKey(KeyStore.getInstance().getKey()), userName);
                    // The page receives the decrypted values under mobileNo, userName and idNo.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mobileNo", mobileNo);
                    jsonObject.put("userName", plugin.name);
                    jsonObject.put("idNo", plugin.id);
                    callbackContext.success(jsonObject);
                }
            } else {
                callbackContext.error("verify user failed: " + result);
            }
        } catch (Exception e) {
            // Parse or decryption failures are printed and reported through callbackContext.error.
            e.printStackTrace();
            callbackContext.error("verify user failed: " + e.getMessage());
        }
    }

}

package com.zalberex.fibp.plugin;

import app.search.StringUtils2;
import app.log.Logger2;
import app.net.ssl.BaseApiCallback;

import org.apache.cordova.api.CallbackContext;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Passes the raw data string to plugin.requestInfo together with the same Cordova callback.
 */
public class UserInfoCallback extends BaseApiCallback {

    public final CMUCommonToolsPlugin plugin;
    public final CallbackContext callbackContext;

    public UserInfoCallback(CMUCommonToolsPlugin plugin, CallbackContext callbackContext) {
        this.plugin = plugin;
        this.callbackContext = callbackContext;
    }

    @Override
    public void onSuccess(Call<String> call, Response<String> response, String resp) {
        Logger2.logDebug("resp:" + resp);
        JSONObject respJson;
        try {
            respJson = new JSONObject(resp);
            String result = respJson.optString("result");
            // Only result "000000" with non-empty data goes on. Every other case answers
            // callbackContext with an error.
            if ("000000".equals(result)) {
                String data = respJson.optString("data");
                if (!StringUtils2.isEmpty(data)) {
                    plugin.requestInfo(data, callbackContext);
                    return;
                }
            }
            callbackContext.error(resp);
        } catch (Exception e) {
            // Parse errors and any exception thrown by requestInfo are printed and reported to callbackContext.
            e.printStackTrace();
            callbackContext.error(String.valueOf(e));
        }
    }

}

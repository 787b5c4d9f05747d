/*
 * Handles the server reply to the points-task POST made by PaShareUtil.integralTask. On failure it
 * reports an event with zero points through util.sendSpartaRequest. On a JSON reply whose "code"
 * is the string "200" and whose "data" is a positive integer, it stores the "msg" text locally and
 * reports that point count.
 */
package com.pa.share.util;

import com.zalberex.fibp.tools.LocalStoreUtils;

import app.log.Logger2;
import app.cache.RequestCallback;
import app.http.JsonResponseHandler2;

import org.apache.http.Header;
import org.json.JSONObject;

public class IntegralTaskCallback extends JsonResponseHandler2 {
    public final PaShareUtil util;

    public IntegralTaskCallback(PaShareUtil util, RequestCallback requestCallback, boolean isPrivateCallback) {
        super(requestCallback, isPrivateCallback);
        this.util = util;
    }

    @Override
    public void onRestfulFailure(int statusCode, Header header, String responseBody) {
        super.onRestfulFailure(statusCode, header, responseBody);
        util.sendSpartaRequest(true, 0);
        Logger2.logDebug("integralTask", "onRestfulFailure:" + responseBody);
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onJsonSuccess(statusCode, headers, response);
        Logger2.logDebug("integralTask", "onRestfulSuccess:" + response);
        // A reply without "code" yields an empty string from optString, so nothing happens; for
        // example {"code":"200","data":5,"msg":"..."} passes.
        if (response != null && "200".equals(response.optString("code"))) {
            // optInt gives 0 when "data" is missing or not a number, so such replies are neither
            // stored nor reported.
            int integral = response.optInt("data");
            //每次分享成功获得积分

            if (integral > 0) {
                LocalStoreUtils.instance.save("share_integral", "integral_Task", response.optString("msg"));
                util.sendSpartaRequest(true, response.optInt("data"));
            }
        }
    }

}

/*
 * Handles the response of the third-party binding sync as a single, unpaged result. start only
 * writes a log line; the response is passed in from outside through processSyncRequest. That
 * method checks for code 200, takes "version" from the body and reports to handlexDatadStatus with
 * the end flag fixed at true. Status stays -1 on a null response or any other code.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.request;

import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncListener;
import com.pingan.paimkit.plugins.syncdata.IMSyncVersion;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;

import org.json.JSONObject;

public class IMThirdBindSyncRequest extends IMSyncDataRequestBase {

    public IMThirdBindSyncRequest(IMDataSyncListener dataSyncListener,IMSyncVersion iMSyncVersion) {
        // The 0 passed to the base matches the absence of paging in this request.
        super(dataSyncListener,iMSyncVersion,0);
    }

    @Override
    public void start() {
        PALog.d("IMBaseSyncDataRequest","syncdata start sendQueryThirdBindRequest...");
    }

    public void processSyncRequest(HttpResponse httpResponse){
        PALog.i("IMBaseSyncDataRequest", "syncdata processSyncRequest..(" + getType() + ") response: " + httpResponse);
        HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
        JSONObject jsonObject = httpBasicMethod.getResponseJSONObject(httpResponse);
        int status = -1;
        String errorDesc = null;
        String pageVison = null;
        if (jsonObject != null) {
            int code = jsonObject.optInt("code", -1);
            // Only code 200 sets status to 1; a success without a "body" still counts, but with a
            // null version.
            if (code == 200) {
                JSONObject bodyJsonObject = jsonObject.optJSONObject("body");
                if (bodyJsonObject != null) {
                    pageVison = bodyJsonObject.optString("version", null);
                }
                status = 1;
            }
        }
        // The end flag is always true because this sync never requests a second page.
        handlexDatadStatus(status,jsonObject != null ? jsonObject.toString() : errorDesc,true,pageVison);
    }
}

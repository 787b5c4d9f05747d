/*
 * Synchronizes the user's basic profile in one request. start calls SyncHttpManager.syncBaseUser
 * on the calling thread and feeds the response straight into processSyncRequest. The parser
 * accepts only code 200 as success and takes the server version from "body". It then reports
 * status, raw JSON text and that version to handlexDatadStatus, with the end flag always true.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.request;

import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncListener;
import com.pingan.paimkit.plugins.syncdata.IMSyncVersion;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;
import com.pingan.paimkit.plugins.syncdata.syncrequest.http.SyncHttpManager;

import org.json.JSONObject;

/**
 * 类描述：用户基本信息同步请求（获取用户信息）
 */
public class IMUserInfoSyncRequest extends IMSyncDataRequestBase {

    public IMUserInfoSyncRequest(IMDataSyncListener dataSyncListener,IMSyncVersion iMSyncVersion) {
        super(dataSyncListener,iMSyncVersion,0);
    }

    @Override
    public void start() {
        PALog.d("IMBaseSyncDataRequest","syncdata start sendQueryUserInfoRequest...");
        // The call is made synchronously on whatever thread runs start, so processing follows
        // right after the response returns.
        HttpResponse httpResponse = new SyncHttpManager().syncBaseUser();
        processSyncRequest(httpResponse);
    }

    public void processSyncRequest(HttpResponse httpResponse){
        PALog.i("IMBaseSyncDataRequest", "syncdata processSyncRequest..(" + getType() + ") response: " + httpResponse);
        HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
        JSONObject jsonObject = httpBasicMethod.getResponseJSONObject(httpResponse);
        // Stays -1 for a null response, an unparsable one or any code other than 200.
        int status = -1;
        String errorDesc = null;
        String pageVison = null;
        if (jsonObject != null) {
            int code = jsonObject.optInt("code", -1);
            if (code == 200) {
                JSONObject bodyJsonObject = jsonObject.optJSONObject("body");
                if (bodyJsonObject != null) {
                    // If the body has no "version" key the version passed on is null.
                    pageVison = bodyJsonObject.optString("version", null);
                }
                status = 1;
            }
        }
        // errorDesc is never set, so null is reported as the text when no JSON could be read.
        handlexDatadStatus(status,jsonObject != null ? jsonObject.toString() : errorDesc,true,pageVison);
    }
}

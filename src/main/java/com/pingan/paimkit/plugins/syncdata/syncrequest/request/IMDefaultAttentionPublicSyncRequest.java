/*
 * Same paging scheme as the followed-account sync, but against the default-attention endpoint.
 * Each page comes from syncDefaultAttention. processSyncPublicPageRequest turns the reply into a
 * status, the raw JSON text, a continue flag and a version, and returns what handlexDatadStatus
 * makes of them. A true result fetches the next page. A reply counts as a success only when its
 * top-level responseCode is 0.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.request;

import android.text.TextUtils;

import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncListener;
import com.pingan.paimkit.plugins.syncdata.IMSyncVersion;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;
import com.pingan.paimkit.plugins.syncdata.syncrequest.http.SyncHttpManager;

import org.json.JSONObject;

public class IMDefaultAttentionPublicSyncRequest extends IMSyncDataRequestBase {


    public IMDefaultAttentionPublicSyncRequest(IMDataSyncListener listener, IMSyncVersion versioa) {
        super(listener, versioa, 80);
    }

    @Override
    public void start() {
        sendDefaultAttentionPublicRequest();
    }

    private void sendDefaultAttentionPublicRequest() {
        String lastVersion = String.valueOf(getLocalVersion());
        // Falls back to "0" only when the converted version text is empty; the resulting text is
        // then used for every page of this run.
        lastVersion = TextUtils.isEmpty(lastVersion) ? "0" : lastVersion;
        boolean isEnd;
        // Reset on each start so paging always begins at page 1.
        pageNo = 1;
        // Repeats while handlexDatadStatus returns true, asking for page pageNo each time.
        do {
            PALog.i("DefaultPublicList", "sendDefaultAttentionPublicRequest:  localVersaion:" + lastVersion);
            SyncHttpManager httpManager = new SyncHttpManager();
            // Arguments go in this order: page size, page number, version, the same order as the
            // followed-account call.
            HttpResponse response = httpManager.syncDefaultAttention(PAGE_SIZE, pageNo, lastVersion);
            PALog.i("DefaultPublicList", "response:" + response);
            isEnd = processSyncPublicPageRequest(response);

            pageNo++;
        } while (isEnd);
    }

    public boolean processSyncPublicPageRequest(HttpResponse httpResponse) {
        HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
        JSONObject responeObj = httpBasicMethod.getResponseJSONObject(httpResponse);
        PALog.i("DefaultPublicList", "data:" + responeObj);

        String data = null;
        boolean isEnd = true;
        int updateDataStatus = -1;
        String version = null;

        if (null != responeObj) {
            // Only a responseCode of 0 sets status 1; a missing isEnd counts as true and a missing
            // version as null.
            if (responeObj.optInt("responseCode", -1) == 0) {
                isEnd = responeObj.optBoolean("isEnd", true);
                version = responeObj.optString("version", null);
                updateDataStatus = 1;
            }

            // The full reply text is handed on as data, including replies with a failing code;
            // only a null JSON object leaves data null.
            data = responeObj.toString();
        }

        return handlexDatadStatus(updateDataStatus, data, isEnd, version);
    }

}

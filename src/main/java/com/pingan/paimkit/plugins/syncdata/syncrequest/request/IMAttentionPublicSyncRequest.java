/*
 * Synchronises the public accounts the user follows, one page at a time.
 * sendAttentionPublicRequest fetches each page through SyncHttpManager, and
 * processSyncPublicPageRequest reduces each reply to four values for the base class's
 * handlexDatadStatus: a status, the raw JSON text, a continue flag and a version. Whatever
 * handlexDatadStatus returns decides whether another page is fetched. pageNo is a base-class field
 * that the loop resets and advances. A reply counts as a success only when its top-level
 * responseCode is 0.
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

public class IMAttentionPublicSyncRequest extends IMSyncDataRequestBase {


    public IMAttentionPublicSyncRequest(IMDataSyncListener listener, IMSyncVersion versioa) {
        super(listener, versioa, 80);
    }

    @Override
    public void start() {
        sendAttentionPublicRequest();
    }

    private void sendAttentionPublicRequest() {
        PALog.d("IMBaseSyncDataRequest", "syncdata start sendAttentionPublicRequest...");
        // The version is read once before the loop, so every page of this run is requested against
        // the same version, even if the local version changes while pages are handled.
        String lastVersion = String.valueOf(getLocalVersion());
        boolean isEnd;
        // Reset on every start, so a repeated run begins again at page 1.
        pageNo = 1;
        do {
            PALog.w("IMBaseSyncDataRequest", "syncdata sendAttentionPublicRequest... 当前发起第" + pageNo + "页请求");
            SyncHttpManager httpManager = new SyncHttpManager();
            // The page number goes with page size and version, so each pass asks for the next page.
            HttpResponse response = httpManager.syncPublicAttention(PAGE_SIZE, pageNo, lastVersion);
            isEnd = processSyncPublicPageRequest(response);
            PALog.d("IMBaseSyncDataRequest", "syncdata sendAttentionPublicRequest... 是否存在下一页: " + isEnd);
            pageNo++;
        } while (isEnd);
    }

    public boolean processSyncPublicPageRequest(HttpResponse httpResponse) {
        PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest..(" + getType() + ") response: " + httpResponse);

        HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
        JSONObject responeObj = httpBasicMethod.getResponseJSONObject(httpResponse);

        String data = null;
        boolean isEnd = true;
        // These defaults describe a failure: a reply with no JSON object reaches the base class as
        // status -1, null data, true and a null version.
        int updateDataStatus = -1;
        String version = null;

        if (null != responeObj) {
            // A missing responseCode reads as -1 and so counts as a failure; a missing isEnd reads
            // as true and a missing version as null.
            if (responeObj.optInt("responseCode", -1) == 0) {
                isEnd = responeObj.optBoolean("isEnd", true);
                version = responeObj.optString("version", null);
                PALog.i("IMBaseSyncDataRequest", "syncdata " + getType() + "   names:" + responeObj.names().toString());
                updateDataStatus = 1;
            }

            // The whole reply is passed on as data, even when the code is not 0; only a null JSON
            // object leaves data null.
            data = responeObj.toString();
        }

        return handlexDatadStatus(updateDataStatus, data, isEnd, version);
    }


}

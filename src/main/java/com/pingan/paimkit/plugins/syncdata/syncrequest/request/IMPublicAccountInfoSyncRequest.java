/*
 * Synchronises public account details in pages, the same way as the followed-account sync. Each
 * page is fetched through syncPublicAccountInfo after a one-second pause.
 * processSyncPublicPageRequest turns the reply into a status, the raw JSON text, a continue flag
 * and a version for handlexDatadStatus, whose result decides whether another page is fetched. A
 * reply counts as a success only when its top-level responseCode is 0.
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

public class IMPublicAccountInfoSyncRequest extends IMSyncDataRequestBase {


    public IMPublicAccountInfoSyncRequest(IMDataSyncListener listener, IMSyncVersion versioa) {
        super(listener, versioa, 150);
    }

    @Override
    public void start() {
        sendPublicAccountInfoRequest();
    }

    /**
     * Requests public account info page by page, sending page number, page size and the version
     * read once per run.
     */
    private void sendPublicAccountInfoRequest() {
        PALog.d("IMBaseSyncDataRequest", "syncdata start sendPublicAccountInfoRequest...");
        // Read once, so every page of this run uses the version stored at its start.
        String lastVersion = String.valueOf(getLocalVersion());
        boolean isEnd;
        // Reset on each start; pageNo is a base-class field shared with the paging logic.
        pageNo = 1;
        do {
            PALog.w("IMBaseSyncDataRequest", "syncdata sendPublicAccountInfoRequest... 当前发起第" + pageNo + "页请求");
            SyncHttpManager httpManager = new SyncHttpManager();
            try {
                // Pauses one second before every page, the first included; for example, a run of 5
                // pages sleeps about 5 seconds in total. An interruption is caught and printed,
                // and the request is still sent.
                Thread.sleep(1 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Arguments go in this order: page size, page number, version.
            HttpResponse response = httpManager.syncPublicAccountInfo(PAGE_SIZE, pageNo, lastVersion);
            isEnd = processSyncPublicPageRequest(response);
            PALog.d("IMBaseSyncDataRequest", "syncdata sendPublicAccountInfoRequest... 是否存在下一页: " + isEnd);
            pageNo++;
        } while (isEnd);
    }

    public boolean processSyncPublicPageRequest(HttpResponse httpResponse) {
        PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest..(" + getType() + ") response: " + httpResponse);

        HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
        JSONObject responeObj = httpBasicMethod.getResponseJSONObject(httpResponse);

        String data = null;
        boolean isEnd = true;
        int updateDataStatus = -1;
        String version = null;

        if (null != responeObj) {
            // A missing responseCode reads as -1 and so is a failure; a missing isEnd counts as
            // true and a missing version as null.
            if (responeObj.optInt("responseCode", -1) == 0) {
                isEnd = responeObj.optBoolean("isEnd", true);
                version = responeObj.optString("version", null);
                PALog.i("IMBaseSyncDataRequest", "syncdata " + getType() + "   names:" + responeObj.names().toString());
                updateDataStatus = 1;
            }

            // The full reply text is passed as data even on failure; only a null JSON object
            // leaves it null.
            data = responeObj.toString();
        }

        return handlexDatadStatus(updateDataStatus, data, isEnd, version);
    }


}

/*
 * Synchronises the friend roster page by page. start calls sendQueryFriendsRequest, which requests
 * each page through syncOfRoster. processSyncPageRequest reduces each reply to a status, the raw
 * JSON text, a continue flag and a version for handlexDatadStatus, whose result decides whether
 * the next page is fetched. A successful reply has a top-level code of 200 and carries its paging
 * fields inside a body object. Each page also overwrites the base-class totalPage and totalRecord
 * counters.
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
 * 同步好友数据
 */
public class IMFriendsSyncRequest extends IMSyncDataRequestBase {

    public IMFriendsSyncRequest(IMDataSyncListener listener, IMSyncVersion versioa) {
        super(listener, versioa, 150);
    }

    @Override
    public void start() {
        sendQueryFriendsRequest();
    }

    private void sendQueryFriendsRequest() {
        PALog.d("IMBaseSyncDataRequest", "syncdata start sendQueryFriendsRequest...");
        // One batch number per run, taken from the current time in milliseconds; every page of the
        // run carries the same value and the next run gets a new one.
        String batchNo = String.valueOf(System.currentTimeMillis());
        // Captured once, so all pages of this run share the version that was stored when the run
        // began.
        String lastVersion = String.valueOf(getLocalVersion());
        boolean isEnd;
        pageNo = 1;
        do {
            PALog.w("IMBaseSyncDataRequest", "syncdata sendQueryFriendsRequest... 当前发起第" + pageNo + "页请求   _batchNo : " + batchNo + "   _k3 : " + lastVersion);
            SyncHttpManager httpManager = new SyncHttpManager();
            // Arguments go in this order: batch number, version, page number, page size.
            HttpResponse httpResponse = httpManager.syncOfRoster(batchNo, lastVersion, pageNo, PAGE_SIZE);
            isEnd = processSyncPageRequest(httpResponse);
            PALog.d("IMBaseSyncDataRequest", "syncdata sendQueryFriendsRequest... 是否存在下一页: " + isEnd);
            pageNo++;
        } while (isEnd);
    }

    public boolean processSyncPageRequest(HttpResponse httpResponse) {
        PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest..(" + getType() + ") response: " + httpResponse);

        HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
        JSONObject responeObj = httpBasicMethod.getResponseJSONObject(httpResponse);

        String data = null;
        boolean isEnd = true;
        int updateDataStatus = -1;
        String version = null;
        JSONObject syncDataObj = null;

        if (null != responeObj) {
            // Status becomes 1 as soon as code is 200, even when body is missing; in that case
            // isEnd stays true and version stays null.
            if (responeObj.optInt("code", -1) == 200) {
                updateDataStatus = 1;
                syncDataObj = responeObj.optJSONObject("body");
                if (syncDataObj != null) {
                    isEnd = syncDataObj.optBoolean("isEnd", true);
                    version = syncDataObj.optString("version", null);
                    // Both counters fall back to -1 when absent and are overwritten on each page,
                    // so after the loop they hold the values from the last page that had a body.
                    totalPage = syncDataObj.optInt("totalPage", -1);
                    totalRecord = syncDataObj.optInt("totalRecord", -1);
                    PALog.i("IMBaseSyncDataRequest", "syncdata " + getType() + " pageNo:" + syncDataObj.optString("pageNo") + "  totalPage:" + syncDataObj.optString("totalPage") + "  totalRecord:" + syncDataObj.optString("totalRecord"));
                }
            }

            // The whole reply, not only body, is passed on as data; a null JSON object leaves data
            // null.
            data = responeObj.toString();
        }

        return handlexDatadStatus(updateDataStatus, data, isEnd, version);
    }

}

/*
 * Fetches reminder records from the server in pages and reports each page to the base request.
 * sendRequest reads the local version once, then loops from page 1, calling
 * SyncHttpManager.syncMsgHint with that version and PAGE_SIZE. Each response goes through
 * processSyncPublicPageRequest. That method parses the JSON envelope, fills the inherited
 * totalPage and totalRecord fields, and hands status, raw text, end flag and server version to
 * handlexDatadStatus. Its boolean result is what decides whether the loop asks for another page.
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
 * 类描述：同步提醒记录同步请求
 */
public class IMSyncMsgHintSyncRequest extends IMSyncDataRequestBase {

    public IMSyncMsgHintSyncRequest(IMDataSyncListener dataSyncListener,IMSyncVersion iMSyncVersion) {
        super(dataSyncListener, iMSyncVersion,50);
    }

    @Override
    public void start() {
    }

    /**
     * @description 发起同步提醒记录的分页查询请求
     */
    private void sendRequest() {
        PALog.d("IMBaseSyncDataRequest","syncdata start sendSyncMsgHintSyncRequest...");
        // The version is read once before the loop, so every page of one pass is requested against
        // the same base version, even if an earlier page returned a newer one.
        String localVersion = String.valueOf(getLocalVersion());
        // pageNo is an inherited field, so it is reset here; otherwise a second pass would
        // continue from the last page number of the previous one.
        pageNo = 1;
        HttpResponse httpResponse;
        boolean isExistNextPage;
        do{
            PALog.w("IMBaseSyncDataRequest", "syncdata sendSyncMsgHintSyncRequest... 当前发起第" + pageNo + "页请求");
            httpResponse = new SyncHttpManager().syncMsgHint(localVersion, pageNo, PAGE_SIZE);
            // The loop runs while this returns true: if page 1 yields true and page 2 yields
            // false, two requests are sent and pageNo ends at 3.
            isExistNextPage = processSyncPublicPageRequest(httpResponse);
            PALog.d("IMBaseSyncDataRequest", "syncdata sendSyncMsgHintSyncRequest... 是否存在下一页: " + isExistNextPage);
            pageNo++;
        }while (isExistNextPage);
    }

    /**
     * 处理公众号、提醒等分页同步的请求并返回是否存在下一页
     */
    public boolean processSyncPublicPageRequest(HttpResponse httpResponse){
        // This defaults to true so that a missing or unparsable response ends paging instead of
        // repeating the same page.
        boolean isEnd = true;
        PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest..(" + getType() + ") response: " + httpResponse);
        HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
        JSONObject jsonObject = httpBasicMethod.getResponseJSONObject(httpResponse);
        // This stays -1 unless the response code is exactly 200; a missing "code" key reads as -1
        // and counts as a failure.
        int status = -1;
        String errorDesc = null;
        String pageVison = null;
        if (jsonObject != null) {
            int code = jsonObject.optInt("code", -1);
            if (code == 200) {
                JSONObject bodyJsonObject = jsonObject.optJSONObject("body");
                if (bodyJsonObject != null) {
                    // When the body has no "isEnd" key it is treated as the last page.
                    isEnd = bodyJsonObject.optBoolean("isEnd", true);
                    pageVison = bodyJsonObject.optString("version", null);
                    // These inherited totals become -1 when the server omits them.
                    totalPage = bodyJsonObject.optInt("totalPage", -1);
                    totalRecord = bodyJsonObject.optInt("totalRecord", -1);
                    PALog.i("IMBaseSyncDataRequest", "syncdata " + getType() +
                            "   names:" + bodyJsonObject.names().toString());
                }
                // Success is recorded even when "body" is absent; in that case the version stays
                // null and isEnd stays true.
                status = 1;
            } else {
                // These three codes only add a log line; every non-200 code ends paging the same
                // way.
                if (code == 611 || code == 606 || code == 607) {
                    PALog.i("IMBaseSyncDataRequest", "同步版本升级消息失败");
                }
                isEnd = true;
            }
        }
        // errorDesc is never assigned, so null is passed when there is no JSON; the value returned
        // here is the "has next page" flag used by sendRequest.
        return handlexDatadStatus(status,jsonObject != null ? jsonObject.toString() : errorDesc,isEnd,pageVison);
    }
}

/*
 * Pages through the group list. sendQueryGroupListRequest asks for each page through syncGroupList
 * and hands the reply to processSyncPageRequest. That method turns the reply into a status, the
 * raw JSON text, a continue flag and a version, and returns the result of handlexDatadStatus.
 * Paging goes on while that result is true. A successful reply has a code of 200 and a body object
 * that holds the paging fields and the page totals.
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
 * 同步群列表
 */
public class IMGroupListSyncRequest extends IMSyncDataRequestBase {

	public IMGroupListSyncRequest(IMDataSyncListener listener, IMSyncVersion versioa) {
		super(listener, versioa, 100);
	}

	@Override
	public void start() {
	}

	private void sendQueryGroupListRequest() {
		PALog.d("IMBaseSyncDataRequest", "syncdata start sendQueryGroupListRequest...");
		// Read once, so all pages of the run are asked for against one version.
		String lastVersion = String.valueOf(getLocalVersion());
		boolean isEnd;
		// pageNo is shared base-class state, reset here so paging begins at page 1.
		pageNo = 1;
		do {
			PALog.w("IMBaseSyncDataRequest", "syncdata sendQueryGroupListRequest... 当前发起第" + pageNo + "页请求");
			SyncHttpManager httpManager = new SyncHttpManager();
			// Arguments go in this order: version, page number, page size, which differs from the
			// friends and member calls.
			HttpResponse response = httpManager.syncGroupList(lastVersion, pageNo, PAGE_SIZE);
			isEnd = processSyncPageRequest(response);
			PALog.d("IMBaseSyncDataRequest", "syncdata sendQueryGroupListRequest... 是否存在下一页: " + isEnd);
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
			// A code of 200 alone sets status 1, whether or not body is present.
			if (responeObj.optInt("code", -1) == 200) {
				updateDataStatus = 1;
				syncDataObj = responeObj.optJSONObject("body");
				if (syncDataObj != null) {
					isEnd = syncDataObj.optBoolean("isEnd", true);
					version = syncDataObj.optString("version", null);
					// Falls back to -1 when absent; each page overwrites the previous page's
					// totals.
					totalPage = syncDataObj.optInt("totalPage", -1);
					totalRecord = syncDataObj.optInt("totalRecord", -1);
					PALog.i("IMBaseSyncDataRequest", "syncdata " + getType() + "   names:" + syncDataObj.names().toString());
				}
			}

			// The full reply text goes to the base class as data, even when code is not 200.
			data = responeObj.toString();
		}

		return handlexDatadStatus(updateDataStatus, data, isEnd, version);
	}


}

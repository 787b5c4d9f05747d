/*
 * Pages through group member data. sendQueryGroupMemberRequest requests each page through
 * syncGroupMember. processSyncPageRequest reduces each reply to a status, the raw JSON text, a
 * continue flag and a version, and returns what handlexDatadStatus makes of them. A true result
 * fetches the next page. A successful reply has a top-level code of 200, and its body object
 * carries the paging fields and the totals.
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
 * 同步群成员数据
 */
public class IMGroupMemberSyncRequest extends IMSyncDataRequestBase {

	public IMGroupMemberSyncRequest(IMDataSyncListener listener, IMSyncVersion versioa) {
		super(listener, versioa, 180);
	}

	@Override
	public void start() {
	}

	private void sendQueryGroupMemberRequest() {
		PALog.d("IMBaseSyncDataRequest", "syncdata start sendQueryGroupMemberRequest...");
		// Captured once before paging, so later pages of the run reuse the same version.
		String lastVersion = String.valueOf(getLocalVersion());
		boolean isEnd;
		// Reset so each run starts at page 1, because pageNo lives in the base class.
		pageNo = 1;
		do {
			PALog.w("IMBaseSyncDataRequest", "syncdata sendQueryGroupMemberRequest... 当前发起第" + pageNo + "页请求");
			SyncHttpManager httpManager = new SyncHttpManager();
			// Arguments go in this order: page number, page size, version, unlike the group list
			// call, which puts the version first.
			HttpResponse response = httpManager.syncGroupMember(pageNo, PAGE_SIZE, lastVersion);
			isEnd = processSyncPageRequest(response);
			PALog.d("IMBaseSyncDataRequest", "syncdata sendQueryGroupMemberRequest... 是否存在下一页: " + isEnd);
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
			// Status is 1 whenever code is 200; a missing body leaves isEnd true and version null.
			if (responeObj.optInt("code", -1) == 200) {
				updateDataStatus = 1;
				syncDataObj = responeObj.optJSONObject("body");
				if (syncDataObj != null) {
					isEnd = syncDataObj.optBoolean("isEnd", true);
					version = syncDataObj.optString("version", null);
					// Each page overwrites these base-class counters, with -1 standing for an
					// absent field.
					totalPage = syncDataObj.optInt("totalPage", -1);
					totalRecord = syncDataObj.optInt("totalRecord", -1);
					PALog.i("IMBaseSyncDataRequest", "syncdata " + getType() + "   names:" + syncDataObj.names().toString());
				}
			}

			// The complete reply text is passed as data on success and failure alike; only a null
			// JSON object gives null data.
			data = responeObj.toString();
		}

		return handlexDatadStatus(updateDataStatus, data, isEnd, version);
	}


}

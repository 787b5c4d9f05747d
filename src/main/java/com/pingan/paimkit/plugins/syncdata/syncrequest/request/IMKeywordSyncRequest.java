/*
 * Parses one page of keyword sync data. processSyncPageRequest first logs the request behind the
 * reply. It then reads a reply whose code is 200 and whose body object holds the paging fields,
 * and updates the base-class totalPage and totalRecord counters. Finally it passes a status, the
 * raw JSON text, a continue flag and a version to handlexDatadStatus and returns that call's
 * result.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.request;

import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncListener;
import com.pingan.paimkit.plugins.syncdata.IMSyncVersion;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;

import org.json.JSONObject;

public class IMKeywordSyncRequest extends IMSyncDataRequestBase {

	public IMKeywordSyncRequest(IMDataSyncListener listener, IMSyncVersion versioa) {
		super(listener, versioa, 50);
	}

	@Override
	public void start() {
		PALog.d("IMBaseSyncDataRequest", "syncdata start KeywordSyncRequest...");
	}

	private boolean processSyncPageRequest(HttpResponse httpResponse) {
		// Any exception thrown while reading the request URL or parameter data is caught and
		// printed, so this log step cannot stop the parsing below.
		try {
			PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest (" + getType() + ")  request:" + httpResponse.getHttpRequest().getUrl() + " data:" + httpResponse.getHttpRequest().getParamData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest..(" + getType() + ") response: " + httpResponse);

		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		JSONObject responeObj = httpBasicMethod.getResponseJSONObject(httpResponse);

		boolean isEnd = true;
		String data = null;
		String version = null;
		int updateDataStatus = -1;
		JSONObject syncDataObj = null;

		if (null != responeObj) {
			// Code 200 sets status 1 even without a body; in that case isEnd stays true and
			// version null.
			if (responeObj.optInt("code", -1) == 200) {
				updateDataStatus = 1;
				syncDataObj = responeObj.optJSONObject("body");
				if (syncDataObj != null) {
					isEnd = syncDataObj.optBoolean("isEnd", true);
					version = syncDataObj.optString("version", null);
					// Missing counters become -1, and each parsed page replaces the earlier
					// values.
					totalPage = syncDataObj.optInt("totalPage", -1);
					totalRecord = syncDataObj.optInt("totalRecord", -1);
					PALog.i("IMBaseSyncDataRequest", "syncdata " + getType() + "   names:" + syncDataObj.names().toString());
				}
			}

			// The whole reply is handed on as data, whatever its code.
			data = responeObj.toString();
		}

		return handlexDatadStatus(updateDataStatus, data, isEnd, version);
	}


}

/*
 * Synchronises all group change info, with the paging loop placed directly in start. Each page
 * comes from synGroupAllChangeInfo and is parsed by processSyncPageRequest. That method reads a
 * code-200 reply, parses its body as a JSON object of its own, and hands a status, the raw JSON
 * text, a continue flag and a version to handlexDatadStatus. Paging continues while that call
 * returns true.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.request;

import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncListener;
import com.pingan.paimkit.plugins.syncdata.IMSyncVersion;
import com.pingan.paimkit.plugins.syncdata.syncrequest.IMSyncDataRequestBase;
import com.pingan.paimkit.plugins.syncdata.syncrequest.http.SyncHttpManager;

import org.json.JSONException;
import org.json.JSONObject;

public class IMSynGroupAllChangeInfoRequest extends IMSyncDataRequestBase {

	public IMSynGroupAllChangeInfoRequest(IMDataSyncListener listener, IMSyncVersion versioa) {
		super(listener, versioa, 50);
	}

	@Override
	public void start() {
		// Captured once, so every page in this run is requested with the same version.
		String lastVersion = String.valueOf(getLocalVersion());
		// Starts as true and is passed as the third request argument; the loop only runs again
		// after a true result, so that argument is true on every call.
		boolean isEnd = true;
		pageNo = 1;
		do {
			PALog.w("IMBaseSyncDataRequest", "syncdata sendQueryGroupAllChangeRequest... 当前发起第" + pageNo + "页请求");
			SyncHttpManager httpManager = new SyncHttpManager();
			HttpResponse response = httpManager.synGroupAllChangeInfo(lastVersion, pageNo, isEnd);
			isEnd = processSyncPageRequest(response);
			PALog.d("IMBaseSyncDataRequest", "syncdata sendQueryGroupAllChangeRequest... 是否存在下一页: " + isEnd);
			pageNo++;
		} while (isEnd);
	}

	private boolean processSyncPageRequest(HttpResponse httpResponse) {
		PALog.i("IMBaseSyncDataRequest", "syncdata processSyncPageRequest..(" + getType() + ") response: " + httpResponse);

		HttpBasicMethod httpBasicMethod = HttpBasicMethod.Factory.create();
		JSONObject responeObj = httpBasicMethod.getResponseJSONObject(httpResponse);

		boolean isEnd = true;
		String data = null;
		String version = null;
		int updateDataStatus = -1;
		JSONObject syncDataObj = null;

		if (null != responeObj) {
			if (responeObj.optInt("code", -1) == 200) {
				String dataString = null;
				try {
					// getString throws when body is missing; the exception is printed, dataString
					// stays null, and status remains -1 even though code was 200.
					dataString = responeObj.getString("body");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (dataString != null) {
					syncDataObj = null;
					try {
						// Body is parsed as a separate step; if parsing throws, the exception is
						// printed, and isEnd stays true, version null and status -1.
						syncDataObj = new JSONObject(dataString);
						isEnd = syncDataObj.optBoolean("isEnd", true);
						version = syncDataObj.optString("version", null);
						PALog.i("IMBaseSyncDataRequest", "syncdata " + getType() + "   names:" + syncDataObj.names().toString());
						// Status reaches 1 only after body parses, unlike the other sync types,
						// where a code of 200 alone is enough.
						updateDataStatus = 1;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			// The whole reply, not the parsed body, is passed on as data.
			data = responeObj.toString();
		}

		return handlexDatadStatus(updateDataStatus, data, isEnd, version);
	}

}

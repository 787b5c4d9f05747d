/*
 * Describes the sync_version table to the DB kit: one row per sync method key, holding that
 * method's client and server version numbers. The column map is built once in a static block and
 * shared by every instance.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.dao;

import android.net.Uri;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;

import java.util.HashMap;
import java.util.Map;

public class SyncVersionColumns extends DatabaseColumns {
	public static final String TABLE_NAME = "sync_version";// 表名

	public static final String SYNC_KEY = "sync_key";// 方法标记
	public static final String SYNC_CLIENT_VERSION = "sync_client_version";// 本地版本号
	public static final String SYNC_SERVER_VERSION = "sync_server_version";// 服务器版本号

	private static final Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>(3);

	static {
		mColumnMap.put(SYNC_KEY, new DBProperty(SYNC_KEY, 1, true));
		mColumnMap.put(SYNC_CLIENT_VERSION, new DBProperty(SYNC_CLIENT_VERSION, 1));
		mColumnMap.put(SYNC_SERVER_VERSION, new DBProperty(SYNC_SERVER_VERSION, 1));

	}

	@Override
	public String[] getFiedName() {
		// Names come out in HashMap order, which need not match the order of the put calls.
		return mColumnMap.keySet().toArray(new String[0]);
	}

	@Override
	public Map<String, DBProperty> getTableMap() {
		return mColumnMap;
	}

	@Override
	public Uri getTableContent() {
        // No content URI; the table is reached only by its name.
        return null;
    }

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}


}

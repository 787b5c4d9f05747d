/*
 * Cache of network responses in cmu_net_cache_data, built on CacheTableHelper. Each entry's data
 * text is run through StringUtils2.encode when stored and StringUtils2.decode when read. Creation
 * and expiry times are kept as decimal text and parsed back into long values. Every public call
 * closes its connection before returning, as in KeyValueStore.
 */
package app.cachedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.search.StringUtils2;
import app.http.CacheEntry;

/**
 * 一个简单的缓存数据存储器
 */
public class NetCacheStore extends CacheTableHelper {

	public NetCacheTable table;

	@Override
	public void onSetup(Object param) {
		super.onSetup(param);
		NetCacheTable table = new NetCacheTable((String) param);
		this.table = table;
		createTable(table);
	}


	public NetCacheStore(Context context) {
		super(CacheDbHelper.getInstance(context), null, null, null, null);
	}


	/**
	 * 移除记录
	 */
	public boolean deleteByKey(String key) {
		// Removes every row with this key and reports whether at least one went.
		int count = deleteWhere(NetCacheTable.COL_key + "=?", new String[] { key });
		closeDatabase();
		return count > 0;
	}


	/**
	 * 获得一个key的缓存数据
	 */
	public CacheEntry getCacheEntry(Context activity, String key) {
		CacheEntry value = null;
		Cursor cursor = null;
		try {
			cursor = queryWhere(NetCacheTable.COL_key + "=?", new String[] { key });
			if (cursor != null) {
				if (cursor.moveToNext()) {
					String data = cursor.getString(cursor.getColumnIndex(NetCacheTable.COL_VALUE));

					// The entry exists before the times are parsed. If a time column is null or
					// not a number, the exception is printed and this partly filled entry is
					// returned with its times unset.
					value = new CacheEntry(key, StringUtils2.decode(activity, data));

					String lastModified = cursor.getString(cursor.getColumnIndex(NetCacheTable.COL_LAST_MODIFIED));
					value.setCreateTime(Long.parseLong(lastModified));
					String expireTime = cursor.getString(cursor.getColumnIndex(NetCacheTable.COL_EXPIRES_TIME));
					value.setExpireTime(Long.parseLong(expireTime));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			closeCursor(cursor);
			closeDatabase();
		}
		return value;
	}


	/**
	 * 放入一个key,value
	 */
	public boolean putCacheEntry(Context activity, String key, CacheEntry entry) {
		String data = StringUtils2.encode(activity, entry.getData());
		long createTime = entry.getCreateTime();
		long expireTime = entry.getExpireTime();

		ContentValues cv = table.buildValues(key, data, createTime, expireTime);
		// Same update-then-insert order as KeyValueStore.putValue, so existing rows of the key are
		// overwritten instead of duplicated.
		long ret = update(cv, NetCacheTable.COL_key + "=?", new String[] { key });
		if (ret == 0)
			ret = insert(cv);
		closeDatabase();
		return ret > 0;
	}

	@Override
	public Uri getContentUri() {
		return table.getContentUri();
	}



	@Override
	public String getTableName() {
		return table.getTableName();
	}
}

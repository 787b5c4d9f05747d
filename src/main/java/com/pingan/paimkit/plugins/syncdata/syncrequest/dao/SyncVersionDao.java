/*
 * Reads and writes the per-method version rows of sync_version through the DBHelper-based BaseDao.
 * Reads look up a row by sync_key and return 0, or leave the IMSyncVersion unchanged, when no row
 * matches or the query throws. Writes either update-then-insert the client version or replace the
 * whole row from an IMSyncVersion. Column and table names come from the SyncVersionColumns made in
 * initColumn.
 */
package com.pingan.paimkit.plugins.syncdata.syncrequest.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.plugins.syncdata.IMSyncVersion;

public class SyncVersionDao extends BaseDao  {

	public SyncVersionDao(DBHelper dbHelper) {
		super(dbHelper);
	}

	/**
	 * Assigned only in initColumn; every method below dereferences it.
	 */
	private SyncVersionColumns mColumns;

	@Override
	public String[] getFieldNames() {
		return mColumns.getFiedName();
	}

	/**
	 * Despite its name it returns the client version column of the row for key 3, or 0 if that row
	 * is missing or the query fails.
	 */
	public long getContactServerVersion() {
		long version = 0L;
		Cursor cursor = null;
		try {
			// key 3 is the roster sync method
			cursor = queryWhere(SyncVersionColumns.SYNC_KEY + " = ?",
					new String[] { String.valueOf(3) });
			if (cursor != null) {
				if (cursor.moveToNext()) {
					version = mColumns.getLong(cursor, SyncVersionColumns.SYNC_CLIENT_VERSION);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			PALog.e("SyncVersionDao", "getContactServerVersion异常" + e.getMessage());
		} finally {
			close(cursor);
		}
		return version;
	}


	/**
	 * Same lookup as above for any method key; only the first matching row is read.
	 */
	public long getLocalVersion(int methodType) {
		long version = 0L;
		Cursor cursor = null;
		try {
			cursor = queryWhere(SyncVersionColumns.SYNC_KEY + " = ?", new String[] {String.valueOf(methodType) });
			if (cursor != null) {
				if (cursor.moveToNext()) {
					version = mColumns.getLong(cursor, SyncVersionColumns.SYNC_CLIENT_VERSION);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			PALog.e("SyncVersionDao", "getContactServerVersion异常" + e.getMessage());
		} finally {
			close(cursor);
		}
		return version;
	}


	/**
	 * Passes the server value first and the client value second to initValue; with no matching row
	 * the object keeps its current values.
	 */
	public void getSyncVersion(IMSyncVersion syncVersion) {
		if (syncVersion == null){
			return;
		}
		Cursor cursor = null;
		try {
			cursor = queryWhere(SyncVersionColumns.SYNC_KEY + " = ?", new String[] {String.valueOf(syncVersion.getKey()) });
			if (cursor != null) {
				if (cursor.moveToNext()) {
					syncVersion.initValue(mColumns.getLong(cursor, SyncVersionColumns.SYNC_SERVER_VERSION),
							mColumns.getLong(cursor, SyncVersionColumns.SYNC_CLIENT_VERSION));
				}
			}
		} catch (Exception e) {
			PALog.e("SyncVersionDao", "getSyncVersion异常" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}


	@Override
	public Uri getTableContent() {
		return mColumns.getTableContent();

	}

	@Override
	public String getTableName() {
		return mColumns.getTableName();
	}

	@Override
	public void initColumn() {
		mColumns = new SyncVersionColumns();
	}

	/**
	 * Updates the client version of the row with this key; when no row was updated it inserts one
	 * holding only the key and client version. Returns true when the update touched rows or the
	 * insert returned a positive row id.
	 */
	public boolean updateClientVersion(String key, String clientVersion) {
		ContentValues values = new ContentValues();
		values.put(SyncVersionColumns.SYNC_CLIENT_VERSION, clientVersion);
		boolean result = false;

		long tmp = update(values, SyncVersionColumns.SYNC_KEY + " = ?", new String[] { key });
		if (tmp == 0) {
			values.put(SyncVersionColumns.SYNC_KEY, key);
			tmp = insert(values);
		}
		if (tmp > 0) {
			result = true;
		}
		return result;
	}


	/**
	 * replace() writes all three columns, so an existing row for the key is overwritten; any
	 * result of 0 or more counts as success.
	 */
	public boolean updateSyncVersion(IMSyncVersion syncVersion) {
		if (syncVersion == null){
			return false;
		}
		ContentValues values = new ContentValues();

		values.put(SyncVersionColumns.SYNC_KEY, syncVersion.getKey());
		values.put(SyncVersionColumns.SYNC_CLIENT_VERSION, syncVersion.getValue());
		values.put(SyncVersionColumns.SYNC_SERVER_VERSION, syncVersion.getServerValue());
		boolean result = false;
		long tmp = replace(values);
		if (tmp >= 0) {
			result = true;
		}
		return result;
	}
}

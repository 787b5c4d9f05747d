/*
 * Keeps backup rows in a cache database table described by TdBackupTable: saved JSON, report id,
 * user id, retry count and save time. The three synchronized writers each take a writable database
 * if none is held and poll every 10 ms until no lock is reported. They then work through the
 * inherited query, insert, update and delete helpers and close the database. saveBackup upserts by
 * report id, deleteByReportId removes rows by report id, and getBackup reads back the first row.
 */
package app.track.talkingdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zalberex.fibp.track.data.bean.TalkingDataBackupBean;

import app.search.StringUtils2;
import app.cachedb.CacheDbHelper;
import app.cachedb.CacheTableHelper;

public class TdBackupDao extends CacheTableHelper {

	public static TdBackupDao instance;

	public TdBackupTable backupTable;
	public String tag = "TalkingDataBackUpDao";


	public TdBackupDao(Context context) {
		super(CacheDbHelper.getInstance(context), null, null, null, null);
	}


	/**
	 * Lazily builds one shared DAO; the context only matters on the first call and is ignored
	 * afterwards.
	 */
	public static TdBackupDao getInstance(Context context) {
		if (instance == null) {
			synchronized (TdBackupDao.class) {
				if (instance == null) {
					instance = new TdBackupDao(context);
				}
			}
		}
		return instance;
	}
	

	public synchronized boolean deleteByReportId(String reportId)
	{
		if (database == null) {
			database = getWritableDb();
		}
		// An interrupt or other failure while waiting is printed, and the method carries on to the
		// query.
		try {
			while (database.isDbLockedByOtherThreads() || database.isDbLockedByCurrentThread()) {
				Thread.sleep(10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Cursor c = query();
		// Returns false only when no cursor comes back; a scan that finds no match still returns
		// true.
		if (c == null) {
			closeDatabase();
			return false;
		}

		// 将缓存中相同reportID的数据删除
		while (c.moveToNext()) {
			String report = c.getString(c.getColumnIndex(TdBackupTable.COLUMN_REPORT_ID));
			// A null reportId throws NullPointerException here once a row passes the isEmpty
			// check. A match only triggers the delete, and its selection covers every row with
			// that report id, so the loop stops after one delete.
			if (!StringUtils2.isEmpty(report) && reportId.equals(report)) {
				String selection = TdBackupTable.COLUMN_REPORT_ID + "=?";
				String[] selectionArgs = new String[] { reportId };
				deleteWhere(selection, selectionArgs);
				break;
			}

		}
		closeCursor(c);
		closeDatabase();
		return true;
	}

	// Reads the first stored backup row, or returns an empty bean
	public TalkingDataBackupBean getBackup() {
		TalkingDataBackupBean bean = new TalkingDataBackupBean();
		Cursor c = null;
		try {
			c = query();
			if (c != null) {
				// Only the first row is read. With no rows, or after any caught exception, the
				// bean is returned with whatever was set so far.
				if (c.moveToNext()) {
					bean.setSaveJson(c.getString(c.getColumnIndex(backupTable.COLUMN_SAVE_JSON)));
					bean.setReportId(c.getString(c.getColumnIndex(backupTable.COLUMN_REPORT_ID)));
					bean.setUserId(c.getString(c.getColumnIndex(TdBackupTable.COLUMN_SAVE_USER_ID)));
					bean.setRetryTimes(c.getString(c.getColumnIndex(TdBackupTable.COLUMN_SAVE_RETRY_TIMES)));
					bean.setSaveTime((c.getString(c.getColumnIndex(TdBackupTable.COLUMN_SAVE_TIME))));
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(c);
			closeDatabase();
		}

		return bean;
	}

	public synchronized boolean insertBackup(String saveJson, String reportId, String userId, String retryTimes, String saveTime) {
		if (database == null) {
			database = getWritableDb();
		}
		try {
			while (database.isDbLockedByOtherThreads() || database.isDbLockedByCurrentThread()) {
				Thread.sleep(10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		long id = insert(backupTable.buildContentValues(saveJson, reportId, userId, retryTimes, saveTime));
		closeDatabase();
		return (id > 0);
	}

	// Updates the row with the same reportId, inserting it when none was updated
	public synchronized boolean saveBackup(String saveJson, String reportId, String userId, String retryTimes, String saveTime) {
		if (database == null) {
			database = getWritableDb();
		}
		try {
			while (database.isDbLockedByOtherThreads() || database.isDbLockedByCurrentThread()) {
				Thread.sleep(10);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ContentValues contentValues = backupTable.buildContentValues(saveJson, reportId, userId, retryTimes, saveTime);
		// A result of 0 from update is taken as no matching row and leads to an insert with the
		// same values. A positive result from either call makes the method return true.
		long id = update(contentValues, TdBackupTable.COLUMN_REPORT_ID + "=?", new String[] { reportId });
		if (id == 0) {
			id = insert(contentValues);
		}

		closeDatabase();
		return (id > 0);
	}

	@Override
	public Uri getContentUri() {
		return backupTable.getContentUri();
	}

	@Override
	public String getTableName() {
		return backupTable.getTableName();
	}

	@Override
	public void onSetup(Object dbName) {
		// backupTable is created here, so getContentUri, getTableName and the writers that use
		// backupTable need onSetup to have run first.
		super.onSetup(dbName);
		backupTable = new TdBackupTable((String) dbName);
		createTable(backupTable);
	}

}

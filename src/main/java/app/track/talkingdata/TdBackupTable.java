/*
 * Describes the backup table backup_cmu_td. It keeps five named columns in a shared static map,
 * offers a builder that fills all five from its arguments, and reports no content URI.
 */
package app.track.talkingdata;

import android.content.ContentValues;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import app.cachedb.ColumnDefinition;
import app.cachedb.TableSchema;

public class TdBackupTable extends TableSchema {

	/**
	 * Static and shared by every instance, and getColumns hands out this same mutable map; as a
	 * HashMap, it does not iterate in put order.
	 */
	public static final Map<String, ColumnDefinition> COLUMNS = new HashMap<String, ColumnDefinition>();
	public static final String COLUMN_SAVE_JSON = "saveJson";
	public static final String COLUMN_REPORT_ID = "reportId";
	public static final String COLUMN_SAVE_USER_ID = "userId";
	public static final String COLUMN_SAVE_RETRY_TIMES = "retryTimes";
	public static final String COLUMN_SAVE_TIME = "saveTime";

	public String dbName;

	static {

		COLUMNS.put(COLUMN_SAVE_JSON, new ColumnDefinition(COLUMN_SAVE_JSON, 3));
		COLUMNS.put(COLUMN_REPORT_ID, new ColumnDefinition(COLUMN_REPORT_ID, 3));
		COLUMNS.put(COLUMN_SAVE_USER_ID, new ColumnDefinition(COLUMN_SAVE_USER_ID, 3));
		COLUMNS.put(COLUMN_SAVE_RETRY_TIMES, new ColumnDefinition(COLUMN_SAVE_RETRY_TIMES, 3));
		COLUMNS.put(COLUMN_SAVE_TIME, new ColumnDefinition(COLUMN_SAVE_TIME, 3));
	}

	public TdBackupTable(String dbName) {
		this.dbName = dbName;
	}

	@Override
	public Map<String, ColumnDefinition> getColumns() {
		return COLUMNS;
	}

	/**
	 * Null arguments are stored as null values; the retryCount parameter fills the retryTimes
	 * column.
	 */
	public ContentValues buildContentValues(String saveJson, String reportId, String userId, String retryCount, String saveTime) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(COLUMN_SAVE_JSON, saveJson);
		initialValues.put(COLUMN_REPORT_ID, reportId);
		initialValues.put(COLUMN_SAVE_USER_ID, userId);
		initialValues.put(COLUMN_SAVE_RETRY_TIMES, retryCount);
		initialValues.put(COLUMN_SAVE_TIME, saveTime);
		return initialValues;
	}

	/**
	 * Returns null, and TdBackupDao.getContentUri passes this on unchanged.
	 */
	public Uri getContentUri() {
		return null;
	}

	@Override
	public String getTableName() {
		return "backup_cmu_td";
	}
}

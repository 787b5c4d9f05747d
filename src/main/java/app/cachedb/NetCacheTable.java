/*
 * Schema of the cmu_net_cache_data table: an autoincrement _ID and four TEXT columns holding the
 * key, encoded data, creation time and expiry time. Both times are stored as decimal strings built
 * from long values.
 */
package app.cachedb;

import android.content.ContentValues;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class NetCacheTable extends TableSchema {

	public String userId;
	public static final String COL_key = "key";
	public static final String COL_VALUE = "value";
	public static final String COL_LAST_MODIFIED = "last_modified";
	public static final String COL_EXPIRES_TIME = "expires_time";


	public NetCacheTable(String userId) {
		this.userId = userId;

	}

	/**
	 * Shared by all instances; the userId field does not change the columns.
	 */
	public static final Map<String, ColumnDefinition> columns = new HashMap<String, ColumnDefinition>();

	static {
		columns.put(_ID, new ColumnDefinition(_ID, ColumnDefinition.INTEGER, true, true));
		columns.put(COL_key, new ColumnDefinition(COL_key, ColumnDefinition.TEXT));
		columns.put(COL_VALUE, new ColumnDefinition(COL_VALUE, ColumnDefinition.TEXT));
		columns.put(COL_LAST_MODIFIED, new ColumnDefinition(COL_LAST_MODIFIED, ColumnDefinition.TEXT));
		columns.put(COL_EXPIRES_TIME, new ColumnDefinition(COL_EXPIRES_TIME, ColumnDefinition.TEXT));
	}

	public Map<String, ColumnDefinition> getColumns() {
		return columns;
	}

	public Uri getContentUri() {
		return null;
	}

	public ContentValues buildValues(String key, String value, long lm, long et) {
		ContentValues cv = new ContentValues();
		cv.put(COL_key, key);
		cv.put(COL_VALUE, value);
		// Example: lm 12345 is stored as the text "12345", which NetCacheStore reads back with
		// Long.parseLong.
		cv.put(COL_LAST_MODIFIED, "" + lm);
		cv.put(COL_EXPIRES_TIME, "" + et);
		return cv;
	}

	@Override
	public String getTableName() {
		return "cmu_net_cache_data";
	}
}

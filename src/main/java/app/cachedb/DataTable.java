/*
 * Schema of the cmu_data key/value table: an autoincrement _ID plus text columns key and
 * new_value. It also builds the row values that KeyValueStore writes. The value column is
 * new_value, the column that CacheDbHelper.onUpgrade adds and fills from the older value column.
 */
package app.cachedb;

import android.content.ContentValues;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class DataTable extends TableSchema {

	public String userId;
	public static final String COL_KEY = "key";
	public static final String COL_VALUE = "new_value";

	public DataTable(String userId) {
		this.userId = userId;
	}

	/**
	 * Static and shared by every instance. The userId given to the constructor does not change
	 * which columns are created.
	 */
	public static final Map<String, ColumnDefinition> columns = new HashMap<String, ColumnDefinition>();

	static {
		columns.put(_ID, new ColumnDefinition(_ID, ColumnDefinition.INTEGER, true, true));
		columns.put(COL_KEY, new ColumnDefinition("key", ColumnDefinition.TEXT));
		columns.put(COL_VALUE, new ColumnDefinition("new_value", ColumnDefinition.TEXT));
	}

	public Map<String, ColumnDefinition> getColumns() {
		return columns;
	}

	public Uri getContentUri() {
		return null;
	}

	/**
	 * Null key or value is stored as SQL NULL in its column.
	 */
	public ContentValues buildValues(String key, String value) {
		ContentValues cv = new ContentValues();
		cv.put(COL_KEY, key);
		cv.put(COL_VALUE, value);
		return cv;
	}

	@Override
	public String getTableName() {
		return "cmu_data";
	}
}

/*
 * Base for table descriptions. Subclasses supply a table name, a content URI and a map from column
 * name to DBProperty, and getTableCreateor turns these into the CREATE TABLE statement that
 * DBHelper runs on creation. The typed getters read one named column from the cursor's current
 * row.
 */
package com.pingan.paimkit.core.dbkit;

import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Map;

/**
 * 数据库表描述类
 */
public abstract class DatabaseColumns implements BaseColumns {

	public static final String TAG = DatabaseColumns.class.getSimpleName();

	public static final String AUTHORITY = "com.pingan.core.im.db";

	/**
	 * Columns appear in the map's iteration order. For example, table t with one entry _id gives
	 * "CREATE TABLE t( _id INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL )", and an empty map gives
	 * "CREATE TABLE t( )".
	 */
	private static final String getTableCreator(String tbName, Map<String, DBProperty> map) {
		String[] mapKey = map.keySet().toArray(new String[0]);
		int counts = mapKey.length;
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ");
		sb.append(tbName).append("( ");
        DBProperty dbProperty = null;
		for (int i = 0; i < counts; i++) {
			dbProperty = map.get(mapKey[i]);
			sb.append(mapKey[i]).append(" ").append(dbProperty.getValue());
			// Adds a comma after every column except the last.
			if (i < counts - 1)
				sb.append(",");
		}
		sb.append(")");

		return sb.toString();
	}


	/**
	 * As with the other getters, the cursor must already be on a row, and a column name missing
	 * from the result throws IllegalArgumentException.
	 */
	public byte[] getBlob(Cursor cursor, String columName) {
		return cursor.getBlob(cursor.getColumnIndexOrThrow(columName));
	}

	public double getDouble(Cursor cursor, String columName) {
		return cursor.getDouble(cursor.getColumnIndexOrThrow(columName));
	}

	public float getFloat(Cursor cursor, String columName) {
		return cursor.getFloat(cursor.getColumnIndexOrThrow(columName));
	}

	public abstract String[] getFiedName();

	public int getInt(Cursor cursor, String columName) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(columName));
	}

	public long getLong(Cursor cursor, String columName) {
		return cursor.getLong(cursor.getColumnIndexOrThrow(columName));
	}

	public short getShort(Cursor cursor, String columName) {
		return cursor.getShort(cursor.getColumnIndexOrThrow(columName));
	}

	public String getString(Cursor cursor, String columName) {
		return cursor.getString(cursor.getColumnIndexOrThrow(columName));
	}

	/**
	 * Also logs the statement at debug level on every call.
	 */
	public String getTableCreateor() {
		String str = getTableCreator(getTableName(), getTableMap());
		DBLog.d(TAG,str);
		return str;
	}
	public abstract String getTableName();

	public abstract Uri getTableContent();

	public abstract Map<String, DBProperty> getTableMap();


	public boolean isNull(Cursor cursor, String columName) {
		return cursor.isNull(cursor.getColumnIndexOrThrow(columName));
	}

}

/*
 * Wraps SQLiteOpenHelper around a single table. The constructor records the table's schema,
 * onCreate builds that table and each child's by reflection, and the row methods turn HashMaps
 * into ContentValues and then fire the change listeners. onUpgrade only reruns onCreate, so a
 * version bump adds missing tables but never alters or drops existing ones. Transactions go
 * straight to the writable database, so callers must pair begin, setTransactionSuccessful and end
 * themselves.
 */
package com.pingan.core.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.pingan.core.im.log.PALog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * One table of an IM SDK database. The tables of one database file are listed as the helper
 * classes in childrenClasses, each naming its table in static TABLE_NAME, FIELD_NAMES and
 * FIELD_TYPES; whichever opens the file first creates them all. Rows are HashMaps of column to
 * value; listeners hear of every change made with notify set.
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {
	private static final String TAG = BaseDbHelper.class.getSimpleName();

	/**
	 * Helper classes whose public static schema fields onCreate reads; may be null.
	 */
	private final Set<Class<?>> mChildrenClasses;
	private final String mTableName;
	private final String[] mFieldNames;
	private final String[] mFieldTypes;
	/**
	 * Copy-on-write, so listeners can be added or removed while notifyDBChange is iterating
	 * without a ConcurrentModificationException.
	 */
	private final Set<OnDbEventListener> mListeners = new CopyOnWriteArraySet<OnDbEventListener>();

	/** Hears that a helper's table (the second argument) changed. */
	public interface OnDbEventListener {
		void onDatabaseChange(BaseDbHelper dbHelper, String table);
	}

	public BaseDbHelper(Context context, String databaseName, int version, Set<Class<?>> childrenClasses,
			String tableName, String[] fieldNames, String[] fieldTypes) {
		super(context, databaseName, null, version);
		mChildrenClasses = childrenClasses;
		mTableName = tableName;
		mFieldNames = fieldNames;
		mFieldTypes = fieldTypes;
	}

	public String getTableName() {
		return mTableName;
	}

	/**
	 * Puts an autoincrement _id first; a missing or short types array falls back to TEXT. E.g.
	 * table t, names {a, b}, types {INTEGER} gives CREATE TABLE IF NOT EXISTS t (_id INTEGER
	 * PRIMARY KEY AUTOINCREMENT, a INTEGER, b TEXT).
	 */
	private static String createSql(String table, String[] names, String[] types) {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (")
				.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (int i = 0; names != null && i < names.length; i++) {
			sb.append(", ").append(names[i]).append(' ').append(types != null && i < types.length ? types[i] : "TEXT");
		}
		return sb.append(')').toString();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets this table and a child that names the same table both run without
		// error.
		if (mTableName != null) {
			db.execSQL(createSql(mTableName, mFieldNames, mFieldTypes));
		}
		if (mChildrenClasses == null) {
			return;
		}
		for (Class<?> child : mChildrenClasses) {
			try {
				// getField finds only public fields. A child that lacks one of the three fields,
				// or has a non-static one (get(null) throws), is logged and skipped, and the
				// remaining tables are still created.
				Field table = child.getField("TABLE_NAME");
				Field names = child.getField("FIELD_NAMES");
				Field types = child.getField("FIELD_TYPES");
				db.execSQL(createSql((String) table.get(null), (String[]) names.get(null), (String[]) types.get(null)));
			} catch (Exception e) {
				PALog.e(TAG, "create table of " + child.getSimpleName() + " failed: " + e);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Since CREATE uses IF NOT EXISTS, existing tables keep their rows and columns, and new
		// columns on an existing table are not added.
		onCreate(db);
	}

	public Cursor query(String sql, String[] selectionArgs) {
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}

	/**
	 * Picks the matching ContentValues type for each value. Float is widened to double, and any
	 * other type, such as String or Short, is stored through toString.
	 */
	private static ContentValues toValues(HashMap<String, Object> map) {
		ContentValues values = new ContentValues();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object v = entry.getValue();
			if (v == null) {
				values.putNull(entry.getKey());
			} else if (v instanceof Integer) {
				values.put(entry.getKey(), (Integer) v);
			} else if (v instanceof Long) {
				values.put(entry.getKey(), (Long) v);
			} else if (v instanceof Boolean) {
				values.put(entry.getKey(), (Boolean) v);
			} else if (v instanceof byte[]) {
				values.put(entry.getKey(), (byte[]) v);
			} else if (v instanceof Double || v instanceof Float) {
				values.put(entry.getKey(), ((Number) v).doubleValue());
			} else {
				values.put(entry.getKey(), v.toString());
			}
		}
		return values;
	}

	public long insert(HashMap<String, Object> map) {
		return insert(map, true);
	}

	/** Inserts the row; its row id, or -1 when it fails. */
	public long insert(HashMap<String, Object> map, boolean isNotifyDBChange) {
		long id = getWritableDatabase().insert(mTableName, null, toValues(map));
		// SQLiteDatabase.insert returns -1 on failure, so listeners hear only of a row that was
		// really inserted.
		if (id > 0 && isNotifyDBChange) {
			notifyDBChange();
		}
		return id;
	}

	public int update(HashMap<String, Object> map, String[] keyFields) {
		return update(map, true, keyFields);
	}

	/** Updates the rows whose keyFields equal the map's values for them; how many changed. */
	public int update(HashMap<String, Object> map, boolean isNotifyDBChange, String[] keyFields) {
		StringBuilder where = new StringBuilder();
		String[] args = new String[keyFields.length];
		for (int i = 0; i < keyFields.length; i++) {
			if (i > 0) {
				where.append(" AND ");
			}
			where.append(keyFields[i]).append(" = ?");
			// Key values are bound as strings: map {id: 5, name: x} with keyFields {id} gives "id
			// = ?" with {"5"}. A key absent from the map binds the text "null", not SQL NULL. Key
			// columns are also written back unchanged.
			args[i] = String.valueOf(map.get(keyFields[i]));
		}
		int count = getWritableDatabase().update(mTableName, toValues(map), where.toString(), args);
		if (count > 0 && isNotifyDBChange) {
			notifyDBChange();
		}
		return count;
	}

	/** Deletes the rows whose column equals value; whether any was deleted. */
	public boolean delete(String column, String value, boolean isNotifyDBChange) {
		int count = getWritableDatabase().delete(mTableName, column + " = ?", new String[] {value});
		if (count > 0 && isNotifyDBChange) {
			notifyDBChange();
		}
		return count > 0;
	}

	/**
	 * Unlike the other writers, this one never notifies listeners.
	 */
	public int delete(String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(mTableName, whereClause, whereArgs);
	}

	/** Deletes every row of the table; how many there were. */
	public int clear() {
		// A where clause of "1" makes SQLite report the deleted row count. Listeners are not
		// notified.
		return getWritableDatabase().delete(mTableName, "1", null);
	}

	public void beginTransaction() {
		getWritableDatabase().beginTransaction();
	}

	public void setTransactionSuccessful() {
		getWritableDatabase().setTransactionSuccessful();
	}

	public void endTransaction() {
		getWritableDatabase().endTransaction();
	}

	public void addDbEventListener(OnDbEventListener listener) {
		if (listener != null) {
			mListeners.add(listener);
		}
	}

	public void removeDbEventListener(OnDbEventListener listener) {
		mListeners.remove(listener);
	}

	/**
	 * Listeners run on whichever thread made the change.
	 */
	public void notifyDBChange() {
		for (OnDbEventListener listener : mListeners) {
			listener.onDatabaseChange(this, mTableName);
		}
	}
}

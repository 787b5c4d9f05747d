/*
 * Wraps one SQLite database behind a shared open counter and a set of checked helpers. Callers get
 * a handle from getReadableDatabase or getWritableDatabase, each of which raises the counter. They
 * pass that handle to the helper methods and then call close, which closes the underlying database
 * only when the count returns to zero. Write helpers reject a null or read-only handle, while read
 * and transaction-end helpers reject only null. On first creation the tables described by the
 * subclass's column classes are created, and updateAllMessageState resets pending states across
 * all message tables inside one transaction.
 */
package com.pingan.paimkit.core.dbkit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteTransactionListener;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库帮助类
 */
public abstract class DBHelper extends SQLiteOpenHelper {

	private static final String TAG = DBHelper.class.getSimpleName();
	
	/**
	 * Number of get*Database calls not yet matched by close. Readable and writable requests share
	 * this counter, so every get must be paired with exactly one close.
	 */
	private AtomicInteger mOpenCounter=new AtomicInteger();
	
	/**
	 * Guards the counter together with the matching super open or close, so a count change and its
	 * open or close happen as one step.
	 */
	private Object mOpenCounterLock=new Object();

	public DBHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Like the other write helpers, this fails fast with IllegalStateException on a null or
	 * read-only handle before touching the database.
	 */
	public void ExecSQL(SQLiteDatabase db,String sql) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		if (db.isReadOnly()) {

			throw new IllegalStateException(" db object is  read only");

		}
		db.execSQL(sql);
	}

	public void beginTransaction(SQLiteDatabase db) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		if (db.isReadOnly()) {

			throw new IllegalStateException(" db object is  read only");

		}
		db.beginTransaction();
	}

	public void beginTransactionWithListenerNonExclusive(SQLiteDatabase db, SQLiteTransactionListener transactionListener) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		if (db.isReadOnly()) {

			throw new IllegalStateException(" db object is  read only");

		}
		db.beginTransactionWithListenerNonExclusive(transactionListener);
	}

	/**
	 * Deletes every row by passing a null where clause and returns the number of rows removed; the
	 * table itself stays in place.
	 */
	public int clearTable(SQLiteDatabase db,String tableName) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		if (db.isReadOnly()) {

			throw new IllegalStateException(" db object is  read only");

		}
		return db.delete(tableName, null, null);
	}

	@Override
	public void close() {
		// The decrement shares the lock with the get methods, so a concurrent open cannot slip in
		// between the count reaching zero and super.close.
		synchronized (mOpenCounterLock) {
			// 只有最后一个使用者关闭时才真正关闭数据库
			if (mOpenCounter.decrementAndGet()==0) {
				super.close();
			}
		}

	}

	/**
	 * Same as close, so it only decrements the counter unless this caller is the last user.
	 */
	public void closeDataBase() {
		close();
	}

	public int delete(SQLiteDatabase db,String tableName, int id) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		if (db.isReadOnly()) {

			throw new IllegalStateException(" db object is  read only");

		}
		// Matches on the _id column from BaseColumns; for example, id 7 deletes rows where _id
		// equals the bound string "7".
		return db.delete(tableName, "_id=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Unlike the write helpers, this rejects only a null handle.
	 */
	public void endTransaction(SQLiteDatabase db) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		db.endTransaction();
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		synchronized (mOpenCounterLock) {
			// The count is raised before opening, so it stays raised even if the open throws.
			mOpenCounter.incrementAndGet();
			return super.getReadableDatabase();
		}
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		synchronized (mOpenCounterLock) {
			mOpenCounter.incrementAndGet();
			return super.getWritableDatabase();
		}
	}

	/**
	 * Subclasses return the table description classes here. Each one needs a no-argument
	 * constructor, because operateTable creates them reflectively.
	 */
	public abstract Class<DatabaseColumns>[] getDatabaseColumnSubClasses();

	public boolean inTransaction(SQLiteDatabase db) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		return db.inTransaction();
	}

	public long insert(SQLiteDatabase db,String tableName, String nullColumnHack, ContentValues values) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		if (db.isReadOnly()) {

			throw new IllegalStateException(" db object is  read only");

		}
		return db.insert(tableName, nullColumnHack, values);
	}

	/**
	 * Counts sqlite_master rows of type table with exactly this name. Any query error is printed
	 * and reported as false, the same result as a missing table.
	 */
	public boolean isTableExists(SQLiteDatabase db,String table) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		boolean bool = false;
		Cursor cursor = null;
		try {
			String str = "select count(*) as 'count' from sqlite_master where type ='table' and name = ?";
			cursor = db.rawQuery(str, new String[] { table });
			if (cursor != null && cursor.moveToNext()) {
				int i = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
				bool = i > 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return bool;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Passing an empty sql string makes operateTable run each column class's CREATE TABLE
		// statement.
		operateTable(db, "");
	}

	/**
	 * Upgrades do nothing, so a version bump leaves existing tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * With null or empty sql, runs each class's generated CREATE TABLE; otherwise runs sql with
	 * the table name appended, for example "DROP TABLE IF EXISTS " plus "t1". Each class is
	 * handled on its own: an instantiation or SQL error is printed and the loop moves on to the
	 * next class.
	 */
	public void operateTable(SQLiteDatabase db, String sql) {
		for (Class<DatabaseColumns> columnClass : getDatabaseColumnSubClasses()) {
			try {
				DatabaseColumns databaseColumns = columnClass.newInstance();
				if ("".equals(sql) || sql == null)
					db.execSQL(databaseColumns.getTableCreateor());
				else
					db.execSQL(sql + databaseColumns.getTableName());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public Cursor query(SQLiteDatabase db,String table, String[] columns, String selection, String[] selectionArgs) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		return db.query(table, columns, selection, selectionArgs, null, null, null);
	}

	/**
	 * Returns a plain cursor for select * on the table. The selection is appended verbatim after
	 * where, and its ? placeholders are bound from selectionArgs; an empty selection selects every
	 * row. The caller must close the cursor.
	 */
	public Cursor queryToHashMap(SQLiteDatabase db,String table, String selection, String[] selectionArgs) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		StringBuilder sqlBuilder = new StringBuilder();
		sqlBuilder.append("select * from ");
		sqlBuilder.append(table);
		if (!TextUtils.isEmpty(selection))
			sqlBuilder.append(" where ").append(selection);

		return db.rawQuery(sqlBuilder.toString(), selectionArgs);
	}

	public Cursor rawQuery(SQLiteDatabase db,String sql, String[] selectionArgs) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		return db.rawQuery(sql, selectionArgs);
	}

	public long replace(SQLiteDatabase db,String table, String nullColumnHack, ContentValues values) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		if (db.isReadOnly()) {

			throw new IllegalStateException(" db object is  read only");

		}
		// Inserts the row or, on a conflict with a unique or primary key, replaces the old row
		// with this one. Returns the new row id, or -1 on failure.
		return db.replace(table, nullColumnHack, values);
	}

	public void setTransactionSuccessful(SQLiteDatabase db) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		db.setTransactionSuccessful();
	}

	public int update(SQLiteDatabase db,String table, ContentValues values, String selection, String[] selectionArgs) {
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		if (db.isReadOnly()) {

			throw new IllegalStateException(" db object is  read only");

		}
		return db.update(table, values, selection, selectionArgs);
	}

	public int delete(SQLiteDatabase db,String table,String selection,String[] selectionArgs){
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		if (db.isReadOnly()) {

			throw new IllegalStateException(" db object is  read only");

		}
		return db.delete(table, selection, selectionArgs);
	}
	/**
	 * Builds the where clause from the listed columns and takes each bound value from values
	 * itself. For example, col {"a","b"} with values a="1", b="2" gives "a=? and b=?" with args
	 * {"1","2"}, so rows are matched on these values and also rewritten with them. Each listed
	 * column's value must be stored as a String or the cast throws ClassCastException.
	 */
	public int update(SQLiteDatabase db,String table, ContentValues values,String... col) {
		// With no columns nothing is updated and 0 is returned, before the handle is even checked.
		if(col==null||col.length<=0)return 0;
		if (db == null) {

			throw new IllegalStateException("not db object: " + this);

		}
		if (db.isReadOnly()) {

			throw new IllegalStateException(" db object is  read only");

		}
		// 以给定列在 values 中的值作为 where 条件
		String[] whereArgs = new String[col.length];
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(col[0]).append("=?");
		whereArgs[0] = (String)values.get(col[0]);
		int length = col.length;
		for (int k = 1; k < length; k++) {
			stringBuilder.append(" and ").append(col[k]).append("=?");
			whereArgs[k] = (String)values.get(col[k]);
		}
		return db.update(table, values, stringBuilder.toString(), whereArgs);
	}
	
	/**
	 * 更新所有消息的消息状态
	 */
	public void updateAllMessageState(){
		SQLiteDatabase db = null;
		Cursor msgTables = null;
		try {
			// Taken through the counted getter, so the close in finally balances it.
			db = getReadableDatabase();
			// Collects every table whose name matches the pattern msg_%, passed as a bound LIKE
			// argument.
			msgTables = db.rawQuery( "SELECT name FROM sqlite_master WHERE type='table' AND name LIKE ?", new String[] { "msg_%" });
			
			// One transaction covers all tables, so an exception in any update skips
			// setTransactionSuccessful and every table's changes are rolled back.
			db.beginTransaction();
			
			while(msgTables.moveToNext()){
				
				String tableName= msgTables.getString(0);
				
				//这部分消息重新上传
				ContentValues valueUploadDefault= new ContentValues();
				valueUploadDefault.put("isUpLoad", Integer.valueOf(-1));
				// Rows with isUpLoad 2 are set to -1.
				db.update(tableName, valueUploadDefault, "isUpLoad = ?", new String[]{String.valueOf(2)});
				
				//发送中状态改为失败
				ContentValues valueFailed= new ContentValues();
				valueFailed.put("msgState", Integer.valueOf(-1));
				// Rows with msgState 0 are set to -1.
				db.update(tableName, valueFailed, "msgState = ?", new String[]{String.valueOf(0)});
				
			}
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Cleanup runs in this order: close the cursor, end the transaction (committing or
			// rolling back), then close to release this method's counter slot.
			if (msgTables != null) {
				msgTables.close();
			}
			if (db != null) {
				db.endTransaction();
			}
			close();
		}
		
	}
	

}

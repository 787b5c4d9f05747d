/*
 * Gives each table store a connection from the shared CacheDbHelper that is opened lazily, plus
 * table-scoped query, insert, update, delete and transaction calls. The database field holds the
 * current connection, and ownsDatabase records whether this object opened it and so must return
 * its count through closeDatabase. Reads open a readable connection; writes open a writable one,
 * replacing a read-only one first. Subclasses supply the table name and content URI. After each
 * insert, update or deleteWhere a change is broadcast on that URI when notifications are on, and a
 * registered observer passes changes on to the ChangeListeners.
 */
package app.cachedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

public abstract class CacheTableHelper {
    public SQLiteDatabase database;
    public CacheDbHelper dbHelper;
    /**
     * True only when getReadableDb or getWritableDb opened the connection. A database passed into
     * the constructor is used here but never released through the helper.
     */
    public boolean ownsDatabase = false;
    public Context context;

    public Cursor query(String[] columns) {
        if (this.database == null) {
            this.database = this.getReadableDb();
        }
        // Null selection and args return every row of the table; a null columns array selects all
        // columns.
        return dbHelper.query(this.database, getTableName(), columns, null, null);
    }

    public Cursor query() {
        return query(null);
    }

    public SQLiteDatabase getReadableDb() {
        if (this.database != null)
            return this.database;

        if (dbHelper == null) {
            throw new IllegalStateException(" dbhelper object not  null");
        }
        // Set before opening so that closeDatabase later gives back the count this call adds in
        // CacheDbHelper.
        ownsDatabase = true;
        return this.database = dbHelper.getReadableDatabase();
    }

    public Cursor queryWhere(String whereClause, String[] whereArgs) {
        if (this.database == null) {
            this.database = this.getReadableDb();
        }
        return dbHelper.rawQuery(this.database, getTableName(), whereClause,
                whereArgs);
    }

    /**
     * Gives back one count on the shared helper when this object opened the connection; the file
     * is closed only when that count reaches
     * zero. A second call without reopening does nothing because database is already null.
     */
    public void closeDatabase() {
        if (this.database != null) {
            if (this.ownsDatabase) {
                dbHelper.releaseConnection();
            }
            this.ownsDatabase = false;
            this.database = null;
        }

    }


    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }


    public abstract String getTableName();

    /**
     * 返回表对应的url,如果用到了observer
     */
    public abstract Uri getContentUri();

    public void endTransaction() {
        // Uses the connection already held. Called before beginTransaction, or after
        // closeDatabase, it passes null and CacheDbHelper throws.
        dbHelper.endTransaction(this.database);
    }

    public void setTransactionSuccessful() {
        dbHelper.setTransactionSuccessful(this.database);
    }

    public void beginTransaction() {
        if (this.database == null) {
            this.database = this.getWritableDb();
        }
        dbHelper.beginTransaction(this.database);
    }

    public int deleteWhere(String whereClause, String[] whereArgs) {
        if (this.database == null) {
            this.database = this.getWritableDb();
        }
        int count = dbHelper.delete(this.database, getTableName(), whereClause, whereArgs);
        notifyIfEnabled();
        return count;
    }


    public int delete(String whereArg) {
        if (this.database == null) {
            this.database = this.getWritableDb();
        }
        // The argument is used as the table name with no where clause, so every row of that table
        // is removed. Unlike deleteWhere, it sends no change notification.
        return dbHelper.delete(this.database, whereArg, null, null);
    }


    public int update(ContentValues cv, String whereClause, String[] whereArgs) {
        if (this.database == null) {
            this.database = this.getWritableDb();
        }
        int count = dbHelper.update(this.database, getTableName(), cv, whereClause, whereArgs);
        notifyIfEnabled();
        return count;
    }


    public boolean notifyEnabled;
    public Handler handler;
    public ContentObserver observer = null;
    public Set<ChangeListener> listeners = new HashSet<ChangeListener>();

    public CacheTableHelper(CacheDbHelper helper,
                            SQLiteDatabase database, Context context,
                            Handler handler, Object param) {
        initialize(helper, database, context, handler, param);
    }

    /**
     * Runs from the constructor, before a subclass's own constructor body. Notifications are
     * enabled only after onSetup, so writes made during setup are not broadcast.
     */
    public final void initialize(CacheDbHelper helper, SQLiteDatabase database, Context context,
                                 Handler handler, Object param) {
        if (helper == null) {
            throw new IllegalStateException("db helper  不能为空!! ");
        }
        this.dbHelper = helper;

        this.database = database;
        this.handler = handler;
        this.context = context;
        this.notifyEnabled = false;
        onSetup(param);
        enableNotifications();
    }

    public void onSetup(Object param) {
        onReady();
    }


    /**
     * 初始化完成，可以在这里创建表格
     * 子类可以用来做自己的事情
     */
    public void onReady() {
    }


    public void enableNotifications() {
        // Without a handler no observer is registered and notifyEnabled stays false, so
        // notifyIfEnabled does nothing.
        if (handler != null) {
            registerObserver(handler);
            notifyEnabled = true;
        }
    }

    public void registerObserver(Handler handler) {
        this.observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                CacheTableHelper.dispatch(CacheTableHelper.this);

                super.onChange(selfChange);
            }
        };
        // Passing true also delivers changes on URIs below the content URI. Each change reaches
        // every ChangeListener through dispatch and notifyListeners.
        context.getContentResolver().registerContentObserver(getContentUri(), true, this.observer);
    }


    public void notifyIfEnabled() {
        if (this.notifyEnabled && this.context != null) {
            this.context.getContentResolver().notifyChange(
                    this.getContentUri(), null);
        }
    }

    public static void dispatch(CacheTableHelper tableHelper) {
        tableHelper.notifyListeners();
    }

    public final void notifyListeners() {
        for (ChangeListener listener : listeners) {
            listener.onChange2(this, getTableName());
        }
    }

    @Override
    public void finalize() throws Throwable {
        if (ownsDatabase) {
            closeDatabase();
        }

        super.finalize();
    }

    public boolean createTable(TableSchema tableSchema) {
        boolean created = false;
        // Returns false at once when the held connection is already inside a transaction, so this
        // never starts a nested one.
        if (this.database != null
                && dbHelper.inTransaction(this.database)) {
            return false;
        }
        this.beginTransaction();
        try {
            // If the table already exists, no SQL runs, the transaction ends without being marked
            // successful, and the result is false. An exception is printed and also gives false.
            if (!tableExists()) {
                dbHelper.execSql(this.database,
                        tableSchema.getCreateSql());
                created = true;
                this.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.endTransaction();
        }
        return created;
    }

    public boolean tableExists() {
        if (this.database == null) {
            this.database = this.getReadableDb();
        }
        return dbHelper.tableExists(this.database,
                this.getTableName());
    }

    public long insert(ContentValues values) {
        if (this.database == null) {
            this.database = this.getWritableDb();
        }
        long ret = dbHelper.insert(this.database, this.getTableName(), null, values);
        notifyIfEnabled();
        return ret;
    }


    public SQLiteDatabase getWritableDb() {
        // A writable connection already held is reused. A read-only one is released first, with
        // its count given back if this object owns it, and then replaced.
        if (this.database != null && !this.database.isReadOnly())
            return this.database;
        if (this.database != null) {
            this.closeDatabase();
        }
        if (dbHelper == null) {
            throw new IllegalStateException(" dbhelper object not  null");
        }
        this.ownsDatabase = true;
        return this.database = dbHelper.getWritableDatabase();
    }


    public interface ChangeListener {
        void onChange2(CacheTableHelper tableHelper, String tableName);
    }

}

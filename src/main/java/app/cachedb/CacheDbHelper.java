/*
 * Wraps one SQLite file in a process-wide singleton helper whose connections are counted, and
 * offers table-level calls that check the database before running. getReadableDatabase and
 * getWritableDatabase each add one to openCount, and close takes one away. The file is really
 * closed only when openCount reaches zero, and both steps run under the same lock. The delete,
 * insert, update, query, transaction and execSql wrappers take the database object from the
 * caller, who must obtain it first through one of the get calls. Table creation happens here from
 * a list of schema classes on first create, and the upgrade path alters the cmu_data table.
 */
package app.cachedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheDbHelper extends SQLiteOpenHelper {
    public static final String TAG = CacheDbHelper.class.getSimpleName();
    public static final String DATABASE_NAME = "cmu_data.db";
    public static final int DATABASE_VERSION = 5;

    public static volatile CacheDbHelper instance;

    public static String emptyDefault = "";

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see only a fully
     * built helper. The second check inside the lock stops two threads that both saw null from
     * building two helpers. Only the first caller's context is ever used; contexts passed later
     * are ignored.
     */
    public static CacheDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheDbHelper.class) {
                if (instance == null) {
                    instance = new CacheDbHelper(context);
                }
            }
        }
        return instance;
    }


    /**
     * 数据库里存的表
     */
    public static final Class<?>[] TABLE_CLASSES = new Class[]{
    };

    /**
     * Copies TABLE_CLASSES into a typed array through raw types. That array lists no classes, so
     * the result is empty and createTables runs no SQL.
     */
    public static Class<TableSchema>[] getTableClasses() {
        List<Class<TableSchema>> list = new ArrayList<Class<TableSchema>>();
        for (Class tableClass : TABLE_CLASSES) {
            list.add(tableClass);
        }
        return list.toArray(new Class[0]);
    }

    /**
     * Counts connections handed out. It grows on every get call even when SQLiteOpenHelper returns
     * the same cached database object, so each get needs a matching close.
     */
    public AtomicInteger openCount = new AtomicInteger();

    /**
     * Held for both open-and-increment and decrement-and-close, so a close that brings the count
     * to zero cannot interleave with another thread's open.
     */
    public Object lock = new Object();


    @Override
    public SQLiteDatabase getReadableDatabase() {
        synchronized (lock) {
            openCount.incrementAndGet();
            return super.getReadableDatabase();
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        synchronized (lock) {
            openCount.incrementAndGet();
            return super.getWritableDatabase();
        }
    }


    /**
     * 关闭连接，计数器openCount减为0时才真正关闭
     */
    public void releaseConnection() {
        // Goes through the counted close. Example: two stores each open a connection, so the count
        // is 2. The first release brings it to 1 and the file stays open; the second brings it to
        // 0 and the real close runs.
        close();


    }

    public CacheDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public int delete(SQLiteDatabase database, String table, String whereClause, String[] whereArgs) {
        // Each wrapper here throws IllegalStateException when given a null database. The writing
        // ones (delete, insert, update, execSql, beginTransaction) also throw when the database is
        // read-only, before SQLite is called.
        if (database != null) {
            if (!database.isReadOnly())
                return database.delete(table, whereClause, whereArgs);
            else
                throw new IllegalStateException(" db object is  read only");
        } else throw new IllegalStateException("not db object: " + this);
    }

    public void endTransaction(SQLiteDatabase database) {
        if (database != null) {
            database.endTransaction();
        } else throw new IllegalStateException("not db object: " + this);
    }

    public boolean inTransaction(SQLiteDatabase database) {
        if (database != null) {
            return database.inTransaction();
        } else throw new IllegalStateException("not db object: " + this);
    }

    public long insert(SQLiteDatabase database, String table, String nullColumnHack, ContentValues values) {
        if (database != null) {
            if (!database.isReadOnly()) return database.insert(table, nullColumnHack, values);
            else throw new IllegalStateException(" db object is  read only");
        } else throw new IllegalStateException("not db object: " + this);
    }

    public boolean tableExists(SQLiteDatabase database, String tableName) {
        if (database != null) {
            // The table name is bound as a parameter against sqlite_master rather than spliced
            // into the SQL. The count is then read back through the alias 'count'.
            String countQuery = "select count(*) as 'count' from " + "sqlite_master where type ='table' and name = ?";
            Cursor cursor = database.rawQuery(countQuery, new String[]{tableName});
            // The result is false when the cursor is null, has no row, or holds a zero count. The
            // cursor is closed before returning in every case.
            boolean flag = (cursor != null && cursor.moveToNext() && (cursor.getInt(cursor
                    .getColumnIndexOrThrow("count")) > 0));
            if (cursor != null) {
                cursor.close();
            }
            return flag;
        } else throw new IllegalStateException("not db object: " + this);
    }

    public void onCreate(SQLiteDatabase database) {
        // Runs only when the file is first created. The stores' own tables are created later
        // through CacheTableHelper.createTable.
        createTables(database, "");
    }

    public static String defaultSuffix = "";

    public void createTables(SQLiteDatabase database, String suffix) {
        // 创建所有的表
        Class<TableSchema>[] tableClasses = getTableClasses();
        for (int i = 0; i < tableClasses.length; ++i) {
            TableSchema item = null;
            try {
                item = tableClasses[i].newInstance();
                // With an empty or null suffix, each schema's full CREATE statement runs.
                // Otherwise the suffix is put in front of the bare table name and executed as
                // given. An exception from one class is printed and the loop goes on to the next.
                if ("".equals(suffix) || suffix == null) {
                    String sql = item.getCreateSql();
                    database.execSQL(sql);
                } else {
                    String sql = suffix + item.getTableName();
                    database.execSQL(sql);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public Cursor query(SQLiteDatabase database, String table, String[] columns, String selection, String[] selectionArgs) {
        if (database != null) {
            return database.query(table, columns, selection, selectionArgs, null, null, null);
        } else throw new IllegalStateException("not db object: " + this);
    }

    public Cursor rawQuery(SQLiteDatabase database, String table, String whereClause, String[] whereArgs) {
        if (database != null) {
            StringBuilder sb = new StringBuilder();
            // Example: table "cmu_data" with clause "key=?" gives "select * from cmu_data where
            // key=?". An empty or null clause selects every row, and whereArgs fill the
            // placeholders in order.
            sb.append("select * from ").append(table);
            if (!TextUtils.isEmpty(whereClause)) {
                sb.append(" where ").append(whereClause);
            }
            return database.rawQuery(sb.toString(), whereArgs);
        } else throw new IllegalStateException("not db object: " + this);
    }

    public void setTransactionSuccessful(SQLiteDatabase database) {
        if (database != null) {
            database.setTransactionSuccessful();
        } else throw new IllegalStateException("not db object: " + this);
    }

    public int update(SQLiteDatabase database, String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (database != null) {
            if (!database.isReadOnly()) {
                return database.update(table, values, whereClause, whereArgs);
            } else throw new IllegalStateException(" db object is  read only");
        } else throw new IllegalStateException("not db object: " + this);
    }

    public void execSql(SQLiteDatabase database, String sql) {
        if (database != null) {
            if (!database.isReadOnly()) {
                database.execSQL(sql);
            } else throw new IllegalStateException(" db object is  read only");
        } else throw new IllegalStateException("not db object: " + this);
    }

    @Override
    public void close() {
        synchronized (lock) {
            //只有计数器减1为0的时候，调用SQLiteDatabase的close函数
            if (openCount.decrementAndGet() == 0) {
                super.close();
            }
        }
    }

    public void beginTransaction(SQLiteDatabase database) {
        if (database != null) {
            if (!database.isReadOnly())
                database.beginTransaction();
            else
                throw new IllegalStateException(" db object is  read only");
        } else throw new IllegalStateException("not db object: " + this);

    }

    /**
     * An upgrade from a version before 3 creates the listed tables, adds new_value to cmu_data and
     * copies value into it; later versions changed nothing here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 3) {
            onCreate(db);
            db.execSQL("ALTER TABLE cmu_data ADD new_value text");
            db.execSQL("update cmu_data set new_value = value");
            return;
        }
    }

}

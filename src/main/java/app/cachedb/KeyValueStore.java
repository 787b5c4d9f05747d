/*
 * Key/value store on cmu_data built on CacheTableHelper. Every public read or write opens a
 * connection on demand and closes it before returning. Construction builds the DataTable schema
 * and creates the table when it is missing. Keys may repeat: putValue overwrites every row of a
 * key, while insertValue adds another row.
 */
package app.cachedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个简单的key，value值存储器
 * 底层数据库不会销毁，只会关闭连接
 * <p/>
 * 当前是所有用户公用数据库，没有区分用户，可能需要在表中添加用户标识
 */
public class KeyValueStore extends CacheTableHelper {

    public DataTable table;

    @Override
    public void onSetup(Object param) {

        super.onSetup(param);
        // param is null when built by the constructor below, so the DataTable receives a null user
        // id.
        DataTable table = new DataTable((String) param);
        this.table = table;
        // Runs inside the superclass constructor. It opens a writable connection owned by this
        // store, which stays open until the first public call closes it.
        this.createTable(table);
    }


    public KeyValueStore(Context context) {
        // No context, handler or param are passed, so change notifications stay off for this
        // store.
        super(CacheDbHelper.getInstance(context), null, null, null, null);
    }



    /**
     * 移除记录
     */
    public boolean deleteByValue(String key, String value) {
        // Deletes every row of this key holding this value.
        int count = this.deleteWhere(DataTable.COL_KEY + "=? and " + DataTable.COL_VALUE + "=?",
                new String[]{key, value});
        // Releases the connection even though the delete result has already been read.
        this.closeDatabase();
        return count > 0;
    }


    /**
     * 获得一个key的所有值
     */
    public List<String> getValues(String key) {
        List<String> list = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = this.queryWhere(DataTable.COL_KEY + "=?",
                    new String[]{key});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String value = cursor.getString(cursor
                            .getColumnIndex(DataTable.COL_VALUE));
                    list.add(value);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            this.closeCursor(cursor);
            this.closeDatabase();
        }
        return list;
    }

    /**
     * 返回一个key对应的第一个值
     */
    public String getValue(String key) {
        // Stays "" when the key has no row or the read fails. A stored SQL NULL comes back as
        // null.
        String value = "";
        Cursor cursor = null;
        try {
            cursor = this.queryWhere(DataTable.COL_KEY + "=?",
                    new String[]{key});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    value = cursor.getString(cursor
                            .getColumnIndex(DataTable.COL_VALUE));
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            this.closeCursor(cursor);
            this.closeDatabase();
        }
        return value;
    }

    /**
     * 放入一个key,value
     */
    public boolean putValue(String key, String value) {
        ContentValues cv = table.buildValues(key, value);
        // Updates every row that holds the key. Only when none match is a new row inserted.
        // Example: a key stored twice gives ret 2 and true; a new key gives the insert's row id,
        // or -1 on failure and so false.
        long ret = this.update(cv, DataTable.COL_KEY + "=?",
                new String[]{key});
        if (ret == 0)
            ret = this.insert(cv);
        this.closeDatabase();
        return ret > 0;
    }


    /**
     * 放入一个key,value
     */
    public boolean insertValue(String key, String value) {
        ContentValues cv = table.buildValues(key, value);
        // Always adds a row even if the key already exists, so later getValues calls return each
        // copy.
        long ret = this.insert(cv);
        this.closeDatabase();
        return ret > 0;
    }


    public Uri getContentUri() {
        return table.getContentUri();
    }

    public String getTableName() {
        return table.getTableName();
    }
}

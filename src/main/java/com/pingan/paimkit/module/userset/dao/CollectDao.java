/*
 * Stores and reads favourited chat messages in a local SQLite table. The table name, the column
 * list and the conversion between rows and beans all come from a CollectMessageColumns instance.
 * Single-item writes go through BaseDao's insert, update and delete helpers. Each list variant
 * loops over its single-item method inside one transaction. Reads build raw SQL, walk the cursor
 * turning each row into a CollectMessage, and close the cursor in a finally block. Exceptions are
 * printed and swallowed, so callers get an empty or partial list, or false, rather than an
 * exception.
 */
package com.pingan.paimkit.module.userset.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.userset.bean.CollectMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏消息dao
 *
 */

public class CollectDao extends BaseDao
{
    /**
     * Only assigned in initColumn, and every query, conversion and table-name lookup goes through
     * it, so initColumn must have run before any other method is called.
     */
    private CollectMessageColumns columns;

    public CollectDao(DBHelper dbHelper)
    {
        super(dbHelper);
    }
    public boolean deleteCollectMsg(CollectMessage message)
    {
        boolean result = false;
        // A null message is skipped and reported as false without touching the database.
        if (message != null)
        {
            // Deletes by the local row id, and returns true only when at least one row was
            // removed.
            result = delete(message.getId()) > 0;
        }
        return result;
    }

    /**
     * 根据ID删除收藏
     *
     * @param id
     * @return
     */
    public boolean deleteCollectMsgById(String id) {
        // Matches on the server-assigned id column rather than the local _id, so it can remove a
        // row whose local id the caller does not know.
        return delete(CollectMessageColumns.MSG_SERVER_ID + " = ?", new String[]{id}) > 0;
    }

    public boolean deleteCollectMsgList(List<CollectMessage> list)
    {
        boolean result = false;
        if (list == null)
        {
            return false;
        }

        // The result becomes true once the loop finishes without throwing. The per-item return
        // values are ignored, so an item that matched no row still counts.
        try
        {
            beginTransaction();
            for (CollectMessage message : list)
            {
                deleteCollectMsg(message);
            }
            setTransactionSuccessful();
            result = true;
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // Runs on every path, so the transaction opened above is always ended, whether or not
            // it was marked successful.
            endTransaction();
        }
        return result;
    }

    /**
     * 获取收藏消息列表
     *
     * @return
     */
    public List<CollectMessage> getCollectList()
    {
        List<CollectMessage> list = new ArrayList<>();

        Cursor cursor = null;
        try
        {
            // Returns every stored row, newest first by msgTime.
            String sql = "select * from " + columns.getTableName() + " order by " + CollectMessageColumns.MSG_TIME + " desc";
            cursor = rawQuery(sql, null);
            while (cursor.moveToNext())
            {
                CollectMessage collectMessage = columns.getBeanFromCursor(cursor);
                list.add(collectMessage);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            close(cursor);
        }
        return list;
    }

    /**
     * 获取收藏消息列表（分页查询）
     *
     * @return
     */
    public List<CollectMessage> getCollectListByTime(String lastID, int count)
    {
        List<CollectMessage> list = new ArrayList<>();

        Cursor cursor = null;
        // A count of 0 means the default page of 20. For example, ("", 0) builds "select * from
        // collect_msg order by msgTime desc limit 0,20".
        if (count == 0)
            count = 20;
        try
        {
            StringBuilder sql = new StringBuilder();
            String[] args = null;
            sql.append("select * from ").append(columns.getTableName());
            // lastID is compared against msgTime, so it acts as a time bound and only strictly
            // older rows are returned. Passing "1000" adds "where msgTime < ?" with args ["1000"];
            // an empty or null value reads from the newest row.
            if (!TextUtils.isEmpty(lastID)){
                sql.append(" where ").append(CollectMessageColumns.MSG_TIME).append(" < ?");
                args = new String[]{lastID};
            }
            // "limit 0,count" takes the first count rows after ordering, so paging comes from the
            // time bound and not from an offset.
            sql.append(" order by ").append(CollectMessageColumns.MSG_TIME).append(" desc ").append("limit").append(" 0,").append(count);
            cursor = rawQuery(sql.toString(), args);
            while (cursor.moveToNext())
            {
                CollectMessage collectMessage = columns.getBeanFromCursor(cursor);
                list.add(collectMessage);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            close(cursor);
        }
        return list;
    }

    @Override
    public String[] getFieldNames() {
        return columns.getFiedName();
    }

    @Override
    public Uri getTableContent() {
        return columns.getTableContent();
    }

    @Override
    public String getTableName() {
        return columns.getTableName();
    }

    @Override
    public void initColumn() {
        columns = new CollectMessageColumns();
    }

    public boolean insertCollectMsg(CollectMessage message)
    {
        boolean result = false;
        if (message == null)
        {
            return false;
        }
        // The values never include _id, so the table's autoincrement assigns a new local id on
        // each insert.
        ContentValues values = columns.contentValues(message);
        long insert = insert(values);
        if (insert > 0){
            result = true;
        }
        return result;
    }

    public boolean insertCollectMsgList(List<CollectMessage> list)
    {
        boolean result = false;
        if (list == null)
        {
            return false;
        }

        try
        {
            beginTransaction();
            for (CollectMessage message : list)
            {
                insertCollectMsg(message);
            }
            setTransactionSuccessful();
            result = true;
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            endTransaction();
        }
        return result;
    }

    /**
     * 搜索收藏消息
     *
     * @return
     */
    public List<CollectMessage> searchCollectMsgList(String key)
    {
        List<CollectMessage> list = new ArrayList<>();

        Cursor cursor = null;
        try
        {
            // This is the only query here that sorts ascending, so search results come oldest
            // first.
            String sql = "select * from " + columns.getTableName() + " where " + CollectMessageColumns.MSG_SOURCE_DESC + " like ? or " + CollectMessageColumns.MSG_CONTENT + " like ? order by " + CollectMessageColumns.MSG_TIME;
            // The key is wrapped in % for a substring match on either column. A null key becomes
            // the literal pattern "%null%" through string concatenation, and any % or _ inside the
            // key still acts as a wildcard.
            String pattern = "%" + key + "%";
            cursor = rawQuery(sql, new String[]{pattern, pattern});
            while (cursor.moveToNext())
            {
                CollectMessage collectMessage = columns.getBeanFromCursor(cursor);
                list.add(collectMessage);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            close(cursor);
        }
        return list;
    }

    public boolean updateOrInsertCollectMsg(CollectMessage message)
    {
        boolean result = false;
        if (message == null)
        {
            return false;
        }
        ContentValues values = columns.contentValues(message);
        // Passes the server-id column name to BaseDao's update. A non-zero return is taken to mean
        // an existing row was updated; zero falls through to a plain insert of the same values.
        long update = update(values, CollectMessageColumns.MSG_SERVER_ID);

        if (update != 0){
            result = true;
        }else{
            long insert = insert(values);
            if (insert > 0){
                result = true;
            }
        }

        return result;
    }

    public boolean updateOrInsertCollectMsgList(List<CollectMessage> list)
    {
        boolean result = false;
        if (list == null)
        {
            return false;
        }

        try
        {
            beginTransaction();
            for (CollectMessage message : list)
            {
                updateOrInsertCollectMsg(message);
            }
            setTransactionSuccessful();
            result = true;
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            endTransaction();
        }
        return result;
    }

    public boolean deleteAllCollectMsg()
    {
        return delete("collect_msg") > 0;
    }
}

/*
 * Describes the collect_msg table: its column names, its create statement, a per-column type map
 * for the DB kit, and the conversion between CollectMessage and table rows. contentValues flattens
 * a message for writing, and getBeanFromCursor rebuilds one from the current cursor row. The
 * message body is stored as an encoded string next to a content-type integer, and that integer
 * picks the body class again on read. The column map is static, filled once in the static block,
 * and shared by every instance.
 */
package com.pingan.paimkit.module.userset.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.chat.bean.ChatMessageSimpleFactory;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.userset.bean.CollectMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏消息表
 *
 */

public class CollectMessageColumns extends DatabaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://com.pingan.core.im.db" + CollectMessageColumns.TABLE_NAME);
    public static final String TABLE_NAME = "collect_msg";
    public static final String MSG_ID = "_id";
    public static final String MSG_USERNAME = "msgUserName";
    public static final String MSG_SERVER_ID = "msgServerId";
    public static final String MSG_EX_CONTENT = "msgExContent";
    public static final String MSG_CONTENT = "msgContent";
    public static final String MSG_CONTENT_TYPE = "msgContentType";
    public static final String MSG_AVATAR_URL = "msgAvatarUrl";
    public static final String MSG_SOURCE_DESC = "msgSourceDesc";
    public static final String MSG_TIME = "msgTime";

    /**
     * Only _id, msgContentType and msgTime are integer columns; the rest are text. "if not exists"
     * lets the statement run again without failing once the table is there.
     */
    public static final String CREATE_SQL = "create table if not exists " + TABLE_NAME + "(" + MSG_ID +
            " integer primary key autoincrement," + MSG_USERNAME + " text," + MSG_SERVER_ID + " text," + MSG_CONTENT + " text,"+ MSG_EX_CONTENT + " text," + MSG_CONTENT_TYPE + " integer," +
            MSG_AVATAR_URL + " text," + MSG_SOURCE_DESC + " text," + MSG_TIME + " integer" + ")";

    /**
     * The map's keys are also the column list returned by getFiedName. Because it is a HashMap,
     * that list has no defined order.
     */
    private static final Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>();

    // 列类型：1 为整数，3 为文本
    static {
        mColumnMap.put(MSG_ID, new DBProperty(MSG_ID, 1, true, true));
        mColumnMap.put(MSG_USERNAME, new DBProperty(MSG_USERNAME, 3));
        mColumnMap.put(MSG_SERVER_ID, new DBProperty(MSG_SERVER_ID, 3));
        mColumnMap.put(MSG_CONTENT, new DBProperty(MSG_CONTENT, 3));
        mColumnMap.put(MSG_EX_CONTENT, new DBProperty(MSG_EX_CONTENT, 3));
        mColumnMap.put(MSG_CONTENT_TYPE, new DBProperty(MSG_CONTENT_TYPE, 1));
        mColumnMap.put(MSG_AVATAR_URL, new DBProperty(MSG_AVATAR_URL, 3));
        mColumnMap.put(MSG_SOURCE_DESC, new DBProperty(MSG_SOURCE_DESC, 3));
        mColumnMap.put(MSG_TIME, new DBProperty(MSG_TIME, 1));
    }


    /**
     * 将对象转换为ContentValues集合
     *
     * @param collectMessage
     * @return
     */
    public ContentValues contentValues(CollectMessage collectMessage) {
        ContentValues values = new ContentValues();
        // The body and its type are written only as a pair. A message with no content produces a
        // row missing both columns.
        if (collectMessage.getContent() != null) {
            values.put(MSG_CONTENT, collectMessage.getContent().encode());
            values.put(MSG_CONTENT_TYPE, collectMessage.getContent().getMsgContentType());
        }
        values.put(MSG_EX_CONTENT, collectMessage.getExContent());
        values.put(MSG_SERVER_ID, collectMessage.getServerId());
        values.put(MSG_USERNAME, collectMessage.getUserName());
        values.put(MSG_AVATAR_URL, collectMessage.getAvatarUrl());
        values.put(MSG_SOURCE_DESC, collectMessage.getSourceDesc());
        // _id is never put, so an insert gets a fresh autoincrement id and an update through these
        // values leaves the stored id untouched.
        values.put(MSG_TIME, collectMessage.getTime());
        return values;
    }

    /**
     * 将数据库查询行转换为对象
     *
     * @param cursor
     * @return
     */
    public CollectMessage getBeanFromCursor(Cursor cursor) {
        // The type has to be read first, because the factory chooses the body class from it before
        // decode fills that object from the stored string.
        BaseChatMessage content = ChatMessageSimpleFactory.create(getInt(cursor, MSG_CONTENT_TYPE));
        content.decode(getString(cursor, MSG_CONTENT));
        // After decode, the type is set from the column, so the body's type matches the stored
        // row.
        content.setmContentType(getInt(cursor, MSG_CONTENT_TYPE));
        CollectMessage onMessage = new CollectMessage();
        onMessage.setId(getInt(cursor, MSG_ID));
        onMessage.setServerId(getString(cursor, MSG_SERVER_ID));
        onMessage.setUserName(getString(cursor, MSG_USERNAME));
        onMessage.setAvatarUrl(getString(cursor, MSG_AVATAR_URL));
        onMessage.setSourceDesc(getString(cursor, MSG_SOURCE_DESC));
        onMessage.setTime(getLong(cursor, MSG_TIME));
        onMessage.setContent(content);
        onMessage.setExContent(getString(cursor, MSG_EX_CONTENT));
        return onMessage;
    }
    @Override
    public Map<String, DBProperty> getTableMap() {
        return mColumnMap;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getFiedName() {
        // Builds the array from the map's key set, so it contains all nine column names in HashMap
        // iteration order.
        return mColumnMap.keySet().toArray(new String[]{});
    }

    @Override
    public Uri getTableContent() {
        return CONTENT_URI;
    }
}

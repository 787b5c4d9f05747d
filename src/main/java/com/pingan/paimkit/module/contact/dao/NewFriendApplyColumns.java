/*
 * Maps rows of the new-friend-request table to NewFriendApplyer objects and back. A static map,
 * filled once when the class loads, holds a DBProperty for _id and for each of six named columns.
 * The overridden getters hand that map, its keys, the table name and a content URI to the shared
 * DatabaseColumns code. getBeanFromCursor and getContentValues convert in each direction using the
 * same column-name constants.
 */
package com.pingan.paimkit.module.contact.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.contact.bean.NewFriendApplyer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 数据库新的好友申请表字段管理类
 */
public class NewFriendApplyColumns extends DatabaseColumns {

	public static final String TABLE_NAME = "new_friends_contact";
	/**
	 * The URI's last path segment is TABLE_NAME, so renaming the table also changes this URI.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.pingan.core.im.db/" + TABLE_NAME);
	/**
	 * Shared by all instances and filled only in the static block below; getTableMap returns this
	 * same map object, so any edit to it is seen by every user of this class.
	 */
	private static final Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>();

	public static final String NEW_FRIEND_USERNAME = "new_friend_username";
	public static final String NEW_FRIEND_NICKNAME = "new_friend_nickname";
	public static final String NEW_FRIEND_HEADICON = "new_friend_headicon";
	public static final String NEW_FRIEND_APPLY_STATE = "new_friend_apply_state";
	public static final String NEW_FRIEND_READ_STATE = "new_friend_read_state";
	public static final String NEW_FRIEND_APPLY_TIME = "new_friend_apply_time";

	static {
		mColumnMap.put("_id", new DBProperty("_id", 1, true, true));
		mColumnMap.put(NEW_FRIEND_USERNAME, new DBProperty(NEW_FRIEND_USERNAME, 3, false, false, true));
		mColumnMap.put(NEW_FRIEND_NICKNAME, new DBProperty(NEW_FRIEND_NICKNAME, 3, false, false, true));
		mColumnMap.put(NEW_FRIEND_HEADICON, new DBProperty(NEW_FRIEND_HEADICON, 3));
		mColumnMap.put(NEW_FRIEND_APPLY_STATE, new DBProperty(NEW_FRIEND_APPLY_STATE, 3));
		mColumnMap.put(NEW_FRIEND_READ_STATE, new DBProperty(NEW_FRIEND_READ_STATE, 3));
		mColumnMap.put(NEW_FRIEND_APPLY_TIME, new DBProperty(NEW_FRIEND_APPLY_TIME, 3));
	}

	/**
	 * 将好友申请{@code cursor}封装成好友申请对象
	 * @param cursor 好友申请表的游标
	 * @return 好友申请的对象
	 */
	public NewFriendApplyer getBeanFromCursor(Cursor cursor) {
		// Each field is read by column name through the inherited getString, so the cursor must
		// already sit on a row that has these columns; the state and time columns are read as
		// strings too.
		NewFriendApplyer applyer = new NewFriendApplyer();
		applyer.setUserName(getString(cursor, NEW_FRIEND_USERNAME));
		applyer.setNickName(getString(cursor,NEW_FRIEND_NICKNAME));
		applyer.setHeadIcon(getString(cursor, NEW_FRIEND_HEADICON));
		applyer.setApplyState(getString(cursor, NEW_FRIEND_APPLY_STATE));
		applyer.setReadState(getString(cursor,NEW_FRIEND_READ_STATE));
		applyer.setCreateCST(getString(cursor,NEW_FRIEND_APPLY_TIME));
		return applyer;
	}

	/**
	 * 将好友申请对象封装成数据库数据cv
	 * @param applyer 好友申请对象
	 * @return 封装了数据库数据的cv
	 */
	public ContentValues getContentValues(NewFriendApplyer applyer) {
		// Only the six named columns are written; _id is left out, so its value comes from the
		// table rather than from the object.
		ContentValues cv = new ContentValues();
		cv.put(NEW_FRIEND_USERNAME, applyer.getUserName());
		cv.put(NEW_FRIEND_NICKNAME, applyer.getNickName());
		cv.put(NEW_FRIEND_HEADICON, applyer.getHeadIcon());
		cv.put(NEW_FRIEND_APPLY_STATE, applyer.getApplyState());
		cv.put(NEW_FRIEND_READ_STATE,applyer.getReadState());
		cv.put(NEW_FRIEND_APPLY_TIME,applyer.getCreateCST());
		return cv;
	}

	@Override
	public String[] getFiedName() {
		// mColumnMap is a HashMap, so the names come back in hash order, not in the order they
		// were added.
		Set<String> set = mColumnMap.keySet();

		return set.toArray(new String[0]);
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
	public Uri getTableContent() {
		return CONTENT_URI;
	}
}

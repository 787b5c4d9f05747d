/*
 * Describes the groups table: column names, content URI, a static map of column properties, and
 * the conversion between GroupContact beans and rows. getContentValues builds the values GroupDao
 * writes, and getBeanFromCursor rebuilds a bean from a row GroupDao reads. Several booleans are
 * stored as text or integer codes, so these two methods must stay in step with each other and with
 * GroupDao's filters.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.chat.bean.GroupContact;

import java.util.HashMap;
import java.util.Map;

public class GroupColumns extends DatabaseColumns {

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.pingan.core.im.db/groups_table");

	/**
	 * 群id
	 */
	public static final String GROUP_ID = "user_name";
	/**
	 * 群昵称
	 */
	public static final String NICK_NAME = "nick_name";
	/**
	 * 头像
	 */
	public static final String IMAGE_PATH = "image_path";
	/**
	 * 群类别
	 */
	public static final String GROUP_TYPE = "group_type";
	/**
	 * 是否在本地
	 */
	public static final String LOCAL = "local";
	/**
	 * 群最大人数
	 */
	public static final String MAX_NUMBER = "max_number";
	/**
	 * 群现有人数
	 */
	public static final String CURRENT_NUMBER = "current_number";
	
	/**
	 * 是否修改过群名
	 */
	public static final String NAMESTATUS = "name_status";
	/**
	 * 是否是通讯录下的群
	 */
	public static final String ADDRESSBOOK = "address_book";
	
	/**
	 * 新消息通知
	 */
	public static final String MSGSWITCH = "msg_switch";
	
	public static final String TABLE_NAME = "groups_table";
	
	public static final String VERSION = "version";
	
	public static final String GVERSION = "gversion";
	
	/**
	 * Static and shared by every instance; getTableMap returns this same map and getFiedName
	 * derives the column names from its keys.
	 */
	private static final Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>();
	static {
		mColumnMap.put(GROUP_ID,new DBProperty(GROUP_ID, 3,true, false, true));
		mColumnMap.put(NICK_NAME, new DBProperty(NICK_NAME, 3, false, false, false,true, null));
		mColumnMap.put(IMAGE_PATH, new DBProperty(IMAGE_PATH, 3, null));
		mColumnMap.put(GROUP_TYPE, new DBProperty(GROUP_TYPE, 3, false, false, false,true, "0"));
		mColumnMap.put(LOCAL, new DBProperty(LOCAL, 1, "1"));
		mColumnMap.put(MAX_NUMBER, new DBProperty(MAX_NUMBER, 1, false, false, false,true, null));
		mColumnMap.put(CURRENT_NUMBER, new DBProperty(CURRENT_NUMBER, 1, null));
		mColumnMap.put(NAMESTATUS, new DBProperty(NAMESTATUS, 3, "0"));
		mColumnMap.put(MSGSWITCH, new DBProperty(MSGSWITCH, 3, "1"));
		mColumnMap.put(ADDRESSBOOK, new DBProperty(ADDRESSBOOK, 3, "1"));
		mColumnMap.put(VERSION, new DBProperty(VERSION, 3, "0"));
		mColumnMap.put(GVERSION, new DBProperty(GVERSION, 3, "0"));
	}
	
	public ContentValues getContentValues(GroupContact group) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(GROUP_ID, group.getGroupId());
		// Empty or null nickname, image path, group type and version are left out of the values,
		// so an update built from them leaves those stored columns as they are instead of blanking
		// them.
		if (!TextUtils.isEmpty(group.getNickname())){
			contentValues.put(NICK_NAME, group.getNickname());
		}
		if (!TextUtils.isEmpty(group.getImagePath())){
			contentValues.put(IMAGE_PATH, group.getImagePath());
		}
		if (!TextUtils.isEmpty(group.getGroupType())){
			// Group type is converted by CommonUtils in both directions: getGroupServerType on
			// write and getGroupType on read.
			contentValues.put(GROUP_TYPE, CommonUtils.getGroupServerType(group.getGroupType()));
		}
		// Local is written as 1 or -1; getBeanFromCursor treats every value other than -1 as
		// local, so a stored 0 also reads as true.
		contentValues.put(LOCAL, group.getLocal()?1:-1);
		contentValues.put(MAX_NUMBER, group.getMaxNumber());
		contentValues.put(CURRENT_NUMBER, group.getCurrentNumber());
		// On read, only "0" gives false for name status and message switch, so a NULL or any other
		// text becomes true.
		contentValues.put(NAMESTATUS, group.getNamestatus()?"1":"0");
		contentValues.put(MSGSWITCH, group.getMsgswitch()?"1":"0");
		// The address-book flag is inverted: true is stored as "0" and false as "1", and "0" reads
		// back as true, which is why GroupDao filters address-book groups with address_book = 0.
		contentValues.put(ADDRESSBOOK, group.getAddressBook()?"0":"1");
		if (!TextUtils.isEmpty(group.getVersion())){
			contentValues.put(VERSION, group.getVersion());
		}
		// gversion is neither written here nor read in getBeanFromCursor, so a bean written back
		// through these values keeps the stored gversion untouched.
		return contentValues;
	}
	
	public GroupContact getBeanFromCursor(Cursor cursor) {
		GroupContact group = new GroupContact();
		group.setGroupId(getString(cursor, GROUP_ID));
		group.setNickname(getString(cursor, NICK_NAME));
		group.setImagePath(getString(cursor, IMAGE_PATH));
		group.setGroupType(CommonUtils.getGroupType(getString(cursor, GROUP_TYPE)));
		group.setLocal(getInt(cursor, LOCAL)==-1?false:true);
		group.setMaxNumber(getInt(cursor, MAX_NUMBER));
		group.setCurrentNumber(getInt(cursor, CURRENT_NUMBER));
		group.setNamestatus("0".equals(getString(cursor, NAMESTATUS))?false:true);
		group.setMsgswitch("0".equals(getString(cursor, MSGSWITCH))?false:true);
		group.setAddressBook(("0".equals(getString(cursor, ADDRESSBOOK)))?true:false);
		group.setVersion(getString(cursor, VERSION));
		return group;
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

	@Override
	public String[] getFiedName() {
		// Order follows HashMap iteration, so callers cannot rely on a fixed column order.
		return mColumnMap.keySet().toArray(new String[0]);
	}
}

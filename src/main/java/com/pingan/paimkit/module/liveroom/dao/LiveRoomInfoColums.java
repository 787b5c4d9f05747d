/*
 * Describes the live_room table: its column names, a static map of each column's DBProperty, the
 * table name and the content URI. It also holds the two conversions LiveRoomDao uses, from a
 * cursor row to LiveRoomInfo and from LiveRoomInfo to ContentValues. The map is filled once in the
 * static block and shared by all instances, and getFiedName derives the projection from its keys.
 * Adding a column therefore means adding a constant, a map entry and the bean mapping in both
 * converter methods.
 */
package com.pingan.paimkit.module.liveroom.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchor;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;

import java.util.HashMap;
import java.util.Map;

/**
 *  直播房间列表
 */
public class LiveRoomInfoColums extends DatabaseColumns{

	public static final String ROOM_ID = "room_id";				// 直播房间ID 	 房间号
	public static final String ROOM_NAME = "room_name"; 		// 直播房间名称
	public static final String ROOM_IMAGE = "room_image"; 		// 直播房间图片
	public static final String ROOM_TOPIC = "room_topic"; 		// 直播主题
	public static final String ROOM_DESCRIPTION = "room_description"; 		// 直播描述
	public static final String ROOM_ANNOUNCEMENT = "room_announcement"; 	// 直播公告
	public static final String ROOM_ONLINE = "room_online";				//直播在线人数
	public static final String ROOM_SUBSCRIBER = "room_subscriber";	//直播订阅人数
	public static final String ROOM_STATUS = "room_status";	//直播房间订阅状态
	public static final String ROOM_MARK = "room_mark";	// 直播房间标志位（判断是否删除、需要更新、不需要更新）
	public static final String ROOM_TOP_TIME = "room_top_time";	// 置顶时间
	/**
	 * The constant's name and the column name differ: ROOM_LAST_OPT_TIME is room_subscribe_time,
	 * the column that LiveRoomDao.updateLiveroomLastOptTime writes by literal.
	 */
	public static final String ROOM_LAST_OPT_TIME = "room_subscribe_time";	// 最新操作时间（订阅、取消订阅）
	public static final String ROOM_UPDATE_TIME = "room_update_time";	// 更新时间
	public static final String ANCHOR_INFO = "anchor_info";	// 主播信息

	//数据库字段类型
	private static final Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>();

	//直播房间列表
	public static final String TABLE_NAME ="live_room";

	public static final Uri CONTENT_URI = Uri.parse("content://com.pingan.core.im.db/"+ TABLE_NAME);

	static{
		//直播房间数据库字段列表（3：字符串，1：整数）
		mColumnMap.put(ROOM_ID, new DBProperty(ROOM_ID, 3, true, false, true));
		mColumnMap.put(ROOM_NAME, new DBProperty(ROOM_NAME, 3, false, false, false, true, null));
		mColumnMap.put(ROOM_IMAGE, new DBProperty(ROOM_IMAGE, 3, null));
		mColumnMap.put(ROOM_TOPIC, new DBProperty(ROOM_TOPIC, 3, null));
		mColumnMap.put(ROOM_DESCRIPTION, new DBProperty(ROOM_DESCRIPTION, 3, null));
		mColumnMap.put(ROOM_ANNOUNCEMENT, new DBProperty(ROOM_ANNOUNCEMENT, 3, null));
		mColumnMap.put(ROOM_ONLINE, new DBProperty(ROOM_ONLINE, 1, "0"));
		mColumnMap.put(ROOM_SUBSCRIBER, new DBProperty(ROOM_SUBSCRIBER, 1, "0"));
		mColumnMap.put(ROOM_STATUS, new DBProperty(ROOM_STATUS, 1, "0"));
		// Room mark is a text column; LiveRoomDao.getAllRoomInfo drops rows whose mark is "D".
		mColumnMap.put(ROOM_MARK, new DBProperty(ROOM_MARK, 3, "0"));
		mColumnMap.put(ROOM_TOP_TIME, new DBProperty(ROOM_TOP_TIME, 1, "0"));
		mColumnMap.put(ROOM_LAST_OPT_TIME, new DBProperty(ROOM_LAST_OPT_TIME, 1, "0"));
		mColumnMap.put(ROOM_UPDATE_TIME, new DBProperty(ROOM_UPDATE_TIME, 1, "0"));
		mColumnMap.put(ANCHOR_INFO, new DBProperty(ANCHOR_INFO, 3, "0"));
	}
	/**
	 * 通过游标获取直播房间bean
	 * @param cursor
	 * @return
	 */
	public LiveRoomInfo getBeanFromCursor(Cursor cursor){
		LiveRoomInfo info = new LiveRoomInfo();
		info.setRoomID(getString(cursor, ROOM_ID));
		info.setRoomName(getString(cursor, ROOM_NAME));
		info.setRoomImage(getString(cursor, ROOM_IMAGE));
		info.setRoomTopic(getString(cursor, ROOM_TOPIC));
		info.setRoomDescription(getString(cursor, ROOM_DESCRIPTION));
		info.setRoomAnnouncement(getString(cursor, ROOM_ANNOUNCEMENT));
		info.setRoomStatus(getInt(cursor, ROOM_STATUS));
		info.setRoomOnline(getInt(cursor, ROOM_ONLINE));
		info.setRoomSubscriber(getInt(cursor, ROOM_SUBSCRIBER));
		info.setRoomMark(getString(cursor, ROOM_MARK));
		info.setRoomToptime(getLong(cursor, ROOM_TOP_TIME));
		info.setRoomLastOpttime(getLong(cursor, ROOM_LAST_OPT_TIME));
		info.setUpdateTime(getLong(cursor, ROOM_UPDATE_TIME));
		// The anchor is stored as one encoded string in anchor_info and rebuilt with
		// LiveRoomAnchor.decode. getContentValues writes it back with encode, so the two must stay
		// symmetric.
		info.setAnchor(new LiveRoomAnchor().decode(getString(cursor, ANCHOR_INFO)));
		return info;
	}
	/**
	 * 直播房间bean转换成ContentValues
	 * @param info
	 * @return
	 */
	public ContentValues getContentValues(LiveRoomInfo info){
		ContentValues cv = new ContentValues();
		// These columns are written whatever the bean holds, nulls included. An update with these
		// values therefore replaces the stored fields with the bean's current ones.
		cv.put(ROOM_ID, info.getRoomID());
		cv.put(ROOM_NAME, info.getRoomName());
		cv.put(ROOM_IMAGE, info.getRoomImage());
		cv.put(ROOM_TOPIC, info.getRoomTopic());
		cv.put(ROOM_DESCRIPTION, info.getRoomDescription());
		cv.put(ROOM_ANNOUNCEMENT, info.getRoomAnnouncement());
		cv.put(ROOM_ONLINE, info.getRoomOnline());
		cv.put(ROOM_SUBSCRIBER, info.getRoomSubscriber());
		cv.put(ROOM_TOP_TIME, info.getRoomToptime());
		cv.put(ROOM_UPDATE_TIME, info.getUpdateTime());
		cv.put(ROOM_LAST_OPT_TIME, info.getRoomLastOpttime());
		if (TextUtils.isEmpty(info.getRoomStatus() + "")) {
			cv.put(ROOM_STATUS, info.getRoomStatus());
		}
		if (TextUtils.isEmpty(info.getRoomLastOpttime() + "")) {
			cv.put(ROOM_LAST_OPT_TIME, info.getRoomLastOpttime());
		}
		cv.put(ROOM_MARK, info.getRoomMark());
		// getAnchor() is dereferenced, so the bean must carry an anchor object before it is
		// converted.
		cv.put(ANCHOR_INFO, info.getAnchor().encode());
		return cv;
	}

	@Override
	public String[] getFiedName() {
		// The projection is rebuilt from the map keys on each call and holds the 14 column names
		// registered above.
		return mColumnMap.keySet().toArray(new String[0]);
	}

	@Override
	public Uri getTableContent() {
		return CONTENT_URI;
	}

	@Override
	public Map<String, DBProperty> getTableMap() {
		return mColumnMap;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

}

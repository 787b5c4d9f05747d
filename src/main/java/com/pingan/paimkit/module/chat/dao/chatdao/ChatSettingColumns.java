/*
 * Describes the chat_setting table and converts ChatSetting objects to and from its rows. The
 * static column map is built once and backs getTableMap and getFiedName. getContentValues builds a
 * row and getBeanFromCursor reads one back, but the pin time does not survive: writing a pinned
 * setting stamps the current time, and reading reduces it to a boolean.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.chat.bean.ChatSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话相关配置列属性
 *
 */
public class ChatSettingColumns extends DatabaseColumns {

	public final static String TABLE_NAME = "chat_setting";
	/**用户Id**/
	public final static String USERNAME = "user_name";
	/**会话置顶时间**/
	public final static String TOPTIME = "toptime";
	/**聊天背景**/
	public final static String BACKGROUNDPATH = "backgroundPath";
	/**是否显示昵称**/
	public final static String SHOWNICKNAME = "showNickname";
	/**草稿箱**/
	public final static String DRAFT = "draft";
	/**输入法配置**/
	public final static String INPUTSTYLE = "inputStyle";

	public final static Uri CONTENT_URI = Uri.parse("content://com.pingan.core.im.db/" + TABLE_NAME);
	private final static Map<String, DBProperty> mColumnMap;

	static {
		mColumnMap = new HashMap<String, DBProperty>();
		// user_name is the only column given the extra true flag in its DBProperty.
		mColumnMap.put(USERNAME, new DBProperty(USERNAME, 3, true));
		mColumnMap.put(TOPTIME, new DBProperty(TOPTIME, 1));
		mColumnMap.put(BACKGROUNDPATH, new DBProperty(BACKGROUNDPATH, 3));
		mColumnMap.put(SHOWNICKNAME, new DBProperty(SHOWNICKNAME, 3));
		mColumnMap.put(DRAFT, new DBProperty(DRAFT, 3));
		mColumnMap.put(INPUTSTYLE, new DBProperty(INPUTSTYLE, 1));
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

	public ChatSetting getBeanFromCursor(Cursor cursor) {
		ChatSetting chatSetting = new ChatSetting();
		chatSetting.setUsername(getString(cursor, USERNAME));
		long topTime = getLong(cursor, TOPTIME);
		// Any positive toptime means pinned; 0, which getContentValues writes for unpinned
		// settings, reads as false.
		if (topTime > 0) {
			chatSetting.setStick(true);
		}else {
			chatSetting.setStick(false);
		}
		chatSetting.setBackgroundPath(getString(cursor, BACKGROUNDPATH));
		// Stored as "1" or "0"; any value other than "0", null included, reads as true.
		chatSetting.setShowNickname(!"0".equals(getString(cursor, SHOWNICKNAME)));
		chatSetting.setDraft(getString(cursor, DRAFT));
		chatSetting.setInputStyle(getInt(cursor, INPUTSTYLE));
		
		return chatSetting;
	}

	public ContentValues getContentValues(ChatSetting chatSetting) {

		ContentValues cv = new ContentValues();
		cv.put(USERNAME, chatSetting.getUsername());
		if (chatSetting.isStick()) {
			// Each save of a pinned setting records the current time, so saving it again moves its
			// pin time forward.
			cv.put(TOPTIME, System.currentTimeMillis());
		}else {
			cv.put(TOPTIME, 0);
		}
		cv.put(BACKGROUNDPATH, chatSetting.getBackgroundPath());

		cv.put(SHOWNICKNAME, chatSetting.getShowNickname() ? "1" : "0");
		cv.put(DRAFT, chatSetting.getDraft());
		cv.put(INPUTSTYLE, chatSetting.getInputStyle());

		return cv;
	}

	@Override
	public String[] getFiedName() {
		// The names come from a HashMap key set, so their order is not fixed.
		return mColumnMap.keySet().toArray(new String[0]);
	}

}

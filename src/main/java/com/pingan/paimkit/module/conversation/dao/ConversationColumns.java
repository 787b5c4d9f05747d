/*
 * Maps the conversation table's six columns to ChatConversation and back: getBeanFromCursor reads
 * one cursor row into a new bean, and getContentValues turns a bean into values for an insert or
 * update. The static column map is built once and feeds both getTableMap and getFiedName, and
 * CONTENT_URI joins the inherited AUTHORITY with the table name.
 */
package com.pingan.paimkit.module.conversation.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.conversation.bean.ChatConversation;

import java.util.HashMap;
import java.util.Map;

/**
 * The conversation list table of the user database.
 */
public class ConversationColumns extends DatabaseColumns {
	public final static String TABLE_NAME = "conversation";
	public final static String USERNAME = "user_name";
	public final static String CONVERSATION_TYPE = "conversation_type";
	public final static String LAST_PACKET_ID = "last_packet_id";
	public final static String UNREAD_COUNT = "unread_count";
	public final static String PRIVATE_LETTER_JID = "private_letter_jid";
	public final static String UPDATE_TIME = "update_time";

	public final static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

	/**
	 * Shared by every instance and not changed after the static block, so all instances return the
	 * same map object.
	 */
	private final static Map<String, DBProperty> mColumnMap;

	static {
		mColumnMap = new HashMap<String, DBProperty>();
		// Only user_name gets the third argument true; the other five columns use the two-argument
		// form.
		mColumnMap.put(USERNAME, new DBProperty(USERNAME, 3, true));
		mColumnMap.put(CONVERSATION_TYPE, new DBProperty(CONVERSATION_TYPE, 3));
		mColumnMap.put(LAST_PACKET_ID, new DBProperty(LAST_PACKET_ID, 3));
		mColumnMap.put(UNREAD_COUNT, new DBProperty(UNREAD_COUNT, 1));
		mColumnMap.put(PRIVATE_LETTER_JID, new DBProperty(PRIVATE_LETTER_JID, 3));
		mColumnMap.put(UPDATE_TIME, new DBProperty(UPDATE_TIME, 1));
	}

	@Override
	public Map<String, DBProperty> getTableMap() {
		return mColumnMap;
	}

	@Override
	public String[] getFiedName() {
		// Keys come in HashMap iteration order, not the order the columns are declared, so callers
		// must not rely on a column's position.
		return mColumnMap.keySet().toArray(new String[0]);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public Uri getTableContent() {
		return CONTENT_URI;
	}

	public ChatConversation getBeanFromCursor(Cursor cursor) {
		ChatConversation conversation = new ChatConversation();
		conversation.setmUsername(getString(cursor, USERNAME));
		conversation.setmConversationType(getString(cursor, CONVERSATION_TYPE));
		conversation.setmLastPacketId(getString(cursor, LAST_PACKET_ID));
		conversation.setmUnreadCount(getInt(cursor, UNREAD_COUNT));
		conversation.setmPrivateLetterJid(getString(cursor, PRIVATE_LETTER_JID));
		conversation.setmUpdateTime(getLong(cursor, UPDATE_TIME));
		return conversation;
	}

	/**
	 * Puts all six columns, nulls included, so an update with these values overwrites every stored
	 * field of the row.
	 */
	public ContentValues getContentValues(ChatConversation conversation) {
		ContentValues cv = new ContentValues();
		cv.put(USERNAME, conversation.getmUsername());
		cv.put(CONVERSATION_TYPE, conversation.getmConversationType());
		cv.put(LAST_PACKET_ID, conversation.getmLastPacketId());
		cv.put(UNREAD_COUNT, conversation.getmUnreadCount());
		cv.put(PRIVATE_LETTER_JID, conversation.getmPrivateLetterJid());
		cv.put(UPDATE_TIME, conversation.getmUpdateTime());
		return cv;
	}
}

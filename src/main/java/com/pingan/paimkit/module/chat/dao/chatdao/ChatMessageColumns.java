/*
 * Describes the per-conversation message table: its column names and SQL types, its name built
 * from a JID, and conversion between cursor rows, ContentValues and BaseChatMessage beans. Each
 * instance targets one table, "msg_" followed by the user part of the JID given to the
 * constructor, while the column map is static and shared by every instance. getBeanFromCusor and
 * contentValues are inverses for all columns but _id, with content passing through the bean's
 * decode and encode.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.chat.bean.ChatMessageSimpleFactory;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;

import java.util.HashMap;
import java.util.Map;

public class ChatMessageColumns extends DatabaseColumns {

	public final static Uri CONTENT_URI = Uri
			.parse( "content://com.pingan.core.im.db/message" );

	public static final String MSG_ID = "_id";
	public static final String MSG_PACKETID = "msgPacketId";
	public static final String MSG_PROTO = "msgProto";// 协议
	public static final String MSG_FROM = "msgFrom";
	public static final String MSG_TO = "msgTo";
	public static final String MSG_MEMBERID = "msgMemberId";
	public static final String MSG_CONTENT = "msgContent";
	public static final String MSG_CONTENTTYPE = "msgContentType";
	public static final String MSG_CREATECST = "msgCreateCST";
	public static final String MSG_STATE = "msgState";
	public static final String MSG_UPLOAD = "isUpLoad";
	public static final String MSG_DISPLAY = "display";

	/**
	 * Static and filled once in the static block, so every instance, whatever its table, shares
	 * the same column definitions.
	 */
	private static final Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>();

	// 列类型：1 为整数，3 为文本
	static {
		// _id is the only integer column given the two extra boolean flags; it is not written by
		// contentValues.
		mColumnMap.put( MSG_ID, new DBProperty( MSG_ID, 1,
				true, true ) );

		mColumnMap.put( MSG_PACKETID, new DBProperty( MSG_PACKETID,
				3 ) );

		mColumnMap.put( MSG_PROTO, new DBProperty( MSG_PROTO,
				1 ) );

		mColumnMap.put( MSG_FROM, new DBProperty( MSG_FROM, 3 ) );

		mColumnMap.put( MSG_TO, new DBProperty( MSG_TO, 3 ) );

		mColumnMap.put( MSG_MEMBERID, new DBProperty( MSG_MEMBERID,
				3 ) );

		mColumnMap.put( MSG_CONTENT, new DBProperty( MSG_CONTENT,
				3 ) );

		mColumnMap.put( MSG_CONTENTTYPE, new DBProperty( MSG_CONTENTTYPE,
				1 ) );
		// msgCreateCST
		mColumnMap.put( MSG_CREATECST, new DBProperty( MSG_CREATECST,
				1 ) );

		mColumnMap
				.put( MSG_STATE, new DBProperty( MSG_STATE, 1 ) );

		mColumnMap.put( MSG_UPLOAD, new DBProperty( MSG_UPLOAD,
				1 ) );

		mColumnMap.put( MSG_DISPLAY, new DBProperty( MSG_DISPLAY,
				1 ) );

	}

	public static final String TABLE_NAME = "msg_";

	public String username;

	/**
	 * Only the user part returned by JidManipulator is kept, so the table name depends on that
	 * part and not on the full JID string.
	 */
	public ChatMessageColumns(String username) {
		JidManipulator manipulator = JidManipulator.Factory.create();
		this.username = manipulator.getUsername(username);
	}

	@Override
	public String[] getFiedName() {
		// The keys come from a HashMap, so the order of the returned names is not fixed.
		return mColumnMap.keySet().toArray( new String[0] );
	}

	@Override
	public String getTableName() {
		// For a user part of "1001" the table is "msg_1001"; one table exists per conversation
		// partner or group.
		return TABLE_NAME + username;
	}

	@Override
	public Uri getTableContent() {
		return CONTENT_URI;
	}

	public BaseChatMessage getBeanFromCusor(Cursor cursor) {

		// The content type column picks which BaseChatMessage subclass the factory creates, so it
		// must be read before any other field is set.
		BaseChatMessage bean = ChatMessageSimpleFactory.create(getInt( cursor,MSG_CONTENTTYPE ));

		bean.set_Id(getInt( cursor,MSG_ID ));

		bean.setMsgPacketId(getString(cursor, MSG_PACKETID));

		bean.setMsgProto(getInt( cursor,MSG_PROTO ));

		bean.setMsgFrom(getString(cursor, MSG_FROM));

		bean.setMsgTo(getString( cursor, MSG_TO ));

		bean.setMsgMemberId(getString( cursor, MSG_MEMBERID ));

		// The stored text is handed to the bean's decode, the counterpart of encode in
		// contentValues, so the subclass chosen above controls how it is parsed.
		bean.decode(getString(cursor, MSG_CONTENT));

		bean.setmContentType(getInt( cursor,MSG_CONTENTTYPE ));

		bean.setMsgCreateCST( getLong( cursor, MSG_CREATECST ) );

		bean.setMsgState( getInt(cursor, MSG_STATE ) );

		bean.setIsUpload(getInt( cursor,MSG_UPLOAD ));

		bean.setIsDisplay(getInt( cursor,MSG_DISPLAY ));
		return bean;
	}

	public ContentValues contentValues( BaseChatMessage bean ) {
		ContentValues values = new ContentValues();

		// _id is left out, so these values never set the row id; every other column in the map is
		// written.
		values.put(MSG_PACKETID,bean.getMsgPacketId());

		values.put(MSG_PROTO,bean.getMsgProto());

		values.put(MSG_FROM,bean.getMsgFrom());

		values.put(MSG_TO,bean.getMsgTo());

		values.put(MSG_MEMBERID,bean.getMsgMemberId());

		// The bean serialises its own content through encode, which getBeanFromCusor reverses with
		// decode.
		values.put(MSG_CONTENT,bean.encode());

		values.put(MSG_CONTENTTYPE,bean.getMsgContentType());

		values.put(MSG_CREATECST,bean.getMsgCreateCST());

		values.put(MSG_STATE,bean.getMsgState());

		values.put(MSG_UPLOAD,bean.getIsUpload());

		values.put(MSG_DISPLAY,bean.getIsDisplay());

		return values;

	}

	@Override
	public Map<String, DBProperty> getTableMap() {
		return mColumnMap;
	}
}

/*
 * Stores and reads chat messages in one SQLite table, whose name and columns come from a
 * ChatMessageColumns object built in initColumn; every query and write below goes through that
 * object and the BaseDao helpers. Messages are keyed by msgPacketId: writes try an update on that
 * id first and insert only when nothing matched, so a repeated packet id replaces the stored row.
 * Rows whose display is -1 are hidden, and the list and "last message" queries skip them. Billing
 * notices (msgContentType 23) keep their unread/read flag in isUpLoad (3, then 4), while ordinary
 * read state lives in msgState. The query methods close their cursors in finally blocks, print any
 * exception and fall back to a default result.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天消息数据库操作类
 *
 */
public class ChatMessgeDao extends BaseDao {

	/**
	 * Created in initColumn; every method below dereferences it, so initColumn has to run before
	 * any query or write.
	 */
	private ChatMessageColumns chatMessageColumns;
	
	public ChatMessgeDao(DBHelper dbHelper, String tablename) {
		super(dbHelper, null, null, null, tablename);
	}

	/**
	 * Hands an already-open SQLiteDatabase to BaseDao along with the table name.
	 */
	public ChatMessgeDao(DBHelper dbHelper, SQLiteDatabase db, String tabl) {
		super(dbHelper, db, null, null, tabl);
	}
	
	@Override
	public void initColumn(Object obj) {
		super.initColumn(obj);
		// obj must be a String holding the table name; any other type throws ClassCastException
		// here. The columns object is built before createTable uses it.
		chatMessageColumns = new ChatMessageColumns((String) obj);
		createTable(chatMessageColumns);
	}

	@Override
	public Uri getTableContent() {
		return chatMessageColumns.getTableContent();
	}

	@Override
	public String[] getFieldNames() {
		return chatMessageColumns.getFiedName();
	}

	@Override
	public String getTableName() {
		return chatMessageColumns.getTableName();
	}
	
	/**
	 * 向数据库中添加一跳聊天信息
	 * 
	 * @param baseChatMessage 消息体
	 * @return 插入结果
	 */
	public boolean insertMessage(BaseChatMessage baseChatMessage) {
		ContentValues values = chatMessageColumns.contentValues(baseChatMessage);
		// Update-then-insert acts as an upsert on msgPacketId: if a row already has this packet id
		// it is overwritten and no duplicate is added, and only a result of 0 falls through to
		// insert.
		long result = update(values, "msgPacketId = ?", new String[] { baseChatMessage.getMsgPacketId() });//update message with the same packet id.
		if (result == 0) {
			result = insert(values);
		}
		// True when either the update or the insert gave a positive result.
		return result > 0;
	}
	
	/**
	 * 更新消息内容，做消息发送成功、发送失败、删除及接收到消息时更新消息的处理
	 * 
	 * @param baseChatMessage 消息体
	 * @return 更新结果
	 */
	public boolean updateMessageAll(BaseChatMessage baseChatMessage) {
		ContentValues values = chatMessageColumns.contentValues(baseChatMessage);
		return update(values, "msgPacketId = ?",
				new String[] { baseChatMessage.getMsgPacketId() }) > 0;
	}

	
	public boolean updateMessageUpload(String packetId, int upload) {
	    ContentValues values = new ContentValues();
	    values.put("isUpLoad", upload);
	    return update(values, "msgPacketId =? ", new String[] { packetId }) > 0;
    }
	
	/**
	 * 更新消息接收状态为已读
	 * 
	 * @return 更新结果
	 */
	public boolean updateMessageStateRead(List<String> list) {
		ContentValues values = new ContentValues();
		// values is reused and cleared for each id. Each update's result is ignored, so the method
		// returns true even if no id matched, and an empty list makes no writes.
		for(String packetId : list){
			values.clear();
			// 2 is the msgState written here, while getFirstUnreadMsgId looks for msgState 3.
			values.put("msgState", 2);
			update(values, "msgPacketId = ?",
					new String[] { packetId });
		}
		return true;
	}

	/**
	 * 更新聊天消息的读取状态
	 * @param packetId 消息Id
	 * @param state 新的状态
	 * @return 更新结果
	 */
	public boolean updateMessageReadState(String packetId, int state) {
		ContentValues values = new ContentValues();
		values.put("msgState", state);
		return update(values, "msgPacketId =? ", new String[] { packetId }) > 0;
	}

	/**
	 * 根据消息Id获取一条聊天消息，消息Id为空时返回null
	 * 
	 * @param msgPacketId 消息Id
	 * @return 聊天消息体
	 */
	public BaseChatMessage getChatMessageById(String msgPacketId) {
		// Both null and "" return null without querying; getChatMessageByPacketId below rejects
		// only null.
		if (TextUtils.isEmpty(msgPacketId))
			return null;

		BaseChatMessage msg = null;
		Cursor cursor = null;
		try {
			cursor = queryWhere("msgPacketId = ?", new String[] { msgPacketId });
			// Only the first matching row is turned into a message.
			if (cursor != null && cursor.moveToNext()) {
				msg = chatMessageColumns.getBeanFromCusor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return msg;
	}

	/**
	 * 根据消息Id获取一条聊天消息
	 * 
	 * @param msgPacketId 消息Id
	 * @return 聊天消息体
	 */
	public BaseChatMessage getChatMessageByPacketId(String msgPacketId) {
		// Unlike getChatMessageById, an empty string still reaches the query here.
		if (msgPacketId == null)
			return null;

		BaseChatMessage msg = null;
		Cursor cursor = null;
		try {
			cursor = queryWhere("msgPacketId = ?", new String[] { msgPacketId });
			if (cursor != null && cursor.moveToNext()) {
				msg = chatMessageColumns.getBeanFromCusor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return msg;
	}
	
	/**
	 * 未实现，始终返回 -1
	 * 
	 * @param lastMessageId 最后一条消息的Id
	 * @param isNewMsg 是否是最新的消息
	 * @return -1
	 */
	public int getMessageIndex(String lastMessageId, boolean isNewMsg){
		return -1;
		
	}


	/**
	 * 获取最后一条消息
	 * @return 消息Id
	 */
	public int getLastMesssageId() {
		int lastMessageId = -1;
		Cursor cursor = null;
		try {
			cursor = rawQuery("SELECT MAX(_id) FROM " + getTableName(), null);
			if (cursor != null && cursor.moveToNext()) {
				String id = cursor.getString(0);
				// MAX(_id) yields one row holding NULL on an empty table; getString then returns
				// null, which is mapped to "0". So an empty table gives 0, and -1 remains only
				// when the query fails or returns no row.
				lastMessageId = Integer.parseInt(TextUtils.isEmpty(id) ? "0" : id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return lastMessageId;
	}

	/**
	 * 获取最第一条未读消息的Id
	 * @return 第一条未读消息的Id
	 */
	public int getFirstUnreadMsgId() {
		int chat_id = -1;
		StringBuilder sb = new StringBuilder();
		// Smallest _id among rows with msgState 3, built as SQL text because the value is a
		// constant.
		sb.append("SELECT MIN(").append("_id").append(") FROM ")
		.append(getTableName()).append(" WHERE ")
			.append("msgState")
			.append(" = ")
			.append(String.valueOf(3));
		Cursor cursor = null;

		try {
			cursor = rawQuery(sb.toString(), null);
			if (cursor != null && cursor.moveToNext()) {
				String id = cursor.getString(0);
				// As in getLastMesssageId, no matching row gives MIN = NULL, which is mapped to 0;
				// -1 means the query failed.
				chat_id = Integer.parseInt(TextUtils.isEmpty(id) ? "0" : id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return chat_id;
	}

	/**
	 * 获取_id不小于指定值的所有显示中的消息
	 * @param chatMessageId 起始消息的_id
	 * @param isNewMsg 为true时按_id升序排列，否则按_id降序排列
	 * @return List对像
	 */
	public List<BaseChatMessage> getMessageListById(int chatMessageId, boolean isNewMsg) {
		LinkedList<BaseChatMessage> list = new LinkedList<BaseChatMessage>();
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder();
		// The SQL always orders by _id descending; the order that isNewMsg asks for comes from how
		// rows are added to the list, not from the query.
		sb.append("SELECT * FROM ").append(getTableName()).append(" WHERE display <> ? AND _id >= ? ORDER BY _id DESC ");
		try {
			cursor = rawQuery(sb.toString(), new String[] { String.valueOf(-1), String.valueOf(chatMessageId)});
			if(cursor != null){
				while(cursor.moveToNext()){
					BaseChatMessage bm = chatMessageColumns.getBeanFromCusor(cursor);
					// Example: rows 5, 6 and 7 with chatMessageId 5 arrive as 7, 6, 5; addFirst
					// turns that into 5, 6, 7 when isNewMsg is true, while add keeps 7, 6, 5.
					if (isNewMsg) {
						list.addFirst(bm);
					} else {
						list.add(bm);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return list;
	}
	
	/**
	 * 清除所有聊天信息
	 * 
	 * @return 删除结果
	 */
	public boolean deleteAllChatMessage() {
		// True only when clearTable returns a positive number, so an already empty table gives
		// false.
		return clearTable() > 0;
	}
	
	/**
	 * 清除特定消息类型的聊天消息
	 * 
	 * @return 删除结果
	 */
	public boolean deleteAllChatMessageByContentType(int contentType) {
		return delete("msgContentType = ?",
				new String[] { String.valueOf(contentType) }) > 0;
	}
	
	/**
	 * 清除特定消息
	 * 
	 * @return 删除结果
	 */
	public boolean deleteChatMessage(String packetId) {
		return delete("msgPacketId = ?",
				new String[] { packetId }) > 0;
	}
	
	/**
	 * 搜索聊天记录
	 * 
	 * @param key 需要查询的消息中包含的字符
	 * @return 聊天消息列表
	 */
	public List<BaseChatMessage> searchMsg(String key) {
		List<BaseChatMessage> chatMsgList = new ArrayList<BaseChatMessage>();
		Cursor cursor = null;
		try {
			// Only rows with msgContentType 0 are searched.
			cursor = queryWhere("msgContentType = ? AND msgContent LIKE ? ",
					new String[] { String.valueOf(0),  "%" + key + "%" });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String msgContent = cursor.getString(cursor
							.getColumnIndex("msgContent"));
					// SQLite LIKE matches ASCII letters case-insensitively and treats % and _
					// inside key as wildcards, so contains() re-checks each row for the exact,
					// case-sensitive substring.
					if (msgContent.contains(key)) {
						BaseChatMessage chatMsg = chatMessageColumns.getBeanFromCusor(cursor);
						chatMsgList.add(chatMsg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return chatMsgList;
	}
	
	/**
	 * 查询全部账单通知聊天记录
	 * @return 账单消息列表
	 */
	public List<BaseChatMessage> getBillingMsgList() {
		LinkedList<BaseChatMessage> list = new LinkedList<BaseChatMessage>();
		StringBuilder sb = new StringBuilder();
		// 23 is the billing content type shared with getUnreadBillingMsgList and the two billing
		// updates; results come newest first.
		sb.append("SELECT * FROM ").append(getTableName()).append(" WHERE ")
			.append("msgContentType")
			.append(" = ")
			.append(23)
			.append(" ORDER BY _id DESC ");
		
		Cursor cursor = null;
		try {
			cursor = rawQuery(sb.toString(), null);
			while(cursor.moveToNext()){
				list.add(chatMessageColumns.getBeanFromCusor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			close(cursor);
		} 
		return list;
	}

	/**
	 * 查询全部未读账单消息
	 * @return 未读账单消息列表
	 */
	public List<BaseChatMessage> getUnreadBillingMsgList() {
		LinkedList<BaseChatMessage> list = new LinkedList<BaseChatMessage>();
		StringBuilder sb = new StringBuilder();
		// Unread billing rows are those with isUpLoad 3; updateAllUnReadBillingMsgIsRead moves
		// them to 4.
		sb.append("SELECT * FROM ").append(getTableName()).append(" WHERE ")
			.append("msgContentType")
			.append(" = ")
			.append(23)
			.append(" AND ")
			.append("isUpLoad")
			.append(" = ")
			.append(3)
			.append(" ORDER BY _id DESC ");
		
		Cursor cursor = null;
		try {
			cursor = rawQuery(sb.toString(), null);
			while(cursor.moveToNext()){
				list.add(chatMessageColumns.getBeanFromCusor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			close(cursor);
		} 
		
		return list;
	}

	/**
	 * 一键已读消息处理
	 * @return 是否有消息被更新
	 */
	public boolean updateAllUnReadBillingMsgIsRead(){
		ContentValues values = new ContentValues();
		// Moves every type-23 row from isUpLoad 3 to 4 in one statement, so afterwards
		// getUnreadBillingMsgList finds none of them.
		values.put("isUpLoad", 4);
		return update(values, "msgContentType" + " = ?  AND " + "isUpLoad" + " = ?",
				new String[] { String.valueOf(23), String.valueOf(3) }) > 0;
	}
	
	
	/**
	 * Returns false without touching the table.
	 */
	public boolean updateAllMessageState(){
		return false;
		
	}
	
	/**
	 * 将所有显示中的账单消息设为不显示
	 * @return 是否有消息被更新
	 */
	public boolean updateAllBillingMsgDisplayNo(){
		ContentValues values = new ContentValues();
		// -1 is the hidden marker that getMessageList, getMessageListById, getLastAudioisRead and
		// getLastPacketId exclude; only rows currently at display 1 are changed.
		values.put("display", -1);
		return update(values, "msgContentType" + " = ?  AND " + "display" + " = ?",
				new String[] { String.valueOf(23), String.valueOf(1) }) > 0;
	}
	
	
	/**
	 * 更新聊天消息状态，未实现，始终返回 false
	 */
	public boolean updateChatMessageState(String packetId){
		return false;
	}
	
	/**
	 * 获取数据库中最后一跳语音聊天信息的 isUpLoad 值
	 * @return isUpLoad 值，没有该消息时为 3
	 */
	public int getLastAudioisRead() {
		// 3 is returned when no visible message of type 2 exists or the query fails.
		int result = 3;
		Cursor cursor = null;
		try {
			// _id DESC with LIMIT 0,1 picks the newest visible row of type 2.
			cursor =rawQuery("SELECT isUpLoad FROM " + getTableName() + " WHERE display <> -1 AND msgContentType " +
					" = 2 ORDER BY _id DESC LIMIT 0,1", null);
			if (cursor != null) {
				if (cursor.moveToFirst())
					result = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
			}
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return result;
	}
		
	/**
	 * 得到当前会话列表 最后一条 有效消息的 PacketId(显示状态为已读或未读的消息)
	 */
	public String getLastPacketId() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT ").append("msgPacketId").append(" FROM ").
					append(getTableName()).append(" WHERE ").append("display").append(" <> -1 ORDER BY ").
					append("_id").append(" DESC LIMIT 0,1");
		Cursor cursor = null;
		// Starts as "" so a null cursor or no visible rows returns an empty string, not null; the
		// early returns still pass through finally and close the cursor.
		String packetId = "";
		try {
			cursor = rawQuery(sb.toString(),null);
			if(cursor == null){
			    return packetId;
			}
			if(!cursor.moveToFirst()){
			    return packetId;
			}
			packetId = cursor.getString(cursor.getColumnIndex("msgPacketId"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return packetId;
	}

	/**
	 * 聊天消息列表分页查询
	 * @param limit 条数
	 * @param start 起始消息的_id，0 表示从最新消息开始
	 * @param isNewMsg 是否加载起始消息之后的新消息
	 * @return 消息列表
	 */
	public List<BaseChatMessage> getMessageList(int limit, int start, boolean isNewMsg) {
		LinkedList<BaseChatMessage> list = new LinkedList<BaseChatMessage>();
		Cursor cursor = null;
		StringBuilder sb = new StringBuilder();
		// display <> -1 drops hidden rows; the three branches below choose the _id bound and the
		// sort order.
		sb.append("SELECT * FROM ").append(getTableName()).append(" WHERE  display <> ? and ");
		boolean asc = false;
		// start 0 means the newest page: _id > 0 matches every row, rows come newest first, and
		// asc makes each one be prepended, so the page ends up oldest to newest. Example: limit 20
		// on 50 rows returns the latest 20 by msgCreateCST then _id, with the oldest of them
		// first.
		if (start == 0) {
			asc = true;
			sb.append("_id > ? ORDER BY msgCreateCST DESC,_id DESC LIMIT 0,?");
		} else if (isNewMsg) {
			// Messages newer than start are fetched in ascending order already and appended as
			// they come.
			sb.append("_id > ? ORDER BY msgCreateCST,_id  LIMIT 0,?");
		} else {
			asc = true;

			// Older page before start: rows are fetched newest first so LIMIT keeps those closest
			// to start, then prepended so the page reads oldest to newest.
			sb.append("_id < ? ORDER BY msgCreateCST DESC,_id DESC LIMIT 0,?");
		}
		try {
			// The placeholders are bound in order: the display value, the _id bound, then the
			// LIMIT count.
			cursor = rawQuery(sb.toString(), new String[] { String.valueOf(-1),String.valueOf(start), String.valueOf(limit) });
			if(cursor != null){
				if (asc) {
					while(cursor.moveToNext()){
						list.addFirst(chatMessageColumns.getBeanFromCusor(cursor));
					}
				} else {
					while(cursor.moveToNext()){
						list.add(chatMessageColumns.getBeanFromCusor(cursor));
					}
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return list;
	}	
		
	/**
	 * 获取数据库消息数
	 * @return 消息数
	 */
	public int getMessageCount() {
		// Counts every row, hidden ones included.
		String sql = "SELECT COUNT(*) FROM " + getTableName();
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = rawQuery(sql, null);
			if (cursor != null && cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return count;
	}

	/**
	 * Looks up by msgPacketId, fetching only that column; true when at least one row matches, and
	 * false on no match, a null cursor or an error.
	 */
	public boolean isExistMsg(String journalNumber) {
		String[] columns = { "msgPacketId" };
		Cursor cursor = null;
		try {
			cursor = query(columns, "msgPacketId = ?",
					new String[] { journalNumber });
			if (cursor != null) {
				return cursor.moveToFirst(); //消息存在
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return false;
	}
	
	/**
	 * 批量写入消息，已存在的消息会被更新
	 * @return 已存在并被更新的消息列表
	 */
	public List<BaseChatMessage> insertMessageList(List<BaseChatMessage> list) {
		List<BaseChatMessage> returnMsgs = new ArrayList<BaseChatMessage>();
		long result = 0;
		
		// null or empty input returns an empty list without opening a transaction.
		if (list == null || list.size() <= 0) {
			return returnMsgs;
		}
		
		try {
			// All writes share one transaction. setTransactionSuccessful is reached only if the
			// loop finishes without an exception, and endTransaction runs in every case.
			beginTransaction();
			for (BaseChatMessage msg : list) {
				ContentValues cv = chatMessageColumns.contentValues(msg);
				// Same upsert as insertMessage. Messages that matched an existing packet id are
				// collected and returned, and new inserts are not; for example [a, b] with a
				// already stored returns [a]. If an exception stops the loop, the list holds only
				// the messages updated before it.
				result = update(cv, "msgPacketId = ?", new String[] { msg.getMsgPacketId() });
				if (result == 0) {
					result = insert(cv);
				} else {
					returnMsgs.add(msg);
				}
			}
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			endTransaction();
		}
		return returnMsgs;
	}

}

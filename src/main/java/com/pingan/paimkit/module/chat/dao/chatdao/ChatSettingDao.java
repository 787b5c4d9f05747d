/*
 * Reads and writes per-conversation settings (draft text, background path, pin time, input style,
 * group nickname display) in one table keyed by the user_name column, using the query, update,
 * insert and delete helpers inherited from BaseDao. Each getter selects only the column it needs
 * for the given user_name. It falls back to a default when no row exists or the query throws. Each
 * setter first tries an update and inserts a row, with user_name added, only when nothing matched,
 * so a conversation's row is created by whichever setting is written first.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;

import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.chat.bean.ChatSetting;

public class ChatSettingDao extends BaseDao {

	/**
	 * Supplies field names, table name, content URI and bean mapping; it is assigned only in
	 * initColumn, so the delegating getters below need initColumn to have run first.
	 */
	private ChatSettingColumns chatSettingColumns;
	
	public ChatSettingDao(DBHelper dbHelper, Context context, Handler handler) {
		super(dbHelper, null, context, handler, null);
	}
	
	public ChatSettingDao(DBHelper dbHelper, SQLiteDatabase database) {
		super(dbHelper, database);
	}

	public ChatSettingDao(DBHelper dbHelper) {
		super(dbHelper);
	}

	@Override
	public void initColumn() {
		chatSettingColumns = new ChatSettingColumns();
	}
	
	@Override
	public String[] getFieldNames() {
		return chatSettingColumns.getFiedName();
	}
	
	@Override
	public String getTableName() {
		return chatSettingColumns.getTableName();
	}
	
	@Override
	public Uri getTableContent() {
		return chatSettingColumns.getTableContent();
	}

	/**
	 * 删除聊天设置字段
	 */
	public boolean deleteChatSettingByUsername(String username)
	{
		// True only when a row for this user_name was removed; a user with no settings row gives
		// false.
		return delete("user_name=?", new String[]{username}) > 0;
	}
	
	/**
	 * 获取聊天设置
	 */
	public ChatSetting queryChatSetting(String username)
	{
		Cursor cursor = null;
		ChatSetting chatSetting = null;
		try {
			cursor = queryWhere("user_name = ? ", new String[]{username});
			// Only the first matching row is mapped; with no row, or when an exception is printed,
			// the method returns null.
			if (cursor.moveToNext()) {
				chatSetting = chatSettingColumns.getBeanFromCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			close(cursor);
		}
		return chatSetting;
	}
	
	/**
	 * 更新聊天设置(根据不为空的字段)
	 */
	public boolean updateChatSettingByColumnName(String username, ChatSetting chatSetting){
		// ChatSettingColumns decides which columns go into the values, so the update changes only
		// those columns of the existing row.
		ContentValues contentValues = chatSettingColumns.getContentValues(chatSetting);
		int rowAffected = update(contentValues, "user_name= ?", new String[] { username });
		boolean isSuccess= true;
		// Zero rows updated means no settings row exists yet, so a row is inserted; an insert
		// index of 0 or below counts as failure, and the else branch only catches a negative
		// update count.
		if(rowAffected==0){
			// GroupColumns.GROUP_ID holds the string "user_name", so this adds the key column
			// before the insert creates the missing row.
			contentValues.put(GroupColumns.GROUP_ID, username);
			long index = insert(contentValues);
			if(index<=0){
				isSuccess= false;
			}
		}else if(rowAffected<=0){
			isSuccess= false;
		}
		return isSuccess;
	}
	

	public String getChatDraft(String username) {
		Cursor cursor = null;
		String draft = null;
		try {
			cursor = query(new String[]{"draft"}, "user_name = ?", new String[]{username});
			if (cursor != null && cursor.moveToNext()) {
				draft = cursor.getString(cursor.getColumnIndex("draft"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			close(cursor);
		}
		
		return draft;
	}
	
	public boolean updateChatDraft(String username, String draft)
	{
		ContentValues contentValues = new ContentValues();
		// A null draft is stored as SQL NULL, which getChatDraft then reads back as null.
		contentValues.put("draft", draft);
		boolean isSuccess= true;
		int rowAffected = update(contentValues, "user_name = ?", new String[]{username});
		if(rowAffected==0){
			// The key is added only on the insert path; on update, the WHERE clause already
			// selects the row.
			contentValues.put("user_name", username);
			long index = insert(contentValues);
			if(index<=0){
				isSuccess= false;
			}
		}else if(rowAffected<=0){
			isSuccess= false;
		}
		return isSuccess;
	}

	
	/**
	 * 获取聊天背景路径
	 */
	public String getChatBackground(String username){
		Cursor cursor = null;
		String path = null;
		try {
			cursor = query(new String[] { "backgroundPath" }, "user_name = ?", new String[] { username });
			if (cursor != null && cursor.moveToNext()) {
				path = cursor.getString(cursor.getColumnIndex("backgroundPath"));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			close(cursor);
		}
		return path;
	}
	
	/**
	 * 更新聊天背景路径
	 */
	public boolean updateChatBackround(String username, String backgroundPath){
		ContentValues contentValues = new ContentValues();
		contentValues.put("backgroundPath", backgroundPath);
		boolean isSuccess= true;
		int rowAffected = update(contentValues, "user_name = ?", new String[] { username });
		if (rowAffected == 0) {
			contentValues.put("user_name", username);
			long index = insert(contentValues);
			if (index <= 0) {
				isSuccess = false;
			}
		}
		else if (rowAffected <= 0) {
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/**
	 * 获取聊天置顶优先时间
	 */
	public long getChatPriorityTime(String username){
		Cursor cursor = null;
		long toptime = 0;
		try {
			cursor = query(new String[] { "toptime" }, "user_name = ?", new String[] { username });
			if (cursor != null && cursor.moveToNext()) {
				// With no row, toptime stays 0, and a NULL stored value also reads as 0 through
				// getLong.
				toptime = cursor.getLong(cursor.getColumnIndex("toptime"));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			close(cursor);
		}
		return toptime;
	}
	
	/**
	 * 更新聊天置顶优先时间
	 */
	public boolean updateChatPriorityTime(String username,long time){
		ContentValues contentValues = new ContentValues();
		contentValues.put("toptime", time);
		boolean isSuccess= true;
		int rowAffected = update(contentValues, "user_name = ?", new String[] { username });
		if (rowAffected == 0) {
			contentValues.put("user_name", username);
			long index = insert(contentValues);
			if (index <= 0) {
				isSuccess = false;
			}
		}
		else if (rowAffected <= 0) {
			isSuccess = false;
		}
		return isSuccess;
	}
	
	/**
	 * 获取聊天输入风格
	 */
	public int getChatInputStyle(String username)
	{
		Cursor cursor = null;
		try {
			cursor = query(new String[]{"inputStyle"}, "user_name = ?", new String[]{username});
			// A null cursor, no row, or a thrown exception all give style 0; the loop returns on
			// the first row, so it acts as an if.
			if(cursor == null) return 0;
			while (cursor.moveToNext()) {
				return cursor.getInt(cursor.getColumnIndex("inputStyle"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			close(cursor);
		}
		return 0;
	}
	
	/**
	 * 更新聊天输入风格
	 */
	public boolean updateChatInputStyle(String username, int style)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("inputStyle", style);
		boolean isSuccess= true;
		int rowAffected = update(contentValues, "user_name = ?", new String[]{username});
		if(rowAffected==0){
			contentValues.put("user_name", username);
			long index = insert(contentValues);
			if(index<=0){
				isSuccess= false;
			}
		}else if(rowAffected<=0){
			isSuccess= false;
		}
		return isSuccess;
	}

	/**
	 * 获取群成员是否显示自定义群昵称
	 */
	public boolean isShowMemberNickName(String gid)
	{
		Cursor cursor = null;
		try {
			cursor = query(new String[]{"showNickname"}, "user_name = ?", new String[]{gid});
			if(cursor == null) return true;
			while (cursor.moveToNext()) {
				String isMsgswitch = cursor.getString(cursor.getColumnIndex("showNickname"));
				// Only the exact text "0" turns display off; a missing row, a NULL value or any
				// other text reads as true.
				return !("0".equals(isMsgswitch));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			close(cursor);
		}
		return true;
	}
	
	/**
	 * 更新 群成员是否显示自定义群昵称
	 */
	public boolean updateShowMemberNickName(String gid, boolean showNickname)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("showNickname", getLeap(showNickname));
		boolean isSuccess= true;
		int rowAffected = update(contentValues, "user_name = ?", new String[]{gid});
		if(rowAffected==0){
			contentValues.put("user_name", gid);
			long index = insert(contentValues);
			if(index<=0){
				isSuccess= false;
			}
		}else if(rowAffected<=0){
			isSuccess= false;
		}
		return isSuccess;
	}
	
	/**
	 * Encodes the flag as the text "1" or "0" that isShowMemberNickName compares against.
	 */
	private String getLeap(boolean isSet){
		return isSet?"1":"0";
	}
}

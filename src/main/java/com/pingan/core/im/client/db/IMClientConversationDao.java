/*
 * Keeps the login user in the t_conversation table, with an is_current flag of "Y" and a
 * connection state. updateCurrentUser calls clear() and then inserts a row for the new user.
 * getCurrentUser reads back that row's user, and IMClientConfigDao uses that user to scope config
 * rows. The connection state is read and updated for the IMClientConfig username, so it only finds
 * the row when that name matches the one stored by updateCurrentUser.
 */
package com.pingan.core.im.client.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.log.PALog;

import java.util.HashMap;

/**
 * Session的DAO操作
 */
public class IMClientConversationDao extends IMClientDBHelper {

	/**
	 * 表名
	 */
	public static final String TABLE_NAME = "t_conversation";
	
	private static final String TAG = IMClientConversationDao.class.getSimpleName();

	/**
	 * conversation表字段，包括表主键_id、登录用户、是否当前用户和连接状态
	 */
	public static final class IMClientConversationColumns implements BaseColumns {
		/**
		 * 用户
		 */
		public static final String LOGIN_USER = "login_user";
		/**
		 * 是否是当前登录用户
		 */
		public static final String IS_CURRENT = "is_current";
		/**
		 * 连接状态
		 */
		public static final String CONNECT_STATE = "connect_state";
	}

	// 表字段类型、名称等元素值，用于BaseDbHelper中创建数据库表等操作所用。
	public static final String[] FIELD_NAMES = new String[] { IMClientConversationColumns.LOGIN_USER, IMClientConversationColumns.IS_CURRENT ,
		IMClientConversationColumns.CONNECT_STATE};
	/**
	 * connect_state is declared INTEGER, but it is written as a string and read with getString
	 * before being parsed.
	 */
	public static final String[] FIELD_TYPES = new String[] { "TEXT", "TEXT", "INTEGER"};

	public IMClientConversationDao(Context context) {
		super(context, TABLE_NAME, FIELD_NAMES, FIELD_TYPES);
	}

	
	/**
	 * 获取当前登录用户名。
	 * 
	 * @return
	 */
	public String getCurrentUser() {
		StringBuilder builder = new StringBuilder();
		builder.append("select ");
		builder.append(IMClientConversationColumns.LOGIN_USER);
		builder.append(" from ").append(TABLE_NAME);
		builder.append(" where ").append(IMClientConversationColumns.IS_CURRENT).append(" " + "=?");
		Cursor cursor = null;
		// Stays "" when no row matches or the query throws. Only a null cursor returns null. The
		// first matching row wins.
		String username = "";
		try {
			cursor = query(builder.toString(), new String[] { "Y" });
			if(cursor!=null){
				if(cursor.moveToFirst()){
					username = cursor.getString(cursor.getColumnIndexOrThrow(IMClientConversationColumns.LOGIN_USER));
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		PALog.i(TAG, "获取当前登录用户名，getCurrentUser = " + username);
		return username;
	}
	
	/**
	 * Returns -1 when there is no row, the value is empty or the literal "null", parsing fails, or
	 * the query throws. For example, a stored "3" returns 3.
	 */
	public int getConnectState(){
		StringBuilder builder = new StringBuilder();
		builder.append("select ");
		builder.append(IMClientConversationColumns.CONNECT_STATE);
		builder.append(" from ").append(TABLE_NAME);
		builder.append(" where ").append(IMClientConversationColumns.LOGIN_USER).append(" " + "=?");
		Cursor cursor = null;
		try {
			cursor = query(builder.toString(), new String[] { IMClientConfig.getInstance().getUsername() });
			if(cursor!=null){
				if(cursor.moveToFirst()){
					String state = cursor.getString(cursor.getColumnIndexOrThrow(IMClientConversationColumns.CONNECT_STATE));
					if(!TextUtils.isEmpty(state)&&!state.equals("null")){
						return Integer.parseInt(state);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return -1;
	}

	public synchronized boolean updateCurrentUser(String username) {
		if (TextUtils.isEmpty(username)) {
			return false;
		}
		
		HashMap<String,Object >values = new HashMap<String,Object>();
		values.put(IMClientConversationColumns.LOGIN_USER, username);
		values.put(IMClientConversationColumns.IS_CURRENT, "Y");
		
		// clear() runs before the insert. The inserted row carries no connect_state, so
		// getConnectState returns -1 for this user until updateConnectState writes one.
		clear();
		
		long id = insert(values);
		boolean r = false;
		// The row id is cast to int, and only a positive id counts as saved.
		if((int) id>0)
			r= true;
		PALog.i(TAG, "保存当前登录用户，更新db，username = " + username+",保存结果result = " + r);
		return r;
	}
	
	/**
	 * Only updates and never inserts. If no row exists for the IMClientConfig username, 0 rows
	 * change and false is returned. The state is stored as text, e.g. 2 becomes "2".
	 */
	public synchronized boolean updateConnectState(int connectState) {
		if (TextUtils.isEmpty(IMClientConfig.getInstance().getUsername())) {
			PALog.w(TAG,"updateConnectState username is null");
			return false;
		}
		
		HashMap<String,Object >values = new HashMap<String,Object>();
		values.put(IMClientConversationColumns.LOGIN_USER, IMClientConfig.getInstance().getUsername());
		values.put(IMClientConversationColumns.IS_CURRENT, "Y");
		values.put(IMClientConversationColumns.CONNECT_STATE,""+ connectState);
		
		int count = update(values, new String[]{IMClientConversationColumns.LOGIN_USER});
		
		if(count>0)
			return true;
		else 
			return false;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}

}

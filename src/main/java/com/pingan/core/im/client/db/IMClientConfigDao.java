/*
 * Stores key/value config strings per user in the t_config table, using the query, update and
 * insert helpers inherited through IMClientDBHelper. getConcfig and updateConfig scope rows by the
 * user whose is_current flag is set in IMClientConversationDao. hasConfigKey and
 * clearSynDataVersion use the IMClientConfig username instead. updateConfig is an upsert: it tries
 * an update matched on user and key, and inserts a new row when no rows were updated.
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
 * config的DAO，建表等实现。目前统一放到一张表里。
 */
public class IMClientConfigDao extends IMClientDBHelper {

	/**
	 * 表名
	 */
	public static final String TABLE_NAME = "t_config";
	
	private static final String TAG = IMClientConfigDao.class.getSimpleName();
	
	/**
	 * config表字段，包括表主键_id和登录用户，config的key和value
	 */
	public static final class IMClientConfigColumns implements BaseColumns {
		/**
		 * 用户
		 */
		public static final String CONFIG_USER = "config_user";
		/**
		 * config的key
		 */
		public static final String CONFIG_KEY = "config_key";
		/**
		 * config的值
		 */
		public static final String CONFIG_VALUE = "config_value";
	}
	
	/**
	 * 特定的ConfigKey，用来固定Config的key
	 */
	public static class ConfigKey {
		/**
		 * 密钥
		 */
		public static final String ENCRYPTKEY = "encryptkey";
		/**
		 * 会话ID
		 */
		public static final String LOGINSESSION = "loginsession";
		/**
		 * 设备编号
		 */
		public static final String DEVICEID = "deviceid";
		/**
		 * 资源
		 */
		public static final String RESOURCE = "resource";
		/**
		 * 主机地址
		 */
		public static final String HOST = "host";
		/**
		 * 是否VIP
		 */
		public static final String VIP = "vip";
		/**
		 * PushID
		 */
		public static final String PUSHID = "pushid";
		/**
		 * 接入令牌
		 */
		public static final String ACCESSTOKEN = "accesstoken";
		/**
		 * 使用访问令牌登录的URL
		 */
		public static final String LOGINWITHACCESSTOKENURL = "loginwithaccesstokenurl";
	}

	// 表字段类型、名称等元素值，用于BaseDbHelper中创建数据库表等操作所用。
	public static final String[] FIELD_NAMES = new String[] { IMClientConfigColumns.CONFIG_USER, IMClientConfigColumns.CONFIG_KEY, IMClientConfigColumns.CONFIG_VALUE };
	/**
	 * Parallel to FIELD_NAMES: entry i is the SQL type of column i.
	 */
	public static final String[] FIELD_TYPES = new String[] { "TEXT", "TEXT", "TEXT" };

	public IMClientConfigDao(Context context) {
		super(context, TABLE_NAME, FIELD_NAMES, FIELD_TYPES);
	}

	/**
	 * 是否有该key
	 * 
	 * @param key
	 * @return
	 */
	private boolean hasConfigKey(String key) {
		// Returns true when at least one row matches both key and user, and false for a null
		// cursor or an exception.
		String qstr = "select 1 from " + TABLE_NAME + " where " + IMClientConfigColumns.CONFIG_KEY + " =? and " + IMClientConfigColumns.CONFIG_USER + " = ?";
		Cursor cursor = null;
		try {
			cursor = query(qstr, new String[] { key,IMClientConfig.getInstance().getUsername()});
			if(cursor!=null)
				return cursor.getCount()>0;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){ 
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * 删除指定key的config。
	 * 
	 * @param frequency
	 */
	public synchronized boolean clearSynDataVersion(String[] frequency, boolean containsUser) {
		// Builds one placeholder per key, e.g. keys {"a","b"} with containsUser gives "...
		// config_user = ? and config_key in (?,?)" and args [user,"a","b"]; any exception returns
		// false.
		try{
			String[] args;
			
			if(containsUser){
				// One extra slot, because the username goes at index 0 and the keys are shifted up
				// by one.
				args = new String[frequency.length+1];
			}else{
				args = new String[frequency.length];
			}
			
			String sql ="";
			if(containsUser){
				sql = "delete from " + TABLE_NAME + " where " + IMClientConfigColumns.CONFIG_USER + " = ?" + " and " + IMClientConfigColumns.CONFIG_KEY + " in (";
			}else{
				sql = "delete from " + TABLE_NAME + " where " + IMClientConfigColumns.CONFIG_KEY + " in (";
			}
			for (int i = 0; i < frequency.length; i++) {
				sql += i == frequency.length - 1 ? "?)" : "?,";
				if(containsUser){
					args[i+1] = frequency[i];
				}else{
					args[i] = frequency[i];
				}
			}
			if(containsUser){
				// Filled last but stored at index 0, to match the first placeholder, config_user.
				args[0] = IMClientConfig.getInstance().getUsername();
			}
			getWritableDatabase().execSQL(sql, args);
			return true;
		}
		catch(Exception e){
			return false;
		}
	}

	/**
	 * An empty key or a null cursor returns null. No matching row or an exception returns "". Only
	 * the first row is read.
	 */
	public String getConcfig(String key) {
		
		
		if (TextUtils.isEmpty(key))
			return null;
		
		// Takes the user from the conversation table's current row, not from IMClientConfig.
		String username = IMClientDBController.getInstance().getIMClientConversationDao().getCurrentUser();
		
		
		String sql = "select " + IMClientConfigColumns.CONFIG_VALUE + " from " + TABLE_NAME + " where " + IMClientConfigColumns.CONFIG_KEY + " =? and "+IMClientConfigColumns.CONFIG_USER+" = ?";
		String val = "";
		Cursor c = null;
		try {
			c = query(sql, new String[] { key ,username});
			if (c != null) {
				if (c.moveToFirst()) {
					val = c.getString(c.getColumnIndexOrThrow(IMClientConfigColumns.CONFIG_VALUE));
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null){
				c.close();
			}
		}
		return val;
	}

	public synchronized boolean updateConfig(String key, String val) {

		PALog.d(TAG, "updateConfig  更新："+key);

		if (TextUtils.isEmpty(key))
			return false; // 避免key为空时出现database错误
		
		PALog.d(TAG, "updateConfig key:"+key);
		
		// Skips the write when the stored value is the same. An empty val always goes on to write,
		// because the check needs a non-empty val.
		if (!TextUtils.isEmpty(val) && val.equals(this.getConcfig(key)))
			return true; // 避免相同val多次更新

		String username = IMClientDBController.getInstance().getIMClientConversationDao().getCurrentUser();
		
		PALog.d(TAG, "updateConfig Username:"+username);
		
		// Without a current user, nothing is written and false is returned.
		if (TextUtils.isEmpty(username)){
			PALog.w(TAG,"updateConfig username is null");
			return false;
		}
		
		HashMap<String,Object >values = new HashMap<String,Object>();
		values.put("config_user", username);
		values.put("config_key", key);
		values.put("config_value", val);
		
		// config_user and config_key are passed as the columns to match. When no row is updated,
		// the code falls back to insert, whose returned id is cast to int. A result above 0 means
		// success.
		int count = update(values, new String[]{"config_user","config_key"});
		
		if(count ==0)
			count = (int)insert(values);
		
		PALog.d(TAG, "updateConfig 结果:"+count);
		
		if (count>0)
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

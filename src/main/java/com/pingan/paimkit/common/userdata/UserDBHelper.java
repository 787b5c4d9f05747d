/*
 * Per-user SQLite helper. The file name comes from Base32 of the username's bytes, so each user
 * gets a separate database. SUBCLASSES lists the table column classes, and the base DBHelper gets
 * a copy through getDatabaseColumnSubClasses. onUpgrade walks from the old version to the new one
 * a step at a time. Each step runs in its own transaction, so a failing step is rolled back and
 * logged while later steps still run. Adding a schema change means raising DATABASE_VERSION and
 * adding a matching case.
 */
package com.pingan.paimkit.common.userdata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;

import java.util.ArrayList;

import org.apache.commons.codec.binary.Base32;

public class UserDBHelper extends DBHelper {

	/** 用户名 */
	private String mUserName = null;

	private static final String TAG = UserDBHelper.class.getSimpleName();
	/** 数据库的版本号（注意必须大于0,否则没法升级） */
	public final static int DATABASE_VERSION = 7;
	/** 数据库的名称 */
	public final static String DATABASE_NAME = "user_db";

	/** 存储所有表对应的数据库 */
	public final static Class<?>[] SUBCLASSES = new Class<?>[] {
			com.pingan.paimkit.module.contact.dao.FriendsColumns.class,
			com.pingan.paimkit.module.chat.dao.chatdao.PublicAccountColumns.class,
			com.pingan.paimkit.module.chat.dao.chatdao.GroupColumns.class,
			com.pingan.paimkit.module.chat.dao.chatdao.GroupMemeberColumns.class,
			com.pingan.paimkit.module.chat.dao.chatdao.ChatSettingColumns.class,
			com.pingan.paimkit.module.conversation.dao.ConversationColumns.class,
			com.pingan.paimkit.plugins.syncdata.syncrequest.dao.SyncVersionColumns.class,
			com.pingan.paimkit.module.liveroom.dao.LiveRoomInfoColums.class,
			com.pingan.paimkit.module.contact.dao.NewFriendApplyColumns.class,
			com.pingan.paimkit.module.userset.dao.CollectMessageColumns.class, };

	public UserDBHelper(Context context, String userName) {
		super(context, createDataName(userName), DATABASE_VERSION);
		mUserName = userName;
	}

	public String getUserName() {
		return mUserName;
	}

	/**
	 * The argument must be non-null because equals is called on it; a null stored name gives
	 * false.
	 */
	public boolean isEquUserName(String userName) {
		if (userName.equals(mUserName)) {
			return true;
		} else {
			return false;
		}
	}

	private static String createDataName(String userName) {
		String encodeStr = null;
		Base32 encoder = new Base32();
		// Base32 output uses only A-Z, 2-7 and '=' padding, so any username gives a valid file
		// name; for example "ab" (bytes 0x61 0x62) encodes to "MFRA====", giving
		// "user_db_MFRA====.db".
		encodeStr = encoder.encodeToString(userName.getBytes());
		return DATABASE_NAME + "_" + encodeStr + ".db";
	}

	@SuppressWarnings("unchecked")
	public static final Class<DatabaseColumns>[] getSubClasses() {
		ArrayList<Class<?>> tmp = new ArrayList<Class<?>>();
		for (Class<?> subClass : UserDBHelper.SUBCLASSES) {
			tmp.add(subClass);
		}
		// A new array is built on each call, so callers cannot change SUBCLASSES through the
		// result; the cast to Class<DatabaseColumns>[] is unchecked.
		return tmp.toArray(new Class[0]);
	}

	@Override
	public Class<DatabaseColumns>[] getDatabaseColumnSubClasses() {
		return UserDBHelper.getSubClasses();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Equal versions mean nothing to migrate.
		if (oldVersion == newVersion) {
			return;
		}
		PALog.i(TAG, "do onUpgrade from V" + oldVersion + " to V"
				+ newVersion);
		// Step i upgrades i to i+1; for example old 4 and new 7 run cases 4, 5 and 6. Versions
		// outside 1-6 reach default and do nothing.
		for (int i = oldVersion; i < newVersion; i++) {
			switch (i) {
			case 1:
				version1ToVersion2(db);
				break;
			case 2:
				version2ToVersion3(db);
				break;
			case 3:
				version3ToVersion4(db);
				break;
			case 4:
				version4ToVersion5(db);
				break;
			case 5:
				version5ToVersion6(db);
				break;
			case 6:
				version6ToVersion7(db);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 版本1升级到版本2
	 * 
	 * @param db
	 */
	private void version1ToVersion2(SQLiteDatabase db) {
		try {
			// When a step throws, endTransaction runs without setTransactionSuccessful, so that
			// step's changes are rolled back, and the loop goes on to the next step.
			db.beginTransaction();
			db.execSQL("ALTER TABLE publicaccount_contact ADD cancel INTEGER");
			db.setTransactionSuccessful();
			PALog.i(TAG, "version1ToVersion2 Successful");
		} catch (Exception ex) {
			PALog.e(TAG, "version1ToVersion2 fail");
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 版本2升级到版本3 升级Sql
	 * 
	 * @param db
	 */
	private void version2ToVersion3(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			createLiveRoomTable(db);
			db.setTransactionSuccessful();
			PALog.i(TAG, "version2ToVersion3 Successful");
		} catch (Exception ex) {
			PALog.e(TAG, "version2ToVersion3 fail");
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 版本3升级到版本4 升级Sql
	 * 
	 * @param db
	 */
	private void version3ToVersion4(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			createApplyNewFriendTable(db);
			db.setTransactionSuccessful();
			PALog.i(TAG, "version3ToVersion4 Successful");
		} catch (Exception ex) {
			PALog.e(TAG, "version3ToVersion4 fail");
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 版本4升级到版本5 升级Sql
	 * 
	 * @param db
	 */
	private void version4ToVersion5(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			// Both columns are added in one transaction, so either both are added or neither is.
			db.execSQL("ALTER TABLE friends_contact ADD usertype TEXT");
			db.execSQL("ALTER TABLE friends_contact ADD authstatus TEXT");
			db.setTransactionSuccessful();
			PALog.i(TAG, "version4ToVersion5 Successful");
		} catch (Exception ex) {
			PALog.e(TAG, "version4ToVersion5 fail");
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 版本5升级到版本6 升级Sql
	 * 
	 * @param db
	 */
	private void version5ToVersion6(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			// 创建收藏消息表
			String msgExContent = "create table if not exists collect_msg";
			// "if not exists" lets this step succeed when collect_msg is already present.
			msgExContent += "(_id integer primary key autoincrement,"
					+ "msgUserName text,"
					+ "msgServerId text,"
					+ "msgContent text,"
					+ "msgExContent text,"
					+ "msgContentType integer,"
					+ "msgAvatarUrl text,"
					+ "msgSourceDesc text,"
					+ "msgTime integer" + ")";
			db.execSQL(msgExContent);
			PALog.e(TAG, "version5ToVersion6,Successful");
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			PALog.e(TAG, "version5ToVersion6,fail");
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 版本6升级到版本7 升级Sql
	 * 
	 * @param db
	 */
	private void version6ToVersion7(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			db.execSQL("ALTER TABLE publicaccount_contact ADD publicExt TEXT");
			// NOT NULL is allowed on an added column only because a default is given; existing
			// rows get 2.
			db.execSQL("ALTER TABLE groupmembers_table ADD sex TEXT NOT NULL DEFAULT 2");
			db.execSQL("ALTER TABLE new_friends_contact ADD new_friend_apply_time TEXT");
			db.setTransactionSuccessful();
			PALog.i(TAG, "version6ToVersion7 Successful");
		} catch (Exception ex) {
			PALog.e(TAG, "version6ToVersion7 fail");
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Plain CREATE TABLE fails if live_room already exists; the calling step catches that and
	 * rolls back.
	 */
	private void createLiveRoomTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE live_room (" +
				"room_id TEXT,"
				+ "room_name TEXT,"
				+ "room_image TEXT,"
				+ "room_topic TEXT,"
				+ "room_description TEXT, "
				+ "room_announcement TEXT,"
				+ "room_online INTEGER,"
				+ "room_subscriber INTEGER,"
				+ "room_status LONG,"
				+ "room_mark TEXT,"
				+ "room_top_time INTEGER,"
				+ "room_subscribe_time INTEGER,"
				+ "room_update_time  INTEGER,"
				+ "anchor_info TEXT)");
	}

	/**
	 * 创建邀请好友建表语句
	 * 
	 * @param db
	 */
	private void createApplyNewFriendTable(SQLiteDatabase db) {
		// Here _id is a TEXT column without a key constraint, unlike the autoincrement _id of
		// collect_msg.
		db.execSQL("CREATE TABLE new_friends_contact (" +
				"_id TEXT,"
				+ "new_friend_username TEXT,"
				+ "new_friend_nickname TEXT,"
				+ "new_friend_headicon TEXT,"
				+ "new_friend_apply_state TEXT,"
				+ "new_friend_read_state TEXT)");
	}
}

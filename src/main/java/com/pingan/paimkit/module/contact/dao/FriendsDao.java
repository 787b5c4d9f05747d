/*
 * Stores and queries friend contacts in the friends_contact table through BaseDao's insert,
 * update, delete and query helpers. A FriendsColumns instance converts between FriendsContact
 * beans and rows. Most writes put the user name into the ContentValues under USER_NAME and pass
 * that column name to update; setFriendBoth passes its own where clause instead. The list queries
 * filter on contact_group against "blacklist" and on subscription codes taken from the
 * FriendsContact constants. mColumns is assigned only in initColumn, and most methods dereference
 * it. Every query method catches exceptions, prints them, and returns whatever it had gathered.
 */
package com.pingan.paimkit.module.contact.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.contact.bean.FriendsContact;

import java.util.ArrayList;
import java.util.List;

public class FriendsDao extends BaseDao {

    /**
     * 标示操作成功为好友的添加
     */
    public static final int FRIEND_INSERT = 2;

    /**
     * 标示操作成功为好友信息的更新
     */
    public static final int FRIEND_UPDATE = 1;

    /**
     * 标示操作不成功
     */
    public static final int FRIEND_OPERATION_FAIL = 3;

    private static final String TAG = "FriendsDao";

    /**
     * Null until initColumn runs; the methods that use it throw NullPointerException if called
     * before that.
     */
    private FriendsColumns mColumns;

    public FriendsDao(DBHelper mDBHelper) {
        super(mDBHelper);
    }
    
    public FriendsDao(DBHelper mDBHelper, Context mCtx, Handler mMainHandler) {
        super(mDBHelper, mCtx, mMainHandler);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getFieldNames() {
        return mColumns.getFiedName();
    }

    /**
     * add friends contact info to contact table
     * 
     * @param friendInfo
     * @return
     */
    public boolean insertFriendContact(FriendsContact friendInfo) {

        // A null contact or an empty user name returns false before anything is logged or written.
        if (friendInfo == null || TextUtils.isEmpty(friendInfo.getUserName())) {
            return false;
        }
        PALog.v(TAG, "insertFriendContact:" + friendInfo.toString());
        long id = insert(mColumns.getContentValues(friendInfo));
        // Any id of 0 or more counts as success here. updateOrInsertFriendContact uses the
        // stricter id > 0.
        return id >= 0;
    }

    /**
     * 更新联系人
     * 
     * @param friendInfo
     * @return true if the update did not fail
     */
    public boolean updateFriendContact(FriendsContact friendInfo) {
        // There is no null check, so a null friendInfo throws here at toString. All bean fields
        // are written, so fields left null on the bean overwrite the stored columns.
        PALog.v(TAG, "updateFriendContact:" + friendInfo.toString());
        int result = update(mColumns.getContentValues(friendInfo), FriendsColumns.USER_NAME);
        // A count of 0 (no row with that user name) still returns true. So true means only that
        // update did not report a negative result.
        return result >= 0;
    }

    /**
     * 根据用户名查询好友信息
     * <p color="warning">是一个线程阻塞的方法
     * @param username
     * @return
     */
    public FriendsContact getUserInfoByUsername(String username) {
    	FriendsContact friendsContact = null;
    	Cursor cursor = null;
        try {
            cursor = queryWhere(FriendsColumns.USER_NAME + " = ? ", new String[] {username });
            if (cursor == null) {
                return null;
            }
            // If several rows share the name, each is converted and the last one is returned. With
            // no rows, the result stays null.
            while (cursor.moveToNext()) {
            	friendsContact = mColumns.getBeanFromCursor(cursor);
            }
        } catch (Exception e) {
            // Errors are swallowed, so a null result can also mean the query failed.
            e.printStackTrace();
        } finally {
            close(cursor);
        }
        return friendsContact;
    }

    /**
     * 删除好友
     * 
     * @param userName
     * @return
     */
    public boolean removeFriendContactByUsername(String userName) {
        // Returns true only when at least one row was deleted; an unknown user name gives false.
        int result = delete(FriendsColumns.USER_NAME, userName);
        return result > 0;
    }

    /**
     * 获取用户表名
     * 
     * @return user table name.
     */
    @Override
    public String getTableName() {
        return mColumns.getTableName();
    }

    /**
     * 获取表的URI
     * 
     * @return
     */
    @Override
    public Uri getTableContent() {
        return mColumns.getTableContent();
    }
    
    /**
     * 更新或插入联系人
     * @param friend
     * @return
     */
    public int updateOrInsertFriendContact(FriendsContact friend) {
        if (friend == null || TextUtils.isEmpty(friend.getUserName())) {
            return FRIEND_OPERATION_FAIL;
        }
        PALog.v(TAG, "updateOrInsertFriendContact:" + friend.toString());
        ContentValues values = mColumns.getContentValues(friend);
        // The update runs first; a positive count means the row already existed, and no insert
        // follows.
        int result = update(values, FriendsColumns.USER_NAME);
        if (result > 0) {
            return FRIEND_UPDATE;
        }
        // The same values are reused for the insert. Example: "u1" is absent, so update returns 0;
        // insert then returns id 5, giving FRIEND_INSERT (2). An existing "u1" gives FRIEND_UPDATE
        // (1) instead.
        long id = insert(values);
        return id > 0 ? FRIEND_INSERT : FRIEND_OPERATION_FAIL;
    }

    /**
     * 更新订阅关系
     * 
     * @param userName
     * @param mSubscription
     * @return true if any row was updated.
     */
	public boolean upadteSubscriptionByUsername(String userName, String mSubscription) {
        // Only user_name and subscription are put, so the other stored columns keep their values.
        ContentValues values = new ContentValues();
        values.put(FriendsColumns.USER_NAME, userName);
        values.put(FriendsColumns.SUBSCRIPTION, mSubscription);
        int result = update(values, FriendsColumns.USER_NAME);
        return result > 0;
    }

    /**
     * 将userName对应的好友加入黑名单
     * 
     * @param userName
     * @return
     */
    public boolean addToBlackList(String userName) {
        ContentValues values = new ContentValues();
        values.put(FriendsColumns.USER_NAME, userName);
        // Only contact_group changes, to "blacklist". Subscription is kept, but both friend-list
        // queries exclude the row by its group.
        values.put(FriendsColumns.CONTACT_GROUP,FriendsContact.BLACKLIST);
        int result = update(values, FriendsColumns.USER_NAME);
        return result > 0;
    }

    /**
     * 从黑名单中清除
     * @param userName
     * @return
     */
    public boolean removeToBlackList(String userName) {
        ContentValues values = new ContentValues();
        values.put(FriendsColumns.USER_NAME, userName);
        // Sets the group to "friends". The row shows in getFriendsList again only if its
        // subscription is still SUB_ONLY or SUB_BOTH.
        values.put(FriendsColumns.CONTACT_GROUP, FriendsContact.FRIENDS);
        int result = update(values, FriendsColumns.USER_NAME);
        return result > 0;
    }

    /**
     * 获取好友列表
     * @return
     */
    public List<FriendsContact> getFriendsList() {
    	Cursor cursor = null;
    	List<FriendsContact> result = new ArrayList<FriendsContact>();
		try {
			// ifnull turns a null group into '' before the <> test, because comparing null yields
			// no match and would drop contacts with no group. Subscription must equal "6"
			// (SUB_ONLY) or "3" (SUB_BOTH).
			cursor = queryWhere("ifnull(" + FriendsColumns.CONTACT_GROUP + ",'') <> ? AND (" + FriendsColumns.SUBSCRIPTION + "= ? OR " + FriendsColumns.SUBSCRIPTION + " = ? )",
			        new String[] { FriendsContact.BLACKLIST, String.valueOf(FriendsContact.SUB_ONLY), String.valueOf(FriendsContact.SUB_BOTH) });
			while (cursor.moveToNext()) {
				result.add(mColumns.getBeanFromCursor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return result;
	}

    /**
     * 根据关键字查询好友列表
     * @param keyWord
     * @param includeMyself
     * @return
     */
	public List<FriendsContact> getFriendsListByKey(String keyWord,
			boolean includeMyself) {
		Cursor cursor = null;
		List<FriendsContact> result = new ArrayList<FriendsContact>();
		try {
			// includeMyself adds SUB_MYSELF ("-1") as a third accepted subscription, so the user's
			// own row can match. The argument array must follow the placeholder order. Example:
			// keyWord "li" becomes "%li%" and matches any nickname or remark containing "li". A
			// null keyWord becomes "%null%", and % or _ inside keyWord act as LIKE wildcards.
			if (includeMyself) {
				cursor = queryWhere(
						"ifnull(" + FriendsColumns.CONTACT_GROUP + ",'') <> ? AND (" + FriendsColumns.SUBSCRIPTION + "= ? OR "+ FriendsColumns.SUBSCRIPTION + "= ? OR "+ FriendsColumns.SUBSCRIPTION +" = ? ) AND (" + FriendsColumns.NICK_NAME
						+ " like ? OR " + FriendsColumns.REMARK_NAME + " like ?) ",
			        new String[] { FriendsContact.BLACKLIST, String.valueOf(FriendsContact.SUB_ONLY),String.valueOf(FriendsContact.SUB_BOTH),
							String.valueOf(FriendsContact.SUB_MYSELF), "%" + keyWord + "%", "%" + keyWord + "%" });

			} else {
				cursor = queryWhere(
						"ifnull(" + FriendsColumns.CONTACT_GROUP + ",'') <> ? AND (" + FriendsColumns.SUBSCRIPTION + "= ? OR "+ FriendsColumns.SUBSCRIPTION +" = ? ) AND (" + FriendsColumns.NICK_NAME
						+ " like ? OR " + FriendsColumns.REMARK_NAME + " like ?) ",
			        new String[] { FriendsContact.BLACKLIST, String.valueOf(FriendsContact.SUB_ONLY),String.valueOf(FriendsContact.SUB_BOTH),
							 "%" + keyWord + "%","%" + keyWord + "%" });
			}
			while (cursor.moveToNext()) {
				result.add(mColumns.getBeanFromCursor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return result;
	}

	/**
	 * 获取表中所有用户名
	 * @return
	 */
	public List<String> getFriendsNameList() {
		Cursor cursor = null;
		List<String> result = new ArrayList<String>();
		try {
			// The projection holds only user_name, so index 0 below is that column. There is no
			// filter, so blacklisted and own rows are included.
			cursor = query(new String[]{FriendsColumns.USER_NAME});
			while (cursor.moveToNext()) {
				result.add(cursor.getString(0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return result;
	}
	/**
	 * 设置备注名
	 * @param userName
	 * @param remark
	 * @return
	 */
	public boolean setRemarkNmae(String userName, String remark){
		ContentValues values = new ContentValues();
        values.put(FriendsColumns.USER_NAME, userName);
        // Only the remark column is written besides the user name that selects the row.
        values.put(FriendsColumns.REMARK_NAME, remark);
        int result = update(values, FriendsColumns.USER_NAME);
        return result > 0;
	}
	
	/**
	 * 获取所有的黑名单列表
	 * @return
	 */
	public List<FriendsContact> getBlackList(){
		Cursor cursor = null;
		List<FriendsContact> result = new ArrayList<FriendsContact>();
		try {
			// This is an exact match, so rows whose group is null are never listed.
			cursor = queryWhere(FriendsColumns.CONTACT_GROUP+" = ? ",new String[]{FriendsContact.BLACKLIST});
			while (cursor.moveToNext()) {
				result.add(mColumns.getBeanFromCursor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * 设置好友关系为互粉
	 * @param name
	 * @return
	 */
	public boolean setFriendBoth(String name) {
        ContentValues values = new ContentValues();
        // Unlike the other setters, no user name is put. The row is chosen by the explicit where
        // clause, and SUB_BOTH is put as an integer rather than a string.
        values.put(FriendsColumns.SUBSCRIPTION, FriendsContact.SUB_BOTH);
        int result = update(values, FriendsColumns.USER_NAME 
                + " = ?", new String[] {name });
        return result > 0;

    }
    
    /**
     * 初始化字段
     */
    @Override
    public void initColumn() {
        // Creates the FriendsColumns that most methods here dereference; it must run before they
        // are used.
        mColumns = new FriendsColumns();
    }
}

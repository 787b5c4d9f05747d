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
import com.pingan.paimkit.module.contact.bean.NewFriendApplyer;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友Dao，主要负责新的朋友申请列表的相关操作
 */
public class NewFriendApplyDao extends BaseDao{
	private static final String TAG = "NewFriendApplyDao";

	private NewFriendApplyColumns mColumns;
	/**
	 * updateOrInsertNewApplyer returns only NEW_FRIEND_INSERT or NEW_FRIEND_OPERATION_FAIL.
	 */
	public static final int NEW_FRIEND_INSERT = 2;
	public static final int NEW_FRIEND_UPDATE = 1;
	public static final int NEW_FRIEND_OPERATION_FAIL = 3;

	public NewFriendApplyDao(DBHelper dbHelper) {
		super(dbHelper);
	}

	public NewFriendApplyDao(DBHelper dbHelper, Context context, Handler handler) {
		super(dbHelper, context, handler);
	}

	@Override
	public void initColumn() {
		// mColumns is assigned only here, and every table or row method below dereferences it.
		mColumns = new NewFriendApplyColumns();
	}

	@Override
	public String getTableName() {
		return mColumns.getTableName();
	}

	@Override
	public Uri getTableContent() {
		return mColumns.getTableContent();
	}

    @Override
    public String[] getFieldNames(){
        return mColumns.getFiedName();
    }

	/**
	 * 通过新的好友申请的用户名数据库中删除该好友申请
	 */
	public boolean deleteApplyerByUsername(String userName) {
		// True only if at least one row was removed; an unknown username gives false.
		return delete(NewFriendApplyColumns.NEW_FRIEND_USERNAME + "=?", new String[]{userName}) > 0;
	}

	/**
	 * 获取新的朋友申请列表
	 */
	public List<NewFriendApplyer> getApplyersList() {
		List<NewFriendApplyer> newApplyers = new ArrayList<NewFriendApplyer>();
		StringBuilder builder = new StringBuilder();
		// _id descending puts the newest rows first. updateOrInsertNewApplyer deletes and
		// re-inserts, so an updated applyer moves to the top.
		builder.append("SELECT * FROM ").append(getTableName()).append(" ORDER BY _id DESC");

		Cursor cursor = null;
		try {
			// Any exception is swallowed. The caller gets the rows read so far, possibly an empty
			// list, but never null.
			cursor = rawQuery(builder.toString(), null);
			while (cursor.moveToNext()) {
				NewFriendApplyer fromCursor = mColumns.getBeanFromCursor(cursor);
				newApplyers.add(fromCursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return newApplyers;
	}

	/**
	 * 根据关键字查询新的朋友，目前总是返回空列表
	 */
	public List<NewFriendApplyer> getNewApplyListByKey(String key, boolean isGroup) {
		List<NewFriendApplyer> newFriendApplyers = new ArrayList<NewFriendApplyer>();

		return newFriendApplyers;
	}

	/**
	 * 获取未读的数目
	 */
	public int getUnreadCount(){
		Cursor cursor = null;
		int unReadCount = 0 ;
		try {
			String where = NewFriendApplyColumns.NEW_FRIEND_READ_STATE + " = ? ";
			// "0" means unread; updateReadState turns it into "1". The count stays 0 if the query
			// fails or returns null.
			String[] whereArgs = new String[]{"0"};
			cursor = queryWhere(where,whereArgs);
			if(cursor != null){
				unReadCount = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}finally{
			close(cursor);
		}
		return unReadCount;
	}

	/**
	 * 通过用户名获取用户信息
	 */
	public NewFriendApplyer getUserInfoByUsername(String username) {
		Cursor cursor = null;
		try {
			String where = NewFriendApplyColumns.NEW_FRIEND_USERNAME  + " = ? ";
			String[] whereArgs = new String[]{username};
			cursor = queryWhere(where,whereArgs);
			if(cursor != null){

				return mColumns.getBeanFromCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			close(cursor);
		}
		return null;
	}

	public boolean insertNewApplyer(NewFriendApplyer newFriend) {
		if (newFriend == null || TextUtils.isEmpty(newFriend.getUserName())) {
			return false;
		}
		boolean bool = false;
		PALog.v(TAG, "insertNewApplyer:" + newFriend.toString());

		// Any non-negative result from insert counts as success.
		if (insert(mColumns.getContentValues(newFriend)) >= 0) {
			bool = true;
		}
		return bool;
	}

	/**
	 * 更新申请状态
	 */
	public int updateApplyState(String username, String applyState){
		ContentValues cv = new ContentValues();
		cv.put(NewFriendApplyColumns.NEW_FRIEND_APPLY_STATE, applyState);
		// Every row with this username gets the new state.
		return update(cv, NewFriendApplyColumns.NEW_FRIEND_USERNAME + "=?", new String[]{username});
	}

	/**
	 * 更新新的朋友申请
	 */
	public boolean updateNewApplyer(NewFriendApplyer newFriend) {
		if (newFriend == null || TextUtils.isEmpty(newFriend.getUserName())) {
			return false;
		}
		boolean bool = false;
		PALog.v(TAG, "updateNewApplyer:" + newFriend.toString());
		if (update(mColumns.getContentValues(newFriend),
				"user_name") >= 0) {
			bool = true;
		}
		return bool;
	}

	/**
	 * 更新或插入新朋友
	 */
	public int updateOrInsertNewApplyer(NewFriendApplyer newFriend){
		if(newFriend == null || TextUtils.isEmpty(newFriend.getUserName())){
			return NEW_FRIEND_OPERATION_FAIL;
		}
		int result = -1;
		PALog.i(TAG, "updateOrInsertNewApplyer:" + newFriend.toString());
		// Deleting first leaves one row per username, with a new and higher _id. If the insert
		// then fails, the old row is already gone.
		deleteApplyerByUsername(newFriend.getUserName());
		if(insertNewApplyer(newFriend)){
			result = NEW_FRIEND_INSERT;
		}else{
			result = NEW_FRIEND_OPERATION_FAIL;
		}
		return result;
	}

	/**
	 * 清空未读数量，使未读数量归0
	 */
	public void  updateReadState(){
		ContentValues cv = new ContentValues();
		// Only rows still marked "0" are changed; rows with any other read state keep it.
		cv.put(NewFriendApplyColumns.NEW_FRIEND_READ_STATE, "1");
		String where = NewFriendApplyColumns.NEW_FRIEND_READ_STATE + " = ? ";
		String[] whereArgs = new String[]{"0"};
		update(cv,where,whereArgs);

	}
}

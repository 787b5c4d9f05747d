/*
 * Stores and looks up chat groups in the table GroupColumns describes, keyed by the user_name
 * column that GroupColumns.GROUP_ID names. Readers query one group id, read a single column or map
 * the row with getBeanFromCursor. They fall back to a default such as "", "0", 0, null, true or an
 * empty list when the row is absent or an exception is printed. Writers either update one column
 * by group id or upsert whole beans through updateGroup, which insertGroupList runs for a batch
 * inside one transaction. The local and address_book codes written by GroupColumns drive the list
 * filters.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.chat.bean.GroupContact;

import java.util.ArrayList;
import java.util.List;

public class GroupDao extends BaseDao {

	/**
	 * Assigned only in initColumn; the delegating getters and every bean mapping use it, so it
	 * must be set before rows are read or written.
	 */
	private GroupColumns mColumns;

	public GroupDao(DBHelper dbHelper, Context context, Handler handler) {
		super(dbHelper, context, handler);
	}

	public GroupDao(DBHelper dbHelper, SQLiteDatabase database) {
		super(dbHelper, database);
	}

	public GroupDao(DBHelper dbHelper) {
		super(dbHelper, null, null);
	}

	@Override
	public void initColumn() {
		mColumns = new GroupColumns();
	}

	public GroupColumns getGroupColumn() {
		return mColumns;
	}

	@Override
	public String[] getFieldNames() {
		return mColumns.getFiedName();
	}

	@Override
	public String getTableName() {
		return mColumns.getTableName();
	}

	@Override
	public Uri getTableContent() {
		return mColumns.getTableContent();
	}

	/**
	 * 将指定成员的角色设为群主（第三个参数未使用）
	 */
	private boolean setGroupManagerRole(String groupId, String userName, String role) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("member_role", "owner");
		int rowAffected = update(contentValues, "group_id" + " = ? and " + "user_name" + " = ?",
				new String[] { groupId, userName });
		// True only when at least one row matched both the group_id and user_name values.
		return (rowAffected > 0);
	}

	/**
	 * 获取本地本分群组的群头像地址
	 *
	 * @param groupId 群id
	 */
	public String getGroupHeadImg(String groupId) {
		String groupHeadImg = "";
		Cursor cursor = null;
		try {
			cursor = queryWhere(GroupColumns.GROUP_ID + "=?", new String[]{groupId});
			if (cursor.moveToNext()) {
				String headImgPath = cursor.getString(cursor.getColumnIndex(GroupColumns.IMAGE_PATH));
				groupHeadImg=headImgPath;
			}
			// A missing row and an empty stored path both give ""; returning from inside try still
			// runs the finally close.
			if(TextUtils.isEmpty(groupHeadImg)){
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return groupHeadImg;
	}

	/**
	 * 获取群的version(默认返回0)
	 */
	public String getGroupVersion(String groupId) {
		String version = "";
		Cursor cursor = null;
		try {
			cursor = queryWhere(GroupColumns.GROUP_ID + "=?", new String[]{groupId});
			if (cursor.moveToNext()) {
				String curVersion = cursor.getString(cursor.getColumnIndex(GroupColumns.VERSION));
				version = curVersion;
			}
			// A missing row and an empty stored version both end as "0", so callers see the same
			// value for either case.
			if (TextUtils.isEmpty(version)) {
				version = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return version;
	}

	/**
	 * 判断是否存在群信息
	 */
	public boolean isExistGroup(String groupId) {
		Cursor cursor = null;
		boolean isExist = false;
		try {
			cursor = queryWhere(GroupColumns.GROUP_ID + "=?", new String[]{groupId});
			// Checks the match count instead of reading a row; a null cursor or any exception
			// counts as absent.
			if (cursor != null && cursor.getCount() > 0) {
				isExist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close(cursor);
		}
		return isExist;
	}
	public boolean updataGroupGversion(String groupId, String gversion){
		// getContentValues never writes gversion, so this single-column update is how it changes;
		// it only touches an existing row and returns false when the group is not stored.
		return updateGroupByColumnName(groupId, GroupColumns.GVERSION, gversion);
	}

	/**
	 * 更新群信息，不存在时插入
	 */
	public boolean updateGroup(ContentValues contentValues) {
		// An update count of 0 falls through to insert, while a negative count skips the insert
		// and gives false; for example, update returns 0 and insert returns 5, so the result is
		// true.
		long index = update(contentValues, GroupColumns.GROUP_ID);
		if (index == 0) {
			index = insert(contentValues);
		}
		return index > 0l ? true : false;
	}
	
	/**
	 * 根据列名修改群信息
	 *
	 * @param columnName
	 *            ：要修改的列列名
	 * @param columnVaule
	 *            ：要修改的值
	 */
	public boolean updateGroupByColumnName(String groupId,
			String columnName, String columnVaule) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(columnName, columnVaule);
		int rowAffected = update(contentValues, GroupColumns.GROUP_ID + "=?",
				new String[] { groupId });
		// True only if a row for groupId already existed; unlike updateGroup, nothing is inserted
		// here.
		return (rowAffected > 0);
	}

	public boolean insertGroupList(List<GroupContact> groups) {
		try {
			// All upserts run between beginTransaction and endTransaction; per-group results from
			// updateGroup are ignored, and only an exception, including one from a null list,
			// returns false. In that case setTransactionSuccessful is skipped, and the finally
			// block still ends the transaction.
			beginTransaction();
			for (GroupContact group : groups) {
				updateGroup(mColumns.getContentValues(group));
			}
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			endTransaction();
		}
		return true;
	}

	/**
	 * 根据群id删除群
	 */
	public boolean deleteGroup(String groupId) {
		return delete(GroupColumns.GROUP_ID + "=?", new String[] { groupId })> 0;
	}

	/**
	 * 根据群id获取群
	 */
	public GroupContact getGroup(String groupId) {
		Cursor cursor = null;
		GroupContact group = null;
		try {
			cursor = queryWhere(GroupColumns.GROUP_ID + "=?",
					new String[] { groupId });
			if(cursor==null){
				return null;
			}
			// Only the first row is mapped; a null cursor, no row or an exception all give null.
			if (cursor.moveToFirst()) {
				group = mColumns.getBeanFromCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return group;
	}

	/**
	 * 获取通讯录下的群列表(过滤掉local为-1的)
	 */
	public List<GroupContact> getGroupsList() {
		List<GroupContact> GroupContactList = new ArrayList<GroupContact>();
		Cursor cursor = null;
		try {
			// address_book = 0 is the stored code for groups in the address book, and local <> -1
			// drops groups marked -1; the selection has no placeholders, hence the empty argument
			// array.
			cursor = queryWhere(GroupColumns.LOCAL + "<>-1 and "+GroupColumns.ADDRESSBOOK+"=0",new String[] {});
			if (cursor != null) {
				while (cursor.moveToNext()) {
					GroupContact user = mColumns.getBeanFromCursor(cursor);
					GroupContactList.add(user);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return GroupContactList;
	}
	/**
	 * 根据关键词查询本地群
	 */
	public List<GroupContact> getGroupsListByKeyword(String keyword) {
		List<GroupContact> GroupContactList = new ArrayList<GroupContact>();
		Cursor cursor = null;
		String whereStr = GroupColumns.LOCAL+" = ? AND "+GroupColumns.NICK_NAME+" LIKE ?";
		// For keyword "ab" the pattern is "%ab%", matching any nickname containing ab; a null
		// keyword becomes "%null%", and % or _ inside the keyword act as LIKE wildcards. Only rows
		// whose local is exactly 1 qualify.
		String[] whereArgs = new String[] { "1","%" + keyword + "%"};
		try {
			cursor = queryWhere(whereStr, whereArgs);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					GroupContact user = mColumns.getBeanFromCursor(cursor);
					GroupContactList.add(user);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return GroupContactList;
	}
	/**
	 * 根据关键词查询通讯录下的本地群
	 */
	public List<GroupContact> getGroupsListByKeywordAddress(String keyword){
		List<GroupContact> GroupContactList = new ArrayList<GroupContact>();
		Cursor cursor = null;
		String whereStr = GroupColumns.LOCAL+" = ? AND "+GroupColumns.ADDRESSBOOK+" = ? AND " + GroupColumns.NICK_NAME+" LIKE ?";
		// Same matching as getGroupsListByKeyword, but the extra "0" argument also limits results
		// to groups in the address book.
		String[] whereArgs = new String[] { "1","0","%"+keyword+"%"};
		try {
			cursor = queryWhere(whereStr, whereArgs);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					GroupContact user = mColumns.getBeanFromCursor(cursor);
					GroupContactList.add(user);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return GroupContactList;
	}
	
	
	/**
	 * 获取群id的列表
	 */
	public List<String> getGroupIdList() {
		List<String> GroupContactList = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = query(new String[] { GroupColumns.GROUP_ID });
			while (cursor.moveToNext()) {
				// The cursor holds only the group id column, so index 0 is read directly.
				String groupId = cursor.getString(0);
				GroupContactList.add(groupId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return GroupContactList;
	}

	/**
	 * 根据群id，修改是否是本地群
	 */
	public boolean updateGroupLocal(String groupId, int local) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(GroupColumns.LOCAL, local);
		int rowAffected = update(contentValues, GroupColumns.GROUP_ID + "=?",
				new String[] { groupId });
		// Logged at error level on every call, whether or not a row matched.
		PALog.e("GroupDao", "修改群local:"+local+",groupId:"+groupId);
		return (rowAffected > 0);
	}

	/**
	 * 根据群id ，查询群的local值（无记录时返回0）
	 */
	public int getGroupLocal(String groupId) {
		Cursor cursor = null;
		int local = 0;
		try {
			cursor = queryWhere(GroupColumns.GROUP_ID + "=?",
					new String[] { groupId });
			// With no row, local stays 0, which differs from the 1 and -1 that GroupColumns
			// writes.
			if (cursor.moveToNext()) {
				local = cursor.getInt(cursor.getColumnIndex(GroupColumns.LOCAL));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return local;
	}

	/**
	 * 根据群id，获取群名称
	 */
	public String getGroupName(String groupId) {
		Cursor cursor = null;
		String name = null;
		try {
			cursor = queryWhere(GroupColumns.GROUP_ID + "=?",
					new String[] { groupId });
			if (cursor.moveToNext()) {
				// Stays null when the group is not stored or the query throws.
				name = cursor.getString(cursor.getColumnIndex(GroupColumns.NICK_NAME));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return name;
	}

	/**
	 * 根据群id 获取群的gversion值(默认返回0)
	 */
	public String getGroupGVersion(String groupId) {
		String version = "";
		Cursor cursor = null;
		try {
			cursor = queryWhere(GroupColumns.GROUP_ID + "=?",new String[] { groupId });
			if (cursor.moveToNext()) {
				version = cursor.getString(cursor.getColumnIndex(GroupColumns.GVERSION));
			}
			// Same defaulting as getGroupVersion, applied to the gversion column.
			if(TextUtils.isEmpty(version)){
				version = "0";
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return version;
	}
	
	/**
	 * Encodes the flag as the "1" or "0" text that isNewMessageNotify compares against.
	 */
	private String getLeap(boolean isSet){
		return isSet?"1":"0";
	}
	
	/**
	 * 获取是否新消息通知
	 */
	public boolean isNewMessageNotify(String groupId) {
		Cursor cursor = null;
		try {
			cursor = query(new String[]{GroupColumns.MSGSWITCH}, GroupColumns.GROUP_ID+ " = ?", new String[]{groupId});
			if(cursor == null) return true;
			while (cursor.moveToNext()) {
				String isMsgswitch = cursor.getString(cursor.getColumnIndex(GroupColumns.MSGSWITCH));
				// Only "0" turns notification off; a null cursor, no row, a NULL value or any
				// other text gives true.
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
	 * 更新新消息通知
	 */
	public boolean updateNewMessageNotify(String groupId, boolean isWhite) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(GroupColumns.MSGSWITCH, getLeap(isWhite));
		int rowAffected = update(contentValues, GroupColumns.GROUP_ID+ " = ?", new String[]{groupId});
		// Only updates: when the group has no row nothing is inserted, and false is returned.
		return !(rowAffected<=0);
	}
}

/*
 * Reads and writes group-member rows through BaseDao helpers, with a GroupMemeberColumns instance
 * created in initColumn supplying the table name, URI, field names and row conversion. The list
 * queries skip rows whose local is -1. The list and single-member queries LEFT JOIN
 * friends_contact, so each member carries the friend remark, avatar, usertype and authstatus when
 * they exist. Writes are upserts keyed on group_id plus user_name: an update is tried first, and
 * an insert follows when no row matched. insertGroupMemberList runs many of these upserts inside
 * one transaction.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;

import java.util.ArrayList;
import java.util.List;

public class GroupMemeberDao extends BaseDao {
    /**
     * Null until initColumn runs; every delegating getter and all row conversion dereference it.
     */
    private GroupMemeberColumns mColumns;

    public GroupMemeberDao(DBHelper dbHelper) {
        super(dbHelper);
    }

    public GroupMemeberDao(DBHelper dbHelper, SQLiteDatabase database) {
        super(dbHelper, database);
    }

    public GroupMemeberDao(DBHelper dbHelper, Context context, Handler handler) {
        super(dbHelper, context, handler);
    }

    @Override
    public void initColumn() {
        mColumns = new GroupMemeberColumns();
    }

    @Override
    public String getTableName() {
        return mColumns.getTableName();
    }

    @Override
    public String[] getFieldNames() {
        return mColumns.getFiedName();
    }

    @Override
    public Uri getTableContent() {
        return mColumns.getTableContent();
    }

    public GroupMemeberColumns getGroupMemberColumn() {
        return mColumns;
    }

    /**
     * 根据群ID获取群成员列表
     */
    public List<GroupMemberContact> getAllMembersFilterLeave(String groupId) {
        // Same as the two-argument form with isFilterRemark true, so a non-empty friend remark
        // replaces the member nick.
        return getAllMembersFilterLeave(groupId, true);
    }

    /**
     * 根据群ID获取群成员列表
     */
    public List<GroupMemberContact> getAllMembersFilterLeave(String groupId, boolean isFilterRemark) {
        List<GroupMemberContact> list = new ArrayList<GroupMemberContact>();
        // The inner subquery keeps this group's rows whose local is not -1; under SQL rules a NULL
        // local also fails that test and is dropped. The LEFT JOIN keeps members with no
        // friends_contact row, and their joined columns come back NULL. Unlike getAllMembers, this
        // reads the whole group in one query.
        StringBuilder sql = new StringBuilder();
        // 关联好友表取备注、头像等信息
        sql.append(" SELECT ").append("m.*").append(",").append("f.").append("remark_name").append(" ")
                .append("remark_name").append(",").append("f.").append("image_path").append(" ")
                .append("image_path").append(",").append("f.").append("usertype").append(" ")
                .append("usertype").append(",").append("f.").append("authstatus").append(" ")
                .append("authstatus").append(" ")
                .append("FROM")
                .append(" ( ")
                .append("SELECT * FROM").append(" ").append(getTableName()).append(" WHERE").append(" ").append("group_id").append(" = ").append("?").append(" AND ").append("local").append(" <> -1 ").append(" ) ").append("m")
                .append("  ").append("LEFT JOIN").append(" ").append("friends_contact").append(" ").append("f").append(" ").append("ON")
                .append(" ").append("m.user_name").append(" = ").append("f.user_name");

        Cursor cursor = null;

        try {
            // groupId is bound as a parameter rather than concatenated into the SQL.
            cursor = rawQuery(sql.toString(), new String[]{groupId});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    GroupMemberContact contact = mColumns.getBeanFromCursor(cursor, isFilterRemark);
                    list.add(contact);
                }
            }

        } catch (Exception e) {
            // The failure is printed and swallowed, so the caller gets the members read before the
            // error, possibly an empty list.
            e.printStackTrace();
        } finally {
            close(cursor);
        }
        return list;
    }


    /**
     * 根据群ID获取私聊群成员列表
     */
    public List<GroupMemberContact> getPrivateMembers(String groupId) {
        // Selects the same rows as getAllMembers but leaves out the current user. It reloads each
        // remaining member with one joined query per member.
        List<GroupMemberContact> list = new ArrayList<GroupMemberContact>();

        Cursor cursor = null;
        try {
            cursor = queryWhere(GroupMemeberColumns.GROUP_ID + " = ? AND "
                            + GroupMemeberColumns.LOCAL + " <> -1",
                    new String[]{groupId});
            if (cursor != null) {
                // The current user's name is read once. If it is null, the equals call below
                // throws, the catch swallows it, and the list returned holds only what was
                // gathered so far.
                String username = PMDataManager.getInstance().getUsername();

                while (cursor.moveToNext()) {
                    String user_name = cursor
                            .getString(cursor
                                    .getColumnIndex(GroupMemeberColumns.USER_NAME));
                    // 去除自己
                    if (username.equals(user_name)) {
                        continue;
                    }
                    // Reloads the member with isFilterRemark false, so the remark stays in
                    // memberRemark and the nick is untouched. A null result from that lookup is
                    // still added to the list.
                    GroupMemberContact groupMemberContact = getGroupMember(groupId, user_name, false);
                    list.add(groupMemberContact);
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
     * 根据群ID获取群成员列表
     */
    public List<GroupMemberContact> getAllMembers(String groupId) {
        // Keeps the current user and passes isFilterRemark true. Each member still costs a
        // separate getGroupMember query, and an entry is null when that lookup fails.
        List<GroupMemberContact> list = new ArrayList<GroupMemberContact>();

        Cursor cursor = null;
        try {
            cursor = queryWhere(GroupMemeberColumns.GROUP_ID + " = ? AND "
                            + GroupMemeberColumns.LOCAL + " <> -1",
                    new String[]{groupId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String user_name = cursor
                            .getString(cursor
                                    .getColumnIndex(GroupMemeberColumns.USER_NAME));
                    GroupMemberContact groupMemberContact = getGroupMember(groupId, user_name, true);
                    list.add(groupMemberContact);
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
     * 根据群ID和群成员ID查询该成员具体信息
     */
    public GroupMemberContact getGroupMember(String groupId, String user_name, boolean isFilterRemark) {
        // Uses the same join as the list query, filtered by group and user but without the local
        // check. A row whose local is -1 is therefore still returned here.
        StringBuilder sql = new StringBuilder();
        // 关联好友表取备注、头像等信息
        sql.append(" SELECT ").append("m.*").append(",").append("f.").append("remark_name").append(" ")
                .append("remark_name").append(",").append("f.").append("image_path").append(" ")
                .append("image_path").append(",").append("f.").append("usertype").append(" ")
                .append("usertype").append(",").append("f.").append("authstatus").append(" ")
                .append("authstatus").append(" ")
                .append("FROM")
                .append(" ( ")
                .append("SELECT * FROM").append(" ").append(getTableName()).append(" WHERE").append(" ").append("group_id").append(" = ").append("?").append(" AND ").append("user_name").append(" = ").append("?").append(" ) ").append("m")
                .append("  ").append("LEFT JOIN").append(" ").append("friends_contact").append(" ").append("f").append(" ").append("ON")
                .append(" ").append("m.user_name").append(" = ").append("f.user_name");
        GroupMemberContact groupMember = null;
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql.toString(), new String[]{groupId, user_name});
            if (cursor == null) {
                // The finally block still closes the cursor on this early return.
                return null;
            }
            // Only the first row is used. With no match, groupMember stays null, so a null result
            // means either "not found" or "query failed".
            if (cursor.moveToNext()) {
                groupMember = mColumns.getBeanFromCursor(cursor, isFilterRemark);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(cursor);
        }
        return groupMember;
    }

    /**
     * 根据群ID和群成员ID查询该成员昵称，备注名优先
     */
    public String getGroupMemberNickname(String groupId, String userName) {
        // Defaults to "", which is returned when no row matches. Null is returned only when
        // rawQuery yields no cursor.
        String remarkNick = "";
        StringBuilder sql = new StringBuilder();
        // 关联好友表取备注
        sql.append(" SELECT ").append("m.*").append(",").append("f.").append("remark_name").append(" ")
                .append("remark_name").append(" ")
                .append("FROM")
                .append(" ( ")
                .append("SELECT * FROM").append(" ").append(getTableName()).append(" WHERE").append(" ").append("group_id").append(" = ").append("?").append(" AND ").append("user_name").append(" = ").append("?").append(" ) ").append("m")
                .append("  ").append("LEFT JOIN").append(" ").append("friends_contact").append(" ").append("f").append(" ").append("ON")
                .append(" ").append("m.user_name").append(" = ").append("f.user_name");
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql.toString(), new String[]{groupId, userName});
            if (cursor == null) {
                return null;
            }
            // With remark "Boss" the result is "Boss". With a null or empty remark the result is
            // member_nick, which may itself be null.
            if (cursor.moveToFirst()) {
                String remarkName = cursor.getString(cursor.getColumnIndex("remark_name"));
                remarkNick = TextUtils.isEmpty(remarkName)
                        ? cursor.getString(cursor.getColumnIndex(GroupMemeberColumns.MEMBERNICK))
                        : remarkName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(cursor);
        }
        return remarkNick;
    }

    /**
     * Reads member_nick straight from the member table, with no friend join and no local filter.
     * Remarks are therefore ignored, and rows with local -1 still answer. Returns null for an
     * empty id, a missing row or a failure.
     */
    public String getOneMemeberNickName(String groupId, String userId) {
        String nickName = null;
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
            return nickName;
        }
        Cursor cursor = null;
        try {
            cursor = query(new String[]{GroupMemeberColumns.MEMBERNICK},
                    GroupMemeberColumns.GROUP_ID + " = ? AND "
                            + GroupMemeberColumns.USER_NAME + " = ?",
                    new String[]{groupId, userId});
            if (cursor == null) {
                return nickName;
            }
            if (cursor.moveToNext()) {
                nickName = cursor.getString(cursor
                        .getColumnIndex(GroupMemeberColumns.MEMBERNICK));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return nickName;
        } finally {
            close(cursor);
        }
        return nickName;
    }

    /**
     * 根据群ID和群成员ID从数据库删除该成员
     */
    public boolean deleteGroupMember(String groupId, String user_name) {
        // Deletes every row for the group and user pair, whatever its local value. Returns true
        // when at least one row was removed.
        int count = delete(GroupMemeberColumns.GROUP_ID + "=? and " + GroupMemeberColumns.USER_NAME + "=?", new String[]{
                groupId, user_name});
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * The boolean from each updateGroupMember is ignored, so true only means nothing threw. A null
     * list throws inside the try and yields false.
     */
    public boolean insertGroupMemberList(List<GroupMemberContact> list) {
        try {
            beginTransaction();
            for (GroupMemberContact memberContact : list) {
                updateGroupMember(mColumns.getContentValues(memberContact), memberContact.getGroupId(), memberContact.getUserName());
            }
            // Reached only after every upsert has returned without throwing. endTransaction in the
            // finally block closes the transaction on both the success and the failure path.
            setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            endTransaction();
        }
    }

    /**
     * 插入/更新群成员
     */
    public boolean updateGroupMember(ContentValues values, String mGroupId, String user_name) {
        // 根据群ID和用户名更新对应联系人
        long count = update(values, GroupMemeberColumns.USER_NAME + "=? and " + GroupMemeberColumns.GROUP_ID + "=?", new String[]{user_name, mGroupId});
        // No row matched, so the same values are inserted. The new row is keyed only if values
        // carries user_name and group_id, which getContentValues provides.
        if (count == 0) { // 没找到就插入一个
            count = insert(values);
        }
        // True when the update touched rows or when insert's result is positive.
        if (count > 0) {
            return true;
        }

        return false;
    }

    /**
     * Changes only local and never inserts, so it returns false when the member row does not
     * exist.
     */
    public boolean updateGroupMemberLocal(String mGroupId, String user_name, int local) {
        ContentValues values = new ContentValues();
        values.put(GroupMemeberColumns.LOCAL, local);
        // 根据群ID和用户名更新对应联系人
        long count = update(values, GroupMemeberColumns.GROUP_ID + "=? and " + GroupMemeberColumns.USER_NAME + "=?", new String[]{mGroupId, user_name});
        if (count > 0) {
            return true;
        }
        return false;
    }

    public boolean isExistGroupMember(String mGroupId, String user_name) {
        boolean isExist = false;
        Cursor cursor = null;

        try {
            cursor = queryWhere(GroupMemeberColumns.GROUP_ID + "=? and "
                    + GroupMemeberColumns.USER_NAME + "=? and " +
                    GroupMemeberColumns.LOCAL + " <> -1"
                    , new String[]{mGroupId, user_name});
            // getCount counts the matching rows. A member whose only row has local -1 therefore
            // reports false even though the row exists.
            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            this.close(cursor);
        }

        return isExist;
    }

    /**
     * Sets local on every row of the group in one update. Returns false when the group has no
     * rows.
     */
    public boolean updateGroupAllMemberLocal(String mGroupId, int local) {
        ContentValues values = new ContentValues();
        values.put(GroupMemeberColumns.LOCAL, local);
        // 根据群ID更新该群所有成员
        long count = update(values, GroupMemeberColumns.GROUP_ID + "=?", new String[]{mGroupId});
        if (count > 0) {
            return true;
        }
        return false;
    }

    /**
     * memberColumn is used as the key exactly as given, and columnVaule is stored as a string
     * whatever the column.
     */
    public boolean updateGroupMemberColumn(String memberColumn, String columnVaule,
                                           String mGroupId, String user_name) {
        ContentValues values = new ContentValues();
        values.put(memberColumn, columnVaule);
        // 根据群ID和用户名更新对应联系人
        long count = update(values, GroupMemeberColumns.GROUP_ID + "=? and " + GroupMemeberColumns.USER_NAME + "=?",
                new String[]{mGroupId, user_name});
        if (count == 0) { // 没找到就插入一个
            // The insert path adds both key columns so the new row can be found by group and user.
            // Every other column gets whatever the table supplies for a missing value.
            values.put(GroupMemeberColumns.USER_NAME, user_name);
            values.put(GroupMemeberColumns.GROUP_ID, mGroupId);
            count = insert(values);
        }
        if (count > 0) {
            return true;
        }

        return false;
    }
}

/*
 * Converts group-member rows between the groupmembers_table schema and GroupMemberContact objects.
 * A static map holds the column descriptors that getFiedName and getTableMap report.
 * getBeanFromCursor turns a joined cursor row into a contact, and getContentValues builds the
 * values for a write. The reader also takes remark_name, image_path, usertype and authstatus,
 * which are not map entries; the friends_contact join built in GroupMemeberDao supplies them.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;

import java.util.HashMap;
import java.util.Map;

public class GroupMemeberColumns extends DatabaseColumns {
    public static final String TABLE_NAME = "groupmembers_table";
    public static final String ID = "_id";
    public static final String USER_NAME = "user_name";
    public static final String MEMBERNICK = "member_nick";
    public static final String IMAGE_PATHM = "image_pathm";
    public static final String REMARK_NAME = "remark_name"; // 备注
    public static final String GROUP_ID = "group_id";
    public static final String MEMBERROLE = "member_role";
    public static final String IMAGE_PATH = "image_path";
    public static final String MEMBER_STATUS = "member_status";// member_status
    public static final String CREATE_TIME = "create_time";
    public static final String LOCAL = "local";
    public static final String SEX = "sex";//联系人性别
    public static final String USERTYPE = "usertype";
    public static final String AUTHSTATUS = "authstatus";

    public static final Uri CONTENT_URI = Uri.parse("content://com.pingan.core.im.db/groupmembers_table");
    /**
     * Shared by all instances and filled once in the static block with ten entries. Columns
     * declared above but not put here (REMARK_NAME, IMAGE_PATH, USERTYPE, AUTHSTATUS) are never
     * reported by getFiedName or getTableMap.
     */
    private static final Map<String, DBProperty> mColumnMap = new HashMap<>();

    static {
        mColumnMap.put(ID, new DBProperty(ID,
                1, true, true, true));
        mColumnMap.put(USER_NAME, new DBProperty(USER_NAME,
                3, false, false, false, true, null));
        mColumnMap.put(MEMBERNICK, new DBProperty(MEMBERNICK,
                3));
        mColumnMap.put(IMAGE_PATHM, new DBProperty(IMAGE_PATHM,
                3));
        mColumnMap.put(GROUP_ID, new DBProperty(GROUP_ID,
                3, false, false, false, true, null));
        mColumnMap.put(MEMBERROLE, new DBProperty(MEMBERROLE,
                3, false, false, false, true, "20"));
        mColumnMap.put(MEMBER_STATUS, new DBProperty(MEMBER_STATUS,
                3));
        mColumnMap.put(CREATE_TIME, new DBProperty(CREATE_TIME,
                3));
        mColumnMap.put(LOCAL, new DBProperty(LOCAL, 1, false, false, false,
                true, "1"));
        mColumnMap.put(SEX, new DBProperty(SEX, 3, false, false, false,
                false, "2"));
    }

    /**
     * Builds a contact from the current row without moving the cursor, so the caller must position
     * it first. When isFilterRemark is true, a non-empty remark replaces the member nick: nick
     * "Li" with remark "Boss" yields memberNick "Boss", and memberRemark stays unset. When it is
     * false, the nick is kept and the remark goes to memberRemark.
     */
    public GroupMemberContact getBeanFromCursor(Cursor cursor, boolean isFilterRemark) {
        GroupMemberContact userContact = new GroupMemberContact();
        userContact.setUsername(getString(cursor, USER_NAME));
        userContact.setMemberNick(getString(cursor, MEMBERNICK));
        // The member's own avatar path is only the fallback; the joined image_path read further
        // down replaces it when non-empty.
        userContact.setImagePath(getString(cursor, IMAGE_PATHM));
        userContact.setGroupId(getString(cursor, GROUP_ID));
        userContact.setLoacl(getInt(cursor, LOCAL));
        userContact.setCreateTime(getString(cursor, CREATE_TIME));
        userContact.setMemberRole(getString(cursor, MEMBERROLE));
        userContact.setMemberStauts(getString(cursor, MEMBER_STATUS));
        userContact.setUsertype(getString(cursor, USERTYPE));
        userContact.setAuthstatus(getString(cursor, AUTHSTATUS));
        userContact.setSex(getString(cursor, SEX));
        if(isFilterRemark){
            String memberRemark = getString(cursor, REMARK_NAME);
            if(!TextUtils.isEmpty(memberRemark)){
                userContact.setMemberNick(memberRemark);
            }
        }else{
            userContact.setMemberRemark(getString(cursor, REMARK_NAME));
        }

        // This comes from the friends_contact side of the join, so it is null for members who have
        // no friend row, and the fallback stays.
        String imagePath = getString(cursor, IMAGE_PATH);
        if(!TextUtils.isEmpty(imagePath)){
            userContact.setImagePath(imagePath);
        }

        return userContact;
    }

    /**
     * Writes nine columns: user name, nick, avatar path, group id, local, create time, role,
     * status and sex. It does not write the id, remark, joined image path, usertype or authstatus.
     * A null getter value is put as null, so an update sets that column to NULL.
     */
    public ContentValues getContentValues(GroupMemberContact contact) {
        ContentValues values = new ContentValues();
        values.put(USER_NAME, contact.getUserName());
        values.put(MEMBERNICK, contact.getMemberNick());
        values.put(IMAGE_PATHM, contact.getImagePath());
        values.put(GROUP_ID, contact.getGroupId());
        values.put(LOCAL, contact.getLoacl());
        values.put(CREATE_TIME, contact.getCreateTime());
        values.put(MEMBERROLE, contact.getMemberRole());
        values.put(MEMBER_STATUS, contact.getMemberStauts());
        values.put(SEX, contact.getSex());
        return values;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public Uri getTableContent() {
        return CONTENT_URI;
    }

    @Override
    public String[] getFiedName() {
        // The order of HashMap keys is unspecified, so callers must not rely on the order of the
        // field names.
        return mColumnMap.keySet().toArray(new String[0]);
    }

    @Override
    public Map<String, DBProperty> getTableMap() {
        return mColumnMap;
    }
}

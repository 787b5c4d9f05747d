/*
 * Maps the friends_contact table to FriendsContact beans: it holds the column-name constants, a
 * static map from column name to DBProperty, and conversions in both directions. Reading goes
 * cursor → getBeanFromCursor → bean, and writing goes bean → getContentValues → ContentValues,
 * which FriendsDao passes to insert and update. The map is filled once, when the class loads, and
 * is shared by every instance. So getTableMap and getFiedName report the same columns whichever
 * instance is asked.
 */
package com.pingan.paimkit.module.contact.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.contact.bean.FriendsContact;

import java.util.HashMap;
import java.util.Map;

public class FriendsColumns extends DatabaseColumns {

    /**
     * 好友表属性与对象属性的映射
     */
    private static final Map<String, DBProperty> mColumnMap = new HashMap<String, DBProperty>();

    public static final String TABLE_NAME = "friends_contact";

    /**
     * Built from the authority plus TABLE_NAME, so it always ends in "/friends_contact".
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.pingan.core.im.db/" + TABLE_NAME);

    // 用户名
    public static final String USER_NAME = "user_name";

    // 昵称
    public static final String NICK_NAME = "nick_name";

    // 用户头像
    public static final String IMAGE_PATH = "image_path";

    // 心讯ID
    public static final String HEART_ID = "heart_id";

    // 所属的用户组
    public static final String CONTACT_GROUP = "contact_group";

    // 备注名
    public static final String REMARK_NAME = "remark_name";

    // 手机号
    public static final String MOBILE_PHONE = "moble_phone";

    // 邮箱号
    public static final String EMAIL = "email";

    // 订阅关系
    public static final String SUBSCRIPTION = "subscription";

    // 所在地区
    public static final String REGION = "region";

    // 个性签名
    public static final String SIGN_CONTENT = "sign_content";

    // 性别
    public static final String SEX = "sex";

    // 绑定取证信息
    public static final String AUTH_INFO = "auth_info";

    // 绑定取证图片
    public static final String AUTH_IMG_URL = "auth_img_url";

    public static final String SOURCE = "source";
    
    //用户类型
    public static final String USERTYPE = "usertype";
    
    //用户绑卡情况
    public static final String AUTHSTATUS = "authstatus";

    // 更新时间
    public static final String UPDATE_TIME = "update_time";

    static {

        // Filled once at class load, so every instance sees the same entries. The keys double as
        // the field-name list from getFiedName. "_id" is registered here, but neither
        // getBeanFromCursor nor getContentValues reads or writes it.
        mColumnMap.put("_id", new DBProperty("_id", 1, true, true));

        // USER_NAME is the only column built with the five-argument DBProperty form. It is also
        // the column that FriendsDao's updates, lookups and deletes match on.
        mColumnMap.put(USER_NAME, new DBProperty(USER_NAME, 3, false, false, true));

        mColumnMap.put(NICK_NAME, new DBProperty(NICK_NAME, 3));

        mColumnMap.put(IMAGE_PATH, new DBProperty(IMAGE_PATH, 3));

        mColumnMap.put(HEART_ID, new DBProperty(HEART_ID, 3));

        mColumnMap.put(CONTACT_GROUP, new DBProperty(CONTACT_GROUP, 3));

        mColumnMap.put(REMARK_NAME, new DBProperty(REMARK_NAME, 3));

        mColumnMap.put(MOBILE_PHONE, new DBProperty(MOBILE_PHONE, 3));

        mColumnMap.put(SUBSCRIPTION, new DBProperty(SUBSCRIPTION, 3));

        mColumnMap.put(REGION, new DBProperty(REGION, 3));

        mColumnMap.put(SIGN_CONTENT, new DBProperty(SIGN_CONTENT, 3));

        mColumnMap.put(SEX, new DBProperty(SEX, 1));

        // This second put for REMARK_NAME replaces the earlier entry with an equal one, so the map
        // still holds one key per column.
        mColumnMap.put(REMARK_NAME, new DBProperty(REMARK_NAME, 3));

        mColumnMap.put(AUTH_INFO, new DBProperty(AUTH_INFO, 3));

        mColumnMap.put(AUTH_IMG_URL, new DBProperty(AUTH_IMG_URL, 3));

        mColumnMap.put(SOURCE, new DBProperty(SOURCE, 3));

        mColumnMap.put(EMAIL, new DBProperty(EMAIL, 1));
        // UPDATE_TIME is registered as a column but is neither filled from a cursor nor written by
        // getContentValues.
        mColumnMap.put(UPDATE_TIME, new DBProperty(UPDATE_TIME, 3));
        mColumnMap.put(USERTYPE, new DBProperty(USERTYPE, 3));
        mColumnMap.put(AUTHSTATUS, new DBProperty(AUTHSTATUS, 3));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Uri getTableContent() {
        return CONTENT_URI;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, DBProperty> getTableMap() {
        return mColumnMap;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getFiedName() {
        // The keys come from a HashMap, so the array order is unspecified and can differ from the
        // declaration order above. Callers must look columns up by name, not by position.
        return mColumnMap.keySet().toArray(new String[0]);
    }


    /**
     * 从cursor中获取bean对象
     * @param cursor
     * @return
     */
    public FriendsContact getBeanFromCursor(Cursor cursor) {
    	// A fresh bean is built for each call, and each column is looked up by its name, so the
    	// cursor's column order does not matter. "_id" and update_time are not copied into the
    	// bean.
    	FriendsContact friendsContact = new FriendsContact();

        friendsContact.setUsername(getString(cursor, USER_NAME));

        friendsContact.setNickname(getString(cursor, NICK_NAME));

        friendsContact.setImagePath(getString(cursor, IMAGE_PATH));

        friendsContact.setContactGroup(getString(cursor, CONTACT_GROUP));

        friendsContact.setRemarkName(getString(cursor, REMARK_NAME));

        friendsContact.setSubscription(getString(cursor, SUBSCRIPTION));

        friendsContact.setRegion(getString(cursor, REGION));

        friendsContact.setSignContent(getString(cursor, SIGN_CONTENT));

        friendsContact.setSex(getString(cursor, SEX));

        friendsContact.setHeartid(getString(cursor, HEART_ID));

        friendsContact.setAuthInfo(getString(cursor, AUTH_INFO));

        friendsContact.setAuthImgUrl(getString(cursor, AUTH_IMG_URL));

        friendsContact.setSource(getString(cursor, SOURCE));
        
        friendsContact.setEmail(getString(cursor,EMAIL));
        
        friendsContact.setMobilePhone(getString(cursor,MOBILE_PHONE));
        
        friendsContact.setUserType(getString(cursor,USERTYPE));
        
        friendsContact.setAuthstatus(getString(cursor, AUTHSTATUS));

        return friendsContact;
    }
    
    /**
     * 将对象封装成ContentValues
     * 
     * @param friend 
     * @return
     */
    public ContentValues getContentValues(FriendsContact friend) {

        // Every bean field is put, including nulls, so an update with these values overwrites
        // stored columns with null. getNickname and getRemarkName turn null into "", and
        // signContent starts as "". For example, a bean with only username "u1" set writes
        // nick_name "", remark_name "" and sign_content "", but image_path null.
        ContentValues values = new ContentValues();

        // The user name must be in the values because FriendsDao's updates pass USER_NAME as the
        // key to match rows on.
        values.put(USER_NAME, friend.getUserName());
        values.put(NICK_NAME, friend.getNickname());
        values.put(IMAGE_PATH, friend.getImagePath());
        values.put(CONTACT_GROUP, friend.getContactGroup());
        values.put(REMARK_NAME, friend.getRemarkName());
        values.put(SUBSCRIPTION, friend.getSubscription());
        values.put(REGION, friend.getRegion());
        values.put(SIGN_CONTENT, friend.getSignContent());
        values.put(SEX, friend.getSex());
        values.put(HEART_ID, friend.getHeartid());
        values.put(AUTH_INFO, friend.getAuthInfo());
        values.put(AUTH_IMG_URL, friend.getAuthImgUrl());
        values.put(SOURCE, friend.getSource());
        values.put(EMAIL, friend.getEmail());
        values.put(MOBILE_PHONE, friend.getMobilePhone());
        values.put(USERTYPE, friend.getUserType());
        values.put(AUTHSTATUS, friend.getAuthstatus());
        return values;
    }
}

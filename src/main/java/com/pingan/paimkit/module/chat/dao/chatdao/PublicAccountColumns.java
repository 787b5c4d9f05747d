/*
 * Converts rows of the publicaccount_contact table to PublicAccountContact objects and back. A
 * static map registers twelve columns, and getBeanFromCursor and getContentValues cover those same
 * twelve, so every registered column is both read and written. hideable and enable pass through as
 * ints, while the cancel column stores a boolean as 1 or 0.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pingan.paimkit.core.dbkit.DBProperty;
import com.pingan.paimkit.core.dbkit.DatabaseColumns;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;

import java.util.HashMap;
import java.util.Map;

public class PublicAccountColumns extends DatabaseColumns {
    public static final String TABLE_NAME = "publicaccount_contact";
    public static final String USERNAME = "user_name";
    public static final String HEARTID = "heartId";
    public static final String NICKNAME = "nick_name";
    public static final String FULLJID = "fullJid";//组合jid
    public static final String IMAGEPATH = "image_path";
    public static final String PHONETIC = "phonetic";
    public static final String COMPENDIUM = "compendium";
    public static final String MENUS = "menus";//公众号菜单
    public static final String HIDEABLE = "hideable";
    public static final String ENABLE = "enable";
    public static final String CANCELABLE = "cancel";
    public static final String PUBLICEXT = "publicExt";
    public static final Uri CONTENT_URI = Uri.parse("content://com.pingan.core.im.db/publicaccount_contact");
    /**
     * Shared by all instances and filled once in the static block. USERNAME is the only entry
     * built with the five-argument DBProperty constructor; the rest pass just a name and a number.
     */
    private static final Map<String, DBProperty> mColumnMap = new HashMap<>();

    static {
        mColumnMap.put(USERNAME, new DBProperty(USERNAME,
                3, true, false, true));
        mColumnMap.put(NICKNAME, new DBProperty(NICKNAME,
                3));
        mColumnMap.put(IMAGEPATH, new DBProperty(IMAGEPATH,
                3));
        mColumnMap.put(COMPENDIUM, new DBProperty(COMPENDIUM,
                3));
        mColumnMap.put(HEARTID, new DBProperty(HEARTID,
                3));
        mColumnMap.put(PHONETIC, new DBProperty(PHONETIC,
                3));
        mColumnMap.put(FULLJID, new DBProperty(FULLJID,
                3));
        mColumnMap.put(MENUS, new DBProperty(MENUS,
                3));
        mColumnMap.put(HIDEABLE, new DBProperty(HIDEABLE,
                1));
        mColumnMap.put(ENABLE, new DBProperty(ENABLE,
                1));
        mColumnMap.put(CANCELABLE, new DBProperty(CANCELABLE,
                1));
        mColumnMap.put(PUBLICEXT, new DBProperty(PUBLICEXT,
                3));
    }

    /**
     * Reads the current row without moving the cursor, so the caller must position it first.
     */
    public PublicAccountContact getBeanFromCursor(Cursor cursor) {
        PublicAccountContact publicaccountContact = new PublicAccountContact();
        publicaccountContact.setUsername(getString(cursor, USERNAME));
        publicaccountContact.setNickname(getString(cursor, NICKNAME));
        publicaccountContact.setImagePath(getString(cursor, IMAGEPATH));
        publicaccountContact.setCompendium(getString(cursor, COMPENDIUM));
        publicaccountContact.setHeartID(getString(cursor, HEARTID));
        publicaccountContact.setPhonetic(getString(cursor, PHONETIC));
        publicaccountContact.setFullJid(getString(cursor, FULLJID));
        publicaccountContact.setMenus(getString(cursor, MENUS));
        publicaccountContact.setHideable(getInt(cursor, HIDEABLE));
        publicaccountContact.setEnable(getInt(cursor, ENABLE));
        // Only a stored value of exactly 1 gives true; 0, any other number or a NULL read as 0
        // gives false.
        publicaccountContact.setisCancelable(getInt(cursor, CANCELABLE) == 1);
        publicaccountContact.setPublicExt(getString(cursor, PUBLICEXT));
        return publicaccountContact;
    }

    /**
     * Puts all twelve columns, so null getter values overwrite the stored columns with NULL on an
     * update.
     */
    public ContentValues getContentValues(PublicAccountContact contact) {
        ContentValues values = new ContentValues();
        values.put(USERNAME, contact.getUsername());
        values.put(NICKNAME, contact.getNickname());
        values.put(IMAGEPATH, contact.getImagePath());
        values.put(COMPENDIUM, contact.getCompendium());
        values.put(HEARTID, contact.getHeartID());
        values.put(PHONETIC, contact.getPhonetic());
        values.put(FULLJID, contact.getFullJid());
        values.put(MENUS, contact.getMenus());
        values.put(HIDEABLE, contact.getHideable());
        values.put(ENABLE, contact.getEnable());
        // Flattens the flag to 1 or 0, which matches the reader's == 1 test.
        values.put(CANCELABLE, contact.isisCancelable() ? 1 : 0);
        values.put(PUBLICEXT, contact.getPublicExt());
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

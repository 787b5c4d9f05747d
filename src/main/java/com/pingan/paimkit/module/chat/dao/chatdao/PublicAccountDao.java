/*
 * Stores public-account contacts in one local table keyed by user_name, converting between
 * PublicAccountContact beans and rows through a PublicAccountColumns helper. initColumn creates
 * that helper, and the table name, field list and content Uri are all read from it. Writes are
 * upserts: an update by user_name falls back to an insert, and the list variant runs each upsert
 * inside one transaction. Reads open a cursor, map its rows to beans and close the cursor in
 * finally. They return null or an empty list when the cursor is null or a read throws.
 */
package com.pingan.paimkit.module.chat.dao.chatdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountDao extends BaseDao {

    /**
     * Null until initColumn runs; every table-description override and every bean conversion
     * dereferences it, so they throw NullPointerException if called earlier.
     */
    private PublicAccountColumns publicAccountColumns;

    public PublicAccountDao(DBHelper dbHelper){
        super(dbHelper);
    }

    public PublicAccountDao(DBHelper dbHelper, Context context, Handler handle){
        super(dbHelper,context,handle);
    }

    @Override
    public String[] getFieldNames() {
        return publicAccountColumns.getFiedName();
    }

    @Override
    public String getTableName() {
        return publicAccountColumns.getTableName();
    }

    @Override
    public Uri getTableContent() {
        return publicAccountColumns.getTableContent();
    }

    @Override
    public void initColumn() {
        publicAccountColumns = new PublicAccountColumns();
    }

    public boolean updatePublicAccount(PublicAccountContact publicAccountContact) {
        ContentValues contentValues = publicAccountColumns.getContentValues(publicAccountContact);
        String where = "user_name = ?";

        // The update matches on user_name, and a result of 0 is taken to mean no stored row. For a
        // username not yet stored, update returns 0, insert returns a positive id, and the method
        // returns true.
        long id = update(contentValues, where, new String[]{publicAccountContact.getUsername()});
        if (id == 0) {
            id = insert(contentValues);
        }
        return id > 0;
    }

    public boolean updatePublicAccountByColumnName(String name, ContentValues values) {
        long id = update(values, name);
        return id > 0;
    }

    public PublicAccountContact getPublicAccount(String username) {
        PublicAccountContact publicAccountContact = null;
        Cursor cursor = null;
        try {
            cursor = queryAll(username);
            if (cursor == null) {
                return null;
            }
            // Only the first row is mapped and returned; any further rows with the same user_name
            // are ignored.
            while (cursor.moveToNext()) {
                publicAccountContact = publicAccountColumns.getBeanFromCursor(cursor);
                return publicAccountContact;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(cursor);
        }
        return null;
    }

    public List<PublicAccountContact> getPublicAccountList() {
        List<PublicAccountContact> publicAccountContacts = new ArrayList<PublicAccountContact>();
        Cursor cursor = null;
        try {
            // Only accounts with hideable 0 and enable 1 are listed. If a read throws, the rows
            // already added stay in the returned list.
            cursor = queryWhere("hideable = ? AND enable=?", new String[]{String.valueOf(0),String.valueOf(1)});
            if (cursor == null) {
                return publicAccountContacts;
            }
            while (cursor.moveToNext()) {
                publicAccountContacts.add(publicAccountColumns.getBeanFromCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(cursor);
        }
        return publicAccountContacts;
    }

    public List<PublicAccountContact> getPublicAccountListByKey(String key) {
        List<PublicAccountContact> publicAccountContacts = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The key is wrapped as %key%, so any nick_name containing it matches, and % or _
            // inside the key also act as LIKE wildcards. By string concatenation, a null key
            // becomes the pattern %null%.
            cursor = queryWhere("enable = ? AND nick_name LIKE ?", new String[]{"1","%"+key+"%"});
            if (cursor == null) {
                return publicAccountContacts;
            }
            while (cursor.moveToNext()) {
                publicAccountContacts.add(publicAccountColumns.getBeanFromCursor(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(cursor);
        }
        return publicAccountContacts;
    }


    public boolean updatePublicAccountList(List<PublicAccountContact> publicAccountContacts) {
        // A null or empty list returns false without opening a transaction.
        if (publicAccountContacts == null || publicAccountContacts.size() == 0) {
            return false;
        }
        try {
            // setTransactionSuccessful is reached only if no upsert throws; endTransaction runs in
            // finally on both paths. A single upsert that returns false does not stop the loop or
            // change the true result.
            beginTransaction();
            for (PublicAccountContact publicAccountContact : publicAccountContacts) {
                updatePublicAccount(publicAccountContact);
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
     * The cursor is returned open, so the caller must close it; only the requested columns are
     * projected, for rows whose user_name equals id.
     */
    public Cursor queryColumns(String[] columnNames, String id) {
        return query(columnNames, "user_name = ?", new String[]{id});
    }

    public Cursor queryAll(String id) {
        // Unlike queryColumns this goes through queryWhere with no projection; getPublicAccount
        // relies on it and closes the cursor itself.
        return queryWhere("user_name = ?", new String[]{id});
    }


    public boolean deletePublicAccount(String id) {
        // True when delete reports at least one row removed for that user_name, false for 0.
        return delete("user_name", id) > 0 ? true : false;
    }

}

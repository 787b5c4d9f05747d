/*
 * Reads and writes conversation rows through the BaseDao helpers, with ConversationColumns mapping
 * between rows and ChatConversation. Lookups go by user_name. insertOrUpdateConversation reads the
 * stored row first, merges unread count and private JID into the caller's bean, then updates or
 * inserts. updateConversationList runs that for many conversations inside one transaction.
 */
package com.pingan.paimkit.module.conversation.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.conversation.bean.ChatConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list of the logged-in user: one row per chat partner.
 */
public class ConversationDao extends BaseDao {
	/**
	 * Set in initColumn; every other method goes through it, so they depend on initColumn having
	 * run.
	 */
	private ConversationColumns mColumns;

	public ConversationDao(DBHelper dbHelper) {
		super(dbHelper);
	}

	public ConversationDao(DBHelper dbHelper, SQLiteDatabase database) {
		super(dbHelper, database);
	}

	@Override
	public void initColumn() {
		mColumns = new ConversationColumns();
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
	 * Reads only the first row matching username; returns null when none matches or the query
	 * throws, and closes the cursor either way.
	 */
	public ChatConversation queryConversation(String username) {
		Cursor cursor = null;
		try {
			cursor = queryWhere(ConversationColumns.USERNAME + " = ?", new String[] {username});
			if (cursor != null && cursor.moveToNext()) {
				return mColumns.getBeanFromCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return null;
	}

	public List<ChatConversation> queryAllConversation() {
		List<ChatConversation> list = new ArrayList<ChatConversation>();
		Cursor cursor = null;
		try {
			// Newest update_time first; on an error the rows read so far are returned, so the
			// result is never null.
			cursor = rawQuery("SELECT * FROM " + ConversationColumns.TABLE_NAME + " ORDER BY "
					+ ConversationColumns.UPDATE_TIME + " DESC", null);
			while (cursor != null && cursor.moveToNext()) {
				list.add(mColumns.getBeanFromCursor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(cursor);
		}
		return list;
	}

	/**
	 * Writes the conversation; with addUnread its unread count is added to the one stored,
	 * otherwise it replaces it. A private-letter JID is kept until a later one replaces it.
	 */
	public boolean insertOrUpdateConversation(ChatConversation conversation, boolean addUnread) {
		// Null input or a null username writes nothing and reports false.
		if (conversation == null || conversation.getmUsername() == null) {
			return false;
		}
		// The passed bean is changed in place below, so the caller sees the filled-in time, the
		// summed count and the kept JID.
		ChatConversation old = queryConversation(conversation.getmUsername());
		if (conversation.getmUpdateTime() == 0) {
			conversation.setmUpdateTime(System.currentTimeMillis());
		}
		if (old != null) {
			if (addUnread) {
				// Example: stored 3 unread and incoming 2 with addUnread writes 5; without
				// addUnread the row gets 2.
				conversation.setmUnreadCount(old.getmUnreadCount() + conversation.getmUnreadCount());
			}
			if (conversation.getmPrivateLetterJid() == null) {
				conversation.setmPrivateLetterJid(old.getmPrivateLetterJid());
			}
			ContentValues cv = mColumns.getContentValues(conversation);
			// True only when at least one row was changed.
			return update(cv, ConversationColumns.USERNAME + " = ?", new String[] {conversation.getmUsername()}) > 0;
		}
		return insert(mColumns.getContentValues(conversation)) > 0;
	}

	public boolean updateConversationList(List<ChatConversation> conversations, boolean addUnread) {
		if (conversations == null) {
			return false;
		}
		boolean ok = true;
		beginTransaction();
		try {
			for (ChatConversation conversation : conversations) {
				// A failed entry, a null one included, makes the result false but neither stops
				// the loop nor rolls back; the other entries are still committed.
				ok &= insertOrUpdateConversation(conversation, addUnread);
			}
			setTransactionSuccessful();
		} finally {
			endTransaction();
		}
		return ok;
	}

	public boolean deleteConversationByUsername(String username) {
		return delete(ConversationColumns.USERNAME + " = ?", new String[] {username}) > 0;
	}

	public boolean deleteAllConversation() {
		// True for any non-negative result of clearTable, zero included.
		return clearTable() >= 0;
	}
}

/*
 * Groups several table writes into single database transactions for group chats: creating a group,
 * adding, removing or quitting members, renaming it, changing its picture, and wiping all
 * messages. Each method begins a transaction, builds the per-table DAOs it needs on the inherited
 * mDbHelper and db so their writes share that transaction, marks it successful only when no step
 * threw, and ends it in finally. Any exception is printed and turned into a false return. ChatDao
 * has no table of its own, so its table hooks return null.
 */
package com.pingan.paimkit.module.chat.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.core.dbkit.BaseDao;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.chat.bean.ChatSetting;
import com.pingan.paimkit.module.chat.bean.GroupContact;
import com.pingan.paimkit.module.chat.bean.GroupMemberContact;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatSettingDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupDao;
import com.pingan.paimkit.module.chat.dao.chatdao.GroupMemeberDao;
import com.pingan.paimkit.module.conversation.dao.ConversationDao;

import java.util.List;

public class ChatDao extends BaseDao {

	/**
	 * Stored beside the inherited mDbHelper; the methods below build their sub-DAOs from mDbHelper
	 * and db, not from this field.
	 */
	private DBHelper dbHelper;

	public ChatDao(DBHelper dbHelper) {
		super(dbHelper);
		this.dbHelper = dbHelper;
	}

	public ChatDao(DBHelper dbHelper, Context context, Handler mHandler) {
		super(dbHelper, context, mHandler);
		this.dbHelper = dbHelper;
	}

	/**
	 * 原子性的操作，创建群组时创建和更新群、群成员和聊天设置
	 */
	public synchronized boolean createGroup(String username,
			GroupContact contact, List<GroupMemberContact> memberList,
			ChatSetting chatSetting) {
		// Every flag starts true, so an empty member list leaves members true and only an update
		// that returns false can pull the result down.
		boolean updateResult = true;
		boolean members = true;
		boolean settingResult = true;
		try {
			beginTransaction();
			GroupDao groupDao = new GroupDao(mDbHelper, db);
			GroupMemeberDao groupMemeberDao = new GroupMemeberDao(mDbHelper, db);
			ChatSettingDao chatSettingDao = new ChatSettingDao(mDbHelper, db);
			updateResult = groupDao.updateGroup(groupDao.getGroupColumn()
					.getContentValues(contact));
			settingResult = true;
			members = true;
			for (GroupMemberContact member : memberList) {
				// Using &= instead of stopping early means every member is still written after one
				// update fails; the flag only records that at least one returned false.
				members &= groupMemeberDao.updateGroupMember(groupMemeberDao.getGroupMemberColumn()
						.getContentValues(member), member.getGroupId(), member.getUserName());
			}
			settingResult = chatSettingDao.updateChatSettingByColumnName(
					username, chatSetting);
			// Reached only when no step threw; an update that returned false does not stop the
			// transaction being marked successful, it only makes the method return false.
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// The return still runs finally, so endTransaction is called without
			// setTransactionSuccessful.
			return false;
		} finally {
			endTransaction();
		}
		return updateResult && settingResult && members;
	}

	public synchronized boolean addMember(String memberFrom, List<ContentValues> groupMembers) {
		boolean members = true;
		boolean updateResult=true;
		try {
			beginTransaction();
			GroupDao groupDao = new GroupDao( mDbHelper, db );
			GroupMemeberDao groupMemeberDao = new GroupMemeberDao( mDbHelper, db );
			GroupContact groupContact=groupDao.getGroup(memberFrom);
			// The new count is the stored count plus the number of added rows, passed as a string:
			// 5 current members plus 3 values gives "8". If getGroup returns null the dereference
			// throws, is caught and the method returns false.
			updateResult=groupDao.updateGroupByColumnName(memberFrom,"current_number", groupContact.getCurrentNumber()+groupMembers.size()+"");
			for (ContentValues groupMember : groupMembers) {
				// Each row's group id comes from memberFrom, and its user name is read from the
				// row's own user_name value.
				members &= groupMemeberDao.updateGroupMember( groupMember, memberFrom, groupMember.getAsString("user_name") );
			}
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			endTransaction();
		}
		return updateResult && members;
	}

    /**
     * Unlike its neighbours this method is not synchronized; it only writes image_path for the
     * given group.
     */
    public boolean updateGroupHeadImg(String username, String imgPath) {
        boolean updateResult = true;
        try {
            beginTransaction();
            GroupDao groupDao = new GroupDao(mDbHelper, db);
            updateResult= groupDao.updateGroupByColumnName(username, "image_path", imgPath);
            setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            endTransaction();
        }
        return updateResult;
    }

	public synchronized boolean kickMember(String roomJID, String username ) {
		boolean members = true;
		boolean updateResult=true;
		try {
			beginTransaction();
			GroupDao groupDao = new GroupDao( mDbHelper, db );
			GroupMemeberDao groupMemeberDao = new GroupMemeberDao( mDbHelper, db );
			GroupContact groupContact=groupDao.getGroup(roomJID);
			// Decrements the stored count by exactly one per call, for example 8 becomes "7",
			// whatever updateGroupMemberLocal reports for the member.
			updateResult=groupDao.updateGroupByColumnName(roomJID,"current_number",groupContact.getCurrentNumber()-1+"");
			members = groupMemeberDao.updateGroupMemberLocal(roomJID, username, -1 );
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			endTransaction();
		}
		return updateResult && members;
	}

	public synchronized boolean deleteAllMsg() {

		Cursor cst = null;
		try {
			// Lists every table whose name starts with the prefix that ChatMessageColumns uses for
			// per-conversation message tables; the query runs before beginTransaction, so only the
			// deletes are inside it.
			cst = this
					.rawQuery(
							"SELECT name FROM sqlite_master WHERE type='table' AND name LIKE ?",
							new String[]{"msg_%"});

			beginTransaction();
			while (cst.moveToNext()) {
				String string = cst.getString(0);
				delete(string);
			}
			// Conversation rows are cleared in the same transaction as the message tables, so both
			// are ended together.
			ConversationDao conversationDao = new ConversationDao(mDbHelper, db);
			conversationDao.deleteAllConversation();
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// cst stays null if rawQuery threw, hence the check before close.
			if (cst != null) {
				cst.close();
			}
			endTransaction();
		}
		// True means no exception; individual delete results are not checked.
		return true;
	}

	/**
	 * Removes every local trace of a group the current user left: its messages, the group row, the
	 * user's own member row, its chat setting and its conversation, all keyed by roomJID.
	 */
	public synchronized boolean memberQuitGroup(String roomJID) {
		try {
			beginTransaction();
			GroupDao groupDao = new GroupDao(mDbHelper, db);
			GroupMemeberDao groupMemeberDao = new GroupMemeberDao(mDbHelper, db);
			ConversationDao conversationDao = new ConversationDao(mDbHelper, db);
			ChatSettingDao chatSettingDao = new ChatSettingDao(mDbHelper, db);
			ChatMessgeDao messgeDao = new ChatMessgeDao(mDbHelper, db, roomJID);
			// a group never chatted in has no message table (createTable makes none inside this
			// transaction); clearing it would throw and roll the whole leave back
			if (messgeDao.isTableExists()) {
				messgeDao.deleteAllChatMessage();
			}
			groupDao.deleteGroup(roomJID);
			groupMemeberDao.deleteGroupMember(roomJID,
					PMDataManager.getInstance().getUsername());
			chatSettingDao.deleteChatSettingByUsername(roomJID);
			conversationDao.deleteConversationByUsername(roomJID);
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			endTransaction();
		}
		return true;
	}

	public synchronized boolean updateGroupName(String roomJID, String newName) {
		boolean updateResult = true;
		boolean nameStauts = true;
		try {
			beginTransaction();
			GroupDao groupDao = new GroupDao(mDbHelper, db);
			updateResult = groupDao.updateGroupByColumnName(roomJID,
					"nick_name", newName);
			nameStauts = groupDao.updateGroupByColumnName(roomJID,
					"name_status", 1 + "");
			setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			endTransaction();
		}
		return updateResult && nameStauts;
	}

	@Override
	public String getTableName() {
		// ChatDao only coordinates other DAOs, so it reports no table, field names or content URI.
		return null;
	}

	@Override
	public String[] getFieldNames() {
		return null;
	}

	@Override
	public Uri getTableContent() {
		return null;
	}
}

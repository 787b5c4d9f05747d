/*
 * Entry point for contact operations. A lazily created shared instance hands each call to a fresh
 * FriendProcessing and relays contact changes to one registered FriendContactListener. Calls that
 * change a contact or fetch user info pass this manager to the processing object as its
 * ContactManagerListener; plain reads and searches use the no-argument form. Incoming command
 * messages carrying a FriendsContact are mapped to update codes and forwarded the same way, and
 * nothing is forwarded while no listener is set.
 */
package com.pingan.paimkit.module.contact.manager;

import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.core.BaseManager;
import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.module.contact.bean.ContactProcessResult;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.listener.ContactManagerListener;
import com.pingan.paimkit.module.contact.listener.FriendContactListener;
import com.pingan.paimkit.module.contact.listener.FriendProcessListener;
import com.pingan.paimkit.module.contact.listener.SyncContactListener;
import com.pingan.paimkit.module.contact.processing.FriendProcessing;
import com.pingan.paimkit.plugins.emoji.EmojiParser;
import com.pingan.paimkit.plugins.syncdata.syncrequest.dao.SyncVersionDao;

import java.util.List;

public class PMContactManager extends BaseManager implements ContactManagerListener {

	/**
	 * Shared instance, created on the first getInstance call. The public constructor still allows
	 * separate instances, each with its own listener.
	 */
	private static PMContactManager pMContactManager;
	/**
	 * Holds only one listener at a time: setFriendListener replaces any earlier one, and
	 * removeFriendListener clears it, after which updates are dropped.
	 */
	private FriendContactListener mContactListener;

	public PMContactManager(IBaseProcessor iBaseProcessor) {
		super(iBaseProcessor);
	}

	/**
	 * Synchronized so that concurrent first calls cannot build two instances.
	 */
	public static synchronized PMContactManager getInstance() {
		if (pMContactManager == null) {
			pMContactManager = new PMContactManager(new BaseProcessor());
		}
		return pMContactManager;
	}

	public void addFriend(String mFriendID, FriendProcessListener listener) {
		FriendProcessing mProcessing;
		mProcessing = new FriendProcessing(this);
		mProcessing.addFriend(mFriendID, listener);
	}

	public void addToBlackList(String mfriendID, FriendProcessListener listener) {
		FriendProcessing mProcessing = new FriendProcessing(this);
		mProcessing.addToBlackList(mfriendID, listener);
	}

	/**
	 * Translates cmd_type into the code passed to onUpdate: 1 becomes 4, 2 becomes 7 and 3 stays
	 * 3. Any other value is ignored, as is any msg_data that is not a FriendsContact.
	 */
	@Override
	public void commandMessage(int pack_type, int cmd_type, Object msg_data) {
		PALog.d("PMContactManager", "收到：msg_data:" + msg_data + "|cmd_type:" + cmd_type + "|pack_type:" + pack_type);
		if (msg_data instanceof FriendsContact) {
			if (mContactListener != null) {
				FriendsContact mFriendsContact = (FriendsContact) msg_data;
				switch (cmd_type) {
				case 1:
					mContactListener.onUpdate(mFriendsContact, 4);
					break;
				case 2:
					
					mContactListener.onUpdate(mFriendsContact, 7);
					
					break;
				case 3:
					mContactListener.onUpdate(mFriendsContact, 3);
					break;

				default:
					break;
				}
			}
		}
	}

	public void deleteFriend(String userID, FriendProcessListener listener) {
		FriendProcessing mProcessing = new FriendProcessing(this);
		mProcessing.deleteFriend(userID, listener);
	}

	public List<FriendsContact> getBlackFriendsList() {
		FriendProcessing mProcessing = new FriendProcessing();
		return mProcessing.getBlackFriendsList();
	}

	/**
	 * Reads the stored contact server version through a new SyncVersionDao on the default database
	 * helper on every call.
	 */
	public long getContactVersion() {
		SyncVersionDao mDao = new SyncVersionDao(PMDataManager.defaultDbHelper());
		return mDao.getContactServerVersion();
	}

	public List<FriendsContact> getFriendsContactList() {
		FriendProcessing mProcessing = new FriendProcessing();
		return mProcessing.getFriendsContactList();
	}

	public List<FriendsContact> getFriendsListByKey(String key, boolean isLocal) {
		FriendProcessing mProcessing = new FriendProcessing();
		return mProcessing.getFriendsListByKey(key, isLocal);
	}


	public List<String> getFriendsNameList() {
		FriendProcessing mProcessing = new FriendProcessing();
		return mProcessing.getFriendsNameList();
	}

	/**
	 * Passes false as the third argument, where getUserInfoFromServer passes true; otherwise the
	 * two calls are identical.
	 */
	public void getUserInfo(String userID, FriendProcessListener listener) {
		FriendProcessing mProcessing = new FriendProcessing(this);
		mProcessing.getUserInfo(userID, listener, false);
	}

	public FriendsContact getUserInfoFromDB(String username) {
		FriendProcessing mProcessing = new FriendProcessing();
		return mProcessing.getUserInfoFromDB(username);
	}

	public void getUserInfoFromServer(String userID, FriendProcessListener listener) {

		FriendProcessing mProcessing = new FriendProcessing(this);
		mProcessing.getUserInfo(userID, listener, true);
	}

	/**
	 * Callback for FriendProcessing objects built with this manager; it forwards the code
	 * unchanged to the current listener.
	 */
	@Override
	public void onUpdateContact(FriendsContact friendsContact, int code) {
		if (mContactListener != null) {
			mContactListener.onUpdate(friendsContact, code);
		}
	}

	public void queryUserByCustomID(String key, String pwd, FriendProcessListener listener) {
		FriendProcessing mProcessing = new FriendProcessing();
		mProcessing.queryUserByCustomID(key, pwd, listener);
	}

	public void queryUserByMix(String customidOrMobilePhone, FriendProcessListener listener) {
		FriendProcessing mProcessing = new FriendProcessing();
		mProcessing.queryUserByMix(customidOrMobilePhone, listener);
	}

	public void removeBlackList(String userID, FriendProcessListener listener) {
		FriendProcessing mProcessing = new FriendProcessing(this);
		mProcessing.removeBlackList(userID, listener);
	}

	public void removeFriendListener() {
		mContactListener = null;
	}

	public void setFriendListener(FriendContactListener listener) {
		mContactListener = listener;
	}

	/**
	 * The emoji check runs before any processing object is made. A remark containing an emoji
	 * fails at once through the listener, with 6 and a 500 result, so listener must not be null on
	 * that path.
	 */
	public void setRemarkNmae(String userID, String remarkName, FriendProcessListener listener) {
		FriendProcessing mProcessing;
		if (EmojiParser.isEmojiFace(null, remarkName)) {
			listener.onFinishFriend(6, new ContactProcessResult(500, "含有非法字符，比如Emoji表情"));
			return;
		}
		mProcessing = new FriendProcessing(this);
		mProcessing.setRemarkNmae(userID, remarkName, listener);
	}

	public void syncContactFromServer(String version, int pageSize, SyncContactListener listener) {
		FriendProcessing mProcessing = new FriendProcessing();
		mProcessing.SyncContactFromServer(version, pageSize, listener);
	}

}

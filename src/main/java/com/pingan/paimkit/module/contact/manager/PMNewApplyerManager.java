/*
 * Manages friend applications. A lazily created shared instance passes each storage or request
 * call to a new NewFriendApplyerProcessing and broadcasts application updates to every registered
 * NewApplyerListener. commandMessage lets the base class handle the message first, then forwards a
 * NewFriendApplyer with cmd_type 1 to onUpdate and ignores every other case.
 */
package com.pingan.paimkit.module.contact.manager;

import com.pingan.paimkit.core.BaseManager;
import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.interfaces.IBaseProcessor;
import com.pingan.paimkit.module.contact.bean.NewFriendApplyer;
import com.pingan.paimkit.module.contact.listener.NewApplyerListener;
import com.pingan.paimkit.module.contact.listener.ResultListener;
import com.pingan.paimkit.module.contact.processing.NewFriendApplyerProcessing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PMNewApplyerManager extends BaseManager {
	private static PMNewApplyerManager pMApplyerManager;
	/**
	 * CopyOnWriteArrayList iterates over a snapshot, so listeners can be added or removed while
	 * onUpdate is running. Duplicates are kept: a listener added twice is called twice and needs
	 * two removals.
	 */
	public List<NewApplyerListener> mListeners = new CopyOnWriteArrayList<NewApplyerListener>();

	public PMNewApplyerManager(IBaseProcessor iBaseProcessor) {
		super(iBaseProcessor);
	}

	/**
	 * Synchronized so that concurrent first calls cannot build two instances; the public
	 * constructor can still create others.
	 */
	public static synchronized PMNewApplyerManager getInstance() {
		if (pMApplyerManager == null) {
			pMApplyerManager = new PMNewApplyerManager(new BaseProcessor());
		}
		return pMApplyerManager;
	}

	public void addApplyerListener(NewApplyerListener listener) {
		mListeners.add(listener);
	}

	public void addFriend(String userID, ResultListener listener) {
		NewFriendApplyerProcessing mProcessing = new NewFriendApplyerProcessing();
		mProcessing.addFriend(userID, listener);
	}

	@Override
	public void commandMessage(int pack_type, int cmd_type, Object msg_data) {
		super.commandMessage(pack_type, cmd_type, msg_data);
		if (msg_data instanceof NewFriendApplyer) {
			NewFriendApplyer mNewFriendApplyer = (NewFriendApplyer) msg_data;
			switch (cmd_type) {
			case 1:
				onUpdate(mNewFriendApplyer);
				break;
			default:
				break;
			}
		}
	}


	public boolean deleteApplyItem(String applyerID) {

		NewFriendApplyerProcessing mProcessing = new NewFriendApplyerProcessing();
		return mProcessing.deleteApplyItem(applyerID);

	}

	public List<NewFriendApplyer> getFriendsListByKey(String key, boolean isLocal) {
		NewFriendApplyerProcessing mProcessing = new NewFriendApplyerProcessing();
		return mProcessing.getFriendsListByKey(key, isLocal);

	}

	public List<NewFriendApplyer> getNewApplyerList() {
		NewFriendApplyerProcessing mProcessing = new NewFriendApplyerProcessing();
		return mProcessing.getApplyersList();
	}

	public int getUnreadCount() {

		NewFriendApplyerProcessing mProcessing = new NewFriendApplyerProcessing();
		return mProcessing.getUnreadCount();

	}

	/**
	 * Public, so callers can also push an update directly. Null entries in the list are skipped
	 * instead of throwing.
	 */
	public void onUpdate(NewFriendApplyer mNewFriendApplyer) {
		for (NewApplyerListener mApplyerListener : mListeners) {
			if (mApplyerListener != null) {
				mApplyerListener.onUpdate(mNewFriendApplyer);
			}
		}
	}

	/**
	 * Removes only the first matching entry, which matters when the same listener was added more
	 * than once.
	 */
	public void removeApplyerListener(NewApplyerListener listener) {
		mListeners.remove(listener);
	}

	public int updateApplyState(String applyerID, String state) {
		NewFriendApplyerProcessing mProcessing = new NewFriendApplyerProcessing();
		return mProcessing.updateApplyState(applyerID, state);
	}

	public void updateReadState() {

		NewFriendApplyerProcessing mProcessing = new NewFriendApplyerProcessing();
		mProcessing.updateReadState();

	}
}

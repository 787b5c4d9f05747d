package com.pingan.paimkit.module.contact.listener;

import com.pingan.paimkit.module.contact.bean.FriendsContact;
import java.util.List;

/**
 * Hears whether the contact list was synced with the server.
 */
public interface SyncContactListener {
	void onSyncContactFail(int code, String message);

	void onSyncContactSuccess(List<FriendsContact> friendsContacts, boolean success);
}

package com.pingan.paimkit.module.contact.listener;

import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.plugins.syncdata.IMDataSyncType;
import java.util.List;

/**
 * Hears that a part of the login data sync ended.
 */
public interface SyncFinshedListener {
	void onFriendContactsFinished(List<FriendsContact> friendsContacts);

	void onLoadFinshed(IMDataSyncType imDataSyncType, int databaseOpResult);
}

package com.pingan.paimkit.module.contact.listener;

public interface SyncFinshedListener {
	void onFriendContactsFinished(java.util.List<com.pingan.paimkit.module.contact.bean.FriendsContact> arg0);
}

package com.pingan.paimkit.module.contact.listener;

public interface SyncFinshedListener {
	void onFriendContactsFinished(java.util.List<com.pingan.paimkit.module.contact.bean.FriendsContact> arg0);
	void onLoadFinshed(com.pingan.paimkit.plugins.syncdata.IMDataSyncType arg0, int arg1);
}

package com.pingan.paimkit.module.contact.listener;

public interface SyncContactListener {
	void onSyncContactFail(int arg0, String arg1);
	void onSyncContactSuccess(java.util.List<com.pingan.paimkit.module.contact.bean.FriendsContact> arg0, boolean arg1);
}

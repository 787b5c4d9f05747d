package com.pingan.paimkit.module.contact.listener;

public interface FriendContactListener {
	void onUpdate(com.pingan.paimkit.module.contact.bean.FriendsContact arg0, int arg1);
}

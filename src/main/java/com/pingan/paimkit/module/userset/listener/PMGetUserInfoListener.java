package com.pingan.paimkit.module.userset.listener;

public interface PMGetUserInfoListener {
	void getUserInfo(com.pingan.paimkit.module.userset.bean.InfoUpdateResultBean arg0, com.pingan.paimkit.module.contact.bean.FriendsContact arg1);
}

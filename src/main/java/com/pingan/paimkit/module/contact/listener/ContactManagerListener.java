package com.pingan.paimkit.module.contact.listener;

public interface ContactManagerListener {
	void onUpdateContact(com.pingan.paimkit.module.contact.bean.FriendsContact arg0, int arg1);
}

package com.pingan.paimkit.module.contact.listener;

import com.pingan.paimkit.module.contact.bean.FriendsContact;

/**
 * Hears that a friend contact changed.
 */
public interface FriendContactListener {
	void onUpdate(FriendsContact friendsContact, int code);
}

/*
 * Three callbacks: onFinishFriend for an operation's code and result, onQueryByMixFinish for a
 * list of friends, and onQueryFinish for a single friend.
 */
package com.pingan.paimkit.module.contact.listener;

import com.pingan.paimkit.module.contact.bean.ContactProcessResult;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import java.util.List;

/**
 * Hears the results of friend operations and queries.
 */
public interface FriendProcessListener {
	void onFinishFriend(int code, ContactProcessResult result);

	void onQueryByMixFinish(List<FriendsContact> friends);
	void onQueryFinish(FriendsContact friend);
}

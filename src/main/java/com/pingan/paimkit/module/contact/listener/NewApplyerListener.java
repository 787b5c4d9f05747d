package com.pingan.paimkit.module.contact.listener;

import com.pingan.paimkit.module.contact.bean.NewFriendApplyer;

/**
 * Hears that a friend request changed.
 */
public interface NewApplyerListener {
	void onUpdate(NewFriendApplyer mNewFriendApplyer);
}

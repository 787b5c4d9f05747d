/*
 * Single callback delivering the user's own profile as a FriendsContact, alongside an
 * InfoUpdateResultBean.
 */
package com.pingan.paimkit.module.userset.listener;

import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.userset.bean.InfoUpdateResultBean;

/**
 * Hears the user's own profile.
 */
public interface PMGetUserInfoListener {
	void getUserInfo(InfoUpdateResultBean resultBean, FriendsContact user);
}

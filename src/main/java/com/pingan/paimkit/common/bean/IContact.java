package com.pingan.paimkit.common.bean;

/**
 * Someone a chat is with: a friend, a group, a group member or a public account.
 */
public interface IContact {
	/** Which kind of contact this is. */
	int getType();

	String getUserName();

	String getNickname();

	String getImagePath();
}

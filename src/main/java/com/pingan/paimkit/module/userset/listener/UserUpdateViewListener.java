package com.pingan.paimkit.module.userset.listener;

/**
 * Hears that the user's profile changed, for screens to show it again.
 */
public interface UserUpdateViewListener {
	void updataUser(boolean updated);
}

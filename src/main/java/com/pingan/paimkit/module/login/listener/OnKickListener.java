package com.pingan.paimkit.module.login.listener;

/**
 * Hears that the user was logged out because they logged in elsewhere.
 */
public interface OnKickListener {
	void onLogoutResult(boolean success, String message);
}

package com.pingan.paimkit.module.login.listener;

public interface OnKickListener {
	void onLogoutResult(boolean arg0, String arg1);
}

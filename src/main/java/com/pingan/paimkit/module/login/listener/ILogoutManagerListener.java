package com.pingan.paimkit.module.login.listener;

public interface ILogoutManagerListener {
	void onLogoutSuccess(String arg0);
}

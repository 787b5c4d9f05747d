package com.pingan.paimkit.module.login.listener;

public interface ILogoutManagerListener {
	void onLogoutSuccess(String arg0);
	void onLogoutError(com.pingan.paimkit.module.login.bean.LoginErrorBean arg0);
}

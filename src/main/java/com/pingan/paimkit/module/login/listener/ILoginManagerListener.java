package com.pingan.paimkit.module.login.listener;

public interface ILoginManagerListener {
	void onLoginSuccess(String arg0);
	void onLoginError(com.pingan.paimkit.module.login.bean.LoginErrorBean arg0);
}

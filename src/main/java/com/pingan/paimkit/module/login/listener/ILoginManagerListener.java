package com.pingan.paimkit.module.login.listener;

public interface ILoginManagerListener {
	void onLoginSuccess(String arg0);
}

package com.pingan.paimkit.module.login.listener;

import com.pingan.paimkit.module.login.bean.LoginErrorBean;

/**
 * Hears how an IM login went.
 */
public interface ILoginManagerListener {
	void onLoginSuccess(String username);

	void onLoginError(LoginErrorBean loginErrorBean);
}

package com.pingan.paimkit.module.login.listener;

import com.pingan.paimkit.module.login.bean.LoginErrorBean;

/**
 * Hears how an IM logout went.
 */
public interface ILogoutManagerListener {
	void onLogoutSuccess(String username);

	void onLogoutError(LoginErrorBean logoutErrorBean);
}

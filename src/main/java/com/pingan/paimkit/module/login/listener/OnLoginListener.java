/*
 * Login request callbacks: failure carries a LoginErrorBean whose message may be null; success
 * carries the login info and a SyncBean.
 */
package com.pingan.paimkit.module.login.listener;

import com.pingan.paimkit.module.datasysnc.bean.SyncBean;
import com.pingan.paimkit.module.login.bean.LoginErrorBean;
import com.pingan.paimkit.module.login.bean.LoginInfoBean;

/**
 * Hears how a login request went.
 */
public interface OnLoginListener {
	void onLoginError(LoginErrorBean loginErrorBean);

	void onLoginSuccess(LoginInfoBean loginInfoBean, SyncBean syncBean);
}

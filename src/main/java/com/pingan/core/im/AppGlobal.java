package com.pingan.core.im;

import android.content.Context;

import com.pingan.core.im.http.HttpCookie;

/**
 * Process-wide holder of the application context the IM SDK works in, and of its HTTP cookies.
 */
public class AppGlobal {
	private static final AppGlobal INSTANCE = new AppGlobal();

	private Context mApplicationContext;

	private AppGlobal() {
	}

	public static AppGlobal getInstance() {
		return INSTANCE;
	}

	public Context getApplicationContext() {
		return mApplicationContext;
	}

	public void setApplicationContext(Context context) {
		mApplicationContext = context == null ? null : context.getApplicationContext();
	}

	/**
	 * Forgets every cookie the servers have set, so the next request goes out with the current
	 * login session only.
	 */
	public void resetHttpCookie() {
		HttpCookie.clear();
	}
}

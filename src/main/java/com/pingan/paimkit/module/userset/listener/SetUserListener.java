package com.pingan.paimkit.module.userset.listener;

import com.pingan.paimkit.module.userset.bean.InfoUpdateResultBean;

/**
 * Hears how a change of the user's own profile went.
 */
public interface SetUserListener {
	/** The profile field a change is about; ALL for the whole profile. */
	enum UserSetType {
		NICK_NAME, SEX, SIGNATURE, REGION, ALBUMURL, MOBILE_PHONE, REAL_NAME, ALL
	}

	void onSetUserResult(UserSetType type, InfoUpdateResultBean result);
}

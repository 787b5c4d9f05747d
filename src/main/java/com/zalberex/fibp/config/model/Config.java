/*
 * Holds one switch that Gson fills from JSON, and decides whether it is on for a given user. The
 * user must first pass the mobile-number whitelist or the user-ID grey percentage, then the app
 * version must be at least androidVersion, and finally the enable flag must be 1. A
 * default-constructed Config is off, because an empty whitelist and a grey of 0 both fail the
 * first step.
 */
package com.zalberex.fibp.config.model;

import android.content.Context;
import android.text.TextUtils;

import com.zalberex.fibp.bean.UserInfoBean;

import app.log.Logger2;
import app.util.AppUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 开关公用类
 *
 */
public class Config implements Serializable {

	private String name = "";
	private String desc = "";
	/**
	 * 1 means on; any other value keeps the switch off even for users who pass the whitelist or
	 * grey check.
	 */
	private int enable = 0;
	private String extra = "";

	private String androidVersion = "";
	private String whitelist = "";
	/**
	 * Percentage from 0 to 100 of user IDs let through by checkGray.
	 */
	private int grey = 0;

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getExtra() {
		return extra;
	}

	public boolean enable(Context context, UserInfoBean user) {
		if (checkWhitelist(user) || checkGray(user)) {
			//如果白名单通过或者灰度用户通过 判断当前版本号是否通过
			if (checkVersion(context)) {
				Logger2.logDebug("Config#isEnable [" + name + "] enable " + enable);
				//基础开关
				return 1 == enable;
			}
			Logger2.logDebug("Config#isEnable [" + name + "] enable false, because app version not supported");
			return false;
		}
		Logger2.logDebug("Config#isEnable [" + name + "] enable false, because user not int whitelist and gray");
		return false;
	}

	private boolean checkVersion(Context context) {
		String currentVersion = AppUtils.getVersionName(context);
		//如果当前版本号大于等于配置的版本号 意味着通过
		boolean check = AppUtils.compareVersion(currentVersion, androidVersion) >= 0;
		Logger2.logDebug("Config#checkVersion [" + name + "] check version " + check);
		return check;
	}

	private static final int PERCENT_ZERO = 0;
	private static final int PERCENT_HUNDRED = 100;

	//灰度：用户ID后两位小于灰度百分比时通过
	private boolean checkGray(UserInfoBean user) {
		// 0 and 100 are decided before the user is looked at, so 100 passes even when no user is
		// logged in.
		if (PERCENT_ZERO == grey) {
			Logger2.logDebug("Config#checkGray [" + name + "] check gray false, because percent is 0");
			return false;
		}
		if (PERCENT_HUNDRED == grey) {
			Logger2.logDebug("Config#checkGray [" + name + "] check gray true, because percent is 100");
			return true;
		}
		if (user == null) {
			Logger2.logDebug("Config#checkGray [" + name + "] check gray false, because login user is empty");
			return false;
		}
		try {
			String userId = user.getUserId();
			// Uses the last two characters as a number: an ID ending in "37" passes with grey 50
			// (37 < 50) but fails with grey 30; an ID shorter than two characters, or one not
			// ending in digits, throws and is treated as not passing.
			int checkNumber = Integer.parseInt(userId.substring(userId.length() - 2));
			boolean isValid = checkNumber < grey;
			Logger2.logDebug("Config#checkGray [" + name + "] check gray " + isValid);
			return isValid;
		} catch (Exception e) {
			Logger2.logDebug("Config#checkGray [" + name + "] check gray false, because check userId error");
			return false;
		}
	}

	private boolean checkWhitelist(UserInfoBean user) {
		if (TextUtils.isEmpty(whitelist)) {
			Logger2.logDebug("Config#checkWhitelist [" + name + "] check whitelist false, because whitelist is empty");
			return false;
		}
		// Entries are compared exactly with the user's mobile number, without trimming, so "a, b"
		// does not match "b"; a value such as "," splits into no entries.
		List<String> pools = Arrays.asList(whitelist.split(","));
		if (pools.size() == 0) {
			Logger2.logDebug("Config#checkWhitelist [" + name + "] check whitelist false, because whitelist is empty");
			return false;
		}
		if (user == null) {
			Logger2.logDebug("Config#checkWhitelist [" + name + "] check whitelist false, because login user is empty");
			return false;
		}
		boolean isInWhiteList = pools.contains(user.getMobileNo());
		Logger2.logDebug("Config#checkWhitelist [" + name + "] check whitelist " + isInWhiteList);
		return isInWhiteList;
	}
}

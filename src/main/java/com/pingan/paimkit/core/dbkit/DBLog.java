/*
 * Routes DBKit log calls to PALog at the matching level, using the tag DBKit when the given tag is
 * null or empty. All five methods are gated by the isLog flag.
 */
package com.pingan.paimkit.core.dbkit;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;

/**
 * 日志输出帮助类
 */
public class DBLog {
	private static final String TAG = "DBKit";
	/**
	 * Starts true and is not changed anywhere in this class, so logging stays on.
	 */
	private static boolean isLog = true;

	public static void v(String tag, String msg) {
		if (isLog)
			PALog.v(TextUtils.isEmpty(tag) ? TAG : tag, msg);
	}

	public static void d(String tag, String msg) {
		if (isLog)
			PALog.d(TextUtils.isEmpty(tag) ? TAG : tag, msg);
	}

	public static void i(String tag, String msg) {
		if (isLog)
			PALog.i(TextUtils.isEmpty(tag) ? TAG : tag, msg);
	}

	public static void w(String tag, String msg) {
		if (isLog)
			PALog.w(TextUtils.isEmpty(tag) ? TAG : tag, msg);
	}

	public static void e(String tag, String msg) {

		if (isLog)
			PALog.e(TextUtils.isEmpty(tag) ? TAG : tag, msg);
	}

}

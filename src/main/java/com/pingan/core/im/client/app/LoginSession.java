/*
 * A login session token is held together with its creation time and last-activity time, stored as
 * a comma-joined "token,created,active" string. The String constructor parses that form. A value
 * that does not split into exactly three parts is kept whole as the token and stamped with the
 * current time. A parse failure leaves an empty session. isActive measures the time since the last
 * activity against a 14-minute window, and updataActiveTime stamps the current time and saves the
 * session through ConfigEditor.
 */
package com.pingan.core.im.client.app;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.server.socket.ConfigEditor;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * LoginSession 登陆session
 */
public class LoginSession {
	private final String TAG = LoginSession.class.getSimpleName();

	/**
	 * 14 * 60 * 1000 = 840000 ms.
	 */
	private final long SESSION_TIME_OUT = 14 * 60 * 1000; // session超时时间，14分钟

	private final String COMPART = ",";// 分隔符

	// 登陆的session令牌
	private String mLoginSession;
	// 创建时间
	private long mCreateTime;
	// 最后激活时间
	private long mActiveTime;

	// 构造方法(初始化)
	public LoginSession(String str) {
		try {
			// 如果请求参数为空
			if (Tools.isEmpty(str)) {
				// 登录令牌设置为null
				mLoginSession = null;
				// 创建时间为0
				mCreateTime = 0L;
				// 激活时间为0
				mActiveTime = 0L;
				// 记录日志
				PALog.i(TAG, "线程："
						+ Thread.currentThread().getName()
						+ "  从db获取的loginsesion为null", "txt_session");
			} else {
				// 以,隔开
				String[] strs = str.split(COMPART);
				// 赋值并将毫秒数转换成Long类型的数字
				if ((strs != null) && (strs.length == 3)) {
					// For example, "abc,1000,2000" gives token abc, created 1000, active 2000. A
					// token that itself contains a comma yields more than three parts and takes
					// the else branch instead.
					mLoginSession = strs[0];
					mCreateTime = Long.parseLong(strs[1]);
					mActiveTime = Long.parseLong(strs[2]);
					PALog.i(TAG, "线程：" + Thread.currentThread().getName()
							+ "  从db获取loginsession:" + this.toString(),
							"txt_session");
				} else {
					// For example, "abc" splits into one part, so the whole string becomes the
					// token and both times are set to the current time, which makes the session
					// count as active.
					mLoginSession = str;
					mCreateTime = System.currentTimeMillis();
					mActiveTime = System.currentTimeMillis();
					PALog.i(TAG, "线程：" + Thread.currentThread().getName()
							+ "  旧版本升级db获取loginsession:" + this.toString(),
							"txt_session");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Reached also when a time part is not a number, such as "abc,x,2000", leaving the
			// same empty state as a blank input.
			mLoginSession = null;
			mCreateTime = 0L;
			mActiveTime = 0L;
			PALog.v(TAG, "线程：" + Thread.currentThread().getName()
					+ "  从db获取Loginsession出错： " + "\n"
					+ PALog.getExceptionAllinformation(e), "txt_session");
		}
	}

	public LoginSession(String mLoginSession, long mCreateTime, long mActiveTime) {
		this.mLoginSession = mLoginSession;
		this.mCreateTime = mCreateTime;
		this.mActiveTime = mActiveTime;
	}

	// 判断两个session是否相同
	public boolean equals(LoginSession loginSession) {
		// Overloads rather than overrides Object.equals. It compares only the token and creation
		// time, ignores the active time, and needs a non-null argument.
		if ((loginSession.mCreateTime == this.mCreateTime)
				&& (loginSession.mLoginSession == null ? this.mLoginSession == null
						: loginSession.mLoginSession.equals(this.mLoginSession))) {
			return true;
		} else {
			return false;
		}
	}

	// 获取最后激活时间
	public long getActiveTime() {
		return mActiveTime;
	}

	// 获取创建时间
	public long getCreateTime() {
		return mCreateTime;
	}

	// 返回用于保存的字符串
	public String getSaveString() {
		// An empty token saves as "", which the String constructor reads back as an empty session.
		if (Tools.isEmpty(mLoginSession)) {
			return "";
		} else {
			return mLoginSession + COMPART + mCreateTime + COMPART
					+ mActiveTime;
		}
	}

	// 获取session
	public String getSession() {
		return mLoginSession;
	}

	// 计算session是否过期
	public boolean isActive() {
		// For example, with an active time of 0 the difference is the whole current epoch time,
		// far above 840000, so the session is inactive.
		long l = System.currentTimeMillis() - mActiveTime;
		return l < SESSION_TIME_OUT;
	}

	// 返回session信息
	@Override
	public String toString() {
		return "登陆Session:" + (mLoginSession == null ? null : "******") + "  " + "创建时间:"
				+ new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(
						mCreateTime)) + "  " + "上次使用时间:"
				+ new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(
						mActiveTime)) + "  " + "是否活跃:" + isActive();
	}

	// 更新激活时间
	public void updataActiveTime() {
		ConfigEditor configEditor = ConfigEditor.Factory.create(AppGlobal.getInstance()
				.getApplicationContext());
		// The time is set before saving so that the stored string carries the new activity time.
		mActiveTime = System.currentTimeMillis();
		configEditor.setLoginsession(this);
		PALog.v(TAG, "线程：" + Thread.currentThread().getName()
				+ "  更新LoginSession活跃时间", "txt_session");
	}
}

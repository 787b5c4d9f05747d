/*
 * Turns a blocking re-login request into a round trip through PAIMRemoteService and back.
 * loginWithAccesstoken first compares the stored LoginSession's creation time with the caller's
 * createTime; if the stored one is not newer, it installs a fresh lock object, starts the service
 * with type 5 and waits. onIMConnectState ends that wait on a type 9 or type 10 state. Type 9 with
 * code 200 and a non-empty "ls" installs a new global LoginSession and resets HTTP cookies; every
 * other outcome leaves the result null. Because loginWithAccesstoken is synchronized, only one
 * caller waits at a time.
 */
package com.pingan.core.im.client.http;

import android.content.Context;
import android.content.Intent;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.server.PAIMRemoteService;

import org.json.JSONObject;

/**
 * @description 持续登录的发布订阅者，发布通过服务去执行，订阅者在内部。
 */
public class IMHttpTokenManager {

	private final String TAG = IMHttpTokenManager.class.getSimpleName();

	/*
	 * 持续登录信号量
	 */
	private Object mLokeObject;
	/**
	 * Guards hand-over of mLokeObject between the waiting thread and the thread delivering
	 * onIMConnectState.
	 */
	private Object mLokeObjectForSyn = new Object();

	/*
	 * 持续登录的结果
	 */
	private LoginSession mResultLoginSession;

	public static IMHttpTokenManager mInstance;

	private IMHttpTokenManager() {
	}

	private Intent getIMRemoteServiceIntent(Context context) {
		Intent intentService = new Intent(context, PAIMRemoteService.class);
		// The action string ends with the application's package name.
		intentService.setAction("action.com.pingan.core.im.client.push.PAIMRemoteService." + context.getApplicationInfo().packageName);
		return intentService;
	}

	public static synchronized IMHttpTokenManager getInstance() {
		if (mInstance == null) {
			mInstance = new IMHttpTokenManager();
		}
		return mInstance;
	}

	private void requestLoginAccesstoken(Context context) {
		Intent intentService = getIMRemoteServiceIntent(context);
		intentService.putExtra("type", 5);
		context.startService(intentService);
	}

	private void semaphoreLoke() {
		try {
			Object lock;
			synchronized (mLokeObjectForSyn) {
				// Takes a snapshot under mLokeObjectForSyn so the waiter and the callback agree on
				// which lock object is current.
				lock = mLokeObject;
			}
			// A reply that came before this point already released and cleared the lock.
			if (lock == null) {
				return;
			}
			synchronized (lock) {
				// Loops on identity so a spurious wakeup keeps waiting; it exits once
				// semaphoreRelease sets the field to null.
				while (mLokeObject == lock) {
					lock.wait();
				}
			}
		} catch (InterruptedException e) {
			// An interrupt ends the wait early, and the caller then gets whatever
			// mResultLoginSession holds, possibly null.
			e.printStackTrace();
		}
	}

	/**
	 * Called only from onIMConnectState after its null check and while it holds mLokeObjectForSyn;
	 * nulling the field is what lets the waiter's loop exit.
	 */
	private void semaphoreRelease() {
		synchronized (mLokeObject) {
			mLokeObject.notify();
			mLokeObject = null;
		}
	}

	/**
	 * Example: a stored session createTime of 1000 with an argument of 1000 triggers a re-login;
	 * with an argument of 900 the stored, newer session is returned and nothing is sent.
	 */
	public synchronized LoginSession loginWithAccesstoken(long createTime) {
		// Cleared first so a result from an earlier call is never returned for this one.
		mResultLoginSession = null;
		if (IMClientConfig.getInstance().getLoginSession().getCreateTime() <= createTime) {
			PALog.d(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " 正在持续登录", "txt_session");
			synchronized (mLokeObjectForSyn) {
				mLokeObject = new Object();
			}
			requestLoginAccesstoken(AppGlobal.getInstance().getApplicationContext());
			semaphoreLoke();
			PALog.d(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " 持续登陆返回结果：" + mResultLoginSession,
					"txt_session");
		} else {
			PALog.d(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " LoginSession已经更新无需持续登陆", "txt_session");
			mResultLoginSession = IMClientConfig.getInstance().getLoginSession();
		}
		return mResultLoginSession;
	}

	public void onIMConnectState(IMConnectState state) {
		synchronized (mLokeObjectForSyn) {
			// States that arrive while no login is pending are ignored.
			if (mLokeObject == null) {
				return;
			}
			if (state.getType() == 9) {
				PALog.d(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + "  onIMConnectState 持续登陆成功",
						PALog.FILE_NAME_SESSION_AND_DEFAULT);
				try {
					String msg = state.getMsg();
					JSONObject json = new JSONObject(msg);
					int code = json.optInt("code", 0);
					String ls;
					if (code == 200) {// 判断持续登录是否成功
						JSONObject body = json.optJSONObject("body");
						// A missing "body" throws inside the try and is caught, so the waiter is
						// still released below with a null result.
						if ((ls = body.optString("ls")).length() > 0) {

							// Both time fields of the new session are set to the current time.
							mResultLoginSession = new LoginSession(ls, System.currentTimeMillis(), System.currentTimeMillis());
							IMClientConfig.getInstance().setLoginsession(mResultLoginSession);
							// 重置httpclient会话cookies
							AppGlobal.getInstance().resetHttpCookie();
							PALog.d(TAG,
									"httpFrame  threadName:" + Thread.currentThread().getName() + "  onIMConnectState LoginSession重置成功",
									PALog.FILE_NAME_SESSION_AND_DEFAULT);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				semaphoreRelease();
			} else if (state.getType() == 10) {
				PALog.d(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + "  onIMConnectState 持续登陆失败  ",
						PALog.FILE_NAME_SESSION_AND_DEFAULT);
				semaphoreRelease();
			}
		}
	}
}

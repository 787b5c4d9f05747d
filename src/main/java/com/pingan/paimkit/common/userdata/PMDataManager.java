/*
 * Process-wide singleton holding the current user's name, profile and per-user database helper.
 * getUsername reads IMClientConfig and, if that is empty, the stored current user from the
 * conversation DAO. getDefaultDbHelper caches one UserDBHelper under mDBLock. init stores the
 * context and loads the profile on a background thread. exitLogin raises mLoginGeneration and
 * clears the profile and helper, so a load started before logout cannot store its result
 * afterwards.
 */
package com.pingan.paimkit.common.userdata;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.paimkit.core.dbkit.DBHelper;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.dao.FriendsDao;

public class PMDataManager implements ImData {

	private FriendsContact mUserInformation;
	private static PMDataManager mDataManager;
	private static final String TAG = PMDataManager.class.getSimpleName();

	/**
	 * Created lazily under the class lock, so concurrent first calls get the same instance.
	 */
	public static synchronized PMDataManager getInstance() {

		if (mDataManager == null) {
			mDataManager = new PMDataManager();
		}
		return mDataManager;
	}

	public static DBHelper defaultDbHelper() {
		return getInstance().getDefaultDbHelper();
	}

	private UserDBHelper mDbHelper = null;
	private Object mDBLock = new Object();
	/**
	 * Raised by every exitLogin; a background load keeps its result only if this value has not
	 * changed since the load started.
	 */
	private volatile int mLoginGeneration = 0;

	@Override
	public DBHelper getDefaultDbHelper() {
		// Uses the same lock as exitLogin, so a helper cannot be cached while logout is clearing
		// it.
		synchronized (mDBLock) {
			String userName = getUsername();
			if (TextUtils.isEmpty(userName)) {
				String accesstoken = IMClientConfig.getInstance().getAccesstoken();
				PALog.v(TAG, "getDefaultDbHelper中的username为空，不科学: user_name = " + userName + ",token = " + accesstoken);
				// Returns null when no username is found even after getUsername's database
				// fallback.
				return null;
			} else {
				if (mDbHelper == null) {
					mDbHelper = new UserDBHelper(getContext(), userName);
					return mDbHelper;
				} else if (mDbHelper.isEquUserName(userName)) {
					return mDbHelper;
				} else {
					// A helper for a different user is built on every call and is not stored;
					// mDbHelper keeps the earlier user's helper until exitLogin clears it.
					return new UserDBHelper(getContext(), userName); // 切换用户
				}
			}
		}

	}

	public FriendsContact getUserInformation() {
		if (mUserInformation == null) {
			// The first call after a logout reads the profile from the database on the calling
			// thread.
			mUserInformation = new FriendsDao(getDefaultDbHelper()).getUserInfoByUsername(getUsername());
		}
		return mUserInformation;
	}

	public void updateUserInformation(FriendsContact information) {
		// Null is ignored, so this cannot clear the profile; exitLogin does that.
		if (information != null) {
			mUserInformation = information;
		}
	}

	/**
	 * 从db更新个人信息(线程中)
	 */
	public void updateUserInformationByDB() {
		if (applicationContext == null) {
			return;
		}
		// Captured before the thread starts; if exitLogin runs before the write below, the loaded
		// profile is dropped.
		final int generation = mLoginGeneration;
		new Thread(new Runnable() {

			@Override
			public void run() {
				String username = getUsername();
				if (!Tools.isEmpty(username)) {
					try {
						FriendsContact userInformation = new FriendsDao(getDefaultDbHelper())
								.getUserInfoByUsername(username);
						if (userInformation != null) {
							synchronized (mDBLock) {
								// The check and the write happen under mDBLock, the lock exitLogin
								// holds while raising the generation, so the two cannot
								// interleave.
								if (generation == mLoginGeneration) {
									mUserInformation = userInformation;
								}
							}
						}
					} catch (Exception e) {
						PALog.e(TAG, "更新个人信息异常" + e.getMessage());
					}
					// Logs the current field, which may still be the earlier value if the load
					// failed or was dropped.
					PALog.v(TAG, "从DB中读取的个人信息：" + mUserInformation);
				}
			}
		}).start();
	}

	/**
	 * 退出登录
	 */
	public void exitLogin() {
		synchronized (mDBLock) {
			mLoginGeneration++;
			mUserInformation = null;
			/** 当用户退出之后，把dbhelper设置为空(后续统一应该重新返回) */
			mDbHelper = null;
		}
	}

	/** 全局上下文，记得是applicationContext */
	private Context applicationContext;

	public void init(Context context) {
		if (context == null) {
			return;
		}
		this.applicationContext = context;
		// The profile is loaded only when a username is already known from config or the database.
		if (!TextUtils.isEmpty(getUsername())) {
			updateUserInformationByDB();
		}
	}

	@Override
	public Context getContext() {
		return this.applicationContext;
	}

	@Override
	public String getUsername() {
		String userName = IMClientConfig.getInstance().getUsername();

		/**
		 * 延迟获取，从数据库中获取username
		 */
		if (TextUtils.isEmpty(userName)) {
			// The stored user is written back to config, so later calls skip the database read.
			userName = IMClientDBController.getInstance().getIMClientConversationDao().getCurrentUser();
			IMClientConfig.getInstance().setUsername(userName);
		}
		return userName;
	}

	@Override
	public String getServerName() {
		return PAConfig.getConfig("SERVER_NAME");
	}

	@Override
	public String getJid() {
		// For example, username "u1" and SERVER_NAME "host" give "u1@host".
		return getUsername() + "@" + getServerName();
	}

	@Override
	public String getResource() {
		return PAConfig.getConfig("RESOURCE");
	}

	@Override
	public String getPublicSpaceName() {
		return PAConfig.getConfig("PublicSpaceName");
	}

	@Override
	public String getConferenceHost() {
		return PAConfig.getConfig("ConferenceHost");
	}

}

/*
 * Lazily builds one shared holder of three DAOs (config, conversation, packet), each made with the
 * context AppGlobal holds, and callers reach a table through the getters. The context is read only
 * once, on the first getInstance call, so a context set on AppGlobal after that never reaches the
 * DAOs.
 */
package com.pingan.core.im.client.db;

import android.content.Context;

import com.pingan.core.im.AppGlobal;

/**
 * The IM client database (paim_push_service.db): one DAO per table, made on first use with the
 * application context from AppGlobal.
 */
public class IMClientDBController {
	private static IMClientDBController sInstance;

	private final IMClientConfigDao mConfigDao;
	private final IMClientConversationDao mConversationDao;
	private final IMClientPacketDao mPacketDao;

	private IMClientDBController(Context context) {
		mConfigDao = new IMClientConfigDao(context);
		mConversationDao = new IMClientConversationDao(context);
		mPacketDao = new IMClientPacketDao(context);
	}

	/**
	 * Synchronized so that two threads racing on the first call build only one holder and one set
	 * of DAOs.
	 */
	public static synchronized IMClientDBController getInstance() {
		if (sInstance == null) {
			sInstance = new IMClientDBController(AppGlobal.getInstance().getApplicationContext());
		}
		return sInstance;
	}

	public IMClientConfigDao getIMClientConfigDao() {
		return mConfigDao;
	}

	public IMClientConversationDao getIMClientConversationDao() {
		return mConversationDao;
	}

	public IMClientPacketDao getIMClientPacketDao() {
		return mPacketDao;
	}
}

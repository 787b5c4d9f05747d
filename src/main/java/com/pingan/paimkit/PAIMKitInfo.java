/*
 * Boots the IM kit from a Context. Config, logging and HTTP are set up in every process that calls
 * initPAIMKit. The version string, connection manager and token manager are set up only when
 * Tools.isCurrentAppProcess is true, and only then are the chat, contact, conversation and
 * data-sync singletons created. getVersion reads build.version from the default properties and
 * falls back to "1.0.0".
 */
package com.pingan.paimkit;

import android.content.Context;

import com.pingan.core.im.ConfigEnum;
import com.pingan.core.im.PAConfig;
import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.util.ApplicationUtil;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.PATokenManager;
import com.pingan.core.im.utils.PropertiesUtil;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.module.chat.manager.PMChatBaseManager;
import com.pingan.paimkit.module.contact.manager.PMContactManager;
import com.pingan.paimkit.module.conversation.manager.PMConversationManager;
import com.pingan.paimkit.module.datasysnc.manager.DataSyncManager;

import java.util.Properties;

public class PAIMKitInfo {
	public static final String PAIMKIT_NAME = "PAIMKIT";
	public static final String TAG = PAIMKitInfo.class.getSimpleName();

	/**
	 * 这里需要修改，false是正式包，true是测试包
	 */
	public static final boolean IS_DEBUG = false;

	public static boolean isDebug() {
		return IS_DEBUG;
	}

	public static void initPAIMKit(Context viewContext) {
		ConfigEnum config = PropertiesUtil.getDefalutConfig(viewContext);
		// The pocket flag is true only when the IP config value is exactly 1; any other value sets
		// it false.
		PAConfig.setConfigPocket(PropertiesUtil.getDefalutIPConfig(viewContext) == 1 ? true : false);
		PAConfig.init(viewContext, config);
		PALog.initLog(viewContext);
		HttpConnector.init(viewContext);
		// Everything in this block is skipped in other processes of the same app, so those
		// processes get no SDK connection or token manager.
		if (Tools.isCurrentAppProcess(viewContext)) {
			initBySdk(viewContext);
			// These getters are called only so each singleton is created now; their return values
			// are discarded.
			PMChatBaseManager.getInstace();
			PMContactManager.getInstance();
			PMConversationManager.getInstance();
			DataSyncManager.getInstace();
		}
	}

	/**
	 * 初始化sdk
	 * 
	 * @param viewContext
	 */
	private static void initBySdk(Context viewContext) {
		String version = getVersion(viewContext);
		// For example, build.version "2.3.1" gives "PAIMKIT_2.3.1", which ApplicationUtil
		// receives.
		String versionName = PAIMKIT_NAME + "_" + version.toString();
		PALog.d(TAG, "initSdk versionName:" + versionName);
		ApplicationUtil.init(versionName);
		PAConnectManager.getInstace().init(viewContext);
		PATokenManager.init(viewContext);
	}

	/**
	 * 获取版本
	 * 
	 * @param viewContext
	 */
	public static String getVersion(Context viewContext) {
		String version = "1.0.0";
		Properties p;
		p = PropertiesUtil.getDefaultProperties(viewContext);
		// Both a missing properties object and a missing key keep the "1.0.0" default, so the
		// result is never null.
		if (null != p && null != p.getProperty("build.version")) {
			version = p.getProperty("build.version");
		}
		return version;
	}

}

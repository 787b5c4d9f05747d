package com.pingan.core.im;

import android.content.Context;

import com.pingan.core.im.log.PALog;

import java.io.InputStream;
import java.util.Properties;

/**
 * The IM SDK's server addresses and switches for one environment. init loads
 * assets/paimconfig_TAG.properties (TAG from ConfigEnum); getConfig reads a key of it.
 */
public class PAConfig {
	private static final String TAG = PAConfig.class.getSimpleName();

	private static final Properties sConfig = new Properties();
	private static ConfigEnum sConfigEnum = ConfigEnum.STG2;
	private static boolean sConfigPocket = true;

	public static final String RESOURCE = "RESOURCE";

	public static synchronized void init(Context context, ConfigEnum config) {
		sConfigEnum = config == null ? ConfigEnum.STG2 : config;
		sConfig.clear();
		String name = "paimconfig_" + sConfigEnum.getTag() + ".properties";
		try (InputStream in = context.getAssets().open(name)) {
			sConfig.load(in);
		} catch (Exception e) {
			PALog.e(TAG, "load " + name + " failed: " + e);
		}
	}

	/**
	 * Whether the addresses built into the SDK (assets) are used, rather than ones set at run time
	 * (assets/paimsdk.properties, build.address = 1).
	 */
	public static void setConfigPocket(boolean pocket) {
		sConfigPocket = pocket;
	}

	public static boolean isConfigPocket() {
		return sConfigPocket;
	}

	public static String getConfigTAG() {
		return sConfigEnum.getTag();
	}

	public static String getConfig(String key) {
		return key == null ? null : sConfig.getProperty(key);
	}
}

/*
 * Fetches named feature switches from the server, keeps them in memory, and answers whether a
 * named switch is on for the stored context and user. init stores the context and user and starts
 * refresh. refresh sends an asynchronous GET whose callback checks the result code and payload
 * version, fills the name-to-Config map through parse, and then notifies observers added with
 * observe. enable and getConfigByName only read that map, so before the first accepted response
 * they see no entries.
 */
package com.zalberex.fibp.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.zalberex.fibp.bean.UserInfoBean;
import com.zalberex.fibp.config.model.Config;
import com.google.gson.Gson;

import app.config.ServerConfig;
import app.config.observer.ConfigObservable;
import app.config.observer.ConfigObserver;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Config管理类
 *
 */
public enum ConfigManager {

	@SuppressLint("StaticFieldLeak") INSTANCE;

	public static final String KEY_NAME = "name";
	private static final String KEY_VERSION = "version";
	private static final String KEY_CONFIG = "config";

	private static final String URL_CONFIG_JSON = ServerConfig.apiBaseUrl + "/cmu-core/appConfig/getAllConfigs.do";
	private static final String URL_CONFIG_JSON_STG = URL_CONFIG_JSON;

	public Context mContext;
	public UserInfoBean mUser;
	public int version = 0;

	private Map<String, Config> mConfigMap = new ArrayMap<>();
	private int count = 0;
	private boolean isBackground = false;

	private Gson mGson = new Gson();
	private ConfigObservable mObservable = new ConfigObservable();

	/**
	 * enable passes mContext and mUser to each Config, so init must run before enable can give
	 * meaningful answers.
	 */
	public void init(Context context, UserInfoBean user) {
		mContext = context;
		mUser = user;
		refresh();
	}

	public void observe(ConfigObserver observer) {
		mObservable.addObserver(observer);
	}

	public void refresh() {
		BaseApiCallback requestCallback = new BaseApiCallback() {
			@Override
			public void onSuccess(Call<String> call, Response<String> response, String data) {
				try {
					JSONObject json = new JSONObject(data);
					String result = json.optString("result");
					// Any result other than "000000" stops here and leaves the map and version
					// unchanged.
					if (!TextUtils.equals("000000", result)) {
						Logger2.logInfo("ConfigManager#refresh interrupt. service fail");
						return;
					}
					JSONObject dataJson = json.optJSONObject("data");
					if (dataJson == null) {
						Logger2.logInfo("ConfigManager#refresh interrupt. service call data is null");
						return;
					}
					// If the version field is missing or is not an integer, newVersion stays 0,
					// which fails checkVersion against a stored version of 0 or more, so the
					// payload is dropped.
					int newVersion = 0;
					try {
						newVersion = Integer.valueOf(dataJson.optString(KEY_VERSION));
					} catch (Exception e) {
						Logger2.logInfo("ConfigManager#refresh interrupt. parse version fail. version is " + dataJson.optString(KEY_VERSION));
					}
					if (!checkVersion(newVersion)) {
						Logger2.logInfo("ConfigManager#refresh interrupt. check version fail. last version: " + newVersion);
						return;
					}

					// The version is stored before parsing, so a payload whose entries fail to
					// parse still counts as seen, and the same version is not applied again.
					version = newVersion;

					parse(dataJson.optJSONArray(KEY_CONFIG));
					mObservable.notifyUpgrade();
				} catch (Exception e) {
					Logger2.logInfo("ConfigManager#refresh catch error: " + e.getMessage());
				}
			}

			@Override
			public void onError(String url, String code, String msg) {
				super.onError(url, code, msg);
				Logger2.logDebug("ConfigManager#refresh error, url [" + url + "], code [" + code + "], msg [" + msg + "]");
			}

			@Override
			public void onException(Throwable t, String info) {
				super.onException(t, info);
				Logger2.logDebug("ConfigManager#refresh failure: " + info);
			}
		};
		ApiClient.getInstance().getHttpHelper().get(getConfigUrl(), requestCallback);
	}

	/**
	 * Returns false for an empty name or for a name absent from the map; otherwise the answer
	 * comes from Config.enable with the stored context and user.
	 */
	public boolean enable(String name) {
		if (TextUtils.isEmpty(name)) {
			return false;
		}
		Config config = mConfigMap.get(name);
		if (config == null) {
			return false;
		}
		boolean enable = config.enable(mContext, mUser);
		Logger2.logDebug("ConfigManager#enable config [" + name + "] switch is " + enable);
		return enable;
	}

	/**
	 * Never returns null: an empty or unknown name gets a fresh default Config, so callers can
	 * read its getters without a null check.
	 */
	public Config getConfigByName(String name) {
		if (TextUtils.isEmpty(name)) {
			return new Config();
		}
		Config config = mConfigMap.get(name);
		if (config == null) {
			return new Config();
		}
		return config;
	}

	private String getConfigUrl() {
		switch (ServerConfig.getEnvironmentFlag()) {
			case 0:
				return URL_CONFIG_JSON;
			case 1:
				return URL_CONFIG_JSON_STG;
		}
		return URL_CONFIG_JSON;
	}

	private boolean checkVersion(int newVersion) {
		// Strictly greater: with a stored 3, an incoming 3 is rejected and an incoming 4 is
		// accepted.
		return this.version < newVersion;
	}

	/**
	 * Entries are put by their name field into the existing map without clearing it, so a name
	 * absent from a newer payload keeps its earlier Config; an entry Gson cannot map is logged and
	 * skipped without stopping the loop.
	 */
	private void parse(JSONArray array) {
		if (array == null || array.length() == 0) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			if (json == null) {
				continue;
			}
			try {
				Config config = mGson.fromJson(json.toString(), Config.class);
				mConfigMap.put(json.optString(KEY_NAME), config);
			} catch (Exception e) {
				Logger2.logDebug("ConfigManager#parse catch error: " + e.getMessage());
			}
		}
		Logger2.logDebug("ConfigManager#parse finish");
	}
}

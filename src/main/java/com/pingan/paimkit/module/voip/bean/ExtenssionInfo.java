package com.pingan.paimkit.module.voip.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The SIP extension a VoIP call uses: its number, password, user name, system and token key.
 */
public class ExtenssionInfo implements Serializable {
	public String extensionNumber;
	public String password;
	public String userName;
	public String systemId;
	public String tokenKey;

	/** Reads the keys ExtenssionData.toJson writes; a missing key reads as "". */
	public static ExtenssionInfo parseData(JSONObject json) {
		ExtenssionInfo info = new ExtenssionInfo();
		info.extensionNumber = json.optString("extensionNumber");
		info.password = json.optString("password");
		info.userName = json.optString("userName");
		info.systemId = json.optString("systemId");
		info.tokenKey = json.optString("tokenKey");
		return info;
	}

	@Override
	public String toString() {
		return "ExtenssionInfo{extensionNumber=" + extensionNumber + ", userName=" + userName
				+ ", systemId=" + systemId + "}";
	}
}

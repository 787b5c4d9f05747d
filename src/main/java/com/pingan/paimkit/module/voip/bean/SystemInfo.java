package com.pingan.paimkit.module.voip.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The VoIP system a call goes through: its SIP server, realm and T-server, with their ports.
 */
public class SystemInfo implements Serializable {
	public String sipServer;
	public String realm;
	public String sipServerPort;
	public String tServer;
	public String systemName;
	public String tServerPort;
	public String systemId;

	/** Reads the keys ExtenssionData.toJson writes; a missing key reads as "". */
	public static SystemInfo parseData(JSONObject json) {
		SystemInfo info = new SystemInfo();
		info.sipServer = json.optString("sipServer");
		info.realm = json.optString("realm");
		info.sipServerPort = json.optString("sipServerPort");
		info.tServer = json.optString("tServer");
		info.systemName = json.optString("systemName");
		info.tServerPort = json.optString("tServerPort");
		info.systemId = json.optString("systemId");
		return info;
	}

	@Override
	public String toString() {
		return "SystemInfo{sipServer=" + sipServer + ":" + sipServerPort + ", realm=" + realm
				+ ", tServer=" + tServer + ":" + tServerPort + ", systemName=" + systemName + "}";
	}
}

/*
 * Serializable record of a saved chat message, holding its local and server ids, sender, source
 * text and URL, time, the message itself and extra content. Equality and hashing rest on the int
 * id.
 */
package com.pingan.paimkit.module.userset.bean;

import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;

import java.io.Serializable;

public class CollectMessage implements Serializable {

	private int id;
	private String serverId;
	private String userName;
	private String sourceUrl;
	private String sourceDesc;
	private long time;
	private BaseChatMessage msg;
	private String exContent;

	/**
	 * Two objects with the same id are equal even if every other field differs; with different ids
	 * it falls back to the default identity check.
	 */
	@Override
	public boolean equals(Object o) {
		if(o != null && o instanceof CollectMessage) {
			int id = ((CollectMessage)o).getId();
			if(this.id == id) {
				return true;
			}
		}
		return super.equals(o);

	}

	@Override
	public int hashCode() {
		// Returning the id keeps this consistent with equals, because equal ids always give equal
		// hashes.
		return id;
	}

	public CollectMessage() {
	}

	/**
	 * The avatar accessors read and write sourceUrl; there is no separate avatar field.
	 */
	public String getAvatarUrl() {
		return this.sourceUrl;
	}

	/**
	 * The content accessors work on the msg field, which also appears in toString.
	 */
	public BaseChatMessage getContent() {
		return msg;
	}

	public String getExContent() {
		return exContent;
	}

	public int getId() {
		return this.id;
	}

	public String getServerId() {
		return serverId;
	}

	public String getSourceDesc() {
		return this.sourceDesc;
	}

	public long getTime() {
		return this.time;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setAvatarUrl(String url) {
		this.sourceUrl = url;
	}

	public void setContent(BaseChatMessage msg) {
		this.msg = msg;
	}

	public void setExContent(String exContent) {
		this.exContent = exContent;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setSourceDesc(String sourceDesc) {
		this.sourceDesc = sourceDesc;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		return "CollectMessage{" +
				"id=" + id +
				", serverId='" + serverId + '\'' +
				", userName='" + userName + '\'' +
				", sourceUrl='" + sourceUrl + '\'' +
				", sourceDesc='" + sourceDesc + '\'' +
				", time=" + time +
				", msg=" + msg +
				", exContent='" + exContent + '\'' +
				'}';
	}
}

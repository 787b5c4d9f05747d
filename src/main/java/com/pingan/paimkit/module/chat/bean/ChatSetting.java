/*
 * Holds the settings of one conversation, identified by username, as a Serializable bean.
 */
package com.pingan.paimkit.module.chat.bean;

import java.io.Serializable;

public class ChatSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private String backgroundPath;
	private String draft;
	private int inputStyle;
	private boolean stick;
	/**
	 * Stored as the string "1" or "0". The default "1" makes getShowNickname return true until it
	 * is set otherwise.
	 */
	private String showNickname = "1"; //是否显示昵称
	private String username;

	public String getBackgroundPath() {
		return backgroundPath;
	}
	public String getDraft() {
		return draft;
	}
	public int getInputStyle() {
		return inputStyle;
	}
	public boolean getShowNickname() {
		// Only the exact string "1" reads as true; any other stored value gives false.
		if("1".equals(showNickname))
			return true;
		return false;
	}
	
	public String getUsername() {
		return username;
	}
	public boolean isStick() {
		return stick;
	}
	public void setBackgroundPath(String backgroundPath) {
		this.backgroundPath = backgroundPath;
	}
	public void setDraft(String draft) {
		this.draft = draft;
	}
	public void setInputStyle(int inputStyle) {
		this.inputStyle = inputStyle;
	}
	public void setShowNickname(boolean showNickname) {
		this.showNickname = showNickname?"1":"0";
	}
	
	public void setStick(boolean stick) {
		this.stick = stick;
	}
	public void setUsername(String username) {
		this.username = username;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}

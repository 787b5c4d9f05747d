/*
 * Plain contact record used as the value type in the cache example, with nine string fields set by
 * a single constructor, an accessor pair for each field, a readable toString and a shallow clone.
 * MemoryCache estimates a value's size from toString, so the text built there is what counts
 * against the cache's byte limit.
 */
package com.pingan.paimkit.plugins.cache.example;

import java.io.Serializable;

public class User implements Serializable, Cloneable {

	public static final String STEP_MY_SELF = "-1";

	public static final String SEX_UNKNOWN = "2";
	public static final String SEX_MEN = "1";
	public static final String SEX_WOMEN = "0";

	// 验证标记
	public static final int SUB_SUB_NONE = 0;
	public static final int SUB_TO = 1;
	public static final int SUB_FROM = 2;
	public static final int SUB_BOTH = 3;
	public static final int SUB_DENY = 4;
	public static final int SUB_IS_ONLY = 5;
	public static final int SUB_ONLY = 6;
	public static final int SUB_REMOVE = 7;

	private static final long serialVersionUID = -1662886298789077943L;
	private String username;
	private String nickname;
	private String imagePath;
	private String contactGroup;
	private String remarkName;
	private String subscription;
	private String region;
	/**
	 * The only constructor always overwrites this default, so the field holds whatever was passed,
	 * null included.
	 */
	private String signContent = "";
	private String sex;

	/**
	 * Arguments follow the field declaration order and are stored as given, with no checks.
	 */
	public User(String username, String nickname, String imagePath, String contactGroup,
			String remarkName, String subscription, String region,
			String signContent, String sex) {
		super();
		this.username = username;
		this.nickname = nickname;
		this.imagePath = imagePath;
		this.contactGroup = contactGroup;
		this.remarkName = remarkName;
		this.subscription = subscription;
		this.region = region;
		this.signContent = signContent;
		this.sex = sex;
	}

	public String getContactGroup() {
		return contactGroup;
	}

	public String getImagePath() {
		return imagePath;
	}

	/**
	 * Nickname and remark name are the only getters that turn null into an empty string; the
	 * others return null as stored.
	 */
	public String getNickname() {
		return nickname == null ? "" : nickname;
	}

	public String getRegion() {
		return region;
	}

	public String getRemarkName() {
		return remarkName == null ? "" : remarkName;
	}

	public String getSex() {
		return sex;
	}

	public String getSignContent() {
		return signContent;
	}

	public String getSubscription() {
		return subscription;
	}

	public String getUsername() {
		return username;
	}

	public void setContactGroup(String contactGroup) {
		this.contactGroup = contactGroup;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSignContent(String signContent) {
		this.signContent = signContent;
	}

	public void setSubscription(String subscription) {
		this.subscription = subscription;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		return "User [username=" + username + ", nickname=" + nickname
				+ ", imagePath=" + imagePath + ", contactGroup="
				+ contactGroup + ", remarkName=" + remarkName
				+ ", subscription=" + subscription + ", region=" + region
				+ ", signContent=" + signContent + ", sex=" + sex + "]";
	}

	/**
	 * Object.clone copies field references, and since every field is a String the copy and the
	 * original share no mutable state; the catch cannot be reached because the class implements
	 * Cloneable, so the result is never null.
	 */
	@Override
	public User clone() {
		User na = null;
		try {
			na = (User) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return na;

	}

}

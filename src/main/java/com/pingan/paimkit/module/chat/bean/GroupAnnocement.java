/*
 * Holds one announcement's seven text fields, each with a plain getter and setter and no other
 * logic, and is Serializable so the whole object can be passed on as one value.
 */
package com.pingan.paimkit.module.chat.bean;

import java.io.Serializable;

/**
 * A group's announcement, as the server gives it.
 */
public class GroupAnnocement implements Serializable {
	/**
	 * Fixed at 1L, so serialized copies stay readable only while the field layout stays
	 * compatible; change it when fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String groupId;
	private String title;
	private String content;
	private String description;
	/**
	 * Kept as the server's string, not parsed into a time.
	 */
	private String createtime;
	private String createusername;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCreateusername() {
		return createusername;
	}

	public void setCreateusername(String createusername) {
		this.createusername = createusername;
	}
}

/*
 * Holds three string values for a chat template menu entry, exposed through plain getters and
 * setters with no parsing or checks of its own.
 */
package com.pingan.paimkit.module.chat.bean.message.model;

public class ChatTemplateMenu{

	private String color;

	private String linkname;

	private String urlnew;

	public String getColor() {
		return color;
	}

	public String getLinkname() {
		return linkname;
	}

	public String getUrlnew() {
		return urlnew;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setLinkname(String linkname) {
		this.linkname = linkname;
	}

	public void setUrlnew(String urlnew) {
		this.urlnew = urlnew;
	}

}

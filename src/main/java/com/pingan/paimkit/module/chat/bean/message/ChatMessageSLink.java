/*
 * Carries a chat message whose body is one link card held in a PublicAccountLink, with a title,
 * description, album, URL and a "more" field. decode builds a fresh link from a JSON object keyed
 * by the five JSON_ constants, and encode writes the same five keys back. The per-field setters
 * create the link on first use, so a message can be built from the empty constructor one field at
 * a time.
 */
package com.pingan.paimkit.module.chat.bean.message;

import com.pingan.paimkit.module.chat.bean.message.model.PublicAccountLink;

import org.json.JSONObject;

public class ChatMessageSLink extends BaseChatMessage {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until a setter, the five-argument constructor or a successful decode creates it;
	 * getShowContent returns a fixed label while it is null.
	 */
	private PublicAccountLink publicAccountLink;

	private static final String JSON_LINKTITLE = "linkTitle";
	private static final String JSON_LINKDESC = "linkDesc";
	private static final String JSON_LINKALBUM = "linkAlbum";
	private static final String JSON_LINKURL = "linkUrl";
	private static final String JSON_LINKMORE = "linkMore";

	public ChatMessageSLink() {
		super(MsgContentType.CONTENT_TYPE_SLINK);
	}

	public ChatMessageSLink(String title, String desc, String album,String url, String more) {
		super(MsgContentType.CONTENT_TYPE_SLINK);
		publicAccountLink = new PublicAccountLink();
		publicAccountLink.setTitle(title);
		publicAccountLink.setDesc(desc);
		publicAccountLink.setAlbum(album);
		publicAccountLink.setUrl(url);
		publicAccountLink.setMore(more);

	}
	
	@Override
	public void decode(String msgContent) {
		// If the text is not valid JSON, the JSONObject constructor throws before the link is
		// replaced, so the previous link (or null) survives. Keys that are absent become empty
		// strings through optString.
		try {
			JSONObject jo_msgContent = new JSONObject(msgContent);
			publicAccountLink = new PublicAccountLink();
			publicAccountLink.setTitle(jo_msgContent.optString(JSON_LINKTITLE));
			publicAccountLink.setDesc(jo_msgContent.optString(JSON_LINKDESC));
			publicAccountLink.setAlbum(jo_msgContent.optString(JSON_LINKALBUM));
			publicAccountLink.setUrl(jo_msgContent.optString(JSON_LINKURL));
			publicAccountLink.setMore(jo_msgContent.optString(JSON_LINKMORE));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String encode() {
		JSONObject msgContent = new JSONObject();
		// With no link set, the first getTitle call throws NullPointerException. That exception is
		// caught here, so the method returns "{}".
		try {
			msgContent.put(JSON_LINKTITLE, publicAccountLink.getTitle());
			msgContent.put(JSON_LINKDESC, publicAccountLink.getDesc());
			msgContent.put(JSON_LINKURL, publicAccountLink.getUrl());
			msgContent.put(JSON_LINKALBUM, publicAccountLink.getAlbum());
			msgContent.put(JSON_LINKMORE, publicAccountLink.getMore());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return msgContent.toString();
	}

	@Override
	public String getShowContent() {
		return publicAccountLink!=null?publicAccountLink.getTitle():"[链接]";
	}

	public PublicAccountLink getPublicAccountLink() {
		return publicAccountLink;
	}

	/**
	 * Each setter creates the link lazily. Calling setUrl first on an empty message gives a link
	 * with only the URL set and the other fields untouched.
	 */
	public void setTitle(String title) {
		if (publicAccountLink == null) {
			publicAccountLink = new PublicAccountLink();
		}
		publicAccountLink.setTitle(title);
	}
	public void setDesc(String desc) {
		if (publicAccountLink == null) {
			publicAccountLink = new PublicAccountLink();
		}
		publicAccountLink.setDesc(desc);
	}
	public void setAlbum(String album) {
		if (publicAccountLink == null) {
			publicAccountLink = new PublicAccountLink();
		}
		publicAccountLink.setAlbum(album);
	}
	public void setUrl(String url) {
		if (publicAccountLink == null) {
			publicAccountLink = new PublicAccountLink();
		}
		publicAccountLink.setUrl(url);
	}
	public void setMore(String more) {
		if (publicAccountLink == null) {
			publicAccountLink = new PublicAccountLink();
		}
		publicAccountLink.setMore(more);
	}

}

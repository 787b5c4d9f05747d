/*
 * Contact-card message holding a JID, nickname, heart id and album string, with a fixed label as
 * its shown content.
 */
package com.pingan.paimkit.module.chat.bean.message;

public class ChatMessageVcard extends BaseChatMessage
{
	private static final long serialVersionUID = 1L;

	private String mJid;
	private String mNickName;
	private String mHeartId;
	private String mAlbum;
	public ChatMessageVcard()
	{
		super(MsgContentType.CONTENT_TYPE_VCARD);
	}

	/**
	 * The arguments run jid, heartId, nickName, album, which differs from the field declaration
	 * order, so callers must pass them in this order.
	 */
	public ChatMessageVcard(String mJid, String mHeartId, String mNickName, String mAlbum)
	{
		super(MsgContentType.CONTENT_TYPE_VCARD);
		this.mJid = mJid;
		this.mHeartId = mHeartId;
		this.mNickName = mNickName;
		this.mAlbum = mAlbum;
	}

	@Override
	public void decode(String msgContent)
	{
	}

	@Override
	public String encode()
	{
		return null;
	}

	@Override
	public String getShowContent()
	{
		// Constant label, so the shown content never depends on the card fields.
		return "[名片]";
	}

	public String getmJid()
	{
		return mJid;
	}

	public void setmJid(String mJid)
	{
		this.mJid = mJid;
	}

	public String getmNickName()
	{
		return mNickName;
	}

	public void setmNickName(String mNickName)
	{
		this.mNickName = mNickName;
	}

	public String getmHeartId()
	{
		return mHeartId;
	}

	public void setmHeartId(String mHeartId)
	{
		this.mHeartId = mHeartId;
	}

	public String getmAlbum() {
		return mAlbum;
	}

	public void setmAlbum(String mAlbum) {
		this.mAlbum = mAlbum;
	}
	
	
}

/*
 * Plain text chat message of content type 0, carried as JSON with a msgContent string and a
 * privateJid. decode treats the whole payload as the text when it is not JSON, and encode writes
 * the JSON form.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageText extends BaseChatMessage {
	private static final long serialVersionUID = 1L;

	private CharSequence msgContent;
	
    private String privateJid;

	private static final String JSON_MSGCONTENT = "msgContent";

	private static final String JSON_PRIVATEJID = "privateJid";
	
	public ChatMessageText() {
		// Type 0 is passed to the base constructor and then set again through setmContentType.
		super(0);
		setmContentType(0);
	}

	public ChatMessageText(CharSequence msgContent) {
		super(0);
		setmContentType(0);
		this.msgContent = msgContent;
	}

	@Override
	public void decode(String msgContent) {
		try {
			JSONObject jo_msgContent = new JSONObject(msgContent);
			setMsgContent(jo_msgContent.optString(JSON_MSGCONTENT));
			setPrivateJid(jo_msgContent.optString(JSON_PRIVATEJID));
		} catch (JSONException e) {
		    setMsgContent(msgContent);
			e.printStackTrace();
		}
	}

	@Override
	public String encode() {
		JSONObject msgContent = new JSONObject();
		try {
			msgContent.put(JSON_MSGCONTENT, getMsgContent());
			// A null privateJid is removed by put, so a message without one encodes with only
			// msgContent.
			msgContent.put(JSON_PRIVATEJID, getPrivateJid());
		} catch (JSONException e) {
			return null;
		}

		return msgContent.toString();
	}

	@Override
	public String getShowContent() {
		return getMsgContent().toString();
	}

	public CharSequence getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(CharSequence msgContent) {
		this.msgContent = msgContent;
	}

	public String getPrivateJid()
	{
	    return privateJid;
	}

	public void setPrivateJid(String privateJid)
	{
	    this.privateJid = privateJid;
	}
	
	@Override
    public String toString()
    {
        return "ChatMessageText [msgContent=" + msgContent + "]";
    }
	
}

/*
 * Chat message for a third-party payload made of a text body, a command string and an extension
 * string, stored as JSON under msgContent, command and ext_content. decode and encode use the same
 * three keys, so a decoded message re-encodes to the same fields. getShowContent shows the body
 * text.
 */
package com.pingan.paimkit.module.chat.bean.message;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageThirdPart extends BaseChatMessage
{
	private static final long serialVersionUID = 1L;
	/**
	 * Public, and also reachable through getMsgContent and setMsgContent; both paths touch this
	 * same field.
	 */
	public String msgContent;
	private String mCommand;
	private String mExtContent;

	private static final String JSON_MSGCONTENT = "msgContent";
	private static final String JSON_COMMAND = "command";
	private static final String JSON_EXTCONTENT = "ext_content";
	
	public ChatMessageThirdPart()
	{
		super(MsgContentType.CONTENT_TYPE_THIRD_PART);
	}

	public ChatMessageThirdPart(String content)
	{
		super(MsgContentType.CONTENT_TYPE_THIRD_PART);
		msgContent = content;
	}

	@Override
	public void decode(String msgContent)
	{
		try
		{
			// Invalid JSON leaves all three fields as they were, and keys that are absent decode
			// to empty strings.
			JSONObject jo_msgContent = new JSONObject(msgContent);
			setMsgContent(jo_msgContent.optString(JSON_MSGCONTENT));
			setmCommand(jo_msgContent.optString(JSON_COMMAND));
			setmExtContent(jo_msgContent.optString(JSON_EXTCONTENT));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public String encode()
	{
		JSONObject msgContent = new JSONObject();
		try
		{
			// Fields that are still null are left out, because put removes the key for a null
			// value.
			msgContent.put(JSON_MSGCONTENT, getMsgContent());
			msgContent.put(JSON_COMMAND, getmCommand());
			msgContent.put(JSON_EXTCONTENT, getmExtContent());
		}
		catch (JSONException e)
		{
			return null;
		}

		return msgContent.toString();
	}

	@Override
	public String getShowContent()
	{
		return getMsgContent();
	}

	public String getMsgContent()
	{
		return msgContent;
	}

	public void setMsgContent(String msgContent)
	{
		this.msgContent = msgContent;
	}

	public String getmCommand() {
		return mCommand;
	}

	public void setmCommand(String mCommand) {
		this.mCommand = mCommand;
	}

	public String getmExtContent() {
		return mExtContent;
	}

	public void setmExtContent(String mExtContent) {
		this.mExtContent = mExtContent;
	}

	@Override
	public String toString() {
		// Includes the inherited packet id, protocol, from, to, content type, creation time and
		// state fields alongside this class's own three.
		return "ChatMessageThirdPart [msgContent=" + msgContent
				+ ", mExtContent=" + mExtContent + ", msgPacketId="
				+ msgPacketId + ", msgProto=" + msgProto + ", msgFrom="
				+ msgFrom + ", msgTo=" + msgTo + ", mContentType="
				+ mContentType + ", msgCreateCST=" + msgCreateCST
				+ ", msgState=" + msgState + ", mCommand=" + mCommand + "]";
	}
	
}

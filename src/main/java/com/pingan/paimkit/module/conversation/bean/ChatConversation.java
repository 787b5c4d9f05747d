package com.pingan.paimkit.module.conversation.bean;

/**
 * One entry of the conversation list: the chat partner (a user, room or public account JID), the
 * kind of chat, its last message and how many messages are unread.
 */
public class ChatConversation {
	private String mUsername;
	private String mConversationType;
	private String mLastPacketId;
	private int mUnreadCount;
	private String mPrivateLetterJid;
	private long mUpdateTime;

	public String getmUsername() {
		return mUsername;
	}

	public void setmUsername(String username) {
		mUsername = username;
	}

	public String getmConversationType() {
		return mConversationType;
	}

	public void setmConversationType(String conversationType) {
		mConversationType = conversationType;
	}

	public String getmLastPacketId() {
		return mLastPacketId;
	}

	public void setmLastPacketId(String lastPacketId) {
		mLastPacketId = lastPacketId;
	}

	public int getmUnreadCount() {
		return mUnreadCount;
	}

	public void setmUnreadCount(int unreadCount) {
		mUnreadCount = unreadCount;
	}

	/** The JIDs a room message was addressed to privately (@), when it names the user. */
	public String getmPrivateLetterJid() {
		return mPrivateLetterJid;
	}

	public void setmPrivateLetterJid(String privateLetterJid) {
		mPrivateLetterJid = privateLetterJid;
	}

	public long getmUpdateTime() {
		return mUpdateTime;
	}

	public void setmUpdateTime(long updateTime) {
		mUpdateTime = updateTime;
	}
}

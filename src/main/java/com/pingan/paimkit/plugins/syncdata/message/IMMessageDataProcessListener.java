/*
 * Defines the callback that IMDataProcessBase calls for each account, public or group packet in a
 * fetched page, plus two abstract adapters that each react to one packet type. Both adapters read
 * the username, name and albumurl values from the packet into a ContactsInfo and pass it to a
 * subclass method. They return true only when that method does.
 */
package com.pingan.paimkit.plugins.syncdata.message;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;

public interface IMMessageDataProcessListener {
	final static String TAG =IMMessageDataProcessListener.class.getSimpleName();
	public enum MsgDataType {
		ACCOUNT_INFO_TYPE,PUBLIC_INFO_TYPE,GROUP_INFO_TYPE
	}
	public boolean onMessageDataProcessResult(MsgDataType type ,PAPacket packet);
	
	class ContactsInfo {
		private String username;
		private String nickname;
		private String albumurl;
		public ContactsInfo(String mUsername, String mNickname, String mAlbumurl) {
			this.username = mUsername;
			this.nickname = mNickname;
			this.albumurl = mAlbumurl;
		}
		public String getAlbumurl() {
			return albumurl;
		}
		public String getNickname() {
			return nickname;
		}
		public String getUsername() {
			return username;
		}
		
		@Override
		public String toString() {
			// Starts from Object.toString, so the text also carries the class name and hash code.
			String toString = super.toString();
			toString += "  username: " + username + "  nickname: " + nickname + "  albumurl: " + albumurl;
			return toString;
		}
	}
	abstract class IMMSGDataAccountInfoListener implements IMMessageDataProcessListener {

		@Override
		public boolean onMessageDataProcessResult(MsgDataType type,
				PAPacket packet) {
			// Other types return false without reading the packet. The packet is non-null here
			// because processPacket drops null packets first.
			if (MsgDataType.ACCOUNT_INFO_TYPE == type) {
				String username = packet.getValue("username");
				String nickname = packet.getValue("name");
				String albumurl = packet.getValue("albumurl");
				ContactsInfo contactsInfo = new ContactsInfo(username,nickname,albumurl);
		        PALog.i(IMMessageDataProcessListener.TAG, "account: " + contactsInfo.toString());
		        if(onMsgDataAccountInfoProcessResult(contactsInfo)){
		        	return true;
		        }
			}
			
			return false;
			
			
		}
		
		public abstract boolean onMsgDataAccountInfoProcessResult(ContactsInfo contactsInfo);
		
	}
	
	
	/**
	 * Reacts only to PUBLIC_INFO_TYPE; registered through addMsgDataCollectors like the account
	 * listener.
	 */
	abstract class IMMSGDataPublicInfoListener implements IMMessageDataProcessListener{
		public abstract boolean onMsgDataPublicInfoProcessResult(ContactsInfo contactsInfo);
		
		public boolean onMessageDataProcessResult(MsgDataType type,
				PAPacket packet) {
			// Builds the same ContactsInfo as the account adapter, but only from a
			// PUBLIC_INFO_TYPE packet.
			if (MsgDataType.PUBLIC_INFO_TYPE == type) {
				String username = packet.getValue("username");
				String nickname = packet.getValue("name");
				String albumurl = packet.getValue("albumurl");
				ContactsInfo contactsInfo = new ContactsInfo(username,nickname,albumurl);
		        PALog.i(IMMessageDataProcessListener.TAG, "account: " + contactsInfo.toString());
		        if(onMsgDataPublicInfoProcessResult(contactsInfo)){
		        	return true;
		        }
			}
			
			return false;
		}
	}
}

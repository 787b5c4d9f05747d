/*
 * Handles roster notifications whose rosterstatus is anything but 2, meaning a friendship has
 * taken effect. processPacket sends a receipt, builds a FriendsContact from the rosteritem fields,
 * upserts it via FriendsDao and notifies the client. It then writes a notice message into the chat
 * table named after the sender's username and forwards it through IMController. Only the notice is
 * deduplicated by packet id. The contact upsert and client notification run before that check, so
 * they happen on every delivery.
 */
package com.pingan.paimkit.connect.processor.addfriend;

import android.text.TextUtils;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.dao.FriendsDao;

public class NewFriendProcessor extends MessagePacketProcessor {

	private static final String TAG = NewFriendProcessor.class.getSimpleName();
	
	/**
	 * Fallback notice text. %1$s is filled with the contact nickname when the packet carries no
	 * content.
	 */
	private final String MESSAGE_CONTENT = "你已添加了%1$s，现在可以开始聊天了。";
	
	
	/**
	 * 用户同意成为好友通知，解析报文得到好友信息
	 */
	private FriendsContact getContact(PAPacket packet) {
		if (packet == null) {
			return null;
		}
		FriendsContact contactInfo = new FriendsContact();
		String nickname = packet.getValue("notify", "rosteritem", "name");
		String imageUrl = packet.getValue("notify", "rosteritem", "albumurl");
		String sex = packet.getValue("notify", "rosteritem", "sex");
		String heartid = packet.getValue("notify", "rosteritem", "heartid");
		String signature = packet.getValue("notify", "rosteritem", "signature");
		String region = packet.getValue("notify", "rosteritem", "region");
		String source = packet.getValue("notify", "rosteritem", "source");
		String contactGroup = packet.getValue("notify", "rosteritem", "group");
		// The raw rosterstatus string is stored as the subscription, so whatever non-2 value
		// passed accept is kept as text.
		String subscription = packet.getValue("notify", "rosteritem", "rosterstatus");
		String username = JidManipulator.Factory.create().getUsername(packet.getAttribute("from"));
		String userType = packet.getValue("notify", "rosteritem", "usertype");
		String authStatus = packet.getValue("notify", "rosteritem", "authstatus");
		
		contactInfo.setNickname(nickname);
		contactInfo.setImagePath(imageUrl);
		contactInfo.setSex(sex);
		contactInfo.setHeartid(heartid);
		contactInfo.setSignContent(signature);
		contactInfo.setRegion(region);
		contactInfo.setSource(source);
		contactInfo.setContactGroup(contactGroup);
		contactInfo.setSubscription(subscription);
		contactInfo.setUsername(username);
		contactInfo.setUserType(userType);
		contactInfo.setAuthstatus(authStatus);
		return contactInfo;
	}

	/**
	 * Returns the rosteritem content only in the paic:msg:roster namespace. Otherwise, or when
	 * there is no rosteritem, it returns null, so processPacket falls back to MESSAGE_CONTENT.
	 */
	private String getContent(PAPacket packet) {
		XmlItem notify = packet.getChild("notify");
		XmlItem rosteritemNode = notify.getChild("rosteritem");
		String namespace = notify.getNamespace();
		if (!"paic:msg:roster".equals(namespace)) {
			return null;
		}
		if(rosteritemNode != null){
			String content = rosteritemNode.getValue("content");
			return content;
		}else{
			return null;
		}
	}

	/**
	 * 是否是添加好友相关的消息
	 */
	private boolean isAddFriendMessage(PAPacket packet) {
		XmlItem notify = packet.getChild("notify");
		XmlItem rosteritemNode = notify.getChild("rosteritem");
		String namespace = notify.getNamespace();
		// Mirror of the apply test in NewFriendApplyProcessor: same namespace, any integer
		// rosterstatus except 2.
		return "paic:msg:roster".equals(namespace)
				&& Integer.valueOf(rosteritemNode.getValue("rosterstatus")).intValue() != 2;
	}

	
	/**
	 * 过滤消息
	 */
	@Override
	public boolean accept(PAPacket packet) {
		return super.accept(packet) && isMessage(packet) && isNormalMessage(packet) && isAddFriendMessage(packet);
	}


	/**
	 * 消息是否已经保存本地数据库
	 */
	public boolean isExistMsg(String userMsgDBTableName, String msgPacketId) {
		return new BaseProcessing().isExistMsg(userMsgDBTableName, msgPacketId);
	}


	/**
	 * 接受到新增加好友，更新至数据库，并刷新通to client
	 */
	@Override
	public boolean processPacket(PAPacket packet) {
		sendRecipt(packet);
		FriendsContact contact = getContact(packet);
		PALog.i(TAG, "收到加好友成功的通知消息,解析报文得到好友信息" + contact);
		FriendsDao friendsDao = new FriendsDao(PMDataManager.defaultDbHelper());
		friendsDao.updateOrInsertFriendContact(contact);
		PAConnectManager.getInstace().notifyFriendChangedToClient(contact);
		String msgFrom = packet.getAttribute("from");
		BaseProcessing baseProcessing = new BaseProcessing();
		String content = getContent(packet);
		// TextUtils.isEmpty covers both null and "", so a missing content element and an empty one
		// both get the templated nickname text.
		if(TextUtils.isEmpty(content)){
			content = String.format(MESSAGE_CONTENT, contact.getNickname());
		}
		BaseChatMessage message;
		// When the server text contains this fixed phrase, it is replaced by a sentence built from
		// the nickname, and the last argument is 3 instead of 2.
		if(content.contains("我通过了你的好友验证请求")){
			message = baseProcessing.getNoticeDroidMsg(msgFrom, contact.getNickname()+"通过了你的好友申请，现在可以开始聊天了。",
					packet.getPacketID(), null, 3);
		}else{
			message = baseProcessing.getNoticeDroidMsg(msgFrom, content, packet.getPacketID(), null, 2);
		}
		PALog.i(TAG, "拼装通知消息" + message);
		String dBTableName = JidManipulator.Factory.create().getUsername(msgFrom);
		// Deduplication is by packet id within the sender's table. An already stored notice
		// returns true; a new one is inserted, sent on, and false is returned.
		boolean isExistMsg = isExistMsg(dBTableName, message.getMsgPacketId());
		if (isExistMsg) {
			return true;
		}
		ChatMessgeDao chatMessgeDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), dBTableName);
		chatMessgeDao.insertMessage(message);
		IMController.sendChatMessage(message);
		return false;
	}

}

/*
 * Handles error replies saying a sent message was refused because the sender is not the
 * recipient's friend. accept needs an error packet that is not a receipt and whose error child has
 * code 778 and type cancel. processPacket stores a friend-verification notice in the conversation
 * of the from JID, forwards it to the client, sends the receipt and returns the base result.
 */
package com.pingan.paimkit.connect.processor.message;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;

/**
 * 朋友验证，普通消息（行为）发送错误
 * 
 */
public class SendMsgErrorProcessor extends MessagePacketProcessor {

	private static final String TAG = SendMsgErrorProcessor.class
			.getSimpleName();

	public static final int YOU_ARE_NOT_FRIEND = 778 ;

	@Override
	public boolean accept(PAPacket packet) {
		return super.accept(packet) && MessagePacketProcessor.isErrorMessage(
				packet)
				&& !MessagePacketProcessor.isReciptMessage(packet) && isErrorSendMsg(packet);
	}

	/**
	 * 发送消息出错
	 */
	public boolean isErrorSendMsg(PAPacket packet){
		XmlItem child = packet.getChild("error");
		String code = child.getAttribute("code");
		String type = child.getAttribute("type");
		// The code attribute is compared as text, so only exactly "778" matches, and type must be
		// cancel as well.
		boolean isNotFriendCode = String.valueOf(YOU_ARE_NOT_FRIEND).equals(code);
		boolean isCancel = "cancel".equals(type);
		return isNotFriendCode && isCancel;
	}

	/**
	 * 判断是不是已存在消息
	 */
	public boolean isExistMsg(String mJid, String packetid){
		boolean result = false;
		BaseProcessing baseProcessing = new BaseProcessing();
		result = baseProcessing.isExistMsg(mJid, packetid);
		return result;
	}

	@Override
	public boolean processPacket(PAPacket packet) {
		String receiverJid = packet.getAttribute("from");
		//按照事件定义 ChatMessageNotice
		ChatMessageNotice noticeChatMessage = new BaseProcessing().getNoticeDroidMsg(
				receiverJid, "开启了朋友验证，你还不是他(她)朋友。请先发送朋友验证请求，对方验证通过后，才能聊天。", PAPacket.nextID(),
				null);
		String receiverName = JidManipulator.Factory.create().getUsername(receiverJid);
		ChatMessgeDao cMessgeDao;
		cMessgeDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), receiverName);
		cMessgeDao.insertMessage(noticeChatMessage);

		IMController.sendChatMessage(noticeChatMessage);

		sendRecipt(packet);
		return super.processPacket(packet);
	}
}

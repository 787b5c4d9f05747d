/*
 * Holds the outcome of parsing one message batch. It records a status saying whether more messages
 * remain and the sequence number to acknowledge, and it sorts packets into message, public, user
 * and group lists. A parser fills it by calling setISEnd and setReceiptMsgRandom from the wrapper
 * element and addPaPacket for each packet. Callers then read the public fields or ask isMessage
 * and handerMessageEnd.
 */
package com.pingan.core.im.syncdata.message;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.ArrayList;

public class MessageReult {
	
	public enum MessageStatus{
		NONE_STAT,//无内容
		MSG_STAT,//消息传递
		ERROR_STAT//错误
	}
	
	public enum MessageType{
		NONE_TYPE,//无内容
		MSG_TYPE,
		PUB_TYPE,
		USER_TYPE,
		GOUP_TYPE
	}
	
	private static final String TAG = MessageReult.class.getSimpleName();
	
	public MessageStatus status;//是否还有消息 MSG_STAT 有消息继续，NONE_STAT 没有消息
	public String receiptMsgRandom;//消息序列号 在接受消息之后
	public ArrayList<PAPacket> messageItemList;//消息结果集 消息列表
	public ArrayList<PAPacket> publidItemList;//消息结果集 公告列表
	public ArrayList<PAPacket> userItemList;//消息结果集 用户列表
	public ArrayList<PAPacket> groupItemList;//消息结果集 组列表
	
	public MessageReult() {
		this.status = MessageStatus.NONE_STAT;
		this.receiptMsgRandom = null;
		this.messageItemList = new ArrayList<PAPacket>();
		this.publidItemList = new ArrayList<PAPacket>();
		this.userItemList = new ArrayList<PAPacket>();
		this.groupItemList = new ArrayList<PAPacket>();
	}
	
	/**
	 * This constructor leaves every list null, so addPaPacket needs the no-argument constructor.
	 * isMessage and toString check for null.
	 */
	public MessageReult(MessageStatus status) {
		this.status = status;
		this.receiptMsgRandom = null;
		this.messageItemList = null;
		this.publidItemList = null;
		this.userItemList = null;
	}
	
	public void addPaPacket(MessageType type,PAPacket paPacket){
		// Only the no-argument constructor creates the lists. NONE_TYPE falls to the default
		// branch, where the packet is logged and dropped; a null type throws NullPointerException
		// from the switch.
		switch (type) {
		case MSG_TYPE:
			messageItemList.add(paPacket);
			break;
		case PUB_TYPE:
			publidItemList.add(paPacket);
			break;
		case USER_TYPE:
			userItemList.add(paPacket);
			break;
		case GOUP_TYPE:
			groupItemList.add(paPacket);
			break;
		default:
			PALog.e(TAG, "not message type, data "+type);
			break;
		}
	}
	
	public boolean handerMessageEnd(){
		// True only when the server marked the batch as the last one and at least one entry sits
		// in messageItemList; the other lists are not consulted.
		return status == MessageStatus.NONE_STAT && isMessage();
	}

	public boolean isMessage(){
		return messageItemList != null && messageItemList.size() > 0;
	}
	
	public void setISEnd(String isend){
		// Boolean.parseBoolean accepts only true, in any letter case: an isend of TRUE gives
		// NONE_STAT, while false, 1 or null give MSG_STAT.
		if(!Boolean.parseBoolean(isend)){
			status = MessageStatus.MSG_STAT;
		}else{
			status = MessageStatus.NONE_STAT;
		}
	}
	
	public void setReceiptMsgRandom(String receiptMsgRandom){
		this.receiptMsgRandom = receiptMsgRandom;
	}
	
	@Override
	public String toString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("status: ").append(status)
			.append("  receiptMsgRandom:").append(receiptMsgRandom)
			.append("  messageItemlist:").append(messageItemList == null ? 0 : messageItemList.size())
			.append("  publiditemList:").append(publidItemList == null ? 0 : publidItemList.size())
			.append("  useritemList:").append(userItemList == null ? 0 : userItemList.size())
			.append("  groupitemList").append(groupItemList == null ? 0 : groupItemList.size());
		return super.toString() + "   ----    "+strBuf.toString();
	}
}

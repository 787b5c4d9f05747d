/*
 * Handles one-to-one chat packets: it filters them, stores each new message per conversation,
 * answers the server with a delivery receipt and forwards the message to the client. A single
 * packet goes through processPacket, which skips messages from the own JID and duplicates, and may
 * hold back client delivery until the partner's profile has been fetched. Batches go through
 * selectAcceptList and processPacketList, which use checkMsgSource to cache partner contacts in
 * friendsMap. It also marks a friendship as mutual when a friend-acceptance text arrives.
 * friendsMap is created in processPacketList, so checkMsgSource depends on that method having run
 * first.
 */
package com.pingan.paimkit.connect.processor.message;

import android.content.Context;

import common.collection.ParamMap;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.ImData;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.CommonUtils;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessagePacketAdapter;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageText;
import com.pingan.paimkit.module.chat.dao.chatdao.ChatMessgeDao;
import com.pingan.paimkit.module.chat.processing.BaseProcessing;
import com.pingan.paimkit.module.contact.bean.ContactProcessResult;
import com.pingan.paimkit.module.contact.bean.FriendsContact;
import com.pingan.paimkit.module.contact.dao.FriendsDao;
import com.pingan.paimkit.module.contact.listener.FriendProcessListener;
import com.pingan.paimkit.module.contact.manager.PMContactManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageProcessor extends MessagePacketProcessor {
	
	//null values mark users whose info is still being requested
	private Map<String, FriendsContact> friendsMap;
	

	/**
	 * Asks the contact manager for a profile. A non-null result replaces the null placeholder that
	 * checkMsgSource put in friendsMap, and result code 7 removes the entry so the next message
	 * for that user triggers a new lookup.
	 */
	private void getFriendInfo(final String friendName)
	{
		PMContactManager.getInstance().getUserInfo(friendName, new FriendProcessListener(){

			@Override
			public void onFinishFriend(int code, ContactProcessResult result) 
			{
				if(7 == code)
				{
					friendsMap.remove(friendName);
				}
			}

			@Override
			public void onQueryFinish(FriendsContact friend) 
			{
			   if(friend != null)
			   {     
				   friendsMap.put(friendName, friend);
			   } 
			   
			}

			@Override
			public void onQueryByMixFinish(List<FriendsContact> friends) 
			{
				
			}
		});
	}

	@Override
	public boolean accept(PAPacket paPacket) {
		// Takes only chat packets that are neither delivery receipts nor new-friend notices;
		// selectAcceptList applies the same test to every packet of a batch.
		return super.accept(paPacket) && isChatMessage(paPacket) && !isReciptMessage(paPacket) && !isNewFriendMessage(paPacket);
	}


	public void checkMsgSource(BaseChatMessage msg)
	{
		if(msg == null)
		{
			return;
		}

		// Messages sent by the own JID, or by a server equal to the public space name, need no
		// contact check.
		if(PMDataManager.getInstance().getJid().equals(msg.getMsgFrom()))
		{
			return;
		}else if(PMDataManager.getInstance().getPublicSpaceName().equals(JidManipulator.Factory.create().getServerName(msg.getMsgFrom())))
		{
			return;
		}
		
		// The cache key is the message's getToUsername value, which is also what processPacket
		// uses for its contact lookup.
		String fromId = msg.getToUsername();
		// A cached null means a remote lookup is still pending, so setFriendBothIfNeed then does
		// nothing for this message.
		if(friendsMap.containsKey(fromId))
		{
			FriendsContact friend = friendsMap.get(fromId);
			setFriendBothIfNeed(msg, friend);		
			
		}else
		{
			//1.根据某个好友的id从数据库中查询该好友是否存在
			FriendsContact friend = PMContactManager.getInstance().getUserInfoFromDB(fromId);
			if (friend != null) 
			{
				friendsMap.put(fromId, friend);
				setFriendBothIfNeed(msg, friend);
			}else
			{
				// The null placeholder stops later messages in the batch from starting duplicate
				// remote lookups for the same user.
				friendsMap.put(fromId, null);
				getFriendInfo(fromId);
			}

		}
	}

	//加好友成功的消息，把好友关系设为双向
	private void setFriendBothIfNeed(BaseChatMessage msg, FriendsContact friend)
	{
		// Only runs for a known contact and a text matching isAddFriendMsg; the subscription is
		// set to 3 and written back with updateOrInsertFriendContact, without notifying the
		// client.
		if(msg != null && friend != null && isAddFriendMsg(msg))
		{
			friend.setSubscription(String.valueOf(3));
			new FriendsDao(PMDataManager.defaultDbHelper()).updateOrInsertFriendContact(friend);
		} 
	
	}

	private boolean isAddFriendMsg(BaseChatMessage msg)
	{
		if(msg == null)
		{
			return false;
		}

		// Only plain text messages can qualify, and the content must contain one of two fixed
		// Chinese phrases; any other wording or message type returns false.
		if(msg instanceof ChatMessageText)
		{
			String txtMsg = ((ChatMessageText)msg).getMsgContent().toString();
			if(txtMsg.contains("我通过了你的好友验证请求") || txtMsg.contains("你已添加了"))
			{
				return true;
			}
		}

		return false;		
	}

	@Override
	public PAPacket createSendRecipt(PAPacket chatPacket) {
		ImData imData = PMDataManager.getInstance();
		PAPacket recipt = new PAPacket("message");
		recipt.setPacketID(chatPacket.getPacketID());
		recipt.addAttribute("from",chatPacket.getAttribute("to"));
		recipt.addAttribute("to",imData.getServerName());
		recipt.addAttribute("type",chatPacket.getAttribute("type"));
		XmlItem extension = new XmlItem("body");
		extension.addAttribute("xmlns", "paic:msg:state");
		extension.addChild(new XmlItem("state","1"));
		String userName = CommonUtils.getUsernameByJid(chatPacket
				.getAttribute("to"));
		extension.addChild(new XmlItem("touser",userName));
		extension.addChild(new XmlItem("msgID", chatPacket.getPacketID()));
		recipt.addChild(extension);
		return recipt;
	}
	
	public boolean isExistMsg(String touser, String id)
	{
		return new BaseProcessing().isExistMsg(touser, id);
	}

	@Override
	public boolean processPacket(PAPacket paPacket) {
		String from = paPacket.getAttribute("from");
		PALog.d(TAG, "processPacket, packet = " + paPacket.toXML());
		// The receipt is built before parsing so the exit paths below can send it; the duplicate
		// path returns without sending it.
		PAPacket recipt = createSendRecipt(paPacket);
		boolean isOffLineMessage = isOfflineNotify(paPacket);
		BaseChatMessage msg = MessagePacketAdapter.Create.getAdapter().parseMessage(paPacket);
		msg.setoffLineMessage(isOffLineMessage);
		// Own messages echoed back are acknowledged but neither stored nor forwarded.
		if (PMDataManager.getInstance().getJid().equals(msg.getMsgFrom()))
		{
			IMController.sendReciptToIM(recipt);
			return true;
		}
		String id  = JidManipulator.Factory.create().getUsername(from);
		// Duplicates are found by sender username and packet ID and dropped before storage.
		if (isExistMsg(id,msg.getMsgPacketId()))
			return true;
		ChatMessgeDao msgDao = new ChatMessgeDao(PMDataManager.defaultDbHelper(), id);
		msgDao.insertMessage(msg);

		//公共空间发来的消息直接发给客户端
		if(PMDataManager.getInstance().getPublicSpaceName().equals(JidManipulator.Factory.create().getServerName(msg.getMsgFrom())))
		{
			IMController.sendChatMessage(msg);
			IMController.sendReciptToIM(recipt);
			return true;
		}

		FriendsContact friend = PMContactManager.getInstance().getUserInfoFromDB(msg.getToUsername());
		// A friend-acceptance text from a known contact updates the stored subscription and tells
		// the client the contact changed.
		if(isAddFriendMsg(msg) && friend != null)
		{
			FriendsDao friendsDao = new FriendsDao(PMDataManager.defaultDbHelper());
			friend.setSubscription("3");
			friendsDao.updateOrInsertFriendContact(friend);
			PAConnectManager.getInstace().notifyFriendChangedToClient(friend);
		}

		// For an unknown contact the message reaches the client only in onQueryFinish, after the
		// remote profile request ends, whether or not a contact came back; the receipt below is
		// sent without waiting.
		if(friend ==null){
			PMContactManager.getInstance().getUserInfo(msg.getToUsername(),new FriendProcessListener(){


				@Override
				public void onQueryFinish(FriendsContact friend) {
					PALog.e(TAG, "单聊普通消息，请求完成:msg,"+msg+", ----msgid----:"+msg.getMsgPacketId());
					IMController.sendChatMessage(msg);
				}

				@Override
				public void onFinishFriend(
						int code, ContactProcessResult result) {
				}

				@Override
				public void onQueryByMixFinish(
						List<FriendsContact> friends) {
					
				}
			});
		}else{

			PALog.e("commandMessage", "单聊聊普通消息,本地有该人信息,msg:"+msg+", --------msg.getMsgPacketId():"+msg.getMsgPacketId());
			IMController.sendChatMessage(msg);
		}
		IMController.sendReciptToIM(recipt);
		return true;
	}

	@Override
	public boolean processPacketList(List<PAPacket> paPackets) {

		// Returns false for a null or empty batch without touching friendsMap.
		if(paPackets == null || paPackets.size() == 0)
		{
			return false;
		}
		
		PALog.e(TAG, "收到批量报文，数量 "+paPackets.size());
		
		// friendsMap is created with the first batch and kept across later batches, so a contact
		// looked up once stays cached for this processor's lifetime.
		if(friendsMap == null)
		{
			friendsMap = Collections.synchronizedMap(new HashMap<String, FriendsContact>());
		}

		ParamMap<String,List<BaseChatMessage>> saveMap = new ParamMap<String,List<BaseChatMessage>>();
		ArrayList<BaseChatMessage> parsedList = new ArrayList<BaseChatMessage>();
		
		// Packets that parsePacket cannot turn into a message are skipped. The rest are checked,
		// handed to deliverMsg with the shared saveMap, and collected for one client notification.
		for (PAPacket packet : paPackets)
		{
			BaseChatMessage msg = parsePacket(packet);
			if(msg == null)
			{
				continue;
			}
			
			checkMsgSource(msg);
			deliverMsg(msg, saveMap);
			parsedList.add(msg);
		}
		
		// The client gets the whole parsed list before save is called with saveMap.
		PAConnectManager.getInstace().sendChatMessageListToClient(parsedList);
		save(saveMap);
		
		return true;
	}

	@Override
	public List<PAPacket> selectAcceptList(List<PAPacket> paPackets) {
		// Null or empty input yields null rather than an empty list, so callers must check for
		// null.
		if(paPackets != null && paPackets.size() > 0)
		{
			List<PAPacket> result = new ArrayList<PAPacket>();
			for(PAPacket packet : paPackets)
			{
				if(accept(packet))
				{
					result.add(packet);
				}
			}
			
			return result;
		}
		
		return null;
	}

	@Override
	public void setContext(Context context) {
		super.setContext(context);
	}
}

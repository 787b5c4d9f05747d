/*
 * Turns live-room push notices into ChatMessageNotice events sent to the client. accept evaluates
 * five notice-type checks, keeps their results in instance fields and accepts if any holds.
 * processPacket reads those fields instead of the packet, so it depends on accept having just run
 * for the same packet on the same instance. The liveid and either maxversion or content go into
 * the notice, which is sent before the receipt.
 */
package com.pingan.paimkit.connect.processor.message;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.paimkit.connect.processor.IMController;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;

public class LiveNewMsgProcessor extends MessagePacketProcessor {

	private static final String TAG = LiveNewMsgProcessor.class
			.getSimpleName();
	/**
	 * Reassigned on every accept call, whether or not the packet is accepted.
	 */
	private boolean isLiveAnchorNewMsg;
	private boolean isLiveInteractNewMsg;
	private boolean isLiveNewNotice;
	private boolean isLiveNewAnchor;
	private boolean isLiveDisabled;

	@Override
	public boolean accept(PAPacket packet) {
		isLiveAnchorNewMsg = isLiveAnchorNewMsg(packet);
		isLiveInteractNewMsg = isLiveInteractNewMsg(packet);
		isLiveNewNotice = isLiveNewNotice(packet);
		isLiveNewAnchor = isLiveNewAnchor(packet);
		isLiveDisabled = isLiveDisabled(packet);

		return (super.accept(packet)
				&& MessagePacketProcessor.isNormalMessage(packet)
				&& !MessagePacketProcessor.isReciptMessage(packet) && (isLiveInteractNewMsg
				|| isLiveAnchorNewMsg || isLiveNewNotice || isLiveDisabled || isLiveNewAnchor));
	}

	@Override
	public boolean processPacket(PAPacket packet) {

		ChatMessageNotice msgNotice = new ChatMessageNotice();

		XmlItem xmlItem = packet
				.getChild("notify");

		// Flags are tested in this fixed order, so only the first true one sets the command.
		if (isLiveAnchorNewMsg) {
			// 有主播新发布的消息更新通知
			msgNotice.setmCommand("ANCHOR_NEW_MSG");
			// The two message kinds send maxversion as content; the notice, anchor and disabled
			// kinds send the notify content text.
			String maxVersion = LiveNewMsgProcessor.getCommandValue(xmlItem,
					"maxversion");
			String liveid = LiveNewMsgProcessor.getCommandValue(xmlItem,
					"liveid");
			msgNotice.setMliveid(liveid);
			msgNotice.setMsgContent(maxVersion);
		} else if (isLiveInteractNewMsg) {
			// 有所发布的消息的新互动消息更新通知
			msgNotice
					.setmCommand("INTERACT_NEW_MSG");
			String maxVersion = LiveNewMsgProcessor.getCommandValue(xmlItem,
					"maxversion");
			String liveid = LiveNewMsgProcessor.getCommandValue(xmlItem,
					"liveid");
			msgNotice.setMliveid(liveid);
			msgNotice.setMsgContent(maxVersion);
		} else if (isLiveNewNotice) {
			// 有新的直播间公告通知
			msgNotice.setmCommand("LIVE_NEW_NOTICE");
			String noticeStatus = LiveNewMsgProcessor.getCommandValue(
					xmlItem, "content");
			String liveid = LiveNewMsgProcessor.getCommandValue(xmlItem,
					"liveid");
			msgNotice.setMliveid(liveid);
			msgNotice.setMsgContent(noticeStatus);
		} else if (isLiveNewAnchor) {
			// 有新的直播间主播信息通知
			msgNotice.setmCommand("LIVE_NEW_ANCHOR");
			String liveStatus = LiveNewMsgProcessor.getCommandValue(
					xmlItem, "content");
			String liveid = LiveNewMsgProcessor.getCommandValue(xmlItem,
					"liveid");
			msgNotice.setMliveid(liveid);
			msgNotice.setMsgContent(liveStatus);
		}else if(isLiveDisabled){
			// 该直播间已经被禁止
			msgNotice.setmCommand("LIVE_DISABLED");
			String liveStatus = LiveNewMsgProcessor.getCommandValue(
					xmlItem, "content");
			String liveid = LiveNewMsgProcessor.getCommandValue(xmlItem,
					"liveid");
			msgNotice.setMliveid(liveid);
			msgNotice.setMsgContent(liveStatus);
		}


		// The event goes to the client before the receipt is sent.
		IMController.sendChatMessage(msgNotice);

		sendRecipt(packet);

		return super.processPacket(packet);
	}
}

/*
 * Static entry points that wire incoming packet handling and route chat traffic between the app
 * and the IM service. initPacketProcessor registers the packet processors on the shared
 * PacketProcessorManager and binds one listener to the error processor. The login and logout
 * methods set up storage paths or end the session. An outgoing chat message is built into a packet
 * and sent with sendPacket, and the outcome goes to the client through PAConnectManager as a
 * status code. The remaining send methods delegate to PAConnectManager directly.
 */
package com.pingan.paimkit.connect.processor;

import android.content.Context;
import android.os.Handler;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.app.packets.packets.PacketProcessorManager;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.server.socket.IMClientMessagePush;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.common.util.FileKitUtil;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.addfriend.NewFriendApplyProcessor;
import com.pingan.paimkit.connect.processor.addfriend.NewFriendProcessor;
import com.pingan.paimkit.connect.processor.iq.KickIQPacketProcessor;
import com.pingan.paimkit.connect.processor.listener.GroupKickedListener;
import com.pingan.paimkit.connect.processor.message.BillingMessageProcessor;
import com.pingan.paimkit.connect.processor.message.ChatMessageProcessor;
import com.pingan.paimkit.connect.processor.message.FriendJoinBlackListProcessor;
import com.pingan.paimkit.connect.processor.message.GroupChatMessageProcessor;
import com.pingan.paimkit.connect.processor.message.GroupManagerOperationProcessor;
import com.pingan.paimkit.connect.processor.message.JoinRoomMessageProcessor;
import com.pingan.paimkit.connect.processor.message.LeaveRoomMessageProcessor;
import com.pingan.paimkit.connect.processor.message.LiveNewMsgProcessor;
import com.pingan.paimkit.connect.processor.message.PublicMenuPushPacketProcessor;
import com.pingan.paimkit.connect.processor.message.ReciptMessageProcessor;
import com.pingan.paimkit.connect.processor.message.SendMsgErrorProcessor;
import com.pingan.paimkit.connect.processor.message.ThirdPartMessageProcessor;
import com.pingan.paimkit.connect.processor.message.UpdateRoomMessageProcessor;
import com.pingan.paimkit.core.bean.message.EventMessage;
import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;

/**
 * IM Controller
 */
public class IMController {

	public static void initPacketProcessor(Context context, Handler handler) {
		// 目前只是在此添加已存在的实现processor
		PacketProcessorManager processorManager = PacketProcessorManager.getInstance();
		processorManager.setHandler(handler);

		processorManager.addPacketProcessor(ErrorPacketProcessor.class,
				context);
		// 通用消息包,点对点
		processorManager.addPacketProcessor(ChatMessageProcessor.class,
				context);
		// 通用消息包,群聊
		processorManager.addPacketProcessor(
				GroupChatMessageProcessor.class, context);

		processorManager
				.addPacketProcessor(ReciptMessageProcessor.class, context);
		processorManager.addPacketProcessor(KickIQPacketProcessor.class,
				context);
		processorManager.addPacketProcessor(JoinRoomMessageProcessor.class,
				context);
		processorManager.addPacketProcessor(LeaveRoomMessageProcessor.class,
				context);
		processorManager.addPacketProcessor(
				UpdateRoomMessageProcessor.class, context);
		processorManager.addPacketProcessor(NewFriendProcessor.class,
				context);
		processorManager.addPacketProcessor(PublicMenuPushPacketProcessor.class,
				context);
		processorManager.addPacketProcessor(FriendJoinBlackListProcessor.class,
				context);

		processorManager
				.addPacketProcessor(ThirdPartMessageProcessor.class,
						context);
		processorManager
				.addPacketProcessor(LiveNewMsgProcessor.class,
						context);
		processorManager
				.addPacketProcessor(NewFriendApplyProcessor.class,
						context);
		processorManager
				.addPacketProcessor(SendMsgErrorProcessor.class,
						context);
		processorManager
				.addPacketProcessor(BillingMessageProcessor.class,
						context);
		
		processorManager
		.addPacketProcessor(GroupManagerOperationProcessor.class,
				context);

		// ErrorPacketProcessor casts every bound listener to ErrorPacketProcessorListener, so only
		// listeners of that type belong on it. It is added at the top of this method, before this
		// binding.
		processorManager.bindPacketProcessorListener(ErrorPacketProcessor.class, new GroupKickedListener());
	}

	/**
	 * 登出IM
	 */
	public static void LogoutIM() {
		// The token is removed and a disconnect is requested before the stored login data is
		// cleared and the service is stopped.
		PAIMApi.getInstance().removeAccessToken();
		PAIMApi.getInstance().requestDisconnect();
		PMDataManager.getInstance().exitLogin();
		PAIMApi.getInstance().stopService();
	}

	/**
	 * 登录IM
	 */
	public static void loginIM() {
		// The app-wide storage path comes from the stored context, then the per-user path from the
		// stored username.
		FileKitUtil.initAppStoragePath(PMDataManager.getInstance().getContext());
		FileKitUtil.initLoginStoragePath(PMDataManager.getInstance()
				.getUsername());
	}

	/*
	 * 判断是否IM服务接收消息
	 */
	public static boolean isReciptMessage(PAPacket pTran) {
		boolean isIM = false;
		// A response counts as a receipt only when it has a body child whose namespace is
		// "paic:msg:state". A packet without a body gives false.
		XmlItem bodyEntity = pTran.getChild("body");
		if (bodyEntity != null) {
			if ("paic:msg:state".equals(bodyEntity
					.getNamespace())) {
				isIM = true;
			}
		}
		return isIM;
	}

	/**
	 * 发送消息到IM服务，并将发送状态通知客户端
	 */
	public static boolean sendChatMessageToIM(BaseChatMessage msg) {
		// Null input returns false. Every non-null message returns true whatever the send outcome,
		// so the result does not signal delivery.
		if (msg == null) {
			return false;
		}
		PAPacket pTranResponse = null;
		// When buildPacket gives null the message cannot be sent, and the else branch reports
		// status 3, the same code as a failed send.
		PAPacket packet = MessagePacketAdapter.Create.getAdapter().buildPacket(msg);
		if (null != packet) {// 要去尝试转换成packet
			// A null response is taken as a timeout and reported as status 4.
			pTranResponse = PAIMApi.getInstance().sendPacket(packet);
			if (null == pTranResponse) {// 发送超时
				PALog.d("test", "发送超时 ------------------------");
				PAConnectManager.getInstace().sendChatStatus2Client(4, msg.getMsgTo(), msg.getMsgPacketId());
			} else {
				// A receipt response reports status 2. Any other response reports 3.
				if (isReciptMessage(pTranResponse)) {
					PALog.d("test", "发送成功 ------------------------");
					PAConnectManager.getInstace().sendChatStatus2Client(2, msg.getMsgTo(), msg.getMsgPacketId());
				} else {
					PALog.d("test", "发送失败 ------------------------");
					PAConnectManager.getInstace().sendChatStatus2Client(3, msg.getMsgTo(), msg.getMsgPacketId());
				}

			}
		} else {// 不不能转换
			PAConnectManager.getInstace().sendChatStatus2Client(3, msg.getMsgTo(), msg.getMsgPacketId());
		}
		return true;
	}

	/**
	 * These three methods only forward to PAConnectManager; the isAddToDb flag is passed through
	 * unchanged.
	 */
	public static boolean sendChatMessage(BaseChatMessage msg) {
		return PAConnectManager.getInstace().sendChatMessageToClient(msg);
	}

	public static boolean sendChatMessage(BaseChatMessage msg, boolean isAddToDb) {
		return PAConnectManager.getInstace().sendChatMessageToClient(msg,
				isAddToDb);
	}

	public static boolean sendOfflineChatMessage(BaseChatMessage message) {
		return PAConnectManager.getInstace().sendOfflineChatMsgToClient(message);
	}
	
	/**
	 * 通知服务器、清理缓存，准备换登录
	 */
	public static void sendingLogoutClient() {
		// Both events carry the current jid from PMDataManager. The event held in
		// eventMessageLogout is sent before the one in eventMessageReLogin.
		String jId = PMDataManager.getInstance().getJid();
		EventMessage eventMessageLogout = new EventMessage(
				7, jId, "TT");
		PAConnectManager.getInstace().sendClient(eventMessageLogout,
				2);

		EventMessage eventMessageReLogin = new EventMessage(
				8, jId, "TT");
		PAConnectManager.getInstace().sendClient(eventMessageReLogin,
				2);
	}

	public static void sendReciptToIM(PAPacket pTran) {
		// If removePushPacket removes the ID from the pending pushes, nothing is sent. The packet
		// goes out asynchronously only when that call returns false.
		if (!IMClientMessagePush.getInstance().removePushPacket(
				pTran.getPacketID())) {
			PAIMApi.getInstance().sendPacketAsyn(pTran);
		}
	}
}

/*
 * Handles incoming roster notifications whose rosterstatus is 2, treating them as new friend
 * requests. accept narrows packets through the base filters and then the namespace and status
 * test. processPacket sends a receipt, builds a NewFriendApplyer from the notify/rosteritem
 * fields, stores it through NewFriendApplyDao, and pushes it to the client via PAConnectManager.
 * NewFriendProcessor in the same package applies the opposite status test to the same namespace.
 */
package com.pingan.paimkit.connect.processor.addfriend;

import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.JidManipulator;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.PAConnectManager;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.contact.bean.NewFriendApplyer;
import com.pingan.paimkit.module.contact.dao.NewFriendApplyDao;

public class NewFriendApplyProcessor extends MessagePacketProcessor {

	private static final String TAG = NewFriendApplyProcessor.class.getSimpleName();

	/**
	 * 是否是添加好友相关的消息
	 */
	private boolean isNewFriendApplyMessage(PAPacket packet) {
		// Expects a notify child. rosterstatus is parsed as a decimal integer, and only the
		// namespace paic:msg:roster together with the value 2 counts as an apply.
		XmlItem notify = packet.getChild("notify");
		XmlItem rosteritemNode = notify.getChild("rosteritem");
		String namespace = notify.getNamespace();
		return "paic:msg:roster".equals(namespace)
				&& Integer.valueOf(rosteritemNode.getValue("rosterstatus")).intValue() == 2;
	}

	/**
	 * 过滤消息
	 */
	@Override
	public boolean accept(PAPacket packet) {
		// Short-circuit evaluation means isNewFriendApplyMessage only runs after the base,
		// isMessage and isNormalMessage checks all pass.
		return super.accept(packet) && isMessage(packet) && isNormalMessage(packet) && isNewFriendApplyMessage(packet);
	}

	/**
	 * 解析新的好友申请者
	 */
	public NewFriendApplyer getApplyer(PAPacket packet) {
		if (packet == null) {
			return null;
		}
		NewFriendApplyer applyer = new NewFriendApplyer();
		String nickname = packet.getValue("notify", "rosteritem", "name");
		String imageUrl = packet.getValue("notify", "rosteritem", "albumurl");
		String fromId = packet.getAttribute("from");
		String createCST = packet.getValue("notify", "rosteritem", "createCST");
		// The applicant id is the username part of the sender JID, not the rosteritem name. Apply
		// state and read state both start at "0" for a fresh request.
		applyer.setUserName(JidManipulator.Factory.create().getUsername(fromId));
		applyer.setNickName(nickname);
		applyer.setHeadIcon(imageUrl);
		applyer.setApplyState("0");
		applyer.setReadState("0");
		applyer.setCreateCST(createCST);
		return applyer;
	}

	/**
	 * 接受到新增加好友申请，更新至数据库，并刷新通to client
	 */
	@Override
	public boolean processPacket(PAPacket packet) {
		sendRecipt(packet);
		NewFriendApplyer applyer = getApplyer(packet);
		PALog.i(TAG, "解析报文得到好友信息" + applyer);
		NewFriendApplyDao applyDao = new NewFriendApplyDao(PMDataManager.defaultDbHelper());
		applyDao.updateOrInsertNewApplyer(applyer);
		PAConnectManager.getInstace().notifyApplyerChangedToClient(applyer);
		return false;
	}

}

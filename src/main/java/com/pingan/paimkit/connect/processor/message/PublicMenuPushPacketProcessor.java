/*
 * Handles notices whose notify child has the namespace paic:msg:panotice. If the notice names
 * stakeholders, it asks PMPublicAccountManager for that account's info and, on a data-type-2
 * result, marks the account enabled and saves it through PublicAccountDao. The receipt is sent at
 * once without waiting for the query, and processPacket returns false rather than the base result.
 */
package com.pingan.paimkit.connect.processor.message;

import android.text.TextUtils;

import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.paimkit.common.userdata.PMDataManager;
import com.pingan.paimkit.connect.processor.MessagePacketProcessor;
import com.pingan.paimkit.module.chat.bean.PublicAccountContact;
import com.pingan.paimkit.module.chat.dao.chatdao.PublicAccountDao;
import com.pingan.paimkit.module.chat.listener.PublicAccountResponseListener;
import com.pingan.paimkit.module.chat.manager.PMPublicAccountManager;

import java.util.List;

public class PublicMenuPushPacketProcessor extends MessagePacketProcessor {
	/**
	 * 判断是否是公众号菜单推送预警消息
	 */
	private boolean isPublicMenuPushMessage(PAPacket packet) {
		XmlItem notifyTag = packet
				.getChild("notify");
		boolean isMessage = false;
		if (notifyTag != null) {
			String items = notifyTag.getNamespace();
			if ("paic:msg:panotice".equals(items)) {
				isMessage = true;
			}
		}
		return isMessage;
	}

	@Override
	public boolean accept(PAPacket packet) {
		return (super.accept(packet) && MessagePacketProcessor.isNormalMessage(packet)
				&& !MessagePacketProcessor.isReciptMessage(packet) && isPublicMenuPushMessage(packet));
	}

	@Override
	public boolean processPacket(PAPacket packet) {
		String stakeholders = packet.getValue("notify", "stakeholders");
		// With no stakeholders the query is skipped but the receipt is still sent.
		if(!TextUtils.isEmpty(stakeholders)){
			PMPublicAccountManager.getInstance().queryPublicAccountInfo(stakeholders, new PublicAccountResponseListener() {

				@Override
				public void onExecuteSuccess(int dataType, List<PublicAccountContact> listContact) {
					// Only data-type-2 results are used, and only their first contact; errors are
					// ignored.
					if(dataType == 2){
						PublicAccountContact mContact = listContact.get(0);
						if(mContact!=null){
							mContact.setEnable(1);
							PublicAccountDao  mDao = new PublicAccountDao(PMDataManager.defaultDbHelper());
							mDao.updatePublicAccount(mContact);
						}
					}
				}

				@Override
				public void onExecuteError(int dataType, int errorCode) {
				}
			});
		}
		sendRecipt(packet);

		return false;
	}

}

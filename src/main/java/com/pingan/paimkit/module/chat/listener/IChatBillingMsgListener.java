package com.pingan.paimkit.module.chat.listener;

public interface IChatBillingMsgListener {
	void onReceivedBillingMsg(com.pingan.paimkit.module.chat.bean.message.ChatMessageBilling arg0);
	void onReceivedOfflineBillingMsgList(java.util.List<com.pingan.paimkit.module.chat.bean.message.BaseChatMessage> arg0);
}

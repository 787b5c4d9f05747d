package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.message.BaseChatMessage;
import com.pingan.paimkit.module.chat.bean.message.ChatMessageBilling;
import java.util.List;

/**
 * Hears billing messages of a chat session, online and offline.
 */
public interface IChatBillingMsgListener {
	void onReceivedBillingMsg(ChatMessageBilling mBillingMsg);

	void onReceivedOfflineBillingMsgList(List<BaseChatMessage> msgList);
}

package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice;

/**
 * Hears that a chat session changed, and its notices.
 */
public interface IChatSessionListener {
	void onChatMessageNotice(ChatMessageNotice mMessageNotice);

	void onUpdate();
}

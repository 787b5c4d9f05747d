package com.pingan.paimkit.module.chat.listener;

public interface IChatSessionListener {
	void onChatMessageNotice(com.pingan.paimkit.module.chat.bean.message.ChatMessageNotice arg0);
	void onUpdate();
}

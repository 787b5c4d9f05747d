package com.pingan.paimkit.module.liveroom.listener;

public interface LiveChatSessionListener {
	void onUpdate(int arg0);
}

package com.pingan.paimkit.module.liveroom.listener;

/**
 * Hears that a live chat session changed.
 */
public interface LiveChatSessionListener {
	void onUpdate(int count);
}

package com.pingan.paimkit.module.liveroom.listener;

/**
 * Hears that an anchor's live room has new messages.
 */
public interface LiveAnchorNewMsgListener {
	void onUpdate(String action, String message);
}

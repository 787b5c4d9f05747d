package com.pingan.paimkit.module.liveroom.listener;

/**
 * Hears whether (un)subscribing a live room worked.
 */
public interface LiveRoomSubscribeListener {
	void onExecuteError(int code, String message);

	void onFinish(Boolean subscribed);
}

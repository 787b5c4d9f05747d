package com.pingan.paimkit.module.liveroom.listener;

public interface LiveRoomSubscribeListener {
	void onExecuteError(int arg0, String arg1);
	void onFinish(Boolean arg0);
}

package com.pingan.paimkit.module.liveroom.listener;

public interface LiveRoomInfoListener {
	void onExecuteError(com.pingan.paimkit.module.liveroom.bean.LiveRoomProcessResult arg0);
	void onExecuteSuccess();
}

package com.pingan.paimkit.module.liveroom.listener;

public interface LiveRoomAnchorInfoListener {
	void onExecuteError();
	void onExecuteSuccess(com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchorInfo arg0);
}

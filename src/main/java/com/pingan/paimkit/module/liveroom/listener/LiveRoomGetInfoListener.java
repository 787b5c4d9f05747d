package com.pingan.paimkit.module.liveroom.listener;

public interface LiveRoomGetInfoListener {
	void onExecuteError(int arg0, String arg1);
	void onExecuteSuccess(com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo arg0);
}

package com.pingan.paimkit.module.liveroom.listener;

public interface LiveRoomUpdateNumberListener {
	void onExecuteError(int arg0, String arg1);
	void onExecuteSuccess(java.util.HashMap<String,int[]> arg0);
}

package com.pingan.paimkit.module.liveroom.listener;

public interface LiveRoomListListener {
	void onError(com.pingan.paimkit.module.liveroom.bean.LiveRoomProcessResult arg0);
	void onResult(java.util.List<com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo> arg0);
}

package com.pingan.paimkit.module.liveroom.listener;

import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;

/**
 * Hears the information of a live room fetched from the server.
 */
public interface LiveRoomGetInfoListener {
	void onExecuteError(int code, String message);

	void onExecuteSuccess(LiveRoomInfo roomInfo);
}

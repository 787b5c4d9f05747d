package com.pingan.paimkit.module.liveroom.listener;

import com.pingan.paimkit.module.liveroom.bean.LiveRoomProcessResult;

/**
 * Hears whether a change of a live room's information worked.
 */
public interface LiveRoomInfoListener {
	void onExecuteError(LiveRoomProcessResult liveRoomProcessResult);

	void onExecuteSuccess();
}

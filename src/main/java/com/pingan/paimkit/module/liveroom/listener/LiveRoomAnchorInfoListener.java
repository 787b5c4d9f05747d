package com.pingan.paimkit.module.liveroom.listener;

import com.pingan.paimkit.module.liveroom.bean.LiveRoomAnchorInfo;

/**
 * Hears the anchor information of a live room.
 */
public interface LiveRoomAnchorInfoListener {
	void onExecuteError();

	void onExecuteSuccess(LiveRoomAnchorInfo anchorInfo);
}

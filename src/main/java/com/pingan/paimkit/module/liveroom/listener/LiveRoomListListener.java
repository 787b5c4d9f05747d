package com.pingan.paimkit.module.liveroom.listener;

import com.pingan.paimkit.module.liveroom.bean.LiveRoomInfo;
import com.pingan.paimkit.module.liveroom.bean.LiveRoomProcessResult;
import java.util.List;

/**
 * Hears the live rooms of a list request.
 */
public interface LiveRoomListListener {
	void onError(LiveRoomProcessResult result);

	void onResult(List<LiveRoomInfo> liveRoomInfos);
}

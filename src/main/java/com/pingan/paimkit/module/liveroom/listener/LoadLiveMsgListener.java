/*
 * Callbacks for one live-room message load: a failure code, or the loaded messages with their
 * start/end times and room announcement.
 */
package com.pingan.paimkit.module.liveroom.listener;

import com.pingan.paimkit.module.liveroom.bean.LiveChatBaseMessage;
import java.util.List;

/**
 * Hears the messages a live-room load returned.
 */
public interface LoadLiveMsgListener {
	void onLoadError(int code);

	void onLoadSuccess(long startTime, long endTime, List<LiveChatBaseMessage> liveChatBaseMessages,String roomAnnouncement);
}

package com.pingan.paimkit.module.liveroom.listener;

import java.util.HashMap;

/**
 * Hears the live rooms' current numbers.
 */
public interface LiveRoomUpdateNumberListener {
	void onExecuteError(int code, String message);

	void onExecuteSuccess(HashMap<String, int[]> numbers);
}

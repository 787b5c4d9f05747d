package com.pingan.paimkit.module.liveroom.listener;

public interface LiveAnchorNewMsgListener {
	void onUpdate(String arg0, String arg1);
}

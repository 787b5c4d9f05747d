package com.pingan.paimkit.module.chat.listener;

public interface CollectSyncListener {
	void syncResult(boolean success);
}

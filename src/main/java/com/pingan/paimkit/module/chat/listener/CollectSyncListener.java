package com.pingan.paimkit.module.chat.listener;

/**
 * Hears whether favourite messages were synced with the server.
 */
public interface CollectSyncListener {
	void syncResult(boolean success);
}

package com.pingan.paimkit.module.chat.listener;

/**
 * Hears whether adding or deleting a favourite message worked.
 */
public interface CollectListener {
	void onExecuteError();

	void onExecuteSuccess();
}

package com.pingan.paimkit.module.chat.listener;

public interface CollectListener {
	void onExecuteError();
	void onExecuteSuccess();
}

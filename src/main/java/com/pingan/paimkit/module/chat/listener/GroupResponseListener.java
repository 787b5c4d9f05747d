package com.pingan.paimkit.module.chat.listener;

public interface GroupResponseListener {
	void onExecuteError(int arg0, int arg1);
	void onExecuteSuccess(int arg0, com.pingan.paimkit.module.chat.bean.GroupContact arg1);
}

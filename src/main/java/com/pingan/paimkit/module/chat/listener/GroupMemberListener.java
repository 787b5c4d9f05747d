package com.pingan.paimkit.module.chat.listener;

public interface GroupMemberListener {
	void onExecuteError(int arg0, int arg1);
	void onExecuteSuccess(int arg0, java.util.List<com.pingan.paimkit.module.chat.bean.GroupMemberContact> arg1);
}

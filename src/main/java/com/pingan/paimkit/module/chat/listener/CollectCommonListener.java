package com.pingan.paimkit.module.chat.listener;

public interface CollectCommonListener {
	void onExecuteSuccess(int arg0, java.util.List<com.pingan.paimkit.module.userset.bean.CollectMessage> arg1);
}

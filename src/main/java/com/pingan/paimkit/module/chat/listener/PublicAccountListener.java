package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.ChatProcessResult;

public interface PublicAccountListener {
	void onExecuteError(int errorCode, ChatProcessResult errorInfo);
	void onExecuteSuccess(int resultCode);
}

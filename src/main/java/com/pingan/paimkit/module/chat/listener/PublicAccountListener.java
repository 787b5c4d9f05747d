package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.ChatProcessResult;

/**
 * Hears the result of a public-account operation.
 */
public interface PublicAccountListener {
	void onExecuteError(int errorCode, ChatProcessResult errorInfo);

	void onExecuteSuccess(int resultCode);
}

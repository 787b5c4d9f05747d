package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.GroupContact;

/**
 * Hears the result of a group request.
 */
public interface GroupResponseListener {
	void onExecuteError(int processType, int errorCode);

	void onExecuteSuccess(int processType, GroupContact group);
}

package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.GroupMemberContact;
import java.util.List;

/**
 * Hears the result of a group members request.
 */
public interface GroupMemberListener {
	void onExecuteError(int processType, int errorCode);

	void onExecuteSuccess(int processType, List<GroupMemberContact> members);
}

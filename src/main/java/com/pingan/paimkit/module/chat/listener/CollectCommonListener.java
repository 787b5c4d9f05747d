package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.userset.bean.CollectMessage;
import java.util.List;

/**
 * Hears the result of a favourite-messages query.
 */
public interface CollectCommonListener {
	void onExecuteSuccess(int resultStatus, List<CollectMessage> list);
}

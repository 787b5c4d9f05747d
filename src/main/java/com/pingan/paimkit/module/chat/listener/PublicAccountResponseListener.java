package com.pingan.paimkit.module.chat.listener;

import com.pingan.paimkit.module.chat.bean.PublicAccountContact;
import java.util.List;

/**
 * Hears the public accounts a request returned.
 */
public interface PublicAccountResponseListener {
	void onExecuteError(int dataType, int errorCode);

	void onExecuteSuccess(int dataType, List<PublicAccountContact> listContact);
}

package com.pingan.paimkit.plugins.syncdata.message;

import com.pingan.core.im.http.HttpResponse;

/**
 * The kit's copy of the message-sync callbacks (com.pingan.core.im.syncdata.message has the
 * service's), over this package's IMDataProcessBase.
 */
public interface IMMessageDataListener {
	void onStartFetchMessage(IMDataProcessBase base);

	void onStopFetchMessage(IMDataProcessBase base);

	HttpResponse onHttpFetchMessage(IMDataProcessBase base, HttpResponse response);

	boolean onHandleFetchMessage(IMDataProcessBase base, MessageReult result);
}

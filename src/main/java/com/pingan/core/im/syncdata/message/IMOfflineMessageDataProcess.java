/*
 * Offline flavour of IMDataProcessBase: its fetch and receipt overrides delegate to the
 * offline-message endpoints of an IMMessageDataSync built with the default transport and body
 * builder, and always pass true as isEnd when fetching.
 */
package com.pingan.core.im.syncdata.message;

import com.pingan.core.im.http.HttpResponse;

public class IMOfflineMessageDataProcess extends IMDataProcessBase{
	
	private  IMMessageDataSync messageDataSync;
	
	public IMOfflineMessageDataProcess() {
		super();
		messageDataSync = new IMMessageDataSync();
	}

	@Override
	public HttpResponse fetcheMessageSync(String limit, String msgrandom) {
		return messageDataSync.fetchOfflineMessageSync(limit, msgrandom,true);
	}

	@Override
	public HttpResponse receiptMessage(String SeqNumber) {
		return messageDataSync.receiptOfflineMessageSync(SeqNumber);
	}

}

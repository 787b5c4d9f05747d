/*
 * Online flavour of IMDataProcessBase: its fetch and receipt overrides delegate to the
 * online-message endpoints of an IMMessageDataSync built with the default transport and body
 * builder, returning the synchronous HttpResponse unchanged.
 */
package com.pingan.core.im.syncdata.message;

import com.pingan.core.im.http.HttpResponse;

public class IMOnlineMessageDataProcess extends IMDataProcessBase{

	private IMMessageDataSync messageDataSync ;
	
	public IMOnlineMessageDataProcess() {
		super();
		messageDataSync = new IMMessageDataSync();
	}
	
	@Override
	public HttpResponse fetcheMessageSync(String limit, String msgrandom) {
		return messageDataSync.fetchOnlineMessageSync(limit, msgrandom);
	}
	
	@Override
	public HttpResponse receiptMessage(String SeqNumber) {
		return messageDataSync.receiptOnlineMessageSync(SeqNumber);
	}
	
}

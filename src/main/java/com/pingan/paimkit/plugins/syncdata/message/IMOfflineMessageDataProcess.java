/*
 * Adapts IMMessageDataSync's synchronous offline endpoints to IMDataProcessBase. Fetches always
 * pass true for shouldIncludeUnreadCount, and receipts go to the offline receipt URL.
 */
package com.pingan.paimkit.plugins.syncdata.message;

import com.pingan.core.im.http.HttpResponse;

public class IMOfflineMessageDataProcess extends IMDataProcessBase {
    
    private IMMessageDataSync messageDataSync = new IMMessageDataSync();
    
    @Override
    public HttpResponse fetcheMessageSync(String limit, String receiptMsgRandom) {
        return messageDataSync.fetchOfflineMessageSync(limit, receiptMsgRandom, true);
    }
    
    @Override
    public HttpResponse receiptMessage(String receiptMsgRandom) {
        return messageDataSync.receiptOfflineMessageSync(receiptMsgRandom);
    }
    
}

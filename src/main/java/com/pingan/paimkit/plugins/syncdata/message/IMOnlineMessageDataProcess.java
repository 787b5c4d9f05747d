/*
 * Adapts IMMessageDataSync's synchronous online endpoints to IMDataProcessBase, forwarding limit
 * and receipt arguments unchanged to the online fetch and receipt URLs.
 */
package com.pingan.paimkit.plugins.syncdata.message;

import com.pingan.core.im.http.HttpResponse;

public class IMOnlineMessageDataProcess extends IMDataProcessBase {
    
    private IMMessageDataSync messageDataSync = new IMMessageDataSync();
    
    @Override
    public HttpResponse fetcheMessageSync(String limit, String receiptMsgRandom) {
        return messageDataSync.fetchOnlineMessageSync(limit, receiptMsgRandom);
    }
    
    @Override
    public HttpResponse receiptMessage(String receiptMsgRandom) {
        return messageDataSync.receiptOnlineMessageSync(receiptMsgRandom);
    }
    
}

package com.huawei.hms.push;

/** Stand-in for the HMS push SDK's message (the SDK is not served): the fields its callers read. */
public class RemoteMessage {
    private final String data;
    private final String collapseKey;
    private final int ttl;

    public RemoteMessage(String data, String collapseKey, int ttl) {
        this.data = data;
        this.collapseKey = collapseKey;
        this.ttl = ttl;
    }

    public String getData() {
        return data;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    public int getTtl() {
        return ttl;
    }
}

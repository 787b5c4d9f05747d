package com.pingan.iobs.http;

import java.util.List;
import java.util.Map;

/**
 * A zone's hosts in order of preference, with the time (seconds) until which a host that failed
 * is passed over; 0 means usable.
 */
public class HostTable {
    private static final long BROKEN_SECONDS = 600;

    public final List<String> hostList;
    public final Map<String, Long> expiry;

    public HostTable(List<String> hostList, Map<String, Long> expiry) {
        this.hostList = hostList;
        this.expiry = expiry;
    }

    /** Passes over a host that just failed for a while. */
    public void updateHost(String host) {
        if (host != null && expiry.containsKey(host)) {
            expiry.put(host, System.currentTimeMillis() / 1000L + BROKEN_SECONDS);
        }
    }
}

package com.pingan.iobs.http;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Zone {

    private static final String DEFAULT_HOST = "objects.example";

    public HostTable hosts;

    /**
     * DEFAULT has a single host, so pickHost on its table always returns that host, frozen or not.
     */
    public final static Zone DEFAULT = new Zone(new String[]{DEFAULT_HOST});

    /**
     * Filled only by the four-host constructor; the array constructor sets all four to empty
     * strings.
     */
    public final String primaryHost;
    public final String secondaryHost;
    public final String tertiaryHost;
    public final String quaternaryHost;


    public Zone(String primaryHost, String secondaryHost, String tertiaryHost, String quaternaryHost) {
        // Order sets priority, with primary tried first; all four must be non-null because
        // ConcurrentHashMap rejects null keys.
        String[] hosts = new String[]{primaryHost, secondaryHost, tertiaryHost, quaternaryHost};

        this.primaryHost = primaryHost;
        this.secondaryHost = secondaryHost;
        this.tertiaryHost = tertiaryHost;
        this.quaternaryHost = quaternaryHost;
		
		this.hosts = buildHostTable(hosts);
    }


    public Zone(String[] hosts) {
		this.hosts = buildHostTable(hosts);
		this.primaryHost = "";
        this.secondaryHost = "";
        this.tertiaryHost = "";
        this.quaternaryHost = "";
        
    }

    /**
     * hostList keeps the given order, and every expiry starts at 0 (not frozen); a duplicate host
     * appears twice in the list but shares one expiry entry.
     */
    private static HostTable buildHostTable(String[] hosts) {
        List<String> hostList = new ArrayList<String>();
        Map<String, Long> expiry = new ConcurrentHashMap<String, Long>();
        for (String host : hosts) {
            hostList.add(host);
            expiry.put(host, 0L);
        }
        return new HostTable(hostList, expiry);
    }

    /**
     * Synchronized on this Zone so freezing, scanning and resetting happen as one step for callers
     * sharing it.
     */
    public synchronized String pickHost(HostTable hosts, boolean useHttps, String brokenHost) {
        if (brokenHost != null) {
            URI uri = URI.create(brokenHost);
            hosts.updateHost(uri.getHost());
        }
        String pickedHost = null;
        // 选取第一个未被冻结或冻结已过期的主机
        for (int i = 0; i < hosts.hostList.size(); i++) {
            String host = hosts.hostList.get(i);
            Long expire = hosts.expiry.get(host);
            // Expiry is in seconds since the epoch: at a current time of 1000, a host with expiry
            // 1200 is skipped and one with 900 or 0 is picked.
            if (expire == 0 || expire <= System.currentTimeMillis() / 1000L) {
                pickedHost = host;
                break;
            }
        }
        if (pickedHost != null) {
            // A freeze that has run out is cleared, so the host counts as healthy from here on.
            hosts.expiry.put(pickedHost, 0L);
        } else {
            // When every host is frozen, all are unfrozen and the first host is used rather than
            // failing.
            for (String host : hosts.hostList) {
                hosts.expiry.put(host, 0L);
            }
            if (hosts.hostList.size() > 0) {
                pickedHost = hosts.hostList.get(0);
            }
        }
        if (pickedHost != null) {
            if (useHttps) return String.format("https://%s", pickedHost);
            else return String.format("http://%s", pickedHost);
        } else return null;
    }
}

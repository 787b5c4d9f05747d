package com.garnonia.base.http;

import com.garnonia.base.http.impl.ICommonHttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The requests the recorder SDK offers its command modules, by command id ("0" document file,
 * "1" product info, "2" heartbeat, ...). An id nobody registered gives null.
 */
public class CommonHttpRequestList {
    private static volatile CommonHttpRequestList instance;

    private final Map<String, ICommonHttpRequest> requests = new HashMap<>();

    public static CommonHttpRequestList getInstance() {
        if (instance == null) {
            synchronized (CommonHttpRequestList.class) {
                if (instance == null) {
                    instance = new CommonHttpRequestList();
                }
            }
        }
        return instance;
    }

    public synchronized void addCommonHttpRequest(String id, ICommonHttpRequest request) {
        requests.put(id, request);
    }

    public synchronized ICommonHttpRequest getCommonHttpRequest(String id) {
        return requests.get(id);
    }

    public synchronized void destroy() {
        requests.clear();
    }
}

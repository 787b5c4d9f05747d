/*
 * Keeps headers in insertion order, dropping any null key or value. Putting an existing name
 * replaces its value but keeps its first position, as LinkedHashMap does.
 */
package com.telravo.common.net.okhttp.model;

import java.util.LinkedHashMap;
import java.util.Set;

/** Request headers, in the order they were put. */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public Set<String> getNames() {
        return headersMap.keySet();
    }
}

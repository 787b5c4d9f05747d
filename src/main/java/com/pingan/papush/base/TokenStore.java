package com.pingan.papush.base;

/**
 * Stores and reads push tokens keyed by the channel's system flag.
 */
public interface TokenStore {
    String getToken(String name);
    void putToken(String name, String value);
}

/*
 * A LinkedHashMap kept in access order that drops its least recently used entry once it holds more
 * than a set number of entries, which is 1024 unless a capacity is passed in.
 */
package com.pingan.paimkit.plugins.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    private static final int LRU_MAX_CACHE_CAPACITY = 1024;
    private static final long serialVersionUID = -5045927217837929860L;
    private int capacity;

    /**
     * LinkedHashMap calls this after each insertion, and returning true removes the head, which in
     * access order is the entry least recently read or written; with capacity 3, the fourth put
     * makes size 4 and evicts one.
     */
    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > capacity;
    }

    public LRULinkedHashMap() {
        this(16, 0.75f);
    }

    public LRULinkedHashMap(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor, true);
        capacity = LRU_MAX_CACHE_CAPACITY;
    }

    public LRULinkedHashMap(int initialCapacity, float loadFactor, int capacity) {
        super(initialCapacity, loadFactor, true);
        this.capacity = capacity;
    }
}

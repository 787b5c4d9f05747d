/*
 * Keeps values by string key in a synchronized, access-ordered map that is bounded in two ways: by
 * entry count through the LRU map's eviction, and by an estimated byte total held in memorySize.
 * Each put adjusts the total, then checkSize evicts the oldest entries while the total is over
 * limitMemory. Evictions by count and explicit removals subtract their share, so the total follows
 * the map's contents.
 */
package com.pingan.paimkit.plugins.cache;

import com.pingan.core.im.log.PALog;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class MemoryCache<T> {

    private static final String TAG = "MemoryCache";
    private int capacity = 5;
    private long memorySize = 0;
    private long limitMemory = 1000 * 1000L;

    private Map<String, T> cache;

    public MemoryCache(int capacity) {
        this.capacity = capacity;
        cache = Collections.synchronizedMap(new LRULinkedHashMap<String, T>(3, 0.8F, capacity) {
            @Override
            public boolean removeEldestEntry(Map.Entry<String, T> eldest) {
                // An entry dropped for the capacity leaves the total as well.
                boolean evict = super.removeEldestEntry(eldest);
                if (evict) {
                    memorySize -= getSizeByBytes(eldest.getValue());
                }
                return evict;
            }
        });
    }

    private void checkSize() {
        PALog.v(TAG, "内存 已使用:" + memorySize + "剩余空间:" + (limitMemory - memorySize));
        if (memorySize > limitMemory) {
            // 从最久未使用的条目开始移除，直到占用回到限制以内
            Iterator<Map.Entry<String, T>> iterator = cache.entrySet().iterator();
            // With the total at 1,000,300 and the two eldest entries measuring 200 and 150, the
            // first removal leaves 1,000,100 and the second leaves 999,950, where the loop stops;
            // a single value larger than the limit empties the whole map, itself included, because
            // it is iterated last.
            while (iterator.hasNext()) {
                Map.Entry<String, T> entry = iterator.next();
                memorySize -= getSizeByBytes(entry.getValue());
                iterator.remove();
                if (memorySize <= limitMemory) {
                    break;
                }
            }
        }
    }

    /**
     * Measures a value as the byte length of its toString() in the platform default charset, an
     * estimate rather than real heap use; null counts as 0, so removeByKey on a missing key leaves
     * the total unchanged.
     */
    private int getSizeByBytes(T t) {
        if (t == null) {
            return 0;
        }
        return t.toString().getBytes().length;
    }

    public void clear() {
        cache.clear();
        memorySize = 0;
    }

    public T get(String key) {
        try {
            if (!cache.containsKey(key)) {
                return null;
            }
            return cache.get(key);
        } catch (NullPointerException e) {
            return null;
        }
    }

    public int getSize() {
        return cache.size();
    }

    public boolean isEmpty() {
        return cache.isEmpty();
    }

    public void put(String key, T value) {
        // Subtracting the old value's share first keeps a replaced key from being counted twice.
        if (cache.containsKey(key)) {
            memorySize -= getSizeByBytes(cache.get(key));
        }
        cache.put(key, value);
        memorySize += getSizeByBytes(value);
        checkSize();
        PALog.v(TAG, "当前个数:"+getSize()+",具体数据:"+cache.toString());
    }
    
    public T removeByKey(String key) {
        T removed = cache.remove(key);
        memorySize -= getSizeByBytes(removed);
        return removed;
    }
}

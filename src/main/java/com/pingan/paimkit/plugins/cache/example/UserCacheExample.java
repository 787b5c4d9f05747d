/*
 * Shows how to specialise MemoryCache: a lazily created, process-wide cache of User values capped
 * at ten entries, with typed wrappers over get and put.
 */
package com.pingan.paimkit.plugins.cache.example;

import com.pingan.paimkit.plugins.cache.MemoryCache;

public class UserCacheExample extends MemoryCache<User> {
    
    private static final int MAX_USER = 10;
    private static UserCacheExample mCacheExample;

    private UserCacheExample() {
        super(MAX_USER);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized UserCacheExample getInstance() {
        if (mCacheExample == null) {
            mCacheExample = new UserCacheExample();
        }
        return mCacheExample;
    }

    public User getUser(String key) {
        return super.get(key);
    }
    
    public void putUser(String key, User value) {
        super.put(key, value);
    }
}

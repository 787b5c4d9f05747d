/*
 * Two-level cache of HTTP answers keyed by URL, with a size-bounded in-memory LRU in front of
 * NetCacheStore on disk. Reads check memory first and copy disk hits into memory. Writes and
 * removals go to both levels, and each disk operation opens its own NetCacheStore.
 */
package app.http;

import android.content.Context;
import android.util.LruCache;

import app.cachedb.NetCacheStore;

/**
 * Http缓存存储管理器
 *
 */
public class CacheManager {
	public LruCache<String, CacheEntry> memoryCache;
	public Context context;

	public CacheManager(Context context) {
		super();
		this.context = context;

		// 设置最大内存缓存大小为可用内存的1/16
		final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 16L);
		// The limit is in estimateSize units, which are roughly characters, so a 256 MB heap
		// allows 16,777,216 units.
		memoryCache = new LruCache<String, CacheEntry>(cacheSize) {
			@Override
			public int sizeOf(String key, CacheEntry entry) {
				return entry.estimateSize();
			}
		};
	}

	/**
	 * 清空所有缓存 返回影响的行数
	 */
	public int clearAll() {
		// Memory is emptied before the disk table, and only the disk's deleted-row count is
		// returned.
		memoryCache.evictAll();
		NetCacheStore db = new NetCacheStore(context);
		return db
				.delete("cmu_net_cache_data");
	}

	public boolean removeCache(String key) {
		memoryCache.remove(key);
		NetCacheStore db = new NetCacheStore(context);
		return db.deleteByKey(key);
	}

	public CacheEntry getCache(String httpUrl) {
		CacheEntry cacheEntry = getFromMemory(httpUrl);
		if (null == cacheEntry) {
			cacheEntry = getFromDisk(httpUrl);
			// A disk hit is promoted to memory so the next lookup skips the database; a miss in
			// both levels returns null.
			if (cacheEntry != null) {
				putToMemory(httpUrl, cacheEntry);
			}
		}
		return cacheEntry;
	}

	public CacheEntry getFromMemory(String httpUrl) {
		return memoryCache.get(httpUrl);
	}

	public CacheEntry getFromDisk(String httpUrl) {
		NetCacheStore db = new NetCacheStore(context);
		CacheEntry cacheEntry = db.getCacheEntry(context, httpUrl);
		return cacheEntry;
	}

	public void putCache(String httpUrl, CacheEntry cacheEntry) {
		putToMemory(httpUrl, cacheEntry);
		putToDisk(httpUrl, cacheEntry);
	}

	public void putToMemory(String httpUrl, CacheEntry cacheEntry) {
		memoryCache.put(httpUrl, cacheEntry);
	}

	public void putToDisk(String httpUrl, CacheEntry cacheEntry) {
		NetCacheStore db = new NetCacheStore(context);
		db.putCacheEntry(context, httpUrl, cacheEntry);
	}
}

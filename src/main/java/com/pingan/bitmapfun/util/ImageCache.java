package com.pingan.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.pingan.bitmapfun.entity.ImageWorkspace;
import com.pingan.bitmapfun.entity.LoadImage;
import com.pingan.core.im.http.util.BitmapUtils;
import com.pingan.core.im.log.PALog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The image loader's two caches: a memory cache of drawables (a share of the app's memory) and
 * a disk cache (DiskLruCache) of image files. Screens are workspaces: the images a workspace
 * showed are dropped from memory when it is destroyed, unless a live workspace still shows them.
 */
public class ImageCache {
	private static final String TAG = ImageCache.class.getSimpleName();
	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 50;
	private static final int APP_VERSION = 1;

	private static final Map<String, ImageCache> sInstances = new HashMap<String, ImageCache>();

	/** Where and how big the caches of one name are. */
	public static class ImageCacheParams {
		public File diskCacheDir;
		/** In kilobytes. */
		public int memCacheSize = 1024 * 5;
		public int diskCacheSize = DISK_CACHE_SIZE;
		public final String uniqueName;

		public ImageCacheParams(Context context, String uniqueName) {
			this.uniqueName = uniqueName;
			File base = context.getExternalCacheDir();
			if (base == null) {
				base = context.getCacheDir();
			}
			diskCacheDir = new File(base, uniqueName);
		}

		/** Gives the memory cache percent (0.01 to 0.8) of the memory the app may use. */
		public void setMemCacheSizePercent(float percent) {
			if (percent < 0.01f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
			}
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}

	private final ImageCacheParams mCacheParams;
	private final LruCache<String, BitmapDrawable> mMemoryCache;
	public DiskLruCache mDiskLruCache;
	private final Object mDiskCacheLock = new Object();

	private final Map<ImageWorkspace, Set<String>> mWorkspaces = new HashMap<ImageWorkspace, Set<String>>();
	private final Set<ImageWorkspace> mDestroyedWorkspaces = new HashSet<ImageWorkspace>();

	private ImageCache(ImageCacheParams params) {
		mCacheParams = params;
		mMemoryCache = new LruCache<String, BitmapDrawable>(params.memCacheSize) {
			@Override
			protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
				if (oldValue instanceof RecyclingBitmapDrawable) {
					((RecyclingBitmapDrawable) oldValue).setIsCached(false);
				}
			}

			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				Bitmap bitmap = value.getBitmap();
				int size = bitmap == null ? 0 : bitmap.getByteCount() / 1024;
				return size == 0 ? 1 : size;
			}
		};
	}

	/** The cache of params' name, made on first use. */
	public static synchronized ImageCache getInstance(ImageCacheParams params) {
		ImageCache cache = sInstances.get(params.uniqueName);
		if (cache == null) {
			cache = new ImageCache(params);
			sInstances.put(params.uniqueName, cache);
		}
		return cache;
	}

	/** Opens the disk cache; slow, so called from a background task. */
	public void initDiskCache() {
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
				File dir = mCacheParams.diskCacheDir;
				dir.mkdirs();
				try {
					mDiskLruCache = DiskLruCache.open(dir, APP_VERSION, mCacheParams.diskCacheSize);
				} catch (IOException e) {
					mDiskLruCache = null;
					PALog.e(TAG, "initDiskCache - " + e);
				}
			}
		}
	}

	public BitmapDrawable getBitmapFromMemCache(String key) {
		if (key == null) {
			return null;
		}
		BitmapDrawable value = mMemoryCache.get(key);
		if (value != null && (value.getBitmap() == null || value.getBitmap().isRecycled())) {
			mMemoryCache.remove(key);
			return null;
		}
		return value;
	}

	/** Keeps the drawable in memory under the image's cache key, when the image allows it. */
	public void addBitmapToMemCache(LoadImage data, BitmapDrawable value) {
		if (data == null || value == null || !data.isCacheMemoryAvailable()) {
			return;
		}
		addBitmapToMemCache(data.getCacheKey(), value, data.getImageWorksapce());
	}

	public void addBitmapToMemCache(String key, BitmapDrawable value, ImageWorkspace workspace) {
		if (key == null || value == null) {
			return;
		}
		if (value instanceof RecyclingBitmapDrawable) {
			((RecyclingBitmapDrawable) value).setIsCached(true);
		}
		mMemoryCache.put(key, value);
		addImageToWorkspace(key, workspace);
	}

	/** The disk cache entry of key when its file is complete, else null. */
	public DiskLruCache.Entry getCleanEntry(String key) {
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache == null || key == null) {
				return null;
			}
			DiskLruCache.Entry entry = mDiskLruCache.getCleanEntry(key);
			if (entry != null && DiskLruCache.CLEAN.equals(entry.getType()) && entry.getCleanFile().isFile()) {
				return entry;
			}
			return null;
		}
	}

	public boolean hasLocalCache(String key) {
		return getCleanEntry(key) != null;
	}

	/**
	 * The image from the disk cache, under its source key (useSrcKey: the whole downloaded image)
	 * or its cache key; resize brings it to the size the image asks for.
	 */
	public Bitmap getBitmapFromDiskCache(LoadImage data, boolean useSrcKey, boolean resize) {
		DiskLruCache.Entry entry = getCleanEntry(useSrcKey ? data.getSrcKey() : data.getCacheKey());
		if (entry == null) {
			return null;
		}
		String path = entry.getCleanFile().getPath();
		Bitmap bitmap = ImageResizer.decodeSampledBitmapFromFile(path, data.getWidth(), data.getHeight(), this);
		if (bitmap != null && resize) {
			bitmap = BitmapUtils.changeBitmapSize(data.getWidth(), data.getHeight(), data.isCut(), bitmap);
		}
		return bitmap;
	}

	/** Stores the bitmap in the disk cache, under the image's source key (useSrcKey) or cache key. */
	public void addBitmapToStoregeCache(Bitmap bitmap, LoadImage data, boolean useSrcKey) {
		if (bitmap == null || bitmap.isRecycled() || data == null) {
			return;
		}
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache == null) {
				return;
			}
			try {
				DiskLruCache.Editor editor = mDiskLruCache.edit(data, useSrcKey);
				boolean written;
				try (OutputStream out = new FileOutputStream(editor.getFile())) {
					written = bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
				}
				if (written) {
					long length = editor.getFile().length();
					editor.commit(length, length, bitmap.getWidth(), bitmap.getHeight());
				} else {
					editor.abort();
				}
			} catch (Exception e) {
				PALog.e(TAG, "addBitmapToStoregeCache - " + e);
			}
		}
	}

	/** Copies an image file into the disk cache, under the image's source key (useSrcKey) or cache key. */
	public void addBitmapToStoregeCache(File file, LoadImage data, boolean useSrcKey) {
		if (file == null || !file.isFile() || data == null) {
			return;
		}
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache == null) {
				return;
			}
			try {
				DiskLruCache.Editor editor = mDiskLruCache.edit(data, useSrcKey);
				try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(editor.getFile())) {
					byte[] buf = new byte[8192];
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
				}
				int[] size = BitmapUtils.getBitmapSize(editor.getFile().getPath());
				long length = editor.getFile().length();
				editor.commit(length, length, size[0], size[1]);
			} catch (Exception e) {
				PALog.e(TAG, "addBitmapToStoregeCache - " + e);
			}
		}
	}

	public synchronized void startImageWorkspace(ImageWorkspace workspace) {
		if (workspace == null) {
			return;
		}
		mDestroyedWorkspaces.remove(workspace);
		if (!mWorkspaces.containsKey(workspace)) {
			mWorkspaces.put(workspace, new HashSet<String>());
		}
	}

	public synchronized void addImageToWorkspace(String key, ImageWorkspace workspace) {
		if (key == null || workspace == null || mDestroyedWorkspaces.contains(workspace)) {
			return;
		}
		Set<String> keys = mWorkspaces.get(workspace);
		if (keys == null) {
			keys = new HashSet<String>();
			mWorkspaces.put(workspace, keys);
		}
		keys.add(key);
	}

	public synchronized boolean isDestoryWorkspace(ImageWorkspace workspace) {
		return workspace != null && mDestroyedWorkspaces.contains(workspace);
	}

	/** Ends the workspace: its images leave the memory cache unless another workspace shows them. */
	public synchronized void destoryImageWorksapce(ImageWorkspace workspace) {
		if (workspace == null) {
			return;
		}
		mDestroyedWorkspaces.add(workspace);
		Set<String> keys = mWorkspaces.remove(workspace);
		if (keys == null) {
			return;
		}
		for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
			String key = it.next();
			boolean shared = false;
			for (Set<String> other : mWorkspaces.values()) {
				if (other.contains(key)) {
					shared = true;
					break;
				}
			}
			if (!shared) {
				mMemoryCache.remove(key);
			}
		}
	}

	/** Empties both caches. */
	public void clearCache() {
		mMemoryCache.evictAll();
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache != null && !mDiskLruCache.isClosed()) {
				try {
					mDiskLruCache.delete();
				} catch (IOException e) {
					PALog.e(TAG, "clearCache - " + e);
				}
				mDiskLruCache = null;
			}
		}
		initDiskCache();
	}

	public void flush() {
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache != null) {
				try {
					mDiskLruCache.flush();
				} catch (IOException e) {
					PALog.e(TAG, "flush - " + e);
				}
			}
		}
	}

	public void close() {
		synchronized (mDiskCacheLock) {
			if (mDiskLruCache != null && !mDiskLruCache.isClosed()) {
				try {
					mDiskLruCache.close();
				} catch (IOException e) {
					PALog.e(TAG, "close - " + e);
				}
				mDiskLruCache = null;
			}
		}
	}
}

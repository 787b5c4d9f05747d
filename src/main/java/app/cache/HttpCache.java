/*
 * Caches HTTP response bytes for the whole process. It uses an in-memory LRU keyed by URL and a
 * DiskLruCache opened lazily in an "httpCache" folder under the app cache directory. getInstance
 * returns the one holder instance and opens the disk cache on first use. getCachedStream reads
 * only the memory map, and static helpers pick the directory, empty it and drain a stream into
 * bytes.
 */
package app.cache;

import android.content.Context;
import android.os.Environment;
import android.util.LruCache;

import com.pingan.bitmapfun.util.DiskLruCache;
import app.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class HttpCache {

	public DiskLruCache diskCache;

	/**
	 * 104857600 (100 * 1024 * 1024), passed as the size limit to DiskLruCache.open.
	 */
	public long maxDiskSize = 100 * 1024 * 1024;

	public LruCache<String, byte[]> memoryCache;

	public int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);

	public HttpCache() {
		// Field initializers run before this body, so memoryCacheSize already holds maxMemory() /
		// 8 here.
		memoryCache = new LruCache<String, byte[]>(memoryCacheSize);
	}

	public static class HttpCacheHolder {
		public static HttpCache instance = new HttpCache();

		public static HttpCache get() {
			return instance;
		}
	}

	public static HttpCache getInstance(Context context) {
		// While diskCache is null, for example after a failed open or a null context, each call
		// tries to open it again.
		if (HttpCacheHolder.get().diskCache == null) {
			HttpCacheHolder.get().initDiskCache(context);
		}
		return HttpCacheHolder.get();
	}

	public static String getCacheDirPath(Context context) {
		String path = null;

		// The external cache is used only when storage is mounted and getExternalCacheDir()
		// returns a directory; otherwise the internal cache dir is used.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File cacheDir = context.getExternalCacheDir();
			if (cacheDir != null) {
				path = cacheDir.getPath();
			} else {
				path = context.getCacheDir().getPath();
			}
		} else {
			path = context.getCacheDir().getPath();
		}

		return path;
	}

	public static String getHttpCachePath(Context context) {
		String cacheDir = getCacheDirPath(context);
		return cacheDir + File.separator + "httpCache";
	}

	public static void deleteFiles(File dir) {
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return;
		// Deletes only the direct entries; the directory itself stays.
		for (File file : dir.listFiles()) {
			file.delete();
		}
	}

	public static void clearHttpCache(Context context) {
		deleteFiles(new File(getHttpCachePath(context)));
	}

	public InputStream getCachedStream(String url) {
		byte[] data;

		data = memoryCache.get(url);
		// A memory miss returns null, because the disk cache is not read here.
		if (data == null) {
			return null;
		}
		return new ByteArrayInputStream(data);
	}
	public final void initDiskCache(Context context) {
		if (context == null) {
			return;
		}

		try {
			File cacheDir = new File(HttpCache.getHttpCachePath(context));
			int appVersion = AppUtils.getVersionCode(context);

			diskCache = DiskLruCache.open(cacheDir, appVersion, this.maxDiskSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static byte[] readBytes(InputStream inputBuffer) throws IOException {
		byte[] buffer = new byte[8192];
		int bytesRead;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Reads 8192-byte chunks until read() returns -1; the input stream is left open for the
		// caller.
		while ((bytesRead = inputBuffer.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
		output.flush();
		output.close();
		return output.toByteArray();
	}

}

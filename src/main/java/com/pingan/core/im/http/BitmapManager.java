/*
 * Keeps an in-memory cache of decoded bitmaps held through soft references, keyed by strings built
 * from a URL or resource id plus a version or target size, and puts those bitmaps into views.
 * Every lookup goes through getBitmapFromCacheByUrl, which also drops entries whose bitmap was
 * cleared or recycled. On a miss, a call either sends an HTTP request through HttpConnector or
 * starts a worker thread. That thread decodes the image, may cache it, and posts it to the given
 * Handler to be set on the view. Map access is synchronized on the instance, and the worker
 * threads take turns on OB_LOCKED. The map is created by initCache, so initCache has to run before
 * any lookup or put.
 */
package com.pingan.core.im.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.pingan.core.im.http.bitmap.HttpBitmapRequest;
import com.pingan.core.im.http.util.BitmapUtils;
import com.pingan.core.im.http.util.DownloadFileSaveUtil;
import com.pingan.core.im.http.util.FileUtil;
import com.pingan.core.im.log.PALog;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * 图片整理工具类
 * 
 */
public class BitmapManager {
	private final String TAG = "BitmapManager";
	private static BitmapManager mInstance;
	/**
	 * Values are soft references, so the garbage collector may clear them under memory pressure
	 * and any entry can later yield null.
	 */
	private HashMap<String, SoftReference<Bitmap>> mBitmapCache;
	/**
	 * Prefix for resource-id keys; for example, id 7 gives the key "resource7".
	 */
	private static final String CACHE_RESOURCE = "resource";
	/**
	 * Shared by both worker-thread bodies, so only one decode from this class runs at a time.
	 */
	private final Object OB_LOCKED = new Object();
	// 默认缓存的大小
	private final int DEFAULT_MEMORY_SIZE = 6 * 1024 * 1024;
	// 默认是当前可以缓存的百分比
	private final float DEFAULT_MEMORY_SIZE_PERCENT = 0.5f;

	// 只能单例使用
	private BitmapManager() {
	}

	/**
	 * Receives the caller's object when a bitmap cannot be shown or a decode throws.
	 */
	public static interface ErrorCallback {

		public void onError(Object callbackObject);
	}

	/**
	 * Lazily creates the single instance on the first call.
	 */
	private static BitmapManager getInstance() {
		if (mInstance == null) {
			mInstance = new BitmapManager();
		}
		return mInstance;
	}

	/**
	 * 初始化缓存
	 * 
	 * @param context
	 */
	public void initCache(Context context) {
		FileUtil.initTempRootPath(context);
		PALog.d(TAG,
				"httpFrame initCache 实际设置缓存大小M：" + DEFAULT_MEMORY_SIZE / 1024
						/ 1024 + "M   Bytes:" + DEFAULT_MEMORY_SIZE);
		// Calling this again replaces the map and drops every entry cached before.
		mBitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	/**
	 * 批量移除 网络图片
	 * 
	 * @param context
	 * @param urlList
	 */
	public void removeCacheLocalBitmap(final Context context,
			final List<String> urlList) {

	}
	
	/**
	 * 移除 一条数据的缓存
	 * 
	 * @param context
	 * @param url
	 */
	public void removeCacheLocalBitmap(final Context context, final String url) {
		
	}

	private void requestBitmap(HttpBitmapRequest request, Context context) {
		// Only sends the request; the bitmap comes back through the request's own handling, not
		// through this method.
		HttpConnector.sendHttpRequest(request);
	}

	/**
	 * 单纯的获取本地文件的路径
	 * 
	 * @param context
	 * @param url
	 *            原生的下载地址
	 * @param version
	 *            当前版本 可以为空
	 * @return
	 */
	private String getLocalPathByUrl(final Context context, final String url,
			final String version) {
		DownloadFileSaveUtil.DownloadFileSave dfs = null;

		// The lookup key is url followed by version; only a record whose status equals 100 yields
		// a path, and otherwise the result is null.
		dfs = DownloadFileSaveUtil.getFile(context, url + version);
		if (dfs != null && dfs.getDownloaStatus() == 100) {
			return dfs.getFilePath();
		}
		return null;
	}

	/**
	 * 单纯的获取本地文件的路径
	 * 
	 * @param context
	 * @param url
	 *            原生的下载地址
	 * @return
	 */
	private String getLocalPathByUrl(final Context context, final String url) {
		// An empty version makes the lookup key equal to the url itself.
		return getLocalPathByUrl(context, url, "");
	}

	/**
	 * 获取 对应url 的 bitmap
	 * 
	 * @param context
	 * @param url
	 * @param version
	 * @param handler
	 * @return 是一张缓存或者 本地的 bitmap则返回 bitmap,没有的话返回 null
	 */
	private Bitmap getSmallBitmapFromCache(Context context, String url,
			String version, Handler handler) {
		// Uses the same url-plus-version key for memory and disk; for example, url "u" and version
		// "v" give "uv".
		String cacheKey = url + version;
		Bitmap bitmap = getBitmapFromCacheByUrl(cacheKey);
		if (bitmap != null && !bitmap.isRecycled()) {
			PALog.i(TAG, "getBitmapFromCache  从内存中获取资源文件");
			return bitmap;
		}

		// On a memory miss, a file stored under the same key is decoded within 960x960. The result
		// is not put into the memory cache, so each call decodes the file again.
		String filepath = DownloadFileSaveUtil.getUsableCachePath(context,
				cacheKey);

		if (filepath != null) {
			bitmap = BitmapUtils.getBitmap(filepath, 960, 960, false, null);
			return bitmap;
		}
		return null;

	}

	/**
	 * 获取 对应请求 的 bitmap
	 * 
	 * @param request
	 * @param context
	 * @return 是一张缓存的 bitmap则返回 bitmap,没有的话发起请求并返回 null
	 */
	private Bitmap getBitmap(HttpBitmapRequest request, Context context) {
		// A memory hit returns at once; on a miss the request is fired and null is returned.
		String cacheUrl = request.getBitmapCacheUrl();
		Bitmap bitmap = getBitmapFromCacheByUrl(cacheUrl);
		if (bitmap != null && !bitmap.isRecycled()) {
			PALog.i("BitmapManager", "httpFrame getBitmap  已经存在内存中  正在从内存中获取图片");
			return bitmap;
		}
		requestBitmap(request, context);
		return null;
	}

	/**
	 * Synchronized on the same monitor as getBitmapFromCacheByUrl, so puts and gets never
	 * interleave on the HashMap. A null or recycled bitmap is only logged, and an existing key is
	 * overwritten.
	 */
	private synchronized void cacheNetworkBitmap(String cacheKey, Bitmap bitmap) {
		// 只缓存软引用
		if (bitmap != null && !bitmap.isRecycled()) {
			PALog.i(TAG, "httpFrame cacheSoftReferenceBitmap 将" + cacheKey
					+ "缓存到内存当中" + "  当前已缓存数:" + mBitmapCache.size() + "  height:"
					+ bitmap.getHeight() + "  width:" + bitmap.getWidth());
			mBitmapCache.put(cacheKey, new SoftReference<Bitmap>(bitmap));
		} else {
			PALog.e(TAG, "httpFrame cacheNetworkBitmap 请不要缓存一个已经被释放资源的图片");
		}
	}

	/***
	 * 用get而非contains 防止数据拿到时另一个线程把对应item从缓存剔除 从而导致bitmap=null的问题
	 * 
	 * @param url
	 * @return
	 */
	private synchronized Bitmap getBitmapFromCacheByUrl(String url) {
		// A null url returns null without touching the map.
		if (url != null) {
			SoftReference<Bitmap> bitmap = mBitmapCache.get(url);
			if (bitmap != null) {
				Bitmap bt = bitmap.get();
				if (bt != null && !bt.isRecycled()) {
					return bt;
				} else {
					// Stale entries are removed inside the lock, so the map stops holding cleared
					// references.
					mBitmapCache.remove(url);
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * 获取资源图片,优先从缓存中获取
	 * 
	 * @param context
	 * @param mid
	 *            资源id
	 * @return
	 */
	private Bitmap getBitmapByResource(Context context, int mid) {
		// The key has no size part, so these entries stay apart from the sized resource keys used
		// by the threaded overload; the full-size decode is always cached.
		Bitmap bitmap = getBitmapFromCacheByUrl(CACHE_RESOURCE + mid);
		if (bitmap != null && !bitmap.isRecycled()) {
			PALog.i(TAG, "getBitmapByResource  从内存中获取资源文件");
			return bitmap;
		}
		bitmap = BitmapFactory.decodeResource(context.getResources(), mid);
		cacheNetworkBitmap(CACHE_RESOURCE + mid, bitmap);
		return bitmap;
	}

	/**
	 * 把bitmap赋给view；
	 * 
	 * @param view
	 * @param bm
	 */
	private void setBitmapToView(View view, Bitmap bm, ErrorCallback errorCall,
			Object ob) {
		if (bm == null || bm.isRecycled()) {
			PALog.e(TAG, "资源已经被释放  无法渲染view");
			if (errorCall != null) {
				errorCall.onError(ob);
			}
		}
		// An ImageView gets the bitmap as its image; any other view gets it as a background
		// drawable.
		if (view instanceof ImageView) {
			ImageView imagview = (ImageView) view;

			imagview.setImageBitmap(bm);
		} else {
			view.setBackgroundDrawable(new BitmapDrawable(bm));
		}
	}

	/**
	 * 在handler所在线程把bitmap赋给view；
	 * 
	 * @param handler
	 * @param view
	 * @param bm
	 * @param callback
	 *            回调接口
	 * @param callbackObject
	 *            回调接口方法用的任意值
	 */
	private void setBitmapToView(final Handler handler, final View view,
			final Bitmap bm, final ErrorCallback callback,
			final Object callbackObject) {
		// Runs on the handler's thread. Exceptions are caught and printed, so they do not reach
		// the handler's looper.
		handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					setBitmapToView(view, bm, callback, callbackObject);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 
	 * @param view
	 *            图片赋给的view
	 * @param context
	 * @param url
	 *            图片路径
	 * @param handler
	 *            主线程的hander
	 */
	private void getBitmap(final View view, final Context context,
			final String url, final Handler handler) {

		getBitmap(view, context, url, handler, false);
	}

	/**
	 * 
	 * @param view
	 *            图片赋给的view
	 * @param context
	 * @param url
	 *            图片路径
	 * @param handler
	 *            主线程的hander
	 * @param isNeedCache
	 *            是否需要缓存
	 */
	private void getBitmap(final View view, final Context context,
			final String url, final Handler handler, boolean isNeedCache) {

		// Sizes of -1 select the 960x960 default in the worker and give the key url + "-1-1".
		getBitmap(view, context, url, handler, isNeedCache, -1, -1);
	}

	/**
	 * 
	 * @param view
	 *            图片赋给的view
	 * @param context
	 * @param mid
	 *            资源id
	 * @param handler
	 *            主线程的hander
	 */
	private void getBitmapByResource(final View view, final Context context,
			final Handler handler, int mid, int screenWidth, int screenHeight,
			boolean isNeedCache) {

		getBitmapByResource(view, context, handler, mid, screenWidth,
				screenHeight, isNeedCache, null, null);
	}

	/**
	 * 
	 * @param view
	 *            图片赋给的view
	 * @param context
	 * @param url
	 *            图片路径
	 * @param handler
	 *            主线程的hander
	 * @param isNeedCache
	 *            是否需要缓存
	 */
	private void getBitmap(final View view, final Context context,
			final String url, final Handler handler, boolean isNeedCache,
			int screenWidth, int screenHeight) {

		getBitmap(view, context, url, handler, isNeedCache, screenWidth,
				screenHeight, null, null);
	}

	/**
	 * 获取图片并赋值给view
	 * 
	 * @param view
	 * @param context
	 * @param mid
	 * @param handler
	 * @param screenWidth
	 * @param screenHeight
	 * @param isNeedCache
	 * @param callback
	 * @param ob
	 */
	private void getBitmapByResource(final View view, final Context context,
			final Handler handler, final int mid, final int screenWidth,
			final int screenHeight, final boolean isNeedCache,
			final ErrorCallback callback, final Object ob) {

		// Concatenates without separators; for example, mid 7, width 480 and height 800 give
		// "resource7480800".
		String cacheKey = CACHE_RESOURCE + mid + screenWidth + screenHeight;
		Bitmap bitmap = getBitmapFromCacheByUrl(cacheKey);
		if (bitmap != null && !bitmap.isRecycled()) {
			PALog.i(TAG, "getBitmapByResource  从内存中获取资源文件");
			// A cache hit is applied on the calling thread directly, not through the handler.
			setBitmapToView(view, bitmap, callback, ob);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				super.run();
				synchronized (OB_LOCKED) {
					Bitmap bitmap = null;
					try {
						// The given size is used only when both dimensions are positive; otherwise
						// the decode is bounded by 960x960.
						if (screenWidth > 0 && screenHeight > 0) {
							bitmap = BitmapUtils.getBitmap(mid, context,
									screenWidth, screenHeight, false, null);
						} else {
							bitmap = BitmapUtils.getBitmap(mid, context, 960,
									960, false, null);
						}
						// Rebuilt exactly like the outer key, so a later call with the same
						// arguments hits this entry.
						String cacheKey = CACHE_RESOURCE + mid + screenWidth
								+ screenHeight;
						if (isNeedCache && bitmap != null
								&& !bitmap.isRecycled()) {
							cacheNetworkBitmap(cacheKey, bitmap);
						}
						// The bitmap is posted even when null; setBitmapToView then reports it
						// through the callback.
						setBitmapToView(handler, view, bitmap, callback, ob);
					} catch (Exception e) {
						e.printStackTrace();
						// On an exception the callback runs on this worker thread, not through the
						// handler.
						if (callback != null) {
							callback.onError(ob);
						}
					}

				}
			}

		}.start();

	}

	/**
	 * 获取图片并赋值给view
	 * 
	 * @param view
	 * @param context
	 * @param url
	 * @param handler
	 * @param isNeedCache
	 * @param screenWidth
	 * @param screenHeight
	 * @param callback
	 * @param ob
	 */
	private void getBitmap(final View view, final Context context,
			final String url, final Handler handler, final boolean isNeedCache,
			final int screenWidth, final int screenHeight,
			final ErrorCallback callback, final Object ob) {
		// Key is url + width + height; for example, "a.jpg" with 480 and 800 gives "a.jpg480800".
		String cacheKey = url + screenWidth + screenHeight;
		Bitmap bitmap = getBitmapFromCacheByUrl(cacheKey);
		if (bitmap != null && !bitmap.isRecycled()) {
			PALog.i(TAG, "getBitmapByResource  从内存中获取资源文件");
			setBitmapToView(view, bitmap, callback, ob);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				super.run();
				synchronized (OB_LOCKED) {
					Bitmap bitmap = null;
					try {
						if (screenWidth > 0 && screenHeight > 0) {
							bitmap = BitmapUtils.getBitmap(url, screenWidth,
									screenHeight, false, null);
						} else {
							bitmap = BitmapUtils.getBitmap(url, 960, 960,
									false, null);
						}
						// When readPictureDegree returns a positive angle, such as 90, the decoded
						// bitmap is replaced by a copy rotated by that angle.
						int degree = BitmapUtils.readPictureDegree(url);
						if (degree > 0) {
							bitmap = BitmapUtils.rotaingImageView(degree,
									bitmap);
						}
						String cacheKey = url + screenWidth + screenHeight;
						if (isNeedCache && bitmap != null
								&& !bitmap.isRecycled()) {
							// The rotated bitmap is what gets cached, so later hits need no
							// rotation.
							cacheNetworkBitmap(cacheKey, bitmap);
						}
						setBitmapToView(handler, view, bitmap, callback, ob);
					} catch (Exception e) {
						e.printStackTrace();
						if (callback != null) {
							callback.onError(ob);
						}
					}

				}
			}
		}.start();
	}
}

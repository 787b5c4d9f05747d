/*
 * Loads bitmaps for image requests from four kinds of source (a local file, an app resource, a
 * media-store thumbnail or a network URL) and routes them through the inherited image cache.
 * processBitmap picks the loader from the request's subtype. The URL path first tries the disk
 * cache; on a miss it either streams the download into a DiskLruCache editor or, when disk storage
 * is unavailable, reads the body straight into memory. A single instance is created by init and
 * returned by getInstance, and URL loads on it are serialized through one lock.
 */
package com.pingan.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.pingan.bitmapfun.entity.ImageWorkspace;
import com.pingan.bitmapfun.entity.LoadImage;
import com.pingan.bitmapfun.entity.LoadImageFile;
import com.pingan.bitmapfun.entity.LoadImageResource;
import com.pingan.bitmapfun.entity.LoadImageThumb;
import com.pingan.bitmapfun.entity.LoadImageUrl;
import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.bitmapfun.HttpBitmapFunRequest;
import com.pingan.core.im.http.bitmapfun.HttpBitmapFunResponse;
import com.pingan.core.im.http.listener.HttpProgressListener;
import com.pingan.core.im.http.listener.TokenCallback;
import com.pingan.core.im.http.util.BitmapUtils;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.utils.PATokenManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class PAImageFetcher extends ImageResizer {
	private static final String TAG = "PAImageFetcher";
	/**
	 * Directory name passed to the ImageCacheParams built in the constructor.
	 */
	private static final String IMAGE_HEAD_ICON_CACHE_DIR = "thumbs";
	// 占总内存百分比
	private static final float MEM_CACHE_SIZE_PERCENT = 0.35f;

	/**
	 * Set only by init; getInstance returns null until init has run.
	 */
	private static PAImageFetcher mPAImageFetcher;
	private ImageCache.ImageCacheParams headIconCacheParams;
	/**
	 * Passed to LoadImageUrl.getDownloadUrl to build the actual download URL for each network
	 * request.
	 */
	private TokenCallback mTokenCallback;
	/**
	 * Held for the whole of processUrlBitmap, so only one URL load (cache check plus download)
	 * runs at a time on this instance.
	 */
	private Object mObjectHttpLock = new Object();

	/**
	 * The property is process-wide, so on those old platforms it affects every HttpURLConnection,
	 * not just image downloads; newer SDK levels are left unchanged.
	 */
	public static void disableConnectionReuseIfNecessary() {
		// Disable HTTP keep-alive before Froyo
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
	}

	/**
	 * Private so that instances come only from init; the memory cache is given 0.35 of the share
	 * set through setMemCacheSizePercent before the cache is registered.
	 */
	private PAImageFetcher(Context context, TokenCallback mTokenCallback) {
		super(context);
		this.mTokenCallback = mTokenCallback;
		headIconCacheParams = new ImageCache.ImageCacheParams(context, IMAGE_HEAD_ICON_CACHE_DIR);
		headIconCacheParams.setMemCacheSizePercent(MEM_CACHE_SIZE_PERCENT);
		addImageCache(headIconCacheParams);
	}

	/**
	 * Decodes through the file descriptor, sampled toward the requested width and height, then
	 * resizes or crops with changeBitmapSize. Any Exception or other Throwable, including
	 * OutOfMemoryError, yields null, and the stream is closed in every case.
	 */
	private Bitmap getFileBitmap(LoadImageFile load, File f) {
		FileInputStream fileInputStream = null;
		Bitmap bm = null;
		try {
			fileInputStream = new FileInputStream(f);
			bm = decodeSampledBitmapFromDescriptor(fileInputStream.getFD(), load.getWidth(), load.getHeight(),
					getImageCache());
			bm = BitmapUtils.changeBitmapSize(load.getWidth(), load.getHeight(), load.isCut(), bm);
		} catch (Exception e) {
			PALog.w(TAG, "imagecache manager " + load.getClass().getSimpleName() + "  threadName:"
					+ Thread.currentThread().getName() + "  获取本地图片出错");
			e.printStackTrace();
			return null;
		} catch (Throwable e) {
			return null;
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
				}
			}
		}
		return bm;
	}

	public static PAImageFetcher getInstance() {
		return mPAImageFetcher;
	}

	/**
	 * Fetches without touching the disk cache, buffering the whole response in memory before
	 * decoding. It is used when disk storage is unavailable and as the fallback for state code 4
	 * in saveUrlBitmapToCache. An IOException is logged and gives null.
	 */
	private Bitmap getUrlBitmap(LoadImageUrl load, String url) {
		Bitmap bitmap;
		PALog.i(TAG, "imagecache manager " + load.getClass().getSimpleName() + " threadName:"
				+ Thread.currentThread().getName() + " 直接从网路获取图片无需保存到磁盘");
		disableConnectionReuseIfNecessary();
		HttpURLConnection urlConnection = null;
		InputStream in = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			urlConnection.setConnectTimeout(40000);
			urlConnection.setReadTimeout(40000);
			in = urlConnection.getInputStream();
			int totalSize = urlConnection.getContentLength();
			long currentSize = 0;
			int count = 0;
			byte[] byteData = null;
			ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
			byte[] mByte = new byte[1024];

			// Stops when read returns -1 at end of stream (or 0); each chunk of up to 1024 bytes
			// is appended and reported as progress.
			while ((count = in.read(mByte)) > 0) {
				currentSize += count;
				mByteArrayOutputStream.write(mByte, 0, count);
				// For example, with a content length of 4096 and 2048 bytes read so far, progress
				// is 2048 / 4096 * 100 = 50.
				float progress = (currentSize / (float) totalSize) * 100;
				LoadImage.updateDownloadProgress(load, progress, currentSize, totalSize);
			}
			byteData = mByteArrayOutputStream.toByteArray();
			// Non-QiNiu URLs are decoded to the requested size and cut setting; URLs matched by
			// isQiNiuImageUrl are decoded at their full size.
			if (!LoadImageUrl.isQiNiuImageUrl(url)) {
				bitmap = BitmapUtils.getBitmap(byteData, load.getWidth(), load.getHeight(), load.isCut());
			} else {
				bitmap = BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
			}
			return bitmap;
		} catch (final IOException e) {
			PALog.w(TAG, "imagecache manager " + load.getClass().getSimpleName() + "  threadName:"
					+ Thread.currentThread().getName() + "  getUrlBitmap 写入缓存到硬盘失败");
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (final IOException eexc) {
				}
			}
		}
		return null;
	}

	/**
	 * Only the first call creates the instance; later calls, even with a different context, leave
	 * it unchanged.
	 */
	public static void init(Context context) {
		if (mPAImageFetcher == null) {
			mPAImageFetcher = new PAImageFetcher(context, PATokenManager.getInstance());
		}
	}

	/**
	 * Returns null without decoding when the path is not a regular file. Otherwise the decoded
	 * bitmap is rotated by the degree read from the file (only when it is positive) and then
	 * stored in the storage cache if the request allows it.
	 */
	private Bitmap processFileBitmap(LoadImageFile load) {
		Bitmap bm = null;
		String localPath = load.getLocalPath();
		PALog.i(TAG, "imagecache manager " + load.getClass().getSimpleName() + "  threadName:"
				+ Thread.currentThread().getName() + "  正在从本地获取图片  localPath：" + localPath);
		File f = new File(localPath);
		if (f.isFile()) {
			bm = getFileBitmap(load, f);
			int degress = BitmapUtils.readPictureDegree(localPath);
			if (degress > 0) {
				bm = BitmapUtils.rotaingImageView(degress, bm);
			}
			if (load.isCacheStoregeAvailable()) {
				mImageCache.addBitmapToStoregeCache(bm, load, false);
			}
		}
		return bm;
	}

	/**
	 * Decodes the raw resource at full size with no sampling; the stream is closed even if
	 * decoding throws.
	 */
	private Bitmap processResourceBitmap(LoadImageResource load) {
		PALog.i(TAG, "imagecache manager " + load.getClass().getSimpleName() + "  threadName:"
				+ Thread.currentThread().getName() + "  正在从Resource获取图片");
		Bitmap bitmap = null;
		InputStream is = AppGlobal.getInstance().getApplicationContext().getResources()
				.openRawResource(load.getResource());
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} finally {
			DiskLruCache.closeQuietly(is);
		}
		return bitmap;
	}

	/**
	 * 这里是获取手机系统内部的图片
	 */
	private Bitmap processThumbBitmap(LoadImageThumb load) {
		PALog.i(TAG, "imagecache manager " + load.getClass().getSimpleName() + "  threadName:"
				+ Thread.currentThread().getName() + "  正在从Thumbnail获取图片");
		// Asks the media store for a thumbnail of the given source id and kind; the result is
		// rotated by the degree read from the local path but is not written to any cache.
		Bitmap mMiniThumb = MediaStore.Images.Thumbnails.getThumbnail(load.getApplication().getContentResolver(),
				load.getSourceId(), load.getTyle(), null);
		int degress = BitmapUtils.readPictureDegree(load.getLocalPath());
		if (degress > 0) {
			mMiniThumb = BitmapUtils.rotaingImageView(degress, mMiniThumb);
		}
		return mMiniThumb;
	}

	/**
	 * 保存图片到本地
	 */
	private Bitmap saveUrlBitmapToCache(final LoadImageUrl load, String url) {
		Bitmap bitmap = null;
		DiskLruCache.Editor editor = null;
		try {
			// 判断是否是七牛上传的地址
			boolean isQiNiuUrl = LoadImageUrl.isQiNiuImageUrl(url);
			editor = mImageCache.mDiskLruCache.edit(load, !isQiNiuUrl);
			PALog.i(TAG, "imagecache manager " + load.getClass().getSimpleName() + " threadName:"
					+ Thread.currentThread().getName() + " 从网络下载图片并且保存到磁盘中  key:" + load.getCacheKey());
			if (editor != null) {
				HttpRequest httpRequest = new HttpBitmapFunRequest(url, editor.getFile(), load.getHandler(),
						"GET");
				// 网络请求尝试次数
				httpRequest.setRepeatCount(1);
				httpRequest.setHttpListener(new HttpProgressListener() {

					@Override
					public void onProgress(HttpRequest httpRequest, float progerss, long currentSize, long totalSize) {
						LoadImage.updateDownloadProgress(load, progerss, currentSize, totalSize);
					}

					@Override
					public void onHttpBegin(HttpRequest httpRequest) {

					}

					@Override
					public void onHttpFinish(HttpResponse httpResponse) {
					}
				});
				HttpBitmapFunResponse mHttpBitmapFunResponse = (HttpBitmapFunResponse) HttpConnector
						.sendSynHttpRequest(httpRequest);
				if (mHttpBitmapFunResponse.getStateCode() == 0
						|| mHttpBitmapFunResponse.getStateCode() == 6) {
					// The dimensions of the downloaded file are recorded with the entry so
					// getCacheImageSize can answer later without decoding.
					int[] size = BitmapUtils.getBitmapSize(editor.getFile().getPath());
					editor.commit(mHttpBitmapFunResponse.getDonwloadLength(),
							mHttpBitmapFunResponse.getContentLength(), size[0], size[1]);
					// Cleared after commit (and after abort below) so the catch block never aborts
					// an editor that has already been closed.
					editor = null;
					if (mHttpBitmapFunResponse.getStateCode() == 0) {
						PALog.i(TAG, "imagecache manager " + load.getClass().getSimpleName() + " threadName:"
								+ Thread.currentThread().getName() + " 从网络下载图片成功");
						// Non-QiNiu images are read back with both flags true and then also put in
						// the storage cache; QiNiu images use both flags false and skip that step.
						bitmap = mImageCache.getBitmapFromDiskCache(load, isQiNiuUrl ? false : true, !isQiNiuUrl);
						if (!isQiNiuUrl) {
							mImageCache.addBitmapToStoregeCache(bitmap, load, false);
						}
						return bitmap;
					} else {
						PALog.w(TAG, "imagecache manager " + load.getClass().getSimpleName() + " threadName:"
								+ Thread.currentThread().getName() + " 从网络下载图片超时，当前进度："
								+ mHttpBitmapFunResponse.getDonwloadLength() + "  总进度："
								+ mHttpBitmapFunResponse.getContentLength());
					}
				} else {
					// Discards the partly written file before the state is examined.
					editor.abort();
					editor = null;
					if (mHttpBitmapFunResponse.getStateCode() == 4) {
						// 状态码为4时不经磁盘缓存直接从网络获取
						bitmap = getUrlBitmap(load, url);
						return bitmap;
					}
				}
			} else {
				PALog.w("TAG", "imagecache manager " + load.getClass().getSimpleName() + " threadName:"
						+ Thread.currentThread().getName() + " 从网络下载图片失败 无法创建内存区域");
			}
			PALog.w("TAG", "imagecache manager " + load.getClass().getSimpleName() + " threadName:"
					+ Thread.currentThread().getName() + " 从网络下载图片失败  网络原因导致?");
			return null;
		} catch (Exception e) {
			PALog.w(TAG, "imagecache manager " + load.getClass().getSimpleName() + "  threadName:"
					+ Thread.currentThread().getName() + "  出现错误:" + e.toString());
			e.printStackTrace();
			if (editor != null) {
				try {
					editor.abort();
				} catch (Exception ignored) {
				}
			}
			return null;
		}
	}

	/**
	 * 把已有的图片文件加入磁盘缓存
	 * 
	 * @param imgUrl
	 * @param workspace
	 */
	public void addCacheToStorage(String imgUrl, File file, int width, int height, boolean isCut, ImageWorkspace workspace) {
		// Registers the existing file under a URL request with Integer.MAX_VALUE as both
		// dimensions, passing true as the third argument where the other callers pass false.
		LoadImageUrl mLoadImageUrl = new LoadImageUrl(workspace, imgUrl, Integer.MAX_VALUE, Integer.MAX_VALUE);
		mImageCache.addBitmapToStoregeCache(file, mLoadImageUrl, true);
		
		if (width > 0 && height > 0) {
			mLoadImageUrl = new LoadImageUrl(workspace, imgUrl, width, height, isCut);
		}
		
	}

	public void destoryWorkspace(ImageWorkspace workspace) {
		mImageCache.destoryImageWorksapce(workspace);
	}

	/**
	 * 获取某张图片的内存缓存
	 */
	public Bitmap getBitmapFromMemCache(String imageKey) {
		// Returns null on a memory-cache miss; disk is not consulted.
		BitmapDrawable bitmapDrawable = mImageCache.getBitmapFromMemCache(imageKey);
		return bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
	}

	/**
	 * 如果缓存数据不存在则返回空
	 */
	public int[] getCacheImageSize(LoadImage load) {
		// Reads the width and height stored with the clean disk entry at commit time, so nothing
		// is decoded.
		int[] wh = null;
		DiskLruCache.Entry entry = mImageCache.getCleanEntry(load.getCacheKey());
		if (entry != null) {
			wh = new int[] { entry.getWidth(), entry.getHegiht() };
		}
		return wh;
	}

	/**
	 * 获取本地图片的路径,通过scrUrl
	 */
	public String getLocalPathByUrl(String url) {
		// Null or empty URLs return null at once; otherwise the entry chosen by getMostBigImage
		// supplies its clean file's path, or null if there is no such entry.
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String localPath = null;
		DiskLruCache.Entry entry = mImageCache.mDiskLruCache.getMostBigImage(url);
		if (entry != null) {
			File file = entry.getCleanFile();
			localPath = file.getPath();
		}
		return localPath;
	}

	/**
	 * 获取缩略图，通过scrUrl
	 */
	public Bitmap getThumbsBitmap(String scrUrl, ImageWorkspace workspace) {
		// Only entries already in the memory cache count: the first one found is tied to the
		// workspace and returned, and entries that exist only on disk are not decoded.
		if (TextUtils.isEmpty(scrUrl) || mImageCache.mDiskLruCache == null) {
			return null;
		}
		List<DiskLruCache.Entry> entrys = mImageCache.mDiskLruCache.getAllImageByScrUrl(scrUrl);
		DiskLruCache.Entry entry;
		if (entrys != null && entrys.size() > 0) {
			for (int i = 0; i < entrys.size(); i++) {
				entry = entrys.get(i);
				BitmapDrawable bitmapDrawable = mImageCache.getBitmapFromMemCache(entry.getKey());
				if (bitmapDrawable != null) {
					mImageCache.addImageToWorkspace(entry.getKey(), workspace);
					return bitmapDrawable.getBitmap();
				}
			}
		}
		return null;
	}

	/**
	 * Any request that is not a file, resource or thumbnail load is cast to LoadImageUrl; a
	 * failing cast, other exceptions and OutOfMemoryError all end up returning null.
	 */
	@Override
	public Bitmap processBitmap(LoadImage load) {
		Bitmap bitmap = null;
		try {
			if (load instanceof LoadImageFile) {
				bitmap = processFileBitmap((LoadImageFile) load);
			} else if (load instanceof LoadImageResource) {
				bitmap = processResourceBitmap((LoadImageResource) load);
			} else if (load instanceof LoadImageThumb) {
				bitmap = processThumbBitmap((LoadImageThumb) load);
			} else {
				bitmap = processUrlBitmap((LoadImageUrl) load);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
		}
		return bitmap;
	}

	public Bitmap processUrlBitmap(LoadImageUrl load) {
		synchronized (mObjectHttpLock) {
			Bitmap bitmap = null;
			// Disk hit check with flags true and false; a non-null result skips the network
			// entirely.
			bitmap = mImageCache.getBitmapFromDiskCache(load, true, false);
			if (bitmap == null) {
				String url = load.getDownloadUrl(mTokenCallback);
				PALog.i(TAG, "imagecache manager " + load.getClass().getSimpleName() + "  threadName:"
						+ Thread.currentThread().getName() + "  正在获取网络图片  url:" + url);
				if (url != null) {
					// Uses the disk-backed download only when the request allows storage caching
					// and the disk cache exists; otherwise it downloads straight into memory.
					if (load.isCacheStoregeAvailable() && mImageCache.mDiskLruCache != null) {
						bitmap = saveUrlBitmapToCache(load, url);
					} else {
						bitmap = getUrlBitmap(load, url);
					}
				} else {
					mImageCache.addBitmapToStoregeCache(bitmap, load, false);
				}
			}
			return bitmap;
		}
	}

	public void startWorkspace(ImageWorkspace workspace) {
		mImageCache.startImageWorkspace(workspace);
	}

	public void addCacheToStorage(String imgUrl, boolean isQiniu, ImageWorkspace workspace) {
		LoadImage mLoadImage = null;
		// imgUrl is tried as a local path first: an existing file gives a LoadImageFile, anything
		// else a LoadImageUrl built with two true flags.
		File f = new File(imgUrl);
		if (f.exists()) {
			mLoadImage = new LoadImageFile(workspace, imgUrl);
		} else {
			mLoadImage = new LoadImageUrl(workspace, imgUrl, true, true);
		}
		mImageCache.getBitmapFromMemCache(mLoadImage.getCacheKey());

	}

}

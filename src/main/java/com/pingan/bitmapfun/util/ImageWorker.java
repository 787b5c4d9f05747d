/*
 * Binds asynchronous image loading to views and manages the image cache those loads use. loadImage
 * first tries the memory cache; on a miss it puts an AsyncDrawable on the view, which holds the
 * placeholder and a weak reference to a new BitmapWorkerTask, and runs that task on an executor
 * chosen by request type. The task waits while work is paused, tries the disk cache, then the
 * subclass's processBitmap, and onPostExecute caches, reports and shows the result. The drawable
 * on the view doubles as the record of its current task, which cancelPotentialWork and
 * getAttachedImageView read. Cache init, clear, flush and close run on CacheAsyncTask, and
 * addImageCache must be called before loadImage because loadImage reads mImageCache without a null
 * check.
 */
package com.pingan.bitmapfun.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.pingan.bitmapfun.entity.ImageWorkspace;
import com.pingan.bitmapfun.entity.LoadImage;
import com.pingan.bitmapfun.entity.LoadImageFile;
import com.pingan.bitmapfun.entity.LoadImageResource;
import com.pingan.bitmapfun.entity.LoadImageResponse;
import com.pingan.bitmapfun.entity.LoadImageThumb;
import com.pingan.bitmapfun.entity.LoadImageUrl;
import com.pingan.core.im.log.PALog;

import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * 图片加载处理<br>
 * 主要功能：<br>
 * 1、单独管理图片缓存对象<br>
 * 2、管理图片的加载<br>
 */
public abstract class ImageWorker {
    private static final String TAG = "ImageWorker";
    /**
     * 加载动画持续时间，单位毫秒
     */
    private static final int FADE_IN_TIME = 200;

    /**
     * Used to build every drawable and to decode resource bitmaps; taken from the context once in
     * the constructor.
     */
    public Resources mResources;
    /**
     * 加载等待图片
     */
    private Bitmap mLoadingBitmap;
    /**
     * 加载完毕是否开启渐入动画
     */
    private boolean mFadeInBitmap = false;
    
    /**
     * When true, tasks skip the disk and processBitmap steps and onPostExecute drops any result,
     * so each such load ends with an error response.
     */
    private boolean mExitTasksEarly = false;
    
    /**
     * 是否暂停工作
     */
    public boolean mPauseWork = false;
    /**
     * Monitor guarding mPauseWork: worker tasks wait on it, and setPauseWork(false) and a task's
     * onCancelled call notifyAll on it.
     */
    private final Object mPauseWorkLock = new Object();
    
    /**
     * 图片缓存对象
     */
    public ImageCache mImageCache;
    /**
     * Kept from the last addImageCache call; the cache instance itself comes from
     * ImageCache.getInstance with these params.
     */
    private ImageCache.ImageCacheParams mImageCacheParams;
    
    /**
     * 构造方法
     * 
     * @param context
     */
    public ImageWorker(Context context) {
        mResources = context.getResources();
    }
    
    
    /**
     * 执行后台线程任务的类
     */
    public class CacheAsyncTask extends PAAsyncTask<Object, Void, Void> {
        /**
         * params[0] must be one of the MESSAGE_* Integer codes; it is unboxed in the switch, and a
         * code outside the four cases does nothing.
         */
        @Override
        public Void doInBackground(Object... params) {
            switch ((Integer) params[0]) {
            // 初始化存储缓存
            case MESSAGE_INIT_DISK_CACHE:
                initDiskCacheInternal();
                break;
                
                // 清空缓存
            case MESSAGE_CLEAR:
                clearCacheInternal();
                break;
                
                // 刷新缓存
            case MESSAGE_FLUSH:
                flushCacheInternal();
                break;
                
                // 关闭缓存
            case MESSAGE_CLOSE:
                closeCacheInternal();
                break;
                default:
            	break;
            }
            return null;
        }
    }

    /**
     * 添加一个图片缓存
     * 
     * @param cacheParams 图片缓存相关参数
     */
    public void addImageCache(ImageCache.ImageCacheParams cacheParams) {
        // The disk cache is not ready when this returns; its init is queued on a background task
        // because it does disk work.
        mImageCacheParams = cacheParams;
        mImageCache = ImageCache.getInstance(mImageCacheParams);
        new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHE);
    }


    /**
     * 网络请求返回数据
     */
    public interface LoadCallback {
        
        /**
         * @param bitmap 
         */
        public void onFinish(Bitmap bitmap);
    }

    /**
     * 设置当需要加载方式，内部会使用一个默认值，若第一次加载数据需要很多时间的话
     * 
     * @param bitmap 等待加载的动画图片
     */
    public void setLoadingImage(Bitmap bitmap) {
    	mLoadingBitmap = bitmap;
    }

    /**
     * 设置当需要加载方式，内部会使用一个默认值，若第一次加载数据需要很多时间的话
     * 
     * @param resId 等待加载的动画图片资源ResId.
     */
    public void setLoadingImage(int resId) {
    	// Decodes at full size on the calling thread; use setLoadingImage(Bitmap) with a prepared
    	// bitmap to avoid that.
    	mLoadingBitmap = BitmapFactory.decodeResource(mResources, resId);
    }

    /**
     * 开启加载完毕的渐入动画
     */
    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarly = exitTasksEarly;
        // Releases any paused tasks so they wake, see the exit flag and finish instead of staying
        // blocked.
        setPauseWork(false);
    }


    /**
     * 加载图片
     */
    public void loadImage(LoadImage data, ImageView imageView) {
        // A null placeholder makes loadImage fall back to the bitmap the view already shows.
        loadImage(data, imageView, null);
    }

    /**
     * 当网络请求或者查询磁盘速度太慢的话，可以调用该方法使用一张默认的图片直到网络请求完毕
     * 
     * @param data
     * @param imageView
     * @param resId
     */
    public void loadImage(LoadImage data, ImageView imageView, int resId) {
        // The placeholder goes through getResourceBitmap, so repeated calls with the same resId
        // reuse one cached bitmap; the workspace is null when data is null.
        loadImage(data, imageView, getResourceBitmap(resId, data == null ? null : data.getImageWorksapce()));
    }

    /**
     * 装载图片
     */
    public void loadImage(LoadImage data, View imageView, int resId) {
        loadImage(data, imageView, getResourceBitmap(resId, data == null ? null : data.getImageWorksapce()));
    }

    /**
     * 装载图片
     */
    public void loadImage(LoadImage data, View imageView, Bitmap loadingBitmap) {
        // This rejects the request when the data is null, incomplete, or belongs to a destroyed
        // workspace. Any task on the view is cancelled, the placeholder is shown only while the
        // workspace is still live, and an error response is reported (null data has no listener).
        if (data == null || !data.isComplete() || mImageCache.isDestoryWorkspace(data.getImageWorksapce())) {
            PALog.e("ImageWorker", "imagecache manager " + (data == null ? "null" : data.getClass().getSimpleName())
                    + "  threadName:" + Thread.currentThread().getName() +"  图片请求对象不可用");
            cancelPotentialWork(data, imageView);
            // A recycled placeholder is replaced with null so the view never draws a recycled
            // bitmap.
            Bitmap defaultBitmap = loadingBitmap == null || loadingBitmap.isRecycled() ? null : loadingBitmap;
            if(data != null && !mImageCache.isDestoryWorkspace(data.getImageWorksapce())){
                setViewImageDrawable(imageView, new BitmapDrawable(mResources, defaultBitmap));
            }
            if (data != null) {
                LoadImage.finishDownload(LoadImageResponse.createErrorResponse(data));
            }
            return;
        }
        // With no usable placeholder, the view keeps its current bitmap (for example an earlier
        // AsyncDrawable's placeholder) instead of going blank while loading.
        if (loadingBitmap == null || loadingBitmap.isRecycled()) {
            loadingBitmap = getViewBitmap(imageView);
        }
        // 先从内存缓存中查找，找到则直接显示
        BitmapDrawable drawable = null;
        // Requests that disable memory caching never hit this path and always start a background
        // task.
        if (mImageCache != null && data.isCacheMemoryAvailable()) {
            drawable = mImageCache.getBitmapFromMemCache(data.getCacheKey());
        }
        // The key is registered with the workspace before either path, so memory hits and
        // background loads are both tracked under it.
        mImageCache.addImageToWorkspace(data.getCacheKey(), data.getImageWorksapce());
        if (drawable != null) {

        	// On a memory hit everything happens synchronously: the image is shown and a 200
        	// response with the bitmap's size is reported, and no task is created.
        	setViewImageDrawable(imageView, drawable);

        	LoadImageResponse response = new LoadImageResponse(200, drawable.getBitmap().getWidth(), drawable.getBitmap().getHeight(), data);
        	LoadImage.finishDownload(response);
        } else if (cancelPotentialWork(data, imageView)) {
            // 如果该View没有启动图片加载任务则开始加载，否则取消之前的加载工作
            final BitmapWorkerTask task = new BitmapWorkerTask(imageView);
            // The AsyncDrawable must be on the view before the task runs, because the task checks
            // through getAttachedImageView that the view still points back to it.
            final AsyncDrawable asyncDrawable = new AsyncDrawable(mResources, loadingBitmap, task);
            setViewImageDrawable(imageView, asyncDrawable);
            // Files, thumbnails and resources share the local executor; URLs already on disk use
            // the HTTP-local executor; uncached URLs and any other request type use the HTTP
            // executor, so slow downloads do not hold up local decodes.
            if (data instanceof LoadImageFile) {
                PALog.i("ImageWorker", "imagecache manager " +  data.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() +"  开启额外线程加载本地图片");
                task.executeOnExecutor(PAAsyncTask.DUAL_LOCAL_IMAGE_THREAD_EXECUTOR, data);
            } else if (data instanceof LoadImageThumb) {
                PALog.i("ImageWorker", "imagecache manager " +  data.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() +"  开启额外线程加载本地图片");
                task.executeOnExecutor(PAAsyncTask.DUAL_LOCAL_IMAGE_THREAD_EXECUTOR, data);
            } else if (data instanceof LoadImageResource) {
                PALog.i("ImageWorker", "imagecache manager " +  data.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() +"  开启额外线程加载本地图片");
                task.executeOnExecutor(PAAsyncTask.DUAL_LOCAL_IMAGE_THREAD_EXECUTOR, data);
            } else if (data instanceof LoadImageUrl) {
                LoadImageUrl imageUrl = (LoadImageUrl) data;
                // With no cache this is false, so the request is routed as a network load.
                if (isExistLocalCache(imageUrl)) {
                    PALog.i("ImageWorker", "imagecache manager " +  data.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() +"  开启额外线程加载本地图片");
                    task.executeOnExecutor(PAAsyncTask.DUAL_HTTP_LOCAL_IMAGE_THREAD_EXECUTOR, data);
                } else {
                    PALog.i("ImageWorker", "imagecache manager " +  data.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() +"  开启加载网络图片  url:" + imageUrl.getUrl());
                    task.executeOnExecutor(PAAsyncTask.DUAL_HTTP_IMAGE_THREAD_EXECUTOR, data);
                }
            } else {
                task.executeOnExecutor(PAAsyncTask.DUAL_HTTP_IMAGE_THREAD_EXECUTOR, data);
            }
        }
    }

    /**
     * 异步加载一个图片给指定的ImageView对象
     */
    public class BitmapWorkerTask extends PAAsyncTask<LoadImage, Void, BitmapDrawable> {

        /**
         * Set only when doInBackground starts; until then cancelPotentialWork sees null and
         * cancels the task even if the new request is equal.
         */
        private LoadImage data;
        /**
         * Weak, so a pending task does not keep a discarded view alive; a collected view makes
         * getAttachedImageView return null.
         */
        private final WeakReference<View> imageViewReference;

        public BitmapWorkerTask(View imageView) {
            imageViewReference = new WeakReference<View>(imageView);
        }

        /**
         * 从磁盘、网络中加载图片
         */
        @Override
        public BitmapDrawable doInBackground(LoadImage... params) {
            data = params[0];
            PALog.d("ImageWorker", "imagecache manager " +  data.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() +"  图片加载任务开始");
            Bitmap bitmap = null;
            BitmapDrawable drawable = null;
            // 支持暂停加载工作
            synchronized (mPauseWorkLock) {
                // The loop re-checks after every wake, because notifyAll also fires on unrelated
                // cancellations; an interrupt is swallowed and the condition checked again. A
                // cancelled task leaves the loop without unpausing.
                while (mPauseWork && !isCancelled()) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            // 如果应用正在退出，不要再接下去载入图片任务
            if (mImageCache != null && !isCancelled() && getAttachedImageView() != null && !mExitTasksEarly) {
                PALog.i("ImageWorker", "imagecache manager " +  data.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() +"  正在从缩略图缓存中获取图片");
                // Skipped when there is no cache, the task is cancelled, the view now belongs to
                // another task, or tasks are exiting; bitmap then stays null.
                bitmap = mImageCache.getBitmapFromDiskCache(data, false, false);
            }
            PALog.i("ImageWorker", "imagecache manager " +  data.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() +"  正在从缩略图缓存中获取图片完毕");
            // 如果没有在磁盘缓存中找到，就重新加载图片
            if (bitmap == null && !isCancelled() && getAttachedImageView() != null && !mExitTasksEarly) {
                // Same guards as the disk step; a null from processBitmap is treated as a failure
                // below.
                bitmap = processBitmap(params[0]);
            }
            // 图片获取成功后包装成drawable
            if (bitmap != null && !bitmap.isRecycled()) {
                PALog.i("ImageWorker", "imagecache manager " +  data.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() +"  图片获取成功" + "  width:" + bitmap.getWidth() + "  height:" + bitmap.getHeight() + "  dataWidth:" + data.getWidth() + "  dataHeight:" + data.getHeight());
                // Honeycomb and later get a plain BitmapDrawable; earlier versions get a
                // RecyclingBitmapDrawable.
                if(Utils.hasHoneycomb()){
                    drawable = new BitmapDrawable(mResources, bitmap);
                }else{
                    drawable = new RecyclingBitmapDrawable(mResources, bitmap);
                }
            }else{
                PALog.w("ImageWorker", "imagecache manager " +  data.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() +"  图片获取失败");
            }
            PALog.w("ImageWorker", "imagecache manager " +  data.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName() +"  图片加载任务结束");
            // Null here means failure; onPostExecute turns it into an error response.
            return drawable;
        }

        @Override
        public void onCancelled(BitmapDrawable drawable) {
            // Wakes every task waiting on the pause lock; this task's loop then exits on
            // isCancelled, while the others re-check mPauseWork and wait again if still paused.
            super.onCancelled(drawable);
            synchronized (mPauseWorkLock) {
                mPauseWorkLock.notifyAll();
            }
        }

        /**
         * 一旦完成后台处理，确保ImageView被赋予了请求的位图图像。
         * 
         * @param drawable 主背景线程返回的图片对象.
         */
        @Override
        public void onPostExecute(BitmapDrawable drawable) {
            // A cancelled or exiting task is handled like a failed load, so listeners still get an
            // error response.
            if (isCancelled() || mExitTasksEarly) {
                drawable = null;
            }
            // Null if the view was collected or has since been given another task, so a stale
            // result never replaces a newer request's image.
            final View imageView = getAttachedImageView();
            if (drawable != null && imageView != null) {
            	// If the workspace was destroyed meanwhile, the bitmap is recycled instead of
            	// cached or shown, and no response is sent in that branch.
            	if(mImageCache == null || !mImageCache.isDestoryWorkspace(data.getImageWorksapce())){
	                if(mImageCache!=null){
	                    // Cached before the response is sent, so a listener that asks for the same
	                    // key can find it in memory.
	                    mImageCache.addBitmapToMemCache(data, drawable);
	                }
	                LoadImageResponse response = new LoadImageResponse(200, drawable.getBitmap().getWidth(), drawable.getBitmap().getHeight(), data);
	            	LoadImage.finishDownload(response);
	                PALog.d(TAG, "httpFrame onPostExecute - setting bitmap");
	                setImageDrawable(imageView, drawable);
            	}else{
            		if(drawable.getBitmap()!=null){
            			drawable.getBitmap().recycle();
            		}
            	}
            } else {
                // Covers cancellation, early exit, a null result and a view that no longer belongs
                // to this task.
                LoadImageResponse response = LoadImageResponse.createErrorResponse(data);
            	LoadImage.finishDownload(response);
            }
        }

        /**
         * Returns the ImageView associated with this task as long as the ImageView's task still points to this task as well.
         * Returns null otherwise.
         */
        private View getAttachedImageView() {
        	// Identity check against the task in the view's current AsyncDrawable; any other
        	// drawable or task means this task is stale.
        	View imageView = imageViewReference.get();
        	if (imageView != null) {
                final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
                if (this == bitmapWorkerTask) {
                    return imageView;
                }
            }
            return null;
        }
    }

    /**
     * Shows the drawable in the view: as the image of an ImageView, as the background of any
     * other view (where getViewDrawable looks for it).
     */
    public void setViewImageDrawable(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * 设置图片并且加上渐出的动画效果
     */
    private void setImageDrawable(View imageView, Drawable drawable) {
        // With fade-in the new image goes from transparent to opaque over FADE_IN_TIME ms, and the
        // loading bitmap set as background shows through during the transition.
        if (mFadeInBitmap) {
            final TransitionDrawable td = new TransitionDrawable(new Drawable[] { new ColorDrawable(Color.TRANSPARENT), drawable });
            // 通过背景容器显示位图，然后将其放入ImageView，避免了转换透明视图的必要性图片
            imageView.setBackgroundDrawable(new BitmapDrawable(mResources, mLoadingBitmap));
            setViewImageDrawable(imageView, td);
            td.startTransition(FADE_IN_TIME);
        } else {
            setViewImageDrawable(imageView, drawable);
        }
    }

    /**
     * 在另一个线程处理图片期间使用的Drawable，弱引用持有对应的 {@link BitmapWorkerTask}，以便追踪View当前的加载任务.
     */
    public static class AsyncDrawable extends BitmapDrawable {
        /**
         * Weak, so the drawable does not keep a finished task alive; getBitmapWorkerTask then
         * returns null.
         */
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<ImageWorker.BitmapWorkerTask>(bitmapWorkerTask);
        }

        /**
         * @return task.
         */
        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * 如果当前线程运行，返回真的需要一个新的工作下载新加载参数
     * 
     * @see #loadImage(LoadImage, ImageView)
     */
    public static boolean cancelPotentialWork(LoadImage data, View imageView) {
        // Returns false only when the view already has a started task for an equal request, so no
        // duplicate load starts. Example: view loading A, request A again gives false; request B
        // cancels A's task and gives true; a view with no task gives true.
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            final LoadImage bitmapData = bitmapWorkerTask.data;
            if (bitmapData == null || !bitmapData.equals(data)) {
                bitmapWorkerTask.cancel(true);
                PALog.d("ImageWorker", "httpFrame cancelPotentialWork - cancelled work for " + data);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 取消工作，当所提供的ImageView
     * 
     * @param imageView 要取消工作的ImageView
     */
    public static void cancelWork(ImageView imageView) {
    	// Cancels whatever task the view's AsyncDrawable points to; the view's drawable itself is
    	// left as it is.
    	BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            bitmapWorkerTask.cancel(true);
            PALog.d("ImageWorker", "httpFrame cancelWork - cancelled work for " + bitmapWorkerTask.data);
        }
    }

    /**
     * @param imageView Any imageView
     * @return 检索与给定的任务ImageView关联。
     */
    private static BitmapWorkerTask getBitmapWorkerTask(View imageView) {
        // A null view or any drawable other than an AsyncDrawable means no task.
        if (imageView != null) {
        	Drawable drawable = getViewDrawable(imageView);
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }

        }
        return null;
    }

    /**
     * @param imageView
     * @return 返回一个ImageView当前显示的位图.
     */
    private static Bitmap getViewBitmap(View imageView) {
        // Returns the placeholder when the view shows an AsyncDrawable, since it is a
        // BitmapDrawable too.
        Drawable drawable = getViewDrawable(imageView);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            return null;
        }
    }

    /**
     * @param imageView
     * @return 返回一个ImageView当前显示的drawable.
     */
    private static Drawable getViewDrawable(View imageView) {
    	Drawable drawable = null;
    	// Reads the ImageView image or, for other views, the background, matching where
    	// setViewImageDrawable puts drawables.
    	if(imageView instanceof ImageView){
    		drawable = ((ImageView)imageView).getDrawable();
    	}else{
    		drawable = imageView.getBackground();
    	}
        return drawable;
    }

    /**
     * 从网络或磁盘缓存中加载指定图片，处理本地图片进大小缩放.
     * 
     * @param data
     * @return 处理过后的bitmap.
     */

    public abstract Bitmap processBitmap(LoadImage data);
    /**
     * 加载工作暂停
     */
    public void setPauseWork(boolean pauseWork) {
        // Pausing only sets the flag, which tasks check before their disk step; tasks already past
        // that point run on. Unpausing wakes all waiters.
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            if (!mPauseWork) {
                mPauseWorkLock.notifyAll();
            }
        }
    }

    /**
     * 清空指定工作区缓存
     * 
     */
    public void clearCache() {
        // Runs on a background task because clearing touches the disk cache.
        new CacheAsyncTask().execute(MESSAGE_CLEAR);
    }

    /**
     * 清除缓存实现内部方法
     */
    public void clearCacheInternal() {
        if (mImageCache != null) {
            mImageCache.clearCache();
        }
    }

    /**
     * 刷新工作区缓存
     * 
     */
    public void flushCache() {
        // Queued on a background task like clear and close.
        new CacheAsyncTask().execute(MESSAGE_FLUSH);
    }

    /**
     * 实现刷新缓存内部方法
     */
    public void flushCacheInternal() {
        if (mImageCache != null) {
            mImageCache.flush();
        }
    }

    /**
     * 关闭工作区缓存
     * 
     */
    public void closeCache() {
        new CacheAsyncTask().execute(MESSAGE_CLOSE);
    }

    /**
     * 关闭缓存实现内部方法
     */
    public void closeCacheInternal() {
        if (mImageCache != null) {
            // Once closed the field is null, so the later cache operations here and the tasks'
            // cache steps are skipped until addImageCache runs again.
            mImageCache.close();
            mImageCache = null;
        }
    }

    /**
     * Message codes read by CacheAsyncTask from params[0].
     */
    private static final int MESSAGE_CLEAR = 0;
    private static final int MESSAGE_INIT_DISK_CACHE = 1;
    private static final int MESSAGE_FLUSH = 2;
    private static final int MESSAGE_CLOSE = 3;

    /**
     * Called from CacheAsyncTask after addImageCache queues MESSAGE_INIT_DISK_CACHE.
     */
    public void initDiskCacheInternal() {
        if (mImageCache != null) {
            mImageCache.initDiskCache();
        }
        
    }

    /**
     * 创建一个异步任务用于根据图片url网络请求获取图片
     */
    public class BitmapDownloadTask extends PAAsyncTask<Void, Void, Bitmap> {

        /**
         * May be null; onPostExecute then only logs and the bitmap is dropped.
         */
        private LoadCallback callback;
        private LoadImage data;

        public BitmapDownloadTask(LoadImage data, LoadCallback callback) {
            this.callback = callback;
            this.data = data;
        }

        /**
         * 从磁盘、网络中加载图片
         */
        @Override
        public Bitmap doInBackground(Void... params) {
            BitmapDrawable value = null;
            Bitmap bitmap = null;
            // The memory result is kept only if the disk step below is skipped; when a cache is
            // present and the task is not cancelled, the disk lookup replaces it, even with null.
            if (mImageCache != null && data.isCacheMemoryAvailable()) {
                value = mImageCache.getBitmapFromMemCache(data.getCacheKey());
                if (value != null && value.getBitmap() != null && !value.getBitmap().isRecycled()) {
                    bitmap = value.getBitmap();
                }
            }

            // 如果是暂停工作，等待
            synchronized (mPauseWorkLock) {
                // Same pause wait as BitmapWorkerTask, but with no view to check, only
                // cancellation ends it early.
                while (mPauseWork && !isCancelled()) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            if (mImageCache != null && !isCancelled()) {
                PALog.d(TAG, "imagecache manager  threadName:" + Thread.currentThread().getName() +"  正在从缩略图缓存中获取图片");
                bitmap = mImageCache.getBitmapFromDiskCache(data, false, false);
            }
            // 如果没有在磁盘缓存中找到，就重新加载图片
            if (bitmap == null && !isCancelled()) {
                // Called on any disk miss not cancelled; the result, possibly null, goes straight
                // to the callback.
                bitmap = processBitmap(data);
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (callback != null) {
                // Receives null when every lookup and processBitmap failed.
                callback.onFinish(bitmap);
            } else {
                PALog.e("ImageWorker", "imagecache manager callback  为null");
            }
        }

    }

    /**
     * Loads a bitmap without a view; unlike loadImage it does not check the workspace or touch the
     * memory cache here, and an incomplete request calls back with null synchronously.
     */
    public void getBitmap(LoadImage data, LoadCallback callback) {
        if (data == null || !data.isComplete()) {
            PALog.e("ImageWorker", "imagecache manager  threadName:" + Thread.currentThread().getName() +"  图片请求对象不可用");
            if (callback != null) {
                callback.onFinish(null);
            } else {
                PALog.e("ImageWorker", "imagecache manager  threadName:" + Thread.currentThread().getName() +"  callback  为null");
            }
            return;
        }
        BitmapDownloadTask task = new BitmapDownloadTask(data, callback);
        // Runs on the task's default executor rather than the per-type executors loadImage uses.
        task.execute();
    }

    /**
     * Checks by cache key only; with no cache it reports false so the caller treats the image as
     * remote.
     */
    public boolean isExistLocalCache(LoadImageUrl data) {
        if (mImageCache != null) {
            return mImageCache.hasLocalCache(data.getCacheKey());
        } else {
            return false;
        }
    }

    /**
     * 根据名称创建缓存参数并添加图片缓存
     * 
     * @param context
     * @param uniqueName 缓存名称
     */
    public void addImageCache(Context context, String uniqueName) {
        // Same as addImageCache(ImageCacheParams) except the params are built from the context and
        // name.
        mImageCacheParams = new ImageCache.ImageCacheParams(context, uniqueName);
        mImageCache = ImageCache.getInstance(mImageCacheParams);
        new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHE);
    }
    
    public ImageCache getImageCache(){
        return mImageCache;
    } 
    /**
     * 解码一张资源图片
     * 
     * @param resId
     * @return
     */
    public Bitmap decodeResourceBitmap(int resId) {
        // Full-size decode with no sampling; the stream is closed in finally even if decoding
        // throws.
        InputStream is = mResources.openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            DiskLruCache.closeQuietly(is);
        }
    }
    /**
     * 加载一张资源图片并且将加载过的资源图片放入缓存，再次使用速度更快.
     * 
     * @param resId
     * @return
     */
    public Bitmap getResourceBitmap(int resId, ImageWorkspace workspace) {
        // The key depends only on resId, so every workspace using the same resource shares one
        // cache entry.
        String resKey = "resource_luochun" + resId;
        BitmapDrawable value = null;
        Bitmap bitmap = null;
        try {
            // Any Throwable, including a missing cache or an out-of-memory decode, is logged and
            // ends with a null bitmap.
            value = mImageCache.getBitmapFromMemCache(resKey);
            // A cached but recycled bitmap is decoded again rather than reused.
            if (value == null || value.getBitmap().isRecycled()) {
                value = new BitmapDrawable(decodeResourceBitmap(resId));
            }
            if (value != null) {
                // 将图片加入内存缓存
                bitmap = value.getBitmap();
                // Re-added even on a memory hit, which also registers the key with the given
                // workspace.
                mImageCache.addBitmapToMemCache(resKey, value, workspace);
                mImageCache.addImageToWorkspace(resKey, workspace);
            }
        } catch (Throwable e) {
            PALog.e("ImageWorker", "failed to get resource bitmap.");
        }
        return bitmap;
    }
}

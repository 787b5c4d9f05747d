/*
 * Describes one image to load: target size (default 1000x1000), memory and storage cache flags, a
 * crop flag, the owning workspace and an optional listener/Handler pair. Subclasses supply a
 * source key, a size-dependent cache key and a readiness check. The static finishDownload and
 * updateDownloadProgress deliver results to the listener. They post through the Handler when one
 * is set, and otherwise call directly or on a new thread. With no listener set, both do nothing.
 */
package com.pingan.bitmapfun.entity;

import android.os.Handler;
import android.os.Looper;

import com.pingan.bitmapfun.listener.LoadImageProgressListener;
import com.pingan.bitmapfun.listener.LoadImageSimpleListener;
import com.pingan.core.im.log.PALog;

import java.io.Serializable;

public abstract class LoadImage  implements Serializable {
	private static final long serialVersionUID = -1553083837863333470L;
	private static final String TAG=LoadImage.class.getSimpleName();
	public static final int MAX_WIDTH = 1000;
	public static final int MAX_HEIGHT = 1000;
	private ImageWorkspace mImageWorksapce;
	/**
	 * Subclasses build and keep their keys from these fields on first use, so changing the size
	 * afterwards does not change a key already computed.
	 */
	public   int width = MAX_WIDTH;
	public   int height = MAX_HEIGHT;
	public boolean cacheMemoryAvailable = false;
	public boolean cacheStoregeAvailable = false;
	public boolean isCut =false;
	private int loadingImageResId;
	private LoadImageSimpleListener mListener;
	private Handler mHandler;
	
	
	public  LoadImage(ImageWorkspace workspace,int width,int height,boolean cacheMemoryAvailable,boolean cacheStoregeAvailable,boolean isCut){
		mImageWorksapce=workspace;
		this.width=width;
		this.height=height;
		this.cacheMemoryAvailable=cacheMemoryAvailable;
		this.cacheStoregeAvailable=cacheStoregeAvailable;
		this.isCut=isCut;
	}
	public abstract String getSrcKey();

	public abstract String getCacheKey();
	
	public abstract boolean isComplete();
	
	/**
	 * With a Handler: on the main thread the listener is called at once, otherwise the call is
	 * posted. Without a Handler: on the main thread a new thread makes the call, otherwise it runs
	 * on the current thread. In the no-Handler branch, an exception thrown on the current thread
	 * is rethrown as RuntimeException.
	 */
	public  static void finishDownload(final  LoadImageResponse response){
		  final LoadImage mLoadImage =response.getLoadImage();
		  PALog.i(TAG, "imagecache manager threadName:"+Thread.currentThread().getName()+" 回调 finish  "+response);
		  // instanceof is false for a null listener, so nothing is delivered then.
		  if(mLoadImage.getListener() instanceof LoadImageSimpleListener){
			  Handler handler = mLoadImage.getHandler();
			  final LoadImageSimpleListener httpLinstener=mLoadImage.getListener();
			  if(handler != null){
			      // Equal loopers mean the caller is on the main thread.
			      if(Looper.getMainLooper()== Looper.myLooper() ){
			    	  httpLinstener.onLoadImageFinish(response);
				  }else{
					  handler.post( new Runnable() {  
					        public void run() {  
					        	httpLinstener.onLoadImageFinish(response);
					        }  
					   }); 
				  }
			  }else{
				  try {
					  if(Looper.getMainLooper()== Looper.myLooper() ){
						        new Thread(new Runnable() {
						            @Override
						            public void run() {
						            	httpLinstener.onLoadImageFinish(response);
						            }
						        }).start();
					  }else{
				    	  httpLinstener.onLoadImageFinish(response);
					  }
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException("程序崩溃");
				}
			  }
		  }
	}
	
	/**
	 * Follows the same rules as finishDownload, except that it acts only for
	 * LoadImageProgressListener and, with a Handler, always posts, even from the main thread.
	 */
	public static void updateDownloadProgress(final LoadImage file,final float progress,final long current,final long total){
		if(file.getListener() instanceof LoadImageProgressListener){
			Handler handler = file.getHandler();
		    final LoadImageProgressListener httpLinstener=(LoadImageProgressListener) file.getListener();
		    if(handler != null){
		    	PALog.i(TAG, "imagecache manager threadName:"+Thread.currentThread().getName()+" UI线程回调  progress  当前进度:"+progress+"  当前下载:"+current+"  总长度:"+total);
			  handler.post( new Runnable() {  
			        public void run() {  
			        	httpLinstener.onLoadImageProgress(file,progress, current, total);
			        } 
			 }); 
		  }else{
		    	PALog.i(TAG, "imagecache manager threadName:"+Thread.currentThread().getName()+" 非UI线程回调  progress  当前进度:"+progress+"  当前下载:"+current+"  总长度:"+total);
			  try {
				  if(Looper.getMainLooper()== Looper.myLooper() ){
					        new Thread(new Runnable() {
					            @Override
					            public void run() {
					            	httpLinstener.onLoadImageProgress(file,progress, current, total);
					            }
					        }).start();
				  }else{
					  httpLinstener.onLoadImageProgress(file,progress, current, total);
				  }
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException("程序崩溃");
			}
		  }
		}
	}

	public Handler getHandler() {
		return mHandler;
	}

	public int getHeight() {
		return height;
	}
	public ImageWorkspace getImageWorksapce() {
		return mImageWorksapce;
	}
	public LoadImageSimpleListener getListener() {
		return mListener;
	}
	public int getLoadingImageResId() {
		return loadingImageResId;
	}
	public int getWidth() {
		return width;
	}
	
	public boolean isCacheMemoryAvailable() {
		return cacheMemoryAvailable;
	}

	public boolean isCacheStoregeAvailable() {
		return cacheStoregeAvailable;
	}
	public boolean isCut() {
		return isCut;
	} 
	
	public void setCacheMemoryAvailable(boolean cacheMemoryAvailable) {
		this.cacheMemoryAvailable = cacheMemoryAvailable;
	}
	public void setCacheStoregeAvailable(boolean cacheStoregeAvailable) {
		this.cacheStoregeAvailable = cacheStoregeAvailable;
	}
	public void setCut(boolean isCut) {
		this.isCut = isCut;
	} 
	
	public void setHeight(int height) {
		this.height = height;
	}
	
	/**
	 * Listener and Handler are set together. A null Handler selects direct or new-thread delivery
	 * in the static callbacks.
	 */
	public void setLoadListener(LoadImageSimpleListener listener,Handler mHandler) {
		this.mListener = listener;
		this.mHandler=mHandler;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	

}

/*
 * Describes an image read from a local file path. The source key hashes only the path, while the
 * cache key adds width, height and crop flag, so one file maps to one source key and a separate
 * cache key per size. Both keys are computed on the first call and kept. The shorter constructors
 * chain down with defaults: no storage cache, 1000x1000, no crop, then no memory cache.
 */
package com.pingan.bitmapfun.entity;

import com.pingan.bitmapfun.util.Utils;

import java.io.File;

public class LoadImageFile extends LoadImage {
	private static final long serialVersionUID = 7104020755219869839L;

	private String mLocalPath;
	private String mCacheKey=null;
	private String mSrcKey=null;
	
	public LoadImageFile(ImageWorkspace workspace,String localPath,boolean cacheMemoryAvailable,boolean cacheStoregeAvailable,int width,int height,boolean isCut){
		super(workspace,width,height,cacheMemoryAvailable,cacheStoregeAvailable,isCut);
		this.mLocalPath=localPath;
	}
	
	public LoadImageFile(ImageWorkspace workspace,String localPath,boolean cacheMemoryAvailable,boolean cacheStoregeAvailable,int width,int height){
		this(workspace,localPath,cacheMemoryAvailable,cacheStoregeAvailable,width,height,false);
	}
	public LoadImageFile(ImageWorkspace workspace,String localPath,boolean cacheMemoryAvailable,int width,int height){
		this(workspace,localPath,cacheMemoryAvailable,false,width,height);
	}
	public LoadImageFile(ImageWorkspace workspace,String localPath,boolean cacheMemoryAvailable){
		this(workspace,localPath,cacheMemoryAvailable,MAX_WIDTH,MAX_HEIGHT);
	}
	
	public LoadImageFile(ImageWorkspace workspace,String localPath){
		this(workspace,localPath,false);
	}
	
	@Override
	public String getCacheKey() {
		// Example: path "/a.jpg" at 200x100 without crop hashes "/a.jpg200100false".
		if(mCacheKey==null)
			mCacheKey=Utils.hashKeyForDisk(mLocalPath+width+height+isCut);
		return mCacheKey;
	}
	public String getLocalPath() {
		return mLocalPath;
	}
	@Override
	public String getSrcKey() {
		if(mSrcKey==null)
			mSrcKey=Utils.hashKeyForDisk(mLocalPath);
		return mSrcKey;
	}
	@Override
	public boolean isComplete() {
		// Counts as ready only when the path is non-null and names an existing regular file.
		return mLocalPath!=null&&new File(mLocalPath).isFile();
	}

	@Override
	public String toString() {
		return "LoadImageFile [mLocalPath=" + mLocalPath + ", width="
				+ width + ", height=" + height + ", cacheMemoryAvailable="
				+ cacheMemoryAvailable + ", cacheStoregeAvailable="
				+ cacheStoregeAvailable + "]";
	}
	
	
}

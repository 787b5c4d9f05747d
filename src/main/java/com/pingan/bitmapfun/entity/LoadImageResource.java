/*
 * Describes an image taken from an int resource id, always with storage cache and crop off. The
 * source key hashes a fixed prefix plus the id, and the cache key also adds width and height. Both
 * are computed once and kept.
 */
package com.pingan.bitmapfun.entity;

import com.pingan.bitmapfun.util.Utils;

public class LoadImageResource extends LoadImage {

	private static final long serialVersionUID = 1L;
	private String mCacheKey=null;
	private String mSrcKey=null;
	private int mResource;
	private final String RESOURCE_FLAG="demo_resource";
	
	public LoadImageResource(ImageWorkspace workspace, int resouce,boolean cacheMemoryAvailable){
		super(workspace,MAX_WIDTH,MAX_HEIGHT,cacheMemoryAvailable, false, false);
		this.mResource=resouce;
	}
	public LoadImageResource(ImageWorkspace workspace, int resouce,int width, int height,boolean cacheMemoryAvailable){
		super(workspace,width,height,cacheMemoryAvailable, false, false);
		this.mResource=resouce;
	}
	@Override
	public String getCacheKey() {
		if(mCacheKey==null)
			mCacheKey=Utils.hashKeyForDisk(RESOURCE_FLAG+mResource+width+height);
		return mCacheKey;
	}
	public int getResource() {
		return mResource;
	}
	@Override
	public String getSrcKey() {	
		if(mSrcKey==null)
			mSrcKey=Utils.hashKeyForDisk(RESOURCE_FLAG+mResource);
		return mSrcKey;
	}
	@Override
	public boolean isComplete() {
		// Only a positive id counts as ready, so 0 or a negative id reports incomplete.
		return mResource>0;
	}
	




}

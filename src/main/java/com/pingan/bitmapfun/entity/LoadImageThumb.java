/*
 * Describes a thumbnail keyed by source id and type, with memory cache on and storage cache and
 * crop off. The local path is kept for callers but is not part of either key. Both keys are
 * computed once and kept.
 */
package com.pingan.bitmapfun.entity;

import android.content.Context;

import com.pingan.bitmapfun.util.Utils;

public class LoadImageThumb extends LoadImage {
	private final Context mApplication;
	private final int mTyle;
	private final int mSourceId;
	private final String THUMB_FLAG="demo_thumb";
	private String mCacheKey=null;
	private String mSrcKey=null;
	private String mLocalPath=null;

	public LoadImageThumb(ImageWorkspace workspace, Context app, String LocalPath,int type, int source_id,int width,int height) {
		super(workspace,width,height,true, false, false);
		// Keeps the application context rather than the context passed in.
		mApplication = app.getApplicationContext();
		this.mTyle = type;
		this.mSourceId = source_id;
		this.mLocalPath=LocalPath;
	}
	
	public Context getApplication() {
		return mApplication;
	}
	@Override
	public String getCacheKey() {
		if(mCacheKey==null)
			mCacheKey=Utils.hashKeyForDisk(THUMB_FLAG+mSourceId+mTyle+width+height);
		return mCacheKey;
	}

	public String getLocalPath() {
		return mLocalPath;
	}

	public int getSourceId() {
		return mSourceId;
	}
	@Override
	public String getSrcKey() {
		if(mSrcKey==null)
			mSrcKey=Utils.hashKeyForDisk(THUMB_FLAG+mSourceId+mTyle);
		return mSrcKey;
		
	}

	
	public int getTyle() {
		return mTyle;
	}
	@Override
	public boolean isComplete() {
		// Only types 1 and 3 count as ready; every other type reports incomplete.
		return mTyle==3||mTyle==1;
	}




}

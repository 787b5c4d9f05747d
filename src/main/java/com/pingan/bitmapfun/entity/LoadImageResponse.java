/*
 * Carries the outcome of one load: a status code (200 for success, 300 for failure), the output
 * width and height, and the LoadImage that was requested.
 */
package com.pingan.bitmapfun.entity;

public class LoadImageResponse {
	public static final int LOAD_SUCCESS=200;
	public static final int LOAD_FAILD=300;
	
	private int mStatus=LOAD_FAILD;
	private LoadImage mLoadImage=null;
	private int mOutWidth=0;
	private int mOutHeight=0;

	public LoadImageResponse(int status,int width,int height,LoadImage mLoadImage) {
		this.mStatus=status;
		this.mOutWidth=width;
		this.mOutHeight=height;
		this.mLoadImage=mLoadImage;
	}
	
	public static LoadImageResponse createErrorResponse(LoadImage file){
		// Failure responses carry -1 for both dimensions.
		return new LoadImageResponse(LOAD_FAILD,-1, -1, file);
	}


	public LoadImage getLoadImage() {
		return mLoadImage;
	}



	public int getOutHeight() {
		return mOutHeight;
	}



	public int getOutWidth() {
		return mOutWidth;
	}



	public int getStatus() {
		return mStatus;
	}



	@Override
	public String toString() {
		// Reads the cache key from the LoadImage, so the response must hold a non-null image.
		return "  mStatus:"+mStatus+"  mOutWidth:"+mOutWidth + "  mOutHeight:"+mOutHeight + "  "+this.mLoadImage.getCacheKey() ;
	}
}

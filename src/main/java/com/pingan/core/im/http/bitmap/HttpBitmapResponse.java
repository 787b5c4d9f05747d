/*
 * HttpBitmapResponse holds an image request outcome: a state code passed to HttpResponse and, on
 * success, the decoded Bitmap and the path of its saved copy. That path may be null when nothing
 * was saved.
 */
package com.pingan.core.im.http.bitmap;

import android.graphics.Bitmap;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

/**
 * 图片请求返回
 */
public class HttpBitmapResponse extends HttpResponse {


	/** 视频 普通清晰度**/
	public final static String STYLE_NAME_VIDEO_NORMAL = "android";
	/** 视频 高清晰度**/
	public final static String STYLE_NAME_VIDEO_HIGHT ="android_high";
	/** 视频 流畅**/
	public final static String STYLE_NAME_VIDEO_LOW = "android_low";

	private Bitmap mBitmap;

	private String mImagePath;

	public HttpBitmapResponse(int stateCode, HttpRequest request) {
		// The error form leaves both the bitmap and the path null.
		super(stateCode, request);
	}


	public HttpBitmapResponse(int stateCode, HttpRequest request, Bitmap bitmap, String imagePath) {
		super(stateCode, request);
		mBitmap = bitmap;
		mImagePath = imagePath;
	}


	public Bitmap getBitmap() {
		return mBitmap;
	}

	public String getImageLocalPath() {
		return mImagePath;
	}

	@Override
	public String toString() {
		if(getStateCode() == 0) {
			// On success, the path printed may be "null" when no copy was saved.
			return "图片下载成功     " + "保存到地址:"+mImagePath;
		}
		return "图片下载失败";
	}

	@Override
	public HttpResponse createSameResponse(HttpRequest request) {
		// This copies the state code, bitmap and path onto another request, and both responses
		// share the same Bitmap object.
		return new HttpBitmapResponse(getStateCode(), request, mBitmap, mImagePath);
	}


}

/*
 * Describes an image addressed by a URL. The source key hashes the URL alone, and the cache key
 * adds size and crop flag; both are computed once. getDownloadUrl resolves what to fetch: values
 * with a protocol are used directly, with a resize query added for recognised hosts. Any other
 * value is passed to a TokenCallback and the answer is URL-decoded. The static getCacheKey
 * overloads build unhashed keys from a URL.
 */
package com.pingan.bitmapfun.entity;

import com.pingan.bitmapfun.util.Utils;
import com.pingan.core.im.http.HttpHelper;
import com.pingan.core.im.http.listener.TokenCallback;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;

import java.net.URLDecoder;

public class LoadImageUrl extends LoadImage {
	private static final long serialVersionUID = -419151094685156662L;
	private String mUrl=null;
	private String mCacheKey=null;
	private String mSrcKey=null;

	
	public LoadImageUrl(ImageWorkspace workspace,String url,boolean cacheMemoryAvailable,boolean cacheStoregeAvailable,int width,int height,boolean isCut){
		super(workspace,width,height,cacheMemoryAvailable,cacheStoregeAvailable,isCut);
		this.mUrl=url;
	}
	public LoadImageUrl(ImageWorkspace workspace,String url,int width,int height){
		this(workspace,url,true,true,width,height,false);
	}
	public LoadImageUrl(ImageWorkspace workspace,String url,int width,int height,boolean isCut){
		this(workspace,url,true,true,width,height,isCut);
	}
	public LoadImageUrl(ImageWorkspace workspace,String url,boolean cacheMemoryAvailable,boolean cacheStoregeAvailable){
		this(workspace,url,cacheMemoryAvailable,cacheStoregeAvailable,MAX_WIDTH,MAX_HEIGHT,false);
	}
	
	@Override
	public String getCacheKey() {
		if(mCacheKey==null)
			mCacheKey=Utils.hashKeyForDisk(mUrl+width+height+isCut);
		return mCacheKey;
	}
	/**
	 * For a recognised host, ".../a.jpg?x=1" at 200x100 without crop becomes
	 * ".../a.jpg?imageView2/2/w/200/h/100". A size of 0 or less leaves the URL as given.
	 */
	public String getDownloadUrl(TokenCallback mCallback){
		String url = getUrl();
		int width = getWidth();
		int height = getHeight();
		String downloadUrl =null; 
		if (HttpHelper.hasProtocol(url)) {
			if (width > 0 && height > 0 && isQiNiuImageUrl(url)) {
				// The existing query is dropped so that the resize parameters form the whole
				// query.
				if (url.contains("?")) {
					url = url.substring(0, url.indexOf("?"));
				}
				// Mode 1 is used when cropping and 2 otherwise. The same 1/2 code is passed to the
				// callback below.
				if (isCut) {
					url += "?imageView2/1/w/" + width + "/h/" + height;
				} else {
					url += "?imageView2/2/w/" + width + "/h/" + height;
				}
			}
			downloadUrl = url;
		} else {
			// The callback is reached only for values without a protocol, so it must be non-null
			// for those.
			downloadUrl = mCallback.getDownloadUrl(url, width, height, isCut?1:2);
			PALog.i("LoadImageUrl downloadUrl", downloadUrl);
			if(downloadUrl!=null){
				// The single-argument decode uses the platform default charset.
				downloadUrl = URLDecoder.decode(downloadUrl);
				PALog.i("LoadImageUrl", downloadUrl);
			}
		}
		return downloadUrl;
	}
	@Override
	public String getSrcKey() {
		if(mSrcKey==null)
			mSrcKey=Utils.hashKeyForDisk(mUrl);
		return mSrcKey;
	}
	public String getUrl() {
		return mUrl;
	}
	@Override
	public boolean isComplete() {
		return !Tools.isEmpty(mUrl);
	}


	/**
	 * Matches the host markers as substrings anywhere in the URL, including path and query.
	 */
	public static boolean isQiNiuImageUrl(String url){
		return url!=null&&(url.contains("qiniudn")||url.contains("img-files.example"));
	}
	
	/**
	 * Returns the bare URL when either side is 0 or less or equals the 1000 default. Otherwise it
	 * appends width, height and crop flag, e.g. ("u",200,100,true) gives "u200100true". Unlike the
	 * instance getCacheKey, the result is not hashed.
	 */
	public static String getCacheKey(String url,int width,int height,boolean isCut){
		if(width<=0||height<=0||width==MAX_WIDTH||height==MAX_HEIGHT){
			return url;
		}
		return url+width+height+isCut;
	}
	/**
	 * A null suffix returns the URL itself.
	 */
	public static String getCacheKey(String url,String cacheKeySuffix){
		if(cacheKeySuffix!=null){
			return url+cacheKeySuffix;
		}else{
			return url;
		}
	}
	
	@Override
	public String toString() {
		return "LoadImageUrl [mUrl=" + mUrl + ", width=" + width
				+ ", height=" + height + ", cacheMemoryAvailable="
				+ cacheMemoryAvailable + ", cacheStoregeAvailable="
				+ cacheStoregeAvailable + "]";
	}

}

/*
 * HttpBitmapRequest loads images on top of HttpDownloadRequest. onPreExecute first looks for a
 * cached file under mCacheXmlUrl, then under the file name, and returns a decoded
 * HttpBitmapResponse with state 0 without downloading. Otherwise it returns state 1 when there is
 * no file name, or defers to the download. After a download, executeContent decodes the file or
 * bytes within the size from setMaxMeasureSize or 960x960. When a save path is set, it stores a
 * copy and records it under mCacheXmlUrl, deletes the downloaded file and returns state 0, or
 * state 2 if decoding failed.
 */
package com.pingan.core.im.http.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.download.HttpDownloadRequest;
import com.pingan.core.im.http.listener.TokenCallback;
import com.pingan.core.im.http.util.BitmapUtils;
import com.pingan.core.im.http.util.DownloadFileSaveUtil;
import com.pingan.core.im.http.util.FileUtil;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;

/**
 * 下载图片的
 */
public class HttpBitmapRequest extends HttpDownloadRequest {

	private final String TAG = "HttpBitmapRequest";

	/** 图片小图**/
	public final static String STYLE_NAME_IMAGE_SMALL = "small";
	/** 图片小图 160*160**/
	public final static String STYLE_NAME_IMAGE_SMALL_160 = "small160";
	/** 图片小图 360*360**/
	public final static String STYLE_NAME_IMAGE_SMALL_360 = "small360";
	/** 图片小图 480*480**/
	public final static String STYLE_NAME_IMAGE_SMALL_480 = "small480";
	/** 图片小图 600*600**/
	public final static String STYLE_NAME_IMAGE_SMALL_600 = "small600";
	/** 图片小图 810*810**/
	public final static String STYLE_NAME_IMAGE_SMALL_810 = "small810";

	/**裁剪后的小图**/
	public final static String STYLE_NAME_CLIP_IMAGE_SMALL_80		= "smallj80";
	public final static String STYLE_NAME_CLIP_IMAGE_SMALL_120		= "smallj120";
	public final static String STYLE_NAME_CLIP_IMAGE_SMALL_160	= "smallj160";
	public final static String STYLE_NAME_CLIP_IMAGE_SMALL_200	= "smallj200";
	public final static String STYLE_NAME_CLIP_IMAGE_SMALL_270	= "smallj270";

	/**图片缩略图**/
	public final static String STYLE_NAME_VIDEO_IMAGE_SMALL = "vset_small";

	//默认缩放大小
	public static final int DEFAULT_MEASURE_WIDTH = 960;
	/**
	 * This is the default decode bound when no valid maximum size is set, and the bound for the
	 * copy that gets saved.
	 */
	public static final int DEFAULT_MEASURE_HEIGHT = 960;

	//是否支持缓存  默认支持
	private boolean isNeedCache = true;

	/**
	 * A value of -1 means unset, and both dimensions must be positive to count. For example,
	 * setMaxMeasureSize(200, 0) still decodes at 960x960.
	 */
	private int mMaxMeasureHeight = -1;

	private int mMaxMeasureWidth = -1;

	/**
	 * This is passed unchanged to every BitmapUtils.getBitmap call and stays null until setOptions
	 * is called.
	 */
	private BitmapFactory.Options mOptions = null;


	public HttpBitmapRequest(Context context, String fileUrl, String requestMethod) {
		super(context, fileUrl, null, null);
		// The method is set after construction because the superclass constructor used here takes
		// no method.
		setRequestMethod(requestMethod);
	}

	public HttpBitmapRequest(Context context, String url, String fileName, TokenCallback callback) {
		super(context, url, fileName, callback);
	}

	public HttpBitmapRequest(Context context, String url, String styleName, String fileName, TokenCallback callback) {
		super(context, url, fileName, styleName, callback);
	}

	@Override
	public boolean isComplete() {
		// Unlike HttpActionRequest, this checks the file name rather than the URL.
		if(Tools.isEmpty(getFileName())){
			PALog.e(TAG, "httpFrame 图片下载时  下载地址  不能为null");
			return false;
		}
		return true;
	}

	@Override
	public HttpResponse executeContent(String filePath, String fileType, long downloadFileBytesLength) {

		Bitmap bitmap = null;
		Bitmap bitmapSave = null;
		//如果当前下载请求执行成功  那么先进行 缓存
		if (mMaxMeasureHeight > 0 && mMaxMeasureWidth > 0) {
			// With a custom bound, the shown bitmap uses it, while the saved copy is decoded again
			// at 960x960. For example, a 160x160 maximum gives a small bitmap but a larger cached
			// file.
			bitmap = BitmapUtils.getBitmap(filePath, mMaxMeasureWidth, mMaxMeasureHeight,false, mOptions);
			if(!Tools.isEmpty(getSavePath())) {
				bitmapSave = BitmapUtils.getBitmap(filePath, DEFAULT_MEASURE_WIDTH, DEFAULT_MEASURE_HEIGHT,false, mOptions);
			}
		}else {
			bitmap = BitmapUtils.getBitmap(filePath, DEFAULT_MEASURE_WIDTH, DEFAULT_MEASURE_HEIGHT,false, mOptions);
			if(!Tools.isEmpty(getSavePath())) {
				// With no custom bound, the same Bitmap object is both returned and saved.
				bitmapSave = bitmap;
			}
		}
		String imagePath = null;
		if(bitmapSave != null) {
			imagePath = saveImageFile(fileType, bitmapSave,downloadFileBytesLength,mContentLength);
		}
		if(filePath != null) {
			// The downloaded file is deleted whether or not the save worked. Without a save path,
			// imagePath stays null and the response has no local path.
			FileUtil.deleteFile(filePath);
		}
		return excuteBitmap(bitmap, imagePath,fileType);
	}



	@Override
	public HttpResponse executeContent(byte[] data, String fileType ,  long fileLength) {
		Bitmap bitmap = null;
		BitmapFactory.decodeByteArray(data, 0, data.length);
		if (mMaxMeasureHeight > 0 && mMaxMeasureWidth > 0) {
			bitmap = BitmapUtils.getBitmap(data, mMaxMeasureWidth, mMaxMeasureHeight,false, mOptions);
		}else {
			bitmap = BitmapUtils.getBitmap(data,  DEFAULT_MEASURE_WIDTH, DEFAULT_MEASURE_HEIGHT, false, mOptions);
		}
		return excuteBitmap(bitmap, null,fileType);
	}

	/**
	 * 对 在sdcard或者内存卡上找到  图片   或者从网络上下载到图片进行统一处理
	 * @param saveFile    最后将bitmap依然是保存到本地了     函数是对保存的文件处理
	 */
	private HttpResponse excuteBitmap(Bitmap bitmap, String saveFile, String type) {
		// A null or recycled bitmap becomes state 2 with no bitmap or path.
		if(bitmap != null && !bitmap.isRecycled()) {
			// 返回图片的本地
			return new HttpBitmapResponse(0, this, bitmap, saveFile);
		}
		return new HttpBitmapResponse(2, this, null, null);
	}


	/**
	 * @param   type  后缀名称  例如png  jpg
	 * @param load  未使用
	 * @param length 未使用
	 * @return  返回在本地存储的文件
	 */
	private String saveImageFile(String type, Bitmap bitmap,long load,long length) {
		String saveFile = null;
		Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
		// Only "jpg" in any letter case gives JPEG; "jpeg", "png", null or anything else is saved
		// as PNG.
		if("jpg".equalsIgnoreCase(type)) {
			format = Bitmap.CompressFormat.JPEG;
		}
		if(!Tools.isEmpty(getSavePath())) {
			saveFile = FileUtil.saveBitmap(getSavePath(), bitmap,format,type);
			if(!Tools.isEmpty(saveFile)) {
				//保存到数据库
				DownloadFileSaveUtil.saveFile(mContext,mCacheXmlUrl,new DownloadFileSaveUtil.DownloadFileSave(saveFile));
			}
		}
		return saveFile;
	}


	/**
	 * 看是否允许缓存
	 * **/
	public void changeIsCache(boolean isCache){
		isNeedCache = isCache;
	}

	public String getBitmapCacheUrl(){
		// The sizes are joined with no separator; for example, url plus 160 and 160 gives
		// url160160, and unset sizes give url-1-1.
		String cacheFileUrl = mCacheXmlUrl+mMaxMeasureWidth+mMaxMeasureHeight;
		return cacheFileUrl;
	}

	@Override
	public HttpResponse onPreExecute() throws Exception {
		//第一步进行 在 内存中寻找响应的缓存图片
		String  filePath = DownloadFileSaveUtil.getUsableCachePath(mContext,mCacheXmlUrl);
		boolean isTempFile = false;
		if(TextUtils.isEmpty(filePath)) {
			// The fallback looks under the file name, and isTempFile marks that the hit did not
			// come from mCacheXmlUrl, so it is saved again below.
			filePath = DownloadFileSaveUtil.getUsableCachePath(mContext,getFileName());
			PALog.i(TAG, "httpFrame  "+getClass().getSimpleName()+"  threadName:"+Thread.currentThread().getName()+" 拿不到缩略图  尝试获取大图  filePath:"+filePath, PALog.FILE_NAME_DEFAULT,Tools.getHttpFileLogName(this));
			isTempFile = true;
		}
		//如果当前有相应的图片   那么直接返回
		try {
			if(!TextUtils.isEmpty(filePath)) {
				Bitmap bitmap = null;
				if (mMaxMeasureHeight > 0 && mMaxMeasureWidth > 0) {
					bitmap = BitmapUtils.getBitmap(filePath, mMaxMeasureWidth, mMaxMeasureHeight,false, mOptions);
				}else {
					bitmap = BitmapUtils.getBitmap(filePath,  DEFAULT_MEASURE_WIDTH, DEFAULT_MEASURE_HEIGHT, false, mOptions);
				}
				if(bitmap != null && !bitmap.isRecycled()){
					if(isTempFile && !Tools.isEmpty(getSavePath())) {
						String suffix = FileUtil.getExtensionName(filePath);
						String saveFile = saveImageFile(suffix, bitmap, 10086, 10086);
						if(!Tools.isEmpty(saveFile)) {
							// When the re-save works, the response points at the new copy instead
							// of the file found under the file name.
							filePath = saveFile;
						}
					}
					PALog.i(TAG, "httpFrame  "+getClass().getSimpleName()+"  threadName:"+Thread.currentThread().getName()+" 已经从内存卡中获取到相应的图片  mFilePath:"+filePath, PALog.FILE_NAME_DEFAULT,Tools.getHttpFileLogName(this));
					return new HttpBitmapResponse(0, this, bitmap,filePath);
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
			PALog.w(TAG, "httpFrame  "+getClass().getSimpleName()+"  threadName:"+Thread.currentThread().getName()+" 图片转换失败   路径不是可用的一张图片  mFilePath:"+filePath, PALog.FILE_NAME_DEFAULT,Tools.getHttpFileLogName(this));
		}

		if(TextUtils.isEmpty(getFileName())){
			PALog.e(TAG, "httpFrame  "+getClass().getSimpleName()+"  threadName:"+Thread.currentThread().getName()+" 没有在sdcard中找到相应的图片  mFilePath:"+filePath, PALog.FILE_NAME_DEFAULT,Tools.getHttpFileLogName(this));
			// State 1 means there is no usable cached image and no file name to download from.
			return new HttpBitmapResponse(1, this);
		}
		return super.onPreExecute();
	}

	public void setOptions(BitmapFactory.Options options) {
		mOptions = options;
	}




	@Override
	public boolean equals(Object object) {
		// Two bitmap requests are unequal when their file name plus style name differ, so the same
		// file with "small" and "small160" counts as two requests. A null name or style joins as
		// the text "null".
		if(object instanceof HttpBitmapRequest) {
			HttpBitmapRequest response = (HttpBitmapRequest) object;
			String fileName1 = getFileName();
			String fileName2 = response.getFileName();
			fileName1 += getStyleName();
			fileName2 += response.getStyleName();
			if(!Tools.equals(fileName1, fileName2)) {
				return false;
			}
		}
		// Matching names, or a non-bitmap object, leave the result to the superclass equals.
		return super.equals(object);
	}

	public void setMaxMeasureSize(int maxMeasureWidth,int maxMeasureHeight) {
		// This only takes effect when both values are positive; see mMaxMeasureHeight.
		this.mMaxMeasureWidth = maxMeasureWidth;
		this.mMaxMeasureHeight = maxMeasureHeight;
	}


	@Override
	public HttpResponse createErrorResponse(int stateCode, HttpRequest request) {
		return new  HttpBitmapResponse(stateCode, request);
	}


}

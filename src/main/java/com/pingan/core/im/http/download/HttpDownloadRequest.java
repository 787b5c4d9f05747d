/*
 * Downloads a file by HTTP GET into a save directory, with a local cache lookup and resumable
 * transfer. onPreExecute first looks for a usable local copy under mCacheXmlUrl, a key built from
 * the URL, style name and save file name; if there is none, it sets the request URL.
 * onPreExecute(HttpURLConnection) adds a Range header when a resumable record exists.
 * onDoingExecute streams the body into a file, or into memory for bitmap requests when storage is
 * short, and executeContent records the finished path under the same key.
 */
package com.pingan.core.im.http.download;

import android.content.Context;

import com.pingan.core.im.http.HttpHelper;
import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.bitmap.HttpBitmapRequest;
import com.pingan.core.im.http.listener.TokenCallback;
import com.pingan.core.im.http.upload.AuthPolicy;
import com.pingan.core.im.http.util.DownloadFileSaveUtil;
import com.pingan.core.im.http.util.DownloadFileSaveUtil.DownloadFileSave;
import com.pingan.core.im.http.util.FileUtil;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.HashMap;

import javax.net.ssl.SSLException;

public class HttpDownloadRequest extends HttpRequest {
	
	private final String TAG = "HttpDownloadRequest";

	public static final String STYLE_NAME_VIDEO_HIGH = "android_high";
	public static final String STYLE_NAME_VIDEO_NORMAL = "android";
	public static final String STYLE_NAME_VIDEO_LOW = "android_low";


	public Context mContext;
	private final String mFileName;
	private final String mSavePath;
	private final String mStyleName;
	private final TokenCallback mTokenCallback;

	/**
	 * Only when this is true does a saved partial record lead to a Range header and, on a 206
	 * reply, to writing on into the old file.
	 */
	private boolean isNeedContinueDownload = false;
	private DownloadFileSave mDownloadFileSave;
	private String mSaveFileName;
	private String mSaveFilePath;

	/**
	 * Key for the cache and resume records in DownloadFileSaveUtil: the URL plus any style name,
	 * extended by setSaveFileName.
	 */
	public String mCacheXmlUrl;
	/**
	 * Stays -1 until a response arrives; getContentLength also reports -1 when the length is
	 * unknown.
	 */
	public long mContentLength = -1;

	
	public HttpDownloadRequest(Context context, String url, String savePath){
		super(null, "GET");
		this.mContext = context;

		// A null path or URL becomes an empty string, so equals can call methods on it and
		// isComplete rejects it.
		this.mSavePath = savePath == null ? "" : savePath;
		this.mFileName = url == null ? "" : url;

		this.mStyleName = "";
		this.mTokenCallback = null;

		this.mCacheXmlUrl = this.mFileName;

	}

	public HttpDownloadRequest(Context context, String url, String savePath,TokenCallback tokenCallback) {
		super(null, "GET");

		this.mContext = context;

		this.mSavePath = savePath == null ? "" : savePath;
		this.mFileName = url == null ? "" : url;
		this.mStyleName = "";
		this.mTokenCallback = tokenCallback;

		this.mCacheXmlUrl = this.mFileName;

	}

	public HttpDownloadRequest(Context context, String url, String savePath,String styleName, TokenCallback tokenCallback) {
		super(null, "GET");

		this.mContext = context;

		this.mSavePath = savePath == null ? "" : savePath;
		this.mFileName = url == null ? "" : url;
		this.mStyleName = styleName == null ? "" : styleName;

		this.mTokenCallback = tokenCallback;

		// Requests for one URL with different style names get separate keys; "x/a.mp4" with
		// "android_low" gives "x/a.mp4android_low".
		if (!Tools.isEmpty(styleName)) {
			this.mCacheXmlUrl = this.mFileName + styleName;
		} else {
			this.mCacheXmlUrl = "" + this.mFileName;
		}

	}

	/**
	 * Without a callback the default token from AuthPolicy is used; a callback that returns null
	 * makes the request fail with an exception instead.
	 */
	private HashMap<String, String> getToken() throws Exception {
		HashMap<String, String> token = null;

		if (mTokenCallback == null) {
			token = AuthPolicy.getDefaultToken();
		} else {
			token = mTokenCallback.getToken(this);

			if (token == null) {
				PALog.e(TAG,"httpFrame " + " " + this.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName()+ "  threadName:" + Thread.currentThread().getName()+ " getToken " + " token 获取失败",
						PALog.FILE_NAME_DEFAULT,Tools.getHttpFileLogName(this));
				throw new Exception("httpFrame" + " getToken " + " token 获取失败");
			}

		}

		return token;
	}

	private String getTokenStr() throws Exception {

		HashMap<String, String> tokenMap = getToken();

		if (tokenMap != null) {

			// Only the "Token" entry is used; onPreExecute URL-decodes it and uses it as the
			// download URL when mFileName has no protocol.
			return tokenMap.get("Token");
		} else {
			PALog.e(TAG,"httpFrame " + " " + this.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName()+ " getTokenStr " + " token 获取失败",
					PALog.FILE_NAME_DEFAULT,Tools.getHttpFileLogName(this));
			return null;
		}
	}

	@Override
	public long getConnectTimeout() {
		return 40000L;
	}

	@Override
	public HttpResponse createErrorResponse(int errorCode, HttpRequest request) {
		return new HttpDownloadResponse(errorCode, request);
	}

	@Override
	public boolean equals(Object obj) {

		if (obj instanceof HttpDownloadRequest) {
			HttpDownloadRequest object = (HttpDownloadRequest) obj;
			// Two downloads are equal when URL, style name and save path all match; the save file
			// name and resume flag are not compared.
			if (this.mFileName.equals(object.getFileName())
					&& this.mStyleName.equals(object.getStyleName())
					&& this.mSavePath.equals(object.getSavePath())) {
				return true;
			}
		}

		return false;
	}

	public HttpResponse executeContent(byte[] data, String extension,long fileLength) {

		// Bytes are first written to a new file in mSavePath and then handled like a downloaded
		// file, so a download held in memory also ends with a file path and a cache record.
		String filePath = FileUtil.saveFile(this.mSavePath, extension, data);
		return executeContent(filePath,extension,fileLength);

	}

	public String getCacheUrl() {
		return mCacheXmlUrl;
	}

	public String getExtension(HttpURLConnection urlConnection) {
		String fileName = urlConnection.getHeaderField("Content-Disposition");
		// For a header such as attachment; filename="a.jpg", skipping 10 characters passes
		// filename=" and dropping the last character removes the closing quote, leaving a.jpg;
		// without that header the URL supplies the extension.
		if (fileName != null && fileName.indexOf("filename") >= 0) {
			fileName = fileName.substring(fileName.indexOf("filename") + 10, fileName.length() - 1);
		} else {
			fileName = getFileName();
		}
		return FileUtil.getExtensionName(fileName);

	}

	public String getFileName() {
		return mFileName;
	}

	@Override
	public int getFirstLevel() {
		return mFirstLevel;
	}

	public String getSavePath() {
		return mSavePath;
	}

	public String getStyleName() {
		return mStyleName;
	}

	@Override
	public boolean isComplete() {
		if (Tools.isEmpty(mFileName)) {
			PALog.e(TAG,"httpFrame 下载地址不能为空");
			return false;
		}
		if (Tools.isEmpty(mSavePath)) {
			PALog.e(TAG,"httpFrame 下载完成后的保存地址不能为空");
			return false;
		}
		return true;
	}

	@Override
	public HttpResponse onDoingExecute(HttpURLConnection httpURLConnection) throws Exception {
		
		String extension = "";
		int responseCode = -1;
		int reloadLength = 0;
		InputStream inputStream = null;
		long byteSum = 0;
		ByteArrayOutputStream byteArrayOutputStream = null;
		RandomAccessFile saveRandomAccessFile = null;
		
		inputStream = httpURLConnection.getInputStream();
		
			mContentLength = httpURLConnection.getContentLength();

			// The read buffer is one hundredth of the length, clamped to 10 KB..100 KB: 5,000,000
			// bytes gives 50,000, 50,000,000 gives 102,400, and an unknown length of -1 gives
			// 10,240.
			if (mContentLength / 100 > 100 * 1024) {
				reloadLength = 100 * 1024;
			} else if (mContentLength / 100 < 10 * 1024) {
				reloadLength = 10 * 1024;
			} else {
				reloadLength = (int) (mContentLength / 100);
			}

			byte[] buf = new byte[reloadLength];

			extension = getExtension(httpURLConnection);
			// The file route is taken only when free space at mSavePath exceeds the reported
			// length.
			if (FileUtil.getSDFreeSize(mSavePath) > mContentLength) {
				
				PALog.i(TAG,"httpFrame " + " " + this.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName()+ " onDoingExecute " + "手机拥有足够内存，先保存进内存卡中",
						PALog.FILE_NAME_DEFAULT,Tools.getHttpFileLogName(this));

				responseCode = httpURLConnection.getResponseCode();

				if (isNeedContinueDownload && responseCode == 206) {
					// A resumed download goes on in the file that holds its first part.
					mSaveFilePath = mDownloadFileSave.getFilePath();
				} else if(mSaveFileName != null && !mSaveFileName.trim().equals("")){
					// Without a resume, a name set by the caller is used under mSavePath;
					// otherwise a new time-named file with the extension is created.
					mSaveFilePath = mSavePath + File.separator + mSaveFileName;
				} else {
					mSaveFilePath = FileUtil.newTimeFile(new File(mSavePath), extension).getPath();
				}
				File saveFile = new File(mSaveFilePath);
				// createNewFile leaves an existing file as it is, and "rw" mode does not truncate
				// it, so a resumed file keeps its first part.
				saveFile.createNewFile();

				long startPos = 0;
				// A 206 body holds only the missing bytes, so writing starts at the saved length,
				// and byteSum and the total cover the whole file; 400,000 saved bytes of 1,000,000
				// start progress at 400,000 of 1,000,000.
				if (isNeedContinueDownload && responseCode == 206) {
					startPos = mDownloadFileSave.mFileLength;
					byteSum += startPos;
					mContentLength = mDownloadFileSave.mNetworkFileLength;
				}

				saveRandomAccessFile = new RandomAccessFile(saveFile, "rw");

				saveRandomAccessFile.seek(startPos);

				try {
					int byteRead = -1;
					while ((byteRead = inputStream.read(buf)) != -1) {
						byteSum += byteRead;
						saveRandomAccessFile.write(buf, 0, byteRead);
						// Progress is posted after each chunk, with the bytes so far and the
						// total.
						postUploadProgress(byteSum,mContentLength);
					}
				} catch (SocketTimeoutException e) {
					// A timeout or TLS failure keeps the partial file and records its path and
					// total length under the cache key for a later resume; other read errors
					// record nothing.
					DownloadFileSaveUtil.saveFile(mContext,mCacheXmlUrl,new DownloadFileSave(mSaveFilePath,mContentLength));
					throw new Exception("连接TimeOut");
				} catch (SSLException e) {
					DownloadFileSaveUtil.saveFile(mContext,mCacheXmlUrl,new DownloadFileSave(mSaveFilePath,mContentLength));
					throw new Exception("网络断开了？");
				} catch (Exception e) {
					throw new Exception("下载失败   IO流处理出错:" +e);
				} finally {
					// The file is closed on every path, including the rethrown errors.
					saveRandomAccessFile.close();
				}
				return executeContent(mSaveFilePath,extension,byteSum);
			}else{
				// When storage is short, only bitmap requests go on, buffering the whole body in
				// memory; any other download ends with state code 4.
				if(this instanceof HttpBitmapRequest){

					PALog.i(TAG,"httpFrame " + " " + this.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName()+ " onDoingExecute " + "手机内存卡空间不足，只能采用内存",
							PALog.FILE_NAME_DEFAULT,Tools.getHttpFileLogName(this));
					byteArrayOutputStream = new ByteArrayOutputStream();

					byteSum = 0;

					int byteRead = -1;
					while ((byteRead = inputStream.read(buf)) != -1) {
						byteSum += byteRead;
						postUploadProgress(byteSum,mContentLength);
						byteArrayOutputStream.write(buf, 0, byteRead);
					}
					byte[] data = byteArrayOutputStream.toByteArray();

					byteArrayOutputStream.flush();
					byteArrayOutputStream.close();

					// The byte overload of executeContent still writes the data to a file in
					// mSavePath.
					return executeContent(data, extension, byteSum);
				} else {
					return new HttpDownloadResponse(4,this);
				}

			}
	}

	@Override
	public HttpResponse onPreExecute() throws Exception {

		// Bitmap requests skip the local cache lookup and always download.
		if (!(this instanceof HttpBitmapRequest)) {

			// If a usable cached path exists for the same key, the request ends at once with a
			// success response holding that path.
			String cachePath = DownloadFileSaveUtil.getUsableCachePath(mContext, this.mCacheXmlUrl);
			if(cachePath != null){

				PALog.i(TAG,"httpFrame " + " " + this.getClass().getSimpleName() + "  threadName:" + Thread.currentThread().getName()+ " " + "已经找到本地路径的文件无需下载",
						PALog.FILE_NAME_DEFAULT,Tools.getHttpFileLogName(this));
				return new HttpDownloadResponse(0,this,cachePath);
			}

		} 

		if (HttpHelper.hasProtocol(this.mFileName)) {
			// A URL with a protocol is fetched as given, with a non-empty style name appended as a
			// last path segment: ".../a.mp4" with "android" gives ".../a.mp4/android".
			if(this.mStyleName != null && this.mStyleName.length() > 0){
				this.setUrl(this.mFileName + "/" + this.mStyleName);
			} else {
				this.setUrl(this.mFileName);
			}

		} else {
			String mToken = getTokenStr(); 
			
			this.setUrl(URLDecoder.decode(mToken));
		}
		
		return null;
	}

	@Override
	public void onPreExecute(HttpURLConnection urlConnection) throws Exception {

			// The record is loaded even without resume, because onDoingExecute reads its path and
			// lengths when the server answers 206.
			mDownloadFileSave = DownloadFileSaveUtil.getFile(mContext,this.mCacheXmlUrl);

			// 300: download interrupted midway, resume from the saved length
			if(isNeedContinueDownload && mDownloadFileSave != null && mDownloadFileSave.getDownloaStatus() == 300){

				// A saved length of 1048576 gives "bytes=1048576-", which asks for the rest of the
				// file.
				String range = "bytes=" + mDownloadFileSave.mFileLength + "-";

				urlConnection.setRequestProperty("Range",range);
			}

	}
	
	@Override
	public void onPostExecute(boolean isSuccess) {
		
	}

	public HttpResponse executeContent(String filePath,String extension,long fileLength){

		// The record holds only the path and is stored under the key that onPreExecute looks up.
		DownloadFileSaveUtil.saveFile(mContext, this.mCacheXmlUrl,new DownloadFileSaveUtil.DownloadFileSave(filePath));

		return new HttpDownloadResponse(0, HttpDownloadRequest.this,filePath );
	}

	@Override
	public long getReadTimeout() {
		return 40000L;
	}

	/**
	 * Set this before the connection is prepared, since onPreExecute(HttpURLConnection) reads it
	 * to add the Range header.
	 */
	public void setNeedContinueDownload(boolean isNeedContinueDownload){
		this.isNeedContinueDownload = isNeedContinueDownload;
	}

	@Override
	public int getRequestType() {
		return 2;
	}

	public void setSaveFileName(String fileName){
		this.mSaveFileName = fileName;
		// The name is appended to the cache key, so different names for one URL keep separate
		// records; call this before execution, since onPreExecute reads the key.
		this.mCacheXmlUrl = this.mCacheXmlUrl + fileName;
	}

	@Override
	public Object getParamData() {
		return null;
	}

}

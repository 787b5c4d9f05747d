/*
 * Streams the response body into mSaveFile in 8 KB chunks, posting progress after each chunk, and
 * reports the result as an HttpBitmapFunResponse holding the bytes written and the expected
 * length. It runs at top queue level with 40-second connect and read timeouts and sends no body.
 */
package com.pingan.core.im.http.bitmapfun;

import android.os.Handler;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * Downloads an image straight into a file of the image disk cache (PAImageFetcher), reporting
 * progress as it goes.
 */
public class HttpBitmapFunRequest extends HttpRequest {
	private final File mSaveFile;

	public HttpBitmapFunRequest(String url, File saveFile, Handler handler, String requestMethod) {
		super(url, handler, requestMethod);
		mSaveFile = saveFile;
	}

	@Override
	public Object getParamData() {
		return null;
	}

	@Override
	public int getFirstLevel() {
		return FIRST_LEVEL_TOP;
	}

	@Override
	public int getRequestType() {
		return 2;
	}

	@Override
	public HttpResponse createErrorResponse(int returnState, HttpRequest request) {
		return new HttpBitmapFunResponse(returnState, request, 0, -1);
	}

	@Override
	public long getConnectTimeout() {
		return 40000L;
	}

	@Override
	public long getReadTimeout() {
		return 40000L;
	}

	@Override
	public HttpResponse onPreExecute() {
		return null;
	}

	@Override
	public void onPreExecute(HttpURLConnection conn) {
	}

	@Override
	public HttpResponse onDoingExecute(HttpURLConnection conn) throws Exception {
		long contentLength = conn.getContentLength();
		File dir = mSaveFile.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		// Refuses when the length is known and getSDFreeSize for the file's path is not larger,
		// e.g. a 5,000,000-byte image with 4,000,000 free. An unknown length (-1) skips the check.
		if (contentLength > 0 && FileUtil.getSDFreeSize(mSaveFile.getPath()) <= contentLength) {
			return new HttpBitmapFunResponse(HttpResponse.STATE_MEMORY_NOT_ENOUGH, this, 0, contentLength);
		}
		long done = 0;
		byte[] buf = new byte[8192];
		// FileOutputStream truncates any earlier content of the file, so every attempt starts from
		// byte 0.
		try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(mSaveFile)) {
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				done += len;
				postUploadProgress(done, contentLength);
			}
		} catch (SocketTimeoutException e) {
			// On a read timeout the bytes already written stay on disk and their count is
			// reported.
			return new HttpBitmapFunResponse(HttpResponse.STATE_DOWNLOAD_TIME_OUT, this, done, contentLength);
		}
		// When the server sent no length, the written count is used as the total so the response
		// reads as whole.
		return new HttpBitmapFunResponse(HttpResponse.STATE_SUCCESS, this, done, contentLength < 0 ? done : contentLength);
	}

	@Override
	public void onPostExecute(boolean isSuccess) {
	}
}

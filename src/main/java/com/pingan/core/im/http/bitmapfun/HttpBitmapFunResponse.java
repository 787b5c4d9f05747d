package com.pingan.core.im.http.bitmapfun;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

/**
 * Answer of an HttpBitmapFunRequest: how many bytes reached the cache file and how many the
 * server announced (-1 when unknown). State 0 is a whole file, 6 a download cut off by a timeout
 * (the part on disk stays usable), 4 not enough room on the storage.
 */
public class HttpBitmapFunResponse extends HttpResponse {
	private final long mDownloadLength;
	private final long mContentLength;

	public HttpBitmapFunResponse(int stateCode, HttpRequest request, long downloadLength, long contentLength) {
		super(stateCode, request);
		mDownloadLength = downloadLength;
		mContentLength = contentLength;
	}

	public long getDonwloadLength() {
		return mDownloadLength;
	}

	public long getContentLength() {
		return mContentLength;
	}

	@Override
	public HttpResponse createSameResponse(HttpRequest request) {
		return new HttpBitmapFunResponse(getStateCode(), request, mDownloadLength, mContentLength);
	}
}

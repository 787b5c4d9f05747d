/*
 * Carries a download's state code and, for successful downloads, the path of the saved file.
 */
package com.pingan.core.im.http.download;

import com.pingan.core.im.http.HttpRequest;
import com.pingan.core.im.http.HttpResponse;

public class HttpDownloadResponse extends HttpResponse {

	private String mFilePath;

	public HttpDownloadResponse(int stateCode, HttpRequest request) {
		super(stateCode, request);
	}

	public HttpDownloadResponse(int stateCode, HttpRequest request,String filePath) {
		super(stateCode, request);
		this.mFilePath = filePath;
	}

	@Override
	public HttpResponse createSameResponse(HttpRequest request) {
		// Copies the state code and path so another request can be answered with the same result.
		return new HttpDownloadResponse(getStateCode(), request, mFilePath);
	}

	public String getFilePath() {
		return mFilePath;
	}

	@Override
	public String toString() {
		// Only state code 0 counts as success here.
		if (getStateCode() == 0) {

			return "文件下载成功" + "     " + "保存到地址:" + this.mFilePath;
		} else {
			return "文件下载失败";
		}
	}

}

package com.pingan.core.im.http.upload;

import com.pingan.core.im.http.HttpRequest;

/**
 * An upload that carries on from where an earlier, cut-off one stopped; like HttpUploadRequest
 * it names the file's type and business type, which its token is asked for.
 */
public abstract class HttpUploadContinueRequest extends HttpRequest {
	private final String mFileType;
	private final String mBizType;

	public HttpUploadContinueRequest(String url, String fileType, String bizType) {
		super(url, REQUEST_METHOD_POST);
		mFileType = fileType;
		mBizType = bizType;
	}

	public String getFileType() {
		return mFileType;
	}

	public String getBizType() {
		return mBizType;
	}
}

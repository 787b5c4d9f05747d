/*
 * Last callback in an encrypted download. It forwards progress and results to an optional
 * RequestListener and removes the temporary encrypted file at dir + fileName. onSuccess(Object)
 * reports status 200 with an empty body and then deletes the file. onError deletes the file first
 * and then reports the error's message and response.
 */
package com.pingan.iobs.http;

import com.pingan.iobs.error.RequestException;
import com.pingan.iobs.callback.RequestCallback;

public final class DecryptDownloadCallback extends RequestCallback<Object> {

	public final RequestManager manager ;
	public final RequestListener listener;
	public final String dir;
	public final String fileName;

	public DecryptDownloadCallback(RequestManager manager , RequestListener listener, String dir, String fileName) {
		this.manager = manager ;
		this.listener = listener;
		this.dir = dir;
		this.fileName = fileName;
	}

	@Override
	public void onProgress(final double progress, final double max) {
		if(listener != null){
			listener.onProgress(progress, max);
		}
	}

	@Override
	public void onSuccess(int status, Object object) {
		if(listener != null){
			listener.onSuccess(status, "");
		}
	}

	@Override
	public void onSuccess(Object object) {
		if(listener != null){
			listener.onSuccess(200, "");
		}
		// dir and fileName are joined with no separator, so dir must end with one to name the
		// file; deleteEncryptedFile ignores names not starting with encry_.
		RequestManager.deleteEncryptedFile(this.dir+this.fileName);
	}

	@Override
	public void onError(final RequestException error) {
		RequestManager.deleteEncryptedFile(this.dir + this.fileName);
		if (listener != null && error != null) {
			listener.onError(""+error.getMessage(), error.response);
		}
	}

}

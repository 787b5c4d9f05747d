/*
 * Sits between the HTTP download and the final callback of an encrypted download. When the
 * download finishes with a status, it decrypts the file at dir + fileName using key and password
 * and gives CryptoUtils the delegate as its callback, so decryption results reach the delegate
 * directly. Progress passes through unchanged, and onSuccess(Object) does nothing. If the download
 * fails or the file cannot be opened, the delegate gets onError and the encrypted file is deleted.
 */
package com.pingan.iobs.http;

import com.pingan.iobs.error.RequestException;
import com.pingan.iobs.callback.RequestCallback;
import com.pingan.iobs.util.CryptoUtils;

import java.io.File;
import java.io.FileNotFoundException;

public final class EncryptedDownloadCallback extends RequestCallback<Object> {

	public final String dir;
	public final String fileName;
	public final RequestCallback delegate;
	public final String key;
	public final String password;
	public final RequestManager manager ;

	public EncryptedDownloadCallback(RequestManager manager , String dir, String fileName, String localName, String password,
			RequestCallback delegate) {
		this.manager = manager;
		this.dir = dir;
		this.fileName = fileName;
		// key holds the localName argument; RequestManager.decryptedDownloadFile passes the plain
		// local file name here, and it is the second argument to CryptoUtils.decrypt.
		this.key = localName;
		this.password = password;
		this.delegate = delegate;
	}

	@Override
	public void onProgress(final double progress, final double max) {
		this.delegate.onProgress(progress, max);
	}

	@Override
	public void onSuccess(Object t) {
	}

	@Override
	public void onSuccess(int status, Object object) {
		File file = new File(this.dir + this.fileName);
		try {
			CryptoUtils.decrypt(file, this.key, this.password, this.delegate);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			this.delegate.onError(new RequestException("解密失败"));
			// Deleted only after the delegate is told; deleteEncryptedFile skips names not
			// starting with encry_.
			RequestManager.deleteEncryptedFile(this.dir + this.fileName);
		}
	}

	@Override
	public void onError(RequestException error) {
		// Reports the error through the base class and to the delegate, then deletes the temporary file.
		super.onError(error);
		this.delegate.onError(error);
		RequestManager.deleteEncryptedFile(this.dir + this.fileName);
	}
}

/*
 * Contract for an uploader that reports its outcome through UploadCallback.
 */
package com.garnonia.base.logupload;

import com.garnonia.base.callback.UploadCallback;

public interface RTCLogUploaderHelper {
	void upload(UploadCallback callback);
}

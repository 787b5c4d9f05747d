package com.garnonia.base.logupload;

import android.app.Application;
import android.text.TextUtils;

import com.garnonia.base.UploadLogCallback;
import com.garnonia.base.callback.UploadCallback;
import com.garnonia.base.logframework.LogFileUploader;

/**
 * Front of the SDK's log uploads for one user: the local log folder, the face-compare and
 * same-frame image logs, any other folder, and (with an RTC uploader) the RTC engine's log after
 * the local one. Each result reaches the caller's UploadLogCallback.
 */
public class LogUploadManager {
    private final Application application;
    private final int env;
    private final String userId;
    private final RTCLogUploaderHelper rtcLogUploader;

    public LogUploadManager(Application application, int env, String userId) {
        this(application, env, userId, null);
    }

    public LogUploadManager(Application application, int env, String userId, RTCLogUploaderHelper rtcLogUploader) {
        this.application = application;
        this.env = env;
        this.userId = userId;
        this.rtcLogUploader = rtcLogUploader;
    }

    private static UploadCallback wrap(final UploadLogCallback callback) {
        return new UploadCallback() {
            @Override
            public void onFailure(Exception e) {
                if (callback != null) callback.onFailure(e);
            }

            @Override
            public void onSuccess(String response) {
                if (callback != null) callback.onSuccess(response);
            }
        };
    }

    public void uploadLocalLog(UploadLogCallback callback) {
        new LogFileUploader(application, userId, env).upload(wrap(callback));
    }

    /**
     * The image log folder of the given key (face compare or same frame); without isImgLog the
     * user's log folder goes under the image-log zip name instead.
     */
    public void uploadLocalImgLog(UploadLogCallback callback, String logKey, boolean isImgLog) {
        if (isImgLog) {
            new LogFileUploader(application, userId, env, logKey).uploadImageLog(userId, wrap(callback));
        } else {
            new LogFileUploader(application, userId, env).upload(userId, wrap(callback));
        }
    }

    public void uploadOtherLog(String filePath, String fileName, UploadLogCallback callback) {
        if (TextUtils.isEmpty(filePath)) {
            if (callback != null) callback.onFailure(new IllegalArgumentException("filePath is empty"));
            return;
        }
        new LogFileUploader(application, userId, filePath, env).upload(TextUtils.isEmpty(fileName) ? userId : fileName, wrap(callback));
    }

    /** The local log, then the RTC log when an RTC uploader is set; the caller hears the local result. */
    public void upload(final UploadLogCallback callback) {
        uploadLocalLog(new UploadLogCallback() {
            @Override
            public void onSuccess(String result) {
                if (rtcLogUploader != null) rtcLogUploader.upload(wrap(null));
                if (callback != null) callback.onSuccess(result);
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) callback.onFailure(e);
            }
        });
    }
}

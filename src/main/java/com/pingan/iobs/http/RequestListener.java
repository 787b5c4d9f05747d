package com.pingan.iobs.http;

import com.pingan.iobs.NetworkResponse;

/** The app's side of an upload or download: its progress, its answer or its error. */
public interface RequestListener {
    void onSuccess(int statusCode, String message);

    void onProgress(double percent, double currentSize);

    void onError(String errorMessage, NetworkResponse networkResponse);
}

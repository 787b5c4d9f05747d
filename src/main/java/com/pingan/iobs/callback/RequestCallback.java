package com.pingan.iobs.callback;

import com.pingan.iobs.error.RequestException;

/**
 * Told how a request goes: its progress, its answer (with or without the HTTP status) or its
 * error. Each callback does nothing unless a subclass overrides it.
 */
public abstract class RequestCallback<T> {

    public void onProgress(double bytesWritten, double totalSize) {
    }

    public void onSuccess(int statusCode, T response) {
    }

    public void onSuccess(T response) {
    }

    public void onError(RequestException error) {
    }
}

package com.telravo.common.net.okhttp.callback;

import com.telravo.common.net.okhttp.model.Response;

/** Where an asynchronous request's answer goes; called on the main thread. */
public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}

/*
 * Generic callback with only a success path, delivering one typed result.
 */
package com.garnonia.recorder.callback;

public interface PopCallBack<T> {
    void onSuccess(T result);
}

/*
 * Generic callback: a success with one typed value, or an error message string.
 */
package com.garnonia.recorder.callback;

public interface OnCommonSingleParamCallback<T> {
    void onSuccess(T t);
    void onError(String msg);
}

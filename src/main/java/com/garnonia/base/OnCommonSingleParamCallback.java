/*
 * Generic callback that delivers one value of type T on success, or an error message string.
 */
package com.garnonia.base;

public interface OnCommonSingleParamCallback<T>{
    void onSuccess(T type);

    void onError(String errorMsg);
}

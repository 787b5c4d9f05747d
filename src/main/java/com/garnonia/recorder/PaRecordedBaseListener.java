/*
 * A generic callback that delivers a result of type T or a failure message string.
 */
package com.garnonia.recorder;

/**
 * desc   : 接口
 **/

public interface PaRecordedBaseListener<T> {
    void onSuccess(T bean);

    void onFailure(String message);
}

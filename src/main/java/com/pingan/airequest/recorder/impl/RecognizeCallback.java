/*
 * A generic callback that delivers an error code and message, or a typed result.
 */
package com.pingan.airequest.recorder.impl;

public interface RecognizeCallback<T> {

    void onError(String resultcode, String resultMsg);

    void onResult(T rst);

}

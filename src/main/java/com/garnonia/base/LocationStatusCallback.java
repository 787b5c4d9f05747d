/*
 * Reports a location as a single string on success, or an int error code on failure.
 */
package com.garnonia.base;

/**
 * description: getCurLocation
 */
public interface LocationStatusCallback {
    void onSuccess(String latitudeLongitude);

    void onError(int errorCode);
}

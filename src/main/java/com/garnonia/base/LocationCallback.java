/*
 * Asks implementers for the current location, which they answer through the LocationStatusCallback
 * passed in.
 */
package com.garnonia.base;

/**
 * description: 实时获取定位
 */
public interface LocationCallback {
    void getCurLocation(LocationStatusCallback locationResultCallBack);
}

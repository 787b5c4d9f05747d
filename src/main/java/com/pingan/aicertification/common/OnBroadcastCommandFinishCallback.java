/*
 * One-method, no-argument callback, fired through onBroadcastCommandFinish.
 */
package com.pingan.aicertification.common;

public interface OnBroadcastCommandFinishCallback {
    void onBroadcastCommandFinish();
}

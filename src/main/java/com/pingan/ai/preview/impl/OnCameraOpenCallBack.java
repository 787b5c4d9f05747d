/*
 * Notified when a camera has opened, with the facing actually used.
 */
package com.pingan.ai.preview.impl;

public interface OnCameraOpenCallBack {

    void cameraHasOpened(int mCameraMode);
}

/*
 * Contract for opening a camera by facing, learning of success through the open callback, running
 * the preview, and reading the facing, orientation and preview size.
 */
package com.pingan.ai.preview.impl;

import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * 相机接口
 */
public interface ICameraEngine {

    void closeCamera();

    void setCamOpenCallback(OnCameraOpenCallBack cameraOpenCallgBack);

    void openCamera(int cameraMode);

    void startCameraPreview(SurfaceHolder surfaceHolder, Camera.PreviewCallback previewCallback);

    void stopCameraPreview();

    int getCameraMode();

    int getCameraOrientation();

    int getImageWidth();

    int getImageHeight();
}

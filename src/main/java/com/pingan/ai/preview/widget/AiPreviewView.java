/*
 * A SurfaceView that takes its camera from an ICameraEngine set beforehand. startPreview registers
 * this view as the engine's open callback and opens the camera. cameraHasOpened then starts the
 * preview on this view's holder, with this view as the frame callback, and onPreviewFrame passes
 * each frame on to the listener. removeCallback drops the listener and stops the engine's preview.
 */
package com.pingan.ai.preview.widget;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pingan.ai.preview.impl.ICameraEngine;
import com.pingan.ai.preview.impl.IPreviewView;
import com.pingan.ai.preview.impl.OnCameraOpenCallBack;
import com.pingan.ai.preview.impl.OnPreviewFramelistener;

/**
 * Camera preview surface: startPreview opens the camera of the given mode through the engine and,
 * once it is open, previews into this surface and hands each frame to the callback.
 */
public class AiPreviewView extends SurfaceView implements IPreviewView, Camera.PreviewCallback, OnCameraOpenCallBack {
    private ICameraEngine cameraEngine;
    private OnPreviewFramelistener previewFramelistener;

    public AiPreviewView(Context context) {
        super(context);
    }

    @Override
    public void setCallback(OnPreviewFramelistener previewFramelistener) {
        this.previewFramelistener = previewFramelistener;
    }

    @Override
    public void setCameraEngine(ICameraEngine cameraEngine) {
        this.cameraEngine = cameraEngine;
    }

    @Override
    public void removeCallback() {
        // The listener is cleared before the preview stops, so a frame that arrives late is
        // dropped rather than delivered.
        previewFramelistener = null;
        if (cameraEngine != null) {
            cameraEngine.stopCameraPreview();
        }
    }

    @Override
    public ICameraEngine getCameraEngine() {
        return cameraEngine;
    }

    @Override
    public void startPreview(int cameraMode) {
        // Without an engine, nothing opens and no callback ever comes.
        if (cameraEngine == null) {
            return;
        }
        // The callback is registered before openCamera, so the opened event reaches
        // cameraHasOpened.
        cameraEngine.setCamOpenCallback(this);
        cameraEngine.openCamera(cameraMode);
    }

    @Override
    public void cameraHasOpened(int mCameraMode) {
        SurfaceHolder holder = getHolder();
        // The mode argument is not used. Passing this as the preview callback routes every frame
        // through onPreviewFrame.
        cameraEngine.startCameraPreview(holder, this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (previewFramelistener != null) {
            previewFramelistener.onPreviewFrame(data, camera);
        }
    }
}

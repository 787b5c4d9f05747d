/*
 * Shows a live preview from the legacy android.hardware.Camera API in a SurfaceView and passes
 * each preview frame to a FrameListener. The calls have an order: addPreviewView creates the
 * surface holder, openCamera registers the surface callbacks and picks and configures a camera,
 * and startPreview binds display, orientation and frame callback. The surface callbacks restart
 * the preview when the surface changes and release the camera when it is destroyed, so they share
 * the camera field with the public methods.
 */
package app.preview.camera;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import f.g.a.v.b.c.camera.CameraUtils;
import app.preview.callback.FrameListener;

import java.io.IOException;
import java.util.List;

public class CameraPreview implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final String TAG = CameraPreview.class.getSimpleName();

    /**
     * 前置摄像头
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * Null until openCamera succeeds and again after a successful releaseCamera; the methods that
     * use it check for null first.
     */
    public Camera camera;

    public Activity activity;

    public SurfaceHolder surfaceHolder;

    /**
     * Set by openCamera from the chosen size; frames are NV21, so one frame holds width*height*3/2
     * bytes, e.g. 640 by 480 gives 460800.
     */
    public int previewWidth;
    public int previewHeight;
    public FrameListener frameListener;

    /**
     * Orientation passed to {@link Camera#setDisplayOrientation(int)}
     */
    public int displayOrientation;

    public CameraPreview(Activity activity) {
        this.activity = activity;
    }

    public final boolean checkCamera() {
        boolean canOpenCamera = isCameraAvailable();
        return canOpenCamera;
    }

    /**
     * Opens the default camera, or else camera 0, and sets its own parameters back as a probe. Any
     * exception, for a busy or absent camera, gives false.
     */
    public boolean isCameraAvailable() {
        boolean isCameraAvailable = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                mCamera = Camera.open(0);
            }
            Camera.Parameters mParam = mCamera.getParameters();
            mCamera.setParameters(mParam);
        } catch (Exception e) {
            isCameraAvailable = false;
        }

        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
            } catch (Exception e) {
                String msg = "release camera throws exception," + e.getMessage();
            }
        }
        return isCameraAvailable;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getDisplayOrientation() {
        return displayOrientation;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    /**
     * Must run before openCamera, which registers this object on the holder created here.
     */
    public void addPreviewView(FrameLayout frameLayout, FrameLayout.LayoutParams params) {
        SurfaceView surfaceView = new SurfaceView(activity);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.setLayoutParams(params);
        frameLayout.addView(surfaceView);
    }

    public boolean openCamera() {
        surfaceHolder.addCallback(this);
        // An open camera is released first so that the probe in checkCamera and the open below can
        // get the device.
        if (camera != null) {
            releaseCamera();
        }

        if (!checkCamera()) {
            return false;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        // Opens the first camera whose facing equals cameraId. If there is a single camera with
        // another facing, it is opened and cameraId becomes its index: a lone back camera (facing
        // 0) with cameraId front (1) opens index 0 and sets cameraId to 0. With several cameras
        // and no match, camera stays null and false is returned.
        for (int index = 0; index < numberOfCameras; index++) {
            Camera.getCameraInfo(index, cameraInfo);
            if (cameraInfo.facing == cameraId) {
                camera = Camera.open(index);
                break;
            } else {
                if (numberOfCameras == 1) {
                    camera = Camera.open(index);
                    cameraId = index;
                }
            }
        }

        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Width and height are kept in fields for callers that size buffers or views.
        Camera.Size previewSize = CameraUtils.choosePreviewSize(parameters.getSupportedPreviewSizes(), 480, 640);
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPreviewSize(previewWidth, previewHeight);

        // Fallback order: continuous picture, fixed, infinity, continuous video, then the first
        // supported mode.
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else {
            parameters.setFocusMode(focusModes.get(0));
        }

        parameters.setPreviewFrameRate(30);
        camera.setParameters(parameters);
        return true;
    }

    /**
     * Clears only the activity and listener references; the camera stays open until releaseCamera
     * or surfaceDestroyed closes it.
     */
    public void release() {
        if (activity != null) {
            activity = null;
        }
        if (frameListener != null) {
            frameListener = null;
        }
    }

    public final void releaseCamera() {
        // The frame callback is cleared before stopping so that no frame reaches onPreviewFrame
        // during teardown. Exceptions are swallowed, and camera becomes null only if release
        // succeeded.
        try {
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            String msg = "releaseCamera throws exception," + e.getMessage();
        }
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    public void startPreview() {
        // Does nothing until openCamera has set camera. Orientation is recomputed on each call, so
        // a restart after rotation applies the new angle. An IOException from setPreviewDisplay is
        // swallowed and the preview is not started.
        if (camera != null) {
            try {
                displayOrientation = CameraUtils.getCameraDisplayOrientation(activity, cameraId);
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(displayOrientation);
                camera.setPreviewCallback(this);
                camera.startPreview();
            } catch (IOException e) {
                String msg = "startPreview throws exception," + e.getMessage();
            }
        }
    }

    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Runs for each preview frame once startPreview has set this as the callback, and hands
        // the buffer straight to the listener.
        frameListener.onFrame(data);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A size or format change restarts the preview so that the display and orientation are
        // applied again.
        if (camera != null) {
            stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, openCamera must run again; it re-adds the callback.
        surfaceHolder.removeCallback(this);
        if (camera != null) {
            camera.setPreviewCallback(null);
            stopPreview();
            releaseCamera();
        }
    }
}

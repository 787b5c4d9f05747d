package cn.org.bjca.anysign.android.api.plugin.pcore.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.org.bjca.anysign.android.api.plugin.pcore.camera.Interface.CameraCallback;

import java.io.IOException;

/**
 * Stand-in for the BJCA AnySign SDK's camera preview (the SDK is not served): opens the camera
 * when its surface is there and tells the screen whether that worked.
 */
@SuppressWarnings("deprecation")
public class Preview extends SurfaceView implements SurfaceHolder.Callback {
    public boolean supportAutoCamera;
    private final CameraCallback initCallback;
    private Camera camera;
    private int cameraId;
    private CameraCoverView cover;
    private boolean faceDetection;

    public Preview(Context context, int cameraId, CameraCallback initCallback) {
        super(context);
        this.cameraId = cameraId;
        this.initCallback = initCallback;
        getHolder().addCallback(this);
    }

    /** Opens the camera; the init callback hears whether it could. */
    public void open() {
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            supportAutoCamera = parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);
            initCallback.onCamerInit(true);
        } catch (RuntimeException e) {
            camera = null;
            initCallback.onCamerInit(false);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            open();
        }
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                initCallback.onCamerInit(false);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Focuses, then calls back; false when there is no camera to focus. */
    public boolean autoFocus(Object unused, Camera.AutoFocusCallback callback) {
        if (camera == null) {
            return false;
        }
        camera.autoFocus(callback);
        return true;
    }

    public void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (camera != null) {
            camera.takePicture(shutter, raw, jpeg);
        }
    }

    /** Switches to the front (true) or back camera; false when it can't. */
    public boolean switchToCamera(boolean front) {
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                release();
                cameraId = i;
                open();
                return camera != null;
            }
        }
        return false;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setFaceDetection(boolean on) {
        faceDetection = on;
    }


    public void setCameraCover(CameraCoverView cover) {
        this.cover = cover;
    }
}

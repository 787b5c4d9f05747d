/*
 * Drives the android.hardware.Camera API: it opens a front or back camera, sets an NV21 preview
 * size and focus mode, and streams the preview into a SurfaceHolder. openCamera always closes the
 * previous camera first, then opens either synchronously or, when CommonConstants.WATER_MODE is
 * "1", on a dedicated HandlerThread. After an open, parameters and display orientation are set and
 * cameraHasOpened reports the facing, but only if a callback is registered. closeCamera,
 * doOpenCamera and the background open task lock the same engine monitor, so a close cannot
 * interleave with an open. Width, height and orientation are cached for the getters.
 */
package com.pingan.ai.preview.camera;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.garnonia.base.log.PaLogger;
import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.garnonia.base.widget.OcftDrCommonDialog;
import com.pingan.ai.preview.impl.ICameraEngine;
import com.pingan.ai.preview.impl.OnCameraOpenCallBack;
import f.g.a.v.b.c.camera.CameraUtils;

public class AiCameraEngine implements ICameraEngine {
    /**
     * Display rotation computed when the camera opens and applied in startCameraPreview.
     */
    private int mCameraOrientation;

    /**
     * Requested facing; it defaults to front and is replaced by the only camera's facing on
     * single-camera devices.
     */
    private int mCameraMode = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Preview size accepted by the driver, read back in setCameraParameters; zero until that
     * succeeds.
     */
    private int mImageWidth;
    private int mImageHeight;
    private Context mContext;

    public Camera mCamera = null;
    private Camera.Parameters mParameters;
    private OnCameraOpenCallBack onCameraOpenCallBack;
    private CameraHandlerThread cameraHandlerThread;

    public AiCameraEngine(Context context) {
        this.mContext = context;
    }

    @Override
    public void setCamOpenCallback(OnCameraOpenCallBack cameraOpenCallBack) {
        this.onCameraOpenCallBack = cameraOpenCallBack;
    }

    @Override
    public void openCamera(int cameraMode) {
        try {
            // Releasing first also tears down any earlier open thread, so its pending open cannot
            // run after the new one.
            closeCamera(false);//先关闭，确保释放掉
            // Any other value leaves the previous facing in place, which is front by default.
            if (cameraMode == Camera.CameraInfo.CAMERA_FACING_FRONT || cameraMode == Camera.CameraInfo.CAMERA_FACING_BACK) {
                this.mCameraMode = cameraMode;
            }
            doOpenCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the preview callback before stopPreview keeps frames from arriving during teardown.
     * Removing queued messages and nulling cameraHandlerThread makes a background open that is
     * still queued, or waiting for the lock, skip itself. When isDestroy is true, the finally
     * block also drops the callback and context, even after an exception.
     */
    public synchronized void closeCamera(boolean isDestroy) {
        try {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.lock();
                mCamera.release();
                mCamera = null;
            }
            if (cameraHandlerThread != null) {
                cameraHandlerThread.mHandler.removeCallbacksAndMessages(null);
                cameraHandlerThread.mHandler = null;
                cameraHandlerThread.quitSafely();
                cameraHandlerThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DrLogger.d("RECORDING", "AiCameraEngine==closeCamera异常：" + e.getMessage());
        } finally {
            if (isDestroy) {
                this.onCameraOpenCallBack = null;
                mContext = null;
            }
        }
    }

    /**
     * Unlike closeCamera, this stops the preview before clearing the callback, skips lock, and
     * leaves the handler thread and the open callback untouched.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开相机后的相机对象，初始化相机参数
     */
    public void setCameraParameters() {
        if (mCamera != null) {
            try {
                mParameters = mCamera.getParameters();
                mParameters.setPreviewFormat(ImageFormat.NV21);
                //预览的宽高，需要注意的是：宽大于高，因为相机默认是横屏的，现在设置的是竖屏
                Camera.Size justSize = CameraUtils.choosePreviewSize(mParameters.getSupportedPreviewSizes(), CommonConstants.CAMERA_PREVIEW_HEIGHT, CommonConstants.CAMERA_PREVIEW_WIDTH);
                mParameters.setPreviewSize(justSize.width, justSize.height);

                // Continuous-video focus is set only when the device lists it; otherwise the
                // default mode stays.
                if (mParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                mCamera.setParameters(mParameters);
                // Parameters are read back after setting, so the cached size is the one the driver
                // actually applied.
                mParameters = mCamera.getParameters();
                mImageHeight = mParameters.getPreviewSize().height;
                mImageWidth = mParameters.getPreviewSize().width;
            } catch (Exception e) {
                // The dialog is built on the main thread because this method can run on the open
                // thread; its button casts mContext to Activity and finishes it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        OcftDrCommonDialog.Builder builder = new OcftDrCommonDialog.Builder(mContext);
                        builder.setMessage("获取摄像头参数错误，退出双录后重试")
                                .setNegativeButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ((Activity) mContext).finish();
                                                dialog.dismiss();
                                            }
                                        });
                        builder.create().show();
                    }
                });
            }
        }
    }

    /**
     * Synchronized with closeCamera. In the synchronous branch the first camera whose facing
     * matches is opened; on a device with only one camera, that camera is opened whatever its
     * facing and mCameraMode takes its facing. If no camera opens, or no callback is set,
     * parameters and orientation are not applied and no callback fires.
     */
    private synchronized void doOpenCamera() {
        if ("1".equals(CommonConstants.WATER_MODE)) {//该模式下在单独线程中开启相机
            PaLogger.d("doOpenCamera openCameraThread");
            // Normally null here because openCamera has just closed the previous thread, so a
            // fresh thread is created.
            if (cameraHandlerThread == null)
                cameraHandlerThread = new CameraHandlerThread("openCameraThread");
            cameraHandlerThread.openCamera();
        } else {
            //同步方式打开相机
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == mCameraMode) {
                    try {
                        mCamera = Camera.open(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stops at the matching camera even if open threw, which leaves mCamera null.
                    break;
                } else {
                    if (numCameras == 1) {//只有一个相机的，切换到有相机的那个
                        try {
                            mCamera = Camera.open(i);
                            mCameraMode = cameraInfo.facing;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (mCamera != null && onCameraOpenCallBack != null) {
                setCameraParameters();
                mCameraOrientation = CameraUtils.getCameraDisplayOrientation(mContext, mCameraMode);
                onCameraOpenCallBack.cameraHasOpened(mCameraMode);
            }
        }
    }

    /**
     * Background thread whose Handler runs the open task; closeCamera sets its mHandler to null.
     */
    public class CameraHandlerThread extends HandlerThread {
        public Handler mHandler = null;

        public CameraHandlerThread(String name) {
            super(name);
            // The thread is started before getLooper is called, because getLooper blocks until the
            // started thread has a looper.
            start();
            mHandler = new Handler(getLooper());
        }

        public void openCamera() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (AiCameraEngine.this) {
                    // A task posted by a thread that closeCamera has since replaced or cleared is
                    // dropped here.
                    if (cameraHandlerThread != CameraHandlerThread.this) {
                        return;
                    }
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    int numCameras = Camera.getNumberOfCameras();
                    for (int i = 0; i < numCameras; i++) {
                        Camera.getCameraInfo(i, cameraInfo);
                        if (cameraInfo.facing == mCameraMode) {
                            try {
                                mCamera = Camera.open(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        } else {
                            if (numCameras == 1) {//只有一个相机的，切换到有相机的那个
                                try {
                                    mCamera = Camera.open(i);
                                    mCameraMode = cameraInfo.facing;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    if (mCamera != null && onCameraOpenCallBack != null) {
                        setCameraParameters();
                        mCameraOrientation = CameraUtils.getCameraDisplayOrientation(mContext, mCameraMode);
                        PaLogger.d("相机预览:width=" + mImageWidth + ",height=" + mImageHeight + "角度=" + mCameraOrientation);
                        // Runs on this background thread, not the main thread.
                        onCameraOpenCallBack.cameraHasOpened(mCameraMode);
                    }
                    }
                }
            });
        }
    }

    @Override
    public void closeCamera() {

    }

    @Override
    public void startCameraPreview(SurfaceHolder holder, Camera.PreviewCallback previewCallback) {
        try {
            if (mCamera != null) {
                // Orientation, frame callback and surface are all configured before startPreview
                // is called.
                mCamera.setDisplayOrientation(mCameraOrientation);
                mCamera.setPreviewCallback(previewCallback);
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the camera is released, so openCamera must be called again before
            // another preview.
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    @Override
    public void stopCameraPreview() {
        // Leaves the camera open, so startCameraPreview can resume it.
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCameraMode() {
        // May differ from the requested facing on single-camera devices.
        return mCameraMode;
    }

    @Override
    public int getImageWidth() {
        return mImageWidth;
    }

    @Override
    public int getImageHeight() {
        return mImageHeight;
    }

    @Override
    public int getCameraOrientation() {
        return mCameraOrientation;
    }

}

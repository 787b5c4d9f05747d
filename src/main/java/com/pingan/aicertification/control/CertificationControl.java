/*
 * Drives an on-site recording session on an Activity: init puts a SurfaceView into the given
 * layout and starts the speech engine, and the surface callbacks open and release the camera. Each
 * preview frame passes through onFrame, which keeps it as the latest frame and, while a recording
 * runs, queues it for the video encoder thread. startRecorder must come before startScreenRecord,
 * because screen capture writes into the static muxer that startRecorder creates; stopRecorder
 * stops both writers and then the muxer. qualityDetect runs one local face check on the latest
 * frame each time the static canQualityDetect flag is raised.
 */
package com.pingan.aicertification.control;

import android.app.Activity;
import android.hardware.Camera;
import android.media.projection.MediaProjection;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.CommonConstants;
import com.pingan.ai.asr.ASRInitListener;
import com.pingan.ai.asr.ASRInitParams;
import com.pingan.ai.asr.ASRInterfaceManager;
import com.pingan.ai.media.impl.OnMixErrorListener;
import com.pingan.ai.media.muxer.AiMediaMuxer;
import com.pingan.ai.media.runnable.EncoderScreenRunnable;
import com.pingan.ai.media.runnable.EncoderVideoRunnable;
import com.pingan.aicertification.control.impl.OnFaceRecognitionListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 现场双录主控制类: 摄像头预览, 本地录制(AiMediaMuxer), 录屏, 画质检测开关。
 * 预览帧保存最新一帧供本地人脸检测使用, 录制中同时送入视频编码线程。
 */
public class CertificationControl {

    private static final String TAG = "RECORDING";

    /**
     * Static, so the encoder threads and other callers reach the current recording; each
     * startRecorder replaces it, and stopRecorder stops it without clearing it.
     */
    public static AiMediaMuxer aiMediaMuxer;
    /** 画质检测开关: 打开后 qualityDetect 检测一次 */
    public static volatile boolean canQualityDetect;
    /** 是否检测光线环境 */
    public static volatile boolean isCheckLightEnvironment = true;
    /**
     * Static, so one listener serves every instance; qualityDetect reads it once per call.
     */
    private static OnFaceRecognitionListener faceRecognitionListener;

    private final Activity activity;
    private Camera camera;
    private SurfaceView surfaceView;
    /**
     * init overwrites this default and changeCamera flips it; startPreview and the encoder both
     * read it.
     */
    private boolean frontCamera = true;
    private boolean previewing;
    /**
     * Volatile so a reader on another thread sees the newest frame reference; the camera's buffer
     * is stored as given, with no copy.
     */
    private volatile byte[] localVideoFrame;
    private String appId;
    private String recordMode;
    private String curLocation;
    private boolean qualityDetectOpen;
    private ASRInitListener asrInitListener;
    private OnMixErrorListener onMixErrorListener;
    private MediaProjection mediaProjection;
    private EncoderVideoRunnable videoRunnable;
    private EncoderScreenRunnable screenRunnable;
    /**
     * Wall-clock time plus the server offset at startRecorder, used only for the duration that
     * stopRecorder logs.
     */
    private long recordStartTime;

    public CertificationControl(Activity activity) {
        this.activity = activity;
    }

    public static void setBitRate(String compressionRatio) {
        EncoderVideoRunnable.setBitRate(compressionRatio);
    }

    public static void setFaceRecognitionListener(OnFaceRecognitionListener listener) {
        faceRecognitionListener = listener;
    }

    public void setASRInitListener(ASRInitListener listener) {
        this.asrInitListener = listener;
    }

    public void setOnMixErrorListener(OnMixErrorListener listener) {
        this.onMixErrorListener = listener;
        // Passing the listener to a muxer that already exists lets a listener set after
        // startRecorder still receive errors.
        if (aiMediaMuxer != null) {
            aiMediaMuxer.setOnMixErrorListener(listener);
        }
    }

    public void setCurLocation(String curLocation) {
        this.curLocation = curLocation;
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
    }

    /**
     * 在预览容器中放入预览画面
     */
    public void init(FrameLayout previewLayout, String appId, boolean frontCamera, String recordMode) {
        this.appId = appId;
        this.frontCamera = frontCamera;
        this.recordMode = recordMode;
        surfaceView = new SurfaceView(activity);
        // Tying the camera to the surface lifecycle means the camera is held only while the view's
        // surface exists.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                stopPreview();
            }
        });
        // With a null layout the view is never attached, so surfaceCreated never fires and the
        // camera stays closed unless startPreview is called directly.
        if (previewLayout != null) {
            previewLayout.removeAllViews();
            previewLayout.addView(surfaceView);
        }
        // the speech engine starts with the session; its listener tells the screen when it is ready
        ASRInitParams params = new ASRInitParams();
        params.putBoolean("isPrdEnv", CommonConstants.isPRDEnv());
        params.putString("appId", appId);
        // The listener is read here, so setASRInitListener only takes effect if it is called
        // before init.
        ASRInterfaceManager.newInstance(activity, params, asrInitListener).initialize();
    }

    public void initQualityDetect(Activity context, boolean open) {
        // While this is false, qualityDetect does nothing, whatever canQualityDetect says.
        this.qualityDetectOpen = open;
    }

    public void startPreview() {
        // Guards against a second surfaceCreated or a direct call opening the camera twice.
        if (previewing) {
            return;
        }
        try {
            camera = Camera.open(findCamera(frontCamera));
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            // The preview size uses the same constants given to the encoder and the face detector,
            // so every frame buffer has the dimensions they expect.
            parameters.setPreviewSize(CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
            camera.setParameters(parameters);
            if (surfaceView != null) {
                camera.setPreviewDisplay(surfaceView.getHolder());
            }
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    onFrame(data);
                }
            });
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            DrLogger.e(TAG, "打开摄像头失败: " + e);
        }
    }

    public void stopPreview() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame is delivered for a camera that
            // is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    /**
     * 切换前后摄像头
     */
    public void changeCamera() {
        // The encoder learns the new facing before the camera is reopened on it.
        frontCamera = !frontCamera;
        if (videoRunnable != null) {
            videoRunnable.setFrontCamera(frontCamera);
        }
        stopPreview();
        startPreview();
    }

    void onFrame(byte[] data) {
        localVideoFrame = data;
        // Frames reach the encoder only while an encoder exists and the static stop flag is clear;
        // the latest frame is kept for detection either way.
        if (videoRunnable != null && !AiMediaMuxer.isStopWriteDate) {
            videoRunnable.addData(data);
        }
    }

    /**
     * 最新一帧预览数据(NV21), 尚无预览时为null
     */
    public byte[] getLocalVideoFrame() {
        return localVideoFrame;
    }

    /**
     * 开始本地录制: 建立混合器, 启动视频编码线程
     */
    public void startRecorder(String mp4Path, long serverTimeOffset, String syncTime) {
        try {
            aiMediaMuxer = new AiMediaMuxer(mp4Path);
            aiMediaMuxer.setOnMixErrorListener(onMixErrorListener);
            // The flag is cleared before the encoder starts, so onFrame begins queueing frames at
            // once.
            AiMediaMuxer.isStopWriteDate = false;
            // Example: with the server 1500 ms ahead, the offset is 1500 and the start time is the
            // local time + 1500; stopRecorder must get the same offset for the logged duration to
            // be right.
            recordStartTime = System.currentTimeMillis() + serverTimeOffset;
            videoRunnable = new EncoderVideoRunnable(new WeakReference<>(aiMediaMuxer),
                    CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT, onMixErrorListener);
            videoRunnable.setFrontCamera(frontCamera);
            new Thread(videoRunnable, "EncoderVideo").start();
        } catch (IOException e) {
            if (onMixErrorListener != null) {
                onMixErrorListener.onError(e);
            }
        }
    }

    public void stopRecorder(long serverTimeOffset) {
        // Raising the flag first stops onFrame from queueing; both writers are then stopped before
        // the muxer.
        AiMediaMuxer.isStopWriteDate = true;
        if (videoRunnable != null) {
            videoRunnable.exit();
            videoRunnable = null;
        }
        stopScreenRecord();
        if (aiMediaMuxer != null) {
            aiMediaMuxer.stop();
        }
        // Example: start at 10 000 + 1500 = 11 500 and stop at 70 000 + 1500 gives a logged
        // duration of 60 000 ms.
        DrLogger.i(TAG, "录制时长(ms): " + (System.currentTimeMillis() + serverTimeOffset - recordStartTime));
    }

    /**
     * 录屏: 需先取得 MediaProjection
     */
    public void startScreenRecord(boolean isRemoteRecord) {
        // Needs a projection from setMediaProjection and a muxer from startRecorder; while a
        // screen thread is running, further calls return at once.
        if (mediaProjection == null || aiMediaMuxer == null || screenRunnable != null) {
            return;
        }
        EncoderScreenRunnable.initDate();
        screenRunnable = new EncoderScreenRunnable(new WeakReference<>(aiMediaMuxer), "video/avc",
                activity.getResources().getDisplayMetrics().densityDpi, mediaProjection, onMixErrorListener);
        new Thread(screenRunnable, "EncoderScreen").start();
    }

    public void stopScreenRecord() {
        if (screenRunnable != null) {
            screenRunnable.exit();
            screenRunnable = null;
        }
    }

    /**
     * 画质检测: 最新一帧交给人脸比对, 结果按人脸引擎的回调交给人脸识别监听
     * (代理人相似度, 活体分, 投保人相似度, 活体分, 结果码, 附加信息)。
     * Stand-in for the SDK's face engine, whose comparison with the police photo is a remote service
     * not here: a frame in which the local detector finds a face counts as the person, at full
     * score ("000000"), with no extra face information; a frame without one is "000065" (no full
     * face in view).
     */
    public void qualityDetect() {
        // Both switches are needed: qualityDetectOpen from initQualityDetect and the static
        // canQualityDetect.
        if (!qualityDetectOpen || !canQualityDetect) {
            return;
        }
        // The flag is lowered at once, so each raise gives one check, even when there is no
        // listener or no frame.
        canQualityDetect = false;
        OnFaceRecognitionListener listener = faceRecognitionListener;
        if (listener == null) {
            return;
        }
        byte[] frame = localVideoFrame;
        if (frame == null) {
            listener.onError("未获取到视频画面");
            return;
        }
        // The frame is taken to have the preview size set in startPreview.
        int count = new detect.FaceDetection(3).detectFaces(frame, CommonConstants.CAMERA_PREVIEW_WIDTH, CommonConstants.CAMERA_PREVIEW_HEIGHT);
        // Example: a frame with one face reports 100 similarity for both people and code "000000";
        // a frame with no face reports zeros and "000065".
        if (count > 0) {
            listener.onFaceDetect(100f, 0f, 100f, 0f, "000000", new HashMap<String, Object>());
        } else {
            listener.onFaceDetect(0f, 0f, 0f, 0f, "000065", new HashMap<String, Object>());
        }
    }

    public void onDestroy() {
        // Each step of stopRecorder checks for null, so this also works when no recording was
        // started; the encoder stops taking frames before the camera is released.
        stopRecorder(0);
        stopPreview();
        localVideoFrame = null;
        if (surfaceView != null && surfaceView.getParent() instanceof FrameLayout) {
            ((FrameLayout) surfaceView.getParent()).removeView(surfaceView);
        }
    }

    /**
     * Returns the first camera with the requested facing, or index 0 when there is none; for
     * example, asking for the front camera on a device with only a back camera gives 0.
     */
    private static int findCamera(boolean front) {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }
}

/*
 * Singleton face-detection manager that keeps the lifecycle state and forwards camera frames to a
 * FaceDetectControl. initFaceDetector marks the manager ready and resets a frame counter.
 * detectPreviewFrame then drops frames until it is ready, skips the first lossFrameNum frames,
 * validates the rest and passes them to mControl. startFaceDetect and stopFaceDetect toggle
 * isHasStart. release clears the state and the listener, so initFaceDetector must run again before
 * frames are forwarded.
 */
package com.pingan.ai.face.manager;

import android.app.Activity;
import android.content.Context;

import com.pingan.ai.FaceDetectControl;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.ai.face.view.AuroraView;

/**
 * 人脸检测 管理类
 *
 * <ol type="1">
 * <li>通过{@link #getInstance()} 获取单例对象</li>
 * <li>调用{@link #initFaceDetector(Context)}进行初始化</li>
 * <li>监听{@link #setOnFaceDetectorListener(OnPaFaceDetectorListener)} 类，同时通过回调拿到检测结果</li>
 * <li>调用{@link #detectPreviewFrame(int, byte[], int, int, int, int)} 传入预览帧</li>
 * <li>调用{@link #startFaceDetect()}开启检测</li>
 * <li>调用{@link #release()}释放资源</li>
 * </ol>
 */
public final class PaFaceSecureDetectorManager {

    /**
     * Set by startFaceDetect and cleared by stopFaceDetect and release.
     */
    public boolean                   isHasStart;
    /**
     * Gate for detectPreviewFrame: true only after initFaceDetector received a non-null context,
     * and reset by release.
     */
    public boolean                   isInitSuccess;
    public OnPaFaceDetectorListener  listener;
    /**
     * Frames dropped since the last init or release; it climbs from 0 to lossFrameNum and then
     * stays there.
     */
    public int                       lossFrame;
    /**
     * With 6, calls one to six only increment lossFrame, and the seventh call after init is the
     * first one validated and forwarded.
     */
    public static final int          lossFrameNum = 6;
    /**
     * Created once in the constructor; release does not clear it, so the same control serves every
     * init cycle.
     */
    public FaceDetectControl         mControl;
    private String                   liveFaceConfig;

    /**
     * Holder idiom: the JVM initialises Holder on its first use, so exactly one instance is
     * created lazily and without explicit locking.
     */
    public static PaFaceSecureDetectorManager getInstance() {
        return Holder.INSTANCE;
    }

    private PaFaceSecureDetectorManager() {
        this.isHasStart = false;
        this.isInitSuccess = false;
        this.lossFrame = 0;
        this.mControl = new FaceDetectControl();
    }

    public static class Holder {
        public static final PaFaceSecureDetectorManager INSTANCE = new PaFaceSecureDetectorManager();
    }

    /**
     * The face engine's native library is not here: these are plain stand-ins that keep the
     * manager's state, and the frames go to the engine stand-in FaceDetectControl, which finds
     * nothing.
     */
    public boolean initFaceDetector(Context context, String livingDetectorConfig) {
        // The config is stored before init, so it is kept even when init fails because the context
        // is null.
        setLiveFaceConfig(livingDetectorConfig);
        return initFaceDetector(context);
    }

    public boolean initFaceDetector(Context context) {
        // Success depends only on the context being non-null.
        isInitSuccess = context != null;
        // Resetting the counter makes every fresh init skip its first frames again.
        lossFrame = 0;
        return isInitSuccess;
    }

    /**
     * Returns true if the path already is a directory or mkdirs creates it, and false if the path
     * is a regular file or creation fails.
     */
    public boolean copyModel(Context mContext, String strParentDir) {
        java.io.File dir = new java.io.File(strParentDir);
        return dir.isDirectory() || dir.mkdirs();
    }

    public void setLiveFaceConfig(String config) {
        liveFaceConfig = config;
    }

    public void setAuroraBg(AuroraView auroraView) {
    }

    public void setScreenBrightnessEnable(Activity activity, boolean enable) {
    }

    public void setLoggerEnable(boolean enable) {
    }

    /**
     * Replaces any earlier listener; null is accepted, and release also sets it to null.
     */
    public void setOnFaceDetectorListener(OnPaFaceDetectorListener listener) {
        this.listener = listener;
    }

    public void startFaceDetect() {
        isHasStart = true;
    }

    public void stopFaceDetect() {
        isHasStart = false;
    }

    /**
     * After this, detectPreviewFrame returns at once until initFaceDetector succeeds again, and
     * the frame counter starts over from zero.
     */
    public void release() {
        isHasStart = false;
        isInitSuccess = false;
        lossFrame = 0;
        listener = null;
    }

    public void detectPreviewFrame(int previewWidth, byte[] cameraFrameData, int cameraMode, int cameraOrientation, int cameraWidth, int cameraHeight) {
        // Frames arriving before a successful init are ignored without being counted, so they do
        // not use up the skip budget.
        if (!isInitSuccess) return;
        // the first frames after initialization are skipped
        if(lossFrame < lossFrameNum){
            lossFrame++;
            return;
        }
        // Validation runs only after skipping, so bad input during the first frames is dropped
        // silently. Zero mode and orientation pass; only negative values are rejected.
        if (cameraFrameData == null || cameraMode < 0 || cameraOrientation < 0 || cameraWidth <= 0 || cameraHeight <= 0) {
            // A null buffer is reported as length 0.
            throw new IllegalArgumentException("the yuvInfo is illegal,please check it : " + (cameraFrameData != null ? cameraFrameData.length : 0) +
                    " ; cameraMode : " + cameraMode + " ; cameraOri : " + cameraOrientation +
                    " ; cameraWidth : " + cameraWidth + " ; cameraHeight : " + cameraHeight);
        }
        if (mControl != null) {
            // cameraHeight is passed before cameraWidth, the reverse of this method's own
            // parameter order.
            mControl.detectFrame(previewWidth, cameraFrameData, cameraMode, cameraOrientation, cameraHeight, cameraWidth);
        }
    }

    /**
     * These three getters return fixed strings and read no state.
     */
    public String getSDKName() {
        return "PAFaceSDK";
    }

    public String getVersion() {
        return "4.12.4";
    }

    public String getVersionTime() {
        return "4.12.4_20230810";
    }

}

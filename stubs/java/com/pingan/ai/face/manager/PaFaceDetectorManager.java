package com.pingan.ai.face.manager;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Base64;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the face-detection engine (outside code whose native library isn't here). It
 * finds no face: it walks through the requested motions, counting each one done after a few preview
 * frames, then hands back the last frame as a JPEG.
 */
public final class PaFaceDetectorManager {
    /** Preview frames that stand for one motion being performed. */
    public static final int FRAMES_PER_MOTION = 5;
    private static final PaFaceDetectorManager INSTANCE = new PaFaceDetectorManager();

    private OnPaFaceDetectorListener listener;
    private final List<Integer> motions = new ArrayList<>();
    private boolean initialized;
    private boolean detecting;
    private boolean logger;
    private int motionIndex;
    private int frames;

    public static PaFaceDetectorManager getInstance() {
        return INSTANCE;
    }

    public boolean initFaceDetector(Context context) {
        // Only a non-null context is checked, and no native library or model is loaded, unlike the
        // vendor engine.
        initialized = context != null;
        return initialized;
    }

    public void setLoggerEnable(boolean enable) {
        logger = enable;
    }

    public void setOnFaceDetectorListener(OnPaFaceDetectorListener listener) {
        this.listener = listener;
    }

    public synchronized void setMotions(List<Integer> motions) {
        this.motions.clear();
        this.motions.addAll(motions);
    }

    public synchronized void startFaceDetect() {
        if (!initialized) {
            return;
        }
        detecting = true;
        motionIndex = 0;
        frames = 0;
        if (listener != null && !motions.isEmpty()) {
            listener.onDetectMotionTips(motions.get(0));
        }
    }

    public synchronized void stopFaceDetect() {
        detecting = false;
    }

    public synchronized void release() {
        detecting = false;
        initialized = false;
        listener = null;
    }

    public void detectPreviewFrame(int frameId, byte[] data, int cameraId, int orientation, int width, int height) {
        OnPaFaceDetectorListener target;
        int done = -1;
        boolean complete;
        synchronized (this) {
            if (!detecting || listener == null || data == null) {
                return;
            }
            target = listener;
            // Frames are only counted, not analysed: every FRAMES_PER_MOTION non-null frames
            // finish the current motion whatever the image shows, unlike the vendor engine, which
            // detects a face and its motions.
            frames++;
            if (frames < FRAMES_PER_MOTION) {
                return;
            }
            frames = 0;
            if (motionIndex < motions.size()) {
                done = motions.get(motionIndex++);
            }
            complete = motionIndex >= motions.size();
            if (complete) {
                detecting = false;
            }
        }
        if (done >= 0) {
            target.onDetectMotionDone(done);
        }
        if (!complete) {
            target.onDetectMotionTips(motions.get(motionIndex));
            return;
        }
        PaFaceDetectFrame frame = new PaFaceDetectFrame();
        frame.imageFrame = toJpeg(data, width, height);
        frame.imageBase64 = Base64.encodeToString(frame.imageFrame, Base64.NO_WRAP);
        target.onDetectComplete(0, new PaFaceDetectFrame[]{frame});
    }

    private static byte[] toJpeg(byte[] nv21, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (width > 0 && height > 0 && nv21.length >= width * height * 3 / 2) {
            new YuvImage(nv21, ImageFormat.NV21, width, height, null)
                    .compressToJpeg(new Rect(0, 0, width, height), 90, out);
        }
        return out.size() > 0 ? out.toByteArray() : nv21;
    }
}

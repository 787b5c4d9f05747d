package com.pingan.ai.face.manager.impl;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

/**
 * Stand-in for the face-detection engine's callback (the engine and its native library are outside
 * code, not served): progress, prompts, motion steps, interruptions and the final frame.
 */
public interface OnPaFaceDetectorListener {
    void onDetectProgress(int progress, float value);

    void onDetectComplete(int errorCode, PaFaceDetectFrame[] frames);

    void onDetectMotionTips(int motion);

    void onDetectMotionDone(int motion);

    void onDetectTips(int tip);

    void onInterruptError(int errorType);
}

/*
 * Adds to FaceCallback a face-box callback that also carries sound strength and brightness.
 */
package com.pingan.airequest.recorder.impl;

/**
 * 第三方相机人脸框回调
 *
 */
public abstract class ThirdFaceCallback implements FaceCallback {

    public abstract void onThirdFaceDetect(float x1, float y1, float x3, float y3, float soundStrength, float brightness, String data);

}

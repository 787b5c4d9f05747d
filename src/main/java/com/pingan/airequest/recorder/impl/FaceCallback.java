package com.pingan.airequest.recorder.impl;

/**
 * Delivers face-box coordinates with the frame data, and separately reports failure to obtain a
 * token.
 */
public interface FaceCallback {

    /**
     * 人脸框回调
     *
     * @param x1
     * @param y1
     * @param x3
     * @param y3
     * @param data 输出帧数据
     */
    void onFaceDetect(float x1, float y1, float x3, float y3, String data);


    /**
     * token获取异常
     */
    void onGetTokenError();

}

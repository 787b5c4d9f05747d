package com.pingan.aicertification.control.impl;

import com.pingan.ai.media.impl.OnCallBack;
import com.pingan.airequest.recorder.bean.FaceResultItem;

import java.util.List;
import java.util.Map;

/**
 * There are three onFaceDetect overloads: a call with three arguments reaches the one without
 * isPass, and float arguments reach the bounds variant.
 */
public interface OnFaceRecognitionListener {

    /**
     * 人脸识别 token error
     */
    void onGetTokenError();

    /**
     * General error path, separate from onGetTokenError.
     */
    void onError(String errorMsg);

    void onRemoteDetect(float proportion, final float blurValue, String resultData,boolean issuccess,Map<String, Object> errorData);

    /**
     * 验证token 代理人
     *
     * @param order
     * @param correct
     * @param errorMsg
     */
    void onFaceDetect(String order, List<FaceResultItem> correct, String errorMsg, boolean isPass);

    /**
     * 内部接口回调
     *
     * @param order
     * @param correct
     * @param errorMsg
     */
    void onFaceDetect(String order, List<FaceResultItem> correct, String errorMsg);

    /**
     * Session state is an int here but a boolean in onThirdRemoteFaceDetect; an OnCallBack is
     * handed over with the result.
     */
    void onLoopFaceDetect(float proportion, float blurValue, String resultData, int isSessionId, Map<String, Object> errorData, OnCallBack mOnCallBack);


    /**
     * 人脸检测
     * @param proportion
     * @param blurValue
     * @param left
     * @param right
     * @param resultData
     * @param errorData
     */
    void onFaceDetect(float proportion, float blurValue,float left,float right,final String resultData, Map<String, Object> errorData);


    /**
     * 人脸检测
     * @param proportion
     * @param blurValue
     * @param left
     * @param right
     * @param up
     * @param down
     * @param resultData
     * @param isSessionId 代表有无session成功
     * @param errorData
     */
    void onThirdRemoteFaceDetect(float proportion, float blurValue,float left,float right,float up,float down,final String resultData, final boolean isSessionId, Map<String, Object> errorData);

    /**
     * 人脸检测
     * @param proportion
     * @param blurValue
     * @param left
     * @param right
     * @param up
     * @param down
     * @param resultData
     * @param errorData
     */
    void onThirdFaceDetect(float proportion, float blurValue,float left,float right,float up,float down,final String resultData, Map<String, Object> errorData);

}

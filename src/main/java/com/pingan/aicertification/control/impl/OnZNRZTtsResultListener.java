/*
 * Receives either a TTS conversion's output file path or its error message.
 */
package com.pingan.aicertification.control.impl;

public interface OnZNRZTtsResultListener {

    void onSuccess(String filePath);  //TTS转换成功

    void onFail(String errorMsg);   //TTS转换失败

}

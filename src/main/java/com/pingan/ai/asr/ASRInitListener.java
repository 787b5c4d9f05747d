package com.pingan.ai.asr;

/**
 * ASR SDK引擎初始化回调
 *
 */
public interface ASRInitListener {

    /**
     * 引擎初始化成功回调
     */
    void onSuccess();

    /**
     * 引擎初始化失败回调
     *
     * @param error 具体错误信息
     */
    void onFailure(Throwable error);
}

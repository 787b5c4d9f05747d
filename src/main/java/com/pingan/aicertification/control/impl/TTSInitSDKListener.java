package com.pingan.aicertification.control.impl;

public interface TTSInitSDKListener {

    /**
     * 返回TTS初始化状态
     *
     * @param code    SDK状态码
     * @param message 错误说明
     */
    void onInitSDKState(int code, String message);
}

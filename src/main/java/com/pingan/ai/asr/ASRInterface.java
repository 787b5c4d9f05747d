/*
 * Declares the contract for a speech-recognition engine: initialization and release, a thread
 * Handler, a result dispatcher and listener, and per-session audio calls. The doc comments order a
 * session as prepareWriteAudio, optionally with EngineParams, then writeAudio chunks, then
 * stopWriteAudio, cancelAudio or softCancel. isPrepared reports whether initialization has
 * finished.
 */
package com.pingan.ai.asr;

import android.os.Handler;

import com.garnonia.pavc.crm.sdk.speech.library.asr.core.EngineParams;
import com.pingan.ai.asr.znzj.SpeechRecognizeListenerDispatcher;
import com.pingan.ai.speech.impl.OnSpeechRecognizeListener;

/**
 * Implementations are obtained through ASRInterfaceFactory rather than constructed directly.
 */
public interface ASRInterface {

    /**
     * 初始化引擎
     */
    void initialize();

    /**
     * 释放引擎所持有的资源
     */
    void release();

    /**
     * 获取当前引擎的线程调度Handler
     */
    Handler getThreadHandler();

    /**
     * 获取语音识别结果的分发器
     */
    SpeechRecognizeListenerDispatcher dispatcher();

    /**
     * 设置语音识别回调
     */
    void setOnSpeechRecognizeListener(OnSpeechRecognizeListener listener);

    /**
     * 检测引擎是否初始化完成
     */
    boolean isPrepared();

    /**
     * 通知引擎准备开始写入数据
     */
    void prepareWriteAudio();

    /**
     * 通知引擎准备开始写入数据, 并设置引擎启动参数
     */
    void prepareWriteAudio(EngineParams param);

    /**
     * 写入有效数据
     *
     * @param data 数据
     */
    void writeAudio(byte[] data);

    /**
     * 通知引擎结束写入数据
     */
    void stopWriteAudio();

    /**
     * 强制取消识别
     */
    void cancelAudio();

    /**
     * 停止写入数据，返回当前识别的所有结果
     */
    void softCancel();

    /**
     * 设置业务流水号
     */
    void setBusinessNo(String no);
}

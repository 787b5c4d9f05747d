/*
 * UI callbacks for a voice-recognition step, covering start, setup, result display and the entry
 * and exit animations. The string constants give result kinds as two-digit codes.
 */
package com.pingan.aicertification.control.impl;

import com.garnonia.base.bean.Command;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OnVoiceRecognitionListener {

    //识别关键句
    String RECOGNITION_KEY_WORD = "01";
    //识别否定句
    String RECOGNITION_NEGATIVE_WORD = "02";
    //识别失败第二次
    String RECOGNITION_FAIL = "03";
    //识别失败第一次进首页
    String RECOGNITION_FIRST_FAILED = "04";

    void startRecognitionUI(Command command);

    void initVoiceRecognitionUI(); // 初始化识别UI

    void endRecognitionUI(); //语音识别结束界面更新

    String getRecognitionWords();//获取识别词条

    /**
     * type and msgTxt are plain strings, so the compiler does not limit type to the constants
     * declared above.
     */
    void recognitionResultShow(String type, String msgTxt, String content);

    void setRecognitionWordShow(String name);

    void firstEntryAnimation(long duration);

    void exitAnimation(long duration);

    /**
     * Source retention means this annotation is discarded after compilation; it declares no
     * members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RecognitionType {
    }
}

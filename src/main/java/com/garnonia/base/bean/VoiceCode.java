/*
 * Declares two public voice code string constants and no instance state.
 */
package com.garnonia.base.bean;

/**
 * 语音合成控制类
 */

public final class VoiceCode {

    public static final String MAN = "10012S";
    public static final String WOMAN = "10012S";
}

package com.garnonia.base.utils;

import hotfix.patch.proxy.ChangeQuickRedirect;

/**
 * 录音时位置水印状态
 */
public enum LocationWatermarkResult {
    /** 录制中成功启用地址水印和高清录音 */
    RECORD_OPEN_QUALITY_OPEN,
    /** 录制中成功启用地址水印,但高清录音不成功 */
    RECORD_OPEN_QUALITY_CLOSE,
    /** 录制中关闭地址水印,但高清录音成功*/
    RECORD_CLOSE_QUALITY_OPEN,
    /** 录制中关闭地址水印,高清录音也不成功*/
    RECORD_CLOSE_QUALITY_CLOSE;

    // 补丁重定向入口，补丁生效时由补丁接管方法调用
    public static ChangeQuickRedirect changeQuickRedirect;
}

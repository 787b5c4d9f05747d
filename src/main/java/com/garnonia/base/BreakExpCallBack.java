/*
 * Callback that receives a session id string through breakRecord when it is invoked.
 */
package com.garnonia.base;

/**
 * 异常中断回调
 */
public interface BreakExpCallBack {
    void breakRecord(String sessionId);
}

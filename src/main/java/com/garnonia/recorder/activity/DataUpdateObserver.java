/*
 * An observer told through udpate, with an untyped object carrying the change.
 */
package com.garnonia.recorder.activity;

public interface DataUpdateObserver {
    /**
     * 更新
     */
    void udpate(Object obj);
}

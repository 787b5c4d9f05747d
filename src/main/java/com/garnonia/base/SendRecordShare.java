/*
 * Share request that takes four strings and reports completion through RecordShareCallback's
 * success method.
 */
package com.garnonia.base;

/**
 * description: 执行录像分享
 */
public interface SendRecordShare {
    void localeShare(String contentSource, String contentType, String bizId, RecordShareCallback recordShareCallback);
}

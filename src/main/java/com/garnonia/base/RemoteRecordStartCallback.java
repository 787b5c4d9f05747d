package com.garnonia.base;

/**
 * description: RemoteRecordStartCallback
 */
public interface RemoteRecordStartCallback {
    /*
     * 开始远程
     * */
    void start();

    /*
     * 开始远程失败
     * */
    void fail(String errorReason, String errorDesc);

}

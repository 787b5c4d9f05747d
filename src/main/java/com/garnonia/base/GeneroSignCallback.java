/*
 * Callback with success and failure reports, each carrying an int code, plus four no-argument
 * start and stop notifications.
 */
package com.garnonia.base;

public interface GeneroSignCallback {

    void success(int code, String signInfo);

    void failed(int code, String msg);

    void startFaceRecognize();

    void stopFaceRecognize();

    void startDigitalSignal();

    void stopDigitalSignal();
}

/*
 * Callback contract receiving an upload event code, server object and upload business id.
 */
package com.garnonia.recorder.logic;

public interface DrIUploadObserver {
    void update(int what, Object serverObj, String uploadBizId);
}

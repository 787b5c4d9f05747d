/*
 * Reports an upload's outcome: the failure exception or the response text.
 */
package com.garnonia.base.callback;

public interface UploadCallback {
    void onFailure(Exception e);
    void onSuccess(String response);
}

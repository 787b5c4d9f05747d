/*
 * Upload outcome callback that receives a result string on success or the Exception on failure.
 */
package com.garnonia.base;

public interface UploadLogCallback {
    void onSuccess(String result);

    void onFailure(Exception e);
}

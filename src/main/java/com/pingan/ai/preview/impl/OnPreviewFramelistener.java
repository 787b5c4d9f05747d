/*
 * Receives preview frame bytes along with the camera that produced them.
 */
package com.pingan.ai.preview.impl;

import android.hardware.Camera;

public interface OnPreviewFramelistener {
    void onPreviewFrame(byte[] data, Camera camera);
}

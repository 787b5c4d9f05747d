/*
 * Preview view contract: it takes a frame listener and a camera engine, then starts the preview
 * for a facing.
 */
package com.pingan.ai.preview.impl;

public interface IPreviewView {
    void setCallback(OnPreviewFramelistener previewFramelistener);

    void setCameraEngine(ICameraEngine cameraEngine);

    void removeCallback();

    ICameraEngine getCameraEngine();

    void startPreview(int cameraMode);
}

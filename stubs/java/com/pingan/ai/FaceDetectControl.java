/*
 * Stand-in for the face-detection engine's frame entry (com.pingan.ai, a vendor engine with its
 * own native library, not here): frames are taken and nothing is detected.
 */
package com.pingan.ai;

public class FaceDetectControl {
    private int frames;

    public void detectFrame(int previewWidth, byte[] frame, int cameraMode, int cameraOrientation, int height, int width) {
        frames++;
    }

    public int getFrameCount() {
        return frames;
    }
}

package com.pingan.pfmcrtc.mode;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): video capture sizes and frame rates.
 */
public enum PFMCVideoQuality {
    PFMCVideoQuality_480P_15(640, 480, 15),
    PFMCVideoQuality_480P_15_2(480, 640, 15);

    private final int width;
    private final int height;
    private final int frameRate;

    PFMCVideoQuality(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }
}

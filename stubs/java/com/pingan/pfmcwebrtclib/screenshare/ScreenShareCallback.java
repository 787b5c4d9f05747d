package com.pingan.pfmcwebrtclib.screenshare;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): a user starting or stopping screen sharing.
 */
public interface ScreenShareCallback {
    void onScreenShare(String userId, boolean isScreenShare);
}

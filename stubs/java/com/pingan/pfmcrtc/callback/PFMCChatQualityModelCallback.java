package com.pingan.pfmcrtc.callback;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): the call quality as a model (the app only clears it).
 */
public interface PFMCChatQualityModelCallback {
}

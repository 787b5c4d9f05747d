package com.pingan.pfmcrtc.callback;

import com.pingan.pfmcrtc.mode.PFMCChatQuality;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): the call quality measured for a user.
 */
public interface PFMCChatQualityCallback {
    void onPFMCChatQuality(String userId, PFMCChatQuality chatQuality);
}

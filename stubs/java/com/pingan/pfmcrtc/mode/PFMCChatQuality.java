package com.pingan.pfmcrtc.mode;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): call quality levels.
 */
public enum PFMCChatQuality {
    PFMCChatQualityUnknown,
    PFMCChatQualityUltraLow,
    PFMCChatQualityLow,
    PFMCChatQualityMedium,
    PFMCChatQualityHigh
}

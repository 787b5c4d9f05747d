package com.pingan.pfmcrtc.mode;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): call quality levels.
 */
public enum PFMCChatQuality {
    PFMCChatQualityUnknown(0),
    PFMCChatQualityUltraLow(1),
    PFMCChatQualityLow(2),
    PFMCChatQualityMedium(3),
    PFMCChatQualityHigh(4);

    public final int level;

    PFMCChatQuality(int level) {
        this.level = level;
    }
}

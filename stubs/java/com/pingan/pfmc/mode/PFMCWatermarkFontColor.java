package com.pingan.pfmc.mode;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): watermark font colours.
 */
public enum PFMCWatermarkFontColor {
    PFMCWatermarkFontColorRed,
    PFMCWatermarkFontColorWhite,
    PFMCWatermarkFontColorBlack
}

package com.pingan.pfmcwebrtclib.engine;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): why a user left the meeting.
 */
public enum HangupCode {
    PFMCHangupNormal,
    PFMCHangupException,
    PFMCHangupMultipleLogins
}

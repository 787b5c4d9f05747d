package com.pingan.pfmcwebrtclib.mode;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): the kind of user in a meeting.
 */
public enum PFMCUserType {
    PFMCUserTypeNormal,
    PFMCUserTypeScreenShare
}

package com.pingan.pfmcbase.mode;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): the control server environment.
 */
public enum CtlType {
    stg1,
    pro
}

package com.pingan.pfmcwebrtclib.callback;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): signalling messages received from other users.
 */
public abstract class MessageCallback {
    public abstract void onMessage(String msg);
}

package com.pingan.pfmcbase.callback;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): connection state of the signalling channel.
 */
public interface PFMCStateCallback extends Callback {
    void onConnect();

    void onState(int state, String userId, String msg);
}

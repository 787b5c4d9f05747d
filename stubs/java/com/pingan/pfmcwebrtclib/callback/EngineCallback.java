package com.pingan.pfmcwebrtclib.callback;

import com.pingan.pfmcbase.state.PFMCErrCode;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): result of an engine request (sending a message, subscribing a stream).
 */
public abstract class EngineCallback {
    public void onSuccess() {
    }

    public void onFailure(PFMCErrCode pfmcErrCode) {
    }

    public void onFailure(int cmdId, String msg) {
    }
}

package com.pingan.pfmcbase.callback;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): result of setting up the engine.
 */
public interface SetupEngineCallback {
    void onSuccess();

    void onError(String errMsg);
}

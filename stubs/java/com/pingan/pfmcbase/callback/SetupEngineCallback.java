package com.pingan.pfmcbase.callback;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): result of setting up the engine; the engine reports through both forms, a caller overrides the form it uses.
 */
public abstract class SetupEngineCallback {
    public void onSuccess() {
    }

    public void onSuccess(Object result) {
    }

    public void onError(String errMsg) {
    }

    public void onFail(Object code, Object errMsg) {
    }
}

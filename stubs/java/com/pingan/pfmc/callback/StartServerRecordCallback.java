package com.pingan.pfmc.callback;

import com.pingan.pfmcbase.state.PFMCErrCode;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): result of starting the server-side (cloud) recording.
 */
public interface StartServerRecordCallback {
    void onSuccess();

    void onFailure(PFMCErrCode pfmcErrCode);
}

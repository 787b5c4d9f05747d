package com.pingan.pfmc.callback;

import com.pingan.pfmcbase.state.PFMCErrCode;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): result of stopping the server-side recording.
 */
public abstract class StopServerRecordCallback {
    public abstract void onSuccess();

    public abstract void onFailure(PFMCErrCode pfmcErrCode);
}

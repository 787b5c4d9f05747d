package com.pingan.pfmcbase.callback;

import com.pingan.pfmcbase.state.PFMCErrCode;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): error codes raised by the engine, with the user they concern.
 */
public interface PFMCErrCodeCallback extends Callback {
    void onPFMCErrCode(PFMCErrCode pfmcErrCode, String userId);
}

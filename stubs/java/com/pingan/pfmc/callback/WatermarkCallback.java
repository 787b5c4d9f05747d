package com.pingan.pfmc.callback;

import com.pingan.pfmcbase.state.PFMCErrCode;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): result of setting the local watermark.
 */
public interface WatermarkCallback {
    void onSuccess();

    void onFailure(PFMCErrCode pfmcErrCode, String msg);
}

/*
 * Logs the outcome of stopping server recording and turns an error code into a readable string,
 * such as NAME(code), which it passes to onFailure(String), an empty hook for subclasses to
 * override.
 */
package com.brirovan.remoterecordersdk.ai.impl;

import com.garnonia.base.log.PaLogger;
import com.pingan.pfmcbase.state.PFMCErrCode;

public abstract class StopServerRecordCallback extends com.pingan.pfmc.callback.StopServerRecordCallback {


    public void onSuccess() {
        PaLogger.d("ServerRecordManager finishRecord onSuccess");
    }

    public void onFailure(PFMCErrCode pfmcErrCode) {
        PaLogger.d("ServerRecordManager finishRecord onFailure " + " pfmcErrCode: " + pfmcErrCode);
        // A null code is logged but never reaches the string hook.
        if (pfmcErrCode != null) {
            onFailure(pfmcErrCode.name() + "(" + pfmcErrCode.getCode() + ")");
        }
    }

    public void onFailure(String errMsg) {

    }
}

/*
 * Reports either success or a PFMCErrCode for starting server-side recording.
 */
package com.brirovan.remoterecordersdk.ai.impl;

import com.pingan.pfmcbase.state.PFMCErrCode;

public interface StartServerRecordCallback {

    void onSuccess();

    void onFailure(PFMCErrCode pfmcErrCode);
}

package com.brirovan.remoterecordersdk;

import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcwebrtclib.callback.EngineCallback;

import f.o.a.a_2;
import f.o.a.e_2;

public class VideoSubscribeCallback extends EngineCallback {
    public static a_2 changeQuickRedirect;

    public void onSuccess() {
    }

    @Override
    public void onFailure(PFMCErrCode errCode) {
        // changeQuickRedirect may take over the call
        if (e_2.f(new Object[]{errCode}, this, changeQuickRedirect, false, 86, new Class[]{PFMCErrCode.class}, Void.TYPE).a) {
            // When the redirect handles the call, the base handler is skipped entirely.
            return;
        }
        super.onFailure(errCode);
    }

    /**
     * This no-argument overload does nothing and never reaches the base class handler.
     */
    public void onFailure() {
    }
}

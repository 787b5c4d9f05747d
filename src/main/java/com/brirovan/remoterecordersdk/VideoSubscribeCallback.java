/*
 * Engine callback for a video subscription. Its success and no-argument failure handlers do
 * nothing. Only the failure that carries an error code does work: it hands the code to the base
 * EngineCallback unless the patch hook handles the call first.
 */
package com.brirovan.remoterecordersdk;

import com.pingan.pfmcbase.state.PFMCErrCode;
import com.pingan.pfmcwebrtclib.callback.EngineCallback;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class VideoSubscribeCallback extends EngineCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onSuccess() {
    }

    @Override
    public void onFailure(PFMCErrCode errCode) {
        // changeQuickRedirect may take over the call
        if (PatchProxy.proxy(new Object[]{errCode}, this, changeQuickRedirect, false, 86, new Class[]{PFMCErrCode.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFailure(errCode);
    }

    public void onFailure() {
    }
}

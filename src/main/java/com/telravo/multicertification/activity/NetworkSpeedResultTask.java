/*
 * Takes the network speed check's result, already on the UI thread, and posts the actual update to
 * the network speed text view.
 */
package com.telravo.multicertification.activity;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class NetworkSpeedResultTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final DetectionCallback callback;
    public final boolean passed;

    public NetworkSpeedResultTask(DetectionCallback callback, boolean passed) {
        this.callback = callback;
        this.passed = passed;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting to the same view that NetworkSpeedResultUiTask updates defers the change to a
        // later pass of that view's message queue.
        MultiRecordCertificationActivity.getNetworkSpeedText(callback.activity).post(new NetworkSpeedResultUiTask(this));
    }
}

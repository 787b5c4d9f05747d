/*
 * Takes the noise check's result on the UI thread and posts the view update to the name text view,
 * which NoiseResultUiTask also writes.
 */
package com.telravo.multicertification.activity;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class NoiseResultTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final DetectionCallback callback;
    public final boolean passed;

    public NoiseResultTask(DetectionCallback callback, boolean passed) {
        this.callback = callback;
        this.passed = passed;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The name text view serves both as the post target and as the view showing the noise
        // result.
        MultiRecordCertificationActivity.getNameText(callback.activity).post(new NoiseResultUiTask(this));
    }
}

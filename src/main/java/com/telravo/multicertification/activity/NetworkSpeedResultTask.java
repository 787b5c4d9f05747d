package com.telravo.multicertification.activity;

import f.o.a.a_2;
import f.o.a.e_2;

/**
 * First hop of the network speed check; the view updates are deferred to NetworkSpeedResultUiTask.
 */
public class NetworkSpeedResultTask implements Runnable {
    public static a_2 patchRedirect;
    public final DetectionCallback callback;
    public final boolean passed;

    public NetworkSpeedResultTask(DetectionCallback callback, boolean passed) {
        this.callback = callback;
        this.passed = passed;
    }

    @Override
    public void run() {
        if (e_2.f(new Object[0], this, patchRedirect, false, 1394, new Class[0], Void.TYPE).a) {
            return;
        }
        // Queued on the view rather than run inline, so work already posted to that view runs
        // first.
        MultiRecordCertificationActivity.getNetworkSpeedText(callback.activity).post(new NetworkSpeedResultUiTask(this));
    }
}

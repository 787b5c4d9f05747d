/*
 * Route callback for the cancel result page's trip home.
 */
package com.zalberex.fibp.own.activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

public class NavigationCallback2 extends NavCallback {
    private final CancelAccountFinishActivity activity;

    public NavigationCallback2(CancelAccountFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArrival(Postcard postcard) {
        // Finishes the result page only after the home route has arrived, so the page stays on
        // screen until then.
        activity.finish();
    }
}

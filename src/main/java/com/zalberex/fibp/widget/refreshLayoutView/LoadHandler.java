/*
 * Ends a load-more. onPullDown sends it with a 500 ms delay so the result tip stays readable
 * before resetLoad scrolls the footer back.
 */
package com.zalberex.fibp.widget.refreshLayoutView;

import android.os.Handler;
import android.os.Message;

public class LoadHandler extends Handler {
    public final PullToRefreshLayout layout;

    public LoadHandler(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    /** Load-more done: the footer goes back. */
    public void handleMessage(Message msg) {
        layout.resetLoad();
    }
}

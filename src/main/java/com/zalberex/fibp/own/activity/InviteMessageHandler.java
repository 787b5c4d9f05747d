/*
 * Handler bound to the creating thread's looper. It turns message 0 into
 * InviteMemberActivity.resetInput, which allows another invite.
 */
package com.zalberex.fibp.own.activity;

import android.os.Handler;
import android.os.Message;

public class InviteMessageHandler extends Handler {
    private final InviteMemberActivity activity;

    public InviteMessageHandler(InviteMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other message codes are ignored.
        if (msg.what == 0) {
            activity.resetInput();
        }
    }
}

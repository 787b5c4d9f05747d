package com.pingan.iobs;

import android.content.Context;

/** Makes the task that carries one operation's requests. */
public final class RequestTaskFactory {
    private RequestTaskFactory() {
    }

    public static RequestTask create(Context context) {
        return new RequestTask(context);
    }
}

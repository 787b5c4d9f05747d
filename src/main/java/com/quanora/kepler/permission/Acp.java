/*
 * Keeps one process-wide instance that wraps an AcpManager built from the application context, and
 * passes permission requests on to that manager once null arguments are filtered out.
 */
package com.quanora.kepler.permission;

import android.content.Context;

import com.pingan.core.im.log.PALog;

public class Acp {
    private static final String TAG = Acp.class.getSimpleName();

    private AcpManager mAcpManager;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile Acp mInstance = null;

    public AcpManager getAcpManager() {
        return mAcpManager;
    }

    private Acp(Context context) {
        mAcpManager = new AcpManager(context.getApplicationContext());
    }

    /**
     * Only the first call's context is used, and later contexts are ignored.
     */
    public static Acp getInstance(Context context) {
        if (mInstance == null) {
            synchronized (Acp.class) {
                if (mInstance == null) {
                    mInstance = new Acp(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * A null options or listener is only logged, and the listener is never called.
     */
    public void request(AcpOptions options, AcpListener listener) {
        if (options == null) {
            PALog.d(TAG, "AcpOptions is null...");
            return;
        }
        if (listener == null) {
            PALog.d(TAG, "AcpListener is null...");
            return;
        }
        mAcpManager.request(options, listener);
    }
}

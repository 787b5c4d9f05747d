/*
 * Holds one shared engine behind synchronized static methods. newInstance creates the engine only
 * when none exists, getInstance returns it or null, and releaseInstance drops it.
 */
package com.pingan.ai.asr;

import android.content.Context;

import com.pingan.ai.log.SpeechRecognizeBuriedPoint;

public final class ASRInterfaceManager {

    private static ASRInterface sInstance;

    public static synchronized ASRInterface getInstance() {
        return sInstance;
    }

    /**
     * While an instance exists, later calls ignore the new context, params and listener but still
     * reset the buried-point marks.
     */
    public static synchronized ASRInterface newInstance(Context context, ASRInitParams params, ASRInitListener listener) {
        if (sInstance == null) {
            sInstance = ASRInterfaceFactory.createASRInterface(context, params, listener);
        }
        SpeechRecognizeBuriedPoint.getInstance().initMark();
        return sInstance;
    }

    public static synchronized void releaseInstance() {
        // This only clears the reference and does not call release() on the engine.
        sInstance = null;
        SpeechRecognizeBuriedPoint.getInstance().initMark();
    }
}

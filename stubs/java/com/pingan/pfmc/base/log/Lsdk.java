package com.pingan.pfmc.base.log;

import android.util.Log;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): the SDK log, echoed to logcat.
 */
public class Lsdk {
    public static void writersdkpoint(String tag, String log) {
        Log.i(tag, String.valueOf(log));
    }
}

package com.pingan.pfmcbase.util;

import android.content.Context;

/**
 * Stand-in for the PFMC real-time audio/video SDK (outside code, not served): uploads the engine log; the stand-in keeps no log files, so there is nothing to send.
 */
public class UploadLog {
    public static void uploadLog(Context context) {
    }
}

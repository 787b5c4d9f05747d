/*
 * Holds two process-wide flags, one for local and one for remote recognition, and the isRemote
 * argument picks which one is read or written. The setter goes through the PatchProxy early-return
 * check and logs the new value; the getter does neither.
 */
package com.garnonia.base.utils;

import com.garnonia.base.log.PaLogger;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;

public class RecognitionConstants {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile makes a write from one thread visible to readers on other threads; both flags start
     * false.
     */
    public static volatile boolean isNeedRecognition = false;
    public static volatile boolean isNeedRemoteRecognition = false;

    public static boolean getNeedRecognition(boolean isRemote) {
        if (isRemote) {
            return isNeedRemoteRecognition;
        } else {
            return isNeedRecognition;
        }
    }

    public static void setNeedRecognition(boolean isNeed, boolean isRemote) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeed ? (byte) 1 : (byte) 0), new Byte(isRemote ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,
                true, 3510, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isRemote) {
            isNeedRemoteRecognition = isNeed;
        } else {
            isNeedRecognition = isNeed;
        }
        PaLogger.d("kris isNeed=" + isNeed);
    }
}

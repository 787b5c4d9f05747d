/*
 * Sends each SDK log line to Lsdk.writersdkpoint under the fixed tag "remoterecordersdk", unless
 * PatchProxy.proxy reports the call supported, in which case nothing is written here.
 */
package com.brirovan.remoterecordersdk.util;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import com.pingan.pfmc.base.log.Lsdk;

public class Logger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void sdkLog(String log) {
        if (!PatchProxy.proxy(new Object[]{log}, null, changeQuickRedirect, true, 246, new Class[]{String.class}, Void.TYPE).isSupported) {
            Lsdk.writersdkpoint("remoterecordersdk", log);
        }
    }
}

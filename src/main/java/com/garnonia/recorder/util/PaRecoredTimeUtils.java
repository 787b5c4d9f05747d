/*
 * Formats a count of seconds as a zero-padded hours:minutes:seconds string, returning a PatchProxy
 * replacement first when one is supported.
 */
package com.garnonia.recorder.util;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.Formatter;
import java.util.Locale;

public class PaRecoredTimeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String timeFormat(int totalSeconds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(totalSeconds)}, null, changeQuickRedirect, true, 5864, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Hours are not wrapped at 24: 3725 gives 01:02:05 and 90000 gives 25:00:00.
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb, Locale.getDefault());
        return formatter.format("%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)).toString();
    }
}

/*
 * Formats a count of seconds as zero-padded hours:minutes:seconds text, unless
 * PatchDispatcher.proxy reports a supported result, which is returned instead.
 */
package com.brirovan.remoterecordersdk.util;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.util.Formatter;
import java.util.Locale;

public class OcftRecoredTimeUtils {
    public static PatchChange changeQuickRedirect;

    public static String timeFormat(int time) {
        PatchResult ret = PatchDispatcher.proxy(new Object[]{new Integer(time)}, (Object)null, changeQuickRedirect, true, 247, new Class[]{Integer.TYPE}, String.class);
        if(ret.isSupported) {
            return (String)ret.result;
        } else {
            // For example, 3725 gives hour 1, min 2 and second 5, so "01:02:05". Hours do not wrap
            // at 24, so 90000 gives "25:00:00".
            int second = time % 60;
            int min = time / 60 % 60;
            int hour = time / 3600;
            return (new Formatter(new StringBuilder(), Locale.getDefault())).format("%02d:%02d:%02d", new Object[]{Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(second)}).toString();
        }
    }

}

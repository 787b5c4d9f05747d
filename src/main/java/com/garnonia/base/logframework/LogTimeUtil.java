/*
 * Supplies the current time through a replaceable Clock that defaults to System.currentTimeMillis,
 * and cuts a timestamp back to the start of its day in the default time zone.
 */
package com.garnonia.base.logframework;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.util.Calendar;

public final class LogTimeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final Clock DEF_CLOCK = new Clock() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long getCurrentTime() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3101, new Class[0], Long.TYPE);
            return patchResult.isSupported ? (Long) patchResult.result : System.currentTimeMillis();
        }
    };

    /**
     * Static and shared by every caller of getCurrentTime; setClock replaces it.
     */
    private static Clock sClock = DEF_CLOCK;

    public interface Clock {
        long getCurrentTime();
    }

    public static long getCurrentTime() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3099, new Class[0], Long.TYPE);
        return patchResult.isSupported ? (Long) patchResult.result : sClock.getCurrentTime();
    }

    /**
     * Example: 14:30:05.123 on some date becomes 00:00:00.000 of the same local date.
     */
    public static long getStartTimeOfDay(long time) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 3100, new Class[]{Long.TYPE}, Long.TYPE);
        if (patchResult.isSupported) {
            return (Long) patchResult.result;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);

            // Calendar constants 11, 12, 13 and 14 are HOUR_OF_DAY, MINUTE, SECOND and
            // MILLISECOND.
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);

            return calendar.getTimeInMillis();
        }
    }

    /**
     * A null clock is ignored, so getCurrentTime never dereferences null.
     */
    public static void setClock(Clock clock) {
        if (clock != null) {
            sClock = clock;
        }
    }
}

/*
 * Keeps, for each list key, the last server timestamp seen together with the local clock reading
 * taken when it arrived, and uses that pair to judge whether a deadline has passed on the server's
 * clock rather than the device's. recordTime must be called for a key before isOverdue can return
 * true. The process-wide instance from getInstance holds the shared map.
 */
package com.garnonia.recorder.util;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;
import com.garnonia.base.logframework.DrLogger;

import java.util.HashMap;
import java.util.Map;

public class TimeCompareUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by list names such as the KEY_ constants below; each recordTime call replaces the
     * earlier pair for its key.
     */
    public final Map<String, LocalAndServerTime> localtimeMap = new HashMap();

    private static TimeCompareUtil instance;

    public static String KEY_SEARCH_LIST = "SEARCH_LIST";
    public static String KEY_REJECT_LIST = "REJECT_LIST";
    /**
     * 待上传清单
     */
    public static String KEY_STAY_UPLOAD_LIST = "STAY_UPLOAD_LIST";

    private TimeCompareUtil() {
    }

    public static TimeCompareUtil getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5868, new Class[0], TimeCompareUtil.class);
        if (proxy.isSupported) {
            return (TimeCompareUtil) proxy.result;
        }
        // The instance is created lazily on the first call and reused afterwards.
        if (instance == null) {
            instance = new TimeCompareUtil();
        }
        return instance;
    }

    public void recordTime(String key, String serverTimeText) {
        if (PatchProxy.proxy(new Object[]{key, serverTimeText}, this, changeQuickRedirect, false, 5869, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An unparsable server time is still recorded, as 0, so later estimates for this key count
        // from zero plus the local time elapsed.
        long serverTime = 0;
        try {
            serverTime = Long.parseLong(serverTimeText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.localtimeMap.put(key, new LocalAndServerTime(serverTime, Long.valueOf(System.currentTimeMillis())));
    }

    /**
     * Estimates the current server time from the recorded server time plus the local time elapsed since then.
     */
    private long getBeSimilarServerTime(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5870, new Class[]{String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        LocalAndServerTime localAndServerTime = this.localtimeMap.get(key);
        if (localAndServerTime == null) {
            return 0;
        }
        // Example: server time 1000 recorded at local time 5000, with local time now 5600, gives
        // 1600. A negative elapsed time, from a local clock moved back, yields 0 instead of an
        // estimate. Because elapsed milliseconds are added, the estimate is only meaningful when
        // server times are in milliseconds.
        long elapsedMillis = System.currentTimeMillis() - localAndServerTime.getLocalTime().longValue();
        if (elapsedMillis >= 0) {
            return localAndServerTime.getServerTime().longValue() + elapsedMillis;
        }
        return 0;
    }

    public boolean isOverdue(String key, String overDateText) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, overDateText}, this, changeQuickRedirect, false, 5871, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        long overDate = 0;
        try {
            overDate = Long.parseLong(overDateText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // An unparsable deadline is never treated as overdue.
            return false;
        }
        LocalAndServerTime localAndServerTime = this.localtimeMap.get(key);
        boolean overdue = false;
        if (localAndServerTime != null) {
            DrLogger.d("TASK_LIST", String.format("localAndServerTime:%s  ,lOverDate:%s", localAndServerTime, Long.valueOf(overDate)));
            // Overdue only when the deadline is strictly earlier than the estimated server time;
            // with an estimate of 1600, a deadline of 1500 is overdue and 1600 is not.
            if (overDate < getBeSimilarServerTime(key)) {
                overdue = true;
            }
            return overdue;
        }
        return false;
    }

    public class LocalAndServerTime {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Long serverTime;
        private Long localTime;

        public LocalAndServerTime(Long serverTime, Long localTime) {
            this.serverTime = serverTime;
            this.localTime = localTime;
        }

        public Long getLocalTime() {
            return this.localTime;
        }

        public Long getServerTime() {
            return this.serverTime;
        }
    }
}

package app.time;

import java.util.TimeZone;

/**
 * The device's time zone as reported with tracking data.
 */
public final class TimeZoneUtils {

    /** The zone's id, e.g. "Asia/Shanghai". */
    public static String getTimeZoneName() {
        return TimeZone.getDefault().getID();
    }
}

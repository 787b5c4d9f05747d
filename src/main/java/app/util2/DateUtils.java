/*
 * Date helpers built on SimpleDateFormat and Calendar. They format and parse timestamps with a US
 * locale in the device zone or GMT, and compute month start and end instants in the device zone.
 * They also drive a countdown label that updates once per second. The two-argument formatDate,
 * format and the one-argument formatDate all delegate to the three-argument formatDate.
 */
package app.util2;

import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间管理类
 */
public class DateUtils {

    /**
     * 格式化时间戳
     * @param timeMillis /ms
     * @param format 时间类型
     * @param isUTC 是否使用GMT时区
     * @return 格式化后的时间字符串
     */
    public static String formatDate(long timeMillis, String format, boolean isUTC) {
        String dateStr = "";
        // SimpleDateFormat keeps mutable parsing state, so each call builds its own instance
        // instead of sharing one.
        SimpleDateFormat formatter = new SimpleDateFormat(format,Locale.US);
        if (isUTC) {
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        try {
            Date date = new Date(timeMillis);
            dateStr = formatter.format(date);
        } catch (Exception e) {
            // A failure while formatting returns an empty string.
            dateStr = "";
            String.format("解析时间失败 millis:%s, timeType:%s", timeMillis, format);
        }
        return dateStr;
    }

    /**
     * 解析时间
     * @return 时间戳
     */
    public static long parseDate(String timeStr,String format,boolean isUTC){
        long date;
        SimpleDateFormat formatter = new SimpleDateFormat(format,Locale.US);
        if (isUTC) {
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        try {
            date = formatter.parse(timeStr).getTime();
        }catch (Exception e){
            // A parse failure yields 0, the epoch, so LogFiles.isExpired treats a name that cannot
            // be parsed as long past.
            date = 0;
            String.format("解析时间失败 dateString:%s, timeType:%s", timeStr, format);
        }
        return date;
    }

    /**
     * 格式化时间戳（设备时区）
     */
    public static String formatDate(long timeMillis, String format) {
        return formatDate(timeMillis, format, false);
    }

    public static String format(long timeMillis, String format) {
        return formatDate(timeMillis, format, false);
    }

    /**
     * 格式化为 yyyy-MM-dd HH:mm:ss，查询接口的时间格式
     */
    public static String formatDate(long timeMillis) {
        return formatDate(timeMillis, "yyyy-MM-dd HH:mm:ss", false);
    }

    /**
     * 某年某月（1-12）第一天 00:00:00 的时间戳
     */
    public static long getMonthStart(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // clear() resets every field, milliseconds included, so the result is exactly
        // 00:00:00.000.
        calendar.clear();
        // Calendar months are 0-based, so month 3 becomes index 2.
        calendar.set(year, month - 1, 1, 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 某年某月（1-12）最后一天 23:59:59 的时间戳
     */
    public static long getMonthEnd(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        // Passing month unchanged as the 0-based index addresses the first day of the next month;
        // month 12 rolls into January of the next year. One second earlier is the last day at
        // 23:59:59.
        calendar.set(year, month, 1, 0, 0, 0);
        return calendar.getTimeInMillis() - 1000;
    }

    /** The "me" page's countdown label: the time left of the current day, ticking each second. */
    public static void startCountDown(final TextView view) {
        if (view == null) {
            return;
        }
        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                Calendar end = Calendar.getInstance();
                end.set(Calendar.HOUR_OF_DAY, 23);
                end.set(Calendar.MINUTE, 59);
                end.set(Calendar.SECOND, 59);
                // The end keeps the current milliseconds, and the seconds left never go below 0.
                // For example, 3725 seconds shows as "01:02:05".
                long left = Math.max(0, (end.getTimeInMillis() - System.currentTimeMillis()) / 1000);
                view.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
                // Reschedules only while attached, so ticking stops once the view leaves the
                // window.
                if (view.isAttachedToWindow()) {
                    view.postDelayed(this, 1000);
                }
            }
        };
        tick.run();
        // When the view is not yet attached, the first tick does not reschedule. This one-shot
        // listener restarts ticking on the first attach and then removes itself.
        if (!view.isAttachedToWindow()) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    tick.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}

/*
 * Formats the current time or a given epoch-millisecond value into fixed text patterns, parses
 * such text back to milliseconds, and turns second counts or clock strings into durations. Every
 * public method first offers its arguments to PatchProxy.proxy and, when the result reports
 * isSupported, returns that result instead of running its own body. The four shared
 * SimpleDateFormat instances are not safe for concurrent use, so each use of one is wrapped in a
 * synchronized block on that same instance.
 */
package com.garnonia.base.utils;

import hotfix.patch.proxy.ChangeQuickRedirect;
import hotfix.patch.proxy.PatchProxy;
import hotfix.patch.proxy.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtil {

    /**
     * Handed to every PatchProxy.proxy call in this class; the static methods pass null as the
     * target object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by getCurrentBatchStr and getDateStr, which both lock on it before formatting.
     */
    private static final SimpleDateFormat patten_date = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat patten_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat patten_time_minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static final SimpleDateFormat patten_time_minute_log = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Scratch fields written by getRecordTime on each call, holding the zero-padded second, minute
     * and hour parts before they are joined.
     */
    private static String  secondTimeString;
    private static String  minuteTimeString;
    private static String  hourTimeString;

    /**
     * 获取日期加上午下午标识
     */
    public static String getCurrentBatchStr() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3609, new Class[0], String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            // Calendar.AM_PM is 0 before noon and 1 after, so the suffix is "am" for 0 and "pm"
            // otherwise; a morning call yields the yyyyMMdd digits followed by "am".
            GregorianCalendar calendar = new GregorianCalendar();
            int amPm = calendar.get(Calendar.AM_PM);
            synchronized (patten_date) {
                return patten_date.format(new Date()) + (amPm == 0 ?"am":"pm" );
            }
        }
    }

    /**
     * @return "yyyyMMdd"
     */
    public static String getDateStr() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3612, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            long time = System.currentTimeMillis();
            synchronized (patten_date) {
                return patten_date.format(new Date(time));
            }
        }
    }

    public static String getDayOfWeek() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0] , (Object)null, changeQuickRedirect, true, 3613, new Class[0], String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            Calendar calendar = Calendar.getInstance();
            // Shift DAY_OF_WEEK from Sunday=1..Saturday=7 to Monday=1..Sunday=7: Monday's 2
            // becomes 1, Saturday's 7 becomes 6, and Sunday's 1 becomes 0, which the check below
            // maps to 7.
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            --day;
            if(day == 0) {
                day = 7;
            }

            return String.valueOf(day);
        }
    }
    /**
     * 
     * @param time
     * @return "yyyy-MM-dd HH:mm:ss"
     */
    public static String getFormatTimeStr(long time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Long(time) }, (Object) null, changeQuickRedirect, true, 3614, new Class[] { Long.TYPE }, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            synchronized (patten_time) {
                return patten_time.format(new Date(time));
            }
        }
    }

    /**
     * Formats the epoch-millisecond time as yyyyMMddHHmmss, digits only and down to seconds.
     */
    public static String getFormatTimeStrLog(long time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Long(time) }, (Object) null, changeQuickRedirect, true, 3619, new Class[] { Long.TYPE }, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            synchronized (patten_time_minute_log) {
                return patten_time_minute_log.format(new Date(time));
            }
        }
    }

    public static String getNewTimeStr() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3610, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            long time = System.currentTimeMillis();
            // A fresh formatter is made on each call, so no lock is needed; the underscore and
            // hyphens keep the text free of spaces and colons.
            return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date(time));
        }
    }

    /**
     * @return  "yyyy-MM-dd HH:mm:ss"
     */
    public static String getTimeStr() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3611, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            long time = System.currentTimeMillis();
            synchronized (patten_time) {
                return patten_time.format(new Date(time));
            }
        }
    }

    /**
     * Builds an HH:mm:ss style string from separate parts, padding each value under 10 with one
     * leading zero, e.g. second 5, minute 7, hour 12 gives "12:07:05"; values of 100 or more are
     * kept whole.
     */
    public static String getRecordTime(int second, int minute, int hour){

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(second),new Integer(minute), new Integer(hour)}, null, changeQuickRedirect, true, 3616, new Class[]{Integer.TYPE, Integer.TYPE,Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            if(second<10){
                secondTimeString="0"+second;
            }else {
                secondTimeString=""+second;
            }

            if(minute<10){
                minuteTimeString="0"+minute;
            }else {
                minuteTimeString=""+minute;
            }

            if(hour<10){
                hourTimeString="0"+hour;
            }else {
                hourTimeString=""+hour;
            }
            return hourTimeString+":"+minuteTimeString+":"+secondTimeString;

        }
    }

    /**
     * 
     * @param time
     * @return 0表示异常
     */
    public static long getTime(String time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { time }, (Object) null, changeQuickRedirect, true, 3615, new Class[] { String.class }, Long.TYPE);
        if (proxyResult.isSupported) {
        	return ((Long)proxyResult.result).longValue();
        } else {
            long j = 0;
            try {
				// The pattern "yyyy-MM-dd HH:mm" is exactly 16 characters, so longer input is
				// parsed with seconds and anything up to 16 characters with the minute pattern;
				// both read it in the default time zone.
				if (time.length() > 16) {
					synchronized (patten_time) {
						j = patten_time.parse(time).getTime();
					}
				}else {
					synchronized (patten_time_minute) {
						j = patten_time_minute.parse(time).getTime();
					}
				}
                return j;
            } catch (Exception e) {
            	e.printStackTrace();
            }
            return j;
        }
	}

    /**
     * 秒转时间格式
     * @param second
     * @return
     */
    public static String secondToTime(long second) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(second)}, null, changeQuickRedirect, true, 3617, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Split the count into whole days, hours, minutes and seconds; e.g. 90061 gives 1 day,
            // (90061 % 86400) / 3600 = 1 hour, (90061 % 3600) / 60 = 1 minute and 1 second.
            long day = second / (24 * 60 * 60);
            long hour = (second % (24 * 60 * 60)) / (60 * 60);
            long minute = (second % (60 * 60)) / 60;
            long second1 = second % 60;
            // Only leading zero units are dropped: 3600 prints as "1小时 0分 0秒", while 59 prints as
            // "59秒".
            if (0 < day) {
                return day + "天 " + hour + "小时 " + minute + "分 " + second1 + "秒";
            } else if (0 < hour) {

                return hour + "小时 " + minute + "分 " + second1 + "秒";
            } else if (0 < minute) {

                return minute + "分 " + second1 + "秒";
            } else {
                return second1 + "秒";
            }
        }
    }
    /**
     * 时间格式转long型
     *
     * @param startTime 时间：00:00:00
     * @param endTime
     * @return
     */
    public static long timeStringToLong(String startTime,String endTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{startTime,endTime}, null, changeQuickRedirect, true, 3618, new Class[]{String.class,String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        } else {
            // Each argument must split into at least three numeric parts on ':'; fewer throws
            // ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
            String[]startTimestrings=startTime.split(":");
            String[]endTimestrings=endTime.split(":");
            long startTimelong = Integer.parseInt(startTimestrings[0])*60*60
                    +Integer.parseInt(startTimestrings[1])*60
                    +Integer.parseInt(startTimestrings[2]);
            long endTimelong = Integer.parseInt(endTimestrings[0])*60*60
                    +Integer.parseInt(endTimestrings[1])*60
                    +Integer.parseInt(endTimestrings[2]);
            // The result is end minus start in seconds, e.g. "01:00:00" to "01:30:15" gives 5415 -
            // 3600 = 1815; an end earlier than the start gives a negative value.
            return endTimelong-startTimelong;
        }
    }
}

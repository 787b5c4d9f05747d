/*
 * Converts between date text, Date, Calendar and epoch milliseconds using SimpleDateFormat
 * patterns supplied by the caller. Every method first offers its arguments to
 * PatchDispatcher.proxy with changeQuickRedirect and returns the proxy's result when it reports
 * isSupported; otherwise it runs its own body. dateToString is the common formatting step that
 * sysDate, calendarToString and both millsToString methods call, and stringToCalendar builds on
 * stringToDate. Parse failures come back as null (stringToDate, stringToCalendar) or as an empty
 * string (millsToString, stringToString) rather than as exceptions.
 */
package com.garnonia.recorder.util;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;
import hotfix.patch.proxy.PatchResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PaRecoredDateUtils {
    public static PatchChange changeQuickRedirect;

    /**
     * 取系统日期
     * 格式:如yyyy-MM-dd
     *
     * @param formate
     * @return
     */
    public static String sysDate(String formate) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{formate}, null, changeQuickRedirect, true, 5834, new Class[]{String.class}, String.class);
        if (!patchResult.isSupported) {
            // new Date() captures the current moment, which dateToString formats in the default
            // time zone and locale.
            return dateToString(formate, new Date());
        }
        return (String) patchResult.result;
    }

    public static Date stringToDate(String pattern, String dateText) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{pattern, dateText}, null, changeQuickRedirect, true, 5835, new Class[]{String.class, String.class}, Date.class);
        if (!patchResult.isSupported) {
            // A fresh SimpleDateFormat per call means no formatter instance is shared between
            // threads.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            try {
                return format.parse(dateText);
            } catch (ParseException e) {
                // Returns null rather than throwing when dateText does not match pattern, so
                // callers must check for null.
                return null;
            }
        }
        return (Date) patchResult.result;
    }

    public static String dateToString(String pattern, Date date) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{pattern, date}, null, changeQuickRedirect, true, 5836, new Class[]{String.class, Date.class}, String.class);
        if (!patchResult.isSupported) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Formatting uses the device's default locale and time zone at the moment of the call.
            return format.format(date);
        }
        return (String) patchResult.result;
    }

    public static String calendarToString(String pattern, Calendar calendar) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{pattern, calendar}, null, changeQuickRedirect, true, 5837, new Class[]{String.class, Calendar.class}, String.class);
        if (!patchResult.isSupported) {
            return dateToString(pattern, calendar.getTime());
        }
        return (String) patchResult.result;
    }

    public static Calendar stringToCalendar(String pattern, String dateText) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{pattern, dateText}, null, changeQuickRedirect, true, 5838, new Class[]{String.class, String.class}, Calendar.class);
        if (!patchResult.isSupported) {
            Calendar calendar = Calendar.getInstance();
            // When parsing fails the Calendar from getInstance is dropped and null is returned
            // instead.
            Date date = stringToDate(pattern, dateText);
            if (date == null) {
                return null;
            }
            calendar.setTime(date);
            return calendar;
        }
        return (Calendar) patchResult.result;
    }

    public static String millsToString(String pattern, long mills) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{pattern, new Long(mills)}, null, changeQuickRedirect, true, 5839, new Class[]{String.class, Long.TYPE}, String.class);
        if (!patchResult.isSupported) {
            // Zero is treated as no time and gives an empty string instead of the epoch start.
            if (mills == 0) {
                return "";
            }
            return dateToString(pattern, new Date(mills));
        }
        return (String) patchResult.result;
    }

    public static String millsToString(String pattern, String mills) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{pattern, mills}, null, changeQuickRedirect, true, 5840, new Class[]{String.class, String.class}, String.class);
        if (!patchResult.isSupported) {
            try {
                // Text that is not a number, such as "abc", throws NumberFormatException and is
                // caught below as an empty string; catching Exception also covers anything thrown
                // inside dateToString.
                long time = Long.parseLong(mills);
                if (time == 0) {
                    return "";
                }
                return dateToString(pattern, new Date(time));
            } catch (Exception e) {
                return "";
            }
        }
        return (String) patchResult.result;
    }

    public static String stringToString(String currentFormat, String toFormat, String dateText) {
        PatchResult patchResult = PatchDispatcher.proxy(new Object[]{currentFormat, toFormat, dateText}, null, changeQuickRedirect, true, 5841, new Class[]{String.class, String.class, String.class}, String.class);
        if (!patchResult.isSupported) {
            // Reparses dateText with currentFormat and formats the result with toFormat, for
            // example from "yyyyMMdd" to "yyyy/MM/dd". An unparseable dateText gives an empty string.
            SimpleDateFormat format = new SimpleDateFormat(currentFormat);
            try {
                Date date = format.parse(dateText);
                return dateToString(toFormat, date);
            } catch (ParseException e) {
                return "";
            }
        }
        return (String) patchResult.result;
    }
}

/*
 * Writes events into the Android calendar provider under one local calendar account and keeps them
 * in step with a list of beans. ensureCalendar supplies a calendar id and creates a calendar
 * through a sync-adapter insert when the query finds none. insertEvent and syncTreasureEvents then
 * add events, each followed by a five-minute alert reminder. syncTreasureEvents calls findEventUri
 * for each item, keyed on the ORIGINAL_ID column, to choose between an insert and updateEvent. All
 * methods share the static URIs, account values, default time zone and application context, and
 * outcomes reach callers through Callback2 or only the log.
 */
package app.calendar;

import android.Manifest.permission;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;

import com.zalberex.fibp.base.CMUBaseApplication;
import com.zalberex.fibp.integral.bean.TreasureBoxsBean;

import app.search.StringUtils2;
import app.log.Logger2;
import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.TimeZone;

public class CalendarHelper {

    /**
     * Provider content URIs for the three tables this class reads and writes; each method parses
     * them again on every call.
     */
    public static String calendarsUri = "content://com.android.calendar/calendars";
    public static String eventsUri = "content://com.android.calendar/events";
    public static String remindersUri = "content://com.android.calendar/reminders";

    /**
     * Identity of the calendar that createCalendar makes; the account name and type must also
     * match the query parameters createCalendar builds, or the sync-adapter insert is not
     * accepted.
     */
    public static String calendarName = "cmu";
    public static String accountName = "cmu";
    public static String accountType = "com.android.cmu";
    public static String displayName = "cmu";

    /**
     * Captured once when the class loads, so a later change of the device zone is not seen by
     * event inserts; createCalendar reads the zone afresh instead.
     */
    public static TimeZone timeZone = TimeZone.getDefault();

    /**
     * Read once at class load, so the application context must already exist when this class is
     * first used; only findEventUri checks it for null, while the other methods call it directly.
     */
    public static Context context = CMUBaseApplication.getAppContext();

    /**
     * Result signal for insertEvent and syncTreasureEvents; each call ends with one of the two
     * methods invoked once, unless an exception escapes from parsing done outside their try
     * blocks.
     */
    public interface Callback2 {
        void onSuccess();

        void onFailure();

    }

    /**
     * Input for insertEvent; startTime and endTime must hold epoch milliseconds as decimal
     * strings, because insertEvent passes them straight to Long.parseLong.
     */
    public static class EventData {

        public String title;

        public String startTime;

        public String endTime;

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Static accessors that take the instance as an argument; they read the public fields
         * directly and return null for a field that was never set.
         */
        public static String getStartTime(EventData eventData) {
            String startTime = eventData.startTime;
            return startTime;
        }

        public static String getEndTime(EventData eventData) {
            String endTime = eventData.endTime;
            return endTime;
        }
    }

    /**
     * 创建一个新的日历账户
     *
     * @return 日历账户的id
     */
    public static long createCalendar() {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(Calendars.NAME, calendarName);

        value.put(Calendars.ACCOUNT_NAME, accountName);
        value.put(Calendars.ACCOUNT_TYPE, accountType);
        value.put(Calendars.CALENDAR_DISPLAY_NAME, displayName);
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        // The new calendar is marked visible, owned by the account and set to sync its events.
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(Calendars.OWNER_ACCOUNT, accountName);
        value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // The calendar provider accepts new rows in the calendars table only from a sync adapter,
        // so the URI carries CALLER_IS_SYNCADAPTER plus the same account name and type as the row
        // values.
        calendarUri = calendarUri.buildUpon().appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, accountType).build();

        long id = -1;

        try {
            Uri result = context.getContentResolver().insert(calendarUri, value);
            // A null result or any exception leaves id at -1, which ensureCalendar treats as
            // failure; otherwise the id is the last path segment of the returned URI.
            id = result == null ? -1 : ContentUris.parseId(result);
        } catch (Exception e) {
            Logger2.logDebug(e.toString());
        }
        return id;
    }

    /**
     * Returns a usable calendar id or -1. Example: with no calendars, queryCalendarId gives -1,
     * createCalendar inserts a row and returns, say, 7, and a second query then returns the id of
     * the first calendar row.
     */
    public static int ensureCalendar() {
        int calendarId = queryCalendarId();
        // 如果查询日历账户存在，直接返回
        if (calendarId >= 0) {
            return calendarId;
        } else {    // 若不存在日历账户创建一个日历账户
            long calendarRet = createCalendar();

            // The id from the insert is not reused; the table is queried again, and that query can
            // still return -1 if it fails.
            if (calendarRet < 0) {
                // 创建账户失败直接返回
                return -1;
            } else {
                // 创建一个新的账户，然后重新查询账户并返回
                return queryCalendarId();
            }
        }
    }

    /**
     * Returns the _ID of the first row among all calendars the app can see, with no filter on
     * account, so an existing calendar on the device is chosen ahead of the app's own. It returns
     * -1 on a null cursor, on no rows or on any exception.
     */
    public static int queryCalendarId() {
        Cursor userCursor = null;

        try {
            userCursor = context.getContentResolver().query(Uri.parse(calendarsUri),
                    null, null, null, null);

            if (userCursor == null) {//查询返回空值
                return -1;
            }

            int count = userCursor.getCount();
            //存在日历账户，返回第一个账户的id
            if (count > 0) {
                userCursor.moveToFirst();
                int columnIndex = userCursor.getColumnIndex(Calendars._ID);
                return userCursor.getInt(columnIndex);
            } else {
                //不存在日历账户，直接返回-1
                return -1;
            }

        } catch (Exception e) {
            Logger2.logInfo(e.toString());
            return -1;
        } finally {
            if (userCursor != null) {
                // Closed in finally so the cursor is also released on the early returns inside the
                // try.
                userCursor.close();
            }
        }
    }

    /**
     * Removes events only after WRITE_CALENDAR is granted and findEventUri finds a live match;
     * otherwise it returns without a signal.
     */
    public static synchronized void deleteEvent(String publishId) {
        if (ContextCompat.checkSelfPermission(context, permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // 0. 查询日历事件是否存在
        Uri eventUri = findEventUri(publishId);
        // 1. 删除该事件ID对应的日历事件
        if (eventUri != null) {
            try {
                // The delete selects by ORIGINAL_ID rather than by the URI found, so every row
                // with that key is removed, not only the one findEventUri returned.
                context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, "original_id" + "=?", new String[]{publishId});
            } catch (Exception e) {
                Logger2.logInfo(e.toString());
            }
        }
    }

    /**
     * Converts a date string to epoch milliseconds through StringUtils2.dateToTimestamp; a result
     * that is not a number makes Long.parseLong throw NumberFormatException, and a null date
     * throws at contains.
     */
    public static long toMillis(String date) {
        // 如果是零点，结束时间 = 当天的最后时间
        if (date.contains("00:00:00")) {
            // A midnight time is moved to the last second of that day: 24*60*60*1000 - 1000 =
            // 86,399,000 ms is added, so an end of 00:00:00 becomes 23:59:59 of the same date.
            return Long.parseLong(StringUtils2.dateToTimestamp(date)) + 24 * 60 * 60 * 1000 - 1000;
        }
        return Long.parseLong(StringUtils2.dateToTimestamp(date));
    }

    /**
     * Adds one event with a reminder to the calendar from ensureCalendar. It sets no ORIGINAL_ID,
     * so findEventUri, updateEvent and deleteEvent cannot locate this event later.
     */
    public static synchronized void insertEvent(EventData data, Callback2 callback) {
        // A null data reports failure; a null callback is not guarded and throws at its first use.
        if (data == null) {
            callback.onFailure();
            return;
        }

        int calendarId = ensureCalendar();
        if (calendarId < 0) {//获取日历账户失败
            callback.onFailure();
            return;
        } else {
            // Both times are parsed before the try block, so a missing or non-numeric value throws
            // NumberFormatException to the caller and neither callback runs.
            long startTime = Long.parseLong(EventData.getStartTime(data));
            String title = data.getTitle();
            long endTime = Long.parseLong(EventData.getEndTime(data));
            try {
                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.DTSTART, startTime);
                values.put(CalendarContract.Events.DTEND, endTime);
                // A non-recurring event uses DTEND, so DURATION is stored as null.
                values.put(CalendarContract.Events.DURATION, (byte[]) null);
                values.put(CalendarContract.Events.TITLE, title); // 事件名称
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());

                ContentResolver contentResolver = context.getContentResolver();
                Uri eventUri = contentResolver.insert(Uri.parse(eventsUri), values);
                // A null insert result makes parseId throw, and the catch turns that into
                // onFailure; an id of 0 is also treated as a failed insert.
                long eventId = ContentUris.parseId(eventUri);
                if (eventId == 0) {
                    callback.onFailure();
                    return;
                }
                //为刚才新添加的event添加reminder
                //reminder数据

                ContentValues values2 = new ContentValues();
                values2.put(CalendarContract.Reminders.EVENT_ID, eventId);
                // The alert fires five minutes before DTSTART.
                values2.put(CalendarContract.Reminders.MINUTES, 5);
                values2.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

                Uri url2 = context.getContentResolver().insert(Uri.parse(remindersUri), values2);
                // A null reminder URI is mapped to 0 so it reaches the failure branch; the event
                // row already inserted stays in the calendar without a reminder.
                long reminderId2 = Long.parseLong((url2 == null ? 0 : ContentUris.parseId(url2)) + "");
                if (reminderId2 == 0) {
                    callback.onFailure();
                    return;
                }
            } catch (Exception e) {

                Logger2.logInfo(e.toString());
                callback.onFailure();
                return;
            }
            // Reached only when both the event and its reminder were inserted.
            callback.onSuccess();
        }
    }

    /**
     * Inserts or updates one event per bean, matching existing events on ORIGINAL_ID equal to the
     * bean id. A null or empty list fails at once, and the first failed insert stops the loop and
     * reports failure, leaving items already written in place.
     */
    public static synchronized void syncTreasureEvents(List<TreasureBoxsBean> data, Callback2 callback) {
        if (data == null || data.size() == 0) {
            // 数据解析有误，请稍候重试
            callback.onFailure();
            return;
        }

        int calendarId = ensureCalendar();
        // 如果日历账户创建失败
        if (calendarId < 0) {
            callback.onFailure();
            return;
        }
        // 解析数据中的日历事件
        for (int i = 0; i < data.size(); ++i) {
            // Updates report no failure, so only the insert branch can stop the loop early.
            TreasureBoxsBean eventData = data.get(i);
            // 获取事件ID，如果事件ID存在，则更新事件，如果事件ID不存在，则插入一条事件
            // 解析事件开始时间
            long beginTime = Long.parseLong(StringUtils2.dateToTimestamp(eventData.getActivityStartTime()));
            // 事件ID
            String id = eventData.getId();
            // 事件描述，例如“事件链接”
            String description = eventData.getShortUrl();
            String title = eventData.getTitle();

            long endTime = toMillis(eventData.getEndTime());
            //查询事件是否存在
            Uri uri = findEventUri(id);

            // Null means no live event has this id, which includes the case where findEventUri
            // caught an exception before finding one.
            if (uri == null) {

                try {
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Events.DTSTART, beginTime);
                    values.put(CalendarContract.Events.DTEND, endTime);
                    values.put(CalendarContract.Events.DURATION, (byte[]) null);
                    values.put(CalendarContract.Events.TITLE, title); // 事件名称
                    values.put(CalendarContract.Events.DESCRIPTION, description); // 事件描述
                    values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                    // The bean id stored here is the key that findEventUri, updateEvent and
                    // deleteEvent later search on.
                    values.put(CalendarContract.Events.ORIGINAL_ID, id);
                    values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());

                    ContentResolver cr = context.getContentResolver();

                    Uri newEvent = cr.insert(Uri.parse(eventsUri), values);

                    // 需要添加一个事件通知信息，就是调用ContentUris.parseId方法获取insert方法返回的uri中的事件Id，然后把这个Id放到ContentValues中，
                    // 使它与Reminders.EVENT_ID对应。
                    long eventId = ContentUris.parseId(newEvent);
                    if (eventId == 0) {
                        callback.onFailure();
                        return;
                    }
                    ContentValues values2 = new ContentValues();
                    values2.put(CalendarContract.Reminders.EVENT_ID, eventId);
                    values2.put(CalendarContract.Reminders.MINUTES, 5);
                    values2.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

                    Uri uri2 = context.getContentResolver().insert(Uri.parse(remindersUri), values2);
                    long reminderId = Long.parseLong((uri2 == null ? 0 : ContentUris.parseId(uri2)) + "");
                    if (reminderId == 0) {
                        callback.onFailure();
                        return;
                    }
                } catch (Exception e) {

                    Logger2.logInfo(e.toString());
                    callback.onFailure();
                    // Any later items in the list are left unprocessed.
                    return;
                }

            } else {
                // 如果日历事件存在，直接更新日历事件
                updateEvent(eventData);
            }
        }
        // 成功同步日历事件
        callback.onSuccess();
    }


    /**
     * Returns the events URI with the _ID of the last live event whose ORIGINAL_ID equals id. It
     * returns null when there are no such rows, when context or the cursor is null, or when id is
     * null, since id.equals then throws on the first row and the catch leaves eventUri null.
     */
    public static synchronized Uri findEventUri(String id) {

        if (context == null) {
            return null;
        }
        Cursor userCursor = null;
        Uri eventUri = null;
        // Rows flagged deleted and rows without a key are filtered out by the provider; the match
        // on id is done in Java below, so every live keyed event is read on each call.
        String condition = "original_id IS NOT NULL and (deleted != 1)";
        try {
            userCursor = context.getContentResolver().query(Uri.parse(eventsUri), null,
                    condition, null, null);

            if (userCursor == null) {//查询返回空值
                return null;
            }

            int count = userCursor.getCount();
            //存在日历事件，遍历查找对应的事件
            if (count > 0) {
                userCursor.moveToFirst();
                String columnIndex = "";
                while (!userCursor.isAfterLast()) {
                    columnIndex = userCursor.getString(userCursor.getColumnIndex(CalendarContract.Events.ORIGINAL_ID));
                    userCursor.getColumnNames();
                    // An empty ORIGINAL_ID is never a match, even when id is also empty.
                    if (id.equals(columnIndex) & !StringUtils2.isEmpty(columnIndex)) {

                        int eventId = userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Events._ID));
                        // Overwritten on every match, so with duplicate keys the row read last
                        // wins.
                        eventUri = ContentUris.withAppendedId(Uri.parse(eventsUri), eventId);
                    }

                    userCursor.moveToNext();
                }

            } else {
                //不存在日历事件，直接返回null
                return null;
            }
        } catch (Exception e) {
            // After an exception mid-scan the method still returns any match found before it.
            Logger2.logInfo(e.toString());
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
        return eventUri;
    }


    /**
     * Rewrites title, description, start and end on every event whose ORIGINAL_ID equals the bean
     * id; calendar, time zone and reminders are left unchanged. Failures are only logged, so
     * callers get no signal.
     */
    public static synchronized void updateEvent(TreasureBoxsBean bean) {

        ContentValues values = new ContentValues();

        String title = bean.getTitle();

        String description = bean.getShortUrl();
        values.put(CalendarContract.Events.TITLE, title); // 事件名称
        values.put(CalendarContract.Events.DESCRIPTION, description); // 事件描述

        // Dates are parsed before the permission check, so a bad date throws even when no update
        // would be made.
        values.put(CalendarContract.Events.DTSTART, Long.parseLong(StringUtils2.dateToTimestamp(bean.getActivityStartTime()))); // 事件开始时间
        values.put(CalendarContract.Events.DTEND, toMillis(bean.getEndTime()));

        values.put(CalendarContract.Events.DURATION, (byte[]) null);

        // Without WRITE_CALENDAR the method returns quietly and nothing changes.
        if (ContextCompat.checkSelfPermission(context, permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            context.getContentResolver().update(
                    CalendarContract.Events.CONTENT_URI, values,
                    "original_id" + "=?", new String[]{bean.getId()});
        } catch (Exception e) {

            Logger2.logInfo(e.toString());
        }

    }

}

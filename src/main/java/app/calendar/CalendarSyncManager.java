/*
 * Mirrors CalendarActivity items into the device calendar, where flag "1" means insert or update
 * and "0" means delete, and reads those events back. syncEvents gets a calendar id from
 * ensureCalendar and looks up each item by ORIGINAL_ID through findEventUri. It then inserts the
 * event with a ten-minute alert reminder, calls updateEvent or calls deleteEvent. Inserted events
 * carry the organizer "CMU", which getEvents filters on to list them again. All methods share the
 * static URIs, account values, time zone and an application context captured at class load.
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
import android.text.TextUtils;

import com.zalberex.fibp.base.CMUBaseApplication;

import app.search.StringUtils2;
import app.log.Logger2;
import app.agent.main.calendar.model.CalendarActivity;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Calendar sync of CalendarActivity events: id is the event key, title the event title, startTime
 * the start, endTime the end, and flag the operation.
 */
public class CalendarSyncManager {

    /**
     * Provider content URIs for the calendars, events and reminders tables, parsed again on each
     * use.
     */
    public static String calendarsUri = "content://com.android.calendar/calendars";
    public static String eventsUri = "content://com.android.calendar/events";
    public static String remindersUri = "content://com.android.calendar/reminders";

    /**
     * createCalendar writes these values into the new row and also puts the account name and type
     * in the sync-adapter query parameters; the two must agree.
     */
    public static String calendarName = "cmu";
    public static String accountName = "cmu";
    public static String accountType = "com.android.cmu";
    public static String displayName = "cmu";

    /**
     * Fixed at class load and stored as EVENT_TIMEZONE on every event syncEvents inserts.
     */
    public static TimeZone timeZone = TimeZone.getDefault();

    /**
     * Must be available when the class is first loaded; only findEventUri checks it for null.
     */
    public static Context context = CMUBaseApplication.getAppContext();


    /**
     * Reports the outcome of syncEvents; exceptions from date parsing outside its try block bypass
     * both methods.
     */
    public interface SyncCallback {
        void onSuccess();

        void onFailure();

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
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(Calendars.OWNER_ACCOUNT, accountName);
        value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // The provider accepts a new calendar row only from a sync-adapter caller identified by
        // these account parameters.
        calendarUri = calendarUri.buildUpon().appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, accountType).build();

        long id = -1;

        try {
            Uri result = context.getContentResolver().insert(calendarUri, value);
            // A null result or any exception yields -1; otherwise the id is the last segment of
            // the returned URI.
            id = result == null ? -1 : ContentUris.parseId(result);
        } catch (Exception e) {
            Logger2.logDebug(e.toString());
        }
        return id;
    }

    /**
     * Returns the first calendar's id and creates a calendar first if none exists; it returns -1
     * when creation fails or when the second query still finds nothing.
     */
    public static int ensureCalendar() {
        int calendarId = queryCalendarId();
        // 如果查询日历账户存在，直接返回
        if (calendarId >= 0) {
            return calendarId;
        } else {    // 若不存在日历账户创建一个日历账户
            long calendarRet = createCalendar();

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
     * The query has no selection, so it returns the first calendar of any account on the device,
     * which may not be the one createCalendar made.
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
                userCursor.close();
            }
        }
    }

    /**
     * The delete runs only with WRITE_CALENDAR granted and only when findEventUri reports a live
     * match; otherwise the method returns without a signal.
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
                // Selects by key rather than by the URI found, so all rows sharing that
                // ORIGINAL_ID are removed.
                context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, "original_id" + "=?", new String[]{publishId});
            } catch (Exception e) {
                Logger2.logInfo(e.toString());
            }
        }
    }

    /**
     * Reads back events whose organizer is 'CMU', the marker syncEvents sets, into CalendarActivity
     * events. Times become "yyyy-MM-dd HH:mm:ss" in the default zone, and unparsable
     * values stay raw. Any failure returns the list built so far.
     */
    public static List<CalendarActivity> getEvents() {
        List<CalendarActivity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Matches on ORGANIZER, which only syncEvents sets, so events written by
            // CalendarHelper, which sets no organizer, are not returned.
            cursor = context.getContentResolver().query(Uri.parse(eventsUri), null,
                    "organizer='CMU'", null, null);

            // A null cursor throws here, and the catch then returns the empty list.
            if (cursor.getCount() <= 0) {
                return list;
            }
            while (cursor.moveToNext()) {
                CalendarActivity messageBrief = new CalendarActivity();
                messageBrief.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                messageBrief.setId(cursor.getString(cursor.getColumnIndex("original_id")));
                // Every event read back is marked "1", the insert-or-update flag, so passing this
                // list to syncEvents updates the events rather than deleting them.
                messageBrief.setFlag("1");
                String timeStart = cursor.getString(cursor.getColumnIndex("dtstart"));
                String timeEnd = cursor.getString(cursor.getColumnIndex("dtend"));

                // Both conversions share one try, so when the start fails to parse, the end is
                // left raw as well.
                try {
                    if (!TextUtils.isEmpty(timeStart)) {
                        Long time = new Long(timeStart);
                        // Formatted in the device's default zone with a new formatter for each
                        // value; the stored EVENT_TIMEZONE is not consulted.
                        timeStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
                    }
                    if (!TextUtils.isEmpty(timeEnd)) {
                        Long time = new Long(timeEnd);
                        timeEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                messageBrief.setStartTime(timeStart);
                messageBrief.setEndTime(timeEnd);
                list.add(messageBrief);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block also releases the cursor when an exception or the empty-result
            // return leaves before the close inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static long toMillis(String date) {
        // 如果是零点，结束时间 = 当天的最后时间
        if (date.contains("00:00:00")) {
            // A time of 00:00:00 becomes 23:59:59 of the same day by adding 86,399,000 ms (one day
            // less one second).
            return Long.parseLong(StringUtils2.dateToTimestamp(date)) + 24 * 60 * 60 * 1000 - 1000;
        }
        return Long.parseLong(StringUtils2.dateToTimestamp(date));
    }

    /**
     * A null or empty list, a failed calendar lookup or the first failed insert reports failure
     * and stops, leaving earlier writes in place. A missing event with flag "0", or any flag other
     * than "0" or "1", is skipped without effect.
     */
    public static synchronized void syncEvents(List<CalendarActivity> data, SyncCallback callback) {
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
            CalendarActivity eventData = data.get(i);
            // 操作类型为“1”表示需要插入或修改日历事件，为“0”表示需要删除日历事件
            // 获取事件ID，如果事件ID存在，则更新事件，如果事件ID不存在，则插入一条事件
            // 解析事件开始时间
            long beginTime = Long.parseLong(StringUtils2.dateToTimestamp(eventData.getStartTime()));
            // 事件ID
            String id = eventData.getId();
            // 事件名称
            String description = eventData.getTitle();

            // Start and end are parsed for every item, deletions included, so a "0" item still
            // needs valid dates, or the method throws without a callback.
            long endTime = toMillis(eventData.getEndTime());
            //查询事件是否存在
            Uri uri = findEventUri(id);

            if (uri == null) {
                if ("1".equals(eventData.getFlag())) {
                    try {
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Events.DTSTART, beginTime);
                        values.put(CalendarContract.Events.DTEND, endTime);
                        values.put(CalendarContract.Events.DURATION, (byte[]) null);
                        // The local named description holds the item's title; DESCRIPTION itself
                        // is set to the empty string.
                        values.put(CalendarContract.Events.TITLE, description); // 事件名称
                        values.put(CalendarContract.Events.DESCRIPTION, ""); // 事件描述
                        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                        values.put(CalendarContract.Events.ORIGINAL_ID, id);
                        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
                        // This is the marker getEvents filters on; an event inserted without it
                        // would not be read back.
                        values.put(CalendarContract.Events.ORGANIZER, "CMU");

                        ContentResolver cr = context.getContentResolver();

                        Uri newEvent = cr.insert(Uri.parse(eventsUri), values);

                        // 需要添加一个事件通知信息，就是调用ContentUris.parseId方法获取insert方法返回的uri中的事件Id，然后把这个Id放到ContentValues中，
                        // 使它与Reminders.EVENT_ID对应。
                        long eventId = ContentUris.parseId(newEvent);
                        // A null insert URI makes parseId throw into the catch; an id of 0 is also
                        // treated as a failed insert.
                        if (eventId == 0) {
                            callback.onFailure();
                            return;
                        }
                        ContentValues values2 = new ContentValues();
                        values2.put(CalendarContract.Reminders.EVENT_ID, eventId);
                        // The alert fires ten minutes before DTSTART.
                        values2.put(CalendarContract.Reminders.MINUTES, 10);
                        values2.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

                        Uri uri2 = context.getContentResolver().insert(Uri.parse(remindersUri), values2);
                        // A null reminder URI maps to 0 and reports failure; the event already
                        // inserted stays without a reminder.
                        long reminderId = Long.parseLong((uri2 == null ? 0 : ContentUris.parseId(uri2)) + "");
                        if (reminderId == 0) {
                            callback.onFailure();
                            return;
                        }
                    } catch (Exception e) {

                        Logger2.logInfo(e.toString());
                        callback.onFailure();
                        return;
                    }
                }
            } else {
                if ("0".equals(eventData.getFlag())) {
                    // deleteEvent checks the permission again and repeats the lookup; without
                    // WRITE_CALENDAR nothing is deleted, and the loop still ends in onSuccess.
                    deleteEvent(id);
                    continue;
                }
                // 如果日历事件存在且操作类型为“1”，直接更新日历事件
                if ("1".equals(eventData.getFlag())) {
                    // Update failures and a missing permission are only logged or ignored, so the
                    // loop goes on and still reports success.
                    updateEvent(eventData);
                }

            }
        }
        // 成功同步日历事件
        callback.onSuccess();
    }


    /**
     * Returns the events URI with the _ID of the last live event whose ORIGINAL_ID equals id. It
     * returns null when there is none, when context or the cursor is null, or when id is null,
     * because equals then throws on the first row and the exception is caught.
     */
    public static synchronized Uri findEventUri(String id) {

        if (context == null) {
            return null;
        }
        Cursor userCursor = null;
        Uri eventUri = null;
        // Rows flagged deleted are skipped, so an event marked deleted but still stored counts as
        // absent, and syncEvents with flag "1" inserts a fresh one.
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
                    // An empty ORIGINAL_ID never counts as a match, even against an empty id.
                    if (id.equals(columnIndex) & !StringUtils2.isEmpty(columnIndex)) {

                        int eventId = userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Events._ID));
                        // Later matches overwrite earlier ones, so with duplicate keys the last
                        // row read wins.
                        eventUri = ContentUris.withAppendedId(Uri.parse(eventsUri), eventId);
                    }

                    userCursor.moveToNext();
                }

            } else {
                //不存在日历事件，直接返回null
                return null;
            }
        } catch (Exception e) {
            // After an exception the method returns any match found before it.
            Logger2.logInfo(e.toString());
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
        return eventUri;
    }


    /**
     * Overwrites title, start and end and sets DESCRIPTION to "" on every event keyed by the
     * item's id; organizer, calendar, zone and reminders stay unchanged.
     */
    public static synchronized void updateEvent(CalendarActivity bean) {

        ContentValues values = new ContentValues();

        String title = bean.getTitle();

        String description = "";
        values.put(CalendarContract.Events.TITLE, title); // 事件名称
        values.put(CalendarContract.Events.DESCRIPTION, description); // 事件描述

        // Parsing happens before the permission check, so a bad date throws even when nothing
        // would be written.
        values.put(CalendarContract.Events.DTSTART, Long.parseLong(StringUtils2.dateToTimestamp(bean.getStartTime()))); // 事件开始时间
        values.put(CalendarContract.Events.DTEND, toMillis(bean.getEndTime()));

        values.put(CalendarContract.Events.DURATION, (byte[]) null);

        if (ContextCompat.checkSelfPermission(context, permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // A failed update is only logged.
            context.getContentResolver().update(
                    CalendarContract.Events.CONTENT_URI, values,
                    "original_id" + "=?", new String[]{bean.getId()});
        } catch (Exception e) {

            Logger2.logInfo(e.toString());
        }

    }

}

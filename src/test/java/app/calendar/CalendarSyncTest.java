/*
 * Tests CalendarSyncManager against an in-memory SQLite provider registered under the calendar
 * authority. An activity flagged "1" is inserted, then updated in place by its id. One flagged "0"
 * is removed, a non-numeric id still updates rather than duplicates, and an empty list reports
 * failure.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.agent.main.calendar.model.CalendarActivity;

/**
 * The marketing activities the H5 page hands over land in the phone's calendar: "1" puts one in
 * (or updates it), "0" takes it out, and they read back as the page sent them.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarSyncTest {

    /** The phone's calendar provider, over a database in memory. */
    public static class PhoneCalendar extends ContentProvider {
        /**
         * Each test registers a new provider, so every test starts with empty tables; a database
         * created with a null path lives only in memory.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
            // The deleted column defaults to 0, so a row inserted without it reads as not deleted;
            // other columns the manager writes are added by columns().
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, original_id TEXT, title TEXT,"
                    + " dtstart TEXT, dtend TEXT, organizer TEXT, deleted INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
            return true;
        }

        String table(Uri uri) {
            return uri.getPathSegments().get(0);
        }

        /** Adds the columns a write names; read from PRAGMA, as a cached SELECT keeps its old columns. */
        void columns(String table, ContentValues values) {
            List<String> have = new ArrayList<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) {
                    have.add(c.getString(1));
                }
            }
            for (String key : values.keySet()) {
                if (!have.contains(key)) {
                    // Columns are added without a type, so SQLite stores each value with the type
                    // it was written with.
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + key);
                }
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(table(uri), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            columns(table(uri), values);
            // Strips the query and appends the new row id, e.g. .../events?x=1 with row 1 becomes
            // .../events/1.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(table(uri), null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Like insert, this widens the table first, so an update naming a new column does not
            // fail.
            columns(table(uri), values);
            return db.update(table(uri), values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes rows outright rather than setting the deleted column.
            return db.delete(table(uri), selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void phone() {
        Robolectric.setupContentProvider(PhoneCalendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * Every activity shares id 1001 and the same two-hour slot, so successive syncs address one
     * event; only the flag and title vary.
     */
    static CalendarActivity activity(String flag, String title) {
        CalendarActivity a = new CalendarActivity();
        a.setId("1001");
        a.setTitle(title);
        a.setStartTime("2026-12-20 10:00:00");
        a.setEndTime("2026-12-20 12:00:00");
        a.setFlag(flag);
        return a;
    }

    static boolean sync(List<CalendarActivity> list) {
        // A one-element array lets the anonymous callback write a result that this method can
        // read.
        final boolean[] ok = {false};
        CalendarSyncManager.syncEvents(list, new CalendarSyncManager.SyncCallback() {
            @Override
            public void onSuccess() {
                ok[0] = true;
            }

            @Override
            public void onFailure() {
                ok[0] = false;
            }
        });
        // This is read as soon as syncEvents returns, so it is true only if onSuccess ran before
        // then; a later callback is missed.
        return ok[0];
    }

    @Test
    public void anActivityIsPutInUpdatedAndTakenOut() {
        // The manager's static context is set to the application whose resolver the provider was
        // registered with.
        CalendarSyncManager.context = RuntimeEnvironment.getApplication();
        assertTrue(sync(Collections.singletonList(activity("1", "双十二活动"))));
        List<CalendarActivity> events = CalendarSyncManager.getEvents();
        assertEquals(1, events.size());
        assertEquals("1001", events.get(0).getId());
        assertEquals("双十二活动", events.get(0).getTitle());
        assertEquals("2026-12-20 10:00:00", events.get(0).getStartTime());

        // Same id with a new title: the count stays 1, so the second sync updated the row rather
        // than adding one.
        assertTrue(sync(Collections.singletonList(activity("1", "双十二返场"))));
        events = CalendarSyncManager.getEvents();
        assertEquals(1, events.size());
        assertEquals("双十二返场", events.get(0).getTitle());

        // Flag "0" for the same id removes the event entirely.
        assertTrue(sync(Collections.singletonList(activity("0", "双十二返场"))));
        assertTrue(CalendarSyncManager.getEvents().isEmpty());
    }

    @Test
    public void anActivityWhoseIdIsNotANumberIsUpdatedNotAddedAgain() {
        CalendarSyncManager.context = RuntimeEnvironment.getApplication();
        CalendarActivity first = activity("1", "双十二活动");
        // HD1001 cannot be parsed as a number, yet the second sync still finds and updates the
        // first row.
        first.setId("HD1001");
        assertTrue(sync(Collections.singletonList(first)));
        CalendarActivity again = activity("1", "双十二返场");
        again.setId("HD1001");
        assertTrue(sync(Collections.singletonList(again)));
        List<CalendarActivity> events = CalendarSyncManager.getEvents();
        assertEquals(1, events.size());
        assertEquals("双十二返场", events.get(0).getTitle());
    }

    @Test
    public void nothingToSyncIsAFailure() {
        CalendarSyncManager.context = RuntimeEnvironment.getApplication();
        // Whether an empty list calls onFailure or neither callback, sync returns false.
        assertEquals(false, sync(new ArrayList<CalendarActivity>()));
    }
}

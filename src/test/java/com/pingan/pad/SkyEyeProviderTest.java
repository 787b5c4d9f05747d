/*
 * Checks SkyEye tracking end to end: rows inserted into the app's ".skyeye" content provider, or
 * SkyEyeTracker calls, become records that the collector keeps in SdkLibsEndpoints.trackedRecords.
 * Events sent before init are held and delivered only after the init record. The device id the
 * provider returns must match the one in the records. types() reads the record types, which the
 * tests poll until enough have arrived.
 */
package com.pingan.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import com.pingan.pad.skyeye.data.SkyEyeTracker;

import server.Servers;
import server.SdkLibsEndpoints;

/** SkyEye: events inserted into the tracking provider reach the collector once the SDK is set up. */
@RunWith(RobolectricTestRunner.class)
public class SkyEyeProviderTest {

    @Test
    public void eventsWaitForInitThenReachTheCollector() throws Exception {
        Servers.start();
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        // Each operation is a path under the provider authority, which is the package name plus
        // ".skyeye".
        String base = "content://" + app.getPackageName() + ".skyeye/";

        ContentValues event = new ContentValues();
        event.put("event_type", 6);
        event.put("event_id", "share");
        event.put("event_label", "wechat");
        event.put("product", "life");
        resolver.insert(Uri.parse(base + "on_event"), event);
        // The pause gives a premature upload time to show up, so the empty check means the event
        // is held rather than merely not yet sent.
        Thread.sleep(300);
        assertTrue(types().isEmpty());

        ContentValues init = new ContentValues();
        init.put("event_type", 1);
        init.put("app_id", "fibp");
        init.put("channel_id", "test");
        resolver.insert(Uri.parse(base + "init"), init);
        // Polls up to 100 times at 50 ms, about 5 seconds, until both records exist.
        for (int i = 0; i < 100 && types().size() < 2; i++) {
            Thread.sleep(50);
        }
        // The held event comes after init and carries the appId given at init.
        assertEquals(List.of("init", "event"), types());
        JSONObject tracked = SdkLibsEndpoints.trackedRecords.get(1);
        assertEquals("share", tracked.getString("id"));
        assertEquals("life", tracked.getJSONObject("values").getString("product"));
        assertEquals("fibp", tracked.getString("appId"));

        // The get_device_id query returns a row whose first column is the id attached to the
        // records.
        try (Cursor cursor = resolver.query(Uri.parse(base + "get_device_id"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(tracked.getString("deviceId"), cursor.getString(0));
        }
    }

    @Test
    public void trackerCallsGoThroughTheProviderWithTheUserAsGlobalValue() throws Exception {
        Servers.start();
        // Cleared so that indices 0 to 2 refer only to this test's records.
        SdkLibsEndpoints.trackedRecords.clear();
        Application app = RuntimeEnvironment.getApplication();
        SkyEyeTracker.onEvent(app, "open", "home");
        SkyEyeTracker.init(app, "fibp", "test");
        SkyEyeTracker.setUserId(app, "u-9");
        SkyEyeTracker.onPageStart(app, "detail");
        SkyEyeTracker.onPageEnd(app, "detail");
        // The wait stops at three records: init, the event sent before init, and a page record.
        for (int i = 0; i < 100 && types().size() < 3; i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("init", "event", "page"), types());
        // setUserId, called after init, appears as the global user_id on the page record.
        assertEquals("u-9", SdkLibsEndpoints.trackedRecords.get(2).getJSONObject("global").getString("user_id"));
        String[] id = new String[1];
        // getDeviceId answers through a callback, hence the one-element holder and the polling
        // loop.
        SkyEyeTracker.getDeviceId(app, found -> id[0] = found);
        for (int i = 0; i < 100 && id[0] == null; i++) {
            Thread.sleep(20);
        }
        assertEquals(SdkLibsEndpoints.trackedRecords.get(0).getString("deviceId"), id[0]);
    }

    static List<String> types() {
        return SdkLibsEndpoints.trackedRecords.stream().map(r -> r.optString("type")).collect(Collectors.toList());
    }
}

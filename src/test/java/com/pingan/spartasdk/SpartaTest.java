/*
 * Robolectric test of the device-info handler. init fills a JSON response, and getResponsed with
 * privacy options returns a version with the forbidden keys left out. The keys are checked only by
 * name and, for two of them, by value.
 */
package com.pingan.spartasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sparta device info: what is collected, and what the privacy options keep out. */
@RunWith(RobolectricTestRunner.class)
public class SpartaTest {

    @Test
    public void collectsDeviceInfoAndHonoursPrivacyOptions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StaticSpartaHandler handler = new StaticSpartaHandler();
        // Before init the response is an empty string, not an empty JSON object.
        assertEquals("", handler.getResponsed());
        handler.init(app);

        JSONObject all = new JSONObject(handler.getResponsed());
        // Two keys are checked by value: h9 holds the package name and k2 holds the application's
        // data directory.
        assertEquals(app.getPackageName(), all.getString("h9"));
        assertEquals(app.getApplicationInfo().dataDir, all.getString("k2"));
        assertTrue(all.has("i7") && all.has("j5") && all.has("h3"));

        // Forbidding wifi and phone removes i7 and j5 but keeps h3.
        PrivacyManager privacy = new PrivacyManager.Options().forbidCollectWifi().forbidCollectPhone().create();
        JSONObject limited = new JSONObject(handler.getResponsed(privacy));
        assertFalse(limited.has("i7"));
        assertFalse(limited.has("j5"));
        assertTrue(limited.has("h3"));

        // The basic-only option also drops h3.
        JSONObject basic = new JSONObject(handler.getResponsed(new PrivacyManager.Options().onlyBasic().create()));
        assertFalse(basic.has("h3"));
        // With no privacy options the handler returns an empty string, not the full response.
        assertEquals("", handler.getResponsed(null));
    }
}

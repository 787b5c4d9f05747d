/*
 * Covers the vendor push adapters without a device. HmsMsgService turns a JSON message into an app
 * broadcast and drops one that isn't JSON. XiaomiPushManager and VivoPushManager build payload
 * JSON from their message types, and an empty ex extra gives an intent with no extras. The
 * manufacturer string picks a channel code, and the receiver's callback set rejects duplicates.
 */
package com.pingan.papush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.huawei.hms.push.RemoteMessage;
import com.pingan.papush.hms.HmsMsgService;
import com.pingan.papush.hms.HmsPushChannel;
import com.pingan.papush.mipush.XiaomiPushManager;
import com.pingan.papush.push.util.ManufacturerPushUtils;
import com.pingan.papush.vivopush.VivoPushManager;
import com.vivo.push.model.UPSNotificationMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zalberex.fibp.papush.MyPushMessageReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.Map;

/** Push: the vendor channels' messages, the channel a phone gets, and the app's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class PushChannelsTest {

    @Test
    public void vendorMessagesBecomeTheAppsBroadcasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HmsMsgService hms = Robolectric.buildService(HmsMsgService.class).create().get();
        hms.onMessageReceived(new RemoteMessage("{\"title\":\"T\",\"from\":\"x\"}", "k", 60));
        // A body that is not JSON produces no broadcast, so the two messages give one intent in
        // total.
        hms.onMessageReceived(new RemoteMessage("not json", "k", 60));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("android.mpushservice.action.media.MESSAGE", sent.get(0).getAction());
        JSONObject message = new JSONObject(sent.get(0).getStringExtra("message_string"));
        // The from field is replaced: the input says x, while the broadcast says hw.
        assertEquals("hw", message.getString("from"));

        String content = "{\"id\":\"7\",\"ex\":{\"a\":\"1\"},\"action\":{\"tp\":1}}";
        // The boolean selects the shape. With true the content's id stays; with false id is left
        // out, but ex is still carried.
        JSONObject passThrough = XiaomiPushManager.getInstance().buildPayload(new MiPushMessage("T", "D", content), true);
        JSONObject clicked = XiaomiPushManager.getInstance().buildPayload(new MiPushMessage("T", "D", content), false);
        assertEquals("7", passThrough.getString("id"));
        assertFalse(clicked.has("id"));
        assertEquals("1", clicked.getJSONObject("ex").getString("a"));
        // Content that can't be parsed, passed with true, puts the description D into content
        // instead of failing.
        assertEquals("D", XiaomiPushManager.getInstance().buildPayload(new MiPushMessage("T", "D", "{bad"), true).getString("content"));

        // The content id gets #@#vivo appended. ex comes from the extra map as a JSON string and
        // is parsed into an object.
        JSONObject vivo = new JSONObject(VivoPushManager.getInstance().buildMessageJson(
                new UPSNotificationMessage("T", "C", "{\"id\":\"42\"}", Map.of("ex", "{\"b\":\"2\"}"))));
        assertEquals("42#@#vivo", vivo.getString("id"));
        assertEquals("2", vivo.getJSONObject("ex").getString("b"));
        // A null message and content that can't be parsed both give null.
        assertNull(VivoPushManager.getInstance().buildMessageJson(null));
        assertNull(VivoPushManager.getInstance().buildMessageJson(new UPSNotificationMessage("T", "C", "{bad", null)));
    }

    @Test
    public void hmsIntentWithAnEmptyExGivesAnEmptyMessage() {
        Intent parsed = HmsPushChannel.getInstance().parseMsgFromIntent(new Intent().putExtra("ex", ""));
        // An empty ex string yields an intent with no extras bundle, not an empty one.
        assertNull(parsed.getExtras());
    }

    @Test
    public void phoneBrandPicksTheChannelAndCallbacksAreKeptOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("Xiaomi");
        // Every call passes true. Xiaomi maps to xm, vivo maps to vivo, and an unknown
        // manufacturer maps to null.
        assertEquals("xm", ManufacturerPushUtils.detectPushPlatform(app, true));
        ShadowBuild.setManufacturer("vivo");
        assertEquals("vivo", ManufacturerPushUtils.detectPushPlatform(app, true));
        // System push is reported unsupported for vivo here, even though the channel is detected.
        assertFalse(ManufacturerPushUtils.isSystemPushSupported(app, "vivo"));
        ShadowBuild.setManufacturer("robolectric");
        assertNull(ManufacturerPushUtils.detectPushPlatform(app, true));

        // The same lambda can be added once and removed once. The second call of each returns
        // false because the set didn't change.
        MyPushMessageReceiver.PushResultCallback callback = code -> { };
        assertTrue(MyPushMessageReceiver.addCallback(callback));
        assertFalse(MyPushMessageReceiver.addCallback(callback));
        assertTrue(MyPushMessageReceiver.removeCallback(callback));
        assertFalse(MyPushMessageReceiver.removeCallback(callback));
    }
}

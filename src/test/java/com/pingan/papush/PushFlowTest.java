/*
 * Drives whole push messages through the SDK. Before each test the servers start and PushManager
 * asks for PushService, which the test builds and starts; it then waits until the server lists
 * this device's connection. After each test the service is destroyed and the SocketClient
 * singleton is cleared by reflection, so the next test opens a new connection. send posts a form
 * to the local push server for this device and returns the id the server assigns. Results are then
 * observed through the shadow NotificationManager, PushEndpoints and MsgIdCache.
 */
package com.pingan.papush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pingan.papush.push.PushManager;
import com.pingan.papush.push.service.PushNotificationClickedActivity;
import com.pingan.papush.push.service.PushService;
import com.pingan.papush.push.service.SocketClient;
import com.pingan.papush.push.util.MsgIdCache;
import com.pingan.papush.push.util.PushUtils;
import com.zalberex.fibp.papush.MyPushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AppServer;
import server.Servers;
import server.PushEndpoints;

/** Push: messages from the push server stand-in through the SDK's long connection to the app. */
@RunWith(RobolectricTestRunner.class)
public class PushFlowTest {
    Application app;
    String deviceId;
    NotificationManager notifications;
    ServiceController<PushService> service;

    /** Each test is a new app process: the connection of the last one goes, with the client. */
    @After
    public void disconnect() throws Exception {
        // Destroying the service alone would leave the static instance in place. Clearing it makes
        // the next test build a new client.
        service.destroy();
        Field instance = SocketClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Waits until the server drops this device, so the next connect waits on a new connection
        // rather than seeing the old one.
        waitFor(() -> !PushEndpoints.connections.containsKey(deviceId));
    }

    @Before
    public void connect() throws Exception {
        Servers.start();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The device id is read once and keys the server's connection map and every send.
        deviceId = PushUtils.getDeviceId(app);
        MsgIdCache.init(app);
        PushManager.startPushService(app, null);
        // Robolectric records the start request without running the service, so the recorded
        // intent is taken and run by hand through create and startCommand.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
        waitFor(() -> PushEndpoints.connections.containsKey(deviceId));
    }

    @Test
    public void notificationMessageIsShownAndPassThroughReachesTheApp() throws Exception {
        List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
        // The callback collects result codes. After both sends exactly one code, 8, must have
        // arrived.
        MyPushMessageReceiver.addCallback(codes::add);
        send("title=Hi&content=There&tp=2");
        // Unlike the first message, this one has no tp but carries an ex JSON field.
        send("title=P&content=Q&ex=" + enc("{\"type\":\"integration\"}"));
        waitFor(() -> titled("Hi") != null && !codes.isEmpty());
        assertEquals(List.of(8), codes);
    }

    @Test
    public void messageWithForgedSignatureIsRefused() throws Exception {
        // dna carries a value that can't be a valid signature. Waiting for the server's ack of
        // that id shows the client received the message.
        String id = send("title=Forged&content=X&tp=2&id=f1&dna=" + enc("AAAA"));
        waitFor(() -> PushEndpoints.acks.getOrDefault(deviceId, Collections.emptySet()).contains(id));
        // A later message being shown proves the client kept working, so the missing Forged
        // notification is a refusal and not a delay.
        send("title=After&content=Y&tp=2");
        waitFor(() -> titled("After") != null);
        assertEquals(null, titled("Forged"));
    }

    @Test
    public void sameMessageTwiceIsShownOnce() throws Exception {
        // The id d1 is sent twice, and Next acts as a marker: once Next is shown, both copies have
        // been handled.
        send("title=Twice&content=Z&tp=2&id=d1");
        send("title=Twice&content=Z&tp=2&id=d1");
        send("title=Next&content=Z&tp=2");
        waitFor(() -> titled("Next") != null);
        long shown = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "Twice".equals(String.valueOf(shadowOf(n).getContentTitle()))).count();
        assertEquals(1, shown);
    }

    @Test
    public void clickOnNotificationIsRecordedAndReported() throws Exception {
        send("title=Click&content=C&tp=2&id=c1");
        waitFor(() -> titled("Click") != null);
        // The saved intent of the content intent is what a tap would start. Building the activity
        // with it and calling setup plays the click.
        Intent clicked = shadowOf(titled("Click").contentIntent).getSavedIntent();
        Robolectric.buildActivity(PushNotificationClickedActivity.class, clicked).setup();
        // The click must appear in two reports: a record with msgId c1 and result 3, and a click
        // report whose ids contain c1 followed by &.
        waitFor(() -> PushEndpoints.reports.getOrDefault("/papush/stat/record", List.of()).stream()
                .anyMatch(r -> "c1".equals(r.optString("msgId")) && r.optInt("result") == 3));
        assertTrue(PushEndpoints.reports.get("/papush/stat/click").stream()
                .anyMatch(r -> r.optString("ids").contains("c1&")));
        // After the click, the pending open ids in the cache must no longer contain c1.
        waitFor(() -> !String.valueOf(MsgIdCache.get("mpush_open_id")).contains("c1"));
    }

    @Test
    public void clickWhoseIdIsPartOfAPendingIdIsReported() throws Exception {
        // k12& is stored as pending first, and k1 is a prefix of it. The wait prefixes & and looks
        // for &k1&, so only a separate k1 entry counts, not the k1 inside k12.
        MsgIdCache.put("mpush_open_id", "k12&");
        send("title=Part&content=P&tp=2&id=k1");
        waitFor(() -> titled("Part") != null);
        Intent clicked = shadowOf(titled("Part").contentIntent).getSavedIntent();
        Robolectric.buildActivity(PushNotificationClickedActivity.class, clicked).setup();
        waitFor(() -> PushEndpoints.reports.getOrDefault("/papush/stat/click", List.of()).stream()
                .anyMatch(r -> ("&" + r.optString("ids")).contains("&k1&")));
    }

    @Test
    public void clickOnAMessageThatOpensTheAppStartsTheAppsOwnScreen() throws Exception {
        // An intent URI with action MAIN and category LAUNCHER, sent under it_uri in ex with tp=1.
        String open = "intent:#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;end";
        send("title=Open&content=O&tp=1&id=o1&ex=" + enc(new org.json.JSONObject().put("it_uri", open).toString()));
        waitFor(() -> titled("Open") != null);
        Intent clicked = shadowOf(titled("Open").contentIntent).getSavedIntent();
        PushNotificationClickedActivity activity = Robolectric.buildActivity(PushNotificationClickedActivity.class, clicked).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        // The started intent must be bound to this app's package.
        assertEquals(app.getPackageName(), started.getPackage());
    }

    /**
     * Idles the main Looper first so posted work runs, then returns the first notification with
     * that title, or null.
     */
    Notification titled(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            if (title.equals(String.valueOf(shadowOf(n).getContentTitle()))) {
                return n;
            }
        }
        return null;
    }

    /**
     * Prepends deviceId and the app package to the form and posts it to port 18080. The answer
     * must contain code "0", or the assertion fails with the answer as its message. The answer's
     * id field is returned.
     */
    String send(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/papush/send").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String body = "deviceId=" + deviceId + "&app=" + app.getPackageName() + "&" + form;
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(answer, answer.contains("\"code\":\"0\""));
        return new org.json.JSONObject(answer).getString("id");
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Polls like the other tests' waits, but fails at the end if the condition still doesn't hold,
     * so a test cannot pass on a timeout.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

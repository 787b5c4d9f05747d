package com.pingan.papush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.pingan.papush.push.PushManager;
import com.pingan.papush.push.service.PushService;
import com.pingan.papush.push.util.PushUtils;
import com.zalberex.fibp.papush.MyPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;
import server.PushEndpoints;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class PushFlowTest {

    @Test
    public void messageFromPushServerShowsNotification() throws Exception {
        AppServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PushManager.startPushService(app, null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
        String deviceId = PushUtils.getDeviceId(app);
        for (int i = 0; i < 100 && !PushEndpoints.connections.containsKey(deviceId); i++) {
            Thread.sleep(50);
        }
        assertTrue(PushEndpoints.connections.containsKey(deviceId));
        List<Integer> codes = new ArrayList<>();
        MyPushMessageReceiver.addCallback(codes::add);
        post("deviceId=" + deviceId + "&app=" + app.getPackageName() + "&title=Hi&content=There&tp=2");
        post("deviceId=" + deviceId + "&app=" + app.getPackageName() + "&title=P&content=Q&ex=%7B%22type%22%3A%22integration%22%7D");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && (shadowOf(nm).getAllNotifications().isEmpty() || codes.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Hi", shadowOf(n).getContentTitle().toString());
        assertEquals(List.of(8), codes);
    }

    static String post(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/papush/send").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}

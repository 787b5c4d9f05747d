/*
 * Runs the push long connection inside a started service. Each start command is handed to
 * PushReceiverHelper, and a background thread is started only when none is alive. That thread
 * builds the SocketClient, schedules pings on the heartbeat interval and loops: it connects to the
 * endpoint fetched from the gateway, reads messages until a failure, then sleeps for a wait that
 * doubles each time. onDestroy clears running, stops the heartbeat, closes the client and
 * interrupts the thread, and together these end the loop.
 */
package com.pingan.papush.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pingan.papush.base.PushLog;
import com.pingan.papush.push.core.PullStatistics;
import com.pingan.papush.push.util.AndroidUtils;
import com.pingan.papush.push.util.MsgIdCache;
import com.pingan.papush.push.util.PushUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The push SDK's own service: keeps the long connection to the push server (asked of the gateway),
 * reads its messages and hands them to the app as broadcasts, pings it on the heartbeat and
 * connects again, waiting longer each time, when the connection drops. Also carries out the
 * service commands (ping, relive, wake-up).
 */
public class PushService extends Service {
    private static final String TAG = "PAPush.PushService";
    /**
     * Caps the backoff, so the waits go 5 s, 10, 20, 40, 80, 160 and then stay at 300 s.
     */
    private static final long MAX_RETRY_MS = 5 * 60 * 1000;

    private volatile boolean running;
    private Thread connection;
    private SocketClient client;
    private volatile ScheduledExecutorService heartbeat;

    @Override
    public void onCreate() {
        super.onCreate();
        // Loads the stored ids of received messages before any message is read, so a message
        // received twice can be recognised after a restart.
        if (!MsgIdCache.isInitialized()) {
            MsgIdCache.init(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            PushReceiverHelper.handleServiceCommand(this, intent);
        }
        if (connection == null || !connection.isAlive()) {
            running = true;
            // A START_STICKY restart delivers a null intent, and the heartbeat is then on;
            // otherwise the HeartbeatEnable extra decides, with true as its default.
            final boolean heartbeatEnabled = intent == null || intent.getBooleanExtra("HeartbeatEnable", true);
            connection = new Thread(new Runnable() {
                @Override
                public void run() {
                    keepConnected(heartbeatEnabled);
                }
            }, "papush-connection");
            connection.start();
        }
        return START_STICKY;
    }

    private void keepConnected(boolean heartbeatEnabled) {
        final Context context = getApplicationContext();
        String deviceId = PushUtils.getDeviceId(context);
        String appKey = PushUtils.getAppKey(context);
        client = SocketClient.getInstance(deviceId, appKey, context, new SocketClient.IntentCallback() {
            @Override
            public void dispatch(Intent intent) {
                AndroidUtils.sendBroadcastSafely(context, intent);
            }
        });
        if (heartbeatEnabled) {
            heartbeat = Executors.newSingleThreadScheduledExecutor();
            // onDestroy may have run before heartbeat was assigned and found null, so this check
            // shuts the new executor down instead of scheduling pings.
            if (!running) {
                heartbeat.shutdownNow();
                return;
            }
            heartbeat.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    client.sendPing();
                }
            }, SocketClient.heartbeatIntervalMs, SocketClient.heartbeatIntervalMs, TimeUnit.MILLISECONDS);
        }
        long retryMs = 5000;
        while (running) {
            try {
                client.connect(PullStatistics.fetchEndpoint(context, deviceId, appKey));
                // The wait is reset only after a successful connect, so a connection that came up
                // starts the backoff again at 5 s.
                retryMs = 5000;
                while (running) {
                    client.readMessage();
                }
            } catch (Exception e) {
                PushLog.warn(TAG, "connection lost: " + e);
                client.close();
            }
            if (!running) {
                break;
            }
            try {
                // An interrupt from onDestroy ends the sleep and leaves the loop at once.
                Thread.sleep(retryMs);
            } catch (InterruptedException e) {
                break;
            }
            retryMs = Math.min(retryMs * 2, MAX_RETRY_MS);
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        if (heartbeat != null) {
            heartbeat.shutdownNow();
        }
        if (client != null) {
            client.close();
        }
        if (connection != null) {
            connection.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

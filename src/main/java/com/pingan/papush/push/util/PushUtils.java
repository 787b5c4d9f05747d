package com.pingan.papush.push.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pingan.papush.base.PushLog;
import com.pingan.papush.push.entity.Environment;
import com.pingan.papush.push.entity.ServerAddress;
import com.pingan.papush.push.service.ServiceStarter;
import com.pingan.papush.push.service.pb.Msg;
import com.pingan.papush.push.service.pb.Pb;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import okio.Buffer;

/**
 * Helpers of the push SDK: this device's id and app key, the frames of the long connection, the
 * message JSON and the notification ids.
 */
public class PushUtils {
    private static final String TAG = "PAPush.PushUtils";
    /** The push service app whose messages are meant for every app sharing the push. */
    private static final String SUPER_PACKAGE = "com.mrocker.talkingdata.mpush";

    /** Packages removed from the device whose open ids are reported. */
    public static List<String> uninstallPackages = new ArrayList<>();
    /** While set, clicks on pushed messages are not handled. */
    public static boolean pushDisabled = false;
    /** While set, no pushed notification is shown. */
    public static boolean ignoreAllPush = false;

    private static final AtomicInteger notifyIds = new AtomicInteger((int) (System.currentTimeMillis() % 100000) * 10);
    private static String pullType = "";

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences("papush_settings", Context.MODE_PRIVATE);
    }

    /** This install's push device id, made once and kept. */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences preferences = settings(context);
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** The app key that pushed messages must name: manifest meta-data PAPUSH_APPKEY, else the package. */
    public static String getAppKey(Context context) {
        String key = ServerAddress.getMetaData(context, "PAPUSH_APPKEY");
        return key != null ? key : context.getPackageName();
    }

    public static Environment getEnvironment(Context context) {
        return Environment.forUrl(ServerAddress.getGatewayUrl(context));
    }

    public static String getPullType() {
        return pullType;
    }

    public static void savePullType(String type, Context context) {
        pullType = type == null ? "" : type;
        settings(context).edit().putString("pull_type", pullType).apply();
    }

    public static boolean isHeartbeatEnabled() {
        return true;
    }

    public static boolean isNewDevStorage() {
        return true;
    }

    public static boolean isPushDisabled() {
        return pushDisabled;
    }

    public static boolean isIgnoreAllPush() {
        return ignoreAllPush;
    }

    public static boolean isSuperPackage(String app) {
        return SUPER_PACKAGE.equals(app);
    }

    /** The apps of this device that share the push connection: this app. */
    public static List<String> getCompanionPackages(Context context) {
        return Collections.singletonList(context.getPackageName());
    }

    public static boolean isServiceRunning(Context context, String packageName, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service != null && packageName.equals(info.service.getPackageName())
                    && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** A class may be opened from a message only when it is an activity of this app. */
    public static boolean isClassAllowed(Context context, String className) {
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(context.getPackageName(), className), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setBadge(Context context, int count) {
        settings(context).edit().putInt("badge", count).apply();
    }

    public static int nextNotifyId() {
        return notifyIds.incrementAndGet();
    }

    public static int generateNotifyId() {
        return nextNotifyId();
    }

    /** Whether bit number flag is set in value (flag 1: value 2). */
    public static boolean hasFlag(int value, int flag) {
        return ((value >> flag) & 1) == 1;
    }

    /** Whether now lies in the quiet hours from start to end; they may run past midnight. */
    public static boolean isInQuietHours(int startHour, int startMinute, int endHour, int endMinute) {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = startHour * 60 + startMinute;
        int end = endHour * 60 + endMinute;
        if (start <= end) {
            return minute >= start && minute < end;
        }
        return minute >= start || minute < end;
    }

    /** A lock-screen message: wakes the screen so that its notification is seen. */
    public static void sendNotification(Context context, String app, JSONObject message, int notifyId) {
        PushLog.debug(TAG, "lock screen message " + notifyId + " for " + app);
        ServiceStarter.startService(context, "service-wake-up");
    }

    public static String padLeft(int length, String str, String pad) {
        StringBuilder builder = new StringBuilder();
        for (int i = str.length(); i < length; i++) {
            builder.append(pad);
        }
        return builder.append(str).toString();
    }

    /** The fields of a JSON object as text, null when it is no JSON object. */
    public static HashMap<String, String> parseMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
            return map;
        } catch (Exception e) {
            PushLog.error(TAG, "parseMap error " + e.getMessage());
            return null;
        }
    }

    /** A frame body: its type byte, then the message. */
    public static byte[] serialize(Pb.Frame frame) throws IOException {
        Buffer buffer = new Buffer();
        buffer.writeByte(frame.type());
        frame.writeTo(new ProtoWriter(buffer));
        return buffer.readByteArray();
    }

    /** The message of a frame body of the given type, null when it can't be read. */
    public static <T> T parse(byte[] body, Class<T> type) {
        try {
            ProtoReader reader = new ProtoReader(new Buffer().write(body, 1, body.length - 1));
            Object frame;
            if (type == Pb.Msg.class) {
                frame = Pb.Msg.parseFrom(reader);
            } else if (type == Pb.Ping.class) {
                frame = Pb.Ping.parseFrom(reader);
            } else if (type == Pb.Ack.class) {
                frame = Pb.Ack.parseFrom(reader);
            } else {
                return null;
            }
            return type.cast(frame);
        } catch (IOException | RuntimeException e) {
            PushLog.error(TAG, "parse error " + e.getMessage());
            return null;
        }
    }

    /** A frame on the wire: the body's length (4 bytes, big-endian), then the body. */
    public static byte[] encodeFrame(byte[] body) {
        return ByteBuffer.allocate(4 + body.length).putInt(body.length).put(body).array();
    }

    public static Msg toMsg(Pb.Msg pb) {
        Msg msg = new Msg();
        msg.id = pb.getId();
        msg.app = pb.getApp();
        msg.payload = pb.getPayload();
        return msg;
    }
}

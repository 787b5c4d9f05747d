/*
 * Keeps a single TCP connection to the push server through a lazily created singleton. connect
 * opens the socket and sends a plain-text auth frame; each readMessage call then reads one
 * length-prefixed frame, decrypts it with the device id and hands it to onData, whose first byte
 * selects a message or a server ping. Messages are acked on a background thread, dropped if their
 * id was seen before, then dispatched as an Intent to the target package and possibly shown as a
 * notification. Per-package quiet hours live in noDisturbMap, which a receiver registered in the
 * constructor fills and updates.
 */
package com.pingan.papush.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.pingan.papush.base.PushLog;
import com.pingan.papush.base.StringUtil;
import com.pingan.papush.push.core.PullStatistics;
import com.pingan.papush.push.core.BackgroundExecutor;
import com.pingan.papush.push.entity.NoDisturbEntity;
import com.pingan.papush.push.service.pb.Msg;
import com.pingan.papush.push.service.pb.Pb;
import com.pingan.papush.push.util.AndroidUtils;
import com.pingan.papush.push.util.MsgIdCache;
import com.pingan.papush.push.util.PushUtils;
import com.pingan.papush.push.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 推送长连接客户端
 */
public class SocketClient {

    /**
     * Created on the first getInstance call and never reassigned in this class, so later calls get
     * that first client whatever arguments they pass.
     */
    private static SocketClient instance;

    //全局心跳时间间隔
    public static long heartbeatIntervalMs = 270 * 1000;

    private final Context context;
    private final IntentCallback intentCallback;
    private final String deviceId;
    private final String appId;
    /**
     * Reset to 0 by connect and pre-incremented by sendPing, so the first client ping carries seq
     * 1; if the server pings with seq 7, onData stores 7 and the reply carries 8.
     */
    private long pingSeq;

    private InputStream inputStream;
    private OutputStream outputStream;
    private Socket socket;

    private BroadcastReceiver noDisturbReceiver;

    /**
     * Keyed by package name; INIT broadcasts add entries, STATUS and TIME broadcasts only change
     * entries that already exist, and pushMessage reads the entry for the message's app.
     */
    private HashMap<String,NoDisturbEntity> noDisturbMap;

    /**
     * Returns false when the id is already in MsgIdCache, and otherwise records it and returns
     * true, so a redelivered message with the same id passes only once.
     */
    private boolean shouldShowMessage(String msgId){
        boolean exists = MsgIdCache.contains(msgId);
        if (exists) {
            PushLog.warn("PAPush.SocketClient", "needShowPushMessage msgId: " + msgId + " exists");
            return !exists;
        } else {
            MsgIdCache.add(msgId);
            return true;
        }
    }

    /**
     * 注册动态广播接收器
     */
    private void registerNoDisturbReceiver(Context context){
        /**
         * 注册开关监听
         */
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.mpushservice.action.NO_DISTURB_TIME");
        filter.addAction("android.mpushservice.action.NO_DISTURB_STATUS");
        filter.addAction("android.mpushservice.action.NO_DISTURB_INIT");
        // Both branches require senders to hold a permission named after the host package, e.g.
        // "com.example.app" gives "com.example.app.papush.broadcast.permission.NO_DISTURB"; from
        // API 33 the receiver is also not exported.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            context.registerReceiver(noDisturbReceiver,filter,String.format("%s%s",context.getPackageName(),".papush.broadcast.permission.NO_DISTURB"),null,Context.RECEIVER_NOT_EXPORTED);
        }else {
            context.registerReceiver(noDisturbReceiver,filter,String.format("%s%s",context.getPackageName(), ".papush.broadcast.permission.NO_DISTURB"),null);
        }

    }

    /**
     * 取消动态广播接收器
     */
    private void unregisterReceiver(){
        try {
            if(noDisturbReceiver != null) {
                PushLog.debug("PAPush.SocketClient", "取消动态广播DisturbTimeReceiver完成");
            }
        } catch(Throwable e) {
            PushLog.error("PAPush.SocketClient", "No Disturb BroadcastReceiver Unregister Error");
        }
    }

    /*
    * 发送ping消息
    * */
    public void sendPing() {
        // Any Throwable, and also a missing output stream, ends in close(), so one failed ping
        // drops the whole connection.
        try {
        if (outputStream != null) {
            Pb.Ping ping = Pb.Ping.newBuilder().setSeq(++pingSeq).build();
            // The ping is serialized, encrypted with deviceId as the key and then framed, the same
            // steps as sendAck, matching how readMessage decrypts incoming bodies with deviceId.
            byte[] data = PushUtils.serialize(ping);

            //加密
            data = CipherUtil.encrypt(deviceId, data);
            data = PushUtils.encodeFrame(data);
            outputStream.write(data);
            outputStream.flush();
            PushLog.debug("PAPush.SocketClient", "ping: done");
        } else {
            close();
            PushLog.debug("PAPush.SocketClient", "ping not connected, skip: ping");
        }
        } catch (Throwable e) {
            close();
            PushLog.warn("PAPush.SocketClient", e.getMessage());
        }
    }

    /*
    * 读消息并解码
    * */
    public void readMessage() throws IOException, GeneralSecurityException {
        // Blocks until a frame arrives; with the ten-minute SO_TIMEOUT set in connect, a silent
        // socket throws SocketTimeoutException, an IOException, to the caller.
        DataInputStream dis = new DataInputStream(inputStream);
        // readInt takes the first four bytes as a big-endian length and throws EOFException if the
        // stream ends first; zero passes and gives an empty body.
        int bodyLen = dis.readInt();
        PushLog.debug("PAPush.SocketClient", "read: " + dis + ": " + bodyLen);
        if (bodyLen < 0) {
            throw new IOException("invalid frame length: " + bodyLen);
        }
        byte[] body = readBody(dis, bodyLen);
        body=CipherUtil.decrypt(deviceId, body);
        onData(body);
    }

    /*
    * 按块读取指定长度的消息体，内存随实际收到的数据增长
    * */
    private static byte[] readBody(DataInputStream dis, int bodyLen) throws IOException {
        // Both allocations are capped at 8192 bytes, so a length of 20000 is read in chunks of at
        // most 8192 and memory grows only as data arrives; a length of 0 skips the loop.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(bodyLen, 8192));
        byte[] buffer = new byte[Math.min(bodyLen, 8192)];
        int remaining = bodyLen;
        while (remaining > 0) {
            // read may return fewer bytes than asked, so remaining counts down; -1 before the
            // declared length is reached means the stream ended mid-frame.
            int n = dis.read(buffer, 0, Math.min(remaining, buffer.length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    public static void sendAckFor(SocketClient instance, String msgId) {
        instance.sendAck(msgId);
    }

    public interface IntentCallback {
        void dispatch(Intent intent);
    }

    /**
     * Synchronized so concurrent first calls create only one client; the arguments are used only
     * by that first call.
     */
    public static synchronized SocketClient getInstance(String deviceId, String appId, Context context, IntentCallback intentCallback) {
        if (instance == null) {
            instance = new SocketClient(deviceId, appId, intentCallback, context);
        }
        return instance;
    }

    /**
     * After close, sendPing and sendAck find a null stream; the socket is closed only if still
     * open, and an error while closing it is ignored.
     */
    public void close() {
        PushLog.info("PAPush.SocketClient", "close: " + inputStream);
        StreamUtil.closeQuietly(inputStream);
        StreamUtil.closeQuietly(outputStream);
        inputStream = null;
        outputStream = null;

        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
            } catch (IOException e) {
                // ignored
            }
            socket = null;
        }
        unregisterReceiver();
    }

    /**
     * Builds the quiet-hours receiver and registers it; a registration exception is only logged,
     * and the client then runs without quiet-hour broadcasts.
     */
    private SocketClient(String deviceId, String appId, IntentCallback callback, Context context) {
        this.deviceId = deviceId;
        this.appId = appId;
        this.intentCallback = callback;
        this.context = context;
        this.noDisturbMap = new HashMap<>();

        PushLog.debug("PAPush.SocketClient","初始化SocketClient");

        /**
         *进行免打扰设置广播接收监听
         */
        noDisturbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context,Intent intent) {
                PushLog.debug("PAPush.SocketClient","SocketClient中接收到广播Receiver");
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if(!StringUtil.isEmpty(action)){
                    // A status change only reaches a package already added by INIT, and a missing
                    // flag extra reads as false.
                    if("android.mpushservice.action.NO_DISTURB_STATUS".equals(action)){
                        PushLog.debug("PAPush.SocketClient","接收到免打扰开关状态变化通知Receiver");
                        String packageName = intent.getStringExtra("package_name");
                        boolean status = intent.getBooleanExtra("no_disturb_status",false);
                        if(noDisturbMap.containsKey(packageName)) {
                            noDisturbMap.get(packageName).setEnabled(status);
                        }
                        PushLog.debug("PAPush.SocketClient","当前免打扰开关状态是:" + status);
                    }
                    else if("android.mpushservice.action.NO_DISTURB_TIME".equals(action)){
                        PushLog.debug("PAPush.SocketClient","接收到免打扰时间值变化通知Receiver");
                        try {
                            String packageName = intent.getStringExtra("package_name");
                            NoDisturbEntity entity = (NoDisturbEntity) intent.getSerializableExtra("no_disturb_value");
                            // Copies the four time fields into the existing entry, keeping its
                            // enabled flag; an exception from an absent or wrong-typed value extra
                            // is swallowed.
                            if(noDisturbMap.containsKey(packageName)){
                                NoDisturbEntity noDisturbEntity = noDisturbMap.get(packageName);
                                noDisturbEntity.setStartHour(entity.getStartHour());
                                noDisturbEntity.setStartMinute(entity.getStartMinute());
                                noDisturbEntity.setEndHour(entity.getEndHour());
                                noDisturbEntity.setEndMinute(entity.getEndMinute());
                            }

                        }catch(Exception e){

                        }
                    }
                    else if("android.mpushservice.action.NO_DISTURB_INIT".equals(action)){
                        PushLog.debug("PAPush.SocketClient","接收到初始化免打扰数据广播");
                        try {
                            String packageName = intent.getStringExtra("package_name");
                            NoDisturbEntity entity = (NoDisturbEntity) intent.getSerializableExtra("no_disturb_value");
                            // The first INIT for a package wins; later INIT broadcasts for it are
                            // ignored, so updates have to arrive as STATUS or TIME.
                            synchronized (noDisturbMap) {
                                if(!noDisturbMap.containsKey(packageName)) {
                                    noDisturbMap.put(packageName,entity);
                                }
                            }

                        }catch(Exception e){

                        }
                    }
                }
            }
        };
        try {
            registerNoDisturbReceiver(context);
        }catch(Exception e){
            PushLog.error("PAPush.SocketClient","No Disturb BroadcastReceiver Register Error");
        }

        PushLog.debug("PAPush.SocketClient", "注册动态广播Receiver完成");

    }

    /*
    * 建立连接并发送认证
    * */
    public void connect(PullStatistics.ServerEndpoint serverEndpoint) throws Exception {
        close();
        pingSeq = 0;

        PushLog.debug("PAPush.SocketClient", "connect ip: " + serverEndpoint.host + ", port: " + serverEndpoint.port);
        socket = new Socket();
        // Reads time out after ten minutes without data, while the TCP connect itself gives up
        // after 8000 ms.
        socket.setSoTimeout(10 * 60 * 1000); //十分钟 SO_TIMEOUT
        socket.connect(new InetSocketAddress(serverEndpoint.host, serverEndpoint.port), 8000);
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();
        PushLog.debug("PAPush.SocketClient", "connected");

        sendAuth();
    }

    private void sendAuth() throws IOException {
        // Sent as the first frame, framed but not encrypted; for device id "d1" and app id "a1"
        // the text is "aes,ack|||d1|||a1".
        String auth = "aes,ack|||" + deviceId + "|||" + appId;
        byte[] data = PushUtils.encodeFrame(auth.getBytes());
        outputStream.write(data);
        outputStream.flush();
    }

    /*
    * 发送消息已收到的Ack
    * */
    private void sendAck(String id) {
        try {
            if (outputStream != null) {
                Pb.Ack ack = Pb.Ack.newBuilder().setId(id).build();
                byte[] data = PushUtils.serialize(ack);

                data = CipherUtil.encrypt(deviceId, data);
                data = PushUtils.encodeFrame(data);

                outputStream.write(data);
                outputStream.flush();
                PushLog.debug("PAPush.SocketClient", "ack uploadData: done");
            } else {
                PushLog.error("PAPush.SocketClient", "ack not connected, skip: uploadData");
            }
        } catch (Throwable e) {
            PushLog.error("PAPush.SocketClient", e.getMessage());
        }
    }

    /*
    * 收到了消息，需要展示出来，并发送服务器Ack
    * 包含push
    * */
    private void onData(byte[] body) {
        // Bodies of 0 or 1 byte are ignored; the first byte picks the type (0 message, 1 server
        // ping, others dropped) and the whole body, type byte included, goes to PushUtils.parse.
        if (body.length > 1) {
            PushLog.debug("PAPush.SocketClient", "onData body: " + (int) body[0] + " ----done.");
            switch (body[0]) {
                case 0:
                    Pb.Msg msg = PushUtils.parse(body, Pb.Msg.class);
                    if (msg != null) {
                        pushMessage(msg);
                    }
                    break;
                case 1:
                    Pb.Ping ping = PushUtils.parse(body, Pb.Ping.class);
                    pingSeq = ping.getSeq();
                    sendPing();
                    break;
                default:
                    break;
            }

        }
    }

    /*
    * 收到消息后，准备展示在前端
    * */
    private void pushMessage(final Pb.Msg msg) {
        Msg mMsg = PushUtils.toMsg(msg);
        JSONObject object = null;
        try {
            object = new JSONObject(mMsg.payload);
            final JSONObject jsonObject = new JSONObject();
            final String msgId = object.optString("id");
            // The ack is queued before the duplicate check, so a repeated message is still
            // acknowledged even though it is not shown again.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    SocketClient.sendAckFor(SocketClient.this,msgId);
                }
            });
            if (!shouldShowMessage(msgId)) return;
            jsonObject.put("id", msgId);
            jsonObject.put("app", object.optString("app"));
            jsonObject.put("title", object.optString("title"));
            jsonObject.put("content", object.optString("content"));
            jsonObject.put("dna", object.optString("dna"));
            jsonObject.put("category", object.optString("category"));
            jsonObject.put("sound", object.optString("sound"));
            jsonObject.put("channelId", object.optString("channelId"));
            jsonObject.put("badge", object.optInt("badge"));
            jsonObject.put("imageUrl", object.optString("imageUrl"));
            jsonObject.put("bigImageUrl", object.optString("bigImageUrl"));
            jsonObject.put("DevId", deviceId);
            //华为定制扩展参数
            jsonObject.put("hwLocalImpor", object.optString("hwLocalImpor"));
            jsonObject.put("channelName", object.optString("channelName"));
            jsonObject.put("hwLocalCategory", object.optString("hwLocalCategory"));
            // True when hwMarketingCnt is 2 or less (missing reads as 0) or isHarmonyOsAtLeast4 is
            // false; a count of 3 with that check true gives false.
            boolean showStatus = object.optInt("hwMarketingCnt") <= 2 || !AndroidUtils.isHarmonyOsAtLeast4();
            // The target package comes from the protobuf message, not from the "app" field of the
            // payload JSON.
            String app = msg.getApp();

            int type = 0;
            // type stays 0 without an action; an action lacking an integer "tp" throws, and the
            // catch at the end drops the message after it was already acked and cached.
            if (!object.isNull("action"))  {
                jsonObject.put("action", object.getJSONObject("action"));
                type = object.getJSONObject("action").getInt("tp");
            }
            if (!object.isNull("ex")) {
                jsonObject.put("ex", object.getJSONObject("ex"));
            }

            PushLog.info("PAPush.SocketClient", "pushMessage jsonObject: " + object.toString());
            PushLog.info("PAPush.SocketClient", "pushMessage object: " + jsonObject.toString());
            PushLog.info("PAPush.SocketClient", "pushMessage type: " + type);

            Intent cIntent = new Intent();
            cIntent.putExtra("push_show_notification_status", showStatus);
            // type 0 goes out only as a message broadcast; any other type builds a notification
            // Intent and may also post a system notification.
            if (type == 0) {
                cIntent.setAction("android.mpushservice.action.media.MESSAGE");
                cIntent.putExtra("message_string", jsonObject.toString());
            } else {
                // Super packages get neither a notification nor the dispatched Intent, nor a
                // statistics record.
                if (PushUtils.isSuperPackage(app)) {
                    PushLog.debug("PAPush.SocketClient", "super pkg not show return: ");
                    return;
                }
                int smode = object.optInt("smode");
                jsonObject.putOpt("smode", smode);
                cIntent.setAction("android.mpushservice.action.notification.SHOW");
                cIntent.putExtra("push_show_msg", jsonObject.toString());
                int notifyId = PushUtils.nextNotifyId();
                cIntent.putExtra("notifyId", notifyId);
                // A system notification is posted here only when PushUtils.hasFlag(smode, 1)
                // holds; otherwise the package gets only the Intent.
                if (PushUtils.hasFlag(smode, 1)) {
                    PushLog.debug("PAPush.SocketClient", "sMode值为2,显示锁屏通知");
                    NoDisturbEntity noDisturbEntity;
                    synchronized (noDisturbMap) {
                        noDisturbEntity = noDisturbMap.get(app);
                    }
                    // With no entry or with quiet hours disabled the notification always posts;
                    // with them enabled it posts only outside the configured start and end time.
                    if(noDisturbEntity != null){
                        boolean disturbEnabled = noDisturbEntity.isEnabled();
                        int startHour = noDisturbEntity.getStartHour();
                        int startMinute = noDisturbEntity.getStartMinute();
                        int endHour = noDisturbEntity.getEndHour();
                        int endMinute = noDisturbEntity.getEndMinute();
                        if(disturbEnabled){
                            //如果不在免打扰时间内，则弹窗
                            if (!(PushUtils.isInQuietHours(startHour, startMinute, endHour, endMinute))) {
                                PushUtils.sendNotification(context, app, jsonObject, notifyId);
                            }
                        }else{
                            PushUtils.sendNotification(context, app, jsonObject, notifyId);
                        }

                    }else{
                        PushUtils.sendNotification(context, app, jsonObject, notifyId);
                    }
                }

            }
            //该包名的消息分发给所有关联包
            if(app.equals("com.mrocker.talkingdata.mpush")){
                for(String str : PushUtils.getCompanionPackages(context)){
                    cIntent.setPackage(str);
                    intentCallback.dispatch(cIntent);
                }
            }else {
                cIntent.setPackage(app);
                intentCallback.dispatch(cIntent);
            }
            boolean isSp = PushUtils.isSuperPackage(app);
            // A result of 1 is recorded only for a package that is neither a super package nor
            // installed on the device.
            if (!isSp && !AndroidUtils.isPackageInstalled(context, app)) {
                PullStatistics.recordPullResult(context, msgId, app, 1);
            }
        } catch (Throwable e) {
            // JSON errors, a bad action and any other Throwable are logged by message only, and
            // the push is dropped.
            PushLog.warn("PAPush.SocketClient", e.getMessage());
        }
    }
}

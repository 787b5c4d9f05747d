/*
 * Runs the IM connection in its own process. Connect, disconnect, access-token login and
 * login-success requests come from Binder calls, start intents, listeners and retry timers, and
 * each is posted to the one ConnectionHandler thread so they run one at a time. Client packets
 * wait in a bounded blocking queue that SendPacketThread drains into doSendPacketToServer, which
 * picks the TCP socket or the HTTP channel. Socket, HTTP and keep-alive listeners send received
 * packets, status packets and connection states back through mIMRemoteCallback. Failures schedule
 * retries with growing delays through AlarmWaitUtil. onCreate must run first, because it builds
 * the queue, handler, callback, HTTP client and state object that every other path uses.
 */
package com.pingan.core.im.server;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.ConfigEnum;
import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.client.app.PAIMStateListener;
import com.pingan.core.im.client.http.IMHttpTokenManager;
import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.StatusPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.PAPacketParserUtils;
import com.pingan.core.im.protocol.packet.IBaseIMProtocolPacket;
import com.pingan.core.im.server.socket.ConfigEditor;
import com.pingan.core.im.server.socket.IMHttpClient;
import com.pingan.core.im.server.socket.IMHttpFilter;
import com.pingan.core.im.server.socket.IMSocketClient;
import com.pingan.core.im.server.socket.IMSocketClientListener;
import com.pingan.core.im.server.socket.KeepAliveTask;
import com.pingan.core.im.utils.AlarmWaitUtil;
import com.pingan.core.im.utils.NetworkTool;
import com.pingan.core.im.utils.PropertiesUtil;
import com.pingan.core.im.utils.SerializableTool;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * IM的远程Service
 */
public class PAIMRemoteService extends Service {
    public static final String INTENT_KEY_PAPACKET = "PAPacket";
    public static final String INTENT_KEY_PAPACKET_SERIALIZABLE_PATH = "PAPacketSerializablePath";
    /**
     * onStartCommand reads this extra with getIntExtra and compares it with the INTENT_TYPE_*
     * values below; a missing extra reads as 0, which is treated as a plain start with no command.
     */
    public static final String INTENT_KEY_TYPE = "type";
    public static final int INTENT_TYPE_REQUEST_CONNECTION = 1;
    public static final int INTENT_TYPE_REQUEST_DISCONNECT = 2;
    public static final int INTENT_TYPE_REQUEST_LOGIN_ACCESSTOKEN = 5;
    public static final int INTENT_TYPE_REQUEST_LOGINSUCCESS = 9;
    public static final int INTENT_TYPE_REQUEST_STATUS_PACKET = 7;
    public static final int BROADCASTRECEIVER_PACKET_MAX_LENGTH = 100000;
    /**
     * 远程程序对外的ACTION
     */
    public static final String ACTION_COM_PINGAN_IMREMOTESERVICE = "action.com.pingan.core.im.client.push.PAIMRemoteService";
    /**
     * 连接句柄 【单线程】
     */
    private static final int HANDLER_DO_CONNECTION = 0;
    /**
     * 断开连接句柄 【单线程】
     */
    private static final int HANDLER_DO_DISCONNECT = 2;
    /**
     * Posted by requestLoginsuccess and handled by doLoginsuccess, which reloads login info, drops
     * the socket and queues a new connect.
     */
    private static final int HANDLER_DO_LOGINSUCCESS = 6;

    /**
     * 登陆句柄
     */
    private static final int HANDLER_DO_LOGIN_ACCESSTOKEN = 3;
    private static final String TAG = PAIMRemoteService.class.getSimpleName();
    /**
     * Looper of mHandlerThread; ConnectionHandler runs every HANDLER_DO_* message on it, one after
     * another.
     */
    private Looper mConnectionLooper;
    private ConnectionHandler mConnectionHandler;
    private HandlerThread mHandlerThread;
    /**
     * Taken from IMClientConfig in initConfig. Each new IMSocketClient is built from it, and its
     * protocol version encodes outgoing TCP packets. onStartCommand reruns initConfig while this
     * is still null.
     */
    private ConnectionConfiguration mConnectionConfiguration;
    /**
     * IM Client Socket 对象 【单线程】
     */
    private IMSocketClient mIMSocketClient;
    /**
     * Carries HTTP message sends, HTTP polling pings and the blocking access-token login; send and
     * poll results come back through mOnHttpSendMessageListener.
     */
    private IMHttpClient mIMHttpClient;
    private int mReconnectingIn = 5000;
    /**
     * Action 的 名称
     */
    private String actionName = null;

    /**
     * 发送进程的IQ、Presence、Message消息的线程
     */
    public class SendPacketThread extends Thread {

        /**
         * shutdown sets this and interrupts the thread, so a thread blocked in take wakes up,
         * nextPacket returns null, and the loop test then sees the flag.
         */
        private boolean done = false;

        @Override
        public void run() {
            // Blocks in nextPacket until a client packet arrives, then sends it on this thread;
            // packets therefore go out one by one, in queue order.
            while (!done) {
                PAPacket packet = nextPacket();
                // nextPacket returns null when take is interrupted, so a wake-up without a packet
                // is skipped and not sent.
                if (packet != null) {
                    doSendPacketToServer(packet);
                }
            }
        }

        public void shutdown() {
            done = true;
            this.interrupt();
        }
    }

    /**
     * 远程服务的 回调
     */
    private IMRemoteCallback mIMRemoteCallback;
    /**
     * 待发送的封包队列 【多线程】
     */
    private BlockingQueue<PAPacket> sendPAPacketQueue;
    /**
     * 缓存待发送的封包 【多线程】
     */
    private HashMap<String, PAPacket> sendPAPacketCache;
    /**
     * Created in onCreate; onIMConnectListener writes type, code and msg into this one object
     * before passing it to the token manager and to clients, and the socket callbacks stamp their
     * timestamps on it.
     */
    private IMConnectState mIMConnectState = null;
    /**
     * Turns socket events into client deliveries, send results and connection states. It also
     * keeps two separate failure counters that drive the reconnect back-off.
     */
    private IMSocketClientListener mIMSocketClientListener = new IMSocketClientListener() {

        private int mSocketCreateFailCount;
        private int mLoginSessionFailCount;

        /**
         * 获取掉线重连的时间延迟：失败次数乘以30s，最多1080s；
         * 距上次socket连接成功不足120s时取120s
         */
        private int getSocketDelayedTime(int times) {
            // With times=1 this gives 30000 ms, but 120000 ms if the last socket success was under
            // 120 s ago. With times=5 it gives 150000 ms, which also becomes 120000 inside that
            // window. With times=40 it gives 1200000 ms, capped to 1080000 whatever the window.
            int res = times * TOKEN_LOGIN_FAIL_DELAYED_STEP;
            if (res > TOKEN_LOGIN_FAIL_DELAYED_MAX) {
                res = TOKEN_LOGIN_FAIL_DELAYED_MAX;
            } else if (System.currentTimeMillis() - mLastLoginTime < TOKEN_LOGIN_FAIL_DELAYED_MIN) {
                res = TOKEN_LOGIN_FAIL_DELAYED_MIN;
            }
            return res;
        }

        @Override
        public void onIMProtocolReceive(IBaseIMProtocolPacket protocolPacket) {
            // Every inbound protocol packet is reported to the keep-alive task before it is
            // parsed, even one that is later dropped.
            mKeepAliveTask.updateTime();
            try {
                // Versions 1 and 2 carry text that is parsed here. Version 3 already carries a
                // parsed PAPacket. Any other version is ignored.
                switch (protocolPacket.getIMProtocolVersion()) {
                    case 1:
                    case 2: {
                        String data = protocolPacket.getPacketData();
                        // 打印接收到IMSocket消息的日志
                        PALog.v(TAG, "接受到后台传递的消息包    内容为：" + data, PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                        PAPacket packet = null;
                        // Type 4 marks a delivery receipt and uses the receipt parser; every other
                        // type is parsed as a full XML packet.
                        if (protocolPacket.getIMProtocolType() == 4) {//解析回执信息
                            packet = PAPacketParserUtils.parseMessageRecipt(data);
                        } else {//解析报文
                            packet = PAPacketParserUtils.parserXmlToPAPacket(data);
                        }
                        if (packet == null) {
                            PALog.v(TAG, "解析报文异常");
                        } else if (isSocketConnected()) {
                            // A packet with a notify child in the paic:msg:update namespace is
                            // logged and dropped. Any other packet is tagged channel=tcp so the
                            // client can tell which path it came by.
                            if (!isMessageUpdateNotify(packet)) {//在线的消息过滤掉
                                packet.addAttribute("channel", "tcp");
                                deliverPacketToClient(packet);
                            } else {
                                PALog.w(TAG, "后台传递的消息包处理\thttp拉取在线通知，已经屏蔽掉过滤掉此消息：" + packet.toString(),
                                        PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                            }
                        } else {
                            PALog.w(TAG, "后台传递的消息包处理\t连接已经断开，该消息过滤掉：" + packet.toString(),
                                    PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                        }
                        break;
                    }
                    case 3: {
                        PAPacket data = protocolPacket.getXmlPacketData();
                        // 打印接收到IMSocket消息的日志
                        PALog.v(TAG, "接受到后台传递的消息包  T:" + (int) protocolPacket.getIMProtocolType()
                                + "    内容为：" + data, PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                        // Unlike the text path, this branch checks the connection before checking
                        // the packet for null.
                        if (isSocketConnected()) {
                            if (data != null) {
                                if (!isMessageUpdateNotify(data)) {//在线的消息过滤掉
                                    data.addAttribute("channel", "tcp");
                                    deliverPacketToClient(data);
                                } else {
                                    PALog.w(TAG, "后台传递的消息包处理\thttp拉取在线通知，已经屏蔽掉过滤掉此消息：" + data.toString(),
                                            PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                                }
                            } else {
                                PALog.v(TAG, "解析报文异常");
                            }
                        } else {
                            PALog.w(TAG, "后台传递的消息包处理\t连接已经断开，该消息过滤掉：" + data.toString(),
                                    PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onIMProtocolSendState(IBaseIMProtocolPacket protocolPacket, int state) {
            mKeepAliveTask.updateTime();
            PAPacket data;
            // The send path stores each encoded packet with its source PAPacket under the same
            // lock. Removing it here pairs this result with its packet, so a second report for the
            // same encoded packet finds nothing.
            synchronized (mIMSocketClientSendMap) {
                data = mIMSocketClientSendMap.remove(protocolPacket);
            }
            // A packet that is not in the map yields no status packet at all.
            if (data == null) {
                return;
            }
            // 发送状态封包给前端进行对应的是否发送成功的处理工作
            StatusPacket statusPacket = StatusPacket.createStatusPacket(StatusPacket.Send.class);
            statusPacket.setStatusValue("event", "protocol");
            statusPacket.setStatusValue("packet_id", data.getPacketID());
            // Only state 8 counts as sent; every other state is reported to the client as fail,
            // keyed by the original packet ID.
            if (state == 8) {
                statusPacket.setStatusValue("result", "ok");
            } else {
                statusPacket.setStatusValue("result", "fail");
            }
            deliverStatusPacketToClient(statusPacket);
        }

        @Override
        public void onIMSocketClientState(int state, int code) {
            // Socket states map to connection states sent to clients: 1→2, 2→3, 3→4, 4→5, 5→6,
            // 6→7, 9→12; the code argument is passed on only for state 6.
            switch (state) {
                case 1:
                    // socket正在建立连接
                    mIMConnectState.setCreateSocketTimeStampBegin();
                    onIMConnectListener(2, 0);
                    break;
                case 2:
                    // socket连接成功
                    mKeepAliveTask.setDelay(180000);
                    mSocketCreateFailCount = 0;
                    mIMConnectState.setCreateSocketTimeStampEnd();
                    onIMConnectListener(3, 0);
                    // Time of the last socket success. Both back-off formulas compare against it
                    // to decide whether the 120000 ms rule applies.
                    mLastLoginTime = System.currentTimeMillis();
                    break;
                case 3:
                    // socket连接失败

                    int delayedTime0 = getSocketDelayedTime(++mSocketCreateFailCount);
                    onIMConnectListener(4, 0);
                    PALog.v(TAG, "socket连接失败第" + mSocketCreateFailCount + "次   " +
                                    "延迟时间："
                                    + delayedTime0,
                            PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                    mIMConnectState.setCreateSocketTimeStampEnd();
                    requestConnection(delayedTime0);
                    break;
                case 4:
                    // 判断logingsession正在验证有没有失效
                    mIMConnectState.setLoginSessionBegin();
                    onIMConnectListener(5, 0);
                    break;
                case 5:
                    // logingsession验证有却是有效，正常
                    mLoginSessionFailCount = 0;
                    mIMConnectState.setLoginSessionEnd();
                    onIMConnectListener(6, 0);
                    break;
                case 6:
                    // loginsession验证失败
                    int delayedTime2 = getSocketDelayedTime(++mLoginSessionFailCount);
                    PALog.v(TAG, "loginSession验证失效，失败第" + mLoginSessionFailCount + "次   " +
                                    "延迟时间："
                                    + delayedTime2
                                    + " state:" + code,
                            PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                    mIMConnectState.setLoginSessionEnd();
                    // Code 5 (session timed out) schedules a token login; code 1 and every other
                    // code schedule a reconnect, with the same delay.
                    if (code == 5) {
                        // loginsession 超时，重新持续登录
                        onIMConnectListener(7, 5);
                        requestLoginAccessToken(delayedTime2);
                    } else if (code == 1) {
                        // 可捕获的异常导致失败，连接
                        onIMConnectListener(7, 1);
                        requestConnection(delayedTime2);
                    } else {
                        // 失败了，重连
                        onIMConnectListener(7, 0);
                        requestConnection(delayedTime2);
                    }
                    break;
                case 9:
                    // With no network nothing is scheduled, and only state 12 with code 2 is
                    // reported.
                    if (NetworkTool.isNetworkAvailable(getApplicationContext())) {
                        // 被服务器断开；启动新一轮的连接
                        int delayedTime1 = getSocketDelayedTime(++mLoginSessionFailCount);
                        PALog.v(TAG, "被服务器断开，失败第" + mLoginSessionFailCount + "次   " +
                                        "延迟时间："
                                        + delayedTime1,
                                PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                        requestConnection(delayedTime1);
                        onIMConnectListener(12, 0);
                    } else {
                        onIMConnectListener(12, 2);
                    }
                    break;
                default:
                    break;
            }

            // Counters go back to 0 above 1000. The delay already reaches its 1080000 ms cap at
            // the 36th failure, so this only restarts the ramp.
            if (mLoginSessionFailCount > 1000) {
                mLoginSessionFailCount = 0;
            }

            if (mSocketCreateFailCount > 1000) {
                mSocketCreateFailCount = 0;
            }
        }
    };
    private long mLastLoginTime = 0;
    /**
     * Back-off step, cap and floor in milliseconds: 30 s, 18 min and 2 min.
     */
    private final int TOKEN_LOGIN_FAIL_DELAYED_STEP = 30000;
    private final int TOKEN_LOGIN_FAIL_DELAYED_MAX = 1080000;
    private final int TOKEN_LOGIN_FAIL_DELAYED_MIN = 120000;
    /**
     * Links each encoded packet sent on the socket to its source PAPacket until
     * onIMProtocolSendState reports the outcome. Both the send path and the socket listener lock
     * on this map itself.
     */
    private HashMap<IBaseIMProtocolPacket, PAPacket> mIMSocketClientSendMap = new HashMap<>();

    private IMHttpClient.OnHttpMessageListener mOnHttpSendMessageListener = new IMHttpClient.OnHttpMessageListener() {

        @Override
        public void onHttpReceiveMessage(int statusCode, PAPacket packet) {
            // 200 delivers the pulled packet and sets keep-alive to 30000 ms; 1111 means the login
            // session expired and triggers a token login; any other code is only logged.
            if (HttpURLConnection.HTTP_OK == statusCode) {
                deliverOfflinePacketToClient(packet);
                mKeepAliveTask.setDelay(30000);
            } else if (1111 == statusCode) {
                // loginsessionExpired
                requestLoginAccessToken();
            } else {
                PALog.i(TAG, "获取报文失败， 不做处理");
            }
        }

        @Override
        public void onHttpSendMessage(int statusCode, PAPacket respMsg) {
            // The tag is added before the status check, so every response handed on from here says
            // it came over HTTP.
            respMsg.addAttribute("channel", "http");

            if (HttpURLConnection.HTTP_OK == statusCode) {
                // 成功的就丢包到前段界面去了
                deliverPacketToClient(respMsg);
                // A successful HTTP send sets the keep-alive interval to 15000 ms.
                mKeepAliveTask.setDelay(15000);
            } else if (1111 == statusCode) {
                // loginsessionExpired
                StatusPacket status = StatusPacket.createStatusPacket(StatusPacket.Send.class);
                status.setStatusValue("event", "loginsession_nunavailable");
                status.setStatusValue("packet_id", respMsg.getPacketID());
                status.setStatusValue("channel", "http");
                deliverStatusPacketToClient(status);
                // Keyed by packet ID, so a repeat failure of the same ID keeps the first copy.
                // sendPAPacketCache puts them back in the send queue after the next token login
                // returns 200 or 203.
                synchronized (sendPAPacketCache) {
                    if (sendPAPacketCache.get(respMsg.getPacketID()) == null) {
                        PALog.i(TAG, "报文因为LoginSession失效发送失败，我们先缓存起来" + respMsg.getPacketID(),
                                PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                        sendPAPacketCache.put(respMsg.getPacketID(), respMsg);
                    }
                }
                requestLoginAccessToken();
            } else {
                // Other failures reach the client with the response unchanged and also trigger a
                // token login.
                deliverPacketToClient(respMsg);
                requestLoginAccessToken();
            }

        }

    };
    private ConfigEditor configEditor;
    /**
     * Reports any change it observes as an iq packet of type local_contact_onchange. Its Handler
     * is bound to the looper of the thread that constructs the service.
     */
    private ContentObserver observerContract = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            PAPacket packet = new PAPacket("iq");
            packet.addAttribute("type", "local_contact_onchange");
            deliverPacketToClient(packet);
            super.onChange(selfChange);
        }
    };
    /**
     * Failure count for loginWithAccesstoken's back-off; reset to 0 on a 200 or 203 reply.
     */
    private int mTokenLoginFailCount = 0;
    private KeepAliveTask mKeepAliveTask;

    public PAIMRemoteService() {
    }

    private void deliverOfflinePacketToClient(PAPacket packet) {
        PALog.i(TAG, "接收到后台传递的消息包    将消息进行分发：" + packet.getPacketID(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
        deliverPacketToClient(packet);
    }

    /**
     * 透过进程对外发送接收到的IQ、Message、Presence
     *
     * @param mPAPacket PA自定义报文类
     */
    private void deliverPacketToClient(PAPacket mPAPacket) {
        // Every delivery uses mIMRemoteCallback, which onCreate assigns, so this must not run
        // before onCreate.
        PALog.i(TAG, "接收到后台传递的消息包    将消息进行分发：" + mPAPacket.getPacketID(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
        mIMRemoteCallback.sendProcessPacket(mPAPacket);
    }

    private void deliverStatusPacketToClient(StatusPacket statusPacket) {
        mIMRemoteCallback.sendProcessStatusPacket(statusPacket);
    }

    /**
     * Called only from ConnectionHandler. It checks, in order: a live socket (report 11 and stop),
     * no access token (12/8), an inactive login session (12/5 and a token login), and no network
     * (12/2). Only after these does it replace the socket. A failed connect reports 12/0 and
     * schedules no retry here.
     */
    private synchronized void doConnection() {
        PALog.i(TAG, "doConnection  正在尝试建立长连接", PALog.FILE_NAME_SOCKET_AND_DEFAULT);

        if (isSocketConnected()) {
            PALog.i(TAG, "doConnection  正在尝试建立长连接    长连接已经存在无需创建",
                    PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            onIMConnectListener(11, 0);
            return;
        }

        //连接的时候socket连接的时候算建立连接动作已开始
        onIMConnectListener(1, 0);

        if (Tools.isEmpty(IMClientConfig.getInstance().getAccesstoken())) {
            // 没有登录，判断本地有没有token
            PALog.i(TAG, "doConnection  没有登录！", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            onIMConnectListener(12, 8);
        } else if (!IMClientConfig.getInstance().getLoginSession().isActive()) {
            // loginsession过期，重新持续登录
            PALog.i(TAG, "doConnection  持续登录！", PALog.FILE_NAME_SOCKET_AND_DEFAULT);

            onIMConnectListener(12, 5);
            requestLoginAccessToken();
        } else if (!NetworkTool.isNetworkAvailable(getApplicationContext())) {
            // 没有网络
            PALog.i(TAG, "doConnection  没有网络！", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            onIMConnectListener(12, 2);
        } else {
            // 强行创建新的连接
            // 清理原来的连接
            if (mIMSocketClient != null) {
                // Any previous client is disconnected before a new one is built; an exception from
                // disconnect is printed and the build goes on.
                try {
                    mIMSocketClient.disconnect();
                    mIMSocketClient = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            IMSocketClient client = new IMSocketClient(mConnectionConfiguration);
            client.setIMSocketClientListener(mIMSocketClientListener);
            boolean connected;
            try {
                // connect runs synchronously on the connection thread; an exception counts as a
                // failed connect.
                connected = client.connect();
            } catch (Exception e1) {
                e1.printStackTrace();
                connected = false;
            }
            if (!connected) {
                PALog.i(TAG, "doConnection  连接失败！", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                onIMConnectListener(12, 0);
                return;
            }
            // The field is set only after success, so isSocketConnected stays false while the
            // connect runs.
            mIMSocketClient = client;
            mIMConnectState.setCreateSocketTimeStampEnd();
            onIMConnectListener(11, 0);
            // When the new client reports pending data, the callback is asked to fetch offline
            // packets.
            if (mIMSocketClient.isPull()) {
                PALog.i(TAG, "doConnection  有离线数据！", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                mIMRemoteCallback.fetchOfflinePackets();
            }
        }
    }

    /**
     * Runs from ConnectionHandler, doLoginsuccess and onDestroy; the field is set to null even if
     * disconnect throws.
     */
    private void doDisconnect() {
        if (mIMSocketClient != null) {
            try {
                mIMSocketClient.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIMSocketClient = null;
        }
    }

    /**
     * Runs on the connection thread and blocks it for the whole HTTP login. On success it queues a
     * connect; on failure loginWithAccesstoken has already scheduled any retry.
     */
    private void doLoginAccessToken() {
        // 此处会阻塞,需要做很多的验证工作
        PALog.i(TAG, "持续登陆进行中...", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
        mIMConnectState.setLoginAccesstokenBegin();
        boolean isSuccess = loginWithAccesstoken();
        mIMConnectState.setLoginAccesstokenEnd();
        if (isSuccess) {
            PALog.i(TAG, "持续登陆进行中    持续登陆成功", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            requestConnection();
        } else {
            PALog.i(TAG, "持续登陆进行中    持续登陆失败", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
        }
    }

    /**
     * Reloads login info and resets the HTTP cookie, drops the socket, then queues a connect.
     * Because this runs on the connection thread, the queued connect runs only after this method
     * returns.
     */
    private void doLoginsuccess() {
        PALog.i(TAG, "service正在执行登陆成功逻辑处理  开始");
        IMClientConfig.getInstance().initLoginInfo();
        PALog.i(TAG, "service正在执行登陆成功逻辑处理  用户登陆数据为：");
        PALog.i(TAG, IMClientConfig.getInstance().toString());
        AppGlobal.getInstance().resetHttpCookie();
        doDisconnect();
        requestConnection();
        PALog.i(TAG, "service正在执行登陆成功逻辑处理\t结束");
    }

    /**
     * 真正对外发送IQ、Message、Presence
     *
     * @param packet 要发送的报文
     */
    private void doSendPacketToServer(PAPacket packet) {
        // Runs on SendPacketThread for doSend, and on the calling Binder thread for doSendNew.
        PALog.v(TAG, "正在处理发送给服务器的报文     内容为：" + packet, PALog.FILE_NAME_SOCKET_AND_DEFAULT);
        // Without network the packet returns at once as type error with code 1009, and no channel
        // is tried.
        if (!NetworkTool.isNetworkAvailable(getApplicationContext())) {
            // 检查网络当前网络是否合适

            packet.addAttribute("type", "error");
            packet.addChild(PAPacket.PAPacketError.genErrorXmlItem(1009));
            PALog.w(TAG, "正在处理发送给服务器的报文    检查到当前没有合适的网络，直接返回给前端发送失败",
                    PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            deliverPacketToClient(packet);
            return;
        }

        // The caller can force HTTP with channel=http; any other value, or none, prefers TCP.
        boolean isHttp = "http".equals(packet.getAttribute("channel"));
        if (!isSocketConnected()) {
            PALog.w(TAG, "正在处理发送给服务器的报文    socket已经断开，手动触发重连Socket",
                    PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            // requestConnection only posts a message, so this packet does not wait for it; the
            // check below decides by the socket state at that moment.
            requestConnection();
        }

        {
            StatusPacket statusPacket = StatusPacket.createStatusPacket(StatusPacket.Send.class);
            statusPacket.setStatusValue("event", "select_channel");
            statusPacket.setStatusValue("packet_id", packet.getPacketID());
            // TCP is used only when HTTP was not forced and a socket is live; otherwise the code
            // falls through to HTTP.
            if (!isHttp && isSocketConnected()) {// 如果是socket
                PALog.i(TAG, "正在处理发送给服务器的报文    走TCP长连接进行发送报文", PALog.FILE_NAME_SOCKET_AND_DEFAULT);

                statusPacket.setStatusValue("channel", "tcp");
                deliverStatusPacketToClient(statusPacket);
                IBaseIMProtocolPacket ibp = mConnectionConfiguration.getProtocolVersion().createPacket(packet);
                {
                    // This block only measures encoding time and byte sizes for a status packet;
                    // an error here is printed and sending continues.
                    try {
                        long start = System.currentTimeMillis();
                        final int src_size = ibp.getPacketData().getBytes().length;
                        final int tcp_size = ibp.formatIMProtocol().getData().length;
                        long finish = System.currentTimeMillis();
                        statusPacket.setStatusValue("event", "encode");
                        statusPacket.setStatusValue("format_improtocol_time", "" + (finish - start));
                        statusPacket.setStatusValue("format_improtocol_size_src", "" + src_size);
                        statusPacket.setStatusValue("format_improtocol_size_encode", "" + tcp_size);
                        deliverStatusPacketToClient(statusPacket);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                boolean sendPacketSuccess;
                // Read once into a local, because the connection thread can replace or clear
                // mIMSocketClient at the same time.
                IMSocketClient socketClient = mIMSocketClient;
                if (socketClient != null) {
                    // socket发送报文
                    synchronized (mIMSocketClientSendMap) {
                        mIMSocketClientSendMap.put(ibp, packet);
                    }

                    // 发送是否成功IMSocketClient会报告的 --要不然从这里同步返回，要不然从接口回调进行返回
                    sendPacketSuccess = socketClient.sendPacket(ibp);
                } else {
                    PALog.w(TAG, "正在处理发送给服务器的报文    TCP长连接不存在,怎么可能？",
                            PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                    sendPacketSuccess = false;
                }
                // On a synchronous failure the packet returns to the client as type error with
                // code 1004.
                if (!sendPacketSuccess) {
                    // 说明发送失败了，将报文标记为错误返回给前端
                    packet.addAttribute("type", "error");
                    packet.addChild(PAPacket.PAPacketError.genErrorXmlItem(1004));
                    deliverPacketToClient(packet);
                }
                return;
            }

            PALog.w(TAG, "正在处理发送给服务器的报文    走Http通道发送报文    isHttp：" + isHttp, PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            PALog.w("sendMessageExt", "正在处理发送给服务器的报文    走Http通道发送报文 " + packet.getPacketID(), "sendMessageExt");
            // 发送
            packet.addAttribute("channel", "http");
            // Only message elements can go over HTTP; iq and any other element return to the
            // client as error 1004.
            if ("message".equalsIgnoreCase(packet.getElementName())) {
                statusPacket.setStatusValue("channel", "http");
                deliverStatusPacketToClient(statusPacket);
                mIMHttpClient.sendMessageAsyn(packet);

            } else {
                // 暂时不支持iq的发送方式
                packet.addAttribute("type", "error");
                packet.addChild(PAPacket.PAPacketError.genErrorXmlItem(1004));
                deliverPacketToClient(packet);
                return;
            }
        }
    }

    /**
     * Sets the application context, config, logging, HTTP and IM client settings, then reads the
     * connection config and builds configEditor. onCreate calls it first, and onStartCommand calls
     * it again if mConnectionConfiguration is still null.
     */
    private void initConfig() {
        AppGlobal.getInstance().setApplicationContext(getApplicationContext());
        ConfigEnum defalutEnum = PropertiesUtil.getDefalutConfig(getApplicationContext());
        PAConfig.setConfigPocket(PropertiesUtil.getDefalutIPConfig(getApplicationContext()) == 1);
        PAConfig.init(getApplicationContext(), defalutEnum);

        PALog.initLog(getApplicationContext());
        HttpConnector.init(getApplicationContext());
        IMClientConfig.getInstance().initConfig();

        AppGlobal.getInstance().resetHttpCookie();
        // 初始化IM配置
        mConnectionConfiguration = IMClientConfig.getInstance().getConnectionConfig();
        configEditor = ConfigEditor.Factory.create(getApplicationContext());
        PALog.i("PAIMRemoteService", "配置信息初始化完毕");
    }

    /**
     * Starts a fresh connection thread and binds a new handler to it; onStartCommand calls this
     * again when the thread is missing or has died.
     */
    private void initHandle() {
        mHandlerThread = new HandlerThread(PAIMRemoteService.class.getSimpleName());
        mHandlerThread.setName("IMRemoteService Connection");
        mHandlerThread.start();
        mConnectionLooper = mHandlerThread.getLooper();
        mConnectionHandler = new ConnectionHandler(mConnectionLooper);
    }

    /**
     * Example: a packet whose notify child has namespace paic:msg:update returns true and is
     * dropped by the socket listener; a packet with no notify child, or null, returns false.
     */
    private boolean isMessageUpdateNotify(PAPacket packet) {
        if (packet == null)
            return false;
        XmlItem item = packet.getChild("notify");
        if (item != null) {
            return "paic:msg:update".equals(item.getNamespace());
        } else {
            return false;
        }
    }

    /**
     * Runs on the connection thread and blocks on the HTTP login. 200 stores the new token,
     * session, key and VIP flag, re-queues cached packets and reports 9 with the reply data. 203
     * means the user was signed out on the server. Other codes back off and retry while the
     * network is up.
     */
    private synchronized boolean loginWithAccesstoken() {

        onIMConnectListener(8, 0);

        if (TextUtils.isEmpty(IMClientConfig.getInstance().getAccesstoken())) {
            onIMConnectListener(10, 8);
            onIMConnectListener(12, 8);
            return false;
        }

        IMHttpClient.AccessTokenResponse loginResponse = mIMHttpClient.loginWithAccesstoken();
        // Pending token-login messages are cleared after the blocking call, so requests that
        // arrived during it do not run it again.
        mConnectionHandler.removeMessages(HANDLER_DO_LOGIN_ACCESSTOKEN);
        int responseCode = loginResponse.code;
        if (HttpURLConnection.HTTP_OK == responseCode) {
            // 登陆成功
            // 持续登陆成功了，清理原来socket连接的异常标记位
            mTokenLoginFailCount = 0;
            // The new session uses the current time for both of its time arguments.
            LoginSession session = new LoginSession(loginResponse.Loginsession,
                    System.currentTimeMillis(), System.currentTimeMillis());
            configEditor.setAccesstoken(loginResponse.accesstoken).setLoginsession(session)
                    .setEncryptkey(loginResponse.encryptkey).setVIP(loginResponse.vip);
            IMClientConfig.getInstance().setAccesstoken(loginResponse.accesstoken);
            IMClientConfig.getInstance().setLoginsession(session);
            IMClientConfig.getInstance().setEncryptkey(loginResponse.encryptkey);
            IMClientConfig.getInstance().setVip(loginResponse.vip);
            // 将以前发送失败的包，重新发送
            sendPAPacketCache();
            onIMConnectListener(9, 0, loginResponse.data);
            return true;
        } else if (203 == responseCode) {
            // 客户在服务器端被下线
            mTokenLoginFailCount = 0;
            onIMConnectListener(10, 7);
            onIMConnectListener(12, 7);
            // Stored credentials are cleared through configEditor; the in-memory IMClientConfig
            // values are not changed here.
            configEditor.setAccesstoken("");
            configEditor.setLoginsession(null);
            configEditor.setEncryptkey("");
            // Even after a server-side sign-out, cached packets are put back in the send queue.
            sendPAPacketCache();
            return false;
        } else {
            // 没有网络就不再重试
            if (NetworkTool.isNetworkAvailable(getApplicationContext())) {
                // Example: the 3rd failure gives 90000 ms. If the socket last connected under 120
                // s ago, or the product passes 1080000, it becomes 1080000 ms. Unlike
                // getSocketDelayedTime, the 120 s window raises the delay to the cap, not to
                // 120000.
                int delayedTime =
                        ++mTokenLoginFailCount * TOKEN_LOGIN_FAIL_DELAYED_STEP;
                if (delayedTime > TOKEN_LOGIN_FAIL_DELAYED_MAX
                        || System.currentTimeMillis() - mLastLoginTime < TOKEN_LOGIN_FAIL_DELAYED_MIN) {
                    delayedTime = TOKEN_LOGIN_FAIL_DELAYED_MAX;
                }
                PALog.v(TAG, "token登陆失败第" + mTokenLoginFailCount + "次   " + "延迟时间：" + delayedTime,
                        PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                onIMConnectListener(10, 9);
                requestLoginAccessToken(delayedTime);
            } else {
                onIMConnectListener(10, 2);
                onIMConnectListener(12, 2);
            }
            return false;
        }
    }

    /**
     * 从队列中取出待发送的报文对象
     *
     * @return 要发送的报文
     */
    private PAPacket nextPacket() {
        // Blocks until a packet is queued; on interrupt it prints the exception and returns null.
        PAPacket packet = null;
        try {
            packet = sendPAPacketQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return packet;
    }

    private void onIMConnectListener(int type, int code) {
        onIMConnectListener(type, code, "");
    }

    /**
     * 把待发送的报文对象存入队列
     *
     * @param packet 要发送的报文
     * @return 是否成功加入队列
     */
    private boolean requestSendPacket(PAPacket packet) {
        // offer does not wait: once the 500-slot queue is full it returns false and the packet is
        // not queued.
        return sendPAPacketQueue.offer(packet);

    }

    private void requestSendPacketNew(PAPacket packet) {
        // Sends on the caller's thread without going through the queue, so the caller blocks until
        // the channel is chosen and the send is handed off.
        doSendPacketToServer(packet);
    }

    /**
     * Offers every cached packet back to the send queue under the cache lock, then clears the
     * cache; a packet the full queue refuses is still removed.
     */
    private void sendPAPacketCache() {
        // 重新发送，登陆后，以前没有发送的包
        synchronized (sendPAPacketCache) {
            Iterator<String> iterator = sendPAPacketCache.keySet().iterator();
            if (iterator != null) {
                String packetID = null;
                while (iterator.hasNext()) {
                    packetID = iterator.next();
                    PALog.i(TAG, "持续登陆成功，重新发缓存的报文" + packetID, PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                    requestSendPacket(sendPAPacketCache.get(packetID));
                }
            }
            sendPAPacketCache.clear();
        }
    }

    /**
     * 检测当前socket连接
     *
     * @return Connection是否仍然在连接状态
     */
    public boolean isSocketConnected() {
        // True only when a client exists and reports itself connected; a client that failed to
        // connect is never stored, so it counts as disconnected.
        boolean result = false;
        if (mIMSocketClient == null) {
            result = false;
        } else {
            result = mIMSocketClient.isConnected();
        }
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same Binder instance.
        return mBinder;
    }

    /**
     * 进程间通信的接口Binder--stub，由aidl文件生成，提供给client程序进行调用
     */
    public IRemoteServiceAidlInterface.Stub mBinder = new IRemoteServiceAidlInterface.Stub() {

        // Binder methods run on Binder threads. Connection requests only post to the connection
        // thread; doSend queues the packet, and doSendNew sends on the calling thread. Null
        // packets are ignored.
        @Override
        public void doSend(PAPacket packet) throws RemoteException {// 发送报文
            PALog.d(TAG, "doSend 发送报文！");
            if (packet != null) {
                requestSendPacket(packet);
            }

        }

        @Override
        public void doSendNew(PAPacket packet) throws RemoteException {
            PALog.d(TAG, "doSendNew 发送报文！" + packet);
            if (packet != null) {
                requestSendPacketNew(packet);
            }
        }

        @Override
        public boolean isSocketConnection() throws RemoteException {// 检测当前的连接
            boolean result = isSocketConnected();
            PALog.d(TAG, "socketConnection:" + result);
            return result;
        }

        @Override
        public boolean registerCallback(IRemoteServiceCallback callback)
                throws RemoteException {// 注册
            PALog.d(TAG, "registerCallback 注册接口！");
            // Callback registration is delegated to mIMRemoteCallback, which tracks the registered
            // clients.
            return mIMRemoteCallback.registerIMCallback(callback);
        }

        @Override
        public void requestConnection() throws RemoteException {// 请求连接
            PALog.d(TAG, "requestConnection 请求连接！");
            PAIMRemoteService.this.requestConnection();
        }

        @Override
        public void requestDisconnect() throws RemoteException {// 断开连接
            PALog.d(TAG, "requestDisconnect 断开连接！");
            PAIMRemoteService.this.requestDisconnect();
        }

        @Override
        public void requestLoginAccesstoken() throws RemoteException {// 持续验证登陆
            PALog.d(TAG, "requestLoginAccesstoken 持续登录！");
            PAIMRemoteService.this.requestLoginAccessToken();
        }

        @Override
        public void requestLoginSuccess() throws RemoteException {//正常登录
            PALog.d(TAG, "requestLoginSuccess 正常登录！");
            PAIMRemoteService.this.requestLoginsuccess();

        }

        @Override
        public boolean unregisterCallback(IRemoteServiceCallback callback)
                throws RemoteException {// 移除注册
            PALog.d(TAG, "unregisterCallback 移除接口注册！");
            return mIMRemoteCallback.unregisterIMCallback(callback);
        }

    };
    /**
     * Drives keep-alive: with a live socket it pings and counts failures; without one it polls
     * over HTTP when logged in, and otherwise stretches the interval.
     */
    private KeepAliveTask.KeepAliveTaskListener mPingListener = new KeepAliveTask.KeepAliveTaskListener() {

        private int pingCount = 0;

        private void sendSocketPingStatus(int type, int ping_count, long ping_time) {
            StatusPacket statusPacket = StatusPacket.createStatusPacket(StatusPacket.Ping.class);
            // The max value sent to clients is 3; the disconnect rule below fires only when the
            // count goes past it.
            statusPacket.setStatusValue("max", "3");
            statusPacket.setStatusValue("count", ping_count + "");
            statusPacket.setStatusValue("time", ping_time + "");
            if (type == PingType.PING_SEND) {
                statusPacket.setStatusValue("event", "start");
            } else if (type == PingType.PING_SUCCESS) {
                statusPacket.setStatusValue("event", "end");
                statusPacket.setStatusValue("result", "ok");
            } else {
                statusPacket.setStatusValue("event", "end");
                statusPacket.setStatusValue("result", "fail");
            }
            deliverStatusPacketToClient(statusPacket);
        }

        @Override
        public void startTask() {
            pingCount = 0;
            PALog.d("PingTask", "startTask");
        }

        @Override
        public void stopTask() {
            pingCount = 0;
            PALog.d("PingTask", "stopTask");
        }

        @Override
        public void tickTask(long timeOld) {
            PALog.d("PingTask", "tickTask 距上次发包时间:" + timeOld);
            // pingtask为了省流量，在无网络状态下不再进行ping
            if (!NetworkTool.isNetworkAvailable(getApplicationContext())) {
                pingCount = 0;
                PALog.d("PingTask", "tickTask 无网络");
                return;
            }
            if (mIMSocketClient == null || !mIMSocketClient.isConnected()) {
                // Not logged in: the interval grows by half until it reaches 900000 ms. Example:
                // 180000 → 270000 → 405000 → 607500 → 911250, then it stays.
                if (TextUtils.isEmpty(IMClientConfig.getInstance().getAccesstoken())) {
                    PALog.d(TAG, "tickTask 没有登陆");
                    int delay1 = mKeepAliveTask.getDelay();
                    if (delay1 < 900000) {
                        mKeepAliveTask.setDelay(delay1 + (delay1 / 2));

                    }
                } else {
                    pingCount = 0; // 当前的httpping不能取消
                    PALog.d("PingTask", "tickTask http 轮询");
                    // The HTTP poll result comes back through mOnHttpSendMessageListener, where
                    // status 1111 triggers a token login.
                    mIMHttpClient.onPing(); // 走Listener的方式返回，因为要统一走大错误的检测
                    // Below 120000 ms the interval grows by 15000 ms; below 900000 it grows by a
                    // third. Example: 30000 → 45000 … → 120000 → 160000, and it stops growing once
                    // at 900000 or more.
                    int delay2 = mKeepAliveTask.getDelay();
                    if (delay2 < 120000) {
                        mKeepAliveTask.setDelay(delay2 + 15000);
                    } else if (delay2 < 900000) {
                        mKeepAliveTask.setDelay(delay2 + (delay2 / 3));
                    }
                }
            } else {
                sendSocketPingStatus(PingType.PING_SEND, pingCount, 0);
                // The ping is timed around the blocking onPing call, and the elapsed time is sent
                // with the result.
                long timeOld_new = System.currentTimeMillis();
                boolean mpingresponse = mIMSocketClient.onPing();
                long timeRet = System.currentTimeMillis() - timeOld_new;
                PALog.d("PingTask", "tickTask ping返回的耗时:" + timeRet);
                if (mpingresponse) {
                    pingCount = 0;
                    sendSocketPingStatus(PingType.PING_SUCCESS, pingCount, timeRet);
                } else {
                    pingCount++;
                    sendSocketPingStatus(PingType.PING_FAIL, pingCount, timeRet);
                }
                // pingCount goes up on each failed ping and resets to 0 on each success. A
                // disconnect happens once more than 3 pings fail in a row, after which the
                // count restarts at 0.
                if (pingCount > 3) {
                    try {
                        PAIMRemoteService.this.requestDisconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pingCount = 0;
                }
            }
        }

    };

    /**
     * Order matters here: config first, then the callback, queue, cache and connection thread.
     * Only after those do the send thread, the keep-alive task and the HTTP client start. The
     * first connect is requested at the end, once everything it touches exists.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initConfig();
        Thread.currentThread().setName("remoteService");
        mIMRemoteCallback = new IMRemoteCallbackImp(this);
        AlarmWaitUtil.init(this);
        PALog.i(TAG, "onCreate  threadName:" + Thread.currentThread().getName());
        HttpConnector.setHttpFilterListener(new IMHttpFilter());
        SerializableTool.setSerializDir(getFilesDir().getAbsolutePath() + "/serializObject");
        // Fair queue of 500 slots; waiting threads take packets in arrival order.
        sendPAPacketQueue = new ArrayBlockingQueue<PAPacket>(500, true);
        sendPAPacketCache = new HashMap<String, PAPacket>();
        initHandle();
        mSendPacketThread = new SendPacketThread();
        mSendPacketThread.setName("IMRemoteService SendPacketThread ");
        mSendPacketThread.start();
        mKeepAliveTask = new KeepAliveTask(mPingListener);
        mKeepAliveTask.start();
        mIMHttpClient = new IMHttpClient();
        mIMConnectState = new IMConnectState();
        mIMHttpClient.setOnHttpMessageListener(mOnHttpSendMessageListener);
        requestConnection();
    }

    @Override
    public void onDestroy() {
        String tag = "service onDestroy 销毁";
        PALog.v(TAG, tag);
        mKeepAliveTask.stop();
        mIMRemoteCallback.kill();
        if (mSendPacketThread != null) {
            mSendPacketThread.shutdown();
        }
        AlarmWaitUtil.shutdownAll();
        mHandlerThread.quit();
        doDisconnect();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int index, int startId) {

        if (actionName == null) {
            actionName = ACTION_COM_PINGAN_IMREMOTESERVICE + "." + getApplicationInfo().packageName;
        }
        // Start sticky 重启时收到的intent为空
        if (intent == null) {
            super.onStartCommand(intent, index, startId);
            return START_STICKY;//1
        }

        // A missing or dead connection thread, or missing config, is rebuilt before any command is
        // posted.
        if (mHandlerThread == null || !mHandlerThread.isAlive()) {
            initHandle();
        }

        if (mConnectionConfiguration == null) {
            initConfig();
        }

        if (actionName.equals(intent.getAction())) {

            // A missing or unreadable type stays 0, the plain-start case.
            int type = 0;
            try {
                type = intent.getIntExtra(INTENT_KEY_TYPE, 0);
            } catch (Exception e) {
                // 读取失败时保持默认类型0
            }
            if (type == INTENT_TYPE_REQUEST_CONNECTION) {
                PALog.i(TAG, "onStartCommand  service收到命令：请求重连", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                requestConnection();
            } else if (type == INTENT_TYPE_REQUEST_DISCONNECT) {
                PALog.i(TAG, "onStartCommand  service收到命令：断开连接", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                requestDisconnect();
            } else if (type == INTENT_TYPE_REQUEST_LOGIN_ACCESSTOKEN) {
                PALog.i(TAG, "onStartCommand  service收到命令：获取Token，即将进行持续登录", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                requestLoginAccessToken();
            } else if (type == INTENT_TYPE_REQUEST_LOGINSUCCESS) {
                PALog.i(TAG, "onStartCommand  service收到命令：登陆成功，即将进行重连长连接", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
                requestLoginsuccess();
            } else if (type == 0) {
                //第一次启动，这里不做处理
                PALog.e(TAG, "onStartCommand  启动service");
            } else {
                PALog.e(TAG, "onStartCommand  service收到命令：无法识别的命令类型:" + type, PALog.FILE_NAME_SOCKET_AND_DEFAULT);
            }

        } else {
            PALog.e(TAG, "onStartCommand  service收到命令：无法识别的Action" + actionName, PALog.FILE_NAME_SOCKET_AND_DEFAULT);
        }

        // The base call always receives 1 as its flags argument, and the method returns
        // START_STICKY on every path.
        super.onStartCommand(intent, 1, startId);
        return START_STICKY;
    }

    /**
     * Public message request
     */
    public void requestConnection() {// 请求连接
        // Posts at once; the handler removes other pending connect messages before running, so a
        // burst of requests leads to one attempt.
        PALog.v(TAG, "连接请求！！！！ -----------");
        mConnectionHandler.sendEmptyMessage(HANDLER_DO_CONNECTION);
    }

    public void requestDisconnect() {// 请求断开
        // The handler removes pending disconnect messages before running, so repeated requests
        // collapse into one.
        mConnectionHandler.sendEmptyMessage(HANDLER_DO_DISCONNECT);
    }

    public void requestLoginAccessToken() {// 请求长登陆
        mConnectionHandler.sendEmptyMessage(HANDLER_DO_LOGIN_ACCESSTOKEN);
    }

    private SendPacketThread mSendPacketThread;

    public void requestLoginsuccess() {
        // The message is bound to mConnectionHandler, so it runs on the connection thread after
        // any messages already queued there.
        Message msg = Message.obtain(mConnectionHandler,
                HANDLER_DO_LOGINSUCCESS);
        mConnectionHandler.sendMessage(msg);
    }

    /**
     * Every state change passes through here: it is logged, stored in mIMConnectState and in
     * configEditor, then passed to the token manager and to clients. Type 9, reported after a 200
     * token login, also resets the HTTP cookie.
     */
    private void onIMConnectListener(int type, int code, String msg) {

        PALog.i(TAG, "后台监听到连接状态改变    " + PAIMStateListener.StateType.getMessage(type)
                + "  " + PAIMStateListener.StateCode.getMessage(code), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
        mIMConnectState.setType(type);
        mIMConnectState.setCode(code);
        mIMConnectState.setMsg(msg);
        configEditor.setIMConnectState(type);
        IMHttpTokenManager.getInstance().onIMConnectState(mIMConnectState);
        mIMRemoteCallback.sendProcessIMConnectState(mIMConnectState);
        if (type == 9) {
            AppGlobal.getInstance().resetHttpCookie();
        }

    }

    /**
     * 延迟后请求持续登录
     *
     * @param delayedTime 延迟时间，负数按0处理
     */
    public void requestLoginAccessToken(int delayedTime) {
        // Negative delays become 0. The wait is keyed request_token; what happens to an earlier
        // wait with the same key is decided by AlarmWaitUtil.
        if (delayedTime < 0) {
            delayedTime = 0;
        }
        AlarmWaitUtil.wait("request_token", delayedTime, mConnectionHandler,
                Message.obtain(mConnectionHandler, HANDLER_DO_LOGIN_ACCESSTOKEN));
    }

    /**
     * 延迟后请求重新建立连接
     *
     * @param nextInterval 延迟时间
     */
    public void requestConnection(int nextInterval) {
        PALog.v(TAG, "需要等待从新连接的时间：" + nextInterval);
        // Keyed socket_create; unlike the token variant, this one does not clamp the delay.
        AlarmWaitUtil.wait("socket_create", nextInterval, mConnectionHandler,
                Message.obtain(mConnectionHandler, HANDLER_DO_CONNECTION));
    }

    /**
     * Event kinds for sendSocketPingStatus: PING_SEND sends event start, PING_SUCCESS sends end
     * with ok, and any other value sends end with fail.
     */
    public interface PingType {
        int PING_SEND = 1;
        int PING_SUCCESS = 0x2;
        int PING_FAIL = 0x3;
    }

    /**
     * 连接句柄，做成单线程的
     */
    @SuppressLint("HandlerLeak")
    public final class ConnectionHandler extends Handler {
        /**
         * Handler on the connection thread; it runs connect, disconnect, token login and
         * login-success work one message at a time.
         */
        public ConnectionHandler(Looper loper) {
            super(loper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_DO_CONNECTION:
                    // Pending copies are removed before the work runs, so requests that arrive
                    // during the work still lead to one more run afterwards.
                    this.removeMessages(HANDLER_DO_CONNECTION);
                    doConnection();
                    break;
                case HANDLER_DO_DISCONNECT:
                    this.removeMessages(HANDLER_DO_DISCONNECT);
                    doDisconnect();
                    break;
                case HANDLER_DO_LOGIN_ACCESSTOKEN:
                    // 有网络才去登录
                    if (NetworkTool.isConnected(AppGlobal.getInstance()
                            .getApplicationContext())) {
                        doLoginAccessToken();
                        this.removeMessages(HANDLER_DO_LOGIN_ACCESSTOKEN);
                    }
                    break;
                case HANDLER_DO_LOGINSUCCESS:
                    this.removeMessages(HANDLER_DO_LOGINSUCCESS);
                    doLoginsuccess();
                    break;
            }
        }
    }

}

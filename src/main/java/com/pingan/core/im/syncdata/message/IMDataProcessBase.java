/*
 * Fetches pending messages in batches through the subclass's fetcheMessageSync, parses each JSON
 * reply whose code is 200 into a MessageReult, dispatches its account, public and group packets to
 * the collectors, then saves the message list and forwards it to the remote callback or PAIMApi.
 * fetchMessage loops on sendNetwork, sending each batch's random with the next request, until an
 * empty result ends it with a receipt or three failed rounds in a row end it in ERROR status.
 * message_sum tallies messages across rounds and picks the code posted to the Handler. Status,
 * guarded by this object's lock, keeps one fetch running per instance.
 */
package com.pingan.core.im.syncdata.message;

import android.os.Handler;
import android.text.TextUtils;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.server.IMRemoteCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM消息拉取处理基类，离线、在线消息模块都可以继承这个类进行处理
 */
public abstract class IMDataProcessBase {
    public static final String TAG = IMDataProcessBase.class.getSimpleName();
    public static final String KEY_OFFLINE_COUNT = "OfflineCount";
    /**
     * Batch size read once at class load; parseInt throws during class initialization if the
     * configured value is not an integer.
     */
    public static int message_count = Integer.parseInt(PAConfig.getConfig(KEY_OFFLINE_COUNT));

    public static final int FETCH_MESSAGE_DEL = 3;// 拉取到了消息
    public static final int FETCH_MESSAGE_ADD = 4;// 没有拉取到消息
    public static final int FETCH_MESSAGE_ERROR = 5;// 拉取离线消息出错信息

    private IMRemoteCallback callback;

    /**
     * from 离线消息拉取服务端 结束随机数
     */
    private String msgRandom = null;

    /** 离线消息数量统计 */
    private int message_sum = 0;

    /**
     * Start time of the current fetch, used only for the duration log.
     */
    private long lastTime = 0;
    /**
     * START is set when a fetch begins and HANDLE after each network round; a fetch ends in STOP
     * or ERROR, and NONE exists only before the first fetch.
     */
    public enum FetchMessageStatus {
            NONE_MSG_STATUS, // 还没有开始拉取离线消息
            START_MSG_STATUS, // 开始离线消息
            HANDLE_MSG_STATUS, // 处理离线消息
            STOP_MSG_STATUS, // 离线消息结束
            ERROR_MSG_STATUS // 离线消息异常
    }

    private FetchMessageStatus fMsgStatus;

    // 数据收集者
    private final Collection<IMMessageDataProcessListener> collectors = new ConcurrentLinkedQueue<>();

    /**
     * 解析离线消息的回调(主体逻辑使用的回调)
     */
    private IMMessageDataListener messageDataListener = null;
    /**
     * Set by sendNetworkASync(Handler) and never cleared, so later fetches keep posting to it.
     */
    private Handler mHandler = null;

    public IMDataProcessBase() {
        // message_count is static, so each construction rewrites it for all instances; e.g. a
        // configured 30 becomes 80 while 100 stays.
        if (message_count <= 50) {
            message_count = 80;
        }
        PALog.v(TAG, "count = " + message_count);
        fMsgStatus = FetchMessageStatus.NONE_MSG_STATUS;
    }

    /**
     * 获取同步随机数
     * @return msgRandom
     */
    private String getMsgRandom() {
        return msgRandom;
    }

    /**
     * 设置同步随机数
     */
    private void setMsgRandom(String msgRandom) {
        this.msgRandom = msgRandom;
    }

    /**
     * @param listener 消息处理类
     * @return false 没有添加消息处理类 ; true 添加消息处理类
     */
    public boolean addMsgDataCollectors(
            IMMessageDataProcessListener listener) {
        // Nulls are rejected; the queue allows duplicates, so a listener added twice gets each
        // packet twice.
        return listener != null && collectors.add(listener);
    }

    /**
     * 拉取离线消息，并按消息类别进行处理
     * @see #processPacket(MessageReult)
     */
    public void fetchMessage() {
        lastTime = System.currentTimeMillis();
        // Check and set happen under one lock so two threads calling together cannot both start;
        // STOP, ERROR or NONE allow a new fetch.
        synchronized (this) {
            FetchMessageStatus currentStatus = getfMsgStatus();
            if (currentStatus == FetchMessageStatus.HANDLE_MSG_STATUS
                    || currentStatus == FetchMessageStatus.START_MSG_STATUS) {
                PALog.v(TAG,"为什么要拉多次");
                // 如果正在拉取离线消息，不重复拉取
                return;
            }

            setfMsgStatus(FetchMessageStatus.START_MSG_STATUS);
        }

        onStartFetchMessage();

        MessageReult mRsult = null;
        boolean isContinue = false;
        // Retry budget: consecutive failed rounds left before giving up; a successful batch
        // restores it to 3.
        int isContinueSum = 3;
        // Per-fetch total. sendNetwork adds batch sizes, or sets -1 on a failed round while no
        // batch has arrived.
        message_sum = 0;
        while (!isContinue) {
            MessageReult.MessageStatus msgState = MessageReult.MessageStatus.ERROR_STAT;
            // sendNetwork has already dispatched, saved and counted the batch; a null result is
            // handled as ERROR_STAT.
            mRsult = sendNetwork();
            if (mRsult != null) {
                msgState = mRsult.status;
            }
            setfMsgStatus(FetchMessageStatus.HANDLE_MSG_STATUS);
            switch (msgState) {
            case NONE_STAT:
                // 消息拉取完成
                setfMsgStatus(FetchMessageStatus.STOP_MSG_STATUS);
                // Clears the -1 left by failed rounds, so a fetch that ends normally with no
                // messages posts ADD rather than ERROR.
                if (message_sum < 0) {
                    message_sum = 0;
                }
                // When handerMessageEnd is true the batch's random is acknowledged; the receipt's
                // result is ignored and the loop ends either way.
                if (mRsult.handerMessageEnd()) {
                    PALog.d(TAG, "没有数据,发送回执");
                    // 发送回执
                    sendDelayMsgReceipt(mRsult.receiptMsgRandom);
                    isContinue = true;
                    break;
                }
                PALog.d(TAG, "没有任何数据，不用回执");
                setMsgRandom(null);
                isContinue = true;
                break;
            // The next request follows at once, carrying this batch's random.
            case MSG_STAT:
                // 立即拉取下一次消息
                PALog.d(TAG, "还有数据要处理");
                isContinue = false;
                setMsgRandom(mRsult.receiptMsgRandom);
                isContinueSum = 3;
                break;
            // E.g. three errors in a row take the budget 3, 2, 1, 0 and end the fetch in ERROR; no
            // wait is made between retries.
            case ERROR_STAT:
                // 拉取后台错误
                isContinue = false;
                isContinueSum--;
                if (isContinueSum == 0) {
                    setfMsgStatus(FetchMessageStatus.ERROR_MSG_STATUS);
                    isContinue = true;
                }
                break;
            default:
                break;
            }
            PALog.d(TAG, "调用IMClientDBController.getInstance().getIMClientPacketDao().notifyDBChange();");
            // Runs after every round, failed ones included.
            IMClientDBController.getInstance().getIMClientPacketDao().notifyDBChange();
        }
        // 判断是否更新操作
        if (mHandler != null) {
            // A positive sum sends DEL, zero sends ADD, and -1 sends ERROR. Once any batch has
            // arrived, failed rounds no longer replace the count.
            if (message_sum > 0) {
                // E.g. batches of 80 and 12 give 92 and DEL, even when later failures end the
                // fetch in ERROR status.
                mHandler.sendEmptyMessage(FETCH_MESSAGE_DEL);
            } else if (message_sum == 0) {
                mHandler.sendEmptyMessage(FETCH_MESSAGE_ADD);
            } else if (message_sum == -1) {
                mHandler.sendEmptyMessage(FETCH_MESSAGE_ERROR);
            }
        }
        // Status is STOP or ERROR here, which the listener can read through getfMsgStatus.
        onStopFetchMessage();
        PALog.v(TAG, "离线消息时间:" + (System.currentTimeMillis() - lastTime));
    }

    public IMMessageDataListener getMessageDataListener() {
        return messageDataListener;
    }

    public Collection<IMMessageDataProcessListener> getPacketCollectors() {
        return collectors;
    }

    /**
     * Synchronized so other threads see the status written by the fetch thread.
     */
    public synchronized FetchMessageStatus getfMsgStatus() {
        return fMsgStatus;
    }

    /**
     * 用户自定义消息处理(拉取解析后的消息MessageReult,进行处理)
     */
    public boolean onHandleFetchMessage(MessageReult result) {
        // True means the listener took the batch: sendNetwork then only counts its messages and
        // skips dispatch, saving and forwarding.
        return messageDataListener != null
                && messageDataListener.onHandleFetchMessage(this, result);
    }

    /**
     * 接管网络处理(重写自定义网络处理) {@link #sendNetwork()}
     */
    public HttpResponse onHttpFetchMessage(HttpResponse response) {
        // A non-null return replaces the raw response in sendNetwork.
        return messageDataListener != null ? messageDataListener.onHttpFetchMessage(this,
                response) : null;
    }

    public void onStartFetchMessage() {
        // Local copy so a concurrent setMessageDataListener cannot change the reference between
        // the check and the call.
        IMMessageDataListener listener = this.messageDataListener;
        if (listener != null) {
            listener.onStartFetchMessage(this);
        }
    }

    public void onStopFetchMessage() {
        IMMessageDataListener listener = this.messageDataListener;
        if (listener != null) {
            listener.onStopFetchMessage(this);
        }
    }

    /**
     * 处理用户个人信息的消息包
     */
    public void processAccoutInfoPacket(PAPacket packet) {
        processPacket(IMMessageDataProcessListener.MsgDataType.ACCOUNT_INFO_TYPE, packet);
    }

    /**
     * 解析拉取到的离线消息
     */
    public MessageReult processFetchDelayMsg(HttpActionResponse response) {
        String data;
        MessageReult mResult = null;
        // Returns null unless the data is a String of JSON whose code is 200; a missing code reads
        // as 0, and exceptions, including those from a null response, are caught and yield null,
        // which fetchMessage counts as a failed round.
        try {
            if (response.getResponseData() instanceof String) {
                data = String.valueOf(response.getResponseData());
                PALog.d(TAG, "离线消息 data = " + data);
                JSONObject json = new JSONObject(data);
                int code = json.optInt(ResponseKey.CODE, 0);
                if (code == ResponseKey.DEAL_WITH_SUCCESS) {
                    String xmlInfo = json.optString(ResponseKey.BODY);
                    ParserXmlToMessage parser = new ParserXmlToMessage();
                    mResult = parser.parserXmlToMessagePacket(xmlInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResult;
    }

    /**
     * 处理群信息的消息包
     */
    public void processGroupInfoPacket(PAPacket packet) {
        processPacket(IMMessageDataProcessListener.MsgDataType.GROUP_INFO_TYPE, packet);
    }

    public void processMessageReultStatus(MessageReult mRsult) {
        // Counting-only path used when the listener handled the batch; a failure sets -1 only
        // while nothing has been counted, e.g. 0 becomes -1 but 5 stays 5.
        if (mRsult == null || mRsult.status == MessageReult.MessageStatus.ERROR_STAT) {
            PALog.e(TAG, "请求失败");
            if (message_sum <= 0) {
                message_sum = -1;
            }
            return;
        }
        ArrayList<PAPacket> list = mRsult.messageItemList;
        if (list != null && list.size() > 0) {
            // Math.max turns a prior -1 into 0 first, so -1 followed by 10 messages gives 10, not
            // 9.
            message_sum = Math.max(message_sum, 0) + list.size();
        }
    }

    /**
     * 接收到离线消息后，按消息类别进行处理
     */
    public void processPacket(IMMessageDataProcessListener.MsgDataType msgDataType, PAPacket packet) {
        // Every collector gets every packet; the typed listeners filter by category themselves.
        if (packet == null) {
            return;
        }
        for (IMMessageDataProcessListener collector : getPacketCollectors()) {
            collector.onMessageDataProcessResult(msgDataType, packet);
        }
    }

    /**
     * 解析离线消息的回调
     * @see MessageReult
     */
    public void processPacket(MessageReult mRsult) {
        if (mRsult == null || mRsult.status == MessageReult.MessageStatus.ERROR_STAT) {
            PALog.e(TAG, "请求失败");
            if (message_sum <= 0) {
                message_sum = -1;
            }
            return;
        }
        PALog.d(TAG, "成功！");
        ArrayList<PAPacket> list = mRsult.messageItemList;
        if (list != null && list.size() > 0) {
            message_sum = Math.max(message_sum, 0) + list.size();
        } else {
            // An empty list under MSG_STAT is downgraded to ERROR_STAT on the same object, which
            // fetchMessage then reads as a failed round; an empty NONE_STAT is the normal end.
            if (mRsult.status != MessageReult.MessageStatus.NONE_STAT) {
                // 绝对不可能，除非后台出错，或者解析有问题
                mRsult.status = MessageReult.MessageStatus.ERROR_STAT;
                PALog.e(TAG, "错误 绝对不可能，除非后台出错，或者解析有问题");
            }
            return;
        }

        // Category packets are dispatched only when the batch has messages, in the order account,
        // public, group, before the messages are saved.
        for (PAPacket packet : mRsult.userItemList) {
            if (packet != null) {
                PALog.v(TAG, "userlist:  " + packet.toXML());
                processAccoutInfoPacket(packet);
            }
        }

        for (PAPacket packet : mRsult.publidItemList) {
            if (packet != null) {
                PALog.v(TAG, "publid:  " + packet.toXML());
                processPublicInfoPacket(packet);
            }
        }

        for (PAPacket packet : mRsult.groupItemList) {
            if (packet != null) {
                PALog.v(TAG, "group:" + packet.toXML());
                processGroupInfoPacket(packet);
            }
        }

        // 保存消息
        IMClientDBController.getInstance().getIMClientPacketDao()
                .savePacketList(list, false); // 保存离线消息

        // The remote callback takes precedence; as it is never cleared, once set by
        // sendNetworkByService all later batches go to it.
        if (callback != null) {
            callback.sendProcessPacketList(list);
        } else {
            PAIMApi.getInstance().processPacketList(list);
        }
    }

    /**
     * 处理用户公共账户的消息包
     */
    public void processPublicInfoPacket(PAPacket packet) {
        processPacket(IMMessageDataProcessListener.MsgDataType.PUBLIC_INFO_TYPE, packet);
    }

    /**
     * @param listener 消息处理类
     * @return false 没有移除消息处理类 ; true 移除消息处理类
     */
    public boolean removeMsgDataCollectors(
            IMMessageDataProcessListener listener) {
        return listener != null && collectors.remove(listener);
    }

    /**
     * 处理命令回执
     * @return false失败，需要再次尝试；true成功
     */
    public boolean sendDelayMsgReceipt(String resply) {
        String data;
        PALog.d(TAG, "sen Delay Msg Receipt  random = " + resply);
        // Only an empty non-null random is rejected without a request; null is passed on to
        // receiptMessage.
        if (resply != null && TextUtils.isEmpty(resply)) {
            // 错误发送 （随机数不能为空，后果自负！！！！）
            PALog.e(TAG, "随机数不能为空，后果自负！！！！");
            return false;
        }
        HttpResponse response = receiptMessage(resply);
        // True only for String data holding JSON with code 200; any other reply, a parse error or
        // a null response returns false.
        if (response != null && response instanceof HttpActionResponse) {
            HttpActionResponse hResult = (HttpActionResponse) response;
            if (hResult.getResponseData() instanceof String) {
                data = String.valueOf(hResult.getResponseData());
                PALog.d(TAG, "处理接口 data = " + data);
                try {
                    JSONObject json = new JSONObject(data);
                    int code = json.optInt(ResponseKey.CODE, 0);
                    if (code == ResponseKey.DEAL_WITH_SUCCESS) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        PALog.e(TAG, "接口访问出错了");
        return false;
    }

    /**
     * 拉取消息
     *<br> 二次开发：重写 {@link #onHttpFetchMessage(HttpResponse)}, {@link #fetcheMessageSync(String, String)}
     */
    public MessageReult sendNetwork() {
        // 发送请求拿消息
        String random = getMsgRandom();
        PALog.d(TAG, "消息  receiptMsgRandom = " + random);
        // The count goes as text, e.g. "80", with the stored random, which is null on the first
        // fetch.
        HttpResponse temp =  fetcheMessageSync(String.valueOf(message_count), random);
        HttpResponse aTemp = onHttpFetchMessage(temp); // 构建新返回值
        if (aTemp != null) {
            temp = aTemp;
        }
        PALog.d(TAG, "消息" + temp.toString());
        //解析拉取到的离线消息
        MessageReult mResult = processFetchDelayMsg((HttpActionResponse) temp);
        // 是否接管消息处理
        if (onHandleFetchMessage(mResult)) {
            // Both paths update message_sum, which fetchMessage uses to pick the Handler code.
            processMessageReultStatus(mResult);
        } else {
            processPacket(mResult);
        }
        return mResult;
    }

    /**
     * 同步离线消息,类似一个阻塞的方法
     * @param count 拉取消息条数
     * @param resply 拉取标记
     * @return http处理结果
     */
    public abstract HttpResponse fetcheMessageSync(String count, String resply);


    public void sendNetworkASync(Handler handler) {
        mHandler = handler;
        sendNetworkASync();
    }

    /**
     * 异步方式处理代理service里面的离线消息网络请求
     */
    public void sendNetworkByService(IMRemoteCallback acb) {
        this.callback = acb;
        sendNetworkASync();
    }

    /**
     * 异步方式处理网络请求,并发处理
     */
    public void sendNetworkASync() {
        PALog.d(TAG, "拉取离线消息，管你什么方式拉取");
        // A new thread per call; threads started while a fetch runs end at the status check.
        new Thread() {
            public void run() {
                fetchMessage();
            }
        }.start();
    }

    /**
     * （实际）设置消息处理回调
     */
    public void setMessageDataListener(IMMessageDataListener listener) {
        messageDataListener = listener;
    }

    /**
     * Uses the same lock as the check-and-set in fetchMessage.
     */
    public synchronized void setfMsgStatus(FetchMessageStatus fMsgStatus) {
        this.fMsgStatus = fMsgStatus;
    }

    /**
     * 回执接口，每处理完一批离线消息，回执给服务器
     */
    public abstract HttpResponse receiptMessage(String resply);

    /**
     *  服务端返回数据的字段
     */
    public class ResponseKey {
        public static final String CODE = "code";
        public static final String BODY = "body";
        public static final int DEAL_WITH_SUCCESS = 200;
    }
}

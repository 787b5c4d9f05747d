/*
 * Builds the JSON bodies for fetching offline and online messages and for acknowledging them, then
 * POSTs each one to a URL joined from values in PAConfig. Every public method asks the
 * IMMessageParamInterface for one body and takes a fresh JSON content-type header map from
 * getHeadMap. It then hands both to HttpBasicMethod through one of two private helpers. The ASync
 * variants return nothing and leave the outcome to the HttpSimpleListener and Handler, while the
 * Sync variants return the HttpResponse. Both collaborators are fixed at construction, so either
 * can be replaced by passing another implementation to a constructor.
 */
package com.pingan.paimkit.plugins.syncdata.message;

import android.os.Handler;
import android.text.TextUtils;

import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.http.HttpBasicMethod;
import com.pingan.core.im.client.http.HttpData;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IMMessageDataSync {
    
    /**
     * Config key for the host, read once below to form URL_HOST.
     */
    public final static String KEY_HOST = "UserHost";
    
    /**
     * Static, so the host and every URL built from it are read from PAConfig once, when the class
     * is first loaded. Each endpoint URL is this prefix with a configured path appended by plain
     * string concatenation.
     */
    public final static String URL_HOST = PAConfig.getConfig(KEY_HOST);
    
    public final static String URL_PUBLIC_HOST = PAConfig.getConfig("PublicHost");
    
    /** 主动请求离线消息的URL拼接 */
    public final static String URL_FETCH_OFFLINE_MESSAGE = URL_HOST + PAConfig.getConfig("FetchOfflineMessage");
    
    /** 主动请求在线消息的URL拼接 */
    public final static String URL_FETCH_ONLINE_MESSAGE = URL_HOST + PAConfig.getConfig("FetchOnlineMessage");
    
    /** 离线消息回执的URL拼接 */
    public final static String URL_OFFLINE_MSG_RECEIPT = URL_HOST + PAConfig.getConfig("OfflineMsgReceipt");
    
    /** 在线消息回执的URL拼接 */
    public final static String URL_ONLINE_MSG_RECEIPT = URL_HOST + PAConfig.getConfig("OnlineMsgReceipt");
    
    /**
     * Builds one request body per endpoint. IMMessageDataSync depends only on this interface, so a
     * caller can pass its own builder to the three-argument constructor.
     */
    public interface IMMessageParamInterface {
        
        JSONObject createFetchOfflineMessage(String limit, String receiptMsgRandom, boolean shouldIncludeUnreadCount);
        
        JSONObject createFetchOnlineMessage(String limit, String receiptMsgRandom);
        
        JSONObject createOfflineMsgReceipt(String receiptMsgRandom);
        
        JSONObject createOnlineMsgReceipt(String receiptMsgRandom);
        
        public static class Factory {
            /**
             * Returns a new IMMessageParamImpl on each call; the instance keeps no fields of its
             * own.
             */
            public static IMMessageParamInterface create() {
                return new IMMessageParamImpl();
            }
            
            public static class IMMessageParamImpl implements IMMessageParamInterface {
                
                /**
                 * Looked up from the IMClientConfig singleton on every call, so each body carries
                 * the username current when the body is built, not when this object was created.
                 */
                private HttpData getHttpData() {
                    return IMClientConfig.getInstance().getHttpData();
                }
                
                /**
                 * Called first in every builder. If it throws, the builder's catch skips all later
                 * fields and an empty JSONObject is returned.
                 */
                private void setLoginSeeion(JSONObject object) throws JSONException {
                    object.put("username", getHttpData().getUsername());
                }
                
                @Override
                public JSONObject createFetchOfflineMessage(String limit, String receiptMsgRandom,
                        boolean shouldIncludeUnreadCount) {
                    // The body holds the username, five fixed fields each set to "0", then the
                    // optional limit and receipt keys. For example, limit "20" and a null receipt
                    // give the username, the five zeros and "limit":"20".
                    JSONObject object = new JSONObject();
                    try {
                        setLoginSeeion(object);
                        object.put("k5", "0");
                        object.put("k3", "0");
                        object.put("k4", "0");
                        object.put("k6", "0");
                        object.put("k7", "0");
                        // TextUtils.isEmpty is true for both null and "", so either one leaves the
                        // key out instead of sending an empty value.
                        if (!TextUtils.isEmpty(limit)) {
                            object.put("limit", limit);
                        }
                        if (!TextUtils.isEmpty(receiptMsgRandom)) {
                            object.put("receiptmsgRandom", receiptMsgRandom);
                        }
                    } catch (JSONException e) {
                        // A JSONException is only printed, and the object filled so far is still
                        // returned, so callers never get null.
                        e.printStackTrace();
                    }
                    return object;
                }
                
                @Override
                public JSONObject createFetchOnlineMessage(String limit, String receiptMsgRandom) {
                    JSONObject object = new JSONObject();
                    try {
                        setLoginSeeion(object);
                        if (!TextUtils.isEmpty(limit)) {
                            object.put("limit", limit);
                        }
                        if (!TextUtils.isEmpty(receiptMsgRandom)) {
                            object.put("receiptmsgRandom", receiptMsgRandom);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return object;
                }
                
                @Override
                public JSONObject createOfflineMsgReceipt(String receiptMsgRandom) {
                    JSONObject object = new JSONObject();
                    try {
                        setLoginSeeion(object);
                        if (!TextUtils.isEmpty(receiptMsgRandom)) {
                            object.put("receiptmsgRandom", receiptMsgRandom);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return object;
                }
                
                @Override
                public JSONObject createOnlineMsgReceipt(String receiptMsgRandom) {
                    JSONObject object = new JSONObject();
                    try {
                        setLoginSeeion(object);
                        if (!TextUtils.isEmpty(receiptMsgRandom)) {
                            object.put("receiptmsgRandom", receiptMsgRandom);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return object;
                }
            }
        }
    }
    
    /**
     * Performs the actual POSTs and is shared by all eight public methods.
     */
    private HttpBasicMethod mHttpBasicMethod;
    
    /**
     * Supplies the JSON body for each endpoint.
     */
    private IMMessageParamInterface mParamMessage;
    
    /**
     * Default wiring: a factory-made HttpBasicMethod and a new IMMessageParamImpl.
     */
    public IMMessageDataSync() {
        this(HttpBasicMethod.Factory.create(), IMMessageParamInterface.Factory.create());
    }
    
    public IMMessageDataSync(HttpBasicMethod http) {
        this(http, IMMessageParamInterface.Factory.create());
    }
    
    /**
     * Stored as given. Every public method dereferences both, so neither may be null.
     */
    public IMMessageDataSync(HttpBasicMethod http, IMMessageParamInterface param) {
        this.mHttpBasicMethod = http;
        this.mParamMessage = param;
    }
    
    /**
     * Every request is a POST, and the numeric arguments 100 and 300 are the same for all
     * endpoints. The outcome reaches the listener, and the Handler is passed on to HttpBasicMethod
     * unchanged.
     */
    private void sendAsyncHttpRequest(String url, HashMap<String, Object> headmap, JSONObject json,
            HttpSimpleListener httpSimpleListener, Handler handler) {
        mHttpBasicMethod.sendAsyncHttpRequest("POST",
                url,
                headmap,
                httpSimpleListener,
                100,
                300,
                json,
                handler);
    }
    
    /**
     * Synchronous counterpart with the same method and numeric arguments. The HttpResponse from
     * HttpBasicMethod is returned to the caller unchanged.
     */
    private HttpResponse sendSyncHttpRequest(String url, HashMap<String, Object> headmap, JSONObject json) {
        return mHttpBasicMethod.sendSyncHttpRequest("POST",
                url,
                headmap,
                100,
                300,
                json);
    }
    
    /**
     * 函数功能: 异步获取离线消息。
     * 
     * @param limit 获取消息条数，为空时不传
     * @param receiptMsgRandom 回执的msgrandom列表，为空时不传
     * @param shouldIncludeUnreadCount
     * @param httpSimpleListener
     * @param handler
     */
    public void fetchOfflineMessageASync(String limit, String receiptMsgRandom, boolean shouldIncludeUnreadCount,
            HttpSimpleListener httpSimpleListener, Handler handler) {
        // The body is built at call time, so the username and optional keys reflect the state at
        // the moment of the request.
        JSONObject object = mParamMessage.createFetchOfflineMessage(limit, receiptMsgRandom,
                shouldIncludeUnreadCount);
        sendAsyncHttpRequest(URL_FETCH_OFFLINE_MESSAGE,
                getHeadMap(),
                object,
                httpSimpleListener,
                handler);
    }
    
    /**
     * 函数功能: 同步获取离线消息。
     * 
     * @param limit 获取消息条数，为空时不传
     * @param receiptMsgRandom 回执的msgrandom列表，为空时不传
     * @param shouldIncludeUnreadCount
     * @return
     */
    public HttpResponse fetchOfflineMessageSync(String limit, String receiptMsgRandom, boolean shouldIncludeUnreadCount) {
        JSONObject object = mParamMessage.createFetchOfflineMessage(limit, receiptMsgRandom,
                shouldIncludeUnreadCount);
        return sendSyncHttpRequest(URL_FETCH_OFFLINE_MESSAGE, getHeadMap(),
                object);
    }
    
    /**
     * 函数功能: 异步获取在线消息。
     * 
     * @param limit 获取消息条数，为空时不传
     * @param receiptMsgRandom 回执的msgrandom列表，为空时不传
     * @param httpSimpleListener
     * @param handler
     */
    public void fetchOnlineMessageASync(String limit, String receiptMsgRandom, HttpSimpleListener httpSimpleListener,
            Handler handler) {
        JSONObject object = mParamMessage.createFetchOnlineMessage(limit, receiptMsgRandom);
        sendAsyncHttpRequest(URL_FETCH_ONLINE_MESSAGE,
                getHeadMap(),
                object,
                httpSimpleListener,
                handler);
    }
    
    /**
     * 函数功能: 同步获取在线消息。
     * 
     * @param limit 获取消息条数，为空时不传
     * @param receiptMsgRandom 回执的msgrandom列表，为空时不传
     * @return
     */
    public HttpResponse fetchOnlineMessageSync(String limit, String receiptMsgRandom) {
        JSONObject object = mParamMessage.createFetchOnlineMessage(limit, receiptMsgRandom);
        return sendSyncHttpRequest(URL_FETCH_ONLINE_MESSAGE, getHeadMap(),
                object);
    }
    
    /**
     * 函数功能: 异步发送离线消息回执。
     * 
     * @param receiptMsgRandom 回执的msgrandom列表，为空时不传
     * @param httpSimpleListener
     * @param handler
     */
    public void receiptOfflineMessageASync(String receiptMsgRandom, HttpSimpleListener httpSimpleListener,
            Handler handler) {
        // Receipts use the same POST path as fetches; only the body builder and the URL change.
        JSONObject object = mParamMessage.createOfflineMsgReceipt(receiptMsgRandom);
        sendAsyncHttpRequest(URL_OFFLINE_MSG_RECEIPT,
                getHeadMap(),
                object,
                httpSimpleListener,
                handler);
    }
    
    /**
     * 函数功能: 同步发送离线消息回执。
     * 
     * @param receiptMsgRandom 回执的msgrandom列表，为空时不传
     * @return
     */
    public HttpResponse receiptOfflineMessageSync(String receiptMsgRandom) {
        JSONObject object = mParamMessage.createOfflineMsgReceipt(receiptMsgRandom);
        return sendSyncHttpRequest(URL_OFFLINE_MSG_RECEIPT, getHeadMap(),
                object);
    }
    
    /**
     * 函数功能: 异步发送在线消息回执。
     * 
     * @param receiptMsgRandom 回执的msgrandom列表，为空时不传
     * @param httpSimpleListener
     * @param handler
     */
    public void receiptOnlineMessageASync(String receiptMsgRandom, HttpSimpleListener httpSimpleListener,
            Handler handler) {
        JSONObject object = mParamMessage.createOnlineMsgReceipt(receiptMsgRandom);
        sendAsyncHttpRequest(URL_ONLINE_MSG_RECEIPT,
                getHeadMap(),
                object,
                httpSimpleListener,
                handler);
    }
    
    /**
     * 函数功能: 同步发送在线消息回执。
     * 
     * @param receiptMsgRandom 回执的msgrandom列表，为空时不传
     * @return
     */
    public HttpResponse receiptOnlineMessageSync(String receiptMsgRandom) {
        JSONObject object = mParamMessage.createOnlineMsgReceipt(receiptMsgRandom);
        return sendSyncHttpRequest(URL_ONLINE_MSG_RECEIPT, getHeadMap(),
                object);
    }
    
    /**
     * A new map is created per request, so any change HttpBasicMethod makes to it cannot carry
     * over into later requests.
     */
    private HashMap<String, Object> getHeadMap() {
        HashMap<String, Object> headmap = new HashMap<String, Object>();
        headmap.put("Content-Type", "application/json");
        return headmap;
    }
}

/*
 * Builds JSON request bodies for fetching offline and online messages and for acknowledging them,
 * then posts each body to a URL assembled from configuration. Each public method asks the
 * IMMessageParamInterface for a body, pairs it with a fresh JSON content-type header map and hands
 * both to HttpBasicMethod. The call is either synchronous, returning an HttpResponse, or
 * asynchronous through a listener and Handler. The default body builder stamps every body with the
 * username held by the shared IMClientConfig, so that client must already hold its HTTP data
 * before any request is built. Both collaborators can be injected through the constructors.
 */
package com.pingan.core.im.syncdata.message;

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
	
	public static final String KEY_HOST = "UserHost";
	
	/**
	 * These static finals are resolved once at class initialization, so the host and endpoint
	 * paths must be set in PAConfig before this class is first touched, and later config changes
	 * are not seen. Each endpoint URL is the host string followed directly by the configured path.
	 */
	public static final String URL_HOST = PAConfig.getConfig(KEY_HOST);
	
	public static final String URL_PUBLIC_HOST = PAConfig.getConfig("PublicHost");

	/**
	 * 从时间序列号获取离线消息
	 */
	public static final String URL_FETCH_OFFLINE_MESSAGE = URL_HOST + PAConfig.getConfig("FetchOfflineMessage");
	
	/**
	 * 获取在线消息
	 */
	public static final String URL_FETCH_ONLINE_MESSAGE = URL_HOST + PAConfig.getConfig("FetchOnlineMessage");
	
	/**
	 * 获取离线消息接收应答
	 */
	public static final String URL_OFFLINE_MSG_RECEIPT = URL_HOST + PAConfig.getConfig("OfflineMsgReceipt");
	
	/**
	 * 获取在线消息接收应答
	 */
	public static final String URL_ONLINE_MSG_RECEIPT = URL_HOST + PAConfig.getConfig("OnlineMsgReceipt");
	
	/**
	 * Separates building the request bodies from sending them, so a caller can pass its own
	 * builder to the three-argument constructor.
	 */
	public interface IMMessageParamInterface{
		
		/**
		 * @param limit 数量，为空不限制
		 * @param msgrandom 消息序列号
		 * @param isEnd 是否首次登陆
		 * @return 获取离线消息的请求参数
		 */
		JSONObject createFetchOfflineMessage(String limit,String msgrandom ,boolean isEnd);
		
		/**
		 * @param limit 数量，为空不限制
		 * @param msgrandom 消息序列号
		 * @return 获取在线消息的请求参数
		 */
		JSONObject createFetchOnlineMessage(String limit,String msgrandom);
		
		/**
		 * @param msgrandom 消息序列号
		 * @return 发送离线消息已接收应答的请求参数
		 */
		JSONObject createOfflineMsgReceipt(String msgrandom);
		
		/**
		 * @param msgrandom 消息序列号
		 * @return 发送在线消息已接收应答的请求参数
		 */
		JSONObject createOnlineMsgReceipt(String msgrandom);
		
		class Factory{
			
			public static IMMessageParamInterface create(){
				return new IMMessageParamImpl();
			}
			
			public static class IMMessageParamImpl implements IMMessageParamInterface{

				/**
				 * Read on every call rather than cached, so the username always comes from the
				 * current IMClientConfig state.
				 */
				private HttpData getHttpData(){
					return IMClientConfig.getInstance().getHttpData();
				}
				
				private void setLoginSeeion(JSONObject params)throws JSONException{
					params.put("username", getHttpData().getUsername());
				}
				
				@Override
				public JSONObject createFetchOfflineMessage(String limit,String msgrandom,boolean isEnd) {
					JSONObject body = new JSONObject();
					
					try {
						setLoginSeeion(body);
						
						// Only the offline fetch body carries these five fixed fields, each set to
						// the string 0.
						body.put("k5", "0");
						body.put("k3", "0");
						body.put("k4", "0");
						body.put("k6", "0");
						body.put("k7", "0");
						//首次获取不增加 limit和receiptmsgRandom 
						if(!TextUtils.isEmpty(limit)){
							body.put("limit", limit);
						}
						if(!TextUtils.isEmpty(msgrandom)){
							body.put("receiptmsgRandom", msgrandom);
						}
					} catch (JSONException e) {
						// On a JSONException the body is still returned, holding whatever keys
						// were put before the failure.
						e.printStackTrace();
					}
					
					return body;
				}
				
				@Override
				public JSONObject createFetchOnlineMessage(String limit,String msgrandom) {
					JSONObject body = new JSONObject();
					
					try {
						setLoginSeeion(body);
						
						if(!TextUtils.isEmpty(limit)){
							body.put("limit", limit);
						}
						if(!TextUtils.isEmpty(msgrandom)){
							body.put("receiptmsgRandom", msgrandom);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					return body;
				}
				
				@Override
				public JSONObject createOfflineMsgReceipt(String msgrandom) {
					JSONObject body = new JSONObject();
					try {
						setLoginSeeion(body);
						
						if(!TextUtils.isEmpty(msgrandom)){
							body.put("receiptmsgRandom", msgrandom);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

					return body;
				}
				
				@Override
				public JSONObject createOnlineMsgReceipt(String msgrandom) {
					JSONObject body = new JSONObject();
					try {
						setLoginSeeion(body);
						
						if(!TextUtils.isEmpty(msgrandom)){
							body.put("receiptmsgRandom", msgrandom);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

					return body;
				}
				
			}
		}
		
		
	}
	
	private HttpBasicMethod mHttpBasicMethod;
	
	private IMMessageParamInterface mParamMessage;
	
	/**
	 * Both shorter constructors chain to the three-argument one, filling in the default transport
	 * and/or the default body builder.
	 */
	public IMMessageDataSync() {
		this(HttpBasicMethod.Factory.create(),IMMessageParamInterface.Factory.create());
	}
	
	public IMMessageDataSync(HttpBasicMethod httpBasicMethod) {
		this(httpBasicMethod,IMMessageParamInterface.Factory.create());
	}
	
	public IMMessageDataSync(HttpBasicMethod httpBasicMethod,IMMessageParamInterface paramMessage) {
		mHttpBasicMethod = httpBasicMethod;
		mParamMessage = paramMessage;
	}
	
	/**
	 * A new map is built per request, so a map handed to HttpBasicMethod is never shared between
	 * calls.
	 */
	private HashMap<String, Object> getHeadMap(){
		HashMap<String, Object> headMap = new HashMap<String, Object>();
		headMap.put("Content-Type", "application/json");
		
		return headMap;
	}
	
	private void sendAsyncHttpRequest(String url, HashMap<String, Object> headParams,JSONObject body,HttpSimpleListener httpSimpleListener,Handler handler){
		// Every request is sent as POST; the numbers 100 and 300 are passed to HttpBasicMethod
		// unchanged, the same as in the synchronous path.
		mHttpBasicMethod.sendAsyncHttpRequest("POST", url, headParams,httpSimpleListener,100, 300, body,handler);
	}
	
	private HttpResponse sendSyncHttpRequest(String url, HashMap<String, Object> headParams,JSONObject body){
		// Returns whatever the synchronous HttpBasicMethod call yields; no status check or parsing
		// happens here.
		return mHttpBasicMethod.sendSyncHttpRequest("POST", url, headParams,100,300,body);
	}
	
	/**
	 * 异步获取离线消息内容 
	 * @param limit 数量，为空不限制
	 * @param msgrandom消息序列号
	 * @param isEnd 是否首次登陆
	 */
	public void fetchOfflineMessageASync(String limit,String msgrandom,boolean isEnd,HttpSimpleListener httpSimpleListener,Handler handler){
		// All eight public methods follow these two steps, differing only in the builder method
		// and endpoint they pair.
		JSONObject body = mParamMessage.createFetchOfflineMessage(limit, msgrandom,isEnd);
		sendAsyncHttpRequest(URL_FETCH_OFFLINE_MESSAGE, getHeadMap(), body,httpSimpleListener,handler);
	}
	/**
	 * 同步获取离线消息内容 
	 * @param limit 数量，为空不限制 首次获取不增加 limit和receiptmsgRandom
	 * @param msgrandom消息序列号 首次获取不增加 limit和receiptmsgRandom
	 * @param isEnd 是否首次登陆
	 */
	public HttpResponse fetchOfflineMessageSync(String limit,String msgrandom,boolean isEnd){
		JSONObject body = mParamMessage.createFetchOfflineMessage(limit, msgrandom,isEnd);
		return sendSyncHttpRequest(URL_FETCH_OFFLINE_MESSAGE, getHeadMap(), body);
	}
	
	/**
	 * 异步获取在线消息内容
	 * @param limit 数量，为空不限制
	 * @param msgrandom消息序列号
	 */
	public void fetchOnlineMessageASync(String limit,String msgrandom,HttpSimpleListener httpSimpleListener,Handler handler){
		JSONObject body = mParamMessage.createFetchOnlineMessage(limit, msgrandom);
		sendAsyncHttpRequest(URL_FETCH_ONLINE_MESSAGE, getHeadMap(), body,httpSimpleListener,handler);
	}

	/**
	 * 同步获取在线消息内容 
	 * @param limit 数量，为空不限制 
	 * @param msgrandom消息序列号 
	 */
	public HttpResponse fetchOnlineMessageSync(String limit,String msgrandom){
		JSONObject body = mParamMessage.createFetchOnlineMessage(limit, msgrandom);
		return sendSyncHttpRequest(URL_FETCH_ONLINE_MESSAGE, getHeadMap(), body);
	}
	
	/**
	 * 异步发送离线消息接收应答
	 */
	public void receiptOfflineMessageASync(String msgrandom,HttpSimpleListener httpSimpleListener,Handler handler){
		// Receipt bodies carry only the username and, when msgrandom is non-empty,
		// receiptmsgRandom; an empty msgrandom still sends a request with the username alone.
		JSONObject body = mParamMessage.createOfflineMsgReceipt(msgrandom);
		sendAsyncHttpRequest(URL_OFFLINE_MSG_RECEIPT, getHeadMap(), body,httpSimpleListener,handler);
	}
	
	/**
	 * 同步发送离线消息接收应答
	 */
	public HttpResponse receiptOfflineMessageSync(String msgrandom){
		JSONObject body = mParamMessage.createOfflineMsgReceipt(msgrandom);
		return sendSyncHttpRequest(URL_OFFLINE_MSG_RECEIPT, getHeadMap(), body);
	}
	
	/**
	 * 异步发送在线消息接收应答
	 */
	public void receiptOnlineMessageASync(String msgrandom,HttpSimpleListener httpSimpleListener,Handler handler){
		// The online receipt goes to its own endpoint but uses a body built the same way as the
		// offline receipt.
		JSONObject body = mParamMessage.createOnlineMsgReceipt(msgrandom);
		sendAsyncHttpRequest(URL_ONLINE_MSG_RECEIPT, getHeadMap(), body,httpSimpleListener,handler);
	}
	
	/**
	 * 同步发送在线消息接收应答
	 */
	public HttpResponse receiptOnlineMessageSync(String msgrandom){
		JSONObject body = mParamMessage.createOnlineMsgReceipt(msgrandom);
		return sendSyncHttpRequest(URL_ONLINE_MSG_RECEIPT, getHeadMap(), body);
	}

}

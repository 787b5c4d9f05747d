/*
 * Builds and sends the IM client's HTTP calls: token re-login, fetching unread offline messages,
 * acknowledging their receipt, and posting message packets either blocking or with a callback.
 * Factory.create wraps a HttpData in IMHttpManagerImpl, and each method reads its URL and identity
 * fields from that HttpData at call time, not at construction. Five of the six calls put a JSON
 * body under an application/json header and pass it to HttpBasicMethod.Factory.create(); four of
 * them are asynchronous and report to the given HttpSimpleListener. Login is the exception: its
 * JSON is encrypted with PMRSACoder and sent as octet-stream bytes through HttpConnector, and the
 * response is returned directly.
 */
package com.pingan.core.im.client.http;

import android.util.Log;

import com.pingan.paimkit.module.login.http.emcrypt.PMRSACoder;
import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionRequest;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public interface IMHttpManager {

	/**
	 * 持续登录
	 * 
	 * @return 登录请求的响应
	 */
	HttpResponse loginWithAccesstoken();

	/**
	 * 收取离线消息采用callback
	 * 
	 * @param receiptMsgRandom
	 *            回执标识
	 * @param simpleListener
	 *            收取离线回调
	 */
	void getUnreadMessagesUrl(String receiptMsgRandom, HttpSimpleListener simpleListener);

	/**
	 * 发送离线消息回执
	 * 
	 * @param receiptMsgRandom
	 * @param simpleListener
	 */
	void receiptMsgRandomUrl(String receiptMsgRandom, HttpSimpleListener simpleListener);

	/**
	 * 阻塞HTTP发消息
	 * 
	 * @param packet
	 * @return
	 */
	HttpResponse sendMessage(PAPacket packet);

	/**
	 * 通过扩展地址异步HTTP发消息
	 */
	void sendMessageExt(PAPacket packet, HttpSimpleListener simpleListener);

	/**
	 * 异步方法发消息
	 */
	void sendMessage(PAPacket packet, HttpSimpleListener simpleListener);

	public static class Factory {

		/**
		 * Returns a new IMHttpManagerImpl on every call, with no caching, so each instance keeps
		 * its own HttpData reference.
		 */
		public static IMHttpManager create(HttpData httpData) {
			return new IMHttpManagerImpl(httpData);
		}

		public static class IMHttpManagerImpl implements IMHttpManager {

			/**
			 * Source of every URL and credential; nothing is copied out of it, so changes made to
			 * it show up on the next request.
			 */
			private HttpData httpData;

			/**
			 * Asks for offline messages starting after the given receipt marker; the result
			 * arrives through simpleListener, not as a return value.
			 */
			@Override
			public void getUnreadMessagesUrl(String receiptMsgRandom, HttpSimpleListener simpleListener) {

				String URL = httpData.getUnreadMessagesUrl();

				JSONObject object = new JSONObject();
				try {
					// putOpt skips a null value, so a null receiptMsgRandom leaves the key out of
					// the body instead of sending JSON null.
					object.putOpt("receiptmsgRandom", receiptMsgRandom);
					// Every request sends the same limit of 60.
					object.putOpt("limit", 60);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				HashMap<String, Object> headerMap = new HashMap<String, Object>();
				headerMap.put("Content-Type", "application/json");
				// The last argument here is a tag string, while the message-sending calls pass the
				// packet itself in this position.
				HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", URL, headerMap, simpleListener, 100, 300, object, null,
						"UnreadMessages");
			}

			/**
			 * 持续登录
			 */
			public HttpResponse loginWithAccesstoken() {
				// Synchronous: the HttpResponse is returned straight from HttpConnector, so the
				// caller waits for it.
				return HttpConnector.sendSynHttpRequest(loginWithAccesstokenRequest());
			}

			/**
			 * 构造持续登录请求
			 */
			private HttpActionRequest loginWithAccesstokenRequest() {
				JSONObject object = new JSONObject();
				try {
					// JSONObject.put with a null value removes the key, so a missing username,
					// token, device id or resource is simply absent from the encrypted body.
					object.put("un", httpData.getUsername());
					object.put("at", httpData.getAccesstoken());
					object.put("dc", httpData.getDeviceId());
					object.put("rs", httpData.getResource());
					object.put("ps", httpData.getDeviceId());
					object.put("ap", "0");
					// Logs only whether the token is null and masks its value.
					PALog.i("loginWithAccesstoken", "at：" + (httpData.getAccesstoken() == null ? "null" : "******"));
				} catch (JSONException e) {
					// On a JSONException the request is still built and sent with whatever fields
					// were set before the failure.
					e.printStackTrace();
					PALog.i("loginWithAccesstoken", "持续登录参数设置异常" + Log.getStackTraceString(e));
				}
				// The encrypted output is raw bytes, which is why the Content-Type set below is
				// application/octet-stream rather than JSON.
				byte[] bytes = PMRSACoder.encryptLoginReq(object.toString(), "REPLACE-WITH-3DES-KEY-24B");
				HttpActionRequest request = new HttpActionRequest(httpData.getLoginWithAccesstokenUrl(), "POST");
				request.setResultType(300);
				request.setParamData(bytes);

				HashMap<String, Object> headerparam = new HashMap<String, Object>();
				headerparam.put("Content-Type", "application/octet-stream");
				request.setHeaderMap(headerparam);
				return request;
			}

			@Override
			public void receiptMsgRandomUrl(String receiptMsgRandom, HttpSimpleListener simpleListener) {

				// Acknowledges offline messages with the same marker format as
				// getUnreadMessagesUrl, but without a limit field and at its own URL.
				String URL = httpData.receiptMsgRandomUrl();

				JSONObject object = new JSONObject();
				try {
					object.putOpt("receiptmsgRandom", receiptMsgRandom);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				HashMap<String, Object> headerMap = new HashMap<String, Object>();
				headerMap.put("Content-Type", "application/json");
				HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", URL, headerMap, simpleListener, 100, 300, object, null,
						"receiptMessage");
			}

			/**
			 * Blocking send; its body (username, resource, packet text) is the same as the
			 * asynchronous sendMessage below.
			 */
			@Override
			public HttpResponse sendMessage(PAPacket packet) {

				String URL = httpData.getSendMessageUrl();
				String usrename = httpData.getUsername();
				String resource = httpData.getResource();

				JSONObject object = new JSONObject();
				try {
					object.putOpt("username", usrename);
					object.putOpt("resource", resource);
					// The packet goes into the body as its toString() text, nested inside the JSON
					// as a string value.
					object.putOpt("message", packet.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				HashMap<String, Object> headerMap = new HashMap<String, Object>();
				headerMap.put("Content-Type", "application/json");
				// Unlike the async calls, this takes no listener and returns the response to the
				// caller.
				HttpResponse response = HttpBasicMethod.Factory.create().sendSyncHttpRequest("POST", URL, headerMap, 100, 300, object,
						1);
				return response;
			}

			/**
			 * Differs from sendMessage in URL (getSendMessageEliverUrl), in leaving out the
			 * resource field, and in logging the message and URL before sending.
			 */
			@Override
			public void sendMessageExt(PAPacket message, HttpSimpleListener simpleListener) {

				String URL = httpData.getSendMessageEliverUrl();
				String usrename = httpData.getUsername();

				JSONObject object = new JSONObject();
				PALog.w("sendMessageExt", "HTTP发送消息：" + message.toString() + "URL:" + URL, "sendMessageExt");
				try {
					object.putOpt("username", usrename);
					object.putOpt("message", message.toString());
				} catch (JSONException e) {
					e.printStackTrace();
					PALog.w("sendMessageExt", "HTTP发送消息异常：" + Log.getStackTraceString(e), "sendMessageExt");
				}

				HashMap<String, Object> headerMap = new HashMap<String, Object>();
				headerMap.put("Content-Type", "application/json");
				// The packet is passed as the final argument, where the other async calls pass a
				// tag string.
				HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", URL, headerMap, simpleListener, 100, 300, object, null,
						message);
			}

			@Override
			public void sendMessage(PAPacket packet, HttpSimpleListener simpleListener) {

				String URL = httpData.getSendMessageUrl();
				String usrename = httpData.getUsername();
				String resource = httpData.getResource();

				JSONObject object = new JSONObject();
				try {
					object.putOpt("username", usrename);
					object.putOpt("resource", resource);
					object.putOpt("message", packet.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				HashMap<String, Object> headerMap = new HashMap<String, Object>();
				headerMap.put("Content-Type", "application/json");
				HttpBasicMethod.Factory.create().sendAsyncHttpRequest("POST", URL, headerMap, simpleListener, 100, 300, object, null,
						packet);
			}

			/**
			 * Stores the HttpData reference as given; the methods assume it is non-null.
			 */
			public IMHttpManagerImpl(HttpData httpData) {
				super();
				this.httpData = httpData;
			}
		}
	}

}

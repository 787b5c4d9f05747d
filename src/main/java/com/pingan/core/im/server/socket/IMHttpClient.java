/*
 * Talks to the IM server over HTTP through an IMHttpManager built once from the client's HTTP
 * settings. Login with the access token and plain sending are blocking calls that decode the reply
 * on the spot. Asynchronous sends, ping-driven polling for unread messages and receipt
 * acknowledgements all report back to onHttpFinish, which tells them apart by the object attached
 * to the request. Results reach the optional OnHttpMessageListener as success, failure or
 * session-unavailable codes. processMsg walks each unread batch, forwards the parsed packets, then
 * either asks for the next page or acknowledges the batch.
 */
package com.pingan.core.im.server.socket;

import android.text.TextUtils;

import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.client.http.IMHttpManager;
import com.pingan.core.im.client.http.desede.PM3DesCoder;
import com.pingan.core.im.http.HttpResponse;
import com.pingan.core.im.http.action.HttpActionResponse;
import com.pingan.core.im.http.listener.HttpSimpleListener;
import com.pingan.core.im.http.util.Tools;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.XmlItem;
import com.pingan.core.im.parser.PAPacketParserUtils;
import com.pingan.core.im.utils.JSONTool;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class IMHttpClient implements HttpSimpleListener, PingListener {
	private static final String TAG = IMHttpClient.class.getSimpleName();
	private IMHttpManager mIMHttpManager;
	private OnHttpMessageListener onHttpMessageListener;

	/**
	 * Callback for asynchronous results. STATE_SUCCESS and STATE_FAIL_LOGINSESSION_UNAVAILABLE
	 * match the server reply codes 200 and 1111. STATE_FAIL is reported for transport failures
	 * and, on sends, for any other reply.
	 */
	public interface OnHttpMessageListener {
		public static int STATE_SUCCESS = 200;
		public static int STATE_FAIL = 201;
		public static int STATE_FAIL_LOGINSESSION_UNAVAILABLE = 1111;

		public void onHttpReceiveMessage(int stateCode, PAPacket msgObj);

		public void onHttpSendMessage(int stateCode, PAPacket msgObj);
	}

	public void setOnHttpMessageListener(OnHttpMessageListener onHttpMessageListener) {
		this.onHttpMessageListener = onHttpMessageListener;
	}

	public IMHttpClient() {
		super();
		// The manager is created once here and reused for every request this client makes.
		mIMHttpManager = IMHttpManager.Factory.create(IMClientConfig.getInstance().getHttpData());
	}

	/**
	 * Blocks until the login request finishes and always returns a response whose code is one of
	 * the three AccessTokenResponse constants. Transport failure, decryption failure, a missing
	 * code or any parsing exception give CODE_REQUEST_FAIL. A server code other than 200 gives
	 * CODE_UNAVAILABLE, and only code 200 fills the token fields.
	 */
	public AccessTokenResponse loginWithAccesstoken() {
		AccessTokenResponse response = new AccessTokenResponse();
		HttpActionResponse resp = (HttpActionResponse) mIMHttpManager.loginWithAccesstoken();
		// State code 0 marks a completed transport; any other value is logged and handled as a
		// network timeout.
		if (resp.getStateCode() == 0) {
			String data = "";
			byte[] responseBytes = (byte[]) resp.getResponseData();
			try {
				// The reply body is 3DES-ECB encrypted. If decryption throws, the raw bytes are
				// turned into text only for the log.
				data = PM3DesCoder.decryptThreeDESECB(responseBytes, "YOUR_3DES_KEY");
			} catch (Exception e) {
				e.printStackTrace();
				response.code = AccessTokenResponse.CODE_REQUEST_FAIL;
				data = new String(responseBytes);
				PALog.e(TAG, "持续登录失败:" + data);
				return response;
			}
			try {
				JSONObject responseObj = new JSONObject(data);
				String code = (String) JSONTool.getValuseFromJSONObject(responseObj, "code");
				String message = (String) JSONTool.getValuseFromJSONObject(responseObj, "message");
				if (!Tools.isEmpty(code)) {
					// A non-numeric code throws here and is caught below, ending as
					// CODE_REQUEST_FAIL.
					int c = Integer.parseInt(code);
					if (AccessTokenResponse.CODE_SUCCESS == c) {
						String at = (String) JSONTool.getValuseFromJSONObject(responseObj, "body", "at");
						String et = (String) JSONTool.getValuseFromJSONObject(responseObj, "body", "et");
						String ls = (String) JSONTool.getValuseFromJSONObject(responseObj, "body", "ls");
						// Concatenating with an empty string turns iv into text whether the JSON
						// holds a number or a string, so the parseInt below handles both; for
						// example, iv 2 gives "2" and vip 2.
						String v = JSONTool.getValuseFromJSONObject(responseObj, "body", "iv") + "";
						String isChange = (String) JSONTool.getValuseFromJSONObject(responseObj, "body", "isChange");
						int vp = Integer.parseInt(v);
						response.code = AccessTokenResponse.CODE_SUCCESS;
						response.accesstoken = at;
						response.Loginsession = ls;
						response.encryptkey = et;
						response.vip = vp;
						response.message = message;
						response.data = data;
						response.isChange = isChange;
						PALog.e(TAG, "--------------resp:" + response);
						return response;
					} else {
						response.code = AccessTokenResponse.CODE_UNAVAILABLE;
						PALog.w(TAG, "持续登陆进行中    登陆失败    code:" + c, PALog.FILE_NAME_SOCKET_AND_DEFAULT);
						return response;
					}
				} else {
					PALog.e(TAG, "持续登陆进行中    登陆失败    code为空", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
				}
			} catch (Exception e) {
				e.printStackTrace();
				PALog.e(TAG, "持续登陆进行中    登陆失败    错误：" + e.toString(), PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			}
			// Reached when the code field is empty or any step above threw.
			response.code = AccessTokenResponse.CODE_REQUEST_FAIL;
			return response;
		} else {
			PALog.w(TAG, "持续登陆进行中    登陆失败    网络超时", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			response.code = AccessTokenResponse.CODE_REQUEST_FAIL;
			return response;
		}
	}

	/**
	 * Plain result holder filled by loginWithAccesstoken. Only on CODE_SUCCESS are the token,
	 * session, key, vip, isChange, message and data fields set; otherwise they keep their defaults
	 * of null or 0.
	 */
	public static class AccessTokenResponse {
		public static final int CODE_SUCCESS = 200;
		public static final int CODE_UNAVAILABLE = 203;
		public static final int CODE_REQUEST_FAIL = 204;
		public int code;
		public String accesstoken;
		public String Loginsession;
		public String encryptkey;
		public int vip;
		public String isChange;
		public String message;
		public String data;
	}

	/**
	 * Synchronous send that returns true only when the transport succeeds and the reply's code
	 * field is the string "200". Malformed JSON or any other code gives false, and the listener is
	 * not called.
	 */
	public boolean sendMessage(PAPacket paPacket) {

		HttpActionResponse response = (HttpActionResponse) mIMHttpManager.sendMessage(paPacket);
		if (response.getStateCode() == 0) {
			String data = (String) response.getResponseData();
			try {
				JSONObject responseObj = new JSONObject(data);

				String code = (String) JSONTool.getValuseFromJSONObject(responseObj, "code");
				if ("200".equals(code)) {
					return true;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Each ping starts an asynchronous unread-message fetch with an empty receipt token, and its
	 * reply comes back through onHttpFinish. The ping itself always answers false.
	 */
	@Override
	public boolean onPing() {
		mIMHttpManager.getUnreadMessagesUrl("", this);
		return false;
	}

	public void sendMessageAsyn(PAPacket paPacket) {

		// The packet is attached to the request, which is how onHttpFinish recognises the reply as
		// a send result.
		mIMHttpManager.sendMessageExt(paPacket, this);
	}

	@Override
	public void onHttpFinish(HttpResponse response) {
		HttpActionResponse httpActionResponse = (HttpActionResponse) response;
		String data = (String) httpActionResponse.getResponseData();
		PALog.d(TAG, "url:" + httpActionResponse.getHttpRequest().getUrl());
		try {
			PALog.d(TAG, "pram:" + httpActionResponse.getHttpRequest().getParamData());
		} catch (Exception e) {
			e.printStackTrace();
		}
		PALog.d(TAG, "onHttpFinish data : " + data);
		// The request's attached data selects the branch: a PAPacket for asynchronous sends, or
		// the strings UnreadMessages and receiptMessage for polling and acknowledgements.
		Object object = (httpActionResponse.getHttpRequest().getData());
		PALog.w("sendMessageExt", "onHttpFinish data:" + data + " url:" + httpActionResponse.getHttpRequest().getUrl(), "sendMessageExt");
		if (object instanceof PAPacket) {
			PALog.w("sendMessageExt", "onHttpFinish  StateCode:" + response.getStateCode(), "sendMessageExt");
			PAPacket packet = (PAPacket) object;
			if (response.getStateCode() == 0) {
				try {
					JSONObject responseObj = new JSONObject(data);

					String code = (String) JSONTool.getValuseFromJSONObject(responseObj, "code");
					if ("200".equals(code)) {
						// Stays 0 if systime is missing or not a number, which makes
						// changeResponseSuccess fall back to the local clock.
						long createCST = 0;
						Object objdate = (JSONTool.getValuseFromJSONObject(responseObj, "body", "systime"));
						String str_date = (String) objdate;
						try {
							createCST = Long.parseLong(str_date);
							PALog.d(TAG, "onHttpFinish data time: " + createCST);
						} catch (Exception e) {
							e.printStackTrace();
						}

						packet = changeResponseSuccess(packet, createCST);
						onHttpSendMessage(packet, OnHttpMessageListener.STATE_SUCCESS);
						// The success reply to a send is also passed through processMsg, so any
						// unread messages it carries are forwarded the same way as a polling
						// reply.
						processMsg(responseObj);
						return;
					} else if ("1111".equals(code)) {
						onHttpSendMessage(packet, OnHttpMessageListener.STATE_FAIL_LOGINSESSION_UNAVAILABLE);
						return;
					} else if (!TextUtils.isEmpty(code)) {
						// Any other non-empty server code becomes the error code inside the
						// packet. An empty code adds no error child, but the packet is still
						// marked as an error below.
						packet.addChild(PAPacket.PAPacketError.genErrorXmlItem(Integer.valueOf(code)));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// 1011 marks an unreadable reply body and 1010 below marks a failed transport,
					// so the listener can tell these apart from server codes.
					packet.addChild(PAPacket.PAPacketError.genErrorXmlItem(1011));
				}
			} else {
				packet.addChild(PAPacket.PAPacketError.genErrorXmlItem(1010));
			}
			// Every failure path of the send branch ends here: the original packet, now typed
			// error, goes back with STATE_FAIL.
			packet.addAttribute("type", "error");
			onHttpSendMessage(packet, OnHttpMessageListener.STATE_FAIL);
			return;
		} else if (object instanceof String && "UnreadMessages".equals(object)) {
			if (response.getStateCode() == 0) {
				try {
					JSONObject responseObj = new JSONObject(data);

					String code = (String) JSONTool.getValuseFromJSONObject(responseObj, "code");

					// Other server codes on a polling reply are dropped without notifying the
					// listener.
					if ("200".equals(code)) {
						// hasNext是否有下一屏
						processMsg(responseObj);
					} else if ("1111".equals(code)) {
						// Polling results carry no packet on failure, so the listener receives
						// null.
						onHttpReceiveMessage(null, OnHttpMessageListener.STATE_FAIL_LOGINSESSION_UNAVAILABLE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				onHttpReceiveMessage(null, OnHttpMessageListener.STATE_FAIL);
			}
		} else if (object instanceof String && "receiptMessage".equals(object)) {
			// Receipt replies are only logged; nothing is reported to the listener.
			if (response.getStateCode() == 0) {
				try {
					JSONObject responseObj = new JSONObject(data);

					String code = (String) JSONTool.getValuseFromJSONObject(responseObj, "code");
					if ("200".equals(code)) {
						PALog.e(TAG, "ok msg receipt  http");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				PALog.e(TAG, "error  http");
			}
		}
	}

	/**
	 * Forwards each XML entry in body.unreadMsgs.msgList as a parsed packet with code 200,
	 * skipping entries that fail to parse. It then continues the exchange using the batch's
	 * receiptmsgRandom.
	 */
	private void processMsg(JSONObject responseObj) {
		Boolean hasNext = (Boolean) JSONTool.getValuseFromJSONObject(responseObj, "body", "hasNext");

		JSONArray list = (JSONArray) JSONTool.getValuseFromJSONObject(responseObj, "body", "unreadMsgs", "msgList");
		String receiptmsgRandom = (String) JSONTool.getValuseFromJSONObject(responseObj, "body", "unreadMsgs", "receiptmsgRandom");
		// An empty or absent list ends the exchange without any follow-up request.
		if (list != null && list.length() > 0) {
			for (int i = 0; i < list.length(); i++) {
				String xml = list.optString(i);
				try {

					onHttpReceiveMessage(PAPacketParserUtils.parserXmlToPAPacket(xml), 200);

				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Without a receipt token there is nothing to page on or acknowledge, so the exchange
			// stops.
			if (TextUtils.isEmpty(receiptmsgRandom)) {
				return;
			}
			if (hasNext) {
				mIMHttpManager.getUnreadMessagesUrl(receiptmsgRandom, this);// hasNext为true时为继续取信息的，false时不取了
			} else {
				// On the last page the token is sent as a receipt, and its reply lands in the
				// receiptMessage branch of onHttpFinish.
				mIMHttpManager.receiptMsgRandomUrl(receiptmsgRandom, this);
			}
		}
	}

	/**
	 * Builds the acknowledgement the client sees for a sent packet. It is a new packet with the
	 * same element name, ID and type, addressed back to the original sender and coming from the
	 * configured service name. Its body, in namespace paic:msg:state, holds state 0, the original
	 * recipient as touser and the packet ID as msgID.
	 */
	private PAPacket changeResponseSuccess(PAPacket packet,long createCST) {
		PAPacket responseMessage = new PAPacket(packet.getElementName());
		responseMessage.setPacketID(packet.getPacketID());
		responseMessage.addAttribute("type", packet.getAttribute("type"));
		responseMessage.addAttribute("to", packet.getAttribute("from"));
		responseMessage.addAttribute("from", IMClientConfig.getInstance().getConnectionConfig().getServiceName());

		XmlItem xiBody = new XmlItem("body");
		xiBody.setNamespace("paic:msg:state");
		XmlItem child = new XmlItem("state", "0");
		xiBody.addChild(child);
		XmlItem child1 = new XmlItem("touser", packet.getAttribute("to"));
		xiBody.addChild(child1);
		XmlItem child2 = new XmlItem("msgID", packet.getPacketID());
		xiBody.addChild(child2);
		responseMessage.addChild(xiBody);
        // createCST is the server's systime when known. A value of 0 means it was missing or
        // unparseable, so the current local time in milliseconds is used instead.
        if(createCST!=0){
            responseMessage.setProperty("createCST", createCST+"");
        }else{
            responseMessage.setProperty("createCST", System.currentTimeMillis()+"");
		}

		
		return responseMessage;
	}

	private boolean isVip() {
		PAIMApi instance = PAIMApi.getInstance();
		return IMClientConfig.getInstance().checkVip(instance.getApplicationContext());
	}

	/**
	 * Both notifiers drop the result when no listener is set, and they swap the argument order to
	 * match the listener's signature.
	 */
	private void onHttpReceiveMessage(PAPacket msgObj, int stateCode) {
		if (onHttpMessageListener != null) {
			onHttpMessageListener.onHttpReceiveMessage(stateCode, msgObj);
		}
	}

	private void onHttpSendMessage(PAPacket msgObj, int stateCode) {
		if (onHttpMessageListener != null)
			onHttpMessageListener.onHttpSendMessage(stateCode, msgObj);

	}

}

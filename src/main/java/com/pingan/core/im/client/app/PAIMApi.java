/*
 * Client-side entry point to the IM service, kept as one shared instance. init must run first: it
 * builds one IMClientEvent that the sender and receiver share, creates the ConfigEditor, fixes the
 * device id and registers this object as a connection listener. Until then, most methods that
 * touch those fields throw a NullPointerException. loginSuccess copies credentials into
 * IMClientConfig and ConfigEditor, then asks the remote service to proceed. sendPacket blocks
 * until a matching reply arrives, retrying once over the http channel, and reports each stage as
 * StatusPacket events through processStatusPacket.
 */
package com.pingan.core.im.client.app;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.IMClientConfig;
import com.pingan.core.im.client.app.client.IMClientEvent;
import com.pingan.core.im.client.app.client.IMClientReceiver;
import com.pingan.core.im.client.app.client.IMClientSender;
import com.pingan.core.im.client.app.packets.PacketCollector;
import com.pingan.core.im.client.app.packets.PacketFilter;
import com.pingan.core.im.client.app.packets.PacketListener;
import com.pingan.core.im.client.app.packets.filter.PacketIDFilter;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.client.http.IMHttpTokenManager;
import com.pingan.core.im.http.HttpConnector;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.IMConnectState;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.StatusPacket;
import com.pingan.core.im.server.IMRemoteServiceRequest;
import com.pingan.core.im.server.socket.ConfigEditor;
import com.pingan.core.im.server.socket.IMClientMessagePush;
import com.pingan.core.im.server.socket.IMHttpFilter;
import com.pingan.core.im.syncdata.IMMessageDataProcess;
import com.pingan.core.im.utils.DeviceUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PAIMApi implements IMConnectStateListener {

	private static final String TAG = "PAIMApi";

	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static PAIMApi instance;
	
	/**
	 * Created in init and passed to both the sender and the receiver, so listeners, collectors and
	 * status packets all go through this one object.
	 */
	private IMClientEvent mIMClientEvent;

	private IMClientSender mIMClientSender;

	private IMClientReceiver mIMClientReceiver;

	private Context applicationContext;

	/**
	 * Built in init from the context; loginSuccess writes credentials and device/push ids into it,
	 * and removeAccessToken clears them.
	 */
	private ConfigEditor configEditor;

	// 发送包超时 50s
	private int mPacketReplyTimeout = 50000;

	// 是否捕获解析包导致的异常
	private static boolean IS_CATCH_PROCESS_PACKET_EXCEPTION = true;

	/**
	 * A missing or non-numeric "packetReplyTimeout" setting throws inside the try and is ignored,
	 * so the 50000 ms default stays.
	 */
	private PAIMApi() {
		try {
			mPacketReplyTimeout = Integer.parseInt(PAConfig.getConfig("packetReplyTimeout"));
		} catch (Exception e) {
		}
	}

	/**
	 * Double-checked locking: the lock is taken only while instance is still null, and the second
	 * check stops two racing threads from each creating one.
	 */
	public static PAIMApi getInstance() {
		if (instance == null) {
			synchronized (PAIMApi.class) {
				if (instance == null) {
					instance = new PAIMApi();
				}
			}
		}
		return instance;
	}

	/**
	 * Static flag that defaults to true; nothing in this file reads it.
	 */
	public static boolean isIS_CATCH_PROCESS_PACKET_EXCEPTION() {
		return IS_CATCH_PROCESS_PACKET_EXCEPTION;
	}

	public static void setIS_CATCH_PROCESS_PACKET_EXCEPTION(
			boolean iS_CATCH_PROCESS_PACKET_EXCEPTION) {
		IS_CATCH_PROCESS_PACKET_EXCEPTION = iS_CATCH_PROCESS_PACKET_EXCEPTION;
	}

	/**
	 * 添加连接状态监听
	 * 
	 * @param mIMServiceListener
	 */
	public void addIMServiceListener(PAIMStateListener mIMServiceListener) {
		// Needs init to have created mIMClientEvent first.
		mIMClientEvent.addConnectionListener(mIMServiceListener);
	}

	/**
	 * 添加消息监听
	 * 
	 * @param mPacketListener
	 * @param mPacketFilter
	 */
	public void addPacketListener(PacketListener mPacketListener,
			PacketFilter mPacketFilter) {
		mIMClientEvent.addPacketListener(mPacketListener, mPacketFilter);
	}

	/**
	 * get Context
	 */
	public Context getApplicationContext() {
		return applicationContext;
	}

	/**
	 * get ConfigEditor
	 */
	public ConfigEditor getConfigEditor() {
		return configEditor;
	}

	/**
	 * 已注册accesstoken
	 */
	public boolean hasAccessToken() {
		// True only for a non-empty token; both null and "" count as no token.
		return !TextUtils.isEmpty(IMClientConfig.getInstance().getAccesstoken());
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// Passing null makes init fall back to DeviceUtil.getDeviceId.
		init(context, null);
	}

	/**
	 * 登陆成功
	 * 
	 * @param accesstoken
	 * @param loginsession
	 * @param encryptKey
	 * @param user
	 *            当前登录user
	 */
	public void loginSuccess(String accesstoken, String loginsession,String encryptKey, 
			String user,boolean pull) {
		PALog.v("AppClient", "通知service已经登录成功    loginSuccess " + user + "  isPull : " + pull);
		// The login session's two timestamps both start at the current time.
		LoginSession mLoginSession = new LoginSession(loginsession,
				System.currentTimeMillis(), System.currentTimeMillis());
		IMClientConfig.getInstance().setUsername(user);
		IMClientConfig.getInstance().setAccesstoken(accesstoken);
		IMClientConfig.getInstance().setLoginsession(mLoginSession);
		IMClientConfig.getInstance().setEncryptkey(encryptKey);
		IMClientDBController.getInstance().getIMClientConversationDao().updateCurrentUser(user);
		configEditor.setAccesstoken(accesstoken);
		configEditor.setLoginsession(mLoginSession);
		configEditor.setEncryptkey(encryptKey);
		// The push id is set to the same value as the device id.
		configEditor.setDeviceid(IMClientConfig.getInstance().getDeviceId());
		configEditor.setPushid(IMClientConfig.getInstance().getDeviceId());
		AppGlobal.getInstance().resetHttpCookie();
		// The cookie is reset before the remote service is told about the login, and offline
		// messages are fetched afterwards only when pull is true.
		requestLoginSuccess();
		if (pull) {
			IMMessageDataProcess.Factory.createOffline().fetchNetworkMessage();
		}
	}

	/**
	 * Every state goes to IMHttpTokenManager first. Only ACCESSTOKEN_SUCCESSFUL is then handled
	 * here, by parsing its message as JSON. A missing "code" reads as 0, so that message is
	 * skipped. Example: {"code":200,"body":{"pull":true}} logs the contact-sync error, because
	 * "mapOfv" is absent, and still fetches offline messages.
	 */
	public void onIMConnectState(IMConnectState state) {
		PALog.v("AppClient", "onIMServiceStateChange type="
				+ PAIMStateListener.StateType.getMessage(state.getType()) + " data=" + state.getMsg());
		IMHttpTokenManager.getInstance().onIMConnectState(state);
		if (state.getType() == PAIMStateListener.StateType.ACCESSTOKEN_SUCCESSFUL) {
			PALog.v(TAG, "授权状态处理:"+state.getMsg());
			String msg = state.getMsg();
			if(msg == null){
				return;
			}
			try {
				JSONObject object = new JSONObject(msg);
				PALog.d(TAG, " json Object:"+object.toString());
				if (object.optInt("code", 0) == 200){
					JSONObject mBody = object.optJSONObject("body");
					PALog.d(TAG, "body:"+mBody);
					
					// A missing body or "mapOfv" is only logged; processing carries on to the pull
					// check.
					if(mBody == null || mBody.optJSONObject("mapOfv") == null){
						PALog.e(TAG,"同步联系人失败！");
					}
					if(mBody != null && mBody.optBoolean("pull", false)){
						// 拉取离线消息
						IMMessageDataProcess.Factory.createOffline().fetchNetworkMessage();
					}else{
						PALog.d(TAG, "没有拉取离线消息");
					}
				}
			} catch (JSONException e) {
				// Malformed JSON is logged and swallowed, so the state callback never throws
				// because of it.
				e.printStackTrace();
				PALog.e(TAG, "error:" + e.getMessage());
			}
		}
	}

	public void onIMServiceStateChange(int type, int code) {
		PALog.v("AppClient", "前台监听到连接状态改变		onIMServiceStateChange type="
				+ PAIMStateListener.StateType.getMessage(type) + " code="
				+ PAIMStateListener.StateCode.getMessage(code));
		// An access-token success clears the HTTP cookie. A login-session success hands cached
		// messages to the chat screens through IMClientMessagePush.
		if(type == PAIMStateListener.StateType.ACCESSTOKEN_SUCCESSFUL) {
			//登陆验证通过，清掉cookie
			AppGlobal.getInstance().resetHttpCookie();
		}else if(type == PAIMStateListener.StateType.LOGINSESSION_SUCCESSFUL) {
			//LoginSession登陆成功后，取出内存中缓存的消息，分发到指定聊天界面
			IMClientMessagePush.getInstance().deliverPacketToClient();
		}
	}

	/**
	 * 处理连接状态后的"封口"处理
	 * 
	 * @param state
	 *            连接状态
	 */
	public void processIMConnectState(IMConnectState state) {
		// This is the only event-forwarding method that tolerates being called before init.
		if (mIMClientEvent != null) {
			mIMClientEvent.processIMConnectState(state);
		}
	}

	/**
	 * 处理拉取的离线消息. 将离线消息存入数据库中
	 * 
	 * @param packet
	 *            要处理的包
	 */
	public void processOfflinePacket(final PAPacket packet) {
		if (packet == null) {
			return;
		}
		PALog.i(TAG, "processOfflinePacket packet:" + packet);
		// Offline packets skip mIMClientReceiver and go straight to the packet DAO.
		IMClientDBController.getInstance().getIMClientPacketDao()
				.savePacket(packet, true);
	}

	/**
	 * 处理上行的消息，交给IMClientReceiver中的processPacket处理
	 * 
	 * @param packet
	 *            要处理的包
	 */
	public void processPacket(final PAPacket packet) {
		if (packet == null) {
			return;
		}
		mIMClientReceiver.processPacket(packet);
	}

	/**
	 * 处理拉取到的消息
	 * 
	 * @param packets
	 *            所要处理的包
	 */
	public void processPacketList(final List<PAPacket> packets) {
		// Null or empty lists are ignored before reaching the receiver.
		if (packets == null || packets.size() == 0) {
			return;
		}
		mIMClientReceiver.processPacketList(packets);
	}

	/**
	 * 处理状态包
	 * 
	 * @param packet
	 *            状态包
	 */
	public void processStatusPacket(final StatusPacket packet) {
		if (packet == null) {
			return;
		}
		PALog.i(TAG, "processStatusPacket packet:" + packet.getPacketID());
		mIMClientEvent.processStatusPacket(packet);
	}

	/**
	 * 移除accessToken
	 */
	public void removeAccessToken() {
		// Only the ConfigEditor copy is cleared; IMClientConfig keeps its access token, so
		// hasAccessToken can still return true.
		configEditor.setAccesstoken("");
		configEditor.setLoginsession(null);
		configEditor.setEncryptkey("");
	}

	/**
	 * 移除IMServiceListener
	 * 
	 * @param mIMServiceListener
	 */
	public void removeIMServiceListener(PAIMStateListener mIMServiceListener) {
		mIMClientEvent.removeConnectionListener(mIMServiceListener);
	}

	/**
	 * 请求建立长连接
	 */
	public void requestConnection() {
		IMRemoteServiceRequest.getInstance().requestConnection();
	}

	/**
	 * 请求断开长连接
	 */
	public void requestDisconnect() {
		IMRemoteServiceRequest.getInstance().requestDisconnect();
	}

	/**
	 * 请求登录成功
	 */
	public void requestLoginSuccess() {
		 IMRemoteServiceRequest.getInstance().requestLoginSuccess();
	}

	/**
	 * 发送消息，发送过程中，出现异常不会捕获
	 * 
	 * @param packet
	 *            所要处理的包
	 */
	public PAPacket sendPacket(final PAPacket packet) {
		return sendPacket(packet, null);
	}
	
	/**
	 * Fire-and-forget send: it logs a "send_asyn" status, then returns without waiting for a
	 * reply. The packet must not be null, because getPacketID is called before any check.
	 */
	public void sendPacketAsyn(final PAPacket packet) {
		StatusPacket statusPacket = StatusPacket
				.createStatusPacket(StatusPacket.Send.class);
		statusPacket.setStatusValue("event",
				"send_asyn");
		statusPacket.setStatusValue("packet_id",
				packet.getPacketID());
		processStatusPacket(statusPacket);
		mIMClientSender.sendPacket(packet);
	}

	/**
	 * 启动服务
	 */
	public void startService() {
		IMRemoteServiceRequest.getInstance().startService();
	}
	
	public void stopService(){
		IMRemoteServiceRequest.getInstance().stopService();
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param deviceid
	 */
	public void init(Context context, String deviceid) {
		// 初始化服务端对外的供客户端调用接口api
		IMRemoteServiceRequest.getInstance().init(context);
		// 设置http过滤器
		HttpConnector.setHttpFilterListener(new IMHttpFilter());
		// The steps must stay in this order. mIMClientEvent has to exist before the sender, the
		// receiver and addIMServiceListener use it.
		applicationContext = context;
		mIMClientEvent = new IMClientEvent();
		mIMClientSender = new IMClientSender(mIMClientEvent);
		mIMClientReceiver = new IMClientReceiver(mIMClientEvent);
		configEditor = ConfigEditor.Factory.create(context);
		AppGlobal.getInstance().setApplicationContext(applicationContext);
		IMClientConfig.getInstance().initConfig();
		AppGlobal.getInstance().resetHttpCookie();
		addIMServiceListener(this);
		// A null or empty deviceid is replaced with the id from DeviceUtil.
		if(TextUtils.isEmpty(deviceid)){
			deviceid = DeviceUtil.getDeviceId(context);
		}
		IMClientConfig.getInstance().setDeviceid(deviceid);
		configEditor.setDeviceid(IMClientConfig.getInstance().getDeviceId());
		configEditor.setPushid(IMClientConfig.getInstance().getDeviceId());
		
		IMClientMessagePush.getInstance().addDbEventListener();
	}

	/**
	 * 发送消息，发送过程中，可能会出现异常
	 * 
	 * @param packet
	 *            所要处理的包
	 */
	public PAPacket sendPacket(final PAPacket packet, PacketFilter mPacketFilter) {
		// Status events normally run start, then end. On a tcp timeout they run start,
		// tcp_send_fail, then start and end again on the http retry.
		if(packet == null){
			return null;
		}
		long time = System.currentTimeMillis();
		StatusPacket statusPacket = StatusPacket
				.createStatusPacket(StatusPacket.Send.class);
		statusPacket.setStatusValue("packet_id",
				packet.getPacketID());
		statusPacket.setStatusValue("event",
				"start");
		processStatusPacket(statusPacket);
		// With no filter given, only a reply carrying the same packet id is collected.
		if(mPacketFilter == null) {
			mPacketFilter = new PacketIDFilter(packet.getPacketID());
		}
		// The collector is registered before sending, so a reply that arrives right away is still
		// caught.
		PacketCollector mPacketCollector = mIMClientEvent.createPacketCollector(mPacketFilter);
		mIMClientSender.sendPacket(packet);
		// Returns null if nothing matches within mPacketReplyTimeout milliseconds.
		PAPacket receivePacket = mPacketCollector.nextResult(mPacketReplyTimeout);
		// Cancelling removes the collector so it does not keep gathering packets after this call.
		mPacketCollector.cancel();
		// The elapsed time includes the wait for the reply. On a retry the recursive call measures
		// its own attempt from zero.
		statusPacket.setStatusValue("send_time",(System.currentTimeMillis() - time) + "");
		if(receivePacket == null) {
			statusPacket.setStatusValue("result","fail");
			// 判断消息是否已经使用http尝试发送
			if ("http".equals(packet.getAttribute("channel"))) {
				statusPacket.setStatusValue("event","end");
				statusPacket.setStatusValue("channel", "http");
				processStatusPacket(statusPacket);
				return null;
			} else {
				statusPacket.setStatusValue("event","tcp_send_fail");
				statusPacket.setStatusValue("channel", "tcp");
				processStatusPacket(statusPacket);
				// 改用http重新发送
				packet.addAttribute("channel", "http");
				return sendPacket(packet,mPacketFilter);
			}
		}
		
		// The reported channel comes from the reply's own "channel" attribute, not from the packet
		// that was sent.
		if("http".equals(receivePacket.getAttribute("channel"))) {
			statusPacket.setStatusValue("channel", "http");
		}else {
			statusPacket.setStatusValue("channel", "tcp");
		}
		// An "error" reply is recorded as failed but is still returned to the caller.
		if("error".equals(receivePacket.getAttribute("type"))) {
			statusPacket.setStatusValue("result","fail");
		}else {
			statusPacket.setStatusValue("result","ok");
		}
		
		statusPacket.setStatusValue("event","end");
		processStatusPacket(statusPacket);
		return receivePacket;
	}
	
	
}

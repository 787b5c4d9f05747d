/*
 * A process-wide singleton holds the IM client's connection settings, HTTP endpoints and login
 * credentials. getInstance builds it lazily. initConfig reads socket parameters and endpoint paths
 * from PAConfig into a ConnectionConfiguration and URL fields. It then loads the user, the
 * connection state and the credentials from the conversation DAO and ConfigEditor, and registers
 * the instance as a change listener on both DAOs. From then on, onDatabaseChange keeps the cached
 * fields in step with the database, and the HTTP layer reads them through the HttpData interface.
 */
package com.pingan.core.im.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pingan.core.im.AppGlobal;
import com.pingan.core.im.PAConfig;
import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.client.db.IMClientConfigDao;
import com.pingan.core.im.client.db.IMClientConversationDao;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.client.http.HttpData;
import com.pingan.core.im.db.BaseDbHelper;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.server.ConnectionConfiguration;
import com.pingan.core.im.server.socket.ConfigEditor;

/**
 * Implementing HttpData lets the HTTP code read endpoints and credentials from this object;
 * implementing OnDbEventListener lets the DAOs push changes into it.
 */
public class IMClientConfig implements HttpData, BaseDbHelper.OnDbEventListener {

	/**
	 * Assigned only inside getInstance, under the class lock.
	 */
	private static IMClientConfig instance;
	private static final String TAG = IMClientConfig.class.getSimpleName();

	/**
	 * Changed only through setVip; checkVip reads a preference and neither reads nor writes this
	 * field.
	 */
	private int vip;
	private LoginSession loginsession;// 登入标示
	private String encryptkey;// 加密key
	private String deviceid;// 设备唯一标示
	private String resource;// 来源
	private String username;// 当前用户名
	/**
	 * Copied from the conversation DAO and refreshed on each change event from that DAO.
	 */
	private int imConnectState;// 连接状态
	private String accesstoken;// 设备登录token
	private String pushid;// 推送唯一标示
	private ConnectionConfiguration connectionConfig;// 连接工具类的配置信息
	private String host;// UM服务主机地址
	private String loginwithaccesstokenurl;// UM登陆请求URL
	private String sendMessageUrl;// 发送消息请求URL
	private String sendMessageEliverUrl;// 发送消息回执请求URL
	private String receiptMsgRandomUrl;// 发送消息ＨＴＴＰ请求回执返回Drandom
	private String unreadMessagesUrl;// 同步未读消息URL

	private static final String LOG_FILE_SUFFIX = "_IMClientConfig";

	private IMClientConfig() {
		PALog.i(TAG, "new IMClientConfig!", LOG_FILE_SUFFIX);
	}

	public static synchronized IMClientConfig getInstance() {
		if (instance == null) {
			instance = new IMClientConfig();
			// initConfig runs inside the lock, so it runs once for the first instance. Other
			// threads wait for it; its own calls (the DAOs read the user) get this instance.
			instance.initConfig();
		}
		return instance;
	}

	/**
	 * 是否为VIP用户
	 */
	public boolean checkVip(Context context) {
		// Returns false for a null context, a missing key or any exception thrown while reading.
		try {
			if (context != null) {
				SharedPreferences userInfoSp = context.getSharedPreferences(
						"user_info_", 4);
				return userInfoSp.getBoolean("key_isvip", false);
			} else {
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public String getAccesstoken() {
		// The cached token is used when non-empty; otherwise it is read from the config DAO and
		// cached. If the DAO is empty too, the next call queries again.
		if (TextUtils.isEmpty(accesstoken)) {
			accesstoken = IMClientDBController.getInstance()
					.getIMClientConfigDao()
					.getConcfig("accesstoken");
			PALog.i(TAG, "IMClientConfig getAccesstoken empty:" + TextUtils.isEmpty(accesstoken),
					LOG_FILE_SUFFIX);
		}
		return accesstoken;
	}

	public String getConferenceHost() {
		return PAConfig.getConfig("ConferenceHost");
	}

	public ConnectionConfiguration getConnectionConfig() {
		return connectionConfig;
	}

	@Override
	public String getDeviceId() {
		return deviceid;
	}

	@Override
	public String getEncryptkey() {
		return encryptkey;
	}

	@Override
	public String getHost() {
		return host;
	}

	public int getIMConnectState() {
		return imConnectState;
	}

	@Override
	public LoginSession getLoginSession() {
		// Never returns null. With nothing loaded, it returns a placeholder with a null token and
		// zero times, which isActive reports as expired. The placeholder stays cached until
		// setLoginsession or initLoginInfo replaces it.
		if (loginsession == null) {
			loginsession = new LoginSession(null, 0, 0);
		}
		return loginsession;
	}

	@Override
	public String getLoginWithAccesstokenUrl() {
		return loginwithaccesstokenurl;
	}

	public String getPublicSpaceName() {
		return PAConfig.getConfig("PublicSpaceName");
	}

	@Override
	public String getPushId() {
		return pushid;
	}

	@Override
	public String getResource() {
		return resource;
	}

	@Override
	public String getSendMessageEliverUrl() {
		return sendMessageEliverUrl;
	}

	@Override
	public String getSendMessageUrl() {
		return sendMessageUrl;
	}

	public String getServerName() {
		return PAConfig.getConfig("SERVER_NAME");
	}

	@Override
	public String getUnreadMessagesUrl() {
		return unreadMessagesUrl;
	}

	@Override
	public String getUsername() {
		// Same lazy fallback as getAccesstoken: an empty name is reread from the conversation DAO
		// on every call until one is found.
		if (TextUtils.isEmpty(username)) {
			username = IMClientDBController.getInstance()
					.getIMClientConversationDao().getCurrentUser();
			PALog.i(TAG, "IMClientConfig getUsername:" + username,
					LOG_FILE_SUFFIX);
		}
		return username;
	}

	public int getVip() {
		return vip;
	}

	/**
	 * 初始化信息，并填入相应的内容
	 */
	public void initConfig() {

		PALog.i(TAG, "初始化核心配置信息\t\t开始", LOG_FILE_SUFFIX);

		// Obtaining the controller here ensures it exists before the DAOs are used below.
		IMClientDBController.getInstance();

		// ==配置文件获取的配置 start===

		int keepAliveInterval = 10 * 1000;
		int packetReplyTimeout = 10 * 1000;
		// Both defaults are 10000 ms. A missing or non-numeric value keeps its default.
		try {
			keepAliveInterval = Integer.parseInt(PAConfig
					.getConfig("keepAliveInterval"));
		} catch (Exception e) {
		}
		try {
			packetReplyTimeout = Integer.parseInt(PAConfig
					.getConfig("packetReplyTimeout"));
		} catch (Exception e) {
		}

		connectionConfig = new ConnectionConfiguration();

		// Used only when SERVER_PORT is empty.
		int port = 16060;
		String port_str = PAConfig.getConfig("SERVER_PORT");
		if (!TextUtils.isEmpty(port_str)) {
			port = Integer.parseInt(port_str);
		}

		connectionConfig.setHost(PAConfig.getConfig("SERVER_HOST"));
		connectionConfig.setPort(port);
		connectionConfig.setServiceName(PAConfig.getConfig("SERVER_NAME"));
		connectionConfig.setKeepAliveInterval(keepAliveInterval);
		connectionConfig.setPacketReplyTimeout(packetReplyTimeout);
		// ==配置文件获取的配置 end===

		// ==URL生成 start===

		host = PAConfig.getConfig("PersistRsaLoginUsertokensession_Host");
		// Each URL is the host text followed directly by its configured path, with no separator
		// inserted, so each path value must bring its own leading separator.
		loginwithaccesstokenurl = host
				+ PAConfig.getConfig("PersistRsaLoginUsertokensession_URL");
		sendMessageUrl = host + PAConfig.getConfig("sendMessage_URL");
		sendMessageEliverUrl = host
				+ PAConfig.getConfig("sendMessageEliver_URL");
		receiptMsgRandomUrl = host
				+ PAConfig.getConfig("receiptMsgRandom_URL");
		unreadMessagesUrl = host + PAConfig.getConfig("unreadMessages_URL");
		resource = PAConfig.getConfig("RESOURCE");

		// ==URL生成 end===

		// ==从ConfigEditor加载的数据 start===

		// 加载数据
		initLoginInfo();

		// 监听连接状态变化
		IMClientDBController.getInstance().getIMClientConversationDao()
				.addDbEventListener(this);
		// 监听数据变化
		IMClientDBController.getInstance().getIMClientConfigDao()
				.addDbEventListener(this);

		// ==从ConfigEditor加载的数据 end===

		PALog.i(TAG, "初始化核心配置信息\t\tsocket信息：", LOG_FILE_SUFFIX);

		PALog.i(TAG, connectionConfig.toString(), LOG_FILE_SUFFIX);

		PALog.i(TAG, "初始化核心配置信息\t\t其他信息：", LOG_FILE_SUFFIX);

		// toString masks the token and key, so this log line does not carry them.
		PALog.i(TAG, toString(), LOG_FILE_SUFFIX);

		PALog.i(TAG, "初始化核心配置信息\t\t结束", LOG_FILE_SUFFIX);
	}

	public void initLoginInfo() {
		// Rereads every login field in one pass, overwriting values set earlier through the
		// setters.
		ConfigEditor configEditor = ConfigEditor.Factory
				.create(AppGlobal.getInstance().getApplicationContext());
		this.username = IMClientDBController.getInstance()
				.getIMClientConversationDao().getCurrentUser();
		this.imConnectState = IMClientDBController.getInstance()
				.getIMClientConversationDao().getConnectState();
		this.accesstoken = configEditor.getAccesstoken();
		// A new LoginSession is built from the saved comma-joined string on each call, so a
		// session obtained earlier from getLoginSession keeps its old values.
		this.loginsession = new LoginSession(configEditor.getLoginsession());
		this.encryptkey = configEditor.getEncryptkey();
		this.deviceid = configEditor.getDeviceid();
		this.pushid = configEditor.getPushid();
	}

	/**
	 * BaseDbHelper.OnDbEventListener
	 */
	@Override
	public void onDatabaseChange(BaseDbHelper dbHelper, String userId) {
		// 连接状态改变
		if (dbHelper instanceof IMClientConversationDao) {
			// A conversation DAO change refreshes only the user and the connection state, while a
			// config DAO change reloads all login info; events from other helpers are ignored.
			this.username = IMClientDBController.getInstance()
					.getIMClientConversationDao().getCurrentUser();
			this.imConnectState = IMClientDBController.getInstance()
					.getIMClientConversationDao().getConnectState();
			PALog.i(TAG, "IMClientConversationDao 变更 username：" + this.username
					+ "  imConnectState：" + this.imConnectState, LOG_FILE_SUFFIX);
			// 数据改变
		} else if (dbHelper instanceof IMClientConfigDao) {
			initLoginInfo();
			PALog.i(TAG, "IMClientConfigDao改变  更新数据", LOG_FILE_SUFFIX);
		}
	}

	@Override
	public String receiptMsgRandomUrl() {
		return receiptMsgRandomUrl;
	}

	/**
	 * The setters change only memory. A later config DAO change event replaces the token, device
	 * id, key, session and user name via initLoginInfo; vip is not touched.
	 */
	public void setAccesstoken(String token) {
		this.accesstoken = token;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setEncryptkey(String key) {
		this.encryptkey = key;
	}

	public void setLoginsession(LoginSession session) {
		this.loginsession = session;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	@Override
	public String toString() {
		// The token and key appear as asterisks when set and as null when unset.
		return "UM主机地址：" + host + "\r\n" + "\t登陆Token："
				+ (accesstoken == null ? null : "******") + "\r\n"
				+ "\t登陆Session：" + loginsession + "\r\n" + "\t加密key："
				+ (encryptkey == null ? null : "******") + "\r\n" + "\t设备唯一标示：" + deviceid + "\r\n"
				+ "\t来源：" + resource + "\r\n" + "\t用户唯一标示：" + username + "\r\n"
				+ "\t推送唯一标示：" + pushid + "\r\n" + "\t连接状态：" + imConnectState;
	}

	/**
	 * Returns the singleton itself, typed as its HttpData view.
	 */
	public HttpData getHttpData() {
		return this;
	}

}

/*
 * Opens a TCP connection to the configured IM host and authenticates it with a stored login
 * session. On Wi-Fi it first tries an HTTP CONNECT tunnel through a proxy, and otherwise it
 * connects directly; the streams are then wrapped in writer and reader protocol objects that call
 * back into this class. connect() blocks on a wait object until the reader thread reports the
 * login reply or the reply timeout passes, and pings block and release the same way. Incoming
 * protocols are dispatched by status type, and the handlers update fields such as socketCreated,
 * loginSessionStatus, ispull and isPingSuccess that the waiting thread reads after it wakes.
 * Results reach the listener as pairs of numeric state codes.
 */
package com.pingan.core.im.server.socket;

import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.parser.PAPacketParserUtils;
import com.pingan.core.im.parser.protobuf.common.LogInRes;
import com.pingan.core.im.protocol.IMProtocol;
import com.pingan.core.im.protocol.MessageReaderProtocol;
import com.pingan.core.im.protocol.MessageWriterProtocol;
import com.pingan.core.im.protocol.ReaderProtocolListener;
import com.pingan.core.im.protocol.WriterProtocolListener;
import com.pingan.core.im.protocol.packet.IBaseIMProtocolPacket;
import com.pingan.core.im.protocol.packet.IMProtocolPacketFactory;
import com.pingan.core.im.redis.UMRedis;
import com.pingan.core.im.server.ConnectionConfiguration;
import com.pingan.core.im.utils.AlarmWaitUtil;
import com.pingan.core.im.utils.NetworkTool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * Socket连接    负责基于Socket连接的功能。
 */
public class IMSocketClient implements WriterProtocolListener,
		ReaderProtocolListener, PingListener {
	private static final String TAG = IMSocketClient.class.getSimpleName();
	// socket是否被创建,用于表示IMSocketClient是否被创建
	private boolean socketCreated = false;

	/**
	 * Set either by HttpProxy, which adopts the tunnelled socket, or by the direct connect in
	 * createSocket; closeSocket sets it back to null.
	 */
	public Socket socket;
	private InputStream inputStream;
	private OutputStream outputStream;

	/**
	 * Both protocol objects are built in initProtocol on the current streams and report back
	 * through the listener methods at the end of the class.
	 */
	private MessageWriterProtocol mMessageWriterProtocol;
	private MessageReaderProtocol mMessageReaderProtocol;

	// 创建Login会话的等待锁
	private AlarmWaitUtil.WaitObject mWaitObjectLoginSession;

	private ConnectionConfiguration config;
	private IMSocketClientListener mIMSocketClientListener;
	// 发送PingRequest的等待锁
	private AlarmWaitUtil.WaitObject mWaitObjectSendPing;

	/**
	 * Values of loginSessionStatus: it is DOING while a login waits, and the reader thread sets it
	 * to SUCCESS or FAILD; isConnected is true only with SUCCESS.
	 */
	private final int LOGIN_SESSION_SUCCESS = 1;
	private final int LOGIN_SESSION_STATUS_FAILD = 2;
	private final int LOGIN_SESSION_STATUS_DOING = 3;
	private final int LOGIN_SESSION_STATUS_TIME_OUT = 4;
	private int loginSessionStatus = LOGIN_SESSION_STATUS_FAILD;
	private boolean ispull = false;// 是否为离线
	private boolean isPingSuccess = false;

	/**
	 * Holds each sent packet under the IMProtocol written for it, so a writer callback can report
	 * send status against the original packet; entries are removed in onIMProtocolSendState.
	 */
	private HashMap<IMProtocol, IBaseIMProtocolPacket> mSendMap = new HashMap<IMProtocol, IBaseIMProtocolPacket>();

	public IMSocketClient(ConnectionConfiguration config) {
		this.config = config;
	}

	// 通过指定http代理建立链接
	private boolean HttpProxy() throws Exception {
		// Tries the tunnel only on Wi-Fi and only when a proxy address is available; either
		// missing condition returns false, and createSocket then connects directly.
		NetworkTool.NetType type = NetworkTool.netType();
		if (type != NetworkTool.NetType.WIFI)
			return false;

		SocketAddress proxyAddr = NetworkTool.newProxy();

		if (proxyAddr == null)
			return false;

		String hostport = this.config.getHost() + ":" + this.config.getPort();
		Socket proxyClient = new Socket();
		try {
			// Both the proxy connect and the wait for its reply are bounded at 20 seconds.
			proxyClient.connect(proxyAddr, 20000);
			proxyClient.setKeepAlive(true);
			proxyClient.setSoTimeout(20000);
			InputStream in = proxyClient.getInputStream();
			OutputStream out = proxyClient.getOutputStream();

			StringBuffer strBuf = new StringBuffer();
			// A CONNECT request to the configured host:port asks the proxy to relay raw bytes,
			// which the IM protocol then uses over the same socket.
			strBuf.append("CONNECT ").append(hostport).append(" HTTP/1.1\r\n");
			strBuf.append("Host: ").append(hostport).append("\r\n");
			strBuf.append("Proxy-Connection: Keep-Alive\r\n");
			strBuf.append("Content-Length: 0\r\n").append("\r\n");

			PALog.i(TAG, "代理发送的数据：" + strBuf.toString());
			out.write(strBuf.toString().getBytes());

			byte[] buffer = new byte[1000];

			// Reads the reply in a single call of at most 1000 bytes; a closed stream or an empty
			// read counts as failure.
			int len = in.read(buffer);
			if (len <= 0)
				return false;
			String content = new String(buffer);
			PALog.d(TAG, "代理服务获取的数据：" + content.substring(0, len));

			// Accepts a reply such as "HTTP/1.1 200 Connection established": the first 8 chars are
			// "HTTP/1.1", and the rest trimmed begins with "200".
			if ("HTTP/1.1"
					.equalsIgnoreCase(content.substring(0, 8))
					&& "200".equalsIgnoreCase(content.substring(8).trim()
							.substring(0, 3))) {
				// Clears the 20-second read timeout, because the reader protocol blocks on this
				// stream for as long as the connection lives.
				proxyClient.setSoTimeout(0);
				socket = proxyClient;
				inputStream = in;
				outputStream = out;
				PALog.d(TAG, "代理连接成功");
				return true;
			}
		} catch (IOException e) {
			PALog.d(TAG, "发送失败！");
			e.printStackTrace();
		} finally {
			// Closes the proxy socket on every path except success, where it was adopted as the
			// client socket and has to stay open.
			if (socket != proxyClient) {
				try {
					proxyClient.close();
				} catch (IOException ignore) {
					/* ignore */
				}
			}
		}
		PALog.d(TAG, "代理连接失败");
		return false;
	}

	/**
	 * Closes the input stream, then the output stream, then the socket, ignoring errors and
	 * nulling each one, so a repeated call does nothing.
	 */
	private void closeSocket() {
		PALog.d(TAG, "closeSocket");
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Throwable ignore) {
				/* ignore */
			}
			inputStream = null;
		}
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (Throwable ignore) {
				/* ignore */
			}
			outputStream = null;
		}
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
				/* ignore */
			}
			socket = null;
		}
	}

	/**
	 * Fills socket, inputStream and outputStream either through the proxy tunnel or directly. An
	 * exception other than IOException inside HttpProxy propagates from here before the direct
	 * attempt.
	 */
	private void createSocket() throws Exception {
		String host = this.config.getHost();
		int port = this.config.getPort();

		PALog.v(TAG, "创建Socket  主机地址:" + host + "  端口号:" + port,
				PALog.FILE_NAME_SOCKET_AND_DEFAULT);
		if (HttpProxy()) {
			return;
		}

		try {
			// Direct path: 20-second connect timeout, no read timeout for the long-lived reader,
			// and Nagle disabled so small packets go out immediately.
			socket = new Socket();
			socket.connect(new InetSocketAddress(host, port), 20000);

			socket.setKeepAlive(true);
			socket.setSoTimeout(0);
			socket.setTcpNoDelay(true);
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
		} catch (UnknownHostException uhe) {
			PALog.e(
					TAG,
					"创建Socket失败   UnknownHostException  错误信息："
							+ uhe.getMessage(),
					PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			throw uhe;
		} catch (Exception ioe) {
			PALog.e(TAG, "创建Socket失败   错误信息：" + ioe.getMessage(),
					PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			throw ioe;
		}
	}

	/**
	 * 处理PingListener请求
	 */
	@Override
	public boolean onPing() {
		// Reports a ping failure, including a thrown exception, as false.
		boolean pingSuccess = false;
		try {
			pingSuccess = doPingServer();
		} catch (Exception e) {
			PALog.d(TAG, "onPing error! " + e.getLocalizedMessage());
		}
		return pingSuccess;
	}

	/**
	 * 发送Ping数据
	 */
	private boolean doPingServer() {
		// The flag is cleared and the wait object registered before sending, so processPing on the
		// reader thread can set the flag and release the waiter. If sendPacket refuses because the
		// client is not connected, this still waits for the full timeout unless disconnect
		// releases it early; the result is then false.
		isPingSuccess = false;
		AlarmWaitUtil.WaitObject waitObject = AlarmWaitUtil.requestWait("ping_send");
		mWaitObjectSendPing = waitObject;
		sendPacket(config.getProtocolVersion().createPing());
		int timeOut = (int) config.getPacketReplyTimeout();// 获取Ping超时
		if (!this.isPingSuccess) {
			waitObject.waitLock(timeOut);
		}
		PALog.v(TAG, "ping 等待超时:" + timeOut);
		return this.isPingSuccess;
	}

	/**
	 * 判断是否登录成功
	 * 
	 * @param protocol
	 *            协议
	 * @return boolean 登录结果
	 */
	private boolean isLoginSuccess(IMProtocol protocol) {
		// Only called for status type 0. Versions 1 and 2 carry an XML packet whose state must be
		// "0"; versions 3 carry a LogInRes protobuf. Any exception, or any other version, yields
		// false. As a side effect it sets ispull, and for version 3 it sets the configured
		// protocol version.
		IMProtocolPacketFactory protocolPacketFactory = new IMProtocolPacketFactory(
				protocol.getVersion());
		IBaseIMProtocolPacket protocolPacket = protocolPacketFactory
				.createPacket();

		try {
			if (protocol.getStatusType() == 0) {
				protocolPacket.parseIMProtocolData(protocol);
				PALog.i(TAG,
						"loginsession 版本号: " + protocol.getVersion());

				if (protocol.getVersion() == 2
						|| protocol.getVersion() == 1) {
					String protocolData = protocolPacket.getPacketData();
					PALog.i(TAG, "RCV From Protocol : " + protocolData);
					PAPacket packet = PAPacketParserUtils
							.parserXmlToPAPacket(protocolData);
					String state = packet.getValue("state");
					if ("0".equals(state)) {
						// 判断是否是离线消息出席,1表示离线
						PALog.i(TAG, "  离线标识:" + packet.getValue("pull"));
						// The offline flag is accepted as either "1" or any case of "true"; any
						// other value, including a missing one, clears it.
						if ("1".equals(packet.getValue("pull"))
								|| "true".equalsIgnoreCase(packet
										.getValue("pull"))) {
							ispull = true;
						} else {
							ispull = false;
						}
						return true;
					} else {
						return false;
					}
				} else if (protocol.getVersion() == 3) {
					byte[] protocolData = protocolPacket.getData();
					if (protocolData == null) {
						return false;
					}
					// byte[] 转 模型
					LogInRes loginRes = LogInRes.ADAPTER.decode(protocolData);
					if (loginRes == null) {
						return false;
					}
					PALog.v(TAG, "LogInRes:" + loginRes);

					PALog.i(TAG,
							"RCV From Protocol : "
									+ protocolPacket.getPacketData());

					// 获取离线标识
					ispull = LogInRes.DEFAULT_HAS_OFFLINE_MESSAGES;
					// Fields left absent by the server keep the LogInRes defaults.
					if (loginRes.has_offline_messages != null) {
						ispull = loginRes.has_offline_messages;
					}
					PALog.i(TAG, "has_offline_messages : " + ispull);

					// 获取服务器协议版本号
					LogInRes.ProtocolVersion protocolVersion = LogInRes.DEFAULT_PROTOCOL_VERSION;
					if (loginRes.protocol_version != null) {
						protocolVersion = loginRes.protocol_version;
					}
					// Maps the server's version onto the config: V3 gives 3, V2 gives 2, and any
					// other value falls back to 1.
					if (protocolVersion == LogInRes.ProtocolVersion.V3) {
						config.setProtocolVersion(3);
					} else if (protocolVersion == LogInRes.ProtocolVersion.V2) {
						config.setProtocolVersion(2);
					} else {
						config.setProtocolVersion(1);
					}

					return true;
				}
			} else {
				// 登录返回失败
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 使用长连接认证功能
	 */
	private void loginWithLoginSession() {
		// Runs on the connecting thread and returns only when the login has been decided. For an
		// inactive session it reports (6,5) and returns with the status still DOING, which connect
		// treats as a failure and answers with disconnect.
		loginSessionStatus = LOGIN_SESSION_STATUS_DOING;
		ispull = false;
		onIMSocketClientState(4, 1);// 提示当前认证中

		LoginSession loginSession = config.getLoginSession();

		// 验证session是否有效
		if (loginSession.isActive() == false)// 如果不有效，则通知上层使用账号认证
		{
			PALog.d(TAG, "loginWithLoginSession   isActive");
			onIMSocketClientState(6, 5);// 长连接认证失败
			return;
		}

		// The key is set before the login packet is built, because UMRedis uses it to encrypt and
		// decrypt protocol data.
		UMRedis.setEncryptDecryptKey(config.getEncryptkey()); // 设定协议加解密使用的秘钥
		long id = config.getUsernameToLong();
		IBaseIMProtocolPacket packet = config.getProtocolVersion()
				.createLoginSeesion(PAPacket.nextID(id),
						loginSession.getSession());
		// Registered before sending, so a fast reply from the reader thread finds the lock to
		// release.
		AlarmWaitUtil.WaitObject waitObject = AlarmWaitUtil
				.requestWait("socket_loginSession");
		mWaitObjectLoginSession = waitObject;
		try {
			PALog.v(TAG,
					"发送LoginSession到服务器",
					PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			IMProtocol protocol = packet.formatIMProtocol();
			// Written through the writer directly rather than through sendPacket, because
			// isConnected stays false until the login reply is processed. For the same reason no
			// mSendMap entry is made, so the writer callback gives no send state for this packet.
			mMessageWriterProtocol.sendIMProtocol(protocol);
		} catch (Exception ioe) {
			ioe.printStackTrace();
			// Marking the send failure before the wait below skips the wait and leads to the (6,5)
			// report.
			loginSessionStatus = LOGIN_SESSION_STATUS_FAILD;
			releaseLoginWithLoginSessionLock();
		}

		// 开始lock，等待返回
		int timeOut = (int) config.getPacketReplyTimeout();// 获取超时
		// Waits only while still DOING, because the reply may already have changed the status by
		// now.
		if (loginSessionStatus == LOGIN_SESSION_STATUS_DOING) {
			waitObject.waitLock(timeOut);
		}

		// Still DOING here means the timeout passed or a reader error released the lock. In the
		// reader error case disconnect has already cleared socketCreated and reported (9,1), so
		// only a log line is written.
		if (loginSessionStatus == LOGIN_SESSION_SUCCESS) {
			onIMSocketClientState(5, 1);// 表示长连接认证成功
		} else if (loginSessionStatus == LOGIN_SESSION_STATUS_DOING
				|| loginSessionStatus == LOGIN_SESSION_STATUS_TIME_OUT) {
			// 等待超时
			if (socketCreated) {
				onIMSocketClientState(6, 1);// 长连接认证失败
			} else {
				PALog.v(TAG,
						"LoginSession登陆超时    Socket已经关闭，无需处理",
						PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			}
		} else {
			// 连接中断或者登录返回失败
			onIMSocketClientState(6, 5);// 长连接认证失败
		}
	}

	/**
	 * Resets the per-connection state, then creates the socket and protocol objects; their
	 * exceptions are swallowed and leave socketCreated false, which is reported as (3,1). Returns
	 * true only when the session login succeeds, and any other login outcome is followed by
	 * disconnect.
	 */
	public boolean connect() {
		socketCreated = false;// 每次连接都重新置为false
		ispull = false;// 每次连接之前都重新置为false
		loginSessionStatus = LOGIN_SESSION_STATUS_FAILD;
		boolean isConnectSuccess = false;// 是否连接成功
		onIMSocketClientState(1, 1);// 提示正在进行连接中
		try {
			createSocket();
			initProtocol();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		if (socketCreated) {
			PALog.d(TAG, "connect socketCreated");
			onIMSocketClientState(2, 1);// 提示连接成功
			loginWithLoginSession();

			if (loginSessionStatus == LOGIN_SESSION_SUCCESS) {
				isConnectSuccess = true;// 表示连接成功
			} else {
				try {
					disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			onIMSocketClientState(3, 1);// 提示连接失败
		}
		return isConnectSuccess;
	}

	/**
	 * Clears socketCreated so isConnected and sendPacket refuse at once. It wakes a waiting ping,
	 * which then returns false, shuts down writer then reader, and closes the streams;
	 * loginSessionStatus is left as it is.
	 */
	public void disconnect() throws Exception {
		PALog.d(TAG, "正在关闭长链接", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
		socketCreated = false;
		ispull = false;
		if (mMessageWriterProtocol != null) {
			mMessageWriterProtocol.shutdown();
		}
		if (mMessageReaderProtocol != null) {
			mMessageReaderProtocol.shutdown();
		}
		releasePingLock();
		closeSocket();
		PALog.d(TAG, "长连接已经成功关闭", PALog.FILE_NAME_SOCKET_AND_DEFAULT);
	}

	public ConnectionConfiguration getConfig() {
		return config;
	}

	/**
	 * socketCreated becomes true only after both protocol objects exist. On failure it shuts down
	 * whichever one was built, closes the socket and rethrows to connect.
	 */
	public void initProtocol() throws Exception {
		PALog.d(TAG, "initProtocol");
		try {
			mMessageWriterProtocol = new MessageWriterProtocol(outputStream,
					this);

			mMessageReaderProtocol = new MessageReaderProtocol(inputStream,
					this);
			socketCreated = true;
		} catch (Exception e) {
			if (mMessageWriterProtocol != null) {
				mMessageWriterProtocol.shutdown();
				mMessageWriterProtocol = null;
			}

			if (mMessageReaderProtocol != null) {
				mMessageReaderProtocol.shutdown();
				mMessageReaderProtocol = null;
			}
			closeSocket();
			socketCreated = false;
			throw e;
		}
	}

	/**
	 * Requires a successful login as well as an open socket, so ordinary packets cannot go out
	 * during authentication.
	 */
	public boolean isConnected() {
		PALog.d(TAG, "isConnected");
		return socketCreated && (loginSessionStatus == LOGIN_SESSION_SUCCESS);
	}

	public boolean isPull() {
		return ispull;
	}

	/** 发送IM协议数据 */
	public boolean sendPacket(IBaseIMProtocolPacket protocolPacket) {
		// Returns true once the packet has been handed to the writer, not when it has been
		// delivered. Delivery arrives later through onIMProtocolSendState with status 8 (written)
		// or 7 (error).
		if (!isConnected()) {
			PALog.w(TAG, "正在处理发送给服务器的报文    连接不存在无法发送",
					PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			return false;
		}
		try {
			IMProtocol protocol = protocolPacket.formatIMProtocol();
			PALog.v(TAG, "protocolPacket :" + protocolPacket + " protocol:"
					+ protocol);
			// Recorded before writing, so that a writer callback that fires immediately still
			// finds the packet.
			mSendMap.put(protocol, protocolPacket);
			mMessageWriterProtocol.sendIMProtocol(protocol);
			return true;
		} catch (Exception ioe) {
			ioe.printStackTrace();
			PALog.e(TAG,
					"正在处理发送给服务器的报文    发送时出错："
							+ ioe.toString()
							+ "  message:"
							+ protocolPacket.getPacketData(),
					PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			return false;
		}
	}

	/**
	 * 处理后台传过来的心跳包
	 * 
	 * @param protocol
	 */
	private void processPing(IMProtocol protocol) {
		// The flag is set before the release, so the woken doPingServer reads true.
		isPingSuccess = true;
		releasePingLock();
	}

	/**
	 * Messages are dropped without parsing while no listener is set.
	 */
	private void processMessage(IMProtocol protocol) {
		if (mIMSocketClientListener == null)
			return;
		IMProtocolPacketFactory protocolPacketFactory = new IMProtocolPacketFactory(
				protocol.getVersion());
		IBaseIMProtocolPacket protocolPacket = protocolPacketFactory
				.createPacket();
		try {
			protocolPacket.parseIMProtocolData(protocol);

			if (protocol.getVersion() == 1
					|| protocol.getVersion() == 2) {
				String protocolData = protocolPacket.getPacketData();
				PALog.i(TAG, "RCV From Protocol : " + protocolData);
				// For versions 1 and 2 a closing stream tag is reported as state (9,1) instead of
				// being passed on as a message.
				if ("</stream:stream>".equals(protocolData)) {
					onIMSocketClientState(9, 1);
					return;
				}
			}
			mIMSocketClientListener.onIMProtocolReceive(protocolPacket);
		} catch (Exception e) {
			e.printStackTrace();
			PALog.e(TAG, "接受到后台传递的消息包    但是无法解析",
					PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			// A packet that cannot be parsed is reported as (10,1) and not delivered.
			onIMSocketClientState(10, 1);// 提示后台传过来了一条解析错误protocol
		}
	}

	/**
	 * 准备长连接关闭
	 */
	private void processMessageExt(IMProtocol protocol) {
		// Only parses and logs the server's closing packet; it sends no state to the listener.
		if (mIMSocketClientListener == null)
			return;
		IMProtocolPacketFactory protocolPacketFactory = new IMProtocolPacketFactory(
				protocol.getVersion());
		IBaseIMProtocolPacket protocolPacket = protocolPacketFactory
				.createPacket();
		try {
			protocolPacket.parseIMProtocolData(protocol);
			String protocolData = protocolPacket.getPacketData();
			PALog.i(TAG, "RCV From Protocol : " + protocolData);
			if ("</stream:stream>".equals(protocolData)) {
				PALog.d(TAG, "stream:stream end");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setIMSocketClientListener(
			IMSocketClientListener mIMSocketClientListener) {
		this.mIMSocketClientListener = mIMSocketClientListener;
	}

	/**
	 * 发送协议包状态处理
	 * 
	 * @param protocol
	 * @param sendStatus
	 */
	private void onIMProtocolSendState(IMProtocol protocol, int sendStatus) {
		// A protocol with no entry in the map, such as the login packet, produces no listener
		// call.
		PALog.i(TAG, "onIMProtocolSendState [V：" + protocol.getVersion() + " T:"
				+ protocol.getType() + " L:" + protocol.getDataLength() + "]");
		IBaseIMProtocolPacket protocolPacket = mSendMap.remove(protocol);
		if (mIMSocketClientListener != null && protocolPacket != null) {
			mIMSocketClientListener.onIMProtocolSendState(protocolPacket,
					sendStatus);
		}
	}

	/** 处理协议底层回调 */
	private void processIMProtocol(IMProtocol protocol) {
		// Dispatch on status type: 2 is a ping reply, 1 means the server is closing, 0 is a login
		// reply, -1 is a login failure, and 3 carries a message.
		switch (protocol.getStatusType()) {
		case 2:// 协议包发送状态：发送成功
		{
			PALog.i(TAG, "接受到后台传递的协议包（ping包发送成功）    协议版本号："
					+ protocol.getVersion(),
					PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			processPing(protocol);
			updataActiveTime();
		}
			break;

		case 1: {
			// Marks the client as disconnected so sends are refused, but it does not release a
			// waiting login, which therefore waits out its timeout and reports (6,5).
			loginSessionStatus = LOGIN_SESSION_STATUS_FAILD;
			socketCreated = false;
			PALog.d(
					TAG,
					"后台关闭连接   socket:" + socket.toString()
							+ "  inputStream:" + inputStream.toString()
							+ " outputStream:" + outputStream.toString());
			processMessageExt(protocol);
		}
			break;

		case 0:// 协议包发送状态：操作成功
		{
			PALog.i(
					TAG,
					"接受到后台传递的协议包（Loginsession登陆成功）    协议版本号："
							+ protocol.getVersion(),
					PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			PALog.e(TAG, "isLoginSuccess 前 ispull = " + ispull);
			// ispull is set inside isLoginSuccess; the status is written before the release, so
			// the woken login thread reads the final result.
			boolean issucess = isLoginSuccess(protocol);
			PALog.e(TAG, "isLoginSuccess 后 ispull = " + ispull);
			if (issucess) {
				updataActiveTime();
				loginSessionStatus = LOGIN_SESSION_SUCCESS;
			} else {
				loginSessionStatus = LOGIN_SESSION_STATUS_FAILD;
			}
			// 释放长连接认证所锁住的线程
			releaseLoginWithLoginSessionLock();
		}
			break;

		case -1:// 协议包发送状态：返回失败
		{
			PALog.i(
					TAG,
					"接受到后台传递的协议包（Loginsession登陆失败）    协议版本号："
							+ protocol.getVersion(),
					PALog.FILE_NAME_SOCKET_AND_DEFAULT);
			// The login waiter is woken and reports (6,5) because the status is FAILD.
			loginSessionStatus = LOGIN_SESSION_STATUS_FAILD;

			// 释放长连接认证所锁住的线程
			releaseLoginWithLoginSessionLock();
		}
			break;

		case 3: {
			PALog.i(TAG, "接受到后台传递的协议包（消息）    协议版本号："
					+ protocol.getVersion(),
					PALog.FILE_NAME_SOCKET_AND_DEFAULT);

			processMessage(protocol);

			// Only handled traffic refreshes the active time: ping replies, successful logins and
			// messages.
			updataActiveTime();
		}
			break;

		default: {
			PALog.w(
					TAG,
					"接受到后台传递的一条无法识别的协议类型    协议版本号："
							+ protocol.getType(),
					PALog.FILE_NAME_SOCKET_AND_DEFAULT);
		}
			break;
		}
	}

	/**
	 * 释放长连接认证所锁住的线程
	 */
	private void releaseLoginWithLoginSessionLock() {
		// 释放lock
		if (mWaitObjectLoginSession != null) {
			// Nulled after notifying, so a second release, for example from a reader error after
			// the reply, does nothing.
			mWaitObjectLoginSession.notifyLock();
			mWaitObjectLoginSession = null;
		}
	}

	/**
	 * 释放Ping锁住的线程
	 */
	private void releasePingLock() {
		// 释放lock
		if (mWaitObjectSendPing != null) {
			// Nulled after notifying, so disconnect and processPing may both call this safely.
			mWaitObjectSendPing.notifyLock();
			mWaitObjectSendPing = null;
		}
	}

	/**
	 * Records the latest traffic in the config.
	 */
	private void updataActiveTime() {
		if (config != null) {
			config.updataActiveTime();
		}
	}

	/**
	 * The error code is ignored. disconnect runs first so socketCreated is false, the stream end
	 * is reported as (9,1), and then a pending login is released so its thread stops waiting
	 * without sending another failure report.
	 */
	@Override
	public void onIMProtocolReaderError(int error) {
		try {
			PALog.d(TAG, "disconnect  !!!!");
			disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		onIMSocketClientState(9, 1);
		releaseLoginWithLoginSessionLock();
	}

	/**
	 * Only versions 1 to 3 are dispatched; any other version is logged and dropped.
	 */
	@Override
	public void onIMProtocolReaderSucess(IMProtocol mProtocol) {
		PALog.i(TAG, "onIMProtocolReaderSucess [V:" + mProtocol.getVersion()
				+ " T:" + mProtocol.getType() + " L:"
				+ mProtocol.getDataLength() + "]");

		if (mProtocol.getVersion() == 1
				|| mProtocol.getVersion() == 2
				|| mProtocol.getVersion() == 3) {
			processIMProtocol(mProtocol);
		} else {
			PALog.e(TAG, "后台传递了一条无法识别的协议版本号："
					+ mProtocol.getVersion());
		}
	}

	/**
	 * Writer failure becomes send status 7 for the packet stored under this protocol.
	 */
	@Override
	public void onIMProtocolWriterError(IMProtocol mProtocol) {
		onIMProtocolSendState(mProtocol, 7);
	}

	/**
	 * Writer success becomes send status 8 for the packet stored under this protocol.
	 */
	@Override
	public void onIMProtocolWriterSucess(IMProtocol mProtocol) {
		onIMProtocolSendState(mProtocol, 8);
	}

	/**
	 * 通知状态改变
	 * 
	 * @param client_statecode
	 * @param client_sub_statecode
	 */
	private void onIMSocketClientState(int client_statecode,
			int client_sub_statecode) {
		// Codes used in this class: 1 connecting, 2 connected, 3 connect failed, 4 authenticating,
		// 5 auth succeeded, 6 auth failed, 9 stream ended or read error, 10 unparsable packet. The
		// state is dropped when no listener is set.
		if (mIMSocketClientListener != null) {
			mIMSocketClientListener.onIMSocketClientState(client_statecode,
					client_sub_statecode);
		}
	}
}

/*
 * Broadcast entry point for the IM client. A packet broadcast, whose action name ends with this
 * app's package name, is turned back into a PAPacket and handed to PAIMApi. The packet comes
 * either from a serialized file or from a parcelable extra. Connectivity changes request a
 * connection or a disconnect, each throttled to one call per 10 seconds. Package-restart
 * broadcasts are only logged.
 */
package com.pingan.core.im.client.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.utils.NetworkTool;
import com.pingan.core.im.utils.SerializableTool;

import java.io.File;

/**
 * IM 广播接收器，处理IM接收到的报文以及网络状态变化<br>
 * 要求app使用此广播接收器一定要在 AndroidManifest.xml 中引用如下：<br/>
 * <pre>
 * &lt;receiver android:name="com.pingan.core.im.client.app.receiver.PAIMBroadcastReceiver" >
 * 			&lt;intent-filter>
 * 				&lt;action android:name="action.com.pingan.core.im.client.app.PAIMBroadcastReceiver.您的包名" />
 * 				&lt;action android:name="android.net.conn.CONNECTIVITY_CHANGE" /> 
 * 				&lt;action android:name="android.intent.action.PACKAGE_RESTARTED" />
 * 			&lt;/intent-filter>
 * &lt;/receiver>
 * </pre>
 */
public class PAIMBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = PAIMBroadcastReceiver.class.getSimpleName();

	/**
	 * 消息接收广播动作字符串
	 */
	public static final String ACTION_COM_PINGAN_IM_RECPACKET = "action.com.pingan.core.im.client.app.PAIMBroadcastReceiver";
	
	/**
	 * 消息接收广播附带携带的IPacket实例的序列化路径, 在 {@link #ACTION_COM_PINGAN_IM_RECPACKET} 广播携带
	 */
	public static final String INTENT_KEY_PAPACKET_SERIALIZABLE_PATH = "PAPacketSerializablePath";
	
	/**
	 * 消息接收广播附带携带的IPacket实例, 在 {@link #ACTION_COM_PINGAN_IM_RECPACKET} 广播携带
	 */
	public static final String INTENT_KEY_PAPACKET = "PAPacket";

	/**
	 * 在超过一定时间（默认10s）内，保证此网络监听请求连接不被重复执行
	 */
	private static long keepRequestReconnectionTime = 10 * 1000;
	
	/**
	 * Static, so the throttle holds across receiver instances; connect and disconnect keep
	 * separate timestamps and never throttle each other.
	 */
	private static long lastRequestReconnection = 0;
	private static long lastRequestDisconnect = 0;
	private String actionName = null;

	/**
	 * 作用：不频繁执行requestDisconnect,防止短时间内有大量网络监听调用 requestDisconnect
	 * 
	 * @return
	 */
	private boolean checkLastRequestDisconnect() {
		// Example: at uptime 25000 with the last value at 0, the delta of 25000 exceeds 10000, so
		// it returns true and stores 25000. A call at 30000 gives a delta of 5000 and returns
		// false. Before 10 seconds of uptime, even the first call returns false.
		long curTime = SystemClock.uptimeMillis();
		long deltaTime = curTime - lastRequestDisconnect;
		if (deltaTime > keepRequestReconnectionTime) {
			lastRequestDisconnect = curTime;
			return true;
		} 
		else {
			return false;
		}
	}

	/**
	 * 作用：不频繁执行requestReconnection,防止短时间内有大量网络监听调用 requestReconnection
	 * 
	 * @return
	 */
	private boolean checkLastRequestReconnection() {
		long curTime = SystemClock.uptimeMillis();
		long deltaTime = curTime - lastRequestReconnection;
		if (deltaTime > keepRequestReconnectionTime) {
			lastRequestReconnection = curTime;
			return true;
		} 
		else {
			return false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Built once per instance. It must equal the action declared in the manifest with this
		// app's package name appended.
		if (this.actionName == null) {
			this.actionName = "action.com.pingan.core.im.client.app.PAIMBroadcastReceiver" +  "."+ context.getApplicationInfo().packageName;
		}
		// Initializes the API from the broadcast context when no application context has been set
		// yet, so processPacket and the connection calls have one.
		if (PAIMApi.getInstance().getApplicationContext() == null) {
			PAIMApi.getInstance().init(context);
		}
		PALog.i(TAG, "onReceive：" + intent.getAction());
		if (actionName.equals(intent.getAction())) {
			String packetSerialzePath = intent.getStringExtra(INTENT_KEY_PAPACKET_SERIALIZABLE_PATH);
			PAPacket packet;
			if (packetSerialzePath != null) {
				// 只读取 IM 服务写入 serializObject 目录的报文文件
				packetSerialzePath = new File(context.getFilesDir() + "/serializObject", new File(packetSerialzePath).getName()).getPath();
				packet = (PAPacket) SerializableTool.getSerializable(packetSerialzePath);
				// The file is removed right after reading, so each serialized packet is consumed
				// once.
				SerializableTool.deleteFile(packetSerialzePath);
			} else {
				// Without a path extra, the packet travels in the intent itself. If neither extra
				// is present, null is passed on.
				packet = (PAPacket) intent.getParcelableExtra(INTENT_KEY_PAPACKET);
			}
			PALog.i(TAG, "onReceive：" + packet);
			PAIMApi.getInstance().processPacket(packet);
		} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
			// Availability is checked at delivery time rather than read from the broadcast, so the
			// current network state decides the branch.
			if (NetworkTool.isNetworkAvailable(context)) {
				PALog.i(TAG, "监听器到网络打开......");
				if (checkLastRequestReconnection()) {
					PALog.i(TAG, "监听器到网络打开  requestReconnection");
					PAIMApi.getInstance().requestConnection();
				}
			} else {
				PALog.i(TAG, "监听器到网络断开......");
				if (checkLastRequestDisconnect()) {
					PALog.i(TAG, "监听器到网络断开  requestDisconnect");
					PAIMApi.getInstance().requestDisconnect();
				}
			}
		} else if ("android.intent.action.PACKAGE_RESTARTED".equals(intent.getAction())) {
			PALog.i(TAG, "监听器android.intent.action.PACKAGE_RESTARTED......");
		}
	}

}

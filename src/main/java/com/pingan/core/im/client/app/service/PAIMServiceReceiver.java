/*
 * Android service that is started with intents carrying an integer "type" extra, and either passes
 * a status packet to PAIMApi or starts PAIMRemoteService. onStartCommand handles an intent only
 * when its action is the receiver action followed by "." and this app's package name; a null
 * intent or another action goes to the superclass. Type 7 reads the packet from a serialized file
 * under files/serializObject, which is deleted after reading, or else from the "PAPacket"
 * parcelable extra, and hands it to processStatusPacket. Type 1 starts the remote service on a
 * ThreadPools thread.
 */
package com.pingan.core.im.client.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pingan.core.im.client.app.PAIMApi;
import com.pingan.core.im.log.PALog;
import com.pingan.core.im.packets.model.PAPacket;
import com.pingan.core.im.packets.model.StatusPacket;
import com.pingan.core.im.server.PAIMRemoteService;
import com.pingan.core.im.utils.SerializableTool;
import com.pingan.core.im.utils.ThreadPools;

import java.io.File;

/**
 * 用来启动IMRemoteService的服务，用PAPacket的方式来传递数据。
 * 
 */
public class PAIMServiceReceiver extends Service {
	public static final String LOGIN_TYPE = "loginType";
	public static final String LOGIN_TYPE_TOKEN = "token";
	/**
	 * Built on the first onStartCommand call and reused for every later call.
	 */
	private String actionName = null;

	private static final String TAG = PAIMServiceReceiver.class.getSimpleName();
	public final static String ACTION_COM_PINGAN_IMSERVICE_IMSERVICERECEIVER_RECPACKET = "action.com.pingan.imservice.IMServiceReceiver";

    /**
     * 获取启动PAIMRemoteService的intent
     * @return 包含PAIMRemoteService信息的intent对象
  */
	private Intent getIMRemoteServiceIntent() {

		// An explicit intent that targets PAIMRemoteService in this app's package, with the app's
		// package name appended to the action.
		Intent intent = new Intent(PAIMApi.getInstance().getApplicationContext(), PAIMRemoteService.class);
        PALog.d(TAG, "getIMRemoteServiceIntent package:" + PAIMApi.getInstance().getApplicationContext().getApplicationContext().getPackageName());
		intent.setPackage(PAIMApi.getInstance().getApplicationContext().getPackageName());
        intent.setAction("action.com.pingan.core.im.client.push.PAIMRemoteService." + PAIMApi.getInstance().getApplicationContext().getApplicationInfo().packageName);
		return intent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        // action 名带上本应用的包名
        if (actionName == null) {
            actionName = ACTION_COM_PINGAN_IMSERVICE_IMSERVICERECEIVER_RECPACKET + "." + PAIMServiceReceiver.this.getApplicationInfo().packageName;
        }

		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// Rejects any intent whose action lacks this app's package suffix.
		if (!actionName.equals(intent.getAction())) {
			return super.onStartCommand(intent, flags, startId);
		}

		// If the extra is missing or cannot be read, type stays 0, which matches neither branch
		// and only returns START_NOT_STICKY.
		int type = 0;
		try {
			type = intent.getIntExtra("type", 0);
		} catch (Exception e) {
		}
		/*
		 * 只处理通知和请求两种消息
		 */
		if (type == 7) {

			PAPacket pkt = null;
			String pathStr = null;
			try {
				pathStr = intent.getStringExtra("PAPacketSerializablePath");
			} catch (Exception e) {
			}
			if (pathStr != null) {
				// 只读取 IM 服务写入 serializObject 目录的报文文件
				pathStr = new File(getFilesDir() + "/serializObject", new File(pathStr).getName()).getPath();
				pkt = (StatusPacket) SerializableTool.getSerializable(pathStr);
				// The file is deleted right after it is read, so each serialized packet is
				// consumed once.
				SerializableTool.deleteFile(pathStr);
			} else {
				try {
					pkt = intent.getParcelableExtra("PAPacket");
				} catch (Exception e) {
				}
			}
			PAIMApi.getInstance().processStatusPacket(StatusPacket.changeToStatusPacket(pkt));
		} else
		if (type == 1) {
			PALog.d(TAG, "onStartCommand INTENT_TYPE_REQUEST_CONNECTION 启动服务！");
			// Runs on a pool thread, so onStartCommand returns without waiting for the remote
			// service to start.
			final Runnable r = new Runnable() {
				@Override
				public void run() {
					// The exception is thrown on the pool thread, not to the caller of
					// onStartCommand.
					if (PAIMApi.getInstance().getApplicationContext() == null) {
						throw new RuntimeException("please init IMServiceAPI.init()");
					}

					PALog.d(TAG, "startService 启动服务！");
					try {
						Intent imServiceIntent = getIMRemoteServiceIntent();
						PAIMApi.getInstance().getApplicationContext().startService(imServiceIntent);
					} catch (Exception e) {
						e.printStackTrace();
						PALog.d(TAG, "startService 启动服务失败！");
					}

				}
			};

			ThreadPools.execute(r);
		}
		// START_NOT_STICKY: the system does not restart this service after it is killed.
		return START_NOT_STICKY;
	}

};

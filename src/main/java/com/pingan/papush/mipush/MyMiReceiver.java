/*
 * Receives Xiaomi push SDK callbacks and forwards them onward. Pass-through messages and
 * notification clicks are turned into JSON by XiaomiPushManager.buildPayload and sent out as
 * message or click broadcasts through PushBroadcastUtils. A successful register command result
 * hands its first argument to XiaomiPushManager.refreshToken. The arrival, register-result and
 * permission callbacks only write logs. Each handler calls the superclass first, and the message
 * handlers catch any exception so that a failure is logged instead of propagating.
 */
package com.pingan.papush.mipush;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.papush.base.PushBroadcastUtils;
import com.pingan.papush.base.PushLog;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONObject;

public class MyMiReceiver extends PushMessageReceiver {
	private static final String TAG = "PAPush.MyMi";

	/**
	 * 接收服务器发送的透传消息
	 */
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		super.onReceivePassThroughMessage(context, message);
		try {
			PushLog.info(TAG, "onReceivePassThroughMessage is called. "
					+ message.toString());
			// Passing true keeps the custom id field in the payload; a null result from
			// buildPayload means no broadcast is sent.
			JSONObject json = XiaomiPushManager.getInstance().buildPayload(message, true);
			if(json != null){
				PushBroadcastUtils.sendMessageBroadcast(context, json.toString());
			}
		} catch (Exception e) {
			PushLog.error(TAG, "onReceivePassThroughMessage error="+e.getMessage());
		}
	}

	/**
	 * 接收服务器发来的通知栏消息（用户点击通知栏时触发）
	 */
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		super.onNotificationMessageClicked(context, message);
		try {
			PushLog.info(TAG, "onNotificationMessageClicked is called. "
					+ message.toString());
			// Click payloads are built with false, so the custom id is dropped and only ex,
			// action, title, content and from can appear.
			JSONObject json = XiaomiPushManager.getInstance().buildPayload(message, false);
			if(json != null){
				PushBroadcastUtils.sendClickBroadcast(context, json.toString());
			}
		} catch (Exception e) {
			PushLog.error(TAG, "onNotificationMessageClicked error="+e.getMessage());
		}
	}

	/**
	 * 接收服务器发来的通知栏消息（消息到达客户端时触发）
	 */
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		super.onNotificationMessageArrived(context, message);
		try {
			PushLog.info(TAG, "onNotificationMessageArrived is called. "
					+ message.toString());
		} catch (Exception e) {
			PushLog.error(TAG, "onNotificationMessageArrived error="+e.getMessage());
		}
	}

	/**
	 * 接收命令执行结果，注册命令成功时刷新token
	 */
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		super.onCommandResult(context, message);
		if(message == null){
			return;
		}
		PushLog.info(TAG, "onCommandResult is called. " + message.toString());
		String command = message.getCommand();
		if(!TextUtils.isEmpty(command)){
			// Only the register command is handled, and its first argument is taken as the
			// registration token; an empty or null argument list means no token refresh happens.
			if("register".equals(command)){
				List<String> arguments = message.getCommandArguments();
				if(arguments!=null&&!arguments.isEmpty()){
					XiaomiPushManager.getInstance().refreshToken(arguments.get(0));
				}
			}
		}
	}

	/**
	 * 接收服务端响应的注册信息
	 */
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		super.onReceiveRegisterResult(context, message);
		PushLog.info(TAG, "onReceiveRegisterResult is called. " + (message!=null?message.toString():null));
	}

	
	/**
	 * Joins entries with surrounding spaces for logging: {"a","b"} gives " a b ", while a null or
	 * empty array gives null.
	 */
	public String arrayToString(String[] strs){
		String tr = null;
		if(strs != null && strs.length > 0){
			tr = " ";
			for(String str:strs){
				tr = tr + str + " ";
			}
		}
		return tr;
	}
	
	@Override
	public void onRequirePermissions(Context context, String[] permissions) {
		super.onRequirePermissions(context, permissions);
		PushLog.info(TAG,
				"onRequirePermissions is called. need permission "
						+ arrayToString(permissions));
	}
	
}

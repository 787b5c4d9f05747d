/*
 * Provides the Xiaomi channel of the push layer through a single shared instance tagged "xm". The
 * channel detects MIUI devices, registers with MiPushClient using the inherited pushKey and
 * pushValue, and turns Xiaomi messages into JSON payloads or Intent extras. startService stores
 * the TokenStore before registering, and the resulting token comes back later through
 * MyMiReceiver.onCommandResult, which calls refreshToken on this same instance. buildPayload is
 * the shared converter that MyMiReceiver uses for both pass-through messages and clicked
 * notifications.
 */
package com.pingan.papush.mipush;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.pingan.papush.base.PushChannel;
import com.pingan.papush.base.PushLog;
import com.pingan.papush.base.TokenStore;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;


import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.json.JSONObject;

public class XiaomiPushManager extends PushChannel {
	
	private static XiaomiPushManager sInstance;

	private XiaomiPushManager(String sysFlag) {
		super(sysFlag);
	}

	/**
	 * Creates the instance lazily on the first call; later calls return that same object, so the
	 * receiver sees state set on it, such as tokenStore.
	 */
	public static XiaomiPushManager getInstance() {
		if (sInstance == null) {
			sInstance = new XiaomiPushManager("xm");
		}
		return sInstance;
	}
	
	/**
	 * 是否小米手机
	 */
	private boolean isMiui() {
		// The manufacturer check is exact and case-sensitive, so other brands return false without
		// any property lookup.
		if (Build.MANUFACTURER.equals("Xiaomi")) {
			Properties prop = new Properties();
			try {
				// Reads build.prop under the system root; the presence of any one of the three
				// MIUI keys is enough to return true.
				prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
				 return prop.getProperty("ro.miui.ui.version.code", null) != null
		                 || prop.getProperty("ro.miui.ui.version.name", null) != null
		                 || prop.getProperty("ro.miui.internal.storage", null) != null;
			} catch (IOException e) {
				PushLog.error("PAPush.XMPushManager", " isMIUI wrong: " + e.getMessage());
				// If build.prop can't be read, the same three keys are looked up through
				// SystemProperties, and the result is true when at least one of them is non-empty.
				try {
					String version_code = getSystemProperty("ro.miui.ui.version.code", "");
					String version_name = getSystemProperty("ro.miui.ui.version.name", "");
					String internal_storage = getSystemProperty("ro.miui.internal.storage", "");
					if(!(TextUtils.isEmpty(version_code) && TextUtils.isEmpty(version_name) && TextUtils.isEmpty(internal_storage)))
						return true;
				} catch (Exception e2) {
					PushLog.error("PAPush.XMPushManager", " isMIUI wrong2: " + e2.getMessage());
					return false;
				}
				return false;
			}
		} else {
			return false;
		}
	}
	
	private String getSystemProperty(String propName,String defaultVal){
		String rev=defaultVal;
		try {
			// SystemProperties is reached by reflection. Because get is static, the class object
			// passed to invoke is ignored as a receiver, and any failure leaves defaultVal as the
			// result.
			Class c=Class.forName("android.os.SystemProperties");
			Method get=c.getMethod("get", new Class[]{String.class,String.class});
			rev= (String) get.invoke(c, new Object[]{propName,defaultVal});
		} catch (Exception e) {
		}
		return rev;
	}

	@Override
	public void clearNotification(Context context) {
		super.clearNotification(context);
		MiPushClient.clearNotification(context);
	}

	@Override
	public String getTag() {
		return "PAPush.XMPushManager";
	}

	@Override
	public boolean isSupport(Context context) {
		return isMiui();
	}

	@Override
	public Intent parseMsgFromIntent(Intent intent) {
		Intent msgIntent = new Intent();
		Bundle bundle = intent.getExtras();
		if(bundle == null){
			return msgIntent;
		}
		Object obj = null;
		obj = bundle.get("key_message");
        // The MiPushMessage content is parsed as a JSON object and every key is copied as a string
        // extra; bad JSON is logged and processing moves on to ex.
        if (obj instanceof MiPushMessage) {
        	MiPushMessage message = (MiPushMessage) obj;
        	try{
        		String msgContent = message.getContent();
                JSONObject jsonMsgContent = new JSONObject(msgContent);
                Iterator<String> iter = jsonMsgContent.keys();
    			while (iter.hasNext()) {
    				String key = iter.next();
    				msgIntent.putExtra(key, jsonMsgContent.optString(key, ""));
    			}
        	}catch(Exception e){
        		PushLog.error("PAPush.XMPushManager", "parseMsgFromIntent error : " + e.toString());
        	}
        	System.out.println(message.toString());
        }
        // Entries from the ex map are added after the content keys, so a key present in both ends
        // up with the ex value.
        obj = bundle.get("ex");
        if(obj instanceof HashMap){
        	HashMap<String,String> map = (HashMap<String, String>) obj;
    		Set<String> keys = map.keySet();
    		for (String key : keys) {
    			msgIntent.putExtra(key, map.get(key));
    		}
        }
		return msgIntent;
	}

	@Override
	public void startService(Context context, TokenStore tokenStore) {
		// Both credentials must already be set on the channel; otherwise nothing registers and no
		// TokenStore is kept.
		if(TextUtils.isEmpty(pushKey) || TextUtils.isEmpty(pushValue)){
			return;
		}
		PushLog.info("PAPush.XMPushManager", sysFlag + " startService.");
		this.tokenStore = tokenStore;
		MiPushClient.registerPush(context, pushKey, pushValue); // 初始化push推送服务
	}

	/**
	 * 组装发往main/home界面的入参
	 * @param message
	 * @param isPassThrough 是否是透传消息
	 */
	public JSONObject buildPayload(MiPushMessage message, boolean isPassThrough){
		try {
			JSONObject payloadJSON = new JSONObject();
			String title = message.getTitle();//通知栏标题
			String description = message.getDescription();//通知栏描述
			
			String payloadCon = message.getContent();//透传内容
			if(!TextUtils.isEmpty(payloadCon)){
				try{
					// Example: content {"id":"7","ex":{"k":"v"}} with isPassThrough true yields
					// {"ex":{"k":"v"},"id":"7","title":…,"content":…,"from":"xm"}. ex and action
					// may be nested objects or JSON strings, because optString returns the
					// object's text and that text is parsed again.
					JSONObject payloadJson = new JSONObject(payloadCon);
					String id = payloadJson.optString("id");//自定义的id
					String exCon = payloadJson.optString("ex");//对应ex字段
					String actionCon = payloadJson.optString("action");//对应action字段
					PushLog.info("PAPush.XMPushManager", "ex="+exCon);
					PushLog.info("PAPush.XMPushManager", "id="+id);
					PushLog.info("PAPush.XMPushManager", "action="+actionCon);
					
					// An ex value that doesn't parse as a JSON object is logged and omitted, while
					// the rest of the payload is still built.
					if(!TextUtils.isEmpty(exCon)){//扩展字段
						try{
							JSONObject exJson = new JSONObject(exCon);
							payloadJSON.putOpt("ex", exJson);
						}catch(Exception ex){
							PushLog.error("PAPush.XMPushManager", "ex error="+ex.getMessage());
						}
					}
					
					if(!TextUtils.isEmpty(id) && isPassThrough){
						//仅透传消息带上自定义的id字段
						payloadJSON.putOpt("id", id);
					}
					
					if(!TextUtils.isEmpty(actionCon)){//需要打开的页面信息
						try{
							JSONObject actionJson = new JSONObject(actionCon);
							payloadJSON.putOpt("action", actionJson);
						}catch(Exception ex){
							PushLog.error("PAPush.XMPushManager", "action error="+ex.getMessage());
						}
					}
				}catch(Exception e){
					PushLog.error("PAPush.XMPushManager", "payloadJson error="+e.getMessage());
				}
			}
			
			// putOpt skips null values, so a message without a title or description simply lacks
			// those keys.
			payloadJSON.putOpt("title", title);
			payloadJSON.putOpt("content", description);
			payloadJSON.putOpt("from", "xm");
			PushLog.info("PAPush.XMPushManager", "result="+payloadJSON.toString());
			
			return payloadJSON;
		}catch(Exception e){
			PushLog.error("PAPush.XMPushManager", "getMsgJSON error="+e.getMessage());
		}
		// Reached only when an exception escapes the outer block, such as one caused by a null
		// message; callers then skip the broadcast.
		return null;
	}
	
}

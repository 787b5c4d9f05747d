/*
 * Bridges JavaScript calls to Android intents. "exit" finishes the host activity. "openUri" picks
 * a target from the type string in args[0], builds a view, dial or send intent from args[1] and
 * the options object in args[2], and starts it. Every handled action reports OK right after
 * starting the intent, without waiting for the launched app.
 */
package com.garnonia.ccore.plugins;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginCommonTools extends CordovaPlugin {
	public static final String TAG = "PluginCommonTools";

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		if ("exit".equals(action)) {
			cordova.getActivity().finish();
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
			return true;
		} else if ("openUri".equals(action)) {
			String type = args.getString(0);
			String code = args.getString(1);
			// The options object is read for every type, so callers must pass a third argument
			// even for url or tel, or getJSONObject throws JSONException.
			JSONObject openObject = args.getJSONObject(2);
			if ("url".equalsIgnoreCase(type)) {
				Uri uri = Uri.parse(code);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				cordova.getActivity().startActivity(it);
			} else if ("tel".equalsIgnoreCase(type)) {
				// The scheme is added only when it is missing, so "5551234" becomes "tel:5551234".
				// ACTION_DIAL opens the dialer without placing the call.
				Uri uri = Uri.parse(code.startsWith("tel:") ? code : "tel:"+code);
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				cordova.getActivity().startActivity(it);
			} else if ("mail".equalsIgnoreCase(type)) {
				Intent it = new Intent(Intent.ACTION_SEND);
				String[] mailto ;
				if(code.contains(",")){
					 mailto = code.split(",");
				}else{
					mailto =new String[]{code};
				}
				// The MIME type is set several times and the last call wins: message/rfc822 first,
				// then text/plain when text is present, then a type chosen by the attachment's
				// extension.
				it.setType("message/rfc822");
				it.putExtra(Intent.EXTRA_EMAIL,mailto);
				
				// getString throws if a key is absent, so subject, text and extraFile must all be
				// present, even as empty strings.
				String subject = openObject.getString("subject");
				String text = openObject.getString("text");
				if(!TextUtils.isEmpty(subject)){
					it.putExtra(Intent.EXTRA_SUBJECT, subject);// 主题
				}
				if(!TextUtils.isEmpty(text)){
					it.putExtra(Intent.EXTRA_TEXT, text);//正文
					it.setType("text/plain");
				}
				String extraFile = openObject.getString("extraFile");
				if(!TextUtils.isEmpty(extraFile)){
					File file = new File(extraFile);
					// A path that does not exist is skipped silently, and the mail opens without
					// an attachment.
					if(file.exists()){
						Uri log = Uri.fromFile(file);
						it.putExtra(Intent.EXTRA_STREAM,log);
						if(file.getName().endsWith(".gz")){
							it.setType("application/x-gzip");
						}else if(file.getName().endsWith(".txt")){
							it.setType("text/plain");
						}else{
							it.setType("application/octet-stream");
						}
					}
				}
				cordova.getActivity().startActivity(it);
			} else if ("map".equalsIgnoreCase(type)) {
				double lat = openObject.getDouble("latitude");
				double lng = openObject.getDouble("longitude");
				// Doubles concatenate in Java's default form, so 31.2 and 121.5 give
				// "geo:31.2,121.5".
				Uri uri = Uri.parse("geo:"+lat+","+lng);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				cordova.getActivity().startActivity(it);
			} else if ("appRate".equalsIgnoreCase(type)) {
				Uri uri = Uri.parse("market://details?id=" + code);
	            Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
	            cordova.getActivity().startActivity(intent);
			}
			// A type that matches no branch starts nothing but still reports OK.
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
			return true;
		} else {
			return super.execute(action, args, callbackContext);
		}
	}


}

/*
 * Exposes a string store keyed by name to JavaScript. "saveData" passes the name in args[0] and
 * the string in args[1] to NativeStorage.putValue, using the host activity as context, and reports
 * OK. "getData" returns NativeStorage.getValue for the name in args[0] as the success value. Other
 * actions go to the base class.
 */
package com.garnonia.ccore.plugins;

import app.storage.NativeStorage;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class PluginNativeStorage extends CordovaPlugin {
	public static final String TAG = "PluginNativeStorage";

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		if ("saveData".equals(action)) {
			String sharedPreferencesName = args.getString(0);
			String resultString = args.getString(1);
			NativeStorage.putValue(cordova.getActivity(), sharedPreferencesName, resultString);
			callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
			return true;
		} else if ("getData".equals(action)) {
			String sharedPreferencesName = args.getString(0);
			callbackContext.success(NativeStorage.getValue(cordova.getActivity(), sharedPreferencesName));
			return true;
		} else {
			return super.execute(action, args, callbackContext);
		}
	}

}

/*
 * Lets JavaScript pick a phone contact. "selectContact" launches the system contact picker with
 * request code 0. onActivityResult then reads the picked contact's ID, loads its details through
 * ContactAccessorSdk5 and resolves the stored callback with them under "personProperty". The
 * callback is kept in a field between the two calls, so only the latest caller is answered.
 */
package com.garnonia.ccore.plugins;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.apache.cordova.ContactAccessor;
import org.apache.cordova.ContactAccessorSdk5;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginContactPicker extends CordovaPlugin {
	public static final String TAG = "PluginContactPicker";
	private CallbackContext mCallbackContext;
	private ContactAccessor contactAccessor;
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		// The callback is stored before the action check, so even an unhandled action replaces the
		// pending callback.
		mCallbackContext = callbackContext;
		if(contactAccessor==null){
			// The accessor is created once on first use and reused for later results.
			contactAccessor = new ContactAccessorSdk5(webView,cordova);
		}
		if ("selectContact".equals(action)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			cordova.startActivityForResult(this, intent, 0);
			return true;
		} else {
			return super.execute(action, args, callbackContext);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Cursor cursor = null;
		try {
			// Results with any other request code are ignored and leave the callback unanswered.
			if (requestCode == 0) {
				if (resultCode == Activity.RESULT_OK) {
					Uri uri = data.getData();
					ContentResolver contentResolver = cordova.getActivity().getContentResolver();
				    cursor = contentResolver.query(uri, null, null,null, null);
					if(cursor != null){
						// If the cursor is empty, getString throws, and the outer catch turns that
						// into the "get Contacts is fail" error.
						cursor.moveToFirst();
						String person = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
						// The cursor is closed early here, and the finally block only closes
						// cursors that are still open.
						cursor.close();
				        try {
							JSONObject contactproper = contactAccessor.getContactById(person);
							JSONObject resultObj = new JSONObject();
							resultObj.put("personProperty", contactproper);
							resultObj.put("selectItem ", "");
							mCallbackContext.success(resultObj);
						} catch (JSONException e) {
							mCallbackContext.error("get Contacts is fail");
						}
					}else{
						 mCallbackContext.error("get Contacts is fail");;
					}
				} else {
					// Any non-OK result code, such as a back press returning RESULT_CANCELED, is
					// reported as a cancel.
					mCallbackContext.error("user cancel");
				}
			}
		} catch (Exception e) {
			mCallbackContext.error("get Contacts is fail");
		}finally{
			if(cursor != null && !cursor.isClosed()) cursor.close();
		}
	}

}

package com.zalberex.fibp.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactContext;

import org.json.JSONObject;

import java.util.Iterator;

import app.log.Logger2;
import app.router.navigation.RouteBuilder;
import app.router.navigation.Router2;

/**
 * Opens a native page that an RN page names, and waits for its answer: the page is given as
 * jumpPath (scheme://group/page) with jumpParams (JSON, every value passed as text), as in
 * SharedModule's other navigations; the page is started for requestCode from the current activity.
 */
public enum RouterContext {
    INSTANCE;

    public void navigation(Context context, JSONObject json, int requestCode) {
        Uri uri = Uri.parse(json.optString("jumpPath"));
        if (TextUtils.isEmpty(uri.getHost()) || TextUtils.isEmpty(uri.getPath())) {
            Logger2.logInfo("RouterContext#navigation no page in " + json);
            return;
        }
        Bundle bundle = new Bundle();
        JSONObject params = json.optJSONObject("jumpParams");
        if (params == null && !TextUtils.isEmpty(json.optString("jumpParams"))) {
            try {
                params = new JSONObject(json.optString("jumpParams"));
            } catch (Exception e) {
                Logger2.logInfo("RouterContext#navigation jumpParams is no JSON");
            }
        }
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                bundle.putString(key, params.optString(key));
            }
        }
        RouteBuilder builder = Router2.getInstance().build("/" + uri.getHost() + uri.getPath()).with(bundle);
        Activity activity = context instanceof Activity ? (Activity) context
                : context instanceof ReactContext ? ((ReactContext) context).getCurrentActivity() : null;
        if (activity != null) {
            builder.navigate(activity, requestCode);
        } else {
            builder.navigate(context);
        }
    }
}

/*
 * Turns a JSON routing request into a Router2 navigation. The "router" field is parsed as a URI,
 * and its path becomes the route. The "parameter" field holds a JSON object as a string, and its
 * entries become string extras in a Bundle. With a request code other than -1 and an Activity
 * context, the route opens for a result; otherwise the plain navigate() is used.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.router.navigation.Router2;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRouter implements ResultCallback {
    @Override
    public void onResult(Context context, JSONObject params, int requestCode) {
        if (params == null) return;
        String routerPath = params.optString("router");
        Uri uri = Uri.parse(routerPath);
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) return;
        String finalPath = normalizePath(path);
        String parameters = params.optString("parameter");
        Bundle bundle = null;
        // The Bundle exists before parsing, so malformed JSON is only printed, and navigation goes
        // on with any keys already copied. optString turns every value into a string, so {"id":5}
        // gives "5".
        if (!TextUtils.isEmpty(parameters)) {
            bundle = new Bundle();
            try {
                JSONObject parameter = new JSONObject(parameters);
                Iterator<String> keys = parameter.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = parameter.optString(key);
                    bundle.putString(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestCode != -1 && context instanceof Activity) {
            Router2.getInstance().build(finalPath)
                    .with(bundle)
                    .navigate((Activity) context, requestCode);
        } else {
            Router2.getInstance().build(finalPath)
                    .with(bundle)
                    .navigate();
        }
    }

    public final String normalizePath(String path) {
        return path;
    }
}

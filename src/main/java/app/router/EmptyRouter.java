/*
 * Reads the "router" field of a routing request; empty or not, the call has no further effect.
 */
package app.router;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class EmptyRouter implements ResultCallback {
    @Override
    public void onResult(Context context, JSONObject params, int requestCode) {
        checkRouter(context, params);
    }

    public void checkRouter(Context context, JSONObject router) {
        if (router == null) return;
        String id = router.optString("router");
        if (TextUtils.isEmpty(id)) {
            return;
        }
    }
}

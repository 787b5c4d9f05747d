/*
 * Callback receiving a JSON result with the request code that produced it.
 */
package app.router;

import android.content.Context;

import org.json.JSONObject;

public interface ResultCallback {

    void onResult(Context context, JSONObject jsonObject, int requestCode);

}

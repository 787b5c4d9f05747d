/*
 * Opens the React Native screen for a routing request. The route comes from a fixed URI, and
 * "moduleName" and "moduleParams" are copied from the request's nested "parameter" object. The
 * page is opened for a result with the given request code, using the context as a CMUBaseActivity.
 */
package app.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.zalberex.fibp.base.CMUBaseActivity;

import app.router.navigation.Router2;

import org.json.JSONObject;

public class ReactNativeRouter implements ResultCallback{
    @Override
    public void onResult(Context context, JSONObject params, int requestCode) {
        if (params == null) return;
        JSONObject parameter = params.optJSONObject("parameter");
        if (parameter == null) return;
        Uri  uri = Uri.parse("zhccmujoingroup://rn/react_native");
        Bundle bundle = new Bundle();
        // moduleParams is passed as a string inside its own Bundle, stored under the same
        // "moduleParams" key in the outer Bundle.
        Bundle moduleParams = new Bundle();
        moduleParams.putString("moduleParams", parameter.optString("moduleParams"));
        bundle.putBundle("moduleParams",moduleParams);
        bundle.putString("moduleName", parameter.optString("moduleName"));
        // Same host-plus-path rule as RouteManager.navigateUriWithBundle: host "rn" and path
        // "/react_native" give "/rn/react_native".
        String finalPath = "/" + uri.getHost() + uri.getPath();
        Router2.getInstance().build(finalPath).with(bundle).navigate((CMUBaseActivity)context,requestCode);
    }
}

/*
 * Opens a web detail page. The request's "url" is wrapped in a DetailsBean and passed as the
 * "detailsBean" object to the "/web/details" route. A null request or an empty url is only logged.
 */
package app.router;

import android.content.Context;
import android.text.TextUtils;

import com.zalberex.fibp.bean.DetailsBean;

import app.log.Logger2;
import app.router.navigation.Router2;

import org.json.JSONObject;

public class H5Router implements ResultCallback {
    @Override
    public void onResult(Context context, JSONObject params, int requestCode) {
        // The request code is not passed on, so the page never opens for a result.
        navigateToDetails(context, params);
    }

    public void navigateToDetails(Context context, JSONObject params) {
        if (params == null) {
            Logger2.logInfo("H5Router#navigation params is null");
            return;
        }
        String url = params.optString("url");
        if (TextUtils.isEmpty(url)) {
            Logger2.logInfo("H5Router#navigation url is empty. params is " + params.toString());
            return;
        }
        DetailsBean detailsBean = new DetailsBean();
        detailsBean.setUrl(url);
        Router2.getInstance()
                .build("/web/details")
                .withObject("detailsBean", detailsBean)
                .navigate(context);
    }
}

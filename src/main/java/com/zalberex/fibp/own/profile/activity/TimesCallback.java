/*
 * Decides what a bank card row click leads to once the server reports how many changes remain. A
 * positive count opens the change prompt through showTimesLeft; any other count shows a notice
 * with no positive button. Error-header replies go to the base handler.
 */
package com.zalberex.fibp.own.profile.activity;

import android.view.View;

import app.cache.RequestCallback;
import app.http.JsonResponseHandler2;
import app.log.Logger2;
import app.ui.MessageDialog;

import org.apache.http.Header;
import org.json.JSONObject;

public class TimesCallback extends JsonResponseHandler2 {
    private final OwnDataActivity activity;

    public TimesCallback(OwnDataActivity activity, RequestCallback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject data) {
        super.onJsonSuccess(statusCode, headers, data);

        Logger2.logDebug("onRestfulSuccess:" + data);
        // A finishing activity gets no dialog.
        if (activity.isFinishing())
            return;
        // optInt gives 0 when "times" is absent or not a number, which leads to the notice.
        int times = data.optInt("times");
        // E.g. 3 opens the prompt, while 0 or -1 shows the notice.
        if (times > 0) {
            activity.showTimesLeft(times);
        } else {
            MessageDialog dialog = new MessageDialog(activity, 0) {

                @Override
                public View createContentView() {
                    // Mode 0 uses the base dialog's own layout; no content of its own.
                    return null;
                }

            };
            dialog.setPositiveVisible(false);
            dialog.setContentText("您当前剩余可修改银行卡次数为0，无法修改");
            dialog.show();
        }
    }

    /**
     * A reply that carries the server's error header: the base handler deals with it.
     */
    @Override
    public void onSuccess(int statusCode, Header header, String response) {
        super.onSuccess(statusCode, header, response);
        Logger2.logDebug("onSuccess with error header:" + response);
    }

}

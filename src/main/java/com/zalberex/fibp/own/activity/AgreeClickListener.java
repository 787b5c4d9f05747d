/*
 * Sends the user's consent to the withdrawal agreement when the popup's agree button is tapped. It
 * uses the ButtonAnimationListener only to reach the two buttons, the popup and its activity, and
 * passes itself to SubmitResponseCallback so the reply handler can reach them too.
 */
package com.zalberex.fibp.own.activity;

import app.net.ssl.ApiClient;
import app.api.ApiUrls;
import androidx.collection.ArrayMap;
import android.view.View;

/**
 *
 * CMU-CALLBACK 点击提交回调
 */

public class AgreeClickListener implements View.OnClickListener {

    public final ButtonAnimationListener listener;

    public AgreeClickListener(ButtonAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Both buttons wait while the agreement is sent for the withdrawal.
     */
    @Override public void onClick(View v) {
        listener.agreeButton.setEnabled(false);
        listener.cancelButton.setEnabled(false);
        ArrayMap<String, String> params = new ArrayMap<>();
        // applyNo is the activity's detailId, which onCreate reads from the intent extra of the
        // same name.
        params.put("applyNo", listener.contentPopup.activity.detailId);
        ApiClient.getInstance().getApiService().jsonPost(ApiUrls.WITHDRAW_AGREEMENT, params, new SubmitResponseCallback(this));
    }
}

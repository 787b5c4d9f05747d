/*
 * Handles taps on the coupon dialog's claim button, which plays two roles depending on its label.
 * Before a claim, it posts the coupon parameters to the receive URL with a CouponClaimCallback.
 * Once that callback has relabelled the button, a tap confirms the dialog with the coupon number.
 */
package com.zalberex.fibp.plugin;

import android.view.View;
import android.widget.Button;

import androidx.collection.ArrayMap;

import app.api.ApiUrls;
import app.net.ssl.ApiClient;

public class CouponUseClickListener implements View.OnClickListener {
    public final CouponDialog dialog;
    public final Button button;
    public final ArrayMap<String, String> params;

    public CouponUseClickListener(CouponDialog dialog, Button button, ArrayMap<String, String> params) {
        this.dialog = dialog;
        this.button = button;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        // Claimed already (CouponClaimCallback relabels the button): the dialog closes for use.
        if ("立即使用".contentEquals(button.getText())) {
            new CouponConfirmClickListener(dialog).onClick(v);
            return;
        }
        ApiClient.getInstance().getRequester().post(ApiUrls.couponReceiveUrl, params, new CouponClaimCallback(this));
    }
}

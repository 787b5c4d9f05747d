package com.zalberex.fibp.plugin;

import android.view.View;
import android.widget.Button;

import androidx.collection.ArrayMap;

/**
 * Coupon button handler. It keeps the dialog, button and params that CouponClaimCallback reads.
 */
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
    public native void onClick(View v);
}

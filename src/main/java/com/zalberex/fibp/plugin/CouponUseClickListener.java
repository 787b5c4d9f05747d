package com.zalberex.fibp.plugin;

import android.view.View;
import android.widget.Button;

import c.f.a_2;

/**
 * Coupon button handler. It keeps the dialog, button and params that CouponClaimCallback reads.
 */
public class CouponUseClickListener implements View.OnClickListener {
    public final CouponDialog dialog;
    public final Button button;
    public final a_2 params;

    public CouponUseClickListener(CouponDialog dialog, Button button, a_2 params) {
        this.dialog = dialog;
        this.button = button;
        this.params = params;
    }

    @Override
    public native void onClick(View v);
}

package com.zalberex.fibp.plugin;

import android.view.View;

/**
 * Confirms its CouponDialog: closes it with the coupon number as the result.
 */
public class CouponConfirmClickListener implements View.OnClickListener {

    public final CouponDialog dialog;

    public CouponConfirmClickListener(CouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.closeWithResult("couponNo", dialog.couponNo);
    }
}

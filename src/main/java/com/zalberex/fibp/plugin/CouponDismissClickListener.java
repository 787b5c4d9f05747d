/*
 * Handles the coupon dialog's close button: a tap dismisses the dialog without going through
 * closeWithResult, so no coupon number is returned.
 */
package com.zalberex.fibp.plugin;

import android.view.View;

/**
 * Closes its CouponDialog.
 */
public class CouponDismissClickListener implements View.OnClickListener {

    public final CouponDialog dialog;

    public CouponDismissClickListener(CouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

package com.zalberex.fibp.plugin;

import android.view.View;

/**
 * Listener holding its CouponDialog. Its onClick is native, implemented through JNI.
 */
public class CouponConfirmClickListener implements View.OnClickListener {

    public final CouponDialog dialog;

    public CouponConfirmClickListener(CouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public native void onClick(View v);
}

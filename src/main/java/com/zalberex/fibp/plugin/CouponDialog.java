package com.zalberex.fibp.plugin;

import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

/**
 * MessageDialog carrying coupon display data. All fields are fixed at construction, and the
 * content view is built natively.
 */
public class CouponDialog extends MessageDialog {

    public final String couponNo;
    public final String productType;
    public final String couponIconUrl;
    public final String couponName;
    public final String couponShortTitle;
    public final String couponDescrip;
    public final String useScene;
    public final String couponTag;
    /**
     * This is kept apart from the dialog's own context, and CouponClaimCallback shows its toasts
     * with it.
     */
    public final Context ownerContext;
    public final String responseParams;
    public final String remainCoupon;
    public final String date;
    public final String position;
    public final String luckdrawTimes;

    public CouponDialog(Context context, int styleId, boolean stickTop, String couponNo, String productType, String couponIconUrl, String couponName,
                 String couponShortTitle, String couponDescrip, String useScene, String couponTag, Context ownerContext,
                 String responseParams, String remainCoupon, String date, String position, String luckdrawTimes) {
        // styleId and stickTop go to MessageDialog unchanged. Every other argument is stored
        // without checks.
        super(context, styleId, stickTop);
        this.couponNo = couponNo;
        this.productType = productType;
        this.couponIconUrl = couponIconUrl;
        this.couponName = couponName;
        this.couponShortTitle = couponShortTitle;
        this.couponDescrip = couponDescrip;
        this.useScene = useScene;
        this.couponTag = couponTag;
        this.ownerContext = ownerContext;
        this.responseParams = responseParams;
        this.remainCoupon = remainCoupon;
        this.date = date;
        this.position = position;
        this.luckdrawTimes = luckdrawTimes;
    }

    @Override
    public native View createContentView();
}

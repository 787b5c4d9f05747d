/*
 * Builds the coupon pop-up in code. The constructor only stores the coupon's strings.
 * createContentView stacks the non-empty texts in a centred vertical column, then adds a claim
 * button wired to CouponUseClickListener with the request parameters and a close button wired to
 * CouponDismissClickListener. The listeners read back from this dialog: CouponClaimCallback reads
 * ownerContext, and CouponConfirmClickListener reads couponNo.
 */
package com.zalberex.fibp.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import app.ui.MessageDialog;

/**
 * MessageDialog carrying coupon display data. All fields are fixed at construction; the content
 * view lists the coupon's texts with its claim button and a close button.
 */
public class CouponDialog extends MessageDialog {

    /**
     * Sent as a claim parameter, and returned under "couponNo" when a claimed coupon is confirmed.
     */
    public final String couponNo;
    public final String productType;
    public final String couponIconUrl;
    public final String couponName;
    public final String couponShortTitle;
    public final String couponDescrip;
    public final String useScene;
    public final String couponTag;
    /**
     * The context where claim-result toasts appear; it is kept apart from the context the dialog
     * is built with.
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
    public View createContentView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels: at density 2.0 the padding is 32 px, at 1.5 it is 24 px, and
        // the cast drops any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        // Empty texts (and remain/date when not given) are left out.
        String[] lines = {couponName, couponShortTitle, couponDescrip, useScene, couponTag,
                TextUtils.isEmpty(remainCoupon) ? null : "剩余" + remainCoupon + "张",
                TextUtils.isEmpty(date) ? null : "有效期至" + date};
        for (String line : lines) {
            if (!TextUtils.isEmpty(line)) {
                TextView text = new TextView(context);
                text.setText(line);
                text.setGravity(Gravity.CENTER);
                root.addView(text);
            }
        }
        // Null fields become empty strings, so the request map never holds a null value; couponNo,
        // productType and position are the only claim parameters.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("couponNo", couponNo == null ? "" : couponNo);
        params.put("productType", productType == null ? "" : productType);
        params.put("position", position == null ? "" : position);
        // CouponUseClickListener compares this label, and after a successful claim
        // CouponClaimCallback replaces it with "立即使用".
        Button use = new Button(context);
        use.setText("立即领取");
        use.setOnClickListener(new CouponUseClickListener(this, use, params));
        root.addView(use);
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new CouponDismissClickListener(this));
        root.addView(close);
        return root;
    }
}

/*
 * Builds a full-screen, see-through dialog that shows an orange animated ball above a line of
 * orange text, with chainable calls to change the text and to start or stop the animation. The
 * whole layout is made in code in the constructor, so the dialog is ready to show once built, and
 * it starts out not cancelable.
 */
package com.quanora.kepler.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 等待进度条对话框
 */
public class LoadingDialog extends Dialog {
    public LinearLayout linearLayout = null;
    private LVPlayBall mLVPlayBall;
    private TextView tv_text;

    /**
     * The context must be an Activity, because it is cast to one to become the owner activity; an
     * application or service context throws ClassCastException here.
     */
    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme);
        this.setOwnerActivity((Activity) context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        linearLayout = new LinearLayout(context);
        // Density turns dp into pixels: at a density of 2.0 the 50 dp ball becomes 100 by 100
        // pixels.
        float dens = context.getResources().getDisplayMetrics().density;
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        linearLayout.setGravity(Gravity.CENTER);
        // Dialog accepts window features only before content is set, so this must stay ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
        mLVPlayBall = new LVPlayBall(context);
        mLVPlayBall.setBallColor(Color.parseColor("#ff6000"));
        mLVPlayBall.setViewColor(Color.parseColor("#ff6000"));
        linearLayout.addView(mLVPlayBall, new LinearLayout.LayoutParams(((int) (dens * 50)), ((int) (dens * 50))));
        tv_text = new TextView(context);
        tv_text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(tv_text);
        tv_text.setText("加载中...");
        tv_text.setTextColor(Color.parseColor("#ff6000"));
        tv_text.setTop(8);
        setContentView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        setCanceledOnTouchOutside(false);
        // Back presses and outside touches are both ignored unless a caller later calls
        // setCancelable(true).
        setCancelable(false);

    }

    public LoadingDialog setMessage(String s) {
        if (tv_text != null)
            tv_text.setText(s);
        return this;
    }

    /**
     * Returns the dialog so calls can chain, as in startAnim().show().
     */
    public LoadingDialog startAnim() {
        if (mLVPlayBall != null) {
            mLVPlayBall.startAnim();
        }
        return this;
    }

    public LoadingDialog stopAnim() {
        if (mLVPlayBall != null) {
            mLVPlayBall.stopAnim();
        }
        return this;
    }

}

package com.zalberex.fibp.own.renewal.fragment.adapter;

import android.view.View;

import com.zalberex.fibp.own.renewal.fragment.bean.InsuraSlipBean;

/**
 * Share click handler. Besides the slip and adapter, it holds two views, which are fixed when the
 * handler is built.
 */
public class SlipShareClickListener implements View.OnClickListener {
    public final CustomSlipAdapter adapter;
    public final View firstView;
    public final View secondView;
    public final InsuraSlipBean.SlipBean bean;

    public SlipShareClickListener(CustomSlipAdapter adapter, View firstView, View secondView,
            InsuraSlipBean.SlipBean bean) {
        this.adapter = adapter;
        this.firstView = firstView;
        this.secondView = secondView;
        this.bean = bean;

    }

    @Override
    public native void onClick(View v);
}

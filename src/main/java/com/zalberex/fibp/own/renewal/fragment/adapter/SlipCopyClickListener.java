package com.zalberex.fibp.own.renewal.fragment.adapter;

import android.view.View;

import com.zalberex.fibp.own.renewal.fragment.bean.InsuraSlipBean;

/**
 * Copy click handler. Like the share handler, it carries two views fixed at construction along
 * with the slip.
 */
public class SlipCopyClickListener implements View.OnClickListener {
    public final View firstView;
    public final View secondView;
    public final CustomSlipAdapter adapter;
    public final InsuraSlipBean.SlipBean bean;

    public SlipCopyClickListener(CustomSlipAdapter adapter, View firstView, View secondView,
            InsuraSlipBean.SlipBean bean) {
        this.adapter = adapter;
        this.firstView = firstView;
        this.secondView = secondView;
        this.bean = bean;
    }

    @Override
    public native void onClick(View v);
}

package com.zalberex.fibp.own.renewal.fragment.adapter;

import android.view.View;

import com.zalberex.fibp.own.renewal.fragment.bean.InsuraSlipBean;

/**
 * Detail click handler tied to one slip and its adapter.
 */
public class SlipDetailClickListener implements View.OnClickListener {
    public final CustomSlipAdapter adapter;
    public final InsuraSlipBean.SlipBean bean;

    public SlipDetailClickListener(CustomSlipAdapter adapter, InsuraSlipBean.SlipBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public native void onClick(View v);
}

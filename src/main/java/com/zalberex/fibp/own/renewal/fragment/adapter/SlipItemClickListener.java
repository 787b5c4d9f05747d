package com.zalberex.fibp.own.renewal.fragment.adapter;

import android.view.View;

import com.zalberex.fibp.own.renewal.fragment.bean.InsuraSlipBean;

/**
 * Item click handler tied to the adapter and the one slip it was built for.
 */
public class SlipItemClickListener implements View.OnClickListener {
    public final CustomSlipAdapter adapter;
    public final InsuraSlipBean.SlipBean bean;

    public SlipItemClickListener(CustomSlipAdapter adapter, InsuraSlipBean.SlipBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public native void onClick(View v);
}

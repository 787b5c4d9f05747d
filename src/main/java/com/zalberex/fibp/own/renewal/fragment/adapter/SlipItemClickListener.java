/*
 * Opens a policy's PDF screen: each tap converts the bean with toSlipList and routes to
 * /insurance/pdfpic, passing the result under SlipList and navigating from the adapter's context.
 */
package com.zalberex.fibp.own.renewal.fragment.adapter;

import app.router.navigation.Router2;
import android.view.View;

import com.zalberex.fibp.own.renewal.fragment.bean.InsuraSlipBean;

public class SlipItemClickListener implements View.OnClickListener {
    public final CustomSlipAdapter adapter;
    public final InsuraSlipBean.SlipBean bean;

    public SlipItemClickListener(CustomSlipAdapter adapter, InsuraSlipBean.SlipBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * Opens the policy's electronic PDF.
     */
    @Override
    public void onClick(View v) {
        // The conversion runs per tap, so it reflects the bean's state when tapped, not when
        // bound.
        Router2.getInstance().build("/insurance/pdfpic").withSerializable("SlipList", CustomSlipAdapter.toSlipList(bean))
                .navigate(CustomSlipAdapter.getItemContext(adapter));
    }
}

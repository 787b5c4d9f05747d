/*
 * Opens the detail screen for one policy: each tap converts the bean with toSlipList and routes to
 * /insurance/details, passing the result under the key SlipList and navigating from the adapter's
 * context.
 */
package com.zalberex.fibp.own.renewal.fragment.adapter;

import app.router.navigation.Router2;
import android.view.View;

import com.zalberex.fibp.own.renewal.fragment.bean.InsuraSlipBean;

public class SlipDetailClickListener implements View.OnClickListener {
    public final CustomSlipAdapter adapter;
    public final InsuraSlipBean.SlipBean bean;

    public SlipDetailClickListener(CustomSlipAdapter adapter, InsuraSlipBean.SlipBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * Opens the policy's detail.
     */
    @Override
    public void onClick(View v) {
        // The conversion runs at click time, so it reflects the bean's state when tapped, not when
        // bound.
        Router2.getInstance().build("/insurance/details").withSerializable("SlipList", CustomSlipAdapter.toSlipList(bean))
                .navigate(CustomSlipAdapter.getDetailContext(adapter));
    }
}

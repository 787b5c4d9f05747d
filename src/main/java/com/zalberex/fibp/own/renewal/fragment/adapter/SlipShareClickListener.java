/*
 * Handles the share button: it requests the policy's electronic link from the server, keyed by
 * deal number. It hands the reply to SlipShareCallback along with the product image, and that
 * callback decides whether the share screen opens.
 */
package com.zalberex.fibp.own.renewal.fragment.adapter;

import app.net.ssl.ApiClient;
import app.api.ApiUrls;
import androidx.collection.ArrayMap;
import android.view.View;

import com.zalberex.fibp.own.renewal.fragment.bean.InsuraSlipBean;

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

    /**
     * Asks for the electronic policy's link; SlipShareCallback opens the share screen.
     */
    @Override
    public void onClick(View v) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The server identifies the policy by its deal number alone.
        params.put("dealNo", bean.getDealNo());
        // The call is asynchronous; this method returns at once, and each tap sends a new request.
        ApiClient.getInstance().getApiService().get(ApiUrls.POLICY_SHARE_URL, params,
                new SlipShareCallback(adapter, CustomSlipAdapter.getShareContext(adapter), bean.getProductImg()));
    }
}

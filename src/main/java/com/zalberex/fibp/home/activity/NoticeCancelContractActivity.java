/*
 * Shows the cancel-contract notice with the layout's own header. The base header is hidden; the
 * layout's back area finishes the activity, and its help area opens the cancel-contract help URL
 * in the details view.
 */
package com.zalberex.fibp.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.api.ApiUrls;
import app.details.DetailsNavigator;

/**
 * @Description 通知取消合约详情列表
 *
 */
public class NoticeCancelContractActivity extends CMUBaseActivity {
    public LinearLayout backLayout;
    public RelativeLayout helpLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base header is hidden because the layout provides its own back and help controls.
        setHideHeader(true);
        setContentView(R.layout.activity_cancel_contract);
        initView();
    }

    /**
     * Must run after setContentView, or findViewById returns null and setting the listeners
     * throws.
     */
    public final void initView() {
        backLayout = (LinearLayout) findViewById(R.id.ll_cancel_contract_back);
        helpLayout = (RelativeLayout) findViewById(R.id.rl_cancel_contract_help);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsNavigator.openUrl(mContext, ApiUrls.CANCEL_CONTRACT_HELP);
            }
        });
    }
}

/*
 * Hosts a RenewalSlipFragment for one customer, passing it the customer id, the insured name and a
 * fixed renewal state through its arguments. The title bar's right image opens the renewal search
 * screen with a search config and hint text, and reports an analytics event. The left button
 * closes the activity.
 */
package com.zalberex.fibp.customercenter.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.mvp.CMUMvpBaseActivity;

import app.search.StringUtils2;
import app.renewal.slip.detail.SlipListPresenter;
import app.renewal.slip.detail.SlipListView;
import app.renewal.policy.RenewalSlipFragment;
import app.stats.TalkingDataReporter;
import app.router.navigation.Router2;

@Route(path = "/customer/renewal")
public class CustomerRenewalActivity extends CMUMvpBaseActivity<SlipListPresenter> implements SlipListView {

    public RenewalSlipFragment renewalFragment;
    public String insuredName;
    public String customerId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_renewal;
    }

    @Override
    public SlipListPresenter createPresenter() {
        return new SlipListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt("待续保");


        customerId = getIntent().getStringExtra("customerId");
        insuredName = getIntent().getStringExtra("insuredName");
        // An absent id becomes an empty string, so the fragment always receives a non-null
        // customerId argument; insuredName is passed on even when it is null.
        if (StringUtils2.isEmpty(customerId)) {
            customerId = "";
        }
        renewalFragment = (RenewalSlipFragment) getSupportFragmentManager().findFragmentById(R.id.customer_renewal_fragment);
        // After a configuration change the fragment manager restores the fragment already added to
        // this container, so a new one is created and committed only when none is found; this
        // avoids stacking two copies.
        if (renewalFragment == null) {
            renewalFragment = RenewalSlipFragment.newInstance("");
            Bundle bundle = new Bundle();
            // setArguments replaces whatever bundle newInstance set, so the fragment sees only
            // these three keys.
            bundle.putString("renewalState","B");
            bundle.putString("customerId",customerId);
            bundle.putString("insuredName",insuredName);
            renewalFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.customer_renewal_fragment, renewalFragment).commit();
        }
        // The right button is shown as an image only, and onRightClick handles taps on it.
        showOrHideRightBt(true);
        showRightText(false);
        showRightImg(true);

    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        finish();
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        Router2.getInstance().build("/insurance/renewal_search")
                .withSerializable("resources_config", SearchConfig.CONFIG_RENEWAL)
                .withString("resources_def", "请输入投保人姓名")
                .navigate(mContext);
        TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "52903", "我的-续保管理-搜索框", "");
    }

}

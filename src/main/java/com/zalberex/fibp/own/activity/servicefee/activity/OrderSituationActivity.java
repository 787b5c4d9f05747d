package com.zalberex.fibp.own.activity.servicefee.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.own.activity.view.NoScrollViewPager;

import app.servicefee.adapter.PagerFragmentAdapter;
import app.servicefee.fragment.OrderFragment;
import app.servicefee.fragment.ServiceFeeOrdersFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Both fragments are created with the activity, before onCreate runs.
 */
public class OrderSituationActivity extends CMUBaseActivity {
    public List<Fragment> fragmentList = new ArrayList<>();
    public PagerFragmentAdapter situationPresenter;
    public ServiceFeeOrdersFragment situationTabModel = new ServiceFeeOrdersFragment();
    public OrderFragment situationStats = new OrderFragment();
    public NoScrollViewPager situationPager;

    public native void switchTab(int position);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public void onLeftClick(View v) {
        // super runs first, then the screen finishes.
        super.onLeftClick(v);
        finish();
    }
}

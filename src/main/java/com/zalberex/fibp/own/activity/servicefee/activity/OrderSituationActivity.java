/*
 * Hosts two fixed fragments in a pager that cannot be swiped, so the page changes through
 * switchTab. Both fragments are created along with the activity, and the pager keeps both alive
 * offscreen.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import com.zalberex.fibp.R;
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

public class OrderSituationActivity extends CMUBaseActivity {
    /**
     * The order of adding fixes the page indices: 0 is situationTabModel and 1 is situationStats.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public PagerFragmentAdapter situationPresenter;
    public ServiceFeeOrdersFragment situationTabModel = new ServiceFeeOrdersFragment();
    public OrderFragment situationStats = new OrderFragment();
    public NoScrollViewPager situationPager;

    /**
     * Shows the month's orders (0) or the orders by year (1).
     */
    public void switchTab(int position) {
        situationPager.setCurrentItem(position);
    }

    public void selectTab(int position) {
        // Delegates to switchTab with the same index.
        switchTab(position);
    }

    /**
     * Two pages that don't swipe: this month's orders and the history; the month opens first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_situation);
        situationPager = findViewById(R.id.vp_situation);
        // With swiping off, the page changes only through setCurrentItem.
        situationPager.setNoScroll(true);
        fragmentList.add(situationTabModel);
        fragmentList.add(situationStats);
        // A limit equal to the page count keeps both pages alive, so switching tabs does not
        // recreate them.
        situationPager.setOffscreenPageLimit(fragmentList.size());
        situationPresenter = new PagerFragmentAdapter(getSupportFragmentManager(), fragmentList);
        situationPager.setAdapter(situationPresenter);
        // Opens on page 0, the month's orders.
        switchTab(0);
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        // Finishes after the base handler has run.
        finish();
    }
}

/*
 * Hosts the service-fee income screen as a two-page pager: page 0 is an IncomeFragment and page 1
 * a HistoryIncomeFragment, each made once with the activity. onCreate hands both to a
 * PagerFragmentAdapter on the NoScrollViewPager and opens page 0 through selectTab, the method
 * that switches pages by index.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import com.zalberex.fibp.R;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.own.activity.view.NoScrollViewPager;

import app.servicefee.adapter.PagerFragmentAdapter;
import app.servicefee.fragment.HistoryIncomeFragment;
import app.servicefee.fragment.IncomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 信息服务费
 */
@Route(path = "/money/income_profile")
public class IncomeSituationActivity extends CMUBaseActivity {

    public NoScrollViewPager viewPager;
    public List<Fragment> fragments = new ArrayList<>();
    public PagerFragmentAdapter tabAdapter;
    public IncomeFragment incomeProfileModel = new IncomeFragment();
    public HistoryIncomeFragment incomeSummaryModel = new HistoryIncomeFragment();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_situation);
        viewPager = findViewById(R.id.vp_situation);

        // 预加载的fragment个数
        viewPager.setOffscreenPageLimit(fragments.size());
        // The pages come from this list of the two fragment fields, in this order, not from the
        // fragments list.
        tabAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), Arrays.asList(incomeProfileModel, incomeSummaryModel));

        viewPager.setAdapter(tabAdapter);


        selectTab(0);

    }


    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        finish();
    }

    // 点击切换fragment
    public void selectTab(final int tabIndex) {
        // Index 0 shows IncomeFragment and 1 shows HistoryIncomeFragment, matching the order of
        // the adapter's list.
        viewPager.setCurrentItem(tabIndex);
    }
}

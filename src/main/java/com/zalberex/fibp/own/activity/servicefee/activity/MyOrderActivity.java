package com.zalberex.fibp.own.activity.servicefee.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import androidx.collection.SparseArrayCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.home.pager.HomePagerAdapter;
import app.order.income.ui.HistoryIncomeFragment;
import app.order.income.ui.IncomeHistoryFragment;
import app.ui.LazyLoadFragment;

/**
 * Screen for /order/my. The tab radio's tag chooses the pager page, and loadYearIncome fills
 * yearIncomeJson for the income lists.
 */
@Route(path = "/order/my")
public class MyOrderActivity extends CMUBaseActivity {

    public HistoryIncomeFragment incomeCallback;
    public IncomeHistoryFragment incomeBean;
    public String yearIncomeJson;
    public RadioButton tabRadio;
    public int selectedTab;
    public String action, allCount;
    public boolean promotionOrder;

    public HomePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public SparseArrayCompat<LazyLoadFragment> tabHolder;

    // 供监听器与回调类访问
    public static SparseArrayCompat getTabHolder(MyOrderActivity activity) {
        return activity.tabHolder;
    }

    public static ViewPager getViewPager(MyOrderActivity activity) {
        return activity.viewPager;
    }

    public static RadioButton getTabRadio(MyOrderActivity activity) {
        return activity.tabRadio;
    }

    public static boolean isPromotionOrder(MyOrderActivity activity) {
        return activity.promotionOrder;
    }

    public static void callOpenIncomeList(MyOrderActivity activity) {
        activity.openIncomeList();
    }

    public static void callOpenEmptyState(MyOrderActivity activity) {
        activity.openEmptyState();
    }

    /**
     * Returns the same string it stores, so a caller can use the result inline.
     */
    public static String setYearIncomeJson(MyOrderActivity activity, String json) {
        activity.yearIncomeJson = json;
        return json;
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onRestart();

    public final void initData() {
        try {
            // A missing intent action falls back to "0". If this block throws, action and allCount
            // keep their earlier values, which are null on first use.
            action = getIntent().getAction() == null ? "0" : getIntent().getAction();
            allCount = getIntent().getStringExtra("allCount");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only action "1" clears promotionOrder. "0", any other action and null all make it true.
        promotionOrder = !"1".equals(action);
        pagerAdapter = new HomePagerAdapter(this.getSupportFragmentManager());
        // Runs after action, allCount, promotionOrder and pagerAdapter are set.
        loadYearIncome();
    }

    public final native void initView();

    public final void setupTabRadio() {
        // A checked change moves the pager and a click is handled separately, so one tap can
        // trigger both.
        tabRadio.setOnCheckedChangeListener(new IncomeCheckedChangeListener());
        tabRadio.setOnClickListener(new OrderTabClickListener(this));
    }

    public final void setupViewPager() {
        viewPager.addOnPageChangeListener(new OrderPageChangeListener(this));
    }

    public class IncomeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking events are ignored, so only the newly checked button moves the pager.
            if (isChecked) {
                // The tag must be an Integer page index. A null tag throws NullPointerException on
                // unboxing, and any other type throws ClassCastException.
                selectedTab = (int) (buttonView.getTag());
                viewPager.setCurrentItem(selectedTab);
            }
        }
    }

    public final native void loadYearIncome();

    public final native void openIncomeList();

    public final native void openEmptyState();

    public final native void startIncome();

    public String readYearIncomeJson() {
        return yearIncomeJson;
    }

}

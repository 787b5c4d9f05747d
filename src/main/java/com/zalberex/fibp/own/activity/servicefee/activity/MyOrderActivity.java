/*
 * Shows the user's orders and income as two pager pages switched by two radio tabs, or an empty
 * state when no year income comes back. onCreate builds the views and tab listeners first, then
 * reads the intent to set promotionOrder, which picks the request type for both the year-income
 * fetch and the first-order dialog check. The replies come back through IncomeDataCallback and
 * PromotionDialogCallback, which reach into the activity through its static accessors. selectedTab
 * is shared by the radio listener, OrderPageChangeListener and openIncomeList, so whichever sets
 * it last decides the page shown when the pages reopen.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import androidx.collection.SparseArrayCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;

import app.home.pager.HomePagerAdapter;
import app.order.income.ui.HistoryIncomeFragment;
import app.order.income.ui.IncomeHistoryFragment;
import app.api.ApiUrls;
import app.net.ssl.ApiClient;
import app.router.navigation.Router2;
import app.ui.LazyLoadFragment;
import common.collection.ParamMap;

@Route(path = "/order/my")
public class MyOrderActivity extends CMUBaseActivity {

    /**
     * Page 0, created once on the first successful load.
     */
    public HistoryIncomeFragment incomeCallback;
    /**
     * Page 1, created together with page 0.
     */
    public IncomeHistoryFragment incomeBean;
    /**
     * Raw year-income reply stored by IncomeDataCallback before the pages open; it is null until
     * then.
     */
    public String yearIncomeJson;
    /**
     * The income radio, tagged 1; OrderTabClickListener also reacts to taps on it.
     */
    public RadioButton tabRadio;
    /**
     * Index of the page to show: 0 for orders, 1 for income.
     */
    public int selectedTab;
    public String action, allCount;
    /**
     * True unless the intent action is "1"; it decides the type sent in both requests.
     */
    public boolean promotionOrder;

    public HomePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Pages keyed by their index, handed to the adapter once.
     */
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
     * Returns its argument so the assignment can be used as a value.
     */
    public static String setYearIncomeJson(MyOrderActivity activity, String json) {
        activity.yearIncomeJson = json;
        return json;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        setTitleTxt("我的订单");
        initView();
        initData();
        // Runs after initData, so promotionOrder is already set when entranceType is chosen.
        requestPromotionDialog();
    }

    /**
     * Back on this screen: the counts may have changed, so the year income is fetched again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        loadYearIncome();
    }

    /**
     * Asks whether the first-order dialog should open; PromotionDialogCallback opens it.
     */
    public final void requestPromotionDialog() {
        ParamMap<String, String> paramMap = new ParamMap<>();
        // entranceType is "2" for promotion orders and "3" otherwise.
        paramMap.put("entranceType", promotionOrder ? "2" : "3");
        ApiClient.getInstance().getApiService().jsonPost(ApiUrls.POPUP_WINDOW_FLAG, paramMap, new PromotionDialogCallback(this, this));
    }

    public final void initData() {
        try {
            // A missing action counts as "0", which, like any value other than "1", makes
            // promotionOrder true.
            action = getIntent().getAction() == null ? "0" : getIntent().getAction();
            allCount = getIntent().getStringExtra("allCount");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, action "1" gives false, so year income is requested with type "1" and the
        // dialog check with entranceType "3". A null action gives "0" and so true, with type "2"
        // and entranceType "2".
        promotionOrder = !"1".equals(action);
        pagerAdapter = new HomePagerAdapter(this.getSupportFragmentManager());
        // Needs the adapter created above, which openIncomeList installs when the reply arrives.
        loadYearIncome();
    }

    public final void initView() {
        tabRadio = findViewById(R.id.rb_my_order_income);
        // The tags are read back as Integers by IncomeCheckedChangeListener and must match the
        // page indices.
        tabRadio.setTag(1);
        RadioButton ordersRadio = findViewById(R.id.rb_my_order_orders);
        ordersRadio.setTag(0);
        // Each radio gets its own listener instance; both set selectedTab from the checked radio's
        // tag.
        ordersRadio.setOnCheckedChangeListener(new IncomeCheckedChangeListener());
        viewPager = findViewById(R.id.vp_my_order);
        // Created before any request is sent, since openIncomeList fills it.
        tabHolder = new SparseArrayCompat<>();
        setupTabRadio();
        setupViewPager();
    }

    public final void setupTabRadio() {
        tabRadio.setOnCheckedChangeListener(new IncomeCheckedChangeListener());
        tabRadio.setOnClickListener(new OrderTabClickListener(this));
    }

    public final void setupViewPager() {
        viewPager.addOnPageChangeListener(new OrderPageChangeListener(this));
    }

    public class IncomeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // The cast needs the Integer tags set in initView: a checked orders radio gives 0,
                // the income radio gives 1.
                selectedTab = (int) (buttonView.getTag());
                viewPager.setCurrentItem(selectedTab);
            }
        }
    }

    /**
     * Fetches the income of every year; IncomeDataCallback opens the lists or the empty state.
     */
    public final void loadYearIncome() {
        ParamMap<String, String> params = new ParamMap<>();
        // type is "2" for promotion orders and "1" otherwise.
        params.put("type", promotionOrder ? "2" : "1");
        ApiClient.getInstance().getApiService().get(ApiUrls.YEAR_INCOME_URL, params, new IncomeDataCallback(this, this));
    }

    /**
     * Two pages: the orders (page 0) and the income (page 1), both fed from yearIncomeJson and
     * told the total order count.
     */
    public final void openIncomeList() {
        findViewById(R.id.ll_my_order_empty).setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString("allCount", allCount);
        // Pages are built only once. Later loads, such as the one from onRestart, only show the
        // pager again and restore selectedTab.
        if (incomeCallback == null) {
            incomeCallback = new HistoryIncomeFragment();
            incomeCallback.setArguments(args);
            incomeBean = new IncomeHistoryFragment();
            // Each fragment gets its own copy of the arguments bundle.
            incomeBean.setArguments(new Bundle(args));
            tabHolder.put(0, incomeCallback);
            tabHolder.put(1, incomeBean);
            pagerAdapter.setPages(tabHolder);
            viewPager.setAdapter(pagerAdapter);
        }
        // Restores the tab chosen before the reload, or page 0 on the first load.
        viewPager.setCurrentItem(selectedTab);
    }

    public final void openEmptyState() {
        // The pager is hidden but keeps its adapter, so a later successful load shows the same
        // pages again.
        viewPager.setVisibility(View.GONE);
        findViewById(R.id.ll_my_order_empty).setVisibility(View.VISIBLE);
    }

    /**
     * The past-income screen.
     */
    public final void startIncome() {
        Router2.getInstance().build("/money/history_income").navigate(this);
    }

    public String readYearIncomeJson() {
        return yearIncomeJson;
    }

}

/*
 * Shows a customer's policy records in three tabs: in force, lapsed and surrendered. loadData sets
 * up the title bar, builds one InsuranceRecordFragment per tab for customerId and hands them to
 * the base pager through setupPager. The right search button opens InsuranceSearchActivity for the
 * same customer.
 */
package com.zalberex.fibp.customercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.main.search.SearchConfig;
import com.zalberex.fibp.widget.CMUBaseViewPagerActivity;

import app.search.StringUtils2;
import customercenter.insurance.InsuranceRecordFragment;
import app.stats.TalkingDataReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/insurance/record")
public class InsuranceRecordActivity extends CMUBaseViewPagerActivity {

    /**
     * Tab order must match the status index passed to each fragment in initFragments.
     * onPageSelected looks titles up by page position, so both lists need the same length and
     * order.
     */
    private String[] titleArray = new String[]{"保障中", "已失效","已退保"};
    private List<String> tabTitles = Arrays.asList(titleArray);
    private String customerId;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void onPageSelected(int position) {
        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "53103050802", "我的-客户中心-客户通讯录-进入客户详情-保单记录-" + tabTitles.get(position), "");
    }

    @Override
    public void loadData() {
        setTitleTxt("保单记录");
        setShowRightBtn(true);
        setShowRightSearchBtn(true);
        initFragments();
        setupPager(26);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so customerId is already set if the base class builds the
        // pages during its own onCreate.
        customerId = getIntent().getStringExtra("customerID");
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onLeftClick(View v) {
        InsuranceRecordActivity.this.finish();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "53103050801",
            "我的-客户中心-客户通讯录-进入客户详情-保单记录-搜索框", "");

        Intent intent = new Intent(InsuranceRecordActivity.this, InsuranceSearchActivity.class);
        // Type 1 is passed through to the search screen's result fragment; the "customerID" key
        // matches what InsuranceSearchActivity reads.
        intent.putExtra("type", 1);
        intent.putExtra("customerID",customerId);
        intent.putExtra("resources_config", SearchConfig.CONFIG_RECORD);
        intent.putExtra("resources_def", "请输入产品名称");
        startActivity(intent);
    }

    @Override
    public List<String> getTitles() {
        return tabTitles;
    }

    private void initFragments() {
        InsuranceRecordFragment inForceFragment = InsuranceRecordFragment.newInstance(0, customerId);
        InsuranceRecordFragment lapsedFragment = InsuranceRecordFragment.newInstance(1, customerId);
        InsuranceRecordFragment surrenderedFragment = InsuranceRecordFragment.newInstance(2, customerId);
        fragments.add(inForceFragment);
        fragments.add(lapsedFragment);
        fragments.add(surrenderedFragment);
    }


    /** Binds the tab strip to the three record pages, padding the tabs by the given width. */
    private void setupPager(int padding) {
        paddingWidth = padding;
        // Sets the off-screen page limit to the page count, 3 here, before initData runs.
        offscreenPageLimit = fragments.size();
        initData();
    }

    @Override
    public List<Fragment> getProductFragments() {
        return fragments;
    }

}

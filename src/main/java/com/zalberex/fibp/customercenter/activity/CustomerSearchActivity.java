/*
 * Specializes the shared search screen for one customer. Each non-empty query replaces an
 * InsuranceUnPayFragment inside a container added under searchLayout, passing the keyword,
 * customer id and native flag. A SearchResultEvent delivered over EventBus on the main thread then
 * switches between that container and an empty-state view. The intent extras are read before the
 * base onCreate, and the extra views and event registration are added after it.
 */
package com.zalberex.fibp.customercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.main.search.SearchActivity;

import app.search.StringUtils2;
import app.customercenter.ui.InsuranceUnPayFragment;
import app.renewal.slip.detail.SearchResultEvent;
import app.stats.TalkingDataReporter;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/customer/search")
public class CustomerSearchActivity extends SearchActivity {
    public LinearLayout container;
    public View renewalEmptyView;
    public String keyword;
    public String customerId;
    public boolean isNative;
	@Override
    public void onTextChanged2(final String keyword) {
        if (!StringUtils2.isEmpty(keyword)) {
            showSearchFragment(keyword,customerId,isNative);
            this.keyword = keyword;
            TalkingDataReporter.collectWithTitle( StringUtils2.getString( R.string.event_id_open_module ), "531090101", "我的-客户中心-客户经营-待支付保单-搜索框-输入完成", "" );
        } else {
            container.setVisibility(View.GONE);
            renewalEmptyView.setVisibility(View.GONE);
            this.keyword = "";
        }
    }

    @Override
    public void onHistoryCleared() {
        super.onHistoryCleared();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override public void onCreate( Bundle savedInstanceState ) {
        // These fields are read before super.onCreate so they are already set when base-class code
        // runs.
        customerId = getIntent().getStringExtra("customerId");
        isNative = getIntent().getBooleanExtra("isNative",false);
        super.onCreate(savedInstanceState);
        // the search base closes at once without its SearchConfig; nothing to add then
        if (isFinishing()) {
            return;
        }
        initContainer();
        initEmptyView();
        // Registration happens only after the views exist, because searchResult touches container
        // and renewalEmptyView; the early return above skips it too.
        registerEventBus(this);
        searchLayout.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));
    }

    @Override public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchResult(SearchResultEvent event) {
        // Any status other than these two is ignored; searchdone shows results only while a
        // keyword is present.
        switch (event.getStatus()) {
            case "searchdone":
                if (!StringUtils2.isEmpty(this.keyword)) {
                    container.setVisibility(View.VISIBLE);
                    renewalEmptyView.setVisibility(View.GONE);
                }
                break;
            case "noresult":
                container.setVisibility(View.GONE);
                renewalEmptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void initContainer() {
        container = new LinearLayout(this);
        // This id is the target of the replace in showSearchFragment, so it must be set before any
        // search runs.
        container.setId(R.id.customer_container);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        StringUtils2.dip2px(this, 24.0);
        searchLayout.addView(container, layoutParams);
    }

    /**
     * 初始化缺省页视图
     */
    public final void initEmptyView() {
        renewalEmptyView = getLayoutInflater().inflate( R.layout.renewal_empty_data_view, null);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        searchLayout.addView(renewalEmptyView, layoutParams);
        // The empty-state view starts hidden, and only a noresult event shows it.
        renewalEmptyView.setVisibility(View.GONE);
    }

    public final void showSearchFragment(String keyword,String customerId,boolean isNative) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out the previous query's fragment, so the container holds one result
        // fragment at a time.
        transaction.replace(R.id.customer_container, InsuranceUnPayFragment.newInstance(keyword,customerId,isNative));
        transaction.commit();
    }
}

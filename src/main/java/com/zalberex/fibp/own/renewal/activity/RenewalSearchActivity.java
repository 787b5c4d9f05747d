/*
 * Adds renewal-policy search on top of a generic search screen. Typing a non-empty keyword loads a
 * result fragment into a container that onCreate adds to searchLayout. Event-bus results then
 * switch between that container and an empty-data view. The stored keyword links the two paths: a
 * result that arrives after the box was cleared does not reopen the list. Share events only record
 * a customer id.
 */
package com.zalberex.fibp.own.renewal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.main.search.SearchActivity;

import app.stats.TalkingDataReporter;
import app.renewal.slip.detail.CustomerSlipFragment;
import app.search.StringUtils2;

import app.renewal.slip.detail.SearchResultEvent;
import app.renewal.policy.MySlipFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/insurance/renewal_search")
public class RenewalSearchActivity extends SearchActivity {
    /**
     * Holds the result fragment; created in onCreate with the id renewal_container.
     */
    public LinearLayout resultContainer;
    /**
     * The last non-empty input, or "" after the box is cleared; searchResult reads it.
     */
    public String keyword;
    public View renewalEmptyView;
    /**
     * Customer id from the most recent share event.
     */
    public String shareContent;

    @Override
    public void onTextChanged2(String keyword) {
        // Non-empty text replaces the result fragment and reports the input; empty text hides both
        // panels and clears keyword.
        if (!StringUtils2.isEmpty(keyword)) {
            //显示搜索结果
            showSearchFragment(keyword);
            this.keyword = keyword;
            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module), "5290301", "我的-续保管理-搜索框-输入完成", "");
        } else {
            resultContainer.setVisibility(View.GONE);
            renewalEmptyView.setVisibility(View.GONE);
            this.keyword = "";
        }
    }

    @Override
    public void onCancel() {
        presenter.cancel();
        onBackPressed();
    }

    @Override
    public void onHistoryCleared() {
        super.onHistoryCleared();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views are added to searchLayout after super.onCreate; the container must exist with
        // its id before showSearchFragment can replace into it.
        createResultContainer();
        createEmptyView();
        // Paired with the unregister in onDestroy; events reach this screen only in between.
        registerEventBus(this);
        searchLayout.setBackgroundColor(getResources().getColor(R.color.color_f1f1f1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus(this);
    }

    // Shows either the result list or the empty view, depending on the search outcome
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchResult(SearchResultEvent event) {
        // Example: a "searchdone" that arrives after the box was emptied finds keyword "" and
        // leaves the results hidden; any other status changes nothing.
        switch (event.getStatus()) {
            case "searchdone":
                if (!StringUtils2.isEmpty(keyword)) {
                    resultContainer.setVisibility(View.VISIBLE);
                    renewalEmptyView.setVisibility(View.GONE);
                }
                break;
            case "noresult":
                resultContainer.setVisibility(View.GONE);
                renewalEmptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void trackShare(MySlipFragment.ShareEvent event) {
        // A null event leaves the recorded customer id unchanged.
        if (event == null) {
            return;
        }
        shareContent = event.getCustomerId();
    }

    /**
     * Fills the search area, with 24 dp converted to pixels as its left and right padding.
     */
    public final void createResultContainer() {
        resultContainer = new LinearLayout(this);
        resultContainer.setId(R.id.renewal_container);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int padding = StringUtils2.dp2px(this, 24.0);
        resultContainer.setPadding(padding, 0, padding, 0);
        searchLayout.addView(resultContainer, params);
    }


    public final void createEmptyView() {
        // Inflated with no parent, so its layout params come from addView; it stays hidden until a
        // "noresult" event.
        renewalEmptyView = getLayoutInflater().inflate(R.layout.renewal_empty_data_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        searchLayout.addView(renewalEmptyView, params);
        renewalEmptyView.setVisibility(View.GONE);
    }

    public final void showSearchFragment(String keyword) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // replace removes the previous result fragment, so only the latest keyword's results
        // remain.
        transaction.replace(R.id.renewal_container, CustomerSlipFragment.newInstance(keyword));
        // commit schedules the transaction; the fragment is attached later on the main thread.
        transaction.commit();
    }
}

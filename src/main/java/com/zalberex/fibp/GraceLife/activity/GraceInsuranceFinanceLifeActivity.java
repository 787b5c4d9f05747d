/*
 * Loads the tab list for one section from the server and shows one FinanceListFragment per tab in
 * the base pager. The section number comes from the "type" intent extra, which defaults to 3. It
 * sets the title and the request's firstType, and it picks the event code that is reported for tab
 * clicks. initViews sends the request, and its handler hands the JSON to parseTabs. parseTabs
 * refills tabTitles and tabFragments in the same order, sets the tab padding and then calls
 * initData. When the network comes back and no tabs were built, initViews runs again, and the
 * empty view shows when the lists are still empty.
 */
package com.zalberex.fibp.GraceLife.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.CMUBaseViewPagerActivity;

import app.api.ApiUrls;
import app.grace.ui.FinanceListFragment;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.log.Logger2;
import app.stats.TalkingDataReporter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 *  保险
 *  金融讲堂
 *  生活日用
 *
 */
public class GraceInsuranceFinanceLifeActivity extends CMUBaseViewPagerActivity {
    /**
     * Filled only by parseTabs, in step with tabFragments, so index i names the fragment at index
     * i.
     */
    public List<String> tabTitles = new ArrayList<String>();
    /**
     * Holds only FinanceListFragment instances, which is what lets onPageSelected cast each entry.
     */
    public List<Fragment> tabFragments = new ArrayList<Fragment>();

    public String tabsJson;
    public int type;//3笑谈保险，4金融讲堂，其他为生活日用


    @Override
    public List<Fragment> getProductFragments() {
        return tabFragments;
    }

    @Override
    public List<String> getTitles() {
        return tabTitles;
    }

    public boolean isTabsEnabled() {
        return true;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onPageScrolled(int position) {

    }

    /**
     * Refreshes the fragment that has just become visible through onPostCreate, then reports a
     * tab-click event whose event code and label prefix depend on type.
     */
    @Override
    public void onPageSelected(int position) {

        ((FinanceListFragment) tabFragments.get(position)).onPostCreate();
        if (type == 3) {
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "30501", "笑谈保险-" + tabTitles.get(position), tabTitles.get(position));
        } else if (type == 4) {
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "30601", "金融讲堂-" + tabTitles.get(position), tabTitles.get(position));
        } else {
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "30701", "生活日用-" + tabTitles.get(position), tabTitles.get(position));
        }
    }

    @Override
    public void loadData() {
        // Without a "type" extra this falls back to 3; initViews reads the same extra again with
        // the same default.
        type = getIntent().getIntExtra("type", 3);
        // The title array is indexed one-based by type, so type 3 reads element 2; type must be
        // between 1 and the array's length.
        setTitleTxt(getResources().getStringArray(R.array.firsttype_array)[type - 1]);
    }

    @Override
    public void initViews() {
        // Kept as a fallback: if the response JSON is null, this extra is what parseTabs receives.
        tabsJson = getIntent().getStringExtra("tabs");
        type = getIntent().getIntExtra("type", 3);
        RequestParams params = new RequestParams();
        // The section is sent zero-padded, e.g. type 3 becomes "03".
        params.addParam("firstType", "0" + type);
        CmuHttpClient.getWithParams(this, ApiUrls.TABS_URL, params, new JsonResponseHandler2(getApiListener(), false) {

            @Override
            public void onFinish() {
                super.onFinish();
                // An empty tab list means nothing could be shown. The empty view then shows either
                // an empty picture or a no-network message, depending on current connectivity.
                if (tabFragments.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (StringUtils2.isNetworkAvailable(GraceInsuranceFinanceLifeActivity.this)) {
                        emptyView.showEmpty(R.drawable.default_empty,"空空如也");
                    } else {
                        emptyView.showNoNetwork();
                    }
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header headers, String content) {
                // A plain-string success is treated as a load failure: the error toast is shown
                // and the screen closes.
                super.onSuccess(statusCode, headers, content);
                Logger2.logDebug("GraceInsuranceFinanceLifeActivity:statusCode-->" + statusCode + "/headers-->" + headers.getValue());
                showLoadError();
                GraceInsuranceFinanceLifeActivity.this.finish();
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject content) {
                super.onJsonSuccess(statusCode, headers, content);
                Logger2.logDebug("GraceInsuranceFinanceLifeActivity onSuccess:" + content);
                // Stops before any fragments are built once the activity is closing.
                if (isFinishing()) {
                    return;
                }
                if (content != null) {
                    tabsJson = content.toString();
                }

                // If both the response and the "tabs" extra are empty, the user sees the error
                // toast and the activity finishes.
                if (!TextUtils.isEmpty(tabsJson)) {
                    parseTabs(tabsJson);
                } else {
                    showLoadError();
                    GraceInsuranceFinanceLifeActivity.this.finish();
                }
            }
        });
        setTabTextSize(14f);
        setDefaultTabColor(R.color.color_808080);

    }

    public final void parseTabs(String json) {
        // Both lists are cleared first, so a repeated load replaces the tabs instead of appending
        // to them.
        tabTitles.clear();
        tabFragments.clear();
        if (!StringUtils2.isEmpty(json)) {
            try {
                JSONArray content = new JSONObject(json).optJSONArray("content");
                if (content == null) {
                    // The tab padding shrinks as the tab count grows: 2 tabs give 40, 3 give 25, 4
                    // give 15, and a missing array or any other count gives 12.
                    paddingWidth = 12;
                } else {
                    int length = content.length();
                    switch (length) {
                        case 2:
                            paddingWidth = 40;
                            break;
                        case 3:
                            paddingWidth = 25;
                            break;
                        case 4:
                            paddingWidth = 15;
                            break;
                        default:
                            paddingWidth = 12;
                            break;
                    }
                }
                for (int i = 0; content != null && i < content.length(); i++) {
                    // Each element is cast to JSONObject; a non-object element throws and is
                    // caught below, which skips initData.
                    JSONObject object = (JSONObject) content.opt(i);
                    tabTitles.add(object.optString("subnode"));
                    Bundle bundle = new Bundle();
                    // The tab's "id", the section type, the tab index and its "subnode" title are
                    // passed to the fragment as arguments.
                    bundle.putString("whichBusinessId", object.optString("id"));
                    bundle.putInt("whichType", type);
                    bundle.putInt("whichPosition", i);
                    bundle.putString("whichTagName", object.optString("subnode"));
                    FinanceListFragment fragment = new FinanceListFragment();
                    fragment.setArguments(bundle);
                    tabFragments.add(fragment);
                }
                // Runs only after both lists are complete, so whatever initData builds sees every
                // tab.
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Once tabs exist, the first tab is reported with the same codes onPageSelected uses.
        if (tabTitles.size() > 0) {
            if (type == 3) {
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "30501", "笑谈保险-" + tabTitles.get(0), tabTitles.get(0));
            } else if (type == 4) {
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "30601", "金融讲堂-" + tabTitles.get(0), tabTitles.get(0));
            } else {
                TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "30701", "生活日用-" + tabTitles.get(0), tabTitles.get(0));
            }
        }
    }

    public final void showLoadError() {
        // Posted to the UI thread so the toast can be requested from any callback thread; it is
        // passed 3000 as its duration.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("数据加载出错，请稍后重试", 3000);
            }
        });
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    public void connectNetwork() {
        super.connectNetwork();
        // With no tabs yet, reconnecting repeats the whole tab request.
        if (tabFragments.size() == 0) {
            initViews();
        } else {
            for (int i = 0; i < tabFragments.size(); i++) {
                tabFragments.get(i).isMenuVisible();
            }
        }
    }

    @Override
    public void disconnectNetwork() {
        super.disconnectNetwork();
        // With no tabs, losing the network switches the empty view to its no-network state.
        if (tabFragments.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showNoNetwork();
        } else {
            for (int i = 0; i < tabFragments.size(); i++) {
                tabFragments.get(i).isMenuVisible();
            }
        }
    }
}

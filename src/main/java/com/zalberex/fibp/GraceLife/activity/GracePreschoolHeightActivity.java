/*
 * Shows one category of course listings as a tabbed pager whose tabs come from the server.
 * loadData reads the "type" extra and sets the title. When the network comes up with no tabs
 * loaded, connectNetwork calls initViews, which requests the tab list. A JSON reply flows through
 * applyResponse into parseTabs, which rebuilds the index-aligned title and fragment lists and then
 * calls initData. The base pager class reads those lists through getTitles and
 * getProductFragments. onFinish and disconnectNetwork show or hide the shared emptyView depending
 * on whether any tabs exist.
 */
package com.zalberex.fibp.GraceLife.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.CMUBaseViewPagerActivity;
import com.zalberex.fibp.widget.view.EmptyView;

import app.stats.TalkingDataReporter;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.log.Logger2;
import app.grace.ui.PreschoolListFragment;
import app.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class GracePreschoolHeightActivity extends CMUBaseViewPagerActivity {

    /**
     * Titles and fragments stay index-aligned: parseTabs adds exactly one of each per JSON entry,
     * so position i in one list matches position i in the other.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Last JSON body received, kept as text. It is only overwritten when a non-null object
     * arrives, so an earlier value can survive a later null reply.
     */
    public String responseJson;
    /**
     * Category from the "type" extra. It drives the title, the firstType request parameter, each
     * fragment's whichType argument and the analytics label prefix.
     */
    public int tabType;

    @Override
    public void initListeners() {
    }

    @Override
    public void loadData() {
        // The extra defaults to 0 but is used as index tabType-1, so callers must pass 1 or more.
        // For example, type 2 picks the second entry of firsttype_array.
        tabType = getIntent().getIntExtra("type",0);
        setTitleTxt(getResources().getStringArray(R.array.firsttype_array)[tabType-1]);
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    public void connectNetwork() {
        super.connectNetwork();
        // Tabs are fetched only while none exist, so regaining the network after a successful load
        // neither refetches nor rebuilds the pager.
        if (tabFragments.size() == 0){
            initViews();
        } else {
            for (int i = 0; i < tabFragments.size(); i++) {
                if (tabFragments.get(i).isMenuVisible()) {
                }
            }
        }
    }

    @Override
    public void disconnectNetwork() {
        super.disconnectNetwork();
        // With no tabs loaded the whole screen switches to the network-error state; once tabs
        // exist they are left untouched.
        if (tabFragments.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showNetworkError();
        } else {
            for (int i = 0; i < tabFragments.size(); i++) {
                if (tabFragments.get(i).isMenuVisible()) {
                }
            }
        }
    }

    @Override
    public void initViews() {
        RequestParams params = new RequestParams();
        // The category is padded by prefixing "0": tabType 1 is sent as "01", while a value of 12
        // would be sent as "012".
        params.addParam("firstType", "0"+tabType);
        CmuHttpClient.getWithParams(this, ApiUrls.PRESCHOOL_TAB_LIST, params, new JsonResponseHandler2(getApiListener(), false) {

            @Override
            public void onFinish() {
                super.onFinish();
                // Picks the empty-view state from whether parseTabs produced fragments. With none,
                // it shows the empty placeholder if the network is up and the network error if it
                // is not; otherwise it hides the view.
                if(tabFragments.size() == 0){
                    getEmptyViewVisible(GracePreschoolHeightActivity.this).setVisibility(View.VISIBLE);
                    if(StringUtils2.isNetworkAvailable(GracePreschoolHeightActivity.this)){
                        getEmptyViewWithText(GracePreschoolHeightActivity.this).showEmpty(R.drawable.default_empty,"空空如也");
                    }else{
                        getEmptyViewForError(GracePreschoolHeightActivity.this).showNetworkError();
                    }
                }else{
                    getEmptyViewHidden(GracePreschoolHeightActivity.this).setVisibility(View.GONE);
                }
            }
            @Override
            public void onSuccess(int statusCode, Header header, String response) {
                super.onSuccess(statusCode, header, response);
                Logger2.logDebug("GraScePreschoolHeightActivity:statusCode-->" + statusCode + "/headers-->" + header.getValue());
                // A plain-text success is handled as a failure: the load-error toast is posted and
                // the screen closes.
                reportLoadError(GracePreschoolHeightActivity.this);
                GracePreschoolHeightActivity.this.finish();
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject json) {
                super.onJsonSuccess(statusCode, headers, json);
                Logger2.logDebug("SGracePreschoolHeightActivity onSuccess:" + json);
                // Parsing is skipped for a closing activity, so no fragments are built for a
                // screen that is going away.
                if (GracePreschoolHeightActivity.this.isFinishing()) {
                    return;
                }
                if(json!=null){
                    responseJson = json.toString();
                }
                // An empty or never-set body also shows the error toast and closes the screen.
                if (!TextUtils.isEmpty(responseJson)) {
                    applyResponse(GracePreschoolHeightActivity.this, responseJson);
                } else {
                    reportLoadError(GracePreschoolHeightActivity.this);
                    GracePreschoolHeightActivity.this.finish();
                }
            }
        });
        // Tab styling is applied as soon as the request is sent, without waiting for the reply.
        setTabTextSize(14.0F);
        setDefaultTabColor(R.color.color_808080);
    }
    public static void reportLoadError(GracePreschoolHeightActivity activity) {
        activity.showLoadError();
    }

    public static void applyResponse(GracePreschoolHeightActivity activity, String responseJson) {
        activity.parseTabs(responseJson);
    }

    /**
     * All four accessors return the same emptyView field; their names only mark how each caller
     * uses it.
     */
    public static EmptyView getEmptyViewForError(GracePreschoolHeightActivity activity) {
        return activity.emptyView;
    }

    public static EmptyView getEmptyViewVisible(GracePreschoolHeightActivity activity) {
        return activity.emptyView;
    }

    public static EmptyView getEmptyViewWithText(GracePreschoolHeightActivity activity) {
        return activity.emptyView;
    }

    public static EmptyView getEmptyViewHidden(GracePreschoolHeightActivity activity) {
        return activity.emptyView;
    }
    public final void parseTabs(String responseJson) {
        // Both lists are cleared first, so a repeated parse replaces the tabs instead of appending
        // to them.
        tabTitles.clear();
        tabFragments.clear();
        if(responseJson!=null){
            try {
                JSONObject jsonObj = new JSONObject(responseJson);
                // If "content" is missing, optJSONArray yields null and the length call throws.
                // The catch below swallows that, and initData still runs with empty lists.
                JSONArray jsonArr = jsonObj.optJSONArray("content");
                int count = jsonArr.length();
                // tab spacing depends on the number of tabs
                switch (count){
                    case 1:
                        paddingWidth = 12;
                        break;
                    case 2:
                        paddingWidth = 40;
                        break;
                    case 3:
                        paddingWidth = 25;
                        break;
                    case 4:
                        paddingWidth = 15;
                        break;
                    // Zero tabs and five or more fall back to the same spacing as a single tab.
                    default:
                        paddingWidth = 12;
                        break;
                }
                for (int i = 0; i < jsonArr.length(); i++) {
                    // Each element is cast to JSONObject. A non-object element throws, ending the
                    // loop with only the tabs built so far.
                    JSONObject jsonObject = (JSONObject) jsonArr.opt(i);
                    tabTitles.add(jsonObject.optString("subnode"));
                    Fragment fragment= new PreschoolListFragment();
                    Bundle bundle = new Bundle();
                    // Each PreschoolListFragment receives the entry's id, the category, its tab
                    // index and its title text.
                    bundle.putString("whichBusinessId", jsonObject.optString("id"));
                    bundle.putInt("whichType", tabType);
                    bundle.putInt("whichPosition", i);
                    bundle.putString("whichTagName", jsonObject.optString("subnode"));
                    fragment.setArguments(bundle);
                    tabFragments.add(fragment);
                }
                // Logs a tab event for the first tab once parsing finishes. The label is the
                // category prefix, chosen by tabType == 1, followed by the first title.
                if(tabTitles.size()>0){
                    TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "30301",
                            (tabType==1?"学前班-":"提高班-")+tabTitles.get(0),tabTitles.get(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after a caught parse error as well, using whatever the lists hold at that
            // point.
            initData();
        }
    }

    /**
     * Posts the toast to the UI thread so it can be called from the network callbacks; 3000 is
     * passed as the duration.
     */
    public final void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("数据加载出错", 3000);
            }
        });
    }

    @Override
    public List<Fragment> getProductFragments() {
        return tabFragments;
    }

    @Override
    public List<String> getTitles() {
        return tabTitles;
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Selecting a page calls onPostCreate on its fragment and logs a tab event. The cast holds
     * because parseTabs only adds PreschoolListFragment instances.
     */
    @Override
    public void onPageSelected(int position) {
        ((PreschoolListFragment) tabFragments.get(position)).onPostCreate();
        // Category 1 logs with code 30301 and its prefix; any other category logs with 30401 and
        // the other prefix.
        if(tabType==1){
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "30301",
                    "学前班-"+tabTitles.get(position),tabTitles.get(position));
        }else{
            TalkingDataReporter.collectWithTitle(getString(R.string.event_id_click_tab), "30401",
                    "提高班-"+tabTitles.get(position),tabTitles.get(position));
        }
    }

    @Override
    public void onPageScrolled(int position) {

    }
}

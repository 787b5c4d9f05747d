/*
 * Shows the user's collection in the view-pager base screen, cut down to one product page.
 * initViews adds a single OwnCollectionFragment, turns off swiping, sets pageCount to 1 and hides
 * the tab strip. Network changes reload that fragment or show its empty hint while selectedTab is
 * 0. toggleCollect reports an analytics event, posts the cancel request, and on a JSON reply
 * removes the row when status is 1. parseCollectionList turns a "content" array into AccountDetail
 * objects.
 */
package com.zalberex.fibp.own.activity;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.widget.CMUBaseViewPagerActivity;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonParams;
import app.http.JsonResponseHandler2;
import app.log.Logger2;
import app.own.list.OwnCollectionFragment;
import app.finance.model.AccountDetail;
import app.stats.TalkingDataReporter;
import app.core.base.widget.pager.PageEvent;
import app.core.base.widget.pager.ViewPagerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
@Route(path = "/own/collection")
public class OwnCollectionActivity extends CMUBaseViewPagerActivity {
    public static final String[] TAB_TITLES = {
            "产品", "互助"
    };
    /**
     * Static, so it is shared by every instance and outlives the activity; nothing in this class
     * changes it, since onPageSelected is empty.
     */
    public static int selectedTab = 0;

    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept in a field so the network hooks and toggleCollect reach the same fragment instance the
     * pager shows.
     */
    public OwnCollectionFragment collectionFragment = new OwnCollectionFragment();

    public ViewPagerListener tabListener = new ViewPagerListener() {
        /**
         * A swiped collection offers one action: cancelling the collection.
         */
        @Override
        public void onPageEvent(PageEvent event) {
            float density = event.getContext().getResources().getDisplayMetrics().density;
            // The button width is 90 dp scaled by density: at 3.0 it is 270 px; the cast
            // truncates, so 2.625 gives 236 rather than 236.25.
            event.addMenuItem(new PageEvent.Item("取消收藏", Color.parseColor("#F93F3F"), (int) (90 * density)));
        }
    };

    @Override
    public void initViews() {
        fragments.add(collectionFragment);
        // Swiping is turned off and the tab strip hidden below, since the pager holds a single
        // page.
        viewPager.setScrollble(false);
        pageCount = 1;

        tabStrip.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        // The product-tab click event is reported once when listeners are set up, not on each tab
        // change.
        TalkingDataReporter.collectWithTitle(
                StringUtils2.getResString(R.string.event_id_click_tab),
                "51301","我的收藏-产品", "产品");
    }

    @Override
    public void loadData() {
        setTitleTxt(getResources().getString(R.string.own_collection_list));
    }

    public void toggleCollect(String type, String id, final int status, final int position, String name) {
        JsonParams params = new JsonParams();
        params.addParam("type", type);
        params.addParam("actiontype", "collect");
        params.addParam("id", id);
        // The event is reported before the request is posted, so it is recorded whatever the
        // request's outcome.
        trackCollectEvent(type, status, id, name);

        CmuHttpClient.postJsonWithCallback(this, ApiUrls.COLLECTION_CANCEL, params, new JsonResponseHandler2(getApiListener()) {
            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject data) {
                super.onJsonSuccess(statusCode, headers, data);
                Logger2.logDebug("COLLECTIONCANCELRequest onSuccess:" + data);
                // Only status 1 removes the row at position; the server reply is passed to the
                // fragment as text with it.
                if (status == 1) {
                    collectionFragment.removeItem(position, data.toString());
                }
            }

            /**
             * A reply carrying the server's error header: the collection stays as it was.
             */
            @Override
            public void onSuccess(int statusCode, Header header, String response) {
                super.onSuccess(statusCode, header, response);
                Logger2.logDebug("COLLECTIONCANCELRequest onSuccess with error header:" + response);
            }
        });
    }

    public final void trackCollectEvent(String type, int status, String id, String name) {
        Map<String, Object> map = new HashMap<>();
        // The ids go under oppoSource keys, sent with the resource-string event id, code "702" and
        // the detail-page labels.
        map.put("oppoSourceId", id);
        map.put("oppoSourceName", name);
        map.put("oppoSourceType", type);
        TalkingDataReporter.collectWithMap(StringUtils2.getResString(R.string.event_id_collection), "702", "详情页-收藏", "取消收藏", map);
    }

    public void parseCollectionList(JSONObject data, List<AccountDetail> detailList) {
        try {
            // A missing "content" array throws JSONException, caught below, leaving detailList
            // unchanged.
            JSONArray array = data.getJSONArray("content");
            for (int i = 0; i < array.length(); i++) {
                AccountDetail detail = new AccountDetail();
                JSONObject object = (JSONObject)array.opt(i);
                // Null entries are skipped, so detailList can grow by fewer items than the array
                // holds.
                if (object != null) {
                    // Each JSON key goes into an AccountDetail setter with an unrelated name, for
                    // example title into setIdNo and collectDate into setToken; code reading these
                    // objects must use the same mapping.
                    detail.setMobile(object.optString("id"));
                    detail.setBankCode(object.optString("productId"));
                    detail.setRealName(object.optString("infoId"));
                    detail.setIdNo(object.optString("title"));
                    detail.setAddress(object.optString("mainPath"));
                    // num and browse are read as longs, 0 when absent, and passed through
                    // formatCount before being stored as text.
                    detail.setEmail(StringUtils2.formatCount(object.optLong("num")));
                    detail.setCity(object.optString("price"));
                    detail.setProvince(StringUtils2.formatCount(object.optLong("browse")));
                    // productTagName is stored twice, in nickname and in branchName.
                    detail.setNickname(object.optString("productTagName"));
                    detail.setPhone(object.optString("salary"));
                    detail.setCreateTime(object.optString("degree"));
                    detail.setUpdateTime(object.optString("workYears"));
                    detail.setRemark(object.optString("companyName"));
                    detail.setStatus(object.optString("intro"));
                    detail.setGender(object.optString("releaseDate"));
                    detail.setBirthday(object.optString("shareUrl"));
                    detail.setAvatar(object.optString("detailUrl"));
                    detail.setTitle(object.optString("androidAddress"));
                    detail.setCompany(object.optString("iosAddress"));
                    detail.setOpenId(object.optString("h5Address"));
                    detail.setBalance(object.optString("productCode"));
                    detail.setLastLogin(object.optString("purchaseTerrace"));
                    detail.setVersion(object.optString("share"));
                    detail.setToken(object.optString("collectDate"));
                    detail.setLoginName(object.optString("introduction"));
                    detail.setUsersScope(object.optString("usersScope"));
                    detail.setLevel(object.optString("isApp"));
                    detail.setBankName(object.optString("status"));
                    detail.setCardNo(object.optString("bepay"));
                    detail.setBranchName(object.optString("productTagName"));
                    detail.setHolderName(object.optString("buyAddress"));

                    detailList.add(detail);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Fragment> getProductFragments() {
        return fragments;
    }

    @Override
    public List<String> getTitles() {
        return Arrays.asList(TAB_TITLES);
    }

    @Override
    public void connectNetwork() {
        // Only the product tab reacts to connectivity changes; any other selectedTab value leaves
        // the fragment untouched.
        if (selectedTab == 0) {
            collectionFragment.loadData();
        }
    }

    @Override
    public void disconnectNetwork() {
        if (selectedTab == 0) {
            collectionFragment.showEmptyHint();
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position) {

    }

    public final int dpToPx(int dp) {
        // applyDimension scales by density: dpToPx(90) at density 3.0 is 270.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }
}

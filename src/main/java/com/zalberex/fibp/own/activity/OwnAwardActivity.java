/*
 * Lists the signed-in user's awards page by page. The base class asks for a page through
 * loadDataPage, and onCreate asks for page 0. loadAwards posts the page and a size of 10 to the
 * winning-list API, and its handler passes the reply to parseAwardList. That method turns each row
 * into a KeyValueItem and hands the list, with totalPage, to handleData. Request failures and
 * parse errors call setupRefresh instead.
 */
package com.zalberex.fibp.own.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.adapter.OwnAwardAdapter;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;

import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.log.Logger2;
import app.finance.model.KeyValueItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/own/award")
public class OwnAwardActivity extends CMURecycleActivity {
    @Override
    public void loadDataPage(int page, boolean showMask) {
        loadAwards(page, showMask);
    }

    public final void parseAwardList(JSONObject data, boolean showMask) {
        try {
            // Both myAwardSet and its rows must be present: a missing one throws JSONException,
            // which is only printed here, so handleData is not called and the onData catch never
            // sees it.
            int totalPage = data.getJSONObject("myAwardSet").optInt("totalPage");
            List<KeyValueItem> item = new ArrayList<>();
            JSONArray array = data.getJSONObject("myAwardSet").getJSONArray("rows");
            for (int i = 0; i < array.length(); i++) {
                KeyValueItem it = new KeyValueItem();
                JSONObject object = array.optJSONObject(i);
                // Row fields go into KeyValueItem's generic slots: id as title, awardTime as code,
                // prizePrice as label, questionType as value, so a reader finds awardTime under
                // code.
                it.setTitle(object.optString("id"));
                it.setCode(object.optString("awardTime"));
                it.setLabel(object.optString("prizePrice"));
                it.setValue(object.optString("questionType"));
                item.add(it);
            }

            handleData(showMask, item, totalPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void loadAwards(int page, boolean showMask) {
        RequestParams params = new RequestParams();
        params.addParam("page", "" + page);
        params.addParam("size", "10");
        JsonResponseHandler callback = new JsonResponseHandler(getApiListener(), false) {
            @Override
            public void onData(JSONObject data) {
                super.onData(data);
                Logger2.logDebug("GetWinningList onSuccess:" + data);
                try {
                    parseAwardList(data, showMask);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any other exception, such as one from a null row returned by optJSONObject,
                    // lands here and resets the refresh state through setupRefresh.
                    setupRefresh();
                }
            }

            @Override
            public void onFailure(Throwable error, String result) {
                super.onFailure(error, result);
                setupRefresh();
            }
        };
        CmuHttpClient.postRaw(this, ApiUrls.GET_WINNING_LIST, params, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt(getResources().getString(R.string.own_award));
        showMessage(R.mipmap.default_award, "竟然没有奖品，请耐心等待吧");
        // Pages start at 0 here, so the first request sends page "0".
        loadAwards(0, false);
    }


    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new OwnAwardAdapter();
    }
}

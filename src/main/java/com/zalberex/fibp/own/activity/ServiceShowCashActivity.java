/*
 * Paged list of the user's withdrawal records, built on CMURecycleActivity. loadPage posts the
 * user id, a page index and a page size of 30. Its anonymous handler passes the reply to
 * parseCashList, which maps each record to a SettlementInfo and hands the page and the total page
 * count to handleData with the request's refresh flag. Parse errors and request failures both call
 * setupRefresh. Tapping a record reports two tracking events and opens the withdrawal-detail route
 * with that record's applyNo.
 */
package com.zalberex.fibp.own.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.adapter.ShowCashAdapter;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.track.ScreenTrackEnum;

import app.api.ApiUrls;
import app.finance.model.SettlementInfo;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.RequestParams;
import app.listener.AdapterItemClickListener;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.search.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The type Service show cash activity.
 */
@Route(path = "/money/withdrawal/record")
public class ServiceShowCashActivity extends CMURecycleActivity implements AdapterItemClickListener<SettlementInfo>, PageSource {
    /**
     * These static helpers let the anonymous response handler call this activity's methods.
     */
    public static void handleCashResponse(ServiceShowCashActivity activity, JSONObject response, boolean isRefresh) {
        activity.parseCashList(response, isRefresh);
    }

    public static void reloadListOnError(ServiceShowCashActivity activity) {
        activity.setupRefresh();
    }

    public static void reloadList(ServiceShowCashActivity activity) {
        activity.setupRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTxt(getResources().getString(R.string.own_service_tax_query));
        // The first page is requested directly with isRefresh false. The item listener and the
        // empty-state message are set right after.
        loadPage(0, false);
        setOnItemClick(this);
        showMessage(R.mipmap.default_withdrawal, "您还没有提现过,赶快尝试吧");
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new ShowCashAdapter(this, R.layout.showcash_service_item, null);
    }

    @Override
    public void connectNetwork() {
        // On reconnect, the list reloads only when nothing has loaded yet, so a partly loaded list
        // is not reset.
        if (mList.size() == 0) {
            loadPage(0, false);
        }
    }

    @Override
    public void disconnectNetwork() {
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.SERVICE_SHOW_CASH;
    }

    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }

    @Override
    public void loadDataPage(int pageIndex, boolean isRefresh) {
        // The page index from the base class is passed through unchanged.
        loadPage(pageIndex, isRefresh);
    }

    /**
     * Parse cash response.
     *
     * @param response
     *         the response
     * @param isRefresh
     *         the is refresh
     */
    public final void parseCashList(JSONObject response, boolean isRefresh) {
        JSONObject json;
        // When the response is null, totalPages stays 0 and an empty list goes to handleData.
        int totalPages = 0;
        List<SettlementInfo> listInfo = new ArrayList<SettlementInfo>();

        if(response!=null){
            json = response;
            totalPages = json.optInt("totalPages");
            // optJSONArray returns null when content is missing or is not an array. The length()
            // call then throws, and loadPage's handler catches that and calls setupRefresh.
            JSONArray jsonArrays = json.optJSONArray("content");
            for (int i = 0; i < jsonArrays.length(); i++) {
                // json is reused to hold each row in turn.
                json = (JSONObject) jsonArrays.opt(i);
                SettlementInfo settlementCycleInfo = new SettlementInfo();
                // applyNo is stored as the title. onItemClick2 reads it back as the record's key
                // for tracking and routing.
                settlementCycleInfo.setTitle(json.optString("applyNo"));
                settlementCycleInfo.setSubtitle(json.optString("applyTime"));
                settlementCycleInfo.setRemark(json.optString("withdrawAccount"));
                // A missing withdrawAmount becomes NaN.
                settlementCycleInfo.setAmount(json.optDouble("withdrawAmount"));
                listInfo.add(settlementCycleInfo);
            }
        }


        handleData(isRefresh, listInfo, totalPages);
    }

    /**
     * Load page.
     *
     * @param pageIndex
     *         the page index
     * @param isRefresh
     *         the is refresh
     */
    public final void loadPage(int pageIndex, final boolean isRefresh) {
        RequestParams paramts = new RequestParams();
        paramts.addParam("empNo", CMUApplication.getInstance().getUserInfo().getUserId());
        paramts.addParam("page", pageIndex + "");
        // Every page asks for 30 rows. The page index is sent as a string.
        paramts.addParam("size", "30");
        // false means no progress indicator for list pages.
        CmuHttpClient.postRaw(this, ApiUrls.withdrawListUrl, paramts, new JsonResponseHandler(getApiListener(), false) {
            @Override
            public void onData(JSONObject response) {
                super.onData(response);
                try {
                    // isRefresh is captured from the loadPage call, so each reply is applied with
                    // the flag of the request that produced it.
                    ServiceShowCashActivity.handleCashResponse(ServiceShowCashActivity.this, response, isRefresh);
                } catch (Exception e) {
                    e.printStackTrace();
                    ServiceShowCashActivity.reloadListOnError(ServiceShowCashActivity.this);
                }
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                ServiceShowCashActivity.reloadList(ServiceShowCashActivity.this);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int pos, SettlementInfo item) {
        Map<String, Object> map = new HashMap<>();
        // The record's applyNo is reported as oppoSourceId.
        map.put("oppoSourceId", item.getTitle());
        TalkingDataReporter.collectWithMap(StringUtils2.getStringRes(R.string.event_id_open_detail), "5040701", "去提现-提现记录-详情","",map);
        String actionId = "C2034_01";
        String label = "提现记录-提现详情";
        TalkingDataReporter.trackPageEvent("P2034", "提现记录", actionId, label, "CLICK");
        // The detail screen receives the record's applyNo under the key "applyNo".
        Router2.getInstance().build("/money/withdrawal/detail")
                .withString("applyNo", item.getTitle())
                .navigate(mContext);
    }
}

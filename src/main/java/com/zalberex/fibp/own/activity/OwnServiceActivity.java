/*
 * Shows the user's service-fee orders in three pager tabs: pending, withdrawable and invalid.
 * loadData reads the amounts and the commission switch from the intent, builds one fragment per
 * tab and picks the title. initViews then lists the fragments in the same order as STATUS_TITLES
 * and asks the server whether a popup should open. currentTab follows the selected page, so
 * network connect and disconnect reach only the visible tab's fragment. requestOrders fetches one
 * page of orders for a status, then either hands the JSON to the fragment passed in or tells that
 * status's fragment there is no data.
 */
package com.zalberex.fibp.own.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.CMUApplication;
import com.zalberex.fibp.R;
import com.zalberex.fibp.track.ScreenTrackEnum;
import com.zalberex.fibp.widget.CMUBaseViewPagerActivity;

import common.collection.ParamMap;

import app.own.list.DrawCashFragment;
import app.own.list.InvalidServiceFragment;
import app.own.list.PendingEffectFragment;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.ui.LayoutFragment;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.api.ApiUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 我的服务费
 */
@Route(path = "/own/service")
public class OwnServiceActivity extends CMUBaseViewPagerActivity implements PageSource {
    /**
     * Index of the selected page, set by onPageSelected: 0 pending, 1 withdrawable, 2 invalid, the
     * same order as fragments and STATUS_TITLES. Any other value makes connectNetwork and
     * disconnectNetwork do nothing.
     */
    public int currentTab;


    /**
     * Created in loadData and null until then; the static getters at the end of the class return
     * these fields to the response callbacks in requestOrders.
     */
    public DrawCashFragment withdrawableFragment;
    public PendingEffectFragment pendingFragment;
    public InvalidServiceFragment invalidFragment;

    /**
     * Pager pages, returned as is by getProductFragments and filled in initViews; each index
     * matches the tab title at the same index.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Amounts handed to the fragments; "0.00" holds only when there is no intent, otherwise each
     * takes its extra.
     */
    public String withdrawAmount = "0.00"; //提现金额
    public String monthTotalAmount = "0.00"; //本月累计金额
    public String pendingAmount = "0.00"; //待生效金额
    public String invalidAmount = "0.00";//失效金额
    //开关
    public boolean isCommission = false;

    /**
     * Tab titles by page index; their order must match the fragments list and the switch cases on
     * currentTab.
     */
    public static final String[] STATUS_TITLES = {"待生效", "可提现", "已失效"};

    /**
     * Calls refreshIfNotLoaded only on the visible tab's fragment; the other tabs are left alone.
     */
    @Override
    public void connectNetwork() {
        switch (currentTab) {
            case 0:
                pendingFragment.refreshIfNotLoaded();
                break;
            case 1:
                withdrawableFragment.refreshIfNotLoaded();
                break;
            case 2:
                invalidFragment.refreshIfNotLoaded();
                break;
        }
    }

    /**
     * Only the visible tab's fragment is told, through onHidden.
     */
    @Override
    public void disconnectNetwork() {
        switch (currentTab) {
            case 0:
                pendingFragment.onHidden();
                break;
            case 1:
                withdrawableFragment.onHidden();
                break;
            case 2:
                invalidFragment.onHidden();
                break;
        }
    }

    /**
     * Asks the server, with entranceType 1, whether to show a popup. An empty body, a resultCode
     * other than "000000" or a false popupWindowFlag leaves the screen as is, and any parse error
     * is printed and ignored.
     */
    public final void requestPopupFlag() {
        ParamMap<String, String> paramMap = new ParamMap<>();
        paramMap.put("entranceType", "1");
        ApiClient.getInstance().getApiService().jsonPost(ApiUrls.POPUP_WINDOW_FLAG, paramMap, new BaseApiCallback(this) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String res) {
                if (!StringUtils2.isEmpty(res)) {
                    try {
                        JSONObject mainJsonObject = new JSONObject(res);
                        if ("000000".equals(mainJsonObject.optString("resultCode"))) {
                            JSONObject dataJsonObject = mainJsonObject.optJSONObject("data");
                            if (dataJsonObject.optBoolean("popupWindowFlag")) {
                                Bundle bundle = new Bundle();
                                JSONObject jsonObjects = new JSONObject();
                                try {
                                    jsonObjects.put("source", "推广费本月新增");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The router gets a Bundle under moduleParams whose own
                                // moduleParams string is the JSON {"source":"推广费本月新增"}, sent with
                                // moduleName FirstOrder to the /rn/react_native_dialog route.
                                bundle.putString("moduleParams", jsonObjects.toString());
                                Router2.getInstance().build("/rn/react_native_dialog").withBundle("moduleParams", bundle).withString("moduleName", "FirstOrder").navigate(OwnServiceActivity.this);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        // The list is filled from the fields as they are now, so loadData must already have
        // created the fragments; the add order is the tab order.
        fragments.add(pendingFragment);
        fragments.add(withdrawableFragment);
        fragments.add(invalidFragment);
        offscreenPageLimit = 25;
        setTabTextSize(3);
        requestPopupFlag();
    }

    @Override
    public void initListeners() {
        // currentTab starts at 0, so the first tab's click event is recorded here with the same
        // values onPageSelected uses for position 0.
        TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_click_tab), "50702", "我的服务费-待生效", "待生效");
    }

    @Override
    public void onPageSelected(int position) {
        // Stored first so that connectNetwork and disconnectNetwork act on the newly shown tab;
        // each case then sends two tracking events for that tab.
        this.currentTab = position;
        switch (position) {
            case 0:
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_click_tab), "50702", "我的服务费-待生效", "待生效");
                TalkingDataReporter.trackPageEvent("P2045", "我的推广费", "C2045_01", "我的推广费-待生效", "CLICK");
                break;
            case 1:
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_click_tab), "50702", "我的服务费-待提现", "待提现");
                TalkingDataReporter.trackPageEvent("P2045", "我的推广费", "C2045_02", "我的推广费-可提现", "CLICK");
                break;
            case 2:
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_click_tab), "50702", "我的服务费-无效", "无效");
                TalkingDataReporter.trackPageEvent("P2045", "我的推广费", "C2045_03", "我的推广费-已失效", "CLICK");
                break;
        }
    }


    @Override
    public void onPageScrolled(int position) {

    }


    @Override
    public void loadData() {
        if (getIntent() != null) {
            withdrawAmount = getIntent().getStringExtra("key_withdraw");
            monthTotalAmount = getIntent().getStringExtra("key_monthTotalSum");
            pendingAmount = getIntent().getStringExtra("key_uneffect");
            invalidAmount = getIntent().getStringExtra("key_invalid");
            isCommission = getIntent().getBooleanExtra("key_commission", false);
        }
        // Each fragment gets its own amount and the commission switch; the withdrawable one also
        // gets this month's total.
        pendingFragment = PendingEffectFragment.newInstance(pendingAmount, isCommission);
        withdrawableFragment = DrawCashFragment.newInstance(withdrawAmount, monthTotalAmount, isCommission);
        invalidFragment = InvalidServiceFragment.newInstance(invalidAmount, isCommission);

        // The commission switch picks between two title strings.
        setTitleTxt(getResources().getString(isCommission ? R.string.own_my_service2 : R.string.own_my_service));
    }

    @Override
    public void onLeftClick(View view) {
        this.finish();
    }

    @Override
    public List<Fragment> getProductFragments() {
        return fragments;
    }

    @Override
    public List<String> getTitles() {
        return Arrays.asList(STATUS_TITLES);
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.OWN_SERVICE;
    }


    @Override
    public Map<String, Object> getExtras2() {
        return null;
    }

    /**
     * 根据status:查询订单
     *
     * @param orderStatus  订单状态（AVAILABLE-可提现，PENDING-待生效，INVALID-已失效）
     * @param pageIndex    页码
     * @param isRefresh    是否刷新
     * @param baseFragment 待处理fragment
     */
    public void requestOrders(final String orderStatus, final String pageIndex, final boolean isRefresh, final LayoutFragment baseFragment) {
        // Query fields: the signed-in user's id as empNo, the status, the page number as a string
        // and a fixed page size of 10. User info must be set, since getUserId is called on it
        // directly.
        RequestParams params = new RequestParams();
        params.addParam("empNo", CMUApplication.getInstance().getUserInfo().getUserId());
        params.addParam("orderStatus", orderStatus);
        params.addParam("page", "" + pageIndex);
        params.addParam("size", "10");
        CmuHttpClient.getWithParams(this, ApiUrls.ORDER_LIST, params, new JsonResponseHandler2(getApiListener(), false) {
            /**
             * A reply carrying the server's error header: the tab shows that it has no orders.
             */
            @Override
            public void onSuccess(int statusCode, Header header, String res) {
                super.onSuccess(statusCode, header, res);
                // The tab is chosen by orderStatus, not by baseFragment; an unknown status changes
                // nothing.
                switch (orderStatus) {
                    case "AVAILABLE":
                        getWithdrawableFragment(OwnServiceActivity.this).onNoData();
                        break;
                    case "PENDING":
                        getPendingFragment(OwnServiceActivity.this).onNoData();
                        break;
                    case "INVALID":
                        getInvalidFragment(OwnServiceActivity.this).onNoData();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject data) {
                super.onJsonSuccess(statusCode, headers, data);
                // Reply shape: data.data holds resultCode. Only "200" with a data.data.data object
                // fills the list; any other code shows no data, and a missing object does nothing.
                if (data != null) {
                    JSONObject dataObject = data.optJSONObject("data");
                    if (dataObject != null) {
                        if ("200".equals(dataObject.optString("resultCode"))) {
                            JSONObject jsonObject = dataObject.optJSONObject("data");
                            if (jsonObject != null) {
                                // baseFragment must be the fragment type that matches orderStatus,
                                // or the cast throws ClassCastException; isRefresh is passed on
                                // unchanged.
                                switch (orderStatus) {
                                    case "AVAILABLE":
                                        //可提现
                                        ((DrawCashFragment) baseFragment).onDataLoaded(jsonObject, isRefresh);
                                        break;
                                    case "PENDING":
                                        //待生效
                                        ((PendingEffectFragment) baseFragment).onDataLoaded(jsonObject, isRefresh);
                                        break;
                                    case "INVALID":
                                        //无效
                                        ((InvalidServiceFragment) baseFragment).onDataLoaded(jsonObject, isRefresh);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            switch (orderStatus) {
                                case "AVAILABLE":
                                    //可提现
                                    getWithdrawableFragment(OwnServiceActivity.this).onNoData();
                                    break;
                                case "PENDING":
                                    //待生效
                                    getPendingFragment(OwnServiceActivity.this).onNoData();
                                    break;
                                case "INVALID":
                                    //无效
                                    getInvalidFragment(OwnServiceActivity.this).onNoData();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Plain field reads used by the response callbacks in requestOrders; they return null until
     * loadData has run.
     */
    public static InvalidServiceFragment getInvalidFragment(OwnServiceActivity beeServiceAct) {
        return beeServiceAct.invalidFragment;
    }

    public static DrawCashFragment getWithdrawableFragment(OwnServiceActivity beeServiceAct) {
        return beeServiceAct.withdrawableFragment;
    }

    public static PendingEffectFragment getPendingFragment(OwnServiceActivity beeServiceAct) {
        return beeServiceAct.pendingFragment;
    }
}

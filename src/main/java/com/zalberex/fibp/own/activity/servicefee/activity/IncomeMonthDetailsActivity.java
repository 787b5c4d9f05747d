/*
 * Lists one month's income, grouped by source, for the year and month passed as extras. setupViews
 * adds a header showing the month's income and requests page 0. Each page goes through
 * fetchCollectionList to parseDetailResponse, which puts orders under per-source header rows kept
 * in monthGroups. It then reaches handleData, which replaces the adapter's rows and sets the
 * load-more state. Tapping a row that has an order number opens OrderIncomeDetailsActivity with
 * that order's fields.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.bean.OrdersListBean;
import com.zalberex.fibp.own.activity.servicefee.adapter.IncomeListAdapter;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;

import app.search.StringUtils2;
import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 月份收入详情页
 */
public class IncomeMonthDetailsActivity extends CMURecycleActivity implements AdapterItemClickListener<OrdersListBean> {


    public IncomeListAdapter incomeAdapter;
    public String queryMonth;//查询的年月
    /**
     * One list per "monthIncome" entry: a header bean first, then the orders with its source;
     * built on page 0 and kept so later pages append to the same groups.
     */
    public List<List<OrdersListBean>> monthGroups = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Year and month are joined with no separator. Whatever format the extras carry goes
        // straight into "queryDate". Set before the list's first load, which super.onCreate starts.
        queryMonth = getIntent().getStringExtra("year") + getIntent().getStringExtra("month");
        super.onCreate(savedInstanceState);
        setTitleTxt(getIntent().getStringExtra("year") + "年" + getIntent().getStringExtra("month") + "月");
        setupViews();
    }


    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_whenmonth;
    }


    @Override
    public BaseQuickAdapter createAdapter() {
        // handleData sets the list up again after each answer: the rows and the click listener
        // stay with the one adapter.
        if (incomeAdapter == null) {
            incomeAdapter = new IncomeListAdapter(R.layout.service_incomelist_item, null);
        }
        return incomeAdapter;
    }


    @Override
    public void loadDataPage(int page, boolean isRefresh) {
        // Every page the base list asks for goes through fetchCollectionList, so refresh and
        // load-more use the same request.
        fetchCollectionList(page, isRefresh);
    }

    @Override
    public void handleData(boolean isRefresh, List list, int page) {
        this.setPageIndex(page);
        if (!isRefresh) {
            setEmptyLayoutRes(0);
            initData();
        }
        // Replacing the whole list works because parseDetailResponse always hands over every group
        // from page 0 onward, not just the rows of the new page.
        incomeAdapter.replaceData(list);
        incomeAdapter.disableLoadMoreIfNotFullPage();
        setEmptyLayoutRes(this.getInitialPage() + 1);
        // Load-more is marked as ended when the given page is the last page; otherwise it
        // is marked complete so more can load.
        if (page + 1 >= pageCount) {
            incomeAdapter.loadMoreEnd();
        } else {
            incomeAdapter.loadMoreComplete();
        }
        setupRecycler();
    }


    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int position, OrdersListBean bean) {
        // Only rows with a non-empty order number open the detail page; parseDetailResponse sets
        // no order number on the group header rows.
        if (!StringUtils2.isEmpty(bean.getOrderNo())) {
            Intent intent = new Intent(IncomeMonthDetailsActivity.this, OrderIncomeDetailsActivity.class);
            intent.putExtra("customerName", bean.getCustomerName());
            intent.putExtra("orderNo", bean.getOrderNo());
            intent.putExtra("serviceCharge", bean.getServiceCharge());
            intent.putExtra("productName", bean.getProductName());
            intent.putExtra("txnAmount", bean.getTxnAmount());  // 交易金额
            intent.putExtra("txnDate", bean.getTxnDate());      // 交易时间
            startActivity(intent);
        }
    }

    /**
     * 每月订单详情
     */
    public final void fetchCollectionList(final int page, final boolean isRefresh) {
        // 调用每月实时明细接口
        RequestParams params = new RequestParams();
        // Page size is fixed at 50 and type at "1"; queryDate is the joined year and month built
        // in onCreate.
        params.addParam("size",
                "50");
        params.addParam("page",
                "" + page);
        params.addParam("queryDate", queryMonth);
        params.addParam("type",
                "1");
        CmuHttpClient.getWithParams(IncomeMonthDetailsActivity.this, ApiUrls.MONTH_INCOME_DETAIL, params,
                new JsonResponseHandler2(getApiListener(), false) {
                    @Override
                    public void onSuccess(int statusCode, Header header, String responseString) {
                    }

                    @Override
                    public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onJsonSuccess(statusCode, headers, response);
                        Logger2.logDebug("GetCollectionList onSuccess:"
                                + response);
                        // A null parsed body skips parsing and handleData and calls only
                        // setupRefresh.
                        if (response != null) {
                            parseDetailResponse(response, page, isRefresh);
                        } else {
                            setupRefresh();
                        }
                    }
                });
    }

    public final void setupViews() {
        findViewById(R.id.tv_whenmonth_list).setVisibility(View.GONE);
        View incomeListEmptyView = View.inflate(this, R.layout.service_textview_item, null);
        onRetryClick(incomeListEmptyView);
        incomeAdapter.setHeaderAndEmpty(true);
        TextView textView = incomeListEmptyView.findViewById(R.id.tv_servicefee_whenmonth);
        // Integer.valueOf drops a leading zero, so month "03" shows as 3; a month extra that is
        // not a whole number throws NumberFormatException here.
        textView.setText(Integer.valueOf(getIntent().getStringExtra("month")) + "月： " + getIntent().getStringExtra("incomeMoney"));
        setOnItemClick(this);

        // setupViews ends by requesting page 0 itself, with isRefresh false, so handleData also
        // runs initData.
        fetchCollectionList(0, false);
    }

    public final void parseDetailResponse(JSONObject response, int page, boolean isRefresh) {
        // Page 0 starts the groups afresh; any other page builds on the groups that page 0 left.
        if (page == 0) {
            monthGroups.clear();
        }
        List<OrdersListBean> totalList = new ArrayList<>();
        List<OrdersListBean> monthDetailList;
        // pageCount is the inherited field that handleData compares against; a missing
        // "totalPages" gives 0.
        pageCount = response.optInt("totalPages");
        JSONArray monthIncome = response.optJSONArray("monthIncome");
        JSONArray orderSet = response.optJSONArray("orderSet");
        OrdersListBean monthData;
        // If either array is missing, no rows are built and handleData receives an empty list.
        if (monthIncome != null && orderSet != null) {
            for (int j = 0; j < monthIncome.length(); ++j) {
                if (page == 0) {
                    monthDetailList = new ArrayList<>();
                    monthData = new OrdersListBean();
                    JSONObject map = (JSONObject) monthIncome.opt(j);
                    monthData.setIncome(map.optString("income"));
                    monthData.setSource(map.optString("source"));
                    monthData.setSourceName(map.optString("sourceName"));
                    monthData.setOrderType(map.optString("month"));
                    monthDetailList.add(monthData);
                } else {
                    // Later pages reuse the group at the same index, so they need no more
                    // monthIncome entries than page 0 had; an extra entry throws
                    // IndexOutOfBoundsException.
                    monthDetailList = monthGroups.get(j);
                }

                for (int i = 0; i < orderSet.length(); i++) {
                    JSONObject map = (JSONObject) orderSet.opt(i);
                    // Orders go only under a header whose source matches exactly; an order whose
                    // source matches no header is not shown.
                    if (map.optString("source").equals(monthDetailList.get(0).getSource())) {
                        OrdersListBean orderBean = new OrdersListBean();
                        orderBean.setProductCode(map.optString("productCode"));
                        orderBean.setProductName(map.optString("productName"));
                        orderBean.setCustomerName(map.optString("customerName"));
                        orderBean.setOrderNo(map.optString("orderNo"));
                        orderBean.setTxnDate(map.optString("txnDate"));
                        orderBean.setServiceCharge(map.optString("serviceCharge"));
                        orderBean.setOrderStatus(map.optString("orderStatus"));
                        orderBean.setCount(map.optString("count"));
                        orderBean.setMainPath(map.optString("mainPath"));
                        orderBean.setTxnAmount(map.optString("txnAmount"));
                        orderBean.setIncome(map.optString("income"));
                        orderBean.setSource(map.optString("source"));
                        orderBean.setSourceName(map.optString("sourceName"));
                        monthDetailList.add(orderBean);
                    }
                }

                if (page == 0) {
                    monthGroups.add(monthDetailList);
                }
                // totalList gets each whole group, header included, so it holds all pages so far.
                // Example: page 0 has source A with 3 orders and B with 2, giving 7 rows; page 1
                // adds one A order, giving 8 rows, and all 8 are passed on.
                totalList.addAll(monthDetailList);
            }
        }
        // The requested page is passed in as the page argument of handleData.
        handleData(isRefresh, totalList, page);
    }


}

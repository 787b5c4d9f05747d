/*
 * Shows the current month's income as a paged, refreshable list for the host
 * IncomeSituationActivity, under a header with the month total and the all-time total. initView
 * builds the headers from intent extras and requests page 0. After that, the base list class calls
 * loadData for refresh and load-more, which goes through loadOrders. parseMonthlyIncome groups
 * orders under one summary bean per monthIncome entry, keeps those groups in yearList across
 * pages, and hands the flattened list to onDataLoaded, which replaces the adapter contents and
 * updates paging. Tapping an order opens its detail screen; header taps switch to the history tab
 * or open the income ranking.
 */
package app.servicefee.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.bean.OrdersListBean;
import com.zalberex.fibp.own.activity.servicefee.activity.IncomeSituationActivity;
import com.zalberex.fibp.own.activity.servicefee.activity.OrderIncomeDetailsActivity;
import com.zalberex.fibp.own.activity.servicefee.adapter.IncomeListAdapter;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;

import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;
import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class IncomeFragment extends RefreshListFragment implements View.OnClickListener , AdapterItemClickListener<OrdersListBean> {

    public TextView monthTotalText;
    public TextView historyTotalText;

    public IncomeSituationActivity incomeActivity;
    public View contentView;
    public String queryDate;
    /**
     * Holds one inner list per monthIncome entry: element 0 is that entry's summary bean and the
     * rest are its matching orders. Later pages append to these same lists.
     */
    public List<List<OrdersListBean>> yearList = new ArrayList<>();
    public IncomeListAdapter incomeAdapter;

    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView) {
        // incomeAdapter is used a few lines below, so it must already exist by the time
        // super.initView returns.
        super.initView(rootView);

        incomeActivity = (IncomeSituationActivity) getActivity();
        contentView = rootView;
        View headerView = View.inflate(incomeActivity, R.layout.servicefee_header, null);
        addHeader(headerView);

        View textViewHeader = View.inflate(incomeActivity, R.layout.service_textview_item, null);
        TextView servicefee_whenmonth = textViewHeader.findViewById(R.id.tv_servicefee_whenmonth);
        // Date.getMonth is zero-based, and the int sum is formed before string concatenation, so
        // month index 2 becomes "3月".
        servicefee_whenmonth.setText(new Date().getMonth() + 1 + "月");
        addHeader(textViewHeader);

        setEmptyConfig(R.mipmap.empty_data_no_income, "当月还没有收入呢");
        // Keeps both header rows on screen while the empty view is shown.
        incomeAdapter.setHeaderAndEmpty(true);

        headerView.findViewById(R.id.rl_servicefee_history).setOnClickListener(this);

        monthTotalText = (TextView) headerView.findViewById(R.id.tv_servicefee_whenmonth_number);
        historyTotalText = (TextView) headerView.findViewById(R.id.tv_servicefee_history_number);

        // The totals come from the launching intent first; loadTotalSum may replace them below.
        monthTotalText.setText(incomeActivity.getIntent().getStringExtra("monthTotalSum"));
        historyTotalText.setText(incomeActivity.getIntent().getStringExtra("totalsum"));

        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMM");
        // Six digits, year then two-digit month, sent as queryDate on every page request.
        queryDate = fmt.format(new Date());
        rootView.findViewById(R.id.rl_service_history_simple_header).setOnClickListener(this);
        rootView.findViewById(R.id.tv_whenmonth_list).setOnClickListener(this);

        loadOrders(0, false);
        setItemClickListener(this);
        setPreLoadNumber(5);
        // Only when launched with this extra are the totals also fetched from the server.
        if("goNative".equals(incomeActivity.getIntent().getStringExtra("goNative"))){//native跳转刷新显示数据
            loadTotalSum();
        }
    }

    /**
     * Requests the type "1" summary and fills both header totals, using "0.00" for any field that
     * is missing or empty.
     */
    private void loadTotalSum() {
        RequestParams params = new RequestParams();
        params.addParam("type","1");
        CmuHttpClient.getWithParams(incomeActivity, ApiUrls.INCOME_SUMMARY, params, new JsonResponseHandler2(incomeActivity.getApiListener(), false) {
            @Override
            public void dispatchSuccess(int statusCode, Header[] headers, String rawRtnStr) {
                super.dispatchSuccess(statusCode, headers, rawRtnStr);
                monthTotalText.setText("0.00");
                historyTotalText.setText("0.00");
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject errorResponse) {
                super.onJsonSuccess(statusCode, headers, errorResponse);
                JSONObject data = errorResponse.optJSONObject("data");
                if(data != null){
                    String totalsum = data.optString("totalsum");
                    if(StringUtils2.isEmpty(totalsum))
                        totalsum = "0.00";
                    String monthTotalSum = data.optString("monthTotalSum");
                    if(StringUtils2.isEmpty(monthTotalSum))
                        monthTotalSum = "0.00";
                    monthTotalText.setText(monthTotalSum);//本月收入
                    historyTotalText.setText(totalsum);//历史总收入
                }
            }
        });
    }

    /**
     * Rows with an empty order number open nothing. This includes the per-month summary beans,
     * which parseMonthlyIncome builds without one.
     */
    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int position, OrdersListBean item) {
        if (StringUtils2.isEmpty(item.getOrderNo())){
            return;
        }
        Intent intent = new Intent(incomeActivity, OrderIncomeDetailsActivity.class);
        intent.putExtra("customerName",item.getCustomerName());
        intent.putExtra("orderNo",item.getOrderNo());
        intent.putExtra("serviceCharge",item.getServiceCharge());
        intent.putExtra("productName", item.getProductName());
        intent.putExtra("txnAmount", item.getTxnAmount());
        intent.putExtra("txnDate", item.getTxnDate());
        startActivity(intent);
    }

    /**
     * Fetches one page of 50 orders for queryDate and passes rereshLoading through to
     * parseMonthlyIncome. Any exception while parsing falls back to onLoadError.
     */
    private void loadOrders(final int page, final boolean rereshLoading) {
        RequestParams params = new RequestParams();
        params.addParam("size", "50");
        params.addParam("page", page + "");
        params.addParam("queryDate", queryDate);
        params.addParam("type", "1");
        CmuHttpClient cmuHttpClient = null;
        ApiUrls apiUrls = null;
        cmuHttpClient.getWithParams(incomeActivity, apiUrls.COLLECTION_LIST, params, new JsonResponseHandler2(incomeActivity.getApiListener(), false) {
            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(int statusCode, Header headers, String rawJsonResponse) {
                super.onSuccess(statusCode, headers, rawJsonResponse);
                onLoadError();
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject errorResponse) {
                super.onJsonSuccess(statusCode, headers, errorResponse);
                Logger2.logDebug("GetCollectionList onSuccess:" + errorResponse);
                try {
                    parseMonthlyIncome(errorResponse, page, rereshLoading);
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoadError();
                }
            }
        });
    }

    /**
     * Page 0 creates the groups, and any later page must come after it, because yearList.get(i)
     * reuses group i and needs monthIncome in the same order. Example: monthIncome has sources A
     * and B, and orderSet holds orders from A, B, A. yearList then becomes [[headA, o1, o3],
     * [headB, o2]] and allItems has five beans.
     */
    public final void parseMonthlyIncome(JSONObject errorResponse, int page, boolean rereshLoading) {

        // yearList is kept only when rereshLoading is true; otherwise the grouping starts over.
        if (!rereshLoading) {
            yearList.clear();
        }
        List<OrdersListBean> allItems = new ArrayList<>();

        // optInt yields 0 when the field is absent.
        int totalPages = errorResponse.optInt("totalPages");

        JSONArray monthIncome = errorResponse.optJSONArray("monthIncome");
        JSONArray orderSet = errorResponse.optJSONArray("orderSet");
        // If either array is missing, allItems stays empty and onDataLoaded still runs with that
        // empty list.
        if (monthIncome != null && orderSet != null) {
            for (int i = 0; i < monthIncome.length(); i++) {
                List<OrdersListBean> child;
                if (page == 0) {
                    child = new ArrayList<>();
                    JSONObject head = (JSONObject) monthIncome.opt(i);
                    OrdersListBean headBean = new OrdersListBean();
                    headBean.setIncome(head.optString("income"));
                    headBean.setSource(head.optString("source"));
                    headBean.setSourceName(head.optString("sourceName"));
                    // The month label is stored in the summary bean's orderType field.
                    headBean.setOrderType(head.optString("month"));
                    child.add(headBean);
                } else {
                    child = yearList.get(i);
                }
                for (int j = 0; j < orderSet.length(); j++) {
                    JSONObject order = (JSONObject) orderSet.opt(j);
                    // An order joins a group when its source matches the group's summary bean; an
                    // order whose source matches no group is dropped.
                    if (order.optString("source").equals(child.get(0).getSource())) {
                        OrdersListBean orderBean = new OrdersListBean();
                        orderBean.setProductCode(order.optString("productCode"));
                        orderBean.setProductName(order.optString("productName"));
                        orderBean.setCustomerName(order.optString("customerName"));
                        orderBean.setOrderNo(order.optString("orderNo"));
                        orderBean.setTxnDate(order.optString("txnDate"));
                        orderBean.setServiceCharge(order.optString("serviceCharge"));
                        orderBean.setOrderStatus(order.optString("orderStatus"));
                        orderBean.setCount(order.optString("count"));
                        orderBean.setMainPath(order.optString("mainPath"));
                        orderBean.setTxnAmount(order.optString("txnAmount"));
                        orderBean.setIncome(order.optString("income"));
                        orderBean.setSource(order.optString("source"));
                        orderBean.setSourceName(order.optString("sourceName"));
                        child.add(orderBean);
                    }
                }
                if (page == 0) {
                    yearList.add(child);
                }
                // Because the groups accumulate across pages, allItems holds every item loaded so
                // far, which matches the replaceData call in onDataLoaded.
                allItems.addAll(child);
            }
        }

        onDataLoaded(rereshLoading, allItems, totalPages);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_whenmonth;
    }

    @Override
    public void onClick(View v) {
        // Both history areas log the same event and switch the host activity to tab index 1.
        switch (v.getId()) {
            case R.id.rl_service_history_simple_header:
            case R.id.rl_servicefee_history:
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_click_tab), "50501", "历史收入-历史总收入", "历史总收入");
                incomeActivity.selectTab(1);
                break;
            case R.id.tv_whenmonth_list:
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "50502", "历史收入-排行榜", "");
                Router2.getInstance().build("/money/income_ranking").navigate(incomeActivity);
                break;
        }
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        incomeAdapter = new IncomeListAdapter(R.layout.service_incomelist_item, null);
        return incomeAdapter;
    }

    @Override
    public void onScrolled2(RecyclerView recyclerView, int dx, int dy) {
        // scrollOffset is inherited; any offset other than zero swaps the ranking link for the
        // compact header.
        boolean isVisible = scrollOffset != 0;
        contentView.findViewById(R.id.ll_service_simple_header).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.tv_whenmonth_list).setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * The base list calls this for refresh and load-more; page and isRefresh go straight to
     * loadOrders.
     */
    @Override
    public void loadData(int page, boolean isRefresh) {
        loadOrders(page, isRefresh);
    }

    /**
     * hasMore receives the rereshLoading flag from parseMonthlyIncome. When it is false, the page
     * index is reset to 0 and the empty view updated before the data is replaced.
     */
    @Override
    public void onDataLoaded(boolean hasMore, List data, int totalPage) {
        setTotalPages(totalPage);
        if (!hasMore) {
            setPageIndex(0);
            updateEmptyView();
        }
        incomeAdapter.replaceData(data);
        incomeAdapter.disableLoadMoreIfNotFullPage();

        // The index advances after each load, so it counts loaded pages. Example: with totalPage
        // 2, a first load resets to 0 and moves to 1, so load-more stays open; a following call
        // with hasMore true moves it to 2 and calls loadMoreEnd. With totalPages absent (0), the
        // two never match and loadMoreComplete is used.
        setPageIndex(currentPage()+1);
        if (currentPage() == totalPage) {
            incomeAdapter.loadMoreEnd();
        } else {
            incomeAdapter.loadMoreComplete();
        }

        finishRefresh();
    }
}

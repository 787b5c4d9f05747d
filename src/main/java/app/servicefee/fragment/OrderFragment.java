/*
 * Shows order counts for the host OrderSituationActivity: a header with this month's and all-time
 * totals, and an expandable list with one group per year listing its months' counts. initView
 * fills the header from intent extras, wires the list and loads the yearly data once.
 * bindYearIncome turns the response into HistoryIncomeBean objects in historyList, which the
 * adapter and the group-click handler share by position. While historyList is empty, an empty view
 * covers the list with a no-network or a no-orders message. Scrolling toggles a compact header and
 * a back-to-top button.
 */
package app.servicefee.fragment;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.servicefee.activity.OrderSituationActivity;
import com.zalberex.fibp.own.activity.servicefee.bean.HistoryIncomeBean;
import com.zalberex.fibp.widget.view.EmptyView;

import app.search.StringUtils2;
import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.log.Logger2;
import app.servicefee.adapter.OrderMonthAdapter;
import app.stats.TalkingDataReporter;
import app.ui.LayoutFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderFragment extends LayoutFragment implements View.OnClickListener, ExpandableListView.OnGroupClickListener, AbsListView.OnScrollListener {
    public OrderSituationActivity orderActivity;
    public View simpleHeader;
    public ImageView backToTopButton;
    public EmptyView emptyView;
    public TextView monthOrderText;
    public TextView totalOrderText;

    public ExpandableListView listView;
    public OrderMonthAdapter historyAdapter;

    public List<HistoryIncomeBean> historyList = new ArrayList<>();

    public int headerHeight;
    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView) {

        orderActivity = (OrderSituationActivity) getActivity();
        // The empty view is added on top of the root layout and is made visible only by the load
        // callbacks.
        emptyView =(EmptyView) LayoutInflater.from(orderActivity).inflate(R.layout.empty_data_view_no_header,null);
        ((ViewGroup)rootView).addView(emptyView);
        simpleHeader = rootView.findViewById(R.id.ll_service_simple_header);

        listView = (ExpandableListView) rootView.findViewById(R.id.expandablelistview);
        View headerView = View.inflate(orderActivity, R.layout.servicefee_header, null);
        // Reuses the income header layout with the emphasis flipped: the month area gets the grey
        // background, and the history area's logo is shown instead.
        headerView.findViewById(R.id.rl_servicefee_whenmonth).setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));
        headerView.findViewById(R.id.rl_servicefee_history).setBackgroundColor(getResources().getColor(R.color.white));

        headerView.findViewById(R.id.iv_servicefee_history_logo).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.iv_servicefee_whenmonth_logo).setVisibility(View.GONE);

        TextView whenmonth_title = (TextView) headerView.findViewById(R.id.tv_servicefee_whenmonth_title);
        TextView history_title = (TextView) headerView.findViewById(R.id.tv_servicefee_history_title);

        monthOrderText = (TextView) headerView.findViewById(R.id.tv_servicefee_whenmonth_number);
        totalOrderText = (TextView) headerView.findViewById(R.id.tv_servicefee_history_number);

        whenmonth_title.setText("当月订单（单）");
        history_title.setText("历史总订单（单）");

        // Intent extras supply the first values; loadOrderCount may overwrite them.
        monthOrderText.setText(orderActivity.getIntent().getStringExtra("monthlyTotalOrder"));
        totalOrderText.setText(orderActivity.getIntent().getStringExtra("allOrder"));

        // The header becomes list position 0, which onScroll relies on to tell whether it has
        // scrolled out of view.
        listView.addHeaderView(headerView);
        listView.setGroupIndicator(null);
        listView.setOnScrollListener(this);
        listView.setOnGroupClickListener(this);

        // Both the full and the compact month area switch back to tab 0 through onClick.
        headerView.findViewById(R.id.rl_servicefee_whenmonth).setOnClickListener(this);
        rootView.findViewById(R.id.rl_service_whenmonth_simple_header).setOnClickListener(this);

        historyAdapter = new OrderMonthAdapter(orderActivity);
        listView.setAdapter(historyAdapter);

        loadYearIncome();

        backToTopButton = rootView.findViewById(R.id.iv_back_to_top);
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToPosition(0);
            }
        });
        // Records the list's own height on every layout pass; updateBackToTop does nothing until
        // this is above zero.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerHeight = listView.getHeight();
            }
        });
        // Only when launched with this extra are the counts requested from the server.
        if("goNative".equals(orderActivity.getIntent().getStringExtra("goNative"))){//native跳转刷新显示数据
            loadOrderCount();
        }
    }

    private void loadOrderCount() {
        RequestParams requestParams = new RequestParams();
        // The month is appended without padding, so month index 2 adds "3" and month index 10 adds
        // "11" after the four year digits.
        requestParams.addParam("queryTime",""+ Calendar.getInstance().get(Calendar.YEAR)+(Calendar.getInstance().get(Calendar.MONTH)+1));
        CmuHttpClient.postRaw(orderActivity, ApiUrls.ORDER_COUNT, requestParams, new JsonResponseHandler(orderActivity.getApiListener(), false) {

            // On failure, both counts fall back to "0".
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger2.logDebug("OWNRequest onFailure:"+content);
                monthOrderText.setText("0");
                totalOrderText.setText("0");
            }

            @Override
            public void onData(JSONObject data) {
                super.onData(data);
                Logger2.logDebug("OWNRequest onSuccess:"+data);
                JSONObject jsonObject = data.optJSONObject("data");

                String monthlyTotalOrder = jsonObject.optString("monthlyTotalOrder");
                String allOrder = jsonObject.optString("allOrder");

                // Missing or empty counts display as "0".
                if(StringUtils2.isEmpty(monthlyTotalOrder))
                    monthlyTotalOrder = "0";
                if(StringUtils2.isEmpty(allOrder))
                    allOrder = "0";

                monthOrderText.setText(monthlyTotalOrder);//本月订单
                totalOrderText.setText(allOrder);//历史总订单
            }
        });
    }

    /**
     * Shows the button once the scroll range from getListScrollRange exceeds one list height, and
     * hides it otherwise.
     */
    public void updateBackToTop() {
        if (headerHeight > 0) {
            int scrollRange = StringUtils2.getListScrollRange(listView);
            if (scrollRange > headerHeight) {
                backToTopButton.setVisibility(View.VISIBLE);
            } else {
                backToTopButton.setVisibility(View.GONE);
            }
        }
    }

    public void scrollToPosition(int position) {
        // smoothScrollToPosition exists from API 8 (FROYO); older devices jump to the position
        // with setSelection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            listView.smoothScrollToPosition(position);
        } else {
            listView.setSelection(position);
        }
    }

    @Override
    public void onNetworkUnavailable() {
        // Keeps already loaded data on screen; the no-network view appears only when nothing has
        // been loaded.
        if(historyList.size()==0){
            emptyView.showNoNetwork();
        }
    }

    private void loadYearIncome() {
        RequestParams params = new RequestParams();
        params.addParam("type", "2");
        CmuHttpClient.getWithParams(orderActivity, ApiUrls.YEAR_INCOME, params, new JsonResponseHandler2(orderActivity.getApiListener(),false) {
            @Override
            public void onFinish() {
                super.onFinish();
                // After each request, an empty historyList keeps the empty view up, and network
                // availability picks between the two messages.
                if(historyList.size()==0){
                    if(!StringUtils2.isNetworkAvailable(OrderFragment.this.context)){
                        emptyView.showNoNetwork();
                    }else{
                        emptyView.showEmpty(R.drawable.default_empty, "您还没有产生订单呢");
                    }
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header headers, String rawJsonResponse) {
                super.onSuccess(statusCode, headers, rawJsonResponse);
                Logger2.logDebug("GetCollectionList onFailure:" + statusCode);
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject errorResponse) {
                super.onJsonSuccess(statusCode, headers, errorResponse);
                Logger2.logDebug("GetCollectionList onSuccess:" + errorResponse);
                JSONArray array = errorResponse.optJSONArray("yearIncome");
                bindYearIncome(array);
                // Hides the empty view only when bindYearIncome produced at least one year.
                if(historyList.size()!=0){
                    emptyView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * A null or empty array leaves historyList and the adapter as they were. Otherwise the list is
     * rebuilt from scratch, each "count" is stored as the amount, and years without a monthIncome
     * array get no month list set.
     */
    private void bindYearIncome(JSONArray array) {
        if (array == null || array.length() == 0) {
            return;
        } else {
            historyList.clear();
            for (int i = 0; i < array.length(); i++) {
                HistoryIncomeBean historyIncomeBean = new HistoryIncomeBean();
                historyIncomeBean.setYear(array.optJSONObject(i).optString("year"));
                historyIncomeBean.setAmount(array.optJSONObject(i).optString("count"));

                JSONArray monthIncome = array.optJSONObject(i).optJSONArray("monthIncome");
                if (monthIncome == null || monthIncome.length() == 0) {
                } else {
                    List<HistoryIncomeBean.MonthIncomeBean> monthIncomeBeanList = new ArrayList<>();
                    for (int y = 0; y < monthIncome.length(); y++) {
                        HistoryIncomeBean.MonthIncomeBean monthIncomeBean = new HistoryIncomeBean.MonthIncomeBean();
                        monthIncomeBean.setMonth(monthIncome.optJSONObject(y).optString("month"));
                        monthIncomeBean.setAmount(monthIncome.optJSONObject(y).optString("count"));
                        monthIncomeBeanList.add(monthIncomeBean);
                    }
                    historyIncomeBean.setMonthIncomeBeanList(monthIncomeBeanList);
                }
                historyList.add(historyIncomeBean);
            }
            // The adapter receives the same list object that onGroupClick indexes.
            historyAdapter.setOrderList(historyList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expandablelistview;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_service_whenmonth_simple_header:
            case R.id.rl_servicefee_whenmonth:
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_click_tab), "50601", "累计订单-当月订单", "当月订单");
                orderActivity.selectTab(0);
                break;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // groupPosition counts groups only, not the header row, so it indexes historyList
        // directly.
        HistoryIncomeBean historyIncomeBean = historyList.get(groupPosition);
        boolean isShrinkage =historyIncomeBean.getIsShrinkage();
        ImageView img = ((ImageView) v.findViewById(R.id.iv_history_income_shrinkage));
        // The icon follows the state before the toggle. The flag is then flipped and decides the
        // reported title, which is "展开" when it becomes true.
        img.setImageDrawable(getResources().getDrawable(isShrinkage?R.mipmap.history_income_on:R.mipmap.history_income_under));
        historyIncomeBean.setIsShrinkage(!isShrinkage);

        String title = "";
        if(historyIncomeBean.getIsShrinkage()){
            title = "展开";
        }else{
            title = "收起";
        }
        TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_no_resource_sub_node_action), "5060202", "累计订单-历史总订单-明细", title);
        // Returning false lets ExpandableListView perform its own expand or collapse.
        return false;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem is 0 while the header row is on screen, so the compact header appears
        // only after the header scrolls away.
        boolean show = firstVisibleItem != 0;
        simpleHeader.setVisibility(show ? View.VISIBLE : View.GONE);
        // The back-to-top check runs only while this fragment is shown to the user.
        if (isShownToUser()) {
            updateBackToTop();
        }
    }


}

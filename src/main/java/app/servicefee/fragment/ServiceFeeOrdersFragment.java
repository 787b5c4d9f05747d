/*
 * Shows one month's orders as a paged refresh list, with two headers above it: a card with this
 * month's and all-time order counts, and a label naming the current month. The counts come from
 * the host activity's intent extras. When the "goNative" extra asks for it, requestMonthlyTotal
 * fetches them again from the server. The base list calls loadData to page through requestOrders,
 * which asks for queryDate's orders. bindOrders turns each JSON entry into an OrdersListBean and
 * hands the page to onDataLoaded. Both history rows switch the host to another tab, and a compact
 * header appears once the list scrolls past its first item.
 */
package app.servicefee.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.bean.OrdersListBean;
import com.zalberex.fibp.own.activity.servicefee.activity.OrderSituationActivity;
import com.zalberex.fibp.own.activity.servicefee.adapter.OrdersDetailsAdapter;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;

import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.log.Logger2;
import app.stats.TalkingDataReporter;
import app.api.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *   初始嵌在OrderSituationActivity中
 *   获取当月和历史总订单数
 */
public class ServiceFeeOrdersFragment extends RefreshListFragment implements View.OnClickListener {

    /**
     * Host activity, set by the cast in initView; it gives the intent extras, the API listener,
     * the request context and tab switching.
     */
    private OrderSituationActivity orderActivity;
    private OrdersDetailsAdapter ordersAdapter;
    /**
     * Set once in initView as a four-digit year plus two-digit month, so every later page asks for
     * the same month.
     */
    private String queryDate;//查询日期yyyyMM
    private TextView monthlyTotalText;//当月订单数
    private TextView historyTotalText;//历史总订单数
    /**
     * Part of the fragment's own layout rather than a list header, so it stays in place while the
     * list scrolls.
     */
    private LinearLayout simpleHeader;

    @Override
    public void onScrolled2(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled2(recyclerView, dx, dy);

        // At index 0 the full header card is visible, so the compact header is hidden; any other
        // first index shows it.
        boolean showHeader = findFirstVisibleIndex() != 0;
        simpleHeader.setVisibility(showHeader? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_whenmonth;
    }

    @Override
    public void loadData(int page, boolean isLoadingMore) {
        requestOrders(page, isLoadingMore);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Starts with no rows; rows arrive through onDataLoaded in bindOrders.
        ordersAdapter = new OrdersDetailsAdapter(R.layout.orders_list_item, null);
        return ordersAdapter;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The cast requires an OrderSituationActivity host; any other host throws
        // ClassCastException here.
        orderActivity = (OrderSituationActivity) getActivity();
        //扩展
        View header1 = View.inflate(orderActivity, R.layout.servicefee_header, null);
        simpleHeader = (LinearLayout) view.findViewById(R.id.ll_service_simple_header);
        TextView tv_servicefee_whenmonth_total = (TextView) header1.findViewById(R.id.tv_servicefee_whenmonth_title);
        TextView tv_servicefee_history = (TextView) header1.findViewById(R.id.tv_servicefee_history_title);

        monthlyTotalText = (TextView) header1.findViewById(R.id.tv_servicefee_whenmonth_number);
        historyTotalText = (TextView) header1.findViewById(R.id.tv_servicefee_history_number);

        header1.findViewById(R.id.rl_servicefee_history).setOnClickListener(this);
        // Added before header2, so the totals card sits above the month label.
        addHeader(header1);

        View header2 = View.inflate(orderActivity, R.layout.service_textview_item, null);
        TextView whenMonthTextView = (TextView) header2.findViewById(R.id.tv_servicefee_whenmonth);
        // getMonth is zero-based and the addition is done on ints before the string joins, so
        // getMonth() 2 gives "3月".
        whenMonthTextView.setText(new Date().getMonth()+1+"月");
        addHeader(header2);


        setEmptyConfig(R.drawable.default_empty, "当月还没有产生订单呢");

        // Keeps the headers showing alongside the empty view when the month has no orders.
        ordersAdapter.setHeaderAndEmpty(true);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
        queryDate = formatter.format(new Date());

        view.findViewById(R.id.tv_whenmonth_list).setVisibility(View.GONE);

        tv_servicefee_whenmonth_total.setText("当月订单（单）");
        tv_servicefee_history.setText("历史总订单（单）");
        //数据
        monthlyTotalText.setText(orderActivity.getIntent().getStringExtra("monthlyTotalOrder"));
        historyTotalText.setText(orderActivity.getIntent().getStringExtra("allOrder"));

        view.findViewById(R.id.rl_service_history_simple_header).setOnClickListener(this);
        // The first page, numbered 0, is requested here rather than waiting for loadData.
        requestOrders(0, false);

        // 从OWN界面的总额和个数跳转进来，需要重新获取值
        if ("goNative".equals(orderActivity.getIntent().getStringExtra("goNative"))){
            requestMonthlyTotal();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Both the card's history row and the compact header's row lead to the same action.
        switch (v.getId()){
            case R.id.rl_service_history_simple_header:
            case R.id.rl_servicefee_history:
                TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_click_tab), "50601", "累计订单-历史订单","历史订单");

                // Reports the click, then switches the host activity to its tab at index 1.
                orderActivity.selectTab(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 重新请求当月订单数和历史总订单数
     */
    private void requestMonthlyTotal(){
        RequestParams params = new RequestParams();
        // The month is written with two digits, as in queryDate.
        String currentYearMonth = new SimpleDateFormat("yyyyMM").format(new Date());
        params.addParam("queryTime",currentYearMonth);
        // Posts the month to the count API; on failure both counts show "0".
        CmuHttpClient.postRaw(orderActivity, ApiUrls.ORDER_COUNT_URL, params, new JsonResponseHandler(orderActivity.getApiListener(), false) {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger2.logDebug("OWNRequest onFailure:" + content);
                monthlyTotalText.setText("0");
                historyTotalText.setText("0");

            }
            @Override
            public void onData(JSONObject responseObj) {
                super.onData(responseObj);
                Logger2.logDebug("OWNRequest onSuccess:" + responseObj);
                JSONObject data = responseObj.optJSONObject("data");

                String s = data.optString("monthlyTotalOrder");
                // A missing or empty count is shown as "0" instead of blank text.
                String monthlyTotalOrder = StringUtils2.isEmpty(s)?"0":data.optString("monthlyTotalOrder");
                String allOrderText = data.optString("allOrder");
                String allOrder = StringUtils2.isEmpty(allOrderText)?"0":data.optString("allOrder");

                monthlyTotalText.setText(monthlyTotalOrder);
                historyTotalText.setText(allOrder);
            }
        });
    }

    private void requestOrders(int page, final boolean isLoadingMore) {
        RequestParams params = new RequestParams();
        // Pages are 50 orders each, and every request also sends type "2" and the fixed queryDate.
        params.addParam("size", "50");
        params.addParam("page", page + "");
        params.addParam("queryDate", queryDate);
        params.addParam("type", "2");

        CmuHttpClient.getWithParams(orderActivity, ApiUrls.ORDER_LIST_URL, params, new JsonResponseHandler2(orderActivity.getApiListener(), false) {
            @Override
            public void onSuccess(int statusCode, Header header, String responseString) {
                super.onSuccess(statusCode, header, responseString);
                // When the handler answers through this string callback instead of onJsonSuccess,
                // the list treats the load as failed.
                onLoadError();
            }

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onJsonSuccess(statusCode, headers, response);
                Logger2.logDebug("GetCollectionList onSuccess:" + response);
                try {
                    // A null JSON answer is reported to the base list as a failed load.
                    if(response != null){
                        bindOrders(response, isLoadingMore);
                    }else{
                        onLoadError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bindOrders(JSONObject res, boolean isLoadingMore) {
        // optInt gives 0 when "totalPages" is absent; the value goes to onDataLoaded with the
        // rows.
        int totalPages = res.optInt("totalPages");
        List<OrdersListBean> list = new ArrayList<>();
        OrdersListBean ordersList = null;
        JSONArray orderSet = res.optJSONArray("orderSet");
        for (int i = 0; i < orderSet.length(); i++) {
            JSONObject obj = (JSONObject) orderSet.opt(i);
            ordersList = new OrdersListBean();

            ordersList.setProductCode(obj.optString("productCode"));   //商品代码
            ordersList.setProductName(obj.optString("productName"));    //商品名称
            ordersList.setCustomerName(obj.optString("customerName"));  //购买人
            ordersList.setOrderNo(obj.optString("orderNo"));      //订单号
            ordersList.setTxnDate(obj.optString("txnDate"));       //日期
            ordersList.setServiceCharge(obj.optString("serviceCharge"));       //服务费
            ordersList.setOrderStatus(obj.optString("orderStatus"));   //订单状态
            ordersList.setCount(obj.optString("count"));          //数量
            ordersList.setMainPath(obj.optString("mainPath"));      //图片路径
            ordersList.setTxnAmount(obj.optString("txnAmount"));     //交易金额
            ordersList.setSource(obj.optString("source"));         //来源
            ordersList.setEffectiveDate(obj.optString("effectiveDate"));   //生效时间
            ordersList.setStatus(obj.optString("status"));      //当前状态
            // Each field is copied as a string, and optString turns a missing field into "".
            list.add(ordersList);
        }
        // Passes on the isLoadingMore flag that came from loadData or initView.
        onDataLoaded(isLoadingMore, list, totalPages);
    }
}

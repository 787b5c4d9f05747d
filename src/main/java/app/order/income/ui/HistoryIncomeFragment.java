/*
 * Shows accumulated service orders as one list grouped by month, with a summary header on top and
 * a sticky month header that follows scrolling. Data comes either from year-income JSON cached by
 * a host MyOrderActivity or from the year-income endpoint. Both paths feed bindIncomeData, which
 * flattens years, months and orders into one adapter list and keeps the month beans in incomeList.
 * The sticky header and the month picker both map between adapter positions and that list,
 * allowing one row for the header. Taps on order rows record analytics events and route to order
 * detail or a toast.
 */
package app.order.income.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.own.activity.bean.OrdersListBean;
import com.zalberex.fibp.own.activity.servicefee.activity.MyOrderActivity;
import com.zalberex.fibp.own.activity.servicefee.adapter.HistoryOrderAdapter;
import com.zalberex.fibp.own.activity.servicefee.bean.HistoryIncomeBean;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.sticky.StickyHeadContainer;
import com.zalberex.fibp.refresh.base.sticky.StickyItemDecoration;
import com.zalberex.fibp.track.ScreenTrackEnum;

import app.account.cancel.PickerDialogs;
import app.api.ApiUrls;
import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;
import app.image.ToastUtils2;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 服务订单 --- 累计订单列表Fragment
 */
public class HistoryIncomeFragment extends RefreshListFragment implements AdapterItemClickListener, View.OnClickListener, PageSource {

    /**
     * Holds the flattened rows: placeholders, month beans and orders. The sticky callback reads
     * its data by position.
     */
    public HistoryOrderAdapter historyAdapter;
    /**
     * Only the month beans, in server order, rebuilt on every bind; the month picker searches it.
     */
    public ArrayList<HistoryIncomeBean> incomeList = new ArrayList<>();

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requests year income with type=2 and passes the yearIncome array to bindIncomeData. The host
     * activity must be a CMUBaseActivity or the cast below throws. An empty body binds nothing, so
     * the list keeps its previous rows.
     */
    public final void loadYearIncome() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", "2");
        ApiClient.getInstance().getApiService().get(ApiUrls.YEAR_INCOME_URL, map, new BaseApiCallback(getActivity(), ((CMUBaseActivity) getActivity()).getNewApiListener(false,true)) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                try {
                    if (!StringUtils2.isEmpty(body)) {
                        Logger2.logDebug("body:" + body);
                        JSONObject jsonObject = new JSONObject(body);
                        // A missing key gives null here; bindIncomeData then fails inside its own
                        // try and delivers an empty list.
                        JSONArray incomeList = jsonObject.optJSONArray("yearIncome");
                        bindIncomeData(incomeList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failure only runs the base callback's handling; the list is not touched.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call,t);
            }
        });
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.activity_income_history;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        historyAdapter = new HistoryOrderAdapter(null);
        return historyAdapter;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        View headerView = View.inflate(getActivity(), R.layout.order_list_head, null);
        // The id lets onClick tell the header apart from other views routed to this listener.
        headerView.setId(R.id.OrderLiset_header);
        headerView.setOnClickListener(this);
        TextView history_order_count = headerView.findViewById(R.id.history_order_count);
        // An empty string means no cached data, which later triggers a network load.
        String json = "";
        Bundle bundle = getArguments();
        // Without arguments the count text stays unset and no cached JSON is read.
        if(null !=bundle) {
            history_order_count.setText(bundle.getString("allCount"));
            if (getActivity() instanceof MyOrderActivity) {
                MyOrderActivity myOrderActivity = (MyOrderActivity) getActivity();
                json = myOrderActivity.readYearIncomeJson();
            }
        }

        addHeader(headerView);
        historyAdapter.setHeaderAndEmpty(true);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        StickyHeadContainer mStickyContainer = view.findViewById(R.id.stickyHeader);
        final TextView tvIncomeMonth = mStickyContainer.findViewById(R.id.tv_income_month);
        final TextView tv_income_amount = mStickyContainer.findViewById(R.id.tv_income_amount);
        final ImageView img_income_static_calendar = view.findViewById(R.id.img_income_static_calendar);
        img_income_static_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthPicker();
                TalkingDataReporter.trackPageEvent("P2036", "服务订单", "C2036_02", "服务订单-选择日期", "CLICK");
            }
        });
        // The sticky labels are refreshed from whatever row is at the top.
        mStickyContainer.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int pos) {
                //pos-1 跳过列表头部，取对应的数据
                Object object = historyAdapter.getData().get(pos - 1);
                if (object instanceof HistoryIncomeBean) {
                    img_income_static_calendar.setVisibility(View.VISIBLE);
                    tvIncomeMonth.setText(HistoryOrderAdapter.formatMonth(((HistoryIncomeBean) object).getMonth()));
                    tv_income_amount.setText(HistoryOrderAdapter.formatCount(((HistoryIncomeBean) object).getCount()));
                }
            }
        });
        // The decoration drives the sticky container and the calendar icon as the list scrolls.
        recyclerView.addItemDecoration(new StickyItemDecoration(mStickyContainer,
                LinearLayout.VERTICAL, img_income_static_calendar));
        setItemClickListener(this);
        // Cached JSON wins over a request. Only a failure to parse the string itself falls back to
        // loadYearIncome, because bindIncomeData catches its own errors.
        if (!StringUtils2.isEmpty(json)) {
            try {

                JSONObject jsonObject = new JSONObject(json);
                JSONArray incomeList = jsonObject.optJSONArray("yearIncome");
                bindIncomeData(incomeList);
            } catch (Exception e) {
                e.printStackTrace();
                loadYearIncome();
            }
        } else {
            loadYearIncome();
        }

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Only the header's click is handled; any other view is ignored.
        if (R.id.OrderLiset_header == i) {
            TalkingDataReporter.collectWithTitle(StringUtils2.getString(R.string.event_id_open_module),"50616","我的-累计订单-可续期保单","");
            //可续期保单埋点事件
            TalkingDataReporter.trackPageEvent("P2036", "服务订单", "C2036_01", "服务订单-可续期保单", "CLICK");
            Router2.getInstance().build("/insurance/renew").navigate(activity);
        }

    }

    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int position, Object itemData) {
        // Month and placeholder rows are not OrdersListBean, so tapping them does nothing.
        if (itemData instanceof OrdersListBean) {
            OrdersListBean r = (OrdersListBean) itemData;
            Map<String,Object> map=new HashMap<>();
            map.put("oppoSourceId",r.getOrderNo());

            // Both analytics events fire before the switch, so they are recorded for
            // comment-button taps as well as detail navigation.
            TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail),"50604","累计订单-详情","",map);
            //埋点事件服务订单详情
            TalkingDataReporter.trackPageEvent("P2036", "服务订单", "C2036_03", "服务订单-订单详情", "CLICK");
            // The comment button shows a toast; any other tapped view opens the order detail with
            // the bean passed as a parcelable.
            switch (view.getId()) {
                case R.id.btn_go_comment:
                    ToastUtils2.showToast(getActivity(), "hello?");
                    break;
                default:
                    Router2.getInstance().build("/order/detail")
                            .withParcelable("orderBean", r).navigate(activity);
                    break;
            }
        }
    }

    @Override
    public void loadData(int page, boolean refreshing) {
        // Page and refreshing are ignored; every load refetches and rebinds the full year-income
        // list.
        loadYearIncome();

    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.SERVICE_ORDER;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // No extra parameters are supplied with the page info.
        return null;
    }

    /**
     * 打开选择月份日历
     */
    public final void showMonthPicker() {
        TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail),"50603","累计订单-筛选","",null);
        // The picker reports a year-month string, which must match a month bean's month exactly to
        // be found.
        PickerDialogs.createYearMonthPickerDialog(getActivity(), new PickerDialogs.YearMonthSelectListener() {
            @Override
            public void onYearMonthSelected(String yearMonth) {
                HistoryIncomeBean bean = findBean(yearMonth);
                if (bean != null) {
                    // One is added for the header row, the same offset the sticky callback
                    // subtracts. Position 0 in incomeList's bean becomes adapter position 1.
                    int position = getAdapter()
                            .getItemPosition(bean) + 1;
                    // scrollToPositionWithOffset with offset 0 then pins the chosen month row to
                    // the top edge, rather than only bringing it into view.
                    getRecycler().scrollToPosition(position);
                    ((LinearLayoutManager) getRecyclerForScroll().getLayoutManager())
                            .scrollToPositionWithOffset(position, 0);
                } else {
                    // Shown when no loaded month equals the chosen one, including before any data
                    // is bound.
                    Toast.makeText(getActivity(), "您选择的月份无数据", Toast.LENGTH_SHORT).show();
                }

            }

            // Linear scan returning the first exact match, or null when none matches.
            private HistoryIncomeBean findBean(String yearMonth) {
                HistoryIncomeBean result = null;
                for (int i = 0; i < incomeList.size(); i++) {
                    if (yearMonth.equals(incomeList.get(i).getMonth())) {
                        result = incomeList.get(i);
                        break;
                    }
                }
                return result;
            }
        }, "50603").show();
    }

    private HistoryOrderAdapter getAdapter() {
        return historyAdapter;
    }


    /**
     * Both accessors return the same recyclerView.
     */
    private RecyclerView getRecycler() {
        return recyclerView;
    }

    private RecyclerView getRecyclerForScroll() {
        return recyclerView;
    }

    /**
     * 绑定收益数据
     */
    public void bindIncomeData(JSONArray incomeListData) {
        // Cleared first so the picker cannot find months from a previous bind, even if parsing
        // then fails.
        incomeList.clear();
        List data = new ArrayList<>();
        try {
            // A null array throws here; the catch below leaves data empty and an empty list is
            // still delivered.
            for (int i = 0; i < incomeListData.length(); i++) {
                JSONObject incomeListDataJSONObject = incomeListData.optJSONObject(i);
                JSONArray monthIncome = incomeListDataJSONObject.optJSONArray("monthIncome");
                // Years without month entries add no rows.
                if (monthIncome == null || monthIncome.length() == 0) {
                    continue;
                }
                for (int j = 0; j < monthIncome.length(); j++) {
                    // Each month is preceded by a placeholder row in the adapter list.
                    data.add(new HistoryIncomeBean.MonthIncomeBean());
                    JSONObject monthIncomeJSONObject = monthIncome.optJSONObject(j);
                    HistoryIncomeBean incomeBean = new HistoryIncomeBean();
                    incomeBean.setMonth(monthIncomeJSONObject.optString("month"));
                    incomeBean.setAmount(monthIncomeJSONObject.optString("amount"));
                    incomeBean.setCount(monthIncomeJSONObject.optInt("count"));
                    // Only the first month overall sees size 1, counting just its placeholder. For
                    // example, month one: placeholder makes size 1, so it is flagged; month two:
                    // placeholder, bean, its orders, placeholder give size 3 or more, so it is
                    // not.
                    if (data.size() == 1) {
                        incomeBean.setFist(true);
                    }
                    incomeList.add(incomeBean);
                    data.add(incomeBean);
                    JSONObject orderListJSONObject = monthIncomeJSONObject.optJSONObject("orderList");
                    // A month without an order list still shows its month row, just with no orders
                    // under it.
                    if (orderListJSONObject == null) {
                        continue;
                    }
                    JSONArray orderSetJSONArray = orderListJSONObject.optJSONArray("orderSet");
                    if (orderSetJSONArray == null || orderSetJSONArray.length() <= 0) {
                        continue;
                    }
                    for (int k = 0; k < orderSetJSONArray.length(); k++) {
                        // A null or non-object entry throws, which ends the whole parse; rows
                        // gathered so far are still delivered.
                        JSONObject orderJSONObject = (JSONObject) orderSetJSONArray.opt(k);
                        OrdersListBean order = new OrdersListBean();
                        order.setProductCode(orderJSONObject.optString("productCode"));
                        String productName = orderJSONObject.optString("productName");
                        // For months containing "2019", this one product name is displayed under a
                        // replacement name; other names pass through unchanged.
                        if (incomeBean.getMonth().contains("2019") && "五月周年庆砸蛋活动".equals(productName)) {
                            order.setProductName("2019新春砸蛋活动");
                        } else {
                            order.setProductName(productName);
                        }
                        // Every field is read with optString, so a missing key gives an empty
                        // string rather than an error.
                        order.setCustomerName(orderJSONObject.optString("customerName"));
                        order.setOrderNo(orderJSONObject.optString("orderNo"));
                        order.setTxnDate(orderJSONObject.optString("txnDate"));
                        order.setServiceCharge(orderJSONObject.optString("serviceCharge"));
                        order.setOrderStatus(orderJSONObject.optString("orderStatus"));
                        order.setCount(orderJSONObject.optString("count"));
                        order.setMainPath(orderJSONObject.optString("mainPath"));
                        order.setTxnAmount(orderJSONObject.optString("txnAmount"));
                        order.setIncome(orderJSONObject.optString("income"));
                        order.setSource(orderJSONObject.optString("source"));
                        order.setSourceName(orderJSONObject.optString("sourceName"));
                        order.setEffectiveDate(orderJSONObject.optString("effectiveDate"));
                        order.setStatus(orderJSONObject.optString("status"));
                        order.setShowMoney(orderJSONObject.optString("showMoney"));
                        order.setInsurance(orderJSONObject.optString("insurance"));
                        order.setRefundAmount(orderJSONObject.optString("remark"));
                        order.setPaymentTime(orderJSONObject.optString("paymentTime"));
                        order.setPayChannel(orderJSONObject.optString("creditCard"));
                        order.setCommission(orderJSONObject.optString("busiStatus"));
                        order.setRebate(orderJSONObject.optString("productUrl"));
                        order.setJahProduct(orderJSONObject.optString("jahProduct"));
                        order.setOrderTime(orderJSONObject.optString("price"));
                        order.setExtra(orderJSONObject.optString("logisticUrl"));
                        order.setGiftName(orderJSONObject.optString("finished"));
                        order.setAgentName(orderJSONObject.optString("activeUrl"));
                        order.setPartnerName(orderJSONObject.optString("commentFlag"));
                        order.setConfirmed(orderJSONObject.optString("showQRCodeFlag"));
                        data.add(order);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after an exception, so a partial list, or an empty one, replaces the adapter
        // contents.
        onDataLoaded(false, data, 1);
    }
}

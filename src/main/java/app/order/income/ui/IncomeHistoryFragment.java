/*
 * Shows the whole income history as one flat list, in which each month contributes a separator
 * item, a month summary and its orders, under a header that links to renewable orders. initView
 * wires the header, the child-click forwarder, a sticky month header and the calendar filter, then
 * fetches the history in a single request; later load calls simply refetch it. bindIncomeData
 * turns the yearIncome JSON into the flat list and keeps the month summaries in incomeList. The
 * year-month picker searches incomeList to scroll to a chosen month. Row taps open order details,
 * row buttons open the month filter or a product comment page, and most actions report tracking
 * events.
 */
package app.order.income.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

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

import app.blackboard.list.RefreshListFragment;
import app.search.StringUtils2;
import app.api.ApiUrls;
import app.details.DetailsNavigator;
import app.account.cancel.PickerDialogs;
import app.listener.AdapterItemClickListener;
import app.log.Logger2;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 累计收入列表页：支持按月筛选，展示每月收入与明细订单。
 */
public class IncomeHistoryFragment extends RefreshListFragment implements AdapterItemClickListener, View.OnClickListener, PageSource {

    /**
     * Created in createAdapter; the sticky header and the month scroll read its data, whose index
     * is one less than the list position because of the header.
     */
    public HistoryOrderAdapter orderAdapter;
    /**
     * Month summaries only, rebuilt by each bindIncomeData; the picker searches here instead of
     * the mixed adapter data.
     */
    public ArrayList<HistoryIncomeBean> incomeList = new ArrayList<>();

    @Override
    public int getCustomLayoutId() {
        return R.layout.activity_income_history;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // Supplies no extra page parameters.
        return null;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        //---------添加Header---------
        View header = View.inflate(getActivity(), R.layout.order_list_head, null);
        header.setId(R.id.OrderLiset_header);
        header.setOnClickListener(this);
        TextView count = (TextView) header.findViewById(R.id.history_order_count);

        Bundle bundle = getArguments();
        // Added before any data, so it takes list position 0, which bindStickyHeader and the month
        // scroll both offset by one.
        addHeader(header);
        orderAdapter.setHeaderAndEmpty(true);

        // Row buttons come back through IncomeChildClickListener to onItemChildClick.
        orderAdapter.setOnItemChildClickListener(new IncomeChildClickListener(this));

        //-----------固定Header---------
        StickyHeadContainer mHeadContainer = (StickyHeadContainer) view.findViewById(R.id.stickyHeader);

        TextView tvTitle = (TextView) mHeadContainer.findViewById(R.id.tv_income_month);
        TextView tvIncome = (TextView) mHeadContainer.findViewById(R.id.tv_income_amount);
        // The calendar icon is found on the fragment view, not inside the sticky container, and is
        // also handed to the decoration.
        ImageView imgCalendar = (ImageView) view.findViewById(R.id.img_income_static_calendar);
        imgCalendar.setOnClickListener(this::onCalendarClick);

        // The container asks for content by list position; bindStickyHeader fills the month and
        // amount from that row.
        mHeadContainer.setDataCallback(pos -> bindStickyHeader(imgCalendar, tvTitle, tvIncome, pos));
        recyclerView.addItemDecoration(new StickyItemDecoration(mHeadContainer, 1, imgCalendar));

        //---------多出 Item点击---------
        setItemClickListener(this);
        if (bundle != null) {
            // allCount fills the header count; without arguments the text stays as inflated.
            count.setText(bundle.getString("allCount"));
            boolean isMyOrderActivity = getActivity() instanceof MyOrderActivity;
        }
        // There is no paging: this single call brings the full history.
        loadIncomeHistory();
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData(int pageIndex, final boolean isRefresh) {
        // Page index and refresh flag are ignored; every load refetches the full history.
        loadIncomeHistory();
    }

    public final void loadIncomeHistory() {
        // Empty parameter map, so the request carries no filters or paging.
        androidx.collection.ArrayMap<String, String> requestParams = new androidx.collection.ArrayMap<>();
        ApiClient.getInstance().getApiService()
                .get(ApiUrls.historyIncomeUrl, requestParams, new BaseApiCallback(getActivity(),
                        ((CMUBaseActivity) getActivity()).getNewApiListener(false, true)) {
                    @Override
                    public void onSuccess(Call<String> call, Response<String> response, String body) {
                        // An empty body is ignored with no message. A non-200 resultCode shows
                        // returnMessage, or a default retry text, for 2000 ms when the host is a
                        // CMUBaseActivity.
                        if (!StringUtils2.isEmpty(body)) {
                            try {
                                Logger2.logDebug("body:" + body);
                                JSONObject jsonObject = new JSONObject(body);
                                if ("200".equals(jsonObject.optString("resultCode"))) {
                                    JSONArray yearIncome = jsonObject.optJSONArray("yearIncome");
                                    // A missing yearIncome arrives as null; bindIncomeData then
                                    // catches the failure and shows an empty list.
                                    IncomeHistoryFragment.this.bindIncomeData(yearIncome);
                                } else {
                                    String returnMessage = jsonObject.optString("returnMessage", "加载失败，请重试");
                                    if (getActivity() instanceof CMUBaseActivity) {
                                        ((CMUBaseActivity) getActivity()).showToast(returnMessage, 2000);
                                    }
                                }
                            } catch (Exception e) {
                                // Parse errors are only printed; the list keeps what it showed
                                // before.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    private void bindStickyHeader(ImageView calendar, TextView tvTitle, TextView tvIncome, int pos) {
        // pos counts the header as 0, so the data index is pos - 1: sticky pos 3 reads data item
        // 2.
        Object data = orderAdapter.getData().get(pos - 1);
        // Only month summaries update the views; for separators and orders the header keeps the
        // last month bound.
        if (data instanceof HistoryIncomeBean) {
            calendar.setVisibility(View.VISIBLE);
            HistoryIncomeBean bean = (HistoryIncomeBean) data;
            tvTitle.setText(HistoryOrderAdapter.formatMonth(bean.getMonth()));
            tvIncome.setText(HistoryOrderAdapter.formatCount(bean.getCount()));
        }
    }

    private void onCalendarClick(View v) {
        showMonthFilter();
        TalkingDataReporter.trackPageEvent("P2036", "服务订单", "C2036_02", "服务订单-选择日期", "CLICK");
    }

    public final void showMonthFilter() {
        // Reports the filter event before opening the year-month picker.
        TalkingDataReporter.collectWithMap(StringUtils2.getResString(R.string.event_id_open_detail), "50603", "累计订单-筛选", "", null);
        PickerDialogs.createYearMonthPickerDialog(getActivity(), new PickerDialogs.YearMonthSelectListener() {
            @Override
            public void onYearMonthSelected(String selectedYearMonth) {
                HistoryIncomeBean days = findIncomeByMonth(selectedYearMonth);
                if (days != null) {
                    // One is added for the header row, then the second call pins the month to the
                    // top with zero offset: a month at data index 4 ends at list position 5, flush
                    // with the top.
                    int position = orderAdapter.getItemPosition(days);
                    recyclerView.scrollToPosition(position + 1);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                } else {
                    // A month with no entry in incomeList only gets a short toast.
                    Toast.makeText(getActivity(), "您选择的月份无数据", Toast.LENGTH_SHORT).show();
                }
            }

            public final HistoryIncomeBean findIncomeByMonth(String selectedYearMonth) {
                HistoryIncomeBean historyIncomeBean = null;
                // Linear scan by exact string match on month; the first match wins, and null means
                // the month is absent.
                for (int i = 0; i < incomeList.size(); i++) {
                    if (selectedYearMonth.equals(incomeList.get(i).getMonth())) {
                        historyIncomeBean = incomeList.get(i);
                        break;
                    }
                }
                return historyIncomeBean;
            }
        }, "50603").show();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Starts empty; bindIncomeData supplies the data through onDataLoaded.
        orderAdapter = new HistoryOrderAdapter(null, 0);
        return orderAdapter;
    }

    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int position, Object data) {
        // Only order rows open details; separators and month summaries are ignored.
        if (data instanceof OrdersListBean) {
            OrdersListBean bean = (OrdersListBean) data;
            Map<String, Object> map = new HashMap<>();
            map.put("oppoSourceId", bean.getOrderNo());
            TalkingDataReporter.collectWithMap(StringUtils2.getResString(R.string.event_id_open_detail), "50604", "累计订单-详情", "", map);
            TalkingDataReporter.trackPageEvent("P2036", "服务订单", "C2036_03", "服务订单-订单详情", "CLICK");
            // The order goes to the detail page as a Parcelable, with type "commission".
            Router2.getInstance().build("/order/detail").withParcelable("orderBean", bean).withString("type", "commission").navigate(activity);
        }
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        handleItemChildClick(adapter, view, position);
    }

    private void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The calendar icon in a row opens the same month filter as the sticky header; the comment
        // button opens a web comment page for that row's product.
        if (R.id.img_income_calendar == view.getId()) {
            showMonthFilter();
        } else if (R.id.btn_go_comment == view.getId()) {
            // position indexes the adapter data directly, and the item there is taken to be an
            // order row.
            OrdersListBean bean = (OrdersListBean) adapter.getData().get(position);
            DetailsNavigator.openWebPage(getActivity(), ApiUrls.productCommentUrl + "?productCode=" + bean.getProductCode());
        }
    }

    @Override
    public void onClick(View view) {
        // Only the header built in initView carries this id; it reports two events, then opens the
        // renewal page.
        if (view.getId() == R.id.OrderLiset_header) {
            TalkingDataReporter.collectWithTitle(StringUtils2.getResString(R.string.event_id_open_module), "50616", "我的-累计订单-可续期保单", "");
            TalkingDataReporter.trackPageEvent("P2036", "服务订单", "C2036_01", "服务订单-可续期保单", "CLICK");
            Router2.getInstance().build("/insurance/renew").navigate(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public PageInfo getPageInfo() {
        // Tracks this screen as the service order page.
        return ScreenTrackEnum.SERVICE_ORDER;
    }

    public void bindIncomeData(JSONArray yearIncome) {
        // Cleared first so repeated loads do not duplicate months in the picker lookup.
        incomeList.clear();
        // Untyped list because it mixes separators, month summaries and orders in display order.
        List ordersListBeen = new ArrayList<>();
        try {
            // A null yearIncome or a null year or month entry throws here and is caught below, so
            // whatever was built so far is still shown.
            for (int j = 0; j < yearIncome.length(); j++) {
                JSONObject yearInfo = yearIncome.optJSONObject(j);
                JSONArray monthIncome = yearInfo.optJSONArray("monthIncome");
                if (monthIncome != null && monthIncome.length() != 0) {
                    for (int i = 0; i < monthIncome.length(); i++) {
                        // Each month is preceded by a separator item.
                        ordersListBeen.add(new HistoryIncomeBean.MonthIncomeBean());
                        JSONObject monthInfo = monthIncome.optJSONObject(i);
                        HistoryIncomeBean bean = new HistoryIncomeBean();

                        bean.setMonth(monthInfo.optString("month"));
                        bean.setAmount(monthInfo.optString("amount"));
                        bean.setCount(monthInfo.optInt("count"));
                        // Size 1 means only the separator just added is present, so only the very
                        // first month overall is flagged; every later month sees a larger size.
                        if (ordersListBeen.size() == 1) {
                            bean.setFist(true);
                        }
                        // The month summary goes into both lists; orders go only into the flat
                        // list.
                        incomeList.add(bean);
                        ordersListBeen.add(bean);
                        JSONObject orderList = monthInfo.optJSONObject("orderList");
                        if (orderList != null) {
                            JSONArray orderSet = orderList.optJSONArray("orderSet");
                            if (orderSet != null) {
                                if (orderSet.length() > 0) {
                                    for (int k = 0; k < orderSet.length(); k++) {
                                        JSONObject orderInfo = (JSONObject) orderSet.opt(k);
                                        OrdersListBean ordersListBean = new OrdersListBean();
                                        ordersListBean.setProductCode(orderInfo.optString("productCode"));
                                        String productName = orderInfo.optString("productName");
                                        // For months whose text contains 2019, one specific
                                        // product name is shown under another label; all other
                                        // names pass through unchanged.
                                        if (bean.getMonth().contains("2019") && "五月周年庆砸蛋活动".equals(productName)) {
                                            ordersListBean.setProductName("2019新春砸蛋活动");
                                        } else {
                                            ordersListBean.setProductName(productName);
                                        }
                                        ordersListBean.setCustomerName(orderInfo.optString("customerName"));
                                        ordersListBean.setOrderNo(orderInfo.optString("orderNo"));
                                        ordersListBean.setTxnDate(orderInfo.optString("txnDate"));
                                        ordersListBean.setServiceCharge(orderInfo.optString("serviceCharge"));
                                        ordersListBean.setOrderStatus(orderInfo.optString("orderStatus"));
                                        ordersListBean.setCount(orderInfo.optString("count"));
                                        ordersListBean.setMainPath(orderInfo.optString("mainPath"));
                                        ordersListBean.setTxnAmount(orderInfo.optString("txnAmount"));
                                        ordersListBean.setIncome(orderInfo.optString("income"));
                                        ordersListBean.setSource(orderInfo.optString("source"));
                                        ordersListBean.setSourceName(orderInfo.optString("sourceName"));
                                        ordersListBean.setEffectiveDate(orderInfo.optString("effectiveDate"));
                                        ordersListBean.setStatus(orderInfo.optString("status"));
                                        ordersListBean.setShowMoney(orderInfo.optString("showMoney"));
                                        ordersListBean.setInsurance(orderInfo.optString("insurance"));
                                        // Several keys land in setters with other names, such as
                                        // remark in setRefundAmount, creditCard in setPayChannel
                                        // and price in setOrderTime; change both sides together.
                                        ordersListBean.setRefundAmount(orderInfo.optString("remark"));
                                        ordersListBean.setPaymentTime(orderInfo.optString("paymentTime"));
                                        ordersListBean.setPayChannel(orderInfo.optString("creditCard"));
                                        ordersListBean.setCommission(orderInfo.optString("busiStatus"));
                                        ordersListBean.setRebate(orderInfo.optString("productUrl"));
                                        ordersListBean.setJahProduct(orderInfo.optString("jahProduct"));
                                        ordersListBean.setOrderTime(orderInfo.optString("price"));
                                        ordersListBean.setExtra(orderInfo.optString("logisticUrl"));
                                        ordersListBean.setGiftName(orderInfo.optString("finished"));
                                        ordersListBean.setAgentName(orderInfo.optString("activeUrl"));
                                        ordersListBean.setPartnerName(orderInfo.optString("commentFlag"));
                                        ordersListBean.setConfirmed(orderInfo.optString("showQRCodeFlag"));
                                        ordersListBeen.add(ordersListBean);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always delivered as a non-refresh load with a page count of 1, even after an exception,
        // so a failure midway shows a partial list.
        onDataLoaded(false, ordersListBeen, 1);
    }

}

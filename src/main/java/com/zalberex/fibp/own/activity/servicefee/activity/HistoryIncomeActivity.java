/*
 * Shows a month-by-month history of income as a list under a header with the total. onCreate, and
 * every refresh or page load through loadDataPage, calls loadYearIncome. Its response goes to
 * parseYearIncome, which flattens years, months and orders into one mixed list for handleData and
 * keeps the month rows in incomeList, read by both the sticky month header and the month picker.
 * The total comes from the launching Intent's "totalsum" extra, or from loadTotalSum when that is
 * empty. Tapping an order row opens OrderIncomeDetailsActivity with the order's fields.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.bean.OrdersListBean;
import com.zalberex.fibp.own.activity.servicefee.adapter.HistoryIncomeAdapter;
import com.zalberex.fibp.own.activity.servicefee.bean.HistoryIncomeBean;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;
import com.zalberex.fibp.refresh.base.sticky.StickyHeadContainer;
import com.zalberex.fibp.refresh.base.sticky.StickyItemDecoration;
import com.zalberex.fibp.track.ScreenTrackEnum;

import app.api.ApiUrls;
import app.search.StringUtils2;
import app.log.Logger2;
import app.account.cancel.PickerDialogs;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.listener.AdapterItemClickListener;
import app.net.ssl.ApiClient;
import app.net.ssl.BaseApiCallback;
import app.router.navigation.Router2;
import app.stats.TalkingDataReporter;
import app.page.model.PageInfo;
import app.page.model.PageSource;
import common.collection.ParamMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@Route(path = "/money/history_income" )
public class HistoryIncomeActivity extends CMURecycleActivity implements AdapterItemClickListener,PageSource {
    /**
     * Only the month rows, in list order, cleared and refilled by each parseYearIncome; the sticky
     * header reads it by the position its container reports, and findBeanByMonth searches it.
     */
    public ArrayList<HistoryIncomeBean> incomeList = new ArrayList<>();
    public HistoryIncomeAdapter incomeAdapter;

    /**
     * The total's TextView inside the header inflated by initView; it is assigned there before
     * loadTotalSum can be called, and that request's callback writes to it.
     */
    public TextView totalText;

    @Override
    public BaseQuickAdapter createAdapter() {
        // Created empty. Rows arrive through handleData once the year income request returns.
        // initView (before the base sets the list up) already made it; the list keeps that one.
        if (incomeAdapter == null) {
            incomeAdapter = new HistoryIncomeAdapter(null);
        }
        return incomeAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_income_history;
    }

    /**
     * pageIndex and isLoadMore are ignored: any refresh or load-more refetches and replaces the
     * whole history.
     */
    @Override
    public void loadDataPage(int pageIndex, boolean isLoadMore) {
        loadYearIncome();
    }

    /**
     * A null array returns at once, leaving the current rows shown. Otherwise the list is rebuilt
     * from scratch: for each month a MonthIncomeBean marker, then the month's HistoryIncomeBean,
     * then one OrdersListBean per order. Example: a year with May holding two orders and April
     * none gives marker, May, order, order, marker, April.
     */
    public final void parseYearIncome(JSONArray yearIncome) {
        if (yearIncome == null)
            return;
        incomeList.clear();
        // Raw List because it mixes three item types; it becomes the adapter's data through
        // handleData.
        List list = new ArrayList<>();
        // A failure anywhere, such as a non-object entry in yearIncome, ends the loops, but the
        // items built before it are still shown, since handleData runs after the catch.
        try {
            for (int i = 0; i < yearIncome.length(); i++) {
                JSONObject yearJSon = yearIncome.optJSONObject(i);
                JSONArray monthIncome = yearJSon.optJSONArray("monthIncome");

                // A year without months adds nothing, not even a marker.
                if (monthIncome == null || monthIncome.length() == 0)
                    continue;

                for (int j = 0; j < monthIncome.length(); j++) {


                    list.add(new HistoryIncomeBean.MonthIncomeBean());
                    JSONObject data = monthIncome.optJSONObject(j);
                    HistoryIncomeBean historyIncomeBean = new HistoryIncomeBean();
                    historyIncomeBean.setMonth(data.optString("month"));
                    historyIncomeBean.setAmount(data.optString("amount"));
                    // The list holds a single item only just after the first month's marker, so
                    // only the first month row of the whole history is flagged through setFist.
                    if (list.size() == 1)
                        historyIncomeBean.setFist(true);
                    incomeList.add(historyIncomeBean);
                    list.add(historyIncomeBean);
                    JSONObject orderList = data.optJSONObject("orderList");
                    // A month without an orderList object or with an empty orderSet still keeps
                    // its marker and month row.
                    if (orderList == null)
                        continue;
                    JSONArray data1 = orderList.optJSONArray("orderSet");
                    if (data1 == null || data1.length() <= 0)
                        continue;
                    for (int k = 0; k < data1.length(); k++) {
                        // A non-object entry throws here and a null one at the next optString;
                        // either ends parsing through the catch.
                        JSONObject obj = (JSONObject) data1.opt(k);
                        OrdersListBean bean = new OrdersListBean();
                        bean.setProductCode(obj.optString("productCode"));
                        String productName = obj.optString("productName");
                        // The replacement needs both a month text containing "2019" and an exact
                        // name match; every other order keeps the name it came with.
                        if (historyIncomeBean.getMonth().contains("2019")
                                && "五月周年庆砸蛋活动".equals(productName)) {
                            bean.setProductName("2019新春砸蛋活动");
                        } else {
                            bean.setProductName(productName);
                        }
                        bean.setCustomerName(obj.optString("customerName"));
                        bean.setOrderNo(obj.optString("orderNo"));
                        bean.setTxnDate(obj.optString("txnDate"));
                        bean.setServiceCharge(obj.optString("serviceCharge"));
                        bean.setOrderStatus(obj.optString("orderStatus"));
                        bean.setCount(obj.optString("count"));
                        bean.setMainPath(obj.optString("mainPath"));
                        bean.setTxnAmount(obj.optString("txnAmount"));
                        bean.setIncome(obj.optString("income"));
                        bean.setSource(obj.optString("source"));
                        bean.setSourceName(obj.optString("sourceName"));
                        bean.setEffectiveDate(obj.optString("effectiveDate"));
                        bean.setStatus(obj.optString("status"));
                        bean.setShowMoney(obj.optString("showMoney"));
                        bean.setInsurance(obj.optString("insurance"));
                        bean.setPaymentTime(obj.optString("paymentTime"));
                        list.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleData(false, list, 1);
    }

    /**
     * Asks for the type 1 total; when the response has a data object, its totalsum is shown
     * through buildAmountSpan, with an empty value shown as "0.00". A response without data leaves
     * the header text as it was.
     */
    public final void loadTotalSum() {
        RequestParams params = new RequestParams();
        params.addParam("type", "1");
        CmuHttpClient.getWithParams(this, ApiUrls.TOTAL_INCOME, params, new JsonResponseHandler2(getApiListener(), false) {

            @Override
            public void onJsonSuccess(int statusCode, Header[] headers, JSONObject jsonObj) {
                super.onJsonSuccess(statusCode, headers, jsonObj);
                JSONObject rows = jsonObj.optJSONObject("data");
                if (rows != null) {
                    String totalsum;
                    // A missing key also counts as empty, since optString returns "" for it.
                    if (StringUtils2.isEmpty(rows.optString("totalsum"))) {
                        totalsum = "0.00";
                    } else {
                        totalsum = rows.optString("totalsum");
                    }
                    totalText.setText(buildAmountSpan(totalsum, R.style.text_plus_px_72, R.style.text_plus_px_36));
                }
            }

            @Override
            public void dispatchSuccess(int statusCode, Header[] headers, String response) {
            }

        });
    }

    /**
     * Styles the last two characters of the amount with the smaller text style.
     */
    public final Spanned buildAmountSpan(String amount, int bigStyleId, int littleStyleId) {
        SpannableString spanString;
        spanString = new SpannableString(amount);
        // Strings of two characters or fewer get no spans. Example: "1234.56" has length 7, so
        // "1234." gets the big style and "56" the little one; the split assumes exactly two
        // decimals, as in "0.00".
        if (amount.length() > 2) {
            spanString.setSpan(new TextAppearanceSpan(this, bigStyleId), 0, amount.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new TextAppearanceSpan(this, littleStyleId), amount.length() - 2, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * Requests the type 1 year income. A non-empty body is parsed; an empty body changes nothing,
     * while a parse error or an exception in the call runs setupRefresh.
     */
    public final void loadYearIncome() {
        ParamMap<String, String> params = new ParamMap<>();
        params.put("type", "1");

        ApiClient.getInstance().getApiService().get(ApiUrls.YEAR_INCOME, params, new BaseApiCallback(this) {
            @Override
            public void onSuccess(Call<String> call, Response<String> response, String body) {
                if (!StringUtils2.isEmpty(body)) {
                    try {
                        Logger2.logDebug("body:" + body);
                        JSONObject obj = new JSONObject(body);
                        // A body without yearIncome passes null, which parseYearIncome ignores, so
                        // the current rows stay.
                        JSONArray data = obj.optJSONArray("yearIncome");
                        parseYearIncome(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setupRefresh();
                    }
                }
            }


            @Override
            public void onException(Throwable e, String errorEvent) {
                setupRefresh();
            }

        });

    }

    @Override
    public void initView() {
        super.initView();
        // The header carries the total: a non-empty "totalsum" extra is shown directly and no
        // total request is made.
        View headerView = View.inflate(this, R.layout.income_list_head, null);
        totalText = headerView.findViewById(R.id.tv_history_income);
        String totalsum = getIntent().getStringExtra("totalsum");
        if (StringUtils2.isEmpty(totalsum)) {
            loadTotalSum();
        } else {
            totalText.setText(buildAmountSpan(totalsum, R.style.text_plus_px_72, R.style.text_plus_px_36));
        }


        onRetryClick(headerView);
        adapter = createAdapter();
        incomeAdapter.addHeaderView(headerView);
        incomeAdapter.setHeaderAndEmpty(true);
        incomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        StickyHeadContainer mHeadContainer = findViewById(R.id.stickyHeader);
        TextView tv_month = mHeadContainer.findViewById(R.id.tv_income_month);
        TextView tv_amount = mHeadContainer.findViewById(R.id.tv_income_amount);
        ImageView imSortCalendar = findViewById(R.id.img_income_static_calendar);
        imSortCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthFilter();
            }
        });
        mHeadContainer.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {
                // A position past the end of incomeList is ignored, leaving the last month shown
                // in the sticky header.
                if (incomeList.size() - 1 < position)
                    return;
                HistoryIncomeBean group = incomeList.get(position);
                if (group == null)
                    return;
                tv_month.setText(group.getMonth());
                tv_amount.setText(formatAmount(group.getAmount()));
            }

        });
        recyclerView.addItemDecoration(new StickyItemDecoration(mHeadContainer, 1, imSortCalendar));
        // Row taps reach onItemClick2, which acts only on order rows.
        setOnItemClick(this);
    }

    /**
     * Returns the first month row whose text equals month exactly, or null; month must be
     * non-null.
     */
    private HistoryIncomeBean findBeanByMonth(String month) {
        HistoryIncomeBean tipBean = null;
        for (int i = 0; i < incomeList.size(); i++) {
            if (month.equals(incomeList.get(i).getMonth())) {
                tipBean = incomeList.get(i);
                break;
            }
        }
        return tipBean;
    }

    public final void showMonthFilter() {
        // The filter opening is recorded as a tracking event before the year-month picker is
        // shown.
        TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail),
                "50503", "历史收入-筛选", "", null);
        PickerDialogs.createYearMonthPickerDialog(this, new PickerDialogs.YearMonthSelectListener() {
            @Override
            public void onYearMonthSelected(String month) {
                // Scroll distances below are measured from the children currently laid out; a
                // target not laid out is jumped to directly.
                // getChildAt counts from the first visible item, so the target is child i - index.
                // Example: if the first visible item is 3 and the target is 7, the list scrolls by
                // the top of child 4.
                int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The adapter's data is then searched from item 1 on, and a match there replaces
                // the incomeList result; when neither search finds the month, nothing scrolls.
                HistoryIncomeBean tipBean = findBeanByMonth(month);
                for (int i = 1; i < incomeAdapter.getItemCount(); i++) {
                    if (incomeAdapter.getItem(i) instanceof HistoryIncomeBean) {
                        if (month.equals(((HistoryIncomeBean) incomeAdapter.getItem(i)).getMonth())) {
                            tipBean = (HistoryIncomeBean) incomeAdapter.getItem(i);
                            break;
                        }
                    }
                }
                if (tipBean == null)
                    return;
                int i = incomeAdapter.getItemPosition(tipBean);
                // The month row is already the first visible item, so there is nothing to scroll.
                if (i == index)
                    return;
                View target = recyclerView.getChildAt(i > index ? i - index : index - i + 1);
                if (target == null) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                } else if (i > index) {
                    // Scrolling by the target's top brings it to the top edge of the list.
                    recyclerView.smoothScrollBy(0, target.getTop());
                } else {
                    recyclerView.smoothScrollBy(0, recyclerView.getChildAt(0).getTop() - target.getTop());
                }
            }
        }, "50503").show();
    }

    @Override
    public void onItemClick2(BaseQuickAdapter adapter, View view, int position, Object item) {
        // Month rows and markers are ignored. For an order, ten fields go to the detail screen as
        // String extras under their own names, and the open is tracked with the order number as
        // oppoSourceId.
        if (item instanceof OrdersListBean) {
            OrdersListBean itemData = (OrdersListBean) item;
            Intent intent = new Intent(HistoryIncomeActivity.this, OrderIncomeDetailsActivity.class);
            intent.putExtra("customerName", itemData.getCustomerName());
            intent.putExtra("orderNo", itemData.getOrderNo());
            intent.putExtra("serviceCharge", itemData.getServiceCharge());
            intent.putExtra("productName", itemData.getProductName());
            intent.putExtra("txnAmount", itemData.getTxnAmount());
            intent.putExtra("txnDate", itemData.getTxnDate());
            intent.putExtra("orderStatus", itemData.getOrderStatus());
            intent.putExtra("insurance", itemData.getInsurance());
            intent.putExtra("showMoney", itemData.getShowMoney());
            intent.putExtra("paymentTime", itemData.getPaymentTime());
            startActivity(intent);
            Map<String, Object> param = new HashMap<>();
            param.put("oppoSourceId", itemData.getOrderNo());
            TalkingDataReporter.collectWithMap(StringUtils2.getString(R.string.event_id_open_detail),
                    "50504", "历史收入-详情", "", param);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStatusColor(R.color.white);
        super.onCreate(savedInstanceState);
        setBaseTitleColor(R.color.white);
        setTitleTextColor(getResources().getColor(R.color.color_85000000));
        setLeftBtnBg(R.mipmap.back_return);
        setRightBtnText("收入排行榜");
        showOrHideRightBt(true);
        setTitleTxt("历史收入");
        // Loads the history once here; later reloads come through loadDataPage.
        loadYearIncome();
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // The right title button records a click event, then opens the income ranking screen by
        // its route path.
        TalkingDataReporter.trackPageEvent("P2032", "历史收入", "C2032_01",
                "历史收入-收入排行榜", "CLICK");
        Router2.getInstance().build("/money/income_ranking").navigate(mContext);
    }

    @Override
    public PageInfo getPageInfo() {
        return ScreenTrackEnum.HISTORY_INCOME;
    }

    @Override
    public Map<String, Object> getExtras2() {
        // This page adds no extra tracking fields.
        return null;
    }

    /**
     * The month's amount as money text ("12345.6" reads "12,345.60", per StringUtils2.formatMoney);
     * an empty or non-numeric amount is shown as it came.
     */
    public static String formatAmount(String amount) {
        // null or blank gives "", and the value is trimmed before parsing; "abc" fails to parse
        // and is returned unchanged.
        if (amount == null || amount.trim().isEmpty()) {
            return "";
        }
        try {
            return StringUtils2.formatMoney(Double.parseDouble(amount.trim()));
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}

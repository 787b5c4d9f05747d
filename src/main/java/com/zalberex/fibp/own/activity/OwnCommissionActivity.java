/*
 * Shows a paged list of commission rows, grouped by month, with arrows and a picker for choosing
 * the month. initView, onRefresh and onLoadMore each build request parameters and call
 * requestCommissionPage. The shared commissionCallback then replaces or appends commissionList,
 * depending on isLoadMore, and refreshes the adapter. currentPage, totalPage, isLoadMore,
 * lastMonth and selectedDate are shared between the request methods and the callback, so a request
 * must set them before it is sent. showSelectedMonth turns calendar into a yyyyMM month and
 * reloads from page one.
 */
package com.zalberex.fibp.own.activity;

import app.http.CmuHttpClient;
import app.api.ApiUrls;
import android.content.DialogInterface;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.widget.refreshLayoutView.PullToRefreshLayout;

import app.search.StringUtils2;
import f.g.a.l0.a.adapter.CommissionAdapter;
import app.finance.model.ProductInfo2;
import app.http.JsonResponseHandler;
import app.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OwnCommissionActivity extends CMUBaseActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    public CommissionAdapter commissionAdapter;
    public Context appContext;

    public PullToRefreshLayout pullRefreshLayout, listRefreshLayout;

    public View loadingView;
    public ListView commissionListView;
    public ImageView beforeMonthByDayImg;
    public ImageView afterMonthByDayImg;
    public TextView currentDateTV;
    public TextView commissionSumTV;
    public TextView currentTypeTV;
    /**
     * Zero-based index of the last page asked for. Requests send currentPage + 1, so the first
     * request asks for page 1.
     */
    public int currentPage = 0;
    /**
     * Page count from the last parsed response. A load-more whose currentPage has passed totalPage
     * - 1 adds no rows.
     */
    public int totalPage;
    /**
     * Set by the last request: true makes the callback append the new page, false makes it replace
     * the list.
     */
    public boolean isLoadMore = false;
    public Calendar calendar;
    //保存佣金列表
    public ArrayList<ProductInfo2> commissionList = new ArrayList<>();

    /**
     * Month of the last row flagged as a month's first row. It is kept across pages, so a month
     * that continues onto the next page is not flagged again. onRefresh clears it.
     */
    public String lastMonth = "";
    /**
     * Empty until a month is chosen, then yyyyMM as built by showSelectedMonth. onRefresh sends it
     * as the month parameter.
     */
    public String selectedDate = "";
    public String currentMonth = "";

    /**
     * Shared by every commission request. Its branches read isLoadMore and listRefreshLayout as
     * they were left by the method that sent the request.
     */
    public JsonResponseHandler commissionCallback = new JsonResponseHandler(getApiListener()) {
        @Override
        public void onData(JSONObject result) {
            super.onData(result);
            loadingView.setVisibility(View.GONE);
            // listRefreshLayout is null only before onRefresh or onLoadMore has run, that is, for
            // the first load from initView, which simply replaces the list.
            if (listRefreshLayout != null) {
                if (isLoadMore) {
                    // This branch handles a request past the last page. For example, totalPage 3
                    // gives pages 0 to 2, so a load-more that raised currentPage to 3 ends the
                    // pull with 2 and adds no rows.
                    if (currentPage > (totalPage - 1)) {
                        listRefreshLayout.onPullDown(2);
                        return;
                    }
                    listRefreshLayout.onPullDown(0);
                } else {
                    // A refresh clears the old rows before parsing, so the list holds only the new
                    // first page.
                    listRefreshLayout.onPullUp(0);
                    commissionList.clear();
                }
            } else {
                commissionList.clear();
            }
            parseCommissionInfo(result);
            commissionAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(Throwable e, String errorResponse) {
            super.onFailure(e, errorResponse);
            loadingView.setVisibility(View.GONE);
            // This undoes the increment from onLoadMore. For example, after a failed request for
            // page 3 (currentPage 2) it drops back to 1, so the next pull asks for page 3 again.
            if (isLoadMore) {
                currentPage--;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBaseTable();
        setContentView(R.layout.activity_commission_list);
        appContext = this;
        initView();
    }

    public final void initView() {
        setTitleTxt(getString(R.string.own_my_commission));

        commissionSumTV = findViewById(R.id.commission_total_tv);
        commissionSumTV.setText(StringUtils2.getString(R.string.text_month_order_commission) + "-"
                + " (" + StringUtils2.getString(R.string.text_unit) + ")");
        currentTypeTV = (TextView) findViewById(R.id.week_day_current_type);

        currentDateTV = (TextView) findViewById(R.id.week_day_current_month);

        calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the + 1: January is 0 and is shown as 1.
        currentDateTV.setText(calendar.get(Calendar.YEAR) + StringUtils2.getString(R.string.year)
                + (calendar.get(Calendar.MONTH) + 1) + StringUtils2.getString(R.string.month));

        beforeMonthByDayImg = findViewById(R.id.before_month_by_day);
        beforeMonthByDayImg.setOnClickListener(this);
        afterMonthByDayImg = findViewById(R.id.after_month_by_day);
        afterMonthByDayImg.setOnClickListener(this);

        loadingView = findViewById(R.id.commission_loading);
        pullRefreshLayout = (PullToRefreshLayout) findViewById(R.id.commission_list_scroll);

        pullRefreshLayout.setOnRefreshListener(this);
        commissionListView = (ListView) findViewById(R.id.commissionListView_id);
        commissionAdapter = new CommissionAdapter(mContext, commissionList);
        commissionListView.setAdapter(commissionAdapter);
        commissionListView.setOnItemClickListener(this);
        // The first request sends the commission label string as the month, not a yyyyMM value. It
        // leaves listRefreshLayout null, so the callback just replaces the list.
        RequestParams param = new RequestParams();
        param.addParam("month", StringUtils2.getString(R.string.text_month_order_commission));
        param.addParam("currentPage", currentPage + 1 + "");
        requestCommissionPage(param, pullRefreshLayout);
    }


    /**
     * Asks for one page of commissions; commissionCallback fills the list. The loading view shows
     * only for the first page.
     */
    public final void requestCommissionPage(RequestParams param, PullToRefreshLayout pullRefreshLayout) {
        loadingView.setVisibility(isLoadMore ? View.GONE : View.VISIBLE);
        CmuHttpClient.sendRequest(this, ApiUrls.commissionOverviewUrl, param, commissionCallback, "");
    }

    /**
     * Copies each row of commissionInfo.rows into a ProductInfo2 and appends it to commissionList;
     * the setter names do not match the JSON keys. Callers clear the list first when replacing it.
     * A JSONException stops parsing and keeps the rows already added; if commissionInfo or rows is
     * missing, nothing is added.
     */
    public final void parseCommissionInfo(JSONObject result) {
        try {
            JSONObject jsonObj = result.getJSONObject("commissionInfo");

            // totalPage is read before the rows, so it is updated even when the rows array is
            // missing.
            totalPage = jsonObj.getInt("totalPage");
            JSONArray list = jsonObj.getJSONArray("rows");
            for (int i = 0; i < list.length(); i++) {
                JSONObject obj = (JSONObject) list.opt(i);
                ProductInfo2 productInfo = new ProductInfo2();
                productInfo.setProductId(obj.optString("week"));
                productInfo.setCategory(obj.optString("productid"));
                productInfo.setCode(obj.optString("dealId"));
                productInfo.setBrand(obj.optString("orderStatus"));
                productInfo.setModel(obj.optString("productProvide"));
                productInfo.setName(obj.optString("userId"));
                productInfo.setType(obj.optString("productName"));
                currentMonth = obj.optString("month");
                productInfo.setPrice(currentMonth);
                // Marks the first entry of each new month
                if ((!StringUtils2.isEmpty(currentMonth) && !currentMonth.equals(lastMonth))
                        || StringUtils2.isEmpty(lastMonth)) {
                    // Example: months 202401, 202401, 202402 with lastMonth empty. The first row
                    // is flagged because lastMonth is empty, the second matches and is not, and
                    // the third differs and is flagged. A row with an empty month is flagged only
                    // while lastMonth is still empty.
                    lastMonth = currentMonth;
                    productInfo.setAvailable(true);
                }
                productInfo.setUnit(obj.optString("datePart"));

                productInfo.setStock(obj.optString("dealDate"));
                productInfo.setWeight(obj.optString("id"));
                productInfo.setSize(obj.optString("customer"));
                productInfo.setColor(obj.optString("dealMoney"));
                productInfo.setStatus(obj.optString("monthCommission"));
                // 保存我的佣金提成
                productInfo.setDescription(obj.optString("commission"));

                commissionList.add(productInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads from page one. It resets paging and lastMonth so the month flags are worked out
     * again on the cleared list. It sends selectedDate as the month once one has been chosen, and
     * the commission label before that.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = false;
        currentPage = 0;
        lastMonth = "";
        currentTypeTV.setText(StringUtils2.getString(R.string.text_month_order_commission));
        // Stored so that commissionCallback finishes this layout's pull and clears the list.
        listRefreshLayout = pullToRefreshLayout;
        RequestParams param = new RequestParams();

        param.addParam("month", StringUtils2.isEmpty(selectedDate) ?
                StringUtils2.getString(R.string.text_month_order_commission) : selectedDate);
        param.addParam("currentPage", currentPage + 1 + "");
        requestCommissionPage(param, pullRefreshLayout);
    }

    /**
     * Asks for the page after currentPage, sending the label under trading_type rather than month.
     * The callback appends the rows, and a failure rolls currentPage back.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        isLoadMore = true;
        currentPage++;
        listRefreshLayout = pullToRefreshLayout;
        currentTypeTV.setText(StringUtils2.getString(R.string.text_month_order_commission));
        RequestParams param = new RequestParams();
        param.addParam("trading_type", StringUtils2.getString(R.string.text_month_order_commission));
        param.addParam("currentPage", currentPage + 1 + "");

        requestCommissionPage(param, pullRefreshLayout);
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * The arrows step the month back or forward (never past this month); the month text opens a
     * year-month picker.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.before_month_by_day) {
            calendar.add(Calendar.MONTH, -1);
            showSelectedMonth();
        } else if (id == R.id.after_month_by_day) {
            // The step works on a clone, so calendar moves only when the result is not later than
            // now. For example, on March 15 a calendar on February 1 steps to March 1, but one set
            // to March 15 at start-up would reach April 15 and stay put.
            Calendar next = (Calendar) calendar.clone();
            next.add(Calendar.MONTH, 1);
            if (!next.after(Calendar.getInstance())) {
                calendar = next;
                showSelectedMonth();
            }
        } else if (id == R.id.week_day_current_month) {
            // No date-set listener is given. The positive button below applies the choice through
            // DatePickerConfirmListener, and the dialog opens on day 1 of the shown month.
            CommissionDatePicker picker = new CommissionDatePicker(this, null,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
            picker.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DatePickerConfirmListener(this, picker));
            picker.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new CommissionDialogClickListener(this));
            picker.show();
            // The picker is looked up in the shown dialog's decor view. Capping it at now stops
            // months after the current one from being picked.
            DatePicker datePicker = createDatePicker((ViewGroup) picker.getWindow().getDecorView());
            if (datePicker != null) {
                datePicker.setMaxDate(System.currentTimeMillis());
            }
        }
    }

    /**
     * Shows the calendar's month and loads its commissions.
     */
    public final void showSelectedMonth() {
        int month = calendar.get(Calendar.MONTH) + 1;
        currentDateTV.setText(calendar.get(Calendar.YEAR) + StringUtils2.getString(R.string.year)
                + month + StringUtils2.getString(R.string.month));
        // Example for March 2024: MONTH is 2, month is 3, and selectedDate is "2024" + "0" + "3" =
        // "202403". The zero pad keeps single-digit months two digits wide.
        selectedDate = calendar.get(Calendar.YEAR) + (month < 10 ? "0" : "") + month;
        // Always reloads from page one for the new month, using the main refresh layout.
        onRefresh(pullRefreshLayout);
    }

    /**
     * Row taps are registered in initView but do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    /**
     * The DatePicker inside a dialog's views, or null.
     */
    public final DatePicker createDatePicker(ViewGroup parent) {
        // Depth-first search: each child is checked before the search descends into it, so the
        // first DatePicker met in that order is returned.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof DatePicker) {
                return (DatePicker) child;
            }
            if (child instanceof ViewGroup) {
                DatePicker found = createDatePicker((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Year-month picker dialog. onDateChanged is overridden empty, so changes in the picker
     * trigger nothing until a button is pressed.
     */
    public class CommissionDatePicker extends DatePickerDialog {
        public CommissionDatePicker(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
        }
    }

}

/*
 * Lists the orders of one month in a paged, refreshable list built on CMURecycleActivity. The year
 * and month extras form the query date and the title, and a header view shows the month's order
 * count. Each page is fetched with a size of 50. Replies are parsed into OrdersListBean items and
 * handed to the base class's handleData with the total page count; a null reply or one carrying
 * the error header goes to setupRefresh instead.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;
import com.zalberex.fibp.own.activity.bean.OrdersListBean;
import com.zalberex.fibp.own.activity.servicefee.adapter.OrdersDetailsAdapter;
import com.zalberex.fibp.recycle.CMURecycleActivity;
import com.zalberex.fibp.refresh.base.BaseQuickAdapter;

import app.api.ApiUrls;
import app.http.CmuHttpClient;
import app.http.JsonResponseHandler2;
import app.http.RequestParams;
import app.log.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderMonthDetailsActivity extends CMURecycleActivity {
	/**
	 * The year and month extras joined with no separator, sent as queryDate on every page request.
	 */
	public String queryDate = "";
	/**
	 * Assigned only in createAdapter, which the base class must have called during super.onCreate
	 * before onCreate uses it.
	 */
	public OrdersDetailsAdapter monthAdapter;

	// 供匿名回调访问
	public static void handleMonthResponse(OrderMonthDetailsActivity activity, JSONObject json, boolean isRefresh) {
		activity.parseMonthOrders(json, isRefresh);
	}

	public static void showEmptyMonth(OrderMonthDetailsActivity activity) {
		// Both empty handlers only call setupRefresh.
		activity.setupRefresh();
	}

	public static void showEmptyMonthList(OrderMonthDetailsActivity activity) {
		activity.setupRefresh();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_whenmonth;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are joined as they come, so the month keeps any leading zero.
		queryDate = getIntent().getStringExtra("year") + getIntent().getStringExtra("month");
		String orderCount = getIntent().getStringExtra("orderCount");
		View emptyView = View.inflate(this, R.layout.service_textview_item, null);
		// The inflated view is passed to the base class's onRetryClick; its count text is filled
		// in below.
		onRetryClick(emptyView);
		// Relies on monthAdapter having been set by createAdapter.
		monthAdapter.setHeaderAndEmpty(true);
		findViewById(R.id.tv_whenmonth_list).setVisibility(View.GONE);
		TextView orderNoTv = emptyView.findViewById(R.id.tv_servicefee_whenmonth);
		// Parsing drops a leading zero, so a month extra of "05" shows as 5; a month that is not a
		// number throws here.
		String month = Integer.valueOf(getIntent().getStringExtra("month")) + "";
		orderNoTv.setText(Html.fromHtml(month + "月： <font color='#507cf3'>" + orderCount + "</font>单"));
		// The title uses the raw month extra, leading zero included.
		setTitleTxt(getIntent().getStringExtra("year") + "年" + getIntent().getStringExtra("month") + "月");
		// The first request asks for page 0 and is not a refresh.
		requestMonthOrders(0, false);
	}

	@Override
	public void loadDataPage(int page, boolean isRefresh) {
		// The base class requests later pages and refreshes through this method.
		requestMonthOrders(page, isRefresh);
	}

	@Override
	public void onLeftClick(View v) {
		super.onLeftClick(v);
		finish();
	}

	@Override
	public BaseQuickAdapter createAdapter() {
		monthAdapter = new OrdersDetailsAdapter(R.layout.orders_list_item, null);
		return monthAdapter;
	}


	public final void requestMonthOrders(final int curpage, final boolean isRefresh) {
		RequestParams params = new RequestParams();
		// 50 orders per page; type is always "2" here.
		params.addParam("size", "50");
		params.addParam("page", curpage + "");
		params.addParam("queryDate", queryDate);
		params.addParam("type", "2");
		CmuHttpClient.getWithParams(this, ApiUrls.monthOrdersUrl, params, new JsonResponseHandler2(getApiListener(), false) {
			/**
			 * A reply carrying the server's error header: the month shows as empty.
			 */
			@Override
			public void onSuccess(int statusCode, Header header, String strResult) {
				super.onSuccess(statusCode, header, strResult);
				// This case is shown through setupRefresh, the same as a null reply.
				OrderMonthDetailsActivity.showEmptyMonth(OrderMonthDetailsActivity.this);
			}

			@Override
			public void onJsonSuccess(int statusCode, Header[] headers, JSONObject response){
				super.onJsonSuccess(statusCode, headers, response);
				Logger2.logDebug("GetCollectionList onSuccess:" + response);
				if (response != null) {
					// isRefresh is captured from the request, so the base class can tell a refresh
					// from a next page.
					OrderMonthDetailsActivity.handleMonthResponse(OrderMonthDetailsActivity.this, response, isRefresh);
				} else {
					OrderMonthDetailsActivity.showEmptyMonth(OrderMonthDetailsActivity.this);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	public final void parseMonthOrders(JSONObject json, boolean isRefresh) {
		// A missing totalPages gives 0.
		int pageCount = json.optInt("totalPages");
		List<OrdersListBean> data = new ArrayList<OrdersListBean>();
		OrdersListBean bean = null;
		JSONArray jsonArray = json.optJSONArray("orderSet");
		// A missing orderSet still reaches handleData, with an empty list.
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element is cast to a JSON object; opt returns the raw element.
				JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
				bean = new OrdersListBean();
				bean.setProductCode(jsonObject.optString("productCode"));
				bean.setProductName(jsonObject.optString("productName"));
				bean.setCustomerName(jsonObject.optString("customerName"));
				bean.setOrderNo(jsonObject.optString("orderNo"));
				bean.setTxnDate(jsonObject.optString("txnDate"));
				bean.setServiceCharge(jsonObject.optString("serviceCharge"));
				bean.setOrderStatus(jsonObject.optString("orderStatus"));
				bean.setCount(jsonObject.optString("count"));
				bean.setMainPath(jsonObject.optString("mainPath"));
				bean.setTxnAmount(jsonObject.optString("txnAmount"));
				bean.setSource(jsonObject.optString("source"));
				bean.setEffectiveDate(jsonObject.optString("effectiveDate"));
				bean.setStatus(jsonObject.optString("status"));
				data.add(bean);
			}
		}
		handleData(isRefresh, data, pageCount);
	}

}

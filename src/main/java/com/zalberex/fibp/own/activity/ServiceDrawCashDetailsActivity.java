/*
 * Detail screen for one withdrawal record. onCreate inflates the detail rows into rootView and
 * sets a bare FrameLayout as the content. initViews binds the row TextViews and posts the detail
 * request with the Intent's EmpNo and orderId. DrawCashDetailCallback fills those rows from the
 * response and adds a fragment into the container that uses rootView as its header. productName
 * starts as the Intent's value and the callback replaces it with the server's, which is what
 * getExtras2 reports afterwards.
 */
package com.zalberex.fibp.own.activity;

import app.http.RequestParams;
import app.http.CmuHttpClient;
import app.api.ApiUrls;
import com.zalberex.fibp.R;
import android.widget.FrameLayout;
import android.view.LayoutInflater;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalberex.fibp.base.CMUBaseActivity;
import com.zalberex.fibp.track.ScreenTrackEnum;

import app.page.model.PageInfo;
import app.page.model.PageSource;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/money/draw_cash/detail")
public class ServiceDrawCashDetailsActivity extends CMUBaseActivity implements PageSource {

	public Context context;
	public TextView statusText;
	public TextView dateText;
	public TextView amountText;
	public TextView orderNoText;
	public TextView payTimeText;
	public TextView productNameText;
	public TextView customerNameText;
	public TextView remarkText;
	public TextView serviceChargeText;
	public TextView chargeText;
	public String sourceId;
	/**
	 * Holds the detail rows. It is not set as content here; the callback passes it to the fragment
	 * as its header.
	 */
	public View rootView;
	public String productName;
	public String productId;

	/**
	 * The tag the callback gives the fragment it adds.
	 */
	public final String fragmentTag = "fragment";

	public static String getProductName(ServiceDrawCashDetailsActivity activity) {
		return activity.productName;
	}

	public static String setProductName(ServiceDrawCashDetailsActivity activity, String productName) {
		activity.productName = productName;
		return productName;
	}

	public static CMUBaseActivity getActivityContext(ServiceDrawCashDetailsActivity activity) {
		return activity.mContext;
	}

	/**
	 * Binds the detail's rows (in rootView) and asks for the order's detail.
	 */
	public void initViews() {
		context = this;
		statusText = rootView.findViewById(R.id.tv_income_status);
		dateText = rootView.findViewById(R.id.tv_income_date);
		amountText = rootView.findViewById(R.id.tv_income_amount_total);
		orderNoText = rootView.findViewById(R.id.tv_income_order_no);
		payTimeText = rootView.findViewById(R.id.tv_income_pay_time);
		productNameText = rootView.findViewById(R.id.tv_income_product_name);
		customerNameText = rootView.findViewById(R.id.tv_income_customer_name);
		remarkText = rootView.findViewById(R.id.tv_income_remark);
		serviceChargeText = rootView.findViewById(R.id.tv_income_service_charge);
		chargeText = rootView.findViewById(R.id.tv_income_charge);
		sourceId = getIntent().getStringExtra("orderId");
		productName = getIntent().getStringExtra("product_name");
		// productId is set to the orderId, not to a product code.
		productId = sourceId;
		RequestParams params = new RequestParams();
		params.addParam("empNo", getIntent().getStringExtra("EmpNo"));
		params.addParam("orderId", sourceId);
		// true asks the handler to show progress while the request runs.
		CmuHttpClient.postRaw(this, ApiUrls.SERVICE_CHARGE_ORDER_DETAIL, params, new DrawCashDetailCallback(this, getApiListener(), true));
	}

	/**
	 * The screen is a container the "guess you like" list is added to; the detail rows (rootView)
	 * become that list's header.
	 */
	public View createRootView() {
		// The rows are inflated with a null parent so they can be handed to the fragment later.
		// With no parent, the layout_ attributes of the XML root are not applied here.
		rootView = LayoutInflater.from(this).inflate(R.layout.layout_draw_cash_detail, null);
		FrameLayout container = new FrameLayout(this);
		// The container needs this id, because the callback adds the fragment into R.id.container.
		container.setId(R.id.container);
		return container;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(createRootView());
		setTitleTxt("详情");
		// initViews must follow createRootView, since it looks up every row inside rootView.
		initViews();
	}

	@Override
	public void onLeftClick(View v) {
		finish();
	}

	@Override
	public PageInfo getPageInfo() {
		return ScreenTrackEnum.CASH_DTL;
	}

	@Override
	public Map<String, Object> getExtras2() {
		// Tracking extras. localSourceId is the orderId, and localSourceName is whatever
		// productName holds at the time of the call.
		Map<String, Object> extras = new HashMap<>();

		extras.put("remark", "再赚一笔");
		extras.put("localSourceId", sourceId);
		extras.put("localSourceName", productName);
		extras.put("localSourceType", "product");

		return extras;
	}
}

package com.zalberex.fibp.own.activity;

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

/**
 * Withdrawal/income detail screen. Its views are filled in by DrawCashDetailCallback.
 */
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
	 * The callback finds its sub-layouts through this root, so it must be set before a response
	 * arrives.
	 */
	public View rootView;
	public String productName;
	public String productId;

	/**
	 * Tag under which the "guess you like" fragment is added.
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

	public native void initViews();

	public native View createRootView();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view tree comes from createRootView rather than a layout id; the title and views are
		// set up only after it is attached.
		setContentView(createRootView());
		setTitleTxt("详情");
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
		// sourceId and productName stay null until set. productName is filled only when a detail
		// response succeeds.
		Map<String, Object> extras = new HashMap<>();

		extras.put("remark", "再赚一笔");
		extras.put("localSourceId", sourceId);
		extras.put("localSourceName", productName);
		extras.put("localSourceType", "product");

		return extras;
	}
}

/*
 * Fills the withdrawal-detail screen of ServiceDrawCashDetailsActivity from the JSON returned for
 * one order. onData acts only when resultCode is "200". It reads the "data" object, writes its
 * fields into the TextViews inside the activity's rootView, hides rows whose field is blank, and
 * wires the copy and link click handlers. It then builds a Bundle that decides what the "guess you
 * like" fragment loads, and adds that fragment to the activity's container with rootView as its
 * header. It writes straight into the activity's view fields, so the activity's initViews must
 * have bound them before this response arrives.
 */
package com.zalberex.fibp.own.activity;

import app.details.DetailsNavigator;
import android.content.Context;
import android.content.ClipboardManager;
import android.content.ClipData;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalberex.fibp.R;

import app.order.income.ui.GuessYouLikeFragment;
import app.http.JsonResponseHandler;
import app.cache.RequestCallback;
import app.search.StringUtils2;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class DrawCashDetailCallback extends JsonResponseHandler {
	public final ServiceDrawCashDetailsActivity activity;

	public DrawCashDetailCallback(ServiceDrawCashDetailsActivity activity, RequestCallback responseListener, boolean showProgress) {
		super(responseListener, showProgress);
		this.activity = activity;
	}
	@Override
	public void onData(JSONObject response) {
		try {
			// Any other resultCode does nothing. Any exception inside this block is caught at the
			// end and only printed, for example a missing "data" object passed to getJSONObject,
			// and the rows keep whatever the layout inflated.
			if ("200".equals(response.optString("resultCode"))) {
				JSONObject json = response.getJSONObject("data");

				if (StringUtils2.isBlank(json.optString("customerName"))) {
					activity.rootView.findViewById(R.id.customer_layout).setVisibility(View.GONE);
				} else {
					activity.customerNameText.setText(StringUtils2.isBlank(json.optString("customerName")) ? "" : json.optString("customerName"));
				}

				// The pay-time row is set explicitly on both branches. When it is shown, the time
				// is formatted with the pattern yyyy-MM-dd HH:mm:ss through
				// StringUtils2.formatDate.
				if (StringUtils2.isBlank(json.optString("paymentTime"))) {
					activity.rootView.findViewById(R.id.income_time_layout).setVisibility(View.GONE);
				} else {
					activity.rootView.findViewById(R.id.income_time_layout).setVisibility(View.VISIBLE);
					activity.payTimeText.setText(StringUtils2.formatDate(json.optString("paymentTime"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
				}

				// The status comes from the launching Intent's "status" extra, not from the
				// response.
				activity.statusText.setText(activity.getIntent().getStringExtra("status"));
				// The remark row is only ever made visible here. No branch hides it, so when
				// remark is blank the layout's own visibility applies.
				if (!StringUtils2.isBlank(json.optString("remark"))) {
					activity.remarkText.setText(json.optString("remark"));
					activity.rootView.findViewById(R.id.income_remark_layout).setVisibility(View.VISIBLE);
				}

				String fourpay = "" + json.optDouble("txnAmount");
				//金额，日期
				activity.amountText.setText(StringUtils2.formatAmount(json.optDouble("txnAmount")) + "元");

				String dateStr = json.optString("txnDate");
				// A blank txnDate shows an empty string. Otherwise it is formatted with the same
				// pattern as the pay time.
				activity.dateText.setText(StringUtils2.isBlank(dateStr) ? "" : StringUtils2.formatDate(dateStr, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

				// The server's productName replaces the name the activity took from the Intent.
				// The check below and the activity's getExtras2 then see the server value.
				ServiceDrawCashDetailsActivity.setProductName(activity, json.optString("productName"));
				// The product name is replaced only when txnDate parses above the fixed cutoff and
				// the stored name equals that exact title. Every other case shows the stored name,
				// or "" when it is blank, and that includes a parse failure.
				try {
					// txnDate is read here as epoch milliseconds. If it is blank or non-numeric,
					// parseLong throws and the inner catch shows the plain product name.
					if (Long.parseLong(dateStr) > 1546272000000l && "五月周年庆砸蛋活动".equals(ServiceDrawCashDetailsActivity.getProductName(activity))) {
						//2019年1月1日之后的日期展示文案为“五月周年庆砸蛋活动”显示文案请修改为“2019新春砸蛋活动”
						activity.productNameText.setText("2019新春砸蛋活动");
					} else {
						activity.productNameText.setText(StringUtils2.isBlank(ServiceDrawCashDetailsActivity.getProductName(activity)) ? "" : ServiceDrawCashDetailsActivity.getProductName(activity));
					}
				} catch (Exception e) {
					e.printStackTrace();
					activity.productNameText.setText(StringUtils2.isBlank(ServiceDrawCashDetailsActivity.getProductName(activity)) ? "" : ServiceDrawCashDetailsActivity.getProductName(activity));
				}

				// The same serviceCharge appears twice: here with the 元 suffix, and below in
				// chargeText with no unit.
				activity.serviceChargeText.setText(StringUtils2.formatAmount(json.optDouble("serviceCharge")) + "元");
				if (StringUtils2.isBlank(json.optString("orderNo"))) {
					activity.rootView.findViewById(R.id.order_layout).setVisibility(View.GONE);
				} else {
					activity.orderNoText.setText(StringUtils2.isBlank(json.optString("orderNo")) ? "" : json.optString("orderNo"));
				}

				activity.chargeText.setText(StringUtils2.formatAmount(json.optDouble("serviceCharge")));

				Bundle data = new Bundle();
				// When insurance is "Y" (case-insensitive), only the number row's label changes to
				// 保单号. The copy button still copies orderNo.
				if ("Y".equalsIgnoreCase(json.optString("insurance"))) {
					((TextView) activity.rootView.findViewById(R.id.tv_income_no_tag)).setText("保单号");
				}
				// When showMoney is "Y", the money row and copy button are shown, and the fragment
				// gets productCode, source and a type. Otherwise both are hidden and the fragment
				// gets only product_id "key_no_request".
				if ("Y".equalsIgnoreCase(json.optString("showMoney"))) {
					activity.rootView.findViewById(R.id.income_money_layout).setVisibility(View.VISIBLE);
					activity.rootView.findViewById(R.id.income_copy_txt).setVisibility(View.VISIBLE);
					// orderNo is held in a final local, so the click listener copies the value
					// from this response.
					final String orderNo = json.optString("orderNo");
					activity.rootView.findViewById(R.id.income_copy_txt).setOnClickListener(new View.OnClickListener() {
						/**
						 * Copies the order (or policy) number.
						 */
						@Override
						public void onClick(View p0) {
							ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
							clipboard.setPrimaryClip(ClipData.newPlainText("orderNo", orderNo));
							activity.showToast("已复制", 2000);
						}
					});
					data.putString("product_id", json.optString("productCode"));
					data.putString("source", json.optString("source"));
					data.putString("type", "type_charge_detail");
				} else {
					activity.rootView.findViewById(R.id.income_copy_txt).setVisibility(View.GONE);
					activity.rootView.findViewById(R.id.income_money_layout).setVisibility(View.GONE);
					data.putString("product_id", "key_no_request");
				}

				// The link row is shown and wired only when activeUrl is non-blank. The listener
				// keeps the URL from this response.
				String activeUrl = json.optString("activeUrl");

				if (!StringUtils2.isBlank(activeUrl)) {
					activity.rootView.findViewById(R.id.click_active_url).setOnClickListener(new View.OnClickListener() {
						/**
						 * Opens the activity page the record came from.
						 */
						@Override
						public void onClick(View p0) {
							DetailsNavigator.openWebPage(activity, activeUrl);
						}
					});
					activity.rootView.findViewById(R.id.click_active_url).setVisibility(View.VISIBLE);
				}
				// The fragment is created with the filled rootView as its header and added under
				// activity.fragmentTag into R.id.container. One fragment is added each time a
				// "200" response reaches this line.
				GuessYouLikeFragment fragment = GuessYouLikeFragment.newInstanceWithHeader(data, activity.rootView);
				activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment, activity.fragmentTag).commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Failures are left wholly to JsonResponseHandler's own handling.
	 */
	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
	}
}

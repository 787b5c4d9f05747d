/*
 * Shows the income detail of one order entirely from intent extras, with no request of its own.
 * The user can copy the order number by tapping it.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import com.zalberex.fibp.R;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalberex.fibp.base.CMUBaseActivity;

public class OrderIncomeDetailsActivity extends CMUBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_income_details);
		setTitleTxt("收入详情");
		initView();
	}

	/**
	 * The order comes with the intent: buyer, number, product, amount, date and the fee earned.
	 */
	public void initView() {
		// Every field comes from this intent; the two amounts get the 元 suffix and the rest are
		// shown as they are.
		Intent intent = getIntent();
		((TextView) findViewById(R.id.tv_order_income_charge)).setText(intent.getStringExtra("serviceCharge") + "元");
		((TextView) findViewById(R.id.tv_order_income_customer)).setText(intent.getStringExtra("customerName"));
		((TextView) findViewById(R.id.tv_order_income_no)).setText(intent.getStringExtra("orderNo"));
		((TextView) findViewById(R.id.tv_order_income_product)).setText(intent.getStringExtra("productName"));
		((TextView) findViewById(R.id.tv_order_income_amount)).setText(intent.getStringExtra("txnAmount") + "元");
		((TextView) findViewById(R.id.tv_order_income_date)).setText(intent.getStringExtra("txnDate"));
		// Looked up again so the same view that shows the order number becomes the tap target.
		TextView orderNo = findViewById(R.id.tv_order_income_no);
		// The listener copies this view's own text.
		orderNo.setOnClickListener(new IncomeDetailClickListener(this, orderNo));
	}

	@Override
	public void onLeftClick(View v) {
		// Finishes before passing the click on to the base handler.
		finish();
		super.onLeftClick(v);
	}
}

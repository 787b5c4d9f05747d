package com.zalberex.fibp.own.activity.servicefee.activity;

import android.os.Bundle;
import android.view.View;

import com.zalberex.fibp.base.CMUBaseActivity;

public class OrderIncomeDetailsActivity extends CMUBaseActivity {

	@Override
	public native void onCreate(Bundle savedInstanceState);

	public native void initView();

	@Override
	public void onLeftClick(View v) {
		// Finishes before calling super, the reverse order of the other screens here.
		finish();
		super.onLeftClick(v);
	}
}

package com.zalberex.fibp.own.activity.servicefee.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Keeps the activity and the TextView that the click acts on.
 */
public class IncomeDetailClickListener implements View.OnClickListener {
	public final OrderIncomeDetailsActivity activity;
	public final TextView textView;

	public IncomeDetailClickListener(OrderIncomeDetailsActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public native void onClick(View v);
}

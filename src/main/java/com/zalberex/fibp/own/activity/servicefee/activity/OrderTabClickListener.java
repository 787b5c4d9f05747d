package com.zalberex.fibp.own.activity.servicefee.activity;

import android.view.View;

/**
 * Click handler for the tab radio, bound to one activity instance.
 */
public class OrderTabClickListener implements View.OnClickListener {
	public final MyOrderActivity activity;

	public OrderTabClickListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A tap on the already checked income tab opens the past-income screen.
		if (MyOrderActivity.getViewPager(activity).getCurrentItem() == 1) {
			activity.startIncome();
		}
	}
}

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
	public native void onClick(View v);
}

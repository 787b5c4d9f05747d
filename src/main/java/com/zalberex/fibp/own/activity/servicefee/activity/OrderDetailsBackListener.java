/*
 * Closes the order-details screen when the header's back arrow is tapped.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.view.View;

public class OrderDetailsBackListener implements View.OnClickListener {
	public final OrderDetailsActivity activity;

	public OrderDetailsBackListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

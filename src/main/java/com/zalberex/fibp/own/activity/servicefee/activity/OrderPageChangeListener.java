/*
 * Keeps MyOrderActivity's tab radios and selectedTab in step with the pager when the user swipes
 * between pages.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.widget.RadioButton;

import com.zalberex.fibp.R;

import androidx.viewpager.widget.ViewPager;

public class OrderPageChangeListener implements ViewPager.OnPageChangeListener {
	public final MyOrderActivity activity;

	public OrderPageChangeListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * A swipe keeps the tabs in step: the income radio is checked exactly on page 1.
	 */
	@Override
	public void onPageSelected(int position) {
		// Stored so that openIncomeList restores this page after a reload.
		activity.selectedTab = position;
		// Checking a radio also fires its IncomeCheckedChangeListener, which sets selectedTab from
		// the tag and asks the pager for this same page.
		MyOrderActivity.getTabRadio(activity).setChecked(position == 1);
		((RadioButton) activity.findViewById(R.id.rb_my_order_orders)).setChecked(position == 0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

package com.zalberex.fibp.own.activity.servicefee.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Registered in setupViewPager. It receives scroll and selection events for this activity's order
 * pager.
 */
public class OrderPageChangeListener implements ViewPager.OnPageChangeListener {
	public final MyOrderActivity activity;

	public OrderPageChangeListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public native void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	@Override
	public native void onPageSelected(int position);

	@Override
	public native void onPageScrollStateChanged(int state);
}

/*
 * A ViewPager that lets a drag over a nested ViewPager showing its first page go to this pager
 * instead, in either direction.
 */
package com.zalberex.fibp.own.renewal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RenewViewPager extends ViewPager {
    public RenewViewPager(Context context) {
        super(context);
    }

    public RenewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // super.canScroll recurses through children via this override, so returning false also
        // skips that nested pager's own children.
        if (v != this && v instanceof ViewPager && ((ViewPager) v).getCurrentItem() == 0) {
            return false;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}

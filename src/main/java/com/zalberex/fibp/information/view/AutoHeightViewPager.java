/*
 * A ViewPager whose height follows the page that is currently shown. Each page selection requests
 * a new layout. onMeasure then measures the current child at its natural height and fixes the
 * pager to exactly that height. The selection is also forwarded to an optional listener.
 */
package com.zalberex.fibp.information.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AutoHeightViewPager extends ProductViewPager {
    /**
     * Optional, and may be null; it is notified after the relayout request so the new height is
     * already pending.
     */
    public OnAutoPagerChangeListener autoPagerChangeListener;

    public AutoHeightViewPager(Context context) {
        this(context,  null);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Forces onMeasure to run again so the height is recomputed for the newly selected
                // page.
                requestLayout();
                if (autoPagerChangeListener != null) {
                    autoPagerChangeListener.onPageSelected(position);
                }
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first measure lets the pager create its page children before one of them is looked
        // up.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(getCurrentItem());
        int height = 0;
        if (child != null) {
            // An UNSPECIFIED height lets the child report its full content height instead of being
            // clipped to the parent's height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }
        // If there is no child, the height stays 0, so the pager collapses until a page exists.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setAutoPagerChangeListener(OnAutoPagerChangeListener pagerChangeListener) {
        autoPagerChangeListener = pagerChangeListener;
    }

    public interface OnAutoPagerChangeListener {
        void onPageSelected(int position);
    }
}

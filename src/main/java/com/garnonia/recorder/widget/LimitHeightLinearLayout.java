/*
 * Caps the layout's height at a fraction of the screen height, 0.8 by default, unless the parent
 * fixes the height exactly. onMeasure measures normally first, then measures again with an EXACTLY
 * spec set to the smaller of the natural height and the cap. The screen height is read once in
 * each constructor and not refreshed.
 */
package com.garnonia.recorder.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garnonia.base.utils.ScreenUtil;

/**
 * 按屏幕高度比例限高的布局
 */
public final class LimitHeightLinearLayout extends LinearLayout {

    private float mMaxHeightPercent = 0.8f;

    private final int mScreenHeight;

    public LimitHeightLinearLayout(Context context) {
        super(context);
        mScreenHeight = ScreenUtil.getScreenHeight(context);
    }

    public LimitHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScreenHeight = ScreenUtil.getScreenHeight(context);
    }

    public LimitHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScreenHeight = ScreenUtil.getScreenHeight(context);
    }

    public void setMaxHeightPercent(float maxHeightPercent) {
        // Rejects values outside (0, 1], and also NaN, since every comparison with NaN is false; a
        // rejected value leaves the current percent unchanged.
        if (!(maxHeightPercent > 0f && maxHeightPercent <= 1f)) {
            return;
        }

        mMaxHeightPercent = maxHeightPercent;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A height the parent fixes exactly wins, and the first measure stands.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }

        int height = getMeasuredHeight();
        // Example: a 2000 px screen at 0.8 gives a cap of 1600. A natural height of 1800 is
        // re-measured at exactly 1600, and 900 stays at 900.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min((int) (mScreenHeight * mMaxHeightPercent),
                height), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

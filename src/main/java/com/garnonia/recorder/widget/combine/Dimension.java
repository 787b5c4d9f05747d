/*
 * Computes, once and from the context's display metrics and dimension resources, the pixel sizes
 * used to lay out and draw combined elements: element boxes, spacing, pins, avatars, badges and
 * text. The constructor picks one of two resource sets, depending on whether ScreenUtil reports a
 * tablet, and keeps the results in final fields. Every getter multiplies its stored value by a
 * mutable scale, so callers can zoom the whole layout by calling setScale and then reading the
 * getters again. The int getters truncate the product toward zero.
 */
package com.garnonia.recorder.widget.combine;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.garnonia.base.logframework.DrLogger;
import com.garnonia.base.utils.ScreenUtil;
import com.garnonia.sdkbuilder.R;

import hotfix.patch.proxy.PatchChange;
import hotfix.patch.proxy.PatchDispatcher;

public final class Dimension {
    public static PatchChange changeQuickRedirect;

    /**
     * Multiplier that every getter applies. It starts at 1, so the getters return the
     * constructor's values until setScale receives a positive number.
     */
    private float mScale = 1.0f;

    private final float mDensity;
    private final float mScaledDensity;

    private final int mStrokeWidth;
    private final int mElementWidth;
    private final int mElementHeight;
    private final int mElementRadius;

    private final int mItemSpacing;
    private final int mLineSpacing;
    private final int mMemberSpacing;

    private final int mPinWidth;
    private final int mPinHeight;
    private final int mPinOffsetX;
    private final int mPinOffsetY;

    private final int mAvatarWidth;
    private final int mAvatarHeight;
    private final int mAvatarOffsetTop;
    private final int mAvatarOffsetRight;

    private final int mBadgeWidth;
    private final int mBadgeHeight;
    private final int mBadgeRadius;
    private final int mBadgeOverTop;
    private final int mBadgeOverRight;
    private final float mBadgeTextSize;

    private final int mTextHeight;
    private final int mTextOffsetX;
    private final float mTextSize;

    public Dimension(final Context context) {

        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final Resources resources = context.getResources();

        // Assigned before anything else because dp2px reads it. The stroke width and the corner
        // radius below are computed with dp2px and would come out as zero if this were still
        // unset.
        mDensity = displayMetrics.density;
        DrLogger.d("COMMON","mDensity====="+mDensity);
        mScaledDensity = displayMetrics.scaledDensity;

        // Taken from density rather than a resource, so it is the same on tablets and phones. At
        // density 2.75, 1 × 2.75 + 0.5 = 3.25, which truncates to 3 pixels.
        mStrokeWidth = dp2px(1.0f);
        // Both branches assign the same set of final fields from different resources. A field
        // added to one branch must also be assigned in the other, or the class will not compile.
        if (ScreenUtil.isTablet(context)) {
            mElementWidth = resources.getDimensionPixelOffset(R.dimen.ocft_dp_35);
            mElementHeight = resources.getDimensionPixelOffset(R.dimen.ocft_dp_15);
            mElementRadius = dp2px(5.0f);
            // The chained assignment gives line spacing and item spacing one shared value.
            mLineSpacing = mItemSpacing = resources.getDimensionPixelOffset(R.dimen.ocft_dp_6);
            // Always 0 here, so getMemberSpacing returns 0 at any scale.
            mMemberSpacing = 0;
            mPinWidth = context.getResources().getDimensionPixelOffset(R.dimen.ocft_dp_5);
            mPinHeight = context.getResources().getDimensionPixelOffset(R.dimen.ocft_dp_5);
            // The resource value is negated before it is stored, and the pin offset getters return
            // it with that sign, scaled.
            mPinOffsetX = -resources.getDimensionPixelOffset(R.dimen.ocft_dp_m_1);
            mPinOffsetY = -resources.getDimensionPixelOffset(R.dimen.ocft_dp_m_1);
            mAvatarWidth = context.getResources().getDimensionPixelOffset(R.dimen.ocft_dp_10);
            mAvatarHeight = context.getResources().getDimensionPixelOffset(R.dimen.ocft_dp_10);
            mAvatarOffsetTop = resources.getDimensionPixelOffset(R.dimen.ocft_dp_2);
            mAvatarOffsetRight = resources.getDimensionPixelOffset(R.dimen.ocft_dp_4);
            mBadgeWidth = context.getResources().getDimensionPixelOffset(R.dimen.ocft_dp_10);
            mBadgeHeight = context.getResources().getDimensionPixelOffset(R.dimen.ocft_dp_5);
            mBadgeRadius = resources.getDimensionPixelOffset(R.dimen.ocft_dp_2);
            mBadgeOverTop = resources.getDimensionPixelOffset(R.dimen.ocft_dp_3);
            mBadgeOverRight = resources.getDimensionPixelOffset(R.dimen.ocft_dp_4);
            // Text sizes come from getDimensionPixelSize, which rounds and keeps any nonzero size
            // at least one pixel. The other fields use getDimensionPixelOffset, which truncates.
            mBadgeTextSize = resources.getDimensionPixelSize(R.dimen.ocft_sp_3);
            mTextOffsetX = resources.getDimensionPixelOffset(R.dimen.ocft_dp_4);
            mTextHeight = resources.getDimensionPixelOffset(R.dimen.ocft_dp_12);
            mTextSize = resources.getDimensionPixelSize(R.dimen.ocft_sp_5);
        } else {
            mElementWidth = resources.getDimensionPixelOffset(R.dimen.ocft_dp_75);
            mElementHeight = resources.getDimensionPixelOffset(R.dimen.ocft_dp_33);
            mElementRadius = dp2px(5.0f);
            mLineSpacing = mItemSpacing = resources.getDimensionPixelOffset(R.dimen.ocft_dp_12);
            mMemberSpacing = 0;
            mPinWidth = context.getResources().getDimensionPixelOffset(R.dimen.ocft_dp_12);
            mPinHeight = context.getResources().getDimensionPixelOffset(R.dimen.ocft_dp_12);
            mPinOffsetX = -resources.getDimensionPixelOffset(R.dimen.ocft_dp_m_5);
            mPinOffsetY = -resources.getDimensionPixelOffset(R.dimen.ocft_dp_m_5);
            mAvatarWidth = context.getResources().getDimensionPixelOffset(R.dimen.ocft_dp_24);
            mAvatarHeight = context.getResources().getDimensionPixelOffset(R.dimen.ocft_dp_24);
            mAvatarOffsetTop = resources.getDimensionPixelOffset(R.dimen.ocft_dp_5);
            mAvatarOffsetRight = resources.getDimensionPixelOffset(R.dimen.ocft_dp_8);
            mBadgeWidth = context.getResources().getDimensionPixelOffset(R.dimen.ocft_dp_24);
            mBadgeHeight = context.getResources().getDimensionPixelOffset(R.dimen.ocft_dp_8);
            mBadgeRadius = resources.getDimensionPixelOffset(R.dimen.ocft_dp_2);
            mBadgeOverTop = resources.getDimensionPixelOffset(R.dimen.ocft_dp_3);
            mBadgeOverRight = resources.getDimensionPixelOffset(R.dimen.ocft_dp_4);
            mBadgeTextSize = resources.getDimensionPixelSize(R.dimen.ocft_sp_8);
            mTextOffsetX = resources.getDimensionPixelOffset(R.dimen.ocft_dp_8);
            mTextHeight = resources.getDimensionPixelOffset(R.dimen.ocft_dp_32);
            mTextSize = resources.getDimensionPixelSize(R.dimen.ocft_sp_10);
        }
    }

    /**
     * Adds 0.5 before the int cast, which rounds positive values to the nearest pixel. For
     * example, 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, which becomes 14.
     */
    private int dp2px(final float dp) {
        return (int) (dp * mDensity + 0.5f);
    }

    /**
     * Uses the font-scaled density and keeps a float, so the added 0.5 stays in the result: 10 sp
     * at 2.0 gives 20.5.
     */
    private float sp2px(final float sp) {
        return sp * mScaledDensity + 0.5f;
    }

    /**
     * Like the other int getters, this truncates: 25 pixels at scale 0.5 gives 12.5, returned as
     * 12.
     */
    public int getAvatarHeight() {
        return (int) (mAvatarHeight * mScale);
    }

    public int getAvatarOffsetRight() {
        return (int) (mAvatarOffsetRight * mScale);
    }

    public int getAvatarOffsetTop() {
        return (int) (mAvatarOffsetTop * mScale);
    }

    public int getAvatarWidth() {
        return (int) (mAvatarWidth * mScale);
    }

    public int getBadgeHeight() {
        return (int) (mBadgeHeight * mScale);
    }

    public int getBadgeOverRight() {
        return (int) (mBadgeOverRight * mScale);
    }

    public int getBadgeOverTop() {
        return (int) (mBadgeOverTop * mScale);
    }

    public int getBadgeRadius() {
        return (int) (mBadgeRadius * mScale);
    }

    /**
     * The text size getters return float, so scaled text sizes keep their fraction.
     */
    public float getBadgeTextSize() {
        return mBadgeTextSize * mScale;
    }

    public int getBadgeWidth() {
        return (int) (mBadgeWidth * mScale);
    }

    public int getElementHeight() {
        return (int) (mElementHeight * mScale);
    }

    public int getElementRadius() {
        return (int) (mElementRadius * mScale);
    }

    public int getElementWidth() {
        return (int) (mElementWidth * mScale);
    }

    public int getItemSpacing() {
        return (int) (mItemSpacing * mScale);
    }

    public int getLineSpacing() {
        return (int) (mLineSpacing * mScale);
    }

    public int getMemberSpacing() {
        return (int) (mMemberSpacing * mScale);
    }

    public int getPinHeight() {
        return (int) (mPinHeight * mScale);
    }

    /**
     * Negative offsets truncate toward zero: -3 at scale 1.5 gives -4.5, returned as -4.
     */
    public int getPinOffsetX() {
        return (int) (mPinOffsetX * mScale);
    }

    public int getPinOffsetY() {
        return (int) (mPinOffsetY * mScale);
    }

    public int getPinWidth() {
        return (int) (mPinWidth * mScale);
    }

    /**
     * A small scale can reduce the stroke to nothing: 3 pixels at scale 0.3 gives 0.9, returned as
     * 0.
     */
    public int getStrokeWidth() {
        return (int) (mStrokeWidth * mScale);
    }

    public int getTextHeight() {
        return (int) (mTextHeight * mScale);
    }

    public int getTextOffsetX() {
        return (int) (mTextOffsetX * mScale);
    }

    public float getTextSize() {
        return mTextSize * mScale;
    }

    /**
     * When the patch dispatcher reports the call as supported, the method returns before logging
     * or changing the scale. Otherwise it logs every value, then keeps the previous scale for
     * zero, negative values and NaN, since NaN > 0 is false.
     */
    public void setScale(float scale) {
        if (PatchDispatcher.proxy(new Object[]{scale}, this, changeQuickRedirect, false, 6140, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DrLogger.d("COMMON","setScale =" + scale);
        if (scale > 0.0f) mScale = scale;
    }
}

package com.zalberex.fibp.widget.galleryviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager of cards side by side: the page in the middle shows at full size and its neighbours
 * shrink towards the narrow factor as they move away.
 */
public class GalleryViewPager extends ViewPager {
    /** Page changes, as ViewPager reports them. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    private float narrowFactor = 1f;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float scale = 1f - (1f - narrowFactor) * Math.min(1f, Math.abs(scrollPosition(page)));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    /** How far a page is from the middle, in page widths (0 in the middle). */
    float scrollPosition(View page) {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (width == 0 || page.getWidth() == 0) {
            return 0;
        }
        float pageCenter = page.getLeft() + page.getWidth() / 2f - getScrollX();
        return (pageCenter - getWidth() / 2f) / page.getWidth();
    }

    /** The scale of a page one page away from the middle (1 keeps every page at full size). */
    public void setNarrowFactor(float factor) {
        narrowFactor = factor;
    }

    public float getNarrowFactor() {
        return narrowFactor;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        clearOnPageChangeListeners();
        addOnPageChangeListener(listener);
    }

    public void scrollToItem(int item, boolean smooth) {
        setCurrentItem(item, smooth);
    }
}

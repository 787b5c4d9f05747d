package com.zalberex.fibp.refresh.base.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a copy of a list's group header that stays at the top while the list scrolls. The list's
 * StickyItemDecoration tells it which header row is on top; the DataCallback fills it from that
 * row.
 */
public class StickyHeadContainer extends FrameLayout {

    public interface DataCallback {
        void onDataChange(int position);
    }

    private DataCallback mDataCallback;
    private int mOffset;
    private int mLastDataPosition = -1;

    public StickyHeadContainer(Context context) {
        this(context, null);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataCallback(DataCallback dataCallback) {
        mDataCallback = dataCallback;
    }

    /** Shows the header of the row at this adapter position, once per change of row. */
    public void onDataChange(int position) {
        if (mDataCallback != null && position != mLastDataPosition) {
            mDataCallback.onDataChange(position);
        }
        mLastDataPosition = position;
    }

    /** Moves the header up by offset pixels, while the next group's header pushes it out. */
    public void scrollChild(int offset) {
        if (mOffset != offset) {
            mOffset = offset;
            setTranslationY(offset);
        }
    }

    /** Hides the header (the list is above its first group) and forgets the shown row. */
    public void reset() {
        mLastDataPosition = -1;
        scrollChild(0);
        setVisibility(View.INVISIBLE);
    }
}

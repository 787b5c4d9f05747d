/*
 * An edit text whose right compound drawable is a clear icon. The icon comes from the
 * closeDrawable attribute, else the right drawable set in the layout, else a built-in one, and the
 * optional width and height attributes size it. Focus and text changes toggle it, and an up event
 * over it empties the field.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalberex.fibp.R;

public class ClearEditText extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {
    public Drawable clearDrawable;
    public Drawable closeDrawable;
    public int closeDrawableWidth;
    public int closeDrawableHeight;
    public int clearIconPadding;
    public boolean clearIconVisible = false;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // editTextStyle gives the platform's usual edit text look when no style is passed.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reading through the theme with defStyleAttr also picks up values from that style, not
        // just from the layout.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ClearEditText, defStyleAttr, 0);
        closeDrawable = array.getDrawable(R.styleable.ClearEditText_closeDrawable);
        // Dimensions are read in pixels; 0 means the drawable's own size is used.
        closeDrawableWidth = (int) array.getDimension(R.styleable.ClearEditText_closeDrawableWidth, 0.0F);
        closeDrawableHeight = (int) array.getDimension(R.styleable.ClearEditText_closeDrawableHeight, 0.0F);
        array.recycle();
        init();
    }

    /** Takes the close drawable (or the right compound drawable) as the clear icon, hidden at first. */
    public final void init() {
        // Index 2 is the right drawable in the left, top, right, bottom order.
        clearDrawable = closeDrawable != null ? closeDrawable : getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.main_clear_icon, getContext().getTheme());
        }
        int width = closeDrawableWidth > 0 ? closeDrawableWidth : clearDrawable.getIntrinsicWidth();
        int height = closeDrawableHeight > 0 ? closeDrawableHeight : clearDrawable.getIntrinsicHeight();
        // Bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws each drawable at the bounds it already has.
        clearDrawable.setBounds(0, 0, width, height);
        // The drawable padding widens the tap area to the left of the icon in onTouchEvent.
        clearIconPadding = getCompoundDrawablePadding();
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setClearIconVisible(boolean visible) {
        clearIconVisible = visible;
        Drawable[] drawables = getCompoundDrawables();
        // The other three drawables are passed back unchanged, so only the right one toggles.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    /** The icon shows only while the field has focus and text. */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText() != null && getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Without focus the icon stays hidden even when code sets the text; onFocusChange shows it
        // on the next focus.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** A tap released on the clear icon empties the field. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clearIconVisible) {
            float x = event.getX();
            // With width 500, right padding 10, a 40 px icon and drawable padding 10,
            // getTotalPaddingRight is 60, so x must lie between 430 and 490.
            boolean onIcon = x > getWidth() - getTotalPaddingRight() - clearIconPadding
                    && x < getWidth() - getPaddingRight();
            if (onIcon) {
                setText("");
            }
        }
        // The event still goes to the default handling, so the cursor and keyboard behave as
        // usual.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
    }
}

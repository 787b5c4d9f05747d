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

import lib.common.core.ui.WidgetAttrs;

public class ClearEditText extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {
    public Drawable clearDrawable;
    public Drawable closeDrawable;
    public int closeDrawableWidth;
    public int closeDrawableHeight;
    public int clearIconPadding;
    /**
     * The clear icon starts hidden.
     */
    public boolean clearIconVisible = false;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passes editTextStyle so the platform edit-text look still applies when the view is
        // inflated without a style.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reading through the theme with defStyleAttr lets style values apply as well as XML ones.
        // Width and height default to 0 and are truncated to int.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, WidgetAttrs.ClearEditText, defStyleAttr, 0);
        closeDrawable = array.getDrawable(WidgetAttrs.ClearEditText_closeDrawable);
        closeDrawableWidth = (int) array.getDimension(WidgetAttrs.ClearEditText_closeDrawableWidth, 0.0F);
        closeDrawableHeight = (int) array.getDimension(WidgetAttrs.ClearEditText_closeDrawableHeight, 0.0F);
        array.recycle();
        // Runs after the close drawable and its size are read, so init can use them.
        init();
    }

    public final native void init();

    public native void setClearIconVisible(boolean visible);

    @Override
    public native void onFocusChange(View v, boolean hasFocus);

    @Override
    public native void onTextChanged(CharSequence s, int start, int before, int count);

    @Override
    public native void beforeTextChanged(CharSequence s, int start, int count, int after);

    @Override
    public native void afterTextChanged(Editable s);

    @Override
    public native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    public native boolean onTouchEvent(MotionEvent event);

    @Override
    public native boolean dispatchTouchEvent(MotionEvent event);

    @Override
    public void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
    }
}

/*
 * Edit text that holds its content within the visible width and offers a tappable clear icon on
 * the right. After each edit, afterTextChanged accepts the new text only while its pixel width
 * fits the measured view width; otherwise it restores the last accepted value in lastText, and for
 * plain number input it also trims to maxLength. A touch-down on the right drawable's area empties
 * the field, and focus changes swap that drawable through setClearIconVisible. The three-argument
 * constructor reads maxLength and runs initView, and the one-argument constructor skips both.
 */
package com.zalberex.fibp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalberex.fibp.R;

/**
 * 带全部清楚的 edittext 实现 提示需要的组件项
 */
public class PromptClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Upper character count for number input; 0 or less means no cap. It is set from the
     * custom_maxEms attribute, where a missing value gives 0, or through setMaxLength.
     */
    public int maxLength;

    public float textWidth = 0;

    public int paddingTop;
    public int paddingLeft;
    public int paddingRight;

    public Drawable clearIconNormal;
    public Drawable clearIconFocused;
    public int clearIconHeight;
    public int clearIconWidth;

    public PromptClearEditText(final Context context) {
        super(context);

        // Only the width guard is registered here: no attributes are read and initView does not
        // run, so maxLength stays 0 and no focus listener is set.
        addTextChangedListener(this);
    }

    public PromptClearEditText(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * Last value that passed the width check; overflowing edits are rolled back to it.
     */
    public String lastText = "";

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        textWidth = measureTextWidth(s.toString());
        // Skipped for empty text and before the first measure pass, so clearing the field never
        // brings back an old value and lastText keeps its previous content.
        if (!TextUtils.isEmpty(s.toString()) && getMeasuredWidth() > 0) {
            final String keyStr = s.toString();
            final float newTextWidth = measureTextWidth(keyStr);
            // Example: with a measured width of 300px, text measuring 290px is accepted, but text
            // measuring 297px is not, because it must stay under 296px.
            if (newTextWidth < getMeasuredWidth() - 4) {
                lastText = keyStr;
            }
            // Numeric input is also capped. With maxLength 11, an 11-character value is kept and a
            // 12th character is cut.
            if (getKeyListener().getInputType() == InputType.TYPE_CLASS_NUMBER) {
                if (!lastText.equals("")) {
                    try {
                        // The listener is removed so that setText does not call afterTextChanged
                        // again and recurse; it is added back after the cursor is placed at the
                        // end.
                        removeTextChangedListener(this);
                        if (maxLength > 0 && lastText.length() > maxLength) {
                            lastText = lastText.substring(0, maxLength);
                        }
                        setText(lastText);
                        setSelection(lastText.length());
                        addTextChangedListener(this);

                    } catch (final Exception ex) {
                    }

                }
            } else if (!keyStr.equals(lastText)) {
                // For other input types, a value that differs from lastText failed the width
                // check, so the last accepted text is put back.
                try {
                    removeTextChangedListener(this);
                    setText(lastText);
                    setSelection(lastText.length());
                    addTextChangedListener(this);

                } catch (final Exception ex) {
                }
            }
        }

    }

    public final float measureTextWidth(final String msg) {
        final Paint paint = getPaint();
        return paint.measureText(msg);
    }


    public PromptClearEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray;
        addTextChangedListener(this);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.PromptEditText, defStyle, 0);
        maxLength = typedArray.getInteger(R.styleable.PromptEditText_custom_maxEms, 0);
        typedArray.recycle();
        initView();
    }

    public final void initView() {
        // Index 2 of getCompoundDrawables is the right drawable set in the layout; it is the icon
        // shown while clearing is offered.
        clearIconNormal = getCompoundDrawables()[2];

        // default clear icon is visible when this widget created
        clearIconVisible = true;

        int padding[] = {getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom()};
        super.setPadding(padding[0], padding[1], padding[2], padding[3]);


        // 设置焦点变化的监听
        setOnFocusChangeListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (clearIconVisible && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            final int x = (int) event.getX();
            // 判断触摸点是否在水平范围内
            final boolean isInnerWidth = x > (getWidth() - getTotalPaddingRight()) && x < (getWidth() - getPaddingRight());
            if (isInnerWidth) {
                setText("");
            }
        }

        // The event is still passed on, so focus and cursor handling run even after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollChanged(final int horiz, final int vert, final int oldHoriz, final int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 右边图标显示状态
     */
    public boolean clearIconVisible = true;

    public boolean hasFocus = false;

    /**
     * 显示或隐藏X
     *
     * @param visible
     */

    public void setClearIconVisible(final boolean visible) {
        clearIconVisible = visible;
        // Hiding puts clearIconFocused in the right slot, and a null there removes the right
        // drawable. The update is skipped when the slot already holds the wanted drawable, and the
        // other three drawables are kept.
        final Drawable rightDrawable = visible ? clearIconNormal : clearIconFocused;
        final Drawable oldDrawableRight = getCompoundDrawables()[2];
        if (oldDrawableRight != rightDrawable) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],
                    rightDrawable, getCompoundDrawables()[3]);
        }
    }

    public void setMaxLength(final int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        textWidth = getPaint().measureText(getText().toString());
        paddingLeft = getPaddingLeft();
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}

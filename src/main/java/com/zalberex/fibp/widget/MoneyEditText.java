/*
 * An amount input that attaches an AmountTextWatcher to itself and holds the maximum that watcher
 * enforces. The maxAmount attribute sets the first maximum and, when it is above zero, a "0-max"
 * hint. setTotalAmount and setMaxAmount change the maximum later without touching the hint. The
 * static getters are how the watcher reads the fields.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalberex.fibp.R;

/**
 * @Description: 金额输入控件
 */
public class MoneyEditText extends AppCompatEditText {

    public double totalAmount;
    public double maxAmount;

    public MoneyEditText(Context context) {
        this(context, null);
    }

    public static double getMaxAmount(MoneyEditText editText) {
        return editText.maxAmount;
    }

    public static double getTotalAmount(MoneyEditText editText) {
        return editText.totalAmount;
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MoneyEditText);

        // A missing attribute gives 0, which the watcher treats as no maximum.
        maxAmount = ta.getFloat(R.styleable.MoneyEditText_maxAmount, 0);
        ta.recycle();

        init();
    }

    public final void init() {
        TextWatcher watcher = new AmountTextWatcher(this);
        addTextChangedListener(watcher);

        String amount;
        if (this.maxAmount > 0) {
            amount = String.valueOf(this.maxAmount);
            // For a maximum of 500 the hint reads "0-500.0".
            setHint("0-" + amount);
        }
    }

    public void setTotalAmount(double totalAmount) {

        this.totalAmount = totalAmount;
        // Setting the total also makes it the new maximum.
        this.setMaxAmount(this.totalAmount);
    }

    public void setMaxAmount(double amount) {
        maxAmount = amount;
    }


}

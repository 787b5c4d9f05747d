/*
 * Holds a numeric code of a fixed length. A length filter caps input at figures characters, every
 * edit is forwarded to the listener's onTextChanged, and onCodeChanged fires after any edit that
 * leaves the text exactly figures long.
 */
package com.zalberex.fibp.widget.vcedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.account.cancel.listener.OnCodeChangedListener;

/**
 * 验证码输入框：限定位数（默认 4 位数字），输满时通知监听
 */
public class VerificationCodeEditText extends AppCompatEditText {
    public int figures = 4;
    public OnCodeChangedListener codeChangedListener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // figures is already 4 here, because field initializers run after super and before the
        // rest of the constructor body.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (codeChangedListener != null) {
                    codeChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing the fourth digit fires this, and so does replacing a digit while the text
                // stays full.
                if (codeChangedListener != null && s.length() == figures) {
                    codeChangedListener.onCodeChanged(s);
                }
            }
        });
    }

    public void setFigures(int figures) {
        // Setting the public field alone would leave the old filter in place; this keeps the input
        // cap and the completion length equal.
        this.figures = figures;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
    }

    public void setOnVerificationCodeChangedListener(OnCodeChangedListener listener) {
        this.codeChangedListener = listener;
    }
}

/*
 * A TextView that masks the middle of an 11-character text when it is set: characters 4 to 7
 * become "****", so "12345678901" shows as "123****8901". Empty text and every other length are
 * shown unchanged.
 */
package com.zalberex.fibp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @Description: 脱敏TextView
 */
@SuppressLint("AppCompatCustomView")
public class PhoneTextView extends TextView {

    public PhoneTextView(Context context) {
        super(context);
    }

    public PhoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if(!TextUtils.isEmpty(text)){
            StringBuilder stringBuilder = new StringBuilder(text);
            if (text.length() == 11) {
                text = stringBuilder.replace(3, 7, "****");
            }
        }
        // The one-argument setText also ends here, so the masked text is also what getText
        // returns.
        super.setText(text, type);
    }
}

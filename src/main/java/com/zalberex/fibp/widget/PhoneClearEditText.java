package com.zalberex.fibp.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @Description: 手机号编辑框控制
 */
public class PhoneClearEditText extends ClearEditText {


    public PhoneClearEditText(Context context) {
        super(context);
    }

    public PhoneClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public String getPhoneNumber() {
        // Only plain spaces are removed. For example, "123 4567 8901" becomes "12345678901".
        String content = getText().toString();
        content = content.replaceAll(" ", "");
        return content;
    }

    /** Groups the digits as a mobile number, 3-4-4: "12345678901" shows as "123 4567 8901". */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text == null) {
            return;
        }
        String digits = text.toString().replaceAll(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        if (!formatted.equals(text.toString())) {
            setText(formatted);
            setSelection(formatted.length());
        }
    }
}

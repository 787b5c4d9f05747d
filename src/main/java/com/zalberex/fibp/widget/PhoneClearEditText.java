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

    @Override
    public native void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter);
}

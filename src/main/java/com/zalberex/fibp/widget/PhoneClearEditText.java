/*
 * A ClearEditText for phone numbers that keeps spaces between the digit groups while the user
 * types and edits. getPhoneNumber gives the text with every space removed. onTextChanged counts
 * the characters before the cursor that are not spaces, builds the grouped text again and puts the
 * cursor back after the same count.
 */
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
        // The cursor is where the edit ended; digitsBefore counts the non-space characters before
        // it, so the cursor can be placed after the same characters once the spaces move.
        int cursor = Math.min(start + lengthAfter, text.length());
        int digitsBefore = 0;
        for (int i = 0; i < cursor; i++) {
            if (text.charAt(i) != ' ') {
                digitsBefore++;
            }
        }
        String digits = text.toString().replaceAll(" ", "");
        // One character was removed right after a group, as when backspace takes the space at
        // index 3 or 8 of "123 4567 8901".
        if (lengthBefore == 1 && lengthAfter == 0
                && ((start == 3 && digitsBefore == 3) || (start == 8 && digitsBefore == 7))) {
            // A separator was deleted: remove the digit in front of it instead.
            digits = digits.substring(0, digitsBefore - 1) + digits.substring(digitsBefore);
            digitsBefore--;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        // The text is set again only when it changed, which ends the second onTextChanged call
        // that this setText causes.
        if (!formatted.equals(text.toString())) {
            setText(formatted);
            // Adds one position for each space passed: 8 characters before the cursor give 8 + 1 +
            // 1 = 10.
            int pos = digitsBefore + (digitsBefore > 3 ? 1 : 0) + (digitsBefore > 7 ? 1 : 0);
            setSelection(Math.min(pos, formatted.length()));
        }
    }
}

/*
 * Holds an EditText's content to a decimal amount by rewriting it after each edit.
 * afterTextChanged runs the pure limit function over the whole text and swaps the result in only
 * when it differs, with the watcher detached so the rewrite does not call it again.
 */
package com.pingan.insurance.sdk.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field a decimal number: at most maxLength characters, integerDigits digits
 * before the point and decimalDigits after it; a leading point becomes "0." and leading zeros
 * before other digits are dropped.
 */
public class DecimalInputTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int maxLength;
    private final int integerDigits;
    private final int decimalDigits;

    public DecimalInputTextWatcher(EditText editText, int maxLength, int integerDigits, int decimalDigits) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = limit(text, maxLength, integerDigits, decimalDigits);
        if (!fixed.equals(text)) {
            // Detached first because replace fires afterTextChanged, which would otherwise run
            // this method again from inside itself; it is added back so later typing is still
            // checked.
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), fixed);
            editText.addTextChangedListener(this);
        }
    }

    /** The text cut to the limits (see the class comment). */
    static String limit(String text, int maxLength, int integerDigits, int decimalDigits) {
        if (text.startsWith(".")) {
            text = "0" + text;
        }
        // Stops at a zero followed by a point or at a lone zero: "007.5" becomes "7.5", "00"
        // becomes "0", and "0.5" stays as it is.
        while (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            text = text.substring(1);
        }
        int dot = text.indexOf('.');
        String whole = dot < 0 ? text : text.substring(0, dot);
        if (whole.length() > integerDigits) {
            whole = whole.substring(0, integerDigits);
        }
        String result = whole;
        // With decimalDigits of 0 the point is dropped ("12." gives "12"). Otherwise the point
        // stays even with no digits after it, so "12." can still be typed on. Any further points
        // are removed, so "1.2.3" gives the fraction "23".
        if (dot >= 0 && decimalDigits > 0) {
            String fraction = text.substring(dot + 1).replace(".", "");
            if (fraction.length() > decimalDigits) {
                fraction = fraction.substring(0, decimalDigits);
            }
            result = whole + "." + fraction;
        }
        return result.length() > maxLength ? result.substring(0, maxLength) : result;
    }
}

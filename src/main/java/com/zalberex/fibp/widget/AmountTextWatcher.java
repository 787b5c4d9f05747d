/*
 * Keeps a MoneyEditText's text in the form of a money amount as the user types, and then holds it
 * under the field's maximum. onTextChanged corrects the shape of the text, and afterTextChanged
 * reads the maximum through MoneyEditText.getMaxAmount. Each correction calls setText on the same
 * field, which runs this watcher again on the corrected text.
 */
package com.zalberex.fibp.widget;

import android.text.Editable;

import app.account.cancel.SimpleTextWatcher;

/**
 * @Description: 金额输入文本框control
 */
public class AmountTextWatcher extends SimpleTextWatcher {

    /**
     * The field this watcher both reads and rewrites; MoneyEditText.init attaches the watcher to
     * it.
     */
    public final MoneyEditText editText;

    public AmountTextWatcher(MoneyEditText editText) {
        this.editText = editText;
    }

    /** Keeps the text a money amount: at most two decimals, "." becomes "0.", no leading zeros. */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // Counts the digits after the dot. For "12.345" that is 6 - 1 - 2 = 3, which is over 2, so
        // the text is cut to "12.34" and the cursor goes to its end.
        if (dot >= 0 && text.length() - 1 - dot > 2) {
            text = text.substring(0, dot + 3);
            editText.setText(text);
            editText.setSelection(text.length());
        }
        if (text.trim().equals(".")) {
            text = "0" + text;
            editText.setText(text);
            editText.setSelection(2);
        }
        // A leading zero followed by anything but a dot is cut back to "0" alone, so "05" becomes
        // "0" while "0.5" stays.
        if (text.startsWith("0") && text.trim().length() > 1 && !text.substring(1, 2).equals(".")) {
            editText.setText(text.subSequence(0, 1));
            editText.setSelection(1);
        }
    }

    /** An amount above the maximum (when one is set) is replaced by the maximum. */
    @Override
    public void afterTextChanged(Editable s) {
        double max = MoneyEditText.getMaxAmount(editText);
        // A maximum of zero or less means there is no limit, and empty text has nothing to
        // compare.
        if (max <= 0 || s.length() == 0) {
            return;
        }
        double value;
        try {
            // Unparsable text is left as it is.
            value = Double.parseDouble(s.toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (value > max) {
            // With a maximum of 500 and an input of 600, the field becomes "500.0", the form
            // String.valueOf gives a double.
            String text = String.valueOf(max);
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }
}

package com.zalberex.fibp.widget;

import android.text.Editable;

import app.account.cancel.SimpleTextWatcher;

/**
 * @Description: 金额输入文本框control
 */
public class AmountTextWatcher extends SimpleTextWatcher {

    public final MoneyEditText editText;

    public AmountTextWatcher(MoneyEditText editText) {
        // The watcher keeps its field so the callbacks can read its amounts.
        this.editText = editText;
    }

    @Override
    public native void onTextChanged(CharSequence s, int start, int before, int count);

    @Override
    public native void afterTextChanged(Editable s);
}

/*
 * Click listener that dismisses the MessageDialog it was built with; PopupContentView attaches it
 * to its confirm text, so confirming also only closes the dialog.
 */
package com.zalberex.fibp.widget;

import android.view.View;

import app.ui.MessageDialog;

/**
 * 处理确定按钮事件
 */
public class PopupConfirmListener implements View.OnClickListener {

    public final HomeIconLayout layout;
    public final MessageDialog dialog;

    public PopupConfirmListener(HomeIconLayout layout, MessageDialog dialog) {
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Click listener that dismisses the MessageDialog it was built with; PopupContentView attaches it
 * to its cancel text, together with the tile.
 */
package com.zalberex.fibp.widget;

import android.view.View;

import app.ui.MessageDialog;

/**
 * 处理取消按钮事件
 */
public class PopupCancelListener implements View.OnClickListener {

    public final HomeIconLayout layout;
    public final MessageDialog dialog;
    public PopupCancelListener(HomeIconLayout layout, MessageDialog dialog) {
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

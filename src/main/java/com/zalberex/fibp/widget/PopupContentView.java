package com.zalberex.fibp.widget;

import android.content.Context;
import android.view.View;

import app.ui.MessageDialog;

/**
 * 代理处理Popup Content view
 */
public class PopupContentView extends MessageDialog {

    public final HomeIconLayout layout;

    public PopupContentView(HomeIconLayout layout, Context ctx, int theme) {
        super(ctx, theme);
        // The layout is kept for the lifetime of the dialog.
        this.layout = layout;
    }

    @Override
    public native View createContentView();
}

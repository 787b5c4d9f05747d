/*
 * A MessageDialog whose content is built in code from a HomeIconLayout: the tile's current title
 * as the message, and a row of cancel and confirm texts below it. Each text gets its own listener,
 * which holds both the tile and this dialog.
 */
package com.zalberex.fibp.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.MessageDialog;

/**
 * 代理处理Popup Content view
 */
public class PopupContentView extends MessageDialog {

    public final HomeIconLayout layout;

    public PopupContentView(HomeIconLayout layout, Context ctx, int theme) {
        super(ctx, theme);
        this.layout = layout;
    }

    /** The entry's title with cancel and confirm buttons, both of which close the dialog. */
    @Override
    public View createContentView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The padding and the 120 button height are raw pixels, so their size on screen changes
        // with density.
        root.setPadding(48, 48, 48, 24);
        TextView message = new TextView(context);
        // The title text is copied when the content is built; a later change to the tile does not
        // update the dialog.
        message.setText(layout.titleView.getText());
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new PopupCancelListener(layout, this));
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new PopupConfirmListener(layout, this));
        // Width 0 with weight 1 on each splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, 120, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, 120, 1f));
        root.addView(buttons);
        return root;
    }
}

/*
 * Copies the text of the income-details order-number view to the clipboard, labelled "orderNo",
 * when it is tapped, and confirms with a toast from OrderIncomeDetailsActivity.
 */
package com.zalberex.fibp.own.activity.servicefee.activity;

import android.content.Context;
import android.content.ClipboardManager;
import android.content.ClipData;
import android.view.View;
import android.widget.TextView;

public class IncomeDetailClickListener implements View.OnClickListener {
	public final OrderIncomeDetailsActivity activity;
	public final TextView textView;

	public IncomeDetailClickListener(OrderIncomeDetailsActivity activity, TextView textView) {
		this.activity = activity;
		// In OrderIncomeDetailsActivity this view is both the tap target and the source of the
		// copied text.
		this.textView = textView;
	}

    /**
     * Copies the text (the order number).
     */
    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("orderNo", textView.getText()));
        activity.showToast("已复制", 2000);
    }
}
